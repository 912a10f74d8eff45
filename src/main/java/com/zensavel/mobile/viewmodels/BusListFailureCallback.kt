/*
 * Handles the failure path of a bus list request: it can clear the progress flag, then fails the
 * shared deferred.
 */
package com.zensavel.mobile.viewmodels

import kotlinx.coroutines.CompletableDeferred

internal class BusListFailureCallback(
    private val hideProgress: Boolean,
    private val viewModel: ABSearchBusViewModelKt,
    private val deferred: CompletableDeferred<Unit>,
) : Function2<String?, String?, Unit> {
    override fun invoke(failure: String?, bookingId: String?) {
        if (hideProgress) {
            viewModel._progressState.postValue(false)
        }
        // Any await on the deferred then throws; a null failure gives the message "Failed to get
        // response: null".
        deferred.completeExceptionally(Exception("Failed to get response: $failure"))
    }
}
