/* Part of the partner SDK stand-in: what JalronoSDK.init was given, for the SDK's own classes. */
package com.jalrono.sdk

import android.content.Context
import android.graphics.Color
import com.jalrono.sdk.analytics.AnalyticsProvider
import com.jalrono.sdk.auth.PartnerTokenProvider
import com.jalrono.sdk.core.AppInfo
import com.jalrono.sdk.core.remoteConfig.RemoteConfigProvider
import com.jalrono.sdk.payment.PaymentStarter

class SdkHolder internal constructor(
    val context: Context,
    val appInfo: AppInfo,
    val tokenProvider: PartnerTokenProvider,
    val paymentProvider: PaymentStarter,
    val analyticsProvider: AnalyticsProvider,
    val config: Config,
    val remoteConfigProvider: RemoteConfigProvider,
) {
    val theme: Theme = Theme(Color.parseColor("#D84E55"), Color.parseColor("#B03A40"))

    fun theme(): Theme = theme

    fun appInfo(): AppInfo = appInfo

    fun uiConfig(): UiConfig = UiConfig(true)

    class Theme(val primaryColor: Int, private val statusBar: Int) {
        fun statusBarColor(): Int = statusBar
    }

    class UiConfig(private val toolbar: Boolean) {
        fun showToolbar(): Boolean = toolbar
    }

    companion object {
        private var holder: SdkHolder? = null

        internal fun install(h: SdkHolder) {
            holder = h
        }

        @JvmStatic
        fun getInstance(): SdkHolder = holder ?: error("JalronoSDK has not been initialized")
    }
}
