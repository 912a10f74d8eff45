/*
 * Tags each non-null refund option row with the trip's ticket number when present, sets
 * login_status to "1" and saves it; a null or empty list does nothing.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABTripDetail

internal suspend fun tripRefundFareDetailsSave(tripDetail: ABTripDetail) {
    if (tripDetail.refundOptions != null && tripDetail.refundOptions.size > 0) {
        for (response in tripDetail.refundOptions) {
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
