/*
 * Function object that maps a seat info to its seat number text.
 */
package com.zensavel.mobile.view.screens.BoardingDroppingScreen

import com.zensavel.mobile.datamodel.SeatInfo

object SeatNumberMapper : (SeatInfo) -> CharSequence {
    override fun invoke(it: SeatInfo): CharSequence {
        return it.seatNumber
    }
}
