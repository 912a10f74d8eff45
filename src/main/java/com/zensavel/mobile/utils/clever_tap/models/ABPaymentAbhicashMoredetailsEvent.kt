/*
 * Event data class holding an optional email and full name, serializable through both
 * kotlinx.serialization and Gson, with a preset event name.
 */
package com.zensavel.mobile.utils.clever_tap.models

import com.zensavel.mobile.utils.clever_tap.ABEventFactory
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class ABPaymentAbhicashMoredetailsEvent(
    @SerializedName("email")
    var email: String? = null,
    @SerializedName("fullname")
    var fullname: String? = null
) : ABEventBaseProperties(),
    ABEventFactory {

    /**
     * Defaults to the same constant for every instance, but it is a var, so callers can overwrite
     * it.
     */
    override var eventName: String = Constants.CTAP_PAYMNET_ABHICASH_MORE_DETAILS

}
