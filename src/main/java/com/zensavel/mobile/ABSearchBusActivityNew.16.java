package com.zensavel.mobile;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;
import com.zensavel.mobile.adapter.BusListAdapter;
import com.zensavel.mobile.adapter.BusListAdapter2;
import com.zensavel.mobile.adapter.CityListAdapter3;
import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.datamodel.ABSearchBundle;
import com.zensavel.mobile.datamodel.ABSearchFilter;
import com.zensavel.mobile.datamodel.ABServiceDetails;
import com.zensavel.mobile.datamodel.ABServiceListResponse;
import com.zensavel.mobile.datamodel.ABServiceRequest;
import com.zensavel.mobile.datamodel.ABTopOperatorResponse;
import com.zensavel.mobile.datamodel.FilterModel;
import com.zensavel.mobile.datamodel.LocalyticsExpandableSearch;
import com.zensavel.mobile.datamodel.RouteIndex;
import com.zensavel.mobile.datamodel.User;
import com.zensavel.mobile.hireBus.HireBusListener3;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.AppPreferences;
import com.zensavel.mobile.utils.MaxHeightScrollView;
import com.app.abhibus.R;
import com.google.android.material.slider.RangeSlider;
import com.orm.SugarRecord;
import com.squareup.picasso.Picasso;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

/**
 * Search results screen. It lists bus services in expandable groups and holds a filter drawer, a
 * service details bottom sheet and a date popup. Results arrive through the ABApiClient service
 * list, top operator, safety and bus info callbacks, and list row events arrive through
 * HireBusListener3.
 */
