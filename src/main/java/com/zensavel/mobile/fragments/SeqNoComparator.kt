/*
 * Orders fare details ascending by numeric seqNo.
 */
package com.zensavel.mobile.fragments

import com.zensavel.mobile.datamodel.ABTripFareDetails

class SeqNoComparator : Comparator<ABTripFareDetails> {
    override fun compare(o1: ABTripFareDetails, o2: ABTripFareDetails): Int {
        // Null or non-numeric values count as 0, so "5" sorts after "abc".
        val left = o1.seqNo?.toIntOrNull() ?: 0
        val right = o2.seqNo?.toIntOrNull() ?: 0
        return compareValues(left, right)
    }
}
