/*
 * Serialises an EventContent to JSON with Moshi and posts it asynchronously to the common-logging
 * path under the environment's base URL. The call is enqueued through the Firebase performance
 * wrapper, so send returns before any response arrives. Results reach only the private callback,
 * which drops failures and closes every response.
 */
package com.jalrono.sdk.analytics

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.IOException

class CommonLoggingApi constructor(
    private val environment: Environment,
    private val okHttpClient: OkHttpClient = OkHttpClient(),
    private val moshi: Moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build(),
) {
    companion object

    private class IngestCallback : Callback {
        override fun onFailure(
            call: Call,
            e: IOException,
        ) {
        }

        override fun onResponse(
            call: Call,
            response: Response,
        ) {
            // Closing releases the connection; the body is never read.
            response.close()
        }
    }

    fun send(eventContent: EventContent) {
        // baseUrl ends with a slash, so the path is appended without one.
        val url = "${environment.baseUrl}event-ingestion-service/common-logging"
        val body = moshi.adapter(EventContent::class.java).toJson(eventContent)
        val request =
            Request
                .Builder()
                .url(url)
                .post(body!!.toRequestBody("application/json".toMediaType()))
                .build()

        try {
            FirebasePerfOkHttpClient.enqueue(okHttpClient.newCall(request), IngestCallback())
        } catch (e: Exception) {
            // Logging failures are ignored
        }
    }
}
