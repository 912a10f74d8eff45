package com.zensavel.mobile.fragments

import android.net.Uri
import com.zensavel.mobile.datamodel.ABTrip

/**
 * A booked trip's details, opened from a trip card ("completeTrip"): the booking's page in the site's
 * account trips, found by its ticket number.
 */
class ABTripDetailsActivity : ABInfoWebPageActivity() {
    override val pageTitle = "Booking Details"
    override val screenName = "Booking Details"
    override fun pageUrl(): String {
        val trip = intent.getSerializableExtra("completeTrip") as? ABTrip
        val builder = Uri.parse("https://www.travelbooking.example/account/trips").buildUpon()
        trip?.ticketNo?.let { builder.appendQueryParameter("ticket_no", it) }
        return builder.build().toString()
    }
}
