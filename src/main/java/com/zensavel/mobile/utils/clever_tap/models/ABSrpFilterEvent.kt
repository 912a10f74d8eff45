/*
 * Bus search-result filter and sort choices are held as one event payload: nullable flags, plus
 * minimum and maximum prices as Doubles. Gson reads the snake_case @SerializedName keys, the class
 * is also marked for kotlinx.serialization, and it inherits the shared properties of
 * ABEventBaseProperties while implementing ABEventFactory. A caller sets only the fields that
 * apply and leaves the rest null.
 */
package com.zensavel.mobile.utils.clever_tap.models

import com.zensavel.mobile.utils.clever_tap.ABEventFactory
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class ABSrpFilterEvent(
    @SerializedName("bus_10am_5pm") var bus10am5pm: Boolean? = null,
    @SerializedName("bus_5pm_11pm") var bus5pm11pm: Boolean? = null,
    @SerializedName("bus_ac") var busAc: Boolean? = null,
    @SerializedName("bus_after_11pm") var busAfter11pm: Boolean? = null,
    @SerializedName("bus_before_10am") var busBefore10am: Boolean? = null,
    @SerializedName("bus_bp") var busBp: Boolean? = null,
    @SerializedName("bus_dp") var busDp: Boolean? = null,
    @SerializedName("bus_hotel_price_H2L") var busHotelPriceH2L: Boolean? = null,
    @SerializedName("bus_hotel_price_L2H") var busHotelPriceL2H: Boolean? = null,
    @SerializedName("bus_max_price") var busMaxPrice: Double? = null,
    @SerializedName("bus_max_price_modified") var busMaxPriceModified: Boolean? = null,
    @SerializedName("bus_min_price") var busMinPrice: Double? = null,
    @SerializedName("bus_min_price_modified") var busMinPriceModified: Boolean? = null,
    @SerializedName("bus_non_ac") var busNonAc: Boolean? = null,
    @SerializedName("bus_operator") var busOperator: Boolean? = null,
    @SerializedName("bus_q_ac") var busQAc: Boolean? = null,
    @SerializedName("bus_q_cheapest") var busQCheapest: Boolean? = null,
    @SerializedName("bus_q_edge") var busQEdge: Boolean? = null,
    @SerializedName("bus_q_nonac") var busQNonac: Boolean? = null,
    @SerializedName("bus_q_price_filters") var busQPriceFilters: Boolean? = null,
    @SerializedName("bus_q_seater") var busQSeater: Boolean? = null,
    @SerializedName("bus_q_sleeper") var busQSleeper: Boolean? = null,
    @SerializedName("bus_seat_sort_H2L") var busSeatSortH2L: Boolean? = null,
    @SerializedName("bus_seat_sort_L2H") var busSeatSortL2H: Boolean? = null,
    @SerializedName("bus_seater") var busSeater: Boolean? = null,
    @SerializedName("bus_sleeper") var busSleeper: Boolean? = null,
    @SerializedName("bus_time_sort_earliest_first") var busTimeSortEarliestFirst: Boolean? = null,
    @SerializedName("bus_time_sort_latest_first") var busTimeSortLatestFirst: Boolean? = null,
    @SerializedName("bus_track") var busTrack: Boolean? = null,
    @SerializedName("offers_filter_applied") var offersFilterApplied: Boolean? = null,
    @SerializedName("recent_applied_filter") var recentAppliedFilter: Boolean? = null
) : ABEventBaseProperties(), ABEventFactory {
    // Each new instance starts with the same event name constant. It is a body var rather than a
    // constructor field, so it can only be changed by assigning it after construction.
    override var eventName: String = Constants.CTAP_SEARCH_RESULT_FILTER
}
