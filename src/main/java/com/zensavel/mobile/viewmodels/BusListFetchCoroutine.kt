/*
 * Clears the bus list flag, then re-runs the bus search for the view model's stored date.
 */
package com.zensavel.mobile.viewmodels

internal suspend fun BusListFetchCoroutine(viewModel: ABSearchBusViewModelKt) {
    viewModel.setBusListFlag(false)
    viewModel.startBusSearch(viewModel.dateAddress)
}
