/*
 * Shows the filter list screen with the selected filters, and sends its no-results and removal
 * callbacks back to the same view.
 */
package com.zensavel.mobile

class FilterListContent(private val selectedFilters: ArrayList<com.zensavel.mobile.datamodel.ABSelectedFilterModel>,
                        private val view: ABSearchBusViewKt) {
    @androidx.compose.runtime.Composable
    operator fun invoke() {
        com.zensavel.mobile.view.screens.FilterListScreen(selectedFilters,NoResultsCallback(view),
            SelectedFilterCallback(view)
        )
    }
}
