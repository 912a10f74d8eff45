package com.zensavel.mobile.fragments

/** Sign-up page (the wallet tab's register button, result request code 1002). */
class ABRegisterFragment : ABInfoWebPageActivity() {
    override val pageTitle = "Register"
    override val screenName = "Register"
    override fun pageUrl() = "https://www.busportal.example/appregister?v=85"
}
