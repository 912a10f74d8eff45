package com.zensavel.mobile;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.zensavel.mobile.adapter.ABFilterListAdapter;
import com.zensavel.mobile.adapter.ABGroupedServiceAdapter;
import com.zensavel.mobile.adapter.ABServiceListAdapter;
import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.datamodel.ABSearchBundle;
import com.zensavel.mobile.datamodel.ABSearchFilter;
import com.zensavel.mobile.datamodel.ABServiceDetails;
import com.zensavel.mobile.datamodel.FilterModel;
import com.zensavel.mobile.datamodel.LocalyticsExpandableSearch;
import com.zensavel.mobile.datamodel.SafteyImageItemResponse;
import com.zensavel.mobile.datamodel.User;
import com.zensavel.mobile.fragments.ABPassengerInfoFragment;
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
import java.util.Map;

/**
 * Search results screen for bus services, with a filter drawer and quick filter chips. Filter
 * choices persist as ABSearchFilter rows through SugarRecord, keyed by filter_type, filter_id and
 * filter_name. filter_status is stored as the string "true" or "false" and compared ignoring case.
 * Header counts, icons and the list grouping are rebuilt from these rows after each change.
 */
public class ABSearchBusActivityNew extends BaseActivity implements ABApiClient.ServiceListCallback, ABApiClient.TopOperatorCallback,
        ABApiClient.SafetyCallback,
        View.OnClickListener, HireBusListener3, Animation.AnimationListener, ABApiClient.BusInfoCallback {

    public static final String TAG;
    private ImageView after10AMIcon;
    private boolean timeFilterSelected;
    private ImageView after5PMIcon;
    private RelativeLayout popupLayout;
    private boolean priceFilterApplied;
    private ImageView after11PMIcon;
    private LinearLayout dateSelectorLayout;
    private boolean priceRangeChanged;
    private ImageView seaterFabIcon;
    /**
     * Index k is the operator map id whose services go into expandedServices[k] and appear under
     * filterModels2.get(k)'s name.
     */
    private ArrayList<String> blockedOperatorIds;
    private boolean autoSearchEnabled;
    private ABServiceListAdapter busAdapter;
    private boolean groupByFilter;
    private ImageView nonAcFabIcon;
    private ImageView acFabIcon;
    private ImageView sleeperFabIcon;
    private ImageView clearFilterIcon;
    private boolean before10AMSelected;
    private boolean after10AMSelected;
    private LinearLayout sortLayout;
    private boolean serviceSelected;
    private boolean after5PMSelected;
    private LinearLayout acFabLayout;
    private boolean after11PMSelected;
    private LinearLayout nonAcFabLayout;
    private ArrayList<ABServiceDetails> pendingServices;
    private ArrayList<ArrayList<String>> amenityGroups;
    private LinearLayout seaterFilterLayout;
    private ArrayList<ABServiceDetails> allServices;
    private boolean trackSelected;
    private ArrayList<ABSearchFilter> searchFilters;
    private boolean busTypeThirdSelected;
    private String journeyType;
    private ABCustomTextView travelCountText;
    private boolean dropFilterSelected;
    private ArrayList<ABSearchFilter> sortFilters;
    private boolean acFilterSelected;
    private ABCustomTextView boardingCountText;
    private ABFilterListAdapter filterListAdapter;
    private boolean busTypeSecondSelected;
    private ABCustomTextView droppingCountText;
    private ImageView seaterFilterIcon;
    private boolean busTypeFourthSelected;
    private ExpandableListView busListView;
    private ImageView acFilterIcon;
    private LinearLayout bannerContainer;
    private ImageView nonAcFilterIcon;
    private ABCustomTextView acFabText;
    private ImageView sleeperFilterIcon;
    private boolean dateCheckPending;
    private ABCustomTextView nonAcFabText;
    private ImageView dropFilterIcon;
    private ABCustomTextView filterStatusText;
    private ImageView trackFilterIcon;
    private ABCustomTextView sleeperFabText;
    private ABGroupedServiceAdapter serviceAdapter;
    private EditText filterSearchEditText;
    private User currentUser;
    private ABCustomTextView acFilterText;
    private Button seatSortButton;
    private RelativeLayout filterMainLayout;
    private ABCustomTextView nonAcFilterText;
    private Button priceSortButton;
    private View headerView;
    private ABCustomTextView sleeperFilterText;
    private DrawerLayout drawerLayout;
    private Button timeSortButton;
    private ABCustomTextView boardingTitleText;
    private ArrayList<ABServiceDetails> serviceDetailsList;
    private RelativeLayout filterListLayout;
    private String applyPosition;
    private ABCustomTextView droppingTitleText;
    public ArrayList<FilterModel> filterModels2;
    private ArrayList<FilterModel> boardingAllModels;
    private ListView filterListView;
    public ArrayList<ABSearchFilter> searchFilters2;
    private ArrayList<FilterModel> boardingSelectedModels;
    private LinearLayout travelCountLayout;
    public ArrayList<ABSearchFilter> amenityFilters;
    private ArrayList<FilterModel> busTypeModels;
    private Button doneButton;
    private LinearLayout boardingCountLayout;
    public ArrayList<ABSearchFilter> boardingFilters;
    private ArrayList<FilterModel> boardingFilterModels;
    private TextView selectedCountText;
    private LinearLayout droppingCountLayout;
    ABCustomTextView clearLabel;
    private ABCustomTextView travelsTitleText;
    public ArrayList<ABSearchFilter> droppingFilters;
    private ArrayList<FilterModel> filterModelList;
    private LinearLayout popupContentLayout;
    private ABCustomTextView trackFilterText;
    private ArrayList<FilterModel> droppingSelectedModels;
    private ABCustomTextView dropFilterText;
    private LinearLayout acFilterLayout;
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
    RecyclerView bannerRecyclerView;
    private ABCustomTextView after5PMText;
    private boolean closeButtonFlag;
    private LinearLayout seaterFabLayout;
    private ImageView droppingIcon;
    RecyclerView bannerList;
    private ABCustomTextView after11PMText;
    private AppBarLayout appBarLayout;
    private ImageView boardingIcon;
    public LocalyticsExpandableSearch localyticsSearch;
    private AppPreferences appUtils;
    private ImageView travelsIcon;
    public ABSearchBundle searchBundle;
    private ArrayList<ABServiceDetails> lastServiceList;
    private LinkedHashMap<String, ArrayList<ABServiceDetails>> groupedServices;
    private LinearLayout dateSecondaryLayout;
    /**
     * Group k is shown under filterModels2.get(k)'s name, so these indexes line up with
     * filterModels2.
     */
    private ArrayList<ABServiceDetails>[] blockedGroups;
    private ArrayList<ABServiceDetails>[] expandedServices;
    private String priceSortOrder;
    private ImageView before10AMIcon;
    public String selectedFilterType = "";
    private boolean filtersReady = false;
    /**
     * "" means this sort has not been chosen since the last reset. After the first tap it
     * alternates between "asc" and "desc".
     */
    private String timeSortOrder = "";
    private String seatSortOrder = "";
    private boolean sortApplied = false;
    private Float maxPrice;
    private Float minPrice;
    private Float selectedMinPrice;
    private Float selectedMaxPrice;
    private Float currentMinPrice;
    private Float currentMaxPrice;
    /**
     * Each bus type map id holds its resource string while that type is selected, and ""
     * otherwise.
     */
    private String selectedAcMapId;
    private String selectedNonAcMapId;
    private String selectedSleeperMapId;
    private String selectedSeaterMapId;
    private boolean acTypeApplied;
    private boolean nonAcTypeApplied;
    private boolean seaterTypeApplied;
    private boolean sleeperTypeApplied;
    private String safetyMessage;
    private ArrayList<SafteyImageItemResponse> safetyImages;
    private boolean recommendationShown;
    private final Comparator<ABServiceDetails> priceComparator;
    private final Comparator<ABServiceDetails> seatSortComparator;
    private final Comparator<ABServiceDetails> priceSortComparator;
    private final Comparator<ABServiceDetails> timeSortComparator;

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
            resetFilterViews();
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
                refreshPendingServices(pendingServices);
            }
            drawerLayout.openDrawer(Gravity.RIGHT);
        } else if (i == R.id.resetButton) {
            appUtils.hideKeyboard(this);
            sortApplied = false;
            clearAllFilters();
            resetFilterViews();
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
                refreshPendingServices(pendingServices);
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

            // The price range counts as applied only when priceRangeChanged is set. Even without
            // it, the current range is taken from the selected bounds when either bound equals the
            // full-range bound. Example: full range 300..2500 and selected 300..1800 give a
            // current range of 300..1800, with priceFilterApplied false. equals is called on
            // selectedMaxPrice, so it must be non-null. selectedMinPrice must also be non-null
            // when the max does not match.
            priceFilterApplied = priceRangeChanged;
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

            priceFilterApplied = priceRangeChanged;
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
                        refreshPendingServices(pendingServices);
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
                        refreshPendingServices(pendingServices);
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
                        refreshPendingServices(pendingServices);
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
                        refreshPendingServices(pendingServices);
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
            if(dateSelectorLayout.getVisibility() == View.VISIBLE) {
                setViewGroupEnabled(true, bannerContainer);
                setViewGroupEnabled(true, dateSecondaryLayout);
                dateSelectorLayout.setVisibility(View.GONE);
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

}
