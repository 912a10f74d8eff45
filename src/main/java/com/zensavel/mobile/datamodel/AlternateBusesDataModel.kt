package com.zensavel.mobile.datamodel

import java.io.Serializable

/**
 * A nearby route with buses, offered on the no-results screen instead of the searched one.
 */
data class AlternateBusesDataModel(
    var source: String? = null,
    var sourceId: String? = null,
    var destination: String? = null,
    var destinationId: String? = null,
    var journeyDate: String? = null,
    var day: String? = null,
    var month: String? = null,
    var offerTxt: String? = null,
    var cheapestFare: String? = null,
    var busesCountTxt: String? = null
) : Serializable
