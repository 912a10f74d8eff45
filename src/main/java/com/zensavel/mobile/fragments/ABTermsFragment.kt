package com.zensavel.mobile.fragments

/**
 * Terms and conditions (menu, login, passenger info). The assured-benefits sheet hands its own terms
 * page in "termsURL"; otherwise the site's terms load.
 */
class ABTermsFragment : ABInfoWebPageActivity() {
    override val pageTitle = "Terms & Conditions"
    override val screenName = "Terms and Conditions"
    override fun pageUrl(): String {
        val termsUrl = intent.getStringExtra("termsURL")
        return if (!termsUrl.isNullOrEmpty()) termsUrl else "https://www.busportal.example/appterms?v=85"
    }
}
