/*
 * Checks connectivity through the system ConnectivityManager taken from the application context.
 * On Android 6.0 (M) and later it uses the active network's capabilities; on older versions it
 * uses the older active-network-info API.
 */
package com.zensavel.mobile.common.utility.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import com.zensavel.mobile.AbhiBus

class NetworkStateImpl : NetworkState {
    override fun isNetworkAvailable(): Boolean {
        val abContext = AbhiBus.Companion.getAppContext()
        val connectivityManager =
            abContext?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // No active network, or no capabilities for it, ends the check with false.
            val activeNetwork = connectivityManager.activeNetwork ?: return false
            val capabilities =
                connectivityManager.getNetworkCapabilities(activeNetwork) ?: return false
            capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        } else {
            val networkInfo = connectivityManager.activeNetworkInfo
            // A null NetworkInfo means there is no active network, so it counts as offline.
            networkInfo?.isConnected ?: false
        }
    }
}
