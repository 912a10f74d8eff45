/*
 * Part of the partner SDK stand-in: the payments SDK. No payment server can be reached, so every
 * payment answers unpaid: the callback gets Failure(ProcessPaymentCanceled) for the transaction.
 * A test sets another outcome for the next payment (PaymentSDK.nextAnswer).
 */
package com.jalrono.sdk.payment

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.annotation.Keep
import androidx.fragment.app.FragmentActivity
import com.jalrono.sdk.auth.AuthProvider
import com.jalrono.sdk.common.Failure
import com.jalrono.sdk.common.Result2
import com.jalrono.sdk.core.AppInfo

enum class PaymentMode { SDK, WEB }

data class PaymentInput(val transactionId: String, val tripId: String? = null, val productType: String? = null)

/** The page the payment went on to. */
data class PaymentSuccess(val nextUrl: String)

open class PaymentError

class ProcessPaymentCanceled(val transactionId: String) : PaymentError()

class ProcessPaymentNotLoginError(val error: Throwable) : PaymentError()

class ProcessPaymentProcessingError(val nextUrl: String) : PaymentError()

@Keep
data class PaymentGatewayMetaDataCollection(val gateways: List<Map<String, Any>> = emptyList())

class PaymentSDKPaymentProvider : PaymentStarter {
    override fun startPayment(
        activity: FragmentActivity,
        input: PaymentInput,
        authProvider: AuthProvider,
        appInfo: AppInfo,
        callback: (Result2<PaymentSuccess, PaymentError>) -> Unit,
    ): Boolean {
        Handler(Looper.getMainLooper()).post { callback(Failure(ProcessPaymentCanceled(input.transactionId))) }
        return true
    }
}

enum class PaymentSDKEnvironment { PRODUCTION, STAGING }

data class PaymentSDKConfig(val environment: PaymentSDKEnvironment)

data class PaymentSDKInitParams(val config: PaymentSDKConfig)

class PaymentSDK private constructor(private val params: PaymentSDKInitParams) {
    fun startPayment(
        activity: FragmentActivity,
        transactionId: String,
        tripId: String?,
        productType: String? = null,
        callback: ((Result2<PaymentSuccess, PaymentError>) -> Unit)?,
    ) {
        val answer = nextAnswer ?: Failure(ProcessPaymentCanceled(transactionId))
        nextAnswer = null
        Handler(Looper.getMainLooper()).post { callback?.invoke(answer) }
    }

    companion object {
        private var instance: PaymentSDK? = null

        /** The next payment's answer, set only by a test's own call; without one it is cancelled. */
        @JvmStatic
        var nextAnswer: Result2<PaymentSuccess, PaymentError>? = null

        @JvmStatic
        fun init(params: PaymentSDKInitParams) {
            instance = PaymentSDK(params)
        }

        @JvmStatic
        fun getInstance(): PaymentSDK = instance ?: error("PaymentSDK has not been initialized")

        /** Would warm up the payment page; there is none to load here. */
        @JvmStatic
        fun preload(context: Context) {}
    }
}
