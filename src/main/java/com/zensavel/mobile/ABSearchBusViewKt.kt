package com.zensavel.mobile

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.StyleSpan
import android.util.DisplayMetrics
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.BounceInterpolator
import android.view.animation.ScaleAnimation
import android.widget.Button
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.annotation.RequiresApi
import androidx.cardview.widget.CardView
import androidx.compose.foundation.layout.height
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.core.view.ViewCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.app.abhibus.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.slider.RangeSlider
import com.google.android.material.snackbar.Snackbar
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator
import com.zensavel.mobile.adapter.ABBusesListAdapter
import com.zensavel.mobile.adapter.ABQuickFiltersAdapter
import com.zensavel.mobile.adapter.BannerAdapter
import com.zensavel.mobile.adapter.BusListCallback
import com.zensavel.mobile.adapter.BusPhotoPagerAdapter
import com.zensavel.mobile.adapter.BusTypeGridAdapter
import com.zensavel.mobile.adapter.CompactModeListener
import com.zensavel.mobile.adapter.DatePopupAdapter
import com.zensavel.mobile.adapter.FilterListAdapter
import com.zensavel.mobile.adapter.SelectedFilterAdapter
import com.zensavel.mobile.adapter.SelectionListener
import com.zensavel.mobile.adapter.SortByAdapter
import com.zensavel.mobile.data.model.ui.mapToBusInfoUiModel
import com.zensavel.mobile.databinding.SearchBusActivityBinding
import com.zensavel.mobile.datamodel.ABInfoOverlayResponse
import com.zensavel.mobile.datamodel.ABResumeBookingData
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.datamodel.ABSearchData
import com.zensavel.mobile.datamodel.ABSelectedFilterModel
import com.zensavel.mobile.datamodel.ABServiceDetails
import com.zensavel.mobile.datamodel.ABServiceListResponse
import com.zensavel.mobile.datamodel.BusInfoModel
import com.zensavel.mobile.datamodel.BusTypeGridViewModel
import com.zensavel.mobile.datamodel.DateAndAddressModel
import com.zensavel.mobile.datamodel.DateDataModel
import com.zensavel.mobile.datamodel.EdgeReturnOfferInfo
import com.zensavel.mobile.datamodel.FilterBannerModel
import com.zensavel.mobile.datamodel.FilterModel
import com.zensavel.mobile.datamodel.FlashCardConfig
import com.zensavel.mobile.datamodel.FlashCardsResponse
import com.zensavel.mobile.datamodel.PaymentErrorMessageModel
import com.zensavel.mobile.datamodel.PriceFilterResponse
import com.zensavel.mobile.datamodel.SrpExpFilterResponse
import com.zensavel.mobile.extensions.hide
import com.zensavel.mobile.extensions.isEqualTo
import com.zensavel.mobile.extensions.isSameCity
import com.zensavel.mobile.extensions.notifyObserver
import com.zensavel.mobile.extensions.parseFilterValues
import com.zensavel.mobile.extensions.refreshLiveData
import com.zensavel.mobile.extensions.setVisible
import com.zensavel.mobile.extensions.setVisibleIf
import com.zensavel.mobile.extensions.toggleVisibility
import com.zensavel.mobile.extensions.visibleCondition
import com.zensavel.mobile.fragments.ABAssuredInfoBottomSheetFragment
import com.zensavel.mobile.fragments.ABBoardingDroppingSeatSelectionFragment
import com.zensavel.mobile.fragments.ABFinalPaymentFragment
import com.zensavel.mobile.fragments.ABViewEditBottomSheetFragment
import com.zensavel.mobile.fragments.CrossSellActivity
import com.zensavel.mobile.fragments.FilterFragment
import com.zensavel.mobile.fragments.FlashCardExpandedBottomSheetFragment
import com.zensavel.mobile.fragments.JourneyDatePickerBottomSheetFragment
import com.zensavel.mobile.fragments.PairCallback
import com.zensavel.mobile.fragments.PriceInsightBottomSheet
import com.zensavel.mobile.hireBus.SerpHeaderCallback
import com.zensavel.mobile.hireBus.CardActionListener
import com.zensavel.mobile.utils.ABKUtil
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.CustomDialog
import com.zensavel.mobile.utils.CustomDialogBackToSeat
import com.zensavel.mobile.utils.DeepLinkHandler
import com.zensavel.mobile.utils.FlashCardsCallback
import com.zensavel.mobile.utils.LinearLayoutManagerWithSmoothScroller
import com.zensavel.mobile.utils.ResumeBookingHelper
import com.zensavel.mobile.utils.SERPFiltersUtil
import com.zensavel.mobile.utils.SearchCallback
import com.zensavel.mobile.utils.ViewMode
import com.zensavel.mobile.utils.coachmarks.CoachMarkSequence
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.getSeatHighlights
import com.zensavel.mobile.view.screens.ResumeBookingScreen
import com.zensavel.mobile.view.screens.seatLayoutScreen.BusDetailsHeaderModel
import com.zensavel.mobile.view.screens.serp.TooltipProgressComposeLayout
import com.zensavel.mobile.viewmodels.ABSearchBusViewModelKt
import com.zensavel.mobile.widget.BottomSheetCalendar
import com.zensavel.mobile.widget.TopSheetSearchBuses
import com.zensavel.mobile.widget.travelInformationSrp
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import java.util.Locale
import kotlin.Pair
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext



/**
 * Implements the callback interfaces that its adapters, bottom sheets, drawer and header call back
 * into, so those components hold this activity as their listener; the overrides further down
 * (onSelectionChanged, onResult, onCardAction, onCompactModeChanged, the drawer callbacks and
 * others) are the entry points from them.
 */
