package com.zensavel.mobile.utils.clever_tap.models

import androidx.compose.runtime.internal.StabilityInferred
import com.zensavel.mobile.utils.clever_tap.ABEventFactory
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
@StabilityInferred(parameters = 0)
class ABBookingConfirmationLandingEvent() : ABEventBaseProperties(), ABEventFactory {

    @SerializedName("order_id")
    var orderId: String? = null

    @SerializedName("name1")
    var name1: String? = null

    @SerializedName("age1")
    var age1: String? = null

    @SerializedName("gender1")
    var gender1: String? = null

    @SerializedName("coupon_applied")
    var couponApplied: Boolean? = null

    @SerializedName("reference")
    var reference: String? = null

    @SerializedName("amount")
    var amount: Double? = null

    @SerializedName("payment_ref_id")
    var paymentRefId: String? = null

    @SerializedName("payment_mode")
    var paymentMode: String? = null

    @SerializedName("payment_option_used")
    var paymentOptionUsed: String? = null

    @SerializedName("rb_charged")
    var rbCharged: Boolean? = null

    @SerializedName("payType")
    var payType: String? = null

    @SerializedName("firebase_token")
    var firebaseToken: String? = null

    @SerializedName("clevertap_id")
    var clevertapId: String? = null

    @SerializedName("contact_email")
    var contactEmail: String? = null

    @SerializedName("contact_number")
    var contactNumber: String? = null

    @SerializedName("total_fare")
    var totalFare: Double? = null

    @SerializedName("unique_operator_name")
    var uniqueOperatorName: String? = null

    @SerializedName("onward_bus_make")
    var onwardBusMake: String? = null

    @SerializedName("onward_bus_type")
    var onwardBusType: String? = null

    @SerializedName("card_type")
    var cardType: String? = null

    @SerializedName("boarding_time")
    var boardingTime: String? = null

    @SerializedName("bus_name1")
    private var busName1: String? = null

    /**
     * The key mixes an underscore and a hyphen and is matched as an exact string, so keep it
     * character for character when editing.
     */
    @SerializedName("bus_route-doj")
    var busRouteDoj: String? = null

    @SerializedName("isEnteredManualUPI")
    var isEnteredManualUPI: String? = null

    @SerializedName("bus_age1")
    private var busAge1: String? = null

    @SerializedName("bus_gender1")
    private var busGender1: String? = null

    @SerializedName("bus_destination")
    private var busDestination: String? = null

    @SerializedName("bus_is_rtc")
    private var busIsRtc: Boolean? = null

    @SerializedName("edge_deal")
    var edgeDeal: String? = null

    @SerializedName("bus_departure_time")
    private var busDepartureTime: String? = null

    @SerializedName("prime_selected")
    var primeSelected: Boolean? = null

    @SerializedName("bus_onward_sleeper_count")
    var busOnwardSleeperCount: Int? = null

    @SerializedName("prime_type_selected")
    var primeTypeSelected: Boolean? = null

    @SerializedName("whatsapp_booking_details")
    var whatsappBookingDetails: Boolean? = null

    /**
     * Sent as a string, while busOnwardSleeperCount is an Int. Changing either type flips that
     * JSON value between string and number.
     */
    @SerializedName("bus_onward_seater_count")
    var busOnwardSeaterCount: String? = null

    @SerializedName("bus_onward_fare")
    private var busOnwardFare: String? = null

    @SerializedName("bus_onward_operator")
    private var busOnwardOperator: String? = null

    @SerializedName("bus_onward_bus_deck")
    private var busOnwardBusDeck: String? = null

    @SerializedName("bus_source_id")
    var busSourceId: String? = null

    @SerializedName("bus_isreturn")
    private var busIsreturn: Boolean? = null

    @SerializedName("bus_onward_is_single_lady")
    private var busOnwardIsSingleLady: Boolean? = null

    @SerializedName("bus_onward_bus_type")
    private var busOnwardBusType: String? = null

