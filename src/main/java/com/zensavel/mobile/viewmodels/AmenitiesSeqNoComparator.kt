/*
 * Orders amenities by seqNo ascending, after toInt; a null amenity or null seqNo sorts before any
 * numbered one, and two such entries compare equal.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABAmenities
import kotlin.jvm.functions.Function2

internal object AmenitiesSeqNoComparator: Function2<ABAmenities?, ABAmenities?, Int> {
    override fun invoke(o1: ABAmenities?, o2: ABAmenities?): Int {
        return when {
            o1?.seqNo == null && o2?.seqNo == null -> 0
            o1?.seqNo == null -> -1
            o2?.seqNo == null -> 1
            else -> o1.seqNo!!.toInt().compareTo(o2.seqNo!!.toInt())
        }
    }
}
