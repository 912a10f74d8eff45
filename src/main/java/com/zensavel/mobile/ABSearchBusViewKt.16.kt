package com.zensavel.mobile

import android.content.Intent
import android.view.View
import androidx.compose.runtime.MutableState
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.zensavel.mobile.adapter.BusListCallback
import com.zensavel.mobile.adapter.CompactModeListener
import com.zensavel.mobile.adapter.OfferActionListener
import com.zensavel.mobile.adapter.SelectionListener
import com.zensavel.mobile.adapter.SortByAdapter
import com.zensavel.mobile.databinding.SearchBusActivityBinding
import com.zensavel.mobile.datamodel.ABSelectedFilterModel
import com.zensavel.mobile.datamodel.FilterBannerModel
import com.zensavel.mobile.datamodel.FilterModel
import com.zensavel.mobile.datamodel.FlashCardConfig
import com.zensavel.mobile.extensions.setVisible
import com.zensavel.mobile.fragments.PairCallback
import com.zensavel.mobile.hireBus.HireBusCallback3
import com.zensavel.mobile.hireBus.HireBusListener3
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.FlashCardsCallback
import com.zensavel.mobile.utils.LinearLayoutManagerWithSmoothScroller
import com.zensavel.mobile.utils.ResumeBookingHelper
import com.zensavel.mobile.utils.SERPFiltersUtil
import com.zensavel.mobile.view.screens.resumeBookingUtilScreen
import com.google.android.material.slider.RangeSlider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ABSearchBusViewKt : BaseActivity(), HireBusListener3, SelectionListener, BusListCallback,
    DrawerLayout.DrawerListener, HireBusCallback3, PairCallback, CompactModeListener,
    OfferActionListener, FlashCardsCallback {

    private lateinit var binding: SearchBusActivityBinding
    override fun onSelectionChanged(position: Int, selected: Boolean) {

        layoutManager2?.setVerticalScrollEnabled(true)
        filterActive = selected
        // A cleared selection stores null, so no pending index survives a deselect.
        viewModel.setPendingIndex(if (selected) position else null)

        // Both spacers are hidden at once; the coroutine shows them again only when the selection
        // was cleared.
        setVisible(binding.extraSpaceAboveBanner, false)
        setVisible(binding.extraSpaceBelowBanner, false)

        lifecycleScope.launch(Dispatchers.Main) {
            val searchFlag = !selected
            if (!selected) {
                setVisible(binding.bannersLayout, true)
                setVisible(binding.extraSpaceAboveBanner, true)
                setVisible(binding.extraSpaceBelowBanner, true)
                setVisible(binding.bannersRecyclerView, true)
            }
            setSearchFlag(searchFlag)
            // A banner height under 5 is taken as not yet measured, so scrolling waits for the
            // next layout pass of bannersLayout instead of using the stored height.
            if (filterUtils.bannerHeight < 5) {

                try {
                    val listener = ScrollOnLayoutListener(this@ABSearchBusViewKt, selected, position)
                    binding.bannersLayout.viewTreeObserver.addOnGlobalLayoutListener(listener)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            } else {
                try {
                    binding.listRecycler?.let {
                        if (selected) {
                            lifecycleScope.launch(Dispatchers.Main) {
                                ScrollDelayCoroutine(this@ABSearchBusViewKt, position)
                            }
                            // With an empty result the banners are shrunk from the stored height
                            // to 1 while the list scrolls to the selected position.
                            if (isEmptyResult())
                                onViewStateChanged(
                                    binding.bannersLayout,
                                    AppPreferences.getInstance().bannerHeight,
                                    1,
                                    true,
                                )

                        } else {
                            // Posting lets the scroll to the top run after the pending layout,
                            // once the banners are visible again.
                            binding.listRecycler.post { binding.listRecycler.smoothScrollToPosition(0) }
                            // Banners expand back from 0 to the stored height only when rating
                            // banners exist, the result list is non-empty and no filters are
                            // selected; otherwise they stay as they are.
                            if ((viewModel.getServiceListResponse()?.fiterBannersRatings?.size ?: 0) > 0 &&
                                !isEmptyResult() &&
                                SERPFiltersUtil.countSelectedFilters() == 0
                            ) {
                                onViewStateChanged(
                                    binding.bannersLayout,
                                    0,
                                    AppPreferences.getInstance().bannerHeight,
                                    true,
                                )
                            }
                        }
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        }
    }

    private var filterBanners: List<FilterBannerModel>? = null

    private var flashCardConfig: FlashCardConfig? = null
    private var hasPendingSearch = false
    private var filterActive = false

    private var destinationCity: String? = null

    private var lastSearchTime: Long? = null

    private var layoutManager2: LinearLayoutManagerWithSmoothScroller? = null

    private var defaultOperatorName: String? = null

    lateinit var busTypeAdapter: SortByAdapter

    lateinit var priceRangeSlider: RangeSlider
    private var filterModels2: ArrayList<FilterModel>? = null

    private var priceRange: Pair<Double, Double>? = null
    private var bannerHidden = false
    private var isFirstLoad = false


    private lateinit var textState: MutableState<String>
    private lateinit var loadingState: MutableState<Boolean>
    private var isRefreshing = false
    private var lastUpdateTime: Long = 0

    interface Callback2 {
        fun onRefresh()
    }


    private var minPrice: Float = 0f


    private var selectedTabIndex = 0


    override fun onResult(
        finalFilterId: kotlin.Pair<kotlin.Pair<String?, String?>, kotlin.Pair<String?, String?>?>,
        stringName: String,
    ) {
        viewModel.setDestinationKey(stringName)
        viewModel.trackEvent("price_insight_filter_name")
        val selectedFilters = ArrayList<ABSelectedFilterModel>().apply {
            finalFilterId.first?.let { filterPair ->
                val filter = filterPair
                SERPFiltersUtil.setFiltersApplied(true)
                busTypeFilterApplied = true
                // The pair's second value goes first in the model and its first value second.
                add(ABSelectedFilterModel(filter.second, filter.first, "Bus Type", 0))

            }
            // The second pair is added without marking filters or the bus-type filter as applied.
            finalFilterId.second?.let { excludePair ->
                val filter = excludePair
                add(ABSelectedFilterModel(filter.second, filter.first, "Bus Type", 0))
            }
            // A low-to-high price sort is always appended, even when neither pair is present.
            add(
                ABSelectedFilterModel(
                    "SORT_PRICE_LTH",
                    "SORT_PRICE_LTH",
                    "Sort By",
                    0
                )
            )
        }

        viewModel.setInitialLoad(true)
        // postValue delivers on the main thread later, so the initial-load flag above is already
        // set when observers receive this list.
        SERPFiltersUtil.getSelectedFiltersLiveData().postValue(selectedFilters)
    }

    private var busTypeFilterApplied: Boolean = false


    fun isBusTypeFilterApplied(): Boolean {
        return busTypeFilterApplied
    }

    fun launchWhen(checkCondition: () -> Boolean, block: suspend () -> Unit) {
        // Runs in the view model's scope rather than the activity's lifecycleScope, so it ends
        // with the view model.
        viewModel.viewModelScope.launch(Dispatchers.Main) {
            AwaitConditionCoroutine(checkCondition, block)
        }


    }

    fun setScrollOffset(value: Float) {
        minPrice = value
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Compact view is set up again only when request 7032 returns RESULT_OK.
        if (requestCode == 7032 && resultCode == android.app.Activity.RESULT_OK) {
            setupCompactViewClick()
        }
    }

    /**
     * Shares the bannerHidden flag written by setResumeBookingShown.
     */
    fun isResumeBookingShown(): Boolean {
        return bannerHidden
    }

    fun bindResumeBooking() {

        try {
            if (!AppPreferences.getInstance().isResumeBookingEnabled) {
                updateFilterLayout()
                return
            }

            if (!AppPreferences.getInstance().isResumeBookingEnabled ||
                ResumeBookingHelper.isTimerExpired()
            ) {
                updateFilterLayout()
                return
            }

            val resumeBookingData = AppPreferences.getInstance().resumeBookingData
            if ((resumeBookingData != null && resumeBookingData.isPsdkEnable != true &&
                        AppPreferences.getInstance().isPsdkEnabled) ||
                (resumeBookingData.isPsdkEnable == true &&
                        !AppPreferences.getInstance().isPsdkEnabled)
            ) {
                updateFilterLayout()
                return
            }

            val resumeBookingConfig = AppPreferences.getInstance().resumeBookingConfig ?: run {
                updateFilterLayout()
                return
            }

            val serpEnable = resumeBookingConfig.serpPageEnable
            // The SERP card shows only when serpPageEnable is non-empty and contains "1".
            if (serpEnable.isNullOrEmpty() || !serpEnable.contains("1")) {
                updateFilterLayout()
                return
            }
            // A missing source name or search data, or a route that differs from the current
            // search, returns without calling updateFilterLayout.
            if (resumeBookingData?.sourceName == null || viewModel.getSearchData() == null) {
                return
            }
            if (resumeBookingData.sourceId != viewModel.getSearchData()?.sourceId ||
                resumeBookingData.destinationId != viewModel.getSearchData()?.destinationId
            ) {
                return
            }
            if (ResumeBookingHelper.isResumeBookingDue()) {
                updateFilterLayout()
                return
            }
            // Everything before resumeBookingUtilScreen runs inside the composition, so these
            // visibility changes and the "rb_visible" event repeat whenever this content
            // recomposes.
            binding.navBinding.navCompose.setContent {
                setResumeBookingShown(true)
                binding.navBinding.navMenu.visibility = View.GONE
                binding.navBinding.navTitle.visibility = View.GONE
                emptyState.value = false
                viewModel.trackEvent("rb_visible")
                binding.navBinding.navSection.visibility = View.VISIBLE
                binding.navBinding.navRow.visibility = View.GONE
                // setPadding takes pixels, so the bottom padding is 550 px regardless of screen
                // density.
                binding.listRecycler.setPadding(
                    binding.listRecycler.paddingLeft,
                    binding.listRecycler.paddingTop,
                    binding.listRecycler.paddingRight,
                    550
                )
                setBannersVisible(false)

                // The remaining time is read when the content composes and handed to the screen as
                // a fixed value.
                val i= ResumeBookingHelper.getRemainingTimerMillis()

                resumeBookingUtilScreen(
                    resumeData = resumeBookingData,
                    onResumeClicked = { ResumeBookingAction() },
                    onCardRemove = {
                        ResumeBookingDismissAction()
                    },
                    remainingMillis =i ,
                    mPage = "SERP",
                )
            }

        } catch (e: Exception) {
            // Any failure falls back to the plain filter layout.
            e.printStackTrace()
            updateFilterLayout()
        }
    }

    fun setPriceSlider(sliderView: RangeSlider) {
        priceRangeSlider = sliderView
    }

    fun setSelectedFilters(filters: ArrayList<FilterModel>) {
        filterModels2 = filters
    }

    fun setPriceRange(range: Pair<Double, Double>) {
        priceRange = range
    }

    fun setResumeBookingShown(value: Boolean) {
        bannerHidden = value
    }

    /**
     * The flag set here is hasPendingSearch.
     */
    fun setSortApplied(applied: Boolean) {
        hasPendingSearch = applied
    }
}
