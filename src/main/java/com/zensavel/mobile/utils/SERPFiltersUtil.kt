/*
 * Holds one process-wide copy of the search-results filter state and turns it into a filtered,
 * sorted bus list, chip models and analytics events. Callers record choices through
 * updateFilterSelection, which writes string lists into selectedFiltersMap. applyFilters then
 * walks that map and narrows a working list of services step by step. updateSelectedFilterList
 * turns the same map into chip models posted on selectedFiltersLiveData, and removeFilterAndApply
 * undoes one chip and reruns the pipeline. The tracker methods only set flags on analyticsModel,
 * which trackAnalyticsEvent later reads into the event map; getValue and !! reads on the Price and
 * Sort By keys need those keys to be in the map already.
 */
package com.zensavel.mobile.utils

import androidx.lifecycle.MutableLiveData
import com.zensavel.mobile.datamodel.ABSERPFilterModel
import com.zensavel.mobile.datamodel.ABSelectedFilterModel
import com.zensavel.mobile.datamodel.ABSerpAnalyticsModel
import com.zensavel.mobile.datamodel.ABServiceDetails
import com.zensavel.mobile.datamodel.ABServiceListResponse
import com.zensavel.mobile.datamodel.FilterModel
import com.zensavel.mobile.extensions.isEvent
import com.zensavel.mobile.extensions.parseFareList
import com.zensavel.mobile.extensions.refreshLiveData
import kotlin.math.roundToInt

object SERPFiltersUtil {

    /**
     * Set to true by setFiltersApplied or by any call to updateSelectedFilterList; only
     * setFiltersApplied can set it back to false.
     */
    private var filtersApplied = false
    /**
     * Full price bounds supplied through the setters; when a price bucket is deselected,
     * updateFilterSelection records them in AppPreferences and posts them back to
     * priceRangeLiveData.
     */
    private var serverMinPrice = 0.0
    private var serverMaxPrice = 0.0
    /**
     * These drawer outcome flags are read only by the recent_applied_filter event in
     * trackAnalyticsEvent.
     */
    private var drawerClosed: Boolean = false
    private var drawerApplied: Boolean = false
    /**
     * The single filter model: selectedFiltersMap holds the chosen values per filter type as
     * strings, and filterServiceDetailsList is the working result list that applyFilters rebuilds
     * on each run and returns by reference.
     */
    private val filterModel = ABSERPFilterModel()
    /**
     * Flags here are mostly only ever set to true. Apart from the sort flags that applySortFilter
     * resets and the paired new-buses flags, they keep their values for the life of this object.
     */
    private val analyticsModel = ABSerpAnalyticsModel()
    private val sharedPrefs = AppPreferences.getInstance()
    /**
     * Chip models for the selected filters; it is created without a value, so its value reads as
     * null until updateSelectedFilterList first posts a list.
     */
    private val selectedFiltersLiveData = MutableLiveData<ArrayList<ABSelectedFilterModel>>()
    /**
     * Current price range for the price control as (min, max); it starts at (0.0, 0.0), the same
     * pair clearFilters restores.
     */
    private var priceRangeLiveData = MutableLiveData<Pair<Double, Double>>(Pair(0.0, 0.0))

    // ---------------- Helpers ----------------
    private fun applyTimeFilters(list: ArrayList<String>) {
        // Sets one analytics flag for each known departure-time key and ignores unknown keys. No
        // flag is cleared, so flags from earlier selections stay set. Example:
        // ["isBefore10AMSelected", "isAfter5PMSelected"] sets is_before10AM_selected and
        // is_after5pm_selected.
        for (value in list) {
            when (value) {
                "isBefore10AMSelected" -> analyticsModel.is_before10AM_selected = true
                "isAfter5PMSelected" -> analyticsModel.is_after5pm_selected = true
                "isAfter11PMSelected" -> analyticsModel.is_after11pm_selected = true
                "isAfter10AMSelected" -> analyticsModel.is_after10am_selected = true
                else -> {
                }
            }
        }
    }

    private fun applySortFilter(value: String) {
        // All seven sort flags are cleared first, so a known sort key leaves exactly one of them
        // true and an unknown key leaves all seven false.
        analyticsModel.timeSortEarliest = false
        analyticsModel.timeSortLatest = false
        analyticsModel.priceSortH2L = false
        analyticsModel.priceSortL2H = false
        analyticsModel.seatSortH2L = false
        analyticsModel.seatSortL2H = false
        analyticsModel.ratingSortH2L = false

        when (value) {
            "SORT_DEPARTURE_EARLIEST" -> analyticsModel.timeSortEarliest = true
            "SORT_PRICE_HTL" -> analyticsModel.priceSortH2L = true
            "SORT_PRICE_LTH" -> analyticsModel.priceSortL2H = true
            "SORT_SEAT_HTL" -> analyticsModel.seatSortH2L = true
            "SORT_SEAT_LTH" -> analyticsModel.seatSortL2H = true
            "SORT_POPULARITY_RATING" -> analyticsModel.ratingSortH2L = true
            "SORT_DEPARTURE_LATEST" -> analyticsModel.timeSortLatest = true
            else -> {
            }
        }
        // Both events go out with an empty caller map and recentApplied false, so srp_filter sent
        // from here carries only the stored flags and none of the daytime or price-bucket extras.
        trackAnalyticsEvent("srp_filter", hashMapOf(), false)
        trackAnalyticsEvent("srp_sort", hashMapOf(), false)
    }

    /**
     * Runs applyFilters with isFromFlashCard set to false and keeps only the list, which is the
     * filter model's own working list and not a copy.
     */
    private fun getFilteredServices(
        filterType: String?,
        abServiceListResponse: ABServiceListResponse?,
        journeyDate: String?,
        quickFilterList: ArrayList<FilterModel>
    ): ArrayList<ABServiceDetails> {
        val pair = applyFilters(filterType, abServiceListResponse, journeyDate, quickFilterList, false)
        return pair.first
    }

    /**
     * True when every selected list is empty, and also when the map has no keys at all.
     */
    private fun isNoFilterSelected(): Boolean {
        return filterModel.selectedFiltersMap.all { it.value.isEmpty() }
    }

    /**
     * Empties every selection but keeps each existing key, so later getValue reads on Price or
     * Sort By still succeed. Each key gets a new list, so lists handed out earlier keep their old
     * contents. The analytics flags and the chip LiveData are not touched.
     */
    fun clearFilters() {
        filterModel.selectedFiltersMap.forEach { (k, _) ->
            filterModel.selectedFiltersMap[k] = ArrayList()
        }
        filterModel.filterServiceDetailsList.clear()
        filterModel.busPartnerFilterList.clear()
        filterModel.boardingPointFilterList.clear()
        filterModel.droppingPointFilterList.clear()
        // Set through value rather than postValue, so this call has to run on the main thread, and
        // observers see the reset at once.
        priceRangeLiveData.value = Pair(0.0, 0.0)
    }

