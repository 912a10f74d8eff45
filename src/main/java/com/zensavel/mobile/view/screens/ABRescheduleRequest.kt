package com.zensavel.mobile.view.screens

/**
 * A reschedule of a booked ticket: the bus legs given up, and the repayment, provider reference and
 * fees of the new booking once known.
 */
class ABRescheduleRequest {
    var cancelledBusInfoIds: Array<String>? = null
    var repaymentInfo: String? = null
    var providerBookingRefId: String? = null
    var feesIds: Array<String>? = null
}
