/* Part of the partner SDK stand-in: the short names under which the app's sources import these classes. */
package com.jalrono.sdk.payment

typealias z = PaymentSDK
typealias e0 = PaymentSuccess
typealias b0 = PaymentError
typealias a0 = ProcessPaymentCanceled
typealias c0 = ProcessPaymentNotLoginError
typealias d0 = ProcessPaymentProcessingError
typealias g_2 = PaymentSDKEnvironment
typealias j_2 = PaymentSDKConfig
typealias l_2 = PaymentSDKInitParams
