/* Part of the partner SDK stand-in: web-view settings, page handlers and the navigator the host loads URLs through. */
package com.jalrono.sdk.webview

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class FunnelConfig(private val showToolbar: Boolean) : Parcelable {
    fun showToolbar(): Boolean = showToolbar
}

interface WebViewNavigator {
    fun loadUrl(url: String, headers: Map<String, String>?)
}

/** Handles what a page asks of the app. */
interface IgWebViewHandler

fun interface IgWebViewProvider {
    fun provide(url: String, session: WebViewFragment): List<IgWebViewHandler>
}