    // ---------------- Public setters/trackers ----------------
    fun setFiltersApplied(b: Boolean) {
        filtersApplied = b
    }

    fun setDrawerClosed(j: Boolean) {
        drawerClosed = j
    }

    fun setDrawerApplied(k: Boolean) {
        drawerApplied = k
    }

    fun setServerMaxPrice(i: Double) {
        serverMaxPrice = i
    }

    fun setServerMinPrice(h: Double) {
        serverMinPrice = h
    }

    /**
     * Builds one chip model per selected value, then merges the result with the chips already
     * posted, so existing chips keep their order and new ones go at the end. Each chip's last
     * argument is updatedFilterList.size + 1, its 1-based position in the freshly built list at
     * the moment it was added.
     */
    fun updateSelectedFilterList(abServiceListResponse: ABServiceListResponse) {
        val updatedFilterList = ArrayList<ABSelectedFilterModel>()

        // toList takes a snapshot of the map's key-list pairs; the lists inside it are still the
        // live ones.
        filterModel.selectedFiltersMap.toList().forEach {

            // Keys without a branch here, such as Banner Filter, Day Time or Night Time, produce
            // no chips.
            when (it.first) {
                "Bus Partner" -> {
                    // A partner chip takes its title from the first service whose
                    // travelerAgentNameMapID equals the stored id; an id with no matching service
                    // in this response produces no chip.
                    if (it.second.isNotEmpty()) {
                        it.second.forEach { filterItem ->
                            val filterModelData = abServiceListResponse.serviceDetailsList.filter { item ->
                                item.travelerAgentNameMapID == filterItem
                            }
                            if (filterModelData.isNotEmpty()) {
                                val filterTitle = filterModelData.first().travelerAgentName
                                val selectedModel =
                                    ABSelectedFilterModel(filterTitle, filterItem, "Bus Partner", updatedFilterList.size + 1)
                                updatedFilterList.add(selectedModel)
                            }
                        }
                    }
                }
                "Boarding Point" -> {
                    // Boarding chips, like the dropping chips below, look up the id by filterID in
                    // the response's point list and use filterName as the title; ids with no match
                    // are skipped.
                    if (it.second.isNotEmpty()) {
                        it.second.forEach { filterItem ->
                            val filterModelData = abServiceListResponse.bordingPointList.filter { item ->
                                item.filterID == filterItem
                            }
                            if (filterModelData.isNotEmpty()) {
                                val filterTitle = filterModelData.first().filterName
                                val selectedModel =
                                    ABSelectedFilterModel(filterTitle, filterItem, "Boarding Point", updatedFilterList.size + 1)
                                updatedFilterList.add(selectedModel)
                            }
                        }
                    }
                }
                "Dropping Point" -> {
                    if (it.second.isNotEmpty()) {
                        it.second.forEach { filterItem ->
                            val filterModelData = abServiceListResponse.droppingPointList.filter { item ->
                                item.filterID == filterItem
                            }
                            if (filterModelData.isNotEmpty()) {
                                val filterTitle = filterModelData.first().filterName
                                val selectedModel =
                                    ABSelectedFilterModel(filterTitle, filterItem, "Dropping Point", updatedFilterList.size + 1)
                                updatedFilterList.add(selectedModel)
                            }
                        }
                    }
                }
                "Price" -> {
                    if (it.second.isNotEmpty()) {

                        // Each stored price value is "min,max", optionally followed by "-id", and
                        // must hold both bounds separated by a comma. Example: "500.4,1200.6-3"
                        // splits into "500.4,1200.6" and id "3"; the bounds round to 500 and 1201,
                        // and the chip reads ₹500 - ₹1201.
                        it.second.forEach { filterItem ->
                            val splitedString = filterItem.split("-")
                            val priceID = if (splitedString.size > 1) splitedString[1] else ""
                            val splitPrices = splitedString[0].split(",")
                            val minPrice = splitPrices[0].toDouble().roundToInt()
                            val maxPrice = splitPrices[1].toDouble().roundToInt()

                            // priceID stays empty when the value carries no "-" id part
                            val selectedModel =
                                ABSelectedFilterModel(
                                    "\u20b9" + minPrice + " - \u20b9" + maxPrice,
                                    priceID,
                                    "Price",
                                    updatedFilterList.size + 1
                                )
                            updatedFilterList.add(selectedModel)

                        }
                    }
                }
                "Departure Time" -> {
                    // A departure-time chip uses the stored key as both title and id, and
                    // removeFilterAndApply later removes the value by that id.
                    if (it.second.isNotEmpty()) {
                        it.second.forEach { filterItem ->
                            val selectedModel =
                                ABSelectedFilterModel(filterItem, filterItem, "Departure Time", updatedFilterList.size + 1)
                            updatedFilterList.add(selectedModel)
                        }
                    }
                }
                "Bus Track Filter" -> {
                    // Bus Track and Price Drop chips have a fixed title and id: one chip per
                    // stored entry, whatever the entry's text.
                    if (it.second.isNotEmpty()) {
                        it.second.forEach {
                            val selectedModel =
                                ABSelectedFilterModel("Bus Track", "Bus Track", "Bus Track Filter", updatedFilterList.size + 1)
                            updatedFilterList.add(selectedModel)
                        }
                    }
                }
                "Price Drop Filter" -> {
                    if (it.second.isNotEmpty()) {
                        it.second.forEach {
                            val selectedModel =
                                ABSelectedFilterModel("Price Drop", "Price Drop", "Price Drop Filter", updatedFilterList.size + 1)
                            updatedFilterList.add(selectedModel)
                        }
                    }
                }
                "Sort By" -> {
                    // Each Sort By entry produces a chip built from the list's first entry; after
                    // the Sort By branch of updateFilterSelection the list holds one value, which
                    // gives one chip.
                    if (it.second.isNotEmpty()) {
                        it.second.forEach { _ ->
                            val selectedModel =
                                ABSelectedFilterModel(it.second.first(), it.second.first(), "Sort By", updatedFilterList.size + 1)
                            updatedFilterList.add(selectedModel)
                        }
                    }
                }
                "Bus Type" -> {

                    // Bus Type codes map to fixed titles: 1 AC, 2 NON-AC, 3 SEATER, 4 SLEEPER, 15
                    // Offers, 16 New Buses; any other code gets no chip.
                    if (it.second.isNotEmpty()) {

                        it.second.forEach {
                            when (it) {
                                "1" -> {
                                    val selectedModel =
                                        ABSelectedFilterModel("AC", it, "Bus Type", updatedFilterList.size + 1)
                                    updatedFilterList.add(selectedModel)
                                }
                                "2" -> {
                                    val selectedModel =
                                        ABSelectedFilterModel("NON-AC", it, "Bus Type", updatedFilterList.size + 1)
                                    updatedFilterList.add(selectedModel)
                                }
                                "3" -> {
                                    val selectedModel =
                                        ABSelectedFilterModel("SEATER", it, "Bus Type", updatedFilterList.size + 1)
                                    updatedFilterList.add(selectedModel)
                                }
                                "4" -> {
                                    val selectedModel =
                                        ABSelectedFilterModel("SLEEPER", it, "Bus Type", updatedFilterList.size + 1)
                                    updatedFilterList.add(selectedModel)
                                }
                                "15" -> {
                                    val selectedModel =
                                        ABSelectedFilterModel("Offers", it, "Bus Type", updatedFilterList.size + 1)
                                    updatedFilterList.add(selectedModel)
                                }
                                "16" -> {
                                    val selectedModel =
                                        ABSelectedFilterModel("New Buses", it, "Bus Type", updatedFilterList.size + 1)
                                    updatedFilterList.add(selectedModel)
                                }
                            }
                        }
                    }
                }
            }
        }

        val FinalUpdatedFilterList = ArrayList<ABSelectedFilterModel>()
        // Any call marks filters as applied, even when every list is empty.
        if (!filtersApplied) {
            filtersApplied = true
        }

        // First pass: keep each posted chip that still has a counterpart in the new list. Partner,
        // boarding and dropping chips, and chips without an id, are matched on filterDisplay; all
        // others on filterId and filterType. The old chip object is kept along with its old
        // position number, and chips without a counterpart drop out.
        selectedFiltersLiveData.value?.let { existingFilterList ->

            if (existingFilterList.isNotEmpty()) {

                existingFilterList.forEach { item ->
                    if (item.filterId.isNotEmpty()) {
                        if (item.filterType == "Boarding Point"
                            || item.filterType == "Dropping Point"
                            || item.filterType == "Bus Partner"
                        ) {
                            if (ABKUtil.getSelectedFilterByDisplayFromList(updatedFilterList, item.filterDisplay) != null) {
                                FinalUpdatedFilterList.add(item)
                            }
                        } else {
                            if (ABKUtil.getSelectedFilterFromList(updatedFilterList, item.filterId, item.filterType) != null) {
                                FinalUpdatedFilterList.add(item)
                            }
                        }
                    } else {
                        if (ABKUtil.getSelectedFilterByDisplayFromList(updatedFilterList, item.filterDisplay) != null) {
                            FinalUpdatedFilterList.add(item)
                        }
                    }
                }

            }
        }


        // Second pass: append each new chip that the posted list lacks, using the same matching
        // rules through the ABKUtil lookups on selectedFiltersLiveData. Example: posted [AC,
        // SLEEPER] and new [SLEEPER, ₹500 - ₹1201] give [SLEEPER, ₹500 - ₹1201].
        if (updatedFilterList.isNotEmpty()) {
            updatedFilterList.forEach { item ->
                if (item.filterId.isNotEmpty()) {

                    if (item.filterType == "Boarding Point"
                        || item.filterType == "Dropping Point"
                        || item.filterType == "Bus Partner"
                    ) {
                        val isExistFilter = ABKUtil.getSelectedFilterByDisplay(selectedFiltersLiveData, item.filterDisplay)
                        if (isExistFilter == null)
                            FinalUpdatedFilterList.add(item)
                    } else {
                        val isExistFilter = ABKUtil.getSelectedFilter(selectedFiltersLiveData, item.filterId, item.filterType)
                        if (isExistFilter == null) {
                            FinalUpdatedFilterList.add(item)
                        }
                    }

                } else {
                    val isExistFilter = ABKUtil.getSelectedFilterByDisplay(selectedFiltersLiveData, item.filterDisplay)
                    if (isExistFilter == null) {
                        FinalUpdatedFilterList.add(item)
                    }
                }
            }
        }


        // postValue delivers the list on the main thread later. A read of
        // selectedFiltersLiveData.value right after this call can still return the previous list,
        // and if several posts happen before delivery, only the last one arrives.
        selectedFiltersLiveData.postValue(FinalUpdatedFilterList)
    }


