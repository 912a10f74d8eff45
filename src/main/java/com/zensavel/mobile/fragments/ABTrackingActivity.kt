package com.zensavel.mobile.fragments

/**
 * A bus's tracking page, opened from a trip row's track button: the page the trip names in "trackingURL".
 */
class ABTrackingActivity : ABInfoWebPageActivity() {
    override val pageTitle = "Track Bus"
    override val screenName = "Bus Tracking"
    override fun pageUrl(): String = intent.getStringExtra("trackingURL").orEmpty()
}
