/*
 * Turns each analytics event into a tracker hit with category "action". It maps the label, the
 * value and known property keys onto the hit's fields and custom dimensions. SDK version and
 * client id are set last, so they take precedence over same-named properties.
 */
package com.jalrono.sdk.analytics

import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.analytics.Tracker
import com.jalrono.sdk.core.AppInfo
import timber.log.Timber

internal class GoogleAnalyticsSink constructor(
    private val tracker: Tracker,
    private val appInfo: AppInfo,
    private val sdkVersion: String = "null"
) : AnalyticsProvider {

    enum class Dimension(val index: Int, val propertyName: String) {
        CLIENT_ID(1, "clientId"),
        SDK_VERSION(2, "sdkVersion"),
        REFERRER(4, "referrer"),
    }

    override fun log(event: AnalyticsEvent) {
        Timber.d("logEvent=$event")

        val builder =
            HitBuilders.EventBuilder()
                .setAction(event.name)
                .setCategory("action")
        event.properties["label"]?.let { builder.setLabel(it) }
        // A value that is not a valid long, such as "4.5", is dropped silently.
        event.properties["value"]?.toLongOrNull()?.let { builder.setValue(it) }
        // For example, a "referrer" property fills dimension 4, and unknown keys are ignored.
        event.properties.forEach { (key, value) ->
            Dimension.values().find { it.propertyName == key }?.let { dimension ->
                builder.setCustomDimension(dimension.index, value)
            }
        }

        builder.setCustomDimension(Dimension.SDK_VERSION.index, sdkVersion)
        builder.setCustomDimension(Dimension.CLIENT_ID.index, appInfo.clientId)

        tracker.send(builder.build())
    }
}
