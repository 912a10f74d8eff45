/*
 * Forwards analytics events to the common-logging API when a remote-config flag allows it. Each
 * event becomes an EventContent stamped with the client id and the current time. The factory picks
 * the production environment only when the config equals the production config, and staging
 * otherwise.
 */
package com.jalrono.sdk.analytics

import com.jalrono.sdk.Config
import com.jalrono.sdk.core.AppInfo
import com.jalrono.sdk.core.remoteConfig.RemoteConfig
import com.jalrono.sdk.core.remoteConfig.RemoteConfigOption

class CommonLoggingSink constructor(
    private val commonLoggingApi: CommonLoggingApi,
    private val appInfo: AppInfo,
    private val remoteConfig: RemoteConfig,
) : AnalyticsProvider {
    /**
     * Read once at construction with a default of false, so later remote-config changes do not
     * reach an existing sink.
     */
    private val enabled =
        remoteConfig.getProperty("commonLoggingEnabled", false, Boolean::class, RemoteConfigOption.DEFAULT)

    companion object Factory {
        fun create(
            config: Config,
            appInfo: AppInfo,
            remoteConfig: RemoteConfig,
        ): CommonLoggingSink =
            CommonLoggingSink(
                CommonLoggingApi(
                    if (config == Config.prodConfig()) {
                        Environment.PROD
                    } else {
                        Environment.STAGING
                    },
                ),
                appInfo,
                remoteConfig,
            )
    }

    private fun toEventContent(event: AnalyticsEvent) =
        EventContent(
            event = event.name,
            product = event.referrer ?: "",
            client = appInfo.clientId,
            timestamp = System.currentTimeMillis(),
            metadata = event.properties,
        )

    override fun log(event: AnalyticsEvent) {
        if (enabled) {
            commonLoggingApi.send(toEventContent(event))
        }
    }
}
