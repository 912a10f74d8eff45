/*
 * Converts seqNo to an Int directly, with no default for missing values.
 */
package com.zensavel.mobile.fragments

import com.zensavel.mobile.datamodel.ABTripFareDetails

class SeqNoSelector : (ABTripFareDetails) -> Int {
    override fun invoke(obj: ABTripFareDetails) =
        obj.seqNo.toInt()
}
