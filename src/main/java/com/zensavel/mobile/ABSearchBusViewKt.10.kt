package com.zensavel.mobile

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import android.view.View
import android.widget.Button
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.annotation.RequiresApi
import androidx.compose.runtime.MutableState
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zensavel.mobile.adapter.ABBusesListAdapter
import com.zensavel.mobile.adapter.ABQuickFiltersAdapter
import com.zensavel.mobile.adapter.BusListCallback
import com.zensavel.mobile.adapter.BusTypeGridAdapter
import com.zensavel.mobile.adapter.CompactModeListener
import com.zensavel.mobile.adapter.DatePopupAdapter
import com.zensavel.mobile.adapter.OfferActionListener
import com.zensavel.mobile.adapter.SelectedFilterAdapter
import com.zensavel.mobile.adapter.SelectionListener
import com.zensavel.mobile.adapter.SortByAdapter
import com.zensavel.mobile.databinding.SearchBusActivityBinding
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.datamodel.ABSelectedFilterModel
import com.zensavel.mobile.datamodel.BusTypeGridViewModel
import com.zensavel.mobile.datamodel.DateDataModel
import com.zensavel.mobile.datamodel.FilterBannerModel
import com.zensavel.mobile.datamodel.FilterModel
import com.zensavel.mobile.extensions.hide
import com.zensavel.mobile.extensions.isEqualTo
import com.zensavel.mobile.extensions.notifyObserver
import com.zensavel.mobile.extensions.visibleCondition
import com.zensavel.mobile.fragments.ABAssuredInfoBottomSheetFragment
import com.zensavel.mobile.fragments.ABBoardingDroppingSeatSelectionFragment
import com.zensavel.mobile.fragments.PairCallback
import com.zensavel.mobile.hireBus.HireBusCallback3
import com.zensavel.mobile.hireBus.HireBusListener3
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.FlashCardsCallback
import com.zensavel.mobile.utils.LinearLayoutManagerWithSmoothScroller
import com.zensavel.mobile.utils.ResumeBookingHelper
import com.zensavel.mobile.utils.SERPFiltersUtil
import com.zensavel.mobile.utils.ViewMode
import com.zensavel.mobile.viewmodels.ABSearchBusViewModelKt
import com.app.abhibus.R
import com.google.android.material.slider.RangeSlider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Search results screen.
class ABSearchBusViewKt : BaseActivity(), HireBusListener3, SelectionListener,
    BusListCallback, DrawerLayout.DrawerListener, HireBusCallback3,
    PairCallback, CompactModeListener, OfferActionListener,
    FlashCardsCallback {

    private lateinit var binding: SearchBusActivityBinding

    private val viewModel: ABSearchBusViewModelKt by viewModels()

    private var searchBundle: ABSearchBundle? = null

    private var searchInfoBundle: Bundle? = null

    lateinit var dateList: ArrayList<DateDataModel>

    private var selectedFilters = ArrayList<ABSelectedFilterModel>()

    lateinit var priceRangeSlider: RangeSlider

    private var layoutManager2: LinearLayoutManagerWithSmoothScroller? = null

    lateinit var applyButton: Button


    private var isLoadMoreLoading = false


    private var filterList: List<FilterModel>? = null


    private var afterFivePmState: MutableState<Boolean>? = null

    private var filterModels: java.util.ArrayList<FilterModel>? = null

    private var filterModels2: java.util.ArrayList<FilterModel>? = null

    private var filterBanners: List<FilterBannerModel>? = null

    private var lastClickTime: Long = 0

    lateinit var busTypeAdapter: SortByAdapter

    private var searchKey: String? = null

    private var refreshState: MutableState<Boolean>? = null

    private var currentSearchId: String? = null


    private var isFirstLoad = false

    var quickFilterRecyclerView: RecyclerView? = null

    var filterAdapter: ABBusesListAdapter? = null


    private var bottomSheetState: ViewMode? = null

    private var loadingState: MutableState<Boolean>? = null

    private var lastSearchTime: Long? = null

    private var defaultOperatorName: String? = null

    private var errorMessageState: MutableState<String>? = null


    private var dropPoints: java.util.ArrayList<String>? = null

    private var errorMessage: String? = null


    private var destinationCity: String? = null

    private var selectedFilterIds: kotlin.collections.ArrayList<String>? = null


    private var filterActive = false

    private var bannerHidden = false
    lateinit var activityLauncher: ActivityResultLauncher<Intent>
    private var selectedTabIndex = 0
    private var lastClickTime2 = 0L



    /**
     * Single-action callback with no arguments.
     */
    interface Callback2 {
        fun execute()
    }

    // Wires the view model and filter live data to the screen.
    @RequiresApi(Build.VERSION_CODES.N)
    private fun bindObservers(b: ABSearchBundle) {
        searchBundle = b

        // A true filterLoadingState opens seat selection. A false value does nothing.
        viewModel.filterLoadingState.observe(this@ABSearchBusViewKt) { state ->

            if (state) {

                Log.d("fromPriceInsight", "saerch click : ${viewModel.isLoading()}" )

                val searchInfo = Bundle().apply {

                    putString("TAG", this@ABSearchBusViewKt.javaClass.simpleName)
                    putString("serviceKey", viewModel.getServiceKey())
                    putSerializable("searchBundle", viewModel.searchBundle)
                }

                // The seat-selection target is chosen from a stored preference: the new activity
                // or the older fragment-based class.
                val isNewSeat = AppPreferences.getInstance().isNewSeatSelection()

                val clazz = if (isNewSeat)
                    BoardingDroppingSeatSelectionActivity::class.java
                else
                    ABBoardingDroppingSeatSelectionFragment::class.java

                val intent = Intent(this@ABSearchBusViewKt, clazz).apply {

                    putExtra("searchInfo", searchInfo)
                    putExtra("toolTipMessage", "")

                    putExtra("isFromAlternateRouteCrossSell",
                        viewModel.getAlternateRouteCrossSellFlag())

                    putExtra("fromResumeBooking",
                        viewModel.isFromResumeBooking())

                    putExtra("fromPriceInsight",
                        viewModel.isLoading())

                    putExtra("isFromAlternateDateCrossSell",
                        viewModel.getAlternateDateCrossSellFlag())

                    putExtra("reScheduleTicketNo",
                        viewModel.getOriginCity())

                    putExtra("reScheduleTicketAmount",
                        viewModel.getDestinationCity())

                    putExtra("isRescheduleBooking",
                        viewModel.isFromCache())

                    putExtra("reScheduleInformationMsg",
                        viewModel.getReturnDate())

                    putExtra("reScheduleOrderId",
                        viewModel.getTravelDate())

                    putExtra("reScheduleEnableAbhiCash",
                        viewModel.getSearchType())

                    putExtra("rescheduleToken",
                        viewModel.getRescheduleToken())

                    putExtra("rsOldDoj",
                        viewModel.getSourceText())

                    putExtra("rsOldPaxCount",
                        viewModel.getSearchKey())
                }

                // The filter sheet is dismissed before launching, so it is not left open behind
                // the next screen.
                filterSheet?.dismiss()

                // The screen is launched through activityLauncher, so its result comes back to
                // this activity.
                activityLauncher.launch(intent)
            }
        }


        viewModel.searchTextLive.observe(this) { key ->

            onSortChanged(key)
        }



        viewModel.filterLive.observe(this) { item ->

            if (item.filterStatus == "true") {

                setSortKey(resources.getString(R.string.travels))

                // Adding to the list held by the LiveData does not notify observers by itself, so
                // notifyObserver is called after the add.
                viewModel.selectedFilterItems.value?.add(item)
                viewModel.selectedFilterItems.notifyObserver()

                // performClick runs the apply button's listener, the same path as a user tap on
                // Apply.
                binding.filterLayout.applyFiltersButton.performClick()
            }
        }

        viewModel.filterModels.observe(this) { list ->

            if (!list.isNullOrEmpty()) {

                // Only items whose filterStatus is the exact string "true" are collected. Nothing
                // happens for a null or empty list.
                list.forEach { item ->

                    if (item.filterStatus == "true") {

                        viewModel.selectedFilterItems.value?.add(item)
                    }
                }

                setSortKey(resources.getString(R.string.travels))
                viewModel.selectedFilterItems.notifyObserver()

                binding.filterLayout.applyFiltersButton.performClick()
            }
        }

        viewModel.filterBlockingLive.observe(this) { key ->

            val items = viewModel.serviceListResponse()?.blockingList
            val value = getBlockingFilterCount(items, key)

            val handler = Handler(Looper.getMainLooper())
            // The highlight runs on the main looper 1 s later. A null count means nothing is
            // highlighted.
            handler.postDelayed({

                value?.let { filterAdapter?.highlightItem(it) }

            }, 1000)
        }
        viewModel.noticeLive.observe(this) { message ->

            handleNotice(message)
        }
        viewModel.navigateLive.observe(this) { intent ->

            startActivity(intent)
            finish()
        }

        viewModel.assuredDetails.observe(this@ABSearchBusViewKt) { it ->

            it?.let { ad ->
                val activity: FragmentActivity = this@ABSearchBusViewKt
                // If showing the bottom sheet throws, the exception is printed and no sheet
                // appears.
                try {
                    val fragment: DialogFragment =
                        ABAssuredInfoBottomSheetFragment(ad)
                    fragment.show(
                        activity.supportFragmentManager,
                        "ABAssuredInfoBottomSheetFragment"
                    )
                    fragment.setStyle(
                        DialogFragment.STYLE_NORMAL,
                        R.style.AssuredBottomSheetDialogTheme
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }


        layoutManager2 = LinearLayoutManagerWithSmoothScroller(this@ABSearchBusViewKt, true)
        binding.busListRecyclerView.layoutManager = layoutManager2
        binding.secondaryBusListRecyclerView.layoutManager = LinearLayoutManager(this@ABSearchBusViewKt)

        viewModel.flashCards.observe(this) { response ->

            if (searchPreferences.getFromScreen().equals(resources.getString(R.string.from_return_journy), ignoreCase = true)) return@observe

            val key = viewModel.searchBundle

            // The key has the form sourceId-destinationId/jDate. With a null bundle or data, each
            // part renders as the text "null".
            val routes =
                "${key?.onwardJourneyAbSearchData?.sourceId}" +
                        "-${key?.onwardJourneyAbSearchData?.destinationId}" +
                        "/${key?.onwardJourneyAbSearchData?.jDate}"

            searchPreferences.addRoutesSearched(routes)

            setRefreshing(false)
            setFromSearchResult(false)
            setTopBannerShown(true)

            binding.topStickySection.offerToolTipLayout.visibility = View.GONE

            // Loading the results runs in the view model's scope. showFlashCards is only queued
            // through awaitCondition.
            viewModel.viewModelScope.launch {
                loadSearchResults()
            }

            awaitCondition {
                showFlashCards(response)
            }
        }

        viewModel.blockingItemLive
            .observe(this@ABSearchBusViewKt) { items ->

                if (viewModel.isFiltersApplied()) {

                    if (items != null) {

                        // Only the first item whose filterID is "15" or "16" is considered.
                        val m = items.find {
                            it.filterID == "15" || it.filterID == "16"
                        }

                        // Both isEnabled and enable == "1" must hold before the offer tooltip or
                        // the grid change can happen.
                        if (m != null && m.isEnabled && m.enable == "1") {

                            if (!m.bannerFilter.isNullOrEmpty()) {
                                // The offer tooltip is raised only for the first-sequence item
                                // with non-empty offerText and a non-zero bubble time. Resume
                                // booking must not be showing, and the tooltip must not already
                                // have been shown. Otherwise the tooltip layout is hidden.
                                if (!isResumeBookingShown() && m.seqNo == 1 &&
                                    !(m.offerText.isNullOrEmpty())
                                    && m.offerBubbleTime != 0 &&
                                    m.enable == "1" &&
                                    !AppPreferences
                                        .getInstance()
                                        .isOfferToolTipShow()
                                ) {

                                    dispatchQueryUpdate(
                                        m.offerText,
                                        m.offerBubbleTime,
                                        m.filterID
                                    )

                                } else {

                                    binding.topStickySection.offerToolTipLayout.visibility = View.GONE
                                }

                                val originalList = viewModel.busTypeGrid

                                val itemToRemove =
                                    originalList.find { it.filterName == "Price Drop" }

                                // Create a mutable copy of the original list
                                val mutableList =
                                    originalList.toMutableList()

                                // The "Price Drop" tile is swapped for an "Offers" tile with id
                                // "15". If there is no such tile, Offers is simply appended.
                                // Either way Offers ends up last, and the grid adapter is rebuilt
                                // from the new array.
                                if (itemToRemove != null) {
                                    // Remove the found item
                                    mutableList.remove(itemToRemove)

                                    // Add the new item (the "Offers" BusTypeGridViewModel)
                                    mutableList.add(
                                        BusTypeGridViewModel(
                                            "Offers",
                                            R.drawable.ic_offer_red,
                                            "15"
                                        )
                                    )

                                    // Convert the modified MutableList back to an array
                                    viewModel.setBusTypes(
                                        mutableList.toTypedArray()
                                    )

                                } else {

                                    // If no item with "Price Drop" is found, simply add the new one
                                    mutableList.add(
                                        BusTypeGridViewModel(
                                            "Offers",
                                            R.drawable.ic_offer_red,
                                            "15"
                                        )
                                    )

                                    viewModel.setBusTypes(
                                        mutableList.toTypedArray()
                                    )
                                }

                                busTypeGridAdapter =
                                    BusTypeGridAdapter(
                                        this@ABSearchBusViewKt,
                                        viewModel.busTypeGrid
                                    )
                                busTypeGridView.adapter = busTypeGridAdapter
                            }
                        }

                        setSelectedFilters(items)

                        binding.topStickySection.quickFiltersRecyclerView.layoutManager = LinearLayoutManager(
                            this@ABSearchBusViewKt,
                            LinearLayoutManager.HORIZONTAL,
                            false
                        )

                        // Names are joined for analytics, e.g. "AC, Sleeper".
                        val mappedList = items.joinToString(", ") { it.filterName }
                        val quickFilterSelectionInfo = HashMap<String, Any>()
                        quickFilterSelectionInfo["quick_filters_available"] = mappedList
                        SERPFiltersUtil.trackAnalyticsEvent("srp_q_filter", quickFilterSelectionInfo, true)


                        quickFiltersAdapter =
                            ABQuickFiltersAdapter(
                                this@ABSearchBusViewKt,
                                items
                            )


                        binding.topStickySection.quickFiltersRecyclerView.adapter = quickFiltersAdapter

                        // Scroll events on the quick-filter strip are forwarded to
                        // onQuickFiltersScrolled.
                        binding.topStickySection.quickFiltersRecyclerView.addOnScrollListener(
                            object : RecyclerView.OnScrollListener() {
                                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                                    super.onScrolled(recyclerView, dx, dy)
                                    onQuickFiltersScrolled(recyclerView, dx, dy)
                                }
                            }
                        )


                        viewModel.setFilterAppliedFlag(false)

                        if (!viewModel.selectedSource.isNullOrEmpty()) {
                            val index = resolveQuickFilterIndex(
                                viewModel.selectedSource!!,
                                items
                            )
                            // The list is scrolled first so the row at index can be laid out. The
                            // click below runs 500 ms later.
                            Handler().postDelayed(
                                {
                                    binding.topStickySection.quickFiltersRecyclerView
                                        .scrollToPosition(index)
                                },
                                500
                            )
                            Handler().postDelayed(
                                {
                                    if (items.isNotEmpty()) {
                                        // findViewHolderForAdapterPosition returns null when that
                                        // row is not bound yet, and the safe calls then skip the
                                        // click.
                                        binding.topStickySection.quickFiltersRecyclerView
                                            .findViewHolderForAdapterPosition(index)
                                            ?.itemView
                                            ?.performClick()
                                    }
                                },
                                1000
                            )
                        }
                    }

                } else {
                    quickFiltersAdapter?.notifyDataSetChanged()
                }
            }

        SERPFiltersUtil.getSelectedFiltersLiveData()
            .observe(this@ABSearchBusViewKt) { list ->

                list?.let {

                    setPendingFilters(list)

                    if (SERPFiltersUtil.isFiltersApplied()) {

                        binding.selectedFiltersRC.layoutManager =
                            LinearLayoutManager(
                                this@ABSearchBusViewKt,
                                LinearLayoutManager.HORIZONTAL,
                                false
                            )

                        busListAdapter =
                            SelectedFilterAdapter(
                                this@ABSearchBusViewKt, list
                            ) { ref -> onSelectedFilterRemoved(ref) }


                        binding.selectedFiltersRC.adapter =
                            busListAdapter

                        binding.selectedFiltersRC.visibleCondition(true)

                        busListAdapter
                            ?.notifyDataSetChanged()

                        SERPFiltersUtil
                            .setFiltersApplied(false)

                        // After a bus-type filter has been applied, the banners are reset and
                        // filters reloaded. The apply button is moved to "Bottom", and the
                        // bus-type flag is cleared so this runs once per application.
                        if (isBusTypeFilterApplied()) {
                            dispatchBannerReset()
                            viewModel.reloadFilters()

                            SERPFiltersUtil.setApplyButtonPosition("Bottom")
                            setBusTypeFilterApplied(false)
                        }
                    } else {

                        busListAdapter
                            ?.notifyDataSetChanged()
                    }


                    binding.selectedFiltersComposeView.setContent {
                        FilterListContent(
                            filters = list,
                            activity = this@ABSearchBusViewKt
                        )
                    }

                    // An empty list, or no chip adapter yet, hides the selected-filter row and the
                    // filter header.
                    if (list.size > 0 && busListAdapter != null) {

                        val validList =
                            ArrayList<ABSelectedFilterModel>()

                        // Bus Partner, Price, Boarding Point and Dropping Point chips are left out
                        // of the list handed to the view model. All other types pass through.
                        for (filter in list) {
                            if (!(filter.filterType == "Bus Partner"
                                        || filter.filterType == "Price"
                                        || filter.filterType == "Boarding Point"
                                        || filter.filterType == "Dropping Point")
                            ) {
                                validList.add(filter)
                            }

                        }

                        viewModel
                            .setSelectedFilters(
                                validList
                            )

                    } else {

                        binding.selectedFiltersLayout.visibleCondition(false)
                        binding.filterHeaderLayout.root.visibleCondition(false)
                    }


                }
            }

        viewModel.serviceDetailsLiveData
            .observe(this@ABSearchBusViewKt) { details ->

                details?.let {

                    try {

                        attachObserversHelper(details)

                    } catch (e: Exception) {

                        e.printStackTrace()
                    }
                }
            }

        viewModel.serviceListLive
            .observe(this@ABSearchBusViewKt) {

                it?.let {

                    // A refresh is requested unless the search is ready and an update is pending.
                    if (!viewModel.isSearchReady() || !viewModel.isPendingUpdate()) {

                        viewModel.requestRefresh()
                    }

                    setEdgeReturnOfferInfo(it.edgeReturnOfferInfo)

                    if (AppPreferences.getInstance()
                            .isResumeBookingEnabled() &&
                        !ResumeBookingHelper.isResumeBookingDue()
                    ) {

                        val d = AppPreferences
                            .getInstance()
                            .resumeBookingData

                        if (
                            d != null &&
                            AppPreferences
                                .getInstance()
                                .resumeBookingConfig != null
                        ) {

                            val resumeBookingConfigServerPath =
                                AppPreferences
                                    .getInstance()
                                    .resumeBookingConfig
                                    .serpPageEnable

                            // The resume-booking strip shows only when the server flag begins with
                            // "1" and the saved booking has a source name. Its source and
                            // destination ids must also equal the current search's.
                            if (!resumeBookingConfigServerPath.isNullOrEmpty() &&
                                resumeBookingConfigServerPath.startsWith("1") &&
                                d.sourceName != null &&
                                viewModel.getSearchData() != null &&
                                d.sourceId == viewModel.getSearchData()?.sourceId &&
                                d.destinationId == viewModel.getSearchData()?.destinationId
                            ) {

                                binding.topStickySection.resumeBookingLayout.visibility = View.VISIBLE

                                // setPadding takes raw pixels, so the bottom inset is 550 px
                                // whatever the screen density.
                                binding.busListRecyclerView.setPadding(
                                    binding.busListRecyclerView.paddingLeft,
                                    binding.busListRecyclerView.paddingTop,
                                    binding.busListRecyclerView.paddingRight,
                                    550
                                )

                                setResumeBookingShown(true)
                            }
                        }
                    }

                    setLoading(true)

                    // Recent filters are considered only when isRecentFilterEnable is exactly "1".
                    // Otherwise setGridReady(false) is called and the recent layout is left as it
                    // is.
                    if (!it.isRecentFilterEnable.isNullOrEmpty() &&
                        it.isRecentFilterEnable == "1"
                    ) {

                        if (
                            AppPreferences.getInstance()
                                .recentFilters != null &&
                            AppPreferences.getInstance()
                                .recentFilters.size > 0
                        ) {

                            setGridReady(true)

                            var recentFilters =
                                AppPreferences.getInstance()
                                    .recentFilters

                            if (recentFilters.isNotEmpty() &&
                                recentFilters.size > 0
                            ) {

                                val busTypeFilters =
                                    arrayListOf<ABSelectedFilterModel>()

                                // When the response has no bus types, this filtering is skipped
                                // and the saved recent filters are used unchanged.
                                if (
                                    it.busTypeList != null &&
                                    it.busTypeList.size > 0
                                ) {

                                    for (item in it.busTypeList) {

                                        busTypeFilters.add(
                                            ABSelectedFilterModel(
                                                item.filterName,
                                                item.filterID,
                                                "Bus Type",
                                                item.seqNo
                                            )
                                        )
                                    }

                                    val stringSet =
                                        ArrayList<ABSelectedFilterModel?>(
                                            busTypeFilters
                                        )

                                    val finalList =
                                        ArrayList<ABSelectedFilterModel>()

                                    for (item in recentFilters) {

                                        var isEnable = 0

                                        if (stringSet.isNotEmpty()) {

                                            for (
                                            setItem in stringSet
                                            ) {

                                                // A recent filter survives when its filterDisplay
                                                // matches one of the bus-type models built from the
                                                // current busTypeList. It also survives when its
                                                // type is Departure Time, Sort By or Bus Track
                                                // Filter. Price Drop Filter survives only while
                                                // enable_pricedrop is "1". Every other recent filter
                                                // is dropped from finalList.
                                                if (
                                                    (setItem?.filterType == "Bus Type" &&
                                                            setItem.filterDisplay == item.filterDisplay) ||
                                                    (it.enable_pricedrop == "1" &&
                                                            item.filterType == "Price Drop Filter") ||
                                                    (it.enable_pricedrop == "1" &&
                                                            item.filterType == "Bus Track Filter") ||
                                                    item.filterType == "Departure Time" ||
                                                    item.filterType == "Sort By" ||
                                                    item.filterType == "Bus Track Filter"
                                                ) {

                                                    isEnable = 1
                                                    break
                                                }
                                            }
                                        }

                                        if (isEnable == 1) {

                                            finalList.add(item)
                                        }
                                    }

                                    recentFilters = finalList
                                }

                                setRecentFilters(recentFilters)

                                val sf = getSelectedFilters()

                                if (sf != null) {

                                    it.recentFilterDismissTime?.let { value ->
                                        setPendingTripId(value.toInt()*1000L)
                                    }

                                    if (sf.size != 0 && sf.size > 0) {

                                        // The recent-filter strip and the resume-booking strip are
                                        // never shown together. Resume booking takes precedence.
                                        if (!isResumeBookingShown()) {

                                            binding.topStickySection.recentFilterLayout.visibility = View.VISIBLE

                                        } else {

                                            binding.topStickySection.recentFilterLayout.visibility = View.GONE
                                        }

                                        binding.topStickySection.offerToolTipLayout.visibility = View.GONE

                                        val recentFilterAppliedInfo = HashMap<String, Any>()

                                        SERPFiltersUtil.trackAnalyticsEvent("recent_applied_filter", recentFilterAppliedInfo, false)

                                        binding.topStickySection.recentFilterText.text =
                                            getSelectedFilterLabel(sf)



                                        // The recent-filter layout is clicked programmatically, so
                                        // the selection is applied without a user tap.
                                        onFilterClick(binding.topStickySection.recentFilterLayout)

                                    } else {

                                        binding.topStickySection.recentFilterLayout
                                            .visibility = View.GONE
                                    }
                                } else {

                                    binding.topStickySection.recentFilterLayout
                                        .visibility = View.GONE
                                }
                            }
                        } else {

                            binding.topStickySection.recentFilterLayout
                                .visibility = View.GONE
                        }
                    } else {

                        setGridReady(false)
                    }

                    // Quick filters are set only when the response carries at least one travel
                    // name.
                    if (
                        it.travelNamesList != null &&
                        it.travelNamesList.isNotEmpty() &&
                        it.travelNamesList.size > 0
                    ) {

                        setQuickFilters(
                            it.travelNamesList
                        )
                    }

                    if (AppPreferences.getInstance().srpExpFilterResponse != null) {

                        setSrpExpFilterResponse(
                            AppPreferences.getInstance().srpExpFilterResponse
                        )
                    }


                    lifecycleScope.launch {
                        collectOffers()
                    }

                }
            }



        viewModel.priceInsightLive.observe(this@ABSearchBusViewKt) { value ->

            if (value != null) {

                showPriceInsightState.value = true
                setPriceInsightData(value.second)

                if (value.first) {
                    // Auto-open needs no edge return offer, no resume-booking strip, a loaded
                    // price filter response and autoEnable "1". Otherwise the insight data is
                    // stored but not opened.
                    if (viewModel.serviceListResponse()?.edgeReturnOfferInfo == null &&
                        !isResumeBookingShown() && priceFilterResponse != null
                    ) {
                        if (!priceFilterResponse?.autoEnable.isNullOrEmpty() &&
                            priceFilterResponse?.autoEnable?.isEqualTo("1") == true
                        ) {
                            viewModel.setResultsShown(true)
                            viewModel.trackAutoOpen("price_insight_auto_open")
                            showPriceInsight(getPriceInsightData())
                        }
                    }
                }
            } else {
                // A null insight clears the stored data and hides the insight view.
                viewModel.setResultsShown(false)
                setPriceInsightData(null)
                showPriceInsightState.value = false
            }
        }

        viewModel.filterListsLive.observe(this@ABSearchBusViewKt) { lists ->

            lifecycleScope.launch(Dispatchers.Main) {
                applyFilterLists(lists, b)
            }
        }

        viewModel.datePopupDismissLive.observe(this) {

            binding.datePopupLayout.hide()
        }

        viewModel.filterIndexLive.observe(this) { index ->

            binding.filterChipsRecyclerView
                .scrollToPosition(index)
        }

        viewModel.filterBannersLive.observe(this) { list ->

            if (!list.isNullOrEmpty()) {

                setBannerList(list)
                setFilterBanners(list)
            }
        }

        viewModel.messageLive.observe(this) { message ->

            handleMessage(message)
        }

        viewModel.errorLive.observe(this) { message ->

            handleError(message, true)
        }

        viewModel.returnServiceListLive.observe(this) { response ->

            onReturnServiceListReceived(response)
        }

        viewModel.infoLive.observe(this@ABSearchBusViewKt) {

            if (getSearchTriggered() == true) {

                setFilterAppliedFlag(false)

                onInfoOverlayReceived(it)
            }
        }

        viewModel.dateListLiveData.observe(this)
        { dates ->

            binding.dateGridView.adapter =
                DatePopupAdapter(
                    this@ABSearchBusViewKt, dates
                )
        }

        viewModel.loadingFlagLive.observe(this) { isLoading ->

            if (isLoading) {

                try {
                    showPriceInsightState.value = false

                    // A listener returning true consumes every touch, so the list cannot be
                    // scrolled or tapped while loading. Returning false in the else branch hands
                    // touches back to the list.
                    binding.busListRecyclerView
                        .setOnTouchListener { view, event -> true }

                    val loadingStrings =
                        resources.getStringArray(R.array.loading_strings)

                    binding.loadingLayout.visibility = View.VISIBLE

                    binding.loadingComposeView.setContent {
                        AnimatedLoadingScreen(
                            loadingStrings
                        )
                    }

                } catch (e: Exception) {

                    e.printStackTrace()
                }
            } else {

                binding.loadingLayout.visibility = View.GONE

                binding.busListRecyclerView
                    .setOnTouchListener { view, event -> false }
            }
        }

        viewModel.priceRangeLiveData.observe(this)
        { isLoading ->

            if (isLoading) {

                hideSearchBusLoading()
            }
        }

        viewModel.searchFlagLive.observe(this) { isSearch ->
            setSearchFlag(isSearch)

            if (isSearch) {
                // Show the filter bar only when no filter is selected
                val selectedFiltersCount =
                    SERPFiltersUtil.countSelectedFilters()
                // The filter bar is shown only while no filter is selected. A false search flag
                // always hides all four bar views.
                if (selectedFiltersCount == 0) {
                    binding.filterChipsRecyclerView.visibility = View.VISIBLE
                    binding.filterBarDivider.visibility = View.VISIBLE
                    binding.filterBarShadow.visibility = View.VISIBLE
                    binding.filterBarLayout.visibility = View.VISIBLE
                }
            } else {
                binding.filterChipsRecyclerView.visibility = View.GONE
                binding.filterBarDivider.visibility = View.GONE
                binding.filterBarShadow.visibility = View.GONE
                binding.filterBarLayout.visibility = View.GONE
            }
        }

        viewModel.currentSearchLive.observe(this) { input ->

            setCurrentSearchKey(input)
            applyFilterTitle(input)
        }


        viewModel.selectedPriceRangeLive.observe(this) { range ->

            setPriceRange(range)
            setScrollOffset(range.first.toFloat())
            setSliderProgress(range.second.toFloat())

            applyPriceRange(range)
        }

        SERPFiltersUtil.getPriceRangeLiveData().observe(this) { range ->

            setPriceRange(range)
            setScrollOffset(range.first.toFloat())
            setSliderProgress(range.second.toFloat())

            applyPriceRange(range)
        }

        viewModel.busTypeGridLive.observe(this) { items ->

            busTypeGridAdapter = BusTypeGridAdapter(this, items)

            busTypeGridView.adapter = busTypeGridAdapter

            busTypeGridAdapter.notifyDataSetChanged()

            setBusTypes(items)
        }

        viewModel.selectedFilterItems.observe(this) { selector ->

            if (selector.size == 0) {

                viewModel.searchBundle?.expFilterSelected = false
                refreshFilterAdapter()

            } else {

                viewModel.searchBundle?.expFilterSelected = true
                applyQuickFilters(selector)
            }
        }

        viewModel.activeFilterLive.observe(this) { filters ->

            if (filters.size == 0) {

                viewModel.searchBundle?.expFilterSelected = false
                onFilterCleared()

            } else {

                viewModel.searchBundle?.expFilterSelected = true
                applyQuickFilters(filters)
            }
        }

        viewModel.selectedTypeLive.observe(this) { filters ->

            if (filters.size == 0) {

                viewModel.searchBundle?.expFilterSelected = false
                onSeatsReset()

            } else {

                viewModel.searchBundle?.expFilterSelected = true
                applyQuickFilters(filters)
            }
        }


        viewModel.filterBannerLiveData.observe(this) { list ->

            val safeList = list?.map { item ->
                item.selected = false
                item
            }

            // A null list leaves the banners untouched. The banner list itself is replaced only
            // while a search is pending.
            if (safeList != null) {

                setFilterBanners(safeList)

                if (searchPreferences.isSearchPending()) {

                    setBannerList(safeList)
                }
            }
        }

        viewModel.clearRequestLive.observe(this)
        { shouldClear ->

            if (shouldClear) {

                applySortOption("clear")
            }
        }

        viewModel.busTypeGridLive2.observe(this) { types ->

            busTypeGridAdapter = BusTypeGridAdapter(this, types)
            busTypeGridView.adapter = busTypeGridAdapter

            busTypeGridAdapter.notifyDataSetChanged()

            setBusTypes(types)

        }

        viewModel.resetLive.observe(this) { shouldReset ->

            if (shouldReset) {

                // A reset clears the bus-type grid and filter adapter, then the filter and seat
                // selections, in this order.
                clearBusTypeSelection()
                refreshFilterAdapter()
                onFilterCleared()
                onSeatsReset()
            }
        }

        viewModel.hideFilterLive.observe(this) { hideFilter ->
            if (hideFilter) {
                hideFilterPanel()
            }
        }

        viewModel.serviceDetailsLive
            .observe(this) { serviceInfo ->

                serviceInfo?.let {

                    setServiceDetails(it)

                    val elapsedTime =

                        SystemClock.elapsedRealtime() -
                                getSearchRequestId()

                    // Throttle: a service-details emission acts only when at least 1000 ms have
                    // passed since the stored request time. For example, a stored time of 5000 and
                    // a clock at 5600 gives 600 ms, so the emission is ignored apart from
                    // setServiceDetails. The timestamp is refreshed before the checks below, so a
                    // service with no seats still restarts the window.
                    if (elapsedTime >= 1000L) {

                        setTimestamp(
                            SystemClock.elapsedRealtime()
                        )

                        // availableSeats is compared as text, so only the exact string "0" blocks
                        // selection. Null or any other value goes on to onServiceSelected.
                        if (it.availableSeats !="0") {

                            viewModel.onServiceSelected()

                            if (it.safetyEnable=="1"){
                                viewModel.onSafetyVisible()
                            }

                        }
                    }
                }
            }

        viewModel.launchLive.observe(this)
        { shouldLaunch ->

            if (shouldLaunch) {

                // showServiceLoader runs in a coroutine tied to this activity's lifecycle.
                lifecycleScope.launch {
                    showServiceLoader()
                }
            }
        }

        viewModel.pendingIndexLive.observe(this) { index ->

            viewModel.clearTravelSelections()
        }

        viewModel.seatCountLive.observe(this) { count ->

            if (count > 0) {
                binding.topStickySection.filterCountText.visibility = View.VISIBLE
                binding.topStickySection.filterCountText.text = count.toString()
                binding.topStickySection.filterText.setTextColor( ContextCompat.getColor(
                    this,
                    R.color.white
                ))

            } else {
                binding.topStickySection.filterCountText.visibility = View.GONE
                binding.topStickySection.filterText.setTextColor( ContextCompat.getColor(
                    this,
                    R.color.white
                ))

            }
        }


        viewModel.filterSelectionLive.observe(this)
        { key ->

            viewModel.setBookingId(false)

            // Any non-null key hides the recent-filter strip. The offer tooltip is hidden for
            // every emission, null included.
            if (key != null) {
                binding.topStickySection.recentFilterLayout.visibility = View.GONE
            }
            binding.topStickySection.offerToolTipLayout.visibility = View.GONE

            // Keys "1"–"4", "15" and "16" toggle both the bus-type grid and the filter list. Keys
            // "8"–"10" toggle only the filter list and quick filter. "5" handles the low-to-high
            // price sort, "6" the two morning slots and "7" the two evening slots. Any other key
            // only hides the layouts above and republishes the count.
            when (key) {

                "1" -> {

                    viewModel.toggleBusType(
                        "1",
                        viewModel.busTypeGrid
                    )

                    viewModel.toggleFilter("1", filterList)
                    SERPFiltersUtil.updateFilterSelection("Bus Type", "1")
                }
                "2" -> {

                    viewModel.toggleBusType(
                        "2",
                        viewModel.busTypeGrid
                    )

                    viewModel.toggleFilter("2", filterList)
                    SERPFiltersUtil.updateFilterSelection("Bus Type", "2")
                }

                "3" -> {

                    viewModel.toggleBusType(
                        "3",
                        viewModel.busTypeGrid
                    )

                    viewModel.toggleFilter("3", filterList)
                    SERPFiltersUtil.updateFilterSelection("Bus Type", "3")
                }

                "4" -> {

                    viewModel.toggleBusType(
                        "4",
                        viewModel.busTypeGrid
                    )

                    viewModel.toggleFilter("4", filterList)
                    SERPFiltersUtil.updateFilterSelection("Bus Type", "4")
                }

                "5" -> {

                    val id =

                        SERPFiltersUtil
                            .filterState
                            .selectedFiltersMap["Sort By"]

                    // True only when the current Sort By selection holds SORT_PRICE_LTH. A missing
                    // Sort By entry counts as false.
                    val isLowToHigh =

                        id != null && id.contains("SORT_PRICE_LTH")


                    if (isLowToHigh) {

                        viewModel.setSortKey(
                            "SORT_PRICE_LTH"
                        )

                        viewModel.reloadFilters()

                        applySortOption(
                            "3"
                        )

                    } else {

                        val filters =

                            SERPFiltersUtil
                                .filterState
                                .selectedFiltersMap["Sort By"]

                        // The Sort By selection is emptied in place before the sort is cleared.
                        filters?.clear()

                        applySortOption("clear")

                        val selectedFilter =

                            SERPFiltersUtil
                                .selectedFiltersLiveData
                                .value
                                ?.first {

                                    it.filterId == "SORT_PRICE_LTH"
                                }


                        selectedFilter?.let {

                            onSelectedFilterChanged(it, "top_sticky_section")
                        }
                    }
                }

                "6" -> {

                    val hasMorning =

                        countSelectedTimeSlots(
                            "isBefore10AMSelected",
                            "isAfter10AMSelected"
                        )

                    // Acts as a toggle for the morning pair. If either slot is selected, both are
                    // cleared. Otherwise both layouts are clicked to select them.
                    if (hasMorning != 0) {

                        onPageReady()

                        refreshBanners()

                        // Both morning keys are removed from departureTimeFilters and
                        // selectedStationNames before the update below. This way the set pushed to
                        // SERPFiltersUtil no longer contains them.
                        departureTimeFilters.remove("isAfter10AMSelected")
                        departureTimeFilters.remove("isBefore10AMSelected")

                        viewModel.selectedStationNames.remove("isBefore10AMSelected")
                        viewModel.selectedStationNames.remove("isAfter10AMSelected")

                        SERPFiltersUtil
                            .updateFilterSelection(
                                "Departure Time",
                                "",
                                departureTimeFilters
                            )


                    } else {

                        // callOnClick runs the layouts' own click listeners, the same path as a
                        // user tap.
                        binding.filterLayout.before10AmLayout.callOnClick()
                        binding.filterLayout.after10AmLayout.callOnClick()

                        val selectionInfo = HashMap<String, Any>()

                        SERPFiltersUtil.trackAnalyticsEvent("srp_filter", selectionInfo, false)
                    }

                    viewModel.reloadFilters()

                }


                "7" -> {

                    val hasEvening =

                        countSelectedTimeSlots(
                            "isAfter5PMSelected",
                            "isAfter11PMSelected"
                        )

                    // Same toggle as the morning case, applied to the after-5 PM and after-11 PM
                    // slots.
                    if (hasEvening != 0) {

                        clearAfter5PmSlot()

                        clearAfter11PmSlot()

                        departureTimeFilters.remove("isAfter5PMSelected")
                        departureTimeFilters.remove("isAfter11PMSelected")

                        viewModel
                            .selectedStationNames
                            .remove("isAfter5PMSelected")

                        viewModel
                            .selectedStationNames
                            .remove("isAfter11PMSelected")

                        SERPFiltersUtil
                            .updateFilterSelection(
                                "Departure Time",
                                "",
                                departureTimeFilters
                            )


                    } else {

                        binding.filterLayout.after5PmLayout.callOnClick()
                        binding.filterLayout.after11PmLayout.callOnClick()

                        val selectionInfo = HashMap<String, Any>()

                        SERPFiltersUtil.trackAnalyticsEvent("srp_filter", selectionInfo, false)
                    }

                    viewModel.reloadFilters()
                }

                "8" -> {

                    SERPFiltersUtil.updateFilterSelection("Bus Type", "8")
                    viewModel.toggleFilter("8", filterList)

                }

                "9" -> {

                    SERPFiltersUtil.updateFilterSelection("Bus Type", "9")
                    viewModel.toggleFilter("9", filterList)
                }

                "10" -> {

                    SERPFiltersUtil.updateFilterSelection("Bus Type", "10")
                    viewModel.toggleFilter("10", filterList)
                }

                "15" -> {

                    viewModel.toggleBusType(
                        "15",
                        viewModel.busTypeGrid
                    )

                    viewModel.toggleFilter("15", filterList)
                    SERPFiltersUtil.updateFilterSelection("Bus Type", "15")
                }

                "16" -> {

                    viewModel.toggleBusType(
                        "16",
                        viewModel.busTypeGrid
                    )

                    viewModel.toggleFilter("16", filterList)
                    SERPFiltersUtil.updateFilterSelection("Bus Type", "16")
                }
            }

            // postValue delivers later on the main thread, so the badge shows the count after the
            // toggles above.
            viewModel.seatCountLive.postValue(SERPFiltersUtil.countSelectedFilters())

        }


        viewModel.sortSelectionLive.observe(this)
        { selection ->
            selection.forEach { s ->
                when (s) {
                    "1" -> setSelectedFilter("1")
                    "2" -> setSelectedFilter("2")
                    "3" -> setSelectedFilter("3")
                    "4" -> setSelectedFilter("4")
                    "5" -> setSelectedFilter("5")
                    "6" -> setSelectedFilter("6")
                    "7" -> setSelectedFilter("7")
                    "16" -> setSelectedFilter("16")

                }
            }
        }



        viewModel.selectedFilterPairsLive.observe(this@ABSearchBusViewKt) {
                filters ->
            filters.forEach {

                // Each pair's first and second values are forwarded as is to
                // setSelectedFilterFlag.
                setSelectedFilterFlag(it.first, it.second) } }


        viewModel.searchDataLive.observe(this)
        { data ->

            searchLoadingState.value = true

            handleNotice(
                data.first
            )
        }

    }

}
