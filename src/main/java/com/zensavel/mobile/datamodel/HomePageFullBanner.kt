package com.zensavel.mobile.datamodel

/**
 * The full-screen Lottie banner of the home page, stored as JSON in the preferences. Both flags stay
 * null until set.
 */
data class HomePageFullBanner(
    var autoDismiss: Boolean? = null,
    var loop: Boolean? = null
)
