/* Part of the partner SDK stand-in: the SDK's own analytics sink; nothing is sent anywhere. */
package com.jalrono.sdk.util

import com.jalrono.sdk.analytics.AnalyticsEvent
import com.jalrono.sdk.analytics.AnalyticsProvider
import com.jalrono.sdk.core.AppInfo

class AppInfoTracker(private val appInfo: AppInfo) : AnalyticsProvider {
    override fun log(event: AnalyticsEvent) {}
}
