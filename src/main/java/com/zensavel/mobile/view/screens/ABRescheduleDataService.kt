package com.zensavel.mobile.view.screens

/**
 * Holds the reschedule under way while the user searches for the new bus from the home page.
 */
object ABRescheduleDataService {
    private var rescheduleRequest: ABRescheduleRequest? = null

    fun setRescheduleRequest(request: ABRescheduleRequest?) {
        rescheduleRequest = request
    }

    fun getRescheduleRequest(): ABRescheduleRequest? {
        return rescheduleRequest
    }
}
