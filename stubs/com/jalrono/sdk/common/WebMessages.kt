/*
 * Part of the partner SDK stand-in: messages to the SDK's web page, as JSON
 * {"type": name, "payload": ...}, delivered through the page's window.postMessage.
 */
package com.jalrono.sdk.common

import androidx.annotation.Keep
import com.jalrono.sdk.webview.WebViewFragment
import com.squareup.moshi.JsonAdapter
import org.json.JSONObject

@Keep
data class ErrorPayload(val code: String, val message: String? = null)

object WebMessages {
    fun <T> buildMessage(name: String, payload: T, adapter: JsonAdapter<T>): String? =
        try {
            JSONObject().put("type", name).put("payload", JSONObject(adapter.toJson(payload))).toString()
        } catch (e: Exception) {
            null
        }

    fun sendToWebView(message: String?, fragment: WebViewFragment) {
        if (message == null) return
        fragment.evaluateJavascript("window.postMessage($message, '*');")
    }
}
