/*
 * Sorts filters by where their name first appears in the reference list; a name missing from that
 * list gets index -1 and so sorts first.
 */
package com.zensavel.mobile

import com.zensavel.mobile.datamodel.FilterModel

class FilterNameOrderComparator<T>(
    private val list: ArrayList<FilterModel>
) : Comparator<FilterModel> {

    override fun compare(o1: FilterModel, o2: FilterModel): Int {
        return list.indexOfFirst { it.filterName == o1.filterName }.compareTo(list.indexOfFirst { it.filterName == o2.filterName })
    }
}
