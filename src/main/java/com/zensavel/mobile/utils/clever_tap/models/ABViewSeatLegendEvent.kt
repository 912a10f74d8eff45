/*
 * Carries the optional trip details reported with the seat legend view event; every field defaults
 * to null, and the class extends ABEventBaseProperties while implementing ABEventFactory.
 */
package com.zensavel.mobile.utils.clever_tap.models

import com.zensavel.mobile.utils.clever_tap.ABEventFactory
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * Gson reads the SerializedName keys such as destination_id, while kotlinx serialization ignores
 * those annotations and uses the Kotlin property names.
 */
@Serializable
data class ABViewSeatLegendEvent(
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
    @SerializedName("source")
    var source: String? = null,
    @SerializedName("source_id")
    var sourceId: String? = null
) : ABEventFactory, ABEventBaseProperties() {
    /**
     * Each new instance starts with the seat legend constant as its event name.
     */
    override var eventName: String = Constants.CTAP_VIEW_SEAT_LEGEND
}
