/*
 * Holds two optional event fields that Gson writes under the keys onward and trip_type, and sets
 * the event name from a constant.
 */
package com.zensavel.mobile.utils.clever_tap.models

import com.zensavel.mobile.utils.clever_tap.ABEventFactory
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class ABbusGoogleWalletSelectedEvent(
    @SerializedName("onward")
    var onward: Boolean? = null,
    @SerializedName("trip_type")
    var tripType: String? = null

) : ABEventBaseProperties(), ABEventFactory {
    /**
     * This is a var, so callers can still replace this default name.
     */
    override var eventName: String = Constants.CTAP_GOOGLE_WALLET_SELECTED
}
