/*
 * Describes a popup experiment event with two optional fields under Gson keys, inheriting shared
 * base properties and a fixed event name.
 */
package com.zensavel.mobile.utils.clever_tap.models

import com.zensavel.mobile.utils.clever_tap.ABEventFactory
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class ABOsPopupExpEvent(
    @SerializedName("Popup_type") var popupType: String?=null,
    @SerializedName("origin_source_3") var originSource3: String?=null
) : ABEventBaseProperties(), ABEventFactory {

    /**
     * Preset to the popup constant, but declared var so callers can overwrite it.
     */
    override var eventName: String = Constants.CTAP_OS_POPUP_EXP
}
