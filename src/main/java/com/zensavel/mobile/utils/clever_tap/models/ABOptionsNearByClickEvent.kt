/*
 * Holds the fields of a nearby-options click event, all nullable and defaulting to null, so
 * callers set only what they know. Gson maps each field to a snake_case JSON key, and the class
 * adds ABEventBaseProperties and the ABEventFactory contract.
 */
package com.zensavel.mobile.utils.clever_tap.models

import com.zensavel.mobile.utils.clever_tap.ABEventFactory
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * kotlinx serialization ignores Gson's SerializedName, so that serializer writes Kotlin property
 * names such as boardingPoint, not boarding_point.
 */
@Serializable
data class ABOptionsNearByClickEvent(
    @SerializedName("boarding_point")
    var boardingPoint: String? = null,
    @SerializedName("boarding_time")
    var boardingTime: String? = null,
    @SerializedName("destination")
    var destination: String? = null,
    @SerializedName("destination_id")
    var destinationId: String? = null,
    @SerializedName("is_rtc")
    var isRtc: Boolean? = null,
    @SerializedName("isreturn")
    var isreturn: Boolean? = null,
    @SerializedName("journey_date")
    var journeyDate: String? = null,
    @SerializedName("operator")
    var operator: String? = null,
    @SerializedName("searched")
    var searched: Boolean? = null,
    @SerializedName("selection_source")
    var selectionSource: String? = null,
    @SerializedName("source")
    var source: String? = null,
    @SerializedName("source_id")
    var sourceId: String? = null,
) : ABEventBaseProperties(), ABEventFactory {

    /**
     * Declared in the body, so the data class's equals, hashCode, copy and toString leave it out,
     * and every instance starts with the same constant.
     */
    override var eventName: String = Constants.CTAP_OPTIONS_NEARBY_CLICK
}
