/*
 * Models an analytics event for viewing payment fare details, carrying an optional trip type and a
 * constant event name.
 */
package com.zensavel.mobile.utils.clever_tap.models

import com.zensavel.mobile.utils.clever_tap.ABEventFactory
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class ABPaymentFareDetailsViewedEvent(
    @SerializedName("Trip type")
    var tripType: String? = null
) : ABEventBaseProperties(), ABEventFactory {
    override var eventName: String = Constants.CTAP_PAYMNET_FARE_DETAILS_VIEWED
}
