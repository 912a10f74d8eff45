/*
 * Maps each PaymentMode to a PaymentStarter: SDK gets a fresh provider per call, WEB shares one
 * singleton.
 */
package com.jalrono.sdk.payment

internal fun providerFor(mode: PaymentMode): PaymentStarter = createProvider(mode)

private fun createProvider(mode: PaymentMode): PaymentStarter =
    when (mode) {
        PaymentMode.SDK -> PaymentSDKPaymentProvider()
        PaymentMode.WEB -> WebPaymentProvider
    }
