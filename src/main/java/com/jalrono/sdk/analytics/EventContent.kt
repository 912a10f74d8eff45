/*
 * JSON payload posted by CommonLoggingApi; @Keep stops shrinking from renaming the fields its
 * reflective adapter reads.
 */
package com.jalrono.sdk.analytics

import androidx.annotation.Keep

@Keep
data class EventContent(
    val event: String,
    val product: String,
    val client: String,
    val timestamp: Long,
    val request: Map<String, Any>? = null,
    val response: Map<String, Any>? = null,
    val metadata: Map<String, Any>? = null
)
