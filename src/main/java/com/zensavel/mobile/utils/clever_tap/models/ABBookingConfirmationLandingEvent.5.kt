package com.zensavel.mobile.utils.clever_tap.models

import androidx.compose.runtime.internal.StabilityInferred
import com.zensavel.mobile.utils.clever_tap.ABEventFactory
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * Event payload with one nullable field per reported key. Every field is private and has no
 * getter, so values leave only through serialization or toString.
 */
@StabilityInferred(parameters = 0)
@Serializable
class ABBookingConfirmationLandingEvent : ABEventBaseProperties(), ABEventFactory {

    @SerializedName("payment_ref_id")
    private var paymentRefId: String? = null

    @SerializedName("clevertap_id")
    private var clevertapId: String? = null

    @SerializedName("service_id")
    private var serviceId: String? = null

    @SerializedName("edge_deal")
    private var edgeDeal: String? = null

    @SerializedName("age1")
    private var age1: String? = null

    /**
     * This is a Double, so it is written as a JSON number. busOnwardFare is a String and is
     * written quoted.
     */
    @SerializedName("amount")
    private var amount: Double? = null

    @SerializedName("boarding_time")
    private var boardingTime: String? = null

    @SerializedName("bus_age1")
    private var busAge1: String? = null

    @SerializedName("bus_departure_date")
    private var busDepartureDate: String? = null

    @SerializedName("bus_departure_time")
    private var busDepartureTime: String? = null

    @SerializedName("bus_destination")
    private var busDestination: String? = null

    @SerializedName("bus_destination_id")
    private var busDestinationId: String? = null

    @SerializedName("bus_gender1")
    private var busGender1: String? = null

    /**
     * busIsRtc and isRtc are separate fields under separate keys ("bus_is_rtc" and "is_rtc").
     * Setting one does not set the other.
     */
    @SerializedName("bus_is_rtc")
    private var busIsRtc: Boolean? = null

    @SerializedName("bus_isreturn")
    private var busIsreturn: Boolean? = null

    @SerializedName("bus_jdate")
    private var busJdate: String? = null

    @SerializedName("bus_journey_date_time")
    private var busJourneyDateTime: String? = null

    @SerializedName("bus_name1")
    private var busName1: String? = null

    @SerializedName("bus_onward_bus_deck")
    private var busOnwardBusDeck: String? = null

    @SerializedName("bus_onward_bus_type")
    private var busOnwardBusType: String? = null

    @SerializedName("bus_onward_fare")
    private var busOnwardFare: String? = null

    @SerializedName("bus_onward_is_single_lady")
    private var busOnwardIsSingleLady: Boolean? = null

    @SerializedName("bus_onward_operator")
    private var busOnwardOperator: String? = null

    /**
     * The seat and sleeper counts are Int, but both seater counts are String. The JSON value type
     * therefore differs between these keys, and changing a field's type changes what is sent.
     */
    @SerializedName("bus_onward_seat_count")
    private var busOnwardSeatCount: Int? = null

    @SerializedName("bus_onward_seat_type")
    private var busOnwardSeatType: String? = null

    @SerializedName("bus_onward_seater_count")
    private var busOnwardSeaterCount: String? = null

    @SerializedName("bus_onward_sleeper_count")
    private var busOnwardSleeperCount: Int? = null

    @SerializedName("bus_route")
    private var busRoute: String? = null

    /**
     * This key contains a hyphen, unlike the other keys. It is matched literally, so it must keep
     * this exact spelling.
     */
    @SerializedName("bus_route-doj")
    private var busRouteDoj: String? = null

    @SerializedName("bus_source")
    private var busSource: String? = null

    @SerializedName("bus_source_id")
    private var busSourceId: String? = null

    @SerializedName("bus_total_seats")
    private var busTotalSeats: Int? = null

    @SerializedName("card_type")
    private var cardType: String? = null

    @SerializedName("charged_time")
    private var chargedTime: String? = null

    @SerializedName("contact_email")
    private var contactEmail: String? = null

    @SerializedName("contact_email_changed")
    private var contactEmailChanged: Boolean? = null

    @SerializedName("contact_number")
    private var contactNumber: String? = null

    @SerializedName("contact_number_change")
    private var contactNumberChange: Boolean? = null

    @SerializedName("coupon_applied")
    private var couponApplied: Boolean? = null

    @SerializedName("days_in_future")
    private var daysInFuture: String? = null

    @SerializedName("firebase_token")
    private var firebaseToken: String? = null