public class ABSearchBusActivityNew extends BaseActivity implements ABApiClient.ServiceListCallback, ABApiClient.TopOperatorCallback,
        ABApiClient.SafetyCallback, View.OnClickListener, HireBusListener3, Animation.AnimationListener, ABApiClient.BusInfoCallback {
    public static final String logTag = ABSearchBusActivityNew.class.getSimpleName();
    private ArrayList<ABServiceDetails> allServices;
    private ImageView after10AMButton;
    private float minTranslation;
    ImageView banner1Icon;
    private LinearLayout busPhotosLayout;
    private RelativeLayout primeFailureLayout;
    private String cancellationPolicyHeaders;
    private ImageView after5PMButton;
    ImageView banner2Icon;
    private RelativeLayout bottomSheetInnerLayout;
    private boolean isDetailsVisible;
    private ImageView after11PMButton;
    private LinearLayout datePopupLayout;
    LinearLayout banner1Layout;
    private Animation slideAnimation;
    private ImageView fourthFilterIcon;
    private LinearLayout dateDimLayout;
    LinearLayout banner2Layout;
    private MaxHeightScrollView detailsScrollView;
    private Button retryButton;
    private LinearLayout dateListLayout;
    LinearLayout cancelLayout;
    private boolean autoSearchEnabled;
    private LinearLayout filterOptionsLayout;
    LinearLayout busListLayout;
    private ArrayList<ABServiceDetails> filteredServices;
    private ImageView ivLeftArrow;
    private LinearLayout bannerLayout;
    private boolean isOfferShown;
    private ImageView ivLogo;
    private ArrayList<ABServiceDetails> sortedServices;
    private ImageView acfabDivider;
    private SwipeRefreshLayout swipeRefresh;
    private ImageView backIcon;
    private ImageView sleeperImageView2;
    private Toolbar toolbar;
    private ImageView hotelsBgImageView;
    private ImageView moreFilterImage;
    /**
     * Year-month-day without zero padding, for example ending in "-3-7".
     */
    private String todayDate;
    private Date onwardJourneyDate;
    private ABCustomTextView departureLabelTextView;
    private boolean before10AMSelected;
    private ArrayList<ABServiceDetails> timeFilteredServices;
    private LinearLayout dateLayout;
    /**
     * In yyyy-MM-dd form. It stays null when no advance booking day count is set or the count is
     * not a number.
     */
    private String maxBookingDate;
    private Date returnJourneyDate;
    private ABCustomTextView oopsFailureTitleTextView;
    private boolean after10AMSelected;
    private ArrayList<ABServiceDetails> allServices2;
    private LinearLayout sortLayout;
    private boolean busListLoaded;
    private Date selectedDate;
    private ABCustomTextView dateTextView;
    private boolean after5PMSelected;
    private ArrayList<ABServiceDetails> boardingFilteredServices;
    private LinearLayout acFabLayout;
    private LinearLayout clearFiltersLayout;
    private ABCustomTextView expandableTravelTextView;
    private boolean after11PMSelected;
    private ArrayList<ABServiceDetails> acSeriesServices;
    private LinearLayout busTypeFilterLayout2;
    private ArrayList<ABServiceDetails> pendingServices;
    private SimpleDateFormat dateFormat;
    private ABCustomTextView onwardTextView;
    private ArrayList<ABServiceDetails> priceFilteredServices;
    private LinearLayout layoutDepartureTime;
    private Calendar onwardCalendar;
    private ABCustomTextView cancelPolicyTextView;
    private ArrayList<ABServiceDetails> remainingServices;
    private View acFabDivider;
    private String journeyType;
    private ABCustomTextView skipTextView;
    private View nonacFabDivider;
    private String onwardDateString;
    private ABCustomTextView titleTextView;
    private boolean searchPending;
    private View sleeperFabDivider;
    private String returnDateString;
    private ABCustomTextView travelCountText;
    private boolean dropFilterSelected;
    private ArrayList<ABSearchFilter> sortFilters;
    private View operatorSection;
    private boolean isRoundTrip;
    private ABCustomTextView boardingCountText;
    private CityListAdapter3 cityAdapter;
    private boolean isDateChanged;
    private ABCustomTextView droppingCountText;
    private LinearLayout expandableLayout;
    private int initialGroupPosition;
    private ImageView busTypeFourthIcon;
    private TextView returnDateChangedTextView;
    private ABCustomTextView maxFareText;
    private LinearLayout dateStripLayout;
    private ExpandableListView busListView;
    private ImageView acListIcon;
    private boolean isReturnDateChanged;
    private ABCustomTextView maxPriceText;
    private LinearLayout bannerContainer;
    private RelativeLayout layoutHeader2;
    private ImageView busTypeSecondIcon;
    private String selectedBusType;
    private ABCustomTextView acLabelText;
    private LinearLayout errorLayout;
    private RelativeLayout loadingLayout;
    private ImageView busTypeThirdIcon;
    private boolean isPopupVisible;
    private ABCustomTextView nonAcLabelText;
    private LinearLayout coordinatorLayout;
    private ListView detailedBusListView;
    private ImageView dealIcon;
    private Calendar returnCalendar;
    private ABCustomTextView filterStatusText;
    private LinearLayout boardingBottomLayout;
    private ABServiceRequest serviceRequest;
    private ImageView trackIcon;
    private String routeKey;
    private ABCustomTextView sleeperLabel;
    private LinearLayout droppingBottomLayout;
    private BusListAdapter serviceAdapter;
    private EditText cityAutoCompleteTextView;
    private User currentUser;
    private ABCustomTextView acTitleText;
    private LinearLayout errorLayout2;
    private Button seatSortButton;
    private RelativeLayout filterLayout2;
    private ABCustomTextView busTypeSecondText;
    private LinearLayout bannerContainer2;
    private Button priceSortButton;
    private RelativeLayout busPhotosImageDialogLayout;
    private View layoutHeader;
    private ABCustomTextView busTypeThirdText;
    private DrawerLayout drawerLayout;
    private Button timeSortButton;
    private ViewPager photoPager;
    private String onwardDate;
    private ABCustomTextView titleText;
    private ArrayList<ABServiceDetails> allServices3;
    private RelativeLayout cityLayout;
    private String returnDate;
    private ABCustomTextView amenityLabel;
    public ArrayList<FilterModel> filterModels2;
    private Calendar calendar;
    private ArrayList<FilterModel> boardingAllModels;
    private ListView cityListView;
    private RouteIndex routeIndex;
    private ABCustomTextView onwardAmountTextView;
    public ArrayList<ABSearchFilter> searchFilters2;
    private RangeSlider priceRangeSlider;
    private LinearLayout dateLayout2;
    /**
     * Always non-null after onCreate, because a missing extra reads as false.
     */
    public Boolean appIndexLaunched;
    private ABCustomTextView departureLabel;
    public ArrayList<ABSearchFilter> amenityFilters;
    private ArrayList<FilterModel> filterList;
    private Button applyHeaderButton;
    private LinearLayout amenitiesLayout2;
    ViewPager bannerPager;
    private ABCustomTextView arrivalLabel;
    public ArrayList<ABSearchFilter> boardingFilters;
    private ArrayList<FilterModel> boardingModels;
    private TextView countText;
    private LinearLayout amenityLayout;
    ABCustomTextView clearLabel;
    private ABCustomTextView seatLabel2;
    public ArrayList<ABSearchFilter> droppingFilters;
    private LinearLayout dimLayout;
    ABCustomTextView bottomSheetButtonText;

    /**
     * Binds the views, resets the filter flags and result lists, reads the search from the intent
     * and stored preferences, and wires the filter drawer, the live filter search and the group
     * clicks.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_absearch);

        toolbar = findViewById(R.id.toolbar);
        invalidateOptionsMenu();
        setSupportActionBar(toolbar);
        autoSearchEnabled = false;
        localyticsSearch = new LocalyticsExpandableSearch();
        serviceRequest = new ABServiceRequest();
        busListLoaded = false;
        appUtils = AppPreferences.getInstance();
        appUtils.trackScreenView("Search Results");
        localyticsSearch.setDownArrow_clicked(false);
        localyticsSearch.setIs_ksrtc_close_pressed(false);
        localyticsSearch.setIs_ksrtc_viewed(false);

        closeButtonFlag = false;

        // All four departure windows and the drop filter start unselected.
        before10AMSelected = false;
        after10AMSelected = false;
        after5PMSelected = false;
        after11PMSelected = false;
        searchPending = false;
        dropFilterSelected = false;

        serviceListResponse = new ABServiceListResponse();
        topOperatorResponse = new ABTopOperatorResponse();
        // Zero-length arrays rather than null, so length checks such as the one in the group click
        // work before any data has arrived.
        blockedGroups = new ArrayList[0];
        expandedServices = new ArrayList[0];
        serviceSections = new ArrayList[0];
        allServices = new ArrayList<>();
        pendingServices = new ArrayList<>();
        filteredServices = new ArrayList<>();
        sortedServices = new ArrayList<>();
        timeFilteredServices = new ArrayList<>();
        allServices2 = new ArrayList<>();
        boardingFilteredServices = new ArrayList<>();
        acSeriesServices = new ArrayList<>();
        priceFilteredServices = new ArrayList<>();
        remainingServices = new ArrayList<>();
        searchFilters2 = new ArrayList<>();
        sortFilters = new ArrayList<>();
        boardingFilters = new ArrayList<>();
        droppingFilters = new ArrayList<>();
        amenityFilters = new ArrayList<>();

        boardingAllModels = new ArrayList<>();
        filterList = new ArrayList<>();
        boardingModels = new ArrayList<>();
        amenityFilterModels = new ArrayList<>();
        operatorFilterModels = new ArrayList<>();
        filterModelList = new ArrayList<>();

        allServices3 = new ArrayList<>();
        boardingAllModels = new ArrayList<>();
        filterList = new ArrayList<>();
        boardingModels = new ArrayList<>();
        amenityFilterModels = new ArrayList<>();
        operatorFilterModels = new ArrayList<>();
        filterModelList = new ArrayList<>();

        selectedService2 = new ABServiceDetails(this);

        searchBundle = new ABSearchBundle();

        drawerLayout = findViewById(R.id.drawer_layout);

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.app_name, R.string.app_name);

        // Locked closed, so the user cannot swipe the filter drawer open; it can still be opened
        // from code.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        seatSortOrder = getString(R.string.asc);

        bottomSheetInnerLayout = findViewById(R.id.bottomsheet);

        dimLayout = bottomSheetInnerLayout.findViewById(R.id.dimLayout);

        amenitiesContainer = bottomSheetInnerLayout.findViewById(R.id.amenitiesLayout);
        amenitiesGrid = bottomSheetInnerLayout.findViewById(R.id.gridView);
        detailsScrollView = bottomSheetInnerLayout.findViewById(R.id.detailsScrollView);
        footerLayout = bottomSheetInnerLayout.findViewById(R.id.bottomSheetTabsLayout);
        busPhotosLayout = bottomSheetInnerLayout.findViewById(R.id.busPhotosLayout);
        dateScrollView = bottomSheetInnerLayout.findViewById(R.id.horizontalScrollView);
        closeTextContainer = bottomSheetInnerLayout.findViewById(R.id.bottomsheetcompleteLayout);
        amenityContainer = bottomSheetInnerLayout.findViewById(R.id.safetyItemLayout);
        layoutSeatTypeList = bottomSheetInnerLayout.findViewById(R.id.detailCompleteLayout);
        acIcon = bottomSheetInnerLayout.findViewById(R.id.safetyIconImageView);
        clearLabel = bottomSheetInnerLayout.findViewById(R.id.closeTextView);
        boardingBottomLayout = bottomSheetInnerLayout.findViewById(R.id.boardingBottomLayout);
        droppingBottomLayout = bottomSheetInnerLayout.findViewById(R.id.droppingBottomLayout);
        errorLayout2 = bottomSheetInnerLayout.findViewById(R.id.termsConditions_detailLayout);
        bannerContainer2 = bottomSheetInnerLayout.findViewById(R.id.cancellationLayout);
        bottomBarLayout = bottomSheetInnerLayout.findViewById(R.id.info_listLayout);
        statusLabel = bottomSheetInnerLayout.findViewById(R.id.termsTitleTextView);

        cancelFirstText = bottomSheetInnerLayout.findViewById(R.id.busstartTitleTextView);
        cancelSecondText = bottomSheetInnerLayout.findViewById(R.id.returnamountSETitleTextView);
        cancelPolicyTextView = bottomSheetInnerLayout.findViewById(R.id.cancel_policyTextView);
        cancelLayout = bottomSheetInnerLayout.findViewById(R.id.cancelLayout);

        busListLayout = findViewById(R.id.dateDesignLayout);

        bottomSheetButtonText = bottomSheetInnerLayout.findViewById(R.id.bottomSheetButtonText);

        busTypeText = bottomSheetInnerLayout.findViewById(R.id.busTypeTextView);
        applyLabel = bottomSheetInnerLayout.findViewById(R.id.imageCountTextView);

        bannerPager = findViewById(R.id.safetyImagesViewPager);


        appBarLayout = findViewById(R.id.appBar);
        bannerLayout = findViewById(R.id.filterMainLayout);

        checkIconTwo = findViewById(R.id.dropingCloseImageView);
        filterIcon = findViewById(R.id.travelFilterImageView);
        boardingIcon = findViewById(R.id.boardingFilterImageView);
        droppingIcon = findViewById(R.id.dropingFilterImageView);
        filterIconView = findViewById(R.id.travelcloseImageView);
        boardingCountIcon = findViewById(R.id.boardingcloseImageView);
        checkIconTwo = findViewById(R.id.dropingCloseImageView);
        dateLayout2 = findViewById(R.id.travelcountLayout);
        amenitiesLayout2 = findViewById(R.id.boardingcountLayout);
        amenityLayout = findViewById(R.id.dropingcountLayout);
        expandableLayout = findViewById(R.id.expandableLayout);
        dateStripLayout = findViewById(R.id.datesLayout);
        bannerContainer = findViewById(R.id.viewMainLayout);
        errorLayout = findViewById(R.id.errorLinearLayout);
        busPhotosImageDialogLayout = findViewById(R.id.busPhotosImageDialogLayout);
        photoPager = findViewById(R.id.viewPagerItemImages);
        banner1Icon = findViewById(R.id.checkDoubleFirstImageView);
        banner2Icon = findViewById(R.id.checkDoubleSecondImageView);
        banner1Layout = findViewById(R.id.gradientDoubleFirstLayout);
        banner2Layout = findViewById(R.id.gradientDoubleSecondLayout);


        swipeRefresh = findViewById(R.id.swipeRefresh);
        before10AMIcon = findViewById(R.id.before10AMButton);
        after10AMButton = findViewById(R.id.after10AMButton);
        after5PMButton = findViewById(R.id.after5PMButton);
        after11PMButton = findViewById(R.id.after11PMButton);
        LinearLayout before10AMView = findViewById(R.id.before10AMLayout);
        LinearLayout after10AMView = findViewById(R.id.after10AMLayout);
        LinearLayout after5PMView = findViewById(R.id.after5PMLayout);
        LinearLayout after11PMView = findViewById(R.id.after11PMLayout);
        CardView applyButtonView = findViewById(R.id.applyButton);
        CardView resetButtonView = findViewById(R.id.resetButton);

        ImageView backView = findViewById(R.id.backImageView);
        acFilterRow = findViewById(R.id.acLayout);
        footerContainer = findViewById(R.id.nonacLayout);
        LinearLayout trackFilterLayoutView = findViewById(R.id.trackFilterLayout);
        bottomLayout2 = findViewById(R.id.dropFilterLayout);
        layoutRecycler = findViewById(R.id.sleeperLayout);
        acListIcon = findViewById(R.id.acfilterImageView);
        busTypeSecondIcon = findViewById(R.id.nonacfilterImageView);
        busTypeThirdIcon = findViewById(R.id.sleeperfilterImageView);
        dealIcon = findViewById(R.id.dropFilterImageView);
        trackIcon = findViewById(R.id.trackFilterImageView);
        applyHeaderButton = findViewById(R.id.doneButton);

        filterLayout2 = findViewById(R.id.filterLayout);
        cityLayout = findViewById(R.id.cityLayout);

        TextView locationHeaderView = findViewById(R.id.locationHeaderTextView);

        filterIcon = findViewById(R.id.travelFilterImageView);
        boardingIcon = findViewById(R.id.boardingFilterImageView);
        droppingIcon = findViewById(R.id.dropingFilterImageView);

        cityListView = findViewById(R.id.cityList_view);
        cityAutoCompleteTextView = findViewById(R.id.cityAutoCompleteTextView);

        View backwardView = findViewById(R.id.backwardImageView);

        filterLayout2 = findViewById(R.id.filterLayout);

        cityLayout = findViewById(R.id.cityLayout);

        LinearLayout droppingPointView = findViewById(R.id.droapingpointLayout);
        LinearLayout boardingPointView = findViewById(R.id.boardingpointLayout);
        layoutOperatorSearch = findViewById(R.id.travelsLayout);

        priceRangeSlider = findViewById(R.id.rangebar);

        countText = findViewById(R.id.popularcityTextView);

        layoutSeatMap = findViewById(R.id.tickImageView);
        clearFiltersLayout = findViewById(R.id.refreshImageView);

        detailedBusListView = findViewById(R.id.detailedBusListView);

        priceSortButton = findViewById(R.id.priceLayout);
        seatSortButton = findViewById(R.id.seatLayout);
        timeSortButton = findViewById(R.id.timeLayout);

        coordinatorLayout = findViewById(R.id.coordinatorLayout);
        sortLayout = findViewById(R.id.filterFab);
        acFabLayout = findViewById(R.id.acFab);
        busTypeFilterLayout2 = findViewById(R.id.nonAcFab);
        bottomLayout3 = findViewById(R.id.sleeperFab);
        busTypeFilterLayout4 = findViewById(R.id.seaterFab);
        acFabDivider = findViewById(R.id.acFabDivider);
        nonacFabDivider = findViewById(R.id.nonacFabDivider);
        sleeperFabDivider = findViewById(R.id.sleeperFabDivider);
        operatorSection = findViewById(R.id.seaterFabDivider);

        layoutDepartureTime = findViewById(R.id.seaterLayout);
        busTypeFourthIcon = findViewById(R.id.seaterfilterImageView);
        fourthFilterIcon = findViewById(R.id.seaterImageView);

        seatLabel = findViewById(R.id.seaterTextView);
        busTypeFourthText = findViewById(R.id.seaterfilterTextView);
        ivLeftArrow = findViewById(R.id.nonacImageView);
        acfabDivider = findViewById(R.id.acImageView);
        sleeperImageView2 = findViewById(R.id.sleeperImageView);
        moreFilterImage = findViewById(R.id.moreFilterImageView);

        dateLayout = findViewById(R.id.dateLayout);
        layoutHeader2 = findViewById(R.id.completeLayout);

        loadingLayout = findViewById(R.id.expandableTitleLayout);
        ImageButton closeButton = findViewById(R.id.closeButton);
        layoutSearchOptions = findViewById(R.id.onwardJourneyDetailsLayout);
        dimView = findViewById(R.id.onwardJourneyDetailsCardViewLayout);
        titleTextView = findViewById(R.id.titleTextView);

        datePopupLayout = findViewById(R.id.datePopupLayout);
        dateDimLayout = findViewById(R.id.dateDimLayout);
        dateListLayout = findViewById(R.id.linearPopupDates);
        returnDateChangedTextView = findViewById(R.id.returnDateChangedTextView);
        dateSecondaryLayout = findViewById(R.id.sortingCompleteLayout);

        layoutHeader = findViewById(R.id.sortingLayout);
        bannerRecyclerView = findViewById(R.id.bannersRecyclerView);
        bannerList = findViewById(R.id.sortByRecyclerView);
        ivLogo = findViewById(R.id.primeFailureImageView);

        backIcon = findViewById(R.id.backgroundBusListImageView);
        hotelsBgImageView = findViewById(R.id.hotelsBgImageView);

        retryButton = findViewById(R.id.retryButton);
        Button homeButton = findViewById(R.id.homeButton);

        primeFailureLayout = findViewById(R.id.primeFailureLayout);

        ABCustomTextView clearFilterText = findViewById(R.id.resetTextView);

        ABCustomTextView applyFilterText = findViewById(R.id.applyTextView);
        before10AMLabel = findViewById(R.id.before10AMTextView);
        after10AMLabel = findViewById(R.id.after10AMTextView);
        after5PMLabel = findViewById(R.id.after5PMTextView);
        after11PMLabel = findViewById(R.id.after11PMTextView);
        trackText = findViewById(R.id.trackTextView);
        busTypeLabel = findViewById(R.id.dropTextView);
        travelCountText = findViewById(R.id.travelcountTextView);
        boardingCountText = findViewById(R.id.boardingcountTextView);
        droppingCountText = findViewById(R.id.dropingcountTextView);
        acTitleText = findViewById(R.id.acfilterTextView);
        busTypeSecondText = findViewById(R.id.nonacfilterTextView);
        busTypeThirdText = findViewById(R.id.sleeperfilterTextView);
        acLabelText = findViewById(R.id.acTextView);
        nonAcLabelText = findViewById(R.id.nonacTextView);
        sleeperLabel = findViewById(R.id.sleeperTextView);
        filterStatusText = findViewById(R.id.moreFilterTextView);

        maxFareText = findViewById(R.id.timerange1TextView);
        maxPriceText = findViewById(R.id.timerange2TextView);

        titleText = findViewById(R.id.boardingpointTextView);
        amenityLabel = findViewById(R.id.dropingpointTextView);
        seatLabel2 = findViewById(R.id.travelsTextView);

        ABCustomTextView newSeatSort1 = findViewById(R.id.priceHeaderTextView);
        ABCustomTextView newSeatSort2 = findViewById(R.id.departureHeaderTextView);
        ABCustomTextView sortPriceTextView2 = findViewById(R.id.busTypeHeaderTextView);
        expandableTravelTextView = findViewById(R.id.expandableTravelTextView);

        dateTextView = findViewById(R.id.dateTextView);

        countLabel = findViewById(R.id.servicescountTextView);
        skipTextView = findViewById(R.id.skipTextView);
        onwardTextView = findViewById(R.id.onwardTextView);
        onwardAmountTextView = findViewById(R.id.onwardAmountTextView);
        departureLabel = findViewById(R.id.onwardJourneyTravelsTextView);

        arrivalLabel = findViewById(R.id.selectedSeatsCountTextView);

        departureLabelTextView = findViewById(R.id.primeFailureTitleTextView);
        oopsFailureTitleTextView = findViewById(R.id.oopsFailureTitleTextView);

        busListView2 = bottomSheetInnerLayout.findViewById(R.id.progress_horizontal);

        ABCustomTextView notifyTextView = findViewById(R.id.NotifyTextView);

        currentActivity = this;
        // The details bottom sheet starts hidden.
        bottomSheetInnerLayout.setVisibility(View.GONE);
        loadLoggedInUser();
        bindBusListView();

        // The radius is given in pixels, not dp.
        priceRangeSlider.setThumbRadius(30);
        priceRangeSlider.setTrackActiveTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.searchBackGround)));
        priceRangeSlider.setTrackInactiveTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.viewColor)));


        seatSortButton.setTypeface(appUtils.getRegularFont());
        timeSortButton.setTypeface(appUtils.getRegularFont());
        priceSortButton.setTypeface(appUtils.getRegularFont());
        cancellationPolicyHeaders = appUtils.getCancellationPolicyHeaders();

        // Initial state: the filter bar and date strip are visible. The failure and city-search
        // layouts are hidden, as are all filter count badges and check icons until a filter is
        // chosen.
        bannerLayout.setVisibility(View.GONE);
        departureLabelTextView.setVisibility(View.VISIBLE);
        ivLogo.setVisibility(View.VISIBLE);
        retryButton.setVisibility(View.VISIBLE);
        homeButton.setVisibility(View.GONE);
        notifyTextView.setVisibility(View.GONE);
        primeFailureLayout.setVisibility(View.GONE);
        cityLayout.setVisibility(View.GONE);
        filterLayout2.setVisibility(View.VISIBLE);
        countText.setVisibility(View.GONE);
        expandableLayout.setVisibility(View.GONE);
        dateLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        dateLayout2.setVisibility(View.GONE);
        amenitiesLayout2.setVisibility(View.GONE);
        amenityLayout.setVisibility(View.GONE);
        filterIconView.setVisibility(View.GONE);
        boardingCountIcon.setVisibility(View.GONE);
        checkIconTwo.setVisibility(View.GONE);
        filterIcon.setVisibility(View.GONE);
        boardingIcon.setVisibility(View.GONE);
        droppingIcon.setVisibility(View.GONE);

        // findViewById returns null when the inflated layout lacks the view, so each image is
        // loaded only where its view exists.
        if (hotelsBgImageView != null) {
            Picasso.get().load(R.drawable.bus_bg_hotels)
                    .into(hotelsBgImageView);
        }

        if (backIcon != null) {
            Picasso.get().load(R.drawable.top_crackes)
                    .into(backIcon);
        }

        // Coming from the onward journey hides the skip link but keeps its space; coming from the
        // return journey shows it. Any other or missing source leaves the layout's own visibility.
        if (appUtils.getSourceOfSelection() != null && appUtils.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_onward_journy))) {
            skipTextView.setVisibility(View.INVISIBLE);
        } else if (appUtils.getSourceOfSelection() != null && appUtils.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_return_journy))) {
            skipTextView.setVisibility(View.VISIBLE);
        }

        fadeAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_up);
        slideAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);

        initialGroupPosition = 0;

        // The listener removes itself on the first layout pass, so it runs only once. The app bar
        // height is 0 before layout, so it can only be read here.
        appBarLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getAppBarLayout(ABSearchBusActivityNew.this).getViewTreeObserver().removeGlobalOnLayoutListener(this);
                setSelectedIndex(ABSearchBusActivityNew.this, getAppBarLayout(ABSearchBusActivityNew.this).getHeight());
            }
        });

        // Only fadeAnimation reports to this activity; slideAnimation has no listener attached
        // here.
        fadeAnimation.setAnimationListener(this);

        calendar = Calendar.getInstance();
        currentYear = "" + calendar.get(Calendar.YEAR);
        currentMonth = "" + (calendar.get(Calendar.MONTH) + 1);
        currentDay = "" + calendar.get(Calendar.DAY_OF_MONTH);
        // todayDate is built before the zero padding below, so it keeps unpadded parts. For month
        // 3 and day 7 it ends in "-3-7", while currentMonth and currentDay become "03" and "07".
        todayDate = currentYear + "-" + currentMonth + "-" + currentDay;
        if (currentMonth.length() < 2) {
            currentMonth = "0" + currentMonth;
        }
        if (currentDay.length() < 2) {
            currentDay = "0" + currentDay;
        }
        float density = getResources().getDisplayMetrics().density;
        // 30 dp converted to pixels: 60 px at density 2.0 and 90 px at density 3.0. minTranslation
        // is always 0.
        maxTranslation = 30.0f * density;
        minTranslation = density * 0.0f;
        appUtils.setCurrentActivity(this);
        // A null day count leaves maxBookingDate null.
        if (appUtils.getFutureBooking() != null) {
            try {
                Calendar bookingCalendar = Calendar.getInstance();
                int day = bookingCalendar.get(Calendar.DAY_OF_MONTH);
                int month = bookingCalendar.get(Calendar.MONTH);
                // Calendar is lenient by default, so day + N past the end of the month rolls into
                // the next month or year. For example, day 28 + 10 in a 30-day month gives day 8
                // of the following month. A non-numeric count makes parseInt throw before anything
                // is stored.
                bookingCalendar.set(bookingCalendar.get(Calendar.YEAR), month, day + Integer.parseInt(appUtils.getFutureBooking()));
                // Zero-padded and formatted with Locale.US digits, unlike todayDate.
                maxBookingDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(bookingCalendar.getTime());
            } catch (Exception e) {
                // a malformed day count leaves the booking limit unset
            }
        }
        arguments = getIntent().getBundleExtra("searchInfo");
        // False when the extra is absent.
        appIndexLaunched = getIntent().getBooleanExtra("App_Index", false);
        deepLinkSource = getIntent().getStringExtra("deepLinkSource");
        serviceKey = getIntent().getStringExtra("serviceKey");
        appIndexBoarding = getIntent().getStringExtra("appIndexBoarding");
        appIndexDropping = getIntent().getStringExtra("appIndexDropping");
        // onwardDateString and onwardDate both start from the same stored value.
        onwardDateString = appUtils.getJDate();
        onwardDate = appUtils.getJDate();
        appUtils.recordTimeEvent("onwardSelectedDateString", onwardDateString);
        returnDateString = appUtils.getRDate();
        // arguments is null when the intent carries no "searchInfo" bundle.
        loadSearchInfo(arguments);

        // Tapping the dim area behind the date popup closes the return-journey layout and brings
        // the banners back. If the return layout was shown, loading stops pending and a non-blank
        // return discount message is applied. A blank or whitespace-only message is ignored.
        dateDimLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getReturnJourneyLayout(ABSearchBusActivityNew.this).setVisibility(View.GONE);
                updateBannerVisibility(ABSearchBusActivityNew.this, true, getBannerContainer(ABSearchBusActivityNew.this));
                updateBannerVisibility(ABSearchBusActivityNew.this, true, getOfferLayout(ABSearchBusActivityNew.this));

                if (isReturnLayoutShown(ABSearchBusActivityNew.this)) {
                    setLoadingPending(ABSearchBusActivityNew.this, false);
                    if (serviceListResponse != null && serviceListResponse.getReturnDiscountMessage() != null && serviceListResponse.getReturnDiscountMessage().trim().length() > 0) {
                        applyRouteSelection(ABSearchBusActivityNew.this, serviceListResponse.getReturnDiscountMessage());
                    }
                }
            }
        });

        layoutSeatTypeList.setOnClickListener(this);
        clearLabel.setOnClickListener(this);
        dimLayout.setOnClickListener(this);

        // Pull-to-refresh starts disabled and not spinning, so the listener fires only after
        // something enables it.
        swipeRefresh.setRefreshing(false);
        swipeRefresh.setEnabled(false);

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshSearch(ABSearchBusActivityNew.this);

            }
        });

        cancelFirstText.setTypeface(appUtils.getRegularFont());
        cancelSecondText.setTypeface(appUtils.getRegularFont());

        trackAction("SERP");

        cityAutoCompleteTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Live search over the filter drawer list. With auto search on, the sources are
                // getBusFilterList, getSelectedFilters and getSavedFilters. With it off, they are
                // getFilterModels3, getFilterModels and getSortModels. selectedFilterType must be
                // non-null by the time text changes, since equalsIgnoreCase is called on it.
                if (getAutoSearchEnabled(ABSearchBusActivityNew.this)) {
                    // Travels and boarding point match by prefix; dropping point matches by
                    // substring. All matching ignores case through toLowerCase. For example, "cen"
                    // matches "Central Bus Stand" in every group, but "stand" matches it only
                    // among dropping points.
                    if (selectedFilterType.equalsIgnoreCase(getResources().getString(R.string.travels))) {
                        // The result list is emptied first, so matches from the previous keystroke
                        // do not linger.
                        getFilterModelList(ABSearchBusActivityNew.this).clear();
                        if (getBusFilterList(ABSearchBusActivityNew.this) != null && getFilterAdapter(ABSearchBusActivityNew.this) != null) {
                            // Empty text hands the whole source list back to the adapter. Null
                            // entries in the source are skipped while filtering.
                            if (!s.toString().equals("") && getFilterModelList(ABSearchBusActivityNew.this) != null) {
                                for (int i = 0; i < getBusFilterList(ABSearchBusActivityNew.this).size(); i++) {
                                    if (getBusFilterList(ABSearchBusActivityNew.this).get(i) != null && ((FilterModel) getBusFilterList(ABSearchBusActivityNew.this).get(i)).getFilterName()
                                            .toLowerCase().startsWith(s.toString().toLowerCase())) {
                                        getFilterModelList(ABSearchBusActivityNew.this).add((FilterModel) getBusFilterList(ABSearchBusActivityNew.this).get(i));
                                    }
                                }

                                getFilterAdapter(ABSearchBusActivityNew.this).updateList(getFilterModelList(ABSearchBusActivityNew.this));
                                // The adapter is set on the list again only after a non-empty
                                // search.
                                getOperatorListView(ABSearchBusActivityNew.this).setAdapter(getFilterAdapter(ABSearchBusActivityNew.this));
                            } else {
                                getFilterAdapter(ABSearchBusActivityNew.this).updateList(getBusFilterList(ABSearchBusActivityNew.this));
                            }
                        }

                    } else if (selectedFilterType.equalsIgnoreCase(getResources().getString(R.string.boarding_point))) {
                        getFilterList(ABSearchBusActivityNew.this).clear();
                        if (getSelectedFilters(ABSearchBusActivityNew.this) != null && getFilterAdapter(ABSearchBusActivityNew.this) != null) {
                            if (!s.toString().equals("") && getFilterList(ABSearchBusActivityNew.this) != null) {
                                for (int i = 0; i < getSelectedFilters(ABSearchBusActivityNew.this).size(); i++) {
                                    if (getSelectedFilters(ABSearchBusActivityNew.this).get(i) != null && ((FilterModel) getSelectedFilters(ABSearchBusActivityNew.this).get(i)).getFilterName()
                                            .toLowerCase().startsWith(s.toString().toLowerCase())) {
                                        getFilterList(ABSearchBusActivityNew.this).add((FilterModel) getSelectedFilters(ABSearchBusActivityNew.this).get(i));
                                    }
                                }

                                getFilterAdapter(ABSearchBusActivityNew.this).updateList(getFilterList(ABSearchBusActivityNew.this));
                                getOperatorListView(ABSearchBusActivityNew.this).setAdapter(getFilterAdapter(ABSearchBusActivityNew.this));
                            } else {
                                getFilterAdapter(ABSearchBusActivityNew.this).updateList(getSelectedFilters(ABSearchBusActivityNew.this));
                            }
                        }
                    } else if (selectedFilterType.equalsIgnoreCase(getResources().getString(R.string.dropingpoint))) {
                        // Substring match: dropping-point names containing the text anywhere are
                        // kept.
                        getOperatorFilterList(ABSearchBusActivityNew.this).clear();
                        if (getSavedFilters(ABSearchBusActivityNew.this) != null && getFilterAdapter(ABSearchBusActivityNew.this) != null) {
                            if (!s.toString().equals("") && getOperatorFilterList(ABSearchBusActivityNew.this) != null) {
                                for (int i = 0; i < getSavedFilters(ABSearchBusActivityNew.this).size(); i++) {
                                    if (getSavedFilters(ABSearchBusActivityNew.this).get(i) != null && ((FilterModel) getSavedFilters(ABSearchBusActivityNew.this).get(i)).getFilterName()
                                            .toLowerCase().contains(s.toString().toLowerCase())) {
                                        getOperatorFilterList(ABSearchBusActivityNew.this).add((FilterModel) getSavedFilters(ABSearchBusActivityNew.this).get(i));
                                    }
                                }

                                getFilterAdapter(ABSearchBusActivityNew.this).updateList(getOperatorFilterList(ABSearchBusActivityNew.this));
                                getOperatorListView(ABSearchBusActivityNew.this).setAdapter(getFilterAdapter(ABSearchBusActivityNew.this));
                            } else {
                                getFilterAdapter(ABSearchBusActivityNew.this).updateList(getSavedFilters(ABSearchBusActivityNew.this));
                            }
                        }
                    }
                }
                else{

                    // Same three searches as above, drawn from the lists used when auto search is
                    // off.
                    if (selectedFilterType.equalsIgnoreCase(getResources().getString(R.string.travels))) {
                        getFilterModelList(ABSearchBusActivityNew.this).clear();
                        if (getFilterModels3(ABSearchBusActivityNew.this) != null && getFilterAdapter(ABSearchBusActivityNew.this) != null) {
                            if (!s.toString().equals("") && getFilterModelList(ABSearchBusActivityNew.this) != null) {
                                for (int i = 0; i < getFilterModels3(ABSearchBusActivityNew.this).size(); i++) {
                                    if (getFilterModels3(ABSearchBusActivityNew.this).get(i) != null && ((FilterModel) getFilterModels3(ABSearchBusActivityNew.this).get(i)).getFilterName()
                                            .toLowerCase().startsWith(s.toString().toLowerCase())) {
                                        getFilterModelList(ABSearchBusActivityNew.this).add((FilterModel) getFilterModels3(ABSearchBusActivityNew.this).get(i));
                                    }
                                }

                                getFilterAdapter(ABSearchBusActivityNew.this).updateList(getFilterModelList(ABSearchBusActivityNew.this));
                                getOperatorListView(ABSearchBusActivityNew.this).setAdapter(getFilterAdapter(ABSearchBusActivityNew.this));
                            } else {
                                getFilterAdapter(ABSearchBusActivityNew.this).updateList(getFilterModels3(ABSearchBusActivityNew.this));
                            }
                        }

                    } else if (selectedFilterType.equalsIgnoreCase(getResources().getString(R.string.boarding_point))) {
                        getFilterList(ABSearchBusActivityNew.this).clear();
                        if (getFilterModels(ABSearchBusActivityNew.this) != null && getFilterAdapter(ABSearchBusActivityNew.this) != null) {
                            if (!s.toString().equals("") && getFilterList(ABSearchBusActivityNew.this) != null) {
                                for (int i = 0; i < getFilterModels(ABSearchBusActivityNew.this).size(); i++) {
                                    if (getFilterModels(ABSearchBusActivityNew.this).get(i) != null && ((FilterModel) getFilterModels(ABSearchBusActivityNew.this).get(i)).getFilterName()
                                            .toLowerCase().startsWith(s.toString().toLowerCase())) {
                                        getFilterList(ABSearchBusActivityNew.this).add((FilterModel) getFilterModels(ABSearchBusActivityNew.this).get(i));
                                    }
                                }

                                getFilterAdapter(ABSearchBusActivityNew.this).updateList(getFilterList(ABSearchBusActivityNew.this));
                                getOperatorListView(ABSearchBusActivityNew.this).setAdapter(getFilterAdapter(ABSearchBusActivityNew.this));
                            } else {
                                getFilterAdapter(ABSearchBusActivityNew.this).updateList(getFilterModels(ABSearchBusActivityNew.this));
                            }
                        }
                    } else if (selectedFilterType.equalsIgnoreCase(getResources().getString(R.string.dropingpoint))) {
                        getOperatorFilterList(ABSearchBusActivityNew.this).clear();
                        if (getSortModels(ABSearchBusActivityNew.this) != null && getFilterAdapter(ABSearchBusActivityNew.this) != null) {
                            if (!s.toString().equals("") && getOperatorFilterList(ABSearchBusActivityNew.this) != null) {
                                for (int i = 0; i < getSortModels(ABSearchBusActivityNew.this).size(); i++) {
                                    if (getSortModels(ABSearchBusActivityNew.this).get(i) != null && ((FilterModel) getSortModels(ABSearchBusActivityNew.this).get(i)).getFilterName()
                                            .toLowerCase().contains(s.toString().toLowerCase())) {
                                        getOperatorFilterList(ABSearchBusActivityNew.this).add((FilterModel) getSortModels(ABSearchBusActivityNew.this).get(i));
                                    }
                                }

                                getFilterAdapter(ABSearchBusActivityNew.this).updateList(getOperatorFilterList(ABSearchBusActivityNew.this));
                                getOperatorListView(ABSearchBusActivityNew.this).setAdapter(getFilterAdapter(ABSearchBusActivityNew.this));
                            } else {
                                getFilterAdapter(ABSearchBusActivityNew.this).updateList(getSortModels(ABSearchBusActivityNew.this));
                            }
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // The drawer lock is applied again before the toggle is replaced with the one that carries
        // the drawer callbacks.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.app_name,
                R.string.app_name
        ) {

            @Override
            public void onDrawerClosed(View view) {
                supportInvalidateOptionsMenu();

                // A null search key skips both calls. An empty key runs the deferred update, and
                // any other key is applied as a query.
                if (getSearchKey(ABSearchBusActivityNew.this) != null) {
                    if (getSearchKey(ABSearchBusActivityNew.this).equalsIgnoreCase("")) {
                        runDeferredUpdate(ABSearchBusActivityNew.this);
                    } else {
                        applyQuery(ABSearchBusActivityNew.this, getSearchKey(ABSearchBusActivityNew.this));
                    }
                }

                try {
                    // Reads every stored filter row. A storage failure is only logged, and the
                    // applied filters are left as they were.
                    setAppliedFilters(ABSearchBusActivityNew.this, (ArrayList<ABSearchFilter>) SugarRecord.listAll(ABSearchFilter.class));
                } catch (Exception exception) {
                    exception.printStackTrace();
                }

                // Any active filter, or a time-slot or price-drop choice recorded for analytics,
                // triggers the pending refresh.
                if ((getSearchFilters(ABSearchBusActivityNew.this) != null && getSearchFilters(ABSearchBusActivityNew.this).size() != 0)
                        || getRatingsFiltered(ABSearchBusActivityNew.this) || getDepartureFiltered(ABSearchBusActivityNew.this)
                        || getBusTypeFiltered(ABSearchBusActivityNew.this) || getTimeFiltered(ABSearchBusActivityNew.this)
                        || isPopupShowing(ABSearchBusActivityNew.this) || isFilterEnabled(ABSearchBusActivityNew.this)
                        || localyticsSearch.is_track_selected() || localyticsSearch.is_filter_pricedrop_selected()) {
                    applyPendingRefresh(ABSearchBusActivityNew.this);
                }
                // Restores the price thumbs 100 ms later on the main thread's Handler. The values
                // go in as the pair (getMaxTime, getMinTime). They are applied only when that pair
                // is ascending and the price bounds are ascending, because the slider rejects a
                // range whose start is not below its end and rejects values outside the range.
                if (!isPopupShowing(ABSearchBusActivityNew.this) && getPriceSliderPosition(ABSearchBusActivityNew.this) != 0.0f) {
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (getMaxTime(ABSearchBusActivityNew.this) < getMinTime(ABSearchBusActivityNew.this)
                                    && getMinPrice(ABSearchBusActivityNew.this) < getMaxPrice(ABSearchBusActivityNew.this)) {
                                List<Float> rangeList = new ArrayList<>();
                                rangeList.add(getMaxTime(ABSearchBusActivityNew.this));
                                rangeList.add(getMinTime(ABSearchBusActivityNew.this));
                                // Bounds are set before the values, so the new values fall inside
                                // the new range.
                                getPriceRangeSlider(ABSearchBusActivityNew.this).setValueFrom(getMinPrice(ABSearchBusActivityNew.this));
                                getPriceRangeSlider(ABSearchBusActivityNew.this).setValueTo(getMaxPrice(ABSearchBusActivityNew.this));
                                getPriceRangeSlider(ABSearchBusActivityNew.this).setValues(rangeList);
                            }
                        }
                    }, 100);

                }
                if (getAutoSearchEnabled(ABSearchBusActivityNew.this)) {
                    getTimeLabel(ABSearchBusActivityNew.this).setTextColor(ContextCompat.getColor(ABSearchBusActivityNew.this, R.color.searchBackGround));
                    getFilterIconView(ABSearchBusActivityNew.this).setImageDrawable(ContextCompat.getDrawable(ABSearchBusActivityNew.this, 2131231805));
                }

                // Travels, dropping-point and boarding-point rows are reconciled with storage in
                // the same way below, unless getSleeperOnly is set.
                if (!getSleeperOnly(ABSearchBusActivityNew.this)) {

                    if (getPendingFilters(ABSearchBusActivityNew.this) != null && getPendingFilters(ABSearchBusActivityNew.this).size() > 0) {
                        getPendingFilters(ABSearchBusActivityNew.this).clear();
                    }
                    setAppliedFilters(ABSearchBusActivityNew.this, (ArrayList<ABSearchFilter>) SugarRecord.find(ABSearchFilter.class, "filter_type=?", getString(R.string.travels)));

                    // This is a shallow copy. Rows can be deleted from storage while the loop
                    // walks it without the list changing underneath, but the row objects
                    // themselves are shared.
                    amenityFilters = (ArrayList<ABSearchFilter>) getSearchFilters(ABSearchBusActivityNew.this).clone();

                    // keep only filters still selected in the side panel, re-enabling any that were switched off
                    if (amenityFilters != null && amenityFilters.size() > 0) {
                        for (ABSearchFilter searchFilter : amenityFilters) {
                            // A null side-panel status counts as not selected, so that row is
                            // deleted. For a selected row that is switched off, the stored row
                            // with the same ID, name and "false" status is looked up. Only the
                            // first match is saved as "true"; any further duplicates stay "false".
                            if (searchFilter.getLeftFilterStatus() != null && searchFilter.getLeftFilterStatus()
                                    .equalsIgnoreCase("true")) {

                                if (searchFilter.getFilterStatus() != null && searchFilter.getFilterStatus()
                                        .equalsIgnoreCase("false")) {
                                    ArrayList<ABSearchFilter> searchFilter2 = (ArrayList<ABSearchFilter>) SugarRecord
                                            .find(ABSearchFilter.class, "filter_id=? and filter_name=? and filter_status=?", searchFilter
                                                    .getFilterID(), searchFilter.getFilterName(), "false");

                                    if (searchFilter2 != null && searchFilter2.size() > 0) {
                                        ABSearchFilter searchFilter1 = searchFilter2.get(0);
                                        searchFilter1.setFilterStatus("true");
                                        searchFilter1.save();
                                    }
                                }
                            } else {
                                try {
                                    // A failed delete is only logged, and the row stays in
                                    // storage.
                                    searchFilter.delete();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        // Re-read after the saves and deletes so the in-memory copy matches
                        // storage.
                        setAppliedFilters(ABSearchBusActivityNew.this, (ArrayList<ABSearchFilter>) SugarRecord.find(ABSearchFilter.class, "filter_type=?", getString(R.string.travels)));
                        amenityFilters = (ArrayList<ABSearchFilter>) getSearchFilters(ABSearchBusActivityNew.this).clone();
                    }

                    // Dropping-point rows, reconciled by the same rules as travels.
                    setAppliedFilters(ABSearchBusActivityNew.this, (ArrayList<ABSearchFilter>) SugarRecord.find(ABSearchFilter.class, "filter_type=?", getString(R.string.dropingpoint)));

                    droppingFilters = (ArrayList<ABSearchFilter>) getSearchFilters(ABSearchBusActivityNew.this).clone();

                    if (droppingFilters != null && droppingFilters.size() > 0) {
                        for (ABSearchFilter searchFilter : droppingFilters) {
                            if (searchFilter.getLeftFilterStatus() != null && searchFilter.getLeftFilterStatus()
                                    .equalsIgnoreCase("true")) {
                                if (searchFilter.getFilterStatus() != null && searchFilter.getFilterStatus()
                                        .equalsIgnoreCase("false")) {
                                    ArrayList<ABSearchFilter> searchFilter2 = (ArrayList<ABSearchFilter>) SugarRecord
                                            .find(ABSearchFilter.class, "filter_id=? and filter_name=? and filter_status=?", searchFilter
                                                    .getFilterID(), searchFilter.getFilterName(), "false");

                                    if (searchFilter2 != null && searchFilter2.size() > 0) {
                                        ABSearchFilter searchFilter1 = searchFilter2.get(0);
                                        searchFilter1.setFilterStatus("true");
                                        searchFilter1.save();
                                    }
                                }
                            } else {
                                try {
                                    searchFilter.delete();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        setAppliedFilters(ABSearchBusActivityNew.this, (ArrayList<ABSearchFilter>) SugarRecord.find(ABSearchFilter.class, "filter_type=?", getString(R.string.dropingpoint)));
                        droppingFilters = (ArrayList<ABSearchFilter>) getSearchFilters(ABSearchBusActivityNew.this).clone();
                    }

                    // Boarding-point rows, reconciled by the same rules as travels.
                    setAppliedFilters(ABSearchBusActivityNew.this, (ArrayList<ABSearchFilter>) SugarRecord.find(ABSearchFilter.class, "filter_type=?", getString(R.string.boarding_point)));
                    boardingFilters = (ArrayList<ABSearchFilter>) getSearchFilters(ABSearchBusActivityNew.this).clone();

                    if (boardingFilters != null && boardingFilters.size() > 0) {
                        for (ABSearchFilter searchFilter : boardingFilters) {
                            if (searchFilter.getLeftFilterStatus() != null && searchFilter.getLeftFilterStatus()
                                    .equalsIgnoreCase("true")) {
                                if (searchFilter.getFilterStatus() != null && searchFilter.getFilterStatus()
                                        .equalsIgnoreCase("false")) {
                                    ArrayList<ABSearchFilter> searchFilter2 = (ArrayList<ABSearchFilter>) SugarRecord.find(ABSearchFilter.class, "filter_id=? and filter_name=? and filter_status=?", searchFilter
                                            .getFilterID(), searchFilter.getFilterName(), "false");

                                    if (searchFilter2 != null && searchFilter2.size() > 0) {
                                        ABSearchFilter searchFilter1 = searchFilter2.get(0);
                                        searchFilter1.setFilterStatus("true");
                                        searchFilter1.save();
                                    }
                                }
                            } else {
                                try {
                                    searchFilter.delete();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        setAppliedFilters(ABSearchBusActivityNew.this, (ArrayList<ABSearchFilter>) SugarRecord.find(ABSearchFilter.class, "filter_type=?", getString(R.string.boarding_point)));
                        boardingFilters = (ArrayList<ABSearchFilter>) getSearchFilters(ABSearchBusActivityNew.this).clone();
                    }
                }
                // The same thumb restore as above, run again now that the filter rows have been
                // reconciled.
                if (!isPopupShowing(ABSearchBusActivityNew.this) && getPriceSliderPosition(ABSearchBusActivityNew.this) != 0.0f) {
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (getMaxTime(ABSearchBusActivityNew.this) < getMinTime(ABSearchBusActivityNew.this)
                                    && getMinPrice(ABSearchBusActivityNew.this) < getMaxPrice(ABSearchBusActivityNew.this)) {
                                List<Float> rangeList = new ArrayList<>();
                                rangeList.add(getMaxTime(ABSearchBusActivityNew.this));
                                rangeList.add(getMinTime(ABSearchBusActivityNew.this));
                                getPriceRangeSlider(ABSearchBusActivityNew.this).setValueFrom(getMinPrice(ABSearchBusActivityNew.this));
                                getPriceRangeSlider(ABSearchBusActivityNew.this).setValueTo(getMaxPrice(ABSearchBusActivityNew.this));
                                getPriceRangeSlider(ABSearchBusActivityNew.this).setValues(rangeList);
                            }
                        }
                    }, 100);

                }
                // The time-slot filter counts as selected when any of the four departure windows
                // is selected.
                setTrackFilterSelected(ABSearchBusActivityNew.this, localyticsSearch.isBefore10AMSelected() || localyticsSearch.isAfter10amSelected()
                        || localyticsSearch.isAfter5pmSelected() || localyticsSearch.isAfter11pmSelected());

                // With no filter enabled, all four filter labels and icons go back to the plain
                // text colour and the unselected drawables.
                if (!isFilterEnabled(ABSearchBusActivityNew.this)) {
                    getSubtitleLabel(ABSearchBusActivityNew.this).setTextColor(ContextCompat.getColor(ABSearchBusActivityNew.this, R.color.textcolor));
                    getTimeIcon(ABSearchBusActivityNew.this).setImageDrawable(ContextCompat.getDrawable(ABSearchBusActivityNew.this, 2131231666));
                    getDurationLabel(ABSearchBusActivityNew.this).setTextColor(ContextCompat.getColor(ABSearchBusActivityNew.this, R.color.textcolor));
                    getDepartureIcon(ABSearchBusActivityNew.this).setImageDrawable(ContextCompat.getDrawable(ABSearchBusActivityNew.this, 2131231620));
                    getMessageLabel(ABSearchBusActivityNew.this).setTextColor(ContextCompat.getColor(ABSearchBusActivityNew.this, R.color.textcolor));
                    getArrivalIcon(ABSearchBusActivityNew.this).setImageDrawable(ContextCompat.getDrawable(ABSearchBusActivityNew.this, 2131231618));
                    getPriceLabel(ABSearchBusActivityNew.this).setTextColor(ContextCompat.getColor(ABSearchBusActivityNew.this, R.color.textcolor));
                    getPriceIcon(ABSearchBusActivityNew.this).setImageDrawable(ContextCompat.getDrawable(ABSearchBusActivityNew.this, 2131231956));
                }
                try {
                    // Bus-type rows are copied into the filter list. A failure is only logged and
                    // leaves that list as it was.
                    setAppliedFilters(ABSearchBusActivityNew.this, (ArrayList<ABSearchFilter>) SugarRecord.find(ABSearchFilter.class, "filter_type=?", getString(R.string.bustype)));
                    setFilterList(ABSearchBusActivityNew.this, (ArrayList<ABSearchFilter>) getSearchFilters(ABSearchBusActivityNew.this).clone());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                supportInvalidateOptionsMenu();
                // Opening the drawer clears the bus-loading state.
                setBusLoading(ABSearchBusActivityNew.this, false);
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // This runs on every frame of the drawer slide. Each bus-type entry is shown and
                // tagged with its FilterModel when a model of that exact name exists, ignoring
                // case. The tag is then the only test of whether the type is present.
                if (getFilterModels2(ABSearchBusActivityNew.this) != null) {
                    for (int i = 0; i < getFilterModels2(ABSearchBusActivityNew.this).size(); i++) {
                        if (((FilterModel) getFilterModels2(ABSearchBusActivityNew.this).get(i)).getFilterName().equalsIgnoreCase(getString(R.string.ac))) {
                            getDimLayoutView(ABSearchBusActivityNew.this).setVisibility(View.VISIBLE);
                            getDimLayoutView(ABSearchBusActivityNew.this).setTag(getFilterModels2(ABSearchBusActivityNew.this).get(i));
                        }
                        if (((FilterModel) getFilterModels2(ABSearchBusActivityNew.this).get(i)).getFilterName().equalsIgnoreCase(getString(R.string.nonac))) {
                            getFooterContainer(ABSearchBusActivityNew.this).setVisibility(View.VISIBLE);
                            getFooterContainer(ABSearchBusActivityNew.this).setTag(getFilterModels2(ABSearchBusActivityNew.this).get(i));
                        }
                        if (((FilterModel) getFilterModels2(ABSearchBusActivityNew.this).get(i)).getFilterName().equalsIgnoreCase(getString(R.string.sleeper))) {
                            getSleeperLayout(ABSearchBusActivityNew.this).setVisibility(View.VISIBLE);
                            getSleeperLayout(ABSearchBusActivityNew.this).setTag(getFilterModels2(ABSearchBusActivityNew.this).get(i));
                        }
                        if (((FilterModel) getFilterModels2(ABSearchBusActivityNew.this).get(i)).getFilterName().equalsIgnoreCase(getString(R.string.seater))) {
                            getSortLayout(ABSearchBusActivityNew.this).setVisibility(View.VISIBLE);
                            getSortLayout(ABSearchBusActivityNew.this).setTag(getFilterModels2(ABSearchBusActivityNew.this).get(i));
                        }
                    }

                    LinearLayout.LayoutParams param = null;

                    // Counts the bus-type entries the filter row will hold. Each of non-AC,
                    // sleeper, AC and seater adds one when its view carries a tag. One more is
                    // added when price drop is offered, and one more always. The total therefore
                    // runs from 1 to 6. Example: with only AC and sleeper present and price drop
                    // off, the count is 2 + 0 + 1 = 3.
                    int value = 0;

                    param = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);

                    // A null tag means no FilterModel of that bus-type name has been seen, so the
                    // entry is hidden and left out of the count. Tags are only ever set in this
                    // listener, never cleared, so an entry that appeared once keeps counting.
                    if (getFooterContainer(ABSearchBusActivityNew.this).getTag() == null) {
                        getFooterContainer(ABSearchBusActivityNew.this).setVisibility(View.GONE);
                        value = 0;
                    } else {
                        getFooterContainer(ABSearchBusActivityNew.this).setVisibility(View.VISIBLE);
                        value = 1;
                    }

                    param = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);

                    if (getSleeperLayout(ABSearchBusActivityNew.this).getTag() == null) {
                        getSleeperLayout(ABSearchBusActivityNew.this).setVisibility(View.GONE);
                    } else {
                        getSleeperLayout(ABSearchBusActivityNew.this).setVisibility(View.VISIBLE);
                        value = value + 1;
                    }

                    param = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);

                    if (getDimLayoutView(ABSearchBusActivityNew.this).getTag() == null) {
                        getDimLayoutView(ABSearchBusActivityNew.this).setVisibility(View.GONE);
                    } else {
                        getDimLayoutView(ABSearchBusActivityNew.this).setVisibility(View.VISIBLE);
                        value = value + 1;
                    }

                    param = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);

                    if (getSortLayout(ABSearchBusActivityNew.this).getTag() == null) {
                        getSortLayout(ABSearchBusActivityNew.this).setVisibility(View.GONE);
                    } else {
                        getSortLayout(ABSearchBusActivityNew.this).setVisibility(View.VISIBLE);
                        value = value + 1;
                    }

                    if (getFilterModels2(ABSearchBusActivityNew.this) != null) {
                        param = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);

                        // one extra chip when price drop is offered, plus the chip that is always shown
                        if (serviceListResponse.getEnable_priceDrop() != null && serviceListResponse.getEnable_priceDrop().equalsIgnoreCase(getString(R.string.is_Avail))) {
                            // The flag matches ignoring case. A missing flag adds nothing to the
                            // count.
                            value = value + 1;
                        }
                        value = value + 1;

                        LinearLayout busTypeLayout = findViewById(R.id.lrt_busType);
                        LinearLayout linearLayout = findViewById(R.id.lrt_firstrow);
                        LinearLayout linearLayout2 = findViewById(R.id.lrt_seccondrow);
                        // Six entries do not fit on one line, so the parent turns vertical and
                        // both rows go full width. Five or fewer sit side by side, and the switch
                        // below then weights the two rows.
                        if (value == 6) {
                            busTypeLayout.setOrientation(LinearLayout.VERTICAL);
                            LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            linearLayout.setLayoutParams(rowParams);
                            linearLayout2.setLayoutParams(rowParams);
                        } else if (value <= 5) {
                            busTypeLayout.setOrientation(LinearLayout.HORIZONTAL);
                        }

                        try {
                            Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                            DisplayMetrics metrics = new DisplayMetrics();
                            display.getMetrics(metrics);
                            int itemWidth = metrics.widthPixels / 6;
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.WRAP_CONTENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT);
                            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.WRAP_CONTENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT);
                            // True only when the flag is present and is not the available value. A
                            // null flag gives false here, and the count above also leaves a null
                            // flag out. So with no flag at all, every weight branch that needs
                            // this condition is skipped.
                            boolean priceDropUnavailable = serviceListResponse.getEnable_priceDrop() != null
                                    && !serviceListResponse.getEnable_priceDrop().equalsIgnoreCase(getString(R.string.is_Avail));

                            // split the chips between the two rows according to which bus types are present
                            switch (value) {

                                // Only the always-shown entry is present, so both rows keep their
                                // current parameters.
                                case 1: {
                                    break;
                                }
                                case 2: {
                                    itemWidth = metrics.widthPixels / 3;

                                    // && binds tighter than ||, so each pair of lines in these
                                    // conditions forms one alternative. For a count of 2, the
                                    // weights change only when exactly one of AC, non-AC or seater
                                    // is present, sleeper is absent and price drop is explicitly
                                    // unavailable.
                                    if (getFooterContainer(ABSearchBusActivityNew.this).getTag() == null && getSortLayout(ABSearchBusActivityNew.this).getTag() == null
                                            && getSleeperLayout(ABSearchBusActivityNew.this).getTag() == null && priceDropUnavailable
                                            || getDimLayoutView(ABSearchBusActivityNew.this).getTag() == null && getFooterContainer(ABSearchBusActivityNew.this).getTag() == null
                                            && getSleeperLayout(ABSearchBusActivityNew.this).getTag() == null && priceDropUnavailable
                                            || getDimLayoutView(ABSearchBusActivityNew.this).getTag() == null && getSortLayout(ABSearchBusActivityNew.this).getTag() == null
                                            && getSleeperLayout(ABSearchBusActivityNew.this).getTag() == null && priceDropUnavailable) {
                                        // Weights share out whatever width the two WRAP_CONTENT
                                        // rows leave over in their parent. Here 1.5 against 1.4
                                        // gives the first row about 52 percent of the spare width.
                                        params.weight = 1.5f;
                                        params2.weight = 1.4f;
                                        linearLayout.setLayoutParams(params);
                                        linearLayout2.setLayoutParams(params2);
                                    }
                                    break;
                                }
                                case 3: {
                                    itemWidth = metrics.widthPixels / 4;

                                    if (getFooterContainer(ABSearchBusActivityNew.this).getTag() == null && getSortLayout(ABSearchBusActivityNew.this).getTag() == null
                                            && getSleeperLayout(ABSearchBusActivityNew.this).getTag() == null
                                            || getDimLayoutView(ABSearchBusActivityNew.this).getTag() == null && getSortLayout(ABSearchBusActivityNew.this).getTag() == null
                                            && getSleeperLayout(ABSearchBusActivityNew.this).getTag() == null
                                            || getFooterContainer(ABSearchBusActivityNew.this).getTag() == null && getDimLayoutView(ABSearchBusActivityNew.this).getTag() == null
                                            && getSleeperLayout(ABSearchBusActivityNew.this).getTag() == null) {
                                        // One of AC, non-AC or seater is present without sleeper,
                                        // so the count of 3 includes price drop. The second row
                                        // gets the larger share.
                                        params.weight = 1.0f;
                                        params2.weight = 1.4f;
                                        linearLayout.setLayoutParams(params);
                                        linearLayout2.setLayoutParams(params2);

                                    } else if (getDimLayoutView(ABSearchBusActivityNew.this).getTag() == null && getFooterContainer(ABSearchBusActivityNew.this).getTag() == null
                                            && getSortLayout(ABSearchBusActivityNew.this).getTag() == null) {
                                        // Sleeper is the only bus type present. The first row gets
                                        // no spare width and the second row takes all of it.
                                        params.weight = 0.0f;
                                        params2.weight = 1.0f;
                                        linearLayout.setLayoutParams(params);
                                        linearLayout2.setLayoutParams(params2);
                                    } else if (getFooterContainer(ABSearchBusActivityNew.this).getTag() == null && getSortLayout(ABSearchBusActivityNew.this).getTag() == null && priceDropUnavailable
                                            || getDimLayoutView(ABSearchBusActivityNew.this).getTag() == null && getFooterContainer(ABSearchBusActivityNew.this).getTag() == null && priceDropUnavailable
                                            || getDimLayoutView(ABSearchBusActivityNew.this).getTag() == null && getSortLayout(ABSearchBusActivityNew.this).getTag() == null && priceDropUnavailable) {
                                        // One non-sleeper type plus sleeper, with price drop
                                        // explicitly unavailable.
                                        params.weight = 0.8f;
                                        params2.weight = 1.4f;
                                        linearLayout.setLayoutParams(params);
                                        linearLayout2.setLayoutParams(params2);
                                    } else if (getSleeperLayout(ABSearchBusActivityNew.this).getTag() == null && getSortLayout(ABSearchBusActivityNew.this).getTag() == null && priceDropUnavailable
                                            || getDimLayoutView(ABSearchBusActivityNew.this).getTag() == null && getSleeperLayout(ABSearchBusActivityNew.this).getTag() == null && priceDropUnavailable
                                            || getFooterContainer(ABSearchBusActivityNew.this).getTag() == null && getSleeperLayout(ABSearchBusActivityNew.this).getTag() == null && priceDropUnavailable) {
                                        // Two non-sleeper types without sleeper, with price drop
                                        // explicitly unavailable. Here the first row gets twice
                                        // the second row's share.
                                        params.weight = 1.6f;
                                        params2.weight = .8f;
                                        linearLayout.setLayoutParams(params);
                                        linearLayout2.setLayoutParams(params2);
                                    }
                                    break;
                                }
                                case 4: {
                                    itemWidth = (metrics.widthPixels - 13) / 5;

                                    // Three non-sleeper types and no price drop. Almost all spare
                                    // width goes to the first row, 1.8 against 0.4.
                                    if (getSleeperLayout(ABSearchBusActivityNew.this).getTag() == null && priceDropUnavailable) {
                                        params.weight = 1.8f;
                                        params2.weight = 0.4f;
                                        linearLayout.setLayoutParams(params);
                                        linearLayout2.setLayoutParams(params2);
                                    } else if (getFooterContainer(ABSearchBusActivityNew.this).getTag() == null && getSortLayout(ABSearchBusActivityNew.this).getTag() == null
                                            || getDimLayoutView(ABSearchBusActivityNew.this).getTag() == null && getFooterContainer(ABSearchBusActivityNew.this).getTag() == null
                                            || getDimLayoutView(ABSearchBusActivityNew.this).getTag() == null && getSortLayout(ABSearchBusActivityNew.this).getTag() == null) {
                                        params.weight = 0.4f;
                                        params2.weight = 1.0f;
                                        linearLayout.setLayoutParams(params);
                                        linearLayout2.setLayoutParams(params2);
                                    } else if (getDimLayoutView(ABSearchBusActivityNew.this).getTag() == null && getSleeperLayout(ABSearchBusActivityNew.this).getTag() == null
                                            || getDimLayoutView(ABSearchBusActivityNew.this).getTag() == null && priceDropUnavailable
                                            || getFooterContainer(ABSearchBusActivityNew.this).getTag() == null && getSleeperLayout(ABSearchBusActivityNew.this).getTag() == null
                                            || getFooterContainer(ABSearchBusActivityNew.this).getTag() == null && priceDropUnavailable
                                            || getSortLayout(ABSearchBusActivityNew.this).getTag() == null && getSleeperLayout(ABSearchBusActivityNew.this).getTag() == null
                                            || getSortLayout(ABSearchBusActivityNew.this).getTag() == null && priceDropUnavailable) {
                                        params.weight = 1.4f;
                                        params2.weight = 1.0f;
                                        linearLayout.setLayoutParams(params);
                                        linearLayout2.setLayoutParams(params2);
                                    }

                                    break;
                                }
                                case 5: {
                                    itemWidth = (metrics.widthPixels + 35) / 7;

                                    // Five entries: the first row gets the larger share whenever
                                    // price drop is unavailable or sleeper is absent. Otherwise
                                    // the rows keep their parameters.
                                    if (priceDropUnavailable || getSleeperLayout(ABSearchBusActivityNew.this).getTag() == null) {
                                        params.weight = 1.4f;
                                        params2.weight = 0.8f;
                                        linearLayout.setLayoutParams(params);
                                        linearLayout2.setLayoutParams(params2);
                                    }
                                    break;
                                }
                                // Six entries means all four types plus price drop. Both rows take
                                // the full width and are stacked by the vertical orientation set
                                // above.
                                case 6: {
                                    itemWidth = (metrics.widthPixels + 6) / 4;

                                    LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    linearLayout.setLayoutParams(rowParams);
                                    linearLayout2.setLayoutParams(rowParams);
                                    break;
                                }

                                default: {
                                    itemWidth = metrics.widthPixels / 4;

                                    LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    linearLayout.setLayoutParams(rowParams);
                                    linearLayout2.setLayoutParams(rowParams);
                                    break;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // Without bus-type models, none of the four entries is shown.
                    getDimLayoutView(ABSearchBusActivityNew.this).setVisibility(View.GONE);
                    getFooterContainer(ABSearchBusActivityNew.this).setVisibility(View.GONE);
                    getSleeperLayout(ABSearchBusActivityNew.this).setVisibility(View.GONE);
                    getSortLayout(ABSearchBusActivityNew.this).setVisibility(View.GONE);
                }

                // The price labels show the slider thumbs rounded to whole units with the currency
                // prefix; for example, 1499.5 becomes 1500. The slider must hold two values at
                // this point, because get(1) fails on a single thumb.
                String minRate = getString(R.string.rupee_string) + Math.round(Float.parseFloat(String.valueOf(getPriceRangeSlider(ABSearchBusActivityNew.this).getValues().get(0))));
                getMinPriceTextView(ABSearchBusActivityNew.this).setText(minRate);

                String maxRate = getString(R.string.rupee_string) + Math.round(Float.parseFloat(String.valueOf(getPriceRangeSlider(ABSearchBusActivityNew.this).getValues().get(1))));
                getMaxPriceTextView(ABSearchBusActivityNew.this).setText(maxRate);
                // Shifts the sort layout left by the part of the drawer already on screen. An 800
                // px drawer at offset 0.5 moves it by -400 px, and at offset 0 it returns to its
                // place.
                getSortLayout2(ABSearchBusActivityNew.this).setTranslationX(-(drawerView.getWidth() * slideOffset));
                // Draws the drawer above its siblings. Changing the child order only takes effect
                // after a new layout pass, hence the requestLayout that follows.
                getDrawerLayout(ABSearchBusActivityNew.this).bringChildToFront(drawerView);
                getDrawerLayout(ABSearchBusActivityNew.this).requestLayout();
            }
        };

        drawerLayout.setDrawerListener(toggle);

        closeButton.setOnClickListener(this);
        sortLayout.setOnClickListener(this);
        acFabLayout.setOnClickListener(this);
        bottomLayout3.setOnClickListener(this);
        busTypeFilterLayout2.setOnClickListener(this);
        busTypeFilterLayout4.setOnClickListener(this);
        layoutDepartureTime.setOnClickListener(this);
        priceSortButton.setOnClickListener(this);
        seatSortButton.setOnClickListener(this);
        timeSortButton.setOnClickListener(this);
        boardingPointView.setOnClickListener(this);
        droppingPointView.setOnClickListener(this);
        dateLayout.setOnClickListener(this);
        layoutOperatorSearch.setOnClickListener(this);
        applyHeaderButton.setOnClickListener(this);
        layoutSeatMap.setOnClickListener(this);
        clearFiltersLayout.setOnClickListener(this);
        layoutRecycler.setOnClickListener(this);
        acFilterRow.setOnClickListener(this);
        footerContainer.setOnClickListener(this);
        trackFilterLayoutView.setOnClickListener(this);
        bottomLayout2.setOnClickListener(this);
        backView.setOnClickListener(this);
        backwardView.setOnClickListener(this);
        before10AMView.setOnClickListener(this);
        after10AMView.setOnClickListener(this);
        after5PMView.setOnClickListener(this);
        after11PMView.setOnClickListener(this);
        resetButtonView.setOnClickListener(this);
        applyButtonView.setOnClickListener(this);
        filterIconView.setOnClickListener(this);
        boardingCountIcon.setOnClickListener(this);
        checkIconTwo.setOnClickListener(this);
        skipTextView.setOnClickListener(this);

        // Starts with no filter selected, before the list adapter exists.
        applySelectedFilter("clear");

        // Insertion order decides the order of the groups in the list.
        groupedServices = new LinkedHashMap<>();

        serviceAdapter = new BusListAdapter(this, "", groupedServices, filterModels2, busListHeader);
        busListView.setAdapter(serviceAdapter);
        serviceAdapter.setListener(this);

        // The list layout is shown only when Wi-Fi or mobile data is connected. Offline, the
        // initial layout stays.
        if (appUtils.isWifiOrMobileConnected()) {
            showListLayout();
        }

        // The city list is backed by boardingAllModels, which is empty at this point.
        cityAdapter = new CityListAdapter3(ABSearchBusActivityNew.this, R.layout.row_citylist, boardingAllModels);
        cityListView.setAdapter(cityAdapter);

        // The slider is set up only when the minimum is below the maximum, since RangeSlider
        // rejects a range whose start is not below its end. A single price, or no prices, leaves
        // the layout defaults.
        if (selectedMinPrice < selectedMaxPrice) {

            List<Float> rangeList = new ArrayList<>();
            rangeList.add(selectedMinPrice);
            rangeList.add(selectedMaxPrice);

            // The range is set first and then the values, so both values lie inside it.
            priceRangeSlider.setValueFrom(selectedMinPrice);
            priceRangeSlider.setValueTo(selectedMaxPrice);
            priceRangeSlider.setValues(rangeList);
        }

        priceRangeSlider.g(new PriceRangeChangeListener(ABSearchBusActivityNew.this));

        // Returning true consumes the click, so the group neither expands nor collapses. Returning
        // false lets ExpandableListView toggle it as usual.
        busListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {

                // Both flags are cleared on every click and set again only on the expandable path.
                setFilterApplied(ABSearchBusActivityNew.this, false);
                setGroupClicked(ABSearchBusActivityNew.this, false);
                ArrayList<ABServiceDetails> services = getServiceAdapter(ABSearchBusActivityNew.this).getGroup(groupPosition);
                if (services != null && services.size() > 0) {
                    getSessionPrefs(ABSearchBusActivityNew.this).recordTimeEvent(logTag, "Bus List Size: " + services.size());

                    // A group whose FilterModel has isExpandable "1" does not open in place. Its
                    // services are shown in the detailed list instead. The getGroupedServices2
                    // array is indexed like filterModels2, so entry i belongs to model i; only a
                    // non-empty length is checked before indexing.
                    for (int i = 0; i < filterModels2.size(); i++) {
                        if (filterModels2.get(i) != null && filterModels2.get(i).getFilterName().equalsIgnoreCase(getServiceAdapter(ABSearchBusActivityNew.this).groupNames.get(groupPosition))
                                && filterModels2.get(i).getIsExpandable() != null && filterModels2.get(i).getIsExpandable().equalsIgnoreCase("1")) {
                            // A fresh map each time, holding just this group and the travels
                            // entry.
                            setGroupedServices(ABSearchBusActivityNew.this, new LinkedHashMap<>());
                            if (getGroupedServices2(ABSearchBusActivityNew.this) != null && getGroupedServices2(ABSearchBusActivityNew.this).length > 0) {
                                getGroupedServices(ABSearchBusActivityNew.this).put(filterModels2.get(i).getFilterName(), getGroupedServices2(ABSearchBusActivityNew.this)[i]);
                            }
                            getGroupedServices(ABSearchBusActivityNew.this).put(getString(R.string.travels), getServiceList(ABSearchBusActivityNew.this));
                            setSortOrder(ABSearchBusActivityNew.this, getServiceAdapter(ABSearchBusActivityNew.this).groupNames.get(groupPosition));
                            getExpandableTitleText(ABSearchBusActivityNew.this).setText(getServiceAdapter(ABSearchBusActivityNew.this).groupNames.get(groupPosition));
                            // The detail list is this group's entry in the new map, looked up by
                            // the same group name.
                            setServiceDetailsList(ABSearchBusActivityNew.this, (ArrayList) getGroupedServices(ABSearchBusActivityNew.this).get(getServiceAdapter(ABSearchBusActivityNew.this).groupNames.get(groupPosition)));
                            setFilterApplied(ABSearchBusActivityNew.this, true);
                            setBusAdapter(ABSearchBusActivityNew.this, new BusListAdapter2(ABSearchBusActivityNew.this, R.layout.row_citylist, services));
                            getBusListView(ABSearchBusActivityNew.this).setAdapter(getBusListAdapter(ABSearchBusActivityNew.this));
                            try {
                                getBusListAdapter(ABSearchBusActivityNew.this).setListener(ABSearchBusActivityNew.this);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            applyFilteredList(ABSearchBusActivityNew.this, getRecommendedServices(ABSearchBusActivityNew.this));
                            getTimeLabel(ABSearchBusActivityNew.this).setText(getServiceAdapter(ABSearchBusActivityNew.this).groupNames.get(groupPosition));
                            // The price range is dimmed to half opacity and made unresponsive
                            // while a single group is shown.
                            getRangeLayout(ABSearchBusActivityNew.this).setAlpha(0.5f);
                            getRangeLayout(ABSearchBusActivityNew.this).setEnabled(false);
                            getRangeLayout(ABSearchBusActivityNew.this).setClickable(false);
                            localyticsSearch.setIs_ksrtc_viewed(true);
                            getBannerLayout(ABSearchBusActivityNew.this).setVisibility(View.GONE);
                            getBannerIconView(ABSearchBusActivityNew.this).setVisibility(View.GONE);
                            getFilterIconView(ABSearchBusActivityNew.this).setVisibility(View.VISIBLE);
                            getTimeLabel(ABSearchBusActivityNew.this).setTextColor(ContextCompat.getColor(ABSearchBusActivityNew.this, R.color.searchBackGround));
                            getFilterIconView(ABSearchBusActivityNew.this).setImageDrawable(ContextCompat.getDrawable(ABSearchBusActivityNew.this, 2131231805));
                            // Dropping and boarding labels are refreshed only when the results
                            // layout is tagged as filtered. Otherwise the pending refresh runs
                            // instead.
                            if (getResultsLayout(ABSearchBusActivityNew.this).getTag() != null && getResultsLayout(ABSearchBusActivityNew.this).getTag().toString().equalsIgnoreCase(getString(R.string.filter_applied))) {
                                refreshFilterList(ABSearchBusActivityNew.this);
                                if (isFilterActive(ABSearchBusActivityNew.this)) {
                                    if (getAutoSearchEnabled(ABSearchBusActivityNew.this)) {
                                        getRatingLabel(ABSearchBusActivityNew.this).setTextColor(ContextCompat.getColor(ABSearchBusActivityNew.this, R.color.textcolor));
                                        getSeatIconView(ABSearchBusActivityNew.this).setImageDrawable(ContextCompat.getDrawable(ABSearchBusActivityNew.this, 2131231807));
                                        if (getSavedFilters(ABSearchBusActivityNew.this) != null && getSavedFilters(ABSearchBusActivityNew.this).size() > 0) {
                                            // Counts pairs that match on ID and on name, ignoring
                                            // case, so a stored row matching two models counts
                                            // twice. Each stored row must have a non-null ID and
                                            // name. Exactly one match gives the singular label,
                                            // two or more give the plural, and zero resets the
                                            // entry to its plain state with the count "0".
                                            int filters_size = 0;

                                            for (ABSearchFilter searchFilter : droppingFilters) {
                                                for (FilterModel filterModel : (ArrayList<FilterModel>) getSavedFilters(ABSearchBusActivityNew.this)) {
                                                    if (searchFilter.getFilterID().equalsIgnoreCase(filterModel.getFilterID())
                                                            && searchFilter.getFilterName().equalsIgnoreCase(filterModel.getFilterName())) {
                                                        filters_size++;
                                                    }
                                                }
                                            }

                                            if (filters_size > 0) {
                                                if (filters_size == 1) {
                                                    getRatingLabel(ABSearchBusActivityNew.this).setText(getString(R.string.dropingpoint_selected));
                                                } else {
                                                    getRatingLabel(ABSearchBusActivityNew.this).setText(getString(R.string.droping_point_plural));
                                                }
                                                getErrorText(ABSearchBusActivityNew.this).setText(String.valueOf(filters_size));
                                                getSeatLabelView(ABSearchBusActivityNew.this).setVisibility(View.VISIBLE);
                                                getCheckIconView(ABSearchBusActivityNew.this).setVisibility(View.VISIBLE);
                                                getSeatIconView(ABSearchBusActivityNew.this).setVisibility(View.GONE);
                                                getRatingLabel(ABSearchBusActivityNew.this).setTextColor(ContextCompat.getColor(ABSearchBusActivityNew.this, R.color.searchBackGround));
                                                getSeatIconView(ABSearchBusActivityNew.this).setImageDrawable(ContextCompat.getDrawable(ABSearchBusActivityNew.this, 2131231808));
                                            } else {
                                                getRatingLabel(ABSearchBusActivityNew.this).setText(getString(R.string.dropingpoint));
                                                getErrorText(ABSearchBusActivityNew.this).setText("0");
                                                getSeatLabelView(ABSearchBusActivityNew.this).setVisibility(View.GONE);
                                                getCheckIconView(ABSearchBusActivityNew.this).setVisibility(View.GONE);
                                                getSeatIconView(ABSearchBusActivityNew.this).setVisibility(View.VISIBLE);
                                                getRatingLabel(ABSearchBusActivityNew.this).setTextColor(ContextCompat.getColor(ABSearchBusActivityNew.this, R.color.textcolor));
                                                getSeatIconView(ABSearchBusActivityNew.this).setImageDrawable(ContextCompat.getDrawable(ABSearchBusActivityNew.this, 2131231807));
                                            }
                                        }
                                    } else {
                                        // Without auto search, the count is simply the number of
                                        // stored dropping filters, with no check against the
                                        // models.
                                        if (droppingFilters.size() == 1) {
                                            getRatingLabel(ABSearchBusActivityNew.this).setText(getString(R.string.dropingpoint_selected));
                                        } else {
                                            getRatingLabel(ABSearchBusActivityNew.this).setText(getString(R.string.droping_point_plural));
                                        }
                                        getErrorText(ABSearchBusActivityNew.this).setText(String.valueOf(droppingFilters.size()));
                                        getSeatLabelView(ABSearchBusActivityNew.this).setVisibility(View.VISIBLE);
                                        getCheckIconView(ABSearchBusActivityNew.this).setVisibility(View.VISIBLE);
                                        getSeatIconView(ABSearchBusActivityNew.this).setVisibility(View.GONE);
                                        getRatingLabel(ABSearchBusActivityNew.this).setTextColor(ContextCompat.getColor(ABSearchBusActivityNew.this, R.color.searchBackGround));
                                        getSeatIconView(ABSearchBusActivityNew.this).setImageDrawable(ContextCompat.getDrawable(ABSearchBusActivityNew.this, 2131231808));
                                    }
                                } else {
                                    getRatingLabel(ABSearchBusActivityNew.this).setText(getString(R.string.dropingpoint));
                                    getErrorText(ABSearchBusActivityNew.this).setText("0");
                                    getSeatLabelView(ABSearchBusActivityNew.this).setVisibility(View.GONE);
                                    getCheckIconView(ABSearchBusActivityNew.this).setVisibility(View.GONE);
                                    getSeatIconView(ABSearchBusActivityNew.this).setVisibility(View.VISIBLE);
                                    getRatingLabel(ABSearchBusActivityNew.this).setTextColor(ContextCompat.getColor(ABSearchBusActivityNew.this, R.color.textcolor));
                                    getSeatIconView(ABSearchBusActivityNew.this).setImageDrawable(ContextCompat.getDrawable(ABSearchBusActivityNew.this, 2131231807));
                                }

                                // Boarding points follow the same counting and label rules as
                                // dropping points, using boardingFilters and getSelectedFilters.
                                if (isBoardingFilterActive(ABSearchBusActivityNew.this)) {
                                    if (getAutoSearchEnabled(ABSearchBusActivityNew.this)) {
                                        getBoardingPointText(ABSearchBusActivityNew.this).setTextColor(ContextCompat.getColor(ABSearchBusActivityNew.this, R.color.textcolor));
                                        getToolbarImage(ABSearchBusActivityNew.this).setImageDrawable(ContextCompat.getDrawable(ABSearchBusActivityNew.this, 2131231807));
                                        if (getSelectedFilters(ABSearchBusActivityNew.this) != null && getSelectedFilters(ABSearchBusActivityNew.this).size() > 0) {
                                            int filters_size2 = 0;

                                            for (ABSearchFilter searchFilter : boardingFilters) {
                                                for (FilterModel filterModel : (ArrayList<FilterModel>) getSelectedFilters(ABSearchBusActivityNew.this)) {
                                                    if (searchFilter.getFilterID().equalsIgnoreCase(filterModel.getFilterID())
                                                            && searchFilter.getFilterName().equalsIgnoreCase(filterModel.getFilterName())) {
                                                        filters_size2++;
                                                    }
                                                }
                                            }

                                            if (filters_size2 > 0) {
                                                if (filters_size2 == 1) {
                                                    getBoardingPointText(ABSearchBusActivityNew.this).setText(getString(R.string.boarding_point_selected));
                                                } else {
                                                    getBoardingPointText(ABSearchBusActivityNew.this).setText(getString(R.string.boarding_point_plural));
                                                }
                                                getTitleText2(ABSearchBusActivityNew.this).setText(String.valueOf(filters_size2));
                                                getAmenitiesLayout(ABSearchBusActivityNew.this).setVisibility(View.VISIBLE);
                                                getHeaderImage(ABSearchBusActivityNew.this).setVisibility(View.VISIBLE);
                                                getToolbarImage(ABSearchBusActivityNew.this).setVisibility(View.GONE);
                                                getBoardingPointText(ABSearchBusActivityNew.this).setTextColor(ContextCompat.getColor(ABSearchBusActivityNew.this, R.color.searchBackGround));
                                                getToolbarImage(ABSearchBusActivityNew.this).setImageDrawable(ContextCompat.getDrawable(ABSearchBusActivityNew.this, 2131231808));
                                            } else {
                                                getBoardingPointText(ABSearchBusActivityNew.this).setText(getString(R.string.boarding_point));
                                                getTitleText2(ABSearchBusActivityNew.this).setText("0");
                                                getAmenitiesLayout(ABSearchBusActivityNew.this).setVisibility(View.GONE);
                                                getHeaderImage(ABSearchBusActivityNew.this).setVisibility(View.GONE);
                                                getToolbarImage(ABSearchBusActivityNew.this).setVisibility(View.VISIBLE);
                                                getBoardingPointText(ABSearchBusActivityNew.this).setTextColor(ContextCompat.getColor(ABSearchBusActivityNew.this, R.color.textcolor));
                                                getToolbarImage(ABSearchBusActivityNew.this).setImageDrawable(ContextCompat.getDrawable(ABSearchBusActivityNew.this, 2131231807));
                                            }
                                        }
                                    } else {
                                        if (boardingFilters.size() == 1) {
                                            getBoardingPointText(ABSearchBusActivityNew.this).setText(getString(R.string.boarding_point_selected));
                                        } else {
                                            getBoardingPointText(ABSearchBusActivityNew.this).setText(getString(R.string.boarding_point_plural));
                                        }
                                        getTitleText2(ABSearchBusActivityNew.this).setText(String.valueOf(boardingFilters.size()));
                                        getAmenitiesLayout(ABSearchBusActivityNew.this).setVisibility(View.VISIBLE);
                                        getHeaderImage(ABSearchBusActivityNew.this).setVisibility(View.VISIBLE);
                                        getToolbarImage(ABSearchBusActivityNew.this).setVisibility(View.GONE);
                                        getBoardingPointText(ABSearchBusActivityNew.this).setTextColor(ContextCompat.getColor(ABSearchBusActivityNew.this, R.color.searchBackGround));
                                        getToolbarImage(ABSearchBusActivityNew.this).setImageDrawable(ContextCompat.getDrawable(ABSearchBusActivityNew.this, 2131231808));
                                    }
                                } else {
                                    getBoardingPointText(ABSearchBusActivityNew.this).setText(getString(R.string.boarding_point));
                                    getTitleText2(ABSearchBusActivityNew.this).setText("0");
                                    getAmenitiesLayout(ABSearchBusActivityNew.this).setVisibility(View.GONE);
                                    getHeaderImage(ABSearchBusActivityNew.this).setVisibility(View.GONE);
                                    getToolbarImage(ABSearchBusActivityNew.this).setVisibility(View.VISIBLE);
                                    getBoardingPointText(ABSearchBusActivityNew.this).setTextColor(ContextCompat.getColor(ABSearchBusActivityNew.this, R.color.textcolor));
                                    getToolbarImage(ABSearchBusActivityNew.this).setImageDrawable(ContextCompat.getDrawable(ABSearchBusActivityNew.this, 2131231807));
                                }
                            } else {
                                runPendingRefresh(ABSearchBusActivityNew.this);
                            }
                            return true;
                        }
                    }
                    // The down arrow is recorded only during a search, with at least two groups,
                    // and for a group that is not yet expanded and so is about to open.
                    if (isSearchInProgress(ABSearchBusActivityNew.this)
                            && getGroupedServices(ABSearchBusActivityNew.this).size() >= 2
                            && !parent.isGroupExpanded(groupPosition)) {
                        localyticsSearch.setDownArrow_clicked(true);
                    }

                }

                // Other groups expand or collapse as usual.
                return false;
            }
        });
    }
}
