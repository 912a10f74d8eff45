/*
 * A one-method interface whose implementers receive an Android WebView through bind.
 */
package com.jalrono.sdk.payment

import android.webkit.WebView

internal interface WebViewBinder {
    fun bind(webView: WebView)
}
