/*
 * Holds process-wide state and entry points for the Jalrono SDK and its hotels, trains and
 * cross-sell flights screens. initSdk must run first: it starts the Payment SDK, builds AppInfo
 * with a fresh random uuid, and wires in the token, payment, analytics and remote config
 * providers. It sets sdkReady only if JalronoSDK.init does not throw. initHotels and initTrains
 * check sdkReady and record their outcome in isSdkEnabled, read through isEnabled, and in
 * trainsReady. The show and open methods catch and print exceptions, except showCrossSellFlights.
 */
package com.zensavel.mobile.utils

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.app.abhibus.R
import com.jalrono.sdk.Config
import com.jalrono.sdk.JalronoSDK
import com.jalrono.sdk.core.AppInfo
import com.jalrono.sdk.hotels.HotelsSDK
import com.jalrono.sdk.payment.PaymentSDKPaymentProvider
import com.jalrono.sdk.flights.FlightPax
import com.jalrono.sdk.flights.FlightSearchRequest
import com.jalrono.sdk.trains.TrainsSDK

import java.util.UUID

class JalronoSDKUtil {

    companion object {

        @JvmField
        var sdkReady = false // Flag to track if master SDK (Core) is initialized
        /**
         * initHotels sets this to true only after HotelsSDK.init succeeds and to false otherwise;
         * setSdkEnabled lets any caller change it.
         */
        private var isSdkEnabled = false
        @JvmField
        var hotelsSdk: HotelsSDK? = null
        @JvmField
        var trainsReady: Boolean = false

        @JvmStatic
        val isEnabled: Boolean
            get() = isSdkEnabled

        @JvmStatic
        val primaryFragment: Fragment?
            get() {
                // Unlike resumeSdk, this getter neither checks sdkReady nor catches exceptions.
                return JalronoSDK.getInstance().getPrimaryFragment()
            }

        @JvmStatic
        val hotelsFragment: Fragment?
            get() {
                return hotelsSdk?.getFragment()
            }

        @JvmStatic
        val trainsFragment: Fragment?
            get() {
                return TrainsSDK.getInstance().getFragment()
            }

        fun setSdkEnabled(enabled: Boolean) {
            isSdkEnabled = enabled
        }

        @JvmStatic
        fun resumeSdk() {
            try {
                // Returns silently until initSdk has succeeded.
                if (!sdkReady) return
                JalronoSDK.getInstance().resume()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Opens the covid section of the jalrono SDK.
         */
        @JvmStatic
        fun openCovid(context: Context) {
            try {
                JalronoSDK.getInstance().openCovid(context)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        fun initSdk(context: Context) {
            AppPreferences.getInstance()
                .recordTimeEvent("isEnabled", "api version: " + "85".toLong())
            AppPreferences.getInstance()
                .recordTimeEvent("isEnabled", "api appVersion: 234")
            // The Payment SDK starts before the core SDK, and its failure shows only in
            // PaymentSDKUtil.psdkInitialized, not in sdkReady.
            PaymentSDKUtil.initPaymentSdk()
            try {
                // A new random uuid is generated on every initSdk call.
                val appInfo = AppInfo(
                    "YOUR_CLIENT_ID", "YOUR_API_KEY", 234L,
                    context.getString(R.string.app_name), uuid = UUID.randomUUID().toString()
                )
                AppPreferences.getInstance().getJalronoAuthKey()
                val partnerTokenProvider = JalronoPartnerTokenProvider()
                val paymentProvider = PaymentSDKPaymentProvider()
                val analyticsProvider = AbhiBusAnalyticsProvider()
                val remoteConfigProvider = AbhiBusRemoteConfigProvider()

                JalronoSDK.init(
                    context,
                    appInfo,
                    partnerTokenProvider,
                    paymentProvider,
                    analyticsProvider,
                    Config(Config.prodConfig().baseUrl, false),
                    remoteConfigProvider = remoteConfigProvider
                )
                // Reached only if JalronoSDK.init returns without throwing; initHotels and
                // initTrains refuse to start while this is false.
                sdkReady = true
            } catch (e: Exception) {
                e.printStackTrace()
                sdkReady = false
            }
        }

        fun initHotels() {
            try {
                // Before initSdk succeeds, hotels stay disabled and hotelsSdk keeps its previous
                // value.
                if (!sdkReady) {
                    setSdkEnabled(false)
                    return
                }
                hotelsSdk = HotelsSDK.init()
                setSdkEnabled(true)
            } catch (e: Exception) {
                e.printStackTrace()
                setSdkEnabled(false)
            }
        }

        fun initTrains() {
            try {
                if (!sdkReady) {
                    JalronoSDKUtil.trainsReady = false
                    return
                }
                // The trains SDK is started against PROD. Its outcome is stored only in
                // trainsReady, which neither trainsFragment nor showTrains checks.
                TrainsSDK.init(TrainsSDK.Environment.PROD)
                JalronoSDKUtil.trainsReady = true
            } catch (e: Exception) {
                e.printStackTrace()
                JalronoSDKUtil.trainsReady = false
            }
        }

        fun showMainScreen(context: Context) {
            try {
                // A Context that is not a FragmentActivity makes the cast throw
                // ClassCastException, which is caught and printed.
                JalronoSDK.getInstance().showMainScreen(context as FragmentActivity)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Opens the flights search for the given route as a cross-sell.
         */
        fun showCrossSellFlights(context: Context, source: String, destination: String, departDate: String) {
            val pax = FlightPax(1, 0, 0)
            val entryPoint = "e"
            val crossSellSource = "SampleApp_CrossSell_SERP_No_Result_ANDR"

            val data = FlightSearchRequest(source, destination, departDate, null, pax, entryPoint, crossSellSource)
            // Not wrapped in try, so exceptions from the SDK reach the caller.
            JalronoSDK.getInstance().showCrossSellFlights(context, data)
        }

        /**
         * Opens the hotels SDK.
         */
        fun showHotels(context: Context) {
            try {
                // Copied into a local so the null check and the show call use the same reference.
                val hSdk = hotelsSdk
                if (hSdk != null) {
                    val activity = context as FragmentActivity
                    hSdk.show(activity)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Opens the trains SDK.
         */
        fun showTrains(context: Context) {
            try {
                TrainsSDK.getInstance().show(context)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
