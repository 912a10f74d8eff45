package com.zensavel.mobile.utils.clever_tap.models

import com.zensavel.mobile.utils.clever_tap.ABEventFactory
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

// Event for the booking-confirmation landing; the constructor stores the supplied values
// and the event name is taken from Constants.
@Serializable
class ABBookingConfirmationLandingEvent(
    @SerializedName("abhicash_used")
    private var abhicashUsed: Boolean? = null,
    @SerializedName("age1")
    private var age1: String? = null,
    @SerializedName("amount")
    private var amount: Double? = null,
    @SerializedName("boarding_time")
    private var boardingTime: String? = null,
    @SerializedName("bus_age1")
    private var busAge1: String? = null,
    @SerializedName("bus_departure_date")
    private var busDepartureDate: String? = null,
    @SerializedName("bus_departure_time")
    private var busDepartureTime: String? = null,
    @SerializedName("bus_destination")
    private var busDestination: String? = null,
    @SerializedName("bus_destination_id")
    private var busDestinationId: String? = null,
    @SerializedName("bus_gender1")
    private var busGender1: String? = null,
    @SerializedName("bus_is_rtc")
    private var busIsRtc: Boolean? = null,
    @SerializedName("bus_isreturn")
    private var busIsreturn: Boolean? = null,
    @SerializedName("bus_jdate")
    private var busJdate: String? = null,
    @SerializedName("bus_journey_date_time")
    private var busJourneyDateTime: String? = null,
    @SerializedName("bus_name1")
    private var busName1: String? = null,
    @SerializedName("bus_onward_bus_deck")
    private var busOnwardBusDeck: String? = null,
    @SerializedName("bus_onward_bus_type")
    private var busOnwardBusType: String? = null,
    @SerializedName("bus_onward_fare")
    private var busOnwardFare: String? = null,
    @SerializedName("bus_onward_is_single_lady")
    private var busOnwardIsSingleLady: Boolean? = null,
    @SerializedName("bus_onward_operator")
    private var busOnwardOperator: String? = null,
    @SerializedName("bus_onward_seat_count")
    private var busOnwardSeatCount: Int? = null,
    @SerializedName("bus_onward_seat_type")
    private var busOnwardSeatType: String? = null,
    @SerializedName("bus_onward_seater_count")
    private var busOnwardSeaterCount: String? = null,
    @SerializedName("bus_onward_sleeper_count")
    private var busOnwardSleeperCount: Int? = null,
    @SerializedName("bus_route")
    private var busRoute: String? = null,
    @SerializedName("bus_route-doj")
    private var busRouteDoj: String? = null,
    @SerializedName("bus_source")
    private var busSource: String? = null,
    @SerializedName("bus_source_id")
    private var busSourceId: String? = null,
    @SerializedName("bus_total_seats")
    private var busTotalSeats: Int? = null,
    @SerializedName("card_type")
    private var cardType: String? = null,
    @SerializedName("charged_time")
    private var chargedTime: String? = null,
    @SerializedName("clevertap_id")
    private var clevertapId: String? = null,
    @SerializedName("contact_email")
    private var contactEmail: String? = null,
    @SerializedName("contact_email_changed")
    private var contactEmailChanged: Boolean? = null,
    @SerializedName("contact_number")
    private var contactNumber: String? = null,
    @SerializedName("contact_number_change")
    private var contactNumberChange: Boolean? = null,
    @SerializedName("coupon_applied")
    private var couponApplied: Boolean? = null,
    @SerializedName("days_in_future")
    private var daysInFuture: String? = null,
    @SerializedName("edge_deal")
    private var edgeDeal: String? = null,
    @SerializedName("firebase_token")
    private var firebaseToken: String? = null,
    @SerializedName("first_booking")
    private var firstBooking: String? = null,
    @SerializedName("gateway")
    private var gateway: String? = null,
    @SerializedName("gender1")
    private var gender1: String? = null,
    @SerializedName("isAssured")
    private var isAssured: Boolean? = null,
    @SerializedName("isAssuredChargesChecked")
    private var isAssuredChargesChecked: Boolean? = null,
    @SerializedName("isBackPressed")
    private var isBackPressed: Boolean? = null,
    @SerializedName("is_back_pressed_at_payment_status")
    private var isBackPressedAtPaymentStatus: Boolean? = null,
    @SerializedName("isEnteredManualUPI")
    private var isEnteredManualUPI: String? = null,
    @SerializedName("isFreecancellation")
    private var isFreecancellation: Boolean? = null,
    @SerializedName("is_from_shop_ref")
    private var isFromShopRef: Boolean? = null,
    @SerializedName("is_rtc")
    private var isRtc: Boolean? = null,
    @SerializedName("isTopUPIOption")
    private var isTopUPIOption: String? = null,
    @SerializedName("name1")
    private var name1: String? = null,
    @SerializedName("offer_unlocked")
    private var offerUnlocked: String? = null,
    @SerializedName("onward_bus_make")
    private var onwardBusMake: String? = null,
    @SerializedName("onward_bus_type")
    private var onwardBusType: String? = null,
    @SerializedName("onward_operator_id")
    private var onwardOperatorId: String? = null,
    @SerializedName("onward_seater_count")
    private var onwardSeaterCount: String? = null,
    @SerializedName("onward_sleeper_count")
    private var onwardSleeperCount: Int? = null,
    @SerializedName("operator_id")
    private var operatorId: String? = null,
    @SerializedName("order_id")
    private var orderId: String? = null,
    @SerializedName("payType")
    private var payType: String? = null,
    @SerializedName("payment_mode")
    private var paymentMode: String? = null,
    @SerializedName("payment_option_used")
    private var paymentOptionUsed: String? = null,
    @SerializedName("payment_ref_id")
    private var paymentRefId: String? = null,
    @SerializedName("prime_selected")
    private var primeSelected: Boolean? = null,
    @SerializedName("prime_type_selected")
    private var primeTypeSelected: Boolean? = null,
    @SerializedName("rb_charged")
    private var rbCharged: Boolean? = null,
    @SerializedName("reco_selected")
    private var recoSelected: String? = null,
    @SerializedName("reco_selected_position")
    private var recoSelectedPosition: Int? = null,
    @SerializedName("reco_shown")
    private var recoShown: String? = null,
    @SerializedName("reference")
    private var reference: String? = null,
    @SerializedName("safe_t")
    private var safeT: Boolean? = null,
    @SerializedName("saved_card_used")
    private var savedCardUsed: Boolean? = null,
    @SerializedName("service_id")
    private var serviceId: String? = null,
    private var totalFare: Double? = null,
    private var ttdSelected: String? = null,
    private var uniqueOperatorName: String? = null,
    private var whatsappBookingDetails: Boolean? = null
) : ABEventBaseProperties(), ABEventFactory {

    // Declared in the body rather than among the constructor parameters, so every instance carries
    // this same name whatever arguments are passed, and callers cannot set a different one. It has
    // no @SerializedName, so with Gson's default naming it is written under the key "eventName";
    // renaming this property changes that key. Nothing here reassigns it, though it is a var.
    private var eventName: String = Constants.CTAP_BOOKING_CONFIRMATION_LANDING
}
