package com.zensavel.mobile.datamodel

/**
 * Defaults run per construction, so each instance gets fresh empty lists, but copy() shares them.
 * Selections change by editing a key's list or replacing it.
 */
data class ABSERPFilterModel(
    var selectedFiltersMap: MutableMap<String, ArrayList<String>> = mutableMapOf(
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
