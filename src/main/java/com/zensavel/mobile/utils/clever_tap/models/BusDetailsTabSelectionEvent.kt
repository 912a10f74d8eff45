/*
 * Event model for a bus-details tab choice: one nullable tab value plus inherited base properties,
 * named by a constant.
 */
package com.zensavel.mobile.utils.clever_tap.models

import com.zensavel.mobile.utils.clever_tap.ABEventFactory
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class BusDetailsTabSelectionEvent(
    @SerializedName("selection_tab")
    var selectionTab: String? = null,

    ) : ABEventBaseProperties(),ABEventFactory {
    override var eventName: String = Constants.CTAP_BUS_DETAILS_TAB_SELECTION_EVENT
}
