package com.zensavel.mobile

import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.GridView
import android.widget.ListView
import android.widget.Toast
import androidx.annotation.RequiresApi
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zensavel.mobile.adapter.BusListCallback
import com.zensavel.mobile.adapter.BusTypeGridAdapter
import com.zensavel.mobile.adapter.CompactModeListener
import com.zensavel.mobile.adapter.OfferActionListener
import com.zensavel.mobile.adapter.SelectionListener
import com.zensavel.mobile.adapter.SortByAdapter
import com.zensavel.mobile.databinding.SearchBusActivityBinding
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.datamodel.ABServiceDetails
import com.zensavel.mobile.datamodel.BusInfoModel
import com.zensavel.mobile.datamodel.FilterBannerModel
import com.zensavel.mobile.datamodel.FilterModel
import com.zensavel.mobile.datamodel.FlashCardConfig
import com.zensavel.mobile.datamodel.PriceFilterResponse
import com.zensavel.mobile.fragments.JourneyDatePickerBottomSheetFragment
import com.zensavel.mobile.fragments.PairCallback
import com.zensavel.mobile.hireBus.HireBusCallback3
import com.zensavel.mobile.hireBus.HireBusListener3
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.FlashCardsCallback
import com.zensavel.mobile.utils.LinearLayoutManagerWithSmoothScroller
import com.zensavel.mobile.utils.ViewMode
import com.zensavel.mobile.widget.BottomSheetCalendar
import com.zensavel.mobile.widget.TopSheetSearchBuses
import com.zensavel.mobile.widget.travelInformationSrp
import com.app.abhibus.R
import com.google.android.material.slider.RangeSlider
import com.squareup.picasso.Picasso
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ABSearchBusViewKt : BaseActivity(), HireBusListener3,SelectionListener, BusListCallback,
    DrawerLayout.DrawerListener, HireBusCallback3, PairCallback, CompactModeListener,
    OfferActionListener, FlashCardsCallback {

    private var searchInfoBundle: Bundle? = null
    private var lastSearchTime: Long? = 0
    private lateinit var binding: SearchBusActivityBinding
    lateinit var busTypeAdapter2: BusTypeGridAdapter
    private lateinit var busTypeGridView: GridView
    private var quickFilterRecyclerView: RecyclerView? = null
    private var datePickerSheet: JourneyDatePickerBottomSheetFragment? = null
    lateinit var busTypeAdapter: SortByAdapter
    private var drawerLayout: DrawerLayout? = null
    private var layoutManager: RecyclerView.LayoutManager? = null

    private var filterBanners: List<FilterBannerModel>? = null

    private var busInfoList: ArrayList<BusInfoModel>? = null

    var selectedFilterIds: ArrayList<String>? = null

    private var filtersFlag = false


    private var appIndex: Boolean? = null
    private var serviceKey: String? = null
    private var selectedService: ABServiceDetails? = null

    private var countDownTimer: CountDownTimer? = null

    var seatAttributes: ViewMode? = null

    var filterListView: ListView? = null
    private var upperOverlayResponse : ArrayList<FilterModel>? = null
    private var layoutManager2: LinearLayoutManagerWithSmoothScroller? = null

    private var isFirstLoad = false

    private var pendingRefresh = false

    interface Callback2 {
        fun onRefresh()
    }

    private var callback: Callback2? = null

    private var filterModels: ArrayList<FilterModel>? = null

    private var lastUpdateTime: Long = 0
    private var filterId: String? = null
    private var operatorId: String? = null
    private var sortType: String? = null
    private var boardingPointId: String? = null
    private var droppingPointId: String? = null
    private var destinationCity: String? = null
    private var filtersApplied = false

    private var selectedTabIndex = 0

    private var filterModels2 : ArrayList<FilterModel>? = null

    private var priceFilterResponse:PriceFilterResponse?=null

    private var flashCardConfig: FlashCardConfig? = null

    private var priceRange: Pair<Double, Double>? = null

    private var gridReady: Boolean = false

    /**
     * Assigned in onCreate before any compose content reads it; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var selectedDate: MutableState<String>
    /**
     * These states are read inside compose content, so changing them recomposes the views that
     * read them.
     */
    private var loadingState: MutableState<Boolean> = mutableStateOf(false)
    private var loadingState2: MutableState<Boolean> = mutableStateOf(false)
    private var emptyState: MutableState<Boolean> = mutableStateOf(false)


    /**
     * Callers must be on API 24 or higher; lint enforces this for direct calls.
     */
    @RequiresApi(Build.VERSION_CODES.N)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        seatAttributes = AppPreferences.getInstance().styleSelectionCard
        // Resets the date sheet's open flag before any view is built, so a stale value from an
        // earlier screen cannot block opening it.
        JourneyDatePickerBottomSheetFragment.setSheetOpened(false)
        binding = SearchBusActivityBinding.inflate(layoutInflater)

        setContentView(binding.root)
        binding.lifecycleOwner = this
        binding.setVariable(52, viewModel)

        viewModel.user = sessionUtils.getUser()
        viewModel.binding = binding
        viewModel.intent = intent
        viewModel.setLoading(false)

        // The banner height is cleared so it is measured again for this screen.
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

        val calendar = if (AppPreferences.getInstance().serverDate != null) {
            AppPreferences.getInstance().stringToCalendar(AppPreferences.getInstance().serverDate, "yyyy-MM-dd")
        } else {
            Calendar.getInstance()
        }

        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        // Calendar is lenient by default, so adding the stop-booking offset to the day rolls into
        // later months and years (day 30 plus 60 in a 31-day month lands two months on). parseInt
        // throws NumberFormatException if the preference is not a plain integer.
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
        // The server date string is used as-is; otherwise today is formatted in the same
        // "yyyy-MM-dd" pattern that getDatesBetween receives.
        val earliestDate = if (AppPreferences.getInstance().serverDate != null) AppPreferences.getInstance().serverDate else d1.format(today)
        setDateList( viewModel.getDatesBetween(earliestDate, afterTwoYears))
        // first() throws NoSuchElementException if the date list is empty, so it only stands in
        // when no "selectedDate" extra was passed.
        val passedDate = intent.getStringExtra("selectedDate") ?: getDateList().first().mmddyyyy
        selectedDate = mutableStateOf(passedDate)

        // Case-insensitive match against the localized resource string decides round-trip mode for
        // both compose views.
        val isRoundTrip = sessionUtils.sourceOfSelection.equals(
            getResources().getString(R.string.from_return_journy), ignoreCase = true
        )
        binding.travelInfoComposeView.setContent {
            val addressState = viewModel.dateAddress.observeAsState()
            travelInformationSrp(
                emptyState,
               addressState.value,
                BackPressHandler(this),
                PriceInsightClickHandler(this),
                SetLoadingStateAction(isRoundTrip,this),
                isRoundTrip,
                ResumeSearchAction(this),

            )
        }

        // The loading indicator is raised only on the first load, not when the screen is rebuilt
        // later.
        if(viewModel.isFirstLoad()){
            loadingState.value = true
        }

        // collectLatest cancels handling of the previous emission when a new one arrives, so only
        // the newest refresh is completed.
        lifecycleScope.launch {
            viewModel.refreshFlow.collectLatest(MarkLoadedCoroutine(this@ABSearchBusViewKt,null))
        }

        binding.topSheetComposeView.setContent{
            // remember keeps the same state across recompositions; searchTextState is reassigned
            // on each composition but always to that same object.
            val searchText = remember { mutableStateOf(passedDate) }
            searchTextState = searchText
            val searchData = viewModel.searchData
            // Nothing is drawn in the top sheet until the view model holds search data.
            if (searchData != null) {
                TopSheetSearchBuses(
                    searchLocations = searchData,
                    datesList = getDateList(),
                    onDateSelected =ShowSpinnerAction(this),
                    dataFetchState2 = loadingState.value,
                    onCloseClick = HideSpinnerAction(this),
                    onDateChanged = selectedDate,
                    onSearchClick = SearchResultHandler(this)
                )
            }
        }

        binding.calendarComposeView.setContent{
            val state = ABMainActivity.CalendarSheetState.getData()
            val searchData = viewModel.searchData
            val depDate = searchData?.jDate
            // Without a return date in the search data, the currently selected date is used.
            val retDate = searchData?.rdate ?: selectedDate.value
            // The calendar sheet is composed only while loadingState2 is true; it receives that
            // same state object.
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
        binding.filterLayout.btnApplyFilters.setOnClickListener {
            this.onApplyFiltersClicked(it)
        }

        binding.filterLayout.btnClearFilters.setOnClickListener {
            this.clearRecentFilters(it)
        }
        // A missing boolean extra reads as false and a missing string extra as null; each value is
        // read once here.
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

        if (viewModel.isFromCache()) {
            AppPreferences.getInstance().recordTimeEvent("reschedule", "ticket no : " + viewModel.getOriginCity() + " ---> amount : " + viewModel.getDestinationCity() + " --> oldPaxCount : " + viewModel.getSearchKey())
        }

        // The panel is shown whenever "serviceData" is present. If "serviceList" is absent, the
        // fields below keep their layout defaults.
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
                    Picasso.get().load(serviceFilter.getServiceLogo()).c(R.drawable.offer_home_loader).into(binding.ivServiceLogo)
                    binding.ivServiceLogo.setVisibility(View.VISIBLE)
                } else {
                    binding.ivServiceLogo.setVisibility(View.GONE)
                }
                var price: String? = serviceFilter.getPriceOnwardsText()
                if (price != null) {
                    price = getResources().getString(R.string.rupee_string) + price
                    if (price.startsWith("Onwards", ignoreCase = true)) {
                        price = price.replace("Onwards", "")
                    }
                    binding.tvPrice.setText(price)
                    binding.tvPrice.setVisibility(View.VISIBLE)
                } else {
                    binding.tvPrice.setVisibility(View.GONE)
                }
                // Shows "0" rather than failing when the sub-list is null.
                binding.tvServiceCount.setText(if (serviceFilter.getSubList() == null) "0" else "" + serviceFilter.getSubList().size)
                var avSeats = 0
                for (serviceDetails in serviceFilter.getSubList().orEmpty()) {
                    if (serviceDetails != null) {
                        // parseInt throws on a null or non-numeric seat count. Null entries are
                        // skipped, and a null sub-list adds nothing.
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
                var rating = serviceFilter.getRating()
                // The trim predicate strips spaces and all control characters, so a
                // whitespace-only rating counts as empty.
                if (rating != null && !rating.trim { it <= ' ' }.isEmpty()) {
                    rating = rating.trim { it <= ' ' }
                    // Only the exact text "0" takes this branch; "0.0" parses to 0F and is handled
                    // by the last branch below. toFloat throws on non-numeric text.
                    if (rating != "0") {
                        binding.ratingLayout.setVisibility(View.VISIBLE)
                        binding.tvRating.setVisibility(View.VISIBLE)
                        val merchantRating = rating.toFloat()
                        binding.tvRating.setText("" + merchantRating)
                        // Bands: (0,3) searchBackGround, [3,4) ratingOrange, 4 and up
                        // upcomingCardTopColor. A negative value matches no branch, so the layout
                        // stays visible with its previous background.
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
                            // INVISIBLE keeps the layout's space so neighbouring views do not
                            // shift; tvRating is removed outright.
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
        // Locked closed, the drawer cannot be opened by a swipe, only from code.
        drawerLayout?.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)

        // The listener removes itself on its first callback, so the app bar is measured once, and
        // only while no height has been stored yet.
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
        // Same one-shot measurement for the filter bar, skipped once a non-zero height is known.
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
        appIndex = intent.getBooleanExtra("App_Index", false)
        serviceKey = intent.getStringExtra("serviceKey")
        layoutManager = LinearLayoutManager(this)
        (layoutManager as LinearLayoutManager).orientation = RecyclerView.HORIZONTAL
        // A promo code is set only for a non-empty service key.
        if (serviceKey != null && serviceKey!!.length > 0) {
            viewModel.setPromoCode(serviceKey)
        }
        busTypeGridView = findViewById(R.id.busTypeGridView)
        // With nested scrolling off, the grid does not take scroll gestures from the scrolling
        // parent.
        ViewCompat.setNestedScrollingEnabled(busTypeGridView, false)
        setBusTypeGridAdapter(BusTypeGridAdapter(this, viewModel.getBusTypeGrid()))
        busTypeGridView.adapter = getBusTypeGridAdapter()
        quickFilterRecyclerView = findViewById(R.id.quickFilterRCView)
        filterListView = findViewById(R.id.cityList_view)

        val endDrawerFilter =  findViewById<Button>(R.id.doneButton)
        setEndDrawerFilterDoneBtn(endDrawerFilter)
        val rangebar = findViewById<RangeSlider>(R.id.rangebar)
        setPriceSlider (rangebar)

        getPriceRangeSeekBar().setThumbRadius(30)
        getPriceRangeSeekBar().setTrackActiveTintList(ColorStateList.valueOf(ContextCompat.getColor(this,R.color.searchBackGround)))
        getPriceRangeSeekBar().setTrackInactiveTintList(ColorStateList.valueOf(ContextCompat.getColor(this,R.color.viewColor)))

        viewModel.setReturnDate(sessionUtils.rDate)
        destinationCity = sessionUtils.getCancellationPolicyHeaders()

        // A wrong type under either key raises ClassCastException here. onBackPressed does not
        // leave onCreate, so the rest of setup still runs with whatever searchInfoBundle holds.
        try {
            searchInfoBundle = intent.getBundleExtra("searchInfo")
            viewModel.setSearchBundle( searchInfoBundle?.getSerializable("searchBundle") as ABSearchBundle?)
            viewModel.setExtraParams(searchInfoBundle?.getSerializable("clevertapHashmap") as HashMap<*, *>?)
        } catch (e: Exception) {
            Toast.makeText(this, "something went wrong, Please try Again", Toast.LENGTH_LONG).show()
            onBackPressed()
            e.printStackTrace()
        }

        filterId = intent.getStringExtra("filterId")
        operatorId = intent.getStringExtra("operatorId")

        bindObservers(viewModel.assuredPartnerInfo)


        showResultsView()
        viewModel.initFromIntent(searchInfoBundle)
        viewModel.bindReturnJourney(viewModel.assuredPartnerInfo)

        updateJourneyDetailsVisibility()

        injectScroll(binding.recycleViewsParent, binding.filterLayout.filterMainLayout)
        // Dispatchers.Main (not Main.immediate) posts this block, so the scroll listener is
        // attached only after onCreate has returned.
        lifecycleScope.launch(Dispatchers.Main){
            binding.recycleViewsParent.addOnScrollListener(ABSearchBusScrollListener(this@ABSearchBusViewKt))
        }
        setupDrawerToggle()
        binding.filterDrawer.boardingPointLayout.setOnClickListener {
            this.onBoardingPointFilterClick(it)
        }
        setupSortList("clear")
        setupListeners()
        getEndDrawerFilterDoneBtn().setOnClickListener {
            this.onFilterDoneClick(it)
        }
        attachRangeSliderListener()
        bindFilterClickListeners()
        binding.filterDrawer.rightFilterDrawerLayout.setOnClickListener {
            this.onRightFilterDrawerClick(it)
        }

        binding.filterDrawer.rightFilterDrawerButton.setOnClickListener {
            this.onRightFilterDrawerButtonClick(it)
        }
        binding.filterDrawer.drawerCloseButton.setOnClickListener {
            this.onDrawerCloseClick(it)
        }
        binding.filterDrawer.filterActionButton.setOnClickListener {
            this.launchFilterCoroutine(it)
        }
        viewModel.checkSerpSimplCall()
        viewModel.setSelectedIndex(0)
        // Every mode other than EXPANDED, including a null preference, marks the price filter as
        // changed.
        if(seatAttributes != ViewMode.EXPANDED) {
            viewModel.setPriceFilterChanged(true)
        }else{
            viewModel.setPriceFilterChanged(false)
        }

        initBusInfoBottomSheet()
    }

}
