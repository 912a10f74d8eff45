package com.zensavel.mobile.fragments

import android.graphics.Point
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.DisposableEffect
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.zensavel.mobile.ABMainActivity
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.common.interfaces.StringFetcher
import com.zensavel.mobile.databinding.ABMainFragmentBinding
import com.zensavel.mobile.datamodel.ABInitialFlagsModel
import com.zensavel.mobile.datamodel.ABInitiateAppResponse
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.datamodel.ABSearchData
import com.zensavel.mobile.hireBus.HireBusListener
import com.zensavel.mobile.hireBus.HireBusCallback
import com.zensavel.mobile.hireBus.datamodel.ABHireBusSearchBundle
import com.zensavel.mobile.utils.internetavailabilitychecker.InternetChecker
import com.zensavel.mobile.utils.internetavailabilitychecker.InternetAvailabilityListener
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.viewmodels.ABMainFragmentSharedViewModel
import com.zensavel.mobile.viewmodels.ABMainFragmentViewModel
import com.zensavel.mobile.widget.SearchBuses
import com.app.abhibus.R
import com.squareup.picasso.Picasso
import java.util.Calendar

class ABMainFragment :
    Fragment(),
    View.OnClickListener,
    HireBusListener,
    HireBusCallback,
    InternetAvailabilityListener {



    /**
     * Stays null if the fragment has no activity when the view is created.
     */
    private var sharedViewModel: ABMainFragmentSharedViewModel? = null

    private var internetChecker: InternetChecker? = null

    /**
     * Placeholder only; the composition replaces it with its own remembered state, so reads before
     * the first composition see this empty state.
     */
    private var searchDataState = mutableStateOf<ABSearchData?>(null)

    private var isAnimating = false
    private var bannerShown = false
    private var bookingInProgress = false


    lateinit var permissionHandler: PermissionHandler



    /**
     * Null until the compose content first runs.
     */
    private var boolState: MutableState<Boolean>? = null
    /**
     * Assigned only inside composition and only when uiModel.dateList is non-null; reading these
     * earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var initialMonth: MutableState<String>
    private lateinit var initialYear: MutableState<String>
    private var loadingState: MutableState<Boolean>? = null

    private var listener: StringFetcher? = null
    private lateinit var dataBinding: ABMainFragmentBinding
    private lateinit var viewModel: ABMainFragmentViewModel


    private var origin = "homepage"



    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_abmain, container, false)
        // The fragment-scoped view model is recreated with this fragment; the shared one below is
        // scoped to the activity, so its state is shared with anything else using that activity's
        // provider.
        viewModel = ViewModelProvider(this)[ABMainFragmentViewModel::class.java]
        if (activity != null) {
            sharedViewModel = ViewModelProvider(requireActivity())[ABMainFragmentSharedViewModel::class.java]
        }
        viewModel.loadRecentSearches()
        permissionHandler = PermissionHandler(null, this)
        observeViewModel()
        AppPreferences.getInstance().trackScreenView("Search For Bus Tickets")
        viewModel.setSearchData(ABSearchData())
        // Reset on every view creation so values from a previous view do not carry over.
        uiModel.selectedCompleteDateString = null
        uiModel.offer_viewed = false
        uiModel.busHomeTriggered = false


        // A failure here is only logged, so the rest of the view is still built.
        try {
            showDateLayout()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        dataBinding.dateComposeView.setContent {
            val selectedData = remember { mutableStateOf<ABSearchData?>(null) }
            // The field is re-pointed on each composition; remember keeps the same state across
            // recompositions but not across view recreation.
            searchDataState = selectedData


            val flagState  = remember { mutableStateOf(false)  }
            boolState = flagState


            uiModel.dateList?.let { dateList ->
                // SELECTED START DATE AS STATE VARIABLE
                val currentDate = remember {
                    // first() throws on an empty list; the fallback only covers a null element and
                    // uses the ISO text of LocalDate.
                    mutableStateOf(
                        dateList.first()?.mmddyyyy ?: java.time.LocalDate.now().toString() // Start date
                    )
                }

                // SELECTED SEARCH DATA AS STATE VARIABLE
                val selectedReturnDate = remember {
                    mutableStateOf(
                        AppPreferences.getInstance().getSelectedSearchData() ?: ABSearchData()
                    )

                }


                // Remembered so the DisposableEffect key stays stable and the effect is not
                // restarted on recomposition.
                val sharedPrefs = remember { AppPreferences.getPreferences() }


                // Keyed on the date value, so a date change cancels the running coroutine and
                // starts a new one.
                LaunchedEffect(currentDate.value) {
                    SyncJDateCoroutine( currentDate)
                }



                // The DisposableEffect lambda must end in an onDispose result, so
                // PreferenceSyncEffect has to supply it.
                DisposableEffect(sharedPrefs) {
                    PreferenceSyncEffect(sharedPrefs, currentDate, selectedReturnDate)

                }


                // Month label of the last date
                val monthYear = remember {
                    mutableStateOf(
                        dateList.last()?.monthName?.uppercase() ?:""

                    )
                }
                initialMonth = monthYear


                // Year of the last date
                val yearValue = remember {
                    mutableStateOf(
                        dateList.last()?.year.toString().uppercase()

                    )
                }
                initialYear = yearValue


                // LAST INDEX TO PICK DATE FROM LIST.
                val endDateValue = remember {
                    mutableStateOf(
                        dateList.last()?.mmddyyyy ?: ""
                    ) // End date
                }



                // startDateState is given the month label state and endDateState the year state.
                val startDate =  initialMonth
                val endDate = initialYear

                val selectedSearchData = selectedReturnDate.value

                SearchBuses(
                    dateList = dateList,
                    openPicker = { ShowDatePickerAction(currentDate, endDateValue) },
                    startDateState = startDate,
                    endDateState = endDate,
                    currentDate = currentDate,
                        searchData = selectedSearchData,
                    onDateSelected = { DateSelectionAction(currentDate = currentDate) },
                    onDismiss = { DismissDatePickerAction()}
                )


            }




        }



        // Each image load is guarded separately so one failing load does not skip the others.
        try{
            Picasso.get().load(R.drawable.dance_left).into(dataBinding.leftDanceImage)
            Picasso.get().load(R.drawable.dance_left).into(dataBinding.rightDanceImage)
        } catch (ex : Exception){
            ex.printStackTrace()
        }



        try{
            Picasso.get().load(R.drawable.bottom_searchcenter).into(dataBinding.bottomSearchCenterImage)
        } catch (ex : Exception){
            ex.printStackTrace()
        }


        try{
            Picasso.get().load(R.drawable.search_panel_corner).into(dataBinding.searchPanel.cornerImage)
        } catch (ex : Exception){
            ex.printStackTrace()
        }

        try{
            Picasso.get().load(R.drawable.splash_bus).into(dataBinding.splashBusImage)
            // INVISIBLE keeps the image's space in the layout, unlike GONE.
            dataBinding.splashBusImage.visibility = View.INVISIBLE
        } catch (ex: Exception){
            ex.printStackTrace()
        }


        try{
            Picasso.get().load(R.drawable.menu_left).into(dataBinding.leftMenuImage)
            Picasso.get().load(R.drawable.menu_left).into(dataBinding.rightMenuImage)
        } catch (ex: Exception){
            ex.printStackTrace()
        }


        // These sections start removed from the layout.
        dataBinding.bannerLayout.visibility = View.GONE
        dataBinding.recentSearchLayout.visibility = View.GONE
        dataBinding.popularCitiesLayout.visibility = View.GONE
        dataBinding.footerLayout.visibility = View.GONE

        dataBinding.searchPanel.sourceLayout.setOnClickListener(this)
        dataBinding.searchPanel.searchButton.setOnClickListener(this)
        dataBinding.searchPanel.destinationLayout.setOnClickListener(this)
        dataBinding.searchPanel.swapButton.setOnClickListener(this)
        dataBinding.searchPanel.todayButton.setOnClickListener(this)
        dataBinding.searchPanel.tomorrowButton.setOnClickListener(this)
        dataBinding.searchPanel.dateLayout.setOnClickListener(this)
        dataBinding.searchPanel.returnDateLayout.setOnClickListener(this)
        dataBinding.searchPanel.addReturnButton.setOnClickListener(this)
        dataBinding.searchPanel.removeReturnButton.setOnClickListener(this)
        dataBinding.searchPanel.backButton.setOnClickListener(this)
        dataBinding.menuLayout.setOnClickListener(this)
        dataBinding.hotelsTab.setOnClickListener(this)
        dataBinding.trainsTab.setOnClickListener(this)
        dataBinding.hireBusTab.setOnClickListener(this)
        dataBinding.rentalsTab.setOnClickListener(this)
        // A stored server date is parsed as yyyy-MM-dd and preferred over the device clock.
        if (AppPreferences.getInstance().getServerDate() != null) {
            uiModel.calendar =
                AppPreferences.getInstance().stringToCalendar(AppPreferences.getInstance().getServerDate(), "yyyy-MM-dd")
        } else {
            uiModel.calendar = Calendar.getInstance()
        }
        uiModel.onwardReturnJourneySearchData = ABSearchBundle()
        val size = Point()
        // With no activity the point stays 0,0, so both widths below become 0.
        activity?.windowManager?.defaultDisplay?.getSize(size)
        uiModel.deviceWidth = size.x
        // 20% of screen width, e.g. 1080 px gives 216.
        uiModel.monthYearViewWidth = (uiModel.deviceWidth * 0.2).toInt()
        AppPreferences.getInstance().recordTimeEvent("bw", "" + uiModel.monthYearViewWidth)
        val density = resources.displayMetrics.density
        // 30 dp in pixels, e.g. density 2.75 gives 82.5.
        uiModel.selectedDatePixel = 30 * density
        uiModel.pixelDifference = 0 * density
        activity?.invalidateOptionsMenu()
        updateSelectedDate()
        initOtherBusinessOptions()
        uiModel.bundle = arguments

        val bundle = uiModel.bundle
        if (bundle != null) {
            // Replaces the empty search data set earlier; a missing key gives null, a different
            // type throws ClassCastException.
            viewModel.setSearchData(bundle.getSerializable("searchBundle") as ABSearchData?)

            uiModel.setAbHireBusSearchBundle(bundle.getSerializable("hireBusSearchBundle") as ABHireBusSearchBundle?)

            // Keys come from string resources, so the sender must use the same resources.
            uiModel.setFromBookAgain(bundle.getString(getString(R.string.bookagain)))
            uiModel.setFromSetReminder(bundle.getString(getString(R.string.set_reminder)))

            uiModel.setFromSetReminderOrderId(bundle.getString("order_id"))
            uiModel.setFromBookReturn( bundle.getString(getString(R.string.bookreturn)))
            uiModel.setFromSearchPageOrigin(bundle.getString("fromSearchPageOrigin"))
            uiModel.setFromHotelBooking( bundle.getString(getString(R.string.is_from_hotel)) )
            uiModel.setFromHireBusBooking( bundle.getString(getString(R.string.is_from_hirebus)) )
            uiModel.setFromTrainBooking( bundle.getString(getString(R.string.is_from_train)) )
            uiModel.setFromStationName( bundle.getString("fromStationName"))
            uiModel.setToStationName( bundle.getString("toStationName"))
            uiModel.setFromStationCode(bundle.getString("fromStationCode"))
            uiModel.setToStationCode( bundle.getString("toStationCode"))
            uiModel.setFromStationKey( bundle.getString("fromStationKey"))
            uiModel.setToStationKey( bundle.getString("toStationKey"))
            uiModel.setStateName( bundle.getString("stateName"))
            uiModel.setStateCode( bundle.getString("stateCode"))
            uiModel.setStateDestinationName( bundle.getString("stateDestinationName"))
            uiModel.setStateDestinationCode( bundle.getString("stateDestinationCode"))
            // getBoolean returns false when the key is absent.
            uiModel.isRentalsEnabled = bundle.getBoolean("isRentalsEnabled")

            uiModel.setOfferData(bundle.getString("pp"))

            if (uiModel.onwardReturnJourneySearchData != null) {
                uiModel.onwardReturnJourneySearchData!!.onwardJourneyAbSearchData = viewModel.getSearchData()
            }
            if (uiModel.onwardReturnJourneySearchData != null) {
                uiModel.onwardReturnJourneySearchData!!.origin = origin
            }
            uiModel.failure = bundle.getString("failure")
            uiModel.onwardReturn = bundle.getString("onwardReturn")
            uiModel.abInitialFlagsModel = bundle.getSerializable("abInitialFlagsModel") as ABInitialFlagsModel?
            uiModel.abInitiateAppResponse = bundle.getSerializable("abInitiateAppResponse") as ABInitiateAppResponse?
            updateReturnDateVisibility()
            updateReturnVisibility()
            uiModel.popularCitiesList = bundle.getStringArrayList("popularCities")
            uiModel.recentlySearchedCitiesList = bundle.getStringArrayList("searchedCities")

            // The search is restored only when source, destination and jDate are all present;
            // otherwise it is reset to empty data with blank names.
            if (viewModel.getSearchData()?.sourceId != null
                && viewModel.getSearchData()?.destinationId != null
                && viewModel.getSearchData()?.jDate != null
            ) {

                if (viewModel.getSearchData()?.jDate != null) {
                    uiModel.selectedCompleteDateString = viewModel.getSearchData()?.jDate
                }
                updateSelectedDate(viewModel.getSearchData())
            } else {
                viewModel.setSearchData(ABSearchData())
                viewModel.getSearchData()?.setDestinationName("")
                viewModel.getSearchData()?.setSourceName("")
            }
            uiModel.setHasNotification(bundle.getBoolean("hasNotification"))
        } else {
            // With no arguments the default date is selected.
            onDateSelected(uiModel.getDateString())
        }
        loadCalendar()
        // A stored jDate overrides the date chosen above, since the later onDateSelected call
        // wins.
        if (viewModel.getSearchData()?.jDate != null) {
            if (AppPreferences.getInstance().getJDate() != null) {
                onDateSelected(AppPreferences.getInstance().getJDate())
            }
        }

        // Must run after the click listeners are registered, so performClick reaches onClick and
        // starts the search automatically.
        if (uiModel.getFailure() != null && !(TextUtils.isEmpty(uiModel.getFailure()))) {
            if (uiModel.getFailure().equals(BaseActivity.BOOKING_FAILED, ignoreCase = true)) {
                viewModel.setSearchOrigin("bus_failed_booking")
            }
            dataBinding.searchPanel.searchButton.performClick()
        }
        viewModel.fetchHomeData()
        (activity as ABMainActivity?)?.uiModel?.homePageOrigin = "HomePage"
        // Later assignments win: book-return, or else the search-page origin, overrides the
        // book-again origin.
        if (uiModel.getFromBookAgain() != null) {
            (activity as ABMainActivity?)?.uiModel?.homePageOrigin = "bus_failed_booking"
            viewModel.setSearchOrigin("fromBookAgain")
        }
        if (uiModel.getFromBookReturn() != null) {
            (activity as ABMainActivity?)?.uiModel?.homePageOrigin = "fromBookReturn"
            viewModel.setSearchOrigin("fromBookReturn")
        } else if (uiModel.getFromSearchPageOrigin() != null) {
            (activity as ABMainActivity?)?.uiModel?.homePageOrigin = uiModel.getFromSearchPageOrigin()
            viewModel.setSearchOrigin(uiModel.getFromSearchPageOrigin())
        }
        AppPreferences.getInstance().setBusinessMode("bus")
        applyLayoutWeight()

        updateSelectedDateField()
        showHomePageBanner()
        updateGamificationBanner()
        loadHomeContent()
        loadPromotions()
        if (viewModel.getSearchData() != null) {
            // jDate is written to preferences and validated when a return date is stored or jDate
            // is non-empty.
            if (AppPreferences.getInstance().getRDate() != null
                && AppPreferences.getInstance().getRDate().length > 0
            ) {
                AppPreferences.getInstance().setJDate(viewModel.getSearchData()?.jDate)
                validateSelectedDate(AppPreferences.getInstance().getJDate())
            } else if (viewModel.getSearchData()?.jDate != null
                && viewModel.getSearchData()?.jDate?.length!! > 0
            ) {
                AppPreferences.getInstance().setJDate(viewModel.getSearchData()?.jDate)
                validateSelectedDate(AppPreferences.getInstance().getJDate())
            }
        }
        dataBinding.offersButton.setOnClickListener(View.OnClickListener { view -> openOffers(view) })

        showDepartureDialog()
        internetChecker = InternetChecker.getInstance()
        // The fragment is added as a listener each time its view is created.
        internetChecker?.addListener(this)

        // The scroll position is reset before the scroll listeners are attached.
        viewModel.setScrollPosition(0)
        // This fires for any scroll in the view tree, not only this scroll view.
        dataBinding.scrollView.getViewTreeObserver().addOnScrollChangedListener(ViewTreeObserver.OnScrollChangedListener { refreshOnResume() })
        // View.setOnScrollChangeListener requires API 23.
        dataBinding.scrollView
            .setOnScrollChangeListener { view: View, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
                this.handleScrollChange(
                    view,
                    scrollX,
                    scrollY,
                    oldScrollX,
                    oldScrollY,
                )
            }

        // Redirects only after the whole screen has been set up.
        if (uiModel.isFromHotelBooking != null && uiModel.isFromHotelBooking.equals("1", ignoreCase = true)) {
            moveToHotelsScreen()
        }

        return dataBinding.root
    }
}