    @SerializedName("bus_departure_date")
    private var busDepartureDate: String? = null

    @SerializedName("bus_source")
    var busSource: String? = null

    @SerializedName("ttd_selected")
    var ttdSelected: String? = null

    @SerializedName("bus_destination_id")
    private var busDestinationId: String? = null

    @SerializedName("bus_jdate")
    private var busJdate: String? = null

    @SerializedName("bus_onward_seat_count")
    private var busOnwardSeatCount: Int? = null

    @SerializedName("bus_onward_seat_type")
    private var busOnwardSeatType: String? = null

    @SerializedName("bus_total_seats")
    var busTotalSeats: Int? = null

    @SerializedName("bus_journey_date_time")
    private var busJourneyDateTime: String? = null

    @SerializedName("bus_route")
    var busRoute: String? = null

    @SerializedName("onward_operator_id")
    var onwardOperatorId: String? = null

    @SerializedName("onward_sleeper_count")
    var onwardSleeperCount: Int? = null

    @SerializedName("operator_id")
    var operatorId: String? = null

    @SerializedName("onward_seater_count")
    var onwardSeaterCount: String? = null

    @SerializedName("abhicash_used")
    private var abhicashUsed: Boolean? = null

    @SerializedName("reco_selected")
    var recoSelected: String? = null

    @SerializedName("reco_selected_position")
    var recoSelectedPosition: Int? = null

    @SerializedName("reco_shown")
    var recoShown: String? = null

    @SerializedName("safe_t")
    var safeT: Boolean? = null

    @SerializedName("first_booking")
    var firstBooking: String? = null

    @SerializedName("saved_card_used")
    var savedCardUsed: Boolean? = null

    @SerializedName("offer_unlocked")
    var offerUnlocked: String? = null

    @SerializedName("service_id")
    var serviceId: String? = null

    @SerializedName("days_in_future")
    var daysInFuture: String? = null

    @SerializedName("charged_time")
    var chargedTime: String? = null

    @SerializedName("contact_number_change")
    var contactNumberChange: Boolean? = null

    @SerializedName("contact_email_changed")
    var contactEmailChanged: Boolean? = null

    @SerializedName("isAssured")
    var isAssured: Boolean? = null

    @SerializedName("isAssuredChargesChecked")
    var isAssuredChargesChecked: Boolean? = null

    @SerializedName("isBackPressed")
    var isBackPressed: Boolean? = null

    @SerializedName("is_back_pressed_at_payment_status")
    var isBackPressedAtPaymentStatus: Boolean? = null

    @SerializedName("gateway")
    var gateway: String? = null

    override var eventName: String = "booking_confirmation_landing"

