/*
 * Sets the bus list flag to false, then restarts the search with the current search data.
 */
package com.zensavel.mobile.viewmodels

internal fun returnJourneyDateCoroutine(viewModel: ABSearchBusViewModelKt) {
    viewModel.setBusListFlag(false)
    viewModel.startBusSearch(viewModel.currentSearchData())
}
