/*
 * Puts entries with larger isSelected first by swapping arguments; for Booleans, true precedes
 * false.
 */
package com.zensavel.mobile

import com.zensavel.mobile.datamodel.FilterModel

class SelectedFirstComparator<T> : Comparator<FilterModel> {

    override fun compare(o1: FilterModel, o2: FilterModel): Int =
        o2.isSelected.compareTo(o1.isSelected)

}