    /**
     * Folds every field of this class plus four inherited flags into one Int with the usual
     * 31-multiplier scheme. The order of the terms is part of the result, so swapping two lines
     * changes the hash for most inputs. Int multiplication wraps on overflow, which is expected
     * here.
     */
    override fun hashCode(): Int {
        // Kotlin's hashCode() on a nullable value returns 0 for null, so an event with every field
        // null hashes to 0. For example, if only whatsappBookingDetails is true, every earlier
        // step yields 0 and the last step gives 31 * 0 + 1231 = 1231.
        var result = abhicashUsed.hashCode()
        result = 31 * result + age1.hashCode()
        result = 31 * result + amount.hashCode()
        result = 31 * result + boardingTime.hashCode()
        result = 31 * result + busAge1.hashCode()
        result = 31 * result + busDepartureDate.hashCode()
        result = 31 * result + busDepartureTime.hashCode()
        result = 31 * result + busDestination.hashCode()
        result = 31 * result + busDestinationId.hashCode()
        result = 31 * result + busGender1.hashCode()
        result = 31 * result + busIsRtc.hashCode()
        result = 31 * result + busIsreturn.hashCode()
        result = 31 * result + busJdate.hashCode()
        result = 31 * result + busJourneyDateTime.hashCode()
        result = 31 * result + busName1.hashCode()
        result = 31 * result + busOnwardBusDeck.hashCode()
        result = 31 * result + busOnwardBusType.hashCode()
        result = 31 * result + busOnwardFare.hashCode()
        result = 31 * result + busOnwardIsSingleLady.hashCode()
        result = 31 * result + busOnwardOperator.hashCode()
        result = 31 * result + busOnwardSeatCount.hashCode()
        result = 31 * result + busOnwardSeatType.hashCode()
        result = 31 * result + busOnwardSeaterCount.hashCode()
        result = 31 * result + busOnwardSleeperCount.hashCode()
        result = 31 * result + busRoute.hashCode()
        result = 31 * result + busRouteDoj.hashCode()
        result = 31 * result + busSource.hashCode()
        result = 31 * result + busSourceId.hashCode()
        result = 31 * result + busTotalSeats.hashCode()
        result = 31 * result + cardType.hashCode()
        result = 31 * result + chargedTime.hashCode()
        result = 31 * result + clevertapId.hashCode()
        result = 31 * result + contactEmail.hashCode()
        result = 31 * result + contactEmailChanged.hashCode()
        result = 31 * result + contactNumber.hashCode()
        result = 31 * result + contactNumberChange.hashCode()
        result = 31 * result + couponApplied.hashCode()
        result = 31 * result + daysInFuture.hashCode()
        result = 31 * result + edgeDeal.hashCode()
        result = 31 * result + firebaseToken.hashCode()
        result = 31 * result + firstBooking.hashCode()
        result = 31 * result + gateway.hashCode()
        result = 31 * result + gender1.hashCode()
        result = 31 * result + isAssured.hashCode()
        result = 31 * result + isAssuredChargesChecked.hashCode()
        result = 31 * result + isBackPressed.hashCode()
        result = 31 * result + isBackPressedAtPaymentStatus.hashCode()
        result = 31 * result + isEnteredManualUPI.hashCode()
        // isFreecancellation, isFromShopRef, isRtc and isTopUPIOption are not declared in this
        // class but inherited from a supertype, so renaming them there breaks this method.
        result = 31 * result + isFreecancellation.hashCode()
        result = 31 * result + isFromShopRef.hashCode()
        result = 31 * result + isRtc.hashCode()
        result = 31 * result + isTopUPIOption.hashCode()
        result = 31 * result + name1.hashCode()
        result = 31 * result + offerUnlocked.hashCode()
        result = 31 * result + onwardBusMake.hashCode()
        result = 31 * result + onwardBusType.hashCode()
        result = 31 * result + onwardOperatorId.hashCode()
        result = 31 * result + onwardSeaterCount.hashCode()
        result = 31 * result + onwardSleeperCount.hashCode()
        result = 31 * result + operatorId.hashCode()
        result = 31 * result + orderId.hashCode()
        result = 31 * result + payType.hashCode()
        result = 31 * result + paymentMode.hashCode()
        result = 31 * result + paymentOptionUsed.hashCode()
        result = 31 * result + paymentRefId.hashCode()
        result = 31 * result + primeSelected.hashCode()
        result = 31 * result + primeTypeSelected.hashCode()
        result = 31 * result + rbCharged.hashCode()
        result = 31 * result + recoSelected.hashCode()
        result = 31 * result + recoSelectedPosition.hashCode()
        result = 31 * result + recoShown.hashCode()
        result = 31 * result + reference.hashCode()
        result = 31 * result + safeT.hashCode()
        result = 31 * result + savedCardUsed.hashCode()
        result = 31 * result + serviceId.hashCode()
        result = 31 * result + totalFare.hashCode()
        result = 31 * result + ttdSelected.hashCode()
        result = 31 * result + uniqueOperatorName.hashCode()
        // A field added to this class does not affect the hash until a term for it is added here.
        // Private fields such as busName1 count the same as public ones.
        result = 31 * result + whatsappBookingDetails.hashCode()
        return result
    }
}
