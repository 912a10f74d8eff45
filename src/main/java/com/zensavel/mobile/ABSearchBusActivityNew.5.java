package com.zensavel.mobile;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.zensavel.mobile.adapter.BusServiceListAdapter;
import com.zensavel.mobile.adapter.FilterBannerAdapter;
import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.datamodel.ABBusInfoRequest;
import com.zensavel.mobile.datamodel.ABSearchData;
import com.zensavel.mobile.datamodel.ABSearchFilter;
import com.zensavel.mobile.datamodel.ABServiceDetails;
import com.zensavel.mobile.datamodel.BusInfoModel;
import com.zensavel.mobile.datamodel.FilterBannerModel;
import com.zensavel.mobile.datamodel.FilterModel;
import com.zensavel.mobile.datamodel.LocalyticsExpandableSearch;
import com.zensavel.mobile.hireBus.HireBusListener;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.AppPreferences;
import com.app.abhibus.R;
import com.google.android.material.slider.RangeSlider;
import com.orm.SugarRecord;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * Screen for the bus search results. Results from ABApiClient arrive through the callback
 * interfaces it implements, so each request below passes this activity as its callback.
 */
public class ABSearchBusActivityNew extends BaseActivity implements ABApiClient.ServiceListCallback, ABApiClient.TopOperatorCallback, ABApiClient.SafetyCallback, View.OnClickListener, HireBusListener, Animation.AnimationListener, ABApiClient.BusInfoCallback {

    private ImageView after10AMButton;
    ImageView banner1Icon;
    private boolean timeFilterSelected;
    private ImageView after5PMButton;
    ImageView banner2Icon;
    private boolean priceFilterApplied;
    private ImageView after11PMButton;
    LinearLayout banner1Layout;
    LinearLayout banner2Layout;
    ArrayList<String> busLocations;
    private boolean autoSearchEnabled;
    private BusServiceListAdapter busAdapter;
    private LinearLayout bannerLayout;
    private SwipeRefreshLayout swipeRefresh;
    private boolean before10AMSelected;
    private boolean after10AMSelected;
    private ABCustomTextView subTitleText;
    private ArrayList<BusInfoModel> busInfoList;
    private boolean after5PMSelected;
    private boolean recommendationShown;
    private ABCustomTextView onwardTextView;
    private HashMap<String, ArrayList<String>> filterMap;
    private boolean after11PMSelected;
    private ArrayList<ABServiceDetails> lastServiceList;
    private SimpleDateFormat dateFormat;
    private ABCustomTextView returnTextView;
    private ArrayList<ArrayList<String>> amenityGroups;
    private boolean busLoading;
    private Calendar calendar;
    private ABCustomTextView departureTextView;
    private ArrayList<ABServiceDetails> alternateServices;
    private String onwardDateString;
    private ABCustomTextView dateTextView;
    private String journeyType;
    private ABCustomTextView cancelPolicyTextView;
    private boolean ratingFilterSelected;
    private ArrayList<ABSearchFilter> searchFilters;
    private String lastSearchKey;
    private ABCustomTextView travelCountText;
    private boolean dropFilterSelected;
    private ArrayList<ABSearchFilter> sortFilters;
    private boolean recommendationFlag;
    private ABCustomTextView boardingCountText;
    private boolean eveningFilter;
    private ABCustomTextView droppingCountText;
    private ImageView busTypeFourthIcon;
    private ImageView acListIcon;
    private ImageView busTypeSecondIcon;
    private ABCustomTextView acLabelText;
    private ImageView busTypeThirdIcon;
    private ABCustomTextView nonAcLabelText;
    private ListView busListView;
    private ImageView priceDropIcon;
    private ImageView trackIcon;
    private ABCustomTextView seatLabel;
    private ABCustomTextView acTitleText;
    private ABCustomTextView busTypeSecondText;
    private View headerView;
    private ABCustomTextView busTypeThirdText;
    private DrawerLayout drawerLayout;
    private ABCustomTextView boardingTitleText;
    private ArrayList<ABServiceDetails> pendingServices;
    private ABCustomTextView droppingTitleText;
    private RangeSlider priceRangeSlider;
    private LinearLayout travelCountLayout;
    public ArrayList<ABSearchFilter> amenityFilters;
    private LinearLayout boardingCountLayout;
    public ArrayList<ABSearchFilter> boardingFilters;
    private ArrayList<FilterModel> boardingFilterModels;
    private LinearLayout droppingCountLayout;
    private ABCustomTextView titleFilter;
    public ArrayList<ABSearchFilter> droppingFilters;
    private ABCustomTextView trackText;
    public ABSearchData searchData;
    private ArrayList<FilterModel> droppingFilterModels;
    ABCustomTextView expandableTravelTextView;
    private ABCustomTextView priceDropText;
    private String busTypeId;
    private ABCustomTextView durationLabel;
    private ArrayList<FilterModel> travelsFilterModels;
    private LinearLayout mAdvertiesLayout;
    private ImageView filterIconView;
    private ABCustomTextView busTypeFourthText;
    private ABCustomTextView before10AMLabel;
    private ImageView boardingCheckIcon;
    List<FilterBannerModel> bannerModels;
    private ABCustomTextView after10AMLabel;
    private ImageView droppingCheckIcon;
    RecyclerView bannerRecyclerView;
    private ABCustomTextView after5PMLabel;
    private ImageView droppingIcon;
    RecyclerView bannerList;
    private ABCustomTextView after11PMLabel;
    private ImageView boardingIcon;
    FilterBannerAdapter bannerAdapter;
    public LocalyticsExpandableSearch localyticsSearch;
    private AppPreferences appUtils;
    private ImageView filterIcon;
    private ArrayList<ABServiceDetails> allServices;
    private boolean isDroppingSelected;
    private ImageView before10AMIcon;
    /**
     * An empty key means no sort is applied. clearSortSelection restores it to "" together with
     * sortApplied = false.
     */
    private String searchKey = "";
    private boolean sortApplied = false;
    /**
     * minPrice and maxPrice hold the full price range. currentMinPrice and currentMaxPrice hold
     * the user's selection, and clearAllFilters resets them to the full range. These are boxed
     * Floats, so they can be null until they are set.
     */
    private Float minPrice;
    private Float maxPrice;
    private Float currentMaxPrice;
    private Float currentMinPrice;
    private String selectedBannerFilter;
    private boolean boardingDropFilterApplied;
    private boolean bannerSelected;
    private boolean searchCompleted;
    private final Comparator<ABServiceDetails> ratingComparator;
    private final Comparator<ABServiceDetails> seatSortComparator;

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
            selectedBannerFilter = "";
            localyticsSearch.setIs_banner_selected(false);
            if (bannerAdapter != null) {
                bannerAdapter.notifyDataSetChanged();
            }
        }
        // The flags are cleared again for every list size, including null or empty, so the state
        // is reset even when the block above is skipped.
        bannerSelected = false;
        selectedBannerFilter = "";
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

}
