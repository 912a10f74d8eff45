package com.zensavel.mobile.utils.clever_tap.models

import com.zensavel.mobile.utils.clever_tap.ABEventFactory
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

// Booking-confirmation event properties, each mapped to its analytics key.
@Serializable
data class ABBookingConfirmationLandingEvent(
    @SerializedName("abhicash_used")
    var abhicashUsed: Boolean? = null,

    @SerializedName("age1")
    var age1: String? = null,

    @SerializedName("amount")
    var amount: Double? = null,

    @SerializedName("boarding_time")
    var boardingTime: String? = null,

    @SerializedName("bus_age1")
    var busAge1: String? = null,

    @SerializedName("bus_departure_date")
    var busDepartureDate: String? = null,

    @SerializedName("bus_departure_time")
    var busDepartureTime: String? = null,

    @SerializedName("bus_destination")
    var busDestination: String? = null,

    @SerializedName("bus_destination_id")
    var busDestinationId: String? = null,

    @SerializedName("bus_gender1")
    var busGender1: String? = null,

    @SerializedName("bus_is_rtc")
    var busIsRtc: Boolean? = null,

    @SerializedName("bus_isreturn")
    var busIsreturn: Boolean? = null,

    @SerializedName("bus_jdate")
    var busJdate: String? = null,

    @SerializedName("bus_journey_date_time")
    var busJourneyDateTime: String? = null,

    @SerializedName("bus_name1")
    var busName1: String? = null,

    @SerializedName("bus_onward_bus_deck")
    var busOnwardBusDeck: String? = null,

    @SerializedName("bus_onward_bus_type")
    var busOnwardBusType: String? = null,

    @SerializedName("bus_onward_fare")
    var busOnwardFare: String? = null,

    @SerializedName("bus_onward_is_single_lady")
    var busOnwardIsSingleLady: Boolean? = null,

    @SerializedName("bus_onward_operator")
    var busOnwardOperator: String? = null,

    @SerializedName("bus_onward_seat_count")
    var busOnwardSeatCount: Int? = null,

    @SerializedName("bus_onward_seat_type")
    var busOnwardSeatType: String? = null,

    @SerializedName("bus_onward_seater_count")
    var busOnwardSeaterCount: String? = null,

    @SerializedName("bus_onward_sleeper_count")
    var busOnwardSleeperCount: Int? = null,

    @SerializedName("bus_route")
    var busRoute: String? = null,

    @SerializedName("bus_route-doj")
    var busRouteDoj: String? = null,

    @SerializedName("bus_source")
    var busSource: String? = null,

    @SerializedName("bus_source_id")
    var busSourceId: String? = null,

    @SerializedName("bus_total_seats")
    var busTotalSeats: Int? = null,

    @SerializedName("card_type")
    var cardType: String? = null,

    @SerializedName("charged_time")
    var chargedTime: String? = null,

    @SerializedName("clevertap_id")
    var clevertapId: String? = null,

    @SerializedName("contact_email")
    var contactEmail: String? = null,

    @SerializedName("contact_email_changed")
    var contactEmailChanged: Boolean? = null,

    @SerializedName("contact_number")
    var contactNumber: String? = null,

    @SerializedName("contact_number_change")
    var contactNumberChange: Boolean? = null,

    @SerializedName("coupon_applied")
    var couponApplied: Boolean? = null,

    @SerializedName("days_in_future")
    var daysInFuture: String? = null,

    @SerializedName("edge_deal")
    var edgeDeal: String? = null,

    @SerializedName("firebase_token")
    var firebaseToken: String? = null,

    @SerializedName("first_booking")
    var firstBooking: String? = null,

    @SerializedName("gateway")
    var gateway: String? = null,

    @SerializedName("gender1")
    var gender1: String? = null,

    @SerializedName("isAssured")
    var isAssured: Boolean? = null,

    @SerializedName("isAssuredChargesChecked")
    var isAssuredChargesChecked: Boolean? = null,

    @SerializedName("isBackPressed")
    var isBackPressed: Boolean? = null,

    @SerializedName("is_back_pressed_at_payment_status")
    var isBackPressedAtPaymentStatus: Boolean? = null,

    @SerializedName("isEnteredManualUPI")
    var isEnteredManualUPI: String? = null,

    @SerializedName("isFreecancellation")
    var isFreecancellation: Boolean? = null,

    @SerializedName("is_from_shop_ref")
    var isFromShopRef: Boolean? = null,

    @SerializedName("is_rtc")
    var isRtc: Boolean? = null,

    @SerializedName("isTopUPIOption")
    var isTopUPIOption: String? = null,

    @SerializedName("name1")
    var name1: String? = null,

    @SerializedName("offer_unlocked")
    var offerUnlocked: String? = null,

    @SerializedName("onward_bus_make")
    var onwardBusMake: String? = null,

    @SerializedName("onward_bus_type")
    var onwardBusType: String? = null,

    @SerializedName("onward_operator_id")
    var onwardOperatorId: String? = null,

    @SerializedName("onward_seater_count")
    var onwardSeaterCount: String? = null,

    @SerializedName("onward_sleeper_count")
    var onwardSleeperCount: Int? = null,

    @SerializedName("operator_id")
    var operatorId: String? = null,

    @SerializedName("order_id")
    var orderId: String? = null,

    @SerializedName("payType")
    var payType: String? = null,

    @SerializedName("payment_mode")
    var paymentMode: String? = null,

    @SerializedName("payment_option_used")
    var paymentOptionUsed: String? = null,

    @SerializedName("payment_ref_id")
    var paymentRefId: String? = null,

    @SerializedName("prime_selected")
    var primeSelected: Boolean? = null,

    @SerializedName("prime_type_selected")
    var primeTypeSelected: Boolean? = null,

    @SerializedName("rb_charged")
    var rbCharged: Boolean? = null,

    @SerializedName("reco_selected")
    var recoSelected: String? = null,

    @SerializedName("reco_selected_position")
    var recoSelectedPosition: Int? = null,

    @SerializedName("reco_shown")
    var recoShown: String? = null,

    @SerializedName("reference")
    var reference: String? = null,

    @SerializedName("safe_t")
    var safeT: Boolean? = null,

    @SerializedName("saved_card_used")
    var savedCardUsed: Boolean? = null,

    @SerializedName("service_id")
    var serviceId: String? = null,

    @SerializedName("total_fare")
    var totalFare: Double? = null,

    @SerializedName("ttd_selected")
    var ttdSelected: String? = null,

    @SerializedName("unique_operator_name")
    var uniqueOperatorName: String? = null,

    @SerializedName("whatsapp_booking_details")
    var whatsappBookingDetails: Boolean? = null
) : ABEventBaseProperties(), ABEventFactory {
    // Fixed event name, the same for every instance, overriding the member required by the parent
    // types. It is declared in the class body, not the primary constructor, so the data-class
    // equals, hashCode, toString and copy ignore it. Two events with identical properties
    // therefore compare equal, and copy always keeps this value. Because it has a backing field,
    // the name is also a stored field of each instance, not just a getter.
    override val eventName: String = "LandingBookingConfirmation_CLIENT"
}
