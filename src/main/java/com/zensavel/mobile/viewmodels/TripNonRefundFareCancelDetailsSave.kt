/*
 * Tags each non-null cancellation detail row with the trip's ticket number when the trip has one,
 * sets login_status to "1" and saves it; a null or empty list does nothing.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABTripDetail

internal suspend fun tripNonRefundFareCancelDetailsSave(tripDetail: ABTripDetail) {
    if (tripDetail.nonRefundFareCanceldetails != null && tripDetail.nonRefundFareCanceldetails.size > 0) {
        for (response in tripDetail.nonRefundFareCanceldetails) {
            if (response != null) {
                if (tripDetail.ticketNo != null) {
                    response.ticketNo = tripDetail.ticketNo
                }
                response.login_status = "1"
                response.save()
            }
        }
    }
}
