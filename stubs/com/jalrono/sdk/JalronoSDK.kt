/*
 * Stand-in for the partner travel SDK's entry point (its compiled core is not in the sources and
 * not on Maven Central; flight, hotel and train booking are other products). init keeps what the
 * app hands in (in SdkHolder); the screens it would open are not part of this app, so the
 * open/show calls do nothing and no fragment is offered.
 */
package com.jalrono.sdk

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.jalrono.sdk.analytics.AnalyticsProvider
import com.jalrono.sdk.auth.PartnerTokenProvider
import com.jalrono.sdk.core.AppInfo
import com.jalrono.sdk.core.remoteConfig.RemoteConfigProvider
import com.jalrono.sdk.flights.FlightSearchRequest
import com.jalrono.sdk.payment.PaymentStarter

class JalronoSDK private constructor() {
    fun resume() {}

    fun openCovid(context: Context) {}

    fun getPrimaryFragment(): Fragment? = null

    fun showMainScreen(activity: FragmentActivity) {}

    fun launchWebActivity(activity: Activity, deeplink: String?) {}

    fun showCrossSellFlights(context: Context, request: FlightSearchRequest) {}

    companion object {
        private var instance: JalronoSDK? = null

        @JvmStatic
        fun getInstance(): JalronoSDK =
            instance ?: error("JalronoSDK has not been initialized. Call `JalronoSDK.init()` to initialize it.")

        @JvmStatic
        fun init(
            context: Context,
            appInfo: AppInfo,
            partnerTokenProvider: PartnerTokenProvider,
            paymentProvider: PaymentStarter,
            analyticsProvider: AnalyticsProvider,
            config: Config,
            remoteConfigProvider: RemoteConfigProvider,
        ): JalronoSDK {
            SdkHolder.install(SdkHolder(context.applicationContext, appInfo, partnerTokenProvider, paymentProvider, analyticsProvider, config, remoteConfigProvider))
            return JalronoSDK().also { instance = it }
        }
    }
}
