package com.zensavel.mobile;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import com.zensavel.mobile.adapter.BusListAdapter;
import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.datamodel.ABBoardingOrDroppingInfo;
import com.zensavel.mobile.datamodel.ABSearchData;
import com.zensavel.mobile.datamodel.ABSearchFilter;
import com.zensavel.mobile.datamodel.ABServiceDetails;
import com.zensavel.mobile.datamodel.FilterModel;
import com.zensavel.mobile.datamodel.LocalyticsExpandableSearch;
import com.zensavel.mobile.datamodel.SafteyImageItemResponse;
import com.zensavel.mobile.hireBus.HireBusListener3;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.AppPreferences;
import com.app.abhibus.R;
import com.google.android.material.appbar.AppBarLayout;
import com.orm.SugarRecord;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;

/**
 * Bus search results screen. It receives ABApiClient callbacks for the service list, top
 * operators, safety and bus info, and handles view clicks, hire-bus events and animation events
 * itself.
 */
public class ABSearchBusActivityNew extends BaseActivity implements ABApiClient.ServiceListCallback, ABApiClient.TopOperatorCallback, ABApiClient.SafetyCallback, View.OnClickListener, HireBusListener3, Animation.AnimationListener, ABApiClient.BusInfoCallback {
    private ArrayList<ABServiceDetails> allServices;
    private boolean filterActive;
    private ImageView after10AMButton;
    private boolean timeFilterSelected;
    private ImageView after5PMButton;
    private boolean priceFilterApplied;
    private ImageView after11PMButton;
    private ImageView fourthFilterIcon;
    private int pageIndex;
    private ArrayList<String> blockedOperatorIds;
    private boolean autoSearchEnabled;
    private boolean groupByFilter;
    private ArrayList<ABServiceDetails> filteredServices;
    private ImageView ivLeftArrow;
    private ArrayList<ABServiceDetails> sortedServices;
    private ImageView acFabIcon;
    private ArrayList<ABServiceDetails> cheapestServices;
    private ImageView ivSearchIcon;
    private ArrayList<ABServiceDetails> fastestServices;
    private ArrayList<ABServiceDetails> timeFilteredServices;
    private ArrayList<ABServiceDetails> allServices2;
    private ArrayList<ABServiceDetails> boardingFilteredServices;
    private LinearLayout filterLayout;
    private LinearLayout clearFiltersLayout;
    private ArrayList<ABServiceDetails> acSeriesServices;
    private LinearLayout busTypeFilterLayout2;
    private ArrayList<ABServiceDetails> priceFilteredServices;
    private boolean busLoading;
    private ArrayList<ABServiceDetails> displayedServices;
    private ArrayList<ABSearchFilter> searchFilters;
    private ImageView busTypeFourthIcon;
    private ABCustomTextView maxFareText;
    private ExpandableListView busListView;
    private ImageView acListIcon;
    private ABCustomTextView maxPriceText;
    private ImageView busTypeSecondIcon;
    private ABCustomTextView acLabelText;
    private ImageView busTypeThirdIcon;
    private ABCustomTextView nonAcLabelText;
    private ImageView dealIcon;
    private ABCustomTextView filterStatusText;
    private ImageView trackIcon;
    private ABCustomTextView seatLabel;
    private BusListAdapter serviceAdapter;
    private ABCustomTextView acTitleText;
    private Button seatSortButton;
    private ABCustomTextView busTypeSecondText;
    private Button priceSortButton;
    private View headerView;
    private ABCustomTextView busTypeThirdText;
    private Button timeSortButton;
    private ArrayList<ABServiceDetails> allServices3;
    private RelativeLayout cityLayout;
    private String lastSearchKey;
    public ArrayList<FilterModel> filterModels2;
    private ArrayList<FilterModel> amenityFilterModels;
    private ArrayList<FilterModel> boardingFilterModels;
    private TextView messageTextView;
    private LinearLayout acFilterRow;
    private ABCustomTextView trackText;
    public ABSearchData searchData;
    private ABCustomTextView priceDropText;
    private ArrayList<FilterModel> boardingAllModels;
    private LinearLayout amenityLayout;
    private LinearLayout extraFilterLayout;
    private String lastSearchValue;
    private ABCustomTextView busTypeLabel;
    private ABCustomTextView countLabel;
    private ABCustomTextView busTypeFourthText;
    private ABCustomTextView before10AMLabel;
    public LinearLayout bottomLayout3;
    private ABCustomTextView after10AMLabel;
    RecyclerView bannerList;
    private ABCustomTextView after5PMLabel;
    private LinearLayout busTypeFilterLayout4;
    RecyclerView amenitiesList;
    private ABCustomTextView after11PMLabel;
    private AppBarLayout appBarLayout;
    public LocalyticsExpandableSearch localyticsSearch;
    private AppPreferences appUtils;
    Context appContext;
    /**
     * Maps group names to services. LinkedHashMap keeps insertion order: sections first, then the
     * travels group last.
     */
    private LinkedHashMap<String, ArrayList<ABServiceDetails>> groupedServices;
    private boolean busTypeFilterApplied;
    private boolean arrivalFilterApplied;
    private String priceSortOrder;
    private GridView amenitiesGrid;
    /**
     * One service list per filterModels2 entry, filled from the operator id at the same index in
     * blockedOperatorIds.
     */
    private ArrayList<ABServiceDetails>[] serviceSections;
    private boolean droppingFilterApplied;
    private ImageView before10AMIcon;
    /**
     * The empty start value sends the first sort toggle to its else branch.
     */
    private String timeSortOrder = "";
    private String seatSortOrder = "";
    private String searchKey = "";
    private boolean sortApplied = false;
    private Float selectedMaxPrice;
    private Float selectedMinPrice;
    private String acFilterId;
    private String nonAcFilterId;
    private String departureFilter;
    private String arrivalFilter;
    private boolean isSearchPending;
    private boolean bannerSelected;
    private ArrayList<SafteyImageItemResponse> safetyImages;
    /**
     * Comparators for the time, seat and price sorts, plus the rating comparator used by the
     * banner and rating sort.
     */
    private final Comparator<ABServiceDetails> seatSortComparator;
    private final Comparator<ABServiceDetails> ratingComparator;
    private final Comparator<ABServiceDetails> priceSortComparator;
    private final Comparator<ABServiceDetails> timeSortComparator;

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
                        if (list != null && sleaperFilter.getFilterID() != null) {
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
                            if (filteredServices.get(i).getOffer_price() != null && Float.parseFloat(extractDigits(filteredServices.get(i).getOffer_price())) > 0) {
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
                                if (allServices3.get(i).getOffer_price() != null && Float.parseFloat(extractDigits(allServices3.get(i).getOffer_price())) > 0) {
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

}
