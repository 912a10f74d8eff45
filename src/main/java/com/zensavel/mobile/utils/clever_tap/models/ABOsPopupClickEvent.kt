/*
 * Carries a popup click event with two optional string fields, whose Gson keys come from
 * SerializedName, plus a default event name.
 */
package com.zensavel.mobile.utils.clever_tap.models

import com.zensavel.mobile.utils.clever_tap.ABEventFactory
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class ABOsPopupClickEvent(
    @SerializedName("Popup_type")
    var popupType: String? = null,
    @SerializedName("Selection_option")
    var selectionOption: String? = null

):ABEventBaseProperties(), ABEventFactory {
    /**
     * Starts as the shared constant, but it is a var, so callers can reassign it.
     */
    override var eventName: String = Constants.CTAP_OS_POPUP_CLICK
}
