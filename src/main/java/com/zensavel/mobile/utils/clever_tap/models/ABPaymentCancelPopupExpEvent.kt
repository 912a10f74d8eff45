/*
 * Holds three optional string properties for one event, each defaulting to null, with the event
 * name fixed to a constant and the other fields inherited from ABEventBaseProperties.
 */
package com.zensavel.mobile.utils.clever_tap.models

import com.zensavel.mobile.utils.clever_tap.ABEventFactory
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * Gson writes the SerializedName keys, but kotlinx serialization ignores them and uses the
 * property names, so offersApplied and offersAvailable get different keys depending on the
 * serializer.
 */
@Serializable
data class ABPaymentCancelPopupExpEvent(
        @SerializedName("isFirstBooking"   ) var isFirstBooking   : String? = null,
        @SerializedName("offers_applied"   ) var offersApplied    : String?      = null,
        @SerializedName("offers_available"   ) var offersAvailable    : String?      = null
): ABEventBaseProperties(), ABEventFactory {
        /**
         * Every new instance starts with this same name, but since it is a var a caller can still
         * overwrite it.
         */
        override var eventName: String = Constants.CTAP_PAYMNET_CANCEL_POPUP_EXP
}
