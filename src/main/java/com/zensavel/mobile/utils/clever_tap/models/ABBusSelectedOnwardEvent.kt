/*
 * Holds the properties of one analytics event as a mutable data class. Every field defaults to
 * null, so an instance can be built empty and filled in one field at a time. Gson maps each
 * property to the key in its SerializedName; busRouteDoj becomes "bus_route_doj" while routeDoj
 * becomes "route-doj", so these are two separate keys. Further fields come from
 * ABEventBaseProperties, and eventName overrides a member declared in one of the two supertypes.
 */
package com.zensavel.mobile.utils.clever_tap.models

import com.zensavel.mobile.utils.clever_tap.ABEventFactory
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * Gson reads the SerializedName keys, but kotlinx.serialization ignores them and would write
 * property names such as busDestination instead of "bus_destination". With Gson's default settings
 * a null field is left out of the output, so only the fields that were set appear in the event.
 */
@Serializable
data class ABBusSelectedOnwardEvent(
    @SerializedName("bus_destination")
    var busDestination: String? = null,
    @SerializedName("bus_destination_id")
    var busDestinationId: String? = null,
    @SerializedName("bus_make")
    var busMake: String? = null,
    @SerializedName("bus_route")
    var busRoute: String? = null,
    @SerializedName("bus_route_doj")
    var busRouteDoj: String? = null,
    @SerializedName("bus_source")
    var busSource: String? = null,
    @SerializedName("bus_source_id")
    var busSourceId: String? = null,
    @SerializedName("depart_date")
    var departDate: String? = null,
    @SerializedName("departure_time")
    var departureTime: String? = null,
    @SerializedName("destination")
    var destination: String? = null,
    @SerializedName("destination_id")
    var destinationId: String? = null,
    @SerializedName("edge_deal")
    var edgeDeal: String? = null,
    @SerializedName("edge_deal_type")
    var edgeDealType: String? = null,
    @SerializedName("fare")
    var fare: String? = null,
    @SerializedName("from_price_insight")
    var fromPriceInsight: Boolean? = null,
    @SerializedName("isAssured")
    var isAssured: Boolean? = null,
    @SerializedName("is_compact_view_selected")
    var isCompactViewSelected: Boolean? = null,
    @SerializedName("isFreecancellation")
    var isFreecancellation: Boolean? = null,
    @SerializedName("is_modify")
    var isModify: Boolean? = null,
    @SerializedName("is_rtc")
    var isRtc: Boolean? = null,
    @SerializedName("isreturn")
    var isreturn: Boolean? = null,
    @SerializedName("ksrtc_closed")
    var ksrtcClosed: Boolean? = null,
    @SerializedName("ksrtc_page_viewed")
    var ksrtcPageViewed: Boolean? = null,
    @SerializedName("onward_operator_id")
    var onwardOperatorId: String? = null,
    @SerializedName("operator")
    var operator: String? = null,
    @SerializedName("operator_id")
    var operatorId: String? = null,
    @SerializedName("reco_selected")
    var recoSelected: String? = null,
    @SerializedName("reco_selected_position")
    var recoSelectedPosition: Int? = null,
    @SerializedName("reco_shown")
    var recoShown: String? = null,
    @SerializedName("route-doj")
    var routeDoj: String? = null,
    @SerializedName("seat_type")
    var seatType: String? = null,
    @SerializedName("service_id")
    var serviceId: String? = null,
    @SerializedName("source")
    var source: String? = null,
    @SerializedName("source_id")
    var sourceId: String? = null,
    @SerializedName("srp_exp_filter_applied")
    var srpExpFilterApplied: Boolean? = null,
    @SerializedName("srtc_page_closed")
    var srtcPageClosed: Boolean? = null,
    @SerializedName("srtc_page_opened")
    var srtcPageOpened: Boolean? = null,
    @SerializedName("unique_operator_name")
    var uniqueOperatorName: String? = null
) : ABEventBaseProperties(), ABEventFactory {
    // Each new instance starts with the name in Constants.CTAP_BUS_SELECTED_ONWARD, and because it
    // is a var a caller can replace it on one instance. It is not a constructor parameter, so the
    // data class's equals, copy and toString do not include it.
    override var eventName: String = Constants.CTAP_BUS_SELECTED_ONWARD
}
