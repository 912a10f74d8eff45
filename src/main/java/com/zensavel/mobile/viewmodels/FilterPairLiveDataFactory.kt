/*
 * Each call creates a new MutableLiveData for a pair of filter lists, with no value set.
 */
package com.zensavel.mobile.viewmodels

import androidx.lifecycle.MutableLiveData
import com.zensavel.mobile.datamodel.FilterModel

internal val FilterPairLiveDataFactory = {
    MutableLiveData<Pair<ArrayList<FilterModel>, ArrayList<FilterModel>>>()
}
