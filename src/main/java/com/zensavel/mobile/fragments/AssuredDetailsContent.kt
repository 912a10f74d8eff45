/*
 * Shows the assured booking confirmation inside a Compose tree, using the current trip from the
 * activity's view model. A zero or missing amount and a positive amount lead to separate calls
 * with different flags and event forwarders, and some combinations show nothing.
 */
package com.zensavel.mobile.fragments

import androidx.compose.runtime.Composable
import com.zensavel.mobile.datamodel.ABAssuredDetailsResponse
import com.zensavel.mobile.showAssuredBookingConfirm
import com.app.abhibus.R

class AssuredDetailsContent(private val amount: String?, private val activity: ABTripDetailsActivity, private val headline: String?, private val subtitle: String?, private val details: ABAssuredDetailsResponse) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Only the exact text "0.00" counts as zero here, so "0" or "0.0" falls to the else
        // branch.
        if (amount.isNullOrEmpty() || amount == "0.00") {
            // An empty or "0.00" amount passes the outer check but fails here, so nothing is
            // shown.
            if (amount == null && headline != null) {
                val trip = ABTripDetailsActivity.getViewModel(activity).tripLiveData.value
                // Trip type code: "1" upcoming, "2" past, "3" any other
                val s3 = when {
                    // The comparison ignores case, and a null trip type matches neither resource,
                    // giving "3".
                    trip?.type.equals(activity.getString(R.string.upcoming), true) -> "1"
                    trip?.type.equals(activity.getString(R.string.past), true) -> "2"
                    else -> "3"
                }
                showAssuredBookingConfirm(true, headline.toString(), subtitle.toString(), details.assuredTitle.toString(), details.tnc, details.faqs.faqsList, details, activity.getConfirmationViewModel(), s3, EventForwarderB(activity), "0")
            }
        } else {
            val trip = ABTripDetailsActivity.getViewModel(activity).tripLiveData.value
            // With a positive amount, the confirmation appears only when the trip, or its
            // free-cancel time, is null.
            if (trip?.freeCancelAllowedTime == null) {
                val s3 = when {
                    trip?.type.equals(activity.getString(R.string.upcoming), true) -> "1"
                    trip?.type.equals(activity.getString(R.string.past), true) -> "2"
                    else -> "3"
                }
                showAssuredBookingConfirm(false, headline.toString(), subtitle.toString(), details.assuredTitle.toString(), details.tnc, details.faqs.faqsList, details, activity.getConfirmationViewModel(), s3, EventForwarderA(activity), "0")
            }
        }
    }
}
