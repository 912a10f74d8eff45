package com.zensavel.mobile.hireBus.datamodel

/**
 * A place searched before for a bus hire, shown in the suggestions list.
 */
data class ABHireBusRecentSearchesDataModel(
    var description: String? = null
)
