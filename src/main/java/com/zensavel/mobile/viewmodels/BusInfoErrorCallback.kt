/*
 * Passes each bus info error message to the view model's error log.
 */
package com.zensavel.mobile.viewmodels

internal class BusInfoErrorCallback(
    private val viewModel: ABSearchBusViewModelKt,
) : Function1<String, Unit> {
    override fun invoke(message: String) {
        viewModel.logError(message)
    }
}
