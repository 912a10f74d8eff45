package com.zensavel.mobile

import android.app.AlertDialog
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.ListView
import androidx.activity.viewModels
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.MutableLiveData
import com.zensavel.mobile.adapter.BusListCallback
import com.zensavel.mobile.adapter.CompactModeListener
import com.zensavel.mobile.adapter.OfferActionListener
import com.zensavel.mobile.adapter.SelectionListener
import com.zensavel.mobile.databinding.SearchBusActivityBinding
import com.zensavel.mobile.datamodel.ABSelectedFilterModel
import com.zensavel.mobile.datamodel.ABServiceDetails
import com.zensavel.mobile.datamodel.FilterModel
import com.zensavel.mobile.fragments.PairCallback
import com.zensavel.mobile.hireBus.HireBusCallback3
import com.zensavel.mobile.hireBus.HireBusListener3
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.FlashCardsCallback
import com.zensavel.mobile.utils.SERPFiltersUtil
import com.zensavel.mobile.viewmodels.ABSearchBusViewModelKt
import com.app.abhibus.R
import kotlin.jvm.internal.Ref
import kotlin.Pair

/**
 * Activity that shows bus search results and handles filter interactions.
 */
class ABSearchBusViewKt : BaseActivity(), HireBusListener3, SelectionListener, BusListCallback, DrawerLayout.DrawerListener, HireBusCallback3, PairCallback,CompactModeListener,OfferActionListener,FlashCardsCallback {

    private lateinit var binding: SearchBusActivityBinding

    /**
     * Scoped to this activity, so filter state in the view model survives configuration changes.
     */
    private val viewModel: ABSearchBusViewModelKt by viewModels()

    private var isFirstLoad = false
    private var lastClickTime: Long = 0
    private var selectedTabIndex = 0
    private var lastUpdateTime: Long = 0
    private var searchKey: String? = null

    /**
     * Compose reads these states, so assigning to their value recomposes the title and the
     * loading, error and empty views.
     */
    private var titleState: MutableState<String> = mutableStateOf("")
    private var showLoadingState: MutableState<Boolean> = mutableStateOf(false)
    private var showErrorState: MutableState<Boolean> = mutableStateOf(false)
    private var showEmptyState: MutableState<Boolean> = mutableStateOf(false)

    private val sessionUtils by lazy {
        AppPreferences.getInstance()
    }

    private var sourceCity: String? = null
    private var destinationCity: String? = null
    private var filterTitle: String? = null
    /**
     * Ids of the selected departure-time slots, passed whole to SERPFiltersUtil each time a slot
     * is toggled.
     */
    private var selectedFilterIds: ArrayList<String> = ArrayList()
    private var lastSearchTime: Long? = null
    private var bannerHidden: Boolean = false
    private var filterListView: ListView? = null
    private var filterModels: ArrayList<FilterModel> = ArrayList()
    private var filterModels2: ArrayList<FilterModel> = ArrayList()

