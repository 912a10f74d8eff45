package com.zensavel.mobile.fragments

/** The menu's FAQ entry: the site's frequently asked questions. */
class ABFaqFragment : ABInfoWebPageActivity() {
    override val pageTitle = "FAQs"
    override val screenName = "FAQ"
    override fun pageUrl() = "https://www.busportal.example/appfaq?v=85"
}
