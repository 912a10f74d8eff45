package com.zensavel.mobile.prime

import com.zensavel.mobile.fragments.ABInfoWebPageActivity

/** A member's membership status page (the menu's membership entry for members). */
class ABPrimeStatusActivity : ABInfoWebPageActivity() {
    override val pageTitle = "Membership"
    override val screenName = "Prime Status"
    override fun pageUrl() = "https://www.busportal.example/appprime?v=85"
}
