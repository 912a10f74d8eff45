package com.zensavel.mobile.hireBus.datamodel

/**
 * A bus make a hire bus can be filtered by, and whether it is ticked in the filter list.
 */
data class ABHireBusBusMakeFilterModel(
    var busMakeId: String? = null,
    var busMake: String? = null,
    var busMakeSelected: Boolean = false
)
