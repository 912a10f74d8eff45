/*
 * Holds the properties of a hide-map click event as nullable fields that default to null, and ties
 * them to one fixed event name.
 */
package com.zensavel.mobile.utils.clever_tap.models

import com.zensavel.mobile.utils.clever_tap.ABEventFactory
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class ABHideMapClickEvent(
    @SerializedName("destination") var destination: String? = null,
    @SerializedName("destination_id") var destinationId: String? = null,
    @SerializedName("is_rtc") var isRtc: Boolean? = null,
    @SerializedName("isreturn") var isreturn: Boolean? = null,
    @SerializedName("journey_date") var journeyDate: String? = null,
    @SerializedName("operator") var operator: String? = null,
    @SerializedName("searched") var searched: Boolean? = null,
    @SerializedName("selection_source") var selectionSource: String? = null,
    @SerializedName("source") var source: String? = null,
    @SerializedName("source_id") var sourceId: String? = null,
) : ABEventBaseProperties(), ABEventFactory {
    /**
     * Every instance reports this same event name, whatever its field values.
     */
    override var eventName = Constants.CTAP_HIDE_MAP_CLICK
}
