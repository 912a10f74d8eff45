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
fun AssuredFaqComposable(response: GetTicketResponse, response1: ABAssuredDetailsResponse?, activity: ABConfirmationActivity) {
    // Nothing is drawn without opt-in info, and missing text fields fall back to empty
    // strings.
    if (response.fcAssuredOptInfo() != null && response1 != null) {
        showAssuredBookingConfirm(false,response.fcAssuredOptInfo()?.desc.orEmpty(),response.fcAssuredOptInfo()?.heading.orEmpty(),response1?.assuredTitle.orEmpty(),response1?.tnc,response1?.faqs?.faqsList,response1!!,activity.viewModel,"0", NoOpEventLogger, "1")
    }
}
