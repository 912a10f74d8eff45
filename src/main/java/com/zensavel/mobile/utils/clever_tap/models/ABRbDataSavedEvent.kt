/*
 * Holds the property set of one analytics event: trip details such as source, destination,
 * departure, route, operator and seats, and booking details such as order, payment references,
 * price, passenger count, applied offers and payment-option eligibility flags. The fields come
 * from the constructor, while the event name is fixed in the class body. Gson writes each field
 * under its @SerializedName key, which is why some keys differ from the property names, such as
 * "route-doj". kotlinx.serialization ignores those annotations and uses the Kotlin property names
 * instead.
 */
package com.zensavel.mobile.utils.clever_tap.models

import com.zensavel.mobile.utils.clever_tap.ABEventFactory
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * Every property is a nullable var defaulting to null, so callers can fill in any subset, before
 * or after construction. Gson's default settings leave null fields out of the JSON.
 */
@Serializable
data class ABRbDataSavedEvent(
    @SerializedName("coupon_applied") var couponApplied: Boolean? = null,
    @SerializedName("credpay_eligible") var credpayEligible: Boolean? = null,
    @SerializedName("departure_date") var departureDate: String? = null,
    @SerializedName("departure_time") var departureTime: String? = null,
    @SerializedName("destination") var destination: String? = null,
    @SerializedName("destination_id") var destinationId: String? = null,
    @SerializedName("isAssured") var isAssured: Boolean? = null,
    @SerializedName("isAssuredChargesChecked") var isAssuredChargesChecked: Boolean? = null,
    @SerializedName("isFirstBooking") var isFirstBooking: Boolean? = null,
    @SerializedName("isFreecancellation") var isFreecancellation: Boolean? = null,
    @SerializedName("isFreecancellationChecked") var isFreecancellationChecked: Boolean? = null,
    @SerializedName("is_rtc") var isRtc: String? = null,
    @SerializedName("journey_date") var journeyDate: String? = null,
    @SerializedName("last_booking_date") var lastBookingDate: String? = null,
    @SerializedName("lazypay_eligible") var lazypayEligible: Boolean? = null,
    @SerializedName("offers_applied") var offersApplied: String? = null,
    @SerializedName("offers_available") var offersAvailable: String? = null,
    @SerializedName("ola_eligible") var olaEligible: Boolean? = null,
    @SerializedName("operator_id") var operatorId: String? = null,
    @SerializedName("operator_name") var operatorName: String? = null,
    @SerializedName("order_id") var orderId: String? = null,
    @SerializedName("payment_page_type") var paymentPageType: String? = null,
    @SerializedName("payment_ref_id") var paymentRefId: String? = null,
    @SerializedName("route") var route: String? = null,
    @SerializedName("route-doj") var routeDoj: String? = null,
    @SerializedName("seat_selected") var seatSelected: String? = null,
    @SerializedName("seat_type") var seatType: String? = null,
    @SerializedName("service_id") var serviceId: String? = null,
    @SerializedName("service_number") var serviceNumber: String? = null,
    @SerializedName("source") var source: String? = null,
    @SerializedName("source_id") var sourceId: String? = null,
    @SerializedName("total_passengers") var totalPassengers: Int? = null,
    @SerializedName("total_price") var totalPrice: String? = null
) : ABEventBaseProperties(), ABEventFactory {
    // Being declared in the body rather than the constructor, this name is left out of the data
    // class's equals, hashCode, copy parameters and toString.
    override var eventName: String = Constants.CTAP_RB_DATA_SAVED
}