    /**
     * Records one user choice in selectedFiltersMap. Most branches edit the list already stored
     * for filter_type in place, and the write at the end stores it under filterMapID. Cheapest
     * First, Day Time and Night Time store their list under a different key.
     */
    fun updateFilterSelection(
        filter_type: String,
        filterValue: String,
        filterValueArray: ArrayList<String> = arrayListOf(),
    ) {

        // Default key. Only the Cheapest First branch leaves it unchanged, so that branch's list
        // ends up stored under Sort By.
        var filterMapID = "Sort By"

        // A missing key gives a fresh list, which reaches the map only through the write at the
        // end.
        var filterList: ArrayList<String> = filterModel.selectedFiltersMap[filter_type] ?: arrayListOf()

        when (filter_type) {
            "Sort By" -> {
                // Sort is single-choice: the new key replaces the list, and the sort analytics
                // flags and events follow.
                filterList.clear()
                filterList.add(filterValue)
                applySortFilter(filterValue)
                filterMapID = filter_type
            }
            "Cheapest First" -> {
                // Toggles the value inside the Sort By list, so this branch can add a second value
                // next to an existing sort key.
                val sortFilterList = filterModel.selectedFiltersMap["Sort By"] ?: arrayListOf()
                filterList = sortFilterList
                if (sortFilterList.contains(filterValue)) {
                    sortFilterList.remove(filterValue)
                } else {
                    sortFilterList.add(filterValue)
                }
            }
            "Price" -> {
                // Values with a dash are preset price buckets, "min,max-id". Tapping a selected
                // bucket removes it and resets the shown range to the server bounds. A new bucket
                // is appended when the list already starts with a bucket, and replaces the list
                // when it holds a slider range without a dash.
                if (filterValue.contains("-")) {
                    if (filterList.contains(filterValue)) {
                        filterList.remove(filterValue)
                        // Both server bounds are also stored as strings in AppPreferences under
                        // fixed keys through recordTimeEvent.
                        AppPreferences.getInstance().recordTimeEvent(
                            "serverMinValForPriceRangeBarUtil", serverMinPrice.toString()
                        )
                        AppPreferences.getInstance().recordTimeEvent(
                            "serverMaxValForPriceRangeBarUtil", serverMaxPrice.toString()
                        )
                        priceRangeLiveData.postValue(Pair(serverMinPrice, serverMaxPrice))
                    } else {
                        if (filterList.size > 0) {
                            val mValue = filterList[0]
                            if (mValue.contains("-")) {
                                filterList.add(filterValue)
                            } else {
                                filterList.clear()
                                filterList.add(filterValue)
                            }
                        } else {
                            filterList.clear()
                            filterList.add(filterValue)
                        }
                    }
                } else {
                    // Without a dash, a value with a comma is a free min,max range from the slider
                    // and replaces every stored price entry, buckets included. A value with
                    // neither character only clears the Price list.
                    if (filterValue.contains(",")) {
                        if (filterValue.isNotEmpty() && filterValue.contains(",")) {
                            filterList.clear()
                            filterList.add(filterValue)
                        }
                    } else {
                        filterList.clear()

                        if (filterValue.contains(",")) {
                            val best = filterValue.split(",")
                            if (best[0].toDouble() != serverMinPrice || best[1].toDouble() != serverMaxPrice) {
                                filterList.add(filterValue)
                            }
                        }

                    }
                }
                filterMapID = filter_type
            }
            "Bus Track Filter" -> {
                // An empty value turns Bus Track off; any other value replaces the single stored
                // entry. applyFilters acts on that entry only when it equals "Bus Track Filter".
                filterList.clear()
                if (filterValue.isNotEmpty()) {
                    filterList.add(filterValue)
                }
                filterMapID = filter_type
            }
            "Price" -> {
                filterList.add(filterValue)
                filterMapID = filter_type
            }
            "Departure Time" -> {
                // Replaces the whole selection with the given array and sets the matching time
                // flags; filterValue is not read.
                filterList.clear()
                filterList.addAll(filterValueArray)
                applyTimeFilters(filterValueArray)
                filterMapID = "Departure Time"
            }
            "Day Time" -> {

                // Works as a two-entry toggle: a list already holding two entries is cleared, and
                // the array's values are removed from the stored Departure Time list; otherwise
                // the array is appended. In both cases the list is then stored under Departure
                // Time, so that key ends up holding this list object.
                if (filterList.size == 2) {

                    filterList.clear()
                    val departureTimeList = filterModel.selectedFiltersMap["Departure Time"]
                    departureTimeList?.removeAll(filterValueArray.toSet())

                } else {

                    filterList.addAll(filterValueArray)

                }
                filterMapID = "Departure Time"

            }
            "Night Time" -> {

                // The same two-entry toggle as Day Time, also stored under Departure Time.
                if (filterList.size == 2) {
                    filterList.clear()
                    val departureTimeList = filterModel.selectedFiltersMap["Departure Time"]
                    departureTimeList?.removeAll(filterValueArray.toSet())
                } else {
                    filterList.addAll(filterValueArray)
                }
                filterMapID = "Departure Time"
            }
            "Banner Filter" -> {

                // Single-choice toggle: tapping the selected banner removes it, and any other
                // banner replaces it.
                if (filterList.contains(filterValue)) {
                    filterList.remove(filterValue)
                } else {
                    filterList.clear()
                    filterList.add(filterValue)
                }
                filterMapID = filter_type
            }
            "Bus Partner" -> {
                // The partner, boarding and dropping selections are each replaced in full by the
                // array from the picker; filterValue is not read.
                filterList.clear()
                filterList.addAll(filterValueArray)
                filterMapID = filter_type
            }
            "Boarding Point" -> {
                filterList.clear()
                filterList.addAll(filterValueArray)
                filterMapID = filter_type
            }
            "Dropping Point" -> {

                filterList.clear()
                filterList.addAll(filterValueArray)
                filterMapID = filter_type
            }
            else -> {
                // Other filter types, Bus Type among them, toggle single values. An empty value
                // changes nothing, but the list is still written back.
                if (filterValue.isNotEmpty()) {
                    if (filterList.contains(filterValue)) {
                        filterList.remove(filterValue)
                    } else {
                        filterList.add(filterValue)
                    }
                }
                filterMapID = filter_type
            }
        }

        // This write matters for a fresh list or a redirected key; edits to a list that was
        // already in the map have reached it in place.
        filterModel.selectedFiltersMap[filterMapID] = filterList
        // The Price Drop and Bus Track marker strings are removed from the Bus Type list;
        // applyFilters handles those filters under their own keys.
        val busTypeList = filterModel.selectedFiltersMap["Bus Type"]
        busTypeList?.remove("Price Drop Filter")

        val BusTypelist = filterModel.selectedFiltersMap["Bus Type"]
        BusTypelist?.remove("Bus Track Filter")

    }


