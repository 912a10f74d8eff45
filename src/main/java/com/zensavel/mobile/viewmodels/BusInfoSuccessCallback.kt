/*
 * Forwards each loaded bus info response to the view model, acting as the success callback of the
 * bus details fetch.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABBusInfoResponse

internal class BusInfoSuccessCallback(
    private val viewModel: ABSearchBusViewModelKt,
) : Function1<ABBusInfoResponse, Unit> {
    override fun invoke(response: ABBusInfoResponse) {
        viewModel.onBusInfoLoaded(response)
    }
}
