package com.zensavel.mobile

import android.content.Intent
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.drawerlayout.widget.DrawerLayout
import com.zensavel.mobile.adapter.ABBusesListAdapter
import com.zensavel.mobile.adapter.BusListCallback
import com.zensavel.mobile.adapter.CompactModeListener
import com.zensavel.mobile.adapter.OfferActionListener
import com.zensavel.mobile.adapter.SelectionListener
import com.zensavel.mobile.databinding.SearchBusActivityBinding
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.datamodel.FilterBannerModel
import com.zensavel.mobile.datamodel.FilterModel
import com.zensavel.mobile.datamodel.FlashCardsResponse
import com.zensavel.mobile.extensions.notifyObserver
import com.zensavel.mobile.fragments.PairCallback
import com.zensavel.mobile.hireBus.HireBusCallback3
import com.zensavel.mobile.hireBus.HireBusListener3
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.FlashCardsCallback
import com.zensavel.mobile.utils.SERPFiltersUtil
import com.zensavel.mobile.utils.ViewMode
import com.app.abhibus.R
import com.google.android.material.slider.RangeSlider

class ABSearchBusViewKt : BaseActivity(),
    HireBusListener3,
    SelectionListener,
    BusListCallback,
    DrawerLayout.DrawerListener,
    HireBusCallback3,
    PairCallback,
    CompactModeListener,
    OfferActionListener,
    FlashCardsCallback {

    /**
     * Implementers are asked to reload their content when onRefresh is called.
     */
    interface Callback2 {
        fun onRefresh()
    }

    private var adapter: ABBusesListAdapter? = null
    private lateinit var binding: SearchBusActivityBinding
    private var isFirstLoad: Boolean = false
    private var filterList2: ArrayList<FilterModel>? = null
    private var lastSearchQuery: String? = null
    private var lastSearchTime: Long? = null
    private var currentSearchId: String? = null
    private var selectedTabIndex: Int = 0
    private var searchBundle: ABSearchBundle? = null
    private var loadingState: MutableState<Boolean>? = null
    private var bottomSheetState: ViewMode? = null

    private var destinationCity: String? = null
    private var errorMessage: String? = null
    private var refreshState: MutableState<Boolean>? = null
    private var filterBanners: List<FilterBannerModel>? = null

    private var filterTitle: String? = null
    private var filterModels: ArrayList<FilterModel>? = null
    private var filterModels2: ArrayList<FilterModel>? = null
    lateinit var priceRangeSlider: RangeSlider

    private var activityLauncher: ActivityResultLauncher<Intent>? = null

    companion object {
        @JvmStatic
        fun onFullScreenChanged(activity: ABSearchBusViewKt, setToFullScreen: Boolean?) {
            // @JvmStatic makes this callable from Java as
            // ABSearchBusViewKt.onFullScreenChanged(activity, flag) without going through
            // Companion. A null flag is passed through unchanged.
            activity.setFullScreenMargin(setToFullScreen)
        }
    }


    private fun refreshFilterAdapter() {
        // removeIf needs API 24, so below Android N the selected models stay in the list. Only
        // outside the expanded view are they dropped before the list reaches the adapter.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && bottomSheetState != ViewMode.EXPANDED) {
            filterModels?.removeIf { model -> model.isSelected }
        }
        // The adapter is rebuilt from scratch on every refresh. currentSearchId must parse as an
        // Int or toInt throws, and null maps to 0. servicesCount is 0 when the response or its
        // service list is null. lowMemoryMode is on only when card animation is enabled and
        // getRamTotalMemory is below 2048.
        adapter = ABBusesListAdapter(
            tab = selectedTabIndex,
            filterList = filterList2,
            counter = this,
            listener = this,
            FilterSportsList = filterModels,
            compDate = "",
            abSearchBundle = searchBundle,
            activity = this,
            response = getViewModel().getServiceListResponse(),
            count = SERPFiltersUtil.countSelectedFilters(),
            isFiltered = ((getViewModel().getFiltersApplied().getValue() as Boolean?)),
            selectedDateList = getViewModel().getSelectedFilterList(),
            mode = bottomSheetState,
            lowMemoryMode =
                (if (AppPreferences.getInstance().isAnimateCards() && AppPreferences.getInstance()
                        .getRamTotalMemory() < 2048
                ) true else false),
            onNearEnd = { updateSearchState(false, "end_of_scroll") },
            servicesCount = (getViewModel().getServiceListResponse()?.serviceDetailsList?.size ?: 0),
            mSearchId = if (currentSearchId != null) currentSearchId!!.toInt() else 0,
            onFilterSelected = { position, item, b ->
                val map: HashMap<String, Any?> = HashMap()
                map.put("filter_id", item?.filterID.toString())
                map["filter_name"] = item?.filterName.toString()
                map["type"] = getResources().getString(R.string.travels)
                map["operator_position"] = position
                SERPFiltersUtil.trackAnalyticsEvent("operator_instream_filter_click", map, false)

                if (!b) {
                    if (item != null && item.isSelected) {
                        // Reached only when the item was deselected (b false) but is still marked
                        // selected. The selected travels list must be non-null here or the !!
                        // throws.
                        val value = (getViewModel().getSelectedTravelsList()
                            .value) as ArrayList<FilterModel?>?
                        if (value!!.size > 0) {
                            // The sort key is set to travels right before it is tested, so the
                            // travels branch is the one expected to run here.
                            setSortKey(getResources().getString(R.string.travels))
                            if (getSortKey().equals(
                                    getString(R.string.travels),
                                    true
                                )
                            ) {
                                // A row matches only when both name and ID are equal, ignoring
                                // case. If several rows match, the last index found is removed.
                                var indexToRemove = 0
                                for (i in (getViewModel().getSelectedTravelsList()
                                    .value as ArrayList<FilterModel?>?)!!.indices) {
                                    if (((getViewModel().getSelectedTravelsList()
                                            .value as ArrayList<FilterModel?>?)?.get(i)?.filterName.equals(
                                            item.filterName,
                                            true
                                        ))
                                        &&
                                        ((getViewModel().getSelectedTravelsList()
                                            .value as ArrayList<FilterModel?>?)?.get(i)?.filterID.equals(
                                            item.filterID,
                                            true
                                        ))
                                    ) {
                                        // The built model is not used, and only indexToRemove
                                        // leaves the loop.
                                        val filterModel = FilterModel()
                                        filterModel.filterID = item.filterID
                                        filterModel.travelerAgentNameMapID =
                                            item.travelerAgentNameMapID
                                        filterModel.filterName = item.filterName
                                        filterModel.filterStatus = "false"
                                        indexToRemove = i
                                    }
                                }

                                (getViewModel().getSelectedTravelsList()
                                    .value as ArrayList<FilterModel?>?)!!
                                    .removeAt(indexToRemove)
                                // The list was changed in place, which does not trigger LiveData
                                // observers, so the holder is notified explicitly.
                                getViewModel().getSelectedTravelsList().notifyObserver()
                            } else if (getSortKey().equals(
                                    getString(R.string.boarding_point),
                                    true
                                )
                            ) {
                                var indexToRemove = 0
                                // The boarding list is read once for the bounds but read again on
                                // each comparison.
                                val boardingValue =
                                    getViewModel().getSelectedBoardingPoints().value as ArrayList<FilterModel?>?

                                for (i in boardingValue?.indices!!) {
                                    if (((getViewModel().getSelectedBoardingPoints()
                                            .value as ArrayList<FilterModel?>?)?.get(i)?.filterName.equals(
                                            item.filterName,
                                            true
                                        ))
                                        &&
                                        ((getViewModel().getSelectedBoardingPoints()
                                            .value as ArrayList<FilterModel>?)!![i].filterID.equals(
                                            item.filterID,
                                            true
                                        ))
                                    ) {
                                        val filterModel = FilterModel()
                                        filterModel.filterID = item.filterID
                                        filterModel.boardingListMapId =
                                            item.boardingListMapId
                                        filterModel.filterName = item.filterName
                                        filterModel.filterStatus = "false"
                                        indexToRemove = i
                                    }
                                }
                                (getViewModel().getSelectedBoardingPoints()
                                    .getValue() as ArrayList<FilterModel?>?)
                                    ?.removeAt(indexToRemove)

                                // Observers must be notified by hand after the in-place removeAt.
                                getViewModel().getSelectedBoardingPoints().notifyObserver()
                            } else if (getSortKey().equals(
                                    getString(R.string.dropingpoint),
                                    true
                                )
                            ) {

                                var indexToRemove = 0
                                val dropValue =
                                    getViewModel().getSelectedDroppingPoints().value as ArrayList<FilterModel?>?

                                for (i in dropValue?.indices!!) {
                                    if (((getViewModel().getSelectedDroppingPoints()
                                            .value as ArrayList<FilterModel?>?)?.get(i)?.filterName.equals(
                                            item.filterName,
                                            true
                                        ))
                                        && ((getViewModel().getSelectedDroppingPoints()
                                            .value as ArrayList<FilterModel?>?)?.get(i)?.filterID.equals(
                                            item.filterID,
                                            true
                                        ))
                                    ) {
                                        val filterModel = FilterModel()
                                        filterModel.filterID = item.filterID
                                        filterModel.droppingListMapId =
                                            item.droppingListMapId
                                        filterModel.filterName = item.filterName
                                        filterModel.filterStatus = "false"
                                        indexToRemove = i
                                    }
                                }
                                // The index is bounds-checked before removal here, unlike the
                                // travels and boarding branches.
                                if ((getViewModel().getSelectedDroppingPoints()
                                        .getValue() as ArrayList<FilterModel?>?)?.size!! > indexToRemove
                                )
                                    (getViewModel().getSelectedDroppingPoints()
                                        .getValue() as ArrayList<FilterModel?>?)
                                        ?.removeAt(indexToRemove)

                                // Observers are notified even when the bounds check skipped the
                                // removal.
                                getViewModel().getSelectedDroppingPoints().notifyObserver()
                            }
                            // Clicking apply re-runs the filtered search with the updated
                            // selection, just as a user tap would.
                            binding.filterLayout.applyFilterButton.performClick()
                        }
                    }
                }
            },

            onSelectionChanged = { selectedFilters ->

                setSortKey(getResources().getString(R.string.travels))
                var selectedFilterList: List<FilterModel> = selectedFilters
                if (getViewModel().getSelectedTravelsList()
                        .getValue() != null
                ) {
                    // Reached only after the null check above, so !! cannot throw here.
                    val value = (getViewModel().getSelectedTravelsList()
                        .getValue() as ArrayList<FilterModel?>?)!!
                    // With no operators selected yet, nothing is filtered out and every incoming
                    // filter is added.
                    if (value.size > 0) {
                        // Skip operators that are already among the selected travels filters
                        val filteredList = ArrayList<FilterModel>()
                        for (filterModel in selectedFilterList) {
                            var isAlreadySelected = false
                            // Duplicates are found by exact filterID equality, which is
                            // case-sensitive unlike the removal path above. Two null IDs count as
                            // equal.
                            for (selectedFilter in value) {
                                if (selectedFilter!!.filterID == filterModel.filterID) {
                                    isAlreadySelected = true
                                    break
                                }
                            }
                            if (!isAlreadySelected) {
                                filteredList.add(filterModel)
                            }
                        }
                        // From here on only operators new to the selection are logged and added.
                        selectedFilterList = filteredList
                    }
                }

                val str: String = selectedFilterList.joinToString(",") { it.filterName.orEmpty() }
                val map: HashMap<String, Any?> = HashMap()
                map.put("operator(s)_selected", str)
                map.put("type", getResources().getString(R.string.travels))
                map.put("number_of_operators_selected", selectedFilterList.size)
                if ((getViewModel().getSearchBundle()!!.onwardJourneyAbSearchData.sourceName
                            != null)
                    && (getViewModel().getSearchBundle()!!.onwardJourneyAbSearchData.destinationName
                            != null)
                ) map.put(
                    "bus_route",
                    getViewModel().getSearchBundle()!!.onwardJourneyAbSearchData.sourceName
                            + "-" + getViewModel().getSearchBundle()!!.onwardJourneyAbSearchData.destinationName
                )
                SERPFiltersUtil.trackAnalyticsEvent("instream_filter_applied", map, false)

                for (filterModel in selectedFilterList) {
                    // The sort key was set to travels at the start of this callback, so each new
                    // filter is expected to go to the travels list.
                    if (getSortKey().equals(
                            getString(R.string.travels),
                            true
                        )
                    ) {
                        // A fresh model is stored instead of the adapter's instance, with
                        // filterStatus set to "true" to mark it active.
                        val model = FilterModel()
                        model.filterID = filterModel.filterID
                        model.travelerAgentNameMapID = filterModel.travelerAgentNameMapID
                        model.filterName = filterModel.filterName
                        model.filterStatus = "true"

                        (getViewModel().getSelectedTravelsList()
                            .getValue() as ArrayList<FilterModel?>?)
                            ?.add(model)

                        // Observers are notified after each add, so one callback with three
                        // filters notifies three times.
                        getViewModel().getSelectedTravelsList().notifyObserver()
                        SERPFiltersUtil.markOperatorModified()
                    } else if (getSortKey().equals(
                            getString(R.string.boarding_point),
                            true
                        )
                    ) {
                        // The boarding branch stores boardingListMapId instead of
                        // travelerAgentNameMapID.
                        val model = FilterModel()
                        model.filterID = filterModel.filterID
                        model.boardingListMapId = filterModel.boardingListMapId
                        model.filterName = filterModel.filterName
                        model.filterStatus = "true"

                        (getViewModel().getSelectedBoardingPoints()
                            .getValue() as ArrayList<FilterModel?>?)
                            ?.add(model)

                        getViewModel().getSelectedBoardingPoints().notifyObserver()
                        SERPFiltersUtil.markBoardingModified()
                    } else if (getSortKey().equals(
                            getString(R.string.dropingpoint),
                            true
                        )
                    ) {
                        // The dropping branch stores droppingListMapId instead of
                        // travelerAgentNameMapID.
                        val model = FilterModel()
                        model.filterID = filterModel.filterID
                        model.droppingListMapId = filterModel.droppingListMapId
                        model.filterName = filterModel.filterName
                        model.filterStatus = "true"

                        (getViewModel().getSelectedDroppingPoints()
                            .getValue() as ArrayList<FilterModel?>?)
                            ?.add(model)

                        getViewModel().getSelectedDroppingPoints().notifyObserver()
                        SERPFiltersUtil.markDropPointModified()
                    }

                    // This sits inside the loop, so apply fires once per newly added filter. An
                    // empty selection triggers no search and no state change beyond the analytics
                    // event.
                    binding.filterLayout.applyFilterButton.performClick()
                }
            },

            onMoreClick = {
                val map: HashMap<String, Any?> = HashMap()
                map.put("type", getResources().getString(R.string.travels))
                SERPFiltersUtil.trackAnalyticsEvent("instream_more_click", map, false)
                binding.headerLayout.filterIcon.performClick()
                binding.filterLayout.travelsFilterTab.performClick()
            },

            {},
            otherOptions = getViewModel().hasOtherOptions(),
            flashCardsResponse = getViewModel().getFlashCardsResponse().getValue()

        )
        // The recycler view gets the new instance each time. notifyDataSetChanged forces a full
        // redraw of the rows.
        binding.busListRecyclerView.adapter = adapter
        binding.busListRecyclerView.adapter?.notifyDataSetChanged()
    }


    /**
     * The flash-card banner is prepended, so it is always first, followed by the existing banners
     * in their original order. A null banner list shows only the flash-card banner.
     */
    private fun addFlashCardBanner(
        item: FlashCardsResponse
    ) {

        val newList = ArrayList<FilterBannerModel>()
        // Banners built here start unselected and carry the operator ID as their filter value.
        newList.add(FilterBannerModel().apply {
            isSelected = false
            name = "Oprator"
            bannerFilter = item.operatorId
            smallImage = item.flexBanners?.featuredCard
            // This flag separates this banner from the ones supplied by the view model.
            isFromFlashCard = true
        })
        val list1: MutableList<FilterBannerModel>?
        list1 = getViewModel().getFilterBanners().value as MutableList<FilterBannerModel>?
        if (list1 != null) {
            // The existing banners are copied into a new list, so the list held by the view model
            // is not modified.
            newList.addAll(list1)
        }


        showBanners(newList)
    }
}
