package com.zensavel.mobile;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.datamodel.ABSearchFilter;
import com.zensavel.mobile.datamodel.ABServiceDetails;
import com.zensavel.mobile.datamodel.FilterBannerModel;
import com.zensavel.mobile.datamodel.FilterModel;
import com.zensavel.mobile.datamodel.LocalyticsExpandableSearch;
import com.zensavel.mobile.hireBus.HireBusListener3;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.app.abhibus.R.color;
import com.app.abhibus.R.string;
import com.orm.SugarRecord;
import java.util.ArrayList;
import java.util.List;

/**
 * This part of the screen keeps the filter bar in step with the ABSearchFilter rows stored through
 * SugarRecord. applyFilterState redraws the bar from those rows and from the flags below.
 */
public class ABSearchBusActivityNew extends BaseActivity implements ABApiClient.ServiceListCallback, ABApiClient.TopOperatorCallback, ABApiClient.SafetyCallback, View.OnClickListener, HireBusListener3, Animation.AnimationListener, ABApiClient.BusInfoCallback {

    // Core Data
    private ArrayList<ABServiceDetails> allServices;
    private ArrayList<ABSearchFilter> searchFilters;
    List<String> filterKeys;
    public ArrayList<ABSearchFilter> boardingFilters;
    public ArrayList<ABSearchFilter> droppingFilters;
    public ArrayList<ABSearchFilter> amenityFilters;
    List<FilterBannerModel> bannerModels;

    // Filter Models
    private ArrayList<FilterModel> boardingSelectedModels;
    private ArrayList<FilterModel> droppingSelectedModels;
    private ArrayList<FilterModel> busFilterList;
    private ArrayList<FilterModel> boardingFilterModels;

    private String lastSearchKey;
    public String maxPriceText;
    public String minPriceText;

    // UI Components
    private ImageView checkIconTwo;
    private TextView countText;
    /**
     * Controls the boarding-point section of the bar; when it is false that section is reset.
     */
    private boolean arrivalFilterApplied;
    /**
     * Controls the dropping-point section of the bar; when it is false that section is reset.
     */
    private boolean droppingFilterApplied;
    private ABCustomTextView boardingCountText;
    private ABCustomTextView titleText;
    private ImageView boardingCountIcon;
    private ABCustomTextView droppingCountText;
    private ABCustomTextView droppingPointText;
    private ImageView boardingIcon;
    private ImageView busTypeFourthIcon;
    private ABCustomTextView busTypeFourthText;
    private ImageView droppingIcon;
    private ImageView before10AMIcon, after10AMButton, after5PMButton, after11PMButton;
    private ImageView acListIcon, busTypeSecondIcon, busTypeThirdIcon;
    private ABCustomTextView acTitleText, busTypeSecondText, busTypeThirdText;
    private ABCustomTextView before10AMLabel, after10AMLabel, after5PMLabel, after11PMLabel;
    private boolean busTypeFourthSelected, busTypeThirdSelected, busTypeSecondSelected, acFilterSelected, nonAcFilterSelected;
    private boolean before10AMSelected, after10AMSelected, after5PMSelected, after11PMSelected;
    /**
     * Chooses where the section counts come from: the in-memory selected models when true, the
     * stored row status when false.
     */
    private boolean autoSearchEnabled;
    private LinearLayout filterLayout;
    private LinearLayout busTypeFilterLayout2;
    /**
     * Controls the travels section of the bar; when it is false that section is reset.
     */
    private boolean filterActive;
    private LinearLayout busTypeFilterLayout4;
    private ABCustomTextView seatLabel2;
    /**
     * When set, applyFilterState restores the price slider range on a delayed post.
     */
    private boolean priceFilterApplied;
    private boolean timeFilterSelected;

    public LinearLayout bottomLayout3;
    private LinearLayout dateLayout2;
    private LinearLayout droppingCountLayout;
    private LinearLayout boardingCountLayout;
    private ImageView filterIconView;
    private ImageView trackIcon;
    private ImageView dealIcon;
    private ImageView filterIcon;
    private ABCustomTextView travelCountText;
    private ABCustomTextView trackText;
    private ABCustomTextView dealText;
    public LocalyticsExpandableSearch localyticsSearch;

    private View headerView;
    RecyclerView bannerList, bannerRecyclerView;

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
                    if (ABSearchBusActivityNew.getLowerPriceValue(ABSearchBusActivityNew.this) < ABSearchBusActivityNew.getUpperPriceValue(ABSearchBusActivityNew.this) && ABSearchBusActivityNew.getMaxPrice(ABSearchBusActivityNew.this) > ABSearchBusActivityNew.getMinPrice(ABSearchBusActivityNew.this)) {
                        // Order matters in this list: the lower thumb value goes first, then the
                        // upper.
                        List<Float> values = new ArrayList<>();
                        values.add(ABSearchBusActivityNew.getLowerPriceValue(ABSearchBusActivityNew.this));
                        values.add(ABSearchBusActivityNew.getUpperPriceValue(ABSearchBusActivityNew.this));


                        // The bounds are set before the thumb values, so the thumb values are
                        // applied to the new range.
                        ABSearchBusActivityNew.getPriceRangeSlider(ABSearchBusActivityNew.this).setValueFrom(ABSearchBusActivityNew.getMinPrice(ABSearchBusActivityNew.this));
                        ABSearchBusActivityNew.getPriceRangeSlider(ABSearchBusActivityNew.this).setValueTo(ABSearchBusActivityNew.getMaxPrice(ABSearchBusActivityNew.this));
                        ABSearchBusActivityNew.getPriceRangeSlider(ABSearchBusActivityNew.this).setValues(values);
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

}
