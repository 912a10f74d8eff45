package com.zensavel.mobile

import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.zensavel.mobile.adapter.BusListCallback
import com.zensavel.mobile.adapter.CompactModeListener
import com.zensavel.mobile.adapter.OfferActionListener
import com.zensavel.mobile.adapter.SelectionListener
import com.zensavel.mobile.databinding.SearchBusActivityBinding
import com.zensavel.mobile.datamodel.ABSelectedFilterModel
import com.zensavel.mobile.datamodel.FilterModel
import com.zensavel.mobile.extensions.parseFilterValues
import com.zensavel.mobile.extensions.refreshLiveData
import com.zensavel.mobile.fragments.PairCallback
import com.zensavel.mobile.hireBus.HireBusCallback3
import com.zensavel.mobile.hireBus.HireBusListener3
import com.zensavel.mobile.utils.FlashCardsCallback
import com.zensavel.mobile.utils.SERPFiltersUtil
import com.app.abhibus.R

class ABSearchBusViewKt:BaseActivity(), HireBusListener3, SelectionListener, BusListCallback, DrawerLayout.DrawerListener, HireBusCallback3, PairCallback,
    CompactModeListener, OfferActionListener, FlashCardsCallback {
    private var busTypeFilterApplied = false
    private var lastUpdateTime: Long = 0
    private var selectedTabIndex = 0
    private lateinit var binding: SearchBusActivityBinding
    private var filterTitle = ""

    private fun clearAllFilters() {
        viewModel.updateFilterText("")

        // Restore the sort option from the saved selections
        if (busTypeFilterApplied) {
            // When busTypeFilterApplied is set, the sort is read from the saved list. Every "Sort
            // By" entry calls setupSortList in list order, and an unknown value maps to "clear".
            val activeSortTypes = (SERPFiltersUtil.getSelectedFiltersLiveData().value as ArrayList<ABSelectedFilterModel>)
                .filter { it.filterType == "Sort By" }
            activeSortTypes.forEach {
                when (it.filterDisplay) {
                    "SORT_DEPARTURE_EARLIEST" -> setupSortList("0")
                    "SORT_DEPARTURE_LATEST" -> setupSortList("1")
                    "SORT_PRICE_HTL" -> setupSortList("2")
                    "SORT_PRICE_LTH" -> setupSortList("3")
                    "SORT_SEAT_HTL" -> setupSortList("4")
                    "SORT_SEAT_LTH" -> setupSortList("5")
                    "SORT_POPULARITY_RATING" -> setupSortList("6")
                    else -> setupSortList("clear")
                }

            }
        } else {
            // Otherwise only the first value under "Sort By" counts. An empty list maps to
            // "clear", while an unrecognised value leaves the sort untouched.
            for ((key, value1) in SERPFiltersUtil.getFilterModel().selectedFiltersMap) {
                if (key == "Sort By") {
                    if (value1.size > 0) {
                        if (value1.get(0) == "SORT_DEPARTURE_EARLIEST")
                            setupSortList("0")
                        else if (value1.get(0) == "SORT_DEPARTURE_LATEST")
                            setupSortList("1")
                        else if (value1.get(0) == "SORT_PRICE_HTL")
                            setupSortList("2")
                        else if (value1.get(0) == "SORT_PRICE_LTH")
                            setupSortList("3")
                        else if (value1.get(0) == "SORT_SEAT_HTL")
                            setupSortList("4")
                        else if (value1.get(0) == "SORT_SEAT_LTH")
                            setupSortList("5")
                        else if (value1.get(0) == "SORT_POPULARITY_RATING")
                            setupSortList("6")
                    } else {
                        setupSortList("clear")
                    }
                }
            }
        }

        viewModel.busTypeGridItems().forEach {
            it.isSelected = false
        }

        // These flags are read from the saved live-data list, not from selectedFiltersMap, so
        // clearing the map below leaves them unchanged. A null list counts as empty.
        val isBusTypeEmpty = (SERPFiltersUtil.getSelectedFiltersLiveData().value as ArrayList<ABSelectedFilterModel>?)?.filter {
            it.filterType == "Bus Type"
        }?.isNullOrEmpty() ?: true


        val isBusTrackEmpty =
            (SERPFiltersUtil.getSelectedFiltersLiveData().value as ArrayList<ABSelectedFilterModel>?)?.filter {
                it.filterType == "Bus Track Filter"
            }?.isNullOrEmpty() ?: true
        val isPriceDropFilterEmpty =
            (SERPFiltersUtil.getSelectedFiltersLiveData().value as ArrayList<ABSelectedFilterModel>?)?.filter {
                it.filterType == "Price Drop Filter"
            }?.isNullOrEmpty() ?: true
        val isDepartureTimeEmpty =
            (SERPFiltersUtil.getSelectedFiltersLiveData().value as ArrayList<ABSelectedFilterModel>?)?.filter {
                it.filterType == "Departure Time"
            }?.isNullOrEmpty() ?: true
        val isPriceEmpty =
            (SERPFiltersUtil.getSelectedFiltersLiveData().value as ArrayList<ABSelectedFilterModel>?)?.filter {
                it.filterType == "Price"
            }?.isNullOrEmpty() ?: true
        val isBusPartnerEmpty =
            (SERPFiltersUtil.getSelectedFiltersLiveData().value as ArrayList<ABSelectedFilterModel>?)?.filter {
                it.filterType == "Bus Partner"
            }?.isNullOrEmpty() ?: true
        val isBoardingPointEmpty =
            (SERPFiltersUtil.getSelectedFiltersLiveData().value as ArrayList<ABSelectedFilterModel>?)?.filter {
                it.filterType == "Boarding Point"
            }?.isNullOrEmpty() ?: true
        val isDroppingPointEmpty =
            (SERPFiltersUtil.getSelectedFiltersLiveData().value as ArrayList<ABSelectedFilterModel>?)?.filter {
                it.filterType == "Dropping Point"
            }?.isNullOrEmpty() ?: true



        // With no saved Bus Type entry, the deselected grid is posted here. The loop below posts
        // it again only for bus type, track or price-drop entries.
        if (isBusTypeEmpty) {
            viewModel.busTypeGridLiveData().postValue(viewModel.busTypeGridItems())
        }

        // Only the lists are emptied and the keys stay in the map; a missing key is skipped. The
        // "Sort By" list and per-slot keys such as "isBefore10AMSelected" are not cleared here.
        SERPFiltersUtil.getFilterModel().selectedFiltersMap.get("Bus Type")?.clear()
        SERPFiltersUtil.getFilterModel().selectedFiltersMap.get("Bus Track Filter")?.clear()
        SERPFiltersUtil.getFilterModel().selectedFiltersMap.get("Price Drop Filter")?.clear()
        SERPFiltersUtil.getFilterModel().selectedFiltersMap.get("Departure Time")?.clear()
        SERPFiltersUtil.getFilterModel().selectedFiltersMap.get("Price")?.clear()
        SERPFiltersUtil.getFilterModel().selectedFiltersMap.get("Bus Partner")?.clear()
        SERPFiltersUtil.getFilterModel().selectedFiltersMap.get("Boarding Point")?.clear()
        SERPFiltersUtil.getFilterModel().selectedFiltersMap.get("Dropping Point")?.clear()


        applySecondTabStyle()
        tintFilterHeader()
        applyFirstTabStyle()
        tintSecondaryLabel()
        viewModel.selectedDepartureSlots().remove("isBefore10AMSelected")
        viewModel.selectedDepartureSlots().remove("isAfter10AMSelected")
        viewModel.selectedDepartureSlots().remove("isAfter5PMSelected")
        viewModel.selectedDepartureSlots().remove("isAfter11PMSelected")
        // The price range goes back to the view model defaults before saved price entries narrow
        // it again.
        viewModel.priceRangeLiveData().postValue(Pair(viewModel.defaultMinPrice(), viewModel.defaultMaxPrice()))

        // Clearing a list in place does not notify observers, so each clear is followed by
        // refreshLiveData.
        viewModel.busPartnerFilters().value?.clear()
        viewModel.busPartnerFilters().refreshLiveData()
        viewModel.boardingPointFilters().value?.clear()
        viewModel.boardingPointFilters().refreshLiveData()
        viewModel.droppingPointFilters().value?.clear()
        viewModel.droppingPointFilters().refreshLiveData()

        // Re-apply the saved selections
        val activeTypes = SERPFiltersUtil.getSelectedFiltersLiveData().value
        activeTypes?.forEach {
            if (it.filterType == "Bus Type" || it.filterType == "Bus Track Filter" || it.filterType == "Price Drop Filter") {
                viewModel.busTypeGridItems().forEach { busType ->
                    if (busType.filterId == it.filterId || busType.filterId == it.filterType) {
                        busType.isSelected = true
                        // The matched grid id goes under "Bus Type" whenever the saved list holds
                        // any Bus Type entry. This includes matches reached through track or
                        // price-drop entries.
                        if (!isBusTypeEmpty) {
                            SERPFiltersUtil.getFilterModel().selectedFiltersMap.get("Bus Type")?.add(busType.filterId)

                        }
                        if (it.filterType == "Bus Track Filter") {
                            if (!isBusTrackEmpty) {
                                // Unlike Bus Type, this list stores the type name, not a grid id.
                                SERPFiltersUtil.getFilterModel().selectedFiltersMap.get("Bus Track Filter")?.add(it.filterType)

                            }
                        }
                        if (it.filterType == "Price Drop Filter") {
                            if (!isPriceDropFilterEmpty) {
                                SERPFiltersUtil.getFilterModel().selectedFiltersMap.get("Price Drop Filter")?.add(it.filterType)

                            }
                        }
                    }
                }
                // The grid is posted once per matching saved entry, after that entry's selection
                // flags are set.
                viewModel.busTypeGridLiveData().postValue(viewModel.busTypeGridItems())
            } else if (it.filterType == "Departure Time") {
                if (it.filterId == "isBefore10AMSelected") {
                    if (!isDepartureTimeEmpty) {
                        viewModel.selectedDepartureSlots().add("isBefore10AMSelected")
                        // Each departure slot id is stored both under its own key and under
                        // "Departure Time".
                        SERPFiltersUtil.getFilterModel().selectedFiltersMap.get("isBefore10AMSelected")?.add(it.filterId)
                        SERPFiltersUtil.getFilterModel().selectedFiltersMap.get("Departure Time")?.add(it.filterId)

                    }
                    // The slot's label and icon are tinted for every saved departure entry,
                    // whether or not the guard above adds it.
                    binding.headerBinding.before10AmLabel.setTextColor(ContextCompat.getColor(this, R.color.searchBackGround))
                    binding.headerBinding.before10AmIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_before10amtodepr))
                } else if (it.filterId == "isAfter10AMSelected") {
                    if (!isDepartureTimeEmpty) {
                        viewModel.selectedDepartureSlots().add("isAfter10AMSelected")
                        SERPFiltersUtil.getFilterModel().selectedFiltersMap.get("isAfter10AMSelected")?.add(it.filterId)
                        SERPFiltersUtil.getFilterModel().selectedFiltersMap.get("Departure Time")?.add(it.filterId)

                    }
                    binding.headerBinding.after10AmLabel.setTextColor(ContextCompat.getColor(this, R.color.searchBackGround))
                    binding.headerBinding.after10AmIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_after10totilldepr))
                } else if (it.filterId == "isAfter5PMSelected") {
                    if (!isDepartureTimeEmpty) {
                        viewModel.selectedDepartureSlots().add("isAfter5PMSelected")
                        SERPFiltersUtil.getFilterModel().selectedFiltersMap.get("isAfter5PMSelected")?.add(it.filterId)
                        SERPFiltersUtil.getFilterModel().selectedFiltersMap.get("Departure Time")?.add(it.filterId)

                    }
                    binding.headerBinding.after5PmLabel.setTextColor(ContextCompat.getColor(this, R.color.searchBackGround))
                    binding.headerBinding.after5PmIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_after5pmdepr))
                } else if (it.filterId == "isAfter11PMSelected") {
                    if (!isDepartureTimeEmpty) {
                        viewModel.selectedDepartureSlots().add("isAfter11PMSelected")
                        SERPFiltersUtil.getFilterModel().selectedFiltersMap.get("isAfter11PMSelected")?.add(it.filterId)
                        SERPFiltersUtil.getFilterModel().selectedFiltersMap.get("Departure Time")?.add(it.filterId)

                    }
                    binding.headerBinding.after11PmLabel.setTextColor(ContextCompat.getColor(this, R.color.searchBackGround))
                    binding.headerBinding.after11PmIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_after11dep))
                }
            } else if (it.filterType == "Price") {
                if (!isPriceEmpty) {
                    // Turns the display text into comma-separated bounds: spaces and the rupee
                    // string are removed first, then "-" becomes ",". With rupee_string "₹", "₹500
                    // - ₹1000" becomes "500,1000".
                    val priceValue = it.filterDisplay.replace(" ", "").replace(getString(R.string.rupee_string), "").replace("-", ",")
                    // A non-empty filterId is appended after a "-", giving "500,1000-p2". The
                    // display's own "-" is already gone, so the text before the first "-" is
                    // always the price part.
                    val priceValueNew: String = if (it.filterId.length > 0) priceValue + '-' + it.filterId else priceValue
                    SERPFiltersUtil.getFilterModel().selectedFiltersMap.get("Price")?.add(priceValueNew)

                    val newPriceList = mutableListOf<String>()
                    // Every price entry in the map is re-read here, not just the current one, so
                    // the posted range covers all saved price selections handled so far.
                    SERPFiltersUtil.getFilterModel().selectedFiltersMap.get("Price")?.forEach { amountString ->
                        newPriceList.addAll(parseFilterValues( amountString.split("-")[0]))
                    }
                    // Values are ordered as doubles rather than strings, so "900" sorts below
                    // "1000". Each parsed value must be numeric text.
                    val minPrice = newPriceList.sortedWith(compareBy<String> { price -> price.toDouble() }).first().toDouble()
                    val maxPrice = newPriceList.sortedWith(compareBy<String> { price -> price.toDouble() }).last().toDouble()
                    viewModel.priceRangeLiveData().postValue(Pair(minPrice, maxPrice))

                    viewModel.priceFilters().value?.let { filters ->
                        for (filter in filters) {
                            if (filter.filterID == it.filterId) {
                                filter.isSelected = true
                            }
                        }
                    }
                    viewModel.priceFilters().postValue(viewModel.priceFilters().value)
                    viewModel.priceFilters().refreshLiveData()
                }

            } else if (it.filterType == "Bus Partner") {
                if (!isBusPartnerEmpty) {
                    SERPFiltersUtil.getFilterModel().selectedFiltersMap.get("Bus Partner")?.add(it.filterId)
                    // filterTitle ends up naming the type of the last partner, boarding or
                    // dropping entry processed.
                    filterTitle = resources.getString(R.string.travels)
                    val filterModel = FilterModel()
                    filterModel.filterID = it.filterId
                    filterModel.filterName = it.filterDisplay
                    // Re-added entries are marked selected with the string "true", appended to the
                    // list cleared above.
                    filterModel.filterStatus = "true"
                    viewModel.busPartnerFilters().value?.let { filter ->
                        filter.add(filterModel)
                    }
                    viewModel.busPartnerFilters().refreshLiveData()
                }
            } else if (it.filterType == "Boarding Point") {
                if (!isBoardingPointEmpty) {
                    SERPFiltersUtil.getFilterModel().selectedFiltersMap.get("Boarding Point")?.add(it.filterId)
                    filterTitle = resources.getString(R.string.boarding_point)
                    val filterModel = FilterModel()
                    filterModel.filterID = it.filterId
                    filterModel.filterName = it.filterDisplay
                    filterModel.filterStatus = "true"
                    viewModel.boardingPointFilters().value?.let { filter ->
                        filter.add(filterModel)
                    }
                    viewModel.boardingPointFilters().refreshLiveData()
                }
            } else if (it.filterType == "Dropping Point") {
                if (!isDroppingPointEmpty) {
                    SERPFiltersUtil.getFilterModel().selectedFiltersMap.get("Dropping Point")?.add(it.filterId)
                    filterTitle = resources.getString(R.string.dropingpoint)
                    val filterModel = FilterModel()
                    filterModel.filterID = it.filterId
                    filterModel.filterName = it.filterDisplay
                    filterModel.filterStatus = "true"
                    viewModel.droppingPointFilters().value?.let { filter ->
                        filter.add(filterModel)
                    }
                    viewModel.droppingPointFilters().refreshLiveData()
                }
            }


        }

    }
}
