package com.zensavel.mobile.adapter

/**
 * Told when a login started from this screen ends: true after a successful login, false when it
 * failed or was closed.
 */
interface FareAdapter {
    fun onLoginFinished(isLoggedIn: Boolean)
}
