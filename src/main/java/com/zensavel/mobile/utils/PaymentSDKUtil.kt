/*
 * Keeps process-wide flags that decide whether a payment goes through the Payment SDK, and starts
 * that SDK and its transactions. initPaymentSdk sets psdkInitialized according to whether z.init
 * throws; callers set the seat-layout and journey flags directly. isPaymentSdkEnabled combines
 * these flags with the stored user and a preference switch. It logs each input through
 * recordTimeEvent on every call, and getPaymentPageType reuses it for analytics.
 */
package com.zensavel.mobile.utils

import android.content.Context

import androidx.fragment.app.FragmentActivity

import com.zensavel.mobile.datamodel.PaymentRequest
import com.jalrono.sdk.payment.g_2
import com.jalrono.sdk.payment.j_2
import com.jalrono.sdk.payment.l_2
import com.jalrono.sdk.payment.z

class PaymentSDKUtil {

    companion object {

        @JvmField
        var psdkInitialized: Boolean = false
        @JvmField
        var psdkSeatLayout: Boolean = false
        @JvmField
        var ttdSeatLayout: Boolean = false
        @JvmField
        var returnJourney: Boolean = false
        /** True from the start of a Payment SDK transaction until its result comes back. */
        @JvmField
        var paymentInProgress: Boolean = false

        /**
         * Initializes the Payment SDK for production.
         */
        fun initPaymentSdk() {
            try {
                val sdkConfig = j_2(g_2.PRODUCTION)
                z.init(l_2(sdkConfig))
                PaymentSDKUtil.psdkInitialized = true;
            } catch (ignored: Exception) {
                psdkInitialized = false;
            }
        }

        /**
         * Checks if PSDK is enabled for the current flow.
         */
        fun isPaymentSdkEnabled(): Boolean {
            // The logged status repeats the return expression below, apart from the isPsdkEnabled
            // preference, which is logged separately.
            AppPreferences.getInstance().recordTimeEvent(
                "isEnabled",
                "status: " + (psdkInitialized && AppPreferences.getInstance().getUser() != null
                        && psdkSeatLayout && !ttdSeatLayout && !returnJourney)
            )
            AppPreferences.getInstance()
                .recordTimeEvent("isEnabled", "isTTDSelectedSeatLayout: $ttdSeatLayout")
            AppPreferences.getInstance()
                .recordTimeEvent("isEnabled", "isPaymentsSDKInitialized: $psdkInitialized")
            AppPreferences.getInstance()
                .recordTimeEvent("isEnabled", "isUserLoggedin: " + AppPreferences.getInstance().getUser())
            AppPreferences.getInstance()
                .recordTimeEvent("isEnabled", "isPsdkEnableFromSeatLayout: $psdkSeatLayout")
            AppPreferences.getInstance()
                .recordTimeEvent("isEnabled", "isReturnJourneyFromSeatLayout: $returnJourney")
            AppPreferences.getInstance().recordTimeEvent(
                "isEnabled",
                "isEnablePSDK: ${AppPreferences.getInstance().isPsdkEnabled()}"
            )
            // All six must hold: initialized, a stored user, no TTD seat layout, a PSDK seat
            // layout, no return journey and the isPsdkEnabled preference. For example, a return
            // journey alone makes this false.
            return psdkInitialized && AppPreferences.getInstance()
                .getUser() != null && !ttdSeatLayout && psdkSeatLayout && !returnJourney && AppPreferences.getInstance()
                .isPsdkEnabled
        }

        fun isPaymentInProgress(): Boolean = paymentInProgress

        /** The payment page type reported with analytics events. */
        fun getPaymentPageType(): String = if (isPaymentSdkEnabled()) "PSDK" else "general"

        /**
         * Starts a Payment SDK transaction.
         */
        fun startPayment(context: Context, request: PaymentRequest) {
            // The context must be a FragmentActivity or the cast throws; no exception is caught
            // here.
            z.getInstance().startPayment(
                context as FragmentActivity,
                request.transactionId,
                request.tripId,
                productType = request.productType,
                callback = request.callback
            )
        }
    }
}
