/*
 * Single check reporting, as a Boolean, whether a network connection is available.
 */
package com.zensavel.mobile.common.utility.network

interface NetworkState {
    fun isNetworkAvailable(): Boolean
}
