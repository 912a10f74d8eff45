/* Part of the partner SDK stand-in: an off-screen WebView that loads a page ahead of time. */
package com.jalrono.sdk.preload

import android.content.Context
import android.webkit.WebView

class PreloadWebView(context: Context) : WebView(context)
