/*
 * Carries the nullable properties of a payment-back analytics event plus its fixed event name.
 */
package com.zensavel.mobile.utils.clever_tap.models

import com.zensavel.mobile.utils.clever_tap.ABEventFactory
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class ABPaymentBackEvent(
    @SerializedName("isFirstBooking")
    var isFirstBooking: String? = null,

    @SerializedName("is_rtc")
    var isRtc: Boolean? = null,

    @SerializedName("offers_applied")
    var offersApplied: String? = null,

    @SerializedName("offers_available")
    var offersAvailable: String? = null,

    @SerializedName("onward_fare")
    var onwardFare: String? = null,

    @SerializedName("seats")
    var seats: String? = null,
) : ABEventBaseProperties(), ABEventFactory {
    /**
     * Every instance reports this same constant, whatever its fields hold.
     */
    override var eventName: String = Constants.CTAP_PAYMNET_BACK

}
