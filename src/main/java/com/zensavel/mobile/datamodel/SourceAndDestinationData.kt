package com.zensavel.mobile.datamodel

/**
 * Request for a route map image: boarding and dropping points as [latitude, longitude] and the
 * kind of map asked for.
 */
data class SourceAndDestinationData(
    val source: List<Double>,
    val destination: List<Double>,
    val type: String
)
