package com.zensavel.mobile.datamodel

/**
 * A tracked bus service as stored in the tracking database: route, times, service number, driver
 * and vehicle. Every field has a default, so Kotlin also generates the no-argument constructor
 * the database mapper needs.
 */
data class ABBusTrackServiceModel(
    var serviceNo: Long? = null,
    var source: String? = null,
    var destination: String? = null,
    var journeyDate: String? = null,
    var startTime: String? = null,
    var endTime: String? = null,
    var duration: String? = null,
    var driverName: String? = null,
    var driverNumber: String? = null,
    var vehicleNumber: String? = null
)
