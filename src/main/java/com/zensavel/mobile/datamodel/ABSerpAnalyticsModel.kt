/*
 * Holds one flat, mutable record of what was picked on a bus search-results screen (filters, quick
 * filters, sorts, departure-time slots, operator and price-range changes, banners and
 * state-transport notices) together with the booking details of the chosen trip: route ids and
 * names, journey and return dates, boarding and dropping points, coupon, card discount and
 * insurance values. The class has no behaviour of its own, so callers set its fields one by one as
 * events occur and then read them back. Every property has a default, so an instance can be built
 * with no arguments. It is Serializable, so the whole record can be passed through Java
 * serialization.
 */
package com.zensavel.mobile.datamodel

import com.orm.dsl.Ignore
import java.io.Serializable

/**
 * Being a data class, equals, hashCode, toString and copy cover every constructor property, so two
 * instances are equal only if all flags, floats and strings match, and copy() can take a snapshot
 * before more edits. Booleans default to false, minValue and maxValue to 0f, and the other strings
 * to null. The one exception is applyButton, which starts as an empty string, so checks must tell
 * it apart from null. No serialVersionUID is declared, so the JVM computes one from the class
 * shape. Adding, removing or retyping a property changes that value, and copies serialized before
 * the change can then no longer be read back. The three fields marked with the imported ORM Ignore
 * annotation are flagged for that ORM to skip.
 */
data class ABSerpAnalyticsModel(
    var is_sleeperselected: Boolean = false,
    var is_result_selected: Boolean = false,
    var is_rtc_selected: Boolean = false,
    var is_boarding_modified: Boolean = false,
    var is_droping_modified: Boolean = false,
    //Filter Modal
    var is_filternonacselected: Boolean = false,
    var is_filterNewBusesSelected: Boolean = false,
    var is_filteracselected: Boolean = false,
    var is_filtersleeperselected: Boolean = false,
    var is_timesortselected: Boolean = false,
    var is_seatsortselected: Boolean = false,
    var is_ratingsortselected: Boolean = false,
    var is_pricesortselected: Boolean = false,

    //Quick Filter Modal item
    var is_q_ac_selected: Boolean = false,
    var is_offer_quick_selected: Boolean = false,
    var is_q_nonac_selected: Boolean = false,
    var is_q_sleeper_selected: Boolean = false,
    var is_q_below_price_selected: Boolean = false,
    var is_q_cheapest_selected: Boolean = false,
    var is_q_price_range_selected: Boolean = false,
    var is_q_above_price_selected: Boolean = false,
    var is_minprice_modified: Boolean = false,
    var is_maxprice_modified: Boolean = false,
    var is_filter_bustrack_selected: Boolean = false,
    var is_filter_pricedrop_selected: Boolean = false,
    var is_filter_applied: Boolean = false,

    // Time filter
    var is_before10AM_selected: Boolean = false,
    var is_after10am_selected: Boolean = false,
    var is_after5pm_selected: Boolean = false,
    var is_after11pm_selected: Boolean = false,
    var is_operator_modified: Boolean = false,
    var is_prevButtonClicked: Boolean = false,
    var is_nextButtonClicked: Boolean = false,
    var minValue: Float = 0f,
    var maxValue: Float = 0f,
    var is_time_modified: Boolean = false,
    var is_downarrow_clicked: Boolean = false,
    var is_track_selected: Boolean = false,
    var is_q_seater_selected: Boolean = false,
    var is_q_new_buses_selected: Boolean = false,
    var is_filter_seater_selected: Boolean = false,
    var is_ksrtc_close_pressed: Boolean = false,
    var is_ksrtc_viewed: Boolean = false,
    var is_srtc_viewed: Boolean = false,
    var is_srtc_closed: Boolean = false,
    var is_banner_selected: Boolean = false,
    var applyButton: String? = "",
    var timeSortEarliest: Boolean = false,
    var timeSortLatest: Boolean = false,
    var priceSortH2L: Boolean = false,
    var priceSortL2H: Boolean = false,
    var seatSortH2L: Boolean = false,
    var seatSortL2H: Boolean = false,
    var ratingSortH2L: Boolean = false,

    // Book Bus detail fields
    var sourceid: String? = null,
    var destinationid: String? = null,
    var jdate: String? = null,
    var sourcename: String? = null,
    var destinationname: String? = null,
    var dropingname: String? = null,
    var boardingname: String? = null,
    var dropingmapid: String? = null,
    var boardingmapid: String? = null,
    var boardingTime: String? = null,
    var catcardno: String? = null,
    var catcarddiscount: String? = null,
    var couponCode: String? = null,
    var starttime: String? = null,
    var coupondiscount: String? = null,
    var insurance_Check: Boolean = false,
    var insurance_amount: String? = null,
    var insurance_text: String? = null,
    @Ignore
    var freeCancellationAmount: String? = null,
    @Ignore
    var prime_account_amount: String? = null,
    @Ignore
    var isPrimeInsurance: String? = null,

    var onwardServiceNo: String? = null,
    var returnServiceNo: String? = null,
    var is_returnDateSelected: Boolean = false,
    var returnSourceName: String? = null,
    var returnDestinationName: String? = null,
    var onwardJDate: String? = null,
    var returnRDate: String? = null,
    var rdate: String? = null

) : Serializable