    /* ----------------------------------------------------------
 *  FILTER-CLICK LISTENERS
 * ---------------------------------------------------------- */
    private fun bindFilterClickListeners() {

        binding.headerBinding.beforeTenAmLayout.setOnClickListener {
            sessionUtils.hideKeyboard(this)

            // toggleFilterType reports whether the flag was set before this click. When it was,
            // the id is removed and the default style restored; otherwise the id is added and the
            // slot highlighted.
            val wasSelected = viewModel.toggleFilterType("isBefore10AMSelected")
            if (wasSelected) {
                applySecondTabStyle()
                // selectedFilterIds is updated before updateFilterSelection, so the util receives
                // the list that already includes this click.
                selectedFilterIds.remove("isBefore10AMSelected")
                SERPFiltersUtil.updateFilterSelection("Departure Time", "", selectedFilterIds)
            } else {
                selectedFilterIds.add("isBefore10AMSelected")
                SERPFiltersUtil.updateFilterSelection("Departure Time", "", selectedFilterIds)
                binding.headerBinding.beforeTenAmText.setTextColor(
                    ContextCompat.getColor(this, R.color.searchBackGround)
                )
                binding.headerBinding.beforeTenAmIcon.setImageDrawable(
                    ContextCompat.getDrawable(
                        this,
                        2131231667
                    )
                )
            }
        }

        binding.headerBinding.afterTenAmLayout.setOnClickListener {
            sessionUtils.hideKeyboard(this)

            // Same toggle as the before-10 AM slot, with its own id and icon.
            val wasSelected = viewModel.toggleFilterType("isAfter10AMSelected")
            if (wasSelected) {
                tintFilterHeader()
                selectedFilterIds.remove("isAfter10AMSelected")
                SERPFiltersUtil.updateFilterSelection("Departure Time", "", selectedFilterIds)
            } else {
                selectedFilterIds.add("isAfter10AMSelected")
                SERPFiltersUtil.updateFilterSelection("Departure Time", "", selectedFilterIds)
                binding.headerBinding.afterTenAmText.setTextColor(
                    ContextCompat.getColor(this, R.color.searchBackGround)
                )
                binding.headerBinding.afterTenAmIcon.setImageDrawable(
                    ContextCompat.getDrawable(this, 2131231621)
                )
            }
        }

        binding.headerBinding.afterFivePmLayout.setOnClickListener {
            sessionUtils.hideKeyboard(this)

            // Same toggle for the after-5 PM slot.
            val wasSelected = viewModel.toggleFilterType("isAfter5PMSelected")
            if (wasSelected) {
                applyFirstTabStyle()
                selectedFilterIds.remove("isAfter5PMSelected")
                SERPFiltersUtil.updateFilterSelection("Departure Time", "", selectedFilterIds)
            } else {
                selectedFilterIds.add("isAfter5PMSelected")
                SERPFiltersUtil.updateFilterSelection("Departure Time", "", selectedFilterIds)
                binding.headerBinding.afterFivePmText.setTextColor(
                    ContextCompat.getColor(this, R.color.searchBackGround)
                )
                binding.headerBinding.afterFivePmIcon.setImageDrawable(
                    ContextCompat.getDrawable(this, 2131231619)
                )
            }
        }

        binding.headerBinding.afterElevenPmLayout.setOnClickListener {
            sessionUtils.hideKeyboard(this)

            // Same toggle for the after-11 PM slot.
            val wasSelected = viewModel.toggleFilterType("isAfter11PMSelected")
            if (wasSelected) {
                tintSecondaryLabel()
                selectedFilterIds.remove("isAfter11PMSelected")
                SERPFiltersUtil.updateFilterSelection("Departure Time", "", selectedFilterIds)
            } else {
                selectedFilterIds.add("isAfter11PMSelected")
                SERPFiltersUtil.updateFilterSelection("Departure Time", "", selectedFilterIds)
                binding.headerBinding.afterElevenPmText.setTextColor(
                    ContextCompat.getColor(this, R.color.searchBackGround)
                )
                binding.headerBinding.afterElevenPmIcon.setImageDrawable(
                    ContextCompat.getDrawable(this, 2131231957)
                )
            }
        }

        binding.relaunchSearchButton.setOnClickListener {
            viewModel.relaunchSearchActivity(null)
        }

    }

    private fun animateViewsIn(vararg views: View) {
        for (view in views) {
            // Scales height from 0 to full around a pivot at the top centre, so each view grows
            // downward over 300 ms.
            val animation: Animation =
                ScaleAnimation(1f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0f)
            animation.duration = 300
            view.startAnimation(animation)
            // Visibility is set right after the animation starts, so a hidden view becomes visible
            // and animates from its first frame.
            view.visibility = View.VISIBLE
        }
    }

