/*
 * Holds an addon click's properties as nullable fields, keyed for Gson JSON via SerializedName, on
 * top of the shared base properties.
 */
package com.zensavel.mobile.utils.clever_tap.models

import com.zensavel.mobile.utils.clever_tap.ABEventFactory
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class ABAddonClickEvent(
    @SerializedName("addon_type") var addonType: String? = null,
    @SerializedName("banner_type") var bannerType: String? = null,
    @SerializedName("click_type") var clickType: String? = null,
    @SerializedName("isFirstBooking") var isFirstBooking: Boolean? = null,
    @SerializedName("origin_source") var originSource: String? = null
): ABEventBaseProperties(), ABEventFactory {
    /**
     * Overrides eventName with one constant, so every instance reports the addon click event
     * whatever its fields hold.
     */
    override var eventName: String = Constants.CTAP_ADDON_CLICK
}