    @SerializedName("first_booking")
    private var firstBooking: String? = null

    @SerializedName("gateway")
    private var gateway: String? = null

    @SerializedName("gender1")
    private var gender1: String? = null

    /**
     * Several keys use camelCase (isAssured, isBackPressed, isEnteredManualUPI,
     * isFreecancellation, isTopUPIOption, payType) while the rest use snake_case. Each key string
     * is emitted exactly as written.
     */
    @SerializedName("isAssured")
    private var isAssured: Boolean? = null

    @SerializedName("isAssuredChargesChecked")
    private var isAssuredChargesChecked: Boolean? = null

    @SerializedName("isBackPressed")
    private var isBackPressed: Boolean? = null

    @SerializedName("is_back_pressed_at_payment_status")
    private var isBackPressedAtPaymentStatus: Boolean? = null

    /**
     * Despite the "is" prefix, this field and isTopUPIOption are Strings, so their values are sent
     * as text, not as JSON booleans.
     */
    @SerializedName("isEnteredManualUPI")
    private var isEnteredManualUPI: String? = null

    @SerializedName("isFreecancellation")
    private var isFreecancellation: Boolean? = null

    @SerializedName("is_from_shop_ref")
    private var isFromShopRef: Boolean? = null

    @SerializedName("is_rtc")
    private var isRtc: Boolean? = null

    @SerializedName("isTopUPIOption")
    private var isTopUPIOption: String? = null

    @SerializedName("name1")
    private var name1: String? = null

    @SerializedName("offer_unlocked")
    private var offerUnlocked: String? = null

    @SerializedName("onward_bus_make")
    private var onwardBusMake: String? = null

    @SerializedName("onward_bus_type")
    private var onwardBusType: String? = null

    @SerializedName("onward_operator_id")
    private var onwardOperatorId: String? = null

    @SerializedName("onward_seater_count")
    private var onwardSeaterCount: String? = null

    @SerializedName("onward_sleeper_count")
    private var onwardSleeperCount: Int? = null

    @SerializedName("operator_id")
    private var operatorId: String? = null

    @SerializedName("order_id")
    private var orderId: String? = null

    @SerializedName("payType")
    private var payType: String? = null

    @SerializedName("payment_mode")
    private var paymentMode: String? = null

    @SerializedName("payment_option_used")
    private var paymentOptionUsed: String? = null

    @SerializedName("prime_selected")
    private var primeSelected: Boolean? = null

    @SerializedName("prime_type_selected")
    private var primeTypeSelected: Boolean? = null

    @SerializedName("rb_charged")
    private var rbCharged: Boolean? = null

    @SerializedName("reco_selected")
    private var recoSelected: String? = null

    @SerializedName("reco_selected_position")
    private var recoSelectedPosition: Int? = null

    @SerializedName("reco_shown")
    private var recoShown: String? = null

    @SerializedName("reference")
    private var reference: String? = null

    @SerializedName("safe_t")
    private var safeT: Boolean? = null

    @SerializedName("saved_card_used")
    private var savedCardUsed: Boolean? = null

    @SerializedName("abhicash_used")
    private var abhicashUsed: Boolean? = null


