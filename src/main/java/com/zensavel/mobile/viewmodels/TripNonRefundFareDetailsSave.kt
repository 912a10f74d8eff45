/*
 * Tags each non-null detail row with the trip's ticket number when present, sets loginStatus to
 * "1" and saves it; a null or empty list saves nothing.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABTripDetail

internal suspend fun tripNonRefundFareDetailsSave(tripDetail: ABTripDetail) {
    if (tripDetail.nonRefundFareDdetails != null && tripDetail.nonRefundFareDdetails.size > 0) {
        for (response in tripDetail.nonRefundFareDdetails) {
            if (response != null) {
                if (tripDetail.ticketNo != null) {
                    response.ticketNo = tripDetail.ticketNo
                }
                response.loginStatus = "1"
                response.save()
            }
        }
    }
}
