/*
 * Each call returns a new, empty MutableLiveData of DateAndAddressModel, so it can serve as a
 * factory function.
 */
package com.zensavel.mobile.viewmodels

import androidx.lifecycle.MutableLiveData
import com.zensavel.mobile.datamodel.DateAndAddressModel

object DateAndAddressLiveDataProvider : () -> MutableLiveData<DateAndAddressModel> {
    override fun invoke() = MutableLiveData<DateAndAddressModel>()
}
