package com.zensavel.mobile.datamodel

import java.io.Serializable

/**
 * A flight offered on the no-results screen instead of the searched bus route.
 */
data class AlternateFlightsDataModel(
    var source: String? = null,
    var sourceId: String? = null,
    var destination: String? = null,
    var destinationId: String? = null,
    var journeyDate: String? = null,
    var journeyStartTime: String? = null,
    var journeyEndTime: String? = null,
    var totalJourneyTime: String? = null,
    var flightName: String? = null,
    var flightNumber: String? = null,
    var flightLottie: String? = null,
    var cheapestFare: String? = null,
    var offerTxt: String? = null,
    var day: String? = null,
    var month: String? = null
) : Serializable