    /**
     * The stored position is sent as bus_apply in the next srp_filter event.
     */
    fun setApplyButtonPosition(position: String) {
        analyticsModel.applyButton = position
    }

    fun markBoardingModified() {
        analyticsModel.is_boarding_modified = true
    }


    /**
     * Drawer filter analytics, sent later with srp_filter. Choosing New Buses (16) here clears the
     * quick-filter New Buses flag, and trackQuickFilter does the reverse, so the later of the two
     * calls wins.
     */
    fun trackFilterSelected(filterMapID: String) {
        when (filterMapID) {
            "Bus Track Filter" -> {
                analyticsModel.is_filter_bustrack_selected = true
            }
            "Price Drop Filter" -> {
                analyticsModel.is_filter_pricedrop_selected = true
            }
            "16" -> {
                analyticsModel.is_filterNewBusesSelected = true
                analyticsModel.is_q_new_buses_selected = false
            }
            "1" -> {
                analyticsModel.is_filteracselected = true
            }
            "2" -> {
                analyticsModel.is_filternonacselected = true
            }
            "3" -> {
                analyticsModel.is_filter_seater_selected = true
            }
            "4" -> {
                analyticsModel.is_filtersleeperselected = true
            }
        }
    }

    // Records the price range values for analytics
    fun setPriceRange(minValue: Float, maxValue: Float) {
        analyticsModel.minValue = minValue
        analyticsModel.maxValue = maxValue
    }

    fun markDropPointModified() {
        analyticsModel.is_droping_modified = true
    }

    fun markOperatorModified() {
        analyticsModel.is_operator_modified = true
    }

    fun markPriceModified(
        minModified: Boolean = false,
        maxModified: Boolean = false,
    ) {
        // These flags reach srp_filter only while the Price list is non-empty; otherwise both are
        // reported as false.
        if (minModified) analyticsModel.is_minprice_modified = true
        if (maxModified) analyticsModel.is_maxprice_modified = true
    } // Only sets the specified flags to true

