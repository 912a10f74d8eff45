/*
 * Holds the data for the analytics event that confirms a bus-booking payment status. Each
 * attribute is a nullable, mutable property that defaults to null, so a caller can build an empty
 * instance and fill in only the values it knows. Each property's @SerializedName gives the key
 * Gson writes for it, and some keys are camelCase rather than snake_case. The event name comes
 * from the eventName override, which satisfies the ABEventFactory contract. The class also
 * inherits whatever ABEventBaseProperties declares.
 */
package com.zensavel.mobile.utils.clever_tap.models

import com.zensavel.mobile.utils.clever_tap.ABEventFactory
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * Because every constructor parameter has a default, the class can be built with no arguments. The
 * data-class equals, hashCode, toString and copy use only these constructor properties, so they
 * ignore eventName and anything inherited from ABEventBaseProperties. Some values have different
 * types than similar-looking ones. For example, bus_onward_seat_count is an Int while
 * bus_onward_seater_count and bus_onward_sleeper_count are Strings, so callers must convert counts
 * to match each field. Gson's default settings leave out fields that are still null, so an unset
 * field is missing from the output rather than written as null.
 */
@Serializable
data class ABPaymentStatusConfirmationEvent(

    @SerializedName("abhicash_used") var abhicashUsed: Boolean? = null,
    @SerializedName("age1") var age1: String? = null,
    @SerializedName("boarding_time") var boardingTime: String? = null,
    @SerializedName("bus_departure_date") var busDepartureDate: String? = null,
    @SerializedName("bus_departure_time") var busDepartureTime: String? = null,
    @SerializedName("bus_destination") var busDestination: String? = null,
    @SerializedName("bus_destination_id") var busDestinationId: String? = null,
    @SerializedName("bus_is_rtc") var busIsRtc: Boolean? = null,
    @SerializedName("bus_isreturn") var busIsreturn: Boolean? = null,
    @SerializedName("bus_jdate") var busJdate: String? = null,
    @SerializedName("bus_journey_date_time") var busJourneyDateTime: String? = null,
    @SerializedName("bus_onward_bus_deck") var busOnwardBusDeck: String? = null,
    @SerializedName("bus_onward_fare") var busOnwardFare: String? = null,
    @SerializedName("bus_onward_is_single_lady") var busOnwardIsSingleLady: Boolean? = null,
    @SerializedName("bus_onward_operator") var busOnwardOperator: String? = null,
    @SerializedName("bus_onward_seat_count") var busOnwardSeatCount: Int? = null,
    @SerializedName("bus_onward_seat_type") var busOnwardSeatType: String? = null,
    @SerializedName("bus_onward_seater_count") var busOnwardSeaterCount: String? = null,
    @SerializedName("bus_onward_sleeper_count") var busOnwardSleeperCount: String? = null,
    @SerializedName("bus_route") var busRoute: String? = null,
    @SerializedName("bus_source") var busSource: String? = null,
    @SerializedName("bus_source_id") var busSourceId: String? = null,
    @SerializedName("bus_total_seats") var busTotalSeats: Int? = null,
    @SerializedName("card_type") var cardType: String? = null,
    @SerializedName("contact_email") var contactEmail: String? = null,
    @SerializedName("contact_email_changed") var contactEmailChanged: Boolean? = null,
    @SerializedName("contact_number") var contactNumber: String? = null,
    @SerializedName("contact_number_change") var contactNumberChange: Boolean? = null,
    @SerializedName("gateway") var gateway: String? = null,
    @SerializedName("gender1") var gender1: String? = null,
    @SerializedName("isAssuredChargesChecked") var isAssuredChargesChecked: Boolean? = null,
    @SerializedName("isEnteredManualUPI") var isEnteredManualUPI: String? = null,
    @SerializedName("isFreecancellation") var isFreecancellation: Boolean? = null,
    @SerializedName("isTopUPIOption") var isTopUPIOption: String? = null,
    @SerializedName("name1") var name1: String? = null,
    @SerializedName("onward_bus_make") var onwardBusMake: String? = null,
    @SerializedName("onward_bus_type") var onwardBusType: String? = null,
    @SerializedName("onward_operator_id") var onwardOperatorId: String? = null,
    @SerializedName("onward_seater_count") var onwardSeaterCount: String? = null,
    @SerializedName("onward_sleeper_count") var onwardSleeperCount: String? = null,
    @SerializedName("operator_id") var operatorId: String? = null,
    @SerializedName("order_id") var orderId: String? = null,
    @SerializedName("payType") var payType: String? = null,
    @SerializedName("payment_option_used") var paymentOptionUsed: String? = null,
    @SerializedName("payment_ref_id") var paymentRefId: String? = null,
    @SerializedName("prime_selected") var primeSelected: Boolean? = null,
    @SerializedName("prime_type_selected") var primeTypeSelected: Boolean? = null,
    @SerializedName("reco_selected") var recoSelected: String? = null,
    @SerializedName("reco_selected_position") var recoSelectedPosition: Int? = null,
    @SerializedName("reco_shown") var recoShown: String? = null,
    @SerializedName("safe_t") var safeT: Boolean? = null,
    @SerializedName("saved_card_used") var savedCardUsed: Boolean? = null,
    @SerializedName("service_id") var serviceId: String? = null,
    @SerializedName("status") var status: Boolean? = null,
    @SerializedName("total_fare") var totalFare: String? = null,
    @SerializedName("ttd_selected") var ttdSelected: String? = null,
    @SerializedName("whatsapp_booking_details") var whatsappBookingDetails: Boolean? = null

) : ABEventBaseProperties(), ABEventFactory {

    // This is a body property, not a constructor parameter, so copy() does not carry it over. If a
    // caller reassigns eventName and then copies the instance, the copy gets the constant again.
    // The value is read from Constants at construction time, so every new instance starts with the
    // same event name.
    override var eventName: String = Constants.CTAP_PAYMNET_STATUS_CONFIRMATION

}
