/*
 * Copies the trip's ticket number and order id onto each non-null fare detail row, sets its
 * loginStatus to "1" and saves it, so stored fare rows can be looked up by ticket or order.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABTripDetail

internal suspend fun tripFareDetailsSave(tripDetail: ABTripDetail) {
    // A null or empty fare list does nothing, and null entries inside the list are skipped.
    if (tripDetail.fareDetails != null && tripDetail.fareDetails.size > 0) {
        for (response in tripDetail.fareDetails) {
            if (response != null) {
                // A null ticket number or order id on the trip leaves the row's own value as it
                // was instead of clearing it.
                if (tripDetail.ticketNo != null) {
                    response.ticketNo = tripDetail.ticketNo
                }
                if (tripDetail.order_id != null) {
                    response.order_id = tripDetail.order_id
                }
                if (response.amount != null) {
                    response.amount = response.amount
                }
                if (response.title != null) {
                    response.title = response.title
                }
                if (response.type != null) {
                    response.type = response.type
                }
                if (response.isInclusiveFare != null) {
                    response.isInclusiveFare = response.isInclusiveFare
                }
                if (response.fareType != null) {
                    response.type = response.type
                }
                response.loginStatus = "1"
                response.save()
            }
        }
    }
}
