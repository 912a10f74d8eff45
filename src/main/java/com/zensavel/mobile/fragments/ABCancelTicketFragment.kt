package com.zensavel.mobile.fragments

/** The menu's Cancel Ticket entry: the site's ticket cancellation page. */
class ABCancelTicketFragment : ABInfoWebPageActivity() {
    override val pageTitle = "Cancel Ticket"
    override val screenName = "Cancel Ticket"
    override fun pageUrl() = "https://www.busportal.example/appcancel?v=85"
}