    /**
     * Removes one applied filter. Analytics are logged first, then the view model drops the
     * filter, then the UI for that filter type is reset. The filter views and the result count are
     * refreshed last, so they reflect the reduced selection.
     */
    private fun removeFilter(selectedFilterModel: ABSelectedFilterModel, screenName: String) {
        val eventProperties: MutableMap<String, Any?> = HashMap()
        // searchBundle must be non-null here, or this throws. bus_route is sent only when both
        // source and destination names are present.
        if (viewModel.searchBundle!!.onwardJourneyAbSearchData.sourceName != null &&
            viewModel.searchBundle!!.onwardJourneyAbSearchData.destinationName != null) {
                eventProperties["bus_route"] = "${viewModel.searchBundle?.onwardJourneyAbSearchData?.sourceName}-${viewModel.searchBundle?.onwardJourneyAbSearchData?.destinationName}"
        }
        eventProperties["filters_removed"] = selectedFilterModel.filterDisplay
        eventProperties["origin_source"]= screenName
        SERPFiltersUtil.trackAnalyticsEvent("filters_remove", eventProperties, false)
        // Cleared so later updates are treated as a filter change and not as the first load.
        viewModel.initialLoad = false
        resetFilterState()
        viewModel.applySelectedFilter(selectedFilterModel)
        when (selectedFilterModel.filterType) {
            "Departure Time" -> {
                when (selectedFilterModel.filterId) {
                    "isBefore10AMSelected" -> {
                        applySecondTabStyle()
                    }
                    "isAfter5PMSelected" -> {
                        applyFirstTabStyle()
                    }
                    "isAfter11PMSelected" -> {
                        tintSecondaryLabel()
                    }
                    "isAfter10AMSelected" -> {
                        tintFilterHeader()
                    }
                }
                // A missing "Day Time" or "Night Time" entry gives a null size, which is not 0. In
                // that case the icon stays as it is, and only an empty list hides it.
                if ((SERPFiltersUtil.getFilterModel().selectedFiltersMap["Day Time"] as ArrayList<String>?)?.size == 0) {
                    hideSelectedFilterIcon("6")
                }
                if ((SERPFiltersUtil.getFilterModel().selectedFiltersMap["Night Time"] as ArrayList<String>?)?.size == 0) {
                    hideSelectedFilterIcon("7")
                }
            }

            "Price" -> viewModel.location.postValue(
                Pair(
                    viewModel.minPrice2,
                    viewModel.maxPrice2
                )
            )

            "Bus Partner" -> {
                filterTitle = resources.getString(R.string.travels)
                var isTravellsPresent = false
                val tempFilterlists: ArrayList<FilterModel>?
                val filterList: ArrayList<FilterModel> = ArrayList()
                // The reduced list is stored with a synchronous set of value, so this must run on
                // the main thread. The travels views are reset only once the last bus partner has
                // been removed.
                if (viewModel.busPartnerFilters.value != null && !viewModel.busPartnerFilters.value!!.isEmpty()) {
                    isTravellsPresent = true
                }
                if (isTravellsPresent) {
                    tempFilterlists = viewModel.busPartnerFilters.value
                    if (tempFilterlists != null) {
                        for (filterModel in tempFilterlists) {
                            if (filterModel.filterID != selectedFilterModel.filterId) {
                                filterList.add(filterModel)

                            }
                        }
                    }
                    (viewModel.busPartnerFilters as MutableLiveData<ArrayList<FilterModel>>).value = filterList
                    if (viewModel.busPartnerFilters.value?.size == 0 && isTravellsPresent) {
                        filterTitle = resources.getString(R.string.travels)
                        updateSelectedFilterViews(viewModel.busPartnerFilters.value!!)
                        resetTravelsView()
                    }
                }
            }
            "Bus Type" -> when (selectedFilterModel.filterId) {
                "1" -> {
                    hideSelectedFilterIcon("1")
                    // Matching grid items are changed in place, and the list that map returns is
                    // not used. The same grid is then reposted so observers redraw the chips.
                    viewModel.busTypeGrid.map { if (it.filterId == "1") it.isSelected = false }
                    viewModel.busTypeGridLiveData.postValue(viewModel.busTypeGrid)
                }

                "2" -> {
                    hideSelectedFilterIcon("2")
                    viewModel.busTypeGrid.map { if (it.filterId == "2") it.isSelected = false }
                    viewModel.busTypeGridLiveData.postValue(viewModel.busTypeGrid)
                }

                "3" -> {
                    hideSelectedFilterIcon("3")
                    viewModel.busTypeGrid.map { if (it.filterId == "3") it.isSelected = false }
                    viewModel.busTypeGridLiveData.postValue(viewModel.busTypeGrid)
                }

                "4" -> {
                    hideSelectedFilterIcon("4")
                    viewModel.busTypeGrid.map { if (it.filterId == "4") it.isSelected = false }
                    viewModel.busTypeGridLiveData.postValue(viewModel.busTypeGrid)
                }

                "15" -> {
                    hideSelectedFilterIcon("15")
                    viewModel.busTypeGrid.map { if (it.filterId == "15") it.isSelected = false }
                    viewModel.busTypeGridLiveData.postValue(viewModel.busTypeGrid)
                }

                "16" -> {
                    hideSelectedFilterIcon("16")
                    viewModel.busTypeGrid.map { if (it.filterId == "16") it.isSelected = false }
                    viewModel.busTypeGridLiveData.postValue(viewModel.busTypeGrid)
                    viewModel.busTypeGridLiveData.postValue(viewModel.busTypeGrid)
                }
                else ->{
                    // Unknown bus-type ids change nothing in the grid but still repost it, so
                    // observers refresh.
                    viewModel.busTypeGridLiveData.postValue(viewModel.busTypeGrid)
                }
            }
            "Bus Track Filter" -> {
                viewModel.busTypeGrid.map { if (it.filterId == "Bus Track Filter") it.isSelected = false }
                viewModel.busTypeGridLiveData.postValue(viewModel.busTypeGrid)
            }

            "Price Drop Filter" -> {
                viewModel.busTypeGrid.map { if (it.filterId == "Price Drop Filter") it.isSelected = false }
                viewModel.busTypeGridLiveData.postValue(viewModel.busTypeGrid)
            }

            "Dropping Point" -> {
                filterTitle = resources.getString(R.string.dropingpoint)
                var isDroppingPointPresent = false
                val finalListFilter: ArrayList<FilterModel> = ArrayList()
                val tempFilterlists: ArrayList<FilterModel>

                // Same pattern as bus partners: every entry whose filterID matches the removed id
                // is dropped. The dropping point views are reset only when the list ends up empty.
                if (viewModel.droppingPointFilters.value != null && !viewModel.droppingPointFilters.value!!.isEmpty()) {
                    isDroppingPointPresent = true
                }
                if (isDroppingPointPresent) {
                    tempFilterlists = viewModel.droppingPointFilters.value!!
                    for (filterModel in tempFilterlists) {
                        if (filterModel.filterID != selectedFilterModel.filterId) {
                            finalListFilter.add(filterModel)
                        }
                    }
                    (viewModel.droppingPointFilters as MutableLiveData<ArrayList<FilterModel>>).value = finalListFilter
                    if (viewModel.droppingPointFilters.value?.size == 0 && isDroppingPointPresent) {
                        filterTitle = resources.getString(R.string.dropingpoint)
                        updateSelectedFilterViews(viewModel.droppingPointFilters.value!!)
                        resetDroppingPointView()
                    }

                }
            }

            "Sort By" -> {
                // Clearing sort clears the date filter in the view model and rebuilds the sort
                // list with the "clear" option.
                viewModel.clearDateFilter()
                setupSortList("clear")
            }

            "Boarding Point" -> {
                filterTitle = resources.getString(R.string.boarding_point)
                var isBoaringPointPresent = false
                val boardingfinalListFilter = ArrayList<FilterModel>()
                val tempBoardingpointFilterlists: ArrayList<FilterModel>
                // Same pattern for boarding points: drop the matching ids, and reset the views
                // only when none remain.
                if (viewModel.boardingPointFilters.value != null && !viewModel.boardingPointFilters.value!!
                        .isEmpty()
                ) {
                    isBoaringPointPresent = true
                }
                if (isBoaringPointPresent) {
                    tempBoardingpointFilterlists = viewModel.boardingPointFilters.value!!
                    for (filterModel in tempBoardingpointFilterlists) {
                        if (filterModel.filterID != selectedFilterModel.filterId) {
                            boardingfinalListFilter.add(filterModel)
                        }
                    }
                    (viewModel.boardingPointFilters as MutableLiveData<ArrayList<FilterModel>>).value =
                        boardingfinalListFilter
                    if (viewModel.boardingPointFilters.value?.size == 0 && isBoaringPointPresent) {
                        filterTitle = resources.getString(R.string.boarding_point)
                        updateSelectedFilterViews(viewModel.boardingPointFilters.value!!)
                        resetBoardingPointView()
                    }
                }
            }
        }
        updateFilterViews()
        viewModel.resultCount2.postValue(SERPFiltersUtil.countSelectedFilters())

    }

