/*
 * Builds the preload page address from the configured base URL and loads it into a new
 * PreloadWebView.
 */
package com.jalrono.sdk.preload

import android.content.Context
import com.jalrono.sdk.Config

internal class PreloadController(private val context: Context, private val config: Config) {
    companion object

    private fun buildPreloadUrl(): String {
        val baseUrl = config.baseUrl
        // Adds the separator only when needed, so a base with or without a trailing slash gives
        // the same path.
        return if (baseUrl.endsWith("/")) "$baseUrl" + "payments/view/psdk-preload"
        else "$baseUrl" + "/payments/view/psdk-preload"
    }

    fun load() {
        val url = buildPreloadUrl()
        PreloadWebView(context).loadUrl(url)
    }
}
