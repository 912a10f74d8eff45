/*
 * Narrows, sorts and lays out bus services for a search-results list. Each filter function reads
 * either the caller's list or the model's filterServiceDetailsList, which holds the result of
 * earlier filters, so filters chain through that shared field. The boarding, dropping and
 * bus-partner filters also write their result back into the model. sortServiceDetails reorders its
 * chosen list in place. buildFilterResult then splits services into operator groups and
 * single-service rows and inserts extra row types, while small helpers clean fare strings, test
 * departure times and pick amenities at random.
 */
package com.zensavel.mobile.utils

import com.zensavel.mobile.datamodel.ABAmenities
import com.zensavel.mobile.datamodel.ABSERPFilterModel
import com.zensavel.mobile.datamodel.ABServiceDetails
import com.zensavel.mobile.datamodel.ABServiceListResponse
import com.zensavel.mobile.datamodel.FilterModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Filters service details based on the selected traveler agent (banner).
 * Chooses filter source: flash-card list or regular banner filter.
 */
fun filterByBanner(
        selectedBanner: String,
        serviceDetailsList: List<ABServiceDetails>,
        abSerpFilterModel: ABSERPFilterModel,
        isFromFlashCard: Boolean,
): ArrayList<ABServiceDetails> {
    // "Sort By" is not excluded here, so an active sort alone makes the model's already-filtered
    // list the source. For example, a map holding only "Sort By" -> [x] gives true and reads
    // filterServiceDetailsList instead of serviceDetailsList.
    val hasOtherFilters =
            abSerpFilterModel.selectedFiltersMap.any { (key, value) ->
                key != "Banner Filter" &&
                        key != "Bus Type" && value.isNotEmpty()
            }
    val sourceList =
            if (hasOtherFilters) abSerpFilterModel.filterServiceDetailsList else serviceDetailsList
    val resultList = ArrayList<ABServiceDetails>()
    // The flash-card path needs travelerAgentNameMapID to equal selectedBanner exactly. The
    // regular path keeps any service whose bannerFilter contains the selection. Source order is
    // kept in both cases.
    if (isFromFlashCard) {
        for (item in sourceList) {
            if (item.travelerAgentNameMapID.equals(selectedBanner)) resultList.add(item)
        }
    } else {
        for (item in sourceList) {
            if (item.bannerFilter.contains(selectedBanner)) resultList.add(item)
        }
    }
    return resultList
}

/**
 * Filters the service list by selected boarding points.
 * Updates both boardingPointFilterList and filterServiceDetailsList in the provided model.
 */
fun filterByBoardingPoint(
        selectedBoardingPointMapIDs: ArrayList<String>,
        abSerpFilterModel: ABSERPFilterModel,
        serviceDetailsList: List<ABServiceDetails>,
): ArrayList<ABServiceDetails> {
    // Always starts from the serviceDetailsList argument and never from the model's filtered list,
    // so boarding points reset any narrowing done before. A service with a null boardingInfoList
    // is skipped.
    val boardingFilterServiceDetails = ArrayList<ABServiceDetails>()
    for (details in serviceDetailsList) {
        details.boardingInfoList?.forEach { boaderingInfo ->
            // A bus that several picked points match is listed once.
            if (selectedBoardingPointMapIDs.contains(boaderingInfo.mapID) && !boardingFilterServiceDetails.contains(details))
                    boardingFilterServiceDetails.add(details)
        }
    }
    // The old list is cleared before it is replaced. Any other field still pointing at that same
    // object, such as filterServiceDetailsList after an earlier call, is emptied too.
    abSerpFilterModel.boardingPointFilterList.clear()
    abSerpFilterModel.boardingPointFilterList = boardingFilterServiceDetails
    // After this line boardingPointFilterList and filterServiceDetailsList are one list object. A
    // later clear() or in-place sort on either one changes both.
    abSerpFilterModel.filterServiceDetailsList = abSerpFilterModel.boardingPointFilterList
    return abSerpFilterModel.filterServiceDetailsList
}

/**
 * Filters the service list by selected bus partner IDs.
 * Uses the current filtered list if available, otherwise falls back to the original service list.
 */
