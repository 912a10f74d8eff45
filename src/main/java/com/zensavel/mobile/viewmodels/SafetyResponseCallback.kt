/*
 * Updates the view model with a non-null safety response; a null response is dropped and nothing
 * is called.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABSafetyResponse

internal class SafetyResponseCallback(
    private val viewModel: ABSearchBusViewModelKt,
) : Function1<ABSafetyResponse?, Unit> {
    override fun invoke(response: ABSafetyResponse?) {
        if (response != null) {
            viewModel.updateSafetyResponse(response)
        }
    }
}
