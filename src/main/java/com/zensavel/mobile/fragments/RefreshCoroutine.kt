/*
 * Extension on the trip details activity that only dismisses its progress indicator.
 */
package com.zensavel.mobile.fragments

internal fun ABTripDetailsActivity.refreshCoroutine() {
    dismissProgress()
}