fun filterByBusPartner(
        selectedBusPartners: ArrayList<String>,
        abSerpFilterModel: ABSERPFilterModel,
        serviceDetailsList: List<ABServiceDetails>,
): ArrayList<ABServiceDetails> {
    // A new copy is filtered, so the chosen source is not changed. An earlier filter that matched
    // nothing leaves an empty list, and that looks the same as no filter, so the full list is used
    // then.
    val sourceList =
            when {
                abSerpFilterModel.filterServiceDetailsList.isNotEmpty() ->
                        ArrayList(abSerpFilterModel.filterServiceDetailsList)
                else -> ArrayList(serviceDetailsList)
            }
    abSerpFilterModel.busPartnerFilterList.clear()
    // Membership is equality of map IDs against selectedBusPartners. Services keep their source
    // order, and an empty selection gives an empty result.
    val filteredList = sourceList.filter { it.travelerAgentNameMapID in selectedBusPartners }
    abSerpFilterModel.busPartnerFilterList = ArrayList(filteredList)
    abSerpFilterModel.filterServiceDetailsList = abSerpFilterModel.busPartnerFilterList
    return abSerpFilterModel.filterServiceDetailsList
}

/**
 * Filters services through ABKUtil.getTrackableServices with the flag "1".
 * Uses the current filtered list when present, else falls back to the given list.
 */
fun filterByBusCategory(
        abSerpFilterModel: ABSERPFilterModel,
        serviceList: List<ABServiceDetails>,
): ArrayList<ABServiceDetails> {
    // Same fallback as the bus-partner filter: the model's list when it is non-empty, else the
    // given list. The result is whatever ABKUtil.getTrackableServices returns for that list with
    // "1".
    val abServiceDetailsList =
            when {
                abSerpFilterModel.filterServiceDetailsList.isNotEmpty() ->
                        abSerpFilterModel.filterServiceDetailsList
                else -> serviceList
            }
    return ABKUtil.getTrackableServices(abServiceDetailsList, "1")
}

/**
 * Filters services using quick filter selections (typically banner filters).
 * Chooses source list based on other selected entitlement filters.
 */
fun filterByQuickFilters(
        selectedFilterList: ArrayList<String>,
        serviceDetailsList: ArrayList<ABServiceDetails>,
        abSerpFilterModel: ABSERPFilterModel,
        quickFilterList: ArrayList<FilterModel>?,
): ArrayList<ABServiceDetails> {
    // Unlike filterByBanner, "Sort By" is excluded here together with "Banner Filter" and "Bus
    // Type", so only other filter groups switch to the model's list.
    val otherEntitlementFilters =
            abSerpFilterModel.selectedFiltersMap
                    .filterKeys { key ->
                        key !in
                                setOf(
                                        "Banner Filter",
                                        "Bus Type",
                                        "Sort By",
                                )
                    }
                    .values
                    .any { it.isNotEmpty() }

    val busEntList = if (otherEntitlementFilters) {
        abSerpFilterModel.filterServiceDetailsList
    } else {
        serviceDetailsList
    }

    // Quick filter IDs that are matched through the banner filter instead of the bus type
    val selectedEntitlementFilterIds = listOf("15", "16")
    // Maps each selected "15"/"16" ID to the bannerFilter of the quick filter with the same
    // filterID. An ID with no matching quick filter, a null quickFilterList or a null bannerFilter
    // is dropped by mapNotNull. For example, selected ["15","3"] with quick filter "15" holding
    // bannerFilter "X" gives {"15":"X"}, and "3" goes to the bus-type list.
    val filterListWithBanner =
            selectedFilterList
                    .filter { it in selectedEntitlementFilterIds }
                    .mapNotNull { filterID ->
                        val bannerFilter =
                                quickFilterList
                                        ?.find { it.filterID == filterID }
                                        ?.bannerFilter
                                        ?: return@mapNotNull null
                        filterID to bannerFilter
                    }
                    .toMap()

    val selectedFilterListWithoutBanner =
            selectedFilterList.filter { it !in selectedEntitlementFilterIds }

    var filteredBanner: List<ABServiceDetails> = busEntList
    if (filterListWithBanner.isNotEmpty()) {
        // Each banner string narrows the previous result, so a service must contain every selected
        // banner filter (AND, not OR).
        filterListWithBanner.values.forEach { bannerFilterString ->
            filteredBanner = filteredBanner.filter { it.bannerFilter.contains(bannerFilterString) }
        }
    }

    if (selectedFilterListWithoutBanner.isNotEmpty()) {
        // Every remaining ID must appear in busTypeMapID. For example, ["3","7"] keeps only
        // services whose busTypeMapID contains both.
        filteredBanner =
                filteredBanner.filter { abServiceDetails ->
                    selectedFilterListWithoutBanner.all { ent ->
                        abServiceDetails.busTypeMapID.contains(ent)
                    }
                }
    }

    // When the model already holds a filtered list, the result is intersected with it. Kotlin's
    // intersect removes duplicates and keeps the order of filteredBanner.
    return if (abSerpFilterModel.filterServiceDetailsList.isEmpty()) {
        ArrayList(filteredBanner)
    } else {
        ArrayList(filteredBanner.intersect(abSerpFilterModel.filterServiceDetailsList.toSet()))
    }
}

