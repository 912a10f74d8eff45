/*
 * Holds an event's two optional string fields, which Gson writes under the keys offer_type and
 * type, plus a fixed event name.
 */
package com.zensavel.mobile.utils.clever_tap.models

import com.zensavel.mobile.utils.clever_tap.ABEventFactory
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class ABPaymentCancelPopupClosedEvent
    (
    @SerializedName("offer_type") var offerType: String? = null,
    @SerializedName("type") var type: String? = null
) : ABEventBaseProperties(), ABEventFactory {

    // Replaces the inherited event name with this event's own constant.
    override var eventName: String = Constants.CTAP_PAYMNET_CANCEL_POPUP_CLOSED
}
