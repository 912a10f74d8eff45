/*
 * Holds the properties of one onward dropping-point event; every field except isAssured is
 * nullable and defaults to null, and the event name is set through the ABEventFactory override.
 */
package com.zensavel.mobile.utils.clever_tap.models

import com.zensavel.mobile.utils.clever_tap.ABEventFactory
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * Gson writes each field under its SerializedName key, but kotlinx serialization ignores those
 * annotations and uses the Kotlin property names; isAssured has no default, so every constructor
 * call must pass it.
 */
@Serializable
data class ABBusDroppingOnwardEvent(
    @SerializedName("default_location_changed")
    var defaultLocationChanged: String? = null,

    @SerializedName("destination")
    var destination: String? = null,

    @SerializedName("destination_id")
    var destinationId: String? = null,

    @SerializedName("drop_point")
    var dropPoint: String? = null,

    @SerializedName("droping_point")
    var dropingPoint: String? = null,

    @SerializedName("is_meta")
    var isMeta: Boolean? = null,

    @SerializedName("droping_time")
    var dropingTime: String? = null,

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

    val isAssured: Boolean
) : ABEventBaseProperties(), ABEventFactory {
    /**
     * Each instance starts with this constant name, but being a var it can be reassigned.
     */
    override var eventName: String = Constants.CTAP_DROPING_ONWARD
}
