/*
 * Holds an optional type for a search-place click event, which Gson writes under the key type,
 * alongside the inherited base properties.
 */
package com.zensavel.mobile.utils.clever_tap.models

import com.zensavel.mobile.utils.clever_tap.ABEventFactory
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class ABSearchPlaceClickEvent(
    @SerializedName("type")
    var type: String? = null,
) : ABEventBaseProperties(), ABEventFactory {
    /**
     * The event name is preset from a constant, unlike the empty default in
     * ABReturnPopupActionsEvent.
     */
    override var eventName: String = Constants.CTAP_SEARCH_PLACE_CLICK
}
