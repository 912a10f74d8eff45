/*
 * Starts a booking from the resume data when a network connection exists, and otherwise shows a
 * no-internet snackbar.
 */
package com.zensavel.mobile.fragments

import com.zensavel.mobile.datamodel.ABResumeBookingData
import com.zensavel.mobile.utils.AppPreferences
import com.app.abhibus.R

class ResumeBookingAction(
    private val fragment: ABMainFragment,
    private val resumeBookingData: ABResumeBookingData,
) : () -> Unit {
    override fun invoke() {
        if (AppPreferences.getInstance().isWifiOrMobileConnected) {
            // The fragment's in-progress flag stops repeat taps from starting a second booking. It
            // is set before performBooking runs.
            if (!fragment.bookingInProgress) {
                fragment.bookingInProgress = true
                fragment.performBooking(resumeBookingData)
            }
        } else {
            fragment.showSnackbar(fragment.getString(R.string.no_internet_connection));
        }
    }
}
