/*
 * Applies the user's chosen filters to the search screen: it reloads filter data, hides the bus
 * grid, flags filters and search as in progress, then posts the selections and tracks analytics.
 */
package com.zensavel.mobile

import android.view.View
import com.zensavel.mobile.utils.SERPFiltersUtil
import java.util.HashMap

internal class ApplyFiltersCoroutine(
    private val view: ABSearchBusViewKt
) {

    suspend fun run() {
        this.view.viewModel.filterDataLoad()
        this.view.binding.navBinding.busGrid.setVisibility(View.GONE)
        val utils = SERPFiltersUtil
        utils.setFiltersApplied(true)
        this.view.setSearchInProgress(true)
        utils.getSelectedFiltersLiveData().postValue(this.view.selectedFilters)
        utils.trackAnalyticsEvent("srp_filter", HashMap(), true)
        // The drawer-applied flag is true only while the second event is tracked, then cleared.
        utils.setDrawerApplied(true)
        utils.trackAnalyticsEvent("recent_applied_filter", HashMap(), false)
        utils.setDrawerApplied(false)
    }
}
