/*
 * True when the filter's first sublist service key matches that of any current filter; an empty
 * sublist gives a null key, which matches other null keys.
 */
package com.zensavel.mobile

class SameServiceFilter(private val view: ABSearchBusViewKt) : (com.zensavel.mobile.datamodel.FilterModel) -> Boolean {
    override fun invoke(p1: com.zensavel.mobile.datamodel.FilterModel): Boolean {
        val serviceKey = p1.subList.firstOrNull()?.serviceKey
        return view.filterModels.any {
            it.subList.firstOrNull()?.serviceKey == serviceKey
        }
    }
}
