/*
 * Lets the web fragment finish its host or restyle the status bar.
 */
package com.jalrono.sdk.webview

import com.jalrono.sdk.ui.SDKThemeValue

interface WebActivityCallbacks {
    fun finishActivity()
    fun onStatusBarChanged(color: SDKThemeValue)
}
