package com.zensavel.mobile.utils.internetavailabilitychecker

/** Told when the device goes on or off line. */
interface InternetAvailabilityListener {
    fun onInternetStatusChanged(isConnected: Boolean)
}
