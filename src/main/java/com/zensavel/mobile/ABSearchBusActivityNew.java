package com.zensavel.mobile;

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
import com.zensavel.mobile.hireBus.HireBusListener3;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.MaxHeightScrollView;
import com.zensavel.mobile.utils.AppPreferences;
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

/**
 * Receives the API client's service-list, top-operator, safety and bus-info callbacks, and is also
 * the click and animation listener for its views.
 */
public class ABSearchBusActivityNew extends BaseActivity implements ABApiClient.ServiceListCallback, ABApiClient.TopOperatorCallback, ABApiClient.SafetyCallback, View.OnClickListener,
        HireBusListener3, Animation.AnimationListener, ABApiClient.BusInfoCallback {

    public static final String logTag = "ABSearchBusActivityNew";
    private ArrayList<ABServiceDetails> displayedServices;
    private boolean isLoading;
    private ImageView acFabIcon;
    private float touchStartY;
    ImageView banner1Icon;
    private LinearLayout seatLayoutList;
    private RelativeLayout filterLayout;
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
    private MaxHeightScrollView detailsScrollView;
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
    private String selectedFilterType;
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
    private ListView busListView;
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
    public String maxPriceText;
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
    private ABCustomTextView dateText;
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
    public String overlayPending = "";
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
                if (ABSearchBusActivityNew.getSeatSortOrder(ABSearchBusActivityNew.this) != null
                        && !ABSearchBusActivityNew.getSeatSortOrder(ABSearchBusActivityNew.this).equalsIgnoreCase("")
                        && !ABSearchBusActivityNew.getSeatSortOrder(ABSearchBusActivityNew.this).equalsIgnoreCase("desc")) {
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
                if (first.getOffer_price() != null) {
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
                    // The fare goes through Integer.parseInt, so it must normalise to a whole
                    // number. A fare like "650.00" throws NumberFormatException out of compare.
                    price1 = Integer.parseInt(ABSearchBusActivityNew.normalizeAmount(ABSearchBusActivityNew.this, first.getFare()));
                } else {
                    price1 = 0;
                }
                float offerPrice2;
                if (second.getOffer_price() != null) {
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
                        if (ABSearchBusActivityNew.getTimeSortOrder(ABSearchBusActivityNew.this) != null
                                && !ABSearchBusActivityNew.getTimeSortOrder(ABSearchBusActivityNew.this).equalsIgnoreCase("")
                                && !ABSearchBusActivityNew.getTimeSortOrder(ABSearchBusActivityNew.this).equalsIgnoreCase("desc")) {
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
}
