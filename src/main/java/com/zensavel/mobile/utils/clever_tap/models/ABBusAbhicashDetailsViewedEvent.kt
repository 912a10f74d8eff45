/*
 * Defines an event payload of three nullable recommendation strings, each mapped to a snake_case
 * Gson key, extending ABEventBaseProperties.
 */
package com.zensavel.mobile.utils.clever_tap.models

import com.zensavel.mobile.utils.clever_tap.ABEventFactory
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class ABBusAbhicashDetailsViewedEvent(
    @SerializedName("reco_selected")
    var recoSelected: String? = null,
    @SerializedName("reco_selected_position")
    var recoSelectedPosition: String? = null,
    @SerializedName("reco_shown")
    var recoShown: String? = null
) : ABEventBaseProperties(), ABEventFactory {
    /**
     * A var defaulting to one constant, so every new instance starts with the same event name.
     */
    override var eventName: String = Constants.CTAP_ABHICASH_VIEWED
}
