/*
 * Resume callback: when online with no filters applied, it shows the banners and resumes the
 * stored booking; when offline, it shows the no-internet error.
 */
package com.zensavel.mobile

import com.zensavel.mobile.datamodel.ABResumeBookingData
import com.app.abhibus.R

internal class ResumeBookingResumeAction(private val kt: ABSearchBusViewKt, private val data: ABResumeBookingData) : () -> Unit {
    override fun invoke() {
        if (kt.filterUtils.isWifiOrMobileConnected()) {
            // If filters are applied while connected, nothing happens.
            if (!kt.filtersApplied) {
                kt.setBannersVisible(true)
                kt.resumeBooking(data)
            }
        }
        else kt.showErrorState(kt.resources.getString(R.string.no_internet_connection),true)
    }
}
