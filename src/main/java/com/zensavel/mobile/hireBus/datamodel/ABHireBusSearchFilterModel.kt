package com.zensavel.mobile.hireBus.datamodel

/**
 * A filter ticked on the hire bus results: its kind (bus make or amenity), id, name and state
 * ("true" or "false").
 */
data class ABHireBusSearchFilterModel(
    var filterType: String? = null,
    var filterId: String? = null,
    var filterName: String? = null,
    var filterStatus: String? = null,
    var busMakeSelected: Boolean = false,
    var amenitiesSelected: Boolean = false
)
