/*
 * Turns a fare detail's seqNo into an Int key.
 */
package com.zensavel.mobile.fragments

import com.zensavel.mobile.datamodel.ABTripFareDetails

class SeqNoDefaultSelector : (ABTripFareDetails) -> Int {
    override fun invoke(obj: ABTripFareDetails) = when (val s = obj.seqNo) {
        // A null, empty or whitespace-only seqNo yields 0.
        null -> 0
        else -> if (s.isNotBlank()) s.toInt() else 0
    }
    }