    /**
     * Quick-filter analytics. Unlike trackFilterSelected, this sends srp_filter at once with the
     * caller's map, and its daytime, nightime and price-bucket keys are copied into the event.
     * Code 6 sets both daytime flags and code 7 both night flags, which is what makes srp_filter
     * report bus_q_daytime or bus_q_nighttime.
     */
    fun trackQuickFilter(filterMapID: String, hashmapsrpLanding: HashMap<String, Any>) {
        when (filterMapID) {
            "1" -> {
                analyticsModel.is_q_ac_selected = true
            }
            "2" -> {
                analyticsModel.is_q_nonac_selected = true
            }
            "3" -> {
                analyticsModel.is_q_seater_selected = true
            }
            "4" -> {
                analyticsModel.is_q_sleeper_selected = true
            }
            "5" -> {
                // Code 5 reuses the low-to-high price sort flag, which srp_filter reports as
                // bus_q_cheapest.
                analyticsModel.priceSortL2H = true
            }
            "6" -> {
                analyticsModel.is_before10AM_selected = true
                analyticsModel.is_after10am_selected = true
            }
            "7" -> {
                analyticsModel.is_after5pm_selected = true
                analyticsModel.is_after11pm_selected = true
            }
            "8" -> {
                analyticsModel.is_q_below_price_selected = true
            }
            "9" -> {
                analyticsModel.is_q_price_range_selected = true
            }
            "10" -> {
                analyticsModel.is_q_above_price_selected = true
            }
            "15" -> {
                analyticsModel.is_offer_quick_selected = true
            }
            "16" -> {
                analyticsModel.is_q_new_buses_selected = true
                analyticsModel.is_filterNewBusesSelected = false
            }
        }
        trackAnalyticsEvent("srp_filter", hashmapsrpLanding, false)
    }

    // ---------------- Filter pipeline ----------------
    fun applyFilters(
        filterType: String?,
        abServiceListResponse: ABServiceListResponse?,
        journeyDate: String?,
        bannerFilter: ArrayList<FilterModel>,
        isFromFlashCard: Boolean
    ): Pair<ArrayList<ABServiceDetails>, ABSERPFilterModel> {

        // Runs every selected filter over the response's services and returns the model's working
        // list together with the model. The working list is cleared in place first, so a caller
        // still holding the list from the previous call sees it emptied.
        filterModel.filterServiceDetailsList.clear()
        // Any filterType other than End Drawer Filter must already be a key in the map, since
        // getValue throws NoSuchElementException for a missing key.
        if (filterType != null && filterType != "End Drawer Filter") {
            val list = filterModel.selectedFiltersMap.getValue(filterType)
            filterModel.selectedFiltersMap[filterType] = list
        }

        // Typed as read-only, but this is the same map object, not a copy.
        val selectedFiltersMap: Map<String, ArrayList<String>> = filterModel.selectedFiltersMap

        // With nothing selected, the working list is refilled with all services. Here the response
        // must be non-null and its list an ArrayList, or the cast fails.
        if (isNoFilterSelected()) {
            filterModel.filterServiceDetailsList.clear()
            filterModel.filterServiceDetailsList.addAll(abServiceListResponse?.serviceDetailsList as ArrayList<ABServiceDetails>)
            return Pair(filterModel.filterServiceDetailsList, filterModel)
        }

        // The working list was cleared at the top, so this check always passes when the response
        // has a list. The working list then becomes a copy of the response's list.
        abServiceListResponse?.filteredServiceDetailsList = abServiceListResponse?.serviceDetailsList
        if (filterModel.filterServiceDetailsList.size == 0 && abServiceListResponse?.serviceDetailsList != null) {
            filterModel.filterServiceDetailsList = ArrayList<ABServiceDetails>(abServiceListResponse.serviceDetailsList as ArrayList<ABServiceDetails>)
        }

        // Each entry narrows the current working list in the map's iteration order, and its result
        // is the input for the next entry; empty lists are skipped. Sorting happens in two places:
        // inside the Bus Type step and as a step of its own.
        selectedFiltersMap.forEach { (filterMapID, filterValues) ->
            // --- Path 1: Bus Track/Price Drop
            if (filterMapID == "Bus Track Filter" && filterValues.size > 0) {
                // Bus Track and Price Drop filter only when their first stored entry equals their
                // own key name; any other value just prints a message.
                if (filterValues.size > 0 && filterValues[0] == "Bus Track Filter") {
                    filterModel.filterServiceDetailsList = filterByBusCategory(filterModel, filterModel.filterServiceDetailsList)
                } else {
                    println("Bus Track Not Selected")
                }
            } else if (filterMapID == "Price Drop Filter" && filterValues.size > 0) {
                if (filterValues.size > 0 && filterValues[0] == "Price Drop Filter") {
                    filterModel.filterServiceDetailsList = filterByBusFeature(filterModel, filterModel.filterServiceDetailsList)
                } else {
                    println("Price Drop Not Selected")
                }
            }

            // --- Path 2: Bus Partner
            if (filterMapID == "Bus Partner" && filterValues.size > 0) {
                // The partner, boarding and dropping steps each pass all stored ids in one call,
                // along with the model.
                filterModel.filterServiceDetailsList = filterByBusPartner(filterValues, filterModel, filterModel.filterServiceDetailsList)
            }
            // --- Path 3: Boarding Point
            else if (filterMapID == "Boarding Point" && filterValues.size > 0) {
                filterModel.filterServiceDetailsList = filterByBoardingPoint(filterValues, filterModel, filterModel.filterServiceDetailsList)
            }
            // --- Path 4: Dropping Point
            else if (filterMapID == "Dropping Point" && filterValues.size > 0) {
                filterModel.filterServiceDetailsList = filterByDroppingPoint(filterValues, filterModel, filterModel.filterServiceDetailsList)
            }
            // --- Path 5: Price
            else if (filterMapID == "Price" && filterValues.size > 0) {
                // Fares parsed from every stored price value are pooled, and the lowest and
                // highest, compared as numbers, become one range. Separate buckets therefore
                // filter as a single span from the lowest to the highest fare, and that span is
                // also posted to the price control.
                val pricesList = filterModel.filterServiceDetailsList
                if (filterValues.size > 0) {
                    val priceList = ArrayList<String>()
                    for (value in filterValues) {
                        priceList.addAll(parseFareList(value.split("-")[0]))
                    }
                    val min = priceList.sortedBy { it.toDouble() }.first()
                    val max = priceList.sortedBy { it.toDouble() }.last()
                    // min and max are strings, so they are parsed to doubles for the LiveData
                    // pair.
                    priceRangeLiveData.postValue(Pair((min).toString().toDouble(), (max).toString().toDouble()))
                    filterModel.filterServiceDetailsList = filterByPriceRange(min, max, filterModel, pricesList)
                }
            }
            // --- Path 6: Departure Time
            else if (filterMapID == "Departure Time" && filterValues.size > 0) {
                val filteredList = filterModel.filterServiceDetailsList
                if (filterValues.size > 0) {
                    // Without a journey date the time filter is skipped, and the list stays as it
                    // was.
                    val updatedFilteredList = journeyDate?.let {
                        filterByDepartureTime(filterValues as ArrayList<String>, filteredList, filterModel, journeyDate)
                    }
                    if (updatedFilteredList != null) {
                        filterModel.filterServiceDetailsList = updatedFilteredList
                    }
                }
            }
            // --- Path 7: Banner Filter
            else if (filterMapID == "Banner Filter" && filterValues.size > 0) {
                val filteredList = filterModel.filterServiceDetailsList
                if (filterValues.size > 0) {
                    // Only the first banner value is used; the result is then ordered by rating,
                    // highest first.
                    val updatedFilteredList = filterByBanner(filterValues.first(), filteredList, filterModel, isFromFlashCard)
                    if (updatedFilteredList.size > 1)
                        updatedFilteredList.sortByDescending { it.rating }
                    filterModel.filterServiceDetailsList = updatedFilteredList
                }
            }
            // --- Path 8: Bus Type
            else if (filterMapID == "Bus Type" && filterValues.size > 0) {
                if (filterValues.size > 0) {
                    val busTypeFilterModelList = filterValues as ArrayList<String>
                    // The quick-filter codes are applied together with the banner list, and the
                    // result is then sorted by the stored Sort By key. The !! below needs a Sort
                    // By key in the map even when its list is empty, and an unknown sort key
                    // leaves the filtered order as it is.
                    val updatedFilteredList = filterByQuickFilters(
                        busTypeFilterModelList,
                        filterModel.filterServiceDetailsList,
                        filterModel,
                        bannerFilter
                    )
                    // Sort based on current SortBy (if set)
                    if (selectedFiltersMap["Sort By"]!!.size > 0) {
                        when (selectedFiltersMap.getValue("Sort By").first()) {
                            "SORT_DEPARTURE_EARLIEST" -> {
                                updatedFilteredList.sortWith(TimeComparator())
                            }
                            "SORT_PRICE_HTL" -> {
                                updatedFilteredList.sortWith(FareComparator(true))
                            }
                            "SORT_PRICE_LTH" -> {
                                updatedFilteredList.sortWith(FareComparator())
                            }
                            "SORT_SEAT_HTL" -> {
                                updatedFilteredList.sortWith(SeatComparator(true))
                            }
                            "SORT_SEAT_LTH" -> {
                                updatedFilteredList.sortWith(SeatComparator())
                            }
                            "SORT_POPULARITY_RATING" -> {
                                if (updatedFilteredList.size > 1)
                                    updatedFilteredList.sortByDescending { it.rating }
                            }
                            "SORT_DEPARTURE_LATEST" -> {
                                updatedFilteredList.sortWith(TimeComparator(true))
                            }
                            else -> {
                            }
                        }
                    }
                    filterModel.filterServiceDetailsList = updatedFilteredList
                }
            }
            // --- Path 9: Sort
            else if (filterMapID == "Sort By" && filterValues.size > 0) {
                if (filterValues.size > 0) {
                    // Only the first sort key is applied. The result is copied into a new working
                    // list, so the earlier list object is no longer the model's.
                    val filterValue = filterValues[0]
                    val updatedFilteredList = sortServiceDetails(filterValue, filterModel, filterModel.filterServiceDetailsList)
                    filterModel.filterServiceDetailsList = ArrayList()
                    filterModel.filterServiceDetailsList.addAll(updatedFilteredList)
                }
            } else {
                println("Unhandled Filter Type")
            }
        }
        return Pair(filterModel.filterServiceDetailsList, filterModel)
    }

