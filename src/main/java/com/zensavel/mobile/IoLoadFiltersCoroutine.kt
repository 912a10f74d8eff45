/*
 * A suspending wrapper that only triggers the view model's filter data load.
 */
package com.zensavel.mobile

suspend fun IoLoadFiltersCoroutine(view: ABSearchBusViewKt) {
    view.viewModel.filterDataLoad()
}