/**
 * Filters services based on selected departure time ranges.
 * Applies ordered checks for: before 10AM, after 5PM, after 11PM, 10AM-5PM.
 */
fun filterByDepartureTime(
        selectedFilterList: ArrayList<String>,
        serviceDetailsList: List<ABServiceDetails>,
        abSerpFilterModel: ABSERPFilterModel,
        journeyDate: String,
): ArrayList<ABServiceDetails> {
    // "Departure Time" is excluded so that changing the time selection reads from a list the time
    // filter itself has not yet cut.
    val hasOtherFilters =
            abSerpFilterModel.selectedFiltersMap.any { (key, value) ->
                key != "Departure Time" &&
                        key != "Bus Type" &&
                        key != "Sort By" && value.isNotEmpty()
            }
    // The cast requires serviceDetailsList to be an ArrayList at runtime, or it throws
    // ClassCastException.
    val sourceList =
            if (hasOtherFilters) abSerpFilterModel.filterServiceDetailsList
            else serviceDetailsList as ArrayList<ABServiceDetails>
    val filterServiceDetailsList = ArrayList<ABServiceDetails>()

    // The selected windows are joined as OR: a service in any chosen window is added once. The
    // output follows the order of the selected keys, then source order, and unknown keys are
    // ignored.
    selectedFilterList.forEach {
        when (it) {
            "isAfter10AMSelected" -> {
                for (s in sourceList) {
                    try {
                        // Both ends are inclusive, so a 17:00 departure matches this window and
                        // the 17:00–23:00 one. The contains check keeps it from being added twice.
                        if (isWithinTimeWindow(
                                        "10:00",
                                        "17:00",
                                        s.startTimeTwfFormat,
                                        journeyDate
                                ) &&
                                        !filterServiceDetailsList.contains(s)
                        ) {
                            filterServiceDetailsList.add(s)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            "isAfter5PMSelected" -> {
                for (s in sourceList) {
                    try {
                        if (isWithinTimeWindow(
                                        "17:00",
                                        "23:00",
                                        s.startTimeTwfFormat,
                                        journeyDate
                                ) &&
                                        !filterServiceDetailsList.contains(s)
                        ) {
                            filterServiceDetailsList.add(s)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            "isAfter11PMSelected" -> {
                for (s in sourceList) {
                    try {
                        // Starts at 23:01 so a 23:00 departure, already inside the 17:00–23:00
                        // window, is not double counted by time range.
                        if (isWithinTimeWindow(
                                        "23:01",
                                        "23:59",
                                        s.startTimeTwfFormat,
                                        journeyDate
                                ) &&
                                        !filterServiceDetailsList.contains(s)
                        ) {
                            filterServiceDetailsList.add(s)
                        }
                    } catch (e: Exception) {
                        println(e)
                        e.printStackTrace()
                    }
                }
            }
            "isBefore10AMSelected" -> {
                for (s in sourceList) {
                    try {
                        // The end is earlier than the start, so isWithinTimeWindow treats the
                        // window as wrapping. It then moves both the end and the departure forward
                        // a day. With start at 12:00 on day D, end at 09:59 on D+1 and departure
                        // 08:30 on D+1, the service passes. A departure at 11:00 or 14:00 lands
                        // after D+1 09:59 and fails, so in effect this admits 00:00–09:59.
                        if (isWithinTimeWindow(
                                        "12:00",
                                        "09:59",
                                        s.startTimeTwfFormat,
                                        journeyDate
                                ) &&
                                        !filterServiceDetailsList.contains(s)
                        ) {
                            filterServiceDetailsList.add(s)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }
    return filterServiceDetailsList
}

/**
 * Filters service details based on the selected dropping points.
 * Updates the provided model's dropping/filter lists and returns the filtered details.
 */
fun filterByDroppingPoint(
        selectedDroppingPointMapIDs: ArrayList<String>,
        abSerpFilterModel: ABSERPFilterModel,
        serviceDetailsList: List<ABServiceDetails>,
): ArrayList<ABServiceDetails> {
    // Same rules as the boarding filter, but droppingInfoList is read without a null check. It
    // always starts from the given list, and a service matching several selected points is added
    // once.
    val droppingFilterServiceDetailsList = ArrayList<ABServiceDetails>()
    for (details in serviceDetailsList) {
        for (droppingInfo in details.droppingInfoList) {
            if (selectedDroppingPointMapIDs.contains(droppingInfo.mapID) && !droppingFilterServiceDetailsList.contains(details)) {
                droppingFilterServiceDetailsList.add(details)
            }
        }
    }
    // Clearing first also empties any other field still sharing the old list object.
    abSerpFilterModel.droppingPointFilterList.clear()
    abSerpFilterModel.droppingPointFilterList = droppingFilterServiceDetailsList
    // droppingPointFilterList and filterServiceDetailsList become the same object, so later
    // mutation of one shows in the other.
    abSerpFilterModel.filterServiceDetailsList = abSerpFilterModel.droppingPointFilterList
    return abSerpFilterModel.filterServiceDetailsList
}

/**
 * Filters services through ABKUtil.getDealServices.
 * Uses current filtered list when present, else falls back to default list.
 */
fun filterByBusFeature(
        abSerpFilterModel: ABSERPFilterModel,
        serviceDetailsList: List<ABServiceDetails>,
): ArrayList<ABServiceDetails> {
    // Uses the model's filtered list when non-empty, else the given list. The result comes
    // straight from ABKUtil.getDealServices.
    val abServiceDetailsList =
            when {
                abSerpFilterModel.filterServiceDetailsList.isNotEmpty() ->
                        abSerpFilterModel.filterServiceDetailsList
                else -> serviceDetailsList
            }
    return ABKUtil.getDealServices(abServiceDetailsList)
}

/**
 * Filters service list by selected price range (min/max values provided as strings).
 */
fun filterByPriceRange(
        minimumPrice: String,
        maximumPrice: String,
        abSerpFilterModel: ABSERPFilterModel,
        serviceDetailsList: List<ABServiceDetails>,
): ArrayList<ABServiceDetails> {
    // Chains on the model's filtered list when it is non-empty. Unlike the boarding and dropping
    // filters, the model is not updated here.
    val sourceList =
            if (abSerpFilterModel.filterServiceDetailsList.isNotEmpty()) abSerpFilterModel.filterServiceDetailsList
            else serviceDetailsList
    val filterServiceDetailsList = ArrayList<ABServiceDetails>()
    for (j in sourceList.indices) {
        // Uses offer_price when it cleans to a number above zero, else fare. For example, offer
        // "Rs 1,199.00" cleans to "1199" and gives 1199.0, while offer "0" falls back to fare.
        // fare must be non-null and hold digits, or the !! or toFloat throws.
        val fare =
            when {
                sourceList[j].offer_price != null &&
                (cleanFareString(sourceList[j].offer_price!!.trim()).toFloatOrNull() ?: 0F) > 0F -> 
                    cleanFareString(sourceList[j].offer_price!!.trim()).toFloat()
                else -> cleanFareString(sourceList[j].fare!!.trim()).toFloat()
            }
        // Both bounds must parse as floats, or NumberFormatException is thrown. They are read
        // again for each service, and both ends of the range are inclusive.
        val lowerPrice = minimumPrice.toFloat()
        val upperPrice = maximumPrice.toFloat()

        if (fare <= upperPrice && lowerPrice <= fare) {
            filterServiceDetailsList.add(sourceList[j])
        }
    }
    return filterServiceDetailsList
}

/**
 * Sorts the service list based on the selected sort filter.
 * Uses the appropriate source list based on active filters and applies Comparator.
 */
fun sortServiceDetails(
        selectedSortFilter: String,
        abSerpFilterModel: ABSERPFilterModel,
        serviceDetailsList: List<ABServiceDetails>,
): ArrayList<ABServiceDetails> {
    // getValue requires a "Bus Type" key in selectedFiltersMap, or it throws
    // NoSuchElementException. When that group is non-empty, the model list is used even if it is
    // empty. In the fallback, serviceDetailsList must be an ArrayList at runtime.
    val sourceList =
            when {
                abSerpFilterModel.selectedFiltersMap.getValue("Bus Type")
                        .isNotEmpty() -> abSerpFilterModel.filterServiceDetailsList
                abSerpFilterModel.filterServiceDetailsList.isNotEmpty() ->
                        abSerpFilterModel.filterServiceDetailsList
                else -> serviceDetailsList as ArrayList<ABServiceDetails>
            }

    // Sorting is in place, so the model's list or the caller's list is itself reordered. An
    // unknown key leaves the order unchanged.
    when (selectedSortFilter) {
        "SORT_DEPARTURE_EARLIEST" -> sourceList.sortWith(TimeComparator())
        "SORT_DEPARTURE_LATEST" ->
                sourceList.sortWith(TimeComparator(true))
        "SORT_SEAT_LTH" -> sourceList.sortWith(SeatComparator())
        "SORT_SEAT_HTL" -> sourceList.sortWith(SeatComparator(true))
        "SORT_PRICE_LTH" -> sourceList.sortWith(FareComparator())
        "SORT_PRICE_HTL" -> sourceList.sortWith(FareComparator(true))
        "SORT_POPULARITY_RATING" ->
                if (sourceList.size > 1) {
                    // The arguments are swapped so higher ratings come first.
                    sourceList.sortWith { o1, o2 -> compareValues(o2.rating, o1.rating) }
                }
    }
    return sourceList
}

/**
 * Returns true if any filter under "Sort By" is currently selected.
 * Used to decide whether to skip default seaqNo sorting in buildFilterResult().
 */
val hasSortFilterSelected: Boolean
    get() = SERPFiltersUtil.getFilterModel().selectedFiltersMap.any { 
        (key, value) -> key == "Sort By" && value.size > 0 
    }

/**
 * Builds the filter result pair.
 *
 * Returns a Pair containing:
 *   - First: the blocking-list filters, each holding the services of its operator as subList
 *     (sold-out services after the available ones).
 *   - Second: the remaining services as single-service rows (sold-out rows last), with special
 *     banners, the assured-operators card, operator-filter rows and a load-more row inserted
 *     where configured.
 */
fun buildFilterResult(
        abServiceListResponse: ABServiceListResponse?,
        filterList: ArrayList<ABServiceDetails>? = null,
): Pair<ArrayList<FilterModel>, ArrayList<FilterModel>> {
    // Holds the blocking-list filters, which become the first element of the returned pair.
    val generalList = ArrayList<FilterModel>()
    // Holds the single-service rows and inserted extra rows, which become the second element of
    // the pair.
    val serviceSpecificList = ArrayList<FilterModel>()

    // --- Default seaqNo sort only when no explicit sort filter is active ---
    if (!hasSortFilterSelected) {
        // Sorts the response's own serviceDetailsList in place by seaqNo, so the caller's response
        // object is reordered too. Later branches that read this list see seaqNo order.
        abServiceListResponse?.serviceDetailsList?.let { list ->
            if (list.size > 1) list.sortWith { o1, o2 -> compareValues(o1.seaqNo, o2.seaqNo) }
        }
    }

    // With a null response both lists stay empty.
    abServiceListResponse?.apply {
        // --- Step 1: Sort blocking list by seqNo if multiple items ---
        blockingList?.let { blockingFilters ->
            if (blockingFilters.size > 1) {
                // Sorted in place, so generalList and the index-matched lists built below follow
                // seqNo order.
                blockingFilters.sortWith { o1, o2 -> compareValues(o1.seqNo, o2.seqNo) }
            }
        }

        // --- Step 2: Add all blocking list items to the main reference list ---
        blockingList?.let { generalList.addAll(blockingList as ArrayList<FilterModel>) }

        // filterIDSList and matchedFilterList run in parallel: index i in both refers to the same
        // blocking filter. A blocking filter whose name matches no travel name is left out of both
        // and keeps its old subList.
        val filterIDSList = ArrayList<String>()
        val matchedFilterList = ArrayList<FilterModel>()

        // --- Step 3: Match blocking list with travel names list to get filter IDs ---
        for (i in generalList.indices) {
            for (j in travelNamesList.indices) {
                // Names are compared ignoring case, and only the first match counts. For example,
                // blocking ["ABC","XYZ"] with travel name "abc" of ID "7" gives filterIDSList
                // ["7"] and matched [ABC].
                if (generalList[i].filterName.equals(travelNamesList[j].filterName, true)) {
                    filterIDSList.add(travelNamesList[j].filterID)
                    matchedFilterList.add(generalList[i])
                    break
                }
            }
        }

        // --- Step 4: For each filter ID, separate sold-out and available services ---
        val othersList = ArrayList<ABServiceDetails>()
        // Chooses one of three layouts. Operator grouping runs when any blocking operator matched,
        // else rows come from filterList when given, else from the response's serviceDetailsList.
        if (filterIDSList.isNotEmpty()) {
            for (i in filterIDSList.indices) {
                // Each filter ID rescans the whole source list, building fresh available and
                // sold-out lists for that operator.
                val serviceDetailsListWithFilter = ArrayList<ABServiceDetails>()
                val soldOutServiceDetailsListWithFilter = ArrayList<ABServiceDetails>()

                (filterList ?: serviceDetailsList).forEach { serviceDetail ->
                    // --- Step 4a: If the service matches the current filter ID ---
                    if (serviceDetail.travelerAgentNameMapID.equals(filterIDSList[i], true)) {
                        // Only an availableSeats equal to "0" counts as sold out. Any other value
                        // is treated as available.
                        if (serviceDetail.availableSeats == "0") {
                            // Add sold-out services to secondary list
                            soldOutServiceDetailsListWithFilter.add(serviceDetail)
                        } else {
                            // Add available services to primary list
                            serviceDetailsListWithFilter.add(serviceDetail)
                        }
                    }
                    // --- Step 4b: Collect services of operators outside the blocking list ---
                    else if (!filterIDSList.contains(serviceDetail.travelerAgentNameMapID) &&
                                    !othersList.contains(serviceDetail)
                    ) {
                        // othersList is filled across all filter-ID passes. The contains check
                        // stops the same service being added again on each pass.
                        othersList.add(serviceDetail)
                    }
                }

                // --- Step 5: Append sold-out services after available ones for this filter ---
                serviceDetailsListWithFilter.addAll(soldOutServiceDetailsListWithFilter)

                // Sort by seaqNo unless an explicit sort filter is active
                if (!hasSortFilterSelected && serviceDetailsListWithFilter.size > 1) {
                    // This sort runs over the combined list, so with no sort filter sold-out
                    // services are ordered by seaqNo among the available ones. The sold-out-last
                    // order holds only when a sort filter is selected.
                    serviceDetailsListWithFilter.sortWith { o1, o2 ->
                        compareValues(o1.seaqNo, o2.seaqNo)
                    }
                }

                // --- Step 6: Assign sorted service list as subList for this filter ---
                matchedFilterList[i].subList = serviceDetailsListWithFilter
            }

            // --- Step 7: One row per remaining service, sold-out rows last ---
            val soldOutList = ArrayList<FilterModel>()
            for (details in othersList) {
                // Item type 1 marks a row holding exactly one service in subList.
                val model = FilterModel()
                model.setItemType(1)
                val subList = ArrayList<ABServiceDetails>()
                subList.add(details)
                model.subList = subList
                if (subList[0].availableSeats == "0") {
                    soldOutList.add(model)
                } else {
                    serviceSpecificList.add(model)
                }
            }
            // Sold-out rows are held apart and appended after this sort, so they stay at the end
            // whatever their seaqNo.
            if (!hasSortFilterSelected && serviceSpecificList.size > 1) {
                serviceSpecificList.sortWith { o1, o2 ->
                    compareValues(o1.subList[0].seaqNo, o2.subList[0].seaqNo)
                }
            }
            serviceSpecificList.addAll(soldOutList)
        } else if (filterList != null) {
            // Reached when no blocking operator matched but a filtered list was passed in. Every
            // service in it becomes its own row.
            val soldOutList = ArrayList<FilterModel>()
            for (details in filterList) {
                val model = FilterModel()
                model.setItemType(1)
                val subList = ArrayList<ABServiceDetails>()
                subList.add(details)
                model.subList = subList
                if (subList[0].availableSeats == "0") {
                    soldOutList.add(model)
                } else {
                    serviceSpecificList.add(model)
                }
            }
            if (!hasSortFilterSelected && serviceSpecificList.size > 1) {
                serviceSpecificList.sortWith { o1, o2 ->
                    compareValues(o1.subList[0].seaqNo, o2.subList[0].seaqNo)
                }
            }
            if (!hasSortFilterSelected && serviceSpecificList.size > 1) {
                serviceSpecificList.sortWith { o1, o2 ->
                    compareValues(o1.subList?.get(0)?.seaqNo, o2.subList?.get(0)?.seaqNo)
                }
            }
            serviceSpecificList.addAll(soldOutList)
        } else {
            // No blocking match and no filterList: every service in the response becomes a row.
            val soldOutList = ArrayList<FilterModel>()
            for (details in serviceDetailsList) {
                val model = FilterModel()
                model.setItemType(1)
                val subList = ArrayList<ABServiceDetails>()
                subList.add(details)
                model.subList = subList
                if (subList[0].availableSeats == "0") {
                    soldOutList.add(model)
                } else {
                    serviceSpecificList.add(model)
                }
            }
            if (!hasSortFilterSelected && serviceSpecificList.size > 1) {
                serviceSpecificList.sortWith { o1, o2 ->
                    compareValues(o1.subList?.get(0)?.seaqNo, o2.subList?.get(0)?.seaqNo)
                }
            }
            if (!hasSortFilterSelected && serviceSpecificList.size > 1) {
                serviceSpecificList.sortWith { o1, o2 ->
                    compareValues(o1.subList[0].seaqNo, o2.subList[0].seaqNo)
                }
            }
            serviceSpecificList.addAll(soldOutList)
        }

        // --- Step 8: Insert special banners at their positions ---
        val banners = specialBanners
        // Banners are added only when rows exist and no filter is selected.
        if (serviceSpecificList.size > 0 && banners != null && banners.isNotEmpty() &&
                        SERPFiltersUtil.countSelectedFilters() == 0
        ) {
            // Banners are inserted in list order, and each insert shifts later rows, so every
            // position counts earlier banner rows. A position equal to or past the current size is
            // skipped. A non-numeric position throws in toInt, and a negative one throws in add.
            for (details in banners) {
                if (!details.position.isNullOrEmpty()) {
                    if (details.position.toInt() < serviceSpecificList.size) {
                        val model = FilterModel()
                        model.setItemType(2)
                        val subList = ArrayList<ABServiceDetails>()
                        subList.add(details)
                        model.subList = subList
                        // Item type 2 carries the banner entry itself as the only element of
                        // subList.
                        serviceSpecificList.add(details.position.toInt(), model)
                    }
                }
            }
        }

        // --- Step 9: Insert the assured operators card at its position ---
        val assuredInfo = assuredOperatorsInfo
        // Inserted after the banners, so its position counts banner rows already added. It has the
        // same no-filter and non-empty conditions.
        if (assuredInfo != null && assuredInfo.assuredImgInfo != null &&
                        serviceSpecificList.size > 0 && SERPFiltersUtil.countSelectedFilters() == 0
        ) {
            if (!assuredInfo.position.isNullOrEmpty()) {
                if (assuredInfo.position.toInt() < serviceSpecificList.size) {
                    val model = FilterModel()
                    model.setItemType(3)
                    val subList = ArrayList<ABServiceDetails>()
                    subList.add(assuredInfo)
                    model.subList = subList
                    // Item type 3 carries the assured info object as the single subList element.
                    serviceSpecificList.add(assuredInfo.position.toInt(), model)
                }
            }
        }

        // --- Step 10: Insert operator filter rows, starting at a position and repeating ---
        if (travelNamesList != null && topRatedOperatorList != null &&
                        operatorFilterInfo != null && topRatedOperatorList.size > 0
        ) {
            val operatorInfo = operatorFilterInfo
            if (!operatorInfo.positionFilterList.isNullOrEmpty() &&
                            !operatorInfo.repeatAfterPosition.isNullOrEmpty() &&
                            !operatorFilterInfo.minOperatorCount.isNullOrEmpty() &&
                            !operatorFilterInfo.minServiceCount.isNullOrEmpty()
            ) {
                // Both thresholds are strict. More travel names than minOperatorCount and more
                // rows than minServiceCount are required.
                if (travelNamesList.size > operatorFilterInfo.minOperatorCount.toInt() &&
                                serviceSpecificList.size > operatorFilterInfo.minServiceCount.toInt()
                ) {
                    // The first row goes at index positionFilterList-1, then one every
                    // repeatAfterPosition rows, and the indices include rows already inserted.
                    // With 3, 5 and 12 rows, inserts land at 2, 7 and 12, then i=17 passes size 15
                    // and the loop ends. The loop ends only when repeatAfterPosition is at least
                    // 2, and a positionFilterList of 0 makes add throw.
                    var nextPosition = operatorInfo.positionFilterList.toInt()
                    var i = operatorInfo.positionFilterList.toInt() - 1
                    while (i < serviceSpecificList.size) {
                        val details = ABServiceDetails()
                        // The placeholder row records the index it was inserted at.
                        details.position = i.toString()
                        val model = FilterModel()
                        model.setItemType(4)
                        val subList = ArrayList<ABServiceDetails>()
                        subList.add(details)
                        model.subList = subList
                        serviceSpecificList.add(i, model)
                        nextPosition += operatorInfo.repeatAfterPosition.toInt()
                        i = nextPosition - 1
                    }
                }
            }
        }

        // --- Step 11: Append a load-more row once when more services are expected ---
        val metaLoadMoreAdded = AppPreferences.getInstance().metaLoadMoreAdded
        // A null flag also skips this block, since only false passes. isMetaNeedLoadMore is set to
        // false once the row is added, so the row is appended at most once until that flag is set
        // again.
        if (metaLoadMoreAdded == false) {
            if (AppPreferences.getInstance().isMetaNeedLoadMore() && serviceSpecificList.size > 4) {
                AppPreferences.getInstance().setMetaNeedLoadMore(false)
                val model = FilterModel()
                // Item type 5 is the load-more row, added at the end with an empty subList. It
                // needs more than 4 rows already present.
                model.setItemType(5)
                model.subList = ArrayList()
                serviceSpecificList.add(serviceSpecificList.size, model)
            }
        }
    }

    // --- Step 12: Return both lists ---
    return Pair(generalList, serviceSpecificList)
}

/**
 * Takes one element at random from each non-empty group and skips empty groups. The result
 * therefore has at most one amenity per group.
 */
private fun pickRandomAmenities(firstArray: List<List<ABAmenities>>): java.util.ArrayList<ABAmenities> {
    val list = java.util.ArrayList<ABAmenities>()
    for (i in firstArray.indices) {
        if (firstArray[i].isNotEmpty()) {
            val randomIndex = java.util.Random().nextInt(firstArray[i].size)
            list.add(firstArray[i][randomIndex])
        }
    }
    return list
}

/**
 * Removes a decimal part that follows a digit and then every non-digit. For example, "1,250.00"
 * becomes "1250". A missing fare
 * gives "".
 */
fun cleanFareString(fare1: String?) : String
{
    // A null fare returns "" at once. An empty result makes a later toFloat throw, while
    // toFloatOrNull gives null.
    var fare = fare1 ?: return ""
    if (fare.contains(".")) {
        // The lookbehind drops a "." and its following digits only when a digit comes before the
        // dot. Without this step "1250.00" would become "125000" once non-digits are stripped.
        fare = fare.replace(Regex("(?<=\\d)\\.\\d+"), "")
    }
    // Every remaining non-digit is removed, including commas, spaces, currency text and a minus
    // sign, so "-5" becomes "5".
    val pattern = java.util.regex.Pattern.compile("[^0-9]")
    val matcher = pattern.matcher(fare)
    fare = matcher.replaceAll("")
    return fare
}

/**
 * Each inner list of IDs yields up to three matching amenities. One amenity is then picked at
 * random from each non-empty match group.
 */
fun getRandomAmenities(amenities_list: List<ABAmenities>, randomAmenities: java.util.ArrayList<java.util.ArrayList<String>>): List<ABAmenities> {
    val list = java.util.ArrayList<java.util.ArrayList<ABAmenities>>()
    for (i in randomAmenities.indices) {
        list.add(matchAmenities(randomAmenities[i], amenities_list))
    }
    return pickRandomAmenities(list)
}

/**
 * IDs are compared to aminity_id ignoring case. The order follows firstArray, and one ID can match
 * several amenities.
 */
private fun matchAmenities(firstArray: java.util.ArrayList<String>, amenities_list: List<ABAmenities>): java.util.ArrayList<ABAmenities> {
    val list = java.util.ArrayList<ABAmenities>()
    for (i in firstArray.indices) {
        for (j in amenities_list.indices) {
            if (firstArray[i].equals(amenities_list[j].aminity_id, true)) {
                // break leaves only the inner loop, but every later match hits this check again,
                // so the list never exceeds three.
                if (list.size >= 3) {
                    break
                }
                list.add(amenities_list[j])
            }
        }
    }
    return list
}

/**
 * Checks if the current time (24-hour "HH:mm") is within the given time window.
 * Uses initialTime/finalTime and the provided date (jDate); a window ending before it starts
 * runs into the next day.
 */
    private fun isWithinTimeWindow(
            initialTime: String,
            finalTime: String,
            currentTime: String?,
            jDate: String,
    ): Boolean {
        // Each time is parsed as "yyyy-MM-dd HH:mm" joined to jDate, with Locale.US. jDate must
        // therefore be in yyyy-MM-dd form.
        try {
            val min: Calendar = Calendar.getInstance()
            min.time =
                    SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US)
                            .parse(jDate + " " + initialTime)!!
            val curr: Calendar = Calendar.getInstance()
            // With a null currentTime, curr keeps the moment the Calendar was created rather than
            // a journey-date time.
            if (currentTime != null) {
                curr.time =
                        SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US)
                                .parse(jDate + " " + currentTime)!!
            }
            val max: Calendar = Calendar.getInstance()
            max.time =
                    SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse(jDate + " " + finalTime)!!
            // For a wrapping window, max and curr both move forward a day, so curr always lands
            // after min. A time then passes only if it is at or before finalTime. For example,
            // with 12:00 to 09:59, 08:30 passes and 14:00 fails.
            if ((max.time.compareTo(min.time)) < 0) {
                max.add(Calendar.DATE, 1)
                curr.add(Calendar.DATE, 1)
            }
            val minTime: Date = min.time
            val maxTime: Date = max.time
            val currTime: Date = curr.time
            // Both ends are inclusive: with 10:00 to 17:00, "17:00" passes and "17:01" fails.
            return (currTime.after(minTime) || currTime.compareTo(minTime) == 0) &&
                    ((currTime.compareTo(maxTime)) == 0 || currTime.before(maxTime))
        } catch (e: Exception) {
            // Any parse failure is caught and the result is false, so a service with a malformed
            // start time matches no window.
            e.printStackTrace()
        }
        return false
    }

