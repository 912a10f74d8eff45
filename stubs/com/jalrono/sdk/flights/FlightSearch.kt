/* Part of the partner SDK stand-in: flight search, another product; opening it does nothing here. */
package com.jalrono.sdk.flights

import android.content.Context
import com.jalrono.sdk.JalronoSDK

data class FlightPax(val adults: Int, val children: Int, val infants: Int)

data class FlightSearchData(
    val source: String,
    val destination: String,
    val departDate: String,
    val returnDate: String?,
    val pax: FlightPax,
    val entryPoint: String,
    val crossSellSource: String,
)

fun JalronoSDK.launchFlightSearch(context: Context, data: FlightSearchData) {}
