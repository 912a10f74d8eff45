package com.zensavel.mobile;

import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import com.zensavel.mobile.adapter.BusListAdapter2;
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

/**
 * Search results screen. It takes the service list, top operator, safety and bus info callbacks
 * from ABApiClient, and applies the user's filter and sort choices to the loaded services.
 */
public class ABSearchBusActivityNew extends BaseActivity implements ABApiClient.ServiceListCallback, ABApiClient.TopOperatorCallback, ABApiClient.SafetyCallback, View.OnClickListener, HireBusListener3, Animation.AnimationListener, ABApiClient.BusInfoCallback {

    private LinearLayout filterLayout;
    private Button timeSortButton;
    private Button priceSortButton;
    private Button seatSortButton;
    private ListView busListView2;
    private String priceSortOrder;
    private String timeSortOrder = "";
    private String seatSortOrder = "";
    /**
     * applyFilters treats this as the complete, unfiltered set of services that every filter stage
     * starts from or falls back to.
     */
    private ArrayList<ABServiceDetails> pendingServices;
    private BusListAdapter2 busAdapter;
    /**
     * Working result of applyFilters. It is reassigned at each stage and may share its object with
     * one of the stage lists.
     */
    private ArrayList<ABServiceDetails> filteredServices;
    private ArrayList<ABServiceDetails> priceFilteredServices;
    private ArrayList<ABServiceDetails> sortedServices;
    private ArrayList<ABServiceDetails> timeFilteredServices;
    private ArrayList<ABServiceDetails> acSeriesServices;
    private ArrayList<ABServiceDetails> boardingFilteredServices;
    public ArrayList<ABSearchFilter> searchFilters2;
    private boolean busTypeFilterApplied;
    private boolean arrivalFilterApplied;
    private boolean droppingFilterApplied;
    private Float selectedMinPrice, selectedMaxPrice;
    private LinearLayout busTypeFilterLayout2, busTypeFilterLayout4;
    public LinearLayout bottomLayout3;
    ABCustomTextView clearLabel;
    private ABCustomTextView acLabelText;
    private ImageView acFabIcon;
    private ImageView acListIcon;
    private ABCustomTextView nonAcLabelText;
    private ImageView busTypeSecondIcon;
    private ImageView busTypeThirdIcon;
    private ImageView busTypeFourthIcon;
    private ABCustomTextView busTypeSecondText;
    private ABCustomTextView busTypeThirdText;
    private ABCustomTextView busTypeFourthText;
    private ImageView ivLeftArrow;
    private ImageView ivSearchIcon;
    private ImageView filterAppliedIcon;
    private ImageView fourthFilterIcon;
    private ArrayList<FilterModel> boardingSelectedModels;
    private ArrayList<FilterModel> selectedFilterModels;
    private ArrayList<FilterModel> droppingSelectedModels;
    private String departureFilter;
    private String arrivalFilter;
    private ABCustomTextView acTitleText, busTypeLabel;
    private ABCustomTextView seatLabel;
    private ABCustomTextView filterAppliedLabel;
    private LinearLayout amenityLayout;
    private boolean isSearchPending;
    /**
     * These must be non-null whenever two or three bus-type rows are selected. They are compared
     * with the resource map IDs to pick the matching rule.
     */
    private String selectedAcMapId, selectedNonAcMapId, selectedSleeperMapId, selectedSeaterMapId;
    private ArrayList<ABSearchFilter> sortFilters;
    private boolean filterActive;
    private ArrayList<ABServiceDetails> fastestServices, cheapestServices;
    private boolean timeFilterSelected;
    private boolean priceFilterApplied;
    private ArrayList<ABServiceDetails> allServices2;
    private ABCustomTextView maxPriceText;
    private ABCustomTextView maxFareText;
    private ArrayList<ABServiceDetails> displayedServices;
    public ABSearchData searchData;
    public LocalyticsExpandableSearch localyticsSearch;
    private ABCustomTextView countLabel;
    private ArrayList<ABServiceDetails> allServices3;
    private ABCustomTextView before10AMLabel, after10AMLabel, after5PMLabel, after11PMLabel;
    private ImageView before10AMIcon, after10AMButton, after5PMButton, after11PMButton;
    private AppPreferences appUtils;
    private View headerView;
    private ArrayList<SafteyImageItemResponse> safetyImages;
    private int initialGroupPosition;
    private ABCustomTextView trackText;
    private ImageView trackIcon;
    private ABCustomTextView acFilterRow;
    private ImageView dealIcon;
    private LinearLayout closeTextContainer;
    private LinearLayout filterAppliedLayout;
    private RelativeLayout cityLayout;
    private AppBarLayout appBarLayout;
    private TextView returnDateChangedTextView;
    private TextView infoTextView;
    private LinearLayout sortLayout;
    RecyclerView bannerList, bannerRecyclerView;
    /**
     * Used by Collections.sort in applyFilters. The matching order field holds its flipped value
     * while the sort runs.
     */
    private final Comparator<ABServiceDetails> seatSortComparator;
    private final Comparator<ABServiceDetails> priceSortComparator;
    private final Comparator<ABServiceDetails> timeSortComparator;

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
                            if (filteredServices.get(k).getOffer_price() != null && Float.parseFloat(extractDigits(filteredServices.get(k).getOffer_price())) > 0) {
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
                                if (pendingServices.get(i).getOffer_price() != null && Float.parseFloat(extractDigits(pendingServices.get(i).getOffer_price())) > 0) {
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
                    acFilterRow.setTextColor(ContextCompat.getColor(this, R.color.searchBackGround));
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
     * Gives other classes in the package access to the private sort layout of a given instance.
     */
    static LinearLayout getSortLayout(ABSearchBusActivityNew activity) {
        return activity.sortLayout;
    }

    /**
     * Lets other classes in the package set the private initialGroupPosition of a given instance.
     */
    static void setInitialGroupPosition(ABSearchBusActivityNew activity, int position) {
        activity.initialGroupPosition = position;
    }
}
