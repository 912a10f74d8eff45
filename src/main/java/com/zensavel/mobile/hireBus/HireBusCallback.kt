package com.zensavel.mobile.hireBus

/**
 * The add-on sheet (AssuredBenefitsSheet) hands the confirmed choice back to its screen: true when
 * the add-on (Assured / free cancellation) is taken, false for the basic option.
 */
interface HireBusCallback {
    fun onSelectionChanged(enabled: Boolean)
}
