/* Part of the partner SDK stand-in: a flight search to open as a cross-sell (flights are another product). */
package com.jalrono.sdk.flights

data class FlightPax(val adults: Int, val children: Int, val infants: Int)

data class FlightSearchRequest(
    val source: String,
    val destination: String,
    val departDate: String,
    val returnDate: String?,
    val pax: FlightPax,
    val entryPoint: String,
    val crossSellSource: String,
)

typealias a_2 = FlightPax
typealias b_2 = FlightSearchRequest