    /**
     * This starts empty, and nothing in this class assigns it. Whatever name the event carries
     * must be set from outside.
     */
    override var eventName: String = ""
    /**
     * The setters are the only write path. Each one stores its argument as given, and passing null
     * clears the field back to "absent".
     */
    fun setPaymentRefId(value: String?) { paymentRefId = value }
    fun setClevertapId(value: String?) { clevertapId = value }
    fun setServiceId(value: String?) { serviceId = value }
    fun setEdgeDeal(value: String?) { edgeDeal = value }
    fun setAge1(value: String?) { age1 = value }
    fun setAmount(value: Double?) { amount = value }
    fun setBoardingTime(value: String?) { boardingTime = value }
    fun setBusAge1(value: String?) { busAge1 = value }
    fun setBusDepartureDate(value: String?) { busDepartureDate = value }
    fun setBusDepartureTime(value: String?) { busDepartureTime = value }
    fun setBusDestination(value: String?) { busDestination = value }
    fun setBusDestinationId(value: String?) { busDestinationId = value }
    fun setBusGender1(value: String?) { busGender1 = value }
    fun setBusIsRtc(value: Boolean?) { busIsRtc = value }
    fun setBusIsreturn(value: Boolean?) { busIsreturn = value }
    fun setBusJdate(value: String?) { busJdate = value }
    fun setBusJourneyDateTime(value: String?) { busJourneyDateTime = value }
    fun setBusName1(value: String?) { busName1 = value }
    fun setBusOnwardBusDeck(value: String?) { busOnwardBusDeck = value }
    fun setBusOnwardBusType(value: String?) { busOnwardBusType = value }
    fun setBusOnwardFare(value: String?) { busOnwardFare = value }
    fun setBusOnwardIsSingleLady(value: Boolean?) { busOnwardIsSingleLady = value }
    fun setBusOnwardOperator(value: String?) { busOnwardOperator = value }
    fun setBusOnwardSeatCount(value: Int?) { busOnwardSeatCount = value }
    fun setBusOnwardSeatType(value: String?) { busOnwardSeatType = value }
    fun setBusOnwardSeaterCount(value: String?) { busOnwardSeaterCount = value }
    fun setBusOnwardSleeperCount(value: Int?) { busOnwardSleeperCount = value }
    fun setBusRoute(value: String?) { busRoute = value }
    fun setBusRouteDoj(value: String?) { busRouteDoj = value }
    fun setBusSource(value: String?) { busSource = value }
    fun setBusSourceId(value: String?) { busSourceId = value }
    fun setBusTotalSeats(value: Int?) { busTotalSeats = value }
    fun setCardType(value: String?) { cardType = value }
    fun setChargedTime(value: String?) { chargedTime = value }
    fun setContactEmail(value: String?) { contactEmail = value }
    fun setContactEmailChanged(value: Boolean?) { contactEmailChanged = value }
    fun setContactNumber(value: String?) { contactNumber = value }
    fun setContactNumberChange(value: Boolean?) { contactNumberChange = value }
    fun setCouponApplied(value: Boolean?) { couponApplied = value }
    fun setDaysInFuture(value: String?) { daysInFuture = value }
    fun setFirebaseToken(value: String?) { firebaseToken = value }
    fun setFirstBooking(value: String?) { firstBooking = value }
    fun setGateway(value: String?) { gateway = value }
    fun setGender1(value: String?) { gender1 = value }
    /**
     * The setters for fields named isX drop the prefix: setAssured writes isAssured, setRtc writes
     * isRtc, and so on. setBusIsRtc writes busIsRtc and keeps its full name.
     */
    fun setAssured(value: Boolean?) { isAssured = value }
    fun setAssuredChargesChecked(value: Boolean?) { isAssuredChargesChecked = value }
    fun setBackPressed(value: Boolean?) { isBackPressed = value }
    fun setBackPressedAtPaymentStatus(value: Boolean?) { isBackPressedAtPaymentStatus = value }
    fun setEnteredManualUPI(value: String?) { isEnteredManualUPI = value }
    fun setFreecancellation(value: Boolean?) { isFreecancellation = value }
    fun setFromShopRef(value: Boolean?) { isFromShopRef = value }
    fun setRtc(value: Boolean?) { isRtc = value }
    fun setTopUPIOption(value: String?) { isTopUPIOption = value }
    fun setName1(value: String?) { name1 = value }
    fun setOfferUnlocked(value: String?) { offerUnlocked = value }
    fun setOnwardBusMake(value: String?) { onwardBusMake = value }
    fun setOnwardBusType(value: String?) { onwardBusType = value }
    fun setOnwardOperatorId(value: String?) { onwardOperatorId = value }
    fun setOnwardSeaterCount(value: String?) { onwardSeaterCount = value }
    fun setOnwardSleeperCount(value: Int?) { onwardSleeperCount = value }
    fun setOperatorId(value: String?) { operatorId = value }
    fun setOrderId(value: String?) { orderId = value }
    fun setPayType(value: String?) { payType = value }
    fun setPaymentMode(value: String?) { paymentMode = value }
    fun setPaymentOptionUsed(value: String?) { paymentOptionUsed = value }
    fun setPrimeSelected(value: Boolean?) { primeSelected = value }
    fun setPrimeTypeSelected(value: Boolean?) { primeTypeSelected = value }
    fun setRbCharged(value: Boolean?) { rbCharged = value }
    fun setRecoSelected(value: String?) { recoSelected = value }
    fun setRecoSelectedPosition(value: Int?) { recoSelectedPosition = value }
    fun setRecoShown(value: String?) { recoShown = value }
    fun setReference(value: String?) { reference = value }
    fun setSafeT(value: Boolean?) { safeT = value }
    fun setSavedCardUsed(value: Boolean?) { savedCardUsed = value }
    fun setAbhicashUsed(value: Boolean?) { abhicashUsed = value }

