/*
 * Holds one flat record of property values in mutable, nullable fields, so a caller can create an
 * empty instance with the no-argument constructor and fill in only the values it has before
 * handing the object to a serializer. Each field defaults to null, so unset values stay null
 * rather than becoming zero or false, and with Gson's default settings null fields are left out of
 * the JSON. Gson takes its keys from the SerializedName annotations, which keep spellings a Kotlin
 * name cannot carry, such as "clicked 'i'" with a space and quotes, "route-doj" with a hyphen, and
 * the mixed styles "isAssured" and "isloggedin". The declared types set how values are written:
 * female_seats_available and male_seats_available are Strings and come out as quoted text, while
 * seater_count and sleeper_count are Ints and total_fare is a Double, so they come out as bare
 * numbers.
 */
package com.zensavel.mobile.utils.clever_tap.models

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * kotlinx.serialization builds its own serializer from this annotation but does not read Gson's
 * SerializedName, so when this class is encoded through kotlinx.serialization the keys are the
 * Kotlin property names, such as clickedI and routeDoj. Because this is a data class with var
 * properties, equals and hashCode follow the current field values, so an instance changed after
 * being used as a hash map key or set element may no longer be found there.
 */
@Serializable
data class ABSeatLandingOnward(
    @SerializedName("account_id")
    var accountId: String? = null,

    @SerializedName("amenity_viewed")
    var amenityViewed: String? = null,

    @SerializedName("android_id")
    var androidId: String? = null,

    @SerializedName("bus_destination")
    var busDestination: String? = null,

    @SerializedName("bus_destination_id")
    var busDestinationId: String? = null,

    @SerializedName("bus_make")
    var busMake: String? = null,

    @SerializedName("bus_operator")
    var busOperator: String? = null,

    @SerializedName("bus_route")
    var busRoute: String? = null,

    @SerializedName("bus_source")
    var busSource: String? = null,

    @SerializedName("bus_source_id")
    var busSourceId: String? = null,

    @SerializedName("business")
    var business: String? = null,

    @SerializedName("clicked 'i'")
    var clickedI: Boolean? = null,

    @SerializedName("depart_date")
    var departDate: String? = null,

    @SerializedName("departure_time")
    var departureTime: String? = null,

    @SerializedName("destination")
    var destination: String? = null,

    @SerializedName("destination_id")
    var destinationId: String? = null,

    @SerializedName("edge_deal")
    var edgeDeal: String? = null,

    @SerializedName("edge_deal_type")
    var edgeDealType: String? = null,

    @SerializedName("female_seats_available")
    var femaleSeatsAvailable: String? = null,

    @SerializedName("female_seats_booked")
    var femaleSeatsBooked: String? = null,

    @SerializedName("isAssured")
    var isAssured: Boolean? = null,

    @SerializedName("is_modify")
    var isModify: Boolean? = null,

    @SerializedName("is_rtc")
    var isRtc: Boolean? = null,

    @SerializedName("is_single_lady")
    var isSingleLady: Boolean? = null,

    @SerializedName("isloggedin")
    var isloggedin: Boolean? = null,
    @SerializedName("isreturn")
    var isreturn: Boolean? = null,

    @SerializedName("male_seats_available")
    var maleSeatsAvailable: String? = null,

    @SerializedName("male_seats_booked")
    var maleSeatsBooked: String? = null,

    @SerializedName("mobile_number")
    var mobileNumber: String? = null,

    @SerializedName("number_of_ladies_seats")
    var numberOfLadiesSeats: String? = null,

    @SerializedName("number_of_single_seats_available")
    var numberOfSingleSeatsAvailable: Int? = null,

    @SerializedName("onward_operator_id")
    var onwardOperatorId: String? = null,

    @SerializedName("operator")
    var operator: String? = null,

    @SerializedName("operator_id")
    var operatorId: String? = null,

    @SerializedName("platform")
    var platform: String? = null,
    @SerializedName("reco_selected")
    var recoSelected: String? = null,

    @SerializedName("reco_selected_position")
    var recoSelectedPosition: Int? = null,

    @SerializedName("reco_shown")
    var recoShown: String? = null,

    @SerializedName("route-doj")
    var routeDoj: String? = null,

    @SerializedName("seat_data_available")
    var seatDataAvailable: String? = null,

    @SerializedName("seater_count")
    var seaterCount: Int? = null,

    @SerializedName("service_id")
    var serviceId: String? = null,

    @SerializedName("single_seat")
    var singleSeat: Boolean? = null,

    @SerializedName("single_seat_available")
    var singleSeatAvailable: Boolean? = null,

    @SerializedName("sleeper_count")
    var sleeperCount: Int? = null,

    @SerializedName("source")
    var source: String? = null,

    @SerializedName("source_id")
    var sourceId: String? = null,

    @SerializedName("total_fare")
    var totalFare: Double? = null,

    @SerializedName("total_number_of_seats_available")
    var totalNumberOfSeatsAvailable: Int? = null,

    @SerializedName("ttd_selected")
    var ttdSelected: String? = null,
)