    private fun showErrorDialog(message: String) {
        // A dialog shown on a finishing activity can fail to attach, so nothing is shown then.
        if (!isFinishing) {
            val builder = AlertDialog.Builder(this)
            builder.setMessage(message)
            builder.setNegativeButton(getString(R.string.alert_ok)) { dialog, _ -> dialog.dismiss() }
            builder.show()
        }

    }

    /**
     * Compares by filterName and returns the first match. It returns null when there is no list
     * and -1 when nothing matches. A null filterModel matches the first entry whose filterName is
     * null.
     */
    private fun indexOfFilter(blockingList: List<FilterModel>?, filterModel: FilterModel?): Int? {
        if (blockingList == null) {
            return null
        }
        for (listUnit in blockingList.indices) {
            if (blockingList[listUnit].filterName == filterModel?.filterName) return listUnit
        }
        return -1
    }
    private fun trackCoachMarksClosed(source: String) {
        val eventProperties: MutableMap<String, Any?> = HashMap()
        eventProperties["coach_marks_shown"] = source
        SERPFiltersUtil.trackAnalyticsEvent("coach_marks_closed", eventProperties, false)
    }

    private fun trackCoachMarksExposed() {
        val eventProperties: MutableMap<String, Any?> = HashMap()
        eventProperties["platform"] = "android app"
        SERPFiltersUtil.trackAnalyticsEvent("coach_marks_exposed", eventProperties, false)
    }

