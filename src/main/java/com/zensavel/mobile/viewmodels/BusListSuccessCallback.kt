/*
 * Handles the success path of a bus list request: it stores the returned service list, can clear
 * the progress flag, then completes the shared deferred.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABServiceListResponse
import kotlinx.coroutines.CompletableDeferred

internal class BusListSuccessCallback(
    private val viewModel: ABSearchBusViewModelKt,
    private val hideProgress: Boolean,
    private val deferred: CompletableDeferred<Unit>,
) : Function2<ABServiceListResponse, String?, Unit> {
    override fun invoke(response: ABServiceListResponse, bookingId: String?) {
        viewModel.setServiceList(response)
        if (hideProgress) {
            viewModel._progressState.postValue(false)
        }
        // This runs last, so a waiting caller resumes only after the list is set.
        deferred.complete(Unit)
    }
}
