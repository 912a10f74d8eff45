package com.zensavel.mobile.utils.clever_tap.models

import com.zensavel.mobile.utils.clever_tap.ABEventFactory
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class ABBookingConfirmationLandingEvent(
    @SerializedName("abhicash_used") var abhicashUsed: Boolean? = null,
    @SerializedName("age1") var age1: String? = "",
    @SerializedName("amount") var amount: Double? = null,
    @SerializedName("boarding_time") var boardingTime: String? = "",
    @SerializedName("bus_age1") var busAge1: String? = "",
    @SerializedName("bus_departure_date")var busDepartureDate: String? = "",
    @SerializedName("bus_departure_time") var busDepartureTime: String? = "",
    @SerializedName("bus_destination") var busDestination: String? = "",
    @SerializedName("bus_destination_id") var busDestinationId: String? = "",
    @SerializedName("bus_gender1") var busGender1: String? = "",
    @SerializedName("bus_is_rtc") var busIsRtc: Boolean? = null,
    @SerializedName("bus_isreturn") var busIsreturn: Boolean? = null,
    @SerializedName("bus_jdate") var busJdate: String? = "",
    @SerializedName("bus_journey_date_time") var busJourneyDateTime: String? = "",
    @SerializedName("bus_name1") var busName1: String? = "",
    @SerializedName("bus_onward_bus_deck") var busOnwardBusDeck: String? = "",
    @SerializedName("bus_onward_bus_type") var busOnwardBusType: String? = "",
    @SerializedName("bus_onward_fare") var busOnwardFare: String? = "",
    @SerializedName("bus_onward_is_single_lady") var busOnwardIsSingleLady: Boolean? = null,
    @SerializedName("bus_onward_operator") var busOnwardOperator: String? = "",
    @SerializedName("bus_onward_seat_count") var busOnwardSeatCount: Int? = null,
    @SerializedName("bus_onward_seat_type") var busOnwardSeatType: String? = "",
    @SerializedName("bus_onward_seater_count") var busOnwardSeaterCount: String? = "",
    @SerializedName("bus_onward_sleeper_count") var busOnwardSleeperCount: Int? = null,
    @SerializedName("bus_route") var busRoute: String? = "",
    @SerializedName("bus_route-doj") var busRouteDoj: String? = "",
    @SerializedName("bus_source") var busSource: String? = "",
    @SerializedName("bus_source_id") var busSourceId: String? = "",
    @SerializedName("bus_total_seats") var busTotalSeats: Int? = null,
    @SerializedName("card_type") var cardType: String? = "",
    @SerializedName("charged_time") var chargedTime: String? = "",
    @SerializedName("clevertap_id") var clevertapId: String? = "",
    @SerializedName("contact_email") var contactEmail: String? = "",
    @SerializedName("contact_email_changed") var contactEmailChanged: Boolean? = null,
    @SerializedName("contact_number") var contactNumber: String? = "",
    @SerializedName("contact_number_change") var contactNumberChange: Boolean? = null,
    @SerializedName("coupon_applied") var couponApplied: Boolean? = null,
    @SerializedName("days_in_future") var daysInFuture: String? = "",
    @SerializedName("edge_deal") var edgeDeal: String? = "",
    @SerializedName("firebase_token") var firebaseToken: String? = "",
    @SerializedName("first_booking") var firstBooking: String? = "",
    @SerializedName("gateway") var gateway: String? = "",
    @SerializedName("gender1") var gender1: String? = "",
    @SerializedName("isAssured") var isAssured: Boolean? = null,
    @SerializedName("isAssuredChargesChecked") var isAssuredChargesChecked: Boolean? = null,
    @SerializedName("isBackPressed") var isBackPressed: Boolean? = null,
    @SerializedName("is_back_pressed_at_payment_status") var isBackPressedAtPaymentStatus: Boolean? = null,
    @SerializedName("isEnteredManualUPI") var isEnteredManualUPI: String? = "",
    @SerializedName("isFreecancellation") var isFreecancellation: Boolean? = null,
    @SerializedName("is_from_shop_ref") var isFromShopRef: Boolean? = null,
    @SerializedName("is_rtc") var isRtc: Boolean? = null,
    @SerializedName("isTopUPIOption") var isTopUPIOption: String? = "",
    @SerializedName("name1") var name1: String? = "",
    @SerializedName("offer_unlocked") var offerUnlocked: String? = "",
    @SerializedName("onward_bus_make") var onwardBusMake: String? = "",
    @SerializedName("onward_bus_type") var onwardBusType: String? = "",
    @SerializedName("onward_operator_id") var onwardOperatorId: String? = "",
    @SerializedName("onward_seater_count") var onwardSeaterCount: String? = "",
    @SerializedName("onward_sleeper_count") var onwardSleeperCount: Int? = null,
    @SerializedName("operator_id") var operatorId: String? = "",
    @SerializedName("order_id") var orderId: String? = "",
    @SerializedName("payType") var payType: String? = "",
    @SerializedName("payment_mode") var paymentMode: String? = "",
    @SerializedName("payment_option_used") var paymentOptionUsed: String? = "",
    @SerializedName("payment_ref_id") var paymentRefId: String? = "",
    @SerializedName("prime_selected") var primeSelected: Boolean? = null,
    @SerializedName("prime_type_selected") var primeTypeSelected: Boolean? = null,
    @SerializedName("rb_charged") var rbCharged: Boolean? = null,
    @SerializedName("reco_selected") var recoSelected: String? = "",
    @SerializedName("reco_selected_position") var recoSelectedPosition: Int? = null,
    @SerializedName("reco_shown") var recoShown: String? = "",
    @SerializedName("reference") var reference: String? = "",
    @SerializedName("safe_t") var safeT: Boolean? = null,
    @SerializedName("saved_card_used") var savedCardUsed: Boolean? = null,
    @SerializedName("service_id") var serviceId: String? = "",
    @SerializedName("total_fare") var totalFare: Double? = 0.0,
    @SerializedName("ttd_selected") var ttdSelected: String? = "",
    @SerializedName("unique_operator_name") var uniqueOperatorName: String? = "",
    @SerializedName("whatsapp_booking_details") var whatsappBookingDetails: Boolean? = null,
) : ABEventBaseProperties(), ABEventFactory {
    // This replaces the data-class equals, but hashCode is still generated from the constructor
    // properties. Both must cover the same set of fields. Otherwise two equal events could hash
    // differently. A new constructor property therefore needs its own check here. Properties
    // inherited from ABEventBaseProperties are not compared, so two events that differ only in
    // those properties count as equal. Every compared field is a var, so changing one after the
    // event is placed in a HashSet or used as a HashMap key changes its hash, and the entry can no
    // longer be found.
    override fun equals(other: Any?): Boolean {
        // The identity check keeps an instance equal to itself even when amount or totalFare is
        // NaN. The field-by-field comparison below would reject that case.
        if (this === other) return true
        if (other !is ABBookingConfirmationLandingEvent) return false

        if (abhicashUsed != other.abhicashUsed) return false
        if (age1 != other.age1) return false
        // Both operands are Double?, so Kotlin compares them by IEEE 754 rules. NaN never equals
        // NaN, and -0.0 equals 0.0. A null amount differs from any number.
        if (amount != other.amount) return false
        if (boardingTime != other.boardingTime) return false
        if (busAge1 != other.busAge1) return false
        if (busDepartureDate != other.busDepartureDate) return false
        if (busDepartureTime != other.busDepartureTime) return false
        if (busDestination != other.busDestination) return false
        if (busDestinationId != other.busDestinationId) return false
        if (busGender1 != other.busGender1) return false
        if (busIsRtc != other.busIsRtc) return false
        if (busIsreturn != other.busIsreturn) return false
        if (busJdate != other.busJdate) return false
        if (busJourneyDateTime != other.busJourneyDateTime) return false
        if (busName1 != other.busName1) return false
        if (busOnwardBusDeck != other.busOnwardBusDeck) return false
        if (busOnwardBusType != other.busOnwardBusType) return false
        // This fare is held as text, so "120" and "120.0" count as different values.
        if (busOnwardFare != other.busOnwardFare) return false
        if (busOnwardIsSingleLady != other.busOnwardIsSingleLady) return false
        if (busOnwardOperator != other.busOnwardOperator) return false
        if (busOnwardSeatCount != other.busOnwardSeatCount) return false
        if (busOnwardSeatType != other.busOnwardSeatType) return false
        if (busOnwardSeaterCount != other.busOnwardSeaterCount) return false
        if (busOnwardSleeperCount != other.busOnwardSleeperCount) return false
        if (busRoute != other.busRoute) return false
        if (busRouteDoj != other.busRouteDoj) return false
        if (busSource != other.busSource) return false
        if (busSourceId != other.busSourceId) return false
        if (busTotalSeats != other.busTotalSeats) return false
        if (cardType != other.cardType) return false
        if (chargedTime != other.chargedTime) return false
        if (clevertapId != other.clevertapId) return false
        if (contactEmail != other.contactEmail) return false
        if (contactEmailChanged != other.contactEmailChanged) return false
        if (contactNumber != other.contactNumber) return false
        if (contactNumberChange != other.contactNumberChange) return false
        if (couponApplied != other.couponApplied) return false
        if (daysInFuture != other.daysInFuture) return false
        if (edgeDeal != other.edgeDeal) return false
        if (firebaseToken != other.firebaseToken) return false
        if (firstBooking != other.firstBooking) return false
        if (gateway != other.gateway) return false
        if (gender1 != other.gender1) return false
        if (isAssured != other.isAssured) return false
        if (isAssuredChargesChecked != other.isAssuredChargesChecked) return false
        if (isBackPressed != other.isBackPressed) return false
        if (isBackPressedAtPaymentStatus != other.isBackPressedAtPaymentStatus) return false
        if (isEnteredManualUPI != other.isEnteredManualUPI) return false
        if (isFreecancellation != other.isFreecancellation) return false
        if (isFromShopRef != other.isFromShopRef) return false
        if (isRtc != other.isRtc) return false
        if (isTopUPIOption != other.isTopUPIOption) return false
        if (name1 != other.name1) return false
        if (offerUnlocked != other.offerUnlocked) return false
        if (onwardBusMake != other.onwardBusMake) return false
        if (onwardBusType != other.onwardBusType) return false
        if (onwardOperatorId != other.onwardOperatorId) return false
        if (onwardSeaterCount != other.onwardSeaterCount) return false
        if (onwardSleeperCount != other.onwardSleeperCount) return false
        if (operatorId != other.operatorId) return false
        if (orderId != other.orderId) return false
        if (payType != other.payType) return false
        if (paymentMode != other.paymentMode) return false
        if (paymentOptionUsed != other.paymentOptionUsed) return false
        if (paymentRefId != other.paymentRefId) return false
        if (primeSelected != other.primeSelected) return false
        if (primeTypeSelected != other.primeTypeSelected) return false
        if (rbCharged != other.rbCharged) return false
        if (recoSelected != other.recoSelected) return false
        if (recoSelectedPosition != other.recoSelectedPosition) return false
        if (recoShown != other.recoShown) return false
        if (reference != other.reference) return false
        if (safeT != other.safeT) return false
        if (savedCardUsed != other.savedCardUsed) return false
        if (serviceId != other.serviceId) return false
        // totalFare defaults to 0.0 rather than null. An event built without a fare therefore
        // equals one whose fare was explicitly set to 0.0, but not one whose fare was set to null.
        if (totalFare != other.totalFare) return false
        if (ttdSelected != other.ttdSelected) return false
        if (uniqueOperatorName != other.uniqueOperatorName) return false
        if (whatsappBookingDetails != other.whatsappBookingDetails) return false

        // Reached only when every field declared in this class matches, with null equal only to
        // null.
        return true
    }
}
