/*
 * Holds the properties of a payment landing analytics event, covering the bus route, fares, seats,
 * contact details, offers, recommendations and add-on selections. Every constructor property is a
 * nullable var defaulting to null, so a caller can build the object empty and fill in only the
 * values it knows. Each property carries a Gson @SerializedName key, and the class also extends
 * ABEventBaseProperties and implements ABEventFactory. The event is identified by the eventName
 * override at the end.
 */
package com.zensavel.mobile.utils.clever_tap.models

import com.zensavel.mobile.utils.clever_tap.ABEventFactory
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class ABPaymentLandingEvent(
    @SerializedName("abhicash_used") var abhicashUsed: Boolean? = null,
    @SerializedName("adjust_adid") var adjustAdid: String? = null,
    @SerializedName("adjust_network") var adjustNetwork: String? = null,
    @SerializedName("adjust_tracker_name") var adjustTrackerName: String? = null,
    @SerializedName("age1") var age1: String? = null,
    @SerializedName("boarding_time") var boardingTime: String? = null,
    @SerializedName("booking_detail_viewed") var bookingDetailViewed: Boolean? = null,
    @SerializedName("bus_destination") var busDestination: String? = null,
    @SerializedName("bus_destination_id") var busDestinationId: String? = null,
    @SerializedName("bus_route") var busRoute: String? = null,
    @SerializedName("bus_route_doj") var busRouteDoj: String? = null,
    @SerializedName("bus_source") var busSource: String? = null,
    @SerializedName("bus_source_id") var busSourceId: String? = null,
    @SerializedName("contact_email") var contactEmail: String? = null,
    @SerializedName("contact_email_changed") var contactEmailChanged: Boolean? = null,
    @SerializedName("contact_number") var contactNumber: String? = null,
    @SerializedName("contact_number_change") var contactNumberChange: Boolean? = null,
    @SerializedName("departure_date") var departureDate: String? = null,
    @SerializedName("departure_time") var departureTime: String? = null,
    @SerializedName("destination") var destination: String? = null,
    @SerializedName("destination_id") var destinationId: String? = null,
    @SerializedName("edge_deal") var edgeDeal: String? = null,
    @SerializedName("edge_deal_type") var edgeDealType: String? = null,
    @SerializedName("fast_film_selected") var fastFilmSelected: Boolean? = null,
    @SerializedName("gender1") var gender1: String? = null,
    @SerializedName("isAssured") var isAssured: Boolean? = null,
    @SerializedName("isAssuredChargesChecked") var isAssuredChargesChecked: Boolean? = null,
    @SerializedName("isFirstBooking") var isFirstBooking: Boolean? = null,
    @SerializedName("isFreecancellation") var isFreecancellation: Boolean? = null,
    @SerializedName("isFreecancellationChecked") var isFreecancellationChecked: Boolean? = null,
    @SerializedName("is_modify") var isModify: Boolean? = null,
    @SerializedName("is_offer_visible") var isOfferVisible: Boolean? = null,
    @SerializedName("is_rtc") var isRtc: Boolean? = null,
    @SerializedName("isreturn") var isreturn: Boolean? = null,
    @SerializedName("name1") var name1: String? = null,
    @SerializedName("offers_available") var offersAvailable: String? = null,
    @SerializedName("onward_bus_deck") var onwardBusDeck: String? = null,
    @SerializedName("onward_bus_make") var onwardBusMake: String? = null,
    @SerializedName("onward_bus_type") var onwardBusType: String? = null,
    @SerializedName("onward_fare") var onwardFare: String? = null,
    @SerializedName("onward_is_single_lady") var onwardIsSingleLady: Boolean? = null,
    @SerializedName("onward_operator") var onwardOperator: String? = null,
    @SerializedName("onward_operator_id") var onwardOperatorId: String? = null,
    @SerializedName("onward_seat_count") var onwardSeatCount: Int? = null,
    @SerializedName("onward_seat_type") var onwardSeatType: String? = null,
    @SerializedName("onward_seater_count") var onwardSeaterCount: String? = null,
    @SerializedName("onward_sleeper_count") var onwardSleeperCount: String? = null,
    @SerializedName("operator_id") var operatorId: String? = null,
    @SerializedName("payment_page_type") var paymentPageType: String? = null,
    @SerializedName("prime_selected") var primeSelected: Boolean? = null,
    @SerializedName("prime_type_selected") var primeTypeSelected: String? = null,
    @SerializedName("reco_selected") var recoSelected: String? = null,
    @SerializedName("reco_selected_position") var recoSelectedPosition: Int? = null,
    @SerializedName("reco_shown") var recoShown: String? = null,
    @SerializedName("return_deal_mode") var returnDealMode: String? = null,
    @SerializedName("return_trip_expiry_days") var returnTripExpiryDays: String? = null,
    @SerializedName("saved_card_used") var savedCardUsed: Boolean? = null,
    @SerializedName("source") var source: String? = null,
    @SerializedName("source_id") var sourceId: String? = null,
    @SerializedName("total_fare") var totalFare: Double? = null,
    @SerializedName("total_seats") var totalSeats: Int? = null,
    @SerializedName("whatsapp_booking_details") var whatsappBookingDetails: Boolean? = null
) : ABEventBaseProperties(), ABEventFactory {

    // Declared in the class body rather than the constructor, so the data class's generated
    // equals, hashCode, toString and copy ignore it. Two events differing only in eventName
    // compare equal, and copy() gives the new instance the default constant. Because it is a var,
    // an individual instance can still be given a different name after construction.
    override var eventName: String = Constants.CTAP_PAYMNET_LANDING
}
