/*
 * Click action that logs an instream_more_click analytics event typed with the travels string,
 * then simulates taps on the filter button and, after it, the travels tab.
 */
package com.zensavel.mobile

import com.zensavel.mobile.utils.SERPFiltersUtil
import com.app.abhibus.R

class MoreClickHandler(
    private val activity: ABSearchBusViewKt
) : () -> Unit {

    override fun invoke() {
        val eventProperties: MutableMap<String, Any> = HashMap()
        eventProperties["type"] = activity.resources.getString(R.string.travels)
        SERPFiltersUtil.trackAnalyticsEvent("instream_more_click", eventProperties, false)
        activity.binding.navBinding.filterButton.performClick()
        activity.binding.headerBinding.travelsTab.performClick()
    }
}
