package com.zensavel.mobile;

import android.app.Activity;
import com.zensavel.mobile.datamodel.ABBusInfoResponse;
import android.util.Log;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;
import com.zensavel.mobile.adapter.BusListAdapter;
import com.zensavel.mobile.adapter.BusListAdapter2;
import com.zensavel.mobile.adapter.CityListAdapter3;
import com.zensavel.mobile.adapter.FilterListAdapter2;
import com.zensavel.mobile.adapter.FilterBannerAdapter;
import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.datamodel.ABSearchBundle;
import com.zensavel.mobile.datamodel.ABSearchData;
import com.zensavel.mobile.datamodel.ABSearchFilter;
import com.zensavel.mobile.datamodel.ABServiceDetails;
import com.zensavel.mobile.datamodel.ABServiceListResponse;
import com.zensavel.mobile.datamodel.ABServiceRequest;
import com.zensavel.mobile.datamodel.ABTopOperatorResponse;
import com.zensavel.mobile.datamodel.BusInfoModel;
import com.zensavel.mobile.datamodel.FilterBannerModel;
import com.zensavel.mobile.datamodel.FilterModel;
import com.zensavel.mobile.datamodel.LocalyticsExpandableSearch;
import com.zensavel.mobile.datamodel.RouteIndex;
import com.zensavel.mobile.datamodel.SafteyImageItemResponse;
import com.zensavel.mobile.datamodel.User;
import com.zensavel.mobile.hireBus.CardActionListener;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.MaxHeightNestedScrollView;
import com.zensavel.mobile.utils.AppPreferences;
import com.zensavel.mobile.utils.DeepLinkHandler;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.slider.RangeSlider;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import com.zensavel.mobile.adapter.BusPhotosAdapter;
import com.zensavel.mobile.datamodel.ABBoardingOrDroppingInfo;
import com.zensavel.mobile.datamodel.ABInfoOverlayResponse;
import com.zensavel.mobile.datamodel.ABRootSearched;
import com.zensavel.mobile.utils.CustomDialog;
import com.zensavel.mobile.utils.CustomDialogBackToSeat;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.google.gson.Gson;
import com.orm.SugarRecord;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Iterator;
import android.content.Intent;
import com.app.abhibus.R;
import java.text.ParseException;
import android.app.Dialog;
import android.text.Html;
import android.view.ViewGroup;
import android.widget.Adapter;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.zensavel.mobile.adapter.SafetyImagePagerAdapter;
import com.zensavel.mobile.datamodel.ABTopOperatorList;
import com.zensavel.mobile.datamodel.ABTopOperatorRequest;
import com.squareup.picasso.Picasso;
import java.util.Collections;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import com.zensavel.mobile.datamodel.ABBusInfoRequest;
import com.zensavel.mobile.datamodel.DateDataModel;
import android.os.Handler;
import com.app.abhibus.R.color;
import com.app.abhibus.R.string;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import com.zensavel.mobile.datamodel.ABAmenities;
import java.util.Random;
import java.util.regex.Pattern;
import java.util.Objects;
import java.util.Map;
import android.util.DisplayMetrics;
import com.zensavel.mobile.datamodel.ABSafetyResponse;
import com.zensavel.mobile.utils.ToolTipUtil;
import androidx.core.view.GravityCompat;
import android.view.Gravity;
import com.zensavel.mobile.adapter.ABFilterListAdapter;
import com.zensavel.mobile.fragments.ABPassengerInfoFragment;
import android.content.res.ColorStateList;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.cardview.widget.CardView;
import android.os.Build;
import com.zensavel.mobile.datamodel.ABRoute;
import com.zensavel.mobile.datamodel.AbRoutesResponse;



/**
 * Receives the API client's service-list, top-operator, safety and bus-info callbacks, and is also
 * the click and animation listener for its views.
 */
public class ABSearchBusActivityNew extends BaseActivity implements ABApiClient.ServiceListCallback, ABApiClient.TopOperatorCallback, ABApiClient.SafetyCallback, View.OnClickListener, CardActionListener, Animation.AnimationListener, ABApiClient.BusInfoCallback {

    public static final String logTag = "ABSearchBusActivityNew";
    private ArrayList<ABServiceDetails> displayedServices;
    private boolean isLoading;
    private ImageView acFabIcon;
    private float touchStartY;
    ImageView banner1Icon;
    private LinearLayout seatLayoutList;
    private LinearLayout filterLayout;
    private boolean hasMoreResults;
    private String pickupPoint;
    private ImageView filterIconView;
    ImageView banner2Icon;
    private RelativeLayout detailsLayout;
    private boolean isBucketSorted;
    private String dropPoint;
    private ImageView acListIcon;
    private LinearLayout bottomLayout;
    LinearLayout banner1Layout;
    private int selectedIndex;
    private Animation fadeAnimation;
    private boolean isCityLoaded;
    private ImageView acFilterArrow;
    private LinearLayout bottomBarLayout;
    LinearLayout banner2Layout;
    private MaxHeightNestedScrollView detailsScrollView;
    private Button applyButton;
    ArrayList<String> busLocations;
    private int lastServiceId;
    private ArrayList<String> blockedOperatorIds;
    private LinearLayout expandableLayout;
    LinearLayout dividerLayout;
    private boolean isFilterVisible;
    private String cityCode;
    private boolean isDataLoaded;
    private BusListAdapter2 busAdapter;
    private boolean appbarScrolled;
    private LinearLayout boardingBottomLayout;
    LinearLayout showSeatLayoutLayout;
    private String fromPlace;
    private ArrayList<ABServiceDetails> boardingFilteredServices;
    private ImageView arrivalExpandToggle;
    private String dateKey;
    private LinearLayout droppingBottomLayout;
    private boolean bannerSelected;
    private ImageView backIcon;
    private ArrayList<ABServiceDetails> alternateServices;
    private ImageView boardingExpandToggle;
    private String journeyType;
    private SwipeRefreshLayout swipeRefresh;
    private ImageView filterIcon;
    private ArrayList<ABServiceDetails> acSeriesServices;
    private ImageView dropExpandToggle;
    private String routeKey;
    private Toolbar toolbar;
    private ImageView clearFilterIcon;
    private ArrayList<ABServiceDetails> filteredServices;
    private ImageView boardingIcon;
    private String errorMessage;
    private Date selectedDate;
    private ABCustomTextView clearLabel;
    private boolean isArrival;
    private boolean footerAdded;
    private ArrayList<ABServiceDetails> timeFilteredServices;
    private LinearLayout acFilterRow;
    private String errorDetail;
    private Date fromDate;
    private ABCustomTextView statusLabel;
    private boolean isDeparture;
    private boolean isReturnJourney;
    private ArrayList<ABServiceDetails> priceFilteredServices;
    private LinearLayout busListLayout;
    private boolean isDataSelected;
    private Date returnDate;
    private ABCustomTextView amenityLabel;
    private ArrayList<BusInfoModel> busInfoList;
    private boolean isSearchPending;
    private ArrayList<ABServiceDetails> boardingServicesList;
    private LinearLayout sortLayout;
    private LinearLayout dateLayout;
    private boolean isWeekend;
    private ABCustomTextView seatLabel;
    private HashMap<String, ArrayList<String>> filterMap;
    private boolean acTabSelected;
    private ArrayList<ABServiceDetails> pickupListCopy;
    private LinearLayout amenitiesLayout;
    private ArrayList<ABServiceDetails> pendingServices;
    private SimpleDateFormat dateFormat;
    private ABCustomTextView durationLabel;
    private ArrayList<ArrayList<String>> amenityGroups;
    private ArrayList<ABServiceDetails> cheapestServices;
    private LinearLayout amenityContainer;
    private boolean dropFilterSelected;
    private Calendar calendar;
    private ABCustomTextView departureLabel;
    private ArrayList<ABServiceDetails> boardingListLocalCopy;
    private ArrayList<ABServiceDetails> fastestServices;
    private View headerView;
    private String cancelText;
    private String priceText;
    private ABCustomTextView arrivalLabel;
    private SimpleDateFormat displayDateFormat;
    private View footerView;
    private FilterModel currentFilter;
    private String selectedFilterType = "";
    private ABCustomTextView countLabel;
    private boolean isDroppingSelected;
    private ArrayList<ABSearchFilter> sortFilters;
    private View dimView;
    private boolean hasFilterBanner;
    private String safetyImageMapId;
    private ABCustomTextView titleTextView;
    private boolean closeButtonFlag;
    private ArrayList<ABSearchFilter> contentList;
    private View dateDividerView;
    private boolean isReturnDateChecked;
    private boolean isTripsShown;
    private ABCustomTextView filterCountTextView;
    private ArrayList<FilterModel> filterModelList;
    private CityListAdapter3 cityAdapter;
    private boolean isCityListShown;
    private boolean hasOffers;
    private ABCustomTextView onwardTextView;
    private LinearLayout bannerContainer;
    private int pageIndex;
    private ImageView after6AMIcon;
    private boolean hasAmenities;
    private TextView countText;
    private ABCustomTextView returnDateChangedTextView;
    private LinearLayout footerContainer;
    private ExpandableListView expandableListView;
    private ImageView before10AMIcon;
    private float minimumRating;
    private boolean isBoardingExpanded;
    private ABCustomTextView dateTextView;
    private LinearLayout boardingListLayout;
    private RelativeLayout embeddedDialogContainer;
    private ImageView after10AMIcon;
    private String banner1Title;
    private ABCustomTextView onwardAmountTextView;
    private LinearLayout dropListLayout;
    private RelativeLayout layoutSearchOptions;
    private ImageView after5PMIcon;
    private boolean isSectionVisible;
    private ABCustomTextView departureLabelTextView;
    private LinearLayout errorLayout;
    private ExpandableListView busListView;
    private ImageView after11PMIcon;
    private Calendar startCalendar;
    private ABCustomTextView arrivalTextView;
    private LinearLayout dimLayout;
    private ABServiceRequest serviceRequest;
    private ImageView closeIcon;
    private String banner2Title;
    private ABCustomTextView boardingTextView;
    private LinearLayout dateListLayout;
    private BusListAdapter serviceAdapter;
    private EditText cityAutoCompleteTextView;
    private User currentUser;
    private ABCustomTextView maxFareText;
    private LinearLayout dateDimLayout;
    private Button seatSortButton;
    private RelativeLayout cityLayout;
    private ABCustomTextView filterStatusText;
    private LinearLayout coordinatorLayout;
    private Button timeSortButton;
    private RelativeLayout busListContainer;
    private View grayLineView;
    private ABCustomTextView skipTextView;
    private DrawerLayout drawerLayout;
    private Button priceSortButton;
    private ViewPager photoPager;
    private String offerUrl;
    private ABCustomTextView cancelPolicyTextView;
    private ABServiceDetails selectedServiceDetails;
    private ArrayList<ABServiceDetails> allServicesCopy;
    private RelativeLayout busPhotosImageDialogLayout;
    private String cachedSetting;
    private ABCustomTextView bottomSheetButtonText;
    public ArrayList<FilterModel> filterModels;
    private Calendar returnCalendar;
    private ArrayList<FilterModel> busFilterList;
    private ListView cityListView;
    private RouteIndex routeIndex;
    private ABCustomTextView acTitleText;
    public ArrayList<ABSearchFilter> searchFilters;
    private Calendar arrivalCalendar;
    private ArrayList<FilterModel> sortFilterModels;
    private RangeSlider priceRangeSlider;
    private LinearLayout headerLayout;
    public Boolean appIndexLaunched;
    private ABCustomTextView nonAcLabelText;
    public ArrayList<ABSearchFilter> droppingFilters;
    private ArrayList<FilterModel> boardingFilterModels;
    private Button actionButton;
    private LinearLayout expandableParentLayout;
    ViewPager safetyPager;
    private ABCustomTextView acLabelText;
    public ArrayList<ABSearchFilter> boardingFilters;
    private ArrayList<FilterModel> amenityFilterModels;
    private TextView buttonText;
    private LinearLayout dateStripLayout;
    ABCustomTextView banner1TextView;
    private ABCustomTextView skipLabel;
    public ArrayList<ABSearchFilter> amenityFilters;
    private ArrayList<FilterModel> boardingSelectedModels;
    private LinearLayout busPhotosLayout;
    ABCustomTextView banner2TextView;
    private ABCustomTextView upcoming14TextView;
    public ABSearchData searchData;
    private ArrayList<FilterModel> droppingSelectedModels;
    private LinearLayout expandableHeaderLayout;
    ABCustomTextView bannerSubTextView;
    private ABCustomTextView upcoming20TextView;
    private ArrayList<FilterModel> boardingAllModels;
    private LinearLayout boardingDropExpandLayout;
    private LinearLayout amenitiesContainer;
    private String currentSortValue;
    private ABCustomTextView upcomingAllTextView;
    public ABServiceListResponse serviceListResponse;
    private ArrayList<FilterModel> droppingAllModels;
    private LinearLayout datesLayout;
    private LinearLayout boardingLayout;
    public ABCustomTextView maxPriceText;
    private ABCustomTextView reverseTextView;
    public ABTopOperatorResponse topOperatorResponse;
    private ArrayList<FilterModel> busTypeFilterModels;
    private LinearLayout dropLayout;
    private ImageView upcoming14Icon;
    public String safetyPartnerValue;
    private ABCustomTextView lowFareText;
    public ABServiceDetails selectedService;
    private String fromDateText;
    private LinearLayout footerLayout;
    private ImageView upcoming20Icon;
    public String safetyPartnerTitle;
    private ABCustomTextView midFareText;
    public LinearLayout bannerLayout;
    private String sortKey;
    private LinearLayout busTypeFilterLayout;
    private ImageView upcomingAllIcon;
    List<FilterBannerModel> bannerModels;
    private ABCustomTextView highFareText;
    private String sortLabel;
    private LinearLayout sortOptionsLayout;
    private ImageView arrivalToggleIcon;
    RecyclerView bannerRecyclerView;
    private ABCustomTextView applyLabel;
    private boolean recommendationShown;
    private LinearLayout busGroupLayout;
    private ImageView droppingToggleIcon;
    RecyclerView boardingRecyclerView;
    private String dateText;
    public String searchTimeLabel;
    private AppBarLayout appBarLayout;
    private LinearLayout layoutSeatTypeList;
    private ImageView busTypeSecondIcon;
    FilterBannerAdapter bannerAdapter;
    private ABCustomTextView titleText;
    public LocalyticsExpandableSearch localyticsSearch;
    ABServiceListResponse cachedResponse;
    public boolean isResultShown;
    private AppPreferences appUtils;
    private ImageView busTypeThirdIcon;
    List<String> boardingOptionIds;
    private ABCustomTextView trackText;
    public ABSearchBundle searchBundle;
    private Animation slideAnimation;
    private HorizontalScrollView dateScrollView;
    List<String> droppingOptionIds;
    private ABCustomTextView busTypeLabel;
    RecyclerView.LayoutManager layoutManager;
    ProgressBar progressBar;
    private View bottomGrayLineView;
    private Bundle savedBundle;
    Context appContext;
    private ABCustomTextView busTypeText;
    private ArrayList<ABServiceDetails> allServices;
    private LinkedHashMap<String, ArrayList<ABServiceDetails>> groupedServices;
    private LinearLayout layoutOperatorSearch;
    private RelativeLayout emptyLayout;
    FilterListAdapter2 filterAdapter;
    private int currentIndex;
    private ArrayList<ABServiceDetails>[] serviceSections;
    private boolean acFilterFlag;
    private View timeSectionDivider;
    private LinearLayout acFilterLayout;
    private ArrayList<ABServiceDetails>[] expandedServices;
    private boolean timeFilterSelected;
    private String serviceSortString;
    private boolean priceFilterApplied;
    private GridView amenitiesGrid;
    private ArrayList<ABServiceDetails>[] blockedGroups;
    private boolean busTypeFilterApplied;
    private ImageView fromSwapButton;
    private float touchStartX;
    private LinearLayout operatorListLayout;
    private boolean isRoundTripMode = true;
    public boolean overlayPending = true;
    public String safetyGalleryUrlPrefix = "";
    private boolean afternoonFilter = false;
    private boolean eveningFilter = false;
    private boolean morningFilter = false;
    private boolean nightFilter = false;
    public boolean isRefreshing = false;
    private String boardingSelected = "";
    private String dropSelected = "";
    private String amenityIds = "";
    private boolean firstBannerSelected = false;
    private Float maxPrice;
    private Float minPrice;
    private Float selectedMaxPrice;
    private Float selectedMinPrice;
    private Float currentMaxPrice;
    private Float currentMinPrice;
    private String pickupFilterIds;
    private String pickupFilterTimes;
    private String departureFilter;
    private String arrivalFilter;
    private String searchDropIds;
    private boolean before10AMSelected;
    private boolean after10AMSelected;
    private boolean after5PMSelected;
    private boolean after11PMSelected;
    private boolean after6AMSelected;
    /**
     * This is final and set to 0 in the constructor, so it is always 0.
     */
    private final int bucketCount;
    private int scrollPosition;
    private boolean isFirstLoad;
    boolean busTypeSecondSelected;
    boolean busTypeThirdSelected;
    boolean busTypeFourthSelected;
    /**
     * These two are final and set to false in the constructor, so they are always false.
     */
    private final boolean headerCollapsed;
    private final boolean footerCollapsed;
    private int selectedTabIndex;
    private String acFilterId;
    private String nonAcFilterId;
    private ArrayList<SafteyImageItemResponse> safetyImageItems;
    private ArrayList<SafteyImageItemResponse> partnerImageItems;
    private boolean hasAppliedFilters;
    private final Comparator<ABServiceDetails> scoreComparator;
    private final Comparator<ABServiceDetails> seatSortComparator;
    private final Comparator<ABServiceDetails> ratingComparator;
    private final Comparator<ABServiceDetails> priceSortComparator;
    private final Comparator<ABServiceDetails> timeSortComparator;

    public ABSearchBusActivityNew() {
        Float zero = 0.0F;
        maxPrice = zero;
        minPrice = zero;
        // The selected and current price ranges both start at 0 to 15000, while the min and max
        // bounds start at 0. Sharing one boxed Float across fields is harmless because Float is
        // immutable.
        Float defaultMaxPrice = selectedMaxPrice = 15000.0F;
        selectedMinPrice = zero;
        currentMaxPrice = defaultMaxPrice;
        currentMinPrice = zero;
        pickupFilterIds = "";
        pickupFilterTimes = "";
        departureFilter = "";
        arrivalFilter = "";
        searchDropIds = "";
        before10AMSelected = false;
        after10AMSelected = false;
        after5PMSelected = false;
        after11PMSelected = false;
        after6AMSelected = false;
        bucketCount = 0;
        scrollPosition = 0;
        isFirstLoad = true;
        busTypeSecondSelected = false;
        busTypeThirdSelected = false;
        busTypeFourthSelected = false;
        headerCollapsed = false;
        footerCollapsed = false;
        selectedTabIndex = 0;
        acFilterId = "";
        nonAcFilterId = "";
        safetyImageItems = null;
        partnerImageItems = null;
        hasAppliedFilters = false;
        // Highest local score first; missing scores count as zero.
        scoreComparator = new Comparator<ABServiceDetails>() {
            // These are overwritten on every call, so only the current pair's values are ever
            // read.
            Double score1;
            Double score2 = 0.0;

            @Override
            public int compare(ABServiceDetails first, ABServiceDetails second) {
                String localScore = first.getLocalScore();
                Double zeroScore = 0.0;
                // Null and empty scores both map to zero. Any other non-numeric text throws
                // NumberFormatException out of compare.
                if (localScore != null && !first.getLocalScore().isEmpty()) {
                    score1 = Double.valueOf(first.getLocalScore());
                } else {
                    score1 = zeroScore;
                }
                if (second.getLocalScore() != null && !second.getLocalScore().isEmpty()) {
                    score2 = Double.valueOf(second.getLocalScore());
                } else {
                    score2 = zeroScore;
                }
                // The arguments are swapped, so the order is descending. For example, "4.5" sorts
                // ahead of "3".
                return Double.compare(score2, score1);
            }
        };
        // Any order other than empty or "desc" puts the most seats first.
        seatSortComparator = new Comparator<ABServiceDetails>() {
            // These are overwritten on every call, so only the current pair's values are ever
            // read.
            int seats1;
            int seats2 = 0;

            @Override
            public int compare(ABServiceDetails first, ABServiceDetails second) {
                // A null seat count counts as 0, but an empty or non-numeric string throws
                // NumberFormatException out of compare.
                if (first.getAvailableSeats() != null) {
                    seats1 = Integer.parseInt(first.getAvailableSeats());
                } else {
                    seats1 = 0;
                }
                if (second.getAvailableSeats() != null) {
                    seats2 = Integer.parseInt(second.getAvailableSeats());
                } else {
                    seats2 = 0;
                }
                int left;
                int right;
                // A null, empty or "desc" order keeps seats1 - seats2, which puts the fewest seats
                // first, so "desc" here means fewest first.
                if (ABSearchBusActivityNew.this.seatSortOrder != null
                        && !ABSearchBusActivityNew.this.seatSortOrder.equalsIgnoreCase("")
                        && !ABSearchBusActivityNew.this.seatSortOrder.equalsIgnoreCase("desc")) {
                    left = seats2;
                    right = seats1;
                } else {
                    left = seats1;
                    right = seats2;
                }
                // With an order of "asc", 12 seats against 30 gives 30 - 12 = 18, which is
                // positive, so the 30-seat service sorts ahead.
                return left - right;
            }
        };
        // Highest rating first.
        ratingComparator = new Comparator<ABServiceDetails>() {
            float rating1;
            float rating2 = 0.0F;

            @Override
            public int compare(ABServiceDetails first, ABServiceDetails second) {
                if (first.getRating() != 0.0F) {
                    rating1 = first.getRating();
                } else {
                    rating1 = 0.0F;
                }
                if (second.getRating() != 0.0F) {
                    rating2 = second.getRating();
                } else {
                    rating2 = 0.0F;
                }
                float left = rating1;
                float right = rating2;
                return left > right ? -1 : left < right ? 1 : 0;
            }
        };
        // Uses the offer price when positive, else the fare; any order other than empty or "desc" puts the highest first.
        priceSortComparator = new Comparator<ABServiceDetails>() {
            // These are overwritten on every call, so only the current pair's values are ever
            // read.
            int price1;
            int price2;

            @Override
            public int compare(ABServiceDetails first, ABServiceDetails second) {
                float offerPrice;
                if (first.getOffer_price() != null && !ABSearchBusActivityNew.normalizeAmount(ABSearchBusActivityNew.this, first.getOffer_price()).isEmpty()) {
                    offerPrice = Float.parseFloat(ABSearchBusActivityNew.normalizeAmount(ABSearchBusActivityNew.this,
                            first.getOffer_price()));
                } else {
                    offerPrice = 0.0F;
                }
                int result = 0;
                // An offer price of zero or less falls back to the fare. For example, offer "0"
                // with fare "650" compares as 650.
                if (offerPrice > 0.0F) {
                    // The cast truncates, so an offer of 499.75 compares as 499 and ties with a
                    // 499 fare.
                    price1 = (int) offerPrice;
                } else if (first.getFare() != null) {
                    // The fare goes through Integer.parseInt after normalising to whole rupees,
                    // so a fare like "650.50" compares as 650.
                    price1 = Integer.parseInt(ABSearchBusActivityNew.normalizeAmount(ABSearchBusActivityNew.this, first.getFare()));
                } else {
                    price1 = 0;
                }
                float offerPrice2;
                if (second.getOffer_price() != null && !ABSearchBusActivityNew.normalizeAmount(ABSearchBusActivityNew.this, second.getOffer_price()).isEmpty()) {
                    offerPrice2 = Float.parseFloat(ABSearchBusActivityNew.normalizeAmount(ABSearchBusActivityNew.this,
                            second.getOffer_price()));
                } else {
                    offerPrice2 = 0.0F;
                }
                if (offerPrice2 > 0.0F) {
                    price2 = (int) offerPrice2;
                } else if (second.getFare() != null) {
                    price2 = Integer.parseInt(ABSearchBusActivityNew.normalizeAmount(ABSearchBusActivityNew.this, second.getFare()));
                } else {
                    price2 = 0;
                }
                // A null, empty or "desc" order falls through to the ascending branch below, so
                // "desc" here lists the cheapest first.
                if (ABSearchBusActivityNew.getPriceSortOrder(ABSearchBusActivityNew.this) != null
                        && !ABSearchBusActivityNew.getPriceSortOrder(ABSearchBusActivityNew.this).equalsIgnoreCase("")
                        && !ABSearchBusActivityNew.getPriceSortOrder(ABSearchBusActivityNew.this).equalsIgnoreCase("desc")) {
                    int left = price1;
                    int right = price2;
                    if (left > right) {
                        result = -1;
                    } else if (left < right) {
                        result = 1;
                    }
                    return result;
                }
                int left = price1;
                int right = price2;
                if (left < right) {
                    result = -1;
                } else if (left > right) {
                    result = 1;
                }
                return result;
            }
        };
        // Compares start times (HH:mm); any order other than empty or "desc" puts the latest first.
        timeSortComparator = new Comparator<ABServiceDetails>() {
            // Only the time of day is parsed, so a service leaving at 00:15 counts as earlier than
            // one at 23:30, even when it runs past midnight. Locale.US keeps the digit parsing the
            // same whatever the device locale is.
            final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.US);

            @Override
            public int compare(ABServiceDetails first, ABServiceDetails second) {
                String fallback = "";
                int result = -1;
                try {
                    Date firstTime;
                    Date secondTime;
                    if (first.getStartTimeTwfFormat() != null && second.getStartTimeTwfFormat() != null) {
                        // SimpleDateFormat is lenient by default, so "25:10" rolls over rather
                        // than failing. parse(String) also reads only a leading match, so
                        // "22:15:00" compares as 22:15.
                        firstTime = timeFormat.parse(first.getStartTimeTwfFormat());
                        secondTime = timeFormat.parse(second.getStartTimeTwfFormat());
                    } else {
                        firstTime = null;
                        secondTime = null;
                    }
                    if (firstTime != null && secondTime != null) {
                        // Under a null, empty or "desc" order, the earlier start time comes first.
                        if (ABSearchBusActivityNew.this.timeSortOrder != null
                                && !ABSearchBusActivityNew.this.timeSortOrder.equalsIgnoreCase("")
                                && !ABSearchBusActivityNew.this.timeSortOrder.equalsIgnoreCase("desc")) {
                            if (firstTime.getTime() > secondTime.getTime()) {
                                return result;
                            }
                            if (firstTime.getTime() < secondTime.getTime()) {
                                return 1;
                            }
                            if (firstTime.getTime() != secondTime.getTime()) {
                                return result;
                            }
                        } else {
                            if (firstTime.getTime() > secondTime.getTime()) {
                                return 1;
                            }
                            if (firstTime.getTime() < secondTime.getTime()) {
                                return result;
                            }
                            if (firstTime.getTime() != secondTime.getTime()) {
                                return result;
                            }
                        }
                        result = 0;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // The inner catch keeps any failure while building or sending the report from
                    // escaping compare.
                    try {
                        String startTime = first.getStartTimeTwfFormat() != null ? first.getStartTimeTwfFormat() : fallback;
                        // The report message joins agent name, travels group, service key, start
                        // time and journey date with "-". A missing start time leaves that segment
                        // empty.
                        Exception report = new Exception(first.getTravelerAgentName() + "-" + first.getTravelsGroup()
                                + "-" + first.getServiceKey() + "-" + startTime + "-" + first.getJourneyDate());
                        AppPreferences.getInstance().ignoreException(report);
                    } catch (Exception ignored) {}
                }
                return result;
            }
        };
    }

    /**
     * This is a static accessor that takes the activity, so code outside this instance can read
     * the private field.
     */
    static ABCustomTextView getFilterCountTextView(ABSearchBusActivityNew activity) {
        return activity.filterCountTextView;
    }

    /**
     * This is a static accessor that takes the activity, so code outside this instance can read
     * the private list.
     */
    static ArrayList getBusTypeFilterModels(ABSearchBusActivityNew activity) {
        return activity.busTypeFilterModels;
    }

    private int lastIndex;
    // set once the bus photos section has been filled
    private boolean hasBusPhotos = false;
    RecyclerView bannerList;
    private ArrayList<ABServiceDetails> serviceDetailsList;
    LinearLayout cancelLayout;
    private ABCustomTextView cancelFirstText;
    private ABCustomTextView cancelSecondText;
    private LinearLayout layoutDepartureTime;
    private LinearLayout cancellationContentLayout;
    private LinearLayout errorLayout2;
    private String lastSearchKey;
    private String destinationCity;

    // set once the terms info list has been filled
    private boolean hasTermsInfo = false;
    private String seatSortOrder = "";

    /**
     * Downloads the small image of the first filter banner.
     */
    public class BannerBitmapTask extends AsyncTask<Void, Void, Bitmap> {

        /**
         * Runs off the main thread and reads the outer bannerModels field, fetching only the first
         * banner's small image. Returns null when there are no banners, the stream is null,
         * decoding fails or an IOException occurs; a malformed URL is an IOException too.
         */
        @Override
        protected Bitmap doInBackground(Void... param) {
            Bitmap bitmap = null;

            try {
                if (bannerModels != null && bannerModels.size() > 0) {
                    URL url = new URL((bannerModels.get(0)).getSmallImage());
                    // Wrapped so Firebase Performance Monitoring records the request. The cast
                    // holds only for http or https URLs.
                    HttpURLConnection connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                    connection.setDoInput(true);
                    connection.connect();
                    InputStream input = connection.getInputStream();
                    if (input != null) {
                        bitmap = BitmapFactory.decodeStream(input);
                    }
                }
                return bitmap;
            } catch (IOException e) {
                e.printStackTrace();

            }
            return null;
        }
    }

    /**
     * Fills the details sheet from one service. Null details, or an empty boarding or dropping
     * list, leaves the matching section with the rows it already had.
     */
    private void populateServiceDetails(ABServiceDetails aBServiceDetails) {
        List boardingInfoList = null;
        List droppingInfoList = null;
        if (aBServiceDetails != null) {
            if (aBServiceDetails.getBoardingInfoList() != null) {
                boardingInfoList = aBServiceDetails.getBoardingInfoList();
            }
            if (aBServiceDetails.getDroppingInfoList() != null) {
                droppingInfoList = aBServiceDetails.getDroppingInfoList();
            }
            if (aBServiceDetails.getBusType() != null) {
                this.busTypeText.setText(aBServiceDetails.getBusType());
            }
        }
        if (boardingInfoList != null && boardingInfoList.size() > 0) {
            LayoutInflater from = LayoutInflater.from(this);
            // Old rows are cleared first so a repeated call replaces the list rather than
            // appending to it.
            this.boardingBottomLayout.removeAllViews();
            Iterator it = boardingInfoList.iterator();
            while (it.hasNext()) {
                ABBoardingOrDroppingInfo aBBoardingOrDroppingInfo = (ABBoardingOrDroppingInfo) it.next();
                // The row is inflated against the parent with attachToRoot false so it gets the
                // parent's layout params. It is added explicitly below.
                View inflate = from.inflate(com.app.abhibus.R.layout.row_boarding_points, this.boardingBottomLayout, false);
                ImageView imageView = inflate.findViewById(com.app.abhibus.R.id.boardingImageView);
                TextView textView = inflate.findViewById(com.app.abhibus.R.id.boardingTitleTextView);
                TextView textView2 = inflate.findViewById(com.app.abhibus.R.id.boardingLocationTextView);
                TextView textView3 = inflate.findViewById(com.app.abhibus.R.id.boardingTimeTextView);
                textView.setText(aBBoardingOrDroppingInfo.getPlaceName());
                textView2.setText(aBBoardingOrDroppingInfo.getLandMark());
                textView3.setText(aBBoardingOrDroppingInfo.getPlaceTimeTwfFormat());
                this.boardingBottomLayout.addView(inflate);
            }
        }
        if (droppingInfoList != null && droppingInfoList.size() > 0) {
            LayoutInflater from2 = LayoutInflater.from(this);
            this.droppingBottomLayout.removeAllViews();
            Iterator it2 = droppingInfoList.iterator();
            while (it2.hasNext()) {
                ABBoardingOrDroppingInfo aBBoardingOrDroppingInfo2 = (ABBoardingOrDroppingInfo) it2.next();
                // Dropping rows reuse the boarding row layout and its view ids.
                View inflate2 = from2.inflate(com.app.abhibus.R.layout.row_boarding_points, this.droppingBottomLayout, false);
                ImageView imageView2 = inflate2.findViewById(com.app.abhibus.R.id.boardingImageView);
                TextView textView4 = inflate2.findViewById(com.app.abhibus.R.id.boardingTitleTextView);
                TextView textView5 = inflate2.findViewById(com.app.abhibus.R.id.boardingLocationTextView);
                TextView textView6 = inflate2.findViewById(com.app.abhibus.R.id.boardingTimeTextView);
                textView4.setText(aBBoardingOrDroppingInfo2.getPlaceName());
                textView5.setText(aBBoardingOrDroppingInfo2.getLandMark());
                textView6.setText(aBBoardingOrDroppingInfo2.getPlaceTimeTwfFormat());
                this.droppingBottomLayout.addView(inflate2);
            }
        }
        // The cancellation section is changed only when there is at least one condition. Otherwise
        // its text and visibility stay as they were.
        if (aBServiceDetails != null && aBServiceDetails.getCancellationPolicies() != null && aBServiceDetails.getCancellationPolicies().getConditions() != null && aBServiceDetails.getCancellationPolicies().getConditions().size() > 0) {
            if (cachedSetting != null) {
                // The setting must hold at least one comma, because the second piece is read
                // without a length check. For example, "A,B" gives "A" and "B", and in "A,B,C" the
                // "C" is never used.
                String[] message = cachedSetting.split(",");
                String firstMessage = message[0];
                String secondMessage = message[1];
                if (firstMessage != null) {
                    this.cancelFirstText.setText(firstMessage);
                }
                if (secondMessage != null) {
                    this.cancelSecondText.setText(secondMessage);
                }
            }
            if (aBServiceDetails.getCancellationPolicies() != null) {
                if (!(aBServiceDetails.getCancellationPolicies().getConditions() == null || aBServiceDetails.getCancellationPolicies().getConditions().size() <= 0)) {
                    LayoutInflater from3 = LayoutInflater.from(this);
                    // The table is cleared before one row per condition is added, so rows never
                    // pile up across calls.
                    this.cancelLayout.removeAllViews();
                    for (int i = 0; i < aBServiceDetails.getCancellationPolicies().getConditions().size(); i++) {
                        View inflate3 = from3.inflate(com.app.abhibus.R.layout.row_cancel_policy, this.cancelLayout, false);
                        TextView textView7 = inflate3.findViewById(com.app.abhibus.R.id.busstarttimeTextView);
                        TextView textView8 = inflate3.findViewById(com.app.abhibus.R.id.returnamountTextView);
                        textView7.setTypeface(this.appUtils.getLightTypeface());
                        textView8.setTypeface(this.appUtils.getLightTypeface());
                        textView7.setText(aBServiceDetails.getCancellationPolicies().getConditions().get(i).getCon());
                        textView8.setText(aBServiceDetails.getCancellationPolicies().getConditions().get(i).getTl());
                        this.cancelLayout.addView(inflate3);
                    }
                }
                // Only an isCancellable of "No", in any case, shows the plain policy text. Null or
                // any other value shows the condition table, and the early return skips the two
                // lines below.
                if (aBServiceDetails.getCancellationPolicies().getIsCancellable() == null || !aBServiceDetails.getCancellationPolicies().getIsCancellable().equalsIgnoreCase("No")) {
                    this.cancellationContentLayout.setVisibility(View.VISIBLE);
                    this.cancelPolicyTextView.setVisibility(View.GONE);
                    return;
                }
                this.cancelPolicyTextView.setVisibility(View.VISIBLE);
                this.cancellationContentLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Resets every section to a white background, black titles and hidden indicators, then
     * highlights only the section whose label prefix matches. The reset has to run first, or the
     * previous highlight would stay. A label that matches none of the prefixes leaves everything
     * reset.
     */
    private void selectTab(String str) {
        View findViewById = this.detailsLayout.findViewById(com.app.abhibus.R.id.safteyView);
        View findViewById2 = this.detailsLayout.findViewById(com.app.abhibus.R.id.aminitiesView);
        View findViewById3 = this.detailsLayout.findViewById(com.app.abhibus.R.id.boardingDroppingView);
        View findViewById4 = this.detailsLayout.findViewById(com.app.abhibus.R.id.busDetailsView);
        View findViewById5 = this.detailsLayout.findViewById(com.app.abhibus.R.id.seatLegendsView);
        View findViewById6 = this.detailsLayout.findViewById(com.app.abhibus.R.id.termsConditionsView);
        View findViewById7 = this.detailsLayout.findViewById(com.app.abhibus.R.id.busPhotosView);
        View findViewById8 = this.detailsLayout.findViewById(com.app.abhibus.R.id.cancellationView);
        TextView textView = this.detailsLayout.findViewById(com.app.abhibus.R.id.safetyTitleTextView);
        TextView textView2 = this.detailsLayout.findViewById(com.app.abhibus.R.id.aminitiesTitleTextView);
        TextView textView3 = this.detailsLayout.findViewById(com.app.abhibus.R.id.boardingTitleTextView);
        TextView textView4 = this.detailsLayout.findViewById(com.app.abhibus.R.id.droppingTitleTextView);
        TextView textView5 = this.detailsLayout.findViewById(com.app.abhibus.R.id.busRouteDetailsTitleTextView);
        TextView textView6 = this.detailsLayout.findViewById(com.app.abhibus.R.id.seatLegendsTitleTextView);
        TextView textView7 = this.detailsLayout.findViewById(com.app.abhibus.R.id.cancellationTitleTextView);
        TextView textView8 = this.detailsLayout.findViewById(com.app.abhibus.R.id.busPhotosTitleTextView);
        View findViewById9 = this.detailsLayout.findViewById(com.app.abhibus.R.id.seatLegendLayout);
        View findViewById10 = this.detailsLayout.findViewById(com.app.abhibus.R.id.cancellationPolicyLayout);
        View findViewById11 = this.detailsLayout.findViewById(com.app.abhibus.R.id.boardingDroppingPointsLayout);
        View findViewById12 = this.detailsLayout.findViewById(com.app.abhibus.R.id.busTypeLayout);
        View findViewById13 = this.detailsLayout.findViewById(com.app.abhibus.R.id.safetyItemLayout);
        findViewById13.setBackgroundColor(getResources().getColor(com.app.abhibus.R.color.white));
        this.amenitiesContainer.setBackgroundColor(getResources().getColor(com.app.abhibus.R.color.white));
        this.amenitiesGrid.setBackgroundColor(getResources().getColor(com.app.abhibus.R.color.white));
        findViewById9.setBackgroundColor(getResources().getColor(com.app.abhibus.R.color.white));
        findViewById11.setBackgroundColor(getResources().getColor(com.app.abhibus.R.color.white));
        findViewById10.setBackgroundColor(getResources().getColor(com.app.abhibus.R.color.white));
        findViewById12.setBackgroundColor(getResources().getColor(com.app.abhibus.R.color.white));
        this.busPhotosLayout.setBackgroundColor(getResources().getColor(com.app.abhibus.R.color.white));
        this.errorLayout2.setBackgroundColor(getResources().getColor(com.app.abhibus.R.color.white));
        textView2.setTextColor(getResources().getColor(com.app.abhibus.R.color.black_color));
        textView3.setTextColor(getResources().getColor(com.app.abhibus.R.color.black_color));
        textView4.setTextColor(getResources().getColor(com.app.abhibus.R.color.black_color));
        textView7.setTextColor(getResources().getColor(com.app.abhibus.R.color.black_color));
        textView5.setTextColor(getResources().getColor(com.app.abhibus.R.color.black_color));
        textView6.setTextColor(getResources().getColor(com.app.abhibus.R.color.black_color));
        textView8.setTextColor(getResources().getColor(com.app.abhibus.R.color.black_color));
        findViewById.setVisibility(View.INVISIBLE);
        findViewById4.setVisibility(View.INVISIBLE);
        findViewById2.setVisibility(View.INVISIBLE);
        findViewById3.setVisibility(View.INVISIBLE);
        findViewById5.setVisibility(View.INVISIBLE);
        findViewById6.setVisibility(View.INVISIBLE);
        findViewById7.setVisibility(View.INVISIBLE);
        findViewById8.setVisibility(View.INVISIBLE);
        // The checks use startsWith, so any label that begins with one of these strings selects
        // that section. Order matters only if one prefix begins another.
        if (str.startsWith("Safe-T")) {
            findViewById.setVisibility(View.VISIBLE);
            textView.setTextColor(getResources().getColor(com.app.abhibus.R.color.background_tabs_bus_bottom_sheet_selected_color));
            findViewById13.setBackgroundColor(getResources().getColor(com.app.abhibus.R.color.payment_background));
            // getY is the view's offset within its parent and is truncated to whole pixels for
            // scrollTo.
            this.detailsScrollView.scrollTo(0, (int) findViewById13.getY());
        } else if (str.startsWith("Amenities")) {
            findViewById2.setVisibility(View.VISIBLE);
            textView2.setTextColor(getResources().getColor(com.app.abhibus.R.color.background_tabs_bus_bottom_sheet_selected_color));
            this.amenitiesContainer.setBackgroundColor(getResources().getColor(com.app.abhibus.R.color.payment_background));
            this.amenitiesGrid.setBackgroundColor(getResources().getColor(com.app.abhibus.R.color.payment_background));
            this.detailsScrollView.scrollTo(0, (int) this.amenitiesContainer.getY());
        } else if (str.startsWith("Bus/Route Details")) {
            findViewById4.setVisibility(View.VISIBLE);
            findViewById12.setBackgroundColor(getResources().getColor(com.app.abhibus.R.color.payment_background));
            textView5.setTextColor(getResources().getColor(com.app.abhibus.R.color.background_tabs_bus_bottom_sheet_selected_color));
            this.detailsScrollView.scrollTo(0, (int) findViewById12.getY());
        } else if (str.startsWith("Boarding/Dropping Points")) {
            findViewById3.setVisibility(View.VISIBLE);
            findViewById11.setBackgroundColor(getResources().getColor(com.app.abhibus.R.color.payment_background));
            this.detailsScrollView.scrollTo(0, (int) findViewById11.getY());
            textView3.setTextColor(getResources().getColor(com.app.abhibus.R.color.background_tabs_bus_bottom_sheet_selected_color));
            textView4.setTextColor(getResources().getColor(com.app.abhibus.R.color.background_tabs_bus_bottom_sheet_selected_color));
        } else if (str.startsWith("Cancellation/Travel Policy")) {
            findViewById8.setVisibility(View.VISIBLE);
            textView7.setTextColor(getResources().getColor(com.app.abhibus.R.color.background_tabs_bus_bottom_sheet_selected_color));
            findViewById10.setBackgroundColor(getResources().getColor(com.app.abhibus.R.color.payment_background));
            this.detailsScrollView.scrollTo(0, (int) findViewById10.getY());
        } else if (str.startsWith("Seat Legends/Booking Tips")) {
            // This tab also highlights the terms section and relabels the status text to "Booking
            // Tips".
            findViewById5.setVisibility(View.VISIBLE);
            textView6.setTextColor(getResources().getColor(com.app.abhibus.R.color.background_tabs_bus_bottom_sheet_selected_color));
            findViewById9.setBackgroundColor(getResources().getColor(com.app.abhibus.R.color.payment_background));
            this.detailsScrollView.scrollTo(0, (int) findViewById9.getY());
            this.statusLabel.setText("Booking Tips");
            findViewById6.setVisibility(View.VISIBLE);
            this.statusLabel.setTextColor(getResources().getColor(com.app.abhibus.R.color.background_tabs_bus_bottom_sheet_selected_color));
            this.errorLayout2.setBackgroundColor(getResources().getColor(com.app.abhibus.R.color.payment_background));
        } else if (str.startsWith("Bus Photos")) {
            this.detailsScrollView.scrollTo(0, (int) this.busPhotosLayout.getY());
            this.busPhotosLayout.setBackgroundColor(getResources().getColor(com.app.abhibus.R.color.payment_background));
            findViewById7.setVisibility(View.VISIBLE);
            textView8.setTextColor(getResources().getColor(com.app.abhibus.R.color.background_tabs_bus_bottom_sheet_selected_color));
        }
    }

    /**
     * Static accessors like this one expose private fields to code that holds only the activity
     * reference.
     */
    static ImageView getToolbarImage(ABSearchBusActivityNew aBSearchBusActivityNew) {
        return aBSearchBusActivityNew.boardingIcon;
    }

    static String getSearchQuery(ABSearchBusActivityNew aBSearchBusActivityNew) {
        return aBSearchBusActivityNew.seatSortOrder;
    }

    /**
     * Rebuilds the terms list from the response. The flag is set and errorLayout2 is shown only
     * for a non-empty list, but bottomBarLayout is made visible even when the list is empty.
     */
    private void showTerms(ABInfoOverlayResponse aBInfoOverlayResponse) {
        if (aBInfoOverlayResponse.getInfoList() != null && aBInfoOverlayResponse.getInfoList().size() > 0) {
            this.errorLayout2.setVisibility(View.VISIBLE);
            this.hasTermsInfo = true;
        }
        TextView tv = this.detailsLayout.findViewById(com.app.abhibus.R.id.termsTitleTextView);
        if (aBInfoOverlayResponse.getInfoTilte() != null) {
            tv.setText(aBInfoOverlayResponse.getInfoTilte());
        }
        if (this.bottomBarLayout != null) {
            this.bottomBarLayout.removeAllViews();
        }
        // The null check is repeated on each pass, so a null list adds no rows.
        for (int i = 0; aBInfoOverlayResponse.getInfoList() != null && i < aBInfoOverlayResponse.getInfoList().size(); i++) {
            LayoutInflater from = LayoutInflater.from(this);
            View root = from.inflate(com.app.abhibus.R.layout.row_termsconditionsinfo_seat, this.bottomBarLayout, false);
            TextView textView = root.findViewById(com.app.abhibus.R.id.info_list);
            // A null entry still adds a row, which keeps its inflated default text.
            if (aBInfoOverlayResponse.getInfoList() != null && aBInfoOverlayResponse.getInfoList().size() > 0 && aBInfoOverlayResponse.getInfoList().get(i) != null) {
                textView.setText(aBInfoOverlayResponse.getInfoList().get(i));
            }
            this.bottomBarLayout.addView(root);
        }
        this.bottomBarLayout.setVisibility(View.VISIBLE);
    }

    /**
     * A design type of "0" opens the info dialog, and "1" opens a tooltip anchored on
     * toolTipLayout. Any other value, or null, shows nothing.
     */
    private void showToolTip(ABInfoOverlayResponse aBInfoOverlayResponse) {
        View mainLayout = findViewById(com.app.abhibus.R.id.toolTipLayout);
        CustomDialog customDialog = new CustomDialog();
        if (aBInfoOverlayResponse != null) {
            String titleText = null;
            // An empty title, background colour or text colour is passed on as null, the same as a
            // missing one.
            if (!(aBInfoOverlayResponse.getMessageTitle() == null || TextUtils.isEmpty(aBInfoOverlayResponse.getMessageTitle()))) {
                titleText = aBInfoOverlayResponse.getMessageTitle();
            }
            String bgColor = null;
            if (!(aBInfoOverlayResponse.getBgColor() == null || TextUtils.isEmpty(aBInfoOverlayResponse.getBgColor()))) {
                bgColor = aBInfoOverlayResponse.getBgColor();
            }
            String textColor = null;
            if (!(aBInfoOverlayResponse.getTextColor() == null || TextUtils.isEmpty(aBInfoOverlayResponse.getTextColor()))) {
                textColor = aBInfoOverlayResponse.getTextColor();
            }
            if (aBInfoOverlayResponse.getDesignType() != null && aBInfoOverlayResponse.getDesignType().equalsIgnoreCase("0")) {
                CustomDialogBackToSeat.showInfoDialog(this, 0, null, aBInfoOverlayResponse.getMessageSubTitle(), titleText, bgColor, textColor);
            } else if (aBInfoOverlayResponse.getDesignType() != null && aBInfoOverlayResponse.getDesignType().equalsIgnoreCase("1")) {
                customDialog.showToolTip(mainLayout, aBInfoOverlayResponse, this, null, null, null, null);
            }
        }
    }

    static ArrayList getFilterModels(ABSearchBusActivityNew aBSearchBusActivityNew) {
        return aBSearchBusActivityNew.boardingAllModels;
    }

    /** Sleeper entry of the bus-type filter row. */
    static LinearLayout getSleeperLayout(ABSearchBusActivityNew activity) {
        return activity.layoutRecycler;
    }

    /** AC entry of the bus-type filter row. */
    static LinearLayout getDimLayoutView(ABSearchBusActivityNew activity) {
        return activity.acFilterRow;
    }

    /** Label of the dropping-point filter tab ("Dropping point", "1 selected" ...). */
    static ABCustomTextView getRatingLabel(ABSearchBusActivityNew activity) {
        return activity.amenityLabel;
    }

    /** Label of the boarding-point filter tab. */
    static ABCustomTextView getBoardingPointText(ABSearchBusActivityNew activity) {
        return activity.titleText;
    }

    /** Icon of the dropping-point filter tab. */
    static ImageView getSeatIconView(ABSearchBusActivityNew activity) {
        return activity.droppingIcon;
    }

    /** Count badge of the dropping-point filter tab. */
    static LinearLayout getSeatLabelView(ABSearchBusActivityNew activity) {
        return activity.amenityLayout;
    }

    /** Clear icon of the dropping-point filter tab. */
    static ImageView getCheckIconView(ABSearchBusActivityNew activity) {
        return activity.checkIconTwo;
    }

    /** Clear icon of the boarding-point filter tab. */
    static ImageView getHeaderImage(ABSearchBusActivityNew activity) {
        return activity.boardingCountIcon;
    }

    /** Every boarding point of the loaded list. */
    static ArrayList getSelectedFilters(ABSearchBusActivityNew activity) {
        return activity.boardingAllModels;
    }

    /** Every dropping point of the loaded list. */
    static ArrayList getSavedFilters(ABSearchBusActivityNew activity) {
        return activity.boardingFilterModels;
    }

    /** Dropping points matching the filter search text. */
    static ArrayList<FilterModel> getOperatorFilterList(ABSearchBusActivityNew activity) {
        return activity.droppingFilterModels;
    }

    /** Every operator of the loaded list, as the filter search starts from. */
    static ArrayList getFilterModels3(ABSearchBusActivityNew activity) {
        return activity.busFilterList;
    }

    /** The list showing the filter entries of the selected tab. */
    static ListView getOperatorListView(ABSearchBusActivityNew activity) {
        return activity.cityListView;
    }

    /** The stored filter rows now applied; getSearchFilters reads them back. */
    static void setAppliedFilters(ABSearchBusActivityNew activity, ArrayList<ABSearchFilter> filters) {
        activity.searchFilters = filters;
    }

    /** Every dropping point, as the dropping-point filter search starts from. */
    static ArrayList getSortModels(ABSearchBusActivityNew activity) {
        return activity.droppingAllModels;
    }

    /** Lower thumb of the chosen price range. */
    static Float getLowerPriceValue(ABSearchBusActivityNew activity) {
        return activity.selectedMinPrice;
    }

    /** Upper thumb of the chosen price range. */
    static Float getUpperPriceValue(ABSearchBusActivityNew activity) {
        return activity.selectedMaxPrice;
    }

    /** Lower end of the price range last applied, restored on the slider. */
    static Float getMaxTime(ABSearchBusActivityNew activity) {
        return activity.currentMinPrice;
    }

    /** Upper end of the price range last applied, restored on the slider. */
    static Float getMinTime(ABSearchBusActivityNew activity) {
        return activity.currentMaxPrice;
    }

    /** Records whether any departure-time window is chosen; isFilterEnabled reads it back. */
    static void setTrackFilterSelected(ABSearchBusActivityNew activity, boolean selected) {
        activity.timeFilterSelected = selected;
    }

    static boolean isFilterEnabled(ABSearchBusActivityNew activity) {
        return activity.timeFilterSelected;
    }

    static boolean getRatingsFiltered(ABSearchBusActivityNew activity) {
        return activity.ratingFilterSelected;
    }

    static boolean getDepartureFiltered(ABSearchBusActivityNew activity) {
        return activity.timeFilterSelected;
    }

    static boolean getBusTypeFiltered(ABSearchBusActivityNew activity) {
        return activity.busTypeFilterApplied;
    }

    static boolean getTimeFiltered(ABSearchBusActivityNew activity) {
        return activity.arrivalFilterApplied;
    }

    /** Label and icon of the four departure-time windows of the filter drawer. */
    static ABCustomTextView getSubtitleLabel(ABSearchBusActivityNew activity) {
        return activity.before10AMLabel;
    }

    static ImageView getTimeIcon(ABSearchBusActivityNew activity) {
        return activity.before10AMIcon;
    }

    static ImageView getDepartureIcon(ABSearchBusActivityNew activity) {
        return activity.after10AMButton;
    }

    static ABCustomTextView getMessageLabel(ABSearchBusActivityNew activity) {
        return activity.after5PMLabel;
    }

    static ImageView getArrivalIcon(ABSearchBusActivityNew activity) {
        return activity.after5PMButton;
    }

    static ABCustomTextView getPriceLabel(ABSearchBusActivityNew activity) {
        return activity.after11PMLabel;
    }

    static ImageView getPriceIcon(ABSearchBusActivityNew activity) {
        return activity.after11PMButton;
    }

    /** Logs the route the search resolved to (its id stays null when routes.json has no match). */
    static void logRouteSummary(ABSearchBusActivityNew activity) {
        RouteIndex routeIndex = activity.routeIndex;
        if (routeIndex != null) {
            Log.d(logTag, "route " + routeIndex.getRouteName() + " (" + routeIndex.getSourceDestinationId() + ") id " + routeIndex.getRouteId());
        }
    }

    /** Shows (true) or hides a banner strip. */
    static void updateBannerVisibility(ABSearchBusActivityNew activity, boolean show, LinearLayout layout) {
        if (layout != null) {
            layout.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /** The operator group whose buses are listed; getSearchSortKey reads it back. */
    static void setSortOrder(ABSearchBusActivityNew activity, String groupName) {
        activity.searchSortKey = groupName;
    }

    /** The upper end of the price range last applied, 0 when none was. */
    static float getPriceSliderPosition(ABSearchBusActivityNew activity) {
        return activity.currentMaxPrice == null ? 0f : activity.currentMaxPrice;
    }

    /** Lists the given services in the flat bus list. */
    static void applyFilteredList(ABSearchBusActivityNew activity, ArrayList<ABServiceDetails> services) {
        if (activity.busAdapter != null) {
            activity.busAdapter.updateServiceList(services);
        }
    }

    /** Redraws the entries of the open filter tab. */
    static void refreshFilterList(ABSearchBusActivityNew activity) {
        if (activity.cityAdapter != null) {
            activity.cityAdapter.notifyDataSetChanged();
        }
    }

    /** Whether the last tap on the grouped list opened a group's own list. */
    static void setGroupClicked(ABSearchBusActivityNew activity, boolean clicked) {
        activity.groupClicked = clicked;
    }

    /** The app bar's laid-out height, measured once the screen is drawn. */
    static void setSelectedIndex(ABSearchBusActivityNew activity, int appBarHeight) {
        activity.appBarHeight = appBarHeight;
    }

    /** When set, the stored filter rows are not reconciled on drawer close (never set here). */
    static boolean getSleeperOnly(ABSearchBusActivityNew activity) {
        return activity.sleeperOnly;
    }

    /** True when the tapped date strip entry is the journey date already searched. */
    static boolean matchesFilter(ABSearchBusActivityNew activity, String date, int index) {
        return date != null && date.equals(activity.dateText);
    }

    /** The flat bus list adapter the grouped list hands over to when one group is opened. */
    static void setBusAdapter(ABSearchBusActivityNew activity, BusListAdapter2 adapter) {
        activity.busAdapter = adapter;
    }

    /** A fare as digits only, "1,250.00" giving "1250". */
    static String normalizeAmount(ABSearchBusActivityNew activity, String amount) {
        return amount == null ? "0" : amount.replaceAll("(?<=\\d)\\.\\d+", "").replaceAll("[^0-9]", "");
    }

    /** Seater entry of the bus-type filter row (the view the seater toggle reads its tag from). */
    static LinearLayout getSortLayout(ABSearchBusActivityNew activity) {
        return activity.layoutDepartureTime;
    }

    /**
     * Marks photos as present, shows the section, and keeps the list and city in fields for later
     * use.
     */
    private void showPhotos(ArrayList<BusInfoModel> arrayList, String str) {
        this.hasBusPhotos = true;
        this.busPhotosLayout.setVisibility(View.VISIBLE);
        RecyclerView recyclerView = this.detailsLayout.findViewById(com.app.abhibus.R.id.photosRecyclerView);
        // Three spans, and orientation 1 is StaggeredGridLayoutManager.VERTICAL.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, 1));
        this.busInfoList = arrayList;
        this.destinationCity = str;
        BusPhotosAdapter busPhotosAdapter = new BusPhotosAdapter(this, arrayList, str);
        // Adapter events come back to this activity through CardActionListener.
        busPhotosAdapter.setListener(this);
        recyclerView.setAdapter(busPhotosAdapter);
    }

    /**
     * Keeps one saved row per source and destination pair by deleting every match before saving
     * the new one. Both arguments must be non-null, or nothing is stored.
     */
    private void saveSearch(ABSearchData aBSearchData, String str) {
        if (aBSearchData != null && str != null) {
            // Any exception is printed and swallowed, so the caller keeps going. A failure after
            // the deletes leaves the pair with no saved row.
            try {
                // The placeholders are bound in order, source id then destination id. Sugar ORM
                // maps the sourceId and destinationId fields to the SOURCE_ID and DESTINATION_ID
                // columns.
                Object build = SugarRecord.find(ABRootSearched.class, "SOURCE_ID = ? and DESTINATION_ID = ? ", aBSearchData.getSourceId(), aBSearchData.getDestinationId());
                if (!(build == null || ((ArrayList) build).size() <= 0)) {
                    Iterator it = ((ArrayList) build).iterator();
                    while (it.hasNext()) {
                        ((ABRootSearched) it.next()).delete();
                    }
                }
                ABRootSearched aBRootSearched = new ABRootSearched();
                aBRootSearched.setSourceId(aBSearchData.getSourceId());
                aBRootSearched.setDestinationId(aBSearchData.getDestinationId());
                aBRootSearched.setSourceName(aBSearchData.getSourceName());
                aBRootSearched.setDestinationName(aBSearchData.getDestinationName());
                aBRootSearched.setJourneyDate(str);
                aBRootSearched.setStateName(aBSearchData.getStateName());
                aBRootSearched.setStateCode(aBSearchData.getStateCode());
                aBRootSearched.setStateDestinationCode(aBSearchData.getStateDestinationName());
                aBRootSearched.setStateDestinationCode(aBSearchData.getStateDestinationCode());
                // The user key is set only when a user is present. Otherwise it keeps the field's
                // default.
                if (this.currentUser != null) {
                    aBRootSearched.setUserKey(this.currentUser.getKey());
                }
                aBRootSearched.save();
                // Logs the saved row as JSON under the "Roots Data" event after the save succeeds.
                this.appUtils.recordTimeEvent("Roots Data", new Gson().toJson(aBRootSearched, ABRootSearched.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    static ABCustomTextView getTitleText(ABSearchBusActivityNew aBSearchBusActivityNew) {
        return aBSearchBusActivityNew.titleText;
    }

    static ArrayList getSearchFilters(ABSearchBusActivityNew aBSearchBusActivityNew) {
        return aBSearchBusActivityNew.searchFilters;
    }

    private String returnFromDate;
    private String updatedDate;
    private RelativeLayout modifySearchLayout;
    private LinearLayout layoutRecycler;
    private TextView infoTextView;
    private ListView busListView2;
    private boolean groupByFilter;
    private boolean hasServices;
    private SimpleDateFormat dateFormat2;
    private ArrayList<ABServiceDetails> allServices3;
    private boolean arrivalFilterApplied;


    /**
     * Rebuilds the search screen after recreation. A null bundle does nothing. Every step runs
     * inside one try block, so the first exception is printed and the rest of the restore is
     * skipped.
     */
    private void restoreFromBundle(Bundle savedInstance) {
        if (savedInstance != null) {
            try {
                returnFromDate = appUtils.getPreviousDate();

                // searchData starts as the onward leg. The return branch below switches it to the
                // return leg.
                searchBundle = (ABSearchBundle) savedInstance.getSerializable("searchBundle");
                if (searchBundle != null) {
                    searchData = searchBundle.getOnwardJourneyAbSearchData();
                }
                // The return-journey flow shows the onward summary panel with its route, fare and
                // seat count over a dimmed background. All other flows hide it.
                if(appUtils.getSourceOfSelection()!=null && appUtils.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_return_journy))){
                    layoutSearchOptions.setVisibility(View.VISIBLE);
                    dimView.setVisibility(View.VISIBLE);
                    onwardTextView.setText(searchData.getSourceName()+" to "+searchData.getDestinationName());
                    // The fare arrives as a string and is shown with two decimals, so "1234.5"
                    // becomes the rupee sign followed by "1234.50".
                    String totalFare=""+getString(R.string.rupee_string)+ String.format("%.2f", Float.parseFloat(searchBundle.getOnwardTotalAmount()));
                    onwardAmountTextView.setText(totalFare);
                    // Only a count of exactly one uses the singular "Seat". Zero and every other
                    // count use "Seats".
                    if(searchBundle.getOnwardSelectedArray().size()==1){
                        arrivalLabel.setText(searchBundle.getOnwardSelectedArray().size()+" Seat");
                    }else{
                        arrivalLabel.setText(searchBundle.getOnwardSelectedArray().size()+" Seats");
                    }

                }else{
                    layoutSearchOptions.setVisibility(View.GONE);
                    dimView.setVisibility(View.GONE);
                }

                if(appUtils.getSourceOfSelection()!=null && appUtils.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_onward_journy))){

                    // Onward search: index 0, request built from the stored search data and
                    // flagged "0" as not a return journey.
                    updateDateLabels(searchBundle.getOnwardJourneyAbSearchData().getJDate(), searchBundle.getOnwardJourneyAbSearchData().getSourceName(), searchBundle.getOnwardJourneyAbSearchData().getDestinationName());
                    dateText = appUtils.getJDate();
                    serviceRequest = new ABServiceRequest();
                    serviceRequest.setIsReturnJourney("0");
                    serviceRequest.setSourceId(searchData.getSourceId());
                    serviceRequest.setDestinationId(searchData.getDestinationId());
                    serviceRequest.setSourceName(searchData.getSourceName());
                    serviceRequest.setDestinationName(searchData.getDestinationName());
                    serviceRequest.setJdate(searchData.getJDate());
                    currentIndex = 0;
                }else if(appUtils.getSourceOfSelection()!=null && appUtils.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_return_journy))){
                    // Return search: index 1. The route is the onward route reversed, so the
                    // onward destination becomes the source and the onward source becomes the
                    // destination.
                    currentIndex = 1;
                    serviceRequest = new ABServiceRequest();
                    ABSearchData searchData2 = new ABSearchData();

                    searchData2.setSourceId(searchBundle.getOnwardJourneyAbSearchData().getDestinationId());
                    searchData2.setSourceName(searchBundle.getOnwardJourneyAbSearchData().getDestinationName());
                    searchData2.setDestinationName(searchBundle.getOnwardJourneyAbSearchData().getSourceName());
                    searchData2.setDestinationId(searchBundle.getOnwardJourneyAbSearchData().getSourceId());


                    serviceRequest.setIsReturnJourney("1");
                    // The return request carries the travel partner key and service key of the
                    // onward service that was chosen.
                    serviceRequest.setTravelPartnerKey(searchBundle.getOnwardAbServiceDetails().getTravelPartnerKey());


                    serviceRequest.setServiceKey(searchBundle.getOnwardAbServiceDetails().getServiceKey());

                    serviceRequest.setSourceId(searchBundle.getOnwardJourneyAbSearchData().getDestinationId());
                    serviceRequest.setDestinationId(searchBundle.getOnwardJourneyAbSearchData().getSourceId());

                    serviceRequest.setSourceName(searchBundle.getOnwardJourneyAbSearchData().getDestinationName());
                    serviceRequest.setDestinationName(searchBundle.getOnwardJourneyAbSearchData().getSourceName());

                    // Return date lies before the onward date: move it onto or after the onward date
                    if (appUtils.getDaysBetweenStrings(appUtils.getJDate(), appUtils.getRDate()) < 0) {
                        try {
                            if (appUtils.getSourceOfSelection() != null && appUtils.getSourceOfSelection().equalsIgnoreCase(getString(R.string.from_return_journy))) {
                                // Inside the booking window the return date moves onto the onward
                                // date itself; outside it, it moves to the day after.
                                if (!isWithinBookingWindow(appUtils.getJDate())) {
                                    updatedDate = appUtils.addDaysToDate(appUtils.getJDate(), 1);
                                } else {
                                    updatedDate = appUtils.addDaysToDate(appUtils.getJDate(), 0);
                                }
                            } else {
                                updatedDate = appUtils.addDaysToDate(appUtils.getJDate(), 1);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // updatedDate stays null when addDaysToDate throws. The request and the
                        // stored return date then fall back to the onward date.
                        if (updatedDate != null) {
                            serviceRequest.setJdate(updatedDate);
                            appUtils.setRDate(updatedDate);
                        } else {
                            serviceRequest.setJdate(appUtils.getJDate());
                            appUtils.setRDate(appUtils.getJDate());
                        }
                        // Both paths store the return search data on the bundle before the labels
                        // are updated, because later code reads it from there.
                        searchData2.setRdate(searchBundle.getOnwardJourneyAbSearchData().getJDate());
                        searchBundle.setReturnJourneyAbSearchData(searchData2);
                        updateDateLabels(updatedDate, searchBundle.getOnwardJourneyAbSearchData().getDestinationName(), searchBundle.getOnwardJourneyAbSearchData().getSourceName());
                    } else {
                        serviceRequest.setJdate(searchBundle.getOnwardJourneyAbSearchData().getRdate());
                        searchData2.setRdate(searchBundle.getOnwardJourneyAbSearchData().getRdate());
                        searchBundle.setReturnJourneyAbSearchData(searchData2);
                        updateDateLabels(searchBundle.getOnwardJourneyAbSearchData().getRdate(), searchBundle.getOnwardJourneyAbSearchData().getDestinationName(), searchBundle.getOnwardJourneyAbSearchData().getSourceName());
                    }


                    // This is read after setRDate, so it holds the adjusted return date when one
                    // was applied.
                    dateText = appUtils.getRDate();

                    // From here on, searchData refers to the return leg.
                    searchData =searchBundle.getReturnJourneyAbSearchData();



                }


                // These two values apply to both onward and return requests.
                serviceRequest.setPrd("ANDR");
                serviceRequest.setFilters("1");


                serviceListResponse = (ABServiceListResponse) savedInstance.getSerializable("ServiceList");

                // A saved list with at least one service is shown again without a new search. A
                // null or empty list triggers a fresh search.
                if (serviceListResponse != null && serviceListResponse.getServiceDetailsList() != null && serviceListResponse.getServiceDetailsList().size() != 0) {
                    filterModels = (ArrayList<FilterModel>) serviceListResponse.getBusTypeList();

                    checkStoredTopOperator();
                    populateServiceList();
                } else {
                    refreshSearchResults();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Each help screen opens at most once. Its shown flag is set before the activity starts. In
     * grouped mode any non-empty grouping shows the RTC help. Ungrouped results show the search
     * help only when there is exactly one group; with more groups nothing opens.
     */
    private void showHelpScreen() {
        if (groupedServices != null && groupedServices.size() > 0) {
            if (groupByFilter && groupedServices.size()>=2) {
                if (!appUtils.isRtcTutorialVisited()) {
                    Intent intent = new Intent(this, FullScreenActivity.class);
                    appUtils.markRtcTutorialVisited();
                    intent.putExtra("isRTC", true);
                    intent.putExtra("search_bus_help", true);
                    startActivity(intent);
                }
            }else if(groupByFilter && groupedServices.size()==1){
                if (!appUtils.isRtcTutorialVisited()) {
                    appUtils.markRtcTutorialVisited();
                    Intent intent = new Intent(this, FullScreenActivity.class);
                    intent.putExtra("isRTC", true);
                    intent.putExtra("search_bus_help", true);
                    startActivity(intent);
                }

            } else if(!groupByFilter && groupedServices.size()==1){
                if (!appUtils.isTravelsTutorialVisited()) {
                    appUtils.markTravelsTutorialVisited();
                    Intent intent = new Intent(this, FullScreenActivity.class);
                    intent.putExtra("isRTC", false);
                    intent.putExtra("search_bus_help", true);
                    startActivity(intent);
                }
            }

        }

    }



    /**
     * Static accessors let other classes in this package read private state of a given activity
     * instance.
     */
    static boolean getArrivalFilterApplied(ABSearchBusActivityNew absban) {
        return absban.arrivalFilterApplied;
    }

    static int getLastIndex(ABSearchBusActivityNew absban) {
        return absban.lastIndex;
    }


    /**
     * date must be "yyyy-MM-dd". The title is set after the try block, so it still updates when
     * the date fails to parse.
     */
    private void updateDateLabels(String date, String srcName, String destName) {
        isBucketSorted = true;

        // returnCalendar is rebuilt on every call. startCalendar is created once and then reused.
        returnCalendar = Calendar.getInstance();

        if (startCalendar == null) {
            startCalendar = Calendar.getInstance();
        }
        // dateFormat2 is a field that is reassigned three times here. After this method returns it
        // holds the "EEEE" day-name pattern, not a date pattern.
        dateFormat2 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);




        try {
            // Only ParseException is caught below. Any other exception from parsing is passed on
            // to the caller.
            startCalendar.setTime(dateFormat2.parse(date));
            Date depDate=null;
            String returnDate="";
            if(appUtils.getSourceOfSelection()!=null && appUtils.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_return_journy))){
                // In the return flow, returnCalendar holds the onward journey date so the onward
                // leg can be shown next to the return date.
                returnCalendar.setTime(dateFormat2.parse(searchBundle.getOnwardJourneyAbSearchData().getJDate()));
            }
            // Locale.US keeps short month names in English whatever the device locale is, which
            // the split on '-' below relies on.
            dateFormat2 = new SimpleDateFormat("yyyy-MMM-dd", Locale.US);

            if(appUtils.getSourceOfSelection()!=null && appUtils.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_return_journy))){
                depDate = dateFormat2.parse(dateFormat2.format(returnCalendar.getTime()));
                returnDate= dateFormat2.format(returnCalendar.getTime());
            }

            Date retDate = dateFormat2.parse(dateFormat2.format(startCalendar.getTime()));
            String retDate1 = dateFormat2.format(startCalendar.getTime());


            // The day name comes from the date passed in, not from the onward date.
            dateFormat2 = new SimpleDateFormat("EEEE", Locale.US);
            String dayName = dateFormat2.format(retDate);
            String dateString = "";
            String dateString1 = "";

            if(depDate!=null){
                dateString   = dateFormat2.format(depDate);
                String datea1 = returnDate;
                String[] Date1 = datea1.split("-");


                // A "yyyy-MMM-dd" string is split on '-' and rearranged into "dd MMM yyyy".
                dateString1   = Date1[2] + " " + Date1[1] + " " + Date1[0];


                String datea = retDate1;
                String[] Date = datea.split("-");


                dateString   = Date[2] + " " + Date[1] + " " + Date[0];

            }else{
                String datea = retDate1;
                String[] Date = datea.split("-");
                dateString   = Date[2] + " " + Date[1] + " " + Date[0];
            }





            dateTextView.setText(dayName + ", " + dateString);

            // The departure label shows the onward date and operator name. A failure here is
            // printed and does not stop the title update.
            if(appUtils.getSourceOfSelection()!=null && appUtils.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_return_journy))){
                try{
                    String busOperatorName = searchBundle.getOnwardAbServiceDetails().getTravelerAgentName();
                    departureLabel.setText( dateString1 +" | "+busOperatorName) ;
                }catch (Exception e){
                    e.printStackTrace();
                }

            }


        } catch (ParseException e) {
            e.printStackTrace();
        }
        titleTextView.setText(appUtils.toTitleCase(appUtils.toLowerCaseString(srcName)) + " to " + appUtils.toTitleCase(appUtils.toLowerCaseString(destName)));



    }

    static BusListAdapter getServiceAdapter(ABSearchBusActivityNew absban) {
        return absban.serviceAdapter;
    }

    static LinearLayout getLayoutRecycler(ABSearchBusActivityNew absban) {
        return absban.layoutRecycler;
    }


    /**
     * Rebuilds the filter selections and the list adapter for serviceList, and sets the result
     * count.
     */
    private void populateBusList(ArrayList<ABServiceDetails> serviceList) {
        busFilterList = new ArrayList<>();
        // These locals hide the fields of the same name. The fields receive them only through the
        // assignments at the end of the blocking branch.
        ArrayList<FilterModel> boardingFilterModels = new ArrayList<>();
        ArrayList<FilterModel> droppingFilterModels = new ArrayList<>();
        ArrayList<ABBoardingOrDroppingInfo> boardingPoints = new ArrayList<>();
        ArrayList<ABBoardingOrDroppingInfo> droppingPoints = new ArrayList<>();
        boardingSelectedModels = new ArrayList<>();
        droppingSelectedModels = new ArrayList<>();
        // Keeps only the travel-name filters whose name equals sortKey, ignoring case. An empty
        // sortKey keeps none.
        if (serviceListResponse != null && serviceListResponse.getTravelNamesList() != null && sortKey != null && !TextUtils.isEmpty(sortKey)) {
            for (FilterModel filterModel : serviceListResponse.getTravelNamesList()) {
                if (filterModel.getFilterName().equalsIgnoreCase(sortKey)) {
                    busFilterList.add(filterModel);
                }
            }
        }


        // Runs only when the boarding filter state already exists. Otherwise both selected lists
        // stay as the empty lists created above.
        if (serviceListResponse != null && serviceListResponse.getBlockingList() != null && sortKey != null && boardingAllModels != null && this.boardingFilterModels != null) {
            // Find the expandable blocking filter whose name matches the sort key
            for (int i = 0; i < serviceListResponse.getBlockingList().size(); i++) {
                // currentFilter is a field. If no expandable filter matches sortKey it is left at
                // the last blocking entry, and if the list is empty it keeps its earlier value.
                currentFilter = serviceListResponse.getBlockingList().get(i);
                if (currentFilter.getIsExpandable() != null && currentFilter.getFilterName() != null && currentFilter.getIsExpandable().equalsIgnoreCase("1") && currentFilter.getFilterName().equalsIgnoreCase(sortKey)) {
                    break;
                }
            }

            if (currentFilter != null) {
                if ((currentFilter.getBoardingListMapId() != null && !TextUtils.isEmpty(currentFilter.getBoardingListMapId())) || (currentFilter.getDroppingListMapId() != null && !TextUtils.isEmpty(currentFilter.getDroppingListMapId()))) {

                    String[] boardingIds = currentFilter.getBoardingListMapId() == null ? new String[0] : currentFilter.getBoardingListMapId().split(",");
                    if (boardingIds.length > 0 && serviceListResponse != null) {

                        // Matches keep the order of the response's point list, not the order of
                        // the ids. A point is added once for each id that matches it, so repeated
                        // ids give repeated entries.
                        for (int i = 0; i < serviceListResponse.getBordingPointList().size(); i++) {
                            for (String boardingId : boardingIds) {
                                if (boardingId.equalsIgnoreCase(serviceListResponse.getBordingPointList().get(i).getFilterID())) {
                                    boardingFilterModels.add(serviceListResponse.getBordingPointList().get(i));
                                }
                            }
                        }
                    }
                    String[] droppingIds = currentFilter.getDroppingListMapId() == null ? new String[0] : currentFilter.getDroppingListMapId().split(",");
                    if (droppingIds.length > 0 && serviceListResponse != null) {

                        for (int i = 0; i < serviceListResponse.getDroppingPointList().size(); i++) {
                            for (String droppingId : droppingIds) {
                                if (droppingId.equalsIgnoreCase(serviceListResponse.getDroppingPointList().get(i).getFilterID())) {
                                    droppingFilterModels.add(serviceListResponse.getDroppingPointList().get(i));
                                }
                            }
                        }
                    }


                }
                else {

                    if (serviceListResponse.getServiceDetailsList() != null && serviceListResponse != null) {
                        for (int i = 0; i < serviceListResponse.getServiceDetailsList().size(); i++) {

                            if (currentFilter.getBoardingListMapId() != null && !TextUtils.isEmpty(currentFilter.getBoardingListMapId()) && serviceListResponse.getServiceDetailsList().get(i).getBoardingInfoList() != null) {
                                for (int k = 0; k < serviceListResponse.getServiceDetailsList().get(i).getBoardingInfoList().size(); k++) {
                                    boardingPoints.add(serviceListResponse.getServiceDetailsList().get(i).getBoardingInfoList().get(k));
                                }
                            }
                            if (currentFilter.getDroppingListMapId() != null && !TextUtils.isEmpty(currentFilter.getDroppingListMapId()) && serviceListResponse != null && serviceListResponse.getServiceDetailsList().get(i).getDroppingInfoList() != null) {
                                for (int k = 0; k < serviceListResponse.getServiceDetailsList().get(i).getDroppingInfoList().size(); k++) {
                                    droppingPoints.add(serviceListResponse.getServiceDetailsList().get(i).getDroppingInfoList().get(k));
                                }
                            }
                        }
                        if (serviceListResponse != null) {
                            for (int i = 0; i < boardingPoints.size(); i++) {
                                for (int j = 0; j < serviceListResponse.getBordingPointList().size(); j++) {
                                    if (boardingPoints.get(i).getPlaceId().equalsIgnoreCase(serviceListResponse.getBordingPointList().get(j).getFilterID())) {
                                        boardingFilterModels.add(serviceListResponse.getBordingPointList().get(j));
                                    }
                                }
                            }
                            for (int i = 0; i < droppingPoints.size(); i++) {
                                for (int j = 0; j < serviceListResponse.getDroppingPointList().size(); j++) {
                                    if (droppingPoints.get(i).getPlaceId().equalsIgnoreCase(serviceListResponse.getDroppingPointList().get(j).getFilterID())) {
                                        droppingFilterModels.add(serviceListResponse.getDroppingPointList().get(j));
                                    }
                                }
                            }
                        }
                    }


                }
            }

            boardingPoints.clear();
            droppingPoints.clear();


            // The selected lists now refer to the same list objects that were built above.
            boardingSelectedModels = boardingFilterModels;
            droppingSelectedModels = droppingFilterModels;
        }


        // A new adapter replaces the previous one on every call. If setting its listener fails,
        // the list is still shown.
        busAdapter = new BusListAdapter2(ABSearchBusActivityNew.this, R.layout.row_citylist, serviceList);
        busListView2.setAdapter(busAdapter);
        try {
            busAdapter.setListener(ABSearchBusActivityNew.this);
        }catch (Exception e){
            e.printStackTrace();
        }

        // For example, 12 services show as "12 " followed by the servicesfound string.
        countLabel.setText(serviceList.size() + " " + getResources().getString(R.string.servicesfound));
    }


    private boolean boardingFilterApplied;
    private boolean filterApplied;
    private boolean acFilterSelected;
    private ImageView fourthFilterIcon;
    private boolean searchInProgress;
    private ImageView ivLeftArrow;
    private boolean layoutInitialized;
    private ImageView ivSearchIcon;
    private Date journeyDate;
    private ABCustomTextView headerTitleText;
    private boolean searchRefreshed;
    private Date returnJourneyDate;
    private ABCustomTextView headerSubtitleText;
    private boolean skipRecommendations;
    private Date currentDate;
    private String onwardDateString;
    private boolean returnLayoutShown;
    private boolean isFilterEnabled;
    private float dividerWidth;
    private RelativeLayout filterPanelLayout;
    ViewPager bannerPager;
    private ArrayList<FilterModel> droppingFilterModels;
    private LinearLayout offerLayout;
    public boolean resultsShown;
    List<String> filterKeys;
    List<String> operatorNames;
    private ABCustomTextView infoText;
    private LinearLayout dateSecondaryLayout;
    private boolean droppingFilterApplied;
    private String searchSortKey = "";
    private boolean recommendationsEnabled;
    private boolean bannersEnabled;
    private String operatorName;
    private ArrayList<SafteyImageItemResponse> safetyImages;
    private ArrayList<SafteyImageItemResponse> returnSafetyImages;
    private Comparator<ABServiceDetails> recommendationComparator = new com.zensavel.mobile.viewmodels.RecommendedBusesBindPositionComparator<>();

    /**
     * Returns every filter flag, icon and label to the unfiltered state and widens the current
     * price bounds to the full minPrice..maxPrice range.
     */
    private void resetFilters() {

        sortLayout.setTag(getString(R.string.filter_not_applied));
        clearFilterIcon.setImageDrawable(ContextCompat.getDrawable(this, 2131231803));
        acFabIcon.setImageDrawable(ContextCompat.getDrawable(this, 2131231609));
        ivLeftArrow.setImageDrawable(ContextCompat.getDrawable(this, 2131231967));
        ivSearchIcon.setImageDrawable(ContextCompat.getDrawable(this, 2131232139));
        fourthFilterIcon.setImageDrawable(ContextCompat.getDrawable(this, 2131232111));
        filterStatusText.setTextColor(ContextCompat.getColor(this, R.color.textcolor));

        acLabelText.setTextColor(ContextCompat.getColor(this, R.color.textcolor));
        nonAcLabelText.setTextColor(ContextCompat.getColor(this, R.color.textcolor));
        seatLabel.setTextColor(ContextCompat.getColor(this, R.color.textcolor));
        durationLabel.setTextColor(ContextCompat.getColor(this, R.color.textcolor));

        busTypeThirdSelected = false;
        busTypeSecondSelected = false;
        busTypeFourthSelected = false;
        isFilterEnabled = false;
        acFilterSelected = false;
        acFilterId = "";
        nonAcFilterId = "";
        departureFilter = "";
        arrivalFilter = "";
        acFilterFlag = false;
        afternoonFilter = false;
        eveningFilter = false;
        isSearchPending = false;
        currentMinPrice = minPrice;
        currentMaxPrice = maxPrice;

        if (dividerWidth > 0) {
            priceRangeSlider = (RangeSlider) findViewById(R.id.rangebar);

            // A RangeSlider needs valueFrom below valueTo, so the range and the thumbs are only
            // reset when the bounds differ. With equal bounds the slider keeps its previous range.
            if (maxPrice > minPrice) {
                List<Float> values = new ArrayList<>();
                values.add(minPrice);
                values.add(maxPrice);
                priceRangeSlider.setValueFrom(minPrice);
                priceRangeSlider.setValueTo(maxPrice);
                priceRangeSlider.setValues(values);
            }

            // minPrice, maxPrice, selectedMinPrice and selectedMaxPrice are unboxed here, so all
            // four must be non-null. A selection inside the bounds is still widened back to the
            // full range.
            if (selectedMinPrice >= minPrice && selectedMaxPrice <= maxPrice) {
                if (maxPrice > minPrice) {
                    List<Float> values = new ArrayList<>();
                    values.add(minPrice);
                    values.add(maxPrice);
                    priceRangeSlider.setValueFrom(minPrice);
                    priceRangeSlider.setValueTo(maxPrice);
                    priceRangeSlider.setValues(values);
                }
            } else {
                selectedMinPrice = minPrice;
                selectedMaxPrice = maxPrice;
                priceRangeSlider.setEnabled(true);
                priceRangeSlider.setClickable(true);

                try {
                    // This branch also requires a positive minimum, so a zero lowest fare leaves
                    // the range unchanged here.
                    if (minPrice > 0 && maxPrice > minPrice) {
                        List<Float> values = new ArrayList<>();
                        values.add(minPrice);
                        values.add(maxPrice);
                        priceRangeSlider.setValueFrom(minPrice);
                        priceRangeSlider.setValueTo(maxPrice);
                        priceRangeSlider.setValues(values);
                    }
                    priceRangeSlider.invalidate();
                } catch (Exception e) {
                    e.printStackTrace();
                    priceRangeSlider.setClickable(false);
                    priceRangeSlider.setEnabled(false);
                }
            }
        } else {
            // Without a positive dividerWidth the field is not looked up again, so
            // priceRangeSlider must already be assigned.
            priceRangeSlider.setClickable(false);
            priceRangeSlider.setEnabled(false);
        }

        priceRangeSlider.invalidate();
        // The labels are read back from the slider rather than from the fields, so they show what
        // the slider holds; 499.6 becomes the rupee_string prefix followed by 500. The slider must
        // hold two values.
        String min = getString(R.string.rupee_string) + Math.round(Float.parseFloat(String.valueOf(priceRangeSlider.getValues().get(0))));


        // The lower bound goes into maxFareText and the upper into maxPriceText;
        // getMinPriceTextView returns maxFareText to match.
        maxFareText.setText(min);
        String max = getString(R.string.rupee_string) + Math.round(Float.parseFloat(String.valueOf(priceRangeSlider.getValues().get(1))));
        maxPriceText.setText(max);
        maxFareText.invalidate();
        maxPriceText.invalidate();

        busTypeFilterApplied = false;
        arrivalFilterApplied = false;
        droppingFilterApplied = false;
        boardingFilterApplied = false;
        localyticsSearch.setFilterSelected(false);
        priceRangeSlider.invalidate();

    }

    /**
     * Static accessors let other classes read this activity's private state for a given instance.
     */
    static RelativeLayout getFilterPanelLayout(ABSearchBusActivityNew absban) {
        return absban.filterPanelLayout;
    }

    static LinearLayout getDateSecondaryLayout(ABSearchBusActivityNew absban) {
        return absban.dateSecondaryLayout;
    }

    private void showTravelPolicy(ArrayList<BusInfoModel> images) {
        LinearLayout travelPolicyBottomView = (LinearLayout) detailsLayout.findViewById(R.id.travelPolicyBottomLayout);
        LinearLayout policyContainer = (LinearLayout) detailsLayout.findViewById(R.id.travelPolicyLayout);
        // Marks loading as started while the policy rows are built.
        isLoading = true;
        travelPolicyBottomView.setVisibility(View.VISIBLE);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Old rows are removed first, so repeated calls do not duplicate them. An empty list still
        // shows the bottom view with no rows.
        policyContainer.removeAllViews();
        for (int i = 0; i < images.size(); i++) {
            // cancelLayout only supplies layout params; rows are attached to policyContainer, not
            // to it.
            View view = inflater.inflate(R.layout.row_travel_policy, cancelLayout, false);
            ABCustomTextView headerText = (ABCustomTextView) view.findViewById(R.id.headerTextView);
            ABCustomTextView messageText = (ABCustomTextView) view.findViewById(R.id.messageTextView);
            ImageView icon = (ImageView) view.findViewById(R.id.iconImageView);
            Picasso.get().load(images.get(i).getIcon()).into(icon);
            headerText.setText(images.get(i).getTitle());
            messageText.setText(images.get(i).getSubTitle());
            policyContainer.addView(view);
        }
    }

    /**
     * Decides between showing the return-journey banner and the return discount alert.
     * onwardDateString and journeyType are both parsed as yyyy-MM-dd dates.
     */
    private void updateReturnJourneyOffer() {
        if (!isReturnDateChecked) {
            isReturnDateChecked = false;
            Date d11 = null, d22 = null;

            if (onwardDateString != null) {
                try {
                    // Parsing, formatting and parsing again yields a date at midnight in the
                    // default time zone. If a string fails to parse, its date stays null and
                    // control falls to the offer-alert branch below.
                    SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                    SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(sdf1.parse(onwardDateString));
                    String formatted = sdf2.format(cal.getTime());
                    d11 = sdf2.parse(formatted);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            if (journeyType != null) {
                try {
                    SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                    SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(sdf1.parse(journeyType));
                    String formatted = sdf2.format(cal.getTime());
                    d22 = sdf2.parse(formatted);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            if (d11 != null && d22 != null && returnFromDate != null) {
                if (appUtils.getSourceOfSelection().equalsIgnoreCase(getString(R.string.from_return_journy))) {
                    // The two bounds together hold only when getDaysBetweenStrings returns exactly
                    // 0, so the return-journey banner below is laid out only when that difference
                    // is non-zero or the onward date falls after the second parsed date.
                    boolean condition1 = !d11.after(d22) && appUtils.getDaysBetweenStrings(returnFromDate, appUtils.getJDate()) >= 0 && appUtils.getDaysBetweenStrings(returnFromDate, appUtils.getJDate()) <= 0;

                    if (!condition1) {
                        // The top margin equals the app bar height so the banner sits below it.
                        // getHeight returns 0 until the app bar has been laid out.
                        int h = appBarLayout.getHeight();
                        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                        lp.setMargins(0, h, 0, 0);
                        bottomLayout.setLayoutParams(lp);
                        returnLayoutShown = true;

                        String[] dayMonth = splitDayMonth(appUtils.getRDate());

                        // Each branch acts only while isRoundTripMode is true and then clears it,
                        // so the message and the disabling of the date and banner areas happen
                        // once.
                        if (d11.after(d22)) {
                            if (isRoundTripMode) {
                                bottomLayout.setVisibility(View.VISIBLE);
                                returnDateChangedTextView.setVisibility(View.VISIBLE);

                                if (dayMonth != null && dayMonth[0] != null && dayMonth[1] != null) {
                                    returnDateChangedTextView.setText("Your return journey is set to " + dayMonth[0] + " " + dayMonth[1]);
                                }

                                isRoundTripMode = false;
                                setViewGroupEnabled(false, bannerContainer);
                                setViewGroupEnabled(false, dateSecondaryLayout);
                            }
                        } else if ((returnFromDate == null || appUtils.getDaysBetweenStrings(returnFromDate, appUtils.getJDate()) > 0) && appUtils.getDaysBetweenStrings(returnFromDate, appUtils.getJDate()) < 0) {
                            if (isRoundTripMode) {
                                bottomLayout.setVisibility(View.VISIBLE);
                                returnDateChangedTextView.setVisibility(View.VISIBLE);

                                if (dayMonth != null && dayMonth[0] != null && dayMonth[1] != null) {
                                    returnDateChangedTextView.setText("Your return journey is set to " + dayMonth[0] + " " + dayMonth[1]);
                                }

                                isRoundTripMode = false;
                                setViewGroupEnabled(false, bannerContainer);
                                setViewGroupEnabled(false, dateSecondaryLayout);
                            }
                        } else {
                            if (isRoundTripMode) {
                                bottomLayout.setVisibility(View.VISIBLE);
                                returnDateChangedTextView.setVisibility(View.VISIBLE);
                                returnDateChangedTextView.setText("Your return journey is " + dayMonth[0] + " " + dayMonth[1]);

                                isRoundTripMode = false;
                                setViewGroupEnabled(false, bannerContainer);
                                setViewGroupEnabled(false, dateSecondaryLayout);
                            }
                        }

                        // The date list is hidden whenever the return banner is placed, even if no
                        // branch above changed visibility.
                        dateListLayout.setVisibility(View.GONE);
                    }
                }
            } else if (serviceListResponse != null && serviceListResponse.getReturnDiscountMessage() != null && serviceListResponse.getReturnDiscountMessage().trim().length() > 0) {
                showReturnOfferAlert(serviceListResponse.getReturnDiscountMessage());
            }
        } else {
            bottomLayout.setVisibility(View.GONE);
            returnDateChangedTextView.setVisibility(View.GONE);

            if (serviceListResponse != null && serviceListResponse.getReturnDiscountMessage() != null && serviceListResponse.getReturnDiscountMessage().trim().length() > 0) {
                showReturnOfferAlert(serviceListResponse.getReturnDiscountMessage());
            }
        }
    }

    static ABCustomTextView getMinPriceTextView(ABSearchBusActivityNew absban) {
        return absban.maxFareText;
    }

    /**
     * Stable partition: services keep their relative order within each group. A null seat count or
     * exactly "0" counts as sold out, while "00" or " 0" count as available.
     */
    private ArrayList<ABServiceDetails> sortAvailableFirst(List<ABServiceDetails> all) {


        List<ABServiceDetails> available = new ArrayList<>();
        List<ABServiceDetails> soldOut = new ArrayList<>();

        for (ABServiceDetails s : all) {
            if (s.getAvailableSeats() != null && !s.getAvailableSeats().equalsIgnoreCase("0")) {
                available.add(s);
            } else {
                soldOut.add(s);
            }
        }


        ArrayList<ABServiceDetails> sortedList = new ArrayList<>();

        sortedList.addAll(available);
        sortedList.addAll(soldOut);

        return sortedList;
    }

    private void showReturnOfferAlert(String text) {
        // Create custom dialog object
        final Dialog dialog = new Dialog(ABSearchBusActivityNew.this, R.style.customDialogueTheme);
        View vi = getLayoutInflater().inflate(R.layout.returnjourney_offeralert_layout, null);
        dialog.setContentView(vi);
        TextView f = (TextView) vi.findViewById(R.id.offerTextView);
        RelativeLayout rl = (RelativeLayout) vi.findViewById(R.id.alertDialogueCompleteLayout);
        // The message is rendered as HTML. Tapping OK or anywhere on the outer layout dismisses
        // the dialog.
        f.setText(Html.fromHtml(text));
        Button ok = (Button) vi.findViewById(R.id.okButton);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });

        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    static boolean isSearchInProgress(ABSearchBusActivityNew absban) {
        return absban.searchInProgress;
    }

    static ABCustomTextView getMaxPriceTextView(ABSearchBusActivityNew absban) {
        return absban.maxPriceText;
    }

    // Moves services matching a recommended operator and seat type to the top of the list.
    private void bindRecommendations() {


        if (!skipRecommendations) {
            if (serviceListResponse != null && serviceListResponse.getServiceDetailsList() != null && serviceListResponse.getServiceDetailsList().size() > 0) {
                if (topOperatorResponse != null && topOperatorResponse.getReco_list() != null && topOperatorResponse.getReco_list().size() > 0) {

                    List<ABServiceDetails> list = serviceListResponse.getServiceDetailsList();
                    List<ABTopOperatorList> topOperatorLists = topOperatorResponse.getReco_list();
                    trackEvent("srp_landing");
                    List<ABServiceDetails> bindList = new ArrayList<>();
                    List<ABServiceDetails> fullList = new ArrayList<>();
                    ArrayList<ABServiceDetails> finalList = new ArrayList<>();
                    appUtils.recordTimeEvent(logTag, "LIST SIZE: " + list.size());

                    for (ABServiceDetails amap : list) {
                        if (!amap.isRecommendedBindStatus()) {
                            for (int i = 0; i < topOperatorLists.size(); i++) {
                                if (topOperatorLists.get(i) == null) {
                                    continue;
                                }
                                ABTopOperatorList itemToBeAdded = topOperatorLists.get(i);
                                if (itemToBeAdded.getBindStatus() == null) {

                                    if (amap.getSafetyImgMapID() != null && amap.getBusTypeMapID() != null && itemToBeAdded.getOperator_id() != null && itemToBeAdded.getSeat_type() != null) {

                                        // A service takes the first unclaimed entry, in
                                        // recommendation list order, whose operator id and seat
                                        // type both match, case-insensitively. Setting that
                                        // entry's bind status to "true" keeps it from matching a
                                        // second service. The stored position i is what the
                                        // comparator can order by.
                                        if (amap.getSafetyImgMapID().equalsIgnoreCase(itemToBeAdded.getOperator_id()) && amap.getBusTypeMapID().equalsIgnoreCase(itemToBeAdded.getSeat_type())) {
                                            amap.setRecommendedBindStatus(true);
                                            amap.setRecommendedBindPosition(i);
                                            amap.setLocalScore(itemToBeAdded.getScore());
                                            amap.setItemId(itemToBeAdded.getItem_id());
                                            itemToBeAdded.setBindStatus("true");
                                            if (appUtils.getSourceOfSelection() != null && appUtils.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_onward_journy))) {
                                                searchBundle.setOnwardRecoShown(true);
                                            } else {

                                                searchBundle.setReturnRecoShown(true);
                                            }
                                            recommendationShown = true;
                                            break;
                                        } else {
                                            continue;
                                        }
                                    }
                                } else {

                                    continue;
                                }
                            }
                        }

                        // A service bound on an earlier call keeps its flag and skips matching, so
                        // it still lands in the recommended group without claiming another
                        // operator entry.
                        if (amap.isRecommendedBindStatus()) {
                            bindList.add(amap);
                        } else {
                            fullList.add(amap);
                        }
                    }
                    appUtils.recordTimeEvent(logTag, "LIST SIZE: " + bindList.size());
                    appUtils.recordTimeEvent(logTag, "LIST SIZE: " + fullList.size());
                    // Only the matched services are re-sorted. The rest keep their incoming order
                    // after them, and the same list goes to both responses, so cachedResponse must
                    // be non-null here.
                    Collections.sort(bindList, recommendationComparator);
                    finalList.addAll(bindList);
                    finalList.addAll(fullList);
                    serviceListResponse.setServiceDetailsList(finalList);

                    cachedResponse.setServiceDetailsList(finalList);
                    return;
                }
            }
        }
        // This runs only when recommendations were skipped or nothing was available to bind. The
        // early return above keeps "srp_landing" from being tracked twice in one call.
        if (serviceListResponse != null && serviceListResponse.getServiceDetailsList() != null && serviceListResponse.getServiceDetailsList().size() > 0) {
            if (topOperatorResponse != null && topOperatorResponse.getRec_type() != null) {

                trackEvent("srp_landing");
            }
        }
    }


    private void setGridViewHeight(GridView gridView) {

        Adapter listAdapter = gridView.getAdapter();

        if (listAdapter == null)

            return;


        int count = listAdapter.getCount();
        int totalHeight;

        // getAdapter must return at least one item, since item 0 is always built. measure(0, 0)
        // measures it with unspecified width and height.
        View listItem = listAdapter.getView(0, null, gridView);

        listItem.measure(0, 0);

        totalHeight = listItem.getMeasuredHeight();

        // Height is one item height times (count / 3 + 2) with integer division; for 100 px items,
        // 7 items give 100 * 4 = 400 and 3 items give 200.
        if (count > 3)

            totalHeight *= (int) (count / 3 + 2);

        else

            totalHeight *= 2;

        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height = totalHeight;
        gridView.setLayoutParams(params);

    }

    static LinearLayout getSortOptionsLayout(ABSearchBusActivityNew absban) {
        return absban.sortOptionsLayout;
    }

    static boolean isFilterApplied(ABSearchBusActivityNew absban) {
        return absban.filterApplied;
    }

    private void requestTopOperators() {

        ABTopOperatorRequest request = new ABTopOperatorRequest();

        // Without a user the id is sent as "NA".
        request.setUserid(currentUser == null ? "NA" : currentUser.getMobileNumber());
        request.setSrc_id(serviceRequest.getSourceid());
        request.setDest_id(serviceRequest.getDestinationid());
        request.setSrc(serviceRequest.getSourceName());
        request.setDest(serviceRequest.getDestinationName());
        // Offline, no request is sent and no progress dialog is shown, so no top-operator callback
        // follows.
        if (appUtils.isWifiOrMobileConnected()) {
            showProgressDialog();
            ABApiClient.getInstance().fetchTopOperators(request, this);
        }
    }

    private void setupSafetyPager(ArrayList<SafteyImageItemResponse> images, String operatorName) {
        // A null or empty list leaves the pager and its current adapter unchanged.
        if (images != null) {
            if (images.size() > 0) {
                // The counter starts at the first image, matching the pager's initial page.
                updatePhotoCounter(images.size(), 0);
                // The right padding with clipToPadding off lets the edge of the next page show;
                // the page margin is 20 px.
                SafetyImagePagerAdapter adapter = new SafetyImagePagerAdapter("0", ABSearchBusActivityNew.this, images, "bus_homepage", operatorName);
                bannerPager.setAdapter(adapter);
                bannerPager.setPadding(0, 0, 60, 0);
                bannerPager.setClipToPadding(false);
                bannerPager.setPageMargin(20);
                bannerPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        updatePhotoCounter(images.size(), position);
                    }
                });


            }
        }
    }

    static boolean isReturnLayoutShown(ABSearchBusActivityNew absban) {
        return absban.returnLayoutShown;
    }

    static String getSearchSortKey(ABSearchBusActivityNew absban) {
        return absban.searchSortKey;
    }

    private void refreshSearchResults() {
        if (appUtils.isWifiOrMobileConnected()) {
            // The stored top operator is checked before the service list request goes out.
            checkStoredTopOperator();
            appUtils.recordTimeEvent(logTag, "JDATA TRACK:" + serviceRequest.getJdate());
            showProgressDialog();
            ABApiClient.getInstance()
                    .getServiceList(serviceRequest, ABSearchBusActivityNew.this, false);
        } else {
            // Offline, banners are hidden and the refresh spinner is stopped, while swipe stays
            // enabled so the user can pull to retry.
            findViewById(R.id.bannersLayout).setVisibility(View.GONE);
            bannerLayout.setVisibility(View.GONE);
            swipeRefresh.setRefreshing(false);
            swipeRefresh.setEnabled(true);
            showResultState("Network", getString(R.string.no_internet_connection_refresh));
        }
    }

    private void setupSortList(String selectedSort) {

        try {
            // filterKeys and operatorNames are parallel lists: entry i of each forms one sort
            // option, so both must keep the same length and order.
            filterKeys = new ArrayList<>();
            operatorNames = new ArrayList<>();
            filterKeys.add("Departure Time:");
            filterKeys.add("Departure Time:");
            filterKeys.add("Price:");
            filterKeys.add("Price:");
            filterKeys.add("Seat Availability:");
            filterKeys.add("Seat Availability:");
            filterKeys.add("Popularity:");
            operatorNames.add("Earliest to Late");
            operatorNames.add("Late to Earliest");
            operatorNames.add("High to Low");
            operatorNames.add("Low to High");
            operatorNames.add("High to Low");
            operatorNames.add("Low to High");
            operatorNames.add("Rating");


            filterAdapter = new FilterListAdapter2(this, filterKeys, operatorNames, selectedSort);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            bannerList.setLayoutManager(linearLayoutManager);
            bannerList.setItemAnimator(new DefaultItemAnimator());
            filterAdapter.setClickListener(this);
            filterAdapter.notifyDataSetChanged();
            bannerList.setAdapter(filterAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns the area that updateReturnJourneyOffer positions and shows for the return-journey
     * message.
     */
    static LinearLayout getReturnJourneyLayout(ABSearchBusActivityNew absban) {
        return absban.bottomLayout;
    }

    private ImageView after10AMButton;
    private ImageView after5PMButton;
    private ImageView after11PMButton;
    private boolean autoSearchEnabled;
    private ABCustomTextView subTitleText;
    private ArrayList<ABServiceDetails> lastServiceList;
    private ABCustomTextView returnTextView;
    private boolean busLoading;
    private ABCustomTextView departureTextView;
    private boolean ratingFilterSelected;
    private ABCustomTextView travelCountText;
    private boolean recommendationFlag;
    private ABCustomTextView boardingCountText;
    private ABCustomTextView droppingCountText;
    private ImageView busTypeFourthIcon;
    private ImageView priceDropIcon;
    private ImageView trackIcon;
    private ABCustomTextView busTypeSecondText;
    private ABCustomTextView busTypeThirdText;
    private ABCustomTextView boardingTitleText;
    private ABCustomTextView droppingTitleText;
    private LinearLayout travelCountLayout;
    private LinearLayout boardingCountLayout;
    private LinearLayout droppingCountLayout;
    private ABCustomTextView titleFilter;
    ABCustomTextView expandableTravelTextView;
    private ABCustomTextView priceDropText;
    private String busTypeId;
    private ArrayList<FilterModel> travelsFilterModels;
    private LinearLayout mAdvertiesLayout;
    private ABCustomTextView busTypeFourthText;
    private ABCustomTextView before10AMLabel;
    private ImageView boardingCheckIcon;
    private ABCustomTextView after10AMLabel;
    private ImageView droppingCheckIcon;
    private ABCustomTextView after5PMLabel;
    private ImageView droppingIcon;
    private ABCustomTextView after11PMLabel;
    /**
     * An empty key means no sort is applied. clearSortSelection restores it to "" together with
     * sortApplied = false.
     */
    private String searchKey = "";
    private boolean sortApplied = false;
    private String selectedBannerFilter;
    private boolean boardingDropFilterApplied;
    private boolean searchCompleted;

    /**
     * A request is sent only when a network is connected. Offline, nothing happens: no dialog and
     * no message. The reply comes back on BusInfoCallback, and any exception while building the
     * request is printed and swallowed.
     */
    private void requestBusInfo(ABServiceDetails serviceDetails) {
        try {
            if (appUtils.isWifiOrMobileConnected()) {
                // The progress dialog is shown before the async call, so the callback side has to
                // dismiss it.
                showProgressDialog();
                ABBusInfoRequest busInfoRequest = new ABBusInfoRequest();
                busInfoRequest.setPrd("ANDR");
                busInfoRequest.setApi("0");
                busInfoRequest.setJdate(serviceDetails.getJourneyDate());
                busInfoRequest.setServiceKey(serviceDetails.getServiceKey());
                busInfoRequest.setSafetyImgMapID(serviceDetails.getSafetyImgMapID());
                busInfoRequest.setTravelPartnerKey(serviceDetails.getTravelPartnerKey());
                ABApiClient.getInstance().getBusInfo(busInfoRequest, this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // Shows "current/total photos" with the current position highlighted
    private void updatePhotoCounter(int total, int current) {

        // Clear the text first, because both parts below are appended. Without this, each call
        // would add to the previous counter.
        expandableTravelTextView.setText("");
        // current is zero-based and shown one-based. For example, current 2 and total 7 show "3/7
        // photos", with only the "3" in the highlight colour.
        SpannableString str1 = new SpannableString((current + 1) + "");
        str1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(ABSearchBusActivityNew.this, R.color.background_tabs_bus_bottom_sheet_selected_color)), 0, str1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        expandableTravelTextView.append(str1);
        SpannableString str2 = new SpannableString("/" + total + " photos");
        str2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(ABSearchBusActivityNew.this, R.color.black_color)), 0, str2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        expandableTravelTextView.append(str2);
    }

    /**
     * busLocations is replaced with a new empty list on every call, before the connectivity check,
     * so old locations never survive a new search.
     */
    private void searchBuses(String searchQuery) {
        try {
            busLocations = new ArrayList<>();
            if (appUtils.isWifiOrMobileConnected()) {
                showProgressDialog();

                ABApiClient.getInstance().getSafetyList(searchQuery, this);

            } else {
                // When offline, the banners are hidden and the refresh spinner is stopped but left
                // enabled, so the user can pull to retry after the message.
                findViewById(R.id.bannersLayout).setVisibility(View.GONE);
                bannerLayout.setVisibility(View.GONE);
                swipeRefresh.setRefreshing(false);
                swipeRefresh.setEnabled(true);
                showResultState("Network", getString(R.string.no_internet_connection_refresh));
            }
        } catch (Exception e) {
            // On failure the banner area is hidden and pull-to-refresh stays enabled, so the
            // screen is not left without a way to retry.
            bannerLayout.setVisibility(View.GONE);
            swipeRefresh.setEnabled(true);
            e.printStackTrace();
        }
    }

    /**
     * Clears any banner selection and the recorded banner flags, then syncs the banner highlight
     * views with the models.
     */
    private void resetBannerSelection() {
        // Lists longer than two are shown by the adapter, so only those need the item flags
        // cleared and the adapter notified.
        if (bannerModels != null && bannerModels.size() > 2) {
            for (int i = 0; i < bannerModels.size(); i++) {
                bannerModels.get(i).setSelected(false);

            }
            bannerSelected = false;
            boardingSelected2 = "";
            localyticsSearch.setIs_banner_selected(false);
            if (bannerAdapter != null) {
                bannerAdapter.notifyDataSetChanged();
            }
        }
        // The flags are cleared again for every list size, including null or empty, so the state
        // is reset even when the block above is skipped.
        bannerSelected = false;
        boardingSelected2 = "";
        localyticsSearch.setIs_banner_selected(false);
        // get(0) below needs at least one model.
        if (bannerModels != null && bannerModels.size() > 0) {

            // A single banner is deselected first, so its gradient and check views end up hidden.
            if (bannerModels.size() == 1) {
                bannerModels.get(0).setSelected(false);
            }
            if (bannerModels.get(0).isSelected()) {
                findViewById(R.id.gradientSingleLayout).setVisibility(View.VISIBLE);
                findViewById(R.id.checkSingleImageView).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.gradientSingleLayout).setVisibility(View.GONE);
                findViewById(R.id.checkSingleImageView).setVisibility(View.GONE);
            }

            // Two banners use their own icon and layout pair. Both are deselected just above, so
            // both pairs end up GONE.
            if (bannerModels.size() == 2) {

                bannerModels.get(0).setSelected(false);
                bannerModels.get(1).setSelected(false);

                if (bannerModels.get(0).isSelected()) {
                    banner1Icon.setVisibility(View.VISIBLE);
                    banner1Layout.setVisibility(View.VISIBLE);
                } else {
                    banner1Icon.setVisibility(View.GONE);
                    banner1Layout.setVisibility(View.GONE);
                }
                if (bannerModels.get(1).isSelected()) {
                    banner2Icon.setVisibility(View.VISIBLE);
                    banner2Layout.setVisibility(View.VISIBLE);
                } else {
                    banner2Icon.setVisibility(View.GONE);
                    banner2Layout.setVisibility(View.GONE);
                }

            }
        }


    }

    /**
     * Resets every filter: the persisted rows, the in-memory lists, the analytics flags and each
     * filter control's look.
     */
    private void clearAllFilters() {


        busLoading = false;
        try {
            // Persisted filters are deleted through Sugar ORM. A database failure is printed and
            // the in-memory reset still goes on.
            searchFilters = (ArrayList<ABSearchFilter>) SugarRecord.listAll(ABSearchFilter.class);
            if (searchFilters != null) {
                SugarRecord.deleteAll(ABSearchFilter.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        before10AMSelected = false;
        after10AMSelected = false;
        after5PMSelected = false;
        after11PMSelected = false;
        ratingFilterSelected = false;
        dropFilterSelected = false;


        // These lists are cleared in place, so they must already exist. A null list would throw
        // here.
        droppingFilters.clear();
        amenityFilters.clear();
        boardingFilters.clear();
        sortFilters.clear();


        localyticsSearch.setBefore10AMSelected(false);
        localyticsSearch.setAfter10amSelected(false);
        localyticsSearch.setAfter5pmSelected(false);
        localyticsSearch.setAfter11pmSelected(false);

        timeFilterSelected = false;
        priceFilterApplied = false;
        // The price selection returns to the full range found for the search.
        currentMinPrice = minPrice;
        currentMaxPrice = maxPrice;
        localyticsSearch.setIs_minPrice_modified(false);
        localyticsSearch.setIs_maxPrice_modified(false);

        before10AMLabel.setTextColor(ContextCompat.getColor(this, R.color.textcolor));
        before10AMIcon.setImageDrawable(ContextCompat.getDrawable(this, 2131231666));

        after10AMLabel.setTextColor(ContextCompat.getColor(this, R.color.textcolor));
        after10AMButton.setImageDrawable(ContextCompat.getDrawable(this, 2131231620));

        after5PMLabel.setTextColor(ContextCompat.getColor(this, R.color.textcolor));
        after5PMButton.setImageDrawable(ContextCompat.getDrawable(this, 2131231618));

        after11PMLabel.setTextColor(ContextCompat.getColor(this, R.color.textcolor));
        after11PMButton.setImageDrawable(ContextCompat.getDrawable(this, 2131231956));

        busTypeThirdIcon.setImageDrawable(ContextCompat.getDrawable(this, 2131232139));
        acListIcon.setImageDrawable(ContextCompat.getDrawable(this, 2131231609));
        busTypeSecondIcon.setImageDrawable(ContextCompat.getDrawable(this, 2131231967));
        busTypeFourthIcon.setImageDrawable(ContextCompat.getDrawable(this, 2131232111));

        acTitleText.setTextColor(ContextCompat.getColor(this, R.color.textcolor));
        acLabelText.setTextColor(ContextCompat.getColor(this, R.color.textcolor));

        nonAcLabelText.setTextColor(ContextCompat.getColor(this, R.color.textcolor));
        busTypeSecondText.setTextColor(ContextCompat.getColor(this, R.color.textcolor));
        seatLabel.setTextColor(ContextCompat.getColor(this, R.color.textcolor));
        busTypeThirdText.setTextColor(ContextCompat.getColor(this, R.color.textcolor));
        durationLabel.setTextColor(ContextCompat.getColor(this, R.color.textcolor));
        busTypeFourthText.setTextColor(ContextCompat.getColor(this, R.color.textcolor));

        localyticsSearch.setIs_filter_pricedrop_selected(false);

        localyticsSearch.setIs_track_selected(false);
        priceDropText.setTextColor(ContextCompat.getColor(this, R.color.textcolor));
        priceDropIcon.setImageDrawable(ContextCompat.getDrawable(this, 2131232079));
        trackText.setTextColor(ContextCompat.getColor(this, R.color.textcolor));
        trackIcon.setImageDrawable(ContextCompat.getDrawable(this, 2131232259));

        boardingCountText.setText("0");
        boardingCountLayout.setVisibility(View.GONE);
        boardingCheckIcon.setVisibility(View.GONE);
        boardingIcon.setVisibility(View.VISIBLE);
        boardingTitleText.setTextColor(ContextCompat.getColor(this, R.color.textcolor));
        // Boarding and dropping use the same default icon.
        boardingIcon.setImageDrawable(ContextCompat.getDrawable(this, 2131231807));

        droppingCountText.setText("0");
        droppingCountLayout.setVisibility(View.GONE);
        droppingCheckIcon.setVisibility(View.GONE);
        droppingIcon.setVisibility(View.VISIBLE);
        droppingTitleText.setTextColor(ContextCompat.getColor(this, R.color.textcolor));
        droppingIcon.setImageDrawable(ContextCompat.getDrawable(this, 2131231807));

        // The slider is looked up again from the layout. Its range and values are not reset here.
        priceRangeSlider = findViewById(R.id.rangebar);

        travelCountText.setText("0");
        travelCountLayout.setVisibility(View.GONE);
        filterIconView.setVisibility(View.GONE);
        filterIcon.setVisibility(View.VISIBLE);
        // The filter title and icon take a different colour and drawable depending on
        // autoSearchEnabled.
        if (autoSearchEnabled) {
            titleFilter.setTextColor(ContextCompat.getColor(this, R.color.searchBackGround));
            filterIcon.setImageDrawable(ContextCompat.getDrawable(this, 2131231805));
        } else {
            titleFilter.setTextColor(ContextCompat.getColor(this, R.color.textcolor));
            filterIcon.setImageDrawable(ContextCompat.getDrawable(this, 2131231804));
        }

    }


    /**
     * The sort flags and key are cleared first, then the sort list is rebuilt in its "clear" mode.
     */
    private void clearSortSelection() {

        localyticsSearch.setIs_priceSortSelected(false);
        localyticsSearch.setIs_seatSortSelected(false);
        localyticsSearch.setIs_timeSortSelected(false);
        localyticsSearch.setIs_ratingSortSelected(false);
        searchKey = "";
        sortApplied = false;
        setupSortList("clear");
    }

    /**
     * Only "banner_filter_clicked" (compared ignoring case) builds and sends an event. Any other
     * name sends nothing. eventName and bannerModel must not be null.
     */
    private void trackBannerFilter(String eventName, FilterBannerModel bannerModel) {
        // appUtils may not be set yet when this runs, so it is fetched on demand.
        if (appUtils == null)
            appUtils = AppPreferences.getInstance();

        HashMap<String, Object> map = new HashMap<>();
        if (eventName.equalsIgnoreCase("banner_filter_clicked")) {
            // Each attribute is added only when present, so missing values become missing keys
            // rather than null values. An empty operator name is left out too.
            if (bannerModel.getOperatorName() != null && !bannerModel.getOperatorName().isEmpty()) {
                map.put("operator_name", bannerModel.getOperatorName());
            }
            if (searchData != null) {

                if (searchData.getSourceName() != null) {
                    map.put(appUtils.getBusinessMode() + "_bus_source", searchData.getSourceName());
                }
                if (searchData.getSourceId() != null) {
                    map.put(appUtils.getBusinessMode() + "_bus_source_id", searchData.getSourceId());
                }
                if (searchData.getDestinationId() != null) {
                    map.put(appUtils.getBusinessMode() + "_bus_destination_id", searchData.getDestinationId());
                }
                if (searchData.getDestinationName() != null) {
                    map.put(appUtils.getBusinessMode() + "_bus_destination", searchData.getDestinationName());
                }
                if (searchData.getJDate() != null) {
                    map.put(appUtils.getBusinessMode() + "_depart_date", searchData.getJDate());
                    map.put("departure_date", searchData.getJDate());
                }
                // is_return is always sent when searchData exists: true with a return date, false
                // without one.
                if (searchData.getRdate() != null) {
                    map.put(appUtils.getBusinessMode() + "_return_date", searchData.getRdate());
                    map.put("is_return", true);
                } else {

                    map.put("is_return", false);
                }

                // route is sent only when both names are known, for example source "A" and
                // destination "B" give "A-B".
                if (searchData.getSourceName() != null && searchData.getDestinationName() != null) {
                    map.put("route", searchData.getSourceName() + "-" + searchData.getDestinationName());
                }

            }
            if (bannerModel.getName() != null) {
                map.put("name", bannerModel.getName());
            }
            if (bannerModel.getBannerFilter() != null) {
                map.put("banner_filter", bannerModel.getBannerFilter());
            }
            if (bannerModel.getFilterType() != null) {
                map.put("filter_type", bannerModel.getFilterType());
            }

            appUtils.trackEvent(eventName, map);
        }
    }

    /**
     * Locks the right drawer shut, so a swipe cannot open it. If it is open, it closes.
     */
    private void lockRightDrawer() {
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, findViewById(R.id.rightFragment_navigation_drawer));
    }

    private String priceSortOrder;
    private String timeSortOrder = "";
    private ArrayList<ABServiceDetails> sortedServices;
    public ArrayList<ABSearchFilter> searchFilters2;
    private LinearLayout busTypeFilterLayout2, busTypeFilterLayout4;
    public LinearLayout bottomLayout3;
    private ImageView filterAppliedIcon;
    private ArrayList<FilterModel> selectedFilterModels;
    private ABCustomTextView filterAppliedLabel;
    private LinearLayout amenityLayout;
    /**
     * These must be non-null whenever two or three bus-type rows are selected. They are compared
     * with the resource map IDs to pick the matching rule.
     */
    private String selectedAcMapId, selectedNonAcMapId, selectedSleeperMapId, selectedSeaterMapId;
    private boolean filterActive;
    private ArrayList<ABServiceDetails> allServices2;
    private int initialGroupPosition;
    private ImageView dealIcon;
    private LinearLayout closeTextContainer;
    private LinearLayout filterAppliedLayout;

    /**
     * Rebuilds every working list from scratch. It reads the stored filter rows, matches boarding,
     * dropping and bus-type rows against pendingServices, and then narrows the result by price,
     * departure time, tracking and deals, in that order. Each stage narrows the previous stage's
     * result. The final list is de-duplicated, optionally sorted and handed to the adapter. When
     * nothing is selected, pendingServices is shown unfiltered.
     */
    private void applyFilters() {
        displayedServices = new ArrayList<>();
        filteredServices = new ArrayList<>();
        priceFilteredServices = new ArrayList<>();
        boardingFilteredServices = new ArrayList<>();
        acSeriesServices = new ArrayList<>();
        sortedServices = new ArrayList<>();
        allServices2 = new ArrayList<>();
        timeFilteredServices = new ArrayList<>();
        searchFilters2 = new ArrayList<>();
        fastestServices = new ArrayList<>();
        cheapestServices = new ArrayList<>();
        ArrayList<ABSearchFilter> filteredList = new ArrayList<>();
        timeFilterSelected = false;
        ABSearchFilter filter;
        if (localyticsSearch.isBefore10AMSelected() || localyticsSearch.isAfter10amSelected() || localyticsSearch.isAfter5pmSelected() || localyticsSearch.isAfter11pmSelected())
            timeFilterSelected = true;
        try {
            // If reading or casting the stored filter rows throws, the catch below leaves
            // filteredList as collected so far, possibly only the cloned bus-type rows.
            searchFilters2 = (ArrayList<ABSearchFilter>) SugarRecord.listAll(ABSearchFilter.class);
            if (searchFilters2 != null && searchFilters2.size() > 0) {
                if (sortFilters != null && sortFilters.size() > 0) {
                    // The clone keeps sortFilters unchanged when boarding and dropping rows are
                    // appended below.
                    filteredList = (ArrayList<ABSearchFilter>) sortFilters.clone();
                    // busTypeFilterApplied, arrivalFilterApplied and droppingFilterApplied are
                    // only ever set to true in this method, never back to false. A value from an
                    // earlier call carries into this one.
                    busTypeFilterApplied = true;
                }
                for (int i = 0; i < searchFilters2.size(); i++) {
                    filter = searchFilters2.get(i);
                    if (filter.getFilterType().equalsIgnoreCase(getString(R.string.boarding_point))) {
                        if (boardingSelectedModels != null && boardingSelectedModels.size() > 0) {
                            for (FilterModel model : boardingSelectedModels) {
                                // ID and name must both match, ignoring case. A boarding match
                                // sets arrivalFilterApplied. If the same model appears twice in
                                // the selection, the row is added twice.
                                if (filter.getFilterID().equalsIgnoreCase(model.getFilterID()) && filter.getFilterName().equalsIgnoreCase(model.getFilterName())) {
                                    arrivalFilterApplied = true;
                                    filteredList.add(filter);
                                }
                            }
                        }
                    } else if (filter.getFilterType().equalsIgnoreCase(getString(R.string.dropingpoint))) {
                        if (droppingSelectedModels != null && droppingSelectedModels.size() > 0) {
                            for (FilterModel model : droppingSelectedModels) {
                                if (filter.getFilterID().equalsIgnoreCase(model.getFilterID()) && filter.getFilterName().equalsIgnoreCase(model.getFilterName())) {
                                    droppingFilterApplied = true;
                                    filteredList.add(filter);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Filtering runs if any stored row matched or any of the price, time, track or deal
        // toggles is on. Otherwise the else branch resets the filter indicator and shows all
        // services.
        if ((filteredList != null && filteredList.size() != 0) || priceFilterApplied || timeFilterSelected || localyticsSearch.is_track_selected() || localyticsSearch.is_filter_pricedrop_selected()) {
            try {
                filterActive = true;
                // An error while matching stops the matching; the collected results are still used
                try {
                    // Each service is appended once for every filter row it matches, and a
                    // boarding or dropping row adds it once per matching point. The resulting
                    // duplicates are removed before display.
                    for (int search = 0; search < filteredList.size(); search++) {
                        filter = filteredList.get(search);
                        if (filter == null) {
                            continue;
                        }
                        for (int i = 0; i < pendingServices.size(); i++) {

                            // This re-checks the current row for every service. A null type skips
                            // the row without touching any list.
                            if (filteredList.get(search).getFilterType() == null) {
                                continue;
                            }
                            if (filteredList.get(search).getFilterType().equalsIgnoreCase(getResources().getString(R.string.boarding_point))) {
                                // A service is added once for every boarding point whose map ID
                                // equals the filter ID, ignoring case.
                                for (int b = 0; b < pendingServices.get(i).getBoardingInfoList().size(); b++) {
                                    ABBoardingOrDroppingInfo boardingInfo = pendingServices.get(i).getBoardingInfoList().get(b);
                                    if (boardingInfo.getMapID().equalsIgnoreCase(filteredList.get(search).getFilterID()))
                                        boardingFilteredServices.add(pendingServices.get(i));
                                }
                                // Handle DROPPING filter
                            } else if (filteredList.get(search).getFilterType().equalsIgnoreCase(getResources().getString(R.string.dropingpoint))) {
                                for (int b = 0; b < pendingServices.get(i).getDroppingInfoList().size(); b++) {
                                    ABBoardingOrDroppingInfo boardingInfo = pendingServices.get(i).getDroppingInfoList().get(b);
                                    if (boardingInfo.getMapID().equalsIgnoreCase(filteredList.get(search).getFilterID()))
                                        acSeriesServices.add(pendingServices.get(i));
                                }
                                //  Handle BUS TYPE filter
                            } else if (filteredList.get(search).getFilterType().equalsIgnoreCase(getResources().getString(R.string.bustype))) {
                                // Each of the four bus-type layouts carries its FilterModel as its
                                // view tag. A null tag or a null ID skips the highlight for that
                                // slot. A tag of another type fails the cast, and this service is
                                // skipped for this filter.
                                FilterModel filterModels = (FilterModel) filterLayout.getTag();
                                FilterModel filterModels2 = (FilterModel) busTypeFilterLayout2.getTag();
                                FilterModel filterModels3 = (FilterModel) bottomLayout3.getTag();
                                FilterModel filterModels4 = (FilterModel) busTypeFilterLayout4.getTag();
                                int filterCount = 0;
                                try {
                                    // Highlight filter icons if matching by ID and name
                                    if (filterModels != null && filterModels.getFilterID() != null) {
                                        if (filteredList.get(search).getFilterID().equalsIgnoreCase(filterModels.getFilterID()) && filteredList.get(search).getFilterName().equalsIgnoreCase(filterModels.getFilterName())) {
                                            acFabIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.select_ac_icon_new));
                                            acListIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.select_ac_icon_new));
                                            acLabelText.setTextColor(ContextCompat.getColor(this, R.color.searchBackGround));
                                            acTitleText.setTextColor(ContextCompat.getColor(this, R.color.searchBackGround));
                                        }
                                    }
                                    if (filterModels2 != null && filterModels2.getFilterID() != null) {
                                        if (filteredList.get(search).getFilterID().equalsIgnoreCase(filterModels2.getFilterID()) && filteredList.get(search).getFilterName().equalsIgnoreCase(filterModels2.getFilterName())) {
                                            ivLeftArrow.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.select_non_ac_icon_new));
                                            busTypeSecondIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.select_non_ac_icon_new));
                                            nonAcLabelText.setTextColor(ContextCompat.getColor(this, R.color.searchBackGround));
                                            busTypeSecondText.setTextColor(ContextCompat.getColor(this, R.color.searchBackGround));
                                        }
                                    }

                                    if (filterModels3 != null && filterModels3.getFilterID() != null) {
                                        if (filteredList.get(search).getFilterID().equalsIgnoreCase(filterModels3.getFilterID()) && filteredList.get(search).getFilterName().equalsIgnoreCase(filterModels3.getFilterName())) {
                                            ivSearchIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.select_seater_icon));
                                            busTypeThirdIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.select_seater_icon));
                                            seatLabel.setTextColor(ContextCompat.getColor(this, R.color.searchBackGround));
                                            busTypeThirdText.setTextColor(ContextCompat.getColor(this, R.color.searchBackGround));
                                        }
                                    }
                                    if (filterModels4 != null && filterModels4.getFilterID() != null) {
                                        if (filteredList.get(search).getFilterID().equalsIgnoreCase(filterModels4.getFilterID()) && filteredList.get(search).getFilterName().equalsIgnoreCase(filterModels4.getFilterName())) {
                                            fourthFilterIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.select_sleep_icon));
                                            busTypeFourthIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.select_sleep_icon));
                                            busTypeLabel.setTextColor(ContextCompat.getColor(this, R.color.searchBackGround));
                                            busTypeFourthText.setTextColor(ContextCompat.getColor(this, R.color.searchBackGround));
                                        }
                                    }
                                    // Count the selected bus type filters
                                    for (int a = 0; a < filteredList.size(); a++) {
                                        ABSearchFilter f = filteredList.get(a);
                                        if (f.getFilterType().equalsIgnoreCase(getResources().getString(R.string.bustype))) {
                                            filterCount++;
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    continue;
                                }
                                try {
                                    // One or all four bus types: match by the contained map ID
                                    if (filterCount == 1 || filterCount == 4) {
                                        if (pendingServices.get(i).getBusTypeMapID().contains(filteredList.get(search).getFilterID())) {
                                            sortedServices.add(pendingServices.get(i));
                                            appUtils.recordTimeEvent("filters", pendingServices.get(i).getTravelerAgentName() + "--" + pendingServices.get(i).getBusType() + "--" + pendingServices.get(i).getBusTypeMapID());
                                        }

                                    }
                                    // If two bus types are used, apply selected combination filters
                                    else if (filterCount == 2) {

                                        // In the exact-match pairs the added service does not
                                        // depend on the current filter row. With two bus-type
                                        // rows, a matching service is therefore added once per
                                        // row; the duplicates are removed later.
                                        if (selectedAcMapId.equalsIgnoreCase(getResources().getString(R.string.acMapId)) && selectedNonAcMapId.equalsIgnoreCase(getResources().getString(R.string.nonacMapId))) {
                                            if (pendingServices.get(i).getBusTypeMapID().contains(filteredList.get(search).getFilterID())) {
                                                sortedServices.add(pendingServices.get(i));
                                                appUtils.recordTimeEvent("filters", pendingServices.get(i).getTravelerAgentName() + "--" + pendingServices.get(i).getBusType() + "--" + pendingServices.get(i).getBusTypeMapID());
                                            }
                                        } else if (selectedAcMapId.equalsIgnoreCase(getResources().getString(R.string.acMapId)) && selectedSeaterMapId.equalsIgnoreCase(getResources().getString(R.string.seaterMapId))) {
                                            if (pendingServices.get(i).getBusTypeMapID().equalsIgnoreCase(getResources().getString(R.string.acMapId) + "," + getResources().getString(R.string.seaterMapId)) || pendingServices.get(i).getBusTypeMapID().equalsIgnoreCase(getResources().getString(R.string.acMapId) + "," + getResources().getString(R.string.seaterMapId) + "," + getResources().getString(R.string.sleeperMapId))) {
                                                sortedServices.add(pendingServices.get(i));
                                                appUtils.recordTimeEvent("filters", pendingServices.get(i).getTravelerAgentName() + "--" + pendingServices.get(i).getBusType() + "--" + pendingServices.get(i).getBusTypeMapID());
                                            }
                                        } else if (selectedAcMapId.equalsIgnoreCase(getResources().getString(R.string.acMapId)) && selectedSleeperMapId.equalsIgnoreCase(getResources().getString(R.string.sleeperMapId))) {
                                            if (pendingServices.get(i).getBusTypeMapID().equalsIgnoreCase(getResources().getString(R.string.acMapId) + "," + getResources().getString(R.string.sleeperMapId)) || pendingServices.get(i).getBusTypeMapID().equalsIgnoreCase(getResources().getString(R.string.acMapId) + "," + getResources().getString(R.string.seaterMapId) + "," + getResources().getString(R.string.sleeperMapId))) {
                                                sortedServices.add(pendingServices.get(i));
                                                appUtils.recordTimeEvent("filters", pendingServices.get(i).getTravelerAgentName() + "--" + pendingServices.get(i).getBusType() + "--" + pendingServices.get(i).getBusTypeMapID());
                                            }
                                        } else if (selectedNonAcMapId.equalsIgnoreCase(getResources().getString(R.string.nonacMapId)) && selectedSeaterMapId.equalsIgnoreCase(getResources().getString(R.string.seaterMapId))) {
                                            if (pendingServices.get(i).getBusTypeMapID().equalsIgnoreCase(getResources().getString(R.string.nonacMapId) + "," + getResources().getString(R.string.seaterMapId)) || pendingServices.get(i).getBusTypeMapID().equalsIgnoreCase(getResources().getString(R.string.nonacMapId) + "," + getResources().getString(R.string.seaterMapId) + "," + getResources().getString(R.string.sleeperMapId))) {
                                                sortedServices.add(pendingServices.get(i));
                                                appUtils.recordTimeEvent("filters", pendingServices.get(i).getTravelerAgentName() + "--" + pendingServices.get(i).getBusType() + "--" + pendingServices.get(i).getBusTypeMapID());
                                            }
                                        } else if (selectedNonAcMapId.equalsIgnoreCase(getResources().getString(R.string.nonacMapId)) && selectedSleeperMapId.equalsIgnoreCase(getResources().getString(R.string.sleeperMapId))) {
                                            if (pendingServices.get(i).getBusTypeMapID().equalsIgnoreCase(getResources().getString(R.string.nonacMapId) + "," + getResources().getString(R.string.sleeperMapId)) || pendingServices.get(i).getBusTypeMapID().equalsIgnoreCase(getResources().getString(R.string.nonacMapId) + "," + getResources().getString(R.string.seaterMapId) + "," + getResources().getString(R.string.sleeperMapId))) {
                                                sortedServices.add(pendingServices.get(i));
                                                appUtils.recordTimeEvent("filters", pendingServices.get(i).getTravelerAgentName() + "--" + pendingServices.get(i).getBusType() + "--" + pendingServices.get(i).getBusTypeMapID());
                                            }
                                        } else if (selectedSeaterMapId.equalsIgnoreCase(getResources().getString(R.string.seaterMapId)) && selectedSleeperMapId.equalsIgnoreCase(getResources().getString(R.string.sleeperMapId))) {
                                            if (pendingServices.get(i).getBusTypeMapID().contains(filteredList.get(search).getFilterID())) {
                                                sortedServices.add(pendingServices.get(i));
                                                appUtils.recordTimeEvent("filters", pendingServices.get(i).getTravelerAgentName() + "--" + pendingServices.get(i).getBusType() + "--" + pendingServices.get(i).getBusTypeMapID());
                                            }
                                        }

                                    }
                                    // If three bus types are used, apply 3-way combination filters
                                    else if (filterCount == 3) {
                                        if (selectedAcMapId.equalsIgnoreCase(getResources().getString(R.string.acMapId)) && selectedNonAcMapId.equalsIgnoreCase(getResources().getString(R.string.nonacMapId)) && selectedSeaterMapId.equalsIgnoreCase(getResources().getString(R.string.seaterMapId))) {
                                            if (pendingServices.get(i).getBusTypeMapID().equalsIgnoreCase(getResources().getString(R.string.acMapId) + "," + getResources().getString(R.string.seaterMapId)) || pendingServices.get(i).getBusTypeMapID().equalsIgnoreCase(getResources().getString(R.string.nonacMapId) + "," + getResources().getString(R.string.seaterMapId)) || pendingServices.get(i).getBusTypeMapID().equalsIgnoreCase(getResources().getString(R.string.acMapId) + "," + getResources().getString(R.string.nonacMapId)) || pendingServices.get(i).getBusTypeMapID().equalsIgnoreCase(getResources().getString(R.string.acMapId) + "," + getResources().getString(R.string.nonacMapId) + "," + getResources().getString(R.string.seaterMapId))) {
                                                sortedServices.add(pendingServices.get(i));
                                                appUtils.recordTimeEvent("filters", pendingServices.get(i).getTravelerAgentName() + "--" + pendingServices.get(i).getBusType() + "--" + pendingServices.get(i).getBusTypeMapID());
                                            }
                                        } else if (selectedAcMapId.equalsIgnoreCase(getResources().getString(R.string.acMapId)) && selectedNonAcMapId.equalsIgnoreCase(getResources().getString(R.string.nonacMapId)) && selectedSleeperMapId.equalsIgnoreCase(getResources().getString(R.string.sleeperMapId))) {
                                            if (pendingServices.get(i).getBusTypeMapID().equalsIgnoreCase(getResources().getString(R.string.acMapId) + "," + getResources().getString(R.string.sleeperMapId)) || pendingServices.get(i).getBusTypeMapID().equalsIgnoreCase(getResources().getString(R.string.nonacMapId) + "," + getResources().getString(R.string.sleeperMapId)) || pendingServices.get(i).getBusTypeMapID().equalsIgnoreCase(getResources().getString(R.string.acMapId) + "," + getResources().getString(R.string.nonacMapId)) || pendingServices.get(i).getBusTypeMapID().equalsIgnoreCase(getResources().getString(R.string.acMapId) + "," + getResources().getString(R.string.nonacMapId) + "," + getResources().getString(R.string.sleeperMapId))) {
                                                sortedServices.add(pendingServices.get(i));
                                                appUtils.recordTimeEvent("filters", pendingServices.get(i).getTravelerAgentName() + "--" + pendingServices.get(i).getBusType() + "--" + pendingServices.get(i).getBusTypeMapID());
                                            }
                                        } else if (selectedAcMapId.equalsIgnoreCase(getResources().getString(R.string.acMapId)) && selectedSeaterMapId.equalsIgnoreCase(getResources().getString(R.string.seaterMapId)) && selectedSleeperMapId.equalsIgnoreCase(getResources().getString(R.string.sleeperMapId))) {
                                            if (pendingServices.get(i).getBusTypeMapID().equalsIgnoreCase(getResources().getString(R.string.acMapId) + "," + getResources().getString(R.string.seaterMapId)) || pendingServices.get(i).getBusTypeMapID().equalsIgnoreCase(getResources().getString(R.string.acMapId) + "," + getResources().getString(R.string.sleeperMapId)) || pendingServices.get(i).getBusTypeMapID().equalsIgnoreCase(getResources().getString(R.string.seaterMapId) + "," + getResources().getString(R.string.sleeperMapId)) || pendingServices.get(i).getBusTypeMapID().equalsIgnoreCase(getResources().getString(R.string.acMapId) + "," + getResources().getString(R.string.seaterMapId) + "," + getResources().getString(R.string.sleeperMapId))) {

                                                sortedServices.add(pendingServices.get(i));
                                                appUtils.recordTimeEvent("filters", pendingServices.get(i).getTravelerAgentName() + "--" + pendingServices.get(i).getBusType() + "--" + pendingServices.get(i).getBusTypeMapID());
                                            }
                                        } else if (selectedNonAcMapId.equalsIgnoreCase(getResources().getString(R.string.nonacMapId)) && selectedSeaterMapId.equalsIgnoreCase(getResources().getString(R.string.seaterMapId)) && selectedSleeperMapId.equalsIgnoreCase(getResources().getString(R.string.sleeperMapId))) {
                                            if (pendingServices.get(i).getBusTypeMapID().equalsIgnoreCase(getResources().getString(R.string.nonacMapId) + "," + getResources().getString(R.string.seaterMapId)) || pendingServices.get(i).getBusTypeMapID().equalsIgnoreCase(getResources().getString(R.string.nonacMapId) + "," + getResources().getString(R.string.sleeperMapId)) || pendingServices.get(i).getBusTypeMapID().equalsIgnoreCase(getResources().getString(R.string.seaterMapId) + "," + getResources().getString(R.string.sleeperMapId)) || pendingServices.get(i).getBusTypeMapID().equalsIgnoreCase(getResources().getString(R.string.nonacMapId) + "," + getResources().getString(R.string.seaterMapId) + "," + getResources().getString(R.string.sleeperMapId))) {
                                                sortedServices.add(pendingServices.get(i));
                                                appUtils.recordTimeEvent("filters", pendingServices.get(i).getTravelerAgentName() + "--" + pendingServices.get(i).getBusType() + "--" + pendingServices.get(i).getBusTypeMapID());
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();

                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // allServices2 was set to a new empty list at the start of this method and nothing
                // adds to it before this point. The condition therefore always holds, and it
                // becomes a shallow clone of pendingServices.
                if (allServices2.size() == 0)
                    allServices2 = (ArrayList<ABServiceDetails>) pendingServices.clone();

                ArrayList boardngOrDroppingFiltered = new ArrayList<>();
                // When both boarding and dropping produced matches, the two lists are combined
                // through intersectLists. When only one produced matches, that list is used as it
                // is.
                if (arrivalFilterApplied || droppingFilterApplied) {
                    if (boardingFilteredServices.size() > 0 && acSeriesServices.size() > 0) {
                        boardngOrDroppingFiltered = intersectLists(boardingFilteredServices, acSeriesServices);
                    } else if (boardingFilteredServices.size() > 0)
                        boardngOrDroppingFiltered = boardingFilteredServices;
                    else if (acSeriesServices.size() > 0)
                        boardngOrDroppingFiltered = acSeriesServices;

                }
                // If none of these three cases applies, filteredServices stays the empty list
                // created at the top. The later stages then treat it as "no earlier result".
                if (sortedServices.size() > 0 && boardngOrDroppingFiltered.size() > 0) {
                    filteredServices = intersectLists(sortedServices, boardngOrDroppingFiltered);

                } else if (sortedServices.size() > 0 && (!arrivalFilterApplied || !droppingFilterApplied)) {
                    filteredServices = sortedServices;

                } else if (boardngOrDroppingFiltered.size() > 0 && !busTypeFilterApplied) {
                    filteredServices = boardngOrDroppingFiltered;
                }
                // When no bus-type filter is applied, the four bus-type analytics flags are
                // cleared so they do not report an old selection.
                if (!busTypeFilterApplied) {
                    localyticsSearch.setIs_filterSleeperSelected(false);
                    localyticsSearch.setIs_filterAcSelected(false);
                    localyticsSearch.setIs_filterNonAcSelected(false);
                    localyticsSearch.setIs_filterSeaterSelected(false);
                }

                // Each bound is the view text with the rupee string removed, parsed as a float.
                // For example, "₹1500" gives 1500.0. selectedMinPrice is read from maxFareText and
                // selectedMaxPrice from maxPriceText. Any other non-numeric text throws
                // NumberFormatException, which aborts the whole method through the outer catch,
                // and the list on screen is left as it was.
                if (priceFilterApplied) {
                    String minFareText = maxPriceText.getText().toString();
                    minFareText = minFareText.replace(getString(R.string.rupee_string), "");
                    selectedMinPrice = Float.parseFloat(maxFareText.getText().toString().replace(getString(R.string.rupee_string), ""));
                    selectedMaxPrice = Float.parseFloat(minFareText);

                    if (filteredServices.size() > 0) {
                        for (int k = 0; k < filteredServices.size(); k++) {
                            float offerPrice = 0;
                            // The price compared is the offer price when it is present and
                            // positive after extractDigits; otherwise it is the fare. For example,
                            // an offer of "0" and a fare of "799" are compared as 799. Both bounds
                            // are inclusive.
                            if (filteredServices.get(k).getOffer_price() != null && !extractDigits(filteredServices.get(k).getOffer_price()).isEmpty() && Float.parseFloat(extractDigits(filteredServices.get(k).getOffer_price())) > 0) {
                                offerPrice = Float.parseFloat(extractDigits(filteredServices.get(k).getOffer_price()));

                            }
                            if (offerPrice == 0) {
                                offerPrice = Float.parseFloat(extractDigits(filteredServices.get(k).getFare()));
                            }

                            // A fare that extractDigits turns into text Float.parseFloat cannot
                            // read throws here and aborts the method.
                            if (offerPrice >= selectedMinPrice && offerPrice <= selectedMaxPrice)
                                priceFilteredServices.add(filteredServices.get(k));
                        }
                        // clear() empties the list object itself, which may be the same object as
                        // sortedServices or a boarding/dropping list assigned above. Neither is
                        // read again after this point, so only the reassignment to
                        // priceFilteredServices matters afterwards.
                        filteredServices.clear();
                        filteredServices = priceFilteredServices;
                    } else if (filteredServices.size() == 0 && pendingServices.size() > 0) {
                        if (!busTypeFilterApplied && !arrivalFilterApplied && !droppingFilterApplied) {
                            for (int i = 0; i < pendingServices.size(); i++) {
                                float offerPrice = 0;
                                if (pendingServices.get(i).getOffer_price() != null && !extractDigits(pendingServices.get(i).getOffer_price()).isEmpty() && Float.parseFloat(extractDigits(pendingServices.get(i).getOffer_price())) > 0) {
                                    offerPrice = Float.parseFloat(extractDigits(pendingServices.get(i).getOffer_price()));

                                }
                                if (offerPrice == 0) {
                                    offerPrice = Float.parseFloat(extractDigits(pendingServices.get(i).getFare()));
                                }

                                if (offerPrice >= selectedMinPrice && offerPrice <= selectedMaxPrice)
                                    priceFilteredServices.add(pendingServices.get(i));
                            }

                            filteredServices = priceFilteredServices;
                        } else {
                            filteredServices.clear();
                        }

                    }


                }


                // Only the first selected time slot is highlighted because of the else-if chain.
                // Filtering below, however, checks every selected slot independently. A service in
                // two selected slots is added twice and collapsed later.
                if (timeFilterSelected) {

                    if (localyticsSearch.isBefore10AMSelected()) {
                        before10AMLabel.setTextColor(ContextCompat.getColor(this, R.color.searchBackGround));
                        before10AMIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.select_early_morning_icon));
                    } else if (localyticsSearch.isAfter10amSelected()) {
                        after10AMLabel.setTextColor(ContextCompat.getColor(this, R.color.searchBackGround));
                        after10AMButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.select_morning));
                    } else if (localyticsSearch.isAfter5pmSelected()) {
                        after5PMLabel.setTextColor(ContextCompat.getColor(this, R.color.searchBackGround));
                        after5PMButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.select_evening));
                    } else if (localyticsSearch.isAfter11pmSelected()) {
                        after11PMLabel.setTextColor(ContextCompat.getColor(this, R.color.searchBackGround));
                        after11PMButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.select_night));
                    }

                    if (filteredServices.size() > 0) {
                        for (int i = 0; i < filteredServices.size(); i++) {
                            // Services with no start time are dropped whenever a time filter is
                            // on.
                            if (filteredServices.get(i).getStartTimeTwfFormat() != null) {
                                if (localyticsSearch.isBefore10AMSelected()) {
                                    // Each slot has its own try, so an unparsable time drops the
                                    // service from that slot only.
                                    try {
                                        if (isTimeInRange("12:00", "10:00", filteredServices.get(i).getStartTimeTwfFormat(), searchData.getJDate()))
                                            timeFilteredServices.add(filteredServices.get(i));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                if (localyticsSearch.isAfter10amSelected()) {
                                    try {
                                        if (isTimeInRange("10:01", "17:00", filteredServices.get(i).getStartTimeTwfFormat(), searchData.getJDate()))
                                            timeFilteredServices.add(filteredServices.get(i));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                if (localyticsSearch.isAfter5pmSelected()) {
                                    try {
                                        if (isTimeInRange("17:01", "23:00", filteredServices.get(i).getStartTimeTwfFormat(), searchData.getJDate()))
                                            timeFilteredServices.add(filteredServices.get(i));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                if (localyticsSearch.isAfter11pmSelected()) {
                                    try {
                                        if (isTimeInRange("23:00", "23:59", filteredServices.get(i).getStartTimeTwfFormat(), searchData.getJDate()))
                                            timeFilteredServices.add(filteredServices.get(i));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                            }
                        }
                        filteredServices.clear();
                        filteredServices = timeFilteredServices;

                    } else if (filteredServices.size() == 0 && pendingServices.size() > 0) {

                        if (!priceFilterApplied && !busTypeFilterApplied && !arrivalFilterApplied && !droppingFilterApplied) {

                            for (int i = 0; i < pendingServices.size(); i++) {
                                if (pendingServices.get(i).getStartTimeTwfFormat() != null) {

                                    if (localyticsSearch.isBefore10AMSelected()) {
                                        try {
                                            if (isTimeInRange("12:00", "09:59", pendingServices.get(i).getStartTimeTwfFormat(), searchData.getJDate()))
                                                timeFilteredServices.add(pendingServices.get(i));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    if (localyticsSearch.isAfter10amSelected()) {
                                        try {
                                            if (isTimeInRange("09:59", "16:59", pendingServices.get(i).getStartTimeTwfFormat(), searchData.getJDate()))
                                                timeFilteredServices.add(pendingServices.get(i));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    if (localyticsSearch.isAfter5pmSelected()) {
                                        try {
                                            if (isTimeInRange("17:00", "23:00", pendingServices.get(i).getStartTimeTwfFormat(), searchData.getJDate()))
                                                timeFilteredServices.add(pendingServices.get(i));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    if (localyticsSearch.isAfter11pmSelected()) {
                                        try {
                                            if (isTimeInRange("23:00", "23:59", pendingServices.get(i).getStartTimeTwfFormat(), searchData.getJDate()))
                                                timeFilteredServices.add(pendingServices.get(i));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }

                            filteredServices = timeFilteredServices;
                        } else {
                            filteredServices.clear();
                        }


                    }

                }

                // Keeps services whose tracking flag equals the is_Avail string, ignoring case; a
                // null flag excludes the service. The track analytics flag and the highlight are
                // set even when nothing matches.
                if (localyticsSearch.is_track_selected()) {
                    localyticsSearch.setIs_filter_busTrack_selected(true);
                    fastestServices = new ArrayList<ABServiceDetails>();
                    if (filteredServices.size() > 0) {
                        for (int k = 0; k < filteredServices.size(); k++) {
                            if (filteredServices.get(k).getIs_track_avail() != null && filteredServices.get(k).getIs_track_avail().equalsIgnoreCase(getString(R.string.is_Avail))) {
                                fastestServices.add(filteredServices.get(k));
                            }
                        }
                        filteredServices.clear();
                        filteredServices = fastestServices;
                    } else if (filteredServices.size() == 0 && pendingServices.size() > 0) {
                        // The fallback applies only when no earlier stage or row filter is active.
                        if (!priceFilterApplied && !timeFilterSelected && !busTypeFilterApplied && !arrivalFilterApplied && !droppingFilterApplied) {
                            for (int i = 0; i < pendingServices.size(); i++) {
                                if (pendingServices.get(i).getIs_track_avail() != null && pendingServices.get(i).getIs_track_avail().equalsIgnoreCase(getString(R.string.is_Avail)))
                                    fastestServices.add(pendingServices.get(i));
                            }
                            filteredServices = fastestServices;
                        } else {
                            filteredServices.clear();
                        }
                    }
                    trackText.setTextColor(ContextCompat.getColor(this, R.color.searchBackGround));
                    trackIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.bus_tracks_selected));


                }

                if (localyticsSearch.is_filter_pricedrop_selected()) {
                    localyticsSearch.setIs_filter_pricedrop_selected(true);
                    cheapestServices = new ArrayList<ABServiceDetails>();
                    // A deal service must have the deal flag, non-null deals and a non-null offer
                    // price.
                    if (filteredServices.size() > 0) {
                        for (int k = 0; k < filteredServices.size(); k++) {
                            if (filteredServices.get(k).getIs_deal_avail() != null && filteredServices.get(k).getIs_deal_avail().equalsIgnoreCase(getString(R.string.is_Avail))) {

                                if (filteredServices.get(k).getDeals() != null && filteredServices.get(k).getOffer_price() != null) {
                                    cheapestServices.add(filteredServices.get(k));
                                }

                            }
                        }
                        filteredServices.clear();
                        filteredServices = cheapestServices;
                    } else if (filteredServices.size() == 0 && pendingServices.size() > 0) {
                        // Besides the row filters, the fallback also requires the track toggle to
                        // be off, because tracking is the stage just before this one.
                        if (!timeFilterSelected && !priceFilterApplied && !localyticsSearch.is_track_selected() && !busTypeFilterApplied && !arrivalFilterApplied && !droppingFilterApplied) {
                            for (int i = 0; i < pendingServices.size(); i++) {
                                if (pendingServices.get(i).getIs_deal_avail() != null && pendingServices.get(i).getIs_deal_avail().equalsIgnoreCase(getString(R.string.is_Avail))) {

                                    if (pendingServices.get(i).getDeals() != null && pendingServices.get(i).getOffer_price() != null) {
                                        cheapestServices.add(pendingServices.get(i));
                                    }

                                }
                            }
                            filteredServices = cheapestServices;
                        } else {
                            filteredServices.clear();
                        }
                    }
                    priceDropText.setTextColor(ContextCompat.getColor(this, R.color.searchBackGround));
                    dealIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.deal_selected));


                }
                // Duplicates are removed with contains, which uses ABServiceDetails.equals,
                // keeping the first occurrence and its order. The cost grows with the square of
                // the list size.
                displayedServices = new ArrayList<>();
                for (ABServiceDetails s : filteredServices) {
                    if (!displayedServices.contains(s)) {
                        displayedServices.add(s);
                    }
                }

                if (displayedServices.size() > 0) {
                    // The sort order field is flipped twice in one call: once in the branch below
                    // and again after sorting. While Collections.sort runs it holds the flipped
                    // value, and on exit it is back to its entry value. For example, "desc"
                    // becomes "asc" during the sort and "desc" again afterwards. An empty or "asc"
                    // value becomes "desc" during the sort and ends as "asc". The button icon
                    // shows descending only when the entry value is "desc". Only one sort applies
                    // per call, checked in the order time, seat, price.
                    if (localyticsSearch.is_timeSortSelected()) {
                        if (timeSortOrder != null && !timeSortOrder.equalsIgnoreCase("") && timeSortOrder.equalsIgnoreCase("desc")) {
                            timeSortButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sort_desc_selected_icon_new, 0);
                            seatSortButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            priceSortButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            timeSortButton.setTypeface(appUtils.getRegularFont());
                            seatSortButton.setTypeface(appUtils.getLightTypeface());
                            priceSortButton.setTypeface(appUtils.getLightTypeface());
                            timeSortOrder = "asc";
                        } else {
                            timeSortButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sort_asc_selected_icon_new, 0);
                            seatSortButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            priceSortButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            timeSortButton.setTypeface(appUtils.getRegularFont());
                            seatSortButton.setTypeface(appUtils.getLightTypeface());
                            priceSortButton.setTypeface(appUtils.getLightTypeface());
                            timeSortOrder = "desc";
                        }
                        Collections.sort(displayedServices, timeSortComparator);
                        if (timeSortOrder.equalsIgnoreCase("desc"))
                            timeSortOrder = "asc";
                        else
                            timeSortOrder = "desc";
                    } else if (localyticsSearch.is_seatSortSelected()) {
                        if (seatSortOrder != null && !seatSortOrder.equalsIgnoreCase("") && seatSortOrder.equalsIgnoreCase("desc")) {
                            seatSortButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sort_desc_selected_icon_new, 0);
                            timeSortButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            priceSortButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            seatSortButton.setTypeface(appUtils.getRegularFont());
                            timeSortButton.setTypeface(appUtils.getLightTypeface());
                            priceSortButton.setTypeface(appUtils.getLightTypeface());
                            seatSortOrder = "asc";
                        } else {
                            seatSortButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sort_asc_selected_icon_new, 0);
                            timeSortButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            priceSortButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            seatSortButton.setTypeface(appUtils.getRegularFont());
                            timeSortButton.setTypeface(appUtils.getLightTypeface());
                            priceSortButton.setTypeface(appUtils.getLightTypeface());
                            seatSortOrder = "desc";
                        }
                        Collections.sort(displayedServices, seatSortComparator);
                        if (seatSortOrder.equalsIgnoreCase("desc"))
                            seatSortOrder = "asc";
                        else
                            seatSortOrder = "desc";
                    } else if (localyticsSearch.is_priceSortSelected()) {
                        if (priceSortOrder != null && !priceSortOrder.equalsIgnoreCase("") && priceSortOrder.equalsIgnoreCase("desc")) {
                            priceSortButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sort_desc_selected_icon_new, 0);
                            timeSortButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            seatSortButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            priceSortButton.setTypeface(appUtils.getRegularFont());
                            timeSortButton.setTypeface(appUtils.getLightTypeface());
                            seatSortButton.setTypeface(appUtils.getLightTypeface());
                            priceSortOrder = "asc";
                        } else {
                            priceSortButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sort_asc_selected_icon_new, 0);
                            timeSortButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            seatSortButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            priceSortButton.setTypeface(appUtils.getRegularFont());
                            timeSortButton.setTypeface(appUtils.getLightTypeface());
                            seatSortButton.setTypeface(appUtils.getLightTypeface());
                            priceSortOrder = "desc";
                        }
                        Collections.sort(displayedServices, priceSortComparator);
                        if (priceSortOrder.equalsIgnoreCase("desc"))
                            priceSortOrder = "asc";
                        else
                            priceSortOrder = "desc";
                    }

                    // The count shows the de-duplicated size, not the number of raw matches.
                    countLabel.setText(displayedServices.size() + " " + getResources().getString(R.string.servicesfound));


                    showBusListState();
                    // sortAvailableFirst is applied after the chosen sort, and its result is what
                    // the adapter shows.
                    busAdapter.updateServiceList(sortAvailableFirst(displayedServices));


                } else if (displayedServices.size() == 0 && pendingServices.size() > 0) {
                    busListView2.setVisibility(View.GONE);
                    String countText = 0 + " " + getResources().getString(R.string.servicesfound);
                    countLabel.setText(countText);
                    showResultState("Buses Filter", getString(R.string.search_records_found));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Nothing is selected: reset the filter indicator and show every service.
            filterAppliedLayout.setTag(getString(R.string.filter_not_applied));
            filterAppliedIcon.setImageResource(R.drawable.filter_icon);
            filterAppliedLabel.setTextColor(ContextCompat.getColor(this, R.color.textcolor));
            countLabel.setText(pendingServices.size() + " " + getResources().getString(R.string.servicesfound));
            showBusListState();
            busAdapter.updateServiceList(sortAvailableFirst(pendingServices));
        }
    }

    /**
     * Lets other classes in the package set the private initialGroupPosition of a given instance.
     */
    static void setInitialGroupPosition(ABSearchBusActivityNew activity, int position) {
        activity.initialGroupPosition = position;
    }
    private LinearLayout clearFiltersLayout;
    public ArrayList<FilterModel> filterModels2;
    private TextView messageTextView;
    private LinearLayout extraFilterLayout;
    private String lastSearchValue;
    RecyclerView amenitiesList;

    // Rebuilds the visible bus list from the saved filters and the selected sort option.
    private void applyFilters2() {
        busLoading = true;
        // filterModels2 must be non-null on entry, because its size sets the number of sections
        // without a check.
        serviceSections = new ArrayList[filterModels2.size()];
        allServices = new ArrayList<>();
        displayedServices = new ArrayList<>();
        filteredServices = new ArrayList<>();
        priceFilteredServices = new ArrayList<>();
        boardingFilteredServices = new ArrayList<>();
        acSeriesServices = new ArrayList<>();
        sortedServices = new ArrayList<>();
        allServices2 = new ArrayList<>();
        timeFilteredServices = new ArrayList<>();
        searchFilters = new ArrayList<>();
        fastestServices = new ArrayList<>();
        cheapestServices = new ArrayList<>();
        try {
            // If the read fails, searchFilters keeps the empty list set above, so only the flags
            // in the next test decide whether filtering runs.
            searchFilters = (ArrayList<ABSearchFilter>) SugarRecord.listAll(ABSearchFilter.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Filtering runs only when something can narrow or reorder the list. That means saved
        // filter rows, the banner, the price or time filter, or any track, deal or sort flag in
        // localyticsSearch. localyticsSearch must be non-null here.
        if ((searchFilters != null && searchFilters.size() != 0) || bannerSelected || priceFilterApplied || timeFilterSelected || localyticsSearch.is_track_selected() || localyticsSearch.is_filter_pricedrop_selected() || localyticsSearch.is_timeSortSelected() || localyticsSearch.is_seatSortSelected() || localyticsSearch.is_priceSortSelected() || localyticsSearch.is_ratingSortSelected()) {
            try {
                // Each flag is true when at least one saved row has that filter type.
                // droppingFilterApplied covers dropping points, arrivalFilterApplied boarding
                // points, busTypeFilterApplied bus types and filterActive travels.
                droppingFilterApplied = ((ArrayList<ABSearchFilter>) SugarRecord.find(ABSearchFilter.class, "filter_type=?", getString(R.string.dropingpoint))).size() > 0;
                arrivalFilterApplied = ((ArrayList<ABSearchFilter>) SugarRecord.find(ABSearchFilter.class, "filter_type=?", getString(R.string.boarding_point))).size() > 0;
                busTypeFilterApplied = ((ArrayList<ABSearchFilter>) SugarRecord.find(ABSearchFilter.class, "filter_type=?", getString(R.string.bustype))).size() > 0;
                filterActive = ((ArrayList<ABSearchFilter>) SugarRecord.find(ABSearchFilter.class, "filter_type=?", getString(R.string.travels))).size() > 0;
                // The rules for two or three bus types read the types Apply picked under these names.
                acFilterId = Objects.toString(selectedAcMapId, ""); nonAcFilterId = Objects.toString(selectedNonAcMapId, "");
                arrivalFilter = Objects.toString(selectedSeaterMapId, ""); departureFilter = Objects.toString(selectedSleeperMapId, "");
                try {
                    // Each saved filter is checked against every service, and matches go to one
                    // list per filter type. Travels go to allServices2, boarding point to
                    // boardingFilteredServices, dropping point to acSeriesServices and bus type to
                    // sortedServices. A service can be added more than once, through several
                    // matching points or several saved filters. Duplicates are dropped only when
                    // displayedServices is built.
                    for (int x = 0; x < searchFilters.size(); x++) {
                        if (searchFilters.get(x) != null) {
                            // allServices3 is the full result list. This method reads and copies
                            // it but never changes it, so every stage can fall back to it.
                            for (int y = 0; y < allServices3.size(); y++) {
                                if (searchFilters.get(x).getFilterType() != null) {
                                    if (searchFilters.get(x).getFilterType().equalsIgnoreCase(getResources().getString(R.string.travels))) {
                                        if (allServices3.get(y).getTravelerAgentNameMapID().equalsIgnoreCase(searchFilters.get(x).getFilterID())) {
                                            allServices2.add(allServices3.get(y));
                                        }
                                    } else if (searchFilters.get(x).getFilterType().equalsIgnoreCase(getResources().getString(R.string.boarding_point))) {
                                        for (int i = 0; i < allServices3.get(y).getBoardingInfoList().size(); i++) {
                                            if (((ABBoardingOrDroppingInfo) allServices3.get(y).getBoardingInfoList().get(i)).getMapID().equalsIgnoreCase(searchFilters.get(x).getFilterID())) {
                                                boardingFilteredServices.add(allServices3.get(y));
                                            }
                                        }
                                    } else if (searchFilters.get(x).getFilterType().equalsIgnoreCase(getResources().getString(R.string.dropingpoint))) {
                                        for (int i = 0; i < allServices3.get(y).getDroppingInfoList().size(); i++) {
                                            if (((ABBoardingOrDroppingInfo) allServices3.get(y).getDroppingInfoList().get(i)).getMapID().equalsIgnoreCase(searchFilters.get(x).getFilterID())) {
                                                acSeriesServices.add(allServices3.get(y));
                                            }
                                        }
                                    } else if (searchFilters.get(x).getFilterType().equalsIgnoreCase(getResources().getString(R.string.bustype))) {
                                        ArrayList<ABSearchFilter> list;
                                        try {
                                            // The saved bus type rows are queried again for every
                                            // filter and service pair. If the query throws,
                                            // continue moves to the next service, leaving this one
                                            // out for this filter.
                                            list = (ArrayList<ABSearchFilter>) SugarRecord.find(ABSearchFilter.class, "filter_type=?", getString(R.string.bustype));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            continue;
                                        }
                                        try {
                                            // With one or four selected bus types, a service is
                                            // kept when its bus type map id contains the filter id
                                            // as a substring. With two or three selected, the
                                            // match depends on which ids acFilterId,
                                            // nonAcFilterId, arrivalFilter and departureFilter
                                            // hold.
                                            if (list != null && list.size() == 1 || list.size() == 4) {
                                                if (allServices3.get(y).getBusTypeMapID().contains(searchFilters.get(x).getFilterID())) {
                                                    sortedServices.add(allServices3.get(y));
                                                    appUtils.recordTimeEvent("filters S", allServices3.get(y).getTravelerAgentName() + "--" + allServices3.get(y).getBusType() + "--" + allServices3.get(y).getBusTypeMapID());
                                                }
                                            } else if (list.size() == 2) {

                                                // Two bus types are selected. arrivalFilter is
                                                // compared with seaterMapId and departureFilter with
                                                // sleeperMapId. The service map id must equal a
                                                // comma-joined string exactly, ignoring case. With
                                                // AC and seater selected, "<ac>,<seater>" and
                                                // "<ac>,<seater>,<sleeper>" pass, but the same ids
                                                // in another order, or with a different id added, do
                                                // not. The test does not depend on which saved
                                                // filter x is current, so a matching service is
                                                // added once per saved bus type filter.
                                                if (acFilterId.equalsIgnoreCase(getResources().getString(R.string.acMapId)) && nonAcFilterId.equalsIgnoreCase(getResources().getString(R.string.nonacMapId))) {
                                                    if (allServices3.get(y).getBusTypeMapID().contains(searchFilters.get(x).getFilterID())) {
                                                        sortedServices.add(allServices3.get(y));
                                                        appUtils.recordTimeEvent("filters", allServices3.get(y).getTravelerAgentName() + "--" + allServices3.get(y).getBusType() + "--" + allServices3.get(y).getBusTypeMapID());
                                                    }

                                                } else if (acFilterId.equalsIgnoreCase(getResources().getString(R.string.acMapId)) && arrivalFilter.equalsIgnoreCase(getResources().getString(R.string.seaterMapId))) {
                                                    if (allServices3.get(y).getBusTypeMapID().equalsIgnoreCase(getResources().getString(R.string.acMapId) + "," + getResources().getString(R.string.seaterMapId))
                                                            || allServices3.get(y).getBusTypeMapID().equalsIgnoreCase(getResources().getString(R.string.acMapId) + "," + getResources().getString(R.string.seaterMapId) + "," + getResources().getString(R.string.sleeperMapId))) {
                                                        sortedServices.add(allServices3.get(y));
                                                        appUtils.recordTimeEvent("filters", allServices3.get(y).getTravelerAgentName() + "--" + allServices3.get(y).getBusType() + "--" + allServices3.get(y).getBusTypeMapID());
                                                    }
                                                } else if (acFilterId.equalsIgnoreCase(getResources().getString(R.string.acMapId)) && departureFilter.equalsIgnoreCase(getResources().getString(R.string.sleeperMapId))) {
                                                    if (allServices3.get(y).getBusTypeMapID().equalsIgnoreCase(getResources().getString(R.string.acMapId) + "," + getResources().getString(R.string.sleeperMapId))
                                                            || allServices3.get(y).getBusTypeMapID().equalsIgnoreCase(getResources().getString(R.string.acMapId) + "," + getResources().getString(R.string.seaterMapId) + "," + getResources().getString(R.string.sleeperMapId))) {
                                                        sortedServices.add(allServices3.get(y));
                                                        appUtils.recordTimeEvent("filters", allServices3.get(y).getTravelerAgentName() + "--" + allServices3.get(y).getBusType() + "--" + allServices3.get(y).getBusTypeMapID());
                                                    }
                                                } else if (nonAcFilterId.equalsIgnoreCase(getResources().getString(R.string.nonacMapId)) && arrivalFilter.equalsIgnoreCase(getResources().getString(R.string.seaterMapId))) {
                                                    if (allServices3.get(y).getBusTypeMapID().equalsIgnoreCase(getResources().getString(R.string.nonacMapId) + "," + getResources().getString(R.string.seaterMapId))
                                                            || allServices3.get(y).getBusTypeMapID().equalsIgnoreCase(getResources().getString(R.string.nonacMapId) + "," + getResources().getString(R.string.seaterMapId) + "," + getResources().getString(R.string.sleeperMapId))) {
                                                        sortedServices.add(allServices3.get(y));
                                                        appUtils.recordTimeEvent("filters", allServices3.get(y).getTravelerAgentName() + "--" + allServices3.get(y).getBusType() + "--" + allServices3.get(y).getBusTypeMapID());
                                                    }
                                                } else if (nonAcFilterId.equalsIgnoreCase(getResources().getString(R.string.nonacMapId)) && departureFilter.equalsIgnoreCase(getResources().getString(R.string.sleeperMapId))) {
                                                    if (allServices3.get(y).getBusTypeMapID().equalsIgnoreCase(getResources().getString(R.string.nonacMapId) + "," + getResources().getString(R.string.sleeperMapId))
                                                            || allServices3.get(y).getBusTypeMapID().equalsIgnoreCase(getResources().getString(R.string.nonacMapId) + "," + getResources().getString(R.string.seaterMapId) + "," + getResources().getString(R.string.sleeperMapId))) {
                                                        sortedServices.add(allServices3.get(y));
                                                        appUtils.recordTimeEvent("filters", allServices3.get(y).getTravelerAgentName() + "--" + allServices3.get(y).getBusType() + "--" + allServices3.get(y).getBusTypeMapID());
                                                    }
                                                } else if (arrivalFilter.equalsIgnoreCase(getResources().getString(R.string.seaterMapId)) && departureFilter.equalsIgnoreCase(getResources().getString(R.string.sleeperMapId))) {
                                                    // For seater plus sleeper the test is substring
                                                    // containment of the current filter id. Across the
                                                    // two saved filters, a service is kept if its map id
                                                    // contains either id.
                                                    if (allServices3.get(y).getBusTypeMapID().contains(searchFilters.get(x).getFilterID())) {
                                                        sortedServices.add(allServices3.get(y));

                                                        appUtils.recordTimeEvent("filters", allServices3.get(y).getTravelerAgentName() + "--" + allServices3.get(y).getBusType() + "--" + allServices3.get(y).getBusTypeMapID());
                                                    }
                                                }

                                            } else if (list.size() == 3) {
                                                // With three bus types selected, each branch accepts
                                                // four exact map id strings built from the selected
                                                // ids. They are compared whole, ignoring case, as in
                                                // the two-type case.
                                                if (acFilterId.equalsIgnoreCase(getResources().getString(R.string.acMapId)) && nonAcFilterId.equalsIgnoreCase(getResources().getString(R.string.nonacMapId)) && arrivalFilter.equalsIgnoreCase(getResources().getString(R.string.seaterMapId))) {
                                                    if (allServices3.get(y).getBusTypeMapID().equalsIgnoreCase(getResources().getString(R.string.acMapId) + "," + getResources().getString(R.string.seaterMapId))
                                                            || allServices3.get(y).getBusTypeMapID().equalsIgnoreCase(getResources().getString(R.string.nonacMapId) + "," + getResources().getString(R.string.seaterMapId))
                                                            || allServices3.get(y).getBusTypeMapID().equalsIgnoreCase(getResources().getString(R.string.acMapId) + "," + getResources().getString(R.string.nonacMapId))
                                                            || allServices3.get(y).getBusTypeMapID().equalsIgnoreCase(getResources().getString(R.string.acMapId) + "," + getResources().getString(R.string.nonacMapId) + "," + getResources().getString(R.string.seaterMapId))) {
                                                        sortedServices.add(allServices3.get(y));
                                                        appUtils.recordTimeEvent("filters", allServices3.get(y).getTravelerAgentName() + "--" + allServices3.get(y).getBusType() + "--" + allServices3.get(y).getBusTypeMapID());
                                                    }
                                                } else if (acFilterId.equalsIgnoreCase(getResources().getString(R.string.acMapId)) && nonAcFilterId.equalsIgnoreCase(getResources().getString(R.string.nonacMapId)) && departureFilter.equalsIgnoreCase(getResources().getString(R.string.sleeperMapId))) {
                                                    if (allServices3.get(y).getBusTypeMapID().equalsIgnoreCase(getResources().getString(R.string.acMapId) + "," + getResources().getString(R.string.sleeperMapId))
                                                            || allServices3.get(y).getBusTypeMapID().equalsIgnoreCase(getResources().getString(R.string.nonacMapId) + "," + getResources().getString(R.string.sleeperMapId))
                                                            || allServices3.get(y).getBusTypeMapID().equalsIgnoreCase(getResources().getString(R.string.acMapId) + "," + getResources().getString(R.string.nonacMapId))
                                                            || allServices3.get(y).getBusTypeMapID().equalsIgnoreCase(getResources().getString(R.string.acMapId) + "," + getResources().getString(R.string.nonacMapId) + "," + getResources().getString(R.string.sleeperMapId))) {
                                                        sortedServices.add(allServices3.get(y));
                                                        appUtils.recordTimeEvent("filters", allServices3.get(y).getTravelerAgentName() + "--" + allServices3.get(y).getBusType() + "--" + allServices3.get(y).getBusTypeMapID());
                                                    }
                                                } else if (acFilterId.equalsIgnoreCase(getResources().getString(R.string.acMapId)) && arrivalFilter.equalsIgnoreCase(getResources().getString(R.string.seaterMapId)) && departureFilter.equalsIgnoreCase(getResources().getString(R.string.sleeperMapId))) {
                                                    if (allServices3.get(y).getBusTypeMapID().equalsIgnoreCase(getResources().getString(R.string.acMapId) + "," + getResources().getString(R.string.seaterMapId))
                                                            || allServices3.get(y).getBusTypeMapID().equalsIgnoreCase(getResources().getString(R.string.acMapId) + "," + getResources().getString(R.string.sleeperMapId))
                                                            || allServices3.get(y).getBusTypeMapID().equalsIgnoreCase(getResources().getString(R.string.seaterMapId) + "," + getResources().getString(R.string.sleeperMapId))
                                                            || allServices3.get(y).getBusTypeMapID().equalsIgnoreCase(getResources().getString(R.string.acMapId) + "," + getResources().getString(R.string.seaterMapId) + "," + getResources().getString(R.string.sleeperMapId))) {
                                                        sortedServices.add(allServices3.get(y));
                                                        appUtils.recordTimeEvent("filters", allServices3.get(y).getTravelerAgentName() + "--" + allServices3.get(y).getBusType() + "--" + allServices3.get(y).getBusTypeMapID());
                                                    }

                                                } else if (nonAcFilterId.equalsIgnoreCase(getResources().getString(R.string.nonacMapId)) && arrivalFilter.equalsIgnoreCase(getResources().getString(R.string.seaterMapId)) && departureFilter.equalsIgnoreCase(getResources().getString(R.string.sleeperMapId))) {
                                                    if (allServices3.get(y).getBusTypeMapID().equalsIgnoreCase(getResources().getString(R.string.nonacMapId) + "," + getResources().getString(R.string.seaterMapId))
                                                            || allServices3.get(y).getBusTypeMapID().equalsIgnoreCase(getResources().getString(R.string.nonacMapId) + "," + getResources().getString(R.string.sleeperMapId))
                                                            || allServices3.get(y).getBusTypeMapID().equalsIgnoreCase(getResources().getString(R.string.seaterMapId) + "," + getResources().getString(R.string.sleeperMapId))
                                                            || allServices3.get(y).getBusTypeMapID().equalsIgnoreCase(getResources().getString(R.string.nonacMapId) + "," + getResources().getString(R.string.seaterMapId) + "," + getResources().getString(R.string.sleeperMapId))) {
                                                        sortedServices.add(allServices3.get(y));
                                                        appUtils.recordTimeEvent("filters", allServices3.get(y).getTravelerAgentName() + "--" + allServices3.get(y).getBusType() + "--" + allServices3.get(y).getBusTypeMapID());
                                                    }

                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Highlight the bus type shortcuts whose filter is saved
                    FilterModel acFilter = (FilterModel) filterLayout.getTag();
                    FilterModel sleaperFilter = (FilterModel) busTypeFilterLayout2.getTag();
                    FilterModel nonAcFilter = (FilterModel) bottomLayout3.getTag();
                    FilterModel busAmenityFilter = (FilterModel) busTypeFilterLayout4.getTag();
                    ArrayList<ABSearchFilter> list = new ArrayList<>();
                    try {
                        if (acFilter != null && acFilter.getFilterID() != null) {
                            list = (ArrayList<ABSearchFilter>) SugarRecord.find(ABSearchFilter.class, "filter_name=? and filter_type=?", acFilter.getFilterName(), getString(R.string.bustype));
                        }
                        if (list != null && list.size() > 0) {
                            acFabIcon.setImageDrawable(ContextCompat.getDrawable(this, 2131231612));
                            acListIcon.setImageDrawable(ContextCompat.getDrawable(this, 2131231612));
                            acLabelText.setTextColor(ContextCompat.getColor(this, R.color.searchBackGround));
                            acTitleText.setTextColor(ContextCompat.getColor(this, R.color.searchBackGround));
                        } else {
                            acFabIcon.setImageDrawable(ContextCompat.getDrawable(this, 2131231609));
                            acListIcon.setImageDrawable(ContextCompat.getDrawable(this, 2131231609));
                            acLabelText.setTextColor(ContextCompat.getColor(this, R.color.textcolor));
                            acTitleText.setTextColor(ContextCompat.getColor(this, R.color.textcolor));
                        }
                        if (sleaperFilter != null && sleaperFilter.getFilterID() != null) {
                            try {
                                list = (ArrayList<ABSearchFilter>) SugarRecord.find(ABSearchFilter.class, "filter_name=? and filter_type=?", sleaperFilter.getFilterName(), getString(R.string.bustype));
                            } catch (Exception e) {
                                e.printStackTrace();

                            }
                        }

                        if (list != null && list.size() > 0) {
                            ivLeftArrow.setImageDrawable(ContextCompat.getDrawable(this, 2131231970));
                            busTypeSecondIcon.setImageDrawable(ContextCompat.getDrawable(this, 2131231970));
                            nonAcLabelText.setTextColor(ContextCompat.getColor(this, R.color.searchBackGround));
                            busTypeSecondText.setTextColor(ContextCompat.getColor(this, R.color.searchBackGround));
                        } else {
                            ivLeftArrow.setImageDrawable(ContextCompat.getDrawable(this, 2131231967));
                            busTypeSecondIcon.setImageDrawable(ContextCompat.getDrawable(this, 2131231967));
                            nonAcLabelText.setTextColor(ContextCompat.getColor(this, R.color.textcolor));
                            busTypeSecondText.setTextColor(ContextCompat.getColor(this, R.color.textcolor));
                        }

                        if (nonAcFilter != null && nonAcFilter.getFilterID() != null) {
                            try {
                                list = (ArrayList<ABSearchFilter>) SugarRecord.find(ABSearchFilter.class, "filter_name=? and filter_type=?", nonAcFilter.getFilterName(), getString(R.string.bustype));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        if (list != null && list.size() > 0) {
                            ivSearchIcon.setImageDrawable(ContextCompat.getDrawable(this, 2131232179));
                            busTypeThirdIcon.setImageDrawable(ContextCompat.getDrawable(this, 2131232179));
                            seatLabel.setTextColor(ContextCompat.getColor(this, R.color.searchBackGround));
                            busTypeThirdText.setTextColor(ContextCompat.getColor(this, R.color.searchBackGround));
                        } else {
                            ivSearchIcon.setImageDrawable(ContextCompat.getDrawable(this, 2131232139));
                            busTypeThirdIcon.setImageDrawable(ContextCompat.getDrawable(this, 2131232139));
                            seatLabel.setTextColor(ContextCompat.getColor(this, R.color.textcolor));
                            busTypeThirdText.setTextColor(ContextCompat.getColor(this, R.color.textcolor));
                        }

                        if (busAmenityFilter != null && busAmenityFilter.getFilterID() != null) {
                            try {
                                list = (ArrayList<ABSearchFilter>) SugarRecord.find(ABSearchFilter.class, "filter_name=? and filter_type=?", busAmenityFilter.getFilterName(), getString(R.string.bustype));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        if (list != null && list.size() > 0) {
                            fourthFilterIcon.setImageDrawable(ContextCompat.getDrawable(this, 2131232124));
                            busTypeFourthIcon.setImageDrawable(ContextCompat.getDrawable(this, 2131232124));
                            busTypeLabel.setTextColor(ContextCompat.getColor(this, R.color.searchBackGround));
                            busTypeFourthText.setTextColor(ContextCompat.getColor(this, R.color.searchBackGround));
                        } else {
                            fourthFilterIcon.setImageDrawable(ContextCompat.getDrawable(this, 2131232111));
                            busTypeFourthIcon.setImageDrawable(ContextCompat.getDrawable(this, 2131232111));
                            busTypeLabel.setTextColor(ContextCompat.getColor(this, R.color.textcolor));
                            busTypeFourthText.setTextColor(ContextCompat.getColor(this, R.color.textcolor));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Travels and bus type results are combined. When both lists are non-empty they go
                // through intersectLists. When only one is non-empty it is used alone, and when
                // both are empty the result stays empty.
                ArrayList<ABServiceDetails> busTypeFilterList = new ArrayList<>();
                if (busTypeFilterApplied || filterActive) {
                    if (allServices2.size() > 0 && sortedServices.size() > 0) {
                        busTypeFilterList = intersectLists(allServices2, sortedServices);
                    } else if (allServices2.size() > 0) {
                        busTypeFilterList = allServices2;
                    } else if (sortedServices.size() > 0) {
                        busTypeFilterList = sortedServices;
                    }
                }

                // Boarding and dropping results are combined by the same rule as travels and bus
                // type.
                ArrayList<ABServiceDetails> seatFilterList = new ArrayList<>();
                if (arrivalFilterApplied || droppingFilterApplied) {
                    if (boardingFilteredServices.size() > 0 && acSeriesServices.size() > 0) {
                        seatFilterList = intersectLists(boardingFilteredServices, acSeriesServices);
                    } else if (boardingFilteredServices.size() > 0) {
                        seatFilterList = boardingFilteredServices;
                    } else if (acSeriesServices.size() > 0) {
                        seatFilterList = acSeriesServices;
                    }

                }

                // This is the final combine. The second test is true unless both boarding and
                // dropping filters are saved. The third is true unless both travels and bus type
                // filters are saved. When no branch applies, filteredServices stays the empty list
                // created at the top.
                if (busTypeFilterList.size() > 0 && seatFilterList.size() > 0) {
                    filteredServices = intersectLists(busTypeFilterList, seatFilterList);
                } else if (busTypeFilterList.size() > 0 && (!arrivalFilterApplied || !droppingFilterApplied)) {
                    filteredServices = busTypeFilterList;
                } else if (seatFilterList.size() > 0 && (!filterActive || !busTypeFilterApplied)) {
                    filteredServices = seatFilterList;
                }

                // The analytics bus type flags are reset when no bus type filter is saved, except
                // during an auto search.
                if (!busTypeFilterApplied && !autoSearchEnabled) {
                    localyticsSearch.setIs_filterSleeperSelected(false);
                    localyticsSearch.setIs_filterAcSelected(false);
                    localyticsSearch.setIs_filterNonAcSelected(false);
                    localyticsSearch.setIs_filterSeaterSelected(false);
                }
                if (priceFilterApplied) {
                    //FILTER ON PRICE BASED
                    String Str1 = maxPriceText.getText().toString().replace(getString(R.string.rupee_string), "");
                    // The bounds are read from on-screen text with the rupee string removed:
                    // maxFareText gives the lower bound and maxPriceText the upper bound. Text
                    // that is not numeric throws NumberFormatException, which the outer catch
                    // takes, skipping the rest of the rebuild. applyFilters still runs afterwards
                    // when autoSearchEnabled is set.
                    selectedMinPrice = Float.parseFloat(maxFareText.getText().toString().replace(getString(R.string.rupee_string), ""));
                    selectedMaxPrice = Float.parseFloat(Str1);
                    if (filteredServices.size() > 0) {
                        for (int i = 0; i < filteredServices.size(); i++) {
                            // The fare compared is the offer price when one is present and above
                            // 0, otherwise the regular fare. The bounds are inclusive. With a
                            // range of 300 to 800, a 500 fare with a 450 offer is compared as 450
                            // and kept, and a fare of 800 with no offer is also kept.
                            float offerPrice = 0f;
                            if (filteredServices.get(i).getOffer_price() != null && !extractDigits(filteredServices.get(i).getOffer_price()).isEmpty() && Float.parseFloat(extractDigits(filteredServices.get(i).getOffer_price())) > 0) {
                                offerPrice = Float.parseFloat(extractDigits(filteredServices.get(i).getOffer_price()));

                            }
                            float tempFare = offerPrice;
                            if (tempFare == 0)
                                tempFare = Float.parseFloat(extractDigits(filteredServices.get(i).getFare()));
                            if ((tempFare >= selectedMinPrice) && (tempFare <= selectedMaxPrice)) {
                                priceFilteredServices.add(filteredServices.get(i));
                            }
                        }
                        // clear() empties the list object itself. Through the earlier assignments,
                        // filteredServices may be the very object held in allServices2,
                        // sortedServices, boardingFilteredServices or acSeriesServices, so that
                        // list is emptied too. Nothing later in this method reads those lists
                        // again.
                        filteredServices.clear();
                        filteredServices = priceFilteredServices;

                    } else if (filteredServices.size() == 0 && allServices3.size() > 0) {
                        // An empty list here means either that no earlier stage ran or that
                        // earlier stages matched nothing. If any travels, bus type, boarding or
                        // dropping filter is saved, it is the second case and the result stays
                        // empty. Only when none is saved does the price filter start again from
                        // the full allServices3 list. A new stage placed before this one must be
                        // added to this flag list.
                        if (filterActive || busTypeFilterApplied || arrivalFilterApplied || droppingFilterApplied) {
                            filteredServices.clear();
                        } else {
                            for (int i = 0; i < allServices3.size(); i++) {
                                float offerPrice = 0f;
                                if (allServices3.get(i).getOffer_price() != null && !extractDigits(allServices3.get(i).getOffer_price()).isEmpty() && Float.parseFloat(extractDigits(allServices3.get(i).getOffer_price())) > 0) {
                                    offerPrice = Float.parseFloat(extractDigits(allServices3.get(i).getOffer_price()));
                                }

                                float tempFare = offerPrice;
                                if (tempFare == 0)
                                    tempFare = Float.parseFloat(extractDigits(allServices3.get(i).getFare()));
                                if ((tempFare >= selectedMinPrice) && (tempFare <= selectedMaxPrice)) {
                                    priceFilteredServices.add(allServices3.get(i));
                                }
                            }
                            filteredServices = priceFilteredServices;
                        }
                    }


                }

                // Only the first selected slot is coloured, because the highlight uses else-if.
                // The filtering below tests each slot separately, so several selected slots keep
                // the union of their services, with duplicates removed later.
                if (timeFilterSelected) {
                    if (localyticsSearch.isBefore10AMSelected()) {
                        before10AMLabel.setTextColor(ContextCompat.getColor(this, R.color.searchBackGround));
                        before10AMIcon.setImageDrawable(ContextCompat.getDrawable(this, 2131231667));
                    } else if (localyticsSearch.isAfter10amSelected()) {
                        after10AMLabel.setTextColor(ContextCompat.getColor(this, R.color.searchBackGround));
                        after10AMButton.setImageDrawable(ContextCompat.getDrawable(this, 2131231621));

                    } else if (localyticsSearch.isAfter5pmSelected()) {
                        after5PMLabel.setTextColor(ContextCompat.getColor(this, R.color.searchBackGround));
                        after5PMButton.setImageDrawable(ContextCompat.getDrawable(this, 2131231619));

                    } else if (localyticsSearch.isAfter11pmSelected()) {
                        after11PMLabel.setTextColor(ContextCompat.getColor(this, R.color.searchBackGround));
                        after11PMButton.setImageDrawable(ContextCompat.getDrawable(this, 2131231957));
                    }


                    if (filteredServices.size() > 0) {
                        for (int j = 0; j < filteredServices.size(); j++) {
                            // Services without a 24-hour start time are dropped by the time
                            // filter. Each slot check has its own try, so an exception drops that
                            // service from that slot only.
                            if (filteredServices.get(j).getStartTimeTwfFormat() != null) {
                                if (localyticsSearch.isBefore10AMSelected()) {
                                    try {
                                        // Slot bounds are passed as HH:mm strings together with
                                        // the journey date from searchData.
                                        if (isTimeInRange("12:00", "10:00", filteredServices.get(j).getStartTimeTwfFormat(), searchData.getJDate())) {
                                            timeFilteredServices.add(filteredServices.get(j));
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }

                                if (localyticsSearch.isAfter10amSelected()) {
                                    try {
                                        if (isTimeInRange("10:01", "17:00", filteredServices.get(j).getStartTimeTwfFormat(), searchData.getJDate())) {
                                            timeFilteredServices.add(filteredServices.get(j));
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }

                                if (localyticsSearch.isAfter5pmSelected()) {
                                    try {
                                        if (isTimeInRange("17:01", "23:00", filteredServices.get(j).getStartTimeTwfFormat(), searchData.getJDate())) {
                                            timeFilteredServices.add(filteredServices.get(j));
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }

                                if (localyticsSearch.isAfter11pmSelected()) {
                                    try {
                                        if (isTimeInRange("23:01", "23:59", filteredServices.get(j).getStartTimeTwfFormat(), searchData.getJDate())) {
                                            timeFilteredServices.add(filteredServices.get(j));
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            }
                        }
                        // clear() empties the object filteredServices points to, which may be
                        // priceFilteredServices from the price stage. Nothing reads that list
                        // afterwards.
                        filteredServices.clear();
                        filteredServices = timeFilteredServices;

                    } else if (filteredServices.size() == 0 && allServices3.size() > 0) {
                        // This follows the same rule as the price stage, with the price flag
                        // added. When any earlier filter is active, an empty list means nothing
                        // matched, so it stays empty instead of being refilled from allServices3.
                        if (priceFilterApplied || filterActive || busTypeFilterApplied || arrivalFilterApplied || droppingFilterApplied) {
                            filteredServices.clear();
                        } else {
                            for (int j = 0; j < allServices3.size(); j++) {
                                if (allServices3.get(j).getStartTimeTwfFormat() != null) {
                                    if (localyticsSearch.isBefore10AMSelected()) {
                                        try {
                                            if (isTimeInRange("12:00", "09:59", allServices3.get(j).getStartTimeTwfFormat(), searchData.getJDate())) {
                                                timeFilteredServices.add(allServices3.get(j));
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    if (localyticsSearch.isAfter10amSelected()) {
                                        try {

                                            if (isTimeInRange("09:59", "16:59", allServices3.get(j).getStartTimeTwfFormat(), searchData.getJDate())) {
                                                timeFilteredServices.add(allServices3.get(j));
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    if (localyticsSearch.isAfter5pmSelected()) {
                                        try {

                                            if (isTimeInRange("17:00", "23:00", allServices3.get(j).getStartTimeTwfFormat(), searchData.getJDate())) {
                                                timeFilteredServices.add(allServices3.get(j));
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    if (localyticsSearch.isAfter11pmSelected()) {
                                        try {
                                            if (isTimeInRange("23:01", "23:59", allServices3.get(j).getStartTimeTwfFormat(), searchData.getJDate())) {
                                                timeFilteredServices.add(allServices3.get(j));
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                            filteredServices = timeFilteredServices;

                        }
                    }
                }

                // The track filter keeps services whose is_track_avail equals the is_Avail string,
                // ignoring case; a null value drops the service. It also sets
                // is_filter_busTrack_selected, which the full-list fallback condition below reads.
                if (localyticsSearch.is_track_selected()) {
                    localyticsSearch.setIs_filter_busTrack_selected(true);

                    fastestServices = new ArrayList<>();

                    if (filteredServices.size() > 0) {
                        for (int i = 0; i < filteredServices.size(); i++) {
                            if (filteredServices.get(i).getIs_track_avail() != null && filteredServices.get(i).getIs_track_avail().equalsIgnoreCase(getString(R.string.is_Avail))) {
                                fastestServices.add(filteredServices.get(i));
                            }
                        }
                        filteredServices.clear();
                        filteredServices = fastestServices;

                    } else if (filteredServices.size() == 0 && allServices3.size() > 0) {
                        // Every earlier stage's flag, time included, is listed here so that a list
                        // emptied by an earlier filter is not refilled from allServices3.
                        if (priceFilterApplied || timeFilterSelected || filterActive || busTypeFilterApplied || arrivalFilterApplied || droppingFilterApplied) {
                            filteredServices.clear();
                        } else {
                            for (int i = 0; i < allServices3.size(); i++) {
                                if (allServices3.get(i).getIs_track_avail() != null) {
                                    if (allServices3.get(i).getIs_track_avail().equalsIgnoreCase(getString(R.string.is_Avail))) {
                                        fastestServices.add(allServices3.get(i));
                                    }
                                }
                            }
                            filteredServices = fastestServices;
                        }
                    }
                    trackText.setTextColor(ContextCompat.getColor(this, R.color.searchBackGround));
                    trackIcon.setImageDrawable(ContextCompat.getDrawable(this, 2131232260));
                }
                if (localyticsSearch.is_filter_pricedrop_selected()) {

                    localyticsSearch.setIs_filter_pricedrop_selected(true);

                    cheapestServices = new ArrayList<>();

                    if (filteredServices.size() > 0) {
                        for (int i = 0; i < filteredServices.size(); i++) {
                            // A service passes the deal filter only when is_deal_avail equals
                            // is_Avail and both deals and the offer price are non-null.
                            if (filteredServices.get(i).getIs_deal_avail() != null && filteredServices.get(i).getIs_deal_avail().equalsIgnoreCase(getString(R.string.is_Avail))) {
                                if (filteredServices.get(i).getDeals() != null && filteredServices.get(i).getOffer_price() != null)
                                    cheapestServices.add(filteredServices.get(i));
                            }
                        }
                        filteredServices.clear();
                        filteredServices = cheapestServices;

                    } else if (filteredServices.size() == 0 && allServices3.size() > 0) {
                        // The deal stage also checks the track flag, because the track stage runs
                        // just before it.
                        if (timeFilterSelected || priceFilterApplied || localyticsSearch.is_track_selected() || filterActive || busTypeFilterApplied || arrivalFilterApplied || droppingFilterApplied) {
                            filteredServices.clear();
                        } else {
                            for (int i = 0; i < allServices3.size(); i++) {
                                if (allServices3.get(i).getIs_deal_avail() != null) {
                                    if (allServices3.get(i).getIs_deal_avail().equalsIgnoreCase(getString(R.string.is_Avail))) {
                                        if (allServices3.get(i).getDeals() != null && allServices3.get(i).getOffer_price() != null)
                                            cheapestServices.add(allServices3.get(i));
                                    }
                                }
                            }
                            filteredServices = cheapestServices;

                        }
                    }
                    priceDropText.setTextColor(ContextCompat.getColor(this, R.color.searchBackGround));
                    dealIcon.setImageDrawable(ContextCompat.getDrawable(this, 2131232081));

                }
                // Earlier steps can add the same service more than once. contains uses equals, so
                // this keeps the first occurrence of each service in its original order. Each item
                // is checked against the whole list built so far, so the cost grows with the
                // square of the list size.
                displayedServices = new ArrayList<>();
                for (ABServiceDetails details : filteredServices) {
                    if (!displayedServices.contains(details)) {
                        displayedServices.add(details);
                    }
                }
                // Banner filtering applies only when both the analytics banner flag and
                // bannerSelected are set. If no bus type filter is saved, track and deal are off,
                // and nothing matched, it starts from the full list. The result goes through
                // filterServicesByBanner and is sorted by rating. A sort selected below re-sorts
                // it.
                if (localyticsSearch.isIs_banner_selected()) {
                    if (bannerSelected) {
                        ArrayList<ABSearchFilter> bustype = (ArrayList<ABSearchFilter>) SugarRecord.find(ABSearchFilter.class, "filter_type=?", appContext.getString(R.string.bustype));
                        if (bustype != null && bustype.size() == 0 && !localyticsSearch.is_track_selected() && !localyticsSearch.is_filter_pricedrop_selected() && localyticsSearch.isIs_banner_selected() && displayedServices.size() == 0) {
                            displayedServices.addAll(allServices3);
                        }

                        displayedServices = filterServicesByBanner(displayedServices);
                        Collections.sort(displayedServices, ratingComparator);
                    }
                }


                if (localyticsSearch.is_timeSortSelected() || localyticsSearch.is_seatSortSelected() || localyticsSearch.is_priceSortSelected() || localyticsSearch.is_ratingSortSelected()) {
                    sortApplied = true;
                    // searchKey records the current page index as a string whenever a sort is
                    // selected.
                    searchKey = String.valueOf(pageIndex);
                    filterStatusText.setTextColor(ContextCompat.getColor(this, R.color.searchBackGround));

                }
                // The trailing part requires no saved bus type, boarding or dropping filter. So
                // only a saved travels filter or a selected sort can make this true, and only when
                // every quick filter and the banner are off and nothing is displayed. Example: a
                // sort chosen with no filters leaves displayedServices empty, so the whole
                // allServices3 list is shown and then sorted.
                if ((droppingFilterApplied || arrivalFilterApplied || busTypeFilterApplied || filterActive || localyticsSearch.is_timeSortSelected() || localyticsSearch.is_seatSortSelected() || localyticsSearch.is_priceSortSelected() || localyticsSearch.is_ratingSortSelected()) && !timeFilterSelected && !priceFilterApplied && !localyticsSearch.is_track_selected() && !localyticsSearch.is_filter_pricedrop_selected() && !localyticsSearch.is_filter_busTrack_selected() && !localyticsSearch.isIs_banner_selected() && displayedServices.size() == 0 && !busTypeFilterApplied && !arrivalFilterApplied && !droppingFilterApplied) {

                    displayedServices.addAll(allServices3);

                }
                if (displayedServices.size() > 0) {

                    // Only one sort runs, in this precedence: time, then seat, then price, then
                    // rating.
                    if (localyticsSearch.is_timeSortSelected()) {
                        // The order is toggled twice. If "desc" is stored on entry, it becomes
                        // "asc" for the sort and goes back to "desc" after it. If "", "asc" or
                        // null is stored on entry, it becomes "desc" for the sort and "asc" after
                        // it. The arrow drawable follows the value on entry: one drawable for
                        // "desc" and the other for anything else.
                        if (timeSortOrder != null && !timeSortOrder.equalsIgnoreCase("") && timeSortOrder.equalsIgnoreCase("desc")) {
                            timeSortButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131232208, 0);
                            seatSortButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            priceSortButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            timeSortButton.setTypeface(appUtils.getRegularFont());
                            seatSortButton.setTypeface(appUtils.getLightTypeface());
                            priceSortButton.setTypeface(appUtils.getLightTypeface());
                            timeSortOrder = "asc";

                        } else {
                            timeSortButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131232207, 0);
                            seatSortButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            priceSortButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            timeSortButton.setTypeface(appUtils.getRegularFont());
                            seatSortButton.setTypeface(appUtils.getLightTypeface());
                            priceSortButton.setTypeface(appUtils.getLightTypeface());
                            timeSortOrder = "desc";

                        }
                        Collections.sort(displayedServices, timeSortComparator);
                        if (timeSortOrder.equalsIgnoreCase("desc")) {
                            timeSortOrder = "asc";
                        } else {
                            timeSortOrder = "desc";
                        }

                    } else if (localyticsSearch.is_seatSortSelected()) {
                        if (seatSortOrder != null && !seatSortOrder.equalsIgnoreCase("") && seatSortOrder.equalsIgnoreCase("desc")) {
                            seatSortButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131232208, 0);
                            timeSortButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            priceSortButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            seatSortButton.setTypeface(appUtils.getRegularFont());
                            timeSortButton.setTypeface(appUtils.getLightTypeface());
                            priceSortButton.setTypeface(appUtils.getLightTypeface());
                            seatSortOrder = "asc";

                        } else {
                            seatSortButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131232207, 0);
                            timeSortButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            priceSortButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            seatSortButton.setTypeface(appUtils.getRegularFont());
                            timeSortButton.setTypeface(appUtils.getLightTypeface());
                            priceSortButton.setTypeface(appUtils.getLightTypeface());
                            seatSortOrder = "desc";

                        }
                        Collections.sort(displayedServices, seatSortComparator);
                        if (seatSortOrder.equalsIgnoreCase("desc")) {
                            seatSortOrder = "asc";
                        } else {
                            seatSortOrder = "desc";
                        }

                    } else if (localyticsSearch.is_priceSortSelected()) {
                        // priceSortOrder has no initial value, so the first call sees null and
                        // takes the else branch. The other two orders reach the same branch
                        // through their "" start value.
                        if (priceSortOrder != null && !priceSortOrder.equalsIgnoreCase("") && priceSortOrder.equalsIgnoreCase("desc")) {
                            priceSortButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131232208, 0);
                            timeSortButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            seatSortButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            priceSortButton.setTypeface(appUtils.getRegularFont());
                            timeSortButton.setTypeface(appUtils.getLightTypeface());
                            seatSortButton.setTypeface(appUtils.getLightTypeface());
                            priceSortOrder = "asc";

                        } else {
                            priceSortButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131232207, 0);
                            timeSortButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            seatSortButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            priceSortButton.setTypeface(appUtils.getRegularFont());
                            timeSortButton.setTypeface(appUtils.getLightTypeface());
                            seatSortButton.setTypeface(appUtils.getLightTypeface());
                            priceSortOrder = "desc";

                        }
                        Collections.sort(displayedServices, priceSortComparator);
                        if (priceSortOrder.equalsIgnoreCase("desc")) {
                            priceSortOrder = "asc";
                        } else {
                            priceSortOrder = "desc";
                        }
                    } else if (localyticsSearch.is_ratingSortSelected()) {
                        Collections.sort(displayedServices, ratingComparator);

                    }


                    // This count is overwritten below by the size of allServices, which leaves out
                    // services moved into the per-operator sections.
                    countLabel.setText(displayedServices.size() + " " + getResources().getString(R.string.servicesfound));


                    showListLayout();
                    busListView.setVisibility(View.VISIBLE);


                    groupedServices = new LinkedHashMap<>();
                    allServices = new ArrayList<>();
                    if (filterModels2 != null && filterModels2.size() > 0) {

                        serviceSections = new ArrayList[filterModels2.size()];
                    }
                    for (int i = 0; i < filterModels2.size(); i++) {
                        serviceSections[i] = new ArrayList<>();
                    }


                    // A service whose operator id is in blockedOperatorIds goes into
                    // serviceSections at that id's index. blockedOperatorIds must therefore have
                    // no more entries than filterModels2 and line up with its order, because
                    // sections are named from filterModels2 by the same index. An extra id throws
                    // and ends the rebuild in the outer catch. All other services go into
                    // allServices once each.
                    if (blockedOperatorIds != null && blockedOperatorIds.size() > 0) {
                        for (int i = 0; i < blockedOperatorIds.size(); i++) {
                            for (int j = 0; j < displayedServices.size(); j++) {
                                if (displayedServices.get(j).getTravelerAgentNameMapID().equalsIgnoreCase(blockedOperatorIds.get(i))) {

                                    serviceSections[i].add(displayedServices.get(j));
                                } else if (!blockedOperatorIds.contains(displayedServices.get(j).getTravelerAgentNameMapID())) {
                                    if (!allServices.contains(displayedServices.get(j)))
                                        allServices.add(displayedServices.get(j));
                                }
                            }

                        }
                    } else {
                        for (int i = 0; i < displayedServices.size(); i++) {
                            allServices.add(displayedServices.get(i));
                        }
                    }
                    // With groupByFilter set, each section is put under its filterModels2 name
                    // before the travels group. LinkedHashMap keeps that insertion order. A
                    // section named with the travels string is replaced by the put below.
                    if (groupByFilter) {
                        if (serviceSections != null && serviceSections.length > 0) {
                            for (int i = 0; i < serviceSections.length; i++) {
                                groupedServices.put(filterModels2.get(i).getFilterName(), serviceSections[i]);
                            }
                        }
                    }

                    // This replaces the earlier count. For example, 10 displayed services with 3
                    // from operators in blockedOperatorIds shows 7.
                    countLabel.setText(allServices.size() + " " + getResources().getString(R.string.servicesfound));

                    groupedServices.put(getString(R.string.travels), sortAvailableFirst(allServices));

                    serviceAdapter.updateGroupedServices(groupedServices);
                }


                // The empty state is shown only when there were services before filtering. With an
                // empty allServices3, the list and count are left as they were.
                if (displayedServices.size() == 0 && allServices3.size() > 0) {
                    busListView.setVisibility(View.GONE);

                    String showString = "0 " + getResources().getString(R.string.servicesfound);
                    countLabel.setText(showString);
                    showResultState("Buses Filter", getString(R.string.search_records_found));
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (clearFiltersLayout != null) {
            // With no saved filter, quick filter, banner or sort, performClick runs the
            // clear-filters click handler to reset the screen.
            clearFiltersLayout.performClick();
        }

        // This runs after either branch, including after a rebuild that ended in the catch above.
        if (autoSearchEnabled) {
            applyFilters();
        }

    }

    private RelativeLayout layoutHeader;
    private ImageView hotelsBgImageView;
    private boolean dateCheckPending;
    public String safeTPartnerTitle = "";
    private String fromDateStr;
    private String errorMessage2;
    private ImageView ivLogo;
    private ABCustomTextView noBusesText;
    private boolean isBannerSelected;
    private int dateCount;
    private TextView secondaryTextView;
    private float scrollFraction;
    private boolean hasPendingResults;
    private boolean loadingPending;

    /**
     * This accessor lets code outside the class read droppingCountText.
     */
    static ABCustomTextView getErrorText(ABSearchBusActivityNew activity) {
        return activity.droppingCountText;
    }

    /**
     * This setter lets code outside the class write loadingPending.
     */
    static void setLoadingPending(ABSearchBusActivityNew activity, boolean value) {
        activity.loadingPending = value;
    }

    /**
     * Fills the horizontal date strip with about five days around the relevant date. For a return
     * journey it uses the journey and return dates from preferences. Otherwise it uses the date
     * shown in dateTextView and today's date.
     */
    private void populateDateSelector() {
        ArrayList<DateDataModel> filterList = new ArrayList<>();
        boolean returnJourney = appUtils.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_return_journy));
        String selectedDateStr = null, toDateStr = null;
        if (returnJourney) {
            // getHeight() returns 0 until the app bar has been laid out, and in that case the
            // strip gets no top offset.
            int toolbarHeight = appBarLayout.getHeight();
            // Create LayoutParams and set the margins
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
            // The top margin equal to the app bar height places the date strip just below the app
            // bar.
            layoutParams.setMargins(0, toolbarHeight, 0, 0); // Left, Top, Right, Bottom margins

            // Apply the LayoutParams to the date strip layout
            bottomLayout.setLayoutParams(layoutParams);
            bottomLayout.setVisibility(View.VISIBLE);
            returnDateChangedTextView.setVisibility(View.GONE);
            dateListLayout.setVisibility(View.VISIBLE);
            try {
                // JDate and RDate are expected as "yyyy-MM-dd". If parsing fails, fromDateStr
                // keeps whatever it held before and the failure is only printed.
                String journeyDateStr = appUtils.getJDate();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                Calendar cal = Calendar.getInstance();
                cal.setTime(sdf.parse(journeyDateStr));
                fromDateStr = dateFormat.format(cal.getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            try {
                String returnDateStr = appUtils.getRDate();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                arrivalCalendar = Calendar.getInstance();
                arrivalCalendar.setTime(sdf.parse(returnDateStr));
                selectedDateStr = dateFormat.format(arrivalCalendar.getTime());

                // The format and parse round trip cuts the time of day, so selectedDate is
                // midnight of the return date.
                selectedDate = dateFormat.parse(dateFormat.format(arrivalCalendar.getTime()));
                toDateStr = dateFormat.format(arrivalCalendar.getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            long daysBetween = appUtils.getDaysBetweenStrings(fromDateStr, toDateStr);

            // When the return date is at most 2 days after the onward date, centering on the
            // return date would start the strip on or before the onward date. In that case the
            // strip starts at the onward date and runs 4 days past it.
            if (daysBetween <= 2) {
                String journeyDateStr = appUtils.getJDate();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                Calendar cal = Calendar.getInstance();
                try {
                    cal.setTime(sdf.parse(journeyDateStr));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                sdf2.format(cal.getTime());
                // Extract day, month, year separately
                int day = cal.get(Calendar.DAY_OF_MONTH);
                int month = cal.get(Calendar.MONTH);
                int year = cal.get(Calendar.YEAR);
                // Calendar is lenient, so adding days past the month end rolls over. For example,
                // day 29 of a 30-day month plus 4 becomes day 3 of the next month, and the year
                // rolls over the same way.
                cal.set(year, month, day + 4); // +4 for max range
                String endDateStr = null;
                try {
                    SimpleDateFormat serverFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                    endDateStr = serverFormat.format(cal.getTime());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (endDateStr != null && fromDateStr != null)
                    filterList = buildDateRange(fromDateStr, endDateStr);
            } else {
                int day = arrivalCalendar.get(Calendar.DAY_OF_MONTH);
                int month = arrivalCalendar.get(Calendar.MONTH);
                int year = arrivalCalendar.get(Calendar.YEAR);
                // Going back 2 days and then forward 4 leaves the strip running from two days
                // before the return date to two days after it. For example, a return on the 20th
                // gives a strip from the 18th to the 22nd, and a return on the 1st starts the
                // strip on the previous month's second-to-last day.
                arrivalCalendar.set(year, month, day - 2);
                SimpleDateFormat serverFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                fromDateStr = serverFormat.format(arrivalCalendar.getTime());
                int day1 = arrivalCalendar.get(Calendar.DAY_OF_MONTH);
                int month1 = arrivalCalendar.get(Calendar.MONTH);
                int year1 = arrivalCalendar.get(Calendar.YEAR);
                arrivalCalendar.set(year1, month1, day1 + 4);
                serverFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                toDateStr = serverFormat.format(arrivalCalendar.getTime());

                if (toDateStr != null && fromDateStr != null)
                    filterList = buildDateRange(fromDateStr, toDateStr);
                isBannerSelected = true;
            }
        } else {
            int toolbarHeight = appBarLayout.getHeight();
            // Create LayoutParams and set the margins
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
            layoutParams.setMargins(0, toolbarHeight, 0, 0); // Left, Top, Right, Bottom margins
            // Apply the LayoutParams to the date strip layout
            bottomLayout.setLayoutParams(layoutParams);
            bottomLayout.setVisibility(View.VISIBLE);
            returnDateChangedTextView.setVisibility(View.GONE);
            dateListLayout.setVisibility(View.VISIBLE);
            try {
                // The label text must match "EEEE,dd MMM yyyy" in English with no space after the
                // comma. Any other text throws ParseException and leaves returnDate and calendar
                // unchanged from earlier.
                String dateText = dateTextView.getText().toString();
                SimpleDateFormat sdf = new SimpleDateFormat("EEEE,dd MMM yyyy", Locale.US);
                dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                calendar = Calendar.getInstance();
                calendar.setTime(sdf.parse(dateText));
                selectedDateStr = dateFormat.format(calendar.getTime());
                // This second assignment replaces the value formatted just above, so
                // selectedDateStr comes from appUtils.formatDate.
                selectedDateStr = appUtils.formatDate("EEEE,dd MMM yyyy", "yyyy-MM-dd", dateText);

                returnDate = dateFormat.parse(dateFormat.format(calendar.getTime()));

            } catch (ParseException e) {
                e.printStackTrace();
            }
            Calendar today;
            // "Today" comes from the server date when one is stored and falls back to the device
            // clock otherwise. The same source is read again below for the strip end.
            if (appUtils.getServerDate() != null) {
                today = appUtils.stringToCalendar(appUtils.getServerDate(), "yyyy-MM-dd");
            } else {
                today = Calendar.getInstance();
            }
            Calendar calDate = Calendar.getInstance();
            int day = today.get(Calendar.DAY_OF_MONTH);
            int month = today.get(Calendar.MONTH);
            int year = today.get(Calendar.YEAR);
            // Calendar.set(year, month, day) leaves the hour, minute and second unchanged.
            // fromDate is cut to midnight by the format and parse round trip, so it can be
            // compared with returnDate by day.
            today.set(year, month, day);
            calDate.set(year, month, day + 2); // +2 for max range
            SimpleDateFormat serverFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            try {
                // Format and update UI
                fromDateStr = serverFormat.format(today.getTime());
                fromDate = serverFormat.parse(serverFormat.format(calDate.getTime()));
            } catch (ParseException e) {
                e.printStackTrace();

            }
            Calendar calToDate;
            if (appUtils.getServerDate() != null) {
                calToDate = appUtils.stringToCalendar(appUtils.getServerDate(), "yyyy-MM-dd");
            } else {
                calToDate = Calendar.getInstance();
            }
            int day2 = calToDate.get(Calendar.DAY_OF_MONTH);
            int month2 = calToDate.get(Calendar.MONTH);
            int year2 = calToDate.get(Calendar.YEAR);
            calToDate.set(year2, month2, day2 + 4); // +4 for max range
            serverFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            toDateStr = serverFormat.format(calToDate.getTime());


            // Center the strip on the selected date when it lies more than 2 days ahead
            if (returnDate != null && returnDate.after(fromDate)) {

                int day4 = calendar.get(Calendar.DAY_OF_MONTH);
                int month4 = calendar.get(Calendar.MONTH);
                int year4 = calendar.get(Calendar.YEAR);
                calendar.set(year4, month4, day4 - 2); // -2 for min range
                serverFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                fromDateStr = serverFormat.format(calendar.getTime());
                int day5 = calendar.get(Calendar.DAY_OF_MONTH);
                int month5 = calendar.get(Calendar.MONTH);
                int year5 = calendar.get(Calendar.YEAR);
                calendar.set(year5, month5, day5 + 4); // +4 for max range
                serverFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                toDateStr = serverFormat.format(calendar.getTime());
                isBannerSelected = true;
            }

            if (toDateStr != null && fromDateStr != null)
                filterList = buildDateRange(fromDateStr, toDateStr);
        }
        LayoutInflater inflater = LayoutInflater.from(this);
        // Clearing the strip first keeps repeated calls from stacking duplicate rows.
        dateListLayout.removeAllViews();
        if (filterList != null && filterList.size() > 0) {
            for (int i = 0; i < filterList.size(); i++) {
                final View newBanner = inflater.inflate(R.layout.row_date_popup, dateListLayout, false);
                final TextView weekLabel = newBanner.findViewById(R.id.dateWeekTextView);
                final TextView dayLabel = newBanner.findViewById(R.id.dateDayTextView);
                final LinearLayout dateNumberLayout = newBanner.findViewById(R.id.dateLinearLayout);
                // This field is overwritten on every pass and ends up pointing at the last row.
                // Each click handler reads its own row through v and its tag, not through this
                // field.
                busGroupLayout = newBanner.findViewById(R.id.popupRow);
                dayLabel.setText("" + filterList.get(i).getDate());
                // The day name must have at least 3 characters, or substring throws.
                weekLabel.setText(filterList.get(i).getDay().substring(0, 3).toUpperCase());
                // When a centering branch has set isBannerSelected, the highlight goes by position
                // instead of by matching selectedDateStr.
                if (!isBannerSelected && selectedDateStr != null) {
                    if (selectedDateStr.equalsIgnoreCase(filterList.get(i).getMmddyyyy())) {
                        dayLabel.setTextColor(getResources().getColor(R.color.colorAccent));

                        dateNumberLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_shape_textview));
                    }
                } else {
                    if (isBannerSelected) {
                        // Index 2 is the centered date only when the strip starts two days before
                        // the selected date and buildDateRange gives one entry per day. The flag
                        // is cleared after use, so the next call falls back to string matching
                        // unless a branch sets it again.
                        if (i == 2) {
                            isBannerSelected = false;
                            dayLabel.setTextColor(getResources().getColor(R.color.colorAccent));
                            dateNumberLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_shape_textview));
                        }
                    }
                }
                // A disabled date is only dimmed to 40% opacity. Its click listener is still
                // attached.
                if (isDateDisabled(filterList.get(i).getMmddyyyy(), i)) {
                    dayLabel.setAlpha(0.4f);
                    weekLabel.setAlpha(0.4f);
                } else {
                    dayLabel.setAlpha(1.0f);
                    weekLabel.setAlpha(1.0f);
                }
                // The tag is "yyyy-MM-dd,index". The date has no comma, so the click handler's
                // split always yields exactly two parts.
                busGroupLayout.setTag(filterList.get(i).getMmddyyyy() + "," + i);
                // This is an effectively final copy so the anonymous listener can capture the
                // list.
                ArrayList<DateDataModel> finalFilterList = filterList;
                busGroupLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.getTag() != null) {
                            String[] parts = v.getTag().toString().split(",");
                            String part1 = parts[0];
                            int part2 = Integer.parseInt(parts[1]);
                            for (int f = 0; f < ABSearchBusActivityNew.this.dateListLayout.getChildCount(); f++) {
                                LinearLayout parentLayout = (LinearLayout) ABSearchBusActivityNew.this.dateListLayout.getChildAt(f);
                                LinearLayout container = (LinearLayout) parentLayout.getChildAt(0);
                                if (f == part2) {
                                    if (!matchesFilter(ABSearchBusActivityNew.this, finalFilterList.get(f).getMmddyyyy(), f)) {
                                        getReturnJourneyLayout(ABSearchBusActivityNew.this).setVisibility(View.GONE);

                                        updateBannerVisibility(ABSearchBusActivityNew.this, true, ABSearchBusActivityNew.this.bannerContainer);

                                        updateBannerVisibility(ABSearchBusActivityNew.this, true, ABSearchBusActivityNew.this.offerLayout);

                                        updateJourneyDate(part1);

                                    }
                                }
                            }
                        }
                    }
                });
                dateListLayout.addView(newBanner);
            }
        }

    }

    /**
     * This accessor exposes expandableTravelTextView.
     */
    static ABCustomTextView getTitleText2(ABSearchBusActivityNew activity) {
        return activity.expandableTravelTextView;
    }

    /**
     * This setter writes closeButtonFlag, which decides whether showBusListState animates again.
     */
    static void setAnimating(ABSearchBusActivityNew activity, boolean value) {
        activity.closeButtonFlag = value;
    }

    private void showSafetyMeasures(ArrayList<SafteyImageItemResponse> safteyList) {
        detailsLayout.findViewById(R.id.safteyView).setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.GONE);
        if (safteyList != null && safteyList.size() > 0) {
            LinearLayout safteyMasuresLayout = (LinearLayout) detailsLayout.findViewById(R.id.safetyMeasuresLayout);
            safteyMasuresLayout.removeAllViews();
            for (int i = 0; i < safteyList.size(); i++) {
                // With a null parent, the row's root layout attributes are not applied, so addView
                // gives the row default layout params.
                View childView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.row_safety_measure_item_layout, null, false);
                // The ids run from 0 to n-1, in list order.
                childView.setId(i);
                // get references to views in the child layout
                TextView titleTv = (ABCustomTextView) childView.findViewById(R.id.measureTypeTextView);
                TextView messageTv = (ABCustomTextView) childView.findViewById(R.id.messageTextView);
                ImageView lockIv = (ImageView) childView.findViewById(R.id.safetyMeasuresIconImageView);

                titleTv.setText(safteyList.get(i).getTitle());
                messageTv.setText(safteyList.get(i).getSubTitle());
                Picasso.get().load(safteyList.get(i).getIcon()).
                        fit().
                        into(lockIv);
                safteyMasuresLayout.addView(childView);
            }
        }
    }

    /**
     * This accessor returns priceFilterApplied.
     */
    static boolean isPopupShowing(ABSearchBusActivityNew activity) {
        return activity.priceFilterApplied;
    }

    /**
     * This setter writes busLoading.
     */
    static void setBusLoading(ABSearchBusActivityNew activity, boolean value) {
        activity.busLoading = value;
    }

    // A date is disabled when it lies beyond the advance booking window
    private boolean isDateDisabled(String selectedDate, int position) {

        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);
        // getFutureBooking() must hold an integer string, or parseInt throws
        // NumberFormatException. For example, a value of "30" on the 1st of a 31-day month makes
        // the 31st the last bookable day.
        calendar.set(year, month, day + Integer.parseInt(appUtils.getFutureBooking()));
        SimpleDateFormat serverFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String endDate = serverFormat.format(calendar.getTime());
        String startDate = endDate;
        String targetDate = selectedDate;
        // The result is positive only when targetDate falls after the last bookable day computed
        // above.
        long daysBetween = appUtils.getDaysBetweenStrings(startDate, targetDate);

        return daysBetween > 0;
    }

    static CityListAdapter3 getFilterAdapter(ABSearchBusActivityNew activity) {
        return activity.cityAdapter;
    }

    /**
     * This setter writes autoSearchEnabled.
     */
    static void setFilterApplied(ABSearchBusActivityNew activity, boolean value) {
        activity.autoSearchEnabled = value;
    }

    /**
     * This recurses through the whole view tree, so every descendant is enabled or disabled, not
     * only the direct children.
     */
    private void setViewGroupEnabled(boolean flag, ViewGroup _vg) {
        for (int i = 0; i < _vg.getChildCount(); i++) {
            View _view = _vg.getChildAt(i);
            _view.setEnabled(flag);
            if (_view instanceof ViewGroup) {
                setViewGroupEnabled(flag, (ViewGroup) _view);
            }
        }
    }

    /**
     * This accessor returns sortLayout.
     */
    static LinearLayout getResultsLayout(ABSearchBusActivityNew activity) {
        return activity.sortLayout;
    }

    /**
     * This setter replaces sortFilters with the given list itself, not a copy.
     */
    static void setFilterList(ABSearchBusActivityNew activity, ArrayList value) {
        activity.sortFilters = value;
    }

    /**
     * The msg keys are compared without regard to case. "Buses" means no results, "Network" and
     * "Retrofit Error" show a Retry button, and any other value hides the action button.
     */
    private void showResultState(String msg, String title) {
        errorLayout.setVisibility(View.VISIBLE);
        layoutHeader.setVisibility(View.VISIBLE);
        bannerContainer.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        expandableLayout.setVisibility(View.GONE);
        noBusesText.setVisibility(View.GONE);
        busListLayout.setVisibility(View.GONE);
        headerView.setVisibility(View.GONE);
        departureLabelTextView.setText(title);

        if (msg.equalsIgnoreCase("Buses")) {
            actionButton.setVisibility(View.GONE);
            noBusesText.setText("Oops! No buses found.");
            noBusesText.setVisibility(View.VISIBLE);
            // Alternate services are still listed below the no-buses message when there are any.
            if (alternateServices != null && alternateServices.size() > 0) {
                busListLayout.setVisibility(View.VISIBLE);
                buildDateStrip(alternateServices);
            }
        } else if (msg.equalsIgnoreCase("Network") ||
                msg.equalsIgnoreCase("Retrofit Error")) {
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setText("Retry");
            actionButton.setTag("Retry");
        } else {
            actionButton.setVisibility(View.GONE);
        }

        int iconRes;
        if (msg.equalsIgnoreCase("Buses")) {
            // Status code "2" turns the no-buses state into a screen with the server's message, or
            // the bus-time string when the message is null, plus a Home button.
            if (serviceListResponse != null && null != serviceListResponse.getStatusCode()
                    && serviceListResponse.getStatusCode().equalsIgnoreCase("2")) {

                iconRes = appUtils.getErrorIconRes("Buses Time");
                String errorMessage = (null != serviceListResponse.getMessage()) ? serviceListResponse.getMessage() : getString(R.string.error_bus_time);
                departureLabelTextView.setText(errorMessage);
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setText("Home");
                actionButton.setTag("Home");
            } else {
                iconRes = appUtils.getErrorIconRes(msg);
            }
        } else {
            iconRes = appUtils.getErrorIconRes(msg);
        }
        // A resource id of 0 means no icon, and ivLogo then keeps its previous visibility.
        if (iconRes != 0) {
            ivLogo.setVisibility(View.VISIBLE);
            Picasso.get().load(iconRes).into(ivLogo);
        }
        // Each call replaces the previous click listener, and the button's tag decides which
        // action runs.
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getTag() != null) {
                    if (v.getTag().toString().equalsIgnoreCase("Search")) {
                        onBackPressed();
                    } else if (v.getTag().toString().equalsIgnoreCase("Retry")) {
                        refreshSearchResults();
                    } else if (v.getTag().toString().equalsIgnoreCase("Home")) {
                        Intent i = new Intent(ABSearchBusActivityNew.this, ABMainActivity.class);
                        Bundle args = getIntent().getBundleExtra("searchInfo");
                        // The origin string tells ABMainActivity whether the user left from the
                        // return or the onward results page.
                        if (ABSearchBusActivityNew.this.appUtils.getSourceOfSelection() != null && ABSearchBusActivityNew.this.appUtils.getSourceOfSelection().equalsIgnoreCase(getString(R.string.from_return_journy))) {
                            args.putString("fromSearchPageOrigin", "bus_return_srp");
                        } else {
                            args.putString("fromSearchPageOrigin", "bus_onward_srp");
                        }
                        i.putExtra("searchInfo",args);
                        // CLEAR_TOP removes the activities above an existing ABMainActivity.
                        // finish() also closes this screen, so Back does not return to these
                        // results.
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);
                        finish();

                    }
                }
            }
        });
    }

    static String getSearchKey(ABSearchBusActivityNew activity) {
        return activity.searchKey;
    }

    /**
     * This setter replaces groupedServices with the given map itself.
     */
    static void setGroupedServices(ABSearchBusActivityNew activity, LinkedHashMap value) {
        activity.groupedServices = value;
    }

    /**
     * The grouped list's layout (busListView); showBusListState is the flat list's (busListView2),
     * which hides the date button. The error views go; the date button stays as the screen set it.
     */
    private void showListLayout() {
        layoutHeader.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        bannerContainer.setVisibility(View.GONE);
        expandableLayout.setVisibility(View.VISIBLE);
    }

    private void showBusListState() {
        layoutHeader.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        bannerContainer.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        expandableLayout.setVisibility(View.VISIBLE);
        dateLayout.setVisibility(View.GONE);
        busListView2.setVisibility(View.VISIBLE);
        // closeButtonFlag makes the slide-in animation run only once, until setAnimating clears
        // the flag.
        if (!closeButtonFlag) {
            closeButtonFlag = true;
            busListContainer.startAnimation(createSlideInAnimation());
        }
    }

    /**
     * This accessor returns hotelsBgImageView.
     */
    static ImageView getIconImage(ABSearchBusActivityNew activity) {
        return activity.hotelsBgImageView;
    }

    static void setRouteIndex(ABSearchBusActivityNew activity, RouteIndex value) {
        activity.routeIndex = value;
    }

    public String minPriceText;

    // UI Components
    private ImageView checkIconTwo;
    private ImageView boardingCountIcon;
    private ABCustomTextView droppingPointText;
    private boolean nonAcFilterSelected;
    private ABCustomTextView seatLabel2;
    private LinearLayout dateLayout2;
    private ABCustomTextView dealText;

    /**
     * Redraws the whole filter bar from the ABSearchFilter rows stored through SugarRecord and
     * from the flags on this activity. It touches views directly, so it must run on the thread
     * that created them. Every view field and localyticsSearch must already be bound, because none
     * of them is null-checked here.
     */
    private void applyFilterState() {
        try {
            // If this read throws, searchFilters keeps whatever it held before the call, which is
            // null on the first run. The null-or-empty check below then sends the screen down the
            // reset branch.
            searchFilters = (ArrayList<ABSearchFilter>) SugarRecord.listAll(ABSearchFilter.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // No stored filters, or a failed read, puts every section in its default state. The
        // selected flags are not touched in this branch.
        if (this.searchFilters == null || this.searchFilters.size() <= 0) {
            this.acListIcon.setImageDrawable(ContextCompat.getDrawable(this, 2131231609));
            this.acTitleText.setTextColor(ContextCompat.getColor(this, color.textcolor));
            this.busTypeSecondIcon.setImageDrawable(ContextCompat.getDrawable(this, 2131231967));
            this.busTypeSecondText.setTextColor(ContextCompat.getColor(this, color.textcolor));
            this.busTypeThirdIcon.setImageDrawable(ContextCompat.getDrawable(this, 2131232139));
            this.busTypeThirdText.setTextColor(ContextCompat.getColor(this, color.textcolor));
            this.busTypeFourthIcon.setImageDrawable(ContextCompat.getDrawable(this, 2131232111));
            this.busTypeFourthText.setTextColor(ContextCompat.getColor(this, color.textcolor));
            this.droppingPointText.setTextColor(ContextCompat.getColor(this, color.textcolor));
            this.droppingIcon.setImageDrawable(ContextCompat.getDrawable(this, 2131231807));
            this.droppingCountText.setText("0");
            this.droppingCountLayout.setVisibility(View.GONE);
            this.checkIconTwo.setVisibility(View.GONE);
            this.droppingIcon.setVisibility(View.VISIBLE);
            this.titleText.setTextColor(ContextCompat.getColor(this, color.textcolor));
            this.boardingIcon.setImageDrawable(ContextCompat.getDrawable(this, 2131231807));
            this.boardingCountText.setText("0");
            this.boardingCountLayout.setVisibility(View.GONE);
            this.boardingCountIcon.setVisibility(View.GONE);
            this.boardingIcon.setVisibility(View.VISIBLE);
            this.seatLabel2.setTextColor(ContextCompat.getColor(this, color.textcolor));
            this.filterIcon.setImageDrawable(ContextCompat.getDrawable(this, 2131231804));
            this.travelCountText.setText("0");
            this.dateLayout2.setVisibility(View.GONE);
            this.filterIconView.setVisibility(View.GONE);
            this.filterIcon.setVisibility(View.VISIBLE);
        } else {

            // Clear all four bus-type toggles before the loop, so the bar shows none selected when
            // no bus-type row exists.
            this.acListIcon.setImageDrawable(ContextCompat.getDrawable(this, 2131231609));
            this.acTitleText.setTextColor(ContextCompat.getColor(this, color.textcolor));
            this.busTypeSecondIcon.setImageDrawable(ContextCompat.getDrawable(this, 2131231967));
            this.busTypeSecondText.setTextColor(ContextCompat.getColor(this, color.textcolor));
            this.busTypeThirdIcon.setImageDrawable(ContextCompat.getDrawable(this, 2131232139));
            this.busTypeThirdText.setTextColor(ContextCompat.getColor(this, color.textcolor));
            this.busTypeFourthIcon.setImageDrawable(ContextCompat.getDrawable(this, 2131232111));
            this.busTypeFourthText.setTextColor(ContextCompat.getColor(this, color.textcolor));

            // Cleared together so that only a match inside the loop can set a flag back to true.
            this.busTypeSecondSelected = this.acFilterSelected = this.busTypeThirdSelected = this.busTypeFourthSelected = false;

            int i;
            for (i = 0; i < this.searchFilters.size(); ++i) {
                // Each stored row of bus-type type repeats the same four tag lookups. The lookups
                // never use the row itself, so the bar ends in the same state with one such row or
                // with several.
                if (this.searchFilters.get(i).getFilterType().equalsIgnoreCase(this.getResources().getString(string.bustype))) {

                    // Each bus-type toggle layout carries its FilterModel in its view tag. A
                    // toggle shows as selected only when a stored row has that model's name and
                    // the bus-type filter type.
                    FilterModel searchModel = (FilterModel) this.filterLayout.getTag();

                    FilterModel seatModel = (FilterModel) this.busTypeFilterLayout2.getTag();

                    FilterModel amenityModel = (FilterModel) this.bottomLayout3.getTag();

                    FilterModel amenity3Model = (FilterModel) this.busTypeFilterLayout4.getTag();

                    ArrayList filters = new ArrayList();
                    try {
                        if (searchModel != null && searchModel.getFilterID() != null) {
                            try {
                                filters = (ArrayList<ABSearchFilter>) SugarRecord.find(ABSearchFilter.class, "filter_name=? and filter_type=?", searchModel.getFilterName(), this.getString(string.bustype));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // filters starts as a new empty list. When the first tag has no model or
                        // no ID, the query is skipped and the first toggle stays unselected.
                        if (filters == null || filters.size() <= 0) {
                            this.acListIcon.setImageDrawable(ContextCompat.getDrawable(this, 2131231609));
                            this.acTitleText.setTextColor(ContextCompat.getColor(this, color.textcolor));
                        } else {
                            this.acListIcon.setImageDrawable(ContextCompat.getDrawable(this, 2131231612));
                            this.acTitleText.setTextColor(ContextCompat.getColor(this, color.searchBackGround));
                            this.acFilterSelected = true;
                        }

                        // filters is reused, and each successful find replaces the previous result
                        // before its own check.
                        try {
                            filters = (ArrayList<ABSearchFilter>) SugarRecord.find(ABSearchFilter.class, "filter_name=? and filter_type=?", seatModel.getFilterName(), this.getString(string.bustype));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (filters != null && filters.size() > 0) {
                            this.busTypeSecondIcon.setImageDrawable(ContextCompat.getDrawable(this, 2131231970));
                            this.busTypeSecondText.setTextColor(ContextCompat.getColor(this, color.searchBackGround));
                            this.busTypeSecondSelected = true;
                        } else {
                            this.busTypeSecondIcon.setImageDrawable(ContextCompat.getDrawable(this, 2131231967));
                            this.busTypeSecondText.setTextColor(ContextCompat.getColor(this, color.textcolor));
                        }

                        try {
                            filters = (ArrayList<ABSearchFilter>) SugarRecord.find(ABSearchFilter.class, "filter_name=? and filter_type=?", amenityModel.getFilterName(), this.getString(string.bustype));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (filters != null && filters.size() > 0) {
                            this.busTypeThirdIcon.setImageDrawable(ContextCompat.getDrawable(this, 2131232179));
                            this.busTypeThirdText.setTextColor(ContextCompat.getColor(this, color.searchBackGround));
                            this.busTypeThirdSelected = true;
                        } else {
                            this.busTypeThirdIcon.setImageDrawable(ContextCompat.getDrawable(this, 2131232139));
                            this.busTypeThirdText.setTextColor(ContextCompat.getColor(this, color.textcolor));
                        }

                        try {
                            filters = (ArrayList<ABSearchFilter>) SugarRecord.find(ABSearchFilter.class, "filter_name=? and filter_type=?", amenity3Model.getFilterName(), this.getString(string.bustype));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (filters != null && filters.size() > 0) {
                            this.busTypeFourthIcon.setImageDrawable(ContextCompat.getDrawable(this, 2131232124));
                            this.busTypeFourthText.setTextColor(ContextCompat.getColor(this, color.searchBackGround));
                            this.busTypeFourthSelected = true;
                        } else {
                            this.busTypeFourthIcon.setImageDrawable(ContextCompat.getDrawable(this, 2131232111));
                            this.busTypeFourthText.setTextColor(ContextCompat.getColor(this, color.textcolor));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            if (this.droppingFilterApplied) {
                // The query matches filter_type against the current text of the string resource.
                // Rows saved under a different text for that resource will not be found.
                this.droppingFilters = (ArrayList<ABSearchFilter>) SugarRecord.find(ABSearchFilter.class, "filter_type=?", this.getString(string.dropingpoint));

                // With auto search on, the count comes from the in-memory droppingSelectedModels
                // rather than from the stored status of each row.
                if (this.autoSearchEnabled) {
                    this.droppingPointText.setTextColor(ContextCompat.getColor(this, color.textcolor));
                    this.droppingIcon.setImageDrawable(ContextCompat.getDrawable(this, 2131231807));
                    // When droppingSelectedModels is null or empty, only the colour and icon above
                    // are reset. The count text, badge and label keep their earlier values.
                    if (this.droppingSelectedModels != null && this.droppingSelectedModels.size() > 0) {
                        i = 0;
                        for (ABSearchFilter filter : this.droppingFilters) {
                            for (int i1 = 0; i1 < this.droppingSelectedModels.size(); i1++) {
                                FilterModel model = this.droppingSelectedModels.get(i1);
                                // Both ID and name must match, ignoring case. One row that matches
                                // two selected models is counted twice, so the count is the number
                                // of matched pairs.
                                if (filter.getFilterID().equalsIgnoreCase(model.getFilterID()) && filter.getFilterName().equalsIgnoreCase(model.getFilterName())) {
                                    i++;
                                }
                            }
                        }

                        if (i > 0) {
                            // One match uses the singular label and any higher count uses the
                            // plural. For example, 3 stored dropping rows with 2 of them among the
                            // selected models show "2" with the plural label.
                            if (i == 1) {
                                this.droppingPointText.setText(this.getString(string.dropingpoint_selected));
                            } else {
                                this.droppingPointText.setText(this.getString(string.droping_point_plural));
                            }

                            this.droppingCountText.setText(String.valueOf(i));
                            this.droppingCountLayout.setVisibility(View.VISIBLE);
                            // While the count is above zero, checkIconTwo takes the place of
                            // droppingIcon. The two are swapped back in every zero-count branch.
                            this.checkIconTwo.setVisibility(View.VISIBLE);
                            this.droppingIcon.setVisibility(View.GONE);
                            this.droppingPointText.setTextColor(ContextCompat.getColor(this, color.searchBackGround));
                            this.droppingIcon.setImageDrawable(ContextCompat.getDrawable(this, 2131231808));
                        } else {
                            this.droppingCountText.setText("0");
                            this.droppingCountLayout.setVisibility(View.GONE);
                            this.droppingPointText.setText(this.getString(string.dropingpoint));
                            this.checkIconTwo.setVisibility(View.GONE);
                            this.droppingIcon.setVisibility(View.VISIBLE);
                            this.droppingPointText.setTextColor(ContextCompat.getColor(this, color.textcolor));
                            this.droppingIcon.setImageDrawable(ContextCompat.getDrawable(this, 2131231807));
                        }
                    }
                } else {
                    // Without auto search, the count comes from the stored left-status field of
                    // each row instead of the in-memory selection.
                    i = 0;
                    for (ABSearchFilter filter : this.droppingFilters) {
                        if (filter.getLeftFilterStatus() == null && (filter.getLeftFilterStatus() == null || !filter.getLeftFilterStatus().equalsIgnoreCase("true"))) {
                            continue;
                        }
                        i++;
                    }

                    if (i > 0) {
                        if (i == 1) {
                            this.droppingPointText.setText(this.getString(string.dropingpoint_selected));
                        } else {
                            this.droppingPointText.setText(this.getString(string.droping_point_plural));
                        }

                        this.droppingCountText.setText(String.valueOf(i));
                        this.droppingCountLayout.setVisibility(View.VISIBLE);
                        this.checkIconTwo.setVisibility(View.VISIBLE);
                        this.droppingIcon.setVisibility(View.GONE);
                        this.droppingPointText.setTextColor(ContextCompat.getColor(this, color.searchBackGround));
                        this.droppingIcon.setImageDrawable(ContextCompat.getDrawable(this, 2131231808));
                    } else {
                        this.droppingCountText.setText("0");
                        this.droppingCountLayout.setVisibility(View.GONE);
                        this.droppingPointText.setText(this.getString(string.dropingpoint));
                        this.checkIconTwo.setVisibility(View.GONE);
                        this.droppingIcon.setVisibility(View.VISIBLE);
                        this.droppingPointText.setTextColor(ContextCompat.getColor(this, color.textcolor));
                        this.droppingIcon.setImageDrawable(ContextCompat.getDrawable(this, 2131231807));
                    }
                }
            } else {
                this.droppingCountText.setText("0");
                this.droppingCountLayout.setVisibility(View.GONE);
                this.droppingPointText.setText(this.getString(string.dropingpoint));
                this.checkIconTwo.setVisibility(View.GONE);
                this.droppingIcon.setVisibility(View.VISIBLE);
                this.droppingPointText.setTextColor(ContextCompat.getColor(this, color.textcolor));
                this.droppingIcon.setImageDrawable(ContextCompat.getDrawable(this, 2131231807));
            }

            // The boarding section follows the dropping section step by step. It uses titleText,
            // boardingCountLayout and boardingCountIcon, and counts against
            // boardingSelectedModels.
            if (this.arrivalFilterApplied) {
                this.boardingFilters = (ArrayList<ABSearchFilter>) SugarRecord.find(ABSearchFilter.class, "filter_type=?", this.getString(string.boarding_point));

                if (this.autoSearchEnabled) {
                    this.titleText.setTextColor(ContextCompat.getColor(this, color.textcolor));
                    this.boardingIcon.setImageDrawable(ContextCompat.getDrawable(this, 2131231807));
                    // When boardingSelectedModels is null or empty, only the colour and icon above
                    // change. The label and count keep their earlier values.
                    if (this.boardingSelectedModels != null && this.boardingSelectedModels.size() > 0) {
                        i = 0;
                        for (ABSearchFilter filter : this.boardingFilters) {
                            for (int i1 = 0; i1 < this.boardingSelectedModels.size(); i1++) {
                                FilterModel model = this.boardingSelectedModels.get(i1);
                                if (filter.getFilterID().equalsIgnoreCase(model.getFilterID()) && filter.getFilterName().equalsIgnoreCase(model.getFilterName())) {
                                    i++;
                                }
                            }
                        }

                        if (i > 0) {
                            if (i == 1) {
                                this.titleText.setText(this.getString(string.boarding_point_selected));
                            } else {
                                this.titleText.setText(this.getString(string.boarding_point_plural));
                            }

                            this.boardingCountText.setText(String.valueOf(i));
                            this.boardingCountLayout.setVisibility(View.VISIBLE);
                            this.boardingCountIcon.setVisibility(View.VISIBLE);
                            this.boardingIcon.setVisibility(View.GONE);
                            this.titleText.setTextColor(ContextCompat.getColor(this, color.searchBackGround));
                            this.boardingIcon.setImageDrawable(ContextCompat.getDrawable(this, 2131231808));
                        } else {
                            this.titleText.setText(this.getString(string.boarding_point));
                            this.boardingCountText.setText("0");
                            this.boardingCountLayout.setVisibility(View.GONE);
                            this.boardingCountIcon.setVisibility(View.GONE);
                            this.boardingIcon.setVisibility(View.VISIBLE);
                            this.titleText.setTextColor(ContextCompat.getColor(this, color.textcolor));
                            this.boardingIcon.setImageDrawable(ContextCompat.getDrawable(this, 2131231807));
                        }
                    }
                } else {
                    i = 0;
                    for (ABSearchFilter filter : this.boardingFilters) {
                        if (filter.getLeftFilterStatus() == null && (filter.getLeftFilterStatus() == null || !filter.getLeftFilterStatus().equalsIgnoreCase("true"))) {
                            continue;
                        }
                        i++;
                    }

                    if (i > 0) {
                        if (i == 1) {
                            this.titleText.setText(this.getString(string.boarding_point_selected));
                        } else {
                            this.titleText.setText(this.getString(string.boarding_point_plural));
                        }

                        this.boardingCountText.setText(String.valueOf(i));
                        this.boardingCountLayout.setVisibility(View.VISIBLE);
                        this.boardingCountIcon.setVisibility(View.VISIBLE);
                        this.boardingIcon.setVisibility(View.GONE);
                        this.titleText.setTextColor(ContextCompat.getColor(this, color.searchBackGround));
                        this.boardingIcon.setImageDrawable(ContextCompat.getDrawable(this, 2131231808));
                    } else {
                        this.boardingCountText.setText("0");
                        this.titleText.setText(this.getString(string.boarding_point));
                        this.boardingCountLayout.setVisibility(View.GONE);
                        this.boardingCountIcon.setVisibility(View.GONE);
                        this.boardingIcon.setVisibility(View.VISIBLE);
                        this.titleText.setTextColor(ContextCompat.getColor(this, color.textcolor));
                        this.boardingIcon.setImageDrawable(ContextCompat.getDrawable(this, 2131231807));
                    }
                }
            } else {
                this.boardingCountText.setText("0");
                this.titleText.setText(this.getString(string.boarding_point));
                this.boardingCountLayout.setVisibility(View.GONE);
                this.boardingCountIcon.setVisibility(View.GONE);
                this.boardingIcon.setVisibility(View.VISIBLE);
                this.titleText.setTextColor(ContextCompat.getColor(this, color.textcolor));
                this.boardingIcon.setImageDrawable(ContextCompat.getDrawable(this, 2131231807));
            }

            // The travels section queries by the travels type. In auto mode it only highlights the
            // label and icon and never shows a count.
            if (this.filterActive) {
                this.amenityFilters = (ArrayList<ABSearchFilter>) SugarRecord.find(ABSearchFilter.class, "filter_type=?", this.getString(string.travels));
                if (this.autoSearchEnabled) {
                    this.seatLabel2.setTextColor(ContextCompat.getColor(this, color.textcolor));
                    this.filterIcon.setImageDrawable(ContextCompat.getDrawable(this, 2131231804));
                    // If busFilterList is null or empty, the label keeps the plain colour and icon
                    // just set, and its text and count are left unchanged.
                    if (this.busFilterList != null && this.busFilterList.size() > 0) {
                        for (ABSearchFilter filter : this.amenityFilters) {
                            for (int i1 = 0; i1 < this.busFilterList.size(); i1++) {
                                FilterModel model = this.busFilterList.get(i1);
                                if (filter.getFilterID().equalsIgnoreCase(model.getFilterID()) && filter.getFilterName().equalsIgnoreCase(model.getFilterName())) {
                                    this.seatLabel2.setTextColor(ContextCompat.getColor(this, color.searchBackGround));
                                    this.filterIcon.setImageDrawable(ContextCompat.getDrawable(this, 2131231805));
                                    // The break leaves only the inner loop, and the outer loop
                                    // goes on to the next row. The highlight is never undone, so
                                    // the result is the same as "any row matches any selected
                                    // model".
                                    break;
                                }
                            }
                        }
                    }
                } else {
                    i = 0;
                    for (ABSearchFilter filter : this.amenityFilters) {
                        if (filter.getLeftFilterStatus() == null && (filter.getLeftFilterStatus() == null || !filter.getLeftFilterStatus().equalsIgnoreCase("true"))) {
                            continue;
                        }
                        i++;
                    }

                    // The singular and plural label rule works the same way as in the dropping and
                    // boarding sections. The count is shown in travelCountText, and filterIconView
                    // takes the place of filterIcon.
                    if (i > 0) {
                        if (i == 1) {
                            this.seatLabel2.setText(this.getString(string.travels_selected));
                        } else {
                            this.seatLabel2.setText(this.getString(string.travel_plural));
                        }

                        this.travelCountText.setText(String.valueOf(i));
                        this.dateLayout2.setVisibility(View.VISIBLE);
                        this.filterIconView.setVisibility(View.VISIBLE);
                        this.filterIcon.setVisibility(View.GONE);
                        this.seatLabel2.setTextColor(ContextCompat.getColor(this, color.searchBackGround));
                        this.filterIcon.setImageDrawable(ContextCompat.getDrawable(this, 2131231805));
                    } else {
                        this.seatLabel2.setText(this.getString(string.travels));
                        this.travelCountText.setText("0");
                        this.dateLayout2.setVisibility(View.GONE);
                        this.filterIconView.setVisibility(View.GONE);
                        this.filterIcon.setVisibility(View.VISIBLE);
                        this.seatLabel2.setTextColor(ContextCompat.getColor(this, color.textcolor));
                        this.filterIcon.setImageDrawable(ContextCompat.getDrawable(this, 2131231804));
                    }
                }
            } else {
                this.seatLabel2.setText(this.getString(string.travels));
                this.travelCountText.setText("0");
                this.dateLayout2.setVisibility(View.GONE);
                this.filterIconView.setVisibility(View.GONE);
                this.filterIcon.setVisibility(View.VISIBLE);
                this.seatLabel2.setTextColor(ContextCompat.getColor(this, color.textcolor));
                this.filterIcon.setImageDrawable(ContextCompat.getDrawable(this, 2131231804));
            }
        }


        // The track and price-drop toggles are read from localyticsSearch after the stored-filter
        // branches. They are applied even when no filter rows exist.
        if (this.localyticsSearch.is_track_selected()) {
            this.trackText.setTextColor(ContextCompat.getColor(this, color.searchBackGround));
            this.trackIcon.setImageDrawable(ContextCompat.getDrawable(this, 2131232260));
        } else {
            this.trackText.setTextColor(ContextCompat.getColor(this, color.textcolor));
            this.trackIcon.setImageDrawable(ContextCompat.getDrawable(this, 2131232259));

        }

        if (this.localyticsSearch.is_filter_pricedrop_selected()) {
            this.dealText.setTextColor(ContextCompat.getColor(this, color.searchBackGround));
            this.dealIcon.setImageDrawable(ContextCompat.getDrawable(this, 2131232081));

        } else {
            this.dealText.setTextColor(ContextCompat.getColor(this, color.textcolor));
            this.dealIcon.setImageDrawable(ContextCompat.getDrawable(this, 2131232079));
        }


        if (this.priceFilterApplied) {// restore the price slider range after a short delay

            (new Handler()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The slider is changed only when the selected range and the full range are
                    // both non-empty. For example, min 300, max 1500, lower 500 and upper 1200
                    // give a slider from 300 to 1500 with its thumbs at 500 and 1200. With lower
                    // and upper both at 800, the slider is left as it is.
                    if (ABSearchBusActivityNew.getLowerPriceValue(ABSearchBusActivityNew.this) < ABSearchBusActivityNew.getUpperPriceValue(ABSearchBusActivityNew.this) && ABSearchBusActivityNew.this.maxPrice > ABSearchBusActivityNew.this.minPrice) {
                        // Order matters in this list: the lower thumb value goes first, then the
                        // upper.
                        List<Float> values = new ArrayList<>();
                        values.add(ABSearchBusActivityNew.getLowerPriceValue(ABSearchBusActivityNew.this));
                        values.add(ABSearchBusActivityNew.getUpperPriceValue(ABSearchBusActivityNew.this));


                        // The bounds are set before the thumb values, so the thumb values are
                        // applied to the new range.
                        ABSearchBusActivityNew.this.priceRangeSlider.setValueFrom(ABSearchBusActivityNew.this.minPrice);
                        ABSearchBusActivityNew.this.priceRangeSlider.setValueTo(ABSearchBusActivityNew.this.maxPrice);
                        ABSearchBusActivityNew.this.priceRangeSlider.setValues(values);
                    }
                }
            }, 100L);
        }

        // This is recomputed from localyticsSearch on every call, so any earlier value of the
        // field is ignored.
        this.timeFilterSelected = this.localyticsSearch.isBefore10AMSelected() || this.localyticsSearch.isAfter10amSelected() || this.localyticsSearch.isAfter5pmSelected() || this.localyticsSearch.isAfter11pmSelected();
        // When at least one departure slot is selected, each of the four slots is drawn from its
        // own flag in localyticsSearch. The local selected flags are not set in this branch.
        if (this.timeFilterSelected) {// departure time filters

            if (this.localyticsSearch.isBefore10AMSelected()) {
                (this.before10AMLabel).setTextColor(ContextCompat.getColor(this, color.searchBackGround));
                this.before10AMIcon.setImageDrawable(ContextCompat.getDrawable(this, 2131231667));
            } else {
                (this.before10AMLabel).setTextColor(ContextCompat.getColor(this, color.textcolor));
                this.before10AMIcon.setImageDrawable(ContextCompat.getDrawable(this, 2131231666));
            }

            if (this.localyticsSearch.isAfter10amSelected()) {
                (this.after10AMLabel).setTextColor(ContextCompat.getColor(this, color.searchBackGround));
                this.after10AMButton.setImageDrawable(ContextCompat.getDrawable(this, 2131231621));
            } else {
                (this.after10AMLabel).setTextColor(ContextCompat.getColor(this, color.textcolor));
                this.after10AMButton.setImageDrawable(ContextCompat.getDrawable(this, 2131231620));
            }

            if (this.localyticsSearch.isAfter5pmSelected()) {
                (this.after5PMLabel).setTextColor(ContextCompat.getColor(this, color.searchBackGround));
                this.after5PMButton.setImageDrawable(ContextCompat.getDrawable(this, 2131231619));
            } else {
                (this.after5PMLabel).setTextColor(ContextCompat.getColor(this, color.textcolor));
                this.after5PMButton.setImageDrawable(ContextCompat.getDrawable(this, 2131231618));
            }

            if (this.localyticsSearch.isAfter11pmSelected()) {
                (this.after11PMLabel).setTextColor(ContextCompat.getColor(this, color.searchBackGround));
                this.after11PMButton.setImageDrawable(ContextCompat.getDrawable(this, 2131231957));
            } else {
                (this.after11PMLabel).setTextColor(ContextCompat.getColor(this, color.textcolor));
                this.after11PMButton.setImageDrawable(ContextCompat.getDrawable(this, 2131231956));
            }
        } else {
            // Only when no slot is selected are the four local flags cleared, along with the
            // default colour and icon for each slot.
            this.after5PMSelected = this.after10AMSelected = this.before10AMSelected = this.after11PMSelected = false;
            (this.before10AMLabel).setTextColor(ContextCompat.getColor(this, color.textcolor));
            this.before10AMIcon.setImageDrawable(ContextCompat.getDrawable(this, 2131231666));
            (this.after10AMLabel).setTextColor(ContextCompat.getColor(this, color.textcolor));
            this.after10AMButton.setImageDrawable(ContextCompat.getDrawable(this, 2131231620));
            (this.after5PMLabel).setTextColor(ContextCompat.getColor(this, color.textcolor));
            this.after5PMButton.setImageDrawable(ContextCompat.getDrawable(this, 2131231618));
            (this.after11PMLabel).setTextColor(ContextCompat.getColor(this, color.textcolor));
            this.after11PMButton.setImageDrawable(ContextCompat.getDrawable(this, 2131231956));
        }

    }

    private ImageView acIcon;
    private BusListAdapter2 busListAdapter;
    private boolean isOnwardDateTracker;
    private float scrollOffset;
    private LinearLayout headerContainer;
    private View headerContentLayout;
    private String fromCity;
    private String lastQuery;
    private LinearLayout amenitiesLayout2;
    private LinearLayout keyValueLayout;
    private LinearLayout acFilterRow2;
    public String selectedDate2;
    public String maxPriceText2;
    private LinearLayout layoutBoardingList;
    private ImageView checkIcon;
    private Bundle arguments;
    private ImageView acIcon2;
    private String boardingSelected2;
    private boolean filterSheetOpen;

    private Comparator<ABServiceDetails> priceComparator;

    private void applyBannerFilter(int position) {
        try {
            searchFilters = new ArrayList<>();
            // This is reported as selected only when the tapped position differs from the stored
            // one, so a second tap on the same banner reports false. boardingSelected2 must not be
            // null here; the exception is caught below and the rest of the method is skipped.
            localyticsSearch.setIs_banner_selected(!boardingSelected2.equalsIgnoreCase(String.valueOf(position)));
            if (bannerModels.get(position).isSelected()) {
                trackBannerFilter("banner_filter_clicked", bannerModels.get(position));
                boardingSelected2 = String.valueOf(position);
                bannerSelected = true;
            } else {
                boardingSelected2 = "";
                bannerSelected = false;
            }
            // The list is cleared first, so if loading stored filters fails it stays empty and
            // counts as no stored filter.
            searchFilters2.clear();
            try {
                searchFilters2 = (ArrayList<ABSearchFilter>) SugarRecord.listAll(ABSearchFilter.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The full list is rebuilt unfiltered only when no banner, stored filter, price or
            // time filter, track or price-drop choice, or sort is active. Any one of them sends
            // the list through the combined filter path instead.
            if (!bannerSelected && searchFilters2.size() <= 0 && !priceFilterApplied && !timeFilterSelected
                    && !localyticsSearch.is_track_selected() && !localyticsSearch.is_filter_pricedrop_selected()
                    && !sortApplied) {
                resetFilters();
                populateServiceList();
            } else {
                applyFilters2();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateJourneyDate(String date) {
        // Nothing changes when auto search is off.
        if (autoSearchEnabled) {
            searchData.setJDate(date);
            serviceRequest.setJdate(date);
            // This is read after setJdate so the label shows the new date.
            dateText = serviceRequest.getJdate();

            ABSearchBundle searchBundle = (ABSearchBundle) arguments.getSerializable("searchBundle");
            // With no search bundle the preferences and journey labels are left untouched. The
            // flag below is still cleared and the search still refreshed.
            if (searchBundle != null) {
                // The selection source is matched case-insensitively against string resources. Any
                // other or missing value is handled as an onward journey.
                if (appUtils.getSourceOfSelection() != null && appUtils.getSourceOfSelection().equalsIgnoreCase(getResources().getString(com.app.abhibus.R.string.from_onward_journy))) {
                    serviceRequest.setIsReturnJourney("0");
                    appUtils.setJDate(serviceRequest.getJdate());
                    updateDateLabels(
                            serviceRequest.getJdate(),
                            searchBundle.getOnwardJourneyAbSearchData().getSourceName(),
                            searchBundle.getOnwardJourneyAbSearchData().getDestinationName());
                } else if (appUtils.getSourceOfSelection() != null && appUtils.getSourceOfSelection().equalsIgnoreCase(getResources().getString(com.app.abhibus.R.string.from_return_journy))) {
                    appUtils.setRDate(serviceRequest.getJdate());
                    // "1" marks the request as a return journey; both other branches send "0".
                    // This branch stores the date as the return date, and the others store it as
                    // the onward date.
                    serviceRequest.setIsReturnJourney("1");
                    updateDateLabels(
                            serviceRequest.getJdate(),
                            searchBundle.getReturnJourneyAbSearchData().getSourceName(),
                            searchBundle.getReturnJourneyAbSearchData().getDestinationName());
                } else {
                    serviceRequest.setIsReturnJourney("0");
                    appUtils.setJDate(serviceRequest.getJdate());
                    updateDateLabels(
                            serviceRequest.getJdate(),
                            searchBundle.getOnwardJourneyAbSearchData().getSourceName(),
                            searchBundle.getOnwardJourneyAbSearchData().getDestinationName());
                }
            }
            isReturnJourney = false;
            trackEvent("bus_date_change");
            refreshSearchResults();
        }
    }

    private ArrayList<DateDataModel> buildDateRange(String fromDate, String endDate) {
        ArrayList<DateDataModel> dateDataModels = new ArrayList<>();
        try {
            String pattern = "yyyy-MM-dd";
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.US);
            Date date1 = simpleDateFormat.parse(fromDate);
            Date date2 = simpleDateFormat.parse(endDate);
            long from = date1.getTime();
            long to = date2.getTime();
            // Both ends are inclusive, stepping by exactly 24 hours. Equal dates give one entry,
            // an end before the start gives an empty list, and an unparsable date also returns an
            // empty list.
            for (long date = from; date <= to; date += 24 * 60 * 60 * 1000) {
                DateDataModel dateDataModel = new DateDataModel();
                Calendar c = Calendar.getInstance();
                c.setTime(new Date(date));
                CharSequence day = android.text.format.DateFormat.format("EEEE", new Date(date));
                CharSequence monthName = android.text.format.DateFormat.format("MMM", new Date(date));
                CharSequence monthNo = android.text.format.DateFormat.format("MM", new Date(date));
                CharSequence yearNo = android.text.format.DateFormat.format("yyyy", new Date(date));
                CharSequence DateNo = android.text.format.DateFormat.format("dd", new Date(date));
                dateDataModel.setDate(c.get(Calendar.DATE));
                dateDataModel.setDay(String.valueOf(day));
                dateDataModel.setMonthName(String.valueOf(monthName));
                // Calendar months start at 0, hence the +1 to get 1 to 12.
                dateDataModel.setMonth(c.get(Calendar.MONTH) + 1);
                dateDataModel.setYear(c.get(Calendar.YEAR));
                // The value is stored as yyyy-MM-dd, the same pattern the input dates were parsed
                // with.
                dateDataModel.setMmddyyyy(yearNo + "-" + monthNo + "-" + DateNo);
                dateDataModels.add(dateDataModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateDataModels;
    }

    /**
     * Returns the two-digit day of month and the full month name, so a date on the 5th gives "05"
     * as the first element. Returns null when the date cannot be parsed.
     */
    private String[] splitDayMonth(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String[] split = null;
        try {
            Calendar cal = Calendar.getInstance();
            cal.setTime(sdf.parse(date));
            String weekRangeQuery = sdf.format(sdf.parse(sdf.format(cal.getTime())));
            SimpleDateFormat sdf2 = new SimpleDateFormat("dd-MMMM", Locale.US);
            // Locale.US keeps the month name in English whatever the device language.
            weekRangeQuery = sdf2.format(cal.getTime());
            split = weekRangeQuery.split("-");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return split;
    }

    /**
     * Keeps the previous currentUser when no user is stored; it never resets it to null.
     */
    private void loadLoggedInUser() {
        if (appUtils.getUser() != null) {
            currentUser = appUtils.getUser();
        }
    }

    private ArrayList<ABAmenities> pickRandomAmenities(List<List<ABAmenities>> groupedAmenities) {
        ArrayList<ABAmenities> result = new ArrayList<>();
        for (int i = 0; i < groupedAmenities.size(); i++) {
            // Empty groups are skipped, so the result can be shorter than the number of groups.
            if (groupedAmenities.get(i).size() > 0)
                result.add(groupedAmenities.get(i).get(new Random().nextInt(groupedAmenities.get(i).size())));
        }
        return result;
    }

    /**
     * A decimal part after a digit is dropped, then every non-digit character, so "Rs 1,250.50"
     * becomes "1250". A null fare throws NullPointerException.
     */
    private String extractDigits(String fareValue) {
        String fareString = fareValue;
        if (fareString.contains("."))
            fareString = fareString.replaceAll("(?<=\\d)\\.\\d+", "");
        return Pattern.compile("[^0-9]").matcher(fareString).replaceAll("");
    }

    // Picks one random amenity from each configured amenity group
    private List<ABAmenities> pickMatchingAmenities(List<ABAmenities> amenities, List<ABAmenities> otherAmenities) {
        List<List<ABAmenities>> groupedAmenities = new ArrayList<>();
        for (int i = 0; i < amenityGroups.size(); i++) {
            groupedAmenities.add(filterAmenitiesByIds(amenityGroups.get(i), amenities));
        }
        return pickRandomAmenities(groupedAmenities);
    }

    private ArrayList<ABAmenities> filterAmenitiesByIds(ArrayList<String> groupIds, List<ABAmenities> ABAmenitiesList) {
        ArrayList<ABAmenities> result = new ArrayList<>();
        for (int i = 0; i < groupIds.size(); i++) {
            for (int j = 0; j < ABAmenitiesList.size(); j++) {
                if (groupIds.get(i).equalsIgnoreCase(ABAmenitiesList.get(j).getAminity_id())) {
                    // At most three amenities are kept per group. The check comes before the add,
                    // so once three are collected nothing more is added even though the outer loop
                    // keeps running. Order follows the id list first, then the amenity list.
                    if (result.size() >= 3) {
                        break;
                    } else {
                        result.add(ABAmenitiesList.get(j));
                    }
                }
            }
        }
        return result;
    }

    private void checkStoredTopOperator() {
        if (appUtils != null && appUtils.isMlConfigEnabled()) {
            String userId = currentUser == null ?
                    appUtils.getAndroidId() : ("91" + currentUser.getMobileNumber());
            // This key must match the one the record was saved under: "91" plus the mobile number
            // for a logged-in user, otherwise the Android id. Any other key never finds the cached
            // row.
            List<ABTopOperatorResponse> topOperatorResponseList = SugarRecord.find(ABTopOperatorResponse.class, "sourceId=? and destinationId=? and userId=?", serviceRequest.getSourceid(), serviceRequest.getDestinationid(), userId);
            if (topOperatorResponseList != null && topOperatorResponseList.size() > 0) {
                this.topOperatorResponse = topOperatorResponseList.get(0);
                if (this.topOperatorResponse != null) {
                    try {
                        String my_date = appUtils.getCurrentDayTimeLabel();
                        SimpleDateFormat sdf = new SimpleDateFormat("EEEE, dd MMM,yyyy HH:mm aa", Locale.US);
                        Date currentDate = sdf.parse(my_date);
                        Date previousDate = sdf.parse(this.topOperatorResponse.getStoredTime());
                        long diff = currentDate.getTime() - previousDate.getTime();
                        long days = diff / (24 * 60 * 60 * 1000);
                        diff -= days * (24 * 60 * 60 * 1000);
                        long hours = diff / (60 * 60 * 1000);
                        diff -= hours * (60 * 60 * 1000);
                        long minutes = diff / (60 * 1000);
                        diff -= minutes * (60 * 1000);
                        long seconds = diff / 1000;
                        // Check if freshness condition is met
                        if (minutes >= appUtils.getTopOperatorFreqUpdate()) {
                            this.topOperatorResponse.delete();
                            requestTopOperators();
                        } else {
                            bindRecommendations();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        bindRecommendations();
                    }
                }
            } else {
                requestTopOperators();
            }
        }
    }

    private Animation createSlideInAnimation() {
        Animation slideInAnimation = null;
        // Slides in from one parent width to the right to its final position, with no vertical
        // movement.
        slideInAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT,
                0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f
        );
        slideInAnimation.setDuration(500);
        slideInAnimation.setInterpolator(new AccelerateInterpolator());
        return slideInAnimation;
    }

    private void logRouteInfo() {
        long serviceCount = 0;
        if (serviceListResponse != null && serviceListResponse.getServiceDetailsList() != null && allServices3.size() > 0) {
            serviceCount = serviceListResponse.getServiceDetailsList().size();
        }
        appUtils.recordTimeEvent(logTag, "ROUTE URL:" + routeIndex.getRouteUrl() + " serviceCount:" + serviceCount);
        String routeName;
        // The count suffix is added only when at least one service was counted.
        if (serviceCount > 0) {
            routeName = routeIndex.getRouteName() + " (" + serviceCount + " " + getResources().getString(com.app.abhibus.R.string.servicesfound) + ")";
        } else
            routeName = routeIndex.getRouteName();
        appUtils.recordTimeEvent(logTag, "ROUTE NAME:" + routeName);
    }

    private void bindBusListView() {
        busListView = (ExpandableListView) findViewById(com.app.abhibus.R.id.busListView);
    }

    /**
     * Keeps the items of list1 that list2 contains by equals, preserving list1's order and any
     * duplicates.
     */
    private <T> ArrayList<T> intersectLists(ArrayList<T> list1, ArrayList<T> list2) {
        ArrayList<T> result = new ArrayList<>();
        for (T item : list1) {
            if (list2.contains(item)) {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * Returns true if the given date is the same day as today plus the configured
     * number of future booking days (appUtils.getFutureBooking()).
     *
     * @param currentDate1 date in yyyy-MM-dd format
     * @return
     */
    private boolean isWithinBookingWindow(String currentDate1) {
        Calendar currentDate = Calendar.getInstance();
        int day = currentDate.get(Calendar.DAY_OF_MONTH);
        int month = currentDate.get(Calendar.MONTH);
        int year = currentDate.get(Calendar.YEAR);
        // Calendar is lenient by default, so a day past the month end rolls into the next month.
        // For example, day 28 plus 5 in a 30-day month becomes the 3rd. parseInt throws
        // NumberFormatException if the setting is not a whole number.
        currentDate.set(year, month, day + Integer.parseInt(appUtils.getFutureBooking()));
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        long doJ = appUtils.getDaysBetweenStrings(format.format(currentDate.getTime()), currentDate1);
        // Only an exact zero-day difference counts; any other distance returns false.
        if (doJ == 0)
            return true;
        return false;
    }

    /**
     * Both bounds are inclusive, and a parse failure of any of the three times yields false. With
     * a null myTime the checked instant stays the current moment rather than a time on the given
     * date.
     */
    private static boolean isTimeInRange(String startTime, String endTime, String myTime, String date) {
        // a range whose end is before its start runs past midnight, so end and checked time move to the next day
        boolean isInRange = false;
        try {
            Calendar start = Calendar.getInstance();
            start.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse(date + " " + startTime));
            Calendar my = Calendar.getInstance();
            if (myTime != null)
                my.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse(date + " " + myTime));
            Calendar end = Calendar.getInstance();
            end.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse(date + " " + endTime));
            if (end.getTime().compareTo(start.getTime()) < 0) {
                end.add(Calendar.DAY_OF_MONTH, 1);
                my.add(Calendar.DAY_OF_MONTH, 1);
            }
            Date myTime1 = my.getTime();
            Date startDate = start.getTime();
            Date endDate = end.getTime();
            // A time equal to or after start, and then equal to or before end, counts as inside.
            if ((myTime1.after(startDate)) || (myTime1.compareTo(startDate)==0)) {
                if (myTime1.compareTo(endDate) == 0) {
                    isInRange = true;
                } else if (myTime1.before(endDate))
                    isInRange = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isInRange;
    }
    private boolean isPriceFilterApplied;
    private View acFabDivider;
    private View arrivalSection;
    private boolean resultsPending;
    private View operatorSection;
    private float priceSpan;
    public ABServiceDetails selectedService2;
    private LinearLayout bottomLayout2;
    RecyclerView filterRecyclerView;
    Context context;
    private ABCustomTextView dateLabelText;
    private RelativeLayout contentLayout;

    /** Shows the slider's selected range in the price labels and marks the price filter as applied when narrowed. */
    private void onPriceRangeChanged(RangeSlider slider, float value, boolean fromUser) {
        try {
            List<Float> values = slider.getValues();
            Float lowValue = values.get(0);
            Float highValue = values.get(1);
            if (lowValue != null) {
                // Each bound is re-parsed from its text form with commas stripped. A null thumb
                // value leaves the previous selection in place.
                this.selectedMinPrice = Float.parseFloat(String.valueOf(lowValue).replaceAll(",", ""));
            }
            if (highValue != null) {
                selectedMaxPrice = Float.parseFloat(String.valueOf(highValue).replaceAll(",", ""));
            }
            // The analytics flags are only ever set to true here, so once a bound has been moved
            // it stays reported as modified.
            if (!Objects.equals(this.selectedMinPrice, minPrice)) {
                localyticsSearch.setIs_minPrice_modified(true);
            }
            if (!Objects.equals(selectedMaxPrice, maxPrice)) {
                localyticsSearch.setIs_maxPrice_modified(true);
            }
            if (this.selectedMinPrice != null) {
                // Prices are shown rounded to whole units after the rupee_string prefix. For
                // example, 1249.6 is shown as 1250.
                String minValue = getString(R.string.rupee_string) + Math.round(this.selectedMinPrice.floatValue());
                maxFareText.setText(minValue);
            }
            if (selectedMaxPrice != null) {
                String maxValue = getString(R.string.rupee_string) + Math.round(selectedMaxPrice.floatValue());
                maxPriceText.setText(maxValue);
            }
            Float selectedMin = this.selectedMinPrice;
            if (selectedMin != null && selectedMaxPrice != null) {
                // The filter counts as applied only when the low thumb is above minPrice or the
                // high thumb is below maxPrice, and the slider is enabled. A slider that was
                // disabled counts as not applied on this call, then is re-enabled below.
                if (!(selectedMin > minPrice) && !(selectedMaxPrice < maxPrice) || !priceRangeSlider.isEnabled()) {
                    isPriceFilterApplied = false;
                    maxFareText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textcolor));
                    maxPriceText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textcolor));
                } else {
                    isPriceFilterApplied = true;
                    maxFareText.setTextColor(ContextCompat.getColor(getApplicationContext(),
                            R.color.mainTheme_color));
                    maxPriceText.setTextColor(ContextCompat.getColor(getApplicationContext(),
                            R.color.mainTheme_color));
                }
                priceRangeSlider.setEnabled(true);
            } else {
                priceRangeSlider.setClickable(false);
                priceRangeSlider.setEnabled(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            priceRangeSlider.setClickable(false);
            priceRangeSlider.setEnabled(false);
        }
    }

    /**
     * These static accessors let code outside the class reach private state. They return the live
     * field itself, not a copy.
     */
    static ArrayList getDroppingSelectedModels(ABSearchBusActivityNew activity) {
        return activity.droppingSelectedModels;
    }

    static String getPriceSortOrder(ABSearchBusActivityNew activity) {
        return activity.priceSortOrder;
    }


    /**
     * This rebuilds the list screen from serviceListResponse. It splits services of operators
     * named in the blocking list into their own groups, derives the price-slider bounds, and binds
     * the expandable list. It does nothing when the response or its service list is null.
     */
    private void populateServiceList() {
        // Per-response state is reset so a new search does not inherit the previous grouping or
        // blocked IDs.
        groupByFilter = false;
        blockedOperatorIds = new ArrayList<>();
        errorMessage = null;
        if (serviceListResponse != null && serviceListResponse.getServiceDetailsList() != null) {

            if (serviceListResponse.getServiceDetailsList().size() > 0) {
                showListLayout();
                hasServices = true;
                busListView.setVisibility(View.VISIBLE);
                allServices3 = (ArrayList<ABServiceDetails>) serviceListResponse.getServiceDetailsList();

                // This is a shallow copy, so sorting it for the price bounds leaves allServices3,
                // and the response list it shares, in server order.
                List<ABServiceDetails> allServices2 = (List<ABServiceDetails>) allServices3.clone();

                if (serviceListResponse.getEnable_priceDrop() != null && serviceListResponse.getEnable_priceDrop().equalsIgnoreCase(getString(R.string.is_Avail))) {

                    bottomLayout2.setVisibility(View.VISIBLE);
                } else {

                    bottomLayout2.setVisibility(View.GONE);
                }

                ArrayList<ABServiceDetails> serviceDetailsList = new ArrayList<>();
                filterModels2 = new ArrayList<FilterModel>();

                if (serviceListResponse.getBlockingList() != null && serviceListResponse.getBlockingList().size() > 0) {
                    // The response's own list is used here, not a copy.
                    filterModels2 = (ArrayList<FilterModel>) serviceListResponse.getBlockingList();
                }

                try {
                    for (int index = 0; index < filterModels2.size(); index++) {
                        for (int index2 = 0; index2 < serviceListResponse.getTravelNamesList().size(); index2++) {
                            if (serviceListResponse.getTravelNamesList().get(index2).getFilterName().equalsIgnoreCase(serviceListResponse.getBlockingList().get(index).getFilterName())) {
                                blockedOperatorIds.add(serviceListResponse.getTravelNamesList().get(index2).getFilterID());
                                break;
                            }
                        }
                    }
                } catch (Exception e) {

                    e.printStackTrace();
                }

                if (filterModels2 != null && filterModels2.size() > 0) {
                    // There is one bucket per blocking entry, so indexes line up with
                    // filterModels2.
                    blockedGroups = new ArrayList[filterModels2.size()];
                    expandedServices = new ArrayList[filterModels2.size()];
                    for (int index = 0; index < filterModels2.size(); index++) {

                        blockedGroups[index] = new ArrayList<>();
                        expandedServices[index] = new ArrayList<>();
                    }
                }
                lastServiceList = new ArrayList<>();
                lastServiceList.clear();
                // A service whose operator ID equals blockedOperatorIds[index] goes into that
                // operator's bucket. Any other service goes into the main list once. The contains
                // check stops the outer loop from adding it again on later passes.
                if (blockedOperatorIds != null && blockedOperatorIds.size() > 0) {

                    for (int index = 0; index < blockedOperatorIds.size(); index++) {

                        for (ABServiceDetails service : serviceListResponse.getServiceDetailsList()) {

                            if (service.getTravelerAgentNameMapID().equalsIgnoreCase(blockedOperatorIds.get(index))) {
                                expandedServices[index].add(service);
                                blockedGroups[index].add(service);
                            } else if (!blockedOperatorIds.contains(service.getTravelerAgentNameMapID()) && !serviceDetailsList.contains(service)) {
                                serviceDetailsList.add(service);
                                lastServiceList.add(service);
                            }
                        }

                    }

                } else {

                    for (ABServiceDetails service : serviceListResponse.getServiceDetailsList()) {

                        serviceDetailsList.add(service);
                        lastServiceList.add(service);
                    }
                }

                if (filterModels2 != null && filterModels2.size() > 0) {
                    groupByFilter = true;
                } else {
                    groupByFilter = false;
                }
                if (countLabel != null && allServices3 != null) {
                    sortLayout.setVisibility(View.VISIBLE);
                    if (filterModels != null && filterModels.size() > 0) {
                        filterLayout.setVisibility(View.VISIBLE);
                        bottomLayout3.setVisibility(View.VISIBLE);
                        busTypeFilterLayout2.setVisibility(View.VISIBLE);
                        busTypeFilterLayout4.setVisibility(View.VISIBLE);
                        acFabDivider.setVisibility(View.VISIBLE);
                        amenitiesLayout.setVisibility(View.VISIBLE);
                        arrivalSection.setVisibility(View.VISIBLE);
                        operatorSection.setVisibility(View.VISIBLE);
                    }
                    // The count includes services of blocked operators, not only those in the main
                    // list.
                    countLabel.setText(allServices3.size() + " " + getResources().getString(R.string.servicesfound));
                    timeSortButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    seatSortButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    priceSortButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    timeSortButton.setTypeface(appUtils.getLightTypeface());
                    seatSortButton.setTypeface(appUtils.getLightTypeface());
                    priceSortButton.setTypeface(appUtils.getLightTypeface());


                    // The Non-AC check comes first, and the AC branch excludes Non-AC names,
                    // because a name containing the Non-AC string is also tested for the AC
                    // string. Seater needs a case-insensitive exact match, while the others use
                    // case-sensitive contains. Each layout keeps the tag of the last matching
                    // model.
                    if (filterModels != null && filterModels.size() != 0) {
                        for (int index = 0; index < filterModels.size(); index++) {
                            if (filterModels.get(index).getFilterName().contains(getResources().getString(R.string.nonac))) {
                                busTypeFilterLayout2.setTag(filterModels.get(index));
                            } else if (filterModels.get(index).getFilterName().contains(getResources().getString(R.string.ac)) && !filterModels.get(index).getFilterName().contains(getResources().getString(R.string.nonac))) {
                                filterLayout.setTag(filterModels.get(index));
                            } else if (filterModels.get(index).getFilterName().contains(getResources().getString(R.string.sleeper))) {
                                bottomLayout3.setTag(filterModels.get(index));
                            } else if (filterModels.get(index).getFilterName().equalsIgnoreCase(getResources().getString(R.string.seater))) {
                                busTypeFilterLayout4.setTag(filterModels.get(index));
                            }

                        }
                        // Tags are not cleared in this method, so a tag set by an earlier response
                        // keeps its layout visible.
                        if (bottomLayout3.getTag() == null) {
                            bottomLayout3.setVisibility(View.GONE);
                            amenitiesLayout.setVisibility(View.GONE);
                        } else {
                            bottomLayout3.setVisibility(View.VISIBLE);
                            amenitiesLayout.setVisibility(View.VISIBLE);
                        }
                        if (filterLayout.getTag() == null) {
                            filterLayout.setVisibility(View.GONE);
                            acFabDivider.setVisibility(View.GONE);
                        } else {
                            filterLayout.setVisibility(View.VISIBLE);
                            acFabDivider.setVisibility(View.VISIBLE);

                        }
                        if (busTypeFilterLayout2.getTag() == null) {
                            busTypeFilterLayout2.setVisibility(View.GONE);
                            arrivalSection.setVisibility(View.GONE);
                        } else {
                            busTypeFilterLayout2.setVisibility(View.VISIBLE);
                            arrivalSection.setVisibility(View.VISIBLE);
                        }
                        if (busTypeFilterLayout4.getTag() == null) {
                            busTypeFilterLayout4.setVisibility(View.GONE);
                            operatorSection.setVisibility(View.GONE);
                        } else {
                            busTypeFilterLayout4.setVisibility(View.VISIBLE);
                            operatorSection.setVisibility(View.VISIBLE);
                        }


                    }
                    try {
                        // These are starting values before the bounds are read from the sorted
                        // fares. The selected range stays at 0–15000 until the user moves the
                        // slider.
                        selectedMaxPrice = 15000.0f;
                        selectedMinPrice = 0.0f;
                        maxPrice = 0.0f;
                        minPrice = 0.0f;
                        priceSortOrder = getString(R.string.asc);

                        priceRangeSlider = findViewById(R.id.rangebar);

                        // priceSortOrder is set just before each sort, and the bound is read from
                        // the last element after it. The minimum prefers a positive offer price
                        // and falls back to fare. The maximum reads the fare only.
                        Collections.sort(allServices2, priceSortComparator);

                        if (allServices2.get(allServices2.size() - 1).getOffer_price() != null && !extractDigits(allServices2.get(allServices2.size() - 1).getOffer_price()).isEmpty() && Float.parseFloat(extractDigits(allServices2.get(allServices2.size() - 1).getOffer_price())) > 0.0f) {

                            minPrice = Float.parseFloat(extractDigits(allServices2.get(allServices2.size() - 1).getOffer_price()));


                        } else {

                            minPrice = Float.parseFloat(extractDigits(allServices2.get(allServices2.size() - 1).getFare()));

                        }

                        String minValue = getString(R.string.rupee_string) + Math.round(minPrice);
                        maxFareText.setText(minValue);

                        priceSortOrder = getString(R.string.desc);

                        Collections.sort(allServices2, priceSortComparator);

                        maxPrice = Float.parseFloat(extractDigits(allServices2.get(allServices2.size() - 1).getFare()));


                        // The range is only widened when the prices differ. When all fares are
                        // equal, the slider keeps its previous from/to values.
                        if (minPrice < maxPrice) {
                            priceRangeSlider.setValueFrom(minPrice);
                            priceRangeSlider.setValueTo(maxPrice);
                        }


                        String maxValue = getString(R.string.rupee_string) + Math.round(maxPrice);
                        maxPriceText.setText(maxValue);
                        maxFareText.setTextColor((ContextCompat.getColor(this, R.color.textcolor)));
                        maxPriceText.setTextColor((ContextCompat.getColor(this, R.color.textcolor)));

                        priceRangeSlider = findViewById(R.id.rangebar);
                        priceRangeSlider.setEnabled(true);
                        priceRangeSlider.setClickable(true);

                        try {
                            // A negative span, where the minimum exceeds the maximum, leaves the
                            // slider disabled.
                            priceSpan = maxPrice - minPrice;
                            if (priceSpan < 0.0f) {
                                priceRangeSlider.setClickable(false);
                                priceRangeSlider.setEnabled(false);
                            }

                            // Thumbs are moved to the full range only for a positive minimum and a
                            // non-empty span. Otherwise they stay where they were.
                            if ((minPrice > 0.0f) && (maxPrice > minPrice)) {
                                List<Float> values = new ArrayList<>();
                                values.add(minPrice);
                                values.add(maxPrice);
                                priceRangeSlider.setValues(values);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            priceRangeSlider.setClickable(false);
                            priceRangeSlider.setEnabled(false);
                        }

                        // The sort order is cleared after deriving the bounds, so no price sort is
                        // marked as active.
                        priceSortOrder = "";

                    } catch (Exception e) {
                        e.printStackTrace();
                        minPrice = 0.0f;
                        maxPrice = 10000.0f;
                    }

                    // This snapshot of the computed bounds is what the current range starts from.
                    currentMinPrice = this.minPrice;
                    currentMaxPrice = this.maxPrice;

                    priceRangeSlider.invalidate();
                    bindBusListView();
                    // A LinkedHashMap keeps insertion order, so the blocked-operator groups become
                    // groups 0..n-1 and the main travels list is always the last group. A repeated
                    // filter name replaces the earlier group under that key.
                    groupedServices = new LinkedHashMap<>();
                    // The adapter is handed the live map. Groups put into it below are shown after
                    // setData and notifyDataSetChanged.
                    serviceAdapter = new BusListAdapter(this, "", groupedServices, filterModels2, searchTimeLabel);
                    if (blockedGroups != null && blockedGroups.length > 0) {
                        for (int index = 0; index < filterModels2.size(); index++) {
                            groupedServices.put(filterModels2.get(index).getFilterName(), blockedGroups[index]);
                        }
                    }

                    ArrayList<ABServiceDetails> serviceDetailsList2 = sortAvailableFirst(lastServiceList);
                    ArrayList<ABServiceDetails> specialBanners = serviceListResponse.getSpecialBanners();
                    try {
                        if (serviceDetailsList2.size() > 0 && specialBanners != null && specialBanners.size() > 0) {
                            for (ABServiceDetails banner : specialBanners) {
                                // Position is an index into the main list, applied in banner
                                // order. Each insert shifts the later rows, so a later banner's
                                // position counts earlier banners. For example, with 10 services
                                // and banners at 3 and 5, the second banner lands two rows after
                                // the first. Positions at or past the current size are skipped. A
                                // non-numeric position throws, and the catch then drops the
                                // remaining banners.
                                if (banner.getPosition() != null && !banner.getPosition().equalsIgnoreCase("") && Integer.parseInt(banner.getPosition()) < serviceDetailsList2.size()) {
                                    serviceDetailsList2.add(Integer.parseInt(banner.getPosition()), banner);
                                }
                            }
                        }
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                    groupedServices.put(getString(R.string.travels), serviceDetailsList2);
                    // With an operator group's own list open (auto search, set at the group tap), a reload (a
                    // day picked in the date strip) gives that list the group's buses of the new results.
                    if (autoSearchEnabled && groupedServices.get(searchSortKey) != null) {
                        pendingServices = (ArrayList<ABServiceDetails>) groupedServices.get(searchSortKey);
                        applyFilteredList(this, pendingServices);
                    }
                    busListView.setAdapter(serviceAdapter);
                    // This restores the scroll position once, after the first layout of the newly
                    // bound data. The listener removes itself so later layouts do not scroll
                    // again.
                    busListView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                        @Override
                        public void onLayoutChange(View view, int left, int top, int right, int bottom,
                                                   int oldLeft, int oldTop, int oldRight, int oldBottom) {
                            view.removeOnLayoutChangeListener(this);
                            restoreScrollPosition();
                        }
                    });
                    serviceAdapter.setListener(this);
                    serviceAdapter.setData(groupedServices);
                    serviceAdapter.notifyDataSetChanged();

                    // With blocked-operator groups present, the main list (the last group) opens
                    // expanded and the first blocked group starts collapsed.
                    if (groupByFilter && groupedServices.size() >= 2) {
                        busListView.expandGroup(groupedServices.size() - 1);
                        busListView.collapseGroup(0);
                    }

                    // A single group is collapsed when grouping is on and expanded when it is a
                    // plain list.
                    if (groupByFilter && groupedServices.size() == 1) {
                        busListView.collapseGroup(0);
                    } else if (!groupByFilter && groupedServices.size() == 1) {
                        busListView.expandGroup(0);
                    }
                    serviceAdapter.notifyDataSetChanged();
                    showHelpScreen();
                }


            } else {

                // With an empty list, all sort and filter controls are hidden and the right drawer
                // is locked.
                busListView.setVisibility(View.GONE);
                showResultState("Buses",
                        serviceListResponse.getMessage() != null ? serviceListResponse.getMessage()
                                : getString(R.string.no_services_found_title));
                sortLayout.setVisibility(View.GONE);
                filterLayout.setVisibility(View.GONE);
                bottomLayout3.setVisibility(View.GONE);
                busTypeFilterLayout2.setVisibility(View.GONE);
                busTypeFilterLayout4.setVisibility(View.GONE);
                acFabDivider.setVisibility(View.GONE);
                arrivalSection.setVisibility(View.GONE);
                operatorSection.setVisibility(View.GONE);
                amenitiesLayout.setVisibility(View.GONE);
                lockRightDrawer();

            }

        }
    }

    static ArrayList getBoardingAllModels(ABSearchBusActivityNew activity) {
        return activity.boardingAllModels;
    }

    static ListView getCityListView(ABSearchBusActivityNew activity) {
        return activity.cityListView;
    }


    /** Sends an analytics event with the search details and, when known, the selected service. */
    private void logSearchEvent(String eventName) {
        Bundle eventParams = new Bundle();
        // The empty Bundle is replaced by the one built from searchData. Keys are then added only
        // for non-null values.
        eventParams = appUtils.buildSearchBundle(searchData);
        if (serviceRequest != null && serviceRequest.getIsReturnJourney() != null) {
            eventParams.putString("is_return", serviceRequest.getIsReturnJourney());
        }
        if (selectedService2 != null) {
            if (selectedService2.getTravelerAgentName() != null) {
                eventParams.putString("Operator_name", selectedService2.getTravelerAgentName());
            }
            if (selectedService2.getIsRTC() != null) {
                eventParams.putString("is_rtc", selectedService2.getIsRTC());
            }
            if (selectedService2.getFare() != null) {
                eventParams.putString("total_fare", selectedService2.getFare());
            }
            if (selectedService2.getServiceKey() != null) {
                eventParams.putString("service_key", selectedService2.getServiceKey());
            }
            if (selectedService2.getBusTypeName() != null) {
                eventParams.putString("bus_type", selectedService2.getBusTypeName());
            }
        }
        // Recommendation keys are added only for the Operator_Selected event, matched
        // case-insensitively.
        Bundle finalParams = eventName.equalsIgnoreCase("Operator_Selected") ? addRecommendationInfo(eventName, eventParams) : eventParams;
        appUtils.logFirebaseEvent(eventName, finalParams);
    }

    static ArrayList getPendingServices(ABSearchBusActivityNew activity) {
        return activity.pendingServices;
    }

    static RouteIndex getRouteIndex(ABSearchBusActivityNew activity) {
        return activity.routeIndex;
    }

    /**
     * This builds one tappable day cell per entry, clearing earlier cells first. Tapping a cell
     * stores the date and reruns the search.
     */
    private void buildDateStrip(final ArrayList<ABServiceDetails> list) {
        dateStripLayout.removeAllViews();

        if (list != null && list.size() > 0) {

            for (int index = 0; index < list.size(); index++) {

                View dateView = LayoutInflater.from(this).inflate(
                        R.layout.ab_search_date_layout, dateStripLayout, false);

                TextView dateText = dateView.findViewById(R.id.dateItemTextView);
                TextView busesText = dateView.findViewById(R.id.busesCountTextView);
                TextView dayOfWeekText = dateView.findViewById(R.id.dayOfWeekItemTextView);
                LinearLayout dateItemLayout = dateView.findViewById(R.id.dateItemLayout);

                String dayOfWeek = appUtils.formatDate("yyyy-MM-dd", "EEE", list.get(index).getJourneyDate());
                String day = appUtils.formatDate("yyyy-MM-dd", "dd MMM", list.get(index).getJourneyDate());

                dayOfWeekText.setText(dayOfWeek);


                dateText.setText(day);

                if (list.get(index).getBusesCount() != null) {
                    // The count must parse as an integer or this throws. Counts of 1 or less use
                    // the singular form with no space, for example "1Bus".
                    if (Integer.parseInt(list.get(index).getBusesCount()) > 1) {
                        busesText.setText(list.get(index).getBusesCount() + " " + "Buses");
                    } else {
                        busesText.setText(list.get(index).getBusesCount() + "Bus");
                    }
                }

                // The index is copied into a final local for the click listener to capture.
                final int position = index;
                dateItemLayout.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {

                        String selectedDate = ABSearchBusActivityNew.this.appUtils.formatDate("yyyy-MM-dd", "EEE dd MMM yyyy", list.get(position).getJourneyDate());
                        String[] tokens = selectedDate.split(", ", 2);
                        String modifyDate = list.get(position).getJourneyDate();

                        // When the selection came from the return journey, only the return date is
                        // updated. Otherwise the journey date changes. The request date is updated
                        // in both cases before the search reruns.
                        if (ABSearchBusActivityNew.this.appUtils.getSourceOfSelection() != null && ABSearchBusActivityNew.this.appUtils.getSourceOfSelection().equalsIgnoreCase(getString(R.string.from_return_journy))) {
                            ABSearchBusActivityNew.this.appUtils.setRDate(modifyDate);
                        } else {
                            ABSearchBusActivityNew.this.appUtils.setJDate(modifyDate);
                        }
                        ABSearchBusActivityNew.this.dateTextView.setText(selectedDate);
                        ABSearchBusActivityNew.this.serviceRequest.setJdate(modifyDate);
                        refreshSearchResults();

                    }
                });

                dateStripLayout.addView(dateView);
            }

        }


    }

    private Bundle addRecommendationInfo(String eventName, Bundle eventParams) {
        AppPreferences appUtils = this.appUtils;
        // selectedService2 is read without a null check, so a selected service must exist whenever
        // the ML config is enabled.
        if (appUtils != null && appUtils.isMlConfigEnabled()) {
            if (recommendationShown) {
                eventParams.putString("reco_shown", "YES");
            } else {
                eventParams.putString("reco_shown", "NO");
            }
            if (selectedService2.isRecommendedBindStatus()) {
                eventParams.putString("reco_selected", "YES");
            } else {
                eventParams.putString("reco_selected", "NO");
            }
            eventParams.putString("reco_selected_position", String.valueOf(selectedService2.getRecommendedBindPosition()));
        }
        return eventParams;
    }

    private View extraView;
    private String labelText;
    private LinearLayout topLayout;
    RecyclerView primaryRecyclerView;
    RecyclerView secondaryRecyclerView;
    private ImageView iconImageView;
    private Float priceFilterValue;
    private Comparator<ABServiceDetails> serviceComparator;

    // Collects the analytics attributes for the given event and sends them.
    public void trackEvent(String action) {
        // appUtils is filled lazily because every branch below, and the final send, calls it;
        // without this line a call made before it is assigned would fail on the last line even for
        // an action that adds no keys.
        if (appUtils == null) {
            appUtils = AppPreferences.getInstance();
        }

        HashMap<String, Object> map = new HashMap<>();
        // Actions match case-insensitively, so "SRP_LANDING" and "srp_landing" build the same
        // payload. An action that matches no branch is still sent, with an empty map.
        if (action.equalsIgnoreCase("bus_return_skip")) {
            if (searchBundle != null && null != searchBundle.getReturnJourneyAbSearchData()) {
                if (null != searchBundle.getReturnJourneyAbSearchData().getSourceName())
                    map.put("source", searchBundle.getReturnJourneyAbSearchData().getSourceName());
                if (null != searchBundle.getReturnJourneyAbSearchData().getDestinationName())
                    map.put("destination", searchBundle.getReturnJourneyAbSearchData().getDestinationName());
                if (searchBundle.getOnwardJourneyAbSearchData() != null && null != searchBundle.getOnwardJourneyAbSearchData().getJDate())
                    map.put("depart_date", searchBundle.getOnwardJourneyAbSearchData().getJDate());
                if (null != searchBundle.getReturnJourneyAbSearchData().getRdate())
                    map.put("return_date", searchBundle.getReturnJourneyAbSearchData().getRdate());
            }
        } else if (action.equalsIgnoreCase("srp_landing")) {


            // This branch reads searchBundle, its onward search data, searchData and appUtils with
            // no null checks, so the caller must have set all of them before sending
            // "srp_landing". The day count compares the onward journey date with today's date
            // formatted as yyyy-MM-dd.
            map.put("days_in_future", AppPreferences.getInstance().getDaysBetweenDateStrings(searchBundle.getOnwardJourneyAbSearchData().getJDate(), AppPreferences.getInstance().getFormattedCurrentDate("yyyy-MM-dd")));
            map.put("business", appUtils.getBusinessMode());

            if (null != searchData.getSourceName())
                map.put(appUtils.getBusinessMode() + "_bus_source", searchData.getSourceName());
            if (null != searchData.getSourceId())
                map.put(appUtils.getBusinessMode() + "_bus_source_id", searchData.getSourceId());

            if (null != searchData.getDestinationName())
                map.put(appUtils.getBusinessMode() + "_bus_destination", searchData.getDestinationName());
            if (null != searchData.getDestinationId())
                map.put(appUtils.getBusinessMode() + "_bus_destination_id", searchData.getDestinationId());

            if (null != searchData.getJDate())
                map.put(appUtils.getBusinessMode() + "_departure_date", searchData.getJDate());
            if (null != searchData.getRdate()) {
                map.put(appUtils.getBusinessMode() + "_return_date", searchData.getRdate());
                map.put(appUtils.getBusinessMode() + "_isreturn", true);
            } else {
                map.put(appUtils.getBusinessMode() + "_isreturn", false);
            }


            // Recommendation keys are added only when the ML config flag is on. This branch reads
            // selectedService2 without a null check, so a selected service must exist when it
            // runs.
            if (appUtils != null && appUtils.isMlConfigEnabled()) {
                if (recommendationShown)
                    map.put("reco_shown", "YES");
                else
                    map.put("reco_shown", "NO");

                if (selectedService2.isRecommendedBindStatus())
                    map.put("reco_selected", "YES");
                else
                    map.put("reco_selected", "NO");
                // reco_type is sent only when a recommendation was shown and the response carries
                // a non-empty type. Otherwise the key is left out rather than sent empty.
                if (topOperatorResponse != null && topOperatorResponse.getRec_type() != null && topOperatorResponse.getRec_type().length() > 0) {
                    if (recommendationShown)
                        map.put("reco_type", topOperatorResponse.getRec_type());
                }
                map.put("reco_selected_position", selectedService2.getRecommendedBindPosition());
            }


            // Every smiley-offer entry becomes a top-level key with a string value. Because put
            // replaces, an offer key that matches a key set above overwrites it.
            if (cachedResponse != null && cachedResponse.getSmileyOffers() != null && cachedResponse.getSmileyOffers().size() > 0) {
                for (Map.Entry m : cachedResponse.getSmileyOffers().entrySet()) {
                    map.put(m.getKey().toString(), m.getValue().toString());
                }
            }


        } else if (action.equalsIgnoreCase("srp_filter")) {
            // The filter event reads localyticsSearch throughout without a null check, so it must
            // exist when "srp_filter" is sent.
            map.put("bus_ac", localyticsSearch.is_filterAcSelected());

            map.put("bus_non_ac", localyticsSearch.is_filterNonAcSelected());
            map.put("bus_seater", localyticsSearch.is_filterSeaterSelected());
            map.put("bus_sleeper", localyticsSearch.is_filterSleeperSelected());

            map.put("bus_q_ac", localyticsSearch.is_q_ac_selected());
            map.put("bus_q_nonac", localyticsSearch.is_q_nonAc_selected());
            map.put("bus_q_seater", localyticsSearch.is_q_seter_selected());
            map.put("bus_q_sleeper", localyticsSearch.is_q_sleeper_selected());

            map.put("bus_track", localyticsSearch.is_filter_busTrack_selected());

            map.put("offers_filter_applied", localyticsSearch.is_filter_pricedrop_selected());

            map.put("bus_operator", localyticsSearch.isOperator_modified());
            map.put("bus_bp", localyticsSearch.isBoarding_modified());
            map.put("bus_dp", localyticsSearch.isDropping_modified());


            // With a price filter applied, the current range and the real modified flags are sent.
            // Otherwise both flags are false and the full range in minPrice and maxPrice is
            // reported, so the two price keys are always present.
            if (priceFilterApplied) {
                map.put("bus_min_price_modified", localyticsSearch.is_minPrice_modified());
                map.put("bus_max_price_modified", localyticsSearch.is_maxPrice_modified());
                map.put("bus_min_price", currentMinPrice);
                map.put("bus_max_price", currentMaxPrice);
            } else {
                map.put("bus_min_price_modified", false);
                map.put("bus_max_price_modified", false);
                map.put("bus_min_price", minPrice);
                map.put("bus_max_price", maxPrice);
            }

            map.put("bus_before_10am", localyticsSearch.isBefore10AMSelected());
            map.put("bus_5pm_11pm", localyticsSearch.isAfter10amSelected());
            map.put("bus_10am_5pm", localyticsSearch.isAfter5pmSelected());
            map.put("bus_after_11pm", localyticsSearch.isAfter11pmSelected());

            if (localyticsSearch.getApplyButton() != null) {
                map.put("bus_apply", localyticsSearch.getApplyButton());
            }
            // When no time sort is selected, both keys take is_timeSortSelected(), which is false
            // there, so both are sent as false.
            if (localyticsSearch.is_timeSortSelected()) {
                map.put("bus_time_sort_earliest_first", localyticsSearch.isTimeSortEarliest());
                map.put("bus_time_sort_latest_first", localyticsSearch.isTimeSortLatest());
            } else {
                map.put("bus_time_sort_earliest_first", localyticsSearch.is_timeSortSelected());
                map.put("bus_time_sort_latest_first", localyticsSearch.is_timeSortSelected());
            }
            // As with time sort, when no price sort is selected both keys are sent as false.
            if (localyticsSearch.is_priceSortSelected()) {
                map.put(appUtils.getBusinessMode() + "_hotel_price_L2H", localyticsSearch.isPriceSortH2L());
                map.put(appUtils.getBusinessMode() + "_hotel_price_H2L", localyticsSearch.isPriceSortL2H());
            } else {
                map.put(appUtils.getBusinessMode() + "_hotel_price_L2H", localyticsSearch.is_priceSortSelected());
                map.put(appUtils.getBusinessMode() + "_hotel_price_H2L", localyticsSearch.is_priceSortSelected());
            }
            if (localyticsSearch.is_seatSortSelected()) {
                map.put("bus_seat_sort_H2L", localyticsSearch.isSeatSortH2L());
                map.put("bus_seat_sort_L2H", localyticsSearch.isSeatSortL2H());
            } else {
                map.put("bus_seat_sort_H2L", localyticsSearch.is_seatSortSelected());
                map.put("bus_seat_sort_L2H", localyticsSearch.is_seatSortSelected());
            }


        } else if (action.equalsIgnoreCase("no_results")) {
            // error_message is sent only when it is non-empty, but errorDetail is sent under
            // "received_at" whenever it is non-null, even if it is empty.
            if (null != errorMessage && errorMessage.length() > 0) {
                map.put("error_message", errorMessage);
            }
            if (null != errorDetail)
                map.put("received_at", errorDetail);

            // Every searchData field is optional here. If searchData is null, only the error keys
            // are sent.
            if (searchData != null) {
                if (null != searchData.getSourceName())
                    map.put(appUtils.getBusinessMode() + "_bus_source", searchData.getSourceName());
                if (null != searchData.getSourceId())
                    map.put(appUtils.getBusinessMode() + "_bus_source_id", searchData.getSourceId());
                if (null != searchData.getDestinationId())
                    map.put(appUtils.getBusinessMode() + "_bus_destination_id", searchData.getDestinationId());
                if (null != searchData.getDestinationName())
                    map.put(appUtils.getBusinessMode() + "_bus_destination", searchData.getDestinationName());
                if (null != searchData.getJDate()) {
                    map.put(appUtils.getBusinessMode() + "_depart_date", searchData.getJDate());
                    map.put("departure_date", searchData.getJDate());
                }

                if (null != searchData.getRdate()) {
                    map.put(appUtils.getBusinessMode() + "_return_date", searchData.getRdate());
                    map.put("is_return", true);
                } else {
                    map.put("is_return", false);
                }
                // Route joins the two names with a hyphen, so source "X" and destination "Y" give
                // "X-Y". It is added only when both names are present.
                if (null != searchData.getSourceName() && null != searchData.getDestinationName()) {
                    String r = searchData.getSourceName() + "-" + searchData.getDestinationName();
                    map.put("route", r);
                }

            }
        } else if (action.equalsIgnoreCase("serp_offer_banner_clicked")) {

            // The offer-banner event sends the same route fields as "no_results", guarded the same
            // way, and adds the offer position and URL below.
            if (searchData != null) {
                if (null != searchData.getSourceName())
                    map.put(appUtils.getBusinessMode() + "_bus_source", searchData.getSourceName());
                if (null != searchData.getSourceId())
                    map.put(appUtils.getBusinessMode() + "_bus_source_id", searchData.getSourceId());
                if (null != searchData.getDestinationId())
                    map.put(appUtils.getBusinessMode() + "_bus_destination_id", searchData.getDestinationId());
                if (null != searchData.getDestinationName())
                    map.put(appUtils.getBusinessMode() + "_bus_destination", searchData.getDestinationName());
                // The journey date is sent twice, once under a business-mode-prefixed key and once
                // under a plain key.
                if (null != searchData.getJDate()) {
                    map.put(appUtils.getBusinessMode() + "_depart_date", searchData.getJDate());
                    map.put("departure_date", searchData.getJDate());
                }
                if (null != searchData.getRdate()) {
                    map.put(appUtils.getBusinessMode() + "_return_date", searchData.getRdate());
                    map.put("is_return", true);
                } else {
                    map.put("is_return", false);
                }
                if (null != searchData.getSourceName() && null != searchData.getDestinationName()) {
                    String r = searchData.getSourceName() + "-" + searchData.getDestinationName();
                    map.put("route", r);
                }
            }

            // fromPlace and offerUrl are each sent only when non-empty, and each key carries the
            // business-mode prefix.
            if (fromPlace != null && !TextUtils.isEmpty(fromPlace))
                map.put(appUtils.getBusinessMode() + "_offer_position", fromPlace);
            if (offerUrl != null && !TextUtils.isEmpty(offerUrl))
                map.put(appUtils.getBusinessMode() + "_offer_url", offerUrl);

        } else if (action.equalsIgnoreCase("srp_sort")) {
            if (localyticsSearch.is_priceSortSelected()) {
                map.put(appUtils.getBusinessMode() + "_hotel_price_L2H", localyticsSearch.isPriceSortH2L());
                map.put(appUtils.getBusinessMode() + "_hotel_price_H2L", localyticsSearch.isPriceSortL2H());
            } else {
                map.put(appUtils.getBusinessMode() + "_hotel_price_L2H", localyticsSearch.is_priceSortSelected());
                map.put(appUtils.getBusinessMode() + "_hotel_price_H2L", localyticsSearch.is_priceSortSelected());
            }
        } else if (action.equalsIgnoreCase("bus_date_change")) {
            // A date change records only the return flag and a constant true. No route or date
            // fields are added.
            map.put("isreturn", isReturnJourney);
            map.put("date_changed", true);
        } else if (action.equalsIgnoreCase("Bus_serp_special_tags")) {
            // With no selected service this event is sent with an empty map. Source and
            // destination come from searchData, not from the service.
            if (selectedService2 != null) {
                if (selectedService2.getTravelerAgentName() != null)
                    map.put("operator", selectedService2.getTravelerAgentName());

                if (selectedService2.getStartTimeTwfFormat() != null)
                    map.put("departure_date", selectedService2.getStartTimeTwfFormat());
                if (selectedService2.getArriveTimeTwfFormat() != null)
                    map.put("departure_date", selectedService2.getArriveTimeTwfFormat());
                if (searchData != null) {
                    if (null != searchData.getSourceName())
                        map.put("source", searchData.getSourceName());
                    if (null != searchData.getDestinationName())
                        map.put("destination", searchData.getDestinationName());
                }

                map.put("isreturn", isReturnJourney);
                map.put("safe_t_details_viewed", true);
            }
        } else if (action.equalsIgnoreCase("bus_selected_onward")) {
            // "Operator_Selected" is tracked as a separate action before this payload is built.
            // The event named by action is still sent at the end.
            trackEvent("Operator_Selected");
            if (searchBundle != null && searchBundle.getOnwardJourneyAbSearchData() != null) {
                if (null != searchBundle.getOnwardJourneyAbSearchData().getSourceName())
                    map.put("source", searchBundle.getOnwardJourneyAbSearchData().getSourceName());
                if (null != searchBundle.getOnwardJourneyAbSearchData().getDestinationName())
                    map.put("destination", searchBundle.getOnwardJourneyAbSearchData().getDestinationName());
                if (null != searchBundle.getOnwardJourneyAbSearchData().getSourceId())
                    map.put("source_id", searchBundle.getOnwardJourneyAbSearchData().getSourceId());
                if (null != searchBundle.getOnwardJourneyAbSearchData().getDestinationId())
                    map.put("destination_id", searchBundle.getOnwardJourneyAbSearchData().getDestinationId());
                if (null != searchBundle.getOnwardJourneyAbSearchData().getJDate())
                    map.put("depart_date", searchBundle.getOnwardJourneyAbSearchData().getJDate());

                if (searchBundle.getOnwardAbServiceDetails() != null && searchBundle.getOnwardAbServiceDetails().getBusNo() != null)
                    map.put("bus_no", searchBundle.getOnwardAbServiceDetails().getBusNo());

                if (null != searchBundle.getOnwardJourneyAbSearchData().getSourceName() && null != searchBundle.getOnwardJourneyAbSearchData().getDestinationName() && null != searchBundle.getOnwardJourneyAbSearchData().getJDate()) {
                    // route-doj joins source, destination and journey date with hyphens, so "X",
                    // "Y" and date D give "X-Y-D". All three must be non-null.
                    String r = searchBundle.getOnwardJourneyAbSearchData().getSourceName() + "-" + searchBundle.getOnwardJourneyAbSearchData().getDestinationName() + "-" + (searchBundle.getOnwardJourneyAbSearchData().getJDate());
                    map.put("route-doj", r);
                }
                // isreturn reflects whether the return search data carries a return date. Both
                // keys are set only when the onward search data exists.
                if (searchBundle.getReturnJourneyAbSearchData() != null && null != searchBundle.getReturnJourneyAbSearchData().getRdate()) {
                    map.put("return_date", searchBundle.getReturnJourneyAbSearchData().getRdate());
                    map.put("isreturn", true);
                } else {
                    map.put("isreturn", false);
                }

                // safe_t is only ever put as true, when SafetyEnable is "1" and the image map id
                // is non-empty. In every other case the key is absent rather than false.
                if (selectedService2 != null && selectedService2.getSafetyEnable() != null) {
                    if (!selectedService2.getSafetyEnable().equalsIgnoreCase("")) {
                        if (selectedService2.getSafetyEnable().equalsIgnoreCase("1")) {
                            if (selectedService2.getSafetyImgMapID() != null) {
                                if (!selectedService2.getSafetyImgMapID().equalsIgnoreCase(""))
                                    map.put("safe_t", true);
                            }
                        }
                    }
                }

            }
            // Unlike the landing event, this recommendation block checks that selectedService2 is
            // non-null before reading it.
            if (selectedService2 != null && appUtils != null && appUtils.isMlConfigEnabled()) {
                if (recommendationShown)
                    map.put("reco_shown", "YES");
                else
                    map.put("reco_shown", "NO");
                if (selectedService2.isRecommendedBindStatus())
                    map.put("reco_selected", "YES");
                else
                    map.put("reco_selected", "NO");
                if (topOperatorResponse != null && topOperatorResponse.getRec_type() != null && topOperatorResponse.getRec_type().length() > 0) {
                    if (recommendationShown)
                        map.put("reco_type", topOperatorResponse.getRec_type());
                }
                map.put("reco_selected_position", selectedService2.getRecommendedBindPosition());

            }
            // Service details are sent only for fields that are non-null. The one exception is
            // is_rtc, which is always present.
            if (selectedService2 != null) {
                if (selectedService2.getStartTimeTwfFormat() != null)
                    map.put("departure_time", selectedService2.getStartTimeTwfFormat());
                if (selectedService2.getTravelerAgentName() != null)
                    map.put("operator", selectedService2.getTravelerAgentName());
                // RTC status compares the service's flag with the isRTC string resource, ignoring
                // case. A null flag counts as not RTC.
                if (selectedService2.getIsRTC() != null && selectedService2.getIsRTC().equalsIgnoreCase(getString(com.app.abhibus.R.string.isRTC))) {
                    map.put("is_rtc", true);
                } else {
                    map.put("is_rtc", false);
                }
                if (selectedService2.getFare() != null)
                    map.put("fare", selectedService2.getFare());
                if (selectedService2.getBusType() != null)
                    map.put("seat_type", selectedService2.getBusType());
                if (selectedService2.getBusTypeName() != null)
                    map.put("bus_make", selectedService2.getBusTypeName());
            }
            // These four flags read localyticsSearch without a null check, so it must be set
            // before either "bus_selected" action is sent.
            map.put("ksrtc_page_viewed", localyticsSearch.is_ksrtc_viewed());
            map.put("ksrtc_closed", localyticsSearch.is_ksrtc_close_pressed());
            map.put("srtc_page_opened", localyticsSearch.isIs_srtc_viewed());
            map.put("srtc_page_closed", localyticsSearch.isIs_srtc_closed());

        } else if (action.equalsIgnoreCase("bus_selected_return")) {
            // In the return-leg event, the onward leg's details come from searchBundle's onward
            // service, and the return leg's come from selectedService2 under return_ keys. The
            // unprefixed departure_time and is_rtc describe the onward service.
            trackEvent("Operator_Selected");

            if (searchBundle.getReturnAbServiceDetails() != null && searchBundle.getReturnAbServiceDetails().getBusNo() != null)
                map.put("bus_no", searchBundle.getReturnAbServiceDetails().getBusNo());
            if (searchBundle != null && searchBundle.getReturnJourneyAbSearchData() != null) {
                if (null != searchBundle.getReturnJourneyAbSearchData().getSourceName())
                    map.put("source", searchBundle.getReturnJourneyAbSearchData().getSourceName());
                if (null != searchBundle.getReturnJourneyAbSearchData().getDestinationName())
                    map.put("destination", searchBundle.getReturnJourneyAbSearchData().getDestinationName());
                if (null != searchBundle.getReturnJourneyAbSearchData().getSourceId())
                    map.put("source_id", searchBundle.getReturnJourneyAbSearchData().getSourceId());
                if (null != searchBundle.getReturnJourneyAbSearchData().getDestinationId())
                    map.put("destination_id", searchBundle.getReturnJourneyAbSearchData().getDestinationId());

                if (searchBundle.getOnwardJourneyAbSearchData() != null && null != searchBundle.getOnwardJourneyAbSearchData().getJDate())
                    map.put("depart_date", searchBundle.getOnwardJourneyAbSearchData().getJDate());
                if (null != searchBundle.getReturnJourneyAbSearchData().getRdate())
                    map.put("return_date", searchBundle.getReturnJourneyAbSearchData().getRdate());
                // isreturn is always true here, but it is set only when the return search data
                // exists.
                map.put("isreturn", true);

                // Same rule as the onward event: safe_t is added only as true, and only for an
                // enabled safety flag with a non-empty image map id.
                if (selectedService2 != null && selectedService2.getSafetyEnable() != null) {
                    if (!selectedService2.getSafetyEnable().equalsIgnoreCase("")) {
                        if (selectedService2.getSafetyEnable().equalsIgnoreCase("1")) {
                            if (selectedService2.getSafetyImgMapID() != null) {
                                if (!selectedService2.getSafetyImgMapID().equalsIgnoreCase(""))
                                    map.put("safe_t", true);
                            }
                        }
                    }
                }
            }
            if (searchBundle != null && searchBundle.getOnwardAbServiceDetails() != null) {
                if (searchBundle.getOnwardAbServiceDetails().getStartTimeTwfFormat() != null)
                    map.put("departure_time", searchBundle.getOnwardAbServiceDetails().getStartTimeTwfFormat());
                if (searchBundle.getOnwardAbServiceDetails().getTravelerAgentName() != null)
                    map.put("onward_operator", searchBundle.getOnwardAbServiceDetails().getTravelerAgentName());
                // is_rtc is false whenever the onward service has no RTC flag. The onward service
                // block is skipped entirely if the bundle has no onward service, leaving is_rtc
                // absent.
                if (searchBundle.getOnwardAbServiceDetails().getIsRTC() != null && searchBundle.getOnwardAbServiceDetails().getIsRTC().equalsIgnoreCase(getString(com.app.abhibus.R.string.isRTC))) {
                    map.put("is_rtc", true);
                } else {
                    map.put("is_rtc", false);
                }
                if (searchBundle.getOnwardAbServiceDetails().getFare() != null)
                    map.put("onward_fare", searchBundle.getOnwardAbServiceDetails().getFare());
                if (searchBundle.getOnwardAbServiceDetails().getBusType() != null)
                    map.put("onward_bus_type", searchBundle.getOnwardAbServiceDetails().getBusType());
                if (searchBundle.getOnwardAbServiceDetails().getBusTypeName() != null)
                    map.put("onward_bus_make", searchBundle.getOnwardAbServiceDetails().getBusTypeName());
            }
            if (selectedService2 != null && appUtils != null && appUtils.isMlConfigEnabled()) {
                if (recommendationShown)
                    map.put("reco_shown", "YES");
                else
                    map.put("reco_shown", "NO");
                // The return event sends the recommendation type under rtn_reco_type, so its keys
                // stay apart from the onward event's reco_type.
                if (topOperatorResponse != null && topOperatorResponse.getRec_type() != null && topOperatorResponse.getRec_type().length() > 0) {
                    if (recommendationShown)
                        map.put("rtn_reco_type", topOperatorResponse.getRec_type());
                }
                if (selectedService2.isRecommendedBindStatus())
                    map.put("reco_selected", "YES");
                else
                    map.put("reco_selected", "NO");
                map.put("reco_selected_position", selectedService2.getRecommendedBindPosition());

            }
            if (selectedService2 != null) {
                if (selectedService2.getStartTimeTwfFormat() != null)
                    map.put("return_time", selectedService2.getStartTimeTwfFormat());
                if (selectedService2.getTravelerAgentName() != null)
                    map.put("return_operator", selectedService2.getTravelerAgentName());
                // return_is_rtc follows the same rule as is_rtc, but is applied to the selected
                // return service.
                if (selectedService2.getIsRTC() != null && selectedService2.getIsRTC().equalsIgnoreCase(getString(com.app.abhibus.R.string.isRTC))) {
                    map.put("return_is_rtc", true);
                } else {
                    map.put("return_is_rtc", false);
                }
                if (selectedService2.getFare() != null)
                    map.put("return_fare", selectedService2.getFare());
                if (selectedService2.getBusType() != null)
                    map.put("return_bus_type", selectedService2.getBusType());
                if (selectedService2.getBusTypeName() != null)
                    map.put("return_bus_make", selectedService2.getBusTypeName());
            }
            map.put("ksrtc_page_viewed", localyticsSearch.is_ksrtc_viewed());
            map.put("ksrtc_closed", localyticsSearch.is_ksrtc_close_pressed());
            map.put("srtc_page_opened", localyticsSearch.isIs_srtc_viewed());
            map.put("srtc_page_closed", localyticsSearch.isIs_srtc_closed());

        }
        // The map is sent as built, so keys whose source values were null are missing from the
        // payload rather than sent as null.
        appUtils.trackEvent(action, map);
    }
    ImageView banner1ImageView;
    ImageView banner2ImageView;
    private ImageView backImageView;
    private ImageView backImageView2;
    private LinearLayout sortOrFilterLayout;
    private View operatorFilterLayout2;
    private boolean canBook;
    private ImageView sortImageView;
    private ImageView filterImageView;
    private ABCustomTextView noBusesTextView;
    private View listHeaderView;
    private LinearLayout errorLayout3;
    private boolean errorShown = false;
    private boolean searchFailed = false;
    private boolean filtersReady = false;
    private boolean bannerFilterApplied = false;
    private String amenitiesFilterKey;
    private Comparator<ABServiceDetails> primaryServiceComparator;
    private Comparator<ABServiceDetails> secondaryServiceComparator;

    /**
     * A tapped card of the results list opens that service's details: its safety data is asked
     * for first (searchBuses), then its bus info (requestBusInfo from onSuccess).
     */
    @Override
    public void onCardAction(View view, int position, String type) {
        // Photo taps of the details sheet are not bus choices.
        if ("busPhotos".equalsIgnoreCase(type)) {
            return;
        }
        // A tapped filter banner (FilterBannerAdapter) is picked or dropped, as the single and double banners are.
        if ("banners".equalsIgnoreCase(type)) {
            bannerModels.get(position).setSelected(!bannerModels.get(position).isSelected());
            applyBannerFilter(position);
            return;
        }
        // The list adapters tag each bus row with its service; otherwise the position is taken in
        // the displayed list.
        if (view != null && view.getTag() instanceof ABServiceDetails) {
            selectedService = (ABServiceDetails) view.getTag();
        } else if (displayedServices != null && position >= 0 && position < displayedServices.size()) {
            selectedService = displayedServices.get(position);
        } else {
            return;
        }
        searchBuses(selectedService.getSafetyMapID());
    }

    /**
     * The services carrying the filter of a selected banner (a service lists its banner filters
     * separated by commas). With no banner selected the list is returned as it is.
     */
    private ArrayList<ABServiceDetails> filterServicesByBanner(ArrayList<ABServiceDetails> services) {
        if (bannerModels == null || services == null) {
            return services;
        }
        ArrayList<String> selected = new ArrayList<>();
        for (FilterBannerModel banner : bannerModels) {
            if (banner != null && banner.isSelected() && banner.getBannerFilter() != null) {
                selected.add(banner.getBannerFilter());
            }
        }
        if (selected.isEmpty()) {
            return services;
        }
        ArrayList<ABServiceDetails> result = new ArrayList<>();
        for (ABServiceDetails service : services) {
            String filters = service.getBannerFilter();
            if (filters == null) {
                continue;
            }
            for (String filter : filters.split("\\s*,\\s*")) {
                if (selected.contains(filter)) {
                    result.add(service);
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Flips a drawer list entry and its row in the open tab's working rows (travels, boarding or
     * dropping points), adding the row when the tab has none for it yet.
     */
    private void toggleFilterEntry(FilterModel entry) {
        String status = "true".equalsIgnoreCase(entry.getFilterStatus()) ? "false" : "true";
        entry.setFilterStatus(status);
        ArrayList<ABSearchFilter> rows = selectedFilterType.equalsIgnoreCase(getString(R.string.travels)) ? amenityFilters
                : selectedFilterType.equalsIgnoreCase(getString(R.string.boarding_point)) ? boardingFilters : droppingFilters;
        ABSearchFilter row = null;
        for (ABSearchFilter stored : rows) {
            if (entry.getFilterID().equalsIgnoreCase(stored.getFilterID())) row = stored;
        }
        if (row == null) {
            row = new ABSearchFilter();
            row.setFilterID(entry.getFilterID());
            row.setFilterName(entry.getFilterName());
            row.setFilterType(selectedFilterType);
            rows.add(row);
        }
        row.setFilterStatus(status);
        filterListAdapter.notifyDataSetChanged();
    }

    /** Brings the list back to the row last shown once it has been laid out again. */
    private void restoreScrollPosition() {
        if (lastIndex > 0 && lastIndex < busListView.getCount()) {
            busListView.setSelection(lastIndex);
        }
    }

    /** Shows how many stored filters are applied on the filter button. */
    private void refreshFilterState() {
        int count = searchFilters2 != null ? searchFilters2.size() : 0;
        filterCountTextView.setText(String.valueOf(count));
        filterCountTextView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    /** Stops what the screen left running: the pull-to-refresh spinner and the details sheet. */
    private void releaseResources() {
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }
        if (bottomSheetInnerLayout != null) {
            bottomSheetInnerLayout.setVisibility(View.GONE);
        }
    }

    /** A failed search leaves nothing loading. */
    private void resetSearchState() {
        searchInProgress = false;
        busLoading = false;
    }

    /**
     * Bus info of the tapped service: its photos and travel policy go into the details sheet,
     * which then opens with the amenities and the safety data last received.
     */
    @Override
    public void onBusInfo(ABBusInfoResponse response) {
        hideProgress();
        if (response != null) {
            if (response.getBusPhotos() != null) {
                showPhotos(response.getBusPhotos(), response.getGalleryUrlPrefix());
            }
            if (response.getTravelPolicy() != null) {
                showTravelPolicy(response.getTravelPolicy());
            }
        }
        populateAmenities();
        showBusDetails(safetyGalleryUrlPrefix, safetyImages, returnSafetyImages);
    }

    /** Without bus info the details sheet still opens with what is known of the service. */
    @Override
    public void onBusInfoError(String errorMessage) {
        hideProgress();
        populateAmenities();
        showBusDetails(safetyGalleryUrlPrefix, safetyImages, returnSafetyImages);
    }

    /** Lists the selected service's amenities in the details sheet. */
    private void populateAmenities() {
        if (amenitiesContainer == null || selectedService == null) {
            return;
        }
        amenitiesContainer.removeAllViews();
        List<ABAmenities> amenities = selectedService.getAmenities_list();
        if (amenities != null) {
            for (ABAmenities amenity : amenities) {
                TextView amenityView = new TextView(this);
                amenityView.setText(amenity.getTitle());
                amenitiesContainer.addView(amenityView);
            }
        }
    }

    /**
     * Fills the details sheet for the selected service (points, safety images and measures) and
     * shows it.
     */
    private void showBusDetails(String galleryUrlPrefix, ArrayList<SafteyImageItemResponse> images, ArrayList<SafteyImageItemResponse> measures) {
        if (selectedService == null) {
            return;
        }
        populateServiceDetails(selectedService);
        if (images != null) {
            setupSafetyPager(images, selectedService.getTravelerAgentName());
        }
        if (measures != null) {
            showSafetyMeasures(measures);
        }
        bottomSheetInnerLayout.setVisibility(View.VISIBLE);
        popupLayout.setVisibility(View.VISIBLE);
        popupBackgroundLayout.setVisibility(View.VISIBLE);
        popupContentLayout.setAlpha(1.0f);
    }

    /**
     * Called when the safety request fails. The error flags are cleared and the bus details still
     * open, using the safety fields from the last successful response, or null if none has arrived
     * yet.
     */
    @Override
    public void onFailure2(String inputText) {
        hideProgress();
        errorShown = false;
        searchFailed = false;
        errorLayout2.setVisibility(View.GONE);
        populateAmenities();
        showBusDetails(safetyGalleryUrlPrefix,safetyImages,returnSafetyImages);
    }

    /**
     * Safety data is stored only for a "Success" status, compared case-insensitively. Any other
     * status keeps the previous values but still requests bus info. A null body throws inside the
     * try, is only logged and skips the bus-info request.
     */
    @Override
    public void onSuccess(ABSafetyResponse body) {
        hideProgress();
        try {
            if (body.getStatus() != null && body.getStatus().equalsIgnoreCase("Success")) {
                safetyGalleryUrlPrefix = body.getGalleryUrlPrefix();
                safetyImages = body.getSafetyImages();
                returnSafetyImages = body.getSafeTMesures();
                filtersReady=true;

            }

            requestBusInfo(selectedService);

        } catch (Exception ex)

        {
            ex.printStackTrace();
        }
    }

    @Override
    public void onFailure3(String message) {
    }

    /**
     * Keeps the recommended operators for this route and user (with the time they were fetched,
     * which checkStoredTopOperator compares against the refresh interval) and shows them.
     */
    @Override
    public void onSuccess(ABTopOperatorResponse response) {
        hideProgress();
        topOperatorResponse = response;
        if (response != null) {
            response.setSourceid(serviceRequest.getSourceid());
            response.setDestinationid(serviceRequest.getDestinationid());
            response.setUserid(currentUser == null ? appUtils.getAndroidId() : ("91" + currentUser.getMobileNumber()));
            response.setStoredTime(appUtils.getCurrentDayTimeLabel());
            response.save();
        }
        bindRecommendations();
    }

    /**
     * Handles every service-list response, which ends in one of four outcomes: null body, status
     * "Success", any other status, or no status. Every outcome except a built list hides the
     * results, banners and sort and filter bars, enables pull-to-refresh, locks the right drawer
     * and logs "no_results". Keep these copies in step when changing one.
     */
    @Override
    public void onServiceListLoaded(ABServiceListResponse body, String errorDetail) {
        this.errorDetail = errorDetail;

        // Reset per response so a flag or alternate-date list from an earlier search cannot carry
        // into this one.
        hasServices = false;
        alternateServices = null;
        // Pull-to-refresh stays disabled while results are shown and is turned back on only on the
        // no-result paths.
        swipeRefresh.setRefreshing(false);
        swipeRefresh.setEnabled(false);
        Calendar cal = Calendar.getInstance();

        // Logs the end of the service call as epoch milliseconds.
        appUtils.recordTimeEvent("SERVICE END", String.valueOf(cal.getTimeInMillis()));

        // A banner filter id passed in the intent. When it matches a banner, that banner is
        // preselected and its filter applied once the list is built.
        String datefiler = getIntent().getStringExtra("filterId");

        // Started on every response, including a null one, before the outcome is known.
        new RouteLoadTask().execute();

        if (body == null) {
            findViewById(R.id.bannersLayout).setVisibility(View.GONE);

            bannerLayout.setVisibility(View.GONE);
            bannerList.setVisibility(View.GONE);

            // Re-enabled so the user can pull to retry.
            swipeRefresh.setEnabled(true);
            errorMessage = getString(R.string.localytic_bus_issue);
            busListView.setVisibility(View.GONE);
            showResultState("Buses",  getString(R.string.no_services_found_title));
            lockRightDrawer();
            sortOrFilterLayout.setVisibility(View.GONE);
            sortLayout.setVisibility(View.GONE);
            filterLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            bottomLayout3.setVisibility(View.GONE);
            operatorFilterLayout2.setVisibility(View.GONE);
            busTypeFilterLayout2.setVisibility(View.GONE);
            busTypeFilterLayout4.setVisibility(View.GONE);
            acFabDivider.setVisibility(View.GONE);
            // appIndexLaunched is a boxed Boolean, so it must be set before any response arrives,
            // since unboxing null throws here.
            if (appIndexLaunched) {
             dateLayout.performClick();
            }

            trackEvent("no_results");
        }


        else {

            if (body.getStatus() != null && body.getStatus().equalsIgnoreCase("Success")) {
                // The same object also becomes serviceListResponse below, so both fields point to
                // this response.
                this.cachedResponse = body;
                try {
                    if (body.getTooltipMessage() != null && !body.getTooltipMessage().equalsIgnoreCase("")) {
                        searchTimeLabel = body.getTooltipMessage();
                        ToolTipUtil.showToolTip(this, body.getTooltipMessage(), "5000", initialGroupPosition);

                    }
                    // Any exception from here to the end of this block lands in the outer catch
                    // and skips the rest of the list setup. Onward selections save the search with
                    // the journey date and return selections with the return date. Any other
                    // source saves nothing.
                    if (appUtils != null && appUtils.getSourceOfSelection().equalsIgnoreCase(getString(R.string.from_onward_journy)))
                        saveSearch(searchBundle.getOnwardJourneyAbSearchData(), searchBundle.getOnwardJourneyAbSearchData().getJDate());
                    else if (appUtils != null && appUtils.getSourceOfSelection().equalsIgnoreCase(getString(R.string.from_return_journy)))
                        saveSearch(searchBundle.getReturnJourneyAbSearchData(), searchBundle.getReturnJourneyAbSearchData().getRdate());

                    backImageView.setVisibility(View.VISIBLE);
                    backImageView2.setVisibility(View.VISIBLE);
                    busListView.setVisibility(View.VISIBLE);
                    headerView.setVisibility(View.GONE);
                    showListLayout();
                    this.serviceListResponse = cachedResponse;

                    // Only the group lists are kept and the keys are dropped; group order follows
                    // the map's iteration order. Without this field in the response, amenityGroups
                    // keeps its earlier value.
                    if (cachedResponse != null && cachedResponse.getAmenityGroupIds() != null) {
                        filterMap = cachedResponse.getAmenityGroupIds();
                        amenityGroups = new ArrayList<>();

                        for (Map.Entry<String, ArrayList<String>> entry : filterMap.entrySet()) {
                            String key = entry.getKey();
                            ArrayList<String> amenityList = entry.getValue();
                            amenityGroups.add(amenityList);

                        }

                    }
                    if (body.getServiceDetailsList() != null && !body.getServiceDetailsList().isEmpty()) {
                        for (ABServiceDetails details : body.getServiceDetailsList()) {
                            int rankingFactor = 0;
                            // Counts only when safetyEnable is "1", compared case-insensitively,
                            // and an image count is present; otherwise hasSafeT is left untouched.
                            if (details.getSafetyEnable() != null && !details.getSafetyEnable().equalsIgnoreCase("") && details.getSafetyEnable().equalsIgnoreCase("1") &&
                                    details.getSafeTBusImgCount() != null && !details.getSafeTBusImgCount().equalsIgnoreCase("")) {
                                details.setHasSafeT(true);
                                // The first flag sets the factor to 1 instead of adding to it, so
                                // the safe-seat check below can only raise it to 2.
                                rankingFactor = 1;
                            }
                            if (details.getSocialDistance() != null && !TextUtils.isEmpty(details.getSocialDistance()) && details.getSocialDistance().equalsIgnoreCase("1")) {
                                rankingFactor++;
                                details.setHasSafeTSeats(true);
                            }
                            List<ABAmenities> amenities = pickMatchingAmenities(details.getAmenities_list(),details.getRandomAmenities());
                            // A service gets the "more" text only when its flag count plus its
                            // matching amenity count exceeds 3, and the per-flag thresholds here
                            // are that same rule. Example: safety images and safe seats give 2,
                            // two matching amenities pass the "more than 1" test, so 2 + 2 = 4 and
                            // the text shows. With no flags, three amenities fail the "more than
                            // 3" test and the factor stays 0.
                            if (amenities != null && !amenities.isEmpty() && ((rankingFactor == 1 && amenities.size() > 2) || (rankingFactor == 2 && amenities.size() > 1) || (rankingFactor==0&&amenities.size() > 3))) {
                                rankingFactor = rankingFactor + amenities.size();
                            }
                            // The matched amenities replace randomAmenities on every service, even
                            // when the match is null or empty.
                            details.setRandomAmenities(amenities);
                            details.setToShowMoreText(rankingFactor > 3);

                        }
                    }

                    // An empty or missing title leaves the earlier title in place.
                    if (body.getSafeTBusPartnerTitle() != null && !body.getSafeTBusPartnerTitle().equalsIgnoreCase("")) {
                        safeTPartnerTitle = body.getSafeTBusPartnerTitle();
                    }


                    updateReturnJourneyOffer();

                    // A new banner set clears the banner filter, search key and sort choice from
                    // the previous response before the adapter is rebuilt.
                    if (body.getFiterBanners() != null) {
                        if (body.getFiterBanners().size() > 0) {
                            findViewById(R.id.bannersLayout).setVisibility(View.VISIBLE);
                            bannerModels = body.getFiterBanners();
                            amenitiesFilterKey = "";
                            bannerSelected = false;

                            setupSortList("clear");
                            bannerFilterApplied = false;
                            searchKey = "";
                            resetBannerSelection();
                            if (body.getFiterBanners().size() > 0) {
                                findViewById(R.id.doubleBannerLayout).setVisibility(View.GONE);

                                bannerList.setVisibility(View.VISIBLE);
                                findViewById(R.id.singleRelativeLayout).setVisibility(View.GONE);
                                bannerList.setVisibility(View.VISIBLE);

                                DisplayMetrics metrics = new DisplayMetrics();
                                getWindowManager().getDefaultDisplay().getMetrics(metrics);
                                // Shadows the field of the same name for the rest of this block.
                                List<FilterBannerModel> bannerModels = body.getFiterBanners();

                                // preselect the banner whose filter was passed in with the intent
                                if (datefiler != null && !datefiler.equalsIgnoreCase("")) {
                                    // If several banners match, the last match decides dateCount.
                                    // If none match, dateCount keeps its earlier value, which
                                    // starts at 0.
                                    for (int i = 0; i < bannerModels.size(); i++) {
                                        if (bannerModels.get(i).getBannerFilter() != null && !bannerModels.get(i).getBannerFilter().equalsIgnoreCase("") && bannerModels.get(i).getBannerFilter().equalsIgnoreCase(datefiler)) {
                                            bannerModels.get(i).setSelected(true);
                                            dateCount = i;

                                        }
                                    }
                                }
                                bannerAdapter = new FilterBannerAdapter(this, bannerModels, metrics);

                                layoutManager = new LinearLayoutManager(this);
                                ((LinearLayoutManager) layoutManager).setOrientation(LinearLayoutManager.HORIZONTAL);
                                if (layoutManager != null) {
                                    bannerList.setLayoutManager(layoutManager);
                                }

                                bannerList.setItemAnimator(new DefaultItemAnimator());
                                bannerAdapter.setListener(this);
                                bannerList.setAdapter(bannerAdapter);
                                // The image load runs only when there is at least one banner.
                                BannerBitmapTask task = new BannerBitmapTask();
                                if (bannerModels != null && bannerModels.size() > 0) {
                                    task.execute();
                                }

                            } else if (body.getFiterBanners().size() == 1) {
                                findViewById(R.id.singleBannerLayout).setVisibility(View.GONE);

                                bannerList.setVisibility(View.GONE);
                                findViewById(R.id.singleRelativeLayout).setVisibility(View.VISIBLE);
                                findViewById(R.id.doubleBannerLayout).setVisibility(View.GONE);
                                findViewById(R.id.singleBannerImageView).setVisibility(View.VISIBLE);

                                ImageView singleImageView = findViewById(R.id.singleBannerImageView);
                                LinearLayout gradientLayout = findViewById(R.id.gradientSingleLayout);
                                ImageView singleImageView2 = findViewById(R.id.checkSingleImageView);

                                Picasso.get()
                                        .load(body.getFiterBanners().get(0).getImage())
                                        .into(singleImageView);

                                singleImageView.setOnClickListener( new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {

                                        if (bannerModels.get(0).isSelected()) {
                                            gradientLayout.setVisibility(View.GONE);
                                            singleImageView2.setVisibility(View.GONE);
                                        } else {
                                            gradientLayout.setVisibility(View.VISIBLE);
                                            singleImageView2.setVisibility(View.VISIBLE);
                                        }
                                        bannerModels.get(0).setSelected(!bannerModels.get(0).isSelected());
                                        applyBannerFilter(0);

                                    }

                                });
                            } else if (body.getFiterBanners().size() == 2) {

                                bannerList.setVisibility(View.GONE);

                                findViewById(R.id.doubleBannerLayout).setVisibility(View.VISIBLE);

                                findViewById(R.id.singleRelativeLayout).setVisibility(View.GONE);

                                ImageView doubleImageView = findViewById(R.id.doubleFirstImageView);
                                ImageView doubleImageView2 = findViewById(R.id.doubleSecondImageView);


                                doubleImageView.setVisibility(View.VISIBLE);

                                Picasso.get()
                                        .load(body.getFiterBanners().get(0).getImage())
                                        .fit()
                                        .into(doubleImageView);

                                doubleImageView.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        firstBannerSelected = !firstBannerSelected;
                                        isSectionVisible = false;
                                        // Tapping a selected banner clears it. Selecting one
                                        // banner deselects the other, so at most one of the two is
                                        // active.
                                        if (bannerModels.get(0).isSelected()) {
                                            banner1ImageView.setVisibility(View.GONE);
                                            banner1Layout.setVisibility(View.GONE);
                                            bannerModels.get(0).setSelected(!bannerModels.get(0).isSelected());
                                        } else {
                                            banner1ImageView.setVisibility(View.VISIBLE);
                                            banner1Layout.setVisibility(View.VISIBLE);
                                            banner2ImageView.setVisibility(View.GONE);
                                            banner2Layout.setVisibility(View.GONE);
                                            bannerModels.get(0).setSelected(!bannerModels.get(0).isSelected());
                                            bannerModels.get(1).setSelected(false);
                                        }

                                        applyBannerFilter(0);

                                    }

                                });

                                doubleImageView2.setVisibility(View.VISIBLE);

                                Picasso.get()
                                        .load(body.getFiterBanners().get(1).getImage())
                                        .fit()
                                        .into(doubleImageView2);

                                doubleImageView2.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        isSectionVisible = !isSectionVisible;
                                        firstBannerSelected = false;
                                        // Same rule as the first banner, with the roles swapped.
                                        if (bannerModels.get(1).isSelected()) {
                                            banner2ImageView.setVisibility(View.GONE);
                                            banner2Layout.setVisibility(View.GONE);
                                            bannerModels.get(1).setSelected(!bannerModels.get(1).isSelected());
                                        } else {
                                            banner1ImageView.setVisibility(View.GONE);
                                            banner1Layout.setVisibility(View.GONE);
                                            banner2ImageView.setVisibility(View.VISIBLE);
                                            banner2Layout.setVisibility(View.VISIBLE);
                                            bannerModels.get(0).setSelected(false);
                                            bannerModels.get(1).setSelected(!bannerModels.get(1).isSelected());

                                        }
                                        applyBannerFilter(1);

                                    }

                                });
                            }

                        } else {
                            bannerList.setVisibility(View.GONE);
                        }
                    }

                    if (body.getBordingPointList() != null) {
                        // These casts need the response getters to return ArrayList instances. A
                        // list missing from the response leaves the previous one in place.
                        boardingAllModels = (ArrayList) body.getBordingPointList();
                    }
                    if (body.getDroppingPointList() != null) {
                        boardingFilterModels = (ArrayList) body.getDroppingPointList();
                    }
                    if (body.getTravelNamesList() != null) {
                        filterModelList = (ArrayList) body.getTravelNamesList();
                        // The travels tab lists them (a copy: the drawer's search empties filterModelList).
                        travelsAllModels = new ArrayList<>(filterModelList);
                    }
                    if (body.getBusTypeList() != null) {

                        filterModels = (ArrayList) body.getBusTypeList();

                    }
                    // Emptied before the list is rebuilt so services from an earlier response do
                    // not mix with this one.
                    filteredServices.clear();
                    displayedServices.clear();

                    try {
                        if (body.getServiceDetailsList() != null) {

                            bannerLayout.setVisibility(View.VISIBLE);
                            appUtils.recordTimeEvent("apicall", "1");

                            bindRecommendations();

                            clearAllFilters();
                            populateServiceList();
                            resetFilters();

                            // The intent's banner is scrolled to and applied only after the list
                            // is built, so its filter acts on the new services. layoutManager is
                            // created only when this response carried banners.
                            if (datefiler != null && !datefiler.equalsIgnoreCase("")) {
                                layoutManager.scrollToPosition(dateCount);
                                applyBannerFilter(dateCount);
                            }

                        } else {
                            // A success with no service list is shown as no results, using the
                            // server message when there is one.
                            bannerLayout.setVisibility(View.GONE);
                            swipeRefresh.setEnabled(true);
                            errorMessage = getString(R.string.localytic_bus_issue);
                            busListView.setVisibility(View.GONE);
                            showResultState("Buses",  body.getMessage() != null ? body.getMessage() :  getString(R.string.no_services_found_title));
                            lockRightDrawer();
                            sortOrFilterLayout.setVisibility(View.GONE);
                            sortLayout.setVisibility(View.GONE);
                            filterLayout.setVisibility(View.GONE);
                            bottomLayout.setVisibility(View.GONE);
                            bottomLayout3.setVisibility(View.GONE);
                            operatorFilterLayout2.setVisibility(View.GONE);
                            busTypeFilterLayout2.setVisibility(View.GONE);
                            busTypeFilterLayout4.setVisibility(View.GONE);
                            acFabDivider.setVisibility(View.GONE);
                            if (appIndexLaunched) {
                                dateLayout.performClick();
                            }
                            trackEvent("no_results");
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            } else if (body.getStatus() != null) {
                // Alternate dates are kept only for status "fail"; otherwise alternateServices
                // stays null from the reset above.
                if (body.getStatus() != null && body.getStatus().equalsIgnoreCase("fail") && body.getAlternateDates() != null) {
                    alternateServices = body.getAlternateDates();
                }
                findViewById(R.id.bannersLayout).setVisibility(View.GONE);

                bannerLayout.setVisibility(View.GONE);
                bannerList.setVisibility(View.GONE);
                swipeRefresh.setEnabled(true);
                // With status code "2" the failed response is still kept as serviceListResponse.
                // Any other code leaves the previous value.
                if (body.getStatusCode() != null && body.getStatusCode().equalsIgnoreCase("2")) {
                    this.serviceListResponse = body;

                }
                updateReturnJourneyOffer();
                isDroppingSelected = true;
                errorMessage = getString(R.string.localytic_bus_issue);
                busListView.setVisibility(View.GONE);
                showResultState("Buses",  body.getMessage() != null ? body.getMessage() : getString(R.string.no_services_found_title));
                lockRightDrawer();
                sortOrFilterLayout.setVisibility(View.GONE);
                sortLayout.setVisibility(View.GONE);
                filterLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                bottomLayout3.setVisibility(View.GONE);
                operatorFilterLayout2.setVisibility(View.GONE);
                busTypeFilterLayout2.setVisibility(View.GONE);
                busTypeFilterLayout4.setVisibility(View.GONE);
                acFabDivider.setVisibility(View.GONE);
                if (appIndexLaunched) {
                    dateLayout.performClick();
                }
                trackEvent("no_results");
            } else {
                findViewById(R.id.bannersLayout).setVisibility(View.GONE);

                bannerLayout.setVisibility(View.GONE);
                bannerList.setVisibility(View.GONE);
                swipeRefresh.setEnabled(true);
                updateReturnJourneyOffer();
                errorMessage = getString(R.string.localytic_bus_issue);
                busListView.setVisibility(View.GONE);
                showResultState("Buses",  body.getMessage() != null ? body.getMessage() : getString(R.string.no_services_found_title));
                lockRightDrawer();
                sortOrFilterLayout.setVisibility(View.GONE);
                sortLayout.setVisibility(View.GONE);
                filterLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                bottomLayout3.setVisibility(View.GONE);
                operatorFilterLayout2.setVisibility(View.GONE);
                busTypeFilterLayout2.setVisibility(View.GONE);
                busTypeFilterLayout4.setVisibility(View.GONE);
                acFabDivider.setVisibility(View.GONE);
                if (appIndexLaunched) {
                    dateLayout.performClick();
                }
                trackEvent("no_results");
            }
        }

        // the first overlay message is shown only once
        if (body != null && body.getOverlayMessages() != null && body.getOverlayMessages().size() > 0 && overlayPending) {
            if(body.getOverlayMessages() != null && body.getOverlayMessages().size()>0)
                showToolTip((ABInfoOverlayResponse) body.getOverlayMessages().get(0));
            overlayPending = false;
        }
    }
    private LinearLayout bannerContainer2;
    private boolean isOverlayShown = false;

    /**
     * Failure callback: clears the banner and result UI and shows an error state, so no stale
     * results stay visible.
     */
    @Override
    public void onFailure4(String errorTitle, String errorBody) {
        hasServices = false;
        bannerLayout.setVisibility(View.GONE);
        bannerRecyclerView.setVisibility(View.GONE);
        // Stops the spinner but leaves pull-to-refresh enabled so the user can retry the search.
        swipeRefresh.setRefreshing(false);
        swipeRefresh.setEnabled(true);
        findViewById(R.id.bannersLayout).setVisibility(View.GONE);
        new RouteLoadTask().execute();
        errorMessage = getString(R.string.localytic_network_issue);
        resetSearchState();
        errorDetail = errorBody;
        trackEvent("no_results");
        busListView.setVisibility(View.GONE);
        sortLayout.setVisibility(View.GONE);
        filterLayout.setVisibility(View.GONE);
        bottomLayout3.setVisibility(View.GONE);
        busTypeFilterLayout2.setVisibility(View.GONE);
        busTypeFilterLayout4.setVisibility(View.GONE);
        acFabDivider.setVisibility(View.GONE);
        arrivalSection.setVisibility(View.GONE);
        operatorSection.setVisibility(View.GONE);
        amenitiesLayout.setVisibility(View.GONE);
        showResultState("Retrofit Error", getString(R.string.retrofit_message));
    }

    public void sendSearchAnalytics() {
        // Analytics failures are caught and printed so they never break navigation.
        try {
            appUtils.getUser();
            // The per-action events below are sent only after a result was selected. The
            // private-operator event is also skipped when an RTC service was chosen.
            if (localyticsSearch.isResult_selected()) {
                if (!localyticsSearch.isRtc_selected()) {
                    HashMap<String, String> table = new HashMap<>();
                    table.put("Category", "Bus_Search-PrivateOperator");
                    table.put("Action", "Bus_search-PrivateOperator-Select Seats");
                    table.put("Label", "Users clicked private operator for seat selection process");
                    appUtils.trackEvent2("Operator", table);
                }
                if (localyticsSearch.is_nextButtonClicked()) {
                    HashMap<String, String> table = new HashMap<>();
                    table.put("Category", "Bus_Search-Forwardarrow");
                    table.put("Action", "Bus_Search-Forward-Click");
                    table.put("Label", "Users to click forward arrow to select next date");
                    appUtils.trackEvent2("Date Forward", table);
                }

                if (localyticsSearch.is_prevButtonClicked()) {
                    HashMap<String, String> table = new HashMap<>();
                    table.put("Category", "Bus_Search-Backarrow");
                    table.put("Action", "Bus_Search-Backarrow-Click");
                    table.put("Label", "Users to click back arrow to select previous date");
                    appUtils.trackEvent2("Date Backward", table);
                }

                if (localyticsSearch.isDownarrow_clicked()) {
                    HashMap<String, String> table = new HashMap<>();
                    table.put("Category", "Bus_Search-Apsrtc");
                    table.put("Action", "Bus_Search-Downarrow-Click");
                    table.put("Label", "Users clicked apsrtc strip to see the apsrtc inventory");
                    appUtils.trackEvent2("Apsrtc Strip", table);
                }
            }

            //For Return Journy
            if (appUtils.getSourceOfSelection() != null && appUtils.getSourceOfSelection().equalsIgnoreCase(getString(R.string.from_return_journy))) {
                appUtils.trackScreenView("Return Serp viewed");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on resultCode, not requestCode: 1000 means an onward date was picked, 1020 a
        // return date.
        switch (resultCode) {
            case 1000:
                //when user selects the onward journy date
                ABSearchBundle bundle = (ABSearchBundle) arguments.getSerializable("searchBundle");
                if (bundle != null) {
                    dateText = appUtils.getJDate();
                    updateDateLabels(dateText,
                            bundle.getOnwardJourneyAbSearchData().getSourceName(),
                            bundle.getOnwardJourneyAbSearchData().getDestinationName());
                }

                dateTextView.setText(dateText);
                localyticsSearch.setTime_modified(true);
                updateJourneyDate(dateText);
                // Index 0 selects the onward leg. The 1020 branch sets 1 for the return leg, and
                // isReturnJourney mirrors it.
                currentIndex = 0;
                isReturnJourney = false;

                trackEvent("bus_date_change");
                break;
            case 1020:
                //when user selects the return journy date
                bundle = (ABSearchBundle) arguments.getSerializable("searchBundle");
                if (bundle != null) {
                    dateText = appUtils.getRDate();
                    updateDateLabels(dateText,
                            bundle.getReturnJourneyAbSearchData().getSourceName(),
                            bundle.getReturnJourneyAbSearchData().getDestinationName());
                }
                isReturnDateChecked = true;
                dateTextView.setText(dateText);
                localyticsSearch.setTime_modified(true);
                updateJourneyDate(dateText);
                currentIndex = 1;
                isReturnJourney = true;
                trackEvent("bus_date_change");
                break;
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Only the end of the fade starts the slide. Alpha goes back to 1 so the slide starts from
        // a fully visible layout.
        if (animation == fadeAnimation) { // start slide animation
            dimLayout.setAlpha(1.0f);
            dimLayout.setVisibility(View.GONE);
            try {
                Thread.sleep(50);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            dimLayout.startAnimation(slideAnimation);
            dimLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onBackPressed() {
        // Search analytics are flushed before any navigation, and only when hasOffers is false.
        // Both selection flags are cleared first, so only the return-journey screen view can still
        // be sent.
        if (!hasOffers) {
            localyticsSearch.setRtc_selected(false);
            localyticsSearch.setResult_selected(false);
            sendSearchAnalytics();
        }

        // An open photo overlay takes priority: back only hides it.
        if (isOverlayShown) {
            busPhotosImageDialogLayout.setVisibility(View.GONE);
            isOverlayShown = false;
        } else {
            // With no drawer layout, back does nothing beyond the analytics above.
            if (drawerLayout != null) {
                if (drawerLayout.isDrawerOpen(GravityCompat.END)) {
                    drawerLayout.closeDrawer(GravityCompat.END);
                    // Closing the drawer finishes the screen only for a logged-in passenger.
                    // Anyone else stays here with the drawer closed.
                    if (appUtils.isLoggedInPassenger()) {
                        Intent intent = new Intent();
                        Bundle extra = new Bundle();
                        loadLoggedInUser();
                        extra.putSerializable("user", currentUser);
                        intent.putExtras(extra);
                        // Result 1001 hands the freshly loaded user back to the caller.
                        setResult(1001, intent);
                        finish();
                    }
                } else {
                    // Leaving the results always resets the selection source to onward, so a
                    // return-journey flow is not carried over.
                    appUtils.setSourceOfSelection(getResources().getString(R.string.from_onward_journy));
                    // A Boolean here: if it was never set, unboxing throws.
                    if (appIndexLaunched) {
                        setResult(12312);
                        finish();
                    } else if (appUtils.isLoggedInPassenger()) {
                        Intent intent = new Intent();
                        Bundle extra = new Bundle();
                        loadLoggedInUser();
                        extra.putSerializable("user", currentUser);
                        intent.putExtras(extra);
                        setResult(1001, intent);
                        finish();
                    } else if (filtersReady) {
                        clearLabel.performClick();
                    } else {
                        finish();
                    }
                }
            }
        }
    }


    public static final String TAG = "ABSearchBusActivityNew";
    private RelativeLayout popupLayout;
    private LinearLayout dateSelectorLayout;
    private boolean priceRangeChanged;
    private ImageView seaterFabIcon;
    private ImageView nonAcFabIcon;
    private ImageView sleeperFabIcon;
    private boolean serviceSelected;
    private LinearLayout acFabLayout;
    private LinearLayout nonAcFabLayout;
    private LinearLayout seaterFilterLayout;
    private boolean trackSelected;
    private ABFilterListAdapter filterListAdapter;
    private ImageView seaterFilterIcon;
    private ImageView acFilterIcon;
    private ImageView nonAcFilterIcon;
    private ABCustomTextView acFabText;
    private ImageView sleeperFilterIcon;
    private ABCustomTextView nonAcFabText;
    private ImageView dropFilterIcon;
    private ImageView trackFilterIcon;
    private ABCustomTextView sleeperFabText;
    private EditText filterSearchEditText;
    private ABCustomTextView acFilterText;
    private RelativeLayout filterMainLayout;
    private ABCustomTextView nonAcFilterText;
    private ABCustomTextView sleeperFilterText;
    private RelativeLayout filterListLayout;
    private String applyPosition;
    private ListView filterListView;
    private ArrayList<FilterModel> busTypeModels;
    private Button doneButton;
    private TextView selectedCountText;
    private ABCustomTextView travelsTitleText;
    private LinearLayout popupContentLayout;
    private ABCustomTextView trackFilterText;
    private ABCustomTextView dropFilterText;
    private LinearLayout popupBackgroundLayout;
    private String filterSummary;
    private ABCustomTextView seaterFabText;
    private ArrayList<FilterModel> travelsAllModels;
    private LinearLayout travelsFilterLayout;
    private ABCustomTextView servicesFoundText;
    private ImageView travelCloseIcon;
    private ABCustomTextView seaterFilterText;
    private ABCustomTextView before10AMText;
    public LinearLayout sleeperFabLayout;
    private LinearLayout nonAcFilterLayout;
    private ImageView boardingCloseIcon;
    private ABCustomTextView after10AMText;
    private LinearLayout sleeperFilterLayout;
    private ImageView droppingCloseIcon;
    private ABCustomTextView after5PMText;
    private LinearLayout seaterFabLayout;
    private ABCustomTextView after11PMText;
    private ImageView travelsIcon;
    /**
     * Each bus type map id holds its resource string while that type is selected, and ""
     * otherwise.
     */
    private boolean acTypeApplied;
    private boolean nonAcTypeApplied;
    private boolean seaterTypeApplied;
    private boolean sleeperTypeApplied;
    private String safetyMessage;

    /**
     * A single click handler for every view, dispatched on view id. Drawer toggles change only
     * in-memory flags and icons, and are written to the database when the top tick or the bottom
     * apply runs. The quick chips write their row at once and re-filter the list straight away.
     */
    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.boardingpointLayout) {

            filterSearchEditText.setText("");
            appUtils.hideKeyboard(this);
            doneButton.setVisibility(View.VISIBLE);
            filterListLayout.setVisibility(View.VISIBLE);
            filterMainLayout.setVisibility(View.GONE);
            selectedCountText.setVisibility(View.GONE);
            selectedFilterType = getResources().getString(R.string.boarding_point);

            filterSearchEditText.setHint(selectedFilterType);
            try {
                // Loads every stored boarding row, selected or not. The clone is a shallow copy: a
                // separate list that holds the same row objects, so edits to those objects reach
                // the database only when they are saved.
                searchFilters = (ArrayList<ABSearchFilter>) SugarRecord.find(ABSearchFilter.class, "filter_type=?", getString(R.string.boarding_point));
                boardingFilters = (ArrayList<ABSearchFilter>) searchFilters.clone();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // In auto-search mode the list shows only boardingSelectedModels. The early return
            // stops the second setItems from replacing it.
            if(autoSearchEnabled) {
                filterListAdapter.setItems(boardingSelectedModels);
                return;
            }
            filterListAdapter.setItems(boardingAllModels);
        } else if (i == R.id.droapingpointLayout) {

            filterSearchEditText.setText("");
            appUtils.hideKeyboard(this);
            doneButton.setVisibility(View.VISIBLE);
            filterListLayout.setVisibility(View.VISIBLE);
            filterMainLayout.setVisibility(View.GONE);
            selectedCountText.setVisibility(View.GONE);
            selectedFilterType = getResources().getString(R.string.dropingpoint);

            filterSearchEditText.setHint(selectedFilterType);
            try {
                // Loads every stored dropping row. The clone is shallow, so its elements are the
                // same row objects.
                searchFilters = (ArrayList<ABSearchFilter>) SugarRecord.find(ABSearchFilter.class, "filter_type=?", getString(R.string.dropingpoint));
                droppingFilters = (ArrayList<ABSearchFilter>) searchFilters.clone();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if(autoSearchEnabled) {
                filterListAdapter.setItems(droppingSelectedModels);
                return;
            }
            filterListAdapter.setItems(boardingFilterModels);
        } else if (i == R.id.travelsLayout) {

            filterSearchEditText.setText("");
            appUtils.hideKeyboard(this);
            doneButton.setVisibility(View.VISIBLE);
            selectedFilterType = getResources().getString(R.string.travels);
            filterListLayout.setVisibility(View.VISIBLE);
            filterSearchEditText.setHint(selectedFilterType);
            filterMainLayout.setVisibility(View.GONE);
            selectedCountText.setVisibility(View.GONE);
            try {
                // Loads every stored travels row into amenityFilters, which holds the operator
                // list for this screen.
                searchFilters = (ArrayList<ABSearchFilter>) SugarRecord.find(ABSearchFilter.class, "filter_type=?", getString(R.string.travels));
                amenityFilters = (ArrayList<ABSearchFilter>) searchFilters.clone();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // In auto-search mode the list shows filterModelList. The return keeps
            // travelsAllModels from replacing it.
            if(autoSearchEnabled) {
                filterListAdapter.setItems(filterModelList);
                return;
            }
            filterListAdapter.setItems(travelsAllModels);
        } else if (i == R.id.doneButton) {
            appUtils.hideKeyboard(this);
            // Done writes the open list panel back to the database for the type named by
            // selectedFilterType. If it holds any other value, such as bus type after a chip tap,
            // no branch runs and only the panel is closed below.
            if (selectedFilterType.equalsIgnoreCase(getString(R.string.travels))) {
                localyticsSearch.setOperator_modified(true);
                try {
                    searchFilters = (ArrayList<ABSearchFilter>) SugarRecord.find(ABSearchFilter.class, "filter_type=?", getString(R.string.travels));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reconciles the edited travels list with the stored rows. For each entry with
                // status "true" and no stored "true" row of the same id and name, a row is
                // inserted. For each entry with status "false" while a "true" row exists, that row
                // is deleted and a fresh copy marked "false" is saved. Entries with a null status
                // are skipped, and an entry already stored as "true" is not inserted a second
                // time.
                if (amenityFilters != null && amenityFilters.size() > 0) {
                    int k;
                    for (k = 0; k < amenityFilters.size(); ++k) {
                        if (amenityFilters.get(k).getFilterStatus() != null && amenityFilters.get(k).getFilterStatus().equalsIgnoreCase("true")) {
                            ArrayList<ABSearchFilter> tempList = (ArrayList<ABSearchFilter>) SugarRecord.find(ABSearchFilter.class, "filter_id=? and filter_name=? and filter_status=?"
                                    , amenityFilters.get(k).getFilterID(), amenityFilters.get(k).getFilterName(), "true");
                            if (tempList == null || tempList.size() <= 0) {

                                ABSearchFilter abSearchFilter = new ABSearchFilter();
                                abSearchFilter.setFilterID(amenityFilters.get(k).getFilterID());
                                abSearchFilter.setFilterName(amenityFilters.get(k).getFilterName());
                                abSearchFilter.setFilterType(amenityFilters.get(k).getFilterType());
                                abSearchFilter.setFilterStatus(amenityFilters.get(k).getFilterStatus());
                                abSearchFilter.save();
                            }

                        } else if (amenityFilters.get(k).getFilterStatus() != null &&
                                amenityFilters.get(k).getFilterStatus().equalsIgnoreCase("false")) {
                            try {
                                ArrayList<ABSearchFilter> tempList = (ArrayList<ABSearchFilter>)
                                        SugarRecord.find(ABSearchFilter.class, "filter_id=? and filter_name=? and filter_status=?",
                                                amenityFilters.get(k).getFilterID(), amenityFilters.get(k).getFilterName(), "true");
                                if (tempList != null && tempList.size() > 0) {
                                    ABSearchFilter abSearchFilter = new ABSearchFilter();
                                    abSearchFilter.setFilterStatus(amenityFilters.get(k).getFilterStatus());
                                    abSearchFilter.setFilterID(amenityFilters.get(k).getFilterID());
                                    abSearchFilter.setFilterName(amenityFilters.get(k).getFilterName());
                                    abSearchFilter.setFilterType(amenityFilters.get(k).getFilterType());

                                    if (amenityFilters.get(k).getLeftFilterStatus() != null && amenityFilters.get(k).getLeftFilterStatus().equalsIgnoreCase("true")) {
                                        abSearchFilter.setLeftFilterStatus(amenityFilters.get(k).getLeftFilterStatus());
                                    }
                                    // The row is replaced by a delete followed by a save of a new
                                    // object rather than updated in place, so it gets a new id.
                                    // The left filter status is carried over only when it is
                                    // "true"; otherwise the new row leaves it unset.
                                    tempList.get(0).delete();
                                    abSearchFilter.save();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                try {
                    // Only selected rows are reloaded, and the header count below is the size of
                    // this list. Example: four operators in the list with three ticked gives three
                    // "true" rows, a count of "3" and the plural title. If the query throws, the
                    // working list from above is still held and is counted instead.
                    amenityFilters = (ArrayList<ABSearchFilter>) SugarRecord.find(ABSearchFilter.class, "filter_type=? and filter_status=?", getString(R.string.travels), "true");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (amenityFilters != null && amenityFilters.size() > 0) {
                    // In auto-search mode the header is first given the plain colour and drawable.
                    // It switches to the selected look only when filterModelList holds exactly one
                    // model and that model is among the selected rows. With any other
                    // filterModelList size, the title and count keep their earlier values.
                    if(autoSearchEnabled) {
                        travelsTitleText.setTextColor(ContextCompat.getColor(this,
                                R.color.textcolor));
                        travelsIcon.setImageDrawable(ContextCompat.getDrawable(
                                this,
                                2131231804));

                        if(filterModelList!= null && filterModelList.size() == 1) {
                            // 1 when the single auto-search operator is among the selected filters, else 0
                            int filterCount = 0;
                            for (ABSearchFilter abSearchFilter : amenityFilters) {
                                if (abSearchFilter.getFilterID().equalsIgnoreCase(filterModelList.get(0).getFilterID())
                                        && abSearchFilter.getFilterName().equalsIgnoreCase(filterModelList.get(0).getFilterName())) {
                                    filterCount++;
                                    break;
                                }
                            }
                            if(filterCount > 0) {
                                if (filterCount == 1) {
                                    travelsTitleText.setText(getString(R.string.travels_selected));
                                } else {
                                    travelsTitleText.setText(getString(R.string.travel_plural));
                                }
                                travelCountText.setText(String.valueOf(filterCount));
                                travelCountLayout.setVisibility(View.VISIBLE);
                                travelCloseIcon.setVisibility(View.VISIBLE);
                                travelsIcon.setVisibility(View.GONE);
                                travelsTitleText.setTextColor(ContextCompat.getColor(this,
                                        R.color.searchBackGround));
                                travelsIcon.setImageDrawable(ContextCompat.getDrawable(
                                        this,
                                        2131231805));
                            } else {
                                travelCountText.setText("0");
                                travelCountLayout.setVisibility(View.GONE);
                                travelCloseIcon.setVisibility(View.GONE);
                                travelsIcon.setVisibility(View.VISIBLE);
                                travelsTitleText.setText(getString(R.string.travels));
                                travelsTitleText.setTextColor(ContextCompat.getColor(this, R.color.textcolor));
                                travelsIcon.setImageDrawable(ContextCompat.getDrawable(
                                        this,
                                        2131231804));

                            }
                        }
                    } else {
                        // Outside auto-search mode every selected row counts: one row gives the
                        // singular title and two or more give the plural.
                        if (amenityFilters.size() == 1) {
                            travelsTitleText.setText(getString(R.string.travels_selected));
                        } else {
                            travelsTitleText.setText(getString(R.string.travel_plural));
                        }
                        travelCountText.setText(String.valueOf(amenityFilters.size()));
                        travelCountLayout.setVisibility(View.VISIBLE);
                        travelCloseIcon.setVisibility(View.VISIBLE);
                        travelsIcon.setVisibility(View.GONE);
                        travelsTitleText.setTextColor(ContextCompat.getColor(this,
                                R.color.searchBackGround));
                        travelsIcon.setImageDrawable(ContextCompat.getDrawable(
                                this,
                                2131231805));
                    }
                } else {
                    travelCountText.setText("0");
                    travelCountLayout.setVisibility(View.GONE);
                    travelCloseIcon.setVisibility(View.GONE);
                    travelsIcon.setVisibility(View.VISIBLE);
                    travelsTitleText.setText(getString(R.string.travels));
                    travelsTitleText.setTextColor(ContextCompat.getColor(this, R.color.textcolor));
                    travelsIcon.setImageDrawable(ContextCompat.getDrawable(
                            this,
                            2131231804));
                }

            } else if (selectedFilterType.equalsIgnoreCase(getString(R.string.boarding_point))) {
                localyticsSearch.setBoarding_modified(true);
                try {
                    searchFilters = (ArrayList<ABSearchFilter>) SugarRecord.find(ABSearchFilter.class, "filter_type=?", getString(R.string.boarding_point));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Same reconciliation as for travels: insert newly ticked rows, and replace
                // unticked ones with a copy marked "false".
                if (boardingFilters != null && boardingFilters.size() > 0) {
                    for (int k = 0; k < boardingFilters.size(); ++k) {
                        if (boardingFilters.get(k).getFilterStatus() != null && boardingFilters.get(k).getFilterStatus().equalsIgnoreCase("true")) {

                            ArrayList<ABSearchFilter> tempList = (ArrayList<ABSearchFilter>)
                                    SugarRecord.find(ABSearchFilter.class, "filter_id=? and filter_name=? and filter_status=?",
                                            boardingFilters.get(k).getFilterID(), boardingFilters.get(k).getFilterName(), "true");
                            if (tempList == null || tempList.size() <= 0) {

                                ABSearchFilter abSearchFilter = new ABSearchFilter();
                                abSearchFilter.setFilterID(boardingFilters.get(k).getFilterID());
                                abSearchFilter.setFilterName(boardingFilters.get(k).getFilterName());
                                abSearchFilter.setFilterType(boardingFilters.get(k).getFilterType());
                                abSearchFilter.setFilterStatus(boardingFilters.get(k).getFilterStatus());
                                abSearchFilter.save();
                            }

                        } else if (boardingFilters.get(k).getFilterStatus() != null &&
                                boardingFilters.get(k).getFilterStatus().equalsIgnoreCase("false")) {
                            try {
                                ArrayList<ABSearchFilter> tempList = (ArrayList<ABSearchFilter>)
                                        SugarRecord.find(ABSearchFilter.class, "filter_id=? and filter_name=? and filter_status=?",
                                                boardingFilters.get(k).getFilterID(), boardingFilters.get(k).getFilterName(), "true");
                                if (tempList != null && tempList.size() > 0) {
                                    ABSearchFilter abSearchFilter = new ABSearchFilter();
                                    abSearchFilter.setFilterStatus(boardingFilters.get(k).getFilterStatus());
                                    abSearchFilter.setFilterID(boardingFilters.get(k).getFilterID());
                                    abSearchFilter.setFilterName(boardingFilters.get(k).getFilterName());
                                    abSearchFilter.setFilterType(boardingFilters.get(k).getFilterType());

                                    if (boardingFilters.get(k).getLeftFilterStatus() != null && boardingFilters.get(k).getLeftFilterStatus().equalsIgnoreCase("true")) {
                                        abSearchFilter.setLeftFilterStatus(boardingFilters.get(k).getLeftFilterStatus());
                                    }
                                    tempList.get(0).delete();
                                    abSearchFilter.save();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                try {
                    // Only selected boarding rows are reloaded for the header count. If the query
                    // throws, the working list is kept and counted.
                    boardingFilters = (ArrayList<ABSearchFilter>) SugarRecord.find(ABSearchFilter.class, "filter_type=? and filter_status=?", getString(R.string.boarding_point), "true");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (boardingFilters != null && boardingFilters.size() > 0) {
                    if(autoSearchEnabled) {
                        boardingTitleText.setTextColor(ContextCompat.getColor(this,
                                R.color.textcolor));
                        boardingIcon.setImageDrawable(ContextCompat.getDrawable(
                                this,
                                2131231807));

                        // Matching pairs of (row, selected model) are counted with no break. A row
                        // that matches two selected models by id and name therefore counts twice.
                        // Example: row A with models [A, A] gives 2.
                        if(boardingSelectedModels != null && boardingSelectedModels.size() > 0) {
                            int filterCount = 0;
                            for (ABSearchFilter abSearchFilter : boardingFilters) {
                                for (int j = 0; j < boardingSelectedModels.size(); j++) {
                                    if (abSearchFilter.getFilterID().equalsIgnoreCase(boardingSelectedModels.get(j).getFilterID())
                                            && abSearchFilter.getFilterName().equalsIgnoreCase(boardingSelectedModels.get(j).getFilterName())) {
                                        filterCount++;
                                    }
                                }
                            }
                            if(filterCount > 0) {
                                if (filterCount == 1) {
                                    boardingTitleText.setText(getString(R.string.boarding_point_selected));
                                } else {
                                    boardingTitleText.setText(getString(R.string.boarding_point_plural));
                                }
                                boardingCountText.setText(String.valueOf(filterCount));
                                boardingCountLayout.setVisibility(View.VISIBLE);
                                boardingCloseIcon.setVisibility(View.VISIBLE);
                                boardingIcon.setVisibility(View.GONE);
                                boardingTitleText.setTextColor(ContextCompat.getColor(this,
                                        R.color.searchBackGround));
                                boardingIcon.setImageDrawable(ContextCompat.getDrawable(
                                        this,
                                        2131231808));
                            }   else {
                                boardingTitleText.setText(getString(R.string.boarding_point));
                                boardingCountText.setText("0");
                                boardingCountLayout.setVisibility(View.GONE);
                                boardingCloseIcon.setVisibility(View.GONE);
                                boardingIcon.setVisibility(View.VISIBLE);
                                boardingTitleText.setTextColor(ContextCompat.getColor(this,
                                        R.color.textcolor));
                                boardingIcon.setImageDrawable(ContextCompat.getDrawable(
                                        this,
                                        2131231807));
                            }
                        }
                    } else {
                        if (boardingFilters.size() == 1) {
                            boardingTitleText.setText(getString(R.string.boarding_point_selected));
                        } else {
                            boardingTitleText.setText(getString(R.string.boarding_point_plural));
                        }
                        boardingCountText.setText(String.valueOf(boardingFilters.size()));
                        boardingCountLayout.setVisibility(View.VISIBLE);
                        boardingCloseIcon.setVisibility(View.VISIBLE);
                        boardingIcon.setVisibility(View.GONE);
                        boardingTitleText.setTextColor(ContextCompat.getColor(this,
                                R.color.searchBackGround));
                        boardingIcon.setImageDrawable(ContextCompat.getDrawable(
                                this,
                                2131231808));
                    }
                } else {
                    boardingTitleText.setText(getString(R.string.boarding_point));
                    boardingCountText.setText("0");
                    boardingCountLayout.setVisibility(View.GONE);
                    boardingCloseIcon.setVisibility(View.GONE);
                    boardingIcon.setVisibility(View.VISIBLE);
                    boardingTitleText.setTextColor(ContextCompat.getColor(this, R.color.textcolor));
                    boardingIcon.setImageDrawable(ContextCompat.getDrawable(
                            this,
                            2131231807));
                }
            } else if (selectedFilterType.equalsIgnoreCase(getString(R.string.dropingpoint))) {
                localyticsSearch.setDropping_modified(true);
                try {
                    searchFilters = (ArrayList<ABSearchFilter>) SugarRecord.find(ABSearchFilter.class, "filter_type=?", getString(R.string.dropingpoint));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Same reconciliation as for travels and boarding, applied to dropping points.
                if (droppingFilters != null && droppingFilters.size() > 0) {
                    for (int k = 0; k < droppingFilters.size(); ++k) {
                        if (droppingFilters.get(k).getFilterStatus() != null && droppingFilters.get(k).getFilterStatus().equalsIgnoreCase("true")) {

                            ArrayList<ABSearchFilter> tempList = (ArrayList<ABSearchFilter>)
                                    SugarRecord.find(ABSearchFilter.class, "filter_id=? and filter_name=? and filter_status=?",
                                            droppingFilters.get(k).getFilterID(), droppingFilters.get(k).getFilterName(), "true");
                            if (tempList == null || tempList.size() <= 0) {

                                ABSearchFilter abSearchFilter = new ABSearchFilter();
                                abSearchFilter.setFilterID(droppingFilters.get(k).getFilterID());
                                abSearchFilter.setFilterName(droppingFilters.get(k).getFilterName());
                                abSearchFilter.setFilterType(droppingFilters.get(k).getFilterType());
                                abSearchFilter.setFilterStatus(droppingFilters.get(k).getFilterStatus());
                                abSearchFilter.save();
                            }

                        } else if (droppingFilters.get(k).getFilterStatus() != null &&
                                droppingFilters.get(k).getFilterStatus().equalsIgnoreCase("false")) {
                            try {
                                ArrayList<ABSearchFilter> tempList = (ArrayList<ABSearchFilter>)
                                        SugarRecord.find(ABSearchFilter.class, "filter_id=? and filter_name=? and filter_status=?",
                                                droppingFilters.get(k).getFilterID(), droppingFilters.get(k).getFilterName(), "true");
                                if (tempList != null && tempList.size() > 0) {
                                    ABSearchFilter abSearchFilter = new ABSearchFilter();
                                    abSearchFilter.setFilterStatus(droppingFilters.get(k).getFilterStatus());
                                    abSearchFilter.setFilterID(droppingFilters.get(k).getFilterID());
                                    abSearchFilter.setFilterName(droppingFilters.get(k).getFilterName());
                                    abSearchFilter.setFilterType(droppingFilters.get(k).getFilterType());

                                    if (droppingFilters.get(k).getLeftFilterStatus() != null && droppingFilters.get(k).getLeftFilterStatus().equalsIgnoreCase("true")) {
                                        abSearchFilter.setLeftFilterStatus(droppingFilters.get(k).getLeftFilterStatus());
                                    }
                                    tempList.get(0).delete();
                                    abSearchFilter.save();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                try {
                    // Only selected dropping rows are reloaded for the header count.
                    droppingFilters = (ArrayList<ABSearchFilter>) SugarRecord.find(ABSearchFilter.class, "filter_type=? and filter_status=?", getString(R.string.dropingpoint), "true");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (selectedFilterType.equalsIgnoreCase(getString(R.string.dropingpoint))) {
                    if (droppingFilters != null && droppingFilters.size() > 0) {
                        if (autoSearchEnabled) {
                            droppingTitleText.setTextColor(ContextCompat.getColor(this,
                                    R.color.textcolor));
                            droppingIcon.setImageDrawable(ContextCompat.getDrawable(
                                    this,
                                    2131231807));

                            if(droppingSelectedModels != null && droppingSelectedModels.size() > 0) {
                                int filterCount = 0;
                                // Unlike the boarding count, the break here counts each selected
                                // row at most once, even when several dropping models match it.
                                for (ABSearchFilter abSearchFilter : droppingFilters) {

                                    for (int j = 0; j < droppingSelectedModels.size(); j++) {
                                        if (abSearchFilter.getFilterID().equalsIgnoreCase(droppingSelectedModels.get(j).getFilterID())
                                        && abSearchFilter.getFilterName().equalsIgnoreCase(droppingSelectedModels.get(j).getFilterName())) {
                                            filterCount++;
                                            break;
                                        }

                                    }
                                }
                                if(filterCount > 0) {
                                    if (filterCount == 1) {
                                        droppingTitleText.setText(getString(R.string.dropingpoint_selected));
                                    } else {
                                        droppingTitleText.setText(getString(R.string.droping_point_plural));
                                    }
                                    droppingCountText.setText(String.valueOf(filterCount));
                                    droppingCountLayout.setVisibility(View.VISIBLE);
                                    droppingCloseIcon.setVisibility(View.VISIBLE);
                                    droppingIcon.setVisibility(View.GONE);
                                    droppingTitleText.setTextColor(ContextCompat.getColor(this,
                                            R.color.searchBackGround));
                                    droppingIcon.setImageDrawable(ContextCompat.getDrawable(
                                            this,
                                            2131231808));
                                } else {
                                    droppingTitleText.setText(getString(R.string.dropingpoint));
                                    droppingCountText.setText("0");
                                    droppingCountLayout.setVisibility(View.GONE);
                                    droppingCloseIcon.setVisibility(View.GONE);
                                    droppingIcon.setVisibility(View.VISIBLE);
                                    droppingTitleText.setTextColor(ContextCompat.getColor(this,
                                            R.color.textcolor));
                                    droppingIcon.setImageDrawable(ContextCompat.getDrawable(
                                            this,
                                            2131231807));
                                }
                            }
                        } else {
                            if (droppingFilters.size() == 1) {
                                droppingTitleText.setText(getString(R.string.dropingpoint_selected));
                            } else {
                                droppingTitleText.setText(getString(R.string.droping_point_plural));
                            }
                            droppingCountText.setText(String.valueOf(droppingFilters.size()));
                            droppingCountLayout.setVisibility(View.VISIBLE);
                            droppingCloseIcon.setVisibility(View.VISIBLE);
                            droppingIcon.setVisibility(View.GONE);
                            droppingTitleText.setTextColor(ContextCompat.getColor(this,
                                    R.color.searchBackGround));
                            droppingIcon.setImageDrawable(ContextCompat.getDrawable(
                                    this,
                                    2131231808));
                        }
                    } else {
                        droppingTitleText.setText(getString(R.string.dropingpoint));
                        droppingCountText.setText("0");
                        droppingCountLayout.setVisibility(View.GONE);
                        droppingCloseIcon.setVisibility(View.GONE);
                        droppingIcon.setVisibility(View.VISIBLE);
                        droppingTitleText.setTextColor(ContextCompat.getColor(this,
                                R.color.textcolor));
                        droppingIcon.setImageDrawable(ContextCompat.getDrawable(
                                this,
                                2131231807));
                    }
                }
            }
            // Titles and icons are invalidated so they redraw with their new text, colour and
            // drawable before the list panel is hidden.
            travelsTitleText.invalidate();
            boardingTitleText.invalidate();
            droppingTitleText.invalidate();
            travelsIcon.invalidate();
            boardingIcon.invalidate();
            droppingIcon.invalidate();
            filterListLayout.setVisibility(View.GONE);
            filterMainLayout.setVisibility(View.VISIBLE);
            selectedCountText.setVisibility(View.GONE);

        } else if (i == R.id.boardingcloseImageView) {
            // Clearing marks rows "false" and saves them rather than deleting them. The rows stay
            // until tick or apply deletes every "false" row. In auto-search mode only the rows
            // that match boardingSelectedModels by id and name are cleared, but the header below
            // is reset to zero either way.
            try {
                ArrayList<ABSearchFilter> tempList = (ArrayList<ABSearchFilter>) SugarRecord.find(ABSearchFilter.class, "filter_type=?", getString(R.string.boarding_point));
                boardingFilters = tempList;
                if (autoSearchEnabled) {
                    if(boardingSelectedModels != null && boardingSelectedModels.size() > 0) {
                        ArrayList<ABSearchFilter> abSearchFilters = new ArrayList<>();
                        for (ABSearchFilter abSearchFilter : boardingFilters) {
                            for (int i3 = 0; i3 < boardingSelectedModels.size(); i3++) {
                                if (abSearchFilter.getFilterID().equalsIgnoreCase(boardingSelectedModels.get(i3).getFilterID())
                                && abSearchFilter.getFilterName().equalsIgnoreCase(boardingSelectedModels.get(i3).getFilterName())) {
                                    abSearchFilters.add(abSearchFilter);
                                }
                            }
                        }
                        if(abSearchFilters.size() > 0) {
                            for (ABSearchFilter abSearchFilter : abSearchFilters) {
                                abSearchFilter.setFilterStatus("false");
                                abSearchFilter.save();
                            }
                        }
                    }
                } else {
                    if (tempList != null && tempList.size() > 0) {
                        for (ABSearchFilter abSearchFilter : boardingFilters) {
                            abSearchFilter.setFilterStatus("false");
                            abSearchFilter.save();
                        }
                    }
                }
                // All boarding rows of both statuses are re-read, so boardingFilters holds the
                // statuses just saved.
                boardingFilters = (ArrayList<ABSearchFilter>) SugarRecord.find(ABSearchFilter.class, "filter_type=?", getString(R.string.boarding_point));
                boardingCountText.setText("0");
                boardingCountLayout.setVisibility(View.GONE);
                boardingCloseIcon.setVisibility(View.GONE);
                boardingIcon.setVisibility(View.VISIBLE);
                boardingTitleText.setText(getString(R.string.boarding_point));
                boardingTitleText.setTextColor(ContextCompat.getColor(this, R.color.textcolor));
                boardingIcon.setImageDrawable(ContextCompat.getDrawable(
                        this,
                        2131231804));
                // The adapter is notified so an open list panel redraws. The list it holds is not
                // replaced here.
                filterListAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (i == R.id.dropingCloseImageView) {
            // Same as clearing boarding: in auto-search mode only rows that match
            // droppingSelectedModels are marked "false"; otherwise every dropping row is.
            try {
                ArrayList<ABSearchFilter> tempList = (ArrayList<ABSearchFilter>) SugarRecord.find(ABSearchFilter.class, "filter_type=?", getString(R.string.dropingpoint));
                droppingFilters = tempList;
                if (autoSearchEnabled) {
                    if(droppingSelectedModels != null && droppingSelectedModels.size() > 0) {
                        ArrayList<ABSearchFilter> iDroppingFilter = new ArrayList<>();
                        for (ABSearchFilter abSearchFilter : droppingFilters) {
                            for (int i3 = 0; i3 < droppingSelectedModels.size(); i3++) {
                                if (abSearchFilter.getFilterID().equalsIgnoreCase(droppingSelectedModels.get(i3).getFilterID())
                                && abSearchFilter.getFilterName().equalsIgnoreCase(droppingSelectedModels.get(i3).getFilterName())) {
                                    iDroppingFilter.add(abSearchFilter);
                                }
                            }
                        }
                        if(iDroppingFilter.size() > 0) {
                            for (ABSearchFilter abSearchFilter : iDroppingFilter) {
                                abSearchFilter.setFilterStatus("false");
                                abSearchFilter.save();
                            }
                        }
                    }
                } else {
                    if (tempList != null && tempList.size() > 0) {
                        for (ABSearchFilter abSearchFilter : droppingFilters) {
                            abSearchFilter.setFilterStatus("false");
                            abSearchFilter.save();
                        }
                    }
                }
                droppingFilters = (ArrayList<ABSearchFilter>) SugarRecord.find(ABSearchFilter.class, "filter_type=?", getString(R.string.dropingpoint));
                droppingCountText.setText("0");
                droppingCountLayout.setVisibility(View.GONE);
                droppingCloseIcon.setVisibility(View.GONE);
                droppingIcon.setVisibility(View.VISIBLE);
                droppingTitleText.setText(getString(R.string.dropingpoint));
                droppingTitleText.setTextColor(ContextCompat.getColor(this, R.color.textcolor));
                droppingIcon.setImageDrawable(ContextCompat.getDrawable(
                        this,
                        2131231804));
                filterListAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (i == R.id.travelcloseImageView) {
            // Every travels row is marked "false" whatever the mode. The rows are deleted later by
            // tick or apply.
            try {
                amenityFilters = (ArrayList<ABSearchFilter>) SugarRecord.find(ABSearchFilter.class, "filter_type=?", getString(R.string.travels));
                if(amenityFilters != null && amenityFilters.size() > 0) {
                    for (ABSearchFilter abSearchFilter : amenityFilters) {
                        abSearchFilter.setFilterStatus("false");
                        abSearchFilter.save();
                    }
                }
                amenityFilters = (ArrayList<ABSearchFilter>) SugarRecord.find(ABSearchFilter.class, "filter_type=?", getString(R.string.travels));
                travelCountText.setText("0");
                travelCountLayout.setVisibility(View.GONE);
                travelCloseIcon.setVisibility(View.GONE);
                travelsIcon.setVisibility(View.VISIBLE);
                travelsTitleText.setText(getString(R.string.travels));
                travelsTitleText.setTextColor(ContextCompat.getColor(this, R.color.textcolor));
                travelsIcon.setImageDrawable(ContextCompat.getDrawable(
                        this,
                        2131231804));

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (i == R.id.closeButton) {
            try {
                // This leaves auto-search mode. The travels filter is enabled again at full
                // opacity, and the three header rows are rebuilt from the stored rows. Any
                // exception in this block ends in the empty catch at the end, which skips the
                // header updates that follow it and refreshFilterState.
                autoSearchEnabled = false;
                closeButtonFlag = false;
                travelsTitleText.setText(getString(R.string.travels));
                travelsFilterLayout.setAlpha(1.0f);
                travelsFilterLayout.setEnabled(true);
                travelsFilterLayout.setClickable(true);
                localyticsSearch.setIs_ksrtc_close_pressed(true);
                // The count includes every stored travels row, even rows marked "false" that tick
                // or apply has not yet deleted. The boarding and dropping counts below work the
                // same way.
                searchFilters = (ArrayList<ABSearchFilter>) SugarRecord.find(ABSearchFilter.class, "filter_type=?", getString(R.string.travels));
                amenityFilters = (ArrayList<ABSearchFilter>) searchFilters.clone();

                if (amenityFilters != null && amenityFilters.size() > 0) {
                    if(amenityFilters.size() == 1) {
                        travelsTitleText.setText(getString(R.string.travels_selected));
                    } else {
                        travelsTitleText.setText(getString(R.string.travel_plural));
                    }
                    travelCountText.setText(String.valueOf(amenityFilters.size()));
                    travelCountLayout.setVisibility(View.VISIBLE);
                    travelCloseIcon.setVisibility(View.VISIBLE);
                    travelsIcon.setVisibility(View.GONE);
                    travelsTitleText.setTextColor(ContextCompat.getColor(this,
                            R.color.searchBackGround));
                    travelsIcon.setImageDrawable(ContextCompat.getDrawable(
                            this,
                            2131231805));

                } else {
                    travelCountText.setText("0");
                    travelCountLayout.setVisibility(View.GONE);
                    travelsTitleText.setText(getString(R.string.travels));
                    travelCloseIcon.setVisibility(View.GONE);
                    travelsIcon.setVisibility(View.VISIBLE);
                    travelsTitleText.setTextColor(ContextCompat.getColor(this, R.color.textcolor));
                    travelsIcon.setImageDrawable(ContextCompat.getDrawable(
                            this,
                            2131231804));
                }

                searchFilters = (ArrayList<ABSearchFilter>) SugarRecord.find(ABSearchFilter.class, "filter_type=?", getString(R.string.boarding_point));
                boardingFilters = (ArrayList<ABSearchFilter>) searchFilters.clone();
                if (boardingFilters != null && boardingFilters.size() > 0) {
                    boardingCountLayout.setVisibility(View.VISIBLE);
                    boardingCloseIcon.setVisibility(View.VISIBLE);
                    boardingIcon.setVisibility(View.GONE);
                    boardingCountText.setText(String.valueOf(boardingFilters.size()));
                    boardingTitleText.setTextColor(ContextCompat.getColor(this,
                            R.color.searchBackGround));
                    boardingIcon.setImageDrawable(ContextCompat.getDrawable(
                            this,
                            2131231805));
                } else {
                    boardingCountText.setText("0");
                    boardingCountLayout.setVisibility(View.GONE);
                    boardingCloseIcon.setVisibility(View.GONE);
                    boardingIcon.setVisibility(View.VISIBLE);
                    boardingTitleText.setTextColor(ContextCompat.getColor(this, R.color.textcolor));
                    boardingIcon.setImageDrawable(ContextCompat.getDrawable(
                            this,
                            2131231804));
                }

                searchFilters = (ArrayList<ABSearchFilter>) SugarRecord.find(ABSearchFilter.class, "filter_type=?", getString(R.string.dropingpoint));
                droppingFilters = (ArrayList<ABSearchFilter>) searchFilters.clone();

                if (droppingFilters != null && droppingFilters.size() > 0) {
                    droppingCountLayout.setVisibility(View.VISIBLE);
                    droppingCloseIcon.setVisibility(View.VISIBLE);
                    droppingIcon.setVisibility(View.GONE);
                    droppingCountText.setText(String.valueOf(droppingFilters.size()));
                    droppingTitleText.setTextColor(ContextCompat.getColor(this,
                            R.color.searchBackGround));
                    droppingIcon.setImageDrawable(ContextCompat.getDrawable(
                            this,
                            2131231805));
                } else {
                    droppingCountLayout.setVisibility(View.GONE);
                    droppingCloseIcon.setVisibility(View.GONE);
                    droppingIcon.setVisibility(View.VISIBLE);
                    droppingCountText.setText("0");
                    droppingTitleText.setTextColor(ContextCompat.getColor(this, R.color.textcolor));
                    droppingIcon.setImageDrawable(ContextCompat.getDrawable(
                            this,
                            2131231804));

                }
                // The service count is the total across all groups of the grouped adapter,
                // operator groups included.
                ArrayList<ABServiceDetails> tempServices = new ArrayList<>();

                for (Map.Entry<String, ArrayList<ABServiceDetails>> entry : serviceAdapter.getGroups().entrySet()) {
                    ArrayList<ABServiceDetails> val = entry.getValue();
                    for(ABServiceDetails serviceTemp: val) {
                        tempServices.add(serviceTemp);
                    }
                }
                servicesFoundText.setText(tempServices.size() + " " +getResources().getString(R.string.servicesfound));

                try {
                    searchFilters2 = (ArrayList<ABSearchFilter>) SugarRecord.listAll(ABSearchFilter.class);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The filter icon shows as applied when any row of any type is stored, or when a
                // price, time, track or price-drop filter or a sort is active. If listAll throws,
                // searchFilters2 keeps its earlier contents.
                if (searchFilters2.size() > 0 || priceFilterApplied || timeFilterSelected || localyticsSearch.is_track_selected() ||
                        localyticsSearch.is_filter_pricedrop_selected() || sortApplied) {
                    sortLayout.setTag(getString(R.string.filter_applied));
                    clearFilterIcon.setImageDrawable(ContextCompat.getDrawable(
                            this,
                            2131231809));
                    filterStatusText.setTextColor(ContextCompat.getColor(this,
                            R.color.searchBackGround));
                } else {
                    sortLayout.setTag(getString(R.string.filter_not_applied));
                    clearFilterIcon.setImageDrawable(ContextCompat.getDrawable(
                            this,
                            2131231803));
                    filterStatusText.setTextColor(ContextCompat.getColor(this,
                            R.color.textcolor));
                }

                refreshFilterState();

            } catch (Exception e) {
            }
        } else if (i == R.id.detailCompleteLayout) {
            // Taps on the detail layout and on the dim backdrop both run clearLabel's click
            // handler.
            clearLabel.performClick();
        } else if (i == R.id.dimLayout) {
            clearLabel.performClick();
        } else if (i == R.id.closeTextView) {
            // Dismissing the popup sets filtersReady to false, hides both layouts and sets the
            // content alpha to 0.
            filtersReady = false;
            appUtils.hideKeyboard(this);
            popupBackgroundLayout.setVisibility(View.GONE);
            popupLayout.setVisibility(View.GONE);
            appUtils.hideView(popupLayout, 0);
            popupBackgroundLayout.setVisibility(View.GONE);
            popupContentLayout.setAlpha(0.0f);
        } else if (i == R.id.skipTextView) {
            // With a return date set, skipping drops every return-leg value from searchBundle and
            // writes journeyType back as the return date. The passenger screen starts only when
            // the launching intent carried a "searchInfo" bundle. The bundle passed on is that
            // intent extra, not searchBundle. Without it, the tap clears the return data and stays
            // on this screen.
            Bundle bundle = getIntent().getBundleExtra("searchInfo");
            if (appUtils.getRDate() != null && appUtils.getRDate().length() > 0) {
                trackEvent("bus_return_skip");
                searchBundle.setReturnJourneyAbSearchData(null);
                searchBundle.setReturnConcessionDetails(null);
                searchBundle.setReturnAbServiceDetails(null);
                searchBundle.setReturnAbSeatListResponse(null);
                searchBundle.setReturnBaseFare(null);
                searchBundle.setReturnCompleteRTCServiceTax(null);
                searchBundle.setReturnIsSingleLady(null);
                searchBundle.setReturnReservationCharge(null);
                searchBundle.setReturnSelectedArray(null);
                searchBundle.setReturnCompleteServiceCharges(null);
                searchBundle.setReturnSeniorCitizenAge(null);
                searchBundle.setReturnSeniorCitizenAgeProof(null);
                searchBundle.setReturnServiceNumber(null);
                searchBundle.setReturnServiceTax(null);
                searchBundle.setReturnTollfee(null);
                searchBundle.setReturnTotalAmount(null);

                if (appUtils.getRDate() != null) {
                    appUtils.setRDate(journeyType);
                }
            }

            if (bundle != null) {

                appUtils.setSourceOfSelection(getResources().getString(R.string.from_onward_journy));
                dateCheckPending = true;
                sendSearchAnalytics();
                Intent intent = new Intent(this, ABPassengerInfoFragment.class);
                intent.putExtra("searchInfo", bundle);
                startActivity(intent);
                finish();
            }
        } else if (i == R.id.backImageView) {
            appUtils.hideKeyboard(this);
            // Search analytics are sent on back only when no service was picked.
            if(!serviceSelected) {
                localyticsSearch.setRtc_selected(false);
                localyticsSearch.setResult_selected(false);
                sendSearchAnalytics();
            }
            // A logged-in passenger gets the current user back with result code 1001. setResult
            // runs before finish so the caller receives it.
            if (appUtils.isLoggedInPassenger()) {

                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                loadLoggedInUser();
                bundle.putSerializable("user", currentUser);
                intent.putExtras(bundle);
                setResult(1001, intent);
            }
            // An open drawer is closed in place of restoring the return date. The screen finishes
            // either way.
            if (drawerLayout.isDrawerOpen(Gravity.END)) {
                drawerLayout.closeDrawer(Gravity.END);
            } else if (appUtils.getRDate() != null) {
                appUtils.setRDate(journeyType);
            }
            finish();
            overridePendingTransition(R.anim.back1, R.anim.back2);

        } else if (i == R.id.refreshImageView) {
            // Refresh and reset differ only in whether resetFilterViews or clearAllFilters runs
            // first. The drawer is closed here, the list is rebuilt, and the drawer is opened
            // again at the end, so it stays open. Gravity.RIGHT is the same side as END in
            // left-to-right layouts.
            appUtils.hideKeyboard(this);
            sortApplied = false;
            resetFilters();
            clearAllFilters();
            drawerLayout.closeDrawer(Gravity.END);
            clearSortSelection();
            resetFilters();
            populateServiceList();

            // Groups are rebuilt from blockedGroups, with group k keyed by filterModels2.get(k)'s
            // name, so filterModels2 must have at least as many entries as blockedGroups. The
            // travels group is added last, and only when lastServiceList is non-empty.
            groupedServices = new LinkedHashMap<>();

            if(groupByFilter) {
                if (blockedGroups != null && blockedGroups.length > 0) {
                    for (int k = 0; k < blockedGroups.length; ++k) {
                        groupedServices.put(filterModels2.get(k).getFilterName(), blockedGroups[k]);
                    }
                }
            }
            if (lastServiceList != null && lastServiceList.size() > 0) {
                groupedServices.put(getString(R.string.travels), sortAvailableFirst(lastServiceList));
            }
            serviceAdapter.setGroups(groupedServices);
            // With operator grouping and two or more groups, the last group (travels) is expanded
            // and the first is collapsed. A single group is collapsed when grouping by filter and
            // expanded when not.
            if(groupByFilter && groupedServices.size() >= 2) {
                busListView.expandGroup(groupedServices.size() - 1);
                busListView.collapseGroup(0);
            }
            if(groupByFilter && groupedServices.size() == 1) {
                busListView.collapseGroup(0);
            } else if(!groupByFilter && groupedServices.size() == 1) {
                busListView.expandGroup(0);
            }
            serviceAdapter.notifyDataSetChanged();

            // In auto-search mode the bus list state and the pending services are refreshed after
            // the grouped list is set.
            if(autoSearchEnabled) {
                showBusListState();
                populateBusList(pendingServices);
            }
            drawerLayout.openDrawer(Gravity.RIGHT);
        } else if (i == R.id.resetButton) {
            appUtils.hideKeyboard(this);
            sortApplied = false;
            clearAllFilters();
            resetFilters();
            drawerLayout.closeDrawer(Gravity.END);
            clearSortSelection();
            resetFilters();
            populateServiceList();

            // Same rebuild as refresh: operator groups from blockedGroups, then travels from
            // lastServiceList.
            groupedServices = new LinkedHashMap<>();

            if(groupByFilter) {
                if (blockedGroups != null && blockedGroups.length > 0) {
                    for (int k = 0; k < blockedGroups.length; ++k) {
                        groupedServices.put(filterModels2.get(k).getFilterName(), blockedGroups[k]);
                    }
                }
            }
            if (lastServiceList != null && lastServiceList.size() > 0) {
                groupedServices.put(getString(R.string.travels), sortAvailableFirst(lastServiceList));
            }
            serviceAdapter.setGroups(groupedServices);
            if(groupByFilter && groupedServices.size() >= 2) {
                busListView.expandGroup(groupedServices.size() - 1);
                busListView.collapseGroup(0);
            }
            if(groupByFilter && groupedServices.size() == 1) {
                busListView.collapseGroup(0);
            } else if(!groupByFilter && groupedServices.size() == 1) {
                busListView.expandGroup(0);
            }
            serviceAdapter.notifyDataSetChanged();

            if(autoSearchEnabled) {
                showBusListState();
                populateBusList(pendingServices);
            }
            drawerLayout.openDrawer(Gravity.RIGHT);

        } else if (i == R.id.tickImageView) {
            // The top tick commits the drawer, and the order of steps matters. First the "false"
            // rows for travels, boarding and dropping are deleted. Then every bus type row is
            // deleted and rebuilt from the four in-memory flags. Only after that is searchFilters2
            // re-read, so the applied check below counts only rows that are selected.
            appUtils.hideKeyboard(this);
            applyPosition = "Top";
            filterListLayout.setVisibility(View.GONE);
            filterMainLayout.setVisibility(View.VISIBLE);
            selectedCountText.setVisibility(View.GONE);
            doneButton.setVisibility(View.GONE);

            // The list is cleared first so that if listAll below throws, it is empty rather than
            // still holding the rows from before apply. searchFilters2 must be non-null here.
            searchFilters2.clear();
            try {
                amenityFilters = (ArrayList<ABSearchFilter>) SugarRecord.find(ABSearchFilter.class, "filter_type=?",
                        getString(R.string.travels));
                if (amenityFilters != null && amenityFilters.size() > 0) {
                    for (ABSearchFilter abSearchFilter : amenityFilters) {
                        if (abSearchFilter.getFilterStatus() != null && abSearchFilter.getFilterStatus().equalsIgnoreCase("false")) {
                            abSearchFilter.delete();
                        }
                    }
                    amenityFilters = (ArrayList<ABSearchFilter>) SugarRecord.find(ABSearchFilter.class, "filter_type=?", getString(R.string.travels));
                }
                boardingFilters = (ArrayList<ABSearchFilter>) SugarRecord.find(ABSearchFilter.class, "filter_type=?",
                        getString(R.string.boarding_point));
                if (boardingFilters != null && boardingFilters.size() > 0) {
                    for (ABSearchFilter abSearchFilter : boardingFilters) {
                        if (abSearchFilter.getFilterStatus() != null && abSearchFilter.getFilterStatus().equalsIgnoreCase("false")) {
                            abSearchFilter.delete();
                        }
                    }
                    boardingFilters = (ArrayList<ABSearchFilter>) SugarRecord.find(ABSearchFilter.class, "filter_type=?", getString(R.string.boarding_point));
                }
                droppingFilters = (ArrayList<ABSearchFilter>) SugarRecord.find(ABSearchFilter.class, "filter_type=?",
                        getString(R.string.dropingpoint));
                if (droppingFilters != null && droppingFilters.size() > 0) {
                    for (ABSearchFilter abSearchFilter : droppingFilters) {
                        if (abSearchFilter.getFilterStatus() != null && abSearchFilter.getFilterStatus().equalsIgnoreCase("false")) {
                            abSearchFilter.delete();
                        }
                    }
                    droppingFilters = (ArrayList<ABSearchFilter>) SugarRecord.find(ABSearchFilter.class, "filter_type=?", getString(R.string.dropingpoint));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Bus type rows are recreated from scratch on each apply: all of them are deleted here
            // and the selected ones are saved again below.
            searchFilters = (ArrayList<ABSearchFilter>) SugarRecord.find(ABSearchFilter.class, "filter_type=?",
                    getString(R.string.bustype));
            if (searchFilters != null && searchFilters.size() > 0) {
                for (ABSearchFilter abSearchFilter : searchFilters) {
                    abSearchFilter.delete();
                }
            }

            // Each bus type is rebuilt only when its chip layout carries a FilterModel tag, and
            // this tag is read for all four types. If the type is selected, a row is saved with
            // both statuses "true" and the map id is set from resources. If not, the map id
            // becomes "", the applied flag is cleared, and both the chip and drawer text and icons
            // are reset.
            FilterModel sleeperMobileSrcModel = (FilterModel) sleeperFabLayout.getTag();
            if (sleeperMobileSrcModel != null) {
                if (busTypeThirdSelected) {
                    selectedSleeperMapId = getResources().getString(R.string.sleeperMapId);
                    ABSearchFilter absearchfilter = new ABSearchFilter();
                    absearchfilter.setFilterID(sleeperMobileSrcModel.getFilterID());
                    absearchfilter.setFilterName(sleeperMobileSrcModel.getFilterName());
                    absearchfilter.setFilterType(getString(R.string.bustype));
                    absearchfilter.setFilterStatus("true");
                    absearchfilter.setLeftFilterStatus("true");
                    absearchfilter.save();
                } else {
                    selectedSleeperMapId = "";
                    sleeperTypeApplied = false;
                    sleeperFabText.setTextColor(ContextCompat.getColor(
                            this, R.color.textcolor));
                    sleeperFilterText.setTextColor(ContextCompat.getColor(
                            this, R.color.textcolor));
                    sleeperFabIcon.setImageResource(2131232139);
                    sleeperFilterIcon.setImageResource(2131232139);
                }
            }
            FilterModel seaterMobileSrcModel = (FilterModel) seaterFabLayout.getTag();
            if (seaterMobileSrcModel != null) {
                if (busTypeFourthSelected) {
                    selectedSeaterMapId = getResources().getString(R.string.seaterMapId);
                    ABSearchFilter absearchfilter = new ABSearchFilter();
                    absearchfilter.setFilterID(seaterMobileSrcModel.getFilterID());
                    absearchfilter.setFilterName(seaterMobileSrcModel.getFilterName());
                    absearchfilter.setFilterType(getString(R.string.bustype));
                    absearchfilter.setFilterStatus("true");
                    absearchfilter.setLeftFilterStatus("true");
                    absearchfilter.save();
                } else {
                    selectedSeaterMapId = "";
                    seaterTypeApplied = false;
                    seaterFabText.setTextColor(ContextCompat.getColor(
                            this, R.color.textcolor));
                    seaterFilterText.setTextColor(ContextCompat.getColor(
                            this, R.color.textcolor));
                    seaterFabIcon.setImageResource(2131232111);
                    seaterFilterIcon.setImageResource(2131232111);
                }
            }

            FilterModel acMobileSrcModel = (FilterModel) acFabLayout.getTag();
            if (acMobileSrcModel != null) {
                if (acFilterSelected) {
                    selectedAcMapId = getResources().getString(R.string.acMapId);
                    ABSearchFilter abSearchFilter = new ABSearchFilter();
                    abSearchFilter.setFilterID(acMobileSrcModel.getFilterID());
                    abSearchFilter.setFilterName(acMobileSrcModel.getFilterName());
                    abSearchFilter.setFilterType(getString(R.string.bustype));
                    abSearchFilter.setFilterStatus("true");
                    abSearchFilter.setLeftFilterStatus("true");
                    abSearchFilter.save();
                } else {
                    selectedAcMapId = "";
                    acTypeApplied = false;
                    acFabText.setTextColor(ContextCompat.getColor(
                            this, R.color.textcolor));
                    acFilterText.setTextColor(ContextCompat.getColor(
                            this, R.color.textcolor));
                    acFabIcon.setImageResource(2131231609);
                    acFilterIcon.setImageResource(2131231609);
                }
            }

            FilterModel nonacMobileSrcModel = (FilterModel) nonAcFabLayout.getTag();
            if (nonacMobileSrcModel != null) {
                if (busTypeSecondSelected) {
                    selectedNonAcMapId = getResources().getString(R.string.nonacMapId);
                    ABSearchFilter abSearchFilter = new ABSearchFilter();
                    abSearchFilter.setFilterID(nonacMobileSrcModel.getFilterID());
                    abSearchFilter.setFilterName(nonacMobileSrcModel.getFilterName());
                    abSearchFilter.setFilterType(getString(R.string.bustype));
                    abSearchFilter.setFilterStatus("true");
                    abSearchFilter.setLeftFilterStatus("true");
                    abSearchFilter.save();
                } else {
                    selectedNonAcMapId = "";
                    nonAcTypeApplied = false;
                    nonAcFabText.setTextColor(ContextCompat.getColor(
                            this, R.color.textcolor));
                    nonAcFilterText.setTextColor(ContextCompat.getColor(
                            this, R.color.textcolor));
                    nonAcFabIcon.setImageResource(2131231967);
                    nonAcFilterIcon.setImageResource(2131231967);
                }
            }

            // Time slot, price drop and track choices are copied into localyticsSearch.
            // timeFilterSelected below is derived from these copies, not from the local flags.
            localyticsSearch.setBefore10AMSelected(before10AMSelected);
            localyticsSearch.setAfter10amSelected(after10AMSelected);
            localyticsSearch.setAfter5pmSelected(after5PMSelected);
            localyticsSearch.setAfter11pmSelected(after11PMSelected);
            localyticsSearch.setIs_filter_pricedrop_selected(dropFilterSelected);
            localyticsSearch.setIs_track_selected(trackSelected);

            // The price range counts as applied only when the slider set isPriceFilterApplied. Even without
            // it, the current range is taken from the selected bounds when either bound equals the
            // full-range bound. Example: full range 300..2500 and selected 300..1800 give a
            // current range of 300..1800, with priceFilterApplied false. equals is called on
            // selectedMaxPrice, so it must be non-null. selectedMinPrice must also be non-null
            // when the max does not match.
            priceFilterApplied = isPriceFilterApplied;
            if (priceFilterApplied) {
                currentMinPrice = selectedMinPrice;
                currentMaxPrice = selectedMaxPrice;
            } else if (selectedMaxPrice.equals(maxPrice) || selectedMinPrice.equals(minPrice)) {
                currentMinPrice = selectedMinPrice;
                currentMaxPrice = selectedMaxPrice;
            }
            try {
                searchFilters2 = (ArrayList<ABSearchFilter>) SugarRecord.listAll(ABSearchFilter.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // If any travels, boarding or dropping row is left, every stored row of every type,
            // bus type included, gets left status "true" and the list is re-read. All three lists
            // are read here, so none of them may be null.
            if (amenityFilters.size() > 0 || boardingFilters.size() > 0 || droppingFilters.size() > 0) {
                for (ABSearchFilter abSearchFilter : searchFilters2) {
                    abSearchFilter.setLeftFilterStatus("true");
                    abSearchFilter.save();
                }
                try {
                    searchFilters2 = (ArrayList<ABSearchFilter>) SugarRecord.listAll(ABSearchFilter.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (localyticsSearch.isBefore10AMSelected() || localyticsSearch.isAfter10amSelected() ||
                    localyticsSearch.isAfter5pmSelected() || localyticsSearch.isAfter11pmSelected()) {
                timeFilterSelected = true;
            } else {
                timeFilterSelected = false;
            }

            // sortFilters must be non-null for clear. It is then replaced with the bus type rows
            // just saved.
            sortFilters.clear();
            sortFilters = (ArrayList<ABSearchFilter>) SugarRecord.find(ABSearchFilter.class, "filter_type=?", getString(R.string.bustype));
            // From the top tick, the time, seat and price sorts also count as an applied filter
            // for the icon and the analytics flag.
            if (searchFilters2.size() > 0 || priceFilterApplied || timeFilterSelected || localyticsSearch.is_track_selected() ||
                    localyticsSearch.is_filter_pricedrop_selected() || localyticsSearch.is_timeSortSelected() ||
                    localyticsSearch.is_seatSortSelected() || localyticsSearch.is_priceSortSelected()) {
                sortLayout.setTag(getString(R.string.filter_applied));
                clearFilterIcon.setImageDrawable(ContextCompat.getDrawable(
                        this,
                        2131231809));
                filterStatusText.setTextColor(ContextCompat.getColor(this,
                        R.color.searchBackGround));
                localyticsSearch.setFilterSelected(true);
            } else {
                sortLayout.setTag(getString(R.string.filter_not_applied));
                localyticsSearch.setFilterSelected(false);
                clearFilterIcon.setImageDrawable(ContextCompat.getDrawable(
                        this,
                        2131231803));
                filterStatusText.setTextColor(ContextCompat.getColor(this,
                        R.color.textcolor));
            }
            // applyFilters2 runs only after all rows and flags are committed. Analytics events are
            // sent and the drawer is closed after it.
            applyFilters2();
            localyticsSearch.setApplyButton("Top");
            trackEvent("srp_sort");
            trackEvent("srp_filter");
            drawerLayout.closeDrawer(Gravity.END);

        } else if (i == R.id.applyButton) {
            // The bottom apply repeats the top tick step for step. Only the applied check,
            // applyPosition and the analytics label differ.
            appUtils.hideKeyboard(this);
            applyPosition = "Bottom";
            filterListLayout.setVisibility(View.GONE);
            filterMainLayout.setVisibility(View.VISIBLE);
            selectedCountText.setVisibility(View.GONE);
            doneButton.setVisibility(View.GONE);

            searchFilters2.clear();
            try {
                amenityFilters = (ArrayList<ABSearchFilter>) SugarRecord.find(ABSearchFilter.class, "filter_type=?",
                        getString(R.string.travels));
                if (amenityFilters != null && amenityFilters.size() > 0) {
                    for (ABSearchFilter abSearchFilter : amenityFilters) {
                        if (abSearchFilter.getFilterStatus() != null && abSearchFilter.getFilterStatus().equalsIgnoreCase("false")) {
                            abSearchFilter.delete();
                        }
                    }
                    amenityFilters = (ArrayList<ABSearchFilter>) SugarRecord.find(ABSearchFilter.class, "filter_type=?", getString(R.string.travels));
                }
                boardingFilters = (ArrayList<ABSearchFilter>) SugarRecord.find(ABSearchFilter.class, "filter_type=?",
                        getString(R.string.boarding_point));
                if (boardingFilters != null && boardingFilters.size() > 0) {
                    for (ABSearchFilter abSearchFilter : boardingFilters) {
                        if (abSearchFilter.getFilterStatus() != null && abSearchFilter.getFilterStatus().equalsIgnoreCase("false")) {
                            abSearchFilter.delete();
                        }
                    }
                    boardingFilters = (ArrayList<ABSearchFilter>) SugarRecord.find(ABSearchFilter.class, "filter_type=?", getString(R.string.boarding_point));
                }
                droppingFilters = (ArrayList<ABSearchFilter>) SugarRecord.find(ABSearchFilter.class, "filter_type=?",
                        getString(R.string.dropingpoint));
                if (droppingFilters != null && droppingFilters.size() > 0) {
                    for (ABSearchFilter abSearchFilter : droppingFilters) {
                        if (abSearchFilter.getFilterStatus() != null && abSearchFilter.getFilterStatus().equalsIgnoreCase("false")) {
                            abSearchFilter.delete();
                        }
                    }
                    droppingFilters = (ArrayList<ABSearchFilter>) SugarRecord.find(ABSearchFilter.class, "filter_type=?", getString(R.string.dropingpoint));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            searchFilters = (ArrayList<ABSearchFilter>) SugarRecord.find(ABSearchFilter.class, "filter_type=?",
                    getString(R.string.bustype));
            if (searchFilters != null && searchFilters.size() > 0) {
                for (ABSearchFilter abSearchFilter : searchFilters) {
                    abSearchFilter.delete();
                }
            }

            FilterModel sleeperMobileSrcModel = (FilterModel) sleeperFabLayout.getTag();
            if (sleeperMobileSrcModel != null) {
                if (busTypeThirdSelected) {
                    selectedSleeperMapId = getResources().getString(R.string.sleeperMapId);
                    ABSearchFilter absearchfilter = new ABSearchFilter();
                    absearchfilter.setFilterID(sleeperMobileSrcModel.getFilterID());
                    absearchfilter.setFilterName(sleeperMobileSrcModel.getFilterName());
                    absearchfilter.setFilterType(getString(R.string.bustype));
                    absearchfilter.setFilterStatus("true");
                    absearchfilter.setLeftFilterStatus("true");
                    absearchfilter.save();
                } else {
                    selectedSleeperMapId = "";
                    sleeperTypeApplied = false;
                    sleeperFabText.setTextColor(ContextCompat.getColor(
                            this, R.color.textcolor));
                    sleeperFilterText.setTextColor(ContextCompat.getColor(
                            this, R.color.textcolor));
                    sleeperFabIcon.setImageResource(2131232139);
                    sleeperFilterIcon.setImageResource(2131232139);
                }
            }
            FilterModel seaterMobileSrcModel = (FilterModel) seaterFabLayout.getTag();
            if (seaterMobileSrcModel != null) {
                if (busTypeFourthSelected) {
                    selectedSeaterMapId = getResources().getString(R.string.seaterMapId);
                    ABSearchFilter absearchfilter = new ABSearchFilter();
                    absearchfilter.setFilterID(seaterMobileSrcModel.getFilterID());
                    absearchfilter.setFilterName(seaterMobileSrcModel.getFilterName());
                    absearchfilter.setFilterType(getString(R.string.bustype));
                    absearchfilter.setFilterStatus("true");
                    absearchfilter.setLeftFilterStatus("true");
                    absearchfilter.save();
                } else {
                    selectedSeaterMapId = "";
                    seaterTypeApplied = false;
                    seaterFabText.setTextColor(ContextCompat.getColor(
                            this, R.color.textcolor));
                    seaterFilterText.setTextColor(ContextCompat.getColor(
                            this, R.color.textcolor));
                    seaterFabIcon.setImageResource(2131232111);
                    seaterFilterIcon.setImageResource(2131232111);
                }
            }

            FilterModel acMobileSrcModel = (FilterModel) acFabLayout.getTag();
            if (acMobileSrcModel != null) {
                if (acFilterSelected) {
                    selectedAcMapId = getResources().getString(R.string.acMapId);
                    ABSearchFilter abSearchFilter = new ABSearchFilter();
                    abSearchFilter.setFilterID(acMobileSrcModel.getFilterID());
                    abSearchFilter.setFilterName(acMobileSrcModel.getFilterName());
                    abSearchFilter.setFilterType(getString(R.string.bustype));
                    abSearchFilter.setFilterStatus("true");
                    abSearchFilter.setLeftFilterStatus("true");
                    abSearchFilter.save();
                } else {
                    selectedAcMapId = "";
                    acTypeApplied = false;
                    acFabText.setTextColor(ContextCompat.getColor(
                            this, R.color.textcolor));
                    acFilterText.setTextColor(ContextCompat.getColor(
                            this, R.color.textcolor));
                    acFabIcon.setImageResource(2131231609);
                    acFilterIcon.setImageResource(2131231609);
                }
            }

            FilterModel nonacMobileSrcModel = (FilterModel) nonAcFabLayout.getTag();
            if (nonacMobileSrcModel != null) {
                if (busTypeSecondSelected) {
                    selectedNonAcMapId = getResources().getString(R.string.nonacMapId);
                    ABSearchFilter abSearchFilter = new ABSearchFilter();
                    abSearchFilter.setFilterID(nonacMobileSrcModel.getFilterID());
                    abSearchFilter.setFilterName(nonacMobileSrcModel.getFilterName());
                    abSearchFilter.setFilterType(getString(R.string.bustype));
                    abSearchFilter.setFilterStatus("true");
                    abSearchFilter.setLeftFilterStatus("true");
                    abSearchFilter.save();
                } else {
                    selectedNonAcMapId = "";
                    nonAcTypeApplied = false;
                    nonAcFabText.setTextColor(ContextCompat.getColor(
                            this, R.color.textcolor));
                    nonAcFilterText.setTextColor(ContextCompat.getColor(
                            this, R.color.textcolor));
                    nonAcFabIcon.setImageResource(2131231967);
                    nonAcFilterIcon.setImageResource(2131231967);
                }
            }

            localyticsSearch.setBefore10AMSelected(before10AMSelected);
            localyticsSearch.setAfter10amSelected(after10AMSelected);
            localyticsSearch.setAfter5pmSelected(after5PMSelected);
            localyticsSearch.setAfter11pmSelected(after11PMSelected);
            localyticsSearch.setIs_filter_pricedrop_selected(dropFilterSelected);
            localyticsSearch.setIs_track_selected(trackSelected);

            priceFilterApplied = isPriceFilterApplied;
            if (priceFilterApplied) {
                currentMinPrice = selectedMinPrice;
                currentMaxPrice = selectedMaxPrice;
            } else if (selectedMaxPrice.equals(maxPrice) || selectedMinPrice.equals(minPrice)) {
                currentMinPrice = selectedMinPrice;
                currentMaxPrice = selectedMaxPrice;
            }
            try {
                searchFilters2 = (ArrayList<ABSearchFilter>) SugarRecord.listAll(ABSearchFilter.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (amenityFilters.size() > 0 || boardingFilters.size() > 0 || droppingFilters.size() > 0) {
                for (ABSearchFilter abSearchFilter : searchFilters2) {
                    abSearchFilter.setLeftFilterStatus("true");
                    abSearchFilter.save();
                }
                try {
                    searchFilters2 = (ArrayList<ABSearchFilter>) SugarRecord.listAll(ABSearchFilter.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (localyticsSearch.isBefore10AMSelected() || localyticsSearch.isAfter10amSelected() ||
                    localyticsSearch.isAfter5pmSelected() || localyticsSearch.isAfter11pmSelected()) {
                timeFilterSelected = true;
            } else {
                timeFilterSelected = false;
            }

            // Unlike the top tick, this check counts the rating sort and leaves out the time, seat
            // and price sorts.
            if (searchFilters2.size() > 0 || priceFilterApplied || timeFilterSelected || localyticsSearch.is_track_selected() ||
                    localyticsSearch.is_filter_pricedrop_selected() || localyticsSearch.is_ratingSortSelected()) {
                sortLayout.setTag(getString(R.string.filter_applied));
                clearFilterIcon.setImageDrawable(ContextCompat.getDrawable(
                        this,
                        2131231809));
                filterStatusText.setTextColor(ContextCompat.getColor(this,
                        R.color.searchBackGround));
                localyticsSearch.setFilterSelected(true);
            } else {
                sortLayout.setTag(getString(R.string.filter_not_applied));
                localyticsSearch.setFilterSelected(false);
                clearFilterIcon.setImageDrawable(ContextCompat.getDrawable(
                        this,
                        2131231803));
                filterStatusText.setTextColor(ContextCompat.getColor(this,
                        R.color.textcolor));
            }
            // Here sortFilters is reloaded after the applied check rather than before it. Neither
            // check reads it.
            sortFilters.clear();
            sortFilters = (ArrayList<ABSearchFilter>) SugarRecord.find(ABSearchFilter.class, "filter_type=?", getString(R.string.bustype));
            applyFilters2();
            localyticsSearch.setApplyButton("Bottom");
            trackEvent("srp_sort");
            trackEvent("srp_filter");
            drawerLayout.closeDrawer(Gravity.END);

        } else if (i == R.id.acLayout) {
            appUtils.hideKeyboard(this);
            // The drawer AC toggle changes only the flag, icon and text. The row is written on
            // tick or apply. The analytics flag is set on every tap, whether it selects or
            // deselects. A layout without a FilterModel tag leaves the selection unchanged.
            localyticsSearch.setIs_filterAcSelected(true);
            FilterModel acMobileSrcModel = (FilterModel) acFilterLayout.getTag();
            if (acMobileSrcModel != null) {
                if (acFilterSelected) {
                    acFilterSelected = false;
                    acFilterIcon.setImageDrawable(ContextCompat.getDrawable(this, 2131231609));
                    acFilterText.setTextColor(ContextCompat.getColor(
                            this, R.color.textcolor));

                } else {
                    acFilterSelected = true;
                    acFilterIcon.setImageDrawable(ContextCompat.getDrawable(this, 2131231612));
                    acFilterText.setTextColor(ContextCompat.getColor(
                            this, R.color.searchBackGround));
                }
            }

        } else if (i == R.id.nonacLayout) {
            appUtils.hideKeyboard(this);
            // Same as the drawer AC toggle, for non-AC. Nothing is saved until tick or apply.
            localyticsSearch.setIs_filterNonAcSelected(true);
            FilterModel nonAcSrcModel = (FilterModel) nonAcFilterLayout.getTag();
            if (nonAcSrcModel != null) {
                if (busTypeSecondSelected) {
                    busTypeSecondSelected = false;
                    nonAcFilterIcon.setImageDrawable(ContextCompat.getDrawable(this, 2131231967));
                    nonAcFilterText.setTextColor(ContextCompat.getColor(
                            this, R.color.textcolor));

                } else {
                    busTypeSecondSelected = true;
                    nonAcFilterIcon.setImageDrawable(ContextCompat.getDrawable(this, 2131231970));
                    nonAcFilterText.setTextColor(ContextCompat.getColor(
                            this, R.color.searchBackGround));

                }
            }
        } else if (i == R.id.trackFilterLayout) {
            // Track and price drop need no FilterModel. They are plain flags that are copied into
            // localyticsSearch on tick or apply.
            appUtils.hideKeyboard(this);
            if (trackSelected) {
                trackSelected = false;
                trackFilterIcon.setImageDrawable(ContextCompat.getDrawable(this, 2131232259));
                trackFilterText.setTextColor(ContextCompat.getColor(
                        this, R.color.textcolor));

            } else {
                trackSelected = true;
                trackFilterIcon.setImageDrawable(ContextCompat.getDrawable(this, 2131232260));
                trackFilterText.setTextColor(ContextCompat.getColor(
                        this, R.color.searchBackGround));

            }
        } else if (i == R.id.dropFilterLayout) {
            appUtils.hideKeyboard(this);
            if (dropFilterSelected) {
                dropFilterSelected = false;
                dropFilterIcon.setImageDrawable(ContextCompat.getDrawable(this, 2131232079));
                dropFilterText.setTextColor(ContextCompat.getColor(
                        this, R.color.textcolor));

            } else {
                dropFilterSelected = true;
                dropFilterIcon.setImageDrawable(ContextCompat.getDrawable(this, 2131232081));
                dropFilterText.setTextColor(ContextCompat.getColor(
                        this, R.color.searchBackGround));

            }
        } else if (i == R.id.filterFab) {
            // Opening the drawer always shows the main filter panel, even if a list panel was left
            // open earlier.
            if (drawerLayout.isDrawerOpen(Gravity.END)) {
                drawerLayout.closeDrawer(Gravity.END);
            } else {
                drawerLayout.openDrawer(Gravity.END);
                filterListLayout.setVisibility(View.GONE);
                filterMainLayout.setVisibility(View.VISIBLE);
                selectedCountText.setVisibility(View.GONE);
            }
        } else if (i == R.id.acFab) {
            // The quick AC chip toggles and re-filters at once. A stored bus type row with the
            // chip's type, name and id means AC is on, so the tap deletes that row. No such row
            // means it is off, so a new row is saved with both statuses "true". searchFilters
            // starts as an empty list, so a failed query counts as no row and the tap turns AC on.
            // selectedFilterType is left as bus type, which none of the done handler's branches
            // match.
            selectedFilterType = getResources().getString(R.string.bustype);
            localyticsSearch.setIs_q_ac_selected(true);
            trackEvent("srp_filter");
            searchFilters = new ArrayList<>();
            FilterModel acMobileSrcModel = (FilterModel) acFabLayout.getTag();
            if (acMobileSrcModel != null) {
                try {
                    searchFilters = (ArrayList<ABSearchFilter>) SugarRecord.find(ABSearchFilter.class, "filter_type=? and filter_name =? and filter_id=?", selectedFilterType,
                            acMobileSrcModel.getFilterName(), acMobileSrcModel.getFilterID());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                appUtils.recordTimeEvent(TAG, "filterTag.getFilterName" + acMobileSrcModel.getFilterName());
                appUtils.recordTimeEvent(TAG, "filterTag.getFilterID" + acMobileSrcModel.getFilterID());

                if (searchFilters != null && searchFilters.size() > 0) {
                    for (int k = 0; k < searchFilters.size(); ++k) {
                        // The chip's filter id goes through String.valueOf before the comparison,
                        // and case is ignored.
                        if (searchFilters.get(k).getFilterID().equalsIgnoreCase(String.valueOf(acMobileSrcModel.getFilterID()))) {
                            appUtils.recordTimeEvent(TAG, "selectedFilter.get(i).getFilterID()" + searchFilters.get(k).getFilterID());
                            searchFilters.get(k).delete();
                            selectedAcMapId = "";
                            acTypeApplied = false;
                        }
                    }
                    // Both the chip and the drawer icons are reset, so the drawer toggle shows the
                    // same state as the chip.
                    acFilterSelected = false;
                    acFabIcon.setImageDrawable(ContextCompat.getDrawable(this, 2131231609));
                    acFilterIcon.setImageDrawable(ContextCompat.getDrawable(this, 2131231609));
                    acFilterText.setTextColor(ContextCompat.getColor(
                            this, R.color.textcolor));
                    acFabText.setTextColor(ContextCompat.getColor(
                            this, R.color.textcolor));

                } else {
                    selectedAcMapId = getResources().getString(R.string.acMapId);
                    ABSearchFilter absearchfilter = new ABSearchFilter();
                    absearchfilter.setFilterID(acMobileSrcModel.getFilterID());
                    absearchfilter.setFilterStatus("true");
                    absearchfilter.setFilterType(selectedFilterType);
                    absearchfilter.setLeftFilterStatus("true");
                    absearchfilter.setFilterName(acMobileSrcModel.getFilterName());
                    absearchfilter.save();
                    acFilterSelected = true;
                    acFabIcon.setImageDrawable(ContextCompat.getDrawable(this, 2131231612));
                    acFilterIcon.setImageDrawable(ContextCompat.getDrawable(this, 2131231612));
                    acFilterText.setTextColor(ContextCompat.getColor(
                            this, R.color.searchBackGround));
                    acFabText.setTextColor(ContextCompat.getColor(
                            this, R.color.searchBackGround));
                }

                // Bus type rows are reloaded after the change so sortFilters holds the state just
                // written.
                try {
                    sortFilters = (ArrayList<ABSearchFilter>) SugarRecord.find(ABSearchFilter.class, "filter_type=?", selectedFilterType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Cleared before listAll so that a failing query leaves the list empty rather than
                // stale. searchFilters2 must be non-null.
                searchFilters2.clear();
                try {
                    searchFilters2 = (ArrayList<ABSearchFilter>) SugarRecord.listAll(ABSearchFilter.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (localyticsSearch.isBefore10AMSelected() || localyticsSearch.isAfter10amSelected() ||
                        localyticsSearch.isAfter5pmSelected() || localyticsSearch.isAfter11pmSelected()) {
                    timeFilterSelected = true;
                } else {
                    timeFilterSelected = false;
                }
                // This check also counts the banner selection, which the drawer apply checks do
                // not. When nothing is applied, the full list is restored through resetFilters and
                // populateServiceList instead of applyFilters2. In that branch the clear-filter
                // icon and the sortLayout tag keep their previous values.
                if (searchFilters2.size() > 0 || priceFilterApplied || timeFilterSelected || localyticsSearch.is_track_selected() ||
                        localyticsSearch.is_filter_pricedrop_selected() || localyticsSearch.is_timeSortSelected() ||
                        localyticsSearch.is_seatSortSelected() || localyticsSearch.is_priceSortSelected() ||
                        localyticsSearch.isIs_banner_selected()) {
                    sortLayout.setTag(getString(R.string.filter_applied));
                    clearFilterIcon.setImageDrawable(ContextCompat.getDrawable(
                            this,
                            2131231809));
                    filterStatusText.setTextColor(ContextCompat.getColor(this,
                            R.color.searchBackGround));
                    applyFilters2();
                } else {
                    filterStatusText.setTextColor(ContextCompat.getColor(this,
                            R.color.textcolor));
                    resetFilters();
                    populateServiceList();
                    if (autoSearchEnabled) {
                        showBusListState();
                        populateBusList(pendingServices);
                    }
                }
            }
        } else if (i == R.id.nonAcFab) {
            // The same toggle as the AC chip, for non-AC. Its flag is busTypeSecondSelected, which
            // is shared with the drawer toggle.
            selectedFilterType = getResources().getString(R.string.bustype);
            searchFilters = new ArrayList<>();
            localyticsSearch.setIs_q_nonAc_selected(true);
            trackEvent("srp_filter");
            FilterModel nonacSrcModel = (FilterModel) nonAcFabLayout.getTag();
            if (nonacSrcModel != null) {
                try {
                    searchFilters = (ArrayList<ABSearchFilter>) SugarRecord.find(ABSearchFilter.class, "filter_type=? and filter_name =? and filter_id=?", selectedFilterType,
                            nonacSrcModel.getFilterName(), nonacSrcModel.getFilterID());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (searchFilters != null && searchFilters.size() > 0) {
                    for (int k = 0; k < searchFilters.size(); ++k) {
                        if (searchFilters.get(k).getFilterID().equalsIgnoreCase(String.valueOf(nonacSrcModel.getFilterID()))) {
                            searchFilters.get(k).delete();
                            selectedNonAcMapId = "";
                            nonAcTypeApplied = false;
                        }
                    }
                    busTypeSecondSelected = false;
                    nonAcFabIcon.setImageDrawable(ContextCompat.getDrawable(this, 2131231967));
                    nonAcFilterIcon.setImageDrawable(ContextCompat.getDrawable(this, 2131231967));
                    nonAcFabText.setTextColor(ContextCompat.getColor(
                            this, R.color.textcolor));
                    nonAcFilterText.setTextColor(ContextCompat.getColor(
                            this, R.color.textcolor));

                } else {
                    selectedNonAcMapId = getResources().getString(R.string.nonacMapId);
                    ABSearchFilter absearchfilter = new ABSearchFilter();
                    absearchfilter.setFilterID(nonacSrcModel.getFilterID());
                    absearchfilter.setFilterStatus("true");
                    absearchfilter.setFilterType(selectedFilterType);
                    absearchfilter.setLeftFilterStatus("true");
                    absearchfilter.setFilterName(nonacSrcModel.getFilterName());
                    absearchfilter.save();
                    busTypeSecondSelected = true;
                    nonAcFabIcon.setImageDrawable(ContextCompat.getDrawable(this, 2131231970));
                    nonAcFilterIcon.setImageDrawable(ContextCompat.getDrawable(this, 2131231970));
                    nonAcFabText.setTextColor(ContextCompat.getColor(
                            this, R.color.searchBackGround));
                    nonAcFilterText.setTextColor(ContextCompat.getColor(
                            this, R.color.searchBackGround));

                }

                try {
                    sortFilters = (ArrayList<ABSearchFilter>) SugarRecord.find(ABSearchFilter.class, "filter_type=?", selectedFilterType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                searchFilters2.clear();
                try {
                    searchFilters2 = (ArrayList<ABSearchFilter>) SugarRecord.listAll(ABSearchFilter.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (localyticsSearch.isBefore10AMSelected() || localyticsSearch.isAfter10amSelected() ||
                        localyticsSearch.isAfter5pmSelected() || localyticsSearch.isAfter11pmSelected()) {
                    timeFilterSelected = true;
                } else {
                    timeFilterSelected = false;
                }
                if (searchFilters2.size() > 0 || priceFilterApplied || timeFilterSelected || localyticsSearch.is_track_selected() ||
                        localyticsSearch.is_filter_pricedrop_selected() ||
                        localyticsSearch.is_timeSortSelected() ||
                        localyticsSearch.is_seatSortSelected() ||
                        localyticsSearch.is_priceSortSelected() ||
                        localyticsSearch.isIs_banner_selected()) {
                    sortLayout.setTag(getString(R.string.filter_applied));
                    clearFilterIcon.setImageDrawable(ContextCompat.getDrawable(
                            this,
                            2131231809));
                    filterStatusText.setTextColor(ContextCompat.getColor(this,
                            R.color.searchBackGround));
                    applyFilters2();
                } else {
                    filterStatusText.setTextColor(ContextCompat.getColor(this,
                            R.color.textcolor));
                    resetFilters();
                    populateServiceList();
                    if (autoSearchEnabled) {
                        showBusListState();
                        populateBusList(pendingServices);
                    }
                }
            }
        } else if (i == R.id.before10AMLayout) {
            // Time slot toggles flip only the flag, text and icon. The filter takes effect on tick
            // or apply, through localyticsSearch.
            appUtils.hideKeyboard(this);
            if (before10AMSelected) {
                before10AMSelected = false;
                before10AMText.setTextColor(ContextCompat.getColor(
                        this, R.color.textcolor));
                before10AMIcon.setImageDrawable(ContextCompat.getDrawable(
                        this,
                        2131231666));

            } else {
                before10AMSelected = true;
                before10AMText.setTextColor(ContextCompat.getColor(
                        this, R.color.searchBackGround));
                before10AMIcon.setImageDrawable(ContextCompat.getDrawable(
                        this,
                        2131231667));
            }
        } else if (i == R.id.after10AMLayout) {
            appUtils.hideKeyboard(this);
            if (after10AMSelected) {
                after10AMSelected = false;
                after10AMText.setTextColor(ContextCompat.getColor(
                        this, R.color.textcolor));
                after10AMIcon.setImageDrawable(ContextCompat.getDrawable(
                        this,
                        2131231620));

            } else {
                after10AMSelected = true;
                after10AMText.setTextColor(ContextCompat.getColor(
                        this, R.color.searchBackGround));
                after10AMIcon.setImageDrawable(ContextCompat.getDrawable(
                        this,
                        2131231621));
            }
        } else if (i == R.id.after5PMLayout) {
            appUtils.hideKeyboard(this);
            if (after5PMSelected) {
                after5PMSelected = false;
                after5PMText.setTextColor(ContextCompat.getColor(
                        this, R.color.textcolor));
                after5PMIcon.setImageDrawable(ContextCompat.getDrawable(
                        this,
                        2131231618));

            } else {
                after5PMSelected = true;
                after5PMText.setTextColor(ContextCompat.getColor(
                        this, R.color.searchBackGround));
                after5PMIcon.setImageDrawable(ContextCompat.getDrawable(
                        this,
                        2131231619));
            }
        } else if (i == R.id.after11PMLayout) {
            appUtils.hideKeyboard(this);
            if (after11PMSelected) {
                after11PMSelected = false;
                after11PMText.setTextColor(ContextCompat.getColor(
                        this, R.color.textcolor));
                after11PMIcon.setImageDrawable(ContextCompat.getDrawable(
                        this,
                        2131231956));

            } else {
                after11PMSelected = true;
                after11PMText.setTextColor(ContextCompat.getColor(
                        this, R.color.searchBackGround));
                after11PMIcon.setImageDrawable(ContextCompat.getDrawable(
                        this,
                        2131231957));
            }
        } else if (i == R.id.sleeperFab) {
            // The same toggle as the AC chip, for sleeper. Its flag is busTypeThirdSelected, which
            // is shared with the drawer toggle.
            selectedFilterType = getResources().getString(R.string.bustype);
            localyticsSearch.setIs_q_sleeper_selected(true);
            trackEvent("srp_filter");
            searchFilters = new ArrayList<>();
            FilterModel sleeperMobileSrcModel = (FilterModel) sleeperFabLayout.getTag();
            if (sleeperMobileSrcModel != null) {
                try {
                    searchFilters = (ArrayList<ABSearchFilter>) SugarRecord.find(ABSearchFilter.class, "filter_type=? and filter_name =? and filter_id=?", selectedFilterType,
                            sleeperMobileSrcModel.getFilterName(), sleeperMobileSrcModel.getFilterID());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (searchFilters != null && searchFilters.size() > 0) {
                    for (int k = 0; k < searchFilters.size(); ++k) {
                        if (searchFilters.get(k).getFilterID().equalsIgnoreCase(String.valueOf(sleeperMobileSrcModel.getFilterID()))) {
                            searchFilters.get(k).delete();
                            selectedSleeperMapId = "";
                            sleeperTypeApplied = false;
                        }
                    }
                    busTypeThirdSelected = false;
                    sleeperFabIcon.setImageDrawable(ContextCompat.getDrawable(this, 2131232139));
                    sleeperFilterIcon.setImageDrawable(ContextCompat.getDrawable(this, 2131232139));
                    sleeperFabText.setTextColor(ContextCompat.getColor(
                            this, R.color.textcolor));
                    sleeperFilterText.setTextColor(ContextCompat.getColor(
                            this, R.color.textcolor));

                } else {
                    selectedSleeperMapId = getResources().getString(R.string.sleeperMapId);
                    ABSearchFilter absearchfilter = new ABSearchFilter();
                    absearchfilter.setFilterID(sleeperMobileSrcModel.getFilterID());
                    absearchfilter.setFilterStatus("true");
                    absearchfilter.setFilterType(selectedFilterType);
                    absearchfilter.setLeftFilterStatus("true");
                    absearchfilter.setFilterName(sleeperMobileSrcModel.getFilterName());
                    absearchfilter.save();
                    busTypeThirdSelected = true;
                    sleeperFabIcon.setImageDrawable(ContextCompat.getDrawable(this, 2131232179));
                    sleeperFilterIcon.setImageDrawable(ContextCompat.getDrawable(this, 2131232179));
                    sleeperFabText.setTextColor(ContextCompat.getColor(
                            this, R.color.searchBackGround));
                    sleeperFilterText.setTextColor(ContextCompat.getColor(
                            this, R.color.searchBackGround));

                }

                try {
                    sortFilters = (ArrayList<ABSearchFilter>) SugarRecord.find(ABSearchFilter.class, "filter_type=?", selectedFilterType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                searchFilters2.clear();
                try {
                    searchFilters2 = (ArrayList<ABSearchFilter>) SugarRecord.listAll(ABSearchFilter.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (localyticsSearch.isBefore10AMSelected() || localyticsSearch.isAfter10amSelected() ||
                        localyticsSearch.isAfter5pmSelected() || localyticsSearch.isAfter11pmSelected()) {
                    timeFilterSelected = true;
                } else {
                    timeFilterSelected = false;
                }
                if (searchFilters2.size() > 0 || priceFilterApplied || timeFilterSelected || localyticsSearch.is_track_selected() ||
                        localyticsSearch.is_filter_pricedrop_selected() || localyticsSearch.is_timeSortSelected() ||
                        localyticsSearch.is_seatSortSelected() || localyticsSearch.is_priceSortSelected() ||
                        localyticsSearch.isIs_banner_selected()) {
                    sortLayout.setTag(getString(R.string.filter_applied));
                    clearFilterIcon.setImageDrawable(ContextCompat.getDrawable(
                            this,
                            2131231809));
                    filterStatusText.setTextColor(ContextCompat.getColor(this,
                            R.color.searchBackGround));
                    applyFilters2();
                } else {
                    filterStatusText.setTextColor(ContextCompat.getColor(this,
                            R.color.textcolor));
                    resetFilters();
                    populateServiceList();
                    if (autoSearchEnabled) {
                        showBusListState();
                        populateBusList(pendingServices);
                    }
                }
            }
        } else if (i == R.id.sleeperLayout) {
            appUtils.hideKeyboard(this);
            // Same as the drawer AC toggle, for sleeper. Nothing is saved until tick or apply.
            localyticsSearch.setIs_filterSleeperSelected(true);
            FilterModel sleeperSrcModel = (FilterModel) sleeperFilterLayout.getTag();
            if (sleeperSrcModel != null) {
                if (busTypeThirdSelected) {
                    busTypeThirdSelected = false;
                    sleeperFilterIcon.setImageDrawable(ContextCompat.getDrawable(
                            this,
                            2131232139));
                    sleeperFilterText.setTextColor(ContextCompat.getColor(
                            this, R.color.textcolor));

                } else {
                    busTypeThirdSelected = true;
                    sleeperFilterIcon.setImageDrawable(ContextCompat.getDrawable(
                            this,
                            2131232179));
                    sleeperFilterText.setTextColor(ContextCompat.getColor(
                            this, R.color.searchBackGround));
                }
            }
        } else if (i == R.id.seaterFab) {
            // The same toggle as the AC chip, for seater. Its flag is busTypeFourthSelected, which
            // is shared with the drawer toggle.
            selectedFilterType = getResources().getString(R.string.bustype);
            searchFilters = new ArrayList<>();
            localyticsSearch.setIs_q_seater_selected(true);
            trackEvent("srp_filter");
            FilterModel seaterMobileSrcModel = (FilterModel) seaterFabLayout.getTag();
            if (seaterMobileSrcModel != null) {
                try {
                    searchFilters = (ArrayList<ABSearchFilter>) SugarRecord.find(ABSearchFilter.class, "filter_type=? and filter_name =? and filter_id=?", selectedFilterType,
                            seaterMobileSrcModel.getFilterName(), seaterMobileSrcModel.getFilterID());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (searchFilters != null && searchFilters.size() > 0) {
                    for (int k = 0; k < searchFilters.size(); ++k) {
                        if (searchFilters.get(k).getFilterID().equalsIgnoreCase(String.valueOf(seaterMobileSrcModel.getFilterID()))) {
                            searchFilters.get(k).delete();
                            selectedSeaterMapId = "";
                            seaterTypeApplied = false;
                        }
                    }
                    busTypeFourthSelected = false;
                    seaterFabIcon.setImageDrawable(ContextCompat.getDrawable(this, 2131232111));
                    seaterFilterIcon.setImageDrawable(ContextCompat.getDrawable(this, 2131232111));
                    seaterFabText.setTextColor(ContextCompat.getColor(
                            this, R.color.textcolor));
                    seaterFilterText.setTextColor(ContextCompat.getColor(
                            this, R.color.textcolor));

                } else {
                    selectedSeaterMapId = getResources().getString(R.string.seaterMapId);
                    ABSearchFilter absearchfilter = new ABSearchFilter();
                    absearchfilter.setFilterID(seaterMobileSrcModel.getFilterID());
                    absearchfilter.setFilterStatus("true");
                    absearchfilter.setFilterType(selectedFilterType);
                    absearchfilter.setLeftFilterStatus("true");
                    absearchfilter.setFilterName(seaterMobileSrcModel.getFilterName());
                    absearchfilter.save();
                    busTypeFourthSelected = true;
                    seaterFabIcon.setImageDrawable(ContextCompat.getDrawable(this, 2131232124));
                    seaterFilterIcon.setImageDrawable(ContextCompat.getDrawable(this, 2131232124));
                    seaterFabText.setTextColor(ContextCompat.getColor(
                            this, R.color.searchBackGround));
                    seaterFilterText.setTextColor(ContextCompat.getColor(
                            this, R.color.searchBackGround));

                }

                try {
                    sortFilters = (ArrayList<ABSearchFilter>) SugarRecord.find(ABSearchFilter.class, "filter_type=?", selectedFilterType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                searchFilters2.clear();
                try {
                    searchFilters2 = (ArrayList<ABSearchFilter>) SugarRecord.listAll(ABSearchFilter.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (localyticsSearch.isBefore10AMSelected() || localyticsSearch.isAfter10amSelected() ||
                        localyticsSearch.isAfter5pmSelected() || localyticsSearch.isAfter11pmSelected()) {
                    timeFilterSelected = true;
                } else {
                    timeFilterSelected = false;
                }
                if (searchFilters2.size() > 0 || priceFilterApplied || timeFilterSelected || localyticsSearch.is_track_selected() ||
                        localyticsSearch.is_filter_pricedrop_selected() || localyticsSearch.is_timeSortSelected() ||
                        localyticsSearch.is_seatSortSelected() || localyticsSearch.is_priceSortSelected() ||
                        localyticsSearch.isIs_banner_selected()) {
                    sortLayout.setTag(getString(R.string.filter_applied));
                    clearFilterIcon.setImageDrawable(ContextCompat.getDrawable(
                            this,
                            2131231809));
                    filterStatusText.setTextColor(ContextCompat.getColor(this,
                            R.color.searchBackGround));
                    applyFilters2();
                } else {
                    filterStatusText.setTextColor(ContextCompat.getColor(this,
                            R.color.textcolor));
                    resetFilters();
                    populateServiceList();
                    if (autoSearchEnabled) {
                        showBusListState();
                        populateBusList(pendingServices);
                    }
                }
            }
        } else if (i == R.id.seaterLayout) {
            appUtils.hideKeyboard(this);
            // Same as the drawer AC toggle, for seater. Nothing is saved until tick or apply.
            localyticsSearch.setIs_filterSeaterSelected(true);
            FilterModel seaterSrcModel = (FilterModel) seaterFilterLayout.getTag();
            if (seaterSrcModel != null) {
                if (busTypeFourthSelected) {
                    busTypeFourthSelected = false;
                    seaterFilterIcon.setImageDrawable(ContextCompat.getDrawable(
                            this,
                            2131232111));
                    seaterFilterText.setTextColor(ContextCompat.getColor(
                            this, R.color.textcolor));

                } else {
                    busTypeFourthSelected = true;
                    seaterFilterIcon.setImageDrawable(ContextCompat.getDrawable(
                            this,
                            2131232124));
                    seaterFilterText.setTextColor(ContextCompat.getColor(
                            this, R.color.searchBackGround));
                }
            }


        } else if (i == R.id.backwardImageView) {
            // Going back from a list panel shows the main panel. No rows are written here.
            appUtils.hideKeyboard(this);
            filterListLayout.setVisibility(View.GONE);
            filterMainLayout.setVisibility(View.VISIBLE);
            selectedCountText.setVisibility(View.GONE);
        } else if (i == R.id.dateLayout) {
            // Sort and filter state are reset before the date selector is toggled. While the
            // selector is shown, setViewGroupEnabled gets false for the banner container and the
            // secondary date layout. Hiding the selector passes true again.
            clearSortSelection();
            resetFilters();
            if(bottomLayout.getVisibility() == View.VISIBLE) {
                setViewGroupEnabled(true, bannerContainer);
                setViewGroupEnabled(true, dateSecondaryLayout);
                bottomLayout.setVisibility(View.GONE);
            } else {
                setViewGroupEnabled(false, bannerContainer);
                setViewGroupEnabled(false, dateSecondaryLayout);
                populateDateSelector();

            }
        } else if (i == R.id.timeLayout) {
            // Time sort. The flat busAdapter list, when present, and the grouped adapter are both
            // re-sorted. Only the time sort flag stays true among the three sort flags.
            try {
                localyticsSearch.setIs_timeSortSelected(true);
                localyticsSearch.setIs_seatSortSelected(false);
                localyticsSearch.setIs_priceSortSelected(false);

                // Sorting a new list leaves the list object the adapter returned unsorted. The
                // result passes through sortAvailableFirst before it is set.
                if(busAdapter != null && busAdapter.getServices() != null && busAdapter.getServices().size() > 0) {
                    ArrayList<ABServiceDetails> tempLists = new ArrayList<>();
                    for (ABServiceDetails abServiceDetails : busAdapter.getServices()) {
                        tempLists.add(abServiceDetails);
                    }
                    Collections.sort(tempLists, timeSortComparator);
                    busAdapter.setServices(sortAvailableFirst(tempLists));
                }

                // All groups are flattened into one list, sorted, then split again, so group
                // membership is worked out afresh from the sorted order. Each group keeps the
                // comparator's order, and the travels group also passes through
                // sortAvailableFirst.
                if(serviceAdapter.getGroups() != null && serviceAdapter.getGroups().size() > 0) {
                    ArrayList<ABServiceDetails> tempServices = new ArrayList<>();

                    for (Map.Entry<String, ArrayList<ABServiceDetails>> entry : serviceAdapter.getGroups().entrySet()) {
                        ArrayList<ABServiceDetails> val = entry.getValue();
                        for(ABServiceDetails serviceTemp: val) {
                            tempServices.add(serviceTemp);
                        }
                    }
                    Collections.sort(tempServices, timeSortComparator);
                    groupedServices = new LinkedHashMap<>();

                    ArrayList<ABServiceDetails> tempDetails = new ArrayList<>();

                    // There is one bucket per filterModels2 entry. filterModels2 is read here
                    // before the null check below, so it must be non-null at this point.
                    expandedServices = new ArrayList[filterModels2.size()];

                    if (filterModels2 != null && filterModels2.size() > 0) {
                        for (int k = 0; k < filterModels2.size(); ++k) {
                            expandedServices[k] = new ArrayList<>();
                        }
                    }
                    // Bucket k takes the services whose operator map id equals
                    // blockedOperatorIds.get(k), ignoring case. That bucket is shown under
                    // filterModels2.get(k)'s name, so blockedOperatorIds must not be longer than
                    // filterModels2. Every other service goes into the travels group exactly once.
                    // The outer loop visits each service once per blocked id, and the contains
                    // check, which uses equals, stops repeats. Example: ids [X, Y] and services
                    // x1, y1, z1 give bucket 0 = [x1], bucket 1 = [y1] and travels = [z1].
                    // getTravelerAgentNameMapID must be non-null for every service.
                    if (blockedOperatorIds != null && blockedOperatorIds.size() > 0) {
                        for (int k = 0; k < blockedOperatorIds.size(); ++k) {
                            for(ABServiceDetails abServiceDetails: tempServices) {
                                if (abServiceDetails.getTravelerAgentNameMapID().equalsIgnoreCase(blockedOperatorIds.get(k))) {
                                    expandedServices[k].add(abServiceDetails);
                                } else {
                                    if (!blockedOperatorIds.contains(abServiceDetails.getTravelerAgentNameMapID()) &&
                                            !tempDetails.contains(abServiceDetails)) {
                                        tempDetails.add(abServiceDetails);
                                    }
                                }
                            }
                        }

                    } else {
                        for(ABServiceDetails abServiceDetails: tempServices) {
                            tempDetails.add(abServiceDetails);
                        }
                    }

                    // groupByFilter follows filterModels2, not whether any bucket holds services,
                    // so operator groups are added even when they are empty.
                    groupByFilter = filterModels2 != null && filterModels2.size() > 0;

                    // Operator groups are put first and travels last. LinkedHashMap keeps
                    // insertion order, so the travels group is the final one, which the
                    // expandGroup(size - 1) call relies on.
                    if(expandedServices != null && expandedServices.length > 0) {
                        for (int k = 0; k < filterModels2.size(); ++k) {
                            groupedServices.put(filterModels2.get(k).getFilterName(), expandedServices[k]);
                        }
                    }
                    groupedServices.put(getString(R.string.travels) , sortAvailableFirst(tempDetails));
                    busListView.setAdapter(serviceAdapter);
                    serviceAdapter.setGroups(groupedServices);
                    if(groupByFilter && groupedServices.size() >= 2) {
                        busListView.expandGroup(groupedServices.size() - 1);
                        busListView.collapseGroup(0);
                    }
                    if(groupByFilter && groupedServices.size() == 1) {
                        busListView.collapseGroup(0);
                    } else if(!groupByFilter && groupedServices.size() == 1) {
                        busListView.expandGroup(0);
                    }
                    serviceAdapter.notifyDataSetChanged();

                    // timeSortOrder picks only the arrow drawable here, and it is flipped after
                    // the list has been sorted and shown. The first tap turns "" into "asc", and
                    // later taps alternate "desc", "asc", and so on. Any value other than "desc"
                    // counts as ascending.
                    if (timeSortOrder != null && !timeSortOrder.equalsIgnoreCase("")) {
                        if (!timeSortOrder.equalsIgnoreCase("desc")) {
                            timeSortButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131232208, 0);
                            seatSortButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            priceSortButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            timeSortButton.setTypeface(appUtils.getRegularFont());
                            seatSortButton.setTypeface(appUtils.getLightTypeface());
                            priceSortButton.setTypeface(appUtils.getLightTypeface());

                            timeSortOrder = "desc";
                        } else {
                            timeSortButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131232207, 0);
                            seatSortButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            priceSortButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            timeSortButton.setTypeface(appUtils.getRegularFont());
                            seatSortButton.setTypeface(appUtils.getLightTypeface());
                            priceSortButton.setTypeface(appUtils.getLightTypeface());

                            timeSortOrder = "asc";
                        }
                    } else {
                        timeSortButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131232207, 0);
                        seatSortButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        priceSortButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        timeSortButton.setTypeface(appUtils.getRegularFont());
                        seatSortButton.setTypeface(appUtils.getLightTypeface());
                        priceSortButton.setTypeface(appUtils.getLightTypeface());

                        timeSortOrder = "asc";
                    }
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (i == R.id.seatLayout) {
            // Seat sort follows the same steps as time sort, using seatSortComparator and
            // seatSortOrder.
            try {
                localyticsSearch.setIs_seatSortSelected(true);
                localyticsSearch.setIs_timeSortSelected(false);
                localyticsSearch.setIs_priceSortSelected(false);

                if(busAdapter != null && busAdapter.getServices() != null && busAdapter.getServices().size() > 0) {
                    ArrayList<ABServiceDetails> tempLists = new ArrayList<>();
                    for (ABServiceDetails abServiceDetails : busAdapter.getServices()) {
                        tempLists.add(abServiceDetails);
                    }
                    Collections.sort(tempLists, seatSortComparator);
                    busAdapter.setServices(sortAvailableFirst(tempLists));
                }

                if(serviceAdapter.getGroups() != null && serviceAdapter.getGroups().size() > 0) {
                    ArrayList<ABServiceDetails> tempServices = new ArrayList<>();

                    for (Map.Entry<String, ArrayList<ABServiceDetails>> entry : serviceAdapter.getGroups().entrySet()) {
                        ArrayList<ABServiceDetails> val = entry.getValue();
                        for(ABServiceDetails serviceTemp: val) {
                            tempServices.add(serviceTemp);
                        }
                    }
                    Collections.sort(tempServices, seatSortComparator);
                    groupedServices = new LinkedHashMap<>();

                    ArrayList<ABServiceDetails> tempDetails = new ArrayList<>();

                    // One bucket per filterModels2 entry. filterModels2 must be non-null here.
                    expandedServices = new ArrayList[filterModels2.size()];

                    if (filterModels2 != null && filterModels2.size() > 0) {
                        for (int k = 0; k < filterModels2.size(); ++k) {
                            expandedServices[k] = new ArrayList<>();
                        }
                    }
                    // Bucket k collects services of blockedOperatorIds.get(k). Every other service
                    // is added to travels once, kept unique by the contains check.
                    if (blockedOperatorIds != null && blockedOperatorIds.size() > 0) {
                        for (int k = 0; k < blockedOperatorIds.size(); ++k) {
                            for(ABServiceDetails abServiceDetails: tempServices) {
                                if (abServiceDetails.getTravelerAgentNameMapID().equalsIgnoreCase(blockedOperatorIds.get(k))) {
                                    expandedServices[k].add(abServiceDetails);
                                } else {
                                    if (!blockedOperatorIds.contains(abServiceDetails.getTravelerAgentNameMapID()) &&
                                            !tempDetails.contains(abServiceDetails)) {
                                        tempDetails.add(abServiceDetails);
                                    }
                                }
                            }
                        }

                    } else {
                        for(ABServiceDetails abServiceDetails: tempServices) {
                            tempDetails.add(abServiceDetails);
                        }
                    }

                    groupByFilter = filterModels2 != null && filterModels2.size() > 0;

                    if(expandedServices != null && expandedServices.length > 0) {
                        for (int k = 0; k < filterModels2.size(); ++k) {
                            groupedServices.put(filterModels2.get(k).getFilterName(), expandedServices[k]);
                        }
                    }
                    groupedServices.put(getString(R.string.travels) , sortAvailableFirst(tempDetails));
                    busListView.setAdapter(serviceAdapter);
                    serviceAdapter.setGroups(groupedServices);
                    if(groupByFilter && groupedServices.size() >= 2) {
                        busListView.expandGroup(groupedServices.size() - 1);
                        busListView.collapseGroup(0);
                    }
                    if(groupByFilter && groupedServices.size() == 1) {
                        busListView.collapseGroup(0);
                    } else if(!groupByFilter && groupedServices.size() == 1) {
                        busListView.expandGroup(0);
                    }
                    serviceAdapter.notifyDataSetChanged();

                    // seatSortOrder runs "", "asc", "desc", "asc", and so on. Only the arrow
                    // drawable and the typefaces follow it here.
                    if (seatSortOrder != null && !seatSortOrder.equalsIgnoreCase("")) {
                        if (!seatSortOrder.equalsIgnoreCase("desc")) {
                            seatSortButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131232208, 0);
                            timeSortButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            priceSortButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            seatSortButton.setTypeface(appUtils.getRegularFont());
                            timeSortButton.setTypeface(appUtils.getLightTypeface());
                            priceSortButton.setTypeface(appUtils.getLightTypeface());

                            seatSortOrder = "desc";
                        } else {
                            seatSortButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131232207, 0);
                            timeSortButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            priceSortButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            seatSortButton.setTypeface(appUtils.getRegularFont());
                            timeSortButton.setTypeface(appUtils.getLightTypeface());
                            priceSortButton.setTypeface(appUtils.getLightTypeface());

                            seatSortOrder = "asc";
                        }
                    } else {
                        seatSortButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131232207, 0);
                        timeSortButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        priceSortButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        seatSortButton.setTypeface(appUtils.getRegularFont());
                        timeSortButton.setTypeface(appUtils.getLightTypeface());
                        priceSortButton.setTypeface(appUtils.getLightTypeface());

                        seatSortOrder = "asc";
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (i == R.id.priceLayout) {
            // Price sort follows the same steps as time sort, using priceSortComparator and
            // priceSortOrder.
            try {
                localyticsSearch.setIs_priceSortSelected(true);
                localyticsSearch.setIs_seatSortSelected(false);
                localyticsSearch.setIs_timeSortSelected(false);

                if(busAdapter != null && busAdapter.getServices() != null && busAdapter.getServices().size() > 0) {
                    ArrayList<ABServiceDetails> tempLists = new ArrayList<>();
                    for (ABServiceDetails abServiceDetails : busAdapter.getServices()) {
                        tempLists.add(abServiceDetails);
                    }

                    Collections.sort(tempLists, priceSortComparator);
                    busAdapter.setServices(sortAvailableFirst(tempLists));
                }

                if(serviceAdapter.getGroups() != null && serviceAdapter.getGroups().size() > 0) {
                    ArrayList<ABServiceDetails> tempServices = new ArrayList<>();

                    for (Map.Entry<String, ArrayList<ABServiceDetails>> entry : serviceAdapter.getGroups().entrySet()) {
                        ArrayList<ABServiceDetails> val = entry.getValue();
                        for(ABServiceDetails serviceTemp: val) {
                            tempServices.add(serviceTemp);
                        }
                    }
                    Collections.sort(tempServices, priceSortComparator);

                    groupedServices = new LinkedHashMap<>();

                    ArrayList<ABServiceDetails> tempDetails = new ArrayList<>();

                    // One bucket per filterModels2 entry. filterModels2 must be non-null here.
                    expandedServices = new ArrayList[filterModels2.size()];

                    if (filterModels2 != null && filterModels2.size() > 0) {
                        for (int k = 0; k < filterModels2.size(); ++k) {
                            expandedServices[k] = new ArrayList<>();
                        }
                    }
                    // Bucket k collects services of blockedOperatorIds.get(k). Every other service
                    // is added to travels once.
                    if (blockedOperatorIds != null && blockedOperatorIds.size() > 0) {
                        for (int k = 0; k < blockedOperatorIds.size(); ++k) {
                            for(ABServiceDetails abServiceDetails: tempServices) {
                                if (abServiceDetails.getTravelerAgentNameMapID().equalsIgnoreCase(blockedOperatorIds.get(k))) {
                                    expandedServices[k].add(abServiceDetails);
                                } else {
                                    if (!blockedOperatorIds.contains(abServiceDetails.getTravelerAgentNameMapID()) &&
                                            !tempDetails.contains(abServiceDetails)) {
                                        tempDetails.add(abServiceDetails);
                                    }
                                }
                            }
                        }

                    } else {
                        for(ABServiceDetails abServiceDetails: tempServices) {
                            tempDetails.add(abServiceDetails);
                        }
                    }
                    groupByFilter = filterModels2 != null && filterModels2.size() > 0;
                    if (expandedServices != null && expandedServices.length > 0) {
                        for (int k = 0; k < filterModels2.size(); ++k) {
                            groupedServices.put(filterModels2.get(k).getFilterName(), expandedServices[k]);
                        }
                    }
                    groupedServices.put(getString(R.string.travels), sortAvailableFirst(tempDetails));
                    busListView.setAdapter(serviceAdapter);
                    serviceAdapter.setGroups(groupedServices);
                    if(groupByFilter && groupedServices.size() >= 2) {
                        busListView.expandGroup(groupedServices.size() - 1);
                        busListView.collapseGroup(0);
                    }
                    if(groupByFilter && groupedServices.size() == 1) {
                        busListView.collapseGroup(0);
                    } else if(!groupByFilter && groupedServices.size() == 1) {
                        busListView.expandGroup(0);
                    }
                    serviceAdapter.notifyDataSetChanged();

                    // priceSortOrder has no initial value, so on the first tap the null check
                    // treats it like "" and sets "asc".
                    if (priceSortOrder != null && !priceSortOrder.equalsIgnoreCase("")) {
                        if (!priceSortOrder.equalsIgnoreCase("desc")) {
                            priceSortButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131232208, 0);
                            timeSortButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            seatSortButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            priceSortButton.setTypeface(appUtils.getRegularFont());
                            timeSortButton.setTypeface(appUtils.getLightTypeface());
                            seatSortButton.setTypeface(appUtils.getLightTypeface());

                            priceSortOrder = "desc";
                        } else {
                            priceSortButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131232207, 0);
                            timeSortButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            seatSortButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            priceSortButton.setTypeface(appUtils.getRegularFont());
                            timeSortButton.setTypeface(appUtils.getLightTypeface());
                            seatSortButton.setTypeface(appUtils.getLightTypeface());

                            priceSortOrder = "asc";
                        }
                    } else {
                        priceSortButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131232207, 0);
                        timeSortButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        seatSortButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        priceSortButton.setTypeface(appUtils.getRegularFont());
                        timeSortButton.setTypeface(appUtils.getLightTypeface());
                        seatSortButton.setTypeface(appUtils.getLightTypeface());

                        priceSortOrder = "asc";
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private float minTranslation;
    private RelativeLayout primeFailureLayout;
    private String cancellationPolicyHeaders;
    private RelativeLayout bottomSheetInnerLayout;
    private boolean isDetailsVisible;
    private LinearLayout datePopupLayout;
    private Button retryButton;
    private LinearLayout filterOptionsLayout;
    private boolean isOfferShown;
    private ImageView acfabDivider;
    private ImageView sleeperImageView2;
    private ImageView moreFilterImage;
    /**
     * Year-month-day without zero padding, for example ending in "-3-7".
     */
    private String todayDate;
    private String currentYear;
    private String currentMonth;
    private String currentDay;
    private boolean groupClicked;
    private int appBarHeight;
    private boolean sleeperOnly;
    private ArrayList<FilterModel> operatorFilterModels;
    private ImageView layoutSeatMap;
    private Activity currentActivity;
    private float maxTranslation;
    private String deepLinkSource;
    private String serviceKey;
    private String appIndexBoarding;
    private String appIndexDropping;
    private Date onwardJourneyDate;
    /**
     * In yyyy-MM-dd form. It stays null when no advance booking day count is set or the count is
     * not a number.
     */
    private String maxBookingDate;
    private ABCustomTextView oopsFailureTitleTextView;
    private boolean busListLoaded;
    private Calendar onwardCalendar;
    private ArrayList<ABServiceDetails> remainingServices;
    private View nonacFabDivider;
    private boolean searchPending;
    private View sleeperFabDivider;
    private String returnDateString;
    private boolean isRoundTrip;
    private boolean isDateChanged;
    private boolean isReturnDateChanged;
    private RelativeLayout layoutHeader2;
    private String selectedBusType;
    private RelativeLayout loadingLayout;
    private boolean isPopupVisible;
    private ListView detailedBusListView;
    private ABCustomTextView sleeperLabel;
    private RelativeLayout filterLayout2;
    private String onwardDate;
    private ArrayList<FilterModel> filterList;
    private Button applyHeaderButton;
    private ArrayList<FilterModel> boardingModels;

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
        displayedServices = new ArrayList<>();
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
        // The popup that holds the details sheet over its dim backdrop (closeTextView hides both).
        popupLayout = findViewById(R.id.popupLayout);
        popupBackgroundLayout = findViewById(R.id.popupBackgroundLayout);
        popupContentLayout = findViewById(R.id.popupContentLayout);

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
        // The safety panel's loading bar (showSafetyMeasures hides it once the measures are in).
        progressBar = bottomSheetInnerLayout.findViewById(R.id.progressBarView);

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
        acFabIcon = findViewById(R.id.acImageView);
        ivSearchIcon = findViewById(R.id.sleeperImageView);
        clearFilterIcon = findViewById(R.id.moreFilterImageView);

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
        // The result-state panel (showResultState) reads these views under its own names.
        emptyLayout = primeFailureLayout;
        noBusesText = oopsFailureTitleTextView;
        actionButton = retryButton;
        headerView = findViewById(R.id.headerView);
        // The list, filter and details code reads these views under these names.
        filterLayout = acFabLayout;
        filterAppliedLayout = sortLayout;
        filterAppliedIcon = clearFilterIcon;
        filterAppliedLabel = filterStatusText;
        backImageView = backView;
        detailsLayout = bottomSheetInnerLayout;
        amenitiesLayout = amenitiesContainer;
        backImageView2 = findViewById(R.id.backImageView2);
        sortOrFilterLayout = findViewById(R.id.sortOrFilterLayout);
        operatorFilterLayout2 = findViewById(R.id.operatorFilterLayout2);
        arrivalSection = findViewById(R.id.arrivalSection);
        busListContainer = findViewById(R.id.busListContainer);
        bottomLayout = findViewById(R.id.bottomLayout);
        // The filter rows' views, under the names the filter reset (clearAllFilters) reads.
        travelCountLayout = dateLayout2;
        boardingCountLayout = amenitiesLayout2;
        droppingCountLayout = amenityLayout;
        boardingCheckIcon = boardingCountIcon;
        droppingCheckIcon = checkIconTwo;
        boardingTitleText = titleText;
        droppingTitleText = amenityLabel;
        titleFilter = seatLabel2;
        priceDropText = busTypeLabel;
        priceDropIcon = dealIcon;
        durationLabel = sleeperLabel;
        cancellationContentLayout = bannerContainer2;
        // The drawer and quick-chip handlers (onClick) read the same views under these names.
        filterMainLayout = filterLayout2;
        filterListLayout = cityLayout;
        selectedCountText = countText;
        doneButton = applyHeaderButton;
        filterSearchEditText = cityAutoCompleteTextView;
        acFilterLayout = acFilterRow;
        acFilterIcon = acListIcon;
        acFilterText = acTitleText;
        acFabText = acLabelText;
        nonAcFabLayout = busTypeFilterLayout2;
        nonAcFabIcon = ivLeftArrow;
        nonAcFabText = nonAcLabelText;
        nonAcFilterLayout = footerContainer;
        nonAcFilterIcon = busTypeSecondIcon;
        nonAcFilterText = busTypeSecondText;
        sleeperFabLayout = bottomLayout3;
        sleeperFabIcon = ivSearchIcon;
        sleeperFabText = sleeperLabel;
        sleeperFilterLayout = layoutRecycler;
        sleeperFilterIcon = busTypeThirdIcon;
        sleeperFilterText = busTypeThirdText;
        seaterFabLayout = busTypeFilterLayout4;
        seaterFabIcon = fourthFilterIcon;
        seaterFabText = seatLabel;
        seaterFilterLayout = layoutDepartureTime;
        seaterFilterIcon = busTypeFourthIcon;
        seaterFilterText = busTypeFourthText;
        trackFilterIcon = trackIcon;
        trackFilterText = trackText;
        dropFilterIcon = dealIcon;
        dropFilterText = busTypeLabel;
        before10AMText = before10AMLabel;
        after10AMText = after10AMLabel;
        after5PMText = after5PMLabel;
        after11PMText = after11PMLabel;
        after10AMIcon = after10AMButton;
        after5PMIcon = after5PMButton;
        after11PMIcon = after11PMButton;
        travelCloseIcon = filterIconView;
        boardingCloseIcon = boardingCountIcon;
        droppingCloseIcon = checkIconTwo;
        travelsIcon = filterIcon;
        travelsTitleText = seatLabel2;

        busListView2 = bottomSheetInnerLayout.findViewById(R.id.progress_horizontal);

        ABCustomTextView notifyTextView = findViewById(R.id.NotifyTextView);

        currentActivity = this;
        // The filters (applyFilters2) read their strings through it.
        appContext = getApplicationContext();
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
                ABSearchBusActivityNew.this.appBarLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                setSelectedIndex(ABSearchBusActivityNew.this, ABSearchBusActivityNew.this.appBarLayout.getHeight());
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
        restoreFromBundle(arguments);

        // Tapping the dim area behind the date popup closes the return-journey layout and brings
        // the banners back. If the return layout was shown, loading stops pending and a non-blank
        // return discount message is applied. A blank or whitespace-only message is ignored.
        dateDimLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getReturnJourneyLayout(ABSearchBusActivityNew.this).setVisibility(View.GONE);
                updateBannerVisibility(ABSearchBusActivityNew.this, true, ABSearchBusActivityNew.this.bannerContainer);
                updateBannerVisibility(ABSearchBusActivityNew.this, true, ABSearchBusActivityNew.this.offerLayout);

                if (isReturnLayoutShown(ABSearchBusActivityNew.this)) {
                    setLoadingPending(ABSearchBusActivityNew.this, false);
                    if (serviceListResponse != null && serviceListResponse.getReturnDiscountMessage() != null && serviceListResponse.getReturnDiscountMessage().trim().length() > 0) {
                        showReturnOfferAlert(serviceListResponse.getReturnDiscountMessage());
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
                refreshSearchResults();

            }
        });

        cancelFirstText.setTypeface(appUtils.getRegularFont());
        cancelSecondText.setTypeface(appUtils.getRegularFont());

        trackEvent("SERP");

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
                if (ABSearchBusActivityNew.this.autoSearchEnabled) {
                    // Travels and boarding point match by prefix; dropping point matches by
                    // substring. All matching ignores case through toLowerCase. For example, "cen"
                    // matches "Central Bus Stand" in every group, but "stand" matches it only
                    // among dropping points.
                    if (selectedFilterType.equalsIgnoreCase(getResources().getString(R.string.travels))) {
                        // The result list is emptied first, so matches from the previous keystroke
                        // do not linger.
                        ABSearchBusActivityNew.this.filterModelList.clear();
                        if (ABSearchBusActivityNew.this.busFilterList != null && getFilterAdapter(ABSearchBusActivityNew.this) != null) {
                            // Empty text hands the whole source list back to the adapter. Null
                            // entries in the source are skipped while filtering.
                            if (!s.toString().equals("") && ABSearchBusActivityNew.this.filterModelList != null) {
                                for (int i = 0; i < ABSearchBusActivityNew.this.busFilterList.size(); i++) {
                                    if (ABSearchBusActivityNew.this.busFilterList.get(i) != null && ((FilterModel) ABSearchBusActivityNew.this.busFilterList.get(i)).getFilterName()
                                            .toLowerCase().startsWith(s.toString().toLowerCase())) {
                                        ABSearchBusActivityNew.this.filterModelList.add((FilterModel) ABSearchBusActivityNew.this.busFilterList.get(i));
                                    }
                                }

                                getFilterAdapter(ABSearchBusActivityNew.this).updateList(ABSearchBusActivityNew.this.filterModelList);
                                // The adapter is set on the list again only after a non-empty
                                // search.
                                getOperatorListView(ABSearchBusActivityNew.this).setAdapter(getFilterAdapter(ABSearchBusActivityNew.this));
                            } else {
                                getFilterAdapter(ABSearchBusActivityNew.this).updateList(ABSearchBusActivityNew.this.busFilterList);
                            }
                        }

                    } else if (selectedFilterType.equalsIgnoreCase(getResources().getString(R.string.boarding_point))) {
                        ABSearchBusActivityNew.this.filterList.clear();
                        if (getSelectedFilters(ABSearchBusActivityNew.this) != null && getFilterAdapter(ABSearchBusActivityNew.this) != null) {
                            if (!s.toString().equals("") && ABSearchBusActivityNew.this.filterList != null) {
                                for (int i = 0; i < getSelectedFilters(ABSearchBusActivityNew.this).size(); i++) {
                                    if (getSelectedFilters(ABSearchBusActivityNew.this).get(i) != null && ((FilterModel) getSelectedFilters(ABSearchBusActivityNew.this).get(i)).getFilterName()
                                            .toLowerCase().startsWith(s.toString().toLowerCase())) {
                                        ABSearchBusActivityNew.this.filterList.add((FilterModel) getSelectedFilters(ABSearchBusActivityNew.this).get(i));
                                    }
                                }

                                getFilterAdapter(ABSearchBusActivityNew.this).updateList(ABSearchBusActivityNew.this.filterList);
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
                        ABSearchBusActivityNew.this.filterModelList.clear();
                        if (getFilterModels3(ABSearchBusActivityNew.this) != null && getFilterAdapter(ABSearchBusActivityNew.this) != null) {
                            if (!s.toString().equals("") && ABSearchBusActivityNew.this.filterModelList != null) {
                                for (int i = 0; i < getFilterModels3(ABSearchBusActivityNew.this).size(); i++) {
                                    if (getFilterModels3(ABSearchBusActivityNew.this).get(i) != null && ((FilterModel) getFilterModels3(ABSearchBusActivityNew.this).get(i)).getFilterName()
                                            .toLowerCase().startsWith(s.toString().toLowerCase())) {
                                        ABSearchBusActivityNew.this.filterModelList.add((FilterModel) getFilterModels3(ABSearchBusActivityNew.this).get(i));
                                    }
                                }

                                getFilterAdapter(ABSearchBusActivityNew.this).updateList(ABSearchBusActivityNew.this.filterModelList);
                                getOperatorListView(ABSearchBusActivityNew.this).setAdapter(getFilterAdapter(ABSearchBusActivityNew.this));
                            } else {
                                getFilterAdapter(ABSearchBusActivityNew.this).updateList(getFilterModels3(ABSearchBusActivityNew.this));
                            }
                        }

                    } else if (selectedFilterType.equalsIgnoreCase(getResources().getString(R.string.boarding_point))) {
                        ABSearchBusActivityNew.this.filterList.clear();
                        if (getFilterModels(ABSearchBusActivityNew.this) != null && getFilterAdapter(ABSearchBusActivityNew.this) != null) {
                            if (!s.toString().equals("") && ABSearchBusActivityNew.this.filterList != null) {
                                for (int i = 0; i < getFilterModels(ABSearchBusActivityNew.this).size(); i++) {
                                    if (getFilterModels(ABSearchBusActivityNew.this).get(i) != null && ((FilterModel) getFilterModels(ABSearchBusActivityNew.this).get(i)).getFilterName()
                                            .toLowerCase().startsWith(s.toString().toLowerCase())) {
                                        ABSearchBusActivityNew.this.filterList.add((FilterModel) getFilterModels(ABSearchBusActivityNew.this).get(i));
                                    }
                                }

                                getFilterAdapter(ABSearchBusActivityNew.this).updateList(ABSearchBusActivityNew.this.filterList);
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
                // applyFilters filters an operator group's own list, so it runs only while that list
                // is open (auto search), as applyFilters2 runs it.
                if (getSearchKey(ABSearchBusActivityNew.this) != null) {
                    if (getSearchKey(ABSearchBusActivityNew.this).equalsIgnoreCase("")) {
                        if (autoSearchEnabled) applyFilters();
                    } else {
                        if (autoSearchEnabled) applyFilters();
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
                // triggers the pending refresh (of an operator group's own list, so while it is open).
                if ((getSearchFilters(ABSearchBusActivityNew.this) != null && getSearchFilters(ABSearchBusActivityNew.this).size() != 0)
                        || getRatingsFiltered(ABSearchBusActivityNew.this) || getDepartureFiltered(ABSearchBusActivityNew.this)
                        || getBusTypeFiltered(ABSearchBusActivityNew.this) || getTimeFiltered(ABSearchBusActivityNew.this)
                        || isPopupShowing(ABSearchBusActivityNew.this) || isFilterEnabled(ABSearchBusActivityNew.this)
                        || localyticsSearch.is_track_selected() || localyticsSearch.is_filter_pricedrop_selected()) {
                    if (autoSearchEnabled) applyFilters();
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
                                    && ABSearchBusActivityNew.this.minPrice < ABSearchBusActivityNew.this.maxPrice) {
                                List<Float> rangeList = new ArrayList<>();
                                rangeList.add(getMaxTime(ABSearchBusActivityNew.this));
                                rangeList.add(getMinTime(ABSearchBusActivityNew.this));
                                // Bounds are set before the values, so the new values fall inside
                                // the new range.
                                ABSearchBusActivityNew.this.priceRangeSlider.setValueFrom(ABSearchBusActivityNew.this.minPrice);
                                ABSearchBusActivityNew.this.priceRangeSlider.setValueTo(ABSearchBusActivityNew.this.maxPrice);
                                ABSearchBusActivityNew.this.priceRangeSlider.setValues(rangeList);
                            }
                        }
                    }, 100);

                }
                if (ABSearchBusActivityNew.this.autoSearchEnabled) {
                    ABSearchBusActivityNew.this.seatLabel2.setTextColor(ContextCompat.getColor(ABSearchBusActivityNew.this, R.color.searchBackGround));
                    ABSearchBusActivityNew.this.filterIconView.setImageDrawable(ContextCompat.getDrawable(ABSearchBusActivityNew.this, 2131231805));
                }

                // Travels, dropping-point and boarding-point rows are reconciled with storage in
                // the same way below, unless getSleeperOnly is set.
                if (!getSleeperOnly(ABSearchBusActivityNew.this)) {

                    if (ABSearchBusActivityNew.this.amenityFilters != null && ABSearchBusActivityNew.this.amenityFilters.size() > 0) {
                        ABSearchBusActivityNew.this.amenityFilters.clear();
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
                                    && ABSearchBusActivityNew.this.minPrice < ABSearchBusActivityNew.this.maxPrice) {
                                List<Float> rangeList = new ArrayList<>();
                                rangeList.add(getMaxTime(ABSearchBusActivityNew.this));
                                rangeList.add(getMinTime(ABSearchBusActivityNew.this));
                                ABSearchBusActivityNew.this.priceRangeSlider.setValueFrom(ABSearchBusActivityNew.this.minPrice);
                                ABSearchBusActivityNew.this.priceRangeSlider.setValueTo(ABSearchBusActivityNew.this.maxPrice);
                                ABSearchBusActivityNew.this.priceRangeSlider.setValues(rangeList);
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
                    ABSearchBusActivityNew.this.durationLabel.setTextColor(ContextCompat.getColor(ABSearchBusActivityNew.this, R.color.textcolor));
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
                if (ABSearchBusActivityNew.this.filterModels != null) {
                    for (int i = 0; i < ABSearchBusActivityNew.this.filterModels.size(); i++) {
                        if (((FilterModel) ABSearchBusActivityNew.this.filterModels.get(i)).getFilterName().equalsIgnoreCase(getString(R.string.ac))) {
                            getDimLayoutView(ABSearchBusActivityNew.this).setVisibility(View.VISIBLE);
                            getDimLayoutView(ABSearchBusActivityNew.this).setTag(ABSearchBusActivityNew.this.filterModels.get(i));
                        }
                        if (((FilterModel) ABSearchBusActivityNew.this.filterModels.get(i)).getFilterName().equalsIgnoreCase(getString(R.string.nonac))) {
                            ABSearchBusActivityNew.this.footerContainer.setVisibility(View.VISIBLE);
                            ABSearchBusActivityNew.this.footerContainer.setTag(ABSearchBusActivityNew.this.filterModels.get(i));
                        }
                        if (((FilterModel) ABSearchBusActivityNew.this.filterModels.get(i)).getFilterName().equalsIgnoreCase(getString(R.string.sleeper))) {
                            getSleeperLayout(ABSearchBusActivityNew.this).setVisibility(View.VISIBLE);
                            getSleeperLayout(ABSearchBusActivityNew.this).setTag(ABSearchBusActivityNew.this.filterModels.get(i));
                        }
                        if (((FilterModel) ABSearchBusActivityNew.this.filterModels.get(i)).getFilterName().equalsIgnoreCase(getString(R.string.seater))) {
                            getSortLayout(ABSearchBusActivityNew.this).setVisibility(View.VISIBLE);
                            getSortLayout(ABSearchBusActivityNew.this).setTag(ABSearchBusActivityNew.this.filterModels.get(i));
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
                    if (ABSearchBusActivityNew.this.footerContainer.getTag() == null) {
                        ABSearchBusActivityNew.this.footerContainer.setVisibility(View.GONE);
                        value = 0;
                    } else {
                        ABSearchBusActivityNew.this.footerContainer.setVisibility(View.VISIBLE);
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

                    if (ABSearchBusActivityNew.this.filterModels != null) {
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
                                    if (ABSearchBusActivityNew.this.footerContainer.getTag() == null && getSortLayout(ABSearchBusActivityNew.this).getTag() == null
                                            && getSleeperLayout(ABSearchBusActivityNew.this).getTag() == null && priceDropUnavailable
                                            || getDimLayoutView(ABSearchBusActivityNew.this).getTag() == null && ABSearchBusActivityNew.this.footerContainer.getTag() == null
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

                                    if (ABSearchBusActivityNew.this.footerContainer.getTag() == null && getSortLayout(ABSearchBusActivityNew.this).getTag() == null
                                            && getSleeperLayout(ABSearchBusActivityNew.this).getTag() == null
                                            || getDimLayoutView(ABSearchBusActivityNew.this).getTag() == null && getSortLayout(ABSearchBusActivityNew.this).getTag() == null
                                            && getSleeperLayout(ABSearchBusActivityNew.this).getTag() == null
                                            || ABSearchBusActivityNew.this.footerContainer.getTag() == null && getDimLayoutView(ABSearchBusActivityNew.this).getTag() == null
                                            && getSleeperLayout(ABSearchBusActivityNew.this).getTag() == null) {
                                        // One of AC, non-AC or seater is present without sleeper,
                                        // so the count of 3 includes price drop. The second row
                                        // gets the larger share.
                                        params.weight = 1.0f;
                                        params2.weight = 1.4f;
                                        linearLayout.setLayoutParams(params);
                                        linearLayout2.setLayoutParams(params2);

                                    } else if (getDimLayoutView(ABSearchBusActivityNew.this).getTag() == null && ABSearchBusActivityNew.this.footerContainer.getTag() == null
                                            && getSortLayout(ABSearchBusActivityNew.this).getTag() == null) {
                                        // Sleeper is the only bus type present. The first row gets
                                        // no spare width and the second row takes all of it.
                                        params.weight = 0.0f;
                                        params2.weight = 1.0f;
                                        linearLayout.setLayoutParams(params);
                                        linearLayout2.setLayoutParams(params2);
                                    } else if (ABSearchBusActivityNew.this.footerContainer.getTag() == null && getSortLayout(ABSearchBusActivityNew.this).getTag() == null && priceDropUnavailable
                                            || getDimLayoutView(ABSearchBusActivityNew.this).getTag() == null && ABSearchBusActivityNew.this.footerContainer.getTag() == null && priceDropUnavailable
                                            || getDimLayoutView(ABSearchBusActivityNew.this).getTag() == null && getSortLayout(ABSearchBusActivityNew.this).getTag() == null && priceDropUnavailable) {
                                        // One non-sleeper type plus sleeper, with price drop
                                        // explicitly unavailable.
                                        params.weight = 0.8f;
                                        params2.weight = 1.4f;
                                        linearLayout.setLayoutParams(params);
                                        linearLayout2.setLayoutParams(params2);
                                    } else if (getSleeperLayout(ABSearchBusActivityNew.this).getTag() == null && getSortLayout(ABSearchBusActivityNew.this).getTag() == null && priceDropUnavailable
                                            || getDimLayoutView(ABSearchBusActivityNew.this).getTag() == null && getSleeperLayout(ABSearchBusActivityNew.this).getTag() == null && priceDropUnavailable
                                            || ABSearchBusActivityNew.this.footerContainer.getTag() == null && getSleeperLayout(ABSearchBusActivityNew.this).getTag() == null && priceDropUnavailable) {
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
                                    } else if (ABSearchBusActivityNew.this.footerContainer.getTag() == null && getSortLayout(ABSearchBusActivityNew.this).getTag() == null
                                            || getDimLayoutView(ABSearchBusActivityNew.this).getTag() == null && ABSearchBusActivityNew.this.footerContainer.getTag() == null
                                            || getDimLayoutView(ABSearchBusActivityNew.this).getTag() == null && getSortLayout(ABSearchBusActivityNew.this).getTag() == null) {
                                        params.weight = 0.4f;
                                        params2.weight = 1.0f;
                                        linearLayout.setLayoutParams(params);
                                        linearLayout2.setLayoutParams(params2);
                                    } else if (getDimLayoutView(ABSearchBusActivityNew.this).getTag() == null && getSleeperLayout(ABSearchBusActivityNew.this).getTag() == null
                                            || getDimLayoutView(ABSearchBusActivityNew.this).getTag() == null && priceDropUnavailable
                                            || ABSearchBusActivityNew.this.footerContainer.getTag() == null && getSleeperLayout(ABSearchBusActivityNew.this).getTag() == null
                                            || ABSearchBusActivityNew.this.footerContainer.getTag() == null && priceDropUnavailable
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
                    ABSearchBusActivityNew.this.footerContainer.setVisibility(View.GONE);
                    getSleeperLayout(ABSearchBusActivityNew.this).setVisibility(View.GONE);
                    getSortLayout(ABSearchBusActivityNew.this).setVisibility(View.GONE);
                }

                // The price labels show the slider thumbs rounded to whole units with the currency
                // prefix; for example, 1499.5 becomes 1500. The slider must hold two values at
                // this point, because get(1) fails on a single thumb.
                String minRate = getString(R.string.rupee_string) + Math.round(Float.parseFloat(String.valueOf(ABSearchBusActivityNew.this.priceRangeSlider.getValues().get(0))));
                getMinPriceTextView(ABSearchBusActivityNew.this).setText(minRate);

                String maxRate = getString(R.string.rupee_string) + Math.round(Float.parseFloat(String.valueOf(ABSearchBusActivityNew.this.priceRangeSlider.getValues().get(1))));
                getMaxPriceTextView(ABSearchBusActivityNew.this).setText(maxRate);
                // Shifts the sort layout left by the part of the drawer already on screen. An 800
                // px drawer at offset 0.5 moves it by -400 px, and at offset 0 it returns to its
                // place.
                ABSearchBusActivityNew.this.coordinatorLayout.setTranslationX(-(drawerView.getWidth() * slideOffset));
                // Draws the drawer above its siblings. Changing the child order only takes effect
                // after a new layout pass, hence the requestLayout that follows.
                ABSearchBusActivityNew.this.drawerLayout.bringChildToFront(drawerView);
                ABSearchBusActivityNew.this.drawerLayout.requestLayout();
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
        setupSortList("clear");

        // Insertion order decides the order of the groups in the list.
        groupedServices = new LinkedHashMap<>();

        serviceAdapter = new BusListAdapter(this, "", groupedServices, filterModels2, searchTimeLabel);
        busListView.setAdapter(serviceAdapter);
        serviceAdapter.setListener(this);

        // The list layout is shown only when Wi-Fi or mobile data is connected. Offline, the
        // initial layout stays.
        if (appUtils.isWifiOrMobileConnected()) {
            showListLayout();
        }

        // The city list is backed by boardingAllModels, which is empty at this point.
        cityAdapter = filterListAdapter = new ABFilterListAdapter(ABSearchBusActivityNew.this, R.layout.row_citylist, boardingAllModels);
        cityListView.setAdapter(cityAdapter);
        // A tapped row of a tab's list flips its entry; Done stores the open tab's entries.
        cityListView.setOnItemClickListener((parent, row, position, id) -> toggleFilterEntry(cityAdapter.getItem(position)));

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

        priceRangeSlider.addOnChangeListener((slider, value, fromUser) -> onPriceRangeChanged(slider, value, fromUser));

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
                    ABSearchBusActivityNew.this.appUtils.recordTimeEvent(logTag, "Bus List Size: " + services.size());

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
                            if (ABSearchBusActivityNew.this.blockedGroups != null && ABSearchBusActivityNew.this.blockedGroups.length > 0) {
                                ABSearchBusActivityNew.this.groupedServices.put(filterModels2.get(i).getFilterName(), ABSearchBusActivityNew.this.blockedGroups[i]);
                            }
                            ABSearchBusActivityNew.this.groupedServices.put(getString(R.string.travels), ABSearchBusActivityNew.this.serviceDetailsList);
                            setSortOrder(ABSearchBusActivityNew.this, getServiceAdapter(ABSearchBusActivityNew.this).groupNames.get(groupPosition));
                            ABSearchBusActivityNew.this.expandableTravelTextView.setText(getServiceAdapter(ABSearchBusActivityNew.this).groupNames.get(groupPosition));
                            // The detail list is this group's entry in the new map, looked up by
                            // the same group name.
                            ABSearchBusActivityNew.this.pendingServices = (ArrayList) ABSearchBusActivityNew.this.groupedServices.get(getServiceAdapter(ABSearchBusActivityNew.this).groupNames.get(groupPosition));
                            setFilterApplied(ABSearchBusActivityNew.this, true);
                            setBusAdapter(ABSearchBusActivityNew.this, new BusListAdapter2(ABSearchBusActivityNew.this, R.layout.row_citylist, services));
                            ABSearchBusActivityNew.this.busListView2.setAdapter(ABSearchBusActivityNew.this.busAdapter);
                            try {
                                ABSearchBusActivityNew.this.busAdapter.setListener(ABSearchBusActivityNew.this);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            applyFilteredList(ABSearchBusActivityNew.this, ABSearchBusActivityNew.this.pendingServices);
                            ABSearchBusActivityNew.this.seatLabel2.setText(getServiceAdapter(ABSearchBusActivityNew.this).groupNames.get(groupPosition));
                            // The price range is dimmed to half opacity and made unresponsive
                            // while a single group is shown.
                            ABSearchBusActivityNew.this.priceRangeSlider.setAlpha(0.5f);
                            ABSearchBusActivityNew.this.priceRangeSlider.setEnabled(false);
                            ABSearchBusActivityNew.this.priceRangeSlider.setClickable(false);
                            localyticsSearch.setIs_ksrtc_viewed(true);
                            ABSearchBusActivityNew.this.bannerLayout.setVisibility(View.GONE);
                            ABSearchBusActivityNew.this.filterIcon.setVisibility(View.GONE);
                            ABSearchBusActivityNew.this.filterIconView.setVisibility(View.VISIBLE);
                            ABSearchBusActivityNew.this.seatLabel2.setTextColor(ContextCompat.getColor(ABSearchBusActivityNew.this, R.color.searchBackGround));
                            ABSearchBusActivityNew.this.filterIconView.setImageDrawable(ContextCompat.getDrawable(ABSearchBusActivityNew.this, 2131231805));
                            // Dropping and boarding labels are refreshed only when the results
                            // layout is tagged as filtered. Otherwise the pending refresh runs
                            // instead.
                            if (getResultsLayout(ABSearchBusActivityNew.this).getTag() != null && getResultsLayout(ABSearchBusActivityNew.this).getTag().toString().equalsIgnoreCase(getString(R.string.filter_applied))) {
                                refreshFilterList(ABSearchBusActivityNew.this);
                                if (ABSearchBusActivityNew.this.filterActive) {
                                    if (ABSearchBusActivityNew.this.autoSearchEnabled) {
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
                                if (ABSearchBusActivityNew.this.boardingFilterApplied) {
                                    if (ABSearchBusActivityNew.this.autoSearchEnabled) {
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
                                                ABSearchBusActivityNew.this.amenitiesLayout2.setVisibility(View.VISIBLE);
                                                getHeaderImage(ABSearchBusActivityNew.this).setVisibility(View.VISIBLE);
                                                getToolbarImage(ABSearchBusActivityNew.this).setVisibility(View.GONE);
                                                getBoardingPointText(ABSearchBusActivityNew.this).setTextColor(ContextCompat.getColor(ABSearchBusActivityNew.this, R.color.searchBackGround));
                                                getToolbarImage(ABSearchBusActivityNew.this).setImageDrawable(ContextCompat.getDrawable(ABSearchBusActivityNew.this, 2131231808));
                                            } else {
                                                getBoardingPointText(ABSearchBusActivityNew.this).setText(getString(R.string.boarding_point));
                                                getTitleText2(ABSearchBusActivityNew.this).setText("0");
                                                ABSearchBusActivityNew.this.amenitiesLayout2.setVisibility(View.GONE);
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
                                        ABSearchBusActivityNew.this.amenitiesLayout2.setVisibility(View.VISIBLE);
                                        getHeaderImage(ABSearchBusActivityNew.this).setVisibility(View.VISIBLE);
                                        getToolbarImage(ABSearchBusActivityNew.this).setVisibility(View.GONE);
                                        getBoardingPointText(ABSearchBusActivityNew.this).setTextColor(ContextCompat.getColor(ABSearchBusActivityNew.this, R.color.searchBackGround));
                                        getToolbarImage(ABSearchBusActivityNew.this).setImageDrawable(ContextCompat.getDrawable(ABSearchBusActivityNew.this, 2131231808));
                                    }
                                } else {
                                    getBoardingPointText(ABSearchBusActivityNew.this).setText(getString(R.string.boarding_point));
                                    getTitleText2(ABSearchBusActivityNew.this).setText("0");
                                    ABSearchBusActivityNew.this.amenitiesLayout2.setVisibility(View.GONE);
                                    getHeaderImage(ABSearchBusActivityNew.this).setVisibility(View.GONE);
                                    getToolbarImage(ABSearchBusActivityNew.this).setVisibility(View.VISIBLE);
                                    getBoardingPointText(ABSearchBusActivityNew.this).setTextColor(ContextCompat.getColor(ABSearchBusActivityNew.this, R.color.textcolor));
                                    getToolbarImage(ABSearchBusActivityNew.this).setImageDrawable(ContextCompat.getDrawable(ABSearchBusActivityNew.this, 2131231807));
                                }
                            } else {
                                applyFilters();
                            }
                            return true;
                        }
                    }
                    // The down arrow is recorded only during a search, with at least two groups,
                    // and for a group that is not yet expanded and so is about to open.
                    if (isSearchInProgress(ABSearchBusActivityNew.this)
                            && ABSearchBusActivityNew.this.groupedServices.size() >= 2
                            && !parent.isGroupExpanded(groupPosition)) {
                        localyticsSearch.setDownArrow_clicked(true);
                    }

                }

                // Other groups expand or collapse as usual.
                return false;
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Puts the selection source back to the onward-journey value before resources are
        // released.
        appUtils.setSourceOfSelection(getResources().getString(com.app.abhibus.R.string.from_onward_journy));
        releaseResources();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Resolves the route id for the current onward search in the background. It fills a fresh
     * RouteIndex attached to this activity.
     */
    private class RouteLoadTask extends AsyncTask<String, String, Boolean> {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                // Only runs on API 23 and above. On older devices nothing is resolved, but the
                // task still returns true.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (searchBundle != null && searchBundle.getOnwardJourneyAbSearchData() != null)
                        if ((searchBundle.getOnwardJourneyAbSearchData().getSourceName() != null && searchBundle.getOnwardJourneyAbSearchData().getDestinationName() != null)) {
                            // A new RouteIndex replaces any earlier one on every run, so the route
                            // id stays unset when no route matches.
                            ABSearchBusActivityNew.setRouteIndex(ABSearchBusActivityNew.this, new RouteIndex());
                            // The key joins the two ids with a dash, so source 3 and destination 7
                            // give "3-7".
                            ABSearchBusActivityNew.getRouteIndex(ABSearchBusActivityNew.this).setSourceDestinationId(searchBundle.getOnwardJourneyAbSearchData().getSourceId() + "-" +
                                    searchBundle.getOnwardJourneyAbSearchData().getDestinationId());
                            ABSearchBusActivityNew.getRouteIndex(ABSearchBusActivityNew.this).setRouteName(searchBundle.getOnwardJourneyAbSearchData().getSourceName() + "-" + searchBundle.getOnwardJourneyAbSearchData().getDestinationName());
                            AbRoutesResponse abRoutesResponse = DeepLinkHandler.getSharedInstance().loadRoutes();
                            if (abRoutesResponse != null) {
                                for (ABRoute route : abRoutesResponse.getRoutesList()) {
                                    // Both values must match, ignoring case. The loop stops at the
                                    // first route that matches.
                                    if (route != null && route.getRv() != null && route.getRn() != null && route.getRv().equalsIgnoreCase(ABSearchBusActivityNew.getRouteIndex(ABSearchBusActivityNew.this).getSourceDestinationId())
                                            && route.getRn().equalsIgnoreCase(ABSearchBusActivityNew.getRouteIndex(ABSearchBusActivityNew.this).getRouteName())) {
                                        ABSearchBusActivityNew.getRouteIndex(ABSearchBusActivityNew.this).setRouteId(route.getRid());
                                        break;
                                    }
                                }
                                // Logged whenever a routes response exists, even if no route
                                // matched.
                                ABSearchBusActivityNew.logRouteSummary(ABSearchBusActivityNew.this);
                            }
                        }
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (result) {
                    if (searchBundle != null)
                        searchBundle.getOnwardJourneyAbSearchData();
                }
            }

        }
    }
}
