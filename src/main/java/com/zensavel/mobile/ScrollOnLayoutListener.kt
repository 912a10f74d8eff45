/*
 * One-shot layout listener that stores the banner layout's measured height in the filter
 * utilities. It then either scrolls the list and calls onViewStateChanged from the saved banner
 * height to 0, or, when banner ratings exist and no filters are selected, calls it from 0 to that
 * height.
 */
package com.zensavel.mobile

import android.view.ViewTreeObserver
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.SERPFiltersUtil

internal class ScrollOnLayoutListener(
    private val busView: ABSearchBusViewKt,
    private val shouldScroll: Boolean,
    private val scrollPosition: Int
) : ViewTreeObserver.OnGlobalLayoutListener {
override fun onGlobalLayout() {
// Removed first, so later layout passes don't run this again.
busView.binding.bannersLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
val bannerHeight = busView.binding.bannersLayout.measuredHeight
busView.filterUtils.setBannerHeight(bannerHeight)
if (shouldScroll) {
busView.binding.recycleViewsParent.post { busView.binding.recycleViewsParent.smoothScrollToPosition(scrollPosition) }
val appPreferences = AppPreferences.getInstance()
busView.onViewStateChanged(busView.binding.bannersLayout, appPreferences.bannerHeight, 0, true)
} else if (busView.viewModel.getServiceListResponse()?.fiterBannersRatings != null) {
if (busView.viewModel.getServiceListResponse()?.fiterBannersRatings!!.size > 0 && SERPFiltersUtil.countSelectedFilters() == 0) {
busView.onViewStateChanged(busView.binding.bannersLayout, 0, AppPreferences.getInstance().bannerHeight, true)
}
}
}
}
