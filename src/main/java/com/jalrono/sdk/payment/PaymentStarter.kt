/*
 * Declares an entry point that starts a payment from a FragmentActivity and reports the outcome
 * through a callback as a Result2 of success or error.
 */
package com.jalrono.sdk.payment

import androidx.fragment.app.FragmentActivity
import com.jalrono.sdk.SdkHolder
import com.jalrono.sdk.auth.AuthProvider
import com.jalrono.sdk.auth.SSOAuthProvider
import com.jalrono.sdk.common.Result2
import com.jalrono.sdk.core.AppInfo

interface PaymentStarter {
    /**
     * Default arguments are evaluated at each call that omits them, so SdkHolder.getInstance() is
     * read at that moment.
     */
    fun startPayment(
        activity: FragmentActivity,
        input: PaymentInput,
        authProvider: AuthProvider = SSOAuthProvider(SdkHolder.getInstance().tokenProvider),
        appInfo: AppInfo = SdkHolder.getInstance().appInfo,
        callback: (Result2<PaymentSuccess, PaymentError>) -> Unit
    ): Boolean
}
