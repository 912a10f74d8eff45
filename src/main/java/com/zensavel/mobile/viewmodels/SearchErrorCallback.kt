/*
 * Handles a failed bus search: it stores the booking id, error type and full message, hides
 * progress, runs both failure handlers, then posts a display message.
 */
package com.zensavel.mobile.viewmodels

import com.app.abhibus.R

internal class SearchErrorCallback(
    private val viewModel: ABSearchBusViewModelKt,
) : Function2<String?, String, Unit> {
    override fun invoke(error: String?, bookingId: String) {
        viewModel.bookingId = bookingId
        viewModel.errorType =
            viewModel.appContext
                .resources
                .getString(R.string.localytic_network_issue)
        // A null error falls back to the unknown-response string, and any part after a '|' is kept
        // in this stored message.
        viewModel.errorMessage =
            error
                ?: viewModel.appContext.resources.getString(
                    R.string.localytic_bus_issue_unknown_response,
                )
        // Only the part before the first '|' is shown to the user
        val display = error?.takeIf { it.contains("|") }?.split("|")?.get(0) ?: error
        viewModel._progressState.postValue(false)
        viewModel.handleSearchFailure()
        viewModel.finishSearchFailure()
        // For example, "Timeout|E42" posts "Timeout", while a null error posts the generic
        // fallback.
        viewModel.searchErrorMessage.postValue(
            display ?: viewModel.appContext.resources.getString(R.string.something_went_wrong),
        )
    }
}
