package com.zensavel.mobile.fragments

/** The menu's feedback entry: the site's feedback form. */
class ABWriteFeedbackFragment : ABInfoWebPageActivity() {
    override val pageTitle = "Write Feedback"
    override val screenName = "Feedback"
    override fun pageUrl() = "https://www.busportal.example/appfeedback?v=85"
}
