/*
 * Holds the properties of a map-view click analytics event. Every field is nullable and defaults
 * to null, so callers set only what they know, and Gson writes each field under its snake_case
 * key.
 */
package com.zensavel.mobile.utils.clever_tap.models

import com.zensavel.mobile.utils.clever_tap.ABEventFactory
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class ABViewMapClickEvent(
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
    @SerializedName("boarding_point") var boardingPoint: String? = null,
    @SerializedName("boarding_time") var boardingTime: String? = null
) : ABEventBaseProperties(), ABEventFactory {
    /**
     * Overrides the inherited name with this event's constant. Since it is a var, a caller can
     * still reassign it.
     */
    override var eventName: String = Constants.CTAP_VIEW_MAP_CLICK
}
