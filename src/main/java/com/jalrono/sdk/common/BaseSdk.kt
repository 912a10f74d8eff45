/*
 * Holds one SDK object per subclass: getValue fails through error() until setValue has stored it,
 * and isInitialized reports whether it has been stored. setValue stores without any check, so the
 * set-once rule holds only when a subclass calls checkNotInitialized before calling it.
 * createAnalyticsProvider does not touch that state. It joins logging, Google Analytics, the app's
 * own provider and app-info tracking into one composite sink.
 */
package com.jalrono.sdk.common

import android.content.Context
import com.google.android.gms.analytics.GoogleAnalytics
import com.jalrono.sdk.BuildConfig
import com.jalrono.sdk.Config
import com.jalrono.sdk.SdkHolder
import com.jalrono.sdk.analytics.AnalyticsProvider
import com.jalrono.sdk.analytics.CommonLoggingSink
import com.jalrono.sdk.analytics.CompositeEventSink
import com.jalrono.sdk.analytics.GoogleAnalyticsSink
import com.jalrono.sdk.core.AppInfo
import com.jalrono.sdk.core.remoteConfig.RemoteConfig
import com.jalrono.sdk.util.AppInfoTracker

/**
 * Base class for SDKs.
 * Ensures that the SDK object is set only once and provides access to it.
 */
abstract class BaseSdk<T>(private val sdkName: String) {

    private var value: T? = null

    fun initialize() {
        SdkHolder.getInstance()
    }

    fun checkNotInitialized() {
        if (value != null) {
            throw IllegalStateException("$sdkName has already been initialized")
        }
    }

    fun createAnalyticsProvider(
            context: Context,
            appInfo: AppInfo,
            config: Config,
            remoteConfig: RemoteConfig,
            clientAnalyticsProvider: AnalyticsProvider?
    ): AnalyticsProvider {
        // The tracking ID comes from BuildConfig at build time, so it does not vary with the
        // config or remote config passed in.
        val tracker = GoogleAnalytics.getInstance(context).newTracker(BuildConfig.GA_TRACKING_ID)
        val googleAnalyticsSink = GoogleAnalyticsSink(tracker, appInfo)

        // The caller's own provider is passed through as given, including when it is null.
        return CompositeEventSink(
                CommonLoggingSink.create(config, appInfo, remoteConfig),
                googleAnalyticsSink,
                clientAnalyticsProvider,
                AppInfoTracker(appInfo)
        )
    }

    val isInitialized
        get() = value != null

    /**
     * Gets the SDK object.
     *
     * @throws IllegalStateException if the SDK is not initialized
     */
    fun getValue(): T {
        return value
            ?: error("$sdkName has not been initialized. Call `$sdkName.init()` to initialize it.")
    }

    protected fun setValue(value: T) {
        this.value = value
    }
}
