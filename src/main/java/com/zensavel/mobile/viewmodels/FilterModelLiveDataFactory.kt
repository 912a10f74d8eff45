/*
 * Returns a new, empty MutableLiveData for FilterModel on every invoke, so callers never share a
 * holder.
 */
package com.zensavel.mobile.viewmodels

import androidx.lifecycle.MutableLiveData
import com.zensavel.mobile.datamodel.FilterModel
import kotlin.jvm.functions.Function0

object FilterModelLiveDataFactory : Function0<MutableLiveData<FilterModel>> {

    override
    fun invoke(): MutableLiveData<FilterModel> {

        var filterModelLiveData : MutableLiveData<FilterModel> = MutableLiveData()

        return filterModelLiveData
    }

}
