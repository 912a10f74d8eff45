package com.zensavel.mobile

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.lifecycleScope
import com.zensavel.mobile.adapter.ABBusesListAdapter
import com.zensavel.mobile.adapter.BusListCallback
import com.zensavel.mobile.adapter.CompactModeListener
import com.zensavel.mobile.adapter.OfferActionListener
import com.zensavel.mobile.adapter.SelectionListener
import com.zensavel.mobile.databinding.SearchBusActivityBinding
import com.zensavel.mobile.datamodel.ABSelectedFilterModel
import com.zensavel.mobile.datamodel.FilterBannerModel
import com.zensavel.mobile.datamodel.FilterModel
import com.zensavel.mobile.datamodel.FlashCardConfig
import com.zensavel.mobile.datamodel.SrpExpFilterResponse
import com.zensavel.mobile.fragments.FilterFragment
import com.zensavel.mobile.fragments.PairCallback
import com.zensavel.mobile.hireBus.HireBusCallback3
import com.zensavel.mobile.hireBus.HireBusListener3
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.BottomSheetState
import com.zensavel.mobile.utils.FlashCardsCallback
import com.zensavel.mobile.utils.LinearLayoutManagerWithSmoothScroller
import com.zensavel.mobile.utils.SERPFiltersUtil
import com.app.abhibus.R
import com.google.android.material.slider.RangeSlider
import kotlinx.coroutines.launch
import java.util.ArrayList
import java.util.HashMap

