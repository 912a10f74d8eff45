/*
 * Each call creates a new filter-list MutableLiveData with no value set.
 */
package com.zensavel.mobile.viewmodels

import androidx.lifecycle.MutableLiveData
import com.zensavel.mobile.datamodel.FilterModel

internal val FilterListLiveDataFactory = { MutableLiveData<List<FilterModel>>() }
