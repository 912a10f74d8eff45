/*
 * Holds the properties of one bus boarding event as a mutable data class whose fields all default
 * to null, so callers set only what they know. Gson writes each field under the key in its
 * SerializedName, and the class inherits from ABEventBaseProperties and implements ABEventFactory
 * with a fixed event name.
 */
package com.zensavel.mobile.utils.clever_tap.models

import com.zensavel.mobile.utils.clever_tap.ABEventFactory
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * Gson reads only the SerializedName keys, so kotlinx serialization would use the Kotlin property
 * names instead.
 */
@Serializable
data class ABBusBoardingReturnEvent(
    @field:SerializedName("is_rtc")
    var isRtc: Boolean? = null,
    @field:SerializedName("destination_id")
    var destinationId: String? = null,
    @field:SerializedName("selection_source")
    var selectionSource: String? = null,
    @field:SerializedName("isAssured")
    var isAssured: Boolean? = null,
    @field:SerializedName("is_meta")
    var isMeta: Boolean? = null,
    @field:SerializedName("destination")
    var destination: String? = null,
    @field:SerializedName("source")
    var source: String? = null,
    @field:SerializedName("isreturn")
    var isReturn: Boolean? = null,
    @field:SerializedName("operator")
    var `operator`: String? = null,
    @field:SerializedName("boarding_point")
    var boardingPoint: String? = null,
    @field:SerializedName("searched")
    var searched: Boolean? = null,
    @field:SerializedName("journey_date")
    var journeyDate: String? = null,
    @field:SerializedName("boarding_time")
    var boardingTime: String? = null,
    @field:SerializedName("source_id")
    var sourceId: String? = null,
    @field:SerializedName("email")
    var email: String? = null
): ABEventBaseProperties() , ABEventFactory {
    /**
     * The event name is declared in the body, so data-class equals, copy and toString ignore it.
     */
    override var eventName: String = Constants.CTAP_BOARDING_RETURN
}
