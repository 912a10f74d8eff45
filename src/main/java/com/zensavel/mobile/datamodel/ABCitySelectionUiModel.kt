package com.zensavel.mobile.datamodel

/**
 * State of the city search: what was typed, which results came back (and from which source), and
 * the station picked, kept for the search analytics.
 */
data class ABCitySelectionUiModel(
    var searchStr: String? = null,
    var searchType: String? = null,
    var apiType: String? = null,
    var elasticSearchFallback: String? = null,
    var elasticSearchResponse: MutableList<ElasticSearchModel>? = null,
    var searchResultsCount: String? = null,
    var id: String? = null,
    var city: String? = null,
    var displayText: String? = null,
    var displaySubtext: String? = null,
    var stateName: String? = null,
    var aliasType: String? = null,
    var selectedStation: String? = null,
    var selectedStationPos: String? = null
)
