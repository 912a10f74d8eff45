package com.zensavel.mobile;

import android.app.Dialog;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Adapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;
import com.zensavel.mobile.adapter.FilterListAdapter2;
import com.zensavel.mobile.adapter.SafetyImagePagerAdapter;
import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.datamodel.ABSearchBundle;
import com.zensavel.mobile.datamodel.ABServiceDetails;
import com.zensavel.mobile.datamodel.ABServiceListResponse;
import com.zensavel.mobile.datamodel.ABServiceRequest;
import com.zensavel.mobile.datamodel.ABTopOperatorList;
import com.zensavel.mobile.datamodel.ABTopOperatorRequest;
import com.zensavel.mobile.datamodel.ABTopOperatorResponse;
import com.zensavel.mobile.datamodel.BusInfoModel;
import com.zensavel.mobile.datamodel.FilterModel;
import com.zensavel.mobile.datamodel.LocalyticsExpandableSearch;
import com.zensavel.mobile.datamodel.SafteyImageItemResponse;
import com.zensavel.mobile.datamodel.User;
import com.zensavel.mobile.hireBus.HireBusListener3;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.AppPreferences;
import com.app.abhibus.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.slider.RangeSlider;
import com.squareup.picasso.Picasso;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Search results screen that receives the service list, top-operator, safety and bus-info
 * callbacks from ABApiClient.
 */
public class ABSearchBusActivityNew extends BaseActivity implements ABApiClient.ServiceListCallback, ABApiClient.TopOperatorCallback, ABApiClient.SafetyCallback, View.OnClickListener, HireBusListener3, Animation.AnimationListener, ABApiClient.BusInfoCallback {

    public static final String logTag;
    private boolean boardingFilterApplied;
    private boolean filterApplied;
    private RelativeLayout detailsLayout;
    private boolean acFilterSelected;
    private LinearLayout bottomLayout;
    private ImageView fourthFilterIcon;
    private LinearLayout dateListLayout;
    LinearLayout cancelLayout;
    private boolean searchInProgress;
    private ImageView ivLeftArrow;
    private LinearLayout bannerLayout;
    private boolean layoutInitialized;
    private ImageView acFabIcon;
    private SwipeRefreshLayout swipeRefresh;
    private ImageView ivSearchIcon;
    private Toolbar toolbar;
    private ImageView clearFilterIcon;
    private Date journeyDate;
    private ABCustomTextView headerTitleText;
    private boolean searchRefreshed;
    private Date returnJourneyDate;
    private ABCustomTextView headerSubtitleText;
    private boolean skipRecommendations;
    private LinearLayout sortLayout;
    private Date currentDate;
    private String onwardDateString;
    private boolean busTypeSecondSelected;
    private String journeyType;
    private boolean busTypeThirdSelected;
    private boolean returnLayoutShown;
    private ArrayList<FilterModel> filterModels;
    private boolean busTypeFourthSelected;
    private boolean isFilterEnabled;
    private TextView returnDateChangedTextView;
    private ABCustomTextView maxFareText;
    private float dividerWidth;
    private boolean isReturnDateChecked;
    private ABCustomTextView maxPriceText;
    private LinearLayout bannerContainer;
    private ABCustomTextView acLabelText;
    private ABCustomTextView nonAcLabelText;
    private LinearLayout sortOptionsLayout;
    private ABCustomTextView filterStatusText;
    private ABServiceRequest serviceRequest;
    private String returnFromDate;
    private ABCustomTextView seatLabel;
    private User currentUser;
    private RelativeLayout filterPanelLayout;
    private View headerView;
    private ArrayList<ABServiceDetails> allServices;
    private RangeSlider priceRangeSlider;
    ViewPager bannerPager;
    private ArrayList<FilterModel> boardingFilterModels;
    private String lastSearchKey;
    private ABCustomTextView durationLabel;
    public ABServiceListResponse serviceListResponse;
    private ArrayList<FilterModel> droppingFilterModels;
    public ABTopOperatorResponse topOperatorResponse;
    RecyclerView bannerRecyclerView;
    RecyclerView bannerList;
    private AppBarLayout appBarLayout;
    private LinearLayout offerLayout;
    public LocalyticsExpandableSearch localyticsSearch;
    ABServiceListResponse cachedResponse;
    public boolean resultsShown;
    private AppPreferences appUtils;
    List<String> filterKeys;
    public ABSearchBundle searchBundle;
    List<String> operatorNames;
    private ABCustomTextView infoText;
    private LinearLayout dateSecondaryLayout;
    FilterListAdapter2 filterAdapter;
    private boolean busTypeFilterApplied;
    private boolean arrivalFilterApplied;
    private boolean droppingFilterApplied;
    public boolean isLoading = false;
    private String searchSortKey = "";
    private Float minPrice;
    private Float maxPrice;
    private Float selectedMaxPrice;
    private Float selectedMinPrice;
    private Float currentMaxPrice;
    private Float currentMinPrice;
    private String acFilterId;
    private String nonAcFilterId;
    private String departureFilter;
    private String arrivalFilter;
    private boolean acFilterFlag;
    private boolean afternoonFilter;
    private boolean eveningFilter;
    private boolean isSearchPending;
    private boolean isRoundTripMode;
    private final boolean recommendationsEnabled;
    private final boolean bannersEnabled;
    private String operatorName;
    private ArrayList<SafteyImageItemResponse> safetyImages;
    private ArrayList<SafteyImageItemResponse> returnSafetyImages;
    private boolean recommendationShown;
    private final Comparator<ABServiceDetails> recommendationComparator;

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

    static ArrayList getFilterModels(ABSearchBusActivityNew absban) {
        return absban.filterModels;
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
                        ABSearchBusActivityNew.setListPosition(ABSearchBusActivityNew.this, images.size(), position);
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
}
