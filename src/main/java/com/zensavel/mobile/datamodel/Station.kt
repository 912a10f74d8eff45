/*
 * Pairs a station's display name with its identifier as immutable, value-compared fields.
 */
package com.zensavel.mobile.datamodel

data class Station(
    val stationName: String,
    val stationId: String
)
