package com.zensavel.mobile.fragments

/** The menu's About entry: the site's about page. */
class ABAboutFragment : ABInfoWebPageActivity() {
    override val pageTitle = "About Us"
    override val screenName = "About Us"
    override fun pageUrl() = "https://www.busportal.example/appabout?v=85"
}
