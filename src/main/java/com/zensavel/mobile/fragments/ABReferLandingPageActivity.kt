package com.zensavel.mobile.fragments

/** The referral landing page (menu entry and referral links). */
class ABReferLandingPageActivity : ABInfoWebPageActivity() {
    override val pageTitle = "Refer and Earn"
    override val screenName = "Refer Landing"
    override fun pageUrl() = "https://www.busportal.example/apprefer?v=85"
}