    /**
     * Builds the parameter map for one analytics event and passes it to sharedPrefs.trackEvent.
     * srp_filter is built from the stored flags and the Price selection. Some events copy a single
     * key from the caller's map, the isEvent cases forward the whole caller map, and any other
     * name is sent with an empty map.
     */
    fun trackAnalyticsEvent(eventName: String, hashmapsrpLanding: Map<String, Any?>, recentApplied: Boolean) {

        val bundle = HashMap<String, Any?>()

        if (eventName.equals("srp_filter", ignoreCase = true)) {

            // The rating key is added only when its flag is true, unlike the other sort keys,
            // which are always present in srp_filter.
            if (analyticsModel.ratingSortH2L) {
                bundle["bus_sort_rating"] = analyticsModel.ratingSortH2L
            }

            bundle["recent_applied_filter"] = recentApplied

            bundle["bus_ac"] = analyticsModel.is_filteracselected
            bundle["bus_non_ac"] = analyticsModel.is_filternonacselected
            bundle["bus_new_buses"] = analyticsModel.is_filterNewBusesSelected
            bundle["bus_seater"] = analyticsModel.is_filter_seater_selected
            bundle["bus_sleeper"] = analyticsModel.is_filtersleeperselected

            bundle["bus_q_ac"] = analyticsModel.is_q_ac_selected
            bundle["bus_q_edge"] = analyticsModel.is_offer_quick_selected


            bundle["bus_q_nonac"] = analyticsModel.is_q_nonac_selected
            bundle["bus_q_seater"] = analyticsModel.is_q_seater_selected
            bundle["bus_q_new_buses"] = analyticsModel.is_q_new_buses_selected
            bundle["bus_q_sleeper"] = analyticsModel.is_q_sleeper_selected
            bundle["bus_track"] = analyticsModel.is_filter_bustrack_selected
            bundle["offers_filter_applied"] = analyticsModel.is_filter_pricedrop_selected
            bundle["bus_operator"] = analyticsModel.is_operator_modified
            bundle["bus_bp"] = analyticsModel.is_boarding_modified
            bundle["bus_dp"] = analyticsModel.is_droping_modified

            bundle["bus_q_cheapest"] = analyticsModel.priceSortL2H
            // True when any of the three quick price buckets was chosen.
            bundle["bus_q_price_filters"] =
                analyticsModel.is_q_below_price_selected || analyticsModel.is_q_above_price_selected || analyticsModel.is_q_price_range_selected

            // The daytime and nighttime keys appear only when both flags of a pair are set, as
            // quick codes 6 and 7 do; otherwise they are absent rather than false.
            if (analyticsModel.is_before10AM_selected && analyticsModel.is_after10am_selected) {
                bundle["bus_q_daytime"] = true
            }
            if (analyticsModel.is_after5pm_selected && analyticsModel.is_after11pm_selected) {
                bundle["bus_q_nighttime"] = true
            }

            // Optional keys from the caller's map are copied only when present, and a present key
            // must hold a non-null value, since the cast to Any rejects null.
            if (hashmapsrpLanding.containsKey("daytime")) {
                bundle["daytime"] = hashmapsrpLanding["daytime"] as Any
            }
            if (hashmapsrpLanding.containsKey("nightime")) {
                bundle["nightime"] = hashmapsrpLanding["nightime"] as Any
            }
            if (hashmapsrpLanding.containsKey("below_A")) {
                bundle["below_A"] = hashmapsrpLanding["below_A"] as Any
            }
            if (hashmapsrpLanding.containsKey("bw_AB")) {
                bundle["bw_AB"] = hashmapsrpLanding["bw_AB"] as Any
            }
            if (hashmapsrpLanding.containsKey("above_B")) {
                bundle["above_B"] = hashmapsrpLanding["above_B"] as Any
            }

            // srp_filter includes the apply-button position only once setApplyButtonPosition has
            // run. applySortFilter sends this event too, so a sort chosen earlier omits it.
            analyticsModel.applyButton?.let { bundle["bus_apply"] = it }

            // getValue needs a Price key. With a price selection, the raw first and last stored
            // strings are reported as min and max, for example "500,1000-1" and "1500,2000-2", and
            // a single entry is reported as both. Without one, the values last passed to
            // setPriceRange are used.
            val priceList = filterModel.selectedFiltersMap.getValue("Price")
            if (priceList.isNotEmpty()) {
                bundle["bus_min_price_modified"] = analyticsModel.is_minprice_modified
                bundle["bus_max_price_modified"] = analyticsModel.is_maxprice_modified
                bundle["bus_min_price"] = priceList.first()
                bundle["bus_max_price"] = priceList.last()
            } else {
                bundle["bus_min_price_modified"] = false
                bundle["bus_max_price_modified"] = false
                bundle["bus_min_price"] = analyticsModel.minValue
                bundle["bus_max_price"] = analyticsModel.maxValue
            }

            bundle["bus_before_10am"] = analyticsModel.is_before10AM_selected
            bundle["bus_5pm_11pm"] = analyticsModel.is_after5pm_selected
            bundle["bus_10am_5pm"] = analyticsModel.is_after10am_selected
            bundle["bus_after_11pm"] = analyticsModel.is_after11pm_selected

            if (analyticsModel.applyButton != null) {
                bundle["bus_apply"] = analyticsModel.applyButton!!
            }

            bundle["bus_time_sort_earliest_first"] = analyticsModel.timeSortEarliest
            bundle["bus_time_sort_latest_first"] = analyticsModel.timeSortLatest

            // The key prefix comes from getBusinessMode when the event is sent, so the same flag
            // lands under a different name for each business mode.
            bundle[sharedPrefs.getBusinessMode() + "_hotel_price_L2H"] = analyticsModel.priceSortL2H
            bundle[sharedPrefs.getBusinessMode() + "_hotel_price_H2L"] = analyticsModel.priceSortH2L
            bundle["bus_seat_sort_H2L"] = analyticsModel.seatSortH2L
            bundle["bus_seat_sort_L2H"] = analyticsModel.seatSortL2H


        } else if (eventName.equals("srp_q_filter", ignoreCase = true)) {

            // For this event and the two coach-mark events, the caller must supply the named key
            // with a non-null value; the cast to Any rejects null or a missing key.
            bundle["quick_filters_available"] = hashmapsrpLanding["quick_filters_available"] as Any

        } else if (eventName.equals("coach_marks_exposed", ignoreCase = true)) {

            bundle["platform"] = hashmapsrpLanding["platform"] as Any

        } else if (eventName.equals("coach_marks_closed", ignoreCase = true)) {

            bundle["coach_marks_shown"] = hashmapsrpLanding["coach_marks_shown"] as Any

        } else if (eventName.equals("srp_sort", ignoreCase = true)) {

            bundle[sharedPrefs.getBusinessMode() + "_hotel_price_L2H"] = analyticsModel.priceSortL2H
            bundle[sharedPrefs.getBusinessMode() + "_hotel_price_H2L"] = analyticsModel.priceSortH2L

        } else if (eventName.equals("recent_applied_filter", ignoreCase = true)) {

            // Reports the last values given to setDrawerApplied and setDrawerClosed; nothing here
            // resets them.
            bundle["apply"] = drawerApplied
            bundle["close"] = drawerClosed

        } else if (eventName.isEvent("srp_exp_filter_clicked")) {

            // These events forward every entry of the caller's map, null values included.
            bundle.putAll(hashmapsrpLanding)

        } else if (eventName.isEvent("operator_instream_filter_click")) {

            bundle.putAll(hashmapsrpLanding)

        } else if (eventName.isEvent("instream_filter_applied")) {

            bundle.putAll(hashmapsrpLanding)

        } else if (eventName.isEvent("instream_more_click")) {

            bundle.putAll(hashmapsrpLanding)

        } else if (eventName.isEvent("no_results_filters_applied")) {

            bundle.putAll(hashmapsrpLanding)

        } else if (eventName.isEvent("filters_remove")) {

            bundle.putAll(hashmapsrpLanding)

        } else if (eventName.isEvent("srp_rtc_expanded")) {

            bundle.putAll(hashmapsrpLanding)
        }

        // Every event name reaches trackEvent, including an unknown one, which then has an empty
        // map.
        sharedPrefs.trackEvent(eventName, bundle)
    }

