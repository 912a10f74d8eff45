/*
 * Each call returns a new, empty MutableLiveData that holds a list of date models.
 */
package com.zensavel.mobile.viewmodels

import androidx.lifecycle.MutableLiveData
import com.zensavel.mobile.datamodel.DateDataModelKt

object DateListLiveDataProvider : () -> MutableLiveData<List<DateDataModelKt>> {
    override fun invoke() = MutableLiveData<List<DateDataModelKt>>()
}
