/*
 * Receives analytics events through log() and acts only on those whose referrer matches a payments
 * URL pattern. Each such event is recorded as three text entries and tracked under a snake_case
 * name with payment_page_type set to PSDK. When its name is in paymentEventNames, it is also sent
 * to Firebase with its original properties.
 */
package com.zensavel.mobile.utils

import com.jalrono.sdk.analytics.a_2
import com.jalrono.sdk.analytics.e_2
import java.util.Locale

class AbhiBusAnalyticsProvider : a_2 {

    /**
     * Matched ignoring case, so 'PAYMENT PAGE LOAD' also qualifies; spaced and underscored forms
     * are separate entries because spaces are not normalized in the check.
     */
    private val paymentEventNames = listOf(
        "Bus Payment initiated",
        "Payment Page Load",
        "Payment mode selected",
        "Payment Page Dropout",
        "payment_page_load",
        "payment_page_dropout",
        "payment_mode_selected"
    )

    override fun log(event: e_2) {
        // Only events whose referrer is an https jalrono.com payments URL are handled. A null or
        // empty referrer drops the event before the regex runs.
        if(!event.referrer.isNullOrEmpty() && Regex("https:\\/\\/.*\\.ixigo\\.com\\/payments.*").matches(event.referrer.toString())) {

            AppPreferences.getInstance()
                .recordTimeEvent("FIREBASE ANALYTICS", "------ Event Name: " + event.name)
            AppPreferences.getInstance()
                .recordTimeEvent("FIREBASE ANALYTICS", "------ Event Properties: " + event.properties)
            AppPreferences.getInstance()
                .recordTimeEvent("FIREBASE ANALYTICS", "------ Event Referrer: " + event.referrer)
            // Example: 'Payment Page Load' becomes 'payment_page_load'.
            val eventName = event.name.replace(" ", "_").lowercase()
            // A copy, so adding payment_page_type leaves event.properties unchanged for the
            // Firebase call below.
            val eventProperties = event.properties.toMutableMap()
            eventProperties["payment_page_type"] = "PSDK"
            AppPreferences.getInstance().trackEvent(eventName, eventProperties.toMap())
            if (containsEventName(paymentEventNames, event.name)) {
                AppPreferences.getInstance()
                    .logFirebaseEvent(event.name.lowercase(Locale.US), ABKUtil.mapToStringBundle(event.properties))
            }
        }
    }

    fun containsEventName(events: List<String>, eventName: String): Boolean {
        return events.map { it.lowercase(Locale.getDefault()) }.contains(eventName.lowercase(Locale.getDefault()))
    }
}
