/*
 * Applies the filters and closes the end drawer. Before that it leaves full screen, collapses the
 * group, hides the bus grid and locks selection. It then records analytics with the view model's
 * extra parameters. It changes views, so callers must run it on the main thread.
 */
package com.zensavel.mobile

import android.view.View
import androidx.core.view.GravityCompat
import com.zensavel.mobile.utils.SERPFiltersUtil

fun MainResetDrawerCoroutine(view: ABSearchBusViewKt) {
    view.viewModel.setInitialLoad(false)
    view.binding.drawerLayout.closeDrawer(GravityCompat.END)
    ABSearchBusViewKt.onFullScreenChanged(view, false)
    view.isGroupExpanded = false
    view.binding.navBinding.busGrid.visibility = View.GONE
    view.viewModel.setSelectionLocked(true)
    view.viewModel.applyFilters()
    SERPFiltersUtil.setApplyButtonPosition("Bottom")
    SERPFiltersUtil.trackAnalyticsEvent("srp_filter", view.viewModel.getExtraParams(), false)
}