class ABSearchBusViewKt : BaseActivity(), HireBusListener3,
    SelectionListener, BusListCallback,
    DrawerLayout.DrawerListener,
    HireBusCallback3,
    PairCallback,
    CompactModeListener,
    OfferActionListener,
    FlashCardsCallback {

    private var currentSearchId: String? = null
    private var filtersFlag: Boolean = false
    private var isFirstLoad: Boolean = true
    private var lastClickTime: Long = 0
    private var loadingState: MutableState<Boolean>? = null
    private var refreshState: MutableState<Boolean>? = null
    private var layoutManager2: LinearLayoutManagerWithSmoothScroller? =
        null
    private var lastUpdateTime: Long = 0
    private var lastSearchTime: Long? = null
    private var destinationCity: String? = null
    private var selectedFilters2: ArrayList<ABSelectedFilterModel>? =
        null
    private var drawerOpened: Boolean = false
    private var hasPendingSearch: Boolean = false
    private var bannerHidden: Boolean = false
    private lateinit var activityLauncher: ActivityResultLauncher<Intent>
    private var flashCardVisible: Boolean = false
    private var selectedTabIndex: Int = 0
    private var bottomSheetState: BottomSheetState? = null
    private var isRefreshing: Boolean = false

    private var busesListAdapter: ABBusesListAdapter? = null
    private var filterModels2: ArrayList<FilterModel>? = null
    private var searchKeywordText: String? = null
    private var filterFragment: FilterFragment? = null
    private var errorMessage: String? = null
    private var filterTitle: String? = null
    private var filterList: List<FilterModel>? = null
    private var filterBanners: List<FilterBannerModel>? = null
    private var expFilterResponse: SrpExpFilterResponse? = null
    lateinit var priceRangeSlider: RangeSlider
    private lateinit var binding: SearchBusActivityBinding
    private var filterAppliedFlag: Boolean? = null
    private var flashCardConfig: FlashCardConfig? = null

    // Filter category currently shown in the filter search list
    var sortKey: String = ""

    private fun setupListeners() {
        // These three lists live as long as the listeners and are shared by every keystroke. Each
        // branch clears its list first, so every keystroke filters the full response list again
        // rather than the previous result.
        val filteredBoardingList = ArrayList<FilterModel>()
        val filteredDroppingList = ArrayList<FilterModel>()
        val filterBTO = ArrayList<FilterModel>()
        binding.headerBinding.travelsTab.setOnClickListener { onTravelsFilterClick() }
        binding.headerBinding.boardingPointTab.setOnClickListener { onBoardingPointFilterClick() }
        binding.headerBinding.droppingPointTab.setOnClickListener { onDroppingPointFilterClick() }
        binding.headerBinding.resetFiltersButton.setOnClickListener { onResetFiltersClick() }
        binding.headerBinding.clearFilterButton.setOnClickListener { onClearFilterClick() }
        binding.headerBinding.clearFiltersButton.setOnClickListener { onClearFiltersClicked() }

        // Narrows the list of the current filter category to the entries matching the typed text
        binding.headerBinding.filterSearchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The category is chosen by comparing with string resources. sortKey must be set
                // from the same resources, as the tab handlers below do, or no branch runs and the
                // list stays as it was.
                val currentSortKey = sortKey
                if (currentSortKey == resources.getString(R.string.travels)) {
                    filterBTO.clear()

                    if (filterAdapter != null) {
                        val response = viewModel.getServiceListResponse()
                        response?.travelNamesList?.let { list ->
                            for (i in list.indices) {
                                // Entries of travelNamesList may be null. Those entries, and
                                // entries without a name, are skipped rather than matched.
                                val serviceName = list[i]?.filterName?.lowercase()
                                if (serviceName != null) {
                                    // The match is a case-insensitive substring test. An empty
                                    // query matches every name, so clearing the input brings back
                                    // the whole list.
                                    if (serviceName.contains(s.toString().lowercase())) {
                                        filterBTO.add(list[i])
                                    }
                                }
                            }
                        }

                        filterAdapter?.updateFilterList(filterBTO)
                        // The adapter is attached again after its data changes, so the list view
                        // shows the filtered entries even if it held another adapter before.
                        getBusListView()?.adapter = filterAdapter
                    } else {
                        val response = viewModel.getServiceListResponse()
                        response?.travelNamesList?.let {
                            filterAdapter?.updateFilterList(it as ArrayList<FilterModel>)
                        }
                    }

                } else if (currentSortKey == resources.getString(R.string.boarding_point)) {
                    filteredBoardingList.clear()

                    if (filterAdapter != null) {
                        val response = viewModel.getServiceListResponse()
                        response?.bordingPointList?.let { list ->
                            for (i in list.indices) {
                                val serviceName = list[i].filterName.lowercase()
                                if (serviceName.contains(s.toString().lowercase())) {
                                    filteredBoardingList.add(list[i])
                                }
                            }
                        }

                        filterAdapter?.updateFilterList(filteredBoardingList)
                        getBusListView()?.adapter = filterAdapter
                    } else {
                        val response = viewModel.getServiceListResponse()
                        response?.bordingPointList?.let { list ->
                            filterAdapter?.updateFilterList(list as ArrayList<FilterModel>)
                        }
                    }

                } else if (currentSortKey == resources.getString(R.string.dropingpoint)) {
                    filteredDroppingList.clear()

                    if (filterAdapter != null) {
                        val response = viewModel.getServiceListResponse()
                        response?.droppingPointList?.let { list ->
                            for (i in list.indices) {
                                val serviceName = list[i].filterName.lowercase()
                                if (serviceName.contains(s.toString().lowercase())) {
                                    filteredDroppingList.add(list[i])
                                }
                            }
                        }

                        filterAdapter?.updateFilterList(filteredDroppingList)
                        getBusListView()?.adapter = filterAdapter
                    } else {
                        val response = viewModel.getServiceListResponse()
                        response?.droppingPointList?.let { list ->
                            filterAdapter?.updateFilterList(list as ArrayList<FilterModel>)
                        }
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    @SuppressLint("InflateParams")
    private fun showCustomToast(message: String) {
        val inflater = LayoutInflater.from(this)
        // The toast view is inflated with no parent because Toast attaches it itself, which is why
        // the inflate lint warning is suppressed.
        val layout: View = inflater.inflate(R.layout.reschedule_custom_toast, null)

        val text = layout.findViewById<TextView>(R.id.toastTextView)
        val imageView = layout.findViewById<ImageView>(R.id.toastImageView)

        text.text = message
        imageView.setImageResource(R.drawable.ic_yellow_info)

        val toast = Toast(applicationContext)
        // The toast sits at the bottom, raised 400 px from the edge.
        toast.setGravity(Gravity.BOTTOM, 0, 400)

        toast.duration = Toast.LENGTH_SHORT
        toast.view = layout
        toast.show()
    }

    private fun onFilterSearchIconClick() {
        // The keyboard is toggled, and the title row is swapped for the search input. The icon
        // hides so it cannot be tapped again while searching.
        sessionUtils.toggleKeyboard(this)
        binding.headerBinding.filterTitleLayout.visibility = GONE
        binding.headerBinding.filterSearchLayout.visibility = VISIBLE
        binding.headerBinding.filterSearchIcon.visibility = GONE
    }

    private fun onTravelsFilterClick() {
        sortKey = resources.getString(R.string.travels)
        // The search hint names the category being filtered.
        binding.headerBinding.filterSearchInput.hint = sortKey
        sortKey = resources.getString(R.string.travels)
        if (viewModel.getServiceListResponse() != null) {
            if (viewModel.getServiceListResponse()?.travelNamesList != null) {
                // The list is shown only when both the response and its travel list exist.
                // Otherwise the visible list stays as it was.
                showFilterList(viewModel.getServiceListResponse()?.travelNamesList!!, sortKey)
            }
        }
    }

    private fun onRightFilterDrawerClick() {
        viewModel.trackFilterClick("right_filter_drawer")
    }

    private fun onBoardingPointFilterClick() {
        sortKey = resources.getString(R.string.boarding_point)
        // Nothing changes here unless the response and its boarding-point list both exist.
        if (viewModel.getServiceListResponse() != null) {
            if (viewModel.getServiceListResponse()?.bordingPointList != null) {
                showFilterList(viewModel.getServiceListResponse()?.bordingPointList!!, sortKey)
            }
        }
    }

    private fun updateFilterLayout() {
        binding.navBinding.topInfoLayout.visibility = GONE
        // Only the bottom padding changes, to 250 px. The other sides keep their current values.
        binding.listRecycler.setPadding(
            binding.listRecycler.paddingLeft,
            binding.listRecycler.paddingTop,
            binding.listRecycler.paddingRight, 250
        )
        bannerHidden = false
        // The recent-filter row needs both a non-null selection and a pending search. In every
        // other case it is hidden.
        selectedFilters2?.let { filters ->
            if (hasPendingSearch) {
                binding.navBinding.recentFilterLayout.visibility = VISIBLE
                binding.navBinding.msgLayout.visibility = GONE
                SERPFiltersUtil.trackAnalyticsEvent("recent_applied_filter", HashMap(), false)
                binding.navBinding.recentFilterText.text = buildFilterLabel(filters)
            } else {
                binding.navBinding.recentFilterLayout.visibility = GONE
            }
        } ?: run {
            binding.navBinding.recentFilterLayout.visibility = GONE
        }

        // The compact view needs compact mode to be both enabled and available.
        if (AppPreferences.getInstance().isCompactModeEnabled() && AppPreferences.getInstance().isCompactModeAvailable()) {
            if (!bannerHidden) {
                // Journeys whose type contains the return-journey text, in any case, leave the
                // compact view untouched. Only other journeys show it and get its click handler.
                if (sessionUtils.getJourneyType() != null && sessionUtils.getJourneyType().contains(
                        resources.getString(R.string.from_return_journy), ignoreCase = true
                    )
                ) {

                } else {
                    binding.navBinding.compactViewLayout.visibility = VISIBLE
                    setupCompactViewClick()
                }
            }
        }
    }

    private fun onRightFilterDrawerIconClick() {
        viewModel.trackFilterClick("right_filter_drawer")
    }

    private fun onDroppingPointFilterClick() {
        sortKey = resources.getString(R.string.dropingpoint)
        // Nothing changes here unless the response and its dropping-point list both exist.
        if (viewModel.getServiceListResponse() != null) {
            if (viewModel.getServiceListResponse()?.droppingPointList != null) {
                showFilterList(viewModel.getServiceListResponse()?.droppingPointList!!, sortKey)
            }
        }
    }

    private fun showTooltipMessage(message: String, duration: Int, adSource: String?) {
        // The tooltip appears only while the recent-filter row is hidden, so this method never
        // shows both together.
        if (binding.navBinding.recentFilterLayout.visibility == GONE) {
            AppPreferences.getInstance().setOfferToolTipShow(true)
            // While a flash card is visible, the tooltip layout stays hidden, but the bounce, text
            // and hide timer still run.
            if (!flashCardVisible) {
                binding.navBinding.msgLayout.visibility = VISIBLE
            }
            bounceView(binding.navBinding.msgLayout)
            // Ad source "16" switches the tooltip to the blue background and pointer. Any other
            // source leaves the styling unchanged.
            if (adSource == "16") {
                binding.navBinding?.msgText?.background =
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.gradient_tooltip_bg_blue
                    )
                binding.navBinding?.msgPointer?.setImageResource(R.drawable.polygon_tooltip_blue)
            }
            binding.navBinding.msgText.text = message
            // duration is in seconds. For example, 5 gives a hide after 5 * 1000 = 5000 ms. The
            // Handler posts to the looper of the thread that calls this.
            Handler().postDelayed({ hideTooltipMessage() }, duration.toLong() * 1000)
        }
    }

    private fun onDrawerActionClick() {
        lifecycleScope.launch { handleDrawerAction() }
    }

    private fun onResetFiltersClick() {
        // The view model's travel selection and the shared SERPFiltersUtil selection are both
        // cleared before the view is reset, so the redrawn travels view shows no selection.
        viewModel.getSelectedTravelFilters().value?.clear()
        SERPFiltersUtil.clearFilters()
        resetTravelsView()
    }

    private fun hideTooltipMessage() {
        binding.navBinding.msgLayout.visibility = GONE
    }

    private fun onCloseFilterDrawerClick() {
        // The drawer is closed and the full-screen margin dropped before the filters are cleared.
        binding.drawerLayout.closeDrawer(Gravity.END)
        setFullScreenMargin(false)
        // drawerOpened must drop to false whenever the drawer closes here, so it matches what is
        // on screen.
        drawerOpened = false
        clearAllFilters()
    }

    private fun onClearFilterClick() {
        // Only boarding-point selections are cleared here. Travels and dropping-point selections
        // stay as they are.
        viewModel.getSelectedBoardingFilters().value?.clear()
        resetBoardingPointView()
    }
}
