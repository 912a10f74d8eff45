/*
 * Holds one analytics event's payload of route, departure date, flags, booking value, insight and
 * origin fields, alongside inherited base properties, and fixes the event name that this payload
 * is sent under.
 */
package com.zensavel.mobile.utils.clever_tap.models

import com.zensavel.mobile.utils.clever_tap.ABEventFactory
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class ABBusDetailsViewEvent(
    @SerializedName("bus_destination")
    var busDestination: String? = null,

    @SerializedName("bus_destination_id")
    var busDestinationId: String? = null,

    @SerializedName("bus_source")
    var busSource: String? = null,

    @SerializedName("bus_source_id")
    var busSourceId: String? = null,

    @SerializedName("departure_date")
    var departureDate: String? = null,

    @SerializedName("isAssured")
    var isAssured: Boolean? = null,

    @SerializedName("is_rtc")
    var isRtc: Boolean? = null,

    @SerializedName("booking_value")
    var bookingValue: Double? = null,

    @SerializedName("bus_insights_available")
    var busInsightsAvailable: Boolean? = null,

    @SerializedName("bus_insights_shown")
    var busInsightsShown: Boolean? = null,

    @SerializedName("tab_position_insights")
    var tabPositionInsights: Int? = null,

    @SerializedName("operator-name-operator-rating")
    var operatorNameOperatorRating: String? = null,

    @SerializedName("origin_source")
    var originSource: String? = null,

    @SerializedName("isreturn")
    var isReturn: Boolean? = null

) : ABEventBaseProperties(),ABEventFactory{
    /**
     * Fixed per class, so every instance reports the same event name whatever its fields hold.
     */
    override var eventName: String = Constants.CTAP_BUS_DETAILS_VIEW
}
