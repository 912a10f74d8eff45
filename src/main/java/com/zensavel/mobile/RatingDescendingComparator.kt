/*
 * Sorts filters by rating converted to Float, highest first, because the arguments are swapped.
 */
package com.zensavel.mobile

import com.zensavel.mobile.datamodel.FilterModel

class RatingDescendingComparator<T> : Comparator<FilterModel> {

    override fun compare(o1: FilterModel, o2: FilterModel): Int =
        o2.rating.toFloat().compareTo(o1.rating.toFloat())
}
