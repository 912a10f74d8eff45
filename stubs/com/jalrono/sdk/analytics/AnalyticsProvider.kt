/* Part of the partner SDK stand-in: where the SDK's analytics events go. */
package com.jalrono.sdk.analytics

interface AnalyticsProvider {
    fun log(event: AnalyticsEvent)
}
