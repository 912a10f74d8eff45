/*
 * Builds the payload for a single analytics event as a Kotlin data class. Every field is nullable,
 * so callers fill only what they know. Gson writes each field under the key named in its
 * SerializedName. The class also extends ABEventBaseProperties and implements ABEventFactory.
 */
package com.zensavel.mobile.utils.clever_tap.models

import com.zensavel.mobile.utils.clever_tap.ABEventFactory
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * Every constructor argument defaults to null, so an empty ABNoSeatChartEvent() is valid and
 * fields can be set later through their var setters.
 */
@Serializable
data class ABNoSeatChartEvent(
    @SerializedName("error_message")
    var errorMessage: String? = null,

    @SerializedName("is_rtc")
    var isRtc: Boolean? = null,

    @SerializedName("isAssured")
    var isAssured: Boolean? = null,

    @SerializedName("is_meta")
    var isMeta: Boolean? = null,

    @SerializedName("destination_id")
    var destinationId: String? = null,

    @SerializedName("destination")
    var destination: String? = null,

    @SerializedName("source")
    var source: String? = null,

    @SerializedName("isreturn")
    var isreturn: Boolean? = null,

    @SerializedName("operator")
    var operator: String? = null,

    @SerializedName("searched")
    var searched: Boolean? = null,

    @SerializedName("journey_date")
    var journeyDate: String? = null,

    @SerializedName("route")
    var route: String? = null,

    @SerializedName("route-doj")
    var routeDoj: String? = null,

    @SerializedName("source_id")
    var sourceId: String? = null

) : ABEventBaseProperties(), ABEventFactory {
    /**
     * This is declared in the body, not the constructor, so the data class's copy(), equals and
     * hashCode ignore it, and each instance starts with this same constant.
     */
    override var eventName: String = Constants.CTAP_NO_SEAT_CHART_FOUND
}
