/*
 * Holds one TTD option viewed analytics event as a mutable data class. Every field is nullable and
 * defaults to null, so callers set only the values they have. Shared properties come from
 * ABEventBaseProperties, and the class identifies its event to ABEventFactory through eventName.
 */
package com.zensavel.mobile.utils.clever_tap.models

import com.zensavel.mobile.utils.clever_tap.ABEventFactory
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class ABTtdOptionViewedEvent(
    @SerializedName("isAssured")
    var isAssured: Boolean? = null,
    @SerializedName("operator_id")
    var operatorId: String? = null,
    @SerializedName("destination_id")
    var destinationId: String? = null,
    @SerializedName("destination")
    var destination: String? = null,
    @SerializedName("source")
    var source: String? = null,
    @SerializedName("amenity_viewed")
    var amenityViewed: String? = null,
    @SerializedName("isreturn")
    var isreturn: Boolean? = null,
    @SerializedName("operator")
    var operator: String? = null,
    @SerializedName("reco_shown")
    var recoShown: String? = null,
    @SerializedName("reco_selected_position")
    var recoSelectedPosition: Int? = null,
    @SerializedName("service_id")
    var serviceId: String? = null,
    @SerializedName("bus_operator")
    var busOperator: String? = null,
    @SerializedName("activity_type")
    var activityType: String? = null,
    @SerializedName("reco_selected")
    var recoSelected: String? = null,
    @SerializedName("departure_time")
    var departureTime: String? = null,
    @SerializedName("is_rtc")
    var isRtc: Boolean? = null,
    @SerializedName("depart_date")
    var departDate: String? = null,
    @SerializedName("onward_operator_id")
    var onwardOperatorId: String? = null,
    @SerializedName("source_id")
    var sourceId: String? = null,
): ABEventBaseProperties(), ABEventFactory {
    /**
     * Declared in the body, so it is left out of the generated equals, hashCode, toString and
     * copy, and every instance starts with the same constant.
     */
    override var eventName: String = Constants.CTAP_TTD_OPTION_VIEWED
}
