/*
 * Turns payment results into JSON with Moshi and posts them to the hosting WebViewFragment.
 * Success and error paths both build a message with WebMessages.buildMessage from a tag string, a
 * payload and an adapter, then send it through postToWebView.
 */
package com.jalrono.sdk.payment

import com.jalrono.sdk.common.ErrorPayload
import com.jalrono.sdk.common.WebMessages
import com.jalrono.sdk.webview.WebViewFragment
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

internal class PaymentWebResponder(
    private val moshi: Moshi,
    private val webViewFragment: WebViewFragment
) {
    /**
     * Created on the first error and then reused, because error payloads always have the same
     * type.
     */
    private val errorAdapter: JsonAdapter<ErrorPayload> by lazy {
        moshi.adapter(ErrorPayload::class.java)
    }

    fun sendError(error: String, errorPayload: ErrorPayload) {
        sendErrorPayload(error, errorPayload)
    }

    fun sendSuccess(success: String, payload: Any) {
        // The adapter comes from the payload's runtime class on each call, so a subclass is
        // serialized with its own fields.
        val adapter = moshi.adapter(payload.javaClass)
        postToWebView(WebMessages.buildMessage(success, payload, adapter))
    }

    private fun postToWebView(message: String?) {
        WebMessages.sendToWebView(message, webViewFragment)
    }

    private fun sendErrorPayload(error: String, errorPayload: ErrorPayload) {
        val message = WebMessages.buildMessage(error, errorPayload, errorAdapter)
        postToWebView(message)
    }
}
