package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABServiceListResponse
import kotlin.jvm.functions.Function2

internal class SrpResponseHandler(private val viewModel: ABSearchBusViewModelKt) : Function2<ABServiceListResponse?, String?, Unit> {

    /**
     * Handles the service list response and updates the view model.
     */
    override fun invoke(response: ABServiceListResponse?, serviceBookingId: String?): Unit = viewModel.run {
        // Both fields are assigned before the response is handled and forwarded. responseIsCache
        // takes isCache, which is null when the response is null.
        bookingId = serviceBookingId
        responseIsCache = response?.isCache
        handleServiceListResponse(response, false)
        forwardServiceList(
            context = "srp_response",
            response = response,
            filterPairPosted = serviceFilter,
            false
        )
    }
}
