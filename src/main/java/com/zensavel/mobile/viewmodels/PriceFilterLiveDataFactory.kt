/*
 * Creates a new, empty MutableLiveData for a saved flag plus category-to-Triple(min, max, count)
 * map, the shape that minMaxAmountCoroutine posts; every call gives a separate instance.
 */
package com.zensavel.mobile.viewmodels

import androidx.lifecycle.MutableLiveData
import kotlin.jvm.functions.Function0

object PriceFilterLiveDataFactory : Function0<MutableLiveData<Pair<Boolean, Map<String, Triple<Int, Int, Int>>>>> {

    override
    fun invoke(): MutableLiveData<Pair<Boolean, Map<String, Triple<Int, Int, Int>>>> {

        var filtersRemovedData : MutableLiveData<Pair<Boolean, Map<String, Triple<Int, Int, Int>>>> = MutableLiveData()

        return filtersRemovedData
    }

}
