package com.zensavel.mobile.fragments

import androidx.compose.runtime.Composable
import com.zensavel.mobile.datamodel.ABAssuredDetailsResponse
import com.zensavel.mobile.datamodel.GetTicketResponse
import com.zensavel.mobile.showAssuredBookingConfirm

class AssuredOptInComposable(private val response: GetTicketResponse, private val response1: ABAssuredDetailsResponse?, private val activity: ABConfirmationActivity) {
    @Composable
    operator fun invoke() {
        // Unlike AssuredFaqComposable, there is no null check here: fcAssuredOptInfo must be
        // non-null before invoking, or !! throws.
        showAssuredBookingConfirm(true, response.fcAssuredOptInfo()!!.desc.toString(),response.fcAssuredOptInfo()!!.heading.toString(),"${response1?.assuredTitle}",response1?.tnc,response1?.faqs?.faqsList,response1!!,activity.confirmationViewModel,"0", NoOpEventTracker, "1")
    }

}
