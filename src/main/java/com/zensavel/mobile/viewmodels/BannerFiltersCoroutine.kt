/*
 * Suspending wrapper whose only step is the view model's filter data load.
 */
package com.zensavel.mobile.viewmodels

internal suspend fun BannerFiltersCoroutine(viewModel: ABSearchBusViewModelKt) {
    viewModel.filterDataLoad()
}
