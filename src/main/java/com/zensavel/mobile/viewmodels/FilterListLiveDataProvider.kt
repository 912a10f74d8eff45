/*
 * Each call returns a new, empty MutableLiveData holding an ArrayList of FilterModel.
 */
package com.zensavel.mobile.viewmodels

import androidx.lifecycle.MutableLiveData
import com.zensavel.mobile.datamodel.FilterModel

object FilterListLiveDataProvider : () -> MutableLiveData<ArrayList<FilterModel>> {
    override fun invoke() = MutableLiveData<ArrayList<FilterModel>>()
}
