package com.zensavel.mobile.fragments

import androidx.compose.runtime.Composable
import com.zensavel.mobile.datamodel.ABAssuredDetailsResponse
import com.zensavel.mobile.datamodel.GetTicketResponse
import com.zensavel.mobile.showAssuredBookingConfirm

/**
 * Drawn where the confirmation screen calls it inside setContent (a composable, not an object to
 * construct).
 */
@Composable
fun AssuredOptInComposable(response: GetTicketResponse, response1: ABAssuredDetailsResponse?, activity: ABConfirmationActivity) {
    // Unlike AssuredFaqComposable, there is no null check here: fcAssuredOptInfo must be
    // non-null before invoking, or !! throws.
    showAssuredBookingConfirm(true, response.fcAssuredOptInfo()!!.desc.toString(),response.fcAssuredOptInfo()!!.heading.toString(),"${response1?.assuredTitle}",response1?.tnc,response1?.faqs?.faqsList,response1!!,activity.viewModel,"0", NoOpEventTracker, "1")
}
