package com.zensavel.mobile.datamodel

/**
 * What the no-results (cross-sell) screen shows: the route and dates, its headers, and the
 * alternate dates, buses and flights with which of them to show.
 */
data class CrossSellUiModel(
    var sourceName: String? = null,
    var destinationName: String? = null,
    var journeyDate: String? = null,
    var appbarJourneyDate: String? = null,
    var noResultJourneyDate: String? = null,
    var calendarHeaderText: String? = null,
    var calendarSubHeaderText: String? = null,
    var spannableTextData: List<CharSequence>? = null,
    var alternateDates: List<AlternateDatesDataModel?>? = null,
    var alternateBuses: List<AlternateBusesDataModel>? = null,
    var alternateFlights: List<AlternateFlightsDataModel>? = null,
    var isToShowAlternateDates: Boolean = false,
    var isToShowAlternateBuses: Boolean = false,
    var isToShowAlternateFlights: Boolean = false
)
