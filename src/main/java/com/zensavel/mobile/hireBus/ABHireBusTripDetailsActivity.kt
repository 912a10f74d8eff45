package com.zensavel.mobile.hireBus

import android.net.Uri
import com.zensavel.mobile.datamodel.ABTrip
import com.zensavel.mobile.fragments.ABInfoWebPageActivity

/**
 * A hired bus's booking details, opened from a trip card ("completeHireBusTrip"): the booking's page
 * in the site's account trips, found by its order id.
 */
class ABHireBusTripDetailsActivity : ABInfoWebPageActivity() {
    override val pageTitle = "Bus Hire Details"
    override val screenName = "Bus Hire Details"
    override fun pageUrl(): String {
        val trip = intent.getSerializableExtra("completeHireBusTrip") as? ABTrip
        val builder = Uri.parse("https://www.travelbooking.example/account/trips").buildUpon()
        trip?.order_id?.let { builder.appendQueryParameter("order_id", it) }
        return builder.build().toString()
    }
}
