/*
 * Fans each event out to every given provider in order, skipping nulls.
 */
package com.jalrono.sdk.analytics

internal class CompositeEventSink(vararg providers: AnalyticsProvider?) : AnalyticsProvider {
    private val providers = providers

    override fun log(event: AnalyticsEvent) {
        providers.forEach { it?.log(event) }
    }
}
