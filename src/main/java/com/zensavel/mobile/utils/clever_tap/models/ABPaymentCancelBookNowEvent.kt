/*
 * Carries applied and available offer strings for one event type, adding them to the inherited
 * base properties.
 */
package com.zensavel.mobile.utils.clever_tap.models

import com.zensavel.mobile.utils.clever_tap.ABEventFactory
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class ABPaymentCancelBookNowEvent(
    @SerializedName("offers_applied") var offersApplied: String? = null,
    @SerializedName("offers_available") var offersAvailable: String? = null
) : ABEventBaseProperties(), ABEventFactory {
    /**
     * Set from a fixed constant, so every instance reports the same event name.
     */
    override var eventName: String = Constants.CTAP_PAYMNET_CANCEL_BOOK_NOW
}
