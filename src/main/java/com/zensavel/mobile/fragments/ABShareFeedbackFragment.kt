package com.zensavel.mobile.fragments

import android.net.Uri
import com.zensavel.mobile.datamodel.GetTicketResponse

/**
 * Feedback after a low rating on the confirmation screen: the site's feedback form, told the rating
 * given and the booking's PNR (intent extras "rating" and "ticketResponse").
 */
class ABShareFeedbackFragment : ABInfoWebPageActivity() {
    override val pageTitle = "Share Feedback"
    override val screenName = "Share Feedback"
    override fun pageUrl(): String {
        val builder = Uri.parse("https://www.busportal.example/appfeedback?v=85").buildUpon()
        intent.getStringExtra("rating")?.let { builder.appendQueryParameter("rating", it) }
        val ticketResponse = intent.getSerializableExtra("ticketResponse") as? GetTicketResponse
        ticketResponse?.ticketList?.firstOrNull()?.pnr?.let { builder.appendQueryParameter("pnr", it) }
        return builder.build().toString()
    }
}
