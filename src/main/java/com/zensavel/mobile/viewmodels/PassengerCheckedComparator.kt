package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABPassengerInfo

/**
 * Comparator for sorting a list of Passenger Info by checked status in descending order.
 */
class PassengerCheckedComparator : Comparator<ABPassengerInfo> {
    override fun compare(
        o: com.zensavel.mobile.datamodel.ABPassengerInfo,
        o1: com.zensavel.mobile.datamodel.ABPassengerInfo
    ): Int {
        // The arguments are swapped, so checked passengers sort ahead of unchecked ones.
        return compareValues(o1.isCheckedStatus, o.isCheckedStatus)
    }
}
