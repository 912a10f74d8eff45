package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABTripDetail

/**
 * Stores the refund options of a booked trip from the trips answer, stamped with the ticket
 * number and the signed-in login status "1" (the home screen clears these rows before each
 * answer is stored).
 */
internal suspend fun syncTripDetailsTask(tripDetail: ABTripDetail) {
    tripDetail.refundOptions?.forEach { option ->
        if (tripDetail.ticketNo != null) {
            option.ticketNo = tripDetail.ticketNo
        }
        option.login_status = "1"
        option.save()
    }
}
