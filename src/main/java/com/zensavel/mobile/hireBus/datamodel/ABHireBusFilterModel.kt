package com.zensavel.mobile.hireBus.datamodel

/**
 * The filter choices of the hire bus results: bus makes and amenities.
 */
data class ABHireBusFilterModel(
    var busMakeFilterList: ArrayList<ABHireBusBusMakeFilterModel?>? = null,
    var amenitiesFilterList: ArrayList<ABHireBusAmenities?>? = null
)
