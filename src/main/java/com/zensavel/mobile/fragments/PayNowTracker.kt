package com.zensavel.mobile.fragments

import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.PaymentSDKUtil

/**
 * Logs the "ptp_onclick" event with the pay button state, then lets the
 * owning fragment continue with validatePassengerForm(true).
 */
internal class PayNowTracker(private val fragment: ABPassengerInfoFragment) : () -> Unit {
    override fun invoke() {
        val values = HashMap<String, Any>()
        // Read before validation runs, so the event records the button state at tap time.
        // color_state is always logged as true.
        values["is_clickable"] = fragment.dataBinding.paymentButton.isEnabled
        values["color_state"] = true
        values["payment_page_type"] = PaymentSDKUtil.getPaymentPageType()
        values["timestamp"] = AppPreferences.getInstance().currentTimeStamp()
        AppPreferences.getInstance().trackEvent("ptp_onclick", values)
        fragment.validatePassengerForm(true)
    }
}
