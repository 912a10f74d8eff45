/*
 * Hands each top operator response straight to the view model's handler, acting as a one-argument
 * success callback.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABTopOperatorResponse

internal class TopOperatorCallback(
    private val viewModel: ABSearchBusViewModelKt,
) : Function1<ABTopOperatorResponse, Unit> {
    override fun invoke(response: ABTopOperatorResponse) {
        viewModel.handleTopOperatorResponse(response)
    }
}
