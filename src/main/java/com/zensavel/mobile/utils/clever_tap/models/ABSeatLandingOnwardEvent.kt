/*
 * Holds the payload of one analytics event whose name starts as
 * Constants.CTAP_SEAT_LANDING_ONWARD, as a set of mutable, nullable values, each bound to an exact
 * JSON key. Every constructor parameter defaults to null, so a caller can build the object empty
 * and fill in only the fields it knows, in any order. The class extends ABEventBaseProperties and
 * implements ABEventFactory, adding these fields to what they declare and supplying eventName for
 * the interface.
 */
package com.zensavel.mobile.utils.clever_tap.models

import com.zensavel.mobile.utils.clever_tap.ABEventFactory
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class ABSeatLandingOnwardEvent(

		@field:SerializedName("bus_destination")
		var busDestination: String? = null,

		@field:SerializedName("bus_destination_id")
		var busDestinationId: String? = null,

		@field:SerializedName("bus_make")
		var busMake: String? = null,

		@field:SerializedName("bus_operator")
		var busOperator: String? = null,

		@field:SerializedName("bus_route")
		var busRoute: String? = null,

		@field:SerializedName("is_meta")
		var isMeta: Boolean? = null,

		@field:SerializedName("is_new_seat_selection")
		var isNewSeatSelection: Boolean? = null,

		@field:SerializedName("bus_source")
		var busSource: String? = null,

		@field:SerializedName("bus_source_id")
		var busSourceId: String? = null,

		@field:SerializedName("clicked 'i'")
		var clickedI: Boolean? = null,

		@field:SerializedName("depart_date")
		var departDate: String? = null,

		@field:SerializedName("departure_time")
		var departureTime: String? = null,

		@field:SerializedName("destination")
		var destination: String? = null,

		@field:SerializedName("destination_id")
		var destinationId: String? = null,

		@field:SerializedName("edge_deal")
		var edgeDeal: String? = null,

		@field:SerializedName("edge_deal_type")
		var edgeDealType: String? = null,

		@field:SerializedName("female_seats_available")
		var femaleSeatsAvailable: String? = null,

		@field:SerializedName("seat_layout_type")
		var seatLayoutType: String? = null,

		@field:SerializedName("female_seats_booked")
		var femaleSeatsBooked: String? = null,

		@field:SerializedName("isAssured")
		var isAssured: Boolean? = null,

		@field:SerializedName("is_modify")
		var isModify: Boolean? = null,

		@field:SerializedName("is_rtc")
		var isRtc: Boolean? = null,

		@field:SerializedName("is_single_lady")
		var isSingleLady: Boolean? = null,

		@field:SerializedName("isreturn")
		var isreturn: Boolean? = null,

		@field:SerializedName("male_seats_available")
		var maleSeatsAvailable: String? = null,

		@field:SerializedName("male_seats_booked")
		var maleSeatsBooked: String? = null,

		@field:SerializedName("number_of_ladies_seats")
		var numberOfLadiesSeats: String? = null,

		@field:SerializedName("number_of_single_seats_available")
		var numberOfSingleSeatsAvailable: Int? = null,

		@field:SerializedName("onward_operator_id")
		var onwardOperatorId: String? = null,

		@field:SerializedName("operator")
		var operator: String? = null,

		@field:SerializedName("operator_id")
		var operatorId: String? = null,

		@field:SerializedName("reco_selected")
		var recoSelected: String? = null,

		@field:SerializedName("reco_selected_position")
		var recoSelectedPosition: Int? = null,

		@field:SerializedName("reco_shown")
		var recoShown: String? = null,

		@field:SerializedName("route-doj")
		var routeDoj: String? = null,

		@field:SerializedName("seat_data_available")
		var seatDataAvailable: String? = null,

		@field:SerializedName("seater_count")
		var seaterCount: Int? = null,

		@field:SerializedName("service_id")
		var serviceId: String? = null,

		@field:SerializedName("single_seat")
		var singleSeat: Boolean? = null,

		@field:SerializedName("single_seat_available")
		var singleSeatAvailable: Boolean? = null,

		@field:SerializedName("sleeper_count")
		var sleeperCount: Int? = null,

		@field:SerializedName("source")
		var source: String? = null,

		@field:SerializedName("source_id")
		var sourceId: String? = null,

		@field:SerializedName("total_fare")
		var totalFare: Double? = null,

		@field:SerializedName("total_number_of_seats_available")
		var totalNumberOfSeatsAvailable: Int? = null,

		@field:SerializedName("ttd_selected")
		var ttdSelected: String? = null

):ABEventBaseProperties(), ABEventFactory {

		// This is declared in the class body rather than the constructor, so the data class's
		// equals, hashCode, copy and toString skip it, and copies and comparisons depend only on
		// the constructor fields. As a var it can be reassigned after construction, so the
		// constant is only its starting value.
		override var eventName: String = Constants.CTAP_SEAT_LANDING_ONWARD
}
