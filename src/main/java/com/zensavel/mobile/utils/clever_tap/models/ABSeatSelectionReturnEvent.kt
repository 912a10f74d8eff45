/*
 * Holds the properties of the analytics event sent for return-trip seat selection, ready to be
 * serialized as one flat record. Every constructor property is a nullable var defaulting to null,
 * so callers can build an empty instance and fill in only what they know. The class takes shared
 * fields from ABEventBaseProperties and, through ABEventFactory, exposes a fixed event name.
 */
package com.zensavel.mobile.utils.clever_tap.models

import com.zensavel.mobile.utils.clever_tap.ABEventFactory
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * Gson writes each property under its SerializedName key (routeDoj becomes route-doj, isReturn
 * becomes isreturn). kotlinx.serialization does not read that annotation, so its encoder uses the
 * Kotlin property names instead. With Gson's default settings, null fields are left out. So an
 * instance with only isReturn = true gives just "isreturn": true from this class's own fields.
 * Counts are not typed alike: sleeperCount, seaterCount and totalNumberOfSeatsAvailable are Int,
 * while seatCount and the male and female seat counts are String.
 */
@Serializable
data class ABSeatSelectionReturnEvent(
    @SerializedName("is_rtc")
    var isRtc:Boolean? = null,
    @SerializedName("destination_id")
    var destinationId:String? = null,
    @SerializedName("destination")
    var destination:String? = null,
    @SerializedName("source")
    var source:String? = null,
    @SerializedName("is_meta")
    var isMeta:Boolean? = null,
    @SerializedName("isreturn")
    var isReturn:Boolean? = null,
    @SerializedName("operator")
    var operator:String? = null,
    @SerializedName("journey_date")
    var journeyDate:String? = null,
    @SerializedName("source_id")
    var sourceId:String? = null,
    @SerializedName("seat_type")
    var seatType:String? = null,
    @SerializedName("seat_data_available")
    var seatDataAvailable:String? = null,
    @SerializedName("reco_shown")
    var recoShown:String? = null,
    @SerializedName("seat_deck")
    var seatDeck:String? = null,
    @SerializedName("return_time")
    var returnTime:String? = null,
    @SerializedName("female_seats_booked")
    var femaleSeatsBooked:String? = null,
    @SerializedName("bus_operator")
    var busOperator:String? = null,
    @SerializedName("bus_deck")
    var busDeck:String? = null,
    @SerializedName("departure_time")
    var departureTime:String? = null,
    @SerializedName("bus_destination")
    var busDestination:String? = null,
    @SerializedName("number_of_single_seats_available")
    var numberOfSingleSeatsAvailable:String? = null,
    @SerializedName("total_fare")
    var totalFare:Float? = null,
    @SerializedName("ttd_selected")
    var ttdSelected:String? = null,
    @SerializedName("bus_source")
    var busSource:String? = null,
    @SerializedName("seat_count")
    var seatCount:String? = null,
    @SerializedName("male_seats_available")
    var maleSeatsAvailable:String? = null,
    @SerializedName("return_date")
    var returnDate:String? = null,
    @SerializedName("male_seats_booked")
    var maleSeatsBooked:String? = null,
    @SerializedName("sleeper_count")
    var sleeperCount:Int? = null,
    @SerializedName("is_single_lady")
    var isSingleLady:Boolean? = null,
    @SerializedName("amenity_viewed")
    var amenityViewed:Boolean? = null,
    @SerializedName("bus_destination_id")
    var busDestinationId:String? = null,
    @SerializedName("bus_route")
    var busRoute:String? = null,
    @SerializedName("route-doj")
    var routeDoj:String? = null,
    @SerializedName("reco_selected")
    var recoSelected:String? = null,
    @SerializedName("bus_source_id")
    var busSourceId:String? = null,
    @SerializedName("bus_make")
    var busMake:String? = null,
    @SerializedName("female_seats_available")
    var femaleSeatsAvailable:String? = null,
    @SerializedName("single_seat")
    var singleSeat:Boolean? = null,
    @SerializedName("number_of_ladies_seats")
    var numberOfLadiesSeats:String? = null,
    @SerializedName("total_number_of_seats_available")
    var totalNumberOfSeatsAvailable:Int? = null,
    @SerializedName("clicked_i")
    var clickedI:Boolean? = null,
    @SerializedName("seater_count")
    var seaterCount:Int? = null,
    @SerializedName("bus_photos_available")
    var busPhotosAvailable:Boolean? = null

): ABEventBaseProperties(), ABEventFactory {
    // Because this is declared in the body and not in the constructor, the data class's equals,
    // hashCode, toString and copy ignore it. Two events with the same properties stay equal
    // whatever eventName holds.
    override var eventName : String = Constants.CTAP_SEAT_SELECTION_RETURN
}
