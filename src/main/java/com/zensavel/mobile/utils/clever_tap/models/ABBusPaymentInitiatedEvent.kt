/*
 * Holds the attributes of one bus-booking payment event as nullable, mutable properties, each tied
 * by a Gson @SerializedName annotation to the key sent with the event. The class extends
 * ABEventBaseProperties, so shared inherited properties travel alongside these. It also implements
 * ABEventFactory, and fixes the event name to a constant. Callers create it with defaults, set
 * only the fields they know, and hand it to serialization; any field they leave unset stays null.
 */
package com.zensavel.mobile.utils.clever_tap.models

import com.zensavel.mobile.utils.clever_tap.ABEventFactory
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class ABBusPaymentInitiatedEvent(

    @SerializedName("age1")
    var age1: String? = null,

    @SerializedName("boarding_time")
    var boardingTime: String? = null,

    @SerializedName("booking_detail_viewed")
    var bookingDetailViewed: Boolean? = null,

    @SerializedName("bus_destination")
    var busDestination: String? = null,

    @SerializedName("bus_destination_id")
    var busDestinationId: String? = null,

    @SerializedName("bus_route")
    var busRoute: String? = null,

    @SerializedName("bus_route_doj")
    var busRouteDoj: String? = null,

    @SerializedName("bus_source")
    var busSource: String? = null,

    @SerializedName("bus_source_id")
    var busSourceId: String? = null,

    @SerializedName("bus_total_seats")
    var busTotalSeats: Int? = null,

    @SerializedName("contact_email")
    var contactEmail: String? = null,

    @SerializedName("contact_email_changed")
    var contactEmailChanged: Boolean? = null,

    @SerializedName("contact_number")
    var contactNumber: String? = null,

    @SerializedName("contact_number_change")
    var contactNumberChange: Boolean? = null,

    @SerializedName("departure_date")
    var departureDate: String? = null,

    @SerializedName("departure_time")
    var departureTime: String? = null,

    @SerializedName("destination")
    var destination: String? = null,

    @SerializedName("destination_id")
    var destinationId: String? = null,

    @SerializedName("details_prefilled")
    var detailsPrefilled: String? = null,

    @SerializedName("details_prefilled_used")
    var detailsPrefilledUsed: String? = null,

    @SerializedName("edge_deal")
    var edgeDeal: String? = null,

    @SerializedName("edge_deal_type")
    var edgeDealType: String? = null,

    @SerializedName("fast_film_selected")
    var fastFilmSelected: Boolean? = null,

    @SerializedName("fast_film_viewed")
    var fastFilmViewed: Boolean? = null,

    @SerializedName("gender1")
    var gender1: String? = null,

    @SerializedName("isAssured")
    var isAssured: Boolean? = null,

    @SerializedName("isAssuredChargesChecked")
    var isAssuredChargesChecked: Boolean? = null,

    @SerializedName("isFreecancellation")
    var isFreecancellation: Boolean? = null,

    @SerializedName("is_rtc")
    var isRtc: String? = null,

    @SerializedName("isreturn")
    var isreturn: Boolean? = null,

    @SerializedName("name1")
    var name1: String? = null,

    @SerializedName("onward_bus_deck")
    var onwardBusDeck: String? = null,

    @SerializedName("onward_bus_make")
    var onwardBusMake: String? = null,

    @SerializedName("onward_bus_type")
    var onwardBusType: String? = null,

    @SerializedName("onward_fare")
    var onwardFare: String? = null,

    @SerializedName("onward_is_single_lady")
    var onwardIsSingleLady: Boolean? = null,

    @SerializedName("onward_operator")
    var onwardOperator: String? = null,

    @SerializedName("onward_operator_id")
    var onwardOperatorId: String? = null,

    @SerializedName("onward_seat_count")
    var onwardSeatCount: Int? = null,

    @SerializedName("onward_seat_type")
    var onwardSeatType: String? = null,

    @SerializedName("onward_seater_count")
    var onwardSeaterCount: String? = null,

    @SerializedName("onward_sleeper_count")
    var onwardSleeperCount: String? = null,

    @SerializedName("operator_id")
    var operatorId: String? = null,

    @SerializedName("prime_selected")
    var primeSelected: Boolean? = null,

    @SerializedName("prime_type_selected")
    var primeTypeSelected: String? = null,

    @SerializedName("reco_selected")
    var recoSelected: String? = null,

    @SerializedName("reco_selected_position")
    var recoSelectedPosition: String? = null,

    @SerializedName("reco_shown")
    var recoShown: String? = null,

    @SerializedName("service_id")
    var serviceId: String? = null,

    @SerializedName("source")
    var source: String? = null,

    @SerializedName("source_id")
    var sourceId: String? = null,

    @SerializedName("total_fare")
    var totalFare: Double? = null,

    @SerializedName("total_seats")
    var totalSeats: Int? = null,

    @SerializedName("ttd_selected")
    var ttdSelected: String? = null,

    @SerializedName("whatsapp_booking_details")
    var whatsappBookingDetails: Boolean? = null

) : ABEventBaseProperties(), ABEventFactory {
    // This property is declared in the class body rather than the constructor, so it is left out
    // of the data class's generated equals, hashCode, toString and copy. Two events that differ
    // only in eventName therefore compare equal. Every instance starts with this constant, but
    // because it is a var, a caller can reassign it after construction.
    override var eventName: String = Constants.CTAP_PSDK_PAYMENT_DETAILS
}
