package com.zensavel.mobile;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import com.zensavel.mobile.adapter.BusListAdapter;
import com.zensavel.mobile.adapter.FilterListAdapter2;
import com.zensavel.mobile.adapter.FilterBannerAdapter;
import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.datamodel.ABSearchData;
import com.zensavel.mobile.datamodel.ABServiceDetails;
import com.zensavel.mobile.datamodel.ABServiceListResponse;
import com.zensavel.mobile.datamodel.ABServiceRequest;
import com.zensavel.mobile.datamodel.FilterModel;
import com.zensavel.mobile.datamodel.LocalyticsExpandableSearch;
import com.zensavel.mobile.datamodel.RouteIndex;
import com.zensavel.mobile.datamodel.SafteyImageItemResponse;
import com.zensavel.mobile.hireBus.HireBusListener3;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.AppPreferences;
import com.app.abhibus.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.slider.RangeSlider;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

public class ABSearchBusActivityNew extends BaseActivity implements ABApiClient.ServiceListCallback, ABApiClient.TopOperatorCallback, ABApiClient.SafetyCallback, View.OnClickListener, HireBusListener3,
        Animation.AnimationListener, ABApiClient.BusInfoCallback {

    private RelativeLayout layoutSearchOptions;
    private boolean isPriceFilterApplied;
    private ArrayList<String> blockedOperatorIds;
    private String fromPlace;
    private boolean groupByFilter;
    private String errorMessage;
    private boolean hasServices;
    private LinearLayout sortLayout;
    private LinearLayout filterLayout;
    private boolean isBannerSelected;
    private LinearLayout busTypeFilterLayout2;
    private ArrayList<ABServiceDetails> pendingServices;
    private View acFabDivider;
    private View arrivalSection;
    private boolean resultsPending;
    private View amenitiesLayout;
    private String journeyType;
    private View operatorSection;
    private ArrayList<FilterModel> filterModels;
    private ABCustomTextView minPriceText;
    private LinearLayout dateStripLayout;
    private ExpandableListView busListView;
    private float priceSpan;
    private ABCustomTextView maxPriceText;
    private ABServiceRequest serviceRequest;
    private BusListAdapter serviceAdapter;
    private Button seatSortButton;
    private Button priceSortButton;
    private View headerView;
    private Button timeSortButton;
    private ArrayList<ABServiceDetails> allServices3;
    public ArrayList<FilterModel> filterModels2;
    private ArrayList<FilterModel> boardingSelectedModels;
    private ListView cityListView;
    private RouteIndex routeIndex;
    private ArrayList<FilterModel> droppingSelectedModels;
    private RangeSlider priceRangeSlider;
    private LinearLayout amenityLayout;
    private ABCustomTextView cancelFirstText;
    private ArrayList<FilterModel> boardingFilterModels;
    private TextView countText;
    private LinearLayout bottomBarLayout;
    public ABSearchData searchData;
    private ArrayList<FilterModel> boardingAllModels;
    private String acFilterId;
    public ABServiceListResponse serviceListResponse;
    private ABCustomTextView countLabel;
    public ABServiceDetails selectedService2;
    private LinearLayout bottomLayout2;
    public LinearLayout bottomLayout3;
    RecyclerView bannerRecyclerView;
    private LinearLayout busTypeFilterLayout4;
    RecyclerView filterRecyclerView;
    private AppBarLayout appBarLayout;
    private LinearLayout busTypeFilterLayout;
    private ImageView boardingIcon;
    FilterBannerAdapter bannerAdapter;
    public LocalyticsExpandableSearch localyticsSearch;
    private AppPreferences appUtils;
    private HorizontalScrollView dateScrollView;
    List<String> operatorNames;
    private ABCustomTextView cancelSecondText;
    private Bundle arguments;
    Context context;
    private ABCustomTextView dateLabelText;
    private ArrayList<ABServiceDetails> lastServiceList;
    private LinkedHashMap<String, ArrayList<ABServiceDetails>> groupedServices;
    private RelativeLayout contentLayout;
    FilterListAdapter2 filterAdapter;
    private int dateCount;
    private ArrayList<ABServiceDetails>[] blockedGroups;
    private ArrayList<ABServiceDetails>[] expandedServices;
    private String priceSortOrder;
    public String safeTPartnerTitle = "";
    private String timeSortOrder = "";
    private Float minPrice;
    private Float maxPrice;
    private Float selectedMaxPrice;
    private Float selectedMinPrice;
    private Float currentMaxPrice;
    private Float currentMinPrice;
    private String lastSearchKey;
    private String searchTimeLabel;
    private ArrayList<SafteyImageItemResponse> safetyImages;
    private boolean recommendationShown;
    private final Comparator<ABServiceDetails> ratingComparator;
    private final Comparator<ABServiceDetails> priceSortComparator;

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
                minPriceText.setText(minValue);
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
                    minPriceText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textcolor));
                    maxPriceText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textcolor));
                } else {
                    isPriceFilterApplied = true;
                    minPriceText.setTextColor(ContextCompat.getColor(getApplicationContext(),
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

    static void callHandleSelection(ABSearchBusActivityNew activity, String value) {
        activity.handleSelection(value);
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

                        if (allServices2.get(allServices2.size() - 1).getOffer_price() != null && Float.parseFloat(extractDigits(allServices2.get(allServices2.size() - 1).getOffer_price())) > 0.0f) {

                            minPrice = Float.parseFloat(extractDigits(allServices2.get(allServices2.size() - 1).getOffer_price()));


                        } else {

                            minPrice = Float.parseFloat(extractDigits(allServices2.get(allServices2.size() - 1).getFare()));

                        }

                        String minValue = getString(R.string.rupee_string) + Math.round(minPrice);
                        minPriceText.setText(minValue);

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
                        minPriceText.setTextColor((ContextCompat.getColor(this, R.color.textcolor)));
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
                                priceRangeSlider.setValues();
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

    static void callApplySelection(ABSearchBusActivityNew activity, int first, int second) {
        activity.applySelection(first, second);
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

                        String selectedDate = getSessionPrefs(ABSearchBusActivityNew.this).formatDate("yyyy-MM-dd", "EEE dd MMM yyyy", list.get(position).getJourneyDate());
                        String[] tokens = selectedDate.split(", ", 2);
                        String modifyDate = list.get(position).getJourneyDate();

                        // When the selection came from the return journey, only the return date is
                        // updated. Otherwise the journey date changes. The request date is updated
                        // in both cases before the search reruns.
                        if (getSessionPrefs(ABSearchBusActivityNew.this).getSourceOfSelection() != null && getSessionPrefs(ABSearchBusActivityNew.this).getSourceOfSelection().equalsIgnoreCase(getString(R.string.from_return_journy))) {
                            getSessionPrefs(ABSearchBusActivityNew.this).setRDate(modifyDate);
                        } else {
                            getSessionPrefs(ABSearchBusActivityNew.this).setJDate(modifyDate);
                        }
                        getSelectedLabel(ABSearchBusActivityNew.this).setText(selectedDate);
                        getServiceRequest(ABSearchBusActivityNew.this).setJdate(modifyDate);
                        refreshSearch(ABSearchBusActivityNew.this);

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

}
