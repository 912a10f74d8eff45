/*
 * A single shared PaymentStarter object that the factory returns for PaymentMode.WEB. It holds no
 * state, so every caller uses the same instance.
 */
package com.jalrono.sdk.payment

import androidx.fragment.app.FragmentActivity
import com.jalrono.sdk.auth.AuthProvider
import com.jalrono.sdk.common.Result
import com.jalrono.sdk.core.AppInfo

internal object WebPaymentProvider : PaymentStarter {
    override fun startPayment(
        activity: FragmentActivity,
        input: PaymentInput,
        authProvider: AuthProvider,
        appInfo: AppInfo,
        callback: (Result<PaymentSuccess, PaymentError>) -> Unit
    ): Boolean {
        return false
    }
}
