/*
 * A process-wide singleton (double-checked getInstance) that holds a set of listeners and one
 * default-network callback on ConnectivityManager. Each onAvailable or onLost call posts to the
 * main thread, reads availability again from NetworkStateImpl, and notifies the listeners only
 * when the result differs from lastState.
 */
package com.zensavel.mobile.utils.internetavailabilitychecker

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.os.Handler
import android.os.Looper
import com.zensavel.mobile.AbhiBus
import com.zensavel.mobile.common.utility.network.NetworkStateImpl

/**
 * Tells its listeners whether the device is on line: a new listener hears the current state at
 * once, and, after startMonitoring, every later change (on the main thread).
 */
class InternetChecker private constructor() {

    private val listeners = LinkedHashSet<InternetAvailabilityListener>()
    private val mainHandler = Handler(Looper.getMainLooper())
    private var callback: ConnectivityManager.NetworkCallback? = null
    private var lastState: Boolean? = null

    fun addListener(listener: InternetAvailabilityListener) {
        listeners.add(listener)
        // Runs on the caller's thread with a fresh reading; lastState is not touched here.
        listener.onInternetStatusChanged(NetworkStateImpl().isNetworkAvailable())
    }

    fun removeListener(listener: InternetAvailabilityListener) {
        listeners.remove(listener)
    }

    fun startMonitoring() {
        // Only the first call that succeeds registers a callback; later calls return here.
        if (callback != null) return
        // With no app context or service it returns quietly and callback stays null, so a later
        // call can try again.
        val cm = AbhiBus.getAppContext()?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return
        // Seeds the baseline, so a first callback that reports the same state notifies nobody.
        lastState = NetworkStateImpl().isNetworkAvailable()
        val cb = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) = changed()
            override fun onLost(network: Network) = changed()
        }
        cm.registerDefaultNetworkCallback(cb)
        callback = cb
    }

    private fun changed() {
        mainHandler.post {
            val connected = NetworkStateImpl().isNetworkAvailable()
            if (connected != lastState) {
                lastState = connected
                // Loops over a copy, so a listener may remove itself during the callback.
                for (listener in listeners.toList()) listener.onInternetStatusChanged(connected)
            }
        }
    }

    companion object {
        @Volatile
        private var instance: InternetChecker? = null

        @JvmStatic
        fun getInstance(): InternetChecker =
            instance ?: synchronized(this) { instance ?: InternetChecker().also { instance = it } }
    }
}