    /**
     * Retries at most while recursionCount is below 3; from 3 on, nothing is scheduled and false
     * is returned. Otherwise the result is what postDelayed reports about queuing the scroll,
     * which runs after 1000 ms.
     */
    private fun scheduleItemRetry(responseItem: Pair<Int, ABServiceDetails>, recursionCount: Int): Boolean {
        if (recursionCount >= 3) return false
        val secondItemView = Ref.ObjectRef<View?>()
        return binding.listRecycler.postDelayed({
            scrollToSecondItem(responseItem, this, secondItemView)
        }, 1000)
    }

    private fun attachRangeSliderListener() {
        priceRangeSeekBar.g(PriceRangeBarUpdater(this))
    }

    companion object {
        /* ----------------------------------------------------------
         *  SMALL UTILITIES
         * ---------------------------------------------------------- */

        private fun clearRecentFilters(activity: ABSearchBusViewKt, view: View) {
            // isDrawerClosed is true only while the recent_applied_filter event is tracked, and is
            // reset right after. The stored recent filters are then replaced with an empty list,
            // so they stay cleared on the next launch.
            activity.binding.navBinding.recentFiltersLayout.visibility = View.GONE
            SERPFiltersUtil.setDrawerClosed(true)
            SERPFiltersUtil.trackAnalyticsEvent("recent_applied_filter", HashMap(), false)
            SERPFiltersUtil.setDrawerClosed(false)
            AppPreferences.getInstance().setRecentFilters(ArrayList())
        }
    }
}
