package com.zensavel.mobile.fragments

/**
 * A trip's feedback page, opened from a trip card: the page the trip names in "deep_link_url".
 */
class ABTripFeedbackDeepLinkFragment : ABInfoWebPageActivity() {
    override val pageTitle = "Rate Your Trip"
    override val screenName = "Trip Feedback"
    override fun pageUrl(): String = intent.getStringExtra("deep_link_url").orEmpty()
}
