/*
 * Holds the property set for the booking-confirmation landing event as one serializable data
 * class, extending ABEventBaseProperties and implementing ABEventFactory. Every field is nullable,
 * and most default to null, so a caller fills in only what it knows. Checksum and pMethod have no
 * defaults and must be passed to the constructor; pMethod cannot be null. The first group of
 * properties is keyed by Gson's SerializedName and the second by kotlinx SerialName constants from
 * ABConstantsFile. Gson reads only the first annotation and kotlinx only the second, so each
 * property's output key depends on which serializer encodes the object.
 */
package com.zensavel.mobile.utils.clever_tap.models

import com.zensavel.mobile.utils.clever_tap.ABEventFactory
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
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
    var whatsappBookingDetails: Boolean? = null,
    @SerialName(ABConstantsFile.ABBookingConfirmationLandingKeys.ACTIVATE_AIRAVAT_BADGE_AD)
    val activateAiravatBadgeAD: String? = null,
    @SerialName(ABConstantsFile.ABBookingConfirmationLandingKeys.ALLOWCOD)
    val allowcod: String? = null,
    @SerialName(ABConstantsFile.ABBookingConfirmationLandingKeys.AMENITIES)
    val amenities: String? = null,
    @SerialName(ABConstantsFile.ABBookingConfirmationLandingKeys.BANNER_ALIAS_KEY)
    val bannerAliasKey: String? = null,
    @SerialName(ABConstantsFile.ABBookingConfirmationLandingKeys.BANNER1)
    val banner1: String? = null,
    @SerialName(ABConstantsFile.ABBookingConfirmationLandingKeys.BANNER1_ALIAS_KEY)
    val banner1AliasKey: String? = null,
    @SerialName(ABConstantsFile.ABBookingConfirmationLandingKeys.BANNER2)
    val banner2: Boolean? = null,
    @SerialName(ABConstantsFile.ABBookingConfirmationLandingKeys.BLOCKED_TICKET)
    val blockedticket: String? = null,
    @SerialName(ABConstantsFile.ABBookingConfirmationLandingKeys.BN_ROYALE_TOURS)
    val isBnRoyaleTours: Int? = null,
    @SerialName(ABConstantsFile.ABBookingConfirmationLandingKeys.BOARDING_POINT)
    val boardingPoint: String? = null,
    @SerialName(ABConstantsFile.ABBookingConfirmationLandingKeys.BOARDING_POINT_DATE)
    val boardingPointDate: String? = null,
    @SerialName(ABConstantsFile.ABBookingConfirmationLandingKeys.BOARDING_POINT_ID)
    val boardingPointId: Int? = null,
    @SerialName(ABConstantsFile.ABBookingConfirmationLandingKeys.CHECKSUM)
    val checksum: String?,
    @SerialName(ABConstantsFile.ABBookingConfirmationLandingKeys.COD)
    val cod: String? = null,
    @SerialName(ABConstantsFile.ABBookingConfirmationLandingKeys.CU_STATUS)
    val curStatus: String? = null,
    @SerialName(ABConstantsFile.ABBookingConfirmationLandingKeys.DESTINATION_CITY_NAME)
    val destinationCityName: String? = null,
    @SerialName(ABConstantsFile.ABBookingConfirmationLandingKeys.DESTINATION_CITY_ID)
    val destinationCityId: Int? = null,
    @SerialName(ABConstantsFile.ABBookingConfirmationLandingKeys.DESTINATION_ID)
    val destinationId: String? = null,
    @SerialName(ABConstantsFile.ABBookingConfirmationLandingKeys.DESTINATION_NAME)
    val destinationName: String? = null,
    @SerialName(ABConstantsFile.ABBookingConfirmationLandingKeys.DISTANCE)
    val distance: String? = null,
    @SerialName(ABConstantsFile.ABBookingConfirmationLandingKeys.DROPPING_POINT)
    val droppingPoint: String? = null,
    @SerialName(ABConstantsFile.ABBookingConfirmationLandingKeys.DROPPING_POINT_DATE)
    val droppingPointDate: String? = null,
    @SerialName(ABConstantsFile.ABBookingConfirmationLandingKeys.DROPPING_POINT_ID)
    val droppingPointId: String? = null,
    @SerialName(ABConstantsFile.ABBookingConfirmationLandingKeys.DROPLAT)
    val droplat: Double? = null,
    @SerialName(ABConstantsFile.ABBookingConfirmationLandingKeys.DROPLON)
    val droplon: Double? = null,
    @SerialName(ABConstantsFile.ABBookingConfirmationLandingKeys.EVENT_PROPERTIES)
    val eventProperties: String? = null,
    @SerialName(ABConstantsFile.ABBookingConfirmationLandingKeys.FARE)
    val fare: String? = null,
    @SerialName(ABConstantsFile.ABBookingConfirmationLandingKeys.FARE_TYPE)
    val fareType: String? = null,
    @SerialName(ABConstantsFile.ABBookingConfirmationLandingKeys.FC)
    val fc: String? = null,
    @SerialName(ABConstantsFile.ABBookingConfirmationLandingKeys.FLAT_OFF_RATE)
    val flatOffRate: String? = null,
    @SerialName(ABConstantsFile.ABBookingConfirmationLandingKeys.FREE_CANCELLATION)
    val freeCancellation: Boolean? = false,
    @SerialName(ABConstantsFile.ABBookingConfirmationLandingKeys.INSTANT_TICKET)
    val isInstantTicket: Boolean? = null,
    @SerialName(ABConstantsFile.ABBookingConfirmationLandingKeys.IS_ACTIVE)
    val isActive: Boolean? = null,
    @SerialName(ABConstantsFile.ABBookingConfirmationLandingKeys.IS_BANNER_SLIDER)
    val isBannerSlider: Boolean? = null,
    @SerialName(ABConstantsFile.ABBookingConfirmationLandingKeys.IS_DESTINATION_UNDER_SEATS_EYE)
    val isDestinationUnderSeatsEye: String? = null,
    @SerialName(ABConstantsFile.ABBookingConfirmationLandingKeys.IS_FIFTH_TICKET)
    val isFifthTicket: Boolean? = false,
    @SerialName(ABConstantsFile.ABBookingConfirmationLandingKeys.IS_REWARD_INFO)
    val isRewardInfo: Boolean? = false,
    @SerialName(ABConstantsFile.ABBookingConfirmationLandingKeys.IS_SEMI_SLEEPER)
    val isSemiSleeper: Boolean? = false,
    @SerialName(ABConstantsFile.ABBookingConfirmationLandingKeys.IS_SOURCE_UNDER_SEATS_EYE)
    val isSourceUnderSeatsEye: String? = null,
    @SerialName(ABConstantsFile.ABBookingConfirmationLandingKeys.JOURNEY_DATE)
    val journeyDate: String? = null,
    @SerialName(ABConstantsFile.ABBookingConfirmationLandingKeys.MOBILE_USER_ID)
    val mobileUserId: String? = null,
    @SerialName(ABConstantsFile.ABBookingConfirmationLandingKeys.MPESA_ENABLED_SOURCE)
    val mpesaEnabledSource: String? = null,
    @SerialName(ABConstantsFile.ABBookingConfirmationLandingKeys.MY_BUS_ALIAS_KEY)
    val myBusAliasKey: String? = null,
    @SerialName(ABConstantsFile.ABBookingConfirmationLandingKeys.OFFER_EXPLANATION)
    val offerExplanation: String? = null,
    @SerialName(ABConstantsFile.ABBookingConfirmationLandingKeys.OFFER_TYPE)
    val offerType: String? = null,
    @SerialName(ABConstantsFile.ABBookingConfirmationLandingKeys.OPERATOR_CANCELLATION)
    val operatorCancellation: Int? = null,
    @SerialName(ABConstantsFile.ABBookingConfirmationLandingKeys.OPERATOR_CANCELLATION_RAW)
    val operatorCancellationRaw: String? = null,
    @SerialName(ABConstantsFile.ABBookingConfirmationLandingKeys.OPERATORID)
    val operatorid: String? = null,
    @SerialName(ABConstantsFile.ABBookingConfirmationLandingKeys.OPERRATOR_CANCELLATION_POLICIES)
    val operratorCancellationPolicies: String? = null,
    @SerialName(ABConstantsFile.ABBookingConfirmationLandingKeys.ORIGINAL_TOTAL_FARE)
    val originalTotalFare: String? = null,
    @SerialName(ABConstantsFile.ABBookingConfirmationLandingKeys.P_AIS_LIVE_TRACKING_ENABLED)
    val pAisLiveTrackingEnabled: String? = null,
    @SerialName(ABConstantsFile.ABBookingConfirmationLandingKeys.P_AIS_LIVE_VISIBLE)
    val pAisLiveVisible: String? = null,
    @SerialName(ABConstantsFile.ABBookingConfirmationLandingKeys.P_AIS_PRICE_DIFFERENCE)
    val pAisPriceDifference: Boolean? = null,
    @SerialName(ABConstantsFile.ABBookingConfirmationLandingKeys.P_AIS_SEATWISE_ENABLED)
    val pAisSeatwiseEnabled: Boolean? = false,
    @SerialName(ABConstantsFile.ABBookingConfirmationLandingKeys.P_BN_ROYALE_TOURS)
    val pBnRoyaleTours: Boolean? = false,
    @SerialName(ABConstantsFile.ABBookingConfirmationLandingKeys.P_COD)
    val pCod: String? = null,
    @SerialName(ABConstantsFile.ABBookingConfirmationLandingKeys.P_CU_STATUS)
    val pCuStatus: Int? = null,
    @SerialName(ABConstantsFile.ABBookingConfirmationLandingKeys.P_DISTANCE)
    val pDistance: String? = null,
    @SerialName(ABConstantsFile.ABBookingConfirmationLandingKeys.P_FARE)
    val pFare: String? = null,
    @SerialName(ABConstantsFile.ABBookingConfirmationLandingKeys.P_FARE_TYPE)
    val pFareType: Boolean? = null,
    @SerialName(ABConstantsFile.ABBookingConfirmationLandingKeys.P_FC)
    val pFc: Boolean? = null,
    @SerialName(ABConstantsFile.ABBookingConfirmationLandingKeys.P_FREE_CANCELLATION)
    val pFreeCancellation: String? = null,
    @SerialName(ABConstantsFile.ABBookingConfirmationLandingKeys.P_INSURANCE_ALL)
    val pInsuranceAll: Double? = null,
    @SerialName(ABConstantsFile.ABBookingConfirmationLandingKeys.P_INSURANCE_PROVIDER)
    val pInsuranceProvider: String? = null,
    @SerialName(ABConstantsFile.ABBookingConfirmationLandingKeys.P_IS_BANNER_SLIDER)
    val pIsBannerSlider: String? = null,
    @SerialName(ABConstantsFile.ABBookingConfirmationLandingKeys.PAISLIVETRACKINGLINK)
    val paisLiveTrackingLink: Boolean? = null,
    @SerialName(ABConstantsFile.ABBookingConfirmationLandingKeys.P_METHOD)
    val pMethod: String,
) : ABEventBaseProperties(), ABEventFactory {
    // The event name is declared in the class body rather than the constructor, so every instance
    // starts with the same literal, and callers can still reassign it because it is a var. Its key
    // comes from the same ABConstantsFile constants as the other kotlinx properties.
    // kotlinx.serialization omits properties still equal to their default unless the Json instance
    // enables encodeDefaults. This name and the null or false constructor defaults therefore
    // appear in the output only under that setting.
    @SerialName(ABConstantsFile.ABBookingConfirmationLandingKeys.EVENT_NAME)
    override var eventName: String = "LandingBookingConfirmation_CLIENT"
}