    /**
     * Both getters return the same shared model instance, not a copy, so changes made through
     * either reach every user of this object.
     */
    fun getFilterModel(): ABSERPFilterModel {
        return filterModel
    }

    fun getFilterModelRef(): ABSERPFilterModel {
        return filterModel
    }

    /**
     * Returned as mutable, so callers can set the range directly as well as observe it.
     */
    fun getPriceRangeLiveData(): MutableLiveData<Pair<Double, Double>> {
        return priceRangeLiveData
    }

    /**
     * Counts stored values across keys, leaving out Banner Filter, Day Time and Night Time.
     * Example: Bus Type ["1", "4"], Price ["500,1200-3"] and Sort By ["SORT_PRICE_LTH"] give 4,
     * since sort keys count too. Values that Day Time or Night Time stored under Departure Time
     * are counted there.
     */
    fun countSelectedFilters(): Int {
        var count = 0
        filterModel.selectedFiltersMap.forEach { (state, filters) ->
            if (state != "Banner Filter" && state != "Day Time" && state != "Night Time") {
                count += filters.size
            }

        }
        return count
    }

    fun getSelectedFiltersLiveData(): MutableLiveData<ArrayList<ABSelectedFilterModel>> {
        return selectedFiltersLiveData
    }

    fun getServerMaxPrice(): Double {
        return serverMaxPrice
    }

