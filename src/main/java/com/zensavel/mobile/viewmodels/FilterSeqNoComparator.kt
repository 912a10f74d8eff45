/*
 * Orders FilterModel items by seqNo; an element of any other type fails the cast with
 * ClassCastException.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.FilterModel

class FilterSeqNoComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        o1 as FilterModel
        o2 as FilterModel
        return compareValues(o1.seqNo, o2.seqNo)
    }
}
