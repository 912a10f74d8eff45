package com.zensavel.mobile.hireBus.datamodel

/**
 * An amenity a hire bus can be filtered by, and whether it is ticked in the filter list.
 */
data class ABHireBusAmenities(
    var amid: Int? = null,
    var name: String? = null,
    var image: String? = null,
    var amenitiesSelected: Boolean = false
)
