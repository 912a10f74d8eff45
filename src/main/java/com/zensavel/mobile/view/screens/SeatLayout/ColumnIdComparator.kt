/*
 * Orders SeatInfo objects by ascending columnId using compareValues, which sorts null ids first.
 */
package com.zensavel.mobile.view.screens.SeatLayout

import com.zensavel.mobile.datamodel.SeatInfo

class ColumnIdComparator : Comparator<SeatInfo> {
    override fun compare(s1: SeatInfo, s2: SeatInfo): Int {
        return compareValues(s1.columnId, s2.columnId)
    }
}
