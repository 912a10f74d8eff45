package com.zensavel.mobile.datamodel

/**
 * Defaults run per construction, so each instance gets fresh empty lists, but copy() shares them.
 * The map itself is read-only; selections change by editing a key's list.
 */
data class ABSERPFilterModel(
    var selectedFiltersMap: Map<String, ArrayList<String>> = mapOf(
        Pair("Bus Partner", ArrayList()),
        Pair("Boarding Point", ArrayList()),
        Pair("Dropping Point", ArrayList()),
        Pair("Price", ArrayList()),
        Pair("Departure Time", ArrayList()),
        Pair("Day Time", ArrayList()),
        Pair("Night Time", ArrayList()),
        Pair("Bus Track Filter", ArrayList()),
        Pair("Price Drop Filter", ArrayList()),
        Pair("Banner Filter", ArrayList()),
        Pair("15", ArrayList()),
        Pair("New Bus Filter", ArrayList()),
        Pair("Bus Type", ArrayList()),
        Pair("Sort By", ArrayList())
    ),
    var filterServiceDetailsList: ArrayList<ABServiceDetails> = ArrayList(),
    var busPartnerFilterList: ArrayList<ABServiceDetails> = ArrayList(),
    var boardingPointFilterList: ArrayList<ABServiceDetails> = ArrayList(),
    var droppingPointFilterList: ArrayList<ABServiceDetails> = ArrayList()
)
