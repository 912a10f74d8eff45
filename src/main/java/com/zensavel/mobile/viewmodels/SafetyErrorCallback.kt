/*
 * Passes each safety request error message to the view model's message log.
 */
package com.zensavel.mobile.viewmodels

internal class SafetyErrorCallback(
    private val viewModel: ABSearchBusViewModelKt,
) : Function1<String, Unit> {
    override fun invoke(message: String) {
        viewModel.logMessage(message)
    }
}