    fun getServerMinPrice(): Double {
        return serverMinPrice
    }

    fun isFiltersApplied(): Boolean {
        return filtersApplied
    }

    /**
     * Removes the filter behind one chip from the map and from the chip list, reruns the pipeline
     * and returns the new working list. A chip type without a branch changes only the Bus Type
     * marker cleanup and returns an empty list.
     */
    fun removeFilterAndApply(
        abSelectedFilterModel: ABSelectedFilterModel,
        abServiceListResponse: ABServiceListResponse,
        journeyDate: String,
        quickFilterList: ArrayList<FilterModel>
    ): ArrayList<ABServiceDetails> {

        // The marker strings are removed from Bus Type first, as updateFilterSelection does, so
        // the rerun sees a Bus Type list without them.
        filterModel.selectedFiltersMap["Bus Type"]?.remove("Price Drop Filter")
        filterModel.selectedFiltersMap["Bus Type"]?.remove("Bus Track Filter")
        when (abSelectedFilterModel.filterType) {
            "Dropping Point" -> {
                // Multi-value types remove only the chip's filterId. For boarding, dropping,
                // partner, departure-time and bus-type chips, that id is the same string kept in
                // the map.
                val mDroppingPointList = filterModel.selectedFiltersMap["Dropping Point"]
                mDroppingPointList?.remove(abSelectedFilterModel.filterId)
                removeSelectedFilter(abSelectedFilterModel)
                // End Drawer Filter skips the getValue lookup in applyFilters. The Bus Type and
                // Sort By branches pass their own key, so that key must exist.
                return getFilteredServices(
                    "End Drawer Filter", abServiceListResponse, journeyDate, quickFilterList
                )
            }
            "Departure Time" -> {
                val DepartureTimeList = filterModel.selectedFiltersMap["Departure Time"]
                DepartureTimeList?.remove(abSelectedFilterModel.filterId)
                removeSelectedFilter(abSelectedFilterModel)
                return getFilteredServices(
                    "End Drawer Filter", abServiceListResponse, journeyDate, quickFilterList

                )
            }
            "New Bus Filter" -> {
                // Single-state filters such as New Bus Filter, Bus Track, Sort By and Price Drop
                // are cleared in full rather than by id.
                val newBusFilterList = filterModel.selectedFiltersMap["New Bus Filter"]
                newBusFilterList?.clear()
                removeSelectedFilter(abSelectedFilterModel)
                return getFilteredServices(
                    "End Drawer Filter", abServiceListResponse, journeyDate, quickFilterList
                )
            }


            "Bus Type" -> {
                val busTypefilterList = filterModel.selectedFiltersMap["Bus Type"]
                busTypefilterList?.remove(abSelectedFilterModel.filterId)
                removeSelectedFilter(abSelectedFilterModel)
                return getFilteredServices(
                    "Bus Type", abServiceListResponse, journeyDate, quickFilterList

                )
            }
            "Bus Track Filter" -> {
                val busTrackFilterList = filterModel.selectedFiltersMap["Bus Track Filter"]
                busTrackFilterList?.clear()
                removeSelectedFilter(abSelectedFilterModel)
                return getFilteredServices(
                    "End Drawer Filter", abServiceListResponse, journeyDate, quickFilterList
                )
            }
            "Bus Partner" -> {
                val busPartnerList = filterModel.selectedFiltersMap["Bus Partner"]
                busPartnerList?.remove(abSelectedFilterModel.filterId)
                removeSelectedFilter(abSelectedFilterModel)
                return getFilteredServices(
                    "End Drawer Filter", abServiceListResponse, journeyDate, quickFilterList
                )
            }
            "Sort By" -> {
                val sortList = filterModel.selectedFiltersMap["Sort By"]
                sortList?.clear()
                removeSelectedFilter(abSelectedFilterModel)
                return getFilteredServices(
                    "Sort By", abServiceListResponse, journeyDate, quickFilterList
                )
            }
            "Price" -> {
                // The whole Price list is cleared, so removing one price chip drops every stored
                // bucket and any slider range with it.
                val priceList = filterModel.selectedFiltersMap["Price"]
                priceList?.clear()
                removeSelectedFilter(abSelectedFilterModel)
                return getFilteredServices(
                    "End Drawer Filter", abServiceListResponse, journeyDate, quickFilterList
                )
            }
            "Price Drop Filter" -> {
                val priceDropFilterList = filterModel.selectedFiltersMap["Price Drop Filter"]
                priceDropFilterList?.clear()
                removeSelectedFilter(abSelectedFilterModel)
                return getFilteredServices(
                    "End Drawer Filter", abServiceListResponse, journeyDate, quickFilterList
                )
            }
            "Boarding Point" -> {
                val boardingPointList = filterModel.selectedFiltersMap["Boarding Point"]
                boardingPointList?.remove(abSelectedFilterModel.filterId)
                removeSelectedFilter(abSelectedFilterModel)
                return getFilteredServices(
                    "End Drawer Filter", abServiceListResponse, journeyDate, quickFilterList
                )
            }

        }
        return ArrayList()
    }

    /**
     * Removes from the current working list each service that is also in busPartnerFilterList,
     * matched by equals; a null or empty list leaves the working list unchanged.
     */
    fun removeBusPartnerServices() {
        if (!filterModel.busPartnerFilterList.isNullOrEmpty()) {
            filterModel.filterServiceDetailsList.removeAll(filterModel.busPartnerFilterList)
        }
    }

    /**
     * Removes the chip from the posted list in place, using the model's equals. A change in place
     * alone notifies no observer, so refreshLiveData is called afterwards. If no list has been
     * posted yet, nothing is removed.
     */
    fun removeSelectedFilter(abSelectedFilterModel: ABSelectedFilterModel) {
        val selectedFilterList = selectedFiltersLiveData.value
        selectedFilterList?.remove(abSelectedFilterModel)
        selectedFiltersLiveData.refreshLiveData()
    }


}
