/*
 * Describes a soft-popup click analytics event; Gson writes its two fields under the keys
 * Popup_type and Selection_option, alongside the inherited base properties.
 */
package com.zensavel.mobile.utils.clever_tap.models

import com.zensavel.mobile.utils.clever_tap.ABEventFactory
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class ABSoftPopupClickEvent(
    @SerializedName("Popup_type")
    var popupType: String? = null,
    @SerializedName("Selection_option")
    var selectionOption: String? = null,
) : ABEventBaseProperties(), ABEventFactory {
    /**
     * Defaults to the soft-popup click constant but stays mutable.
     */
    override var eventName: String = Constants.CTAP_SOFT_POPUP_CLICK
}