class ABSearchBusViewKt : BaseActivity(), CardActionListener, SelectionListener, BusListCallback,
    DrawerLayout.DrawerListener, SerpHeaderCallback, PairCallback, CompactModeListener,
    FlashCardsCallback, SearchCallback {

    /**
     * Set in onCreate right after inflation; every view access goes through it, so nothing may
     * touch it before onCreate has run.
     */
    lateinit var binding : SearchBusActivityBinding
    var busTypeAdapter : SortByAdapter? = null
    var busTypeAdapter2 : BusTypeGridAdapter? = null
    /**
     * The bus list adapter; refreshFilterAdapter replaces it with a new instance on every call,
     * and serviceAdapter exposes it to helpers.
     */
    private var filterAdapter : ABBusesListAdapter? = null
    private var filterAdapter2 : FilterListAdapter? = null
    /** The drawer's ticked departure slots (the view model's list, which the quick filters clear). */
    private val selectedFilterIds : ArrayList<String> get() = viewModel.selectedStationNames

    /**
     * True only when the latest response enables recent filters and preferences hold at least one;
     * startBannerCountdown does nothing while it is false.
     */
    private var gridReady : Boolean = false
    /**
     * Guards showCoachMarks so its sequence is built and shown at most once for this activity
     * instance.
     */
    private var coachMarksStarted : Boolean = false

    var applyButton : Button? = null

    /**
     * The card layout mode chosen in the view/edit sheet; it is passed to that sheet as
     * "hideDecoration" and to the adapter as its mode, and in any mode but EXPANDED
     * refreshFilterAdapter drops selected rows before rebuilding.
     */
    private var bottomSheetState : ViewMode? = ViewMode.EXPANDED

    /**
     * Set when the expanded flash card's refine action runs (onFlashCardsResult);
     * onFlashCardsUpdate then adds a flash banner instead of restoring the mini image.
     */
    private var flashMaxClicked = false

    private var lastClickTime = 0L
    /** The recent filters offered on this search; null until a search brings some. */
    var selectedFilters : ArrayList<ABSelectedFilterModel>? = null
    /**
     * Compose flag set false whenever an error or empty panel replaces the list, and set by
     * updateJourneyDetailsVisibility to false on the return journey and true otherwise.
     */
    private var refreshState : MutableState<Boolean> = mutableStateOf(false)
    private var isRefreshing : Boolean = false
    private var errorMessageState : MutableState<String>? = null
    private var errorMessage : String = ""
    /**
     * One-shot latch: showFlashCardIfEligible sets it on the first expanded flash card, so later
     * calls do not open the sheet again.
     */
    private var isFirstLoad = false
    /**
     * Parsed with toInt() when the adapter is built, so when set it must hold digits; null passes
     * 0 instead.
     */
    private var currentSearchId : String? = null
    /**
     * Assigned in onCreate from the "searchInfo" extra, or an empty Bundle when the extra is
     * missing; getSavedBundle checks isInitialized before reading it.
     */
    private lateinit var searchInfoBundle : Bundle
    /**
     * Read from preferences in onCreate; enableMaxCard gates the expanded flash sheet, and the
     * object is passed along with every flash tracking event.
     */
    internal var flashCardConfig : FlashCardConfig? = null
    private var operatorId : String? = null
    private var filterId : String? = null
    /**
     * Rows the bus list shows; applyFilterLists replaces it, and refreshFilterAdapter may remove
     * selected rows from it in place.
     */
    var filterModels : ArrayList<FilterModel> = arrayListOf()
    private var sortByList : ArrayList<String> = arrayListOf()
    private var sortByListTypes : ArrayList<String> = arrayListOf()
    private var filterModels2 : ArrayList<FilterModel> = arrayListOf()
    private var filterBanners : List<FilterBannerModel> = arrayListOf()
    private var filterListView : ListView? = null
    /**
     * Set by onResult when a price insight choice posts bus-type chips; clearAllFilters then
     * restores the sort from the LiveData list instead of the map, and the selected-filters
     * observer clears it after reloading filters.
     */
    private var busTypeFilterApplied : Boolean = false
    private var bottomSheet : BottomSheetDialog? = null
    private var standardApplied : Boolean = false
    private var appliedPriceFilters : ArrayList<ABSelectedFilterModel> = arrayListOf()
    private var appliedFilterTitle : String = ""
    private var priceFilterResponse : PriceFilterResponse? = null
    private var selectedService : ABServiceDetails? = null
    private lateinit var busTypeGridView : GridView
    private var callback : RefreshCallback? = null
    private val viewModelLazy : Lazy<ABSearchBusViewModelKt> = lazy { ViewModelProvider(this).get(ABSearchBusViewModelKt::class.java) }
    private val sessionUtilsLazy = lazy { AppPreferences.getInstance() }
    private var defaultOperatorName : String = "Safe-T Partner"
    /**
     * Every selectable journey date, built in onCreate from the earliest date up to the
     * future-booking limit; its first entry is the default when no "selectedDate" extra is passed.
     */
    var dateList : kotlin.collections.ArrayList<DateDataModel>? = null
    /**
     * Set once in onCreate through setPriceSlider; priceRangeSeekBar unwraps it with !!, so it
     * must be set before any slider call.
     */
    var priceRangeSlider : RangeSlider? = null
    /**
     * Holds the response's recentFilterDismissTime converted to milliseconds and is the length of
     * the recent-filter countdown; a dismiss time of 30 gives 30000.
     */
    private var lastSearchTime : Long? = null
    /**
     * True while the recent-filter banner countdown runs, and also set by setFromSearchResult,
     * setSortApplied and setSearchInProgress; banners from filterBannerLiveData and the
     * recent-filter row in updateFilterLayout show only while it is true.
     */
    private var hasPendingSearch = false
    private var lastSearchKey : String? = null
    /**
     * Last slider bounds read by onPriceRangeChanged, also overwritten by the two price range
     * observers; the price filter is applied from these as "minPrice,maxPrice".
     */
    private var minPrice : Float = 0f
    private var maxPrice : Float = 0f
    /**
     * The recent-filter banner timer; startBannerCountdown cancels the old one before starting a
     * new one, and onDestroy cancels it.
     */
    var countDownTimer : CountDownTimer? = null
    private var emptyMessage : String? = null
    var layoutManager : RecyclerView.LayoutManager? = null
    private var expFilterResponse : SrpExpFilterResponse? = null
    /**
     * The price bounds the observers report; onPriceRangeChanged compares the slider values with
     * it to choose the label colour.
     */
    private var priceRange : Pair<Double, Double> = Pair(0.0, 0.0)
    private var afterFivePmState : MutableState<Boolean> = mutableStateOf(false)
    private var filterActive : Boolean = false
    /**
     * Drives the top search sheet's visible flag; set true on the first load and when seat
     * selection returns seatNotAvailable.
     */
    var loadingState : MutableState<Boolean> = mutableStateOf(false)
    /**
     * Duration in milliseconds handed to startFlashCardTimer on every onResume, so each resume
     * restarts a 10-second flash card countdown.
     */
    internal var lastUpdateTime : Long = 10000

    private var countDownTimer2 : CountDownTimer? = null
    private var filterTitle : String? = null
    /**
     * Set when the mini flash card is closed; from then on showFlashCardIfEligible never opens the
     * expanded sheet for this activity.
     */
    private var flashCardDismissed = false
    /**
     * While true, showTooltipMessage leaves the offer bubble hidden; showFlashCardIfEligible and
     * the mini close set it back to false.
     */
    private var flashCardVisible = false
    /**
     * The list's layout manager, created in bindObservers; it can switch vertical scrolling on and
     * off, and onSelectionChanged turns scrolling back on.
     */
    private var layoutManager2 : LinearLayoutManagerWithSmoothScroller? = null
    /**
     * Compose state read by the bus info sheet: the sheet shows only while it is true and a
     * service is selected, and dismissing the sheet sets it false.
     */
    var filterLoadingState : MutableState<Boolean> = mutableStateOf(false)
    private var quickFilterRecyclerView :  RecyclerView? = null
    /**
     * Adapter of the applied-filter chips row; the selected-filters observer rebuilds it, and its
     * removal callbacks reach removeFilter through SelectedFilterRemoveRef.
     */
    private var busListAdapter : SelectedFilterAdapter? = null
    private var busInfoList : ArrayList<BusInfoModel> = arrayListOf()
    private var searchBundle : ABSearchBundle? = null
    private var filterEnabled : Boolean = false
    /**
     * Filter list handed to viewModel.toggleFilter for the quick-filter keys; set from outside
     * through setFilterList.
     */
    private var filterList : List<FilterModel>? = null
    /**
     * Operator rows handed to the adapter as filterList; filled from the response's
     * travelNamesList or the quick filters, and set null by onFilterCleared.
     */
    private var filterList2 : ArrayList<FilterModel>? = null
    private var isDrawerOpen : Boolean = false
    /**
     * Price insight ranges keyed by bus-type id pairs such as "1,4"; set from priceInsightLive and
     * read by showPriceInsightSheet.
     */
    var offerRanges : Map<String, Triple<Int, Int, Int>>? = null
    /**
     * The quick-filter chip adapter, rebuilt from blockingItemLive; onDestroy cancels its pending
     * updates.
     */
    private var adapter : ABQuickFiltersAdapter? = null
    /**
     * Kept so the previous scroll listener is removed before a new one is added, leaving one
     * listener on the chip strip however often blockingItemLive emits.
     */
    private var quickFiltersScrollListener : RecyclerView.OnScrollListener? = null
    private var appliedPriceFilter : Boolean = false
    private var filterAppliedFlag : Boolean? = true
    /**
     * Found by id in onCreate, registered with this activity as its DrawerListener and locked
     * closed so swiping cannot open it.
     */
    private var drawerLayout : DrawerLayout? = null
    /**
     * True while the resume-booking card is shown; isResumeBookingShown returns it, and it keeps
     * the recent-filter row and the automatic price insight sheet from showing over the card.
     */
    private var bannerHidden : Boolean = false
    internal var edgeReturnOffer : EdgeReturnOfferInfo? = null
    private var datePickerSheet : JourneyDatePickerBottomSheetFragment? = null
    internal var filterFragment : FilterFragment? = null
    /**
     * Registered while the activity is constructed, as the Activity Result API requires
     * registration before the activity starts; seat selection is launched through it and its
     * result reaches onSeatNotAvailableResult.
     */
    internal val activityLauncher : ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()) { result ->
        onSeatNotAvailableResult(result)
    }
    /**
     * Tab index handed to the adapter; applyFilterLists resets it to 0 for each new result.
     */
    private var selectedTabIndex = 0

    /**
     * notifyCallback calls onRefresh through callback!!, so a callback must be set before
     * updateSearchState runs with keepResults false.
     */
    interface RefreshCallback {
        fun onRefresh()
    }

    /**
     * Discards what was changed in the drawer and rebuilds every filter view from the applied list
     * in SERPFiltersUtil's selected-filters LiveData. It restores the sort row, unselects the
     * bus-type grid, empties eight categories of selectedFiltersMap, resets the four departure
     * slots, the price range and the partner, boarding and dropping lists, and then replays each
     * saved entry into the map, the view model and the header. It runs from onDrawerClosed and
     * onCloseFilterDrawerClick.
     */
    private fun clearAllFilters() {
        viewModel.updateFilterText("")

        // Restore the sort option from the saved selections
        if (busTypeFilterApplied) {
            // The cast is not null-safe, so on this path the LiveData must already hold a list.
            val activeSortTypes = (SERPFiltersUtil.getSelectedFiltersLiveData().value as ArrayList<ABSelectedFilterModel>)
                .filter { it.filterType == "Sort By" }
            // Each sort entry maps to its row in setupSortList, for example SORT_PRICE_LTH to "3",
            // the "Price:" row with "Low to High"; with several sort entries the last one wins,
            // and an unknown value clears the selection.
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
            // Here the sort comes from the first value of the map's "Sort By" list; an empty list
            // clears the row, while an unknown value leaves the current row untouched.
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

        // Every grid tile is unselected before the replay below reselects the saved ones.
        viewModel.busTypeGridItems().forEach {
            it.isSelected = false
        }

        // Each flag is true when the list is null or has no entry of its type. They are computed
        // before the map is emptied below, so the replay can still tell which categories were
        // applied.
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



        // With no saved bus type the cleared grid is posted now; otherwise the replay posts it
        // after reselecting tiles.
        if (isBusTypeEmpty) {
            viewModel.busTypeGridLiveData.postValue(viewModel.busTypeGridItems())
        }

        // Lists are cleared in place; a category missing from the map is skipped by the safe call
        // rather than created.
        SERPFiltersUtil.getFilterModel().selectedFiltersMap.get("Bus Type")?.clear()
        SERPFiltersUtil.getFilterModel().selectedFiltersMap.get("Bus Track Filter")?.clear()
        SERPFiltersUtil.getFilterModel().selectedFiltersMap.get("Price Drop Filter")?.clear()
        SERPFiltersUtil.getFilterModel().selectedFiltersMap.get("Departure Time")?.clear()
        SERPFiltersUtil.getFilterModel().selectedFiltersMap.get("Price")?.clear()
        SERPFiltersUtil.getFilterModel().selectedFiltersMap.get("Bus Partner")?.clear()
        SERPFiltersUtil.getFilterModel().selectedFiltersMap.get("Boarding Point")?.clear()
        SERPFiltersUtil.getFilterModel().selectedFiltersMap.get("Dropping Point")?.clear()


        // The four departure-slot tiles go back to their unselected look before the replay tints
        // the saved ones.
        applySecondTabStyle()
        tintFilterHeader()
        applyFirstTabStyle()
        tintSecondaryLabel()
        viewModel.selectedDepartureSlots().remove("isBefore10AMSelected")
        viewModel.selectedDepartureSlots().remove("isAfter10AMSelected")
        viewModel.selectedDepartureSlots().remove("isAfter5PMSelected")
        viewModel.selectedDepartureSlots().remove("isAfter11PMSelected")
        // The price range returns to the view model's defaults; a saved price entry posts its own
        // range later in the replay.
        viewModel.priceRangeLiveData().postValue(Pair(viewModel.defaultMinPrice(), viewModel.defaultMaxPrice()))

        // Each list is emptied and then re-notified; the observers in bindObservers pass it to
        // updateSelectedFilterViews with the matching filterTitle, which also rewrites that
        // category in SERPFiltersUtil.
        viewModel.busPartnerFilters().value?.clear()
        viewModel.busPartnerFilters().refreshLiveData()
        viewModel.boardingPointFilters().value?.clear()
        viewModel.boardingPointFilters().refreshLiveData()
        viewModel.droppingPointFilters().value?.clear()
        viewModel.droppingPointFilters().refreshLiveData()

        // Re-apply the saved selections
        val activeTypes = SERPFiltersUtil.getSelectedFiltersLiveData().value
        // Replays every saved entry; a null LiveData value replays nothing, leaving every category
        // cleared.
        activeTypes?.forEach {
            // The three grid-backed types: a tile matches by the saved filterId or, for the track
            // and price-drop tiles, by the type name, which those tiles use as their id.
            if (it.filterType == "Bus Type" || it.filterType == "Bus Track Filter" || it.filterType == "Price Drop Filter") {
                viewModel.busTypeGridItems().forEach { busType ->
                    if (busType.filterId == it.filterId || busType.filterId == it.filterType) {
                        busType.isSelected = true
                        if (!isBusTypeEmpty) {
                            // The matched tile's id returns to the "Bus Type" list only when a
                            // "Bus Type" entry was saved.
                            SERPFiltersUtil.getFilterModel().selectedFiltersMap.get("Bus Type")?.add(busType.filterId)

                        }
                        if (it.filterType == "Bus Track Filter") {
                            if (!isBusTrackEmpty) {
                                // For the track and price-drop types the type name itself is the
                                // stored value.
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
                // Posted once per grid-type entry, so the grid shows every tile reselected so far.
                viewModel.busTypeGridLiveData.postValue(viewModel.busTypeGridItems())
            } else if (it.filterType == "Departure Time") {
                // For a saved slot the id returns to the view model's slot set and to both the
                // slot's own key and "Departure Time" in the map, where those keys exist; the tile
                // is tinted in the selected colour either way.
                if (it.filterId == "isBefore10AMSelected") {
                    if (!isDepartureTimeEmpty) {
                        viewModel.selectedDepartureSlots().add("isBefore10AMSelected")
                        SERPFiltersUtil.getFilterModel().selectedFiltersMap.get("isBefore10AMSelected")?.add(it.filterId)
                        SERPFiltersUtil.getFilterModel().selectedFiltersMap.get("Departure Time")?.add(it.filterId)

                    }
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
                    // Turns the chip text back into a stored value: spaces and the rupee string
                    // are dropped, the dash becomes a comma, and a non-empty filterId is appended
                    // after '-'. A chip "500 - 1000" with id "2" becomes "500,1000-2".
                    val priceValue = it.filterDisplay.replace(" ", "").replace(getString(R.string.rupee_string), "").replace("-", ",")
                    val priceValueNew: String = if (it.filterId.length > 0) priceValue + '-' + it.filterId else priceValue
                    SERPFiltersUtil.getFilterModel().selectedFiltersMap.get("Price")?.add(priceValueNew)

                    // Collects bounds from every stored price entry, using the part before the
                    // first '-', so several price chips widen the range; first() throws if no
                    // value is collected.
                    val newPriceList = mutableListOf<String>()
                    SERPFiltersUtil.getFilterModel().selectedFiltersMap.get("Price")?.forEach { amountString ->
                        newPriceList.addAll(parseFilterValues( amountString.split("-")[0]))
                    }
                    // Sorted numerically, not as text; if the collected values were 500, 1000, 200
                    // and 400, the posted range is 200 to 1000.
                    val minPrice = newPriceList.sortedWith(compareBy<String> { price -> price.toDouble() }).first().toDouble()
                    val maxPrice = newPriceList.sortedWith(compareBy<String> { price -> price.toDouble() }).last().toDouble()
                    viewModel.priceRangeLiveData().postValue(Pair(minPrice.toFloat(), maxPrice.toFloat()))

                    // The matching price row is marked selected, and both postValue and
                    // refreshLiveData notify observers.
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
                // A saved operator goes back into the map and into the view model's partner list
                // as a FilterModel with status "true"; filterTitle is set first because the list's
                // observer uses it to pick the header section.
                if (!isBusPartnerEmpty) {
                    SERPFiltersUtil.getFilterModel().selectedFiltersMap.get("Bus Partner")?.add(it.filterId)
                    filterTitle = resources.getString(R.string.travels)
                    val filterModel = FilterModel()
                    filterModel.filterID = it.filterId
                    filterModel.filterName = it.filterDisplay
                    filterModel.filterStatus = "true"
                    viewModel.busPartnerFilters().value?.let { filter ->
                        filter.add(filterModel)
                    }
                    viewModel.busPartnerFilters().refreshLiveData()
                }
            } else if (it.filterType == "Boarding Point") {
                // Same replay as for operators, for boarding points.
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
                // Same replay as for operators, for dropping points.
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

    /**
     * Activity-scoped view model from the viewModels() delegate, kept across configuration
     * changes.
     */
    val viewModel: ABSearchBusViewModelKt by viewModels()
    private var searchKey: String? = null

    private var titleState: MutableState<String> = mutableStateOf("")
    private var showLoadingState: MutableState<Boolean> = mutableStateOf(false)
    private var showErrorState: MutableState<Boolean> = mutableStateOf(false)
    private var showEmptyState: MutableState<Boolean> = mutableStateOf(false)
    private val showPriceInsightState: MutableState<Boolean> = mutableStateOf(false)
    private val searchLoadingState: MutableState<Boolean> = mutableStateOf(false)

    /**
     * The preferences singleton, created on first use; filterUtils exposes the same object to
     * helpers outside this class.
     */
    private val sessionUtils by lazy {
        AppPreferences.getInstance()
    }
    val filterUtils: AppPreferences get() = sessionUtils

    private var sourceCity: String? = null
    private var destinationCity: String? = null

    /* ----------------------------------------------------------
 *  FILTER-CLICK LISTENERS
 * ---------------------------------------------------------- */
    private fun bindFilterClickListeners() {

        binding.headerBinding.beforeTenAmLayout.setOnClickListener {
            sessionUtils.hideKeyboard(this)

            val wasSelected = viewModel.toggleFilterType("isBefore10AMSelected")
            if (wasSelected) {
                applySecondTabStyle()
                selectedFilterIds.remove("isBefore10AMSelected")
                // The full remaining list is sent: with before-10 and after-5 on, deselecting
                // before-10 sends just "isAfter5PMSelected".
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

            // Same toggle for the 10 AM to 5 PM slot.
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

            // Same toggle for the 5 PM to 11 PM slot.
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

            // Same toggle for the after 11 PM slot.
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

        // Relaunches the search screen with no extra data; what opens is left to the view model.
        binding.toolbarBinding.relaunchSearchButton.setOnClickListener {
            viewModel.relaunchSearchActivity(null)
        }

    }

    /**
     * Plays a 300 ms vertical grow from zero height, pivoted at the top edge, on each view and
     * makes it visible as the animation starts; expandViews uses it for the banner block.
     */
    private fun animateViewsIn(vararg views: View) {
        for (view in views) {
            val animation: Animation =
                ScaleAnimation(1f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0f)
            animation.duration = 300
            view.startAnimation(animation)
            view.visibility = View.VISIBLE
        }
    }

    /**
     * Removes one applied filter: it logs a filters_remove event, clears the fresh-filter flags,
     * lets the view model drop the filter, then undoes the filter's marks in the header, grid or
     * drawer lists for its category, refreshes the count strip and posts the new count. Chip taps
     * reach it through onSelectedFilterRemove and the top strip through onSelectedFilterChanged.
     */
    internal fun removeFilter(selectedFilterModel: ABSelectedFilterModel, screenName: String) {
        val eventProperties: MutableMap<String, Any?> = HashMap()
        // searchBundle is unwrapped with !!, so the view model must hold a search bundle; the
        // route is logged only when both city names are present.
        if (viewModel.searchBundle!!.onwardJourneyAbSearchData.sourceName != null &&
            viewModel.searchBundle!!.onwardJourneyAbSearchData.destinationName != null) {
                eventProperties["bus_route"] = "${viewModel.searchBundle?.onwardJourneyAbSearchData?.sourceName}-${viewModel.searchBundle?.onwardJourneyAbSearchData?.destinationName}"
        }
        eventProperties["filters_removed"] = selectedFilterModel.filterDisplay
        eventProperties["origin_source"]= screenName
        SERPFiltersUtil.trackAnalyticsEvent("filters_remove", eventProperties, false)
        viewModel.initialLoad = false
        resetFilterState()
        viewModel.applySelectedFilter(selectedFilterModel)
        // Only the category of the removed filter is updated; a type not listed here falls through
        // to the count refresh.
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
                // The quick-filter ticks tagged "6" and "7" go off once their "Day Time" or "Night
                // Time" list is empty; a missing key gives a null size and leaves the tick as it
                // is.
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
                // The remaining operators are every entry but the removed id; the list is replaced
                // through setValue, which notifies observers before returning, and the headers
                // reset once none remain.
                filterTitle = resources.getString(R.string.travels)
                var isTravellsPresent = false
                val tempFilterlists: ArrayList<FilterModel>?
                val filterList: ArrayList<FilterModel> = ArrayList()
                if (viewModel.busPartnerFilters().value != null && !viewModel.busPartnerFilters().value!!.isEmpty()) {
                    isTravellsPresent = true
                }
                if (isTravellsPresent) {
                    tempFilterlists = viewModel.busPartnerFilters().value
                    if (tempFilterlists != null) {
                        for (filterModel in tempFilterlists) {
                            if (filterModel.filterID != selectedFilterModel.filterId) {
                                filterList.add(filterModel)

                            }
                        }
                    }
                    (viewModel.busPartnerFilters() as MutableLiveData<ArrayList<FilterModel>>).value = filterList
                    // When the last operator is removed, the drawer's travel row goes back to its
                    // empty state.
                    if (viewModel.busPartnerFilters().value?.size == 0 && isTravellsPresent) {
                        filterTitle = resources.getString(R.string.travels)
                        updateSelectedFilterViews(viewModel.busPartnerFilters().value!!)
                        resetTravelsView()
                    }
                }
            }
            "Bus Type" -> when (selectedFilterModel.filterId) {
                "1" -> {
                    // Each bus-type id unticks its quick-filter card, unselects its grid tile and
                    // reposts the grid; map is used only for its side effect on the tiles.
                    hideSelectedFilterIcon("1")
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
                    viewModel.busTypeGridLiveData.postValue(viewModel.busTypeGrid)
                }
            }
            "Bus Track Filter" -> {
                // Track and price-drop tiles are matched by their type name, which they use as
                // filterId.
                viewModel.busTypeGrid.map { if (it.filterId == "Bus Track Filter") it.isSelected = false }
                viewModel.busTypeGridLiveData.postValue(viewModel.busTypeGrid)
            }

            "Price Drop Filter" -> {
                viewModel.busTypeGrid.map { if (it.filterId == "Price Drop Filter") it.isSelected = false }
                viewModel.busTypeGridLiveData.postValue(viewModel.busTypeGrid)
            }

            "Dropping Point" -> {
                // Same rebuild as for operators, for dropping points.
                filterTitle = resources.getString(R.string.dropingpoint)
                var isDroppingPointPresent = false
                val finalListFilter: ArrayList<FilterModel> = ArrayList()
                val tempFilterlists: ArrayList<FilterModel>

                if (viewModel.droppingPointFilters().value != null && !viewModel.droppingPointFilters().value!!.isEmpty()) {
                    isDroppingPointPresent = true
                }
                if (isDroppingPointPresent) {
                    tempFilterlists = viewModel.droppingPointFilters().value!!
                    for (filterModel in tempFilterlists) {
                        if (filterModel.filterID != selectedFilterModel.filterId) {
                            finalListFilter.add(filterModel)
                        }
                    }
                    (viewModel.droppingPointFilters() as MutableLiveData<ArrayList<FilterModel>>).value = finalListFilter
                    if (viewModel.droppingPointFilters().value?.size == 0 && isDroppingPointPresent) {
                        filterTitle = resources.getString(R.string.dropingpoint)
                        updateSelectedFilterViews(viewModel.droppingPointFilters().value!!)
                        resetDroppingPointView()
                    }

                }
            }

            "Sort By" -> {
                // Removing the sort clears the view model's date filter and leaves the sort list
                // with no row selected.
                viewModel.clearDateFilter()
                setupSortList("clear")
            }

            "Boarding Point" -> {
                // Same rebuild as for operators, for boarding points.
                filterTitle = resources.getString(R.string.boarding_point)
                var isBoaringPointPresent = false
                val boardingfinalListFilter = ArrayList<FilterModel>()
                val tempBoardingpointFilterlists: ArrayList<FilterModel>
                if (viewModel.boardingPointFilters().value != null && !viewModel.boardingPointFilters().value!!
                        .isEmpty()
                ) {
                    isBoaringPointPresent = true
                }
                if (isBoaringPointPresent) {
                    tempBoardingpointFilterlists = viewModel.boardingPointFilters().value!!
                    for (filterModel in tempBoardingpointFilterlists) {
                        if (filterModel.filterID != selectedFilterModel.filterId) {
                            boardingfinalListFilter.add(filterModel)
                        }
                    }
                    (viewModel.boardingPointFilters() as MutableLiveData<ArrayList<FilterModel>>).value =
                        boardingfinalListFilter
                    if (viewModel.boardingPointFilters().value?.size == 0 && isBoaringPointPresent) {
                        filterTitle = resources.getString(R.string.boarding_point)
                        updateSelectedFilterViews(viewModel.boardingPointFilters().value!!)
                        resetBoardingPointView()
                    }
                }
            }
        }
        // The count strip and chips adapter refresh before the new count is posted to
        // resultCount2.
        updateFilterViews()
        viewModel.resultCount2.postValue(SERPFiltersUtil.countSelectedFilters())

    }

    /**
     * Skipped while the activity is finishing, so no dialog is shown on a window that is going
     * away.
     */
    private fun showErrorDialog(message: String) {
        if (!isFinishing) {
            val builder = AlertDialog.Builder(this)
            builder.setMessage(message)
            builder.setNegativeButton(getString(R.string.alert_ok)) { dialog, _ -> dialog.dismiss() }
            builder.show()
        }

    }

    /**
     * Returns null for a null list, the index of the first row whose filterName equals the given
     * one, or -1. A null filterModel compares against null, so it matches the first row whose name
     * is null.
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
     * Starts the coach-mark chain for one list row: after one second it scrolls to the row, and
     * one second later highlightServiceItem shows the coach marks if the row is bound. Returns
     * false without posting once recursionCount reaches 3; otherwise returns postDelayed's result,
     * true when the message was queued. applyFilterLists calls it with 0.
     */
    private fun scheduleItemRetry(responseItem: Pair<Int, ABServiceDetails>, recursionCount: Int): Boolean {
        if (recursionCount >= 3) return false
        // An empty holder that highlightServiceItem fills with the row's view.
        val secondItemView = Ref.ObjectRef<View?>()
        return binding.recycleViewsParent.postDelayed({
            scrollToServiceItem(responseItem, secondItemView)
        }, 1000)
    }

    /**
     * Needs the slider to be set first, so onCreate calls this after setPriceSlider.
     */
    private fun attachRangeSliderListener() {
        priceRangeSeekBar.addOnChangeListener(PriceRangeBarUpdater(this))
    }
    private var filterName: String? = null
    private var hideTryAgainOption = false
    internal var drawerOpened = false
    private var slidePosition = 0
    private var proceedEventFlag = false

    private lateinit var showLoaderState: MutableState<Boolean>
    private var flashCardStartTime = 0L
    private var sourceId: String? = null
    private var destinationId: String? = null
    private var isFilterApplied: Boolean? = null


    // Reacts to the price range slider: stores the chosen bounds, updates the price
    // labels and their colour, and applies the price filter when it changed.
    internal fun onPriceRangeChanged(slider: RangeSlider) {
        // A slider with fewer than two thumbs reads as 0 to 0; thumb values are truncated to whole
        // numbers before use.
        val minValue: Int
        val maxValue: Int
        if (slider.values != null && slider.values.size > 1) {
            minValue = slider.values[0]?.toInt()!!
            maxValue = slider.values[1]?.toInt()!!
        } else {
            maxValue = 0
            minValue = 0
        }
        try {
            minPrice = Regex(",").replace(minValue.toString(), "").toFloat()
            // Minimum modified is flagged only for a non-zero value that differs from the view
            // model's lower bound.
            if (minPrice != 0f) {
                val bounds = viewModel.priceRangeBounds.value
                if (minPrice != bounds?.first?.toFloat()) {
                    SERPFiltersUtil.markPriceModified(minModified = true)
                }
            }
            maxPrice = Regex(",").replace(maxValue.toString(), "").toFloat()
            // Maximum modified skips 0 and 100 as well as the upper bound.
            if (maxPrice != 0f && maxPrice != 100f) {
                val bounds = viewModel.priceRangeBounds.value
                if (maxPrice != bounds?.second?.toFloat()) {
                    SERPFiltersUtil.markPriceModified(maxModified = true)
                }
            }
            binding.filterLayout.minPriceText.text = getString(R.string.rupee_string) + minPrice.roundToInt()
            binding.filterLayout.maxPriceText.text = getString(R.string.rupee_string) + maxPrice.roundToInt()
            // Labels use textcolor when the slider is disabled or both thumbs lie outside
            // priceRange (min below its start and max above its end), and the theme colour
            // otherwise. With priceRange 300 to 2000, a slider at 200 to 2500 gets textcolor and
            // 500 to 1500 the theme colour.
            if (!(minPrice >= priceRange.first) && !(maxPrice <= priceRange.second) || !priceRangeSeekBar.isEnabled) {
                binding.filterLayout.minPriceText.setTextColor(
                    ContextCompat.getColor(applicationContext, R.color.textcolor)
                )
                binding.filterLayout.maxPriceText.setTextColor(
                    ContextCompat.getColor(applicationContext, R.color.textcolor)
                )
            } else {
                binding.filterLayout.minPriceText.setTextColor(
                    ContextCompat.getColor(applicationContext, R.color.mainTheme_color)
                )
                binding.filterLayout.maxPriceText.setTextColor(
                    ContextCompat.getColor(applicationContext, R.color.mainTheme_color)
                )
            }
            // A successful pass re-enables the slider after an earlier failure disabled it.
            priceRangeSeekBar.isEnabled = true
        } catch (e: Exception) {
            e.printStackTrace()
            priceRangeSeekBar.isClickable = false
            priceRangeSeekBar.isEnabled = false
        }
        // Thumbs resting on the view model's bounds mean no price filter, so nothing is applied.
        if (minValue.toFloat() == viewModel.priceRangeBounds.value?.first?.toFloat() &&
            maxValue.toFloat() == viewModel.priceRangeBounds.value?.second?.toFloat()
        ) {
            return
        }
        // A filter is applied only for a non-zero minimum and a maximum other than 100; in drawer
        // mode it also waits until the drawer is open and drawerOpened is set.
        if (minPrice != 0f && maxPrice != 100f) {
            if (viewModel.isFilterDrawerMode()) {
                if (drawerLayout?.isDrawerOpen(GravityCompat.END) != true || !drawerOpened) {
                    return
                }
            }
            viewModel.applyPendingFilters()
            // The values are Floats, so 500 and 1500 are sent as "500.0,1500.0".
            SERPFiltersUtil.updateFilterSelection("Price", "$minPrice,$maxPrice")
        }
    }

    // Scrolls the bus list to the given service and, after a delay, shows its coach marks.
    private fun scrollToServiceItem(
        responseItem: Pair<Int, ABServiceDetails>?,
        secondItemView: Ref.ObjectRef<View?>
    ) {
        // A null item skips the scroll, but the highlight is still posted and then finds nothing.
        if (responseItem != null) {
            binding.recycleViewsParent.smoothScrollToPosition(responseItem.first)
        }
        // The second one-second wait lets the smooth scroll settle so the row has a view holder to
        // find.
        binding.recycleViewsParent.postDelayed({
            highlightServiceItem(responseItem, secondItemView)
        }, 1000L)
    }

    /**
     * Shows coach marks on the row at the given position only when it is bound to a BusViewHolder;
     * a row not on screen gets no retry.
     */
    private fun highlightServiceItem(
        responseItem: Pair<Int, ABServiceDetails>?,
        secondItemView: Ref.ObjectRef<View?>
    ) {
        if (responseItem != null) {
            val viewHolder = binding.recycleViewsParent.findViewHolderForAdapterPosition(responseItem.first)
            if (viewHolder != null && viewHolder is ABBusesListAdapter.BusViewHolder) {
                val itemView = viewHolder.itemView
                secondItemView.element = itemView
                showCoachMarks(itemView, responseItem.second)
            }
        }
    }

    /**
     * Opens the end drawer or, when it is open and drawerOpened is set, closes it; opening shifts
     * the drawer 64 dp to the left through setFullScreenMargin and switches the filter header to
     * its open state, and closing undoes the shift.
     */
    private fun toggleFilterDrawer() {
        binding.drawerLayout.openDrawer(GravityCompat.END)

        if (binding.drawerLayout.isDrawerOpen(GravityCompat.END) && drawerOpened) {
            binding.drawerLayout.closeDrawer(GravityCompat.END)
            setFullScreenMargin(false)
            drawerOpened = false
        } else {
            binding.drawerLayout.openDrawer(GravityCompat.END)
            setFullScreenMargin(true)
            drawerOpened = true

            // Switch the header to its open-drawer state
            binding.filterLayout.filterTitle.visibility = View.GONE
            binding.filterLayout.filterClose.visibility = View.VISIBLE
            binding.filterLayout.filterBadge.visibility = View.GONE

        }
    }


    /**
     * The filter button is the way into the drawer, since onCreate locks it against swiping.
     */
    private fun setupDrawerToggle() {

        binding.navBinding.filterButton.setOnClickListener {



                toggleFilterDrawer()

        }
    }

    /**
     * Resets the drawer's boarding row: count "0", badge and tick hidden, label and icon back to
     * their defaults.
     */
    private fun resetBoardingPointView() {
        binding.filterLayout.countText.text = "0"
        binding.filterLayout.countBadge.visibility = View.GONE
        binding.filterLayout.countIcon.visibility = View.GONE

        binding.filterLayout.boardingIcon.visibility = View.VISIBLE
        binding.filterLayout.boardingLabel.text = getString(R.string.boarding_point)
        binding.filterLayout.boardingLabel.setTextColor(
            ContextCompat.getColor(this, R.color.textcolor)
        )

        binding.filterLayout.boardingIcon.setImageDrawable(
            ContextCompat.getDrawable(this, R.drawable.icon_drawer_nav)
        )
    }

    /**
     * Builds the recent-filter label: known codes become readable text and anything else keeps its
     * own display text, joined with " + ". For AC, isAfter5PMSelected and SORT_PRICE_LTH the label
     * is "AC + (5PM - 11PM) + Price Low to High"; an empty list gives an empty string.
     */
    private fun buildFilterLabel(selectedFiltersList: ArrayList<ABSelectedFilterModel>): String {
        val list = ArrayList<String>()
        var label = ""

        selectedFiltersList.forEach { filter ->
            when (filter.filterDisplay) {

                // SEAT TYPE
                "AC" -> list.add("AC")
                "NON-AC" -> list.add("Non AC")
                "SEATER" -> list.add("Seater")
                "SLEEPER" -> list.add("Sleeper")

                // TIME SELECTED
                "isBefore10AMSelected" -> list.add("Before 10AM")
                "isAfter10AMSelected" -> list.add("(10AM - 5PM)")
                "isAfter5PMSelected" -> list.add("(5PM - 11PM)")
                "isAfter11PMSelected" -> list.add("After 11PM")

                // SORT
                "SORT_DEPARTURE_EARLIEST" -> list.add("Departure time Earliest to Late")
                "SORT_DEPARTURE_LATEST" -> list.add("Departure time Late to Earliest")
                "SORT_PRICE_LTH" -> list.add("Price Low to High")
                "SORT_PRICE_HTL" -> list.add("Price High to Low")
                "SORT_SEAT_LTH" -> list.add("Seat Availability Low to High")
                "SORT_SEAT_HTL" -> list.add("Seat Availability High to Low")
                "SORT_POPULARITY_RATING" -> list.add("Popularity Rating")

                // Default: the filter's own display text
                else -> list.add(filter.filterDisplay)
            }

            // Rejoined after each entry, so the value left after the last entry is the full label.
            label = list.joinToString(" + ")
        }

        return label
    }

    /**
     * Puts all four departure-slot tiles back to their unselected look.
     */
    private fun resetAllFilterViews() {
        applySecondTabStyle()
        tintFilterHeader()
        applyFirstTabStyle()
        tintSecondaryLabel()
    }

    private fun dismissSnackbar(snackbar: Snackbar) {
        snackbar.dismiss()
    }

    private fun resetDroppingPointView() {
        binding.filterLayout.dropCountText.text = "0"
        binding.filterLayout.dropCountBadge.visibility = View.GONE
        binding.filterLayout.dropCountIcon.visibility = View.GONE

        binding.filterLayout.dropIcon.visibility = View.VISIBLE
        binding.filterLayout.dropLabel.text = getString(R.string.dropingpoint)
        binding.filterLayout.dropLabel.setTextColor(
            ContextCompat.getColor(this, R.color.textcolor)
        )

        binding.filterLayout.dropIcon.setImageDrawable(
            ContextCompat.getDrawable(this, R.drawable.icon_drawer_nav)
        )
    }

    /**
     * Marks the flash card shown and, only the first time while the config enables the max card
     * and the mini card was not closed, opens the expanded sheet with the response and the
     * exposure type ("auto" from handleFlashCards, "manual" from the mini card). The mini layout
     * is hidden on every call.
     */
    internal fun showFlashCardIfEligible(
        response: FlashCardsResponse,
        exposureType: String?
    ) {

        viewModel.markFlashCardShown(true)

        // Cleared so the offer bubble may show again.
        flashCardVisible = false
        if (flashCardConfig?.enableMaxCard == true && !isFirstLoad && !flashCardDismissed) {

            isFirstLoad = true
            flashMaxClicked = false

            val data = response


            val bottomSheetFragment = FlashCardExpandedBottomSheetFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("flashCards", data)   // Serializable class ka use
                    putString("typeOfExposure", exposureType)
                }

            }
            // Posted to the main looper so the sheet opens after the current work;
            // showFlashCardSheet then rechecks that the activity can still show it.
            Handler(Looper.getMainLooper()).post {
                showFlashCardSheet(bottomSheetFragment)
            }


            viewModel.trackFlashCardEvent("flash_max_exp", flashCardConfig, exposureType, "")
        }



        binding.flashCardsLayout.visibility = View.GONE
    }

    /**
     * Finds the quick-filter card by its tag, the filter id such as "1" or "6", and hides its
     * tick; a missing card or tick is skipped.
     */
    private fun hideSelectedFilterIcon(tag: String) {
        val view = binding.navBinding.selectedFiltersContainer.findViewWithTag<CardView>(tag)
        if (view != null) {
            val selectedIcon = view.findViewById<ImageView>(R.id.selectedFilter)
            if (selectedIcon != null) {
                selectedIcon.setVisible(false)
            }
        }
    }

    /**
     * Shows the expanded flash sheet only while the activity is alive, at least started and not
     * behind the loading view; otherwise the sheet is dropped, not queued.
     */
    private fun showFlashCardSheet(bottomSheetFragment: FlashCardExpandedBottomSheetFragment) {
        // Safe guard 1: Don't show if activity is finishing
        if (isFinishing || isDestroyed) return

        // Safe guard 2: Only run if Lifecycle is at least STARTED
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            // Safe guard 3: Skip while the loading view is shown
            if (binding.toolbarBinding.loadingView.visibility != View.GONE) return

            // A fragment not yet added has a null tag, so the sheet is added without one.
            bottomSheetFragment.show(supportFragmentManager, bottomSheetFragment.tag)
        }
    }

    /**
     * Resets the drawer's travel row: count "0", badge and tick hidden, label and icon back to
     * their defaults.
     */
    private fun resetTravelsView() {
        binding.filterLayout.travelCountText.text = "0"
        binding.filterLayout.travelCountBadge.visibility = View.GONE
        binding.filterLayout.travelCountIcon.visibility = View.GONE

        binding.filterLayout.travelIcon.visibility = View.VISIBLE
        binding.filterLayout.travelLabel.text = getString(R.string.travels)
        binding.filterLayout.travelLabel.setTextColor(
            ContextCompat.getColor(this, R.color.textcolor)
        )

        binding.filterLayout.travelIcon.setImageDrawable(
            ContextCompat.getDrawable(this, R.drawable.baseline_airport_shuttle_24)
        )
    }


    interface ActionCallback {
        fun onAction()
    }

    lateinit var rangeSlider: RangeSlider
    private var routeKey: String ?= null
    private var isResultsShown = false
    private var searchStartTime: Long = 0L
    private var emptyState: MutableState<Boolean> = mutableStateOf(false)


    /**
     * Opens a second results screen with only the chosen operator's buses. It runs only when this
     * screen was not itself opened with "serviceData", so an operator screen never opens another.
     * The current response is deep-copied, stripped of blocking rows, banners, overlay messages,
     * rating banners and assured info, cut to the chosen operator's name entry, given busList as
     * its services, and sent with the search bundle. Any exception is printed and nothing opens.
     */
    private fun openServiceResults(
        busList: ArrayList<ABServiceDetails>,
        bundle: ABSearchBundle?,
        serviceName: String,
        expandedKSLayoutEnable: Boolean?,
        serviceList: FilterModel?
    ) {
        try {

            if (intent.getSerializableExtra("serviceData") == null) {
                // The preference value "0", ignoring case, picks this same activity class; any
                // other value picks ABSearchBusActivityNew.
                val intent = if (AppPreferences.getInstance().getSwitchToOldSerp()
                        .equals("0", true)
                ) {
                    Intent(this, ABSearchBusViewKt::class.java)
                } else {
                    Intent(this, ABSearchBusActivityNew::class.java)
                }

                // The copy keeps the view model's own response untouched while its lists are
                // emptied below.
                val serviceListResponse = copyServiceListResponse(viewModel.getServiceListResponse())
                // removeAll with the list itself empties it. These lists are cleared on a copy of
                // the response before it is passed on, and a null list is skipped.
                serviceListResponse?.blockingList?.removeAll(serviceListResponse.blockingList)
                serviceListResponse?.specialBanners?.removeAll(serviceListResponse.specialBanners)
                serviceListResponse?.overlayMessages?.removeAll(serviceListResponse.overlayMessages)
                serviceListResponse?.fiterBannersRatings?.removeAll(serviceListResponse.fiterBannersRatings)

                // Keeps only the chosen operator: with names A, B and C and serviceName B, the
                // entries A and C are removed and B stays.
                val newSegment = filterOutService(serviceListResponse, serviceName)
                newSegment?.let { segment ->
                    serviceListResponse?.travelNamesList?.removeAll(segment)
                }

                serviceListResponse?.assuredOperatorsInfo = null

                serviceListResponse?.let { it.serviceDetailsList = busList }

                intent.putExtra(
                    "serviceData",
                    serviceListResponse
                )

                val searchInfoBundle = Bundle().apply {
                    putSerializable("searchBundle", viewModel.getSearchBundle())
                }

                intent.putExtra("searchInfo", searchInfoBundle)
                intent.putExtra("App_Index", false)
                intent.putExtra("serviceName", serviceName)
                intent.putExtra("serviceList", serviceList)
                intent.putExtra("deepLinkSource", "Route Based Search")
                startActivity(intent)
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    /**
     * Deep-copies the response with Java serialization, so the response and everything it
     * references must be Serializable; null returns null.
     */
    private fun copyServiceListResponse(response: ABServiceListResponse?): ABServiceListResponse? {
        if (response == null) return null
        val bytes = java.io.ByteArrayOutputStream()
        java.io.ObjectOutputStream(bytes).use { it.writeObject(response) }
        return java.io.ObjectInputStream(java.io.ByteArrayInputStream(bytes.toByteArray())).use {
            it.readObject() as ABServiceListResponse
        }
    }

    /**
     * Handles the result from seat selection: when it carries seatNotAvailable true, the top
     * search sheet opens and a sold-out toast shows; a missing result Intent or extra does
     * nothing.
     */
    private fun onSeatNotAvailableResult(result: ActivityResult) {
        val data: Intent? = result.data

        val seatNotAvailable = data?.getBooleanExtra("seatNotAvailable", false)

        if (seatNotAvailable == true) {
            loadingState.value = true
            showToast(getString(R.string.service_sold_out_msg))
        }
    }

    /**
     * Opens the price insight sheet with four bus-type combinations. Each key joins two bus-type
     * ids, and each entry pairs its range triple, or null when the key is missing, with a label
     * such as "1--" plus the AC text, then ",4--" plus the sleeper text, built from string
     * resources. A null or empty map opens nothing. The sheet reports back through onResult, since
     * this activity is its listener.
     */
    internal fun showPriceInsightSheet(searchKey: Map<String, Triple<Int, Int, Int>>?) {
        if (!searchKey.isNullOrEmpty()) {
            val acSleeper = searchKey["1,4"] to "1--" + getString(R.string.ac) + ",4--" + getString(R.string.sleeper)
            val acSeater = searchKey["1,3"] to "1--" + getString(R.string.ac) + ",3--" + getString(R.string.seater)
            val nonAcSleeper = searchKey["2,4"] to "2--" + getString(R.string.nonac) + ",4--" + getString(R.string.sleeper)
            val nonAcSeater = searchKey["2,3"] to "2--" + getString(R.string.nonac) + ",3--" + getString(R.string.seater)

            val sheet = PriceInsightBottomSheet.newInstance(
                acSleeper,
                nonAcSleeper,
                acSeater,
                nonAcSeater)
            sheet.setListener(this)
            sheet.setStyle(DialogFragment.STYLE_NORMAL, R.style.MinMaxBottomSheetDialogTheme)
            sheet.show(supportFragmentManager, sheet.tag)
        }
    }

    /**
     * Measures the banner strip once after layout and stores its height in preferences; the
     * listener removes itself on its first call, and onSelectionChanged waits for a height of at
     * least 5.
     */
    private fun observeBannerHeight() {
        try {

            binding.bannersLayout.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    binding.bannersLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)

                    val height = binding.bannersLayout.measuredHeight
                    filterUtils.setBannerHeight(height)
                }
            })


        }catch (e: Exception){
            e.printStackTrace()
        }

    }


    /**
     * Replaces the list with the toolbar's no-internet message and a Retry button that re-runs the
     * search with the saved search info when a connection exists, or toasts when it does not.
     */
    private fun showNoInternetError() {
        hideProgressDialog()
        setVisible(binding.bannersLayout, false)
        setVisible(binding.navBinding.filterMainLayout, false)
        refreshState.value = false
        setVisible(binding.bannersRecyclerView, false)
        setVisible(binding.extraSpaceAboveBanner, false)
        setVisible(binding.extraSpaceBelowBanner, false)
        setVisible(binding.recycleViewsParent, false)
        setVisible(binding.busDetailsRVLayout, false)


        setVisible(binding.selectedFiltersLayout, false)
        setVisible(binding.footerBinding.root, false)
        setVisible(binding.toolbarBinding.root, true)
        setVisible(binding.noResultsErrorLayout, false)
        setVisible(binding.toolbarBinding.primeFailureLayout, false)
        binding.toolbarBinding.errorText.text = getString(R.string.no_internet_connection_refresh)
        setVisible(binding.toolbarBinding.retryButton, true)
        binding.toolbarBinding.retryButton.text = "Retry"
        binding.toolbarBinding.retryButton.setOnClickListener {
            if (sessionUtils.isWifiOrMobileConnected()) {
                searchInfoBundle?.let { viewModel.retrySearch(it) }
            } else {
                showToast(resources.getString(R.string.no_internet_connection))
            }
        }
    }


    /**
     * Returns the position of the first quick filter whose filterID equals the deep-link id, or -1
     * when none matches.
     */
    private fun indexOfFilter(filterIdDeepLink: String, quickFiltersList: ArrayList<FilterModel>): Int {
        quickFiltersList.forEach { item ->
            if( item.filterID == filterIdDeepLink ) {
                return quickFiltersList.indexOf(item)
            }
        }
        return -1
    }

    /**
     * Shows a response that carries no buses. A homepage search that offers alternate dates, buses
     * or flights hands the response to the cross-sell screen and finishes this one without
     * animation. Otherwise the list gives way to the failure panel with the response's message and
     * a button labelled for home on the onward journey or for a date change on the return journey;
     * both go to onRetryClicked. Status "2" swaps in the bus-time message, home label and icon. A
     * null response does nothing.
     */
    private fun showSearchResponse(serviceResponse: ABServiceListResponse?) {
        serviceResponse?.let {
            val searchBundle = viewModel.getSearchBundle()
            if (searchBundle?.origin.equals("homepage") && ((serviceResponse.alternateDates != null && serviceResponse.alternateDates.isNotEmpty()) || (serviceResponse.alternateBuses != null && serviceResponse.alternateBuses.isNotEmpty()) || (serviceResponse.alternateFlights != null && serviceResponse.alternateFlights.isNotEmpty()))) {
                val intent = Intent(this, CrossSellActivity::class.java)
                intent.putExtra("searchInfo", searchInfoBundle)
                intent.putExtra("ServiceResponse", serviceResponse)
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                startActivity(intent)
                overridePendingTransition(0, 0)
                finish()
            } else {
                hideProgressDialog()


                setVisible(binding.toolbarBinding.dateDesignLayout, false)
                setVisible(binding.navBinding.filterMainLayout, false)
                setVisible(binding.bannersLayout, false)
                refreshState.value = false
                setVisible(binding.bannersRecyclerView, false)
                setVisible(binding.extraSpaceAboveBanner, false)
                setVisible(binding.extraSpaceBelowBanner, false)
                setVisible(binding.busDetailsRVLayout, false)
                setVisible(binding.toolbarBinding.root, true)
                setVisible(binding.noResultsErrorLayout, false)
                setVisible(binding.toolbarBinding.primeFailureLayout, true)
                binding.toolbarBinding.errorText.text = serviceResponse.message
                setVisible(binding.toolbarBinding.retryButton, true)



                    val sourceOfSelection =
                        sessionUtils.getSourceOfSelection()

                    // Check if it is NOT Return Journey
                    if (sourceOfSelection?.equals(
                            resources.getString(R.string.from_return_journy),
                            ignoreCase = true
                        ) != true
                    ) {
                        binding.toolbarBinding.retryButton.text =
                            getString(R.string.home_error)

                        binding.toolbarBinding.retryButton.setOnClickListener {
                            onRetryClicked(it)
                        }
                    } else {
                        binding.toolbarBinding.retryButton.text =
                            getString(R.string.change_date_error)

                        binding.toolbarBinding.retryButton.setOnClickListener {
                            onRetryClicked(it)
                        }
                    }

                val errorIcon: Int
                // Status "2" keeps the response's message when present, otherwise the bus-time
                // text.
                if (serviceResponse.statusCode == "2") {
                    binding.toolbarBinding.errorText.text =
                        serviceResponse.message ?: getString(R.string.error_bus_time)

                    setVisible(binding.toolbarBinding.retryButton, true)
                    binding.toolbarBinding.retryButton.text = getString(R.string.home_error)

                    errorIcon = sessionUtils.getErrorIconRes("Buses Time")
                } else {
                    errorIcon = sessionUtils.getErrorIconRes("Buses")
                }

                binding.toolbarBinding.errorImage.visibility = View.VISIBLE
                // The icon is a resource id looked up in preferences and loaded through Picasso.
                Picasso.get().load(errorIcon).into(binding.toolbarBinding.errorImage)
            }
        }
    }


    lateinit var sortByAdapter: SortByAdapter
    private var sortOption: String? = null
    internal var filtersApplied = false
    private var selectedFilters2: ArrayList<ABSelectedFilterModel>? = null
    private var selectedFilterAdapter: SelectedFilterAdapter? = null
    private var selectedPosition = 0

    /**
     * Shows a general search failure; a null message does nothing. The list and banners hide, the
     * failure panel shows the message, and the button goes home through onErrorRetryClicked.
     * Status "2" on the view model's response swaps in its message or the bus-time text, and its
     * icon.
     */
    private fun showErrorState(errorMessage: String?) {
        if (errorMessage == null) return
        hideProgressDialog()
        binding.toolbarBinding.dateDesignLayout.setVisible(false)
        binding.bannersLayout.setVisible(false)
        binding.navBinding.filterMainLayout.setVisible(false)
        refreshState.value = false
        binding.extraSpaceAboveBanner.setVisible(false)
        binding.extraSpaceBelowBanner.setVisible(false)
        binding.busDetailsRVLayout.setVisible(false)
        binding.toolbarBinding.root.setVisible(true)
        binding.noResultsErrorLayout.setVisible(false)
        binding.toolbarBinding.primeFailureLayout.setVisible(true)
        binding.toolbarBinding.primeFailureMessage.text = errorMessage
        binding.toolbarBinding.retryButton.setVisible(true)
        binding.toolbarBinding.retryButton.text = getString(R.string.home_error)
        // Change the button click listener to retry search
        binding.toolbarBinding.retryButton.setOnClickListener { v: View? ->
            onErrorRetryClicked(
                v
            )
        }
        val error = viewModel.serviceListResponse
        val errorIconRes: Int
        if (error?.statusCode != null && error.statusCode.equals("2")) {
            val messages = error.message
            binding.toolbarBinding.primeFailureMessage.text = messages
                ?: getString(R.string.error_bus_time)
            binding.toolbarBinding.retryButton.setVisible(true)
            binding.toolbarBinding.retryButton.text = getString(R.string.home_error)
            errorIconRes = sessionUtils.getErrorIconRes("Buses Time")
        } else {
            errorIconRes = sessionUtils.getErrorIconRes("Buses")
        }
        binding.toolbarBinding.primeFailureImage.visibility = View.VISIBLE
        Picasso.get().load(errorIconRes).into(binding.toolbarBinding.primeFailureImage)
        binding.toolbarBinding.dateDesignLayout.visibility = View.GONE
    }

    /**
     * Shows the no-results state after filtering; a null message does nothing. It logs
     * no_results_filters_applied with the route, the recent filters and the days until the
     * journey, then shows the no-results layout while keeping the filter bar visible and in front
     * so filters can be changed; the retry button stays hidden unless the view model's response
     * has status "2".
     */
    private fun showNoResults(message: String?, allCoachTypes: Boolean) {

        if (message == null) return
        hideProgressDialog()

        //  Prepare analytics properties
        val properties = java.util.HashMap<String, Any>()

        //  Origin → Destination
        val originName = viewModel.getSearchBundle()!!.onwardJourneyAbSearchData.sourceName
        // getSearchBundle() is unwrapped with !!, so a search bundle must exist by now.
        if (originName != null && viewModel.getSearchBundle()!!.onwardJourneyAbSearchData.destinationName != null) {
            properties["bus_route"] = "${viewModel.getSearchBundle()?.onwardJourneyAbSearchData?.sourceName}-" +
                    "${viewModel.getSearchBundle()?.onwardJourneyAbSearchData?.destinationName}"
        }


        //  Selected filters (if any)
        val filtersList = selectedFilters
        // Each recent filter is mapped by ServiceFilterDisplayMapper and the results joined with
        // commas.
        if (filtersList != null) {
            properties["filters_applied"] = filtersList.joinToString(",") {
                ServiceFilterDisplayMapper(it)
            }
        }

        //  Days until journey (if available)
        viewModel.getSearchData()?.jDate?.let {
            val daysUntilJourney = sessionUtils.getDaysUntilDate(it)
            properties["days_in_advance"] = daysUntilJourney
        }

        //  Track event
        SERPFiltersUtil.trackAnalyticsEvent("no_results_filters_applied", properties, false)
        // Set visibility
        binding.toolbarBinding.dateDesignLayout.setVisible(false)
        binding.bannersLayout.setVisible(false)
        binding.navBinding.filterMainLayout.setVisible(true)
        binding.bannersRecyclerView.setVisible(false)
        binding.extraSpaceAboveBanner.setVisible(false)
        binding.extraSpaceBelowBanner.setVisible(false)
        binding.selectedFiltersLayout.bringToFront()
        binding.navBinding.filterMainLayout.bringToFront()

        binding.toolbarBinding.root.setVisible(false)
        binding.noResultsErrorLayout.setVisible(true)
        binding.selectedFiltersLayout.setVisible(false)
        binding.busDetailsRVLayout.setVisible(false)
        binding.toolbarBinding.primeFailureLayout.setVisible(true)
        binding.toolbarBinding.primeFailureMessage.text = message
        binding.toolbarBinding.retryButton.setVisible(false)
        binding.toolbarBinding.retryButton.text = getString(R.string.home_error)
        // Change the button click listener to retry search
        binding.toolbarBinding.retryButton.setOnClickListener { v: View? ->
            onNoResultsRetryClicked(
                v
            )
        }
        val error = viewModel.serviceListResponse
        val errorIconRes: Int
        if (error?.statusCode != null && error.statusCode.equals("2")) {
            val message = error.message
            binding.toolbarBinding.primeFailureMessage.text = message
                ?: getString(R.string.error_bus_time)
            binding.toolbarBinding.retryButton.setVisible(true)
            binding.toolbarBinding.retryButton.text = getString(R.string.home_error)
            errorIconRes = sessionUtils.getErrorIconRes("Buses Time")
        } else {
            errorIconRes = sessionUtils.getErrorIconRes("Buses")
        }
        binding.toolbarBinding.primeFailureImage.visibility = View.VISIBLE
        Picasso.get().load(errorIconRes).into(binding.toolbarBinding.primeFailureImage)
        binding.toolbarBinding.dateDesignLayout.visibility = View.GONE
    }

    /**
     * Passes the grid view and the tile count to the view model.
     */
    private fun updateBusTypeGrid(busTypes: Array<BusTypeGridViewModel>) {
        viewModel.updateBusTypeGrid(busTypeGridView, busTypes.size)
    }

    /**
     * Copies the stored user into the view model, when one exists, before a result is returned
     * with it.
     */
    private fun applyPendingFilters() {
        if (sessionUtils.user != null) {
            viewModel.user = sessionUtils.user
        }
    }

    private fun setupCompactViewClick() {
        binding.navBinding.compactEditButton.setOnClickListener { v ->
            onCompactViewClicked(v)
        }
    }

    /**
     * Goes back to the main screen with the search info and origin "SERP"; CLEAR_TOP with
     * SINGLE_TOP reuses a running main screen and drops what is above it, then this screen
     * finishes. Offline, it only toasts.
     */
    private fun onErrorRetryClicked(view: View?) {
        if (sessionUtils.isWifiOrMobileConnected()) {
            val intent = Intent(this, ABMainActivity::class.java)
            intent.putExtra("searchInfo", searchInfoBundle)
            intent.putExtra("origin", "SERP")
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            startActivity(intent)
            finish()
        } else {
            showToast(resources.getString(R.string.no_internet_connection))
        }
    }

    /**
     * Adds a scroll listener that fades and moves the given view while the list scrolls; the
     * shared flag starts true, and the defaults are alpha 0, a translation of 500 and 600 ms.
     */
    private fun attachScrollFade(
        recyclerView: RecyclerView,
        view: View,
        targetAlpha: Float = 0f,
        targetTranslation: Float = 500f,
        duration: Long = 600L,
    ) {
        val state = Ref.BooleanRef()
        state.element = true
        recyclerView.addOnScrollListener(
            ScrollFadeListener(
                state,
                view,
                duration,
                targetAlpha,
                targetTranslation
            )
        )
    }

    /**
     * Logs the compact view tap, closes the date popup and any bottom sheet, and opens the layout
     * sheet with the current mode; its choice comes back through onCompactModeChanged.
     */
    private fun onCompactViewClicked(view: View?) {
        sessionUtils.trackEvent("compact_view_click", HashMap())
        dismissPopups()
        val fragment = ABViewEditBottomSheetFragment()
        val bundle = Bundle()
        bundle.putSerializable("hideDecoration", bottomSheetState)
        fragment.arguments = bundle
        fragment.setListener(this)
        fragment.show(supportFragmentManager, fragment.tag)
    }

    /**
     * Same as onErrorRetryClicked, used by the no-results panel.
     */
    private fun onNoResultsRetryClicked(view: View?) {
        if (sessionUtils.isWifiOrMobileConnected()) {
            val intent = Intent(this, ABMainActivity::class.java)
            intent.putExtra("searchInfo", searchInfoBundle)
            intent.putExtra("origin", "SERP")
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            startActivity(intent)
            finish()
        } else {
            showToast(resources.getString(R.string.no_internet_connection))
        }
    }

    private fun onAfterFivePmClicked(view: View?) {
        afterFivePmState.value = true
    }

    /** Posts the filter key; the filterSelectionLive observer applies it. */
    private fun setSelectedFilter(key: String) {
        viewModel.filterSelectionLive.value = key
    }

    /**
     * Same as onErrorRetryClicked, used by the empty-response panel.
     */
    private fun onRetryClicked(view: View?) {
        if (sessionUtils.isWifiOrMobileConnected()) {
            val intent = Intent(this, ABMainActivity::class.java)
            intent.putExtra("searchInfo", searchInfoBundle)
            intent.putExtra("origin", "SERP")
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            startActivity(intent)
            finish()
        } else {
            showToast(resources.getString(R.string.no_internet_connection))
        }
    }

    // Shrinks the flash card into a circle and slides it into place
    private fun animateFlashCard(
        imageView: View,
        binding: SearchBusActivityBinding,
        index: Int,
        total: Int,
        data: FlashCardsResponse,
    ) {
        val context = imageView.context
        // The view is resized to 120 dp and given an oval background; density 2.0 makes that 240
        // px.
        val size = dpToPx(120, context)
        val layoutParams = imageView.layoutParams
        layoutParams.width = size
        layoutParams.height = size
        imageView.requestLayout()
        val drawable = GradientDrawable()
        drawable.shape = GradientDrawable.OVAL
        val radius = size.toFloat()
        drawable.cornerRadius = radius
        imageView.background = drawable
        val parentView = imageView.parent as? View
        // Starts part way toward the centre: a 1080 px parent and a 240 px view give (540 - 120) /
        // 1.5 = 280. The width read here is the laid-out one, since requestLayout does not apply
        // the new size at once.
        val startX = if (parentView != null) {
            (parentView.width / 2.0f - imageView.width / 2.0f) / 1.5f
        } else {
            0.0f
        }
        imageView.translationX = startX
        val moveX = ObjectAnimator.ofFloat(imageView, "translationX", startX, 0.0f)
        moveX.duration = 1200L
        moveX.interpolator = AccelerateDecelerateInterpolator()
        // All five animations run together for 1200 ms: the card rises from 1200 px below to 25
        // px, grows from 30 % to full size, slides to x 0, and its background radius moves from
        // the card size to 1.
        val moveY = ObjectAnimator.ofFloat(imageView, "translationY", 1200.0f, 25.0f)
        moveY.duration = 1200L
        moveY.interpolator = AccelerateDecelerateInterpolator()
        val scaleX = ObjectAnimator.ofFloat(imageView, "scaleX", 0.3f, 1.0f)
        scaleX.duration = 1200L
        val scaleY = ObjectAnimator.ofFloat(imageView, "scaleY", 0.3f, 1.0f)
        scaleY.duration = 1200L
        val cornerAnimator = ValueAnimator.ofFloat(radius, 1.0f)
        cornerAnimator.duration = 1200L
        cornerAnimator.addUpdateListener { animator ->
            animateBackgroundCorner(drawable, imageView, animator)
        }
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(moveX, moveY, scaleX, scaleY, cornerAnimator)
        // FlashCardAnimatorListener receives the position values and the response for the end of
        // the animation.
        animatorSet.addListener(
            FlashCardAnimatorListener(imageView, binding, this, index, total, data)
        )
        animatorSet.start()
    }


  var isGroupExpanded = false
    set
  /**
   * Set in onCreate and shared by the top search sheet, the calendar sheet and the network retry.
   */
  lateinit var selectedDate: MutableState<String>
  private var travelDate: String? = null
  private var searchTextState: MutableState<String>? = null
  private var searchSource: String? = null
  private var filterModelList: ArrayList<FilterModel>? = null

  /**
   * Shows the network failure panel only for a non-null message with isNetworkError true; Retry
   * asks the view model to load the currently selected date again when online, and toasts
   * otherwise.
   */
  internal fun showErrorState(errorMsg: String?, isNetworkError: Boolean?) {
    if (errorMsg != null && isNetworkError == true) {
      hideProgress()
      binding.apply {
        bannersLayout.setVisibleIf(false)
        navBinding.filterMainLayout.setVisibleIf(false)
        refreshState.value = false
        bannersRecyclerView.setVisibleIf(false)
        extraSpaceAboveBanner.setVisibleIf(false)
        extraSpaceBelowBanner.setVisibleIf(false)
        busDetailsRVLayout.setVisibleIf(false)
        toolbarBinding.root.setVisibleIf(true)
        noResultsErrorLayout.setVisibleIf(false)
        toolbarBinding.primeFailureLayout.setVisibleIf(true)
        toolbarBinding.failureMessageText.text = errorMsg
        toolbarBinding.retryButton.setVisibleIf(true)
        toolbarBinding.retryButton.text = getString(R.string.alert_retry)
        toolbarBinding.oopsFailureTitleTextView.setVisibleIf(false)
        toolbarBinding.failureImage.visibility = android.view.View.VISIBLE
        val requestCreator: RequestCreator = Picasso.get().load(R.drawable.no_access_to_service)
        requestCreator.into(toolbarBinding.failureImage)
        toolbarBinding.retryButton.setOnClickListener {
          if (sessionUtils.isWifiOrMobileConnected)
            viewModel.updateTravelDate(selectedDate.value)
          else
            showToast(resources.getString(R.string.no_internet_connection))
        }
      }
    }
  }

  /**
   * Plays the 1200 ms rise of the banner image after the mini card closes: it starts with a left
   * margin of width dp and ends at 10 dp, then hands the response to handleFlashCards and hides
   * the image. Coming from onFlashMiniCloseClick, flashCardDismissed is already true, so that call
   * only marks the card shown and hides the flash layout.
   */
  private fun animateFlashCard(flashCard: FlashCardsResponse, width: Int) {
    val imageView = binding.mainBannerImageView
    imageView.visibility = android.view.View.VISIBLE

    // Convert dp to pixels
    val widthPx = dpToPx(120, imageView.context)

    // Set ImageView dimensions
    imageView.apply {
      layoutParams.width = widthPx
      layoutParams.height = widthPx
      requestLayout()
    }

    // Create oval background programmatically
    val drawable = GradientDrawable().apply {
      shape = GradientDrawable.OVAL
      cornerRadius = widthPx.toFloat()
    }

    imageView.background = drawable

    // Animate vertical position (Y-axis)
    val fallAnimation = ObjectAnimator.ofFloat(imageView, "translationY", 1400f, 25f) // Rise from below to resting point

    // Animate scaling (X and Y axes)
    val scaleX =
      ObjectAnimator.ofFloat(imageView, "scaleX", 0.3f, 1f) // Scale from 0.3 to 1 (default imageView size)
    val scaleY =
      ObjectAnimator.ofFloat(imageView, "scaleY", 0.3f, 1f) // Scale from 0.3 to 1 (default imageView size)
    var endValue = widthPx
    val cornerAnimation = ValueAnimator.ofFloat(endValue.toFloat(), 1f).apply {
      addUpdateListener { animator ->
        animateImageCorner(drawable, imageView, animator)
      }
    }
    val animatorSet =
      AnimatorSet().apply {
        playTogether(fallAnimation, scaleX, scaleY, cornerAnimation)
        // Set on the set, this duration applies to every child animation.
        duration = 1200
        addListener(object : Animator.AnimatorListener {
          override fun onAnimationStart(animation: Animator) {
            println("Animation started")
            val layoutParams = binding.mainBannerImageView.layoutParams as RelativeLayout.LayoutParams
            layoutParams.leftMargin = dpToPx(width, binding.mainBannerImageView.context)
            binding.mainBannerImageView.layoutParams = layoutParams
          }

          override fun onAnimationEnd(animation: Animator) {
            println("Animation ended")
            val layoutParams = binding.mainBannerImageView.layoutParams as RelativeLayout.LayoutParams
            layoutParams.leftMargin = dpToPx(10, binding.mainBannerImageView.context)
            binding.mainBannerImageView.layoutParams = layoutParams
            handleFlashCards(flashCard)
            imageView.visibility = android.view.View.GONE
          }

          override fun onAnimationCancel(animation: Animator) {
            println("Animation cancelled")
          }

          override fun onAnimationRepeat(animation: Animator) {
            println("Animation repeated")
          }
        })
      }

    animatorSet.start()
  }

  private fun showToast(text: String) {
    Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
  }

  /**
   * Shows the banner strip for a non-empty list; an empty list leaves it as it is. When the view
   * model can load more, the banner whose filter equals the current journey type starts selected,
   * and the view model is told of that selection after the adapter is set.
   */
  private fun showBanners(bannerList: List<FilterBannerModel>) {
    if (bannerList.isNotEmpty()) {
      binding.bannersLayout.visibility = View.VISIBLE
      binding.bannersRecyclerView.visibility = View.VISIBLE
      binding.extraSpaceAboveBanner.visibility = View.VISIBLE
      binding.extraSpaceBelowBanner.visibility = View.VISIBLE
      val metrics = DisplayMetrics()
      this.windowManager.defaultDisplay.getMetrics(metrics)
      binding.bannersRecyclerView.layoutManager = LinearLayoutManager(this).apply {
        orientation = LinearLayoutManager.HORIZONTAL
      }
      var foundSelectedIndex: Int? = null
      if (viewModel.isCanLoadMore) {
        // indexOfFirst gives -1 when no banner matches, and then nothing is selected.
        foundSelectedIndex = bannerList.indexOfFirst { it.bannerFilter == viewModel.journeyType }
        if (foundSelectedIndex >= 0) {
          bannerList[foundSelectedIndex].isSelected = true
        }
      }
      binding.bannersRecyclerView.adapter = BannerAdapter(this@ABSearchBusViewKt, bannerList, metrics, filterId, viewModel.isCanLoadMore) {
      }
      binding.bannersRecyclerView.adapter?.notifyDataSetChanged()
      if (viewModel.isCanLoadMore && foundSelectedIndex != null && foundSelectedIndex >= 0) {
        viewModel.onFilterBannerSelected(foundSelectedIndex, true, bannerList)
      }
    }
  }

  /**
   * Plays a 300 ms vertical shrink, pivoted at the top, on each view and sets it GONE at once.
   */
  private fun hideViews(vararg views: View) {
    for (view in views) {
      // Apply a vertical shrink animation
      val animation: Animation = ScaleAnimation(
        1f, 1f, 1f, 0f, Animation.RELATIVE_TO_SELF, 0.5f,
        Animation.RELATIVE_TO_SELF, 0f
      ).apply {
        duration = 300
      }
      view.startAnimation(animation)

      // Hide the view right away
      view.visibility = View.GONE
    }
  }

  /**
   * The bounce runs 2 s and repeats 4 times, so it plays five times, about 10 s in all.
   */
  private fun bounceView(view: View) {
    // Animate up and down (bouncing effect)
    ObjectAnimator.ofFloat(view, "translationY", 0f, 20f, 0f).apply {
      duration = 2000
      interpolator = BounceInterpolator()
      repeatCount = 4
    }.start()

  }

  /**
   * Returns the name entries whose filterName differs from serviceName; a null response or list
   * gives null.
   */
  private fun filterOutService(
    abServiceListResponse: ABServiceListResponse?,
    serviceName: String?
  ): List<FilterModel>? {
    return abServiceListResponse?.travelNamesList?.filter { it.filterName != serviceName }
  }

  /**
   * Shifts the drawer layout's start margin by -64 dp when full screen and back to 0 otherwise; at
   * density 3 that is -192 px. The cast requires the drawer's parent to be a CoordinatorLayout.
   */
  private fun setFullScreenMargin(setToFullScreen: Boolean?) {
    // Shift the view 64dp to the left in full screen, no shift otherwise
    val marginPx = ((if (setToFullScreen == true) -64 else 0) * resources.displayMetrics.density).toInt()
    val params: ViewGroup.MarginLayoutParams = binding.drawerLayout.layoutParams as CoordinatorLayout.LayoutParams
    params.apply {
      marginStart = marginPx
    }
    binding.drawerLayout.layoutParams = params
  }

  /**
   * Animates a view's height from fromIndex to toIndex in 100 ms. A target of 1 means collapse:
   * the header hides, and setViewHeightFromAnimation turns 1 into 0. Any other target shows the
   * spacers and shows the header only when the search bundle's expFilterShown is set. When the
   * animation ends, the list's vertical scroll follows isExpanded and the banner strip is shown or
   * hidden to match.
   */
  private fun animateGroupExpansion(
    viewToAnimate: View,
    fromIndex: Int,
    toIndex: Int,
    isExpanded: Boolean
  ) {

    if (toIndex == 1) {
      binding.rootLayout.visibility = View.GONE
      binding.extraSpaceAboveBanner.setVisibleIf(false)
      binding.extraSpaceBelowBanner.setVisibleIf(false)
    } else {
      binding.extraSpaceAboveBanner.setVisibleIf(true)
      binding.extraSpaceBelowBanner.setVisibleIf(true)
      val isFilterShown = viewModel.getSearchBundle()?.expFilterShown ?: false
      if (isFilterShown) {
        binding.rootLayout.visibility = View.VISIBLE
      } else {
        binding.rootLayout.visibility = View.GONE
      }
    }

    val anim = ValueAnimator.ofInt(fromIndex, toIndex).setDuration(100)
    anim?.addUpdateListener { valueAnimator ->
      setViewHeightFromAnimation(viewToAnimate, valueAnimator)
    }
    val animSet = AnimatorSet()
    animSet.interpolator = AccelerateDecelerateInterpolator()
    animSet.play(anim)
    animSet.start()
    animSet.addListener(object : AnimatorListenerAdapter() {
      override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        (layoutManager as? LinearLayoutManagerWithSmoothScroller)?.setVerticalScrollEnabled(isExpanded)
        binding.bannersRecyclerView.adapter?.notifyDataSetChanged()
        sessionUtils.recordTimeEvent("isGroupExpanded", "$isExpanded")
        binding.bannersRecyclerView.setVisibleIf(isExpanded)
      }

      override fun onAnimationRepeat(animation: Animator) {
        super.onAnimationRepeat(animation)
        binding.bannersRecyclerView.adapter?.notifyDataSetChanged()
      }

      override fun onAnimationStart(animation: Animator) {
        super.onAnimationStart(animation)
        binding.bannersRecyclerView.adapter?.notifyDataSetChanged()
      }
    })
  }
    private var lastSearchQuery: String? = null


    /**
     * Builds a new bus list adapter from the current rows, operator rows, mode and view-model
     * state and swaps it onto the list. The adapter's callbacks bring operator chip taps and
     * selections back here, and onNearEnd resets the search through updateSearchState.
     */
    private fun refreshFilterAdapter() {
        // In every mode but EXPANDED, selected rows are removed from filterModels itself before it
        // is handed over; removeIf needs API 24.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && bottomSheetState != ViewMode.EXPANDED) {
            filterModels?.removeIf { model -> model.isSelected }
        }
        filterAdapter = ABBusesListAdapter(
            tab = selectedTabIndex,
            filterList = filterList2,
            counter = this,
            listener = this,
            FilterSportsList = filterModels,
            compDate = "",
            abSearchBundle = searchBundle,
            activity = this,
            response = viewModel.getServiceListResponse(),
            count = SERPFiltersUtil.countSelectedFilters(),
            isFiltered = ((viewModel.getFiltersApplied().getValue() as Boolean?)),
            selectedDateList = viewModel.getSelectedFilterList(),
            mode = bottomSheetState,
            lowMemoryMode =
                (if (AppPreferences.getInstance().isAnimateCards() && AppPreferences.getInstance()
                        .getRamTotalMemory() < 2048
                ) true else false),
            onNearEnd = { updateSearchState(false, "end_of_scroll") },
            servicesCount = (viewModel.getServiceListResponse()?.serviceDetailsList?.size ?: 0),
            mSearchId = if (currentSearchId != null) currentSearchId!!.toInt() else 0,
            onFilterSelected = { position, item, b ->
                val map: HashMap<String, Any?> = HashMap()
                map.put("filter_id", item?.filterID.toString())
                map["filter_name"] = item?.filterName.toString()
                map["type"] = getResources().getString(R.string.travels)
                map["operator_position"] = position
                SERPFiltersUtil.trackAnalyticsEvent("operator_instream_filter_click", map, false)

                if (!b) {
                    // An operator chip turned off (b false) removes the matching operator from the
                    // selected travel filters and re-applies; with several matches the last one
                    // found is removed, and with none nothing changes.
                    if (item != null && item.isSelected) {
                        val value = (viewModel.getSelectedTravelFilters()
                            .value) as ArrayList<FilterModel?>?
                        if (value!!.size > 0) {
                            // sortKey is set to the travels label just before the test.
                            sortKey = getResources().getString(R.string.travels)
                            if (sortKey.equals(
                                    getString(R.string.travels),
                                    true
                                )
                            ) {
                                var indexToRemove = -1
                                for (i in (viewModel.getSelectedTravelFilters()
                                    .value as ArrayList<FilterModel?>?)!!.indices) {
                                    if (((viewModel.getSelectedTravelFilters()
                                            .value as ArrayList<FilterModel?>?)?.get(i)?.filterName.equals(
                                            item.filterName,
                                            true
                                        ))
                                        &&
                                        ((viewModel.getSelectedTravelFilters()
                                            .value as ArrayList<FilterModel?>?)?.get(i)?.filterID.equals(
                                            item.filterID,
                                            true
                                        ))
                                    ) {
                                        val filterModel = FilterModel()
                                        filterModel.filterID = item.filterID
                                        filterModel.travelerAgentNameMapID =
                                            item.travelerAgentNameMapID
                                        filterModel.filterName = item.filterName
                                        filterModel.filterStatus = "false"
                                        indexToRemove = i
                                    }
                                }

                                // -1 means no match, so nothing is removed; observers are notified
                                // either way.
                                if (indexToRemove >= 0) (viewModel.getSelectedTravelFilters()
                                    .value as ArrayList<FilterModel?>?)!!
                                    .removeAt(indexToRemove)
                                viewModel.getSelectedTravelFilters().notifyObserver()
                            } else if (sortKey.equals(
                                    getString(R.string.boarding_point),
                                    true
                                )
                            ) {
                                var indexToRemove = 0
                                val boardingValue =
                                    viewModel.getSelectedBoardingFilters().value as ArrayList<FilterModel?>?

                                for (i in boardingValue?.indices!!) {
                                    if (((viewModel.getSelectedBoardingFilters()
                                            .value as ArrayList<FilterModel?>?)?.get(i)?.filterName.equals(
                                            item.filterName,
                                            true
                                        ))
                                        &&
                                        ((viewModel.getSelectedBoardingFilters()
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
                                (viewModel.getSelectedBoardingFilters()
                                    .getValue() as ArrayList<FilterModel?>?)
                                    ?.removeAt(indexToRemove)

                                viewModel.getSelectedBoardingFilters().notifyObserver()
                            } else if (sortKey.equals(
                                    getString(R.string.dropingpoint),
                                    true
                                )
                            ) {

                                var indexToRemove = 0
                                val dropValue =
                                    viewModel.getSelectedDroppingPoints().value as ArrayList<FilterModel?>?

                                for (i in dropValue?.indices!!) {
                                    if (((viewModel.getSelectedDroppingPoints()
                                            .value as ArrayList<FilterModel?>?)?.get(i)?.filterName.equals(
                                            item.filterName,
                                            true
                                        ))
                                        && ((viewModel.getSelectedDroppingPoints()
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
                                if ((viewModel.getSelectedDroppingPoints()
                                        .getValue() as ArrayList<FilterModel?>?)?.size!! > indexToRemove
                                )
                                    (viewModel.getSelectedDroppingPoints()
                                        .getValue() as ArrayList<FilterModel?>?)
                                        ?.removeAt(indexToRemove)

                                viewModel.getSelectedDroppingPoints().notifyObserver()
                            }
                            // Clicking apply re-runs filtering with the shortened list.
                            binding.filterLayout.applyFilterButton.performClick()
                        }
                    }
                }
            },

            onSelectionChanged = { selectedFilters ->

                sortKey = getResources().getString(R.string.travels)
                var selectedFilterList: List<FilterModel> = selectedFilters
                if (viewModel.getSelectedTravelFilters()
                        .getValue() != null
                ) {
                    // Drops operators already selected by filterID: with X selected and X and Y
                    // chosen, only Y is added.
                    val value = (viewModel.getSelectedTravelFilters()
                        .getValue() as ArrayList<FilterModel?>?)!!
                    if (value.size > 0) {
                        // Skip operators that are already among the selected travels filters
                        val filteredList = ArrayList<FilterModel>()
                        for (filterModel in selectedFilterList) {
                            var isAlreadySelected = false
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
                        selectedFilterList = filteredList
                    }
                }

                val str: String = selectedFilterList.joinToString(",") { it.filterName.orEmpty() }
                val map: HashMap<String, Any?> = HashMap()
                map.put("operator(s)_selected", str)
                map.put("type", getResources().getString(R.string.travels))
                map.put("number_of_operators_selected", selectedFilterList.size)
                if ((viewModel.getSearchBundle()!!.onwardJourneyAbSearchData.sourceName
                            != null)
                    && (viewModel.getSearchBundle()!!.onwardJourneyAbSearchData.destinationName
                            != null)
                ) map.put(
                    "bus_route",
                    viewModel.getSearchBundle()!!.onwardJourneyAbSearchData.sourceName
                            + "-" + viewModel.getSearchBundle()!!.onwardJourneyAbSearchData.destinationName
                )
                SERPFiltersUtil.trackAnalyticsEvent("instream_filter_applied", map, false)

                for (filterModel in selectedFilterList) {
                    if (sortKey.equals(
                            getString(R.string.travels),
                            true
                        )
                    ) {
                        // Each new operator is added with status "true", observers are notified
                        // and the operator filter is marked modified.
                        val model = FilterModel()
                        model.filterID = filterModel.filterID
                        model.travelerAgentNameMapID = filterModel.travelerAgentNameMapID
                        model.filterName = filterModel.filterName
                        model.filterStatus = "true"

                        (viewModel.getSelectedTravelFilters()
                            .getValue() as ArrayList<FilterModel?>?)
                            ?.add(model)

                        viewModel.getSelectedTravelFilters().notifyObserver()
                        SERPFiltersUtil.markOperatorModified()
                    } else if (sortKey.equals(
                            getString(R.string.boarding_point),
                            true
                        )
                    ) {
                        val model = FilterModel()
                        model.filterID = filterModel.filterID
                        model.boardingListMapId = filterModel.boardingListMapId
                        model.filterName = filterModel.filterName
                        model.filterStatus = "true"

                        (viewModel.getSelectedBoardingFilters()
                            .getValue() as ArrayList<FilterModel?>?)
                            ?.add(model)

                        viewModel.getSelectedBoardingFilters().notifyObserver()
                        SERPFiltersUtil.markBoardingModified()
                    } else if (sortKey.equals(
                            getString(R.string.dropingpoint),
                            true
                        )
                    ) {
                        val model = FilterModel()
                        model.filterID = filterModel.filterID
                        model.droppingListMapId = filterModel.droppingListMapId
                        model.filterName = filterModel.filterName
                        model.filterStatus = "true"

                        (viewModel.getSelectedDroppingPoints()
                            .getValue() as ArrayList<FilterModel?>?)
                            ?.add(model)

                        viewModel.getSelectedDroppingPoints().notifyObserver()
                        SERPFiltersUtil.markDropPointModified()
                    }

                    // Apply is clicked once per added operator, so two new operators apply twice;
                    // an empty list applies nothing.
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
            otherOptions = viewModel.hasOtherOptions(),
            flashCardsResponse = viewModel.getFlashCardsLiveData().getValue()

        )
        // Load-more requests go to ServiceListCallback with this activity.
        filterAdapter?.onLoadMore = ServiceListCallback(this)
        binding.recycleViewsParent.adapter = filterAdapter
        binding.recycleViewsParent.adapter?.notifyDataSetChanged()
    }


    /**
     * Puts a banner built from the flash card first, with the card's operatorId as its filter and
     * its featured image, followed by the current filter banners, and shows them; with no current
     * banners only the flash banner shows.
     */
    private fun addFlashCardBanner(
        item: FlashCardsResponse
    ) {

        val newList = ArrayList<FilterBannerModel>()
        newList.add(FilterBannerModel().apply {
            isSelected = false
            name = "Oprator"
            bannerFilter = item.operatorId
            smallImage = item.flexBanners?.featuredCard
            isFromFlashCard = true
        })
        val list1: MutableList<FilterBannerModel>?
        list1 = viewModel.filterBannersLive.value as MutableList<FilterBannerModel>?
        if (list1 != null) {
            newList.addAll(list1)
        }


        showBanners(newList)
    }
    private var sortApplied = false


    /**
     * Hides or restores the banner block as the list scrolls, only while no filter is selected;
     * the list counts as at the top when it cannot scroll up.
     */
    internal fun updateBannerOnScroll(recyclerView: RecyclerView, newState: Int) {
        if (SERPFiltersUtil.countSelectedFilters() == 0) {
            val atTop = !recyclerView.canScrollVertically(-1)
            when (newState) {
                // Idle at the top with the banners gone: the list is made visible and the banner
                // block grows back in.
                RecyclerView.SCROLL_STATE_IDLE -> {
                    if (atTop) {
                        if (binding.bannersLayout.visibility == View.GONE) {
                            binding.recycleViewsParent.visibility = View.VISIBLE
                            expandViews(
                                binding.linearLayout15,
                                binding.bannersLayout,
                                binding.extraSpaceAboveBanner,
                                binding.extraSpaceBelowBanner
                            )
                        }
                    } else if (binding.bannersLayout.visibility == View.VISIBLE) {
                        binding.recycleViewsParent.visibility = View.GONE
                    }
                }

                else -> {
                    // While moving away from the top, a visible banner block collapses at once.
                    if (!atTop && binding.bannersLayout.visibility == View.VISIBLE) {
                        collapseViews(
                            binding.extraSpaceAboveBanner,
                            binding.extraSpaceBelowBanner,
                            binding.bannersLayout,
                            binding.linearLayout15
                        )
                    }
                }
            }
            if (binding.bannersLayout.visibility == View.VISIBLE &&
                binding.recycleViewsParent.visibility == View.GONE) {
                collapseViews(
                    binding.extraSpaceAboveBanner,
                    binding.extraSpaceBelowBanner,
                    binding.bannersLayout,
                    binding.linearLayout15
                )
            }
        }
    }

    /**
     * Shows the recent-filter banner for a limited time. It requires gridReady, saved recent
     * filters, no selected filters and a known dismiss time, and the banner stays hidden while the
     * resume-booking card shows. Any running timer is cancelled, and when the new one finishes the
     * banner hides and hasPendingSearch clears. onResume calls it, so each resume restarts the
     * full time.
     */
    private fun startBannerCountdown(banner: View) {
        if (!gridReady)
            return
        if (AppPreferences.getInstance().recentFilters != null && AppPreferences.getInstance().recentFilters.size > 0 && SERPFiltersUtil.countSelectedFilters() == 0) {
            if (lastSearchTime != null) {
                hasPendingSearch = true
                if (!bannerHidden) {
                    banner.visibility = View.VISIBLE
                } else {
                    banner.visibility = View.GONE
                }

                if (countDownTimer != null)
                    countDownTimer!!.cancel()

                // The remaining time is taken from lastSearchTime
                countDownTimer = object : CountDownTimer(lastSearchTime!!, 1000) {
                    override fun onTick(l: Long) {}

                    override fun onFinish() {
                        hasPendingSearch = false
                        banner.visibility = View.GONE
                    }
                }.start()
            }
        }
    }


    private var isLoadMoreLoading = false
    private var lastClickTime2 = 0L

    // Wires the view model and filter live data to the screen.
    @RequiresApi(Build.VERSION_CODES.N)
    private fun bindObservers(b: ABSearchBundle) {
        // Registered once from onCreate, before the view model reads the intent; b becomes the
        // search bundle, later also set by applyFilterLists.
        searchBundle = b

        // True opens seat selection: a search-info bundle with the service key and search bundle,
        // the activity chosen by the new-seat-selection preference, and the reschedule and
        // cross-sell extras from the view model. It is launched through activityLauncher so a
        // sold-out result comes back to onSeatNotAvailableResult.
        viewModel.filterLoadingState.observe(this@ABSearchBusViewKt) { state ->

            if (state) {

                Log.d("fromPriceInsight", "saerch click : ${viewModel.isLoading()}" )

                val searchInfo = Bundle().apply {

                    putString("TAG", this@ABSearchBusViewKt.javaClass.simpleName)
                    putString("serviceKey", viewModel.getServiceKey())
                    putSerializable("searchBundle", viewModel.searchBundle)
                }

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
                        viewModel.isRescheduleFlow())

                    putExtra("reScheduleInformationMsg",
                        viewModel.getSearchKey())

                    putExtra("reScheduleOrderId",
                        viewModel.getSearchSource())

                    putExtra("reScheduleEnableAbhiCash",
                        viewModel.getSearchValue())

                    putExtra("rescheduleToken",
                        viewModel.getRescheduleToken())

                    putExtra("rsOldDoj",
                        viewModel.getFromDate())

                    putExtra("rsOldPaxCount",
                        viewModel.getToDate())
                }

                // An open filter sheet is closed before launching.
                filterFragment?.dismiss()

                activityLauncher.launch(intent)
            }
        }


        // A non-empty key rebuilds the sort list with that row selected.
        viewModel.searchTextLive.observe(this) { key ->

            onSortChanged(key)
        }



        // An operator arriving with status "true" is added to the selected items and the filters
        // are applied.
        viewModel.filterLive.observe(this) { item ->

            if (item.filterStatus == "true") {

                sortKey = resources.getString(R.string.travels)

                viewModel.selectedFilterItems.value?.add(item)
                viewModel.selectedFilterItems.notifyObserver()

                binding.filterLayout.applyFiltersButton.performClick()
            }
        }

        // Every operator with status "true" is added, observers are notified once and the filters
        // applied once.
        viewModel.filterModels.observe(this) { list ->

            if (!list.isNullOrEmpty()) {

                list.forEach { item ->

                    if (item.filterStatus == "true") {

                        viewModel.selectedFilterItems.value?.add(item)
                    }
                }

                sortKey = resources.getString(R.string.travels)
                viewModel.selectedFilterItems.notifyObserver()

                binding.filterLayout.applyFiltersButton.performClick()
            }
        }

        // Finds the blocking row's index by id and highlights it after one second, giving the list
        // time to lay out; an unknown id highlights nothing.
        viewModel.filterBlockingLive.observe(this) { key ->

            val items = viewModel.getServiceListResponse()?.blockingList
            val value = getBlockingFilterCount(items, key)

            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed({

                value?.let { filterAdapter?.highlightItem(it) }

            }, 1000)
        }
        viewModel.noticeLive.observe(this) { message ->

            handleNotice(message)
        }
        // The view model's navigation target replaces this screen.
        viewModel.navigateLive.observe(this) { intent ->

            startActivity(intent)
            finish()
        }

        // Assured operator details open their info sheet; any failure is printed.
        viewModel.assuredDetails.observe(this@ABSearchBusViewKt) { it ->

            it?.let { ad ->
                val activity: FragmentActivity = this@ABSearchBusViewKt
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


        // Layout managers are set here, before any adapter arrives.
        layoutManager2 = LinearLayoutManagerWithSmoothScroller(this@ABSearchBusViewKt, true)
        binding.recycleViewsParent.layoutManager = layoutManager2
        binding.recyclerView3.layoutManager = LinearLayoutManager(this@ABSearchBusViewKt)

        // Flash cards are skipped on the return journey. Otherwise the route is recorded as
        // "sourceId-destinationId/jDate", search results load in the view model's scope, and the
        // cards are processed by attachObservers9Part2 only once the list has rows and no loader
        // shows.
        viewModel.flashCards.observe(this) { response ->

            if (sessionUtils.getSourceOfSelection().equals(resources.getString(R.string.from_return_journy), ignoreCase = true)) return@observe

            val key = viewModel.searchBundle

            val routes =
                "${key?.onwardJourneyAbSearchData?.sourceId}" +
                        "-${key?.onwardJourneyAbSearchData?.destinationId}" +
                        "/${key?.onwardJourneyAbSearchData?.jDate}"

            sessionUtils.addRoutesSearched(routes)

            // Clears the refresh and pending-search flags and sets bannerHidden false through
            // setTopBannerShown(true).
            isRefreshing = false
            setFromSearchResult(false)
            setTopBannerShown(true)

            binding.topStickySection.offerToolTipLayout.visibility = View.GONE

            viewModel.viewModelScope.launch {
                loadSearchResults()
            }

            awaitCondition {
                attachObservers9Part2(response)
            }
        }

        // Runs only while filters are applied; otherwise the chip adapter just redraws.
        viewModel.blockingItemLive
            .observe(this@ABSearchBusViewKt) { items ->

                if (viewModel.isFiltersApplied()) {

                    if (items != null) {

                        // The offer tiles are ids "15" and "16"; the first one found that is
                        // enabled with enable "1" and has a banner filter brings in an "Offers"
                        // tile.
                        val m = items.find {
                            it.filterID == "15" || it.filterID == "16"
                        }

                        if (m != null && m.isEnabled && m.enable == "1") {

                            if (!m.bannerFilter.isNullOrEmpty()) {
                                // The offer bubble shows only for sequence 1 with text and a
                                // non-zero time, when the resume-booking card is absent and the
                                // bubble was not shown before; otherwise it hides.
                                if (!isResumeBookingShown() && m.seqNo == 1 &&
                                    !(m.offerText.isNullOrEmpty())
                                    && m.offerBubbleTime != 0 &&
                                    m.enable == "1" &&
                                    !AppPreferences
                                        .getInstance()
                                        .isOfferToolTipShow()
                                ) {

                                    showTooltipMessage(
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

                                // "Price Drop" is swapped for an "Offers" tile with id "15";
                                // without it the tile is appended.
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

                                // The grid adapter is rebuilt so the new tile list shows.
                                busTypeGridAdapter =
                                    BusTypeGridAdapter(
                                        this@ABSearchBusViewKt,
                                        viewModel.busTypeGrid
                                    )
                                busTypeGridView.adapter = busTypeGridAdapter
                            }
                        }

                        // The raw blocking rows are stored through setSelectedFilters, named
                        // setSelectedFilterModels on the JVM.
                        setSelectedFilters(ArrayList(items))

                        binding.topStickySection.quickFiltersRecyclerView.layoutManager = LinearLayoutManager(
                            this@ABSearchBusViewKt,
                            LinearLayoutManager.HORIZONTAL,
                            false
                        )

                        // Logs the names of the quick filters on offer.
                        val mappedList = items.joinToString(", ") { it.filterName }
                        val quickFilterSelectionInfo = HashMap<String, Any>()
                        quickFilterSelectionInfo["quick_filters_available"] = mappedList
                        SERPFiltersUtil.trackAnalyticsEvent("srp_q_filter", quickFilterSelectionInfo, true)


                        adapter =
                            ABQuickFiltersAdapter(
                                this@ABSearchBusViewKt,
                                ArrayList(items)
                            )


                        binding.topStickySection.quickFiltersRecyclerView.adapter = adapter

                        quickFiltersScrollListener?.let { binding.topStickySection.quickFiltersRecyclerView.removeOnScrollListener(it) }
                        binding.topStickySection.quickFiltersRecyclerView.addOnScrollListener(
                            object : RecyclerView.OnScrollListener() {
                                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                                    super.onScrolled(recyclerView, dx, dy)
                                    onQuickFiltersScrolled(recyclerView, dx, dy)
                                }
                            }.also { quickFiltersScrollListener = it }
                        )


                        viewModel.setFilterAppliedFlag(false)

                        // With a selected source, the strip scrolls to it after 500 ms and taps
                        // its chip after 1000 ms; an unmatched source resolves to the first chip.
                        if (!viewModel.selectedSource.isNullOrEmpty()) {
                            val index = resolveQuickFilterIndex(
                                viewModel.selectedSource!!,
                                items
                            )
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
                    adapter?.notifyDataSetChanged()
                }
            }

        // The operators and points ticked in the drawer's lists go into the selection.
        viewModel.busPartnerFilters().observe(this) { filterTitle = getString(R.string.travels); updateSelectedFilterViews(it) }
        viewModel.boardingPointFilters().observe(this) { filterTitle = getString(R.string.boarding_point); updateSelectedFilterViews(it) }
        viewModel.droppingPointFilters().observe(this) { filterTitle = getString(R.string.dropingpoint); updateSelectedFilterViews(it) }

        // Each emission stores the list and redraws the chips row. When SERPFiltersUtil reports
        // fresh filters, the chip adapter is rebuilt and the flag reset; a price insight choice
        // (busTypeFilterApplied) also resets banners, reloads filters and moves the apply button
        // to the bottom.
        SERPFiltersUtil.getSelectedFiltersLiveData()
            .observe(this@ABSearchBusViewKt) { list ->

                list?.let {

                    selectedFilters2 = list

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
                                , SelectedFilterRemoveRef(this@ABSearchBusViewKt)
                            )


                        binding.selectedFiltersRC.adapter =
                            busListAdapter

                        binding.selectedFiltersRC.visibleCondition(true)

                        busListAdapter
                            ?.notifyDataSetChanged()

                        SERPFiltersUtil
                            .setFiltersApplied(false)

                        if (isBusTypeFilterApplied()) {
                            dispatchBannerReset()
                            viewModel.reloadFilters()

                            SERPFiltersUtil.setApplyButtonPosition("Bottom")
                            busTypeFilterApplied = false
                        }
                    } else {

                        busListAdapter
                            ?.notifyDataSetChanged()
                    }


                    // The Compose filter list is redrawn from the same list on every emission.
                    binding.composeView6.setContent {
                        FilterListContent(
                            list,
                            this@ABSearchBusViewKt
                        )()
                    }

                    // The view model receives the chips minus operator, price, boarding and
                    // dropping entries; an empty list or a missing chips adapter hides the chips
                    // layout and its label instead.
                    if (list.size > 0 && busListAdapter != null) {

                        val validList =
                            ArrayList<ABSelectedFilterModel>()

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
                        binding.customTextView.visibleCondition(false)
                    }


                }
            }

        // A service's details become the selected service, the loader runs and the view model
        // fetches the bus info for the sheet.
        viewModel.serviceDetailsLiveData
            .observe(this@ABSearchBusViewKt) { details ->

                details?.let {

                    try {

                        setServiceDetails(details)
                        // The bus details sheet opens on the service it was asked for, and its details are fetched.
                        ShowLoadingCoroutine(this@ABSearchBusViewKt).run()
                        viewModel.updateBusInfo(details, null)

                    } catch (e: Exception) {

                        e.printStackTrace()
                    }
                }
            }

        viewModel.serviceListLive
            .observe(this@ABSearchBusViewKt) {

                // An answer without buses: cross-sell, or the no-buses panel.
                if (it != null && it.serviceDetailsList.isNullOrEmpty()) return@observe showSearchResponse(it)
                // Only responses with buses get here.
                it?.let {

                    // Asks for a refresh unless the view model is both ready and has an update
                    // pending.
                    if (!viewModel.isSearchReady() || !viewModel.isPendingUpdate()) {

                        viewModel.requestRefresh()
                    }

                    edgeReturnOffer = it.edgeReturnOfferInfo

                    // The resume-booking card shows when enabled and not yet due, its config has a
                    // serp flag starting with "1", and the saved booking is for the same source
                    // and destination ids; the list gets 550 px of bottom padding so its last rows
                    // clear the card.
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

                            if (!resumeBookingConfigServerPath.isNullOrEmpty() &&
                                resumeBookingConfigServerPath.startsWith("1") &&
                                d.sourceName != null &&
                                viewModel.getSearchData() != null &&
                                d.sourceId == viewModel.getSearchData()?.sourceId &&
                                d.destinationId == viewModel.getSearchData()?.destinationId
                            ) {

                                binding.topStickySection.resumeBookingLayout.visibility = View.VISIBLE

                                binding.recycleViewsParent.setPadding(
                                    binding.recycleViewsParent.paddingLeft,
                                    binding.recycleViewsParent.paddingTop,
                                    binding.recycleViewsParent.paddingRight,
                                    550
                                )

                                setResumeBookingShown(true)
                            }
                        }
                    }

                    // isLoading is the public flag other helpers read.
                    isLoading = true

                    // Recent filters are considered only when isRecentFilterEnable is exactly "1".
                    // Otherwise gridReady = false is called and the recent layout is left as it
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

                            gridReady = true

                            var recentFilters =
                                AppPreferences.getInstance()
                                    .recentFilters

                            if (recentFilters.isNotEmpty() &&
                                recentFilters.size > 0
                            ) {

                                // Recent filters are narrowed only when the response has bus
                                // types. A recent entry stays when its display matches one of
                                // those bus types, or it is a departure, sort or bus-track entry,
                                // or a price-drop entry while enable_pricedrop is "1". With bus
                                // types AC and Sleeper, recent AC, Seater and SORT_PRICE_LTH keep
                                // AC and SORT_PRICE_LTH.
                                val busTypeFilters =
                                    arrayListOf<ABSelectedFilterModel>()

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

                                selectedFilters = recentFilters

                                val sf = selectedFilters

                                if (sf != null) {

                                    // The dismiss time is in seconds: 30 becomes 30000 ms for the
                                    // countdown.
                                    it.recentFilterDismissTime?.let { value ->
                                        lastSearchTime = value.toInt()*1000L
                                    }

                                    if (sf.size != 0 && sf.size > 0) {

                                        // The recent-filter row shows unless the resume-booking
                                        // card does, and the offer bubble is hidden either way.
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



                                        // performClick runs whatever click listener the
                                        // recent-filter row has.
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

                        gridReady = false
                    }

                    if (
                        it.travelNamesList != null &&
                        it.travelNamesList.isNotEmpty() &&
                        it.travelNamesList.size > 0
                    ) {

                        // The operator names become the adapter's operator rows; an empty list
                        // leaves the old rows.
                        filterList2 = ArrayList(it.travelNamesList)
                    }

                    if (AppPreferences.getInstance().srpExpFilterResponse != null) {

                        expFilterResponse = AppPreferences.getInstance().srpExpFilterResponse
                    }

                }
            }



        // A non-null pair shows the price insight entry and stores its ranges; when its first
        // value is true, the sheet opens on its own only without an edge-return offer or
        // resume-booking card and with a price filter config whose autoEnable is "1". Null hides
        // the entry.
        viewModel.priceInsightLive.observe(this@ABSearchBusViewKt) { value ->

            if (value != null) {

                showPriceInsightState.value = true
                offerRanges = value.second

                if (value.first) {
                    if (viewModel.getServiceListResponse()?.edgeReturnOfferInfo == null &&
                        !isResumeBookingShown() && priceFilterResponse != null
                    ) {
                        if (!priceFilterResponse?.autoEnable.isNullOrEmpty() &&
                            priceFilterResponse?.autoEnable?.isEqualTo("1") == true
                        ) {
                            viewModel.setResultsShown(true)
                            viewModel.trackAutoOpen("price_insight_auto_open")
                            showPriceInsightSheet(offerRanges)
                        }
                    }
                }
            } else {
                viewModel.setResultsShown(false)
                offerRanges = null
                showPriceInsightState.value = false
            }
        }

        // Row lists are applied on the main dispatcher in the lifecycle scope.
        viewModel.filterListsLive.observe(this@ABSearchBusViewKt) { lists ->

            lifecycleScope.launch(Dispatchers.Main) {
                applyFilterLists(lists, b)
            }
        }

        viewModel.datePopupDismissLive.observe(this) {

            // Any emission closes the date popup.
            binding.datePopupLayout.hide()
        }

        viewModel.filterIndexLive.observe(this) { index ->

            binding.topStickySection.quickFiltersRecyclerView
                .scrollToPosition(index)
        }

        // Only a non-empty banner list is shown and stored.
        viewModel.filterBannersLive.observe(this) { list ->

            if (!list.isNullOrEmpty()) {

                showBanners(list)
                filterBanners = list
            }
        }

        viewModel.messageLive.observe(this) { message ->

            handleMessage(message)
        }

        // Every error message is shown as a network failure.
        viewModel.errorLive.observe(this) { message ->

            showErrorState(message, true)
        }

        viewModel.returnServiceListLive.observe(this) { response ->

            onReturnServiceListReceived(response)
        }

        // Overlay info is shown only while loadData is true.
        viewModel.infoLive.observe(this@ABSearchBusViewKt) {

            if (loadData == true) {

                filterAppliedFlag = false

                onInfoOverlayReceived(it)
            }
        }

        // Each date list gets a new popup adapter and the popup shows.
        viewModel.dateListLiveData.observe(this)
        { dates ->

            binding.dateGridView.adapter =
                DatePopupAdapter(
                    this@ABSearchBusViewKt, dates
                )
            binding.datePopupLayout.visibility = View.VISIBLE
        }

        // While loading, the list swallows every touch, since a touch listener that returns true
        // consumes the event, and the animated loader shows with the loading_strings array; when
        // loading ends touches pass through again.
        viewModel.loadingFlagLive.observe(this) { isLoading ->

            if (isLoading) {

                try {
                    showPriceInsightState.value = false

                    binding.recycleViewsParent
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

                binding.recycleViewsParent
                    .setOnTouchListener { view, event -> false }
            }
        }

        viewModel.progressState.observe(this)
        { isLoading ->

            if (isLoading) {

                hideSearchBusLoading()
            }
        }

        // Stores the flag for infoLive; a search shows the quick-filter bar only when nothing is
        // selected, and false hides it.
        viewModel.searchFlagLive.observe(this) { isSearch ->
            loadData = isSearch

            if (isSearch) {
                // Show the filter bar only when no filter is selected
                val selectedFiltersCount =
                    SERPFiltersUtil.countSelectedFilters()
                if (selectedFiltersCount == 0) {
                    binding.topStickySection.quickFiltersRecyclerView.visibility = View.VISIBLE
                    binding.topStickySection.filterBarDivider.visibility = View.VISIBLE
                    binding.topStickySection.filterBarShadow.visibility = View.VISIBLE
                    binding.topStickySection.filterBarLayout.visibility = View.VISIBLE
                }
            } else {
                binding.topStickySection.quickFiltersRecyclerView.visibility = View.GONE
                binding.topStickySection.filterBarDivider.visibility = View.GONE
                binding.topStickySection.filterBarShadow.visibility = View.GONE
                binding.topStickySection.filterBarLayout.visibility = View.GONE
            }
        }

        // The current search text becomes the filter bar title and is kept as lastSearchKey.
        viewModel.currentSearchLive.observe(this) { input ->

            lastSearchKey = input
            applyFilterTitle(input)
        }


        // Both price range sources update the stored range, the min and max, and the slider, which
        // checks the bounds before use.
        viewModel.selectedPriceRangeLive.observe(this) { range ->

            setPriceRange(Pair(range.first.toDouble(), range.second.toDouble()))
            setScrollOffset(range.first.toFloat())
            maxPrice = range.second.toFloat()

            updatePriceRangeBarValues(Pair(range.first.toDouble(), range.second.toDouble()))
        }

        SERPFiltersUtil.getPriceRangeLiveData().observe(this) { range ->

            setPriceRange(Pair(range.first.toDouble(), range.second.toDouble()))
            setScrollOffset(range.first.toFloat())
            maxPrice = range.second.toFloat()

            updatePriceRangeBarValues(Pair(range.first.toDouble(), range.second.toDouble()))
        }

        // A new grid adapter is built for each emission and the list is written back to the view
        // model.
        viewModel.busTypeGridLive.observe(this) { items ->

            busTypeGridAdapter = BusTypeGridAdapter(this, items)

            busTypeGridView.adapter = busTypeGridAdapter

            busTypeGridAdapter.notifyDataSetChanged()

            viewModel.busTypeGrid = items
        }

        // An empty selection clears expFilterSelected and rebuilds the list; otherwise the items
        // become the operator rows. The next two observers follow the same pattern with their own
        // reset.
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


        // Banners arrive unselected and are stored; they show only while the recent-filter
        // countdown is pending.
        viewModel.filterBannerLiveData.observe(this) { list ->

            val safeList = list?.map { item ->
                item.isSelected = false
                item
            }

            if (safeList != null) {

                filterBanners = safeList

                if (hasPendingSearch) {

                    showBanners(safeList)
                }
            }
        }

        // A clear request leaves the sort list with no row selected.
        viewModel.clearRequestLive.observe(this)
        { shouldClear ->

            if (shouldClear) {

                setupSortList("clear")
            }
        }

        viewModel.busTypeGridLive2.observe(this) { types ->

            busTypeGridAdapter = BusTypeGridAdapter(this, types)
            busTypeGridView.adapter = busTypeGridAdapter

            busTypeGridAdapter.notifyDataSetChanged()

            viewModel.busTypeGrid = types

        }

        // A reset clears the bus-type selection, rebuilds the list, clears the operator rows and
        // reposts the grid.
        viewModel.resetLive.observe(this) { shouldReset ->

            if (shouldReset) {

                clearBusTypeSelection()
                refreshFilterAdapter()
                onFilterCleared()
                onSeatsReset()
            }
        }

        // A hide request closes the drawer if it is open.
        viewModel.hideFilterLive.observe(this) { hideFilter ->
            if (hideFilter) {
                hideFilterPanel()
            }
        }

        // Details are throttled to one selection per second of elapsed time: two emissions 400 ms
        // apart select once, the second only storing details. searchStartTime starts at 0, so the
        // first emission passes. Sold-out services (availableSeats "0") are not selected;
        // safetyEnable "1" also reports the safety view.
        viewModel.serviceDetailsLive
            .observe(this) { serviceInfo ->

                serviceInfo?.let {

                    setServiceDetails(it)

                    val elapsedTime =

                        SystemClock.elapsedRealtime() -
                                searchStartTime

                    if (elapsedTime >= 1000L) {

                        searchStartTime = SystemClock.elapsedRealtime()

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

                // The loader is shown from the lifecycle scope.
                lifecycleScope.launch {
                    showServiceLoader()
                }
            }
        }

        // Any pending index clears the travel selections.
        viewModel.pendingIndexLive.observe(this) { index ->

            viewModel.clearTravelSelections()
        }

        // A positive count shows the badge with the number; zero hides it.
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

            // A non-null key hides the recent-filter row; the offer bubble hides for every key.
            if (key != null) {
                binding.topStickySection.recentFilterLayout.visibility = View.GONE
            }
            binding.topStickySection.offerToolTipLayout.visibility = View.GONE

            // Keys "1"–"4", "15" and "16" (whose selection the quick-filter strip has already
            // toggled) toggle both the bus-type grid and the filter list. Keys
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
                }
                "2" -> {

                    viewModel.toggleBusType(
                        "2",
                        viewModel.busTypeGrid
                    )

                    viewModel.toggleFilter("2", filterList)
                }

                "3" -> {

                    viewModel.toggleBusType(
                        "3",
                        viewModel.busTypeGrid
                    )

                    viewModel.toggleFilter("3", filterList)
                }

                "4" -> {

                    viewModel.toggleBusType(
                        "4",
                        viewModel.busTypeGrid
                    )

                    viewModel.toggleFilter("4", filterList)
                }

                "5" -> {

                    // Key "5": if the stored sort already holds SORT_PRICE_LTH, that sort is set
                    // again, filters reload and row 3 is selected; otherwise the sort list is
                    // cleared and an applied SORT_PRICE_LTH chip, if any, goes through
                    // removeFilter.
                    val id =

                        SERPFiltersUtil
                            .getFilterModel()
                            .selectedFiltersMap["Sort By"]

                    val isLowToHigh =

                        id != null && id.contains("SORT_PRICE_LTH")


                    if (isLowToHigh) {

                        viewModel.setSortKey(
                            "SORT_PRICE_LTH"
                        )

                        viewModel.reloadFilters()

                        setupSortList(
                            "3"
                        )

                    } else {

                        val filters =

                            SERPFiltersUtil
                                .getFilterModel()
                                .selectedFiltersMap["Sort By"]

                        filters?.clear()

                        setupSortList("clear")

                        val selectedFilter =

                            SERPFiltersUtil
                                .getSelectedFiltersLiveData()
                                .value
                                ?.firstOrNull {

                                    it.filterId == "SORT_PRICE_LTH"
                                }


                        selectedFilter?.let {

                            onSelectedFilterChanged(it, "top_sticky_section")
                        }
                    }
                }

                "6" -> {

                    // Key "6": with either morning slot selected both are cleared from the view
                    // model, the slot list and the util; with neither, both tiles are clicked,
                    // each toggling itself on through its own listener.
                    val hasMorning =

                        countSelectedDepartureFilters(
                            "isBefore10AMSelected",
                            "isAfter10AMSelected"
                        )

                    if (hasMorning != 0) {

                        applySecondTabStyle()

                        tintFilterHeader()

                        viewModel.selectedDepartureSlots().remove("isAfter10AMSelected")
                        viewModel.selectedDepartureSlots().remove("isBefore10AMSelected")

                        viewModel.selectedStationNames.remove("isBefore10AMSelected")
                        viewModel.selectedStationNames.remove("isAfter10AMSelected")

                        SERPFiltersUtil
                            .updateFilterSelection(
                                "Departure Time",
                                "",
                                ArrayList(viewModel.selectedDepartureSlots())
                            )


                    } else {

                        binding.headerBinding.beforeTenAmLayout.callOnClick()
                        binding.headerBinding.afterTenAmLayout.callOnClick()

                        val selectionInfo = HashMap<String, Any>()

                        SERPFiltersUtil.trackAnalyticsEvent("srp_filter", selectionInfo, false)
                    }

                    viewModel.reloadFilters()

                }


                "7" -> {

                    // Key "7" does the same for the two evening slots.
                    val hasEvening =

                        countSelectedDepartureFilters(
                            "isAfter5PMSelected",
                            "isAfter11PMSelected"
                        )

                    if (hasEvening != 0) {

                        applyFirstTabStyle()

                        tintSecondaryLabel()

                        viewModel.selectedDepartureSlots().remove("isAfter5PMSelected")
                        viewModel.selectedDepartureSlots().remove("isAfter11PMSelected")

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
                                ArrayList(viewModel.selectedDepartureSlots())
                            )


                    } else {

                        binding.headerBinding.afterFivePmLayout.callOnClick()
                        binding.headerBinding.afterElevenPmLayout.callOnClick()

                        val selectionInfo = HashMap<String, Any>()

                        SERPFiltersUtil.trackAnalyticsEvent("srp_filter", selectionInfo, false)
                    }

                    viewModel.reloadFilters()
                }

                "8" -> {

                    // Keys "8" to "10" are stored under "Bus Type" and toggled in the filter list,
                    // with no grid tile involved.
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
                }

                "16" -> {

                    viewModel.toggleBusType(
                        "16",
                        viewModel.busTypeGrid
                    )

                    viewModel.toggleFilter("16", filterList)
                }
            }

            // The new count is republished after every key.
            viewModel.seatCountLive.postValue(SERPFiltersUtil.countSelectedFilters())

        }


        // Replays each listed key through setSelectedFilter; keys not listed here, such as "8" to
        // "10" and "15", are ignored. While the activity is started, setValue reaches the
        // filterSelectionLive observer before returning, so the keys are handled in order.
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



        // Each pair adds or removes an id in the drawer's slot list.
        viewModel.selectedFilterPairsLive.observe(this@ABSearchBusViewKt) {
                filters ->
            filters.forEach {

                setSelectedFilterFlag(it.first, it.second) } }


        // Search data shows the search loader and toasts the first value when it is non-empty.
        viewModel.searchDataLive.observe(this)
        { data ->

            searchLoadingState.value = true

            handleNotice(
                data.first
            )
        }

    }


    private var filterListAdapter: FilterListAdapter? = null
    private var filterCountMap: Map<String, Triple<Int, Int, Int>>? = null
    private var actionListener: ActionListener? = null
    private var offerCountDownTimer: CountDownTimer? = null
    private var isDataLoaded: Boolean = false
    /**
     * Cancelled when a new flash timer starts and in onDestroy.
     */
    private var flashCardTimer: CountDownTimer? = null
    internal var timerMillis: Long = 0L
    private var currentPosition: Int = 0
    private var selectedFilterName: String? = null
    private var filterSearchHint: String? = null

    interface ActionListener {
        fun onAction()
    }

    /**
     * Cancels any running flash timer before starting the new one, so only one runs.
     */
    internal fun startFlashCardTimer(response: FlashCardsResponse, durationMillis: Long) {
        flashCardTimer?.cancel()
        // timerMillis holds the remaining milliseconds, refreshed about once a second; when the
        // exposure time runs out the full card opens on its own ("auto").
        flashCardTimer = FlashCardTimer(durationMillis, this, response).start()
    }

    // Counts the selected departure time filters that match either of the given slots
    private fun countSelectedDepartureFilters(firstSlot: String, secondSlot: String): Int {
        // Counts by substring, so an entry containing a slot id counts; ["isAfter5PMSelected"]
        // with the evening pair gives 1. The !! makes a missing "Departure Time" list throw.
        val selectedSlots =
            (SERPFiltersUtil.getFilterModel().selectedFiltersMap["Departure Time"] as ArrayList<String>?)
                ?.filter { it.contains(firstSlot) || it.contains(secondSlot) }
        return selectedSlots?.size!!
    }

    @OptIn(ExperimentalMaterial3Api::class)
    private fun initializeBusInfoViewBottomsheet() {
        // Compose content re-runs when the bus info flow emits, and each run passes the latest
        // info to the view model with the selected service. selectedService is a plain field, not
        // Compose state, so changing it alone does not redraw the sheet.
        binding.busInfoComposeView.setContent {
            val busInfoResponse = viewModel.getBusInfoResponse().collectAsState()
            selectedService?.let { details ->
                viewModel.updateBusInfo(details, busInfoResponse.value)
            }
            val isSeatMetaEnabled = selectedService?.busMeta?.metaMapId?.let { metaMapId ->
                AppPreferences.getInstance().isValidCardTag(metaMapId, "SEAT")
            }
            val coroutineScope = rememberCoroutineScope()
            // RTC means isRTC equals "1"; null or empty counts as not RTC.
            val isRtcService = if (selectedService != null) {
                if (!selectedService?.isRTC.isNullOrEmpty()) {
                    selectedService?.isRTC == "1"
                } else {
                    false
                }
            } else {
                false
            }
            val seatHighlights by rememberUpdatedState(
                getSeatHighlights(mapToBusInfoUiModel(busInfoResponse.value), isSeatMetaEnabled, isRtcService)
            )
            val busInfoState by rememberUpdatedState(busInfoResponse)
            val isExpanded = remember { mutableStateOf(false) }
            val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
            // The sheet takes 90 % of the screen height in dp: 800 dp gives 720 dp.
            val sheetHeight = LocalConfiguration.current.screenHeightDp * 0.9f
            var busDetailsHeader by remember { mutableStateOf<BusDetailsHeaderModel?>(null) }

            selectedService?.let { details ->
                busDetailsHeader = BusDetailsHeaderModel(
                    details.busTypeName ?: "",
                    details.travelerAgentName ?: "",
                    details.rating,
                    details.ratingsCountNew ?: "",
                    details.busNo ?: "",
                    details.busMeta?.metaText?.getOrNull(0) ?: "",
                    details.busMeta?.metaText?.getOrNull(1) ?: "",
                    details.busMeta?.metaMapId ?: "",
                    details.journeyDate
                )
            }

            // The sheet shows only with a selected service while filterLoadingState is true;
            // dismissing hides it with animation and then clears the flag.
            if (selectedService != null && filterLoadingState.value) {
                ModalBottomSheet(
                    onDismissRequest = {
                        coroutineScope.launch { sheetState.hide() }.invokeOnCompletion {
                            filterLoadingState.value = false
                        }
                    },
                    modifier = Modifier.height(sheetHeight.dp),
                    sheetState = sheetState,
                    containerColor = Color.White,
                    scrimColor = Color.Black.copy(alpha = 0.5f),
                    dragHandle = { BottomSheetDefaults.DragHandle() }
                ) {
                    BusInfoSheetContent(
                        isExpanded = isExpanded,
                        seatHighlights = seatHighlights,
                        busInfoResponse = busInfoState.value,
                        busDetailsHeader = busDetailsHeader
                    )
                }
            }
        }
    }

    private fun setActionListener(listener: ActionListener) {
        actionListener = listener
    }

    /** Shows or hides the banner strip above the list (hidden while the resume-booking card shows). */
    fun setBannersVisible(visible: Boolean) {
        binding.bannersLayout.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** Hides the progress dialog and stops the offer countdown (pause/destroy). */
    private fun hideProgressAndTimer() {
        hideProgress()
        hideOfferTimer()
    }

    /**
     * Hides the offer timer strip and cancels its countdown.
     */
    private fun hideOfferTimer() {
        binding.searchHeaderLayout.offerTimerLayout.visibility = View.GONE
        offerCountDownTimer?.cancel()
    }

    /**
     * Finds the quick-filter card by tag and shows or hides its tick; a missing card is skipped.
     */
    private fun updateQuickFilterSelection(tag: String, isSelected: Boolean) {
        val filterCard: CardView? = binding.searchHeaderLayout.quickFilterContainer.findViewWithTag(tag)
        if (isSelected) {
            if (filterCard != null) {
                filterCard.findViewById<ImageView>(R.id.selectedFilter)?.setVisible(true)
            }
        } else if (filterCard != null) {
            filterCard.findViewById<ImageView>(R.id.selectedFilter)?.setVisible(false)
        }
    }

    /**
     * Puts the drawer's first option back to its unselected colour and icon.
     */
    private fun resetFirstOptionStyle() {
        binding.filterLayout.firstOptionText.setTextColor(ContextCompat.getColor(this, R.color.textcolor))
        binding.filterLayout.firstOptionIcon.setImageDrawable(ContextCompat.getDrawable(this, 2131231620))
    }

    /**
     * Shows the reschedule terms card only in the reschedule flow and when asked; otherwise it
     * hides. The terms also show as one toast, with line breaks turned into full stops and braces
     * replaced. Each line becomes a row, and an amount in braces is shown bold with two decimals
     * and the rupee prefix. Null terms hide the card.
     */
    private fun showRescheduleTerms(show: Boolean) {
        if (viewModel.isRescheduleFlow() && show) {
            binding.rescheduleLayout.cardView.setVisible(true)
            binding.rescheduleLayout.contentLayout.removeAllViews()
            val rescheduleTerms = viewModel.getRescheduleTermsText()
            if (rescheduleTerms != null) {
                val singleLineTerms = rescheduleTerms.replace("\n", ".")
                val rupee = getString(R.string.rupee_string)
                showCustomToast(singleLineTerms.replace("{", rupee).replace("}", ""))
            }
            val termLines = rescheduleTerms?.split("\n")
            val addedTerms = termLines?.let { lines ->
                val inflater = LayoutInflater.from(this)
                for (line in lines) {
                    val termView = inflater.inflate(R.layout.include_reschedule_terms_across, null)
                    val termTextView = termView.findViewById<TextView>(R.id.rescheduleInfoAcrossTextView)
                    try {
                        // For "Fee {50} applies" the row reads "Fee " plus the rupee string and
                        // "50.00" plus " applies", with the bold span covering the rupee string
                        // and amount. A non-number between the braces throws and falls back to
                        // plain text.
                        if (line.contains("{") && line.contains("}")) {
                            // The amount between the braces is shown bold with a rupee prefix
                            val amount = String.format(
                                "%.2f",
                                line.substringAfter("{").substringBefore("}").toFloat()
                            )
                            val price = getString(R.string.rupee_string) + amount
                            val prefix = line.substringBefore("{").replace("{", "").replace("}", "")
                            val fullText = prefix + price +
                                    line.substringAfter("}").replace("{", "").replace("}", "")
                            val spannable = SpannableString(fullText)
                            val start = prefix.length
                            val end = price.length + start
                            spannable.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            termTextView.text = spannable
                        } else {
                            val trimmedLine = line.trim().toString()
                            val rupee = getString(R.string.rupee_string)
                            termTextView.text = trimmedLine.replace("{", rupee).replace("}", "")
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        val trimmedLine = line.trim().toString()
                        val rupee = getString(R.string.rupee_string)
                        termTextView.text = trimmedLine.replace("{", rupee).replace("}", "")
                    }
                    binding.rescheduleLayout.contentLayout.addView(termView)
                }
            }
            if (addedTerms == null) {
                binding.rescheduleLayout.cardView.setVisible(false)
            }
        } else {
            binding.rescheduleLayout.cardView.setVisible(false)
        }
    }

    private fun resetSecondOptionStyle() {
        binding.filterLayout.secondOptionText.setTextColor(ContextCompat.getColor(this, R.color.textcolor))
        binding.filterLayout.secondOptionIcon.setImageDrawable(ContextCompat.getDrawable(this, 2131231956))
    }

    /**
     * Shows the drawer's searchable list for one category: clears the search text, shows the list
     * and hides sort and bottom actions. The cast requires the list to be an ArrayList.
     */
    private fun showFilterSearchList(filters: List<FilterModel>, filterType: String) {
        binding.filterLayout.filterSearchEditText.setText("")
        binding.filterLayout.searchContainer.visibility = View.VISIBLE
        binding.filterLayout.filterListContainer.visibility = View.VISIBLE
        binding.filterLayout.sortContainer.visibility = View.GONE
        binding.filterLayout.bottomActionLayout.visibility = View.GONE
        binding.filterLayout.filterSearchEditText.hint = filterSearchHint
        val filterList = filters as ArrayList<FilterModel>
        val adapter = FilterListAdapter(this, filterList)
        filterListAdapter = adapter
        filterListView?.adapter = adapter
        filterListAdapter?.UpdateFilterList(filterList)
    }
    private var initialized = false
    private var dataLoaded = false
    private var updateRequested = false
    private lateinit var listLoadingState: MutableState<Boolean>

    /**
     * Applies styles to the first tab
     */
    private fun applyFirstTabStyle() {
        binding.headerBinding.firstTabText.setTextColor(
            ContextCompat.getColor(this, R.color.textcolor)
        )
        binding.headerBinding.firstTabIcon.setImageDrawable(
            ContextCompat.getDrawable(this, 2131231618)
        )
    }

    /**
     * Updates visibility of return layout based on selection source
     */
    private fun updateJourneyDetailsVisibility() {
        // On the return journey the return layouts show, the refresh flag goes false and the
        // compact icon hides; otherwise the reverse, with the compact icon shown only when classic
        // view is enabled.
        val sourceOfSelection = sessionUtils.getSourceOfSelection()
        val returnTitle = resources.getString(R.string.from_return_journy)

        if (sourceOfSelection != null && sourceOfSelection.equals(returnTitle, ignoreCase = true)) {
            toggleVisibility(binding.linearLayout7, true)
            toggleVisibility(binding.cardView, true)
            refreshState.value = false
            toggleVisibility(binding.navBinding.compactImageView, false)
        } else {
            refreshState.value = true
            toggleVisibility(binding.linearLayout7, false)
            toggleVisibility(binding.cardView, false)
            if (AppPreferences.getInstance().isClassicViewEnable()) {
                toggleVisibility(binding.navBinding.compactImageView, true)
            }
        }
    }

    /**
     * Shows info overlay dialog if data is available
     */
    private fun showInfoOverlay(abInfoResponse: ABInfoOverlayResponse?) {
        // Design "0" opens the back-to-seat sheet and design "1" a tooltip on the toolTipLayout
        // view; any other value or a null response shows nothing.
        val parentLayout = findViewById<View>(R.id.toolTipLayout)
        val customDialog = CustomDialog()
        abInfoResponse?.let { response ->
            val messageTitle = response.messageTitle.takeIf { !it.isNullOrEmpty() }
            val backgroundColor = response.bgColor.takeIf { !it.isNullOrEmpty() }
            val textColor = response.textColor.takeIf { !it.isNullOrEmpty() }

            if (response.designType?.equals("0", ignoreCase = true) == true) {
                // The sheet takes the overlay's title and lines as its message; it has no colour
                // settings, so bgColor and textColor apply to the tooltip design only.
                val overlayMessage = PaymentErrorMessageModel()
                overlayMessage.messageTitle = messageTitle
                overlayMessage.messageSubTitle = response.messageSubTitle ?: ArrayList()
                CustomDialogBackToSeat.showBackToSeatDialog(
                    this, 0, {}, {}, 0, overlayMessage, null, null, null
                )
            } else if (response.designType?.equals("1", ignoreCase = true) == true) {
                customDialog.showToolTip(
                    parentLayout, response, this,
                    null, null, null, null
                )
            }
        }
    }

    /**
     * Applies styles to the second tab
     */
    private fun applySecondTabStyle() {
        binding.headerBinding.secondTabText.setTextColor(
            ContextCompat.getColor(this, R.color.textcolor)
        )
        binding.headerBinding.secondTabIcon.setImageDrawable(
            ContextCompat.getDrawable(this, 2131231666)
        )
    }

    /**
     * Handles resume booking logic based on timer expiration
     */
    internal fun resumeBooking(resumeData: ABResumeBookingData) {
        // With the timer expired, the landing page opens only for a booking that has a service key
        // and is not due; otherwise nothing opens. With time left the saved payment opens. Any
        // failure toasts and falls back to the same landing-page rule.
        try {
            // Check if timer has expired
            val timerExpired = ResumeBookingHelper.isTimerExpired()

            if (timerExpired) {
                // Timer expired - fire event and call landing page
                viewModel.trackEvent("rb_clicked")

                val isResume =
                    resumeData.serviceKey == null || ResumeBookingHelper.isResumeBookingDue()
                openResumeLandingPage(resumeData, isResume)
            } else {
                // Timer active - fire event and launch final payment
                viewModel.trackEvent("rb_clicked")
                showProgressDialog()
                launchFinalPayment()
            }
        } catch (e: Exception) {
            hideProgressDialog()
            Toast.makeText(this, "Please retry booking!!", Toast.LENGTH_LONG).show()
            // Fallback - call landing page
            viewModel.trackEvent("rb_clicked")
            openResumeLandingPage(resumeData, resumeData.serviceKey == null || ResumeBookingHelper.isResumeBookingDue())
        }
    }

    /**
     * Reopens the saved payment: the search info is rebuilt from its map and given the saved card,
     * coupon, passenger and fare parts, then every saved field goes into the intent, with the
     * remaining timer as a string. The payment SDK screen is used only when both the saved booking
     * and preferences enable it. This screen finishes after starting it.
     */
    private fun launchFinalPayment() {



        val quickBookingData = AppPreferences.getInstance().getQuickBooking()
        val resumeBookingData = AppPreferences.getInstance().getResumeBookingData()


        quickBookingData.searchInfoMap?.let {
            quickBookingData.searchInfo= ABKUtil.mapToBundle(it)
        }

        quickBookingData.searchInfo?.apply {

            putSerializable("savedPaymentCardTypeList",quickBookingData.savedPaymentCardTypeList)
            putStringArrayList("couponGateways",quickBookingData.couponGateways)
            putSerializable("searchBundle",quickBookingData.searchBundle)
            putSerializable("abPaymentCardResponse",quickBookingData.abPaymentCardResponse)
            putSerializable("PassengerDetailsList",quickBookingData.passengerDetailsList)
            putSerializable("fareDetails",quickBookingData.fareDetails)
            putSerializable("rtnFareDetails",quickBookingData.rtnFareDetails)
        }

        var intent = Intent(this, ABFinalPaymentFragment::class.java)

        if (resumeBookingData != null && resumeBookingData.isPsdkEnable == true && AppPreferences.getInstance().isPsdkEnabled()) {
            intent = Intent(this, PSDKPaymentActivity::class.java)
            intent.putExtra("fromResumeBooking", true)
            intent.putExtra("seatBlockResponse", quickBookingData.seatBlockResponse)
            intent.putExtra("seatBlockRequestGlobalForPaymentSDK", quickBookingData.seatBlockRequestGlobalForPaymentSDK)
        }

        // Copy all required data from QuickBookingData to intent
        intent.putExtra("isFromAlternateRouteCrossSell", quickBookingData.isFromAlternateRouteCrossSell)
        intent.putExtra("isFromAlternateDateCrossSell", quickBookingData.isFromAlternateDateCrossSell)
        intent.putExtra("rb_source",  "SRP")
        intent.putExtra("passengerMobile", quickBookingData.passengerMobile)
        intent.putExtra("passengerEmail", quickBookingData.passengerEmail)
        intent.putExtra("upiRedirection", quickBookingData.upiRedirection)
        intent.putExtra("finalPaymentAmount", quickBookingData.finalPaymentAmount)
        intent.putExtra("offersList", quickBookingData.offersList)
        intent.putExtra("addressData", quickBookingData.addressData)
        intent.putExtra("companyNameData", quickBookingData.companyNameData)
        intent.putExtra("registrationNumberData", quickBookingData.registrationNumberData)
        intent.putExtra("offerSelectedPos", quickBookingData.offerSelectedPos)
        intent.putExtra("abCouponRequest", quickBookingData.abCouponRequest)
        intent.putExtra("isCredEligible", quickBookingData.isCredEligible)
        intent.putExtra("ttdDharshanREquestForBooking", quickBookingData.ttdDharshanREquestForBooking)
        intent.putExtra("darshanDate", quickBookingData.darshanDate)
        intent.putExtra("passengers", quickBookingData.passengers)

        intent.putExtra("abhiCashApplied", resumeBookingData.abhiCashApplied)
        intent.putExtra("appliedBackCouponText", resumeBookingData.couponText)
        intent.putExtra("appliedBackCouponCode", resumeBookingData.backCouponCode)
        intent.putExtra("appliedBackCouponCodeType", resumeBookingData.backCouponCodeType)
        intent.putExtra("isCredInitiated", quickBookingData.isCredInitiated)
        intent.putExtra("upiTxnString", quickBookingData.upiTxnString)
        intent.putExtra("isFirstPurchase", resumeBookingData.isFirstBooking)

        // Order id falls back to the one stored with the resume booking data
        intent.putExtra("orderIdAtSeatBlock", quickBookingData.orderIdAtSeatBlock ?:resumeBookingData.orderIdAtSeatBlock)
        intent.putExtra("onwardTicketKeyAtSeatBlock", quickBookingData.onwardTicketKeyAtSeatBlock)
        intent.putExtra("returnTicketKeyAtSeatBlock", quickBookingData.returnTicketKeyAtSeatBlock)
        intent.putExtra("blockOffers", quickBookingData.blockOffers)

        intent.putExtra("fromQuickBooking", true)
        intent.putExtra("appliedBackCouponDataModel", resumeBookingData.transactionAbortCouponDataModel)

        val remainingMillis = ResumeBookingHelper.getRemainingTimerMillis()
        intent.putExtra("timerFromQuickBooking", remainingMillis.toString())

        intent.putExtra("onCouponValidateResponse", quickBookingData.onCouponValidateResponse)
        intent.putExtra("searchInfo", quickBookingData.searchInfo)

        startActivity(intent)
        hideProgressDialog()
        finish()

    }

    /**
     * For "12" the text is "12 " followed by the services-found string.
     */
    internal fun showServicesFound(servicesFound: String) {
        val servicesFoundText =
            "${servicesFound} ${resources.getString(R.string.servicesfound)}"
        binding.headerBinding.servicesFoundText.text = servicesFoundText
    }


    /**
     * callback must be set; with none, !! throws.
     */
    private fun notifyCallback() {
        callback!!.onRefresh()
    }

    /**
     * Opens the route landing page for a saved booking through the deep-link handler, with
     * lowercased city names and their ids, the journey date, the service key and a resume flag;
     * nothing happens for null data or when isRb is true.
     */
    private fun openResumeLandingPage(resumeData: ABResumeBookingData?, isRb: Boolean) {
        if (resumeData != null && !isRb) {
            val fromRouteName = resumeData.sourceName?.lowercase()
            val fromRouteID = resumeData.sourceId
            val toRouteName = resumeData.destinationName?.lowercase()
            val toRouteId = resumeData.destinationId

            val deepLinkLoc =
                "https://www.busportal.example/landingpage?route_id=$fromRouteName-$fromRouteID-$toRouteName-$toRouteId&jdate=${resumeData.jDate}&service_key=${resumeData.serviceKey}&fromResumeBooking=1"
            DeepLinkHandler.sharedInstance?.handleDeepLink(
                Uri.parse(deepLinkLoc),
                deepLinkLoc,
                this,
                null,
                false
            )
        }
    }



    /**
     * Updates the header price labels and slider, only when the range lies within the view model's
     * bounds by whole numbers: with bounds 300 to 2000, 500 to 1500 updates them and 200 to 1500
     * is ignored. The slider is set after 100 ms, and the range layout hides when the bounds are
     * equal or reversed, since RangeSlider requires valueFrom below valueTo.
     */
    private fun updatePriceRangeBarValues(priceRange: Pair<Double, Double>) {
        if (priceRange.first.toInt() >= viewModel.getMinPrice2()
                .toInt() && priceRange.second.toInt() <= viewModel.getMaxPrice2().toInt()
        ) {

            // Update the price range bar with the new min and max values
            binding.headerBinding.minPriceText.text = ABKUtil
                .formatFare(priceRange.first.toInt())
            binding.headerBinding.maxPriceText.text = ABKUtil
                .formatFare(priceRange.second.toInt())

            viewModel.viewModelScope.launch {
                delay(100)
                if (viewModel.getMinPrice2().toFloat() < viewModel.getMaxPrice2().toFloat()) {
                    // Setup price RangeSlider
                    priceRangeSeekBar.apply {
                        valueFrom = viewModel.getMinPrice2().toFloat()
                        valueTo = viewModel.getMaxPrice2().toFloat()
                        values = listOf(priceRange.first.toFloat(), priceRange.second.toFloat())
                    }
                    binding.headerBinding.priceRangeLayout.visibility = View.VISIBLE
                } else {
                    binding.headerBinding.priceRangeLayout.visibility = View.GONE
                }
            }
        }
    }

    private suspend fun shouldShowCoachMarks(): Boolean {
        return when {
            // Check ageMetaData first
            AppPreferences.getInstance().getAgeMetaData()?.showCoachMarks == 1 &&
                !AppPreferences.getInstance().isBusInsightCoachMarksShown()!! -> {
                AppPreferences.getInstance().isBusInsightCoachMarksShown()!!
            }

            // Fallback to service list
            else -> viewModel.getServiceList()?.serviceDetailsList?.size!! > 0
        }
    }



    /**
     * Pushes the ticked entries of a drawer list to SERPFiltersUtil under the category chosen by
     * filterTitle and updates that header section: count, singular label for exactly one entry and
     * plural otherwise, and the selected colour. A filterTitle matching none of the three labels
     * changes nothing.
     */
    private fun updateSelectedFilterViews(list: ArrayList<FilterModel>) {
        if (filterTitle == resources.getString(R.string.travels)) {
            val selectedTravel = list.filter { it.filterStatus == "true" }
            val listeners = selectedTravel.map { it.filterID }
            SERPFiltersUtil.updateFilterSelection(
                "Bus Partner",
                "",
                listeners as ArrayList<String>
            )

            if (list.size == 1) {
                binding.headerBinding.travelsLabel.text = getString(R.string.travels_selected)
            } else {
                binding.headerBinding.travelsLabel.text = getString(R.string.travel_plural)
            }
            // The count is the list's size, ticked or not.
            binding.headerBinding.travelsCount.text = list.size.toString()
            binding.headerBinding.travelsCountLayout.visibility = View.VISIBLE
            binding.headerBinding.travelsSelectedLayout.visibility = View.VISIBLE
            binding.headerBinding.travelsArrow.visibility = View.GONE
            binding.headerBinding.travelsLabel.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.searchBackGround
                )
            );
            binding.headerBinding.travelsArrow.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.down_search_icon
                )
            )
        } else if (filterTitle == resources.getString(R.string.boarding_point)) {
            val selectedBoarding = list.filter { it.filterStatus == "true" }
            val listeners = selectedBoarding.map { it.filterID }
            SERPFiltersUtil.updateFilterSelection(
                "Boarding Point",
                "",
                listeners as ArrayList<String>
            )

            if (list.size == 1) {
                binding.headerBinding.boardingLabel.text =
                    getString(R.string.boarding_point_selected)
            } else {
                binding.headerBinding.boardingLabel.text = getString(R.string.boarding_point_plural)
            }
            binding.headerBinding.boardingCount.text = list.size.toString()
            binding.headerBinding.boardingCountLayout.visibility = View.VISIBLE
            binding.headerBinding.boardingSelectedLayout.visibility = View.VISIBLE
            binding.headerBinding.boardingArrow.visibility = View.GONE
            binding.headerBinding.boardingLabel.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.searchBackGround
                )
            )
            binding.headerBinding.boardingArrow.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.drop_down_icon
                )
            )
        } else if (filterTitle == resources.getString(R.string.dropingpoint)) {
            val selectedDropping = list.filter { it.filterStatus == "true" }
            val listeners = selectedDropping.map { it.filterID }
            SERPFiltersUtil.updateFilterSelection(
                "Dropping Point",
                "",
                listeners as ArrayList<String>
            )
            if (list.size == 1) {
                binding.headerBinding.droppingLabel.text =
                    getString(R.string.dropingpoint_selected)
            } else {
                binding.headerBinding.droppingLabel.text = getString(R.string.droping_point_plural)
            }
            binding.headerBinding.droppingCount.text = list.size.toString()
            binding.headerBinding.droppingCountLayout.visibility = View.VISIBLE
            binding.headerBinding.droppingSelectedLayout.visibility = View.VISIBLE
            binding.headerBinding.droppingArrow.visibility = View.GONE
            binding.headerBinding.droppingLabel.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.searchBackGround
                )
            )
            binding.headerBinding.droppingArrow.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.drop_down_icon
                )
            )
        }

    }

    /**
     * Empties the three view-model filter lists in place without notifying observers.
     */
    private fun clearFilterLists() {
        viewModel.primaryFilterList().value?.clear()
        viewModel.secondaryFilterList().value?.clear()
        viewModel.tertiaryFilterList().value?.clear()
    }

    private fun hideLayout2(layout2: RelativeLayout, v: View) {
        layout2.visibility = View.GONE
    }

    /**
     * An empty or null destination shows a snackbar and returns false.
     */
    internal fun validateDestination(data: ABSearchData): Boolean {
        val dest = data.destinationName
        if (dest.isNullOrEmpty()) {
            showSnackbar(getString(R.string.destination_validation))
            return false
        }
        return true
    }


    /**
     * Builds the coach-mark sequence once per activity: a price insight step when the min-max
     * layout is visible, then bus insight steps on the row's meta tags and condition layout when
     * the row's meta id is a valid SERP tag. currentStepName records the last step added, for the
     * close event. When the sequence finishes it is marked shown in preferences and the list
     * scrolls to the top.
     */
    private fun showCoachMarks(view: View, it: ABServiceDetails) {
        val isMetaTagsAvailable =
            it.busMeta?.metaMapId?.let { AppPreferences.getInstance().isValidCardTag(it, "SERP") }
        val busConditionLayout = view.findViewById<LinearLayout>(R.id.busConditionLayout)
        val metaTags = view.findViewById<CardView>(R.id.metaParent)
        if (!coachMarksStarted) {
            coachMarksStarted = true
            val sequence = CoachMarkSequence(this@ABSearchBusViewKt)
            var currentStepName = ""
            val emptyAnimation = binding.minMaxFilterLayout
            if (emptyAnimation != null && emptyAnimation.visibility == View.VISIBLE) {
                currentStepName = "price_insights"
                sequence.enqueue(
                    binding.minMaxFilterLayout, "Price Insights",
                    "View lowest fare buses", "Next", "Skip"
                )
            }

            if (isMetaTagsAvailable == true && metaTags != null) {
                currentStepName = "price_insights&bus_condition"
                sequence.enqueue(
                    metaTags, "Bus Insights",
                    "View the Bus Quality!", "Next", "Skip"
                )
            }
            if (isMetaTagsAvailable == true && busConditionLayout != null) {
                currentStepName = "price_insights&bus_condition&bus_quality"
                sequence.enqueue(
                    busConditionLayout, "Bus Insights",
                    "Click to get Bus Condition & Bus running status!", "Got it! \uD83D\uDC4D", null
                )
            }
            trackCoachMarksExposed()
            sequence.show(window?.decorView as ViewGroup)
            sequence.setOnFinishListener(object : CoachMarkSequence.OnFinishListener {
                override fun onFinish() {
                    trackCoachMarksClosed(currentStepName)
                    AppPreferences.getInstance().setBusInsightCoachMarksShown(true)
                    binding.recycleViewsParent.scrollToPosition(0)
                }
            })
        }
    }

    /**
     * Only a view tagged with a flash response reacts; loadBusImage sets that tag.
     */
    private fun onFlashMiniClick(view: View) {
        val tag = view.tag
        if (tag is FlashCardsResponse) {
            showFlashCardIfEligible(tag, "manual")
            viewModel.trackFlashEvent("flash_mini_click", flashCardConfig, "", "")
        }
    }

    /**
     * Rebuilds the sort list with seven rows, each a label paired by index with an order, so row 3
     * is "Price:" with "Low to High". A numeric selectedItem also selects that tab in the view
     * model; "clear" or null selects none, and any other text makes toInt throw, which is caught
     * and printed.
     */
    private fun setupSortList(selectedItem: String?) {
        try {
            // Sort labels and their orders are paired by index
            sortByList = ArrayList()
            sortByListTypes = ArrayList()
            sortByList.add("Departure Time:")
            sortByList.add("Departure Time:")
            sortByList.add("Price:")
            sortByList.add("Price:")
            sortByList.add("Seat Availability:")
            sortByList.add("Seat Availability:")
            sortByList.add("Popularity:")
            sortByListTypes.add("Earliest to Late")
            sortByListTypes.add("Late to Earliest")
            sortByListTypes.add("High to Low")
            sortByListTypes.add("Low to High")
            sortByListTypes.add("High to Low")
            sortByListTypes.add("Low to High")
            sortByListTypes.add("Rating")

            sortByAdapter = SortByAdapter(this, sortByList, sortByListTypes, selectedItem)
            val layoutManager = LinearLayoutManager(this)
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL)
            binding.headerBinding.sortRecycler.setLayoutManager(layoutManager)
            binding.headerBinding.sortRecycler.setItemAnimator(DefaultItemAnimator())
            sortByAdapter.setListener(this)
            sortByAdapter.notifyDataSetChanged()
            binding.headerBinding.sortRecycler.setAdapter(sortByAdapter)
            if (!selectedItem.isNullOrEmpty() && selectedItem != "clear") {
                viewModel.selectTab(selectedItem.toInt())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Two names judged the same city by isSameCity show a snackbar and return false.
     */
    internal fun validateSourceAndDestination(data: ABSearchData): Boolean {
        val src: String = data.sourceName
        val dest: String = data.destinationName
        if (isSameCity(src, dest)) {
            showSnackbar(getString(R.string.samesourceanddestination_validation))
            return false
        }
        return true
    }

    /**
     * Closing the mini card sets flashCardDismissed, so the expanded sheet never opens again here;
     * a tagged view also hides the flash layout and plays the closing animation.
     */
    private fun onFlashMiniCloseClick(view: View) {
        val tag = view.tag
        flashCardDismissed = true
        flashCardVisible = false
        if (tag is FlashCardsResponse) {
            binding.flashCardsLayout.visibility = View.GONE
            viewModel.trackFlashEvent("flash_mini_close", flashCardConfig, "", "")
            animateFlashCard(tag, 10)
        }
    }


    /**
     * An empty or null source shows a snackbar and returns false.
     */
    internal fun validateSource(data: ABSearchData): Boolean {
        val source = data.sourceName
        if (source.isNullOrEmpty()) {
            showSnackbar(getString(R.string.source_validation))
            return false
        }
        return true
    }

    private fun copyToClipboard(text: String) {
        val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("label", text)
        clipboard.setPrimaryClip(clip)
    }

    private fun onClearFiltersClick2(view: View) {
        sessionUtils.hideKeyboard(this)
        binding.headerBinding.selectedFiltersLayout.visibility = View.GONE
        binding.headerBinding.defaultFiltersLayout.visibility = View.VISIBLE
        binding.headerBinding.clearAllButton.visibility = View.GONE
    }
    private var filtersFlag: Boolean = false

    private var busesListAdapter: ABBusesListAdapter? = null
    private var searchKeywordText: String? = null

    // Filter category currently shown in the filter search list
    var sortKey: String = ""

    /**
     * Wires the header category tabs, the reset and clear buttons and the filter search box; these
     * lists live as long as the watcher and are cleared on each keystroke.
     */
    private fun setupListeners() {
        val filteredBoardingList = ArrayList<FilterModel>()
        val filteredDroppingList = ArrayList<FilterModel>()
        val filterBTO = ArrayList<FilterModel>()
        binding.headerBinding.travelsTab.setOnClickListener { onTravelsFilterClick() }
        binding.headerBinding.boardingPointTab.setOnClickListener { onBoardingPointFilterClick() }
        binding.headerBinding.droppingPointTab.setOnClickListener { onDroppingPointFilterClick() }
        binding.headerBinding.resetFiltersButton.setOnClickListener { onResetFiltersClick() }
        binding.headerBinding.clearFilterButton.setOnClickListener { onClearFilterClick() }
        binding.headerBinding.clearFiltersButton.setOnClickListener { onClearFiltersClicked(this, it) }

        // Narrows the list of the current filter category to the entries matching the typed text
        binding.headerBinding.filterSearchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // Matches names by substring, ignoring case: typing "ra" keeps every name containing
            // "ra" in any case; the result goes to the bus list adapter, which is reattached to
            // the list.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val currentSortKey = sortKey
                if (currentSortKey == resources.getString(R.string.travels)) {
                    filterBTO.clear()

                    if (filterAdapter != null) {
                        val response = viewModel.getServiceListResponse()
                        response?.travelNamesList?.let { list ->
                            for (i in list.indices) {
                                val serviceName = list[i]?.filterName?.lowercase()
                                if (serviceName != null) {
                                    if (serviceName.contains(s.toString().lowercase())) {
                                        filterBTO.add(list[i])
                                    }
                                }
                            }
                        }

                        filterAdapter?.updateFilterList(filterBTO)
                        binding.recycleViewsParent.adapter = filterAdapter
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
                        binding.recycleViewsParent.adapter = filterAdapter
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
                        binding.recycleViewsParent.adapter = filterAdapter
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

    /**
     * Shows the reschedule toast with the info icon 400 px above the bottom edge for the short
     * duration.
     */
    @SuppressLint("InflateParams")
    private fun showCustomToast(message: String) {
        val inflater = LayoutInflater.from(this)
        val layout: View = inflater.inflate(R.layout.reschedule_custom_toast, null)

        val text = layout.findViewById<TextView>(R.id.toastTextView)
        val imageView = layout.findViewById<ImageView>(R.id.toastImageView)

        text.text = message
        imageView.setImageResource(R.drawable.ic_yellow_info)

        val toast = Toast(applicationContext)
        toast.setGravity(Gravity.BOTTOM, 0, 400)

        toast.duration = Toast.LENGTH_SHORT
        toast.view = layout
        toast.show()
    }

    /**
     * Swaps the drawer title for the search box.
     */
    private fun onFilterSearchIconClick() {
        sessionUtils.hideKeyboard(this)
        binding.headerBinding.filterTitleLayout.visibility = GONE
        binding.headerBinding.filterSearchLayout.visibility = VISIBLE
        binding.headerBinding.filterSearchIcon.visibility = GONE
    }

    /**
     * Sets the category for the search box and shows the operator names when the response has
     * them.
     */
    private fun onTravelsFilterClick() {
        sortKey = resources.getString(R.string.travels)
        binding.headerBinding.filterSearchInput.hint = sortKey
        sortKey = resources.getString(R.string.travels)
        if (viewModel.getServiceListResponse() != null) {
            if (viewModel.getServiceListResponse()?.travelNamesList != null) {
                showFilterSearchList(viewModel.getServiceListResponse()?.travelNamesList!!, sortKey)
            }
        }
    }

    private fun onRightFilterDrawerClick() {
        viewModel.trackFilterClick("right_filter_drawer")
    }

    /**
     * Same as onTravelsFilterClick, for boarding points.
     */
    private fun onBoardingPointFilterClick() {
        sortKey = resources.getString(R.string.boarding_point)
        if (viewModel.getServiceListResponse() != null) {
            if (viewModel.getServiceListResponse()?.bordingPointList != null) {
                showFilterSearchList(viewModel.getServiceListResponse()?.bordingPointList!!, sortKey)
            }
        }
    }

    /**
     * Shows the regular header when no resume-booking card is used: top info hidden, 250 px of
     * bottom padding on the list, bannerHidden cleared, the recent-filter row with its label while
     * a countdown is pending, and the compact view entry when compact mode is enabled and
     * available outside the return journey.
     */
    private fun updateFilterLayout() {
        binding.navBinding.topInfoLayout.visibility = GONE
        binding.recycleViewsParent.setPadding(
            binding.recycleViewsParent.paddingLeft,
            binding.recycleViewsParent.paddingTop,
            binding.recycleViewsParent.paddingRight, 250
        )
        bannerHidden = false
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

        if (AppPreferences.getInstance().isCompactModeEnabled() && AppPreferences.getInstance().isCompactModeAvailable()) {
            if (!bannerHidden) {
                if (sessionUtils.getSourceOfSelection() != null && sessionUtils.getSourceOfSelection().contains(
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

    /**
     * Same as onTravelsFilterClick, for dropping points.
     */
    private fun onDroppingPointFilterClick() {
        sortKey = resources.getString(R.string.dropingpoint)
        if (viewModel.getServiceListResponse() != null) {
            if (viewModel.getServiceListResponse()?.droppingPointList != null) {
                showFilterSearchList(viewModel.getServiceListResponse()?.droppingPointList!!, sortKey)
            }
        }
    }

    /**
     * Shows the offer bubble only while the recent-filter row is hidden, records in preferences
     * that it was shown, bounces it, uses the blue style for source "16", and hides it after
     * duration seconds: 5 gives 5000 ms. The bubble stays hidden while a flash card is visible.
     */
    private fun showTooltipMessage(message: String, duration: Int, adSource: String?) {
        if (binding.navBinding.recentFilterLayout.visibility == GONE) {
            AppPreferences.getInstance().setOfferToolTipShow(true)
            if (!flashCardVisible) {
                binding.navBinding.msgLayout.visibility = VISIBLE
            }
            bounceView(binding.navBinding.msgLayout)
            if (adSource == "16") {
                binding.navBinding?.msgText?.background =
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.gradient_tooltip_bg_blue
                    )
                binding.navBinding?.msgPointer?.setImageResource(R.drawable.polygon_tooltip_blue)
            }
            binding.navBinding.msgText.text = message
            Handler().postDelayed({ hideTooltipMessage() }, duration.toLong() * 1000)
        }
    }

    /**
     * Runs the drawer reset coroutine in the lifecycle scope.
     */
    private fun onDrawerActionClick() {
        lifecycleScope.launch { MainResetDrawerCoroutine(this@ABSearchBusViewKt) }
    }

    /**
     * Clears every drawer selection and SERPFiltersUtil's filters, then resets the three drawer
     * rows to their empty look.
     */
    private fun onResetFiltersClick() {
        viewModel.getSelectedTravelFilters().value?.clear()
        SERPFiltersUtil.clearFilters()
        // The departure slots the drawer holds go too, so the next slot picked stands alone.
        viewModel.clearDateFilter()
        selectedFilterIds.clear()
        // The operators, boarding and dropping points picked in the drawer's lists go with their ticks.
        viewModel.getBusPartnerFilters().value?.clear()
        viewModel.filterModelsLiveData.value?.clear()
        viewModel.getDroppingPointFilters().value?.clear()
        filterListAdapter?.let { it.UpdateFilterList(it.filterList) }
        resetTravelsView()
        resetBoardingPointView()
        resetDroppingPointView()
    }

    private fun hideTooltipMessage() {
        binding.navBinding.msgLayout.visibility = GONE
    }

    /**
     * Closes the drawer and restores the applied filters; onDrawerClosed runs clearAllFilters
     * again once the close finishes.
     */
    private fun onCloseFilterDrawerClick() {
        binding.drawerLayout.closeDrawer(Gravity.END)
        setFullScreenMargin(false)
        drawerOpened = false
        clearAllFilters()
    }

    /**
     * Clears the boarding picks and resets their drawer row.
     */
    private fun onClearFilterClick() {
        viewModel.getSelectedBoardingFilters().value?.clear()
        resetBoardingPointView()
    }
    // The filter drawer's price slider, as onCreate hands it to setPriceSlider.
    val priceRangeSeekBar: RangeSlider get() = priceRangeSlider!!
    /**
     * Assigned by the grid observers in bindObservers; reading it earlier throws.
     */
    lateinit var busTypeGridAdapter: BusTypeGridAdapter
    lateinit var endDrawerFilterDoneBtn: Button
    /**
     * Null until searchFlagLive or a banner selection sets it; infoLive acts only while it is
     * true.
     */
    private var loadData: Boolean? = null
    var isLoading = false
    var selectedIndex = 0
    private var baseUrl: String? = null
    var appliedFilterType: String = ""
    var adjustedDate: ArrayList<String>? = null

    /**
     * Resets the view model's filters with the given text and clears the banner selection; with
     * keepResults false it also calls the refresh callback, which must be set.
     */
    fun updateSearchState(keepResults: Boolean, text: String?) {
        viewModel.resetFilters(text)

        viewModel.bannerSelectedState.postValue(false)
        if (!keepResults) {
            notifyCallback()
        }
    }

    // Returns the first service with a meta map id within the first six list items of type 1
    fun findMetaMappedService(rtcDataTemp: List<FilterModel>): Pair<Int, ABServiceDetails>? {
        // i is the row's position and must be below 6: with rows 0 to 2 lacking meta ids and row 3
        // holding one, the result is 3 with that service. Each subList entry is cast to
        // ABServiceDetails.
        for (i in rtcDataTemp.indices) {
            val model = rtcDataTemp[i]
            if (model.itemType == 1) {
                for (j in model.subList.indices) {
                    val details = model.subList[j] as ABServiceDetails
                    val metaMapId = details.busMeta?.metaMapId
                    if (!metaMapId.isNullOrEmpty() && i < 6) {
                        return Pair(i, details)
                    }
                }
            }
        }
        return null
    }

    /**
     * Hides the coach overlay when asked, then stores the mode in preferences, rebuilds the list,
     * logs the layout and tells the view model whether a compact mode is on, meaning any mode but
     * EXPANDED.
     */
    override fun onCompactModeChanged(compactMode: ViewMode?, hide: Boolean?) {
        if (hide == true) {
            hideOverlay()
        }
        if (compactMode != null) {
            bottomSheetState = compactMode
            AppPreferences.getInstance().setStyleSelectionCard(compactMode)
            applyViewMode()
            val map = HashMap<String, Any>()
            map["layout_type"] = compactMode.modeName
            sessionUtils.trackEvent("compact_view_layout_apply", map)
            sessionUtils.trackEvent("compact_view_layout_close", HashMap())
            viewModel.setLayoutType(compactMode.modeName)
            if (bottomSheetState != ViewMode.EXPANDED) {
                viewModel.setCompactEnabled(true)
            } else {
                viewModel.setCompactEnabled(false)
            }
        }
    }

    override fun onFlashCardsResult(
        data: FlashCardsResponse,
        loadBanner: Boolean,
        typeOfExposure: String
    ) {
        // The refine action searches again with the card's operator id and coupon, so operatorId
        // must be numeric. Unless a banner is loaded, the coupon becomes the next promo code and a
        // 5000 ms progress tooltip shows.
        flashMaxClicked = true
        viewModel.trackFlashCardEvent("flash_max_click", flashCardConfig, typeOfExposure, "refine")
        val list = ArrayList<Int>()
        data.operatorId?.let { list.add(it.toInt()) }
        viewModel.searchWithMultipleOperatorIds(list, true, true, data.flexBanners?.coupon)

        if (!loadBanner) {
            binding.composeView7.setContent {
                applyFlashCoupon(data.flexBanners?.coupon ?: "")
                TooltipProgressComposeLayout(data.flexBanners?.coupon ?: "", 5000)
                lifecycleScope.launch {
                    hideOfferCardAfterDelay(this@ABSearchBusViewKt)
                }
            }
        }

    }

    /**
     * A null message shows nothing; the Ok action dismisses the snackbar.
     */
    fun showSnackbar(message: String?) {
        if (message != null) {
            val view: View = binding.rootLayout
            val snackbar = Snackbar.make(view, message, 0)
            snackbar.setAction("Ok") { onSnackbarAction(snackbar, it) }
            snackbar.setActionTextColor(-65536)
            val snackbarView = snackbar.view
            snackbarView.setBackgroundColor(-12303292)
            (snackbarView.findViewById<View>(R.id.snackbar_text) as TextView).setTextColor(-256)
            snackbar.show()
        }
    }

    /**
     * Routes card actions while online: "sort" applies the sort at position, "banners" is ignored,
     * "busPhotos" opens the photo pager at position inside the bottom sheet, and "assured" loads
     * assured info, which the assuredDetails observer then shows. Offline, it only toasts.
     */
    override fun onCardAction(view: View, position: Int, type: String) {
        if (sessionUtils.isWifiOrMobileConnected()) {
            if (type.equals("sort", ignoreCase = true)) {
                sessionUtils.logSilently("Selected  item is : ", position.toString())
                viewModel.applySort(position)
            } else if (!type.equals("banners", ignoreCase = true)) {
                if (type.equals("busPhotos", ignoreCase = true)) {
                    // With no bottom sheet every lookup is null and nothing shows.
                    val layout = bottomSheet?.findViewById<RelativeLayout>(R.id.busPhotosImageDialogLayout)
                    val pager = bottomSheet?.findViewById<ViewPager>(R.id.viewPagerItemImages)
                    layout?.visibility = View.VISIBLE
                    val closeButton = bottomSheet?.findViewById<ImageView>(R.id.closeButton)
                    closeButton?.setOnClickListener { onBusPhotosCloseClick(layout, it) }
                    layout?.setOnClickListener { onBusPhotosLayoutClick(layout, it) }
                    pager?.clipToPadding = false
                    pager?.setPadding(30, 0, 30, 0)
                    pager?.pageMargin = 30
                    val photoAdapter = BusPhotoPagerAdapter(this, busInfoList, baseUrl)
                    pager?.adapter = photoAdapter
                    pager?.currentItem = position
                } else if (type.equals("assured", ignoreCase = true)) {
                    hideKeyboard()
                    viewModel.loadAssuredInfo()
                }
            }
        } else {
            showToast(resources.getString(R.string.no_internet_connection))
        }
    }

    /**
     * Same sheet as onCompactViewClicked, without the tracking and popup dismissal.
     */
    override fun onViewEditClicked() {
        hideKeyboard()
        val fragment = ABViewEditBottomSheetFragment()
        val bundle = Bundle()
        bundle.putSerializable("hideDecoration", bottomSheetState)
        fragment.arguments = bundle
        fragment.setListener(this)
        fragment.show(supportFragmentManager, fragment.tag)
    }

    /**
     * Posted so the animation reads the view's size after layout.
     */
    fun postFlashCardImage(imageView: View, binding: SearchBusActivityBinding, x: Int, y: Int, data: FlashCardsResponse) {
        imageView.post { onFlashCardImagePosted(imageView, binding, x, y, data) }
    }

    /**
     * The flash banner shows only when flash cards are enabled in preferences.
     */
    override fun onFlashCardsAvailable() {
        if (AppPreferences.getInstance().isFlashCardEnabled()) {
            binding.flashBannerLayout.bannerContainer.visibility = View.VISIBLE
            showFlashCards()
        }
    }

    override fun showBusList(
        busList: ArrayList<ABServiceDetails>?,
        bundle: ABSearchBundle?,
        serviceName: String?,
        isExpandedKSLayoutEnable: Boolean?,
        serviceList: FilterModel
    ) {
        // A null list becomes empty and a null name empty before the operator screen opens.
        openServiceResults(busList ?: arrayListOf(), bundle, serviceName.orEmpty(), isExpandedKSLayoutEnable, serviceList)
    }

    fun showResultsLayout() {
        binding.serpContentLayout.visibility = View.VISIBLE
        binding.loadingLayout.visibility = View.GONE
    }

    // Polls every 500 ms until the condition holds, then runs the block
    fun awaitCondition(block: suspend () -> Unit) {
        // This runs in the activity's lifecycle scope, so it is cancelled when this activity is
        // destroyed.
        lifecycleScope.launch(Dispatchers.Main) {
            // Checks every 500 ms until isConditionMet, then runs the block on the main thread.
            while (!isConditionMet()) {
                delay(500L)
            }
            block()
        }
    }
    /**
     * Handles a banner being selected or unselected: it re-enables list scrolling, stores the
     * pending index, and sets loadData to the opposite of selected. If the banner strip's stored
     * height is below 5 it waits for layout through ScrollOnLayoutListener. Otherwise a selection
     * scrolls through ScrollDelayCoroutine and, for an empty result, collapses the strip; an
     * unselection scrolls to the top and regrows the strip when rating banners exist, the result
     * is not empty and no filter is selected.
     */
    override fun onSelectionChanged(position: Int, selected: Boolean) {

        layoutManager2?.setVerticalScrollEnabled(true)
        filterActive = selected
        viewModel.setPendingIndex(if (selected) position else null)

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
            loadData = searchFlag
            if (filterUtils.bannerHeight < 5) {

                try {
                    val listener = ScrollOnLayoutListener(this@ABSearchBusViewKt, selected, position)
                    binding.bannersLayout.viewTreeObserver.addOnGlobalLayoutListener(listener)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            } else {
                try {
                    binding.recycleViewsParent?.let {
                        if (selected) {
                            lifecycleScope.launch(Dispatchers.Main) {
                                ScrollDelayCoroutine(this@ABSearchBusViewKt, position)
                            }
                            if (isEmptyResult())
                                onViewStateChanged(
                                    binding.bannersLayout,
                                    AppPreferences.getInstance().bannerHeight,
                                    1,
                                    true,
                                )

                        } else {
                            binding.recycleViewsParent.post { binding.recycleViewsParent.smoothScrollToPosition(0) }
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


    private lateinit var textState: MutableState<String>


    /**
     * Turns a price insight choice into chips: the first pair becomes a Bus Type chip with its id
     * from first and its text from second, an optional second pair adds another, and
     * SORT_PRICE_LTH is always added. Choosing ("1", AC) and ("4", Sleeper) posts AC, Sleeper and
     * the low-to-high sort. busTypeFilterApplied and the util's applied flag make the
     * selected-filters observer reload filters.
     */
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
                add(ABSelectedFilterModel(filter.second.orEmpty(), filter.first.orEmpty(), "Bus Type", 0))

            }
            finalFilterId.second?.let { excludePair ->
                val filter = excludePair
                add(ABSelectedFilterModel(filter.second.orEmpty(), filter.first.orEmpty(), "Bus Type", 0))
            }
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
        SERPFiltersUtil.getSelectedFiltersLiveData().postValue(selectedFilters)
    }


    fun isBusTypeFilterApplied(): Boolean {
        return busTypeFilterApplied
    }

    /**
     * Runs the block in the view model's scope on the main thread once awaitConditionShowOfferCard
     * lets it through.
     */
    fun launchWhen(checkCondition: () -> Boolean, block: suspend () -> Unit) {
        viewModel.viewModelScope.launch(Dispatchers.Main) {
            awaitConditionShowOfferCard(checkCondition, block)
        }


    }

    /**
     * Stores the given value as the minimum price.
     */
    fun setScrollOffset(value: Float) {
        minPrice = value
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request 7032 returning OK rewires the compact view button.
        if (requestCode == 7032 && resultCode == android.app.Activity.RESULT_OK) {
            setupCompactViewClick()
        }
    }

    fun isResumeBookingShown(): Boolean {
        return bannerHidden
    }

    /**
     * Decides between the resume-booking card and the regular header. The regular header
     * (updateFilterLayout) is used when the feature is off, the timer expired, the payment SDK
     * settings of the saved booking and preferences disagree, there is no config, its serp flag
     * lacks "1", or the booking is due. A missing saved route or a route for other cities returns
     * without showing either. Otherwise the card replaces the nav items, the list gets 550 px of
     * bottom padding, banners hide and the remaining time is shown. Any failure falls back to the
     * regular header.
     */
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
            if (serpEnable.isNullOrEmpty() || !serpEnable.contains("1")) {
                updateFilterLayout()
                return
            }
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
            // The view changes inside setContent run each time this content is composed.
            binding.navBinding.navCompose.setContent {
                setResumeBookingShown(true)
                binding.navBinding.navMenu.visibility = View.GONE
                binding.navBinding.navTitle.visibility = View.GONE
                showPriceInsightState.value = false
                viewModel.trackEvent("rb_visible")
                binding.navBinding.navSection.visibility = View.VISIBLE
                binding.navBinding.navRow.visibility = View.GONE
                binding.recycleViewsParent.setPadding(
                    binding.recycleViewsParent.paddingLeft,
                    binding.recycleViewsParent.paddingTop,
                    binding.recycleViewsParent.paddingRight,
                    550
                )
                setBannersVisible(false)

                val i= ResumeBookingHelper.getRemainingTimerMillis()

                ResumeBookingScreen(
                    data = resumeBookingData,
                    onResume = { ResumeBookingResumeAction(this@ABSearchBusViewKt, resumeBookingData).invoke() },
                    onClose = {
                        ResumeBookingCloseAction(this@ABSearchBusViewKt).invoke()
                    },
                    remainingMillis =i ,
                    source = "SERP",
                )
            }

        } catch (e: Exception) {
            e.printStackTrace()
            updateFilterLayout()
        }
    }

    /**
     * Must run before priceRangeSeekBar is read; onCreate calls it right after finding the slider.
     */
    fun setPriceSlider(sliderView: RangeSlider) {
        priceRangeSlider = sliderView
    }

    @JvmName("setSelectedFilterModels")
    fun setSelectedFilters(filters: ArrayList<FilterModel>) {
        filterModels2 = filters
    }

    fun setPriceRange(range: Pair<Double, Double>) {
        priceRange = range
    }

    fun setResumeBookingShown(value: Boolean) {
        bannerHidden = value
    }

    fun setSortApplied(applied: Boolean) {
        hasPendingSearch = applied
    }
    private var appIndex: Boolean? = false


    // Closes the filter drawer, collapses an expanded header card, or finishes with a result code.
    override fun onBackPressed() {
        // With the drawer open, back closes it and, for a logged-in passenger, also returns result
        // 1001 with the user and finishes. With an expanded header card, back collapses it, logs
        // srp_rtc_close with route and meta-tag flags and stays. Otherwise the selection source
        // becomes onward and the screen finishes with 12312 when opened by app index, 1001 with
        // the user when logged in, or 1000.
        if (binding.drawerLayout != null) {
            val drawerOpen: Boolean =
                binding.drawerLayout.isDrawerOpen(Gravity.END)


            if (drawerOpen && drawerOpened) {
                binding.drawerLayout.closeDrawer(Gravity.END)
                setFullScreenMargin(false)
                drawerOpened = false
                if (sessionUtils.isLoggedInPassenger()) {
                    val intent = Intent()
                    val bundle = Bundle()
                    applyPendingFilters()
                    bundle.putSerializable("user", sessionUtils.getUser())
                    intent.putExtras(bundle)
                    setResult(1001, intent)
                    finish()
                }

            } else {
                var headerTags: HashMap<String, Any> = HashMap()
                // The expanded position is handed back to the adapter, which collapses that card.
                if (viewModel.getExpandedHeaderPosition() != null) {
                    viewModel.getExpandedHeaderPosition()?.let { currentTabPosition ->
                        filterAdapter?.onExpandRequested(currentTabPosition)
                        val filterModel = filterAdapter?.getFilterList()
                        filterModel?.let { model ->
                            if (currentTabPosition in 0 until model.size) {
                                val currentModel = model[currentTabPosition]
                                val tag = if (currentModel != null) { currentModel.filterName }
                                else null
                                viewModel.setHeaderTag(tag.toString())
                                try {
                                    val model: FilterModel? =
                                        filterAdapter?.getFilterList()?.get(currentTabPosition)
                                    if (model?.busMeta.isNullOrEmpty()) {
                                        headerTags["header_metatag_available"] = false
                                    } else {
                                        headerTags["header_metatag_available"] = true
                                        if (AppPreferences.getInstance()
                                                .getAgeMetaData() != null && AppPreferences.getInstance()
                                                .getAgeMetaData().rtcHeadCardTag == 1
                                        ) {
                                            headerTags["header_metatag_shown"] = true
                                        } else {
                                            headerTags["header_metatag_shown"] = false
                                        }
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    }
                    try {
                        if (viewModel.getSearchBundle()!!.onwardJourneyAbSearchData.sourceName != null &&
                            viewModel.getSearchBundle()!!.onwardJourneyAbSearchData.destinationName != null
                        ) {
                            headerTags["bus_route"] = viewModel.getSearchBundle()?.onwardJourneyAbSearchData?.sourceName.toString() + "-" +
                                    viewModel.getSearchBundle()?.onwardJourneyAbSearchData?.destinationName.toString()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    viewModel.setExpandedHeaderPosition(null)
                    viewModel.setHeaderTag("header")
                    viewModel.trackEvent(
                        "srp_rtc_close",
                        headerTags
                    )
                    return
                } else {
                    sessionUtils
                        .setSourceOfSelection(getResources().getString(R.string.from_onward_journy))

                    if (appIndex == true) {
                        setResult(12312)
                        finish()
                    } else if (sessionUtils.isLoggedInPassenger()) {
                        val intent = Intent()
                        val bundle = Bundle()
                        applyPendingFilters()
                        bundle.putSerializable("user", sessionUtils.getUser())
                        intent.putExtras(bundle)
                        setResult(1001, intent)
                        finish()
                    } else {
                        setResult(1000, Intent())
                        finish()
                    }
                }
            }
        }
    }

    private var serviceKey: String? = null

    var seatAttributes: ViewMode? = null
    private var upperOverlayResponse : ArrayList<FilterModel>? = null

    private var pendingRefresh = false
    private var sortType: String? = null
    private var boardingPointId: String? = null
    private var droppingPointId: String? = null
    var loadingState2: MutableState<Boolean> = mutableStateOf(false)


    @RequiresApi(Build.VERSION_CODES.N)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Order matters in onCreate: the binding is inflated and set as content before any view or
        // view-model wiring, the slider is set before its listener, and the observers are
        // registered before the view model reads the intent.
        seatAttributes = AppPreferences.getInstance().styleSelectionCard
        JourneyDatePickerBottomSheetFragment.setSheetOpened(false)
        binding = SearchBusActivityBinding.inflate(layoutInflater)

        setContentView(binding.root)
        binding.lifecycleOwner = this
        binding.setVariable(52, viewModel)

        viewModel.user = sessionUtils.getUser()
        viewModel.binding = binding
        viewModel.intent = intent
        viewModel.setLoading(false)

        // Banner height goes back to 0, so onSelectionChanged treats it as unknown until it is
        // measured again.
        sessionUtils.bannerHeight = 0

        flashCardConfig = sessionUtils.flashCardConfig
        viewModel.logSearchEvent("SERP")

        binding.filterLayout.ivSelected.setSelected(true)
        binding.ivCart.setOnClickListener{
            this.onFlashMiniClick(it)
        }

        binding.ivClose.setOnClickListener {
            this.onFlashMiniCloseClick(it)
        }

        viewModel.setIsSameDay(intent.getBooleanExtra("searchAutoOpen", false))

        // The bookable range runs from the server date, or today without one, to that date plus
        // the future-booking days; with 60 days Calendar rolls the day past month ends.
        // getFutureBooking must be numeric or parseInt throws.
        val calendar = if (AppPreferences.getInstance().serverDate != null) {
            AppPreferences.getInstance().stringToCalendar(AppPreferences.getInstance().serverDate, "yyyy-MM-dd")
        } else {
            Calendar.getInstance()
        }

        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        calendar.set(year, month, day + Integer.parseInt(AppPreferences.getInstance().getFutureBooking()))
        AppPreferences.getInstance().recordTimeEvent("currentTimeHome", System.currentTimeMillis().toString())

        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val afterTwoYears = dateFormat.format(calendar.time)
        viewModel.logSearchEvent("SERP")

        val today = if (AppPreferences.getInstance().serverDate != null)
            AppPreferences.getInstance().stringToCalendar(AppPreferences.getInstance().serverDate, "yyyy-MM-dd").time
        else
            Calendar.getInstance().time
        val d1 = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val earliestDate = if (AppPreferences.getInstance().serverDate != null) AppPreferences.getInstance().serverDate else d1.format(today)
        dateList = viewModel.getDatesBetween(earliestDate, afterTwoYears)
        // Without a "selectedDate" extra the first bookable date is used, so the date list must
        // not be empty.
        val passedDate = intent.getStringExtra("selectedDate") ?: dateList!!.first().mmddyyyy
        selectedDate = mutableStateOf(passedDate)

        val isRoundTrip = sessionUtils.sourceOfSelection.equals(
            getResources().getString(R.string.from_return_journy), ignoreCase = true
        )
        // The travel info reads dateAddress as Compose state, so it redraws when the address
        // changes.
        binding.travelInfoComposeView.setContent {
            val addressState = viewModel.dateAddress.observeAsState()
            travelInformationSrp(
                showPriceInsightState,
               addressState.value?.let { DateAndAddressModel(it.sourceName, it.destinationName, it.jDate) },
                BackPressHandler(this),
                PriceInsightClickHandler(this),
                SetLoadingStateAction(isRoundTrip,this),
                isRoundTrip,
                ResumeSearchAction(this),

            )
        }

        // The first load opens the top search sheet.
        if(viewModel.isFirstLoad()){
            loadingState.value = true
        }

        // collectLatest cancels the previous handling when a new refresh arrives.
        lifecycleScope.launch {
            viewModel.refreshFlow.collectLatest { MarkLoadedCoroutine(this@ABSearchBusViewKt).run() }
        }
        // A loaded list with an edge-return offer opens its sheet: one collector, started here, so one sheet an offer.
        lifecycleScope.launch { ObserveOffersCollector(this@ABSearchBusViewKt).run(this) }

        // The top sheet is composed only once the view model has search data.
        binding.topSheetComposeView.setContent{
            val searchText = remember { mutableStateOf(passedDate) }
            searchTextState = searchText
            val searchData = viewModel.searchData
            if (searchData != null) {
                TopSheetSearchBuses(
                    searchData = searchData,
                    dateList = dateList,
                    openCalendarBottomSheet =ShowSpinnerAction(this),
                    visible = loadingState.value,
                    dismissTopSheet = HideSpinnerAction(this),
                    selectedDate = selectedDate,
                    searchBus = SearchResultHandler(this)
                )
            }
        }

        // The calendar shows while loadingState2 is true; on the return journey its earliest date
        // is the departure date and its initial date the return date.
        binding.calendarComposeView.setContent{
            val state = ABMainActivity.CalendarSheetState.getData()
            val searchData = viewModel.searchData
            val depDate = searchData?.jDate
            val retDate = searchData?.rdate ?: selectedDate.value
            if(loadingState2.value){
                BottomSheetCalendar(
                   loadingState2,
                    minDate = if(isRoundTrip)  depDate  else state.minimumDate,
                    onDateSelected = DateSelectionHandler(this,isRoundTrip),
                    initialData = if (isRoundTrip) retDate else selectedDate.value,
                )
            }
        }

        if (sessionUtils.priceFilterResponse != null) {
            priceFilterResponse = sessionUtils.priceFilterResponse
        }
        // Apply runs only with recent filters present; clear removes the saved recent filters.
        binding.filterLayout.btnApplyFilters.setOnClickListener {
            onApplyFiltersClicked(this, it)
        }

        binding.filterLayout.btnClearFilters.setOnClickListener {
            clearRecentFilters(this, it)
        }
        // Reschedule extras are copied into the view model before anything reads them.
        viewModel.setTripFlag(intent.getBooleanExtra("fromResumeBooking", false))
        viewModel.setIsSearchPending(intent.getBooleanExtra("isRescheduleBooking", false))
        viewModel.setOriginCity(intent.getStringExtra("reScheduleTicketNo"))
        viewModel.setDestinationCity(intent.getStringExtra("reScheduleTicketAmount"))
        viewModel.setSearchKey(intent.getStringExtra("reScheduleInformationMsg"))
        viewModel.setSearchSource(intent.getStringExtra("reScheduleOrderId"))
        viewModel.setSearchValue(intent.getStringExtra("reScheduleEnableAbhiCash"))
        viewModel.setSearchId(intent.getStringExtra("rescheduleToken"))
        viewModel.setFromDate(intent.getStringExtra("rsOldDoj"))
        viewModel.setToDate(intent.getStringExtra("rsOldPaxCount"))

        if (viewModel.isRescheduleFlow()) {
            AppPreferences.getInstance().recordTimeEvent("reschedule", "ticket no : " + viewModel.getOriginCity() + " ---> amount : " + viewModel.getDestinationCity() + " --> oldPaxCount : " + viewModel.getToDate())
        }

        // A screen opened for one operator shows its summary card: name, full name, logo, price
        // with "Onwards" removed and the rupee prefix added, the number of services and the sum of
        // their available seats, and ratings.
        if (intent.getSerializableExtra("serviceData") != null) {
            binding.serviceInfoLayout.setVisibility(View.VISIBLE)
            val serviceFilter = intent.getSerializableExtra("serviceList") as FilterModel?
            if (serviceFilter != null) {
                if (serviceFilter.getFilterName() != null && serviceFilter.getFilterName().length > 0) {
                    binding.tvFilterName.setText(serviceFilter.getFilterName())
                    binding.tvFilterName.setVisibility(View.VISIBLE)
                } else {
                    binding.tvFilterName.setVisibility(View.GONE)
                }

                if (serviceFilter.getFullName() != null && serviceFilter.getFullName().length > 0) {
                    binding.tvFullName.setText(serviceFilter.getFullName())
                    binding.tvFullName.setVisibility(View.VISIBLE)
                } else {
                    binding.tvFullName.setVisibility(View.GONE)
                }
                if (serviceFilter.getServiceLogo() != null && serviceFilter.getServiceLogo().length > 0) {
                    Picasso.get().load(serviceFilter.getServiceLogo()).placeholder(R.drawable.offer_home_loader).into(binding.ivServiceLogo)
                    binding.ivServiceLogo.setVisibility(View.VISIBLE)
                } else {
                    binding.ivServiceLogo.setVisibility(View.GONE)
                }
                var price: String? = serviceFilter.getPriceOnwardsText()
                if (price != null) {
                    if (price.startsWith("Onwards", ignoreCase = true)) {
                        price = price.replace("Onwards", "")
                    }
                    price = getResources().getString(R.string.rupee_string) + price
                    binding.tvPrice.setText(price)
                    binding.tvPrice.setVisibility(View.VISIBLE)
                } else {
                    binding.tvPrice.setVisibility(View.GONE)
                }
                binding.tvServiceCount.setText(if (serviceFilter.getSubList() == null) "0" else "" + serviceFilter.getSubList().size)
                var avSeats = 0
                // Seats are summed with parseInt, so each service's seat count must be numeric.
                for (serviceDetails in serviceFilter.getSubList().orEmpty()) {
                    if (serviceDetails != null) {
                        avSeats = avSeats + Integer.parseInt(serviceDetails.getAvailableSeats())
                    }
                }
                binding.tvAvailableSeats.setText("" + avSeats)
                if (serviceFilter.getRatingsCountNew() != null && serviceFilter.getRatingsCountNew().length != 0) {
                    binding.tvRatingsCount.setText("" + serviceFilter.getRatingsCountNew())
                    binding.ratingsCountLayout.setVisibility(View.VISIBLE)
                } else {
                    binding.ratingsCountLayout.setVisibility(View.GONE)
                }
                // Rating colour bands: above 0 and below 3 uses searchBackGround, 3 up to 4
                // ratingOrange, 4 and above upcomingCardTopColor, so 3.5 gets orange; "0" hides
                // the rating.
                var rating: String? = serviceFilter.getRating().toString()
                if (rating != null && !rating.trim { it <= ' ' }.isEmpty()) {
                    rating = rating.trim { it <= ' ' }
                    if (rating != "0") {
                        binding.ratingLayout.setVisibility(View.VISIBLE)
                        binding.tvRating.setVisibility(View.VISIBLE)
                        val merchantRating = rating.toFloat()
                        binding.tvRating.setText("" + merchantRating)
                        if (merchantRating < 3 && merchantRating > 0) {
                            binding.ratingBackground.setBackgroundColor(
                                ContextCompat.getColor(
                                    this,
                                    R.color.searchBackGround
                                )
                            )
                        } else if (merchantRating < 4 && merchantRating >= 3) {
                            binding.ratingBackground.setBackgroundColor(
                                ContextCompat.getColor(
                                    this,
                                    R.color.ratingOrange
                                )
                            )
                        } else if (merchantRating >= 4) {
                            binding.ratingBackground.setBackgroundColor(
                                ContextCompat.getColor(
                                    this,
                                    R.color.upcomingCardTopColor
                                )
                            )
                        } else if (merchantRating == 0F) {
                            binding.ratingLayout.setVisibility(View.INVISIBLE)
                            binding.tvRating.setVisibility(View.GONE)
                        }
                    } else {
                        binding.ratingLayout.setVisibility(View.INVISIBLE)
                    }
                } else {
                    binding.ratingLayout.setVisibility(View.INVISIBLE)
                }
            }
        }
        drawerLayout = findViewById(R.id.drawer_layout)
        drawerLayout?.addDrawerListener(this)
        // Locked closed, the drawer cannot be swiped open; openDrawer from the filter button still
        // opens it.
        drawerLayout?.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)

        // The app bar and filter heights are measured once when preferences still hold 0, each
        // listener removing itself after the first layout.
        if (sessionUtils.appBarHeight == 0) {
            val baseLayoutObserver: ViewTreeObserver = binding.appBarLayout.viewTreeObserver
            baseLayoutObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    binding.appBarLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this)
                    val customHeight = binding.appBarLayout.measuredHeight
                    this@ABSearchBusViewKt.filterUtils.appBarHeight = customHeight
                }
            })
        }
        if (sessionUtils.filterHeight == 0) {
            val vto: ViewTreeObserver = binding.filterLayout.filterMainLayout.viewTreeObserver
            vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    binding.filterLayout.filterMainLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    val customHeight = binding.filterLayout.filterMainLayout.measuredHeight
                    this@ABSearchBusViewKt.filterUtils.filterHeight = customHeight
                }
            })
        }

        viewModel.setAppContext(this)
        // appIndex decides whether back finishes with result 12312.
        appIndex = intent.getBooleanExtra("App_Index", false)
        serviceKey = intent.getStringExtra("serviceKey")
        layoutManager = LinearLayoutManager(this)
        (layoutManager as LinearLayoutManager).orientation = RecyclerView.HORIZONTAL
        // A non-empty service key is used as the promo code.
        if (serviceKey != null && serviceKey!!.length > 0) {
            viewModel.setPromoCode(serviceKey)
        }
        busTypeGridView = findViewById(R.id.busTypeGridView)
        ViewCompat.setNestedScrollingEnabled(busTypeGridView, false)
        busTypeAdapter2 = BusTypeGridAdapter(this, viewModel.getBusTypeGrid())
        busTypeGridView.adapter = busTypeAdapter2
        quickFilterRecyclerView = findViewById(R.id.quickFilterRCView)
        filterListView = findViewById(R.id.cityList_view)

        val endDrawerFilter =  findViewById<Button>(R.id.doneButton)
        endDrawerFilterDoneBtn = endDrawerFilter
        val rangebar = findViewById<RangeSlider>(R.id.rangebar)
        setPriceSlider (rangebar)

        // Slider styling needs priceRangeSeekBar, which works only after setPriceSlider above.
        priceRangeSeekBar.setThumbRadius(30)
        priceRangeSeekBar.setTrackActiveTintList(ColorStateList.valueOf(ContextCompat.getColor(this,R.color.searchBackGround)))
        priceRangeSeekBar.setTrackInactiveTintList(ColorStateList.valueOf(ContextCompat.getColor(this,R.color.viewColor)))

        viewModel.setReturnDate(sessionUtils.rDate)
        destinationCity = sessionUtils.getCancellationPolicyHeaders()

        try {
            // Reading the search info or casting its parts can fail; the screen then toasts and
            // goes back.
            searchInfoBundle = intent.getBundleExtra("searchInfo") ?: Bundle()
            viewModel.setSearchBundle( searchInfoBundle?.getSerializable("searchBundle") as ABSearchBundle?)
            viewModel.setExtraParams(searchInfoBundle?.getSerializable("clevertapHashmap") as HashMap<*, *>?)
        } catch (e: Exception) {
            Toast.makeText(this, "something went wrong, Please try Again", Toast.LENGTH_LONG).show()
            onBackPressed()
            e.printStackTrace()
        }

        filterId = intent.getStringExtra("filterId")
        operatorId = intent.getStringExtra("operatorId")

        // The view model's assuredPartnerInfo is unwrapped with !!, so it must be set by now.
        bindObservers(viewModel.assuredPartnerInfo!!)


        showResultsLayout()
        viewModel.initFromIntent(searchInfoBundle)
        viewModel.bindReturnJourney(viewModel.assuredPartnerInfo)

        updateJourneyDetailsVisibility()

        // The filter header fades with list scrolling.
        attachScrollFade(binding.recycleViewsParent, binding.filterLayout.filterMainLayout)
        lifecycleScope.launch(Dispatchers.Main){
            binding.recycleViewsParent.addOnScrollListener(ABSearchBusScrollListener(this@ABSearchBusViewKt))
        }
        setupDrawerToggle()
        binding.filterDrawer.boardingPointLayout.setOnClickListener {
            onBoardingPointFilterClick()
        }
        // The sort list starts with no row selected.
        setupSortList("clear")
        setupListeners()
        endDrawerFilterDoneBtn.setOnClickListener {
            lifecycleScope.launch { ResetFiltersCoroutine(this@ABSearchBusViewKt) }
        }
        attachRangeSliderListener()
        bindFilterClickListeners()
        binding.filterDrawer.rightFilterDrawerLayout.setOnClickListener {
            onRightFilterDrawerClick()
        }

        binding.filterDrawer.rightFilterDrawerButton.setOnClickListener {
            onRightFilterDrawerIconClick()
        }
        binding.filterDrawer.drawerCloseButton.setOnClickListener {
            onCloseFilterDrawerClick()
        }
        binding.filterDrawer.filterActionButton.setOnClickListener {
            lifecycleScope.launch { ApplyFiltersCoroutine(this@ABSearchBusViewKt).run() }
        }
        viewModel.checkSerpSimplCall()
        viewModel.setSelectedIndex(0)
        // The price-filter-changed flag follows the saved card style: true for any style but
        // EXPANDED.
        if(seatAttributes != ViewMode.EXPANDED) {
            viewModel.setPriceFilterChanged(true)
        }else{
            viewModel.setPriceFilterChanged(false)
        }

        initializeBusInfoViewBottomsheet()
    }


    private lateinit var journeyDatePickerBottomSheetFragment: JourneyDatePickerBottomSheetFragment

    /**
     * Teardown stops the timers, the adapters' pending work and the view model's resources, and
     * clears SERPFiltersUtil's filters so they do not outlive this screen.
     */
    override fun onDestroy() {
        super.onDestroy()
        countDownTimer2?.cancel()
        countDownTimer?.cancel()
        flashCardTimer?.cancel()
        adapter?.cancelUpdates()

        SERPFiltersUtil.clearFilters()
        viewModel.releaseResources()
        filterAdapter?.cancelScope()
        hideProgressAndTimer()
    }

    /**
     * Closing the drawer throws away unapplied drawer changes by rebuilding from the applied
     * filters.
     */
    public override fun onDrawerClosed(drawerView: View) {
        clearAllFilters()
        AppPreferences.getInstance().recordTimeEvent("onDrawerClosed", "onDrawerClosed")
    }

    public override fun onDrawerOpened(drawerView: View) {
        AppPreferences.getInstance().recordTimeEvent("onDrawerOpened", "onDrawerOpened")
    }

    public override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
        // Each slide frame hides the keyboard and brings the drawer to the front.
        sessionUtils.hideKeyboard(this@ABSearchBusViewKt)
        binding.noResultsErrorLayout.translationX
        drawerLayout?.bringChildToFront(drawerView)
        drawerLayout?.requestLayout()
        AppPreferences.getInstance().recordTimeEvent("onDrawerSlide", "onDrawerSlide")
    }

    public override fun onDrawerStateChanged(newState: Int) {
        AppPreferences.getInstance().recordTimeEvent("onDrawerStateChanged", "onDrawerStateChanged")
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A new intent with "dateChange" sets the new date on the search data it carries, drops
        // the old intent's "serviceData", and restarts this screen with the new intent; any other
        // intent is ignored.
        try {
            val bundleExtra = intent?.getBundleExtra("searchInfo")
            val aBSearchBundle = bundleExtra?.getSerializable("searchBundle") as ABSearchBundle?
            val aBSearchData = aBSearchBundle?.onwardJourneyAbSearchData
            // A changed journey date restarts the screen with the new intent
            if (intent?.getStringExtra("dateChange") != null) {
                aBSearchData?.jDate = intent.getStringExtra("dateChange")
                getIntent()?.removeExtra("serviceData")
                finish()
                startActivity(intent)
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    override fun onPause() {
        super.onPause()

        // Pausing hides the progress dialog and the offer countdown.
        hideProgressAndTimer()
        countDownTimer2?.cancel()
    }

    public override fun onResume() {
        super.onResume()

        // On resume the flash timer restarts with lastUpdateTime and the recent-filter countdown
        // restarts. The resume-booking card is bound when the payment UI trip detail type is set
        // and not "0", the card was not dismissed and the flash layout is hidden.
        val flashCard = viewModel.getFlashCards().value
        if (flashCard != null) {
            val timestamp = lastUpdateTime
            startFlashCardTimer(flashCard, timestamp)
        }
        startBannerCountdown(binding.navBinding.recentFilterLayout)
        if (AppPreferences.getInstance().paymentUiConfig != null &&
            AppPreferences.getInstance().paymentUiConfig.uiTripDetailType != null &&
            !AppPreferences.getInstance().paymentUiConfig.uiTripDetailType.isEqualTo("0")
        ) {
            if (!viewModel.isResumeBookingDismissed()) {
                if (binding.flashCardsLayout.visibility == View.GONE) {
                    bindResumeBooking()
                }
            }
        }
    }

    /**
     * Truncates: 120 dp at density 2.75 gives 330 px.
     */
    fun dpToPx(dp: Int, context: Context): Int {
        return (dp * context.resources.displayMetrics.density).toInt()
    }

    fun setServiceDetails(aBServiceDetails: ABServiceDetails?) {
        this.selectedService = aBServiceDetails
    }

    fun setFilterList(arrayList: ArrayList<FilterModel>?) {
        filterList = arrayList
    }

    override fun onFlashCardsUpdate(
        data: FlashCardsResponse,
        isDismissed: Boolean,
        typeOfExposure: String
    ) {
        // Closing the expanded card logs both events; after a refine it adds a flash banner,
        // otherwise the mini image returns at 10 dp by 10 dp.
        viewModel.logFlashCardEvent("flash_max_click", flashCardConfig, typeOfExposure, "close")
        viewModel.logFlashCardEvent("flash_max_close", flashCardConfig, typeOfExposure, "")
        if (flashMaxClicked) {
            addFlashCardBanner(data)
        } else {
            loadBusImage(binding.mainBannerImageView, binding, 10, 10, data)
        }
    }

    override fun onSearchBtnClick(abSearchData: ABSearchData) {
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                SearchSubmitAction(this@ABSearchBusViewKt, abSearchData)
            }
        }
        // The date picker is dismissed only if it was ever created.
        if (::journeyDatePickerBottomSheetFragment.isInitialized) journeyDatePickerBottomSheetFragment.dismiss()
    }



    /* ----------------------------------------------------------
     *  Members the screen and its helpers call
     * ---------------------------------------------------------- */

    /** Restores the after-10 AM slot to its unselected look. */
    private fun tintFilterHeader() {
        binding.headerBinding.afterTenAmText.setTextColor(ContextCompat.getColor(this, R.color.textcolor))
        binding.headerBinding.afterTenAmIcon.setImageDrawable(ContextCompat.getDrawable(this, 2131231620))
    }

    /** Restores the after-11 PM slot to its unselected look. */
    private fun tintSecondaryLabel() {
        binding.headerBinding.afterElevenPmText.setTextColor(ContextCompat.getColor(this, R.color.textcolor))
        binding.headerBinding.afterElevenPmIcon.setImageDrawable(ContextCompat.getDrawable(this, 2131231956))
    }

    /** A filter is being removed: the screen no longer counts as freshly filtered. */
    private fun resetFilterState() {
        filterActive = false
        appliedPriceFilter = false
    }

    /** Shows the number of selected filters on the sticky strip, hiding it when there are none. */
    private fun updateFilterViews() {
        val count = SERPFiltersUtil.countSelectedFilters()
        binding.topStickySection.filterCountText.text = count.toString()
        binding.topStickySection.filterCountText.setVisibleIf(count > 0)
        busListAdapter?.notifyDataSetChanged()
    }

    /** Closes the date popup and any open bottom sheet. */
    private fun dismissPopups() {
        binding.datePopupLayout.visibility = View.GONE
        bottomSheet?.dismiss()
    }

    /**
     * Goes through the same eligibility checks as a manual open, tagged "auto".
     */
    internal fun handleFlashCards(flashCard: FlashCardsResponse) {
        showFlashCardIfEligible(flashCard, "auto")
    }

    fun showFlashCards() {
        // Processes the latest flash cards in the lifecycle scope.
        lifecycleScope.launch { attachObservers9Part2(viewModel.getFlashCards().value) }
    }

    internal fun handleNotice(message: String?) {
        // Non-empty notices show as the custom toast; empty ones are ignored.
        if (!message.isNullOrEmpty()) showCustomToast(message)
    }

    private fun handleMessage(message: String?) {
        if (!message.isNullOrEmpty()) showSnackbar(message)
    }

    private fun onSortChanged(key: String?) {
        if (!key.isNullOrEmpty()) setupSortList(key)
    }

    /** Index of the blocking filter whose id is the given key, or null when there is none. */
    private fun getBlockingFilterCount(items: List<FilterModel>?, key: String?): Int? {
        val index = items?.indexOfFirst { it.filterID == key } ?: -1
        return if (index >= 0) index else null
    }

    private fun setFromSearchResult(value: Boolean) {
        // The flash cards observer passes false.
        hasPendingSearch = value
    }

    private fun setTopBannerShown(shown: Boolean) {
        // Stored inverted: shown true means bannerHidden false.
        bannerHidden = !shown
    }

    private suspend fun loadSearchResults() {
        viewModel.filterDataLoad()
    }

    /** Banners go back to unselected and are shown again. */
    private fun dispatchBannerReset() {
        filterBanners.forEach { it.setSelected(false) }
        if (filterBanners.isNotEmpty()) showBanners(filterBanners)
    }

    private fun onQuickFiltersScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // The offer tooltip points at a chip, so it is hidden once the strip moves.
        if (dx != 0) binding.topStickySection.offerToolTipLayout.visibility = View.GONE
    }

    /** Position of the quick filter whose id or name is the given source, 0 when none matches. */
    private fun resolveQuickFilterIndex(source: String, items: List<FilterModel>): Int {
        // Matches by id, or by name ignoring case: "1" or "ac" finds an AC chip with id "1"; no
        // match gives 0.
        val index = items.indexOfFirst { it.filterID == source || it.filterName.equals(source, true) }
        return if (index >= 0) index else 0
    }

    /** The label shown for a recently applied filter. */
    private fun getSelectedFilterLabel(filters: List<ABSelectedFilterModel>): String {
        // Joins raw display values with ", ", unlike buildFilterLabel, which translates codes.
        return filters.joinToString(", ") { it.filterDisplay }
    }

    private fun onFilterClick(view: View) {
        // performClick runs the view's own click listener.
        view.performClick()
    }

    private fun onReturnServiceListReceived(response: ABServiceListResponse?) {
        // A non-null return list rebuilds the bus list.
        if (response != null) refreshFilterAdapter()
    }

    private fun onInfoOverlayReceived(info: String?) {
        // Non-empty info shows as the offer bubble.
        if (!info.isNullOrEmpty()) showTooltipMessage(info, 3000, null)
    }

    private fun hideSearchBusLoading() {
        binding.loadingLayout.visibility = View.GONE
    }

    private fun applyFilterTitle(input: String?) {
        binding.topStickySection.filterText.text = input ?: ""
    }

    /** The given filters become the list's in-stream filter rows. */
    private fun applyQuickFilters(filters: ArrayList<FilterModel>) {
        filterList2 = filters
        refreshFilterAdapter()
    }

    private fun onFilterCleared() {
        // Drops the operator rows before the rebuild.
        filterList2 = null
        refreshFilterAdapter()
    }

    private fun onSeatsReset() {
        viewModel.busTypeGridLiveData.postValue(viewModel.busTypeGridItems())
    }

    private fun clearBusTypeSelection() {
        // Clears the applied bus types in the map and the price insight flag.
        busTypeFilterApplied = false
        SERPFiltersUtil.getFilterModel().selectedFiltersMap["Bus Type"]?.clear()
    }

    private fun hideFilterPanel() {
        // Closing also removes the full-screen shift.
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.END)) {
            binding.drawerLayout.closeDrawer(GravityCompat.END)
            setFullScreenMargin(false)
            drawerOpened = false
        }
    }

    private fun showServiceLoader() {
        binding.loadingLayout.visibility = View.VISIBLE
    }

    private fun onSelectedFilterChanged(filter: ABSelectedFilterModel, screenName: String) {
        removeFilter(filter, screenName)
    }

    private fun setSelectedFilterFlag(key: String, selected: Boolean) {
        // Adds an id at most once; removing an absent id does nothing.
        if (selected) {
            if (!selectedFilterIds.contains(key)) selectedFilterIds.add(key)
        } else {
            selectedFilterIds.remove(key)
        }
    }

    internal fun onSelectedFilterRemove(filter: ABSelectedFilterModel, screenName: String) {
        removeFilter(filter, screenName)
    }

    private fun hideOverlay() {
        binding.navBinding.coachMark.visibility = View.GONE
    }

    /** Rebuilds the list in the chosen layout mode. */
    private fun applyViewMode() {
        refreshFilterAdapter()
    }

    private fun onSnackbarAction(snackbar: Snackbar, view: View) {
        snackbar.dismiss()
    }

    private fun onBusPhotosCloseClick(layout: View?, view: View) {
        layout?.visibility = View.GONE
    }

    private fun onBusPhotosLayoutClick(layout: View?, view: View) {
        layout?.visibility = View.GONE
    }

    private fun onFlashCardImagePosted(imageView: View, binding: SearchBusActivityBinding, x: Int, y: Int, data: FlashCardsResponse) {
        animateFlashCard(imageView, binding, x, y, data)
    }

    /** True once the list has laid out rows and no loader is showing. */
    private fun isConditionMet(): Boolean {
        return binding.loadingLayout.visibility != View.VISIBLE &&
            (binding.recycleViewsParent.adapter?.itemCount ?: 0) > 0
    }

    private var emptyResult = false

    /**
     * Set by applyFilterLists when there are no rows.
     */
    fun isEmptyResult(): Boolean = emptyResult

    fun setEmptyResult(empty: Boolean) {
        emptyResult = empty
    }

    /**
     * Counted by SERPFiltersUtil on each call.
     */
    fun hasAppliedFilters(): Boolean = SERPFiltersUtil.countSelectedFilters() > 0

    /** The main bus list adapter. */
    val serviceAdapter: ABBusesListAdapter? get() = filterAdapter

    private var bannerShown = true

    fun setBannerShown(shown: Boolean) {
        // Keeps the flag and shows or hides the strip to match.
        bannerShown = shown
        binding.bannersLayout.setVisibleIf(shown)
    }

    fun setRefreshing(refreshing: Boolean) {
        isRefreshing = refreshing
    }

    fun setSearchInProgress(inProgress: Boolean) {
        hasPendingSearch = inProgress
    }

    /** The search info the screen was started with (its "searchBundle" is the one being searched). */
    fun getSavedBundle(): Bundle? = if (::searchInfoBundle.isInitialized) searchInfoBundle else null

    /** Animates a view's height from one value to another; the view is hidden at height 0. */
    fun onViewStateChanged(view: View, from: Int, to: Int, animate: Boolean) {
        // Without animation the height is set at once and the view shows only for a positive
        // height. With animation it shows, the height moves over 300 ms, and a target of 0 or 1
        // hides it at the end: 150 to 1 collapses, 0 to 150 expands.
        if (!animate) {
            view.layoutParams.height = to
            view.requestLayout()
            view.setVisibleIf(to > 0)
            return
        }
        view.visibility = View.VISIBLE
        val animator = ValueAnimator.ofInt(from, to)
        animator.duration = 300L
        animator.addUpdateListener {
            view.layoutParams.height = it.animatedValue as Int
            view.requestLayout()
        }
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                if (to <= 1) view.visibility = View.GONE
            }
        })
        animator.start()
    }

    private fun expandViews(vararg views: View) {
        animateViewsIn(*views)
    }

    private fun collapseViews(vararg views: View) {
        // Collapses without animation.
        for (view in views) view.visibility = View.GONE
    }


    /**
     * Shows the rows the filter utilities built: the operator groups of the first list that hold
     * buses, then the rows of the second list.
     */
    private fun applyFilterLists(lists: Pair<ArrayList<FilterModel>, ArrayList<FilterModel>>, b: ABSearchBundle) {
        searchBundle = b
        val rows = ArrayList<FilterModel>()
        // Two operator groups with 3 and 2 buses, an empty group and one second-list row without
        // buses make three rows and "5" services found. A non-empty list hides the failure panels
        // and shows the list and chips row.
        lists.first.filterTo(rows) { !it.subList.isNullOrEmpty() }
        rows.addAll(lists.second)
        filterModels = rows
        selectedTabIndex = 0
        emptyResult = rows.isEmpty()
        hideProgress()
        binding.loadingLayout.visibility = View.GONE
        showServicesFound(rows.sumOf { it.subList?.size ?: 0 }.toString())
        refreshFilterAdapter()
        // A list with buses takes the place of an error or no-buses panel, with the applied-filter chips row.
        if (rows.isNotEmpty()) {
            binding.toolbarBinding.primeFailureLayout.setVisible(false)
            binding.noResultsErrorLayout.setVisible(false)
            binding.busDetailsRVLayout.setVisible(true)
            binding.selectedFiltersLayout.setVisible(true)
        }
        // Coach marks are limited to non-prime members whose age metadata has showCoachMarks == 1.
        if (!AppPreferences.getInstance().isPrimeMember() && AppPreferences.getInstance().getAgeMetaData()?.showCoachMarks == 1) {
            // findMetaMappedService picks the row for the coach marks, and scheduleItemRetry
            // starts the scroll-and-highlight chain.
            findMetaMappedService(rows)?.let { scheduleItemRetry(it, 0) }
        }
    }

    /** The flash offer's coupon becomes the promo code of the next search. */
    private fun applyFlashCoupon(coupon: String) {
        // An empty coupon leaves the promo code unchanged.
        if (coupon.isNotEmpty()) viewModel.setPromoCode(coupon)
    }

    /**
     * Loads the flash card's featured image into the banner image and shows it with the given
     * margins in dp.
     */
    private fun loadBusImage(imageView: ImageView, binding: SearchBusActivityBinding, leftMargin: Int, topMargin: Int, data: FlashCardsResponse) {
        // Layout params without margins are left as they are; the image is tagged with the
        // response so the mini click and close handlers can read it.
        val layoutParams = imageView.layoutParams as? ViewGroup.MarginLayoutParams
        layoutParams?.leftMargin = dpToPx(leftMargin, imageView.context)
        layoutParams?.topMargin = dpToPx(topMargin, imageView.context)
        layoutParams?.let { imageView.layoutParams = it }
        imageView.visibility = View.VISIBLE
        imageView.tag = data
        binding.flashCardsLayout.visibility = View.VISIBLE
        Picasso.get().load(data.flexBanners?.featuredCard).placeholder(R.drawable.offer_home_loader).into(imageView)
    }

    companion object {
        /* ----------------------------------------------------------
         *  SMALL UTILITIES
         * ---------------------------------------------------------- */

        private fun clearRecentFilters(activity: ABSearchBusViewKt, view: View) {
            // Hides the recent-filter row, logs the event while the drawer-closed flag is set,
            // then clears the saved recent filters so later responses find none.
            activity.binding.navBinding.recentFiltersLayout.visibility = View.GONE
            SERPFiltersUtil.setDrawerClosed(true)
            SERPFiltersUtil.trackAnalyticsEvent("recent_applied_filter", HashMap(), false)
            SERPFiltersUtil.setDrawerClosed(false)
            AppPreferences.getInstance().setRecentFilters(ArrayList())
        }

    /**
     * Applies the animated radius and reassigns the background on each frame.
     */
    private fun animateImageCorner(gradientDrawable: GradientDrawable, imageView: ImageView, it: ValueAnimator) {
      val cornerRadius = it.animatedValue as Float
      gradientDrawable.cornerRadius = cornerRadius
      imageView.background = gradientDrawable
    }

    /**
     * Same as animateImageCorner, for any view.
     */
    private fun animateBackgroundCorner(gradientDrawable: GradientDrawable, surface: View, it: ValueAnimator) {
      val cornerRadius = it.animatedValue as Float
      gradientDrawable.cornerRadius = cornerRadius
      surface.background = gradientDrawable
    }

        /**
         * Static entry so helpers can toggle the full-screen shift.
         */
        @JvmStatic
        fun onFullScreenChanged(activity: ABSearchBusViewKt, setToFullScreen: Boolean?) {
            activity.setFullScreenMargin(setToFullScreen)
        }
        /**
         * A height of 1 is treated as 0 so a collapse ends fully closed; the width is forced to
         * match the parent.
         */
        private fun setViewHeightFromAnimation(view: View?, valueAnimator: ValueAnimator) {
            val height = valueAnimator.animatedValue as Int
            val targetHeight = if (height == 1) 0 else height
            val layoutParams = view?.layoutParams
            layoutParams?.height = targetHeight
            layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT // Force width to match parent
            view?.requestLayout()
        }

        /**
         * Hides the layout when it is not null.
         */
        private fun hideLayout(layout: RelativeLayout?, `val`: View?) {
            if (layout != null) {
                layout!!.visibility = View.GONE
            }
        }
        /**
         * Applies only when the recent filters are non-empty; the coroutine runs on the main
         * dispatcher.
         */
        private fun onApplyFiltersClicked(activity: ABSearchBusViewKt, view: View) {
            val selected = activity.selectedFilters
            if (selected != null && selected.isNotEmpty()) {
                activity.lifecycleScope.launch(Dispatchers.Main) {
                    ApplyFiltersCoroutine(activity).run()
                }
            }
        }

        /**
         * Clears the dropping picks and resets their drawer row.
         */
        private fun onClearFiltersClicked(activity: ABSearchBusViewKt, view: View) {
            activity.viewModel.droppingPointFilters().value?.clear()
            activity.resetDroppingPointView()
        }
    }
}



