    private var totalFare: Double? = null

    private var ttdSelected: String? = null
    private var uniqueOperatorName: String? = null
    private var whatsappBookingDetails: Boolean? = null
    fun setTotalFare(value: Double?) { totalFare = value }

    fun setTtdSelected(value: String?) { ttdSelected = value }

    fun setUniqueOperatorName(value: String?) { uniqueOperatorName = value }

    fun setWhatsappBookingDetails(value: Boolean?) { whatsappBookingDetails = value }



    /**
     * Returns the same instance, not a copy. Setter calls made after create() still change the
     * object that was returned.
     */
    override fun create(): ABBookingConfirmationLandingEvent {
        return this
    }

    /**
     * Lists the fields in alphabetical order by Kotlin name, without eventName. It includes
     * contact details and the Firebase token as plain text.
     */
    override fun toString(): String {
        return "ABBookingConfirmationLandingEvent(abhicashUsed=$abhicashUsed, age1=$age1, amount=$amount, " +
            "boardingTime=$boardingTime, busAge1=$busAge1, busDepartureDate=$busDepartureDate, " +
            "busDepartureTime=$busDepartureTime, busDestination=$busDestination, " +
            "busDestinationId=$busDestinationId, busGender1=$busGender1, busIsRtc=$busIsRtc, " +
            "busIsreturn=$busIsreturn, busJdate=$busJdate, busJourneyDateTime=$busJourneyDateTime, " +
            "busName1=$busName1, busOnwardBusDeck=$busOnwardBusDeck, busOnwardBusType=$busOnwardBusType, " +
            "busOnwardFare=$busOnwardFare, busOnwardIsSingleLady=$busOnwardIsSingleLady, " +
            "busOnwardOperator=$busOnwardOperator, busOnwardSeatCount=$busOnwardSeatCount, " +
            "busOnwardSeatType=$busOnwardSeatType, busOnwardSeaterCount=$busOnwardSeaterCount, " +
            "busOnwardSleeperCount=$busOnwardSleeperCount, busRoute=$busRoute, busRouteDoj=$busRouteDoj, " +
            "busSource=$busSource, busSourceId=$busSourceId, busTotalSeats=$busTotalSeats, " +
            "cardType=$cardType, chargedTime=$chargedTime, clevertapId=$clevertapId, " +
            "contactEmail=$contactEmail, contactEmailChanged=$contactEmailChanged, " +
            "contactNumber=$contactNumber, contactNumberChange=$contactNumberChange, " +
            "couponApplied=$couponApplied, daysInFuture=$daysInFuture, edgeDeal=$edgeDeal, " +
            "firebaseToken=$firebaseToken, firstBooking=$firstBooking, gateway=$gateway, " +
            "gender1=$gender1, isAssured=$isAssured, isAssuredChargesChecked=$isAssuredChargesChecked, " +
            "isBackPressed=$isBackPressed, isBackPressedAtPaymentStatus=$isBackPressedAtPaymentStatus, " +
            "isEnteredManualUPI=$isEnteredManualUPI, isFreecancellation=$isFreecancellation, " +
            "isFromShopRef=$isFromShopRef, isRtc=$isRtc, isTopUPIOption=$isTopUPIOption, " +
            "name1=$name1, offerUnlocked=$offerUnlocked, onwardBusMake=$onwardBusMake, " +
            "onwardBusType=$onwardBusType, onwardOperatorId=$onwardOperatorId, " +
            "onwardSeaterCount=$onwardSeaterCount, onwardSleeperCount=$onwardSleeperCount, " +
            "operatorId=$operatorId, orderId=$orderId, payType=$payType, paymentMode=$paymentMode, " +
            "paymentOptionUsed=$paymentOptionUsed, paymentRefId=$paymentRefId, " +
            "primeSelected=$primeSelected, primeTypeSelected=$primeTypeSelected, rbCharged=$rbCharged, " +
            "recoSelected=$recoSelected, recoSelectedPosition=$recoSelectedPosition, " +
            "recoShown=$recoShown, reference=$reference, safeT=$safeT, savedCardUsed=$savedCardUsed, " +
            "serviceId=$serviceId, totalFare=$totalFare, ttdSelected=$ttdSelected, " +
            "uniqueOperatorName=$uniqueOperatorName, whatsappBookingDetails=$whatsappBookingDetails)"
    }

}
