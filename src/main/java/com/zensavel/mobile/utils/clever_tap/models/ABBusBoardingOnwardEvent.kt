/*
 * Holds the properties of one bus boarding onward event as a mutable data class. It extends
 * ABEventBaseProperties, implements ABEventFactory, and sets its event name to a fixed constant.
 * Gson writes each field under its @SerializedName key. kotlinx.serialization ignores those
 * annotations and uses the Kotlin property names.
 */
package com.zensavel.mobile.utils.clever_tap.models

import com.zensavel.mobile.utils.clever_tap.ABEventFactory
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * Every parameter defaults to null and is a var, so an instance can be created empty and filled in
 * field by field.
 */
@Serializable
data class ABBusBoardingOnwardEvent(
    @SerializedName("boarding_point")
    var boardingPoint: String? = null,
    @SerializedName("boarding_time")
    var boardingTime: String? = null,
    @SerializedName("default_location_changed")
    var defaultLocationChanged: String? = null,
    @SerializedName("destination")
    var destination: String? = null,
    @SerializedName("is_meta")
    var isMeta: Boolean? = null,
    @SerializedName("destination_id")
    var destinationId: String? = null,
    @SerializedName("isAssured")
    var isAssured: Boolean? = null,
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
     * This is declared in the class body, not the constructor, so equals, hashCode, copy and
     * toString leave it out.
     */
    override var eventName: String = Constants.CTAP_BOARDING_ONWARD
}
