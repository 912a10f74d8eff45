/*
 * Suspends until the view's view model has finished loading its filters.
 */
package com.zensavel.mobile

suspend fun loadFilters(view: ABSearchBusViewKt) {
    val viewModel = view.viewModel
    viewModel.loadFilters()
}
