package com.zensavel.mobile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.zensavel.mobile.adapter.CityListAdapter3;
import com.zensavel.mobile.adapter.FilterBannerAdapter;
import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.datamodel.ABSearchFilter;
import com.zensavel.mobile.datamodel.ABServiceDetails;
import com.zensavel.mobile.datamodel.ABServiceListResponse;
import com.zensavel.mobile.datamodel.DateDataModel;
import com.zensavel.mobile.datamodel.FilterModel;
import com.zensavel.mobile.datamodel.RouteIndex;
import com.zensavel.mobile.datamodel.SafteyImageItemResponse;
import com.zensavel.mobile.datamodel.User;
import com.zensavel.mobile.hireBus.HireBusListener3;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.AppPreferences;
import com.app.abhibus.R;
import com.google.android.material.appbar.AppBarLayout;
import com.squareup.picasso.Picasso;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;

public class ABSearchBusActivityNew extends BaseActivity implements ABApiClient.ServiceListCallback, ABApiClient.TopOperatorCallback, ABApiClient.SafetyCallback, View.OnClickListener, HireBusListener3, Animation.AnimationListener, ABApiClient.BusInfoCallback {
    public static final String logTag = ABSearchBusActivityNew.class
            .getSimpleName();
    private AppPreferences appUtils;
    private ArrayList<FilterModel> filterModelList;

    private TextView returnDateChangedTextView;
    private boolean isReturnJourney;
    RecyclerView bannerRecyclerView;
    FilterBannerAdapter bannerAdapter;
    private RelativeLayout layoutHeader;
    private RouteIndex routeIndex;
    private ImageView hotelsBgImageView;
    ProgressBar progressBar;
    private ABCustomTextView expandableTravelTextView;
    private boolean dateCheckPending;
    private String returnFromDate;
    private String lastSearchKey;
    private ABCustomTextView busTypeLabel, seatLabel, durationLabel;
    private ImageView boardingIcon;
    private ABCustomTextView arrivalLabel, statusLabel;
    private LinearLayout amenityLayout;
    private ListView busListView2;
    LinearLayout busListLayout;
    RecyclerView bannerList;
    private ABCustomTextView busTypeSecondText;
    public String safeTPartnerTitle = "";
    private String fromDateStr;
    private ArrayList<ABServiceDetails> allServices3;
    private ABCustomTextView countText;
    private String errorMessage2;
    private String searchKey = "";
    private boolean priceFilterApplied;
    private ABCustomTextView dateTextView;
    private String journeyType;
    private CityListAdapter3 cityAdapter;
    private LinearLayout filterLayout;
    private ABCustomTextView droppingCountText;
    private LinearLayout dateListLayout;
    private RelativeLayout busListContainer;
    private Button actionButton;
    private ImageView ivLogo;
    private ABCustomTextView acTitleText;
    private LinearLayout expandableLayout;
    private LinearLayout dateLayout;
    private LinearLayout errorLayout;
    private RelativeLayout emptyLayout;
    private LinearLayout sortLayout;
    private LinearLayout busGroupLayout;
    private boolean closeButtonFlag;
    private ABCustomTextView noBusesText;
    private Calendar calendar;
    private boolean isRoundTripMode;
    private boolean isBannerSelected;
    private ABCustomTextView maxPriceText;
    private LinearLayout bottomLayout;
    private Date fromDate;
    private Date returnDate;
    private boolean isReturnDateChecked;
    private LinearLayout dateDimLayout;
    private Calendar arrivalCalendar;
    private ABCustomTextView nonAcLabelText;
    private ABCustomTextView acLabelText;
    private LinearLayout bannerContainer;
    private ArrayList<ABServiceDetails> alternateServices;

    private ABCustomTextView filterStatusText;
    private int dateCount;
    private ABCustomTextView after10AMLabel;
    ABCustomTextView departureLabelTextView;
    private TextView secondaryTextView;

    private RelativeLayout detailsLayout;

    public ArrayList<ABSearchFilter> amenityFilters;

    public ArrayList<ABSearchFilter> searchFilters2;
    private ArrayList<FilterModel> boardingFilterModels;
    public ArrayList<ABSearchFilter> droppingFilters;
    private ArrayList<ABSearchFilter> sortFilters;
    private boolean autoSearchEnabled;
    private View headerView;
    private LinkedHashMap<String, ArrayList<ABServiceDetails>> groupedServices;
    private AppBarLayout appBarLayout;
    private float scrollFraction;
    private boolean hasPendingResults;
    private Date selectedDate;
    private SimpleDateFormat dateFormat;
    private boolean loadingPending;
    private User currentUser;
    private boolean busLoading;
    public ABServiceListResponse serviceListResponse;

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
                            for (int f = 0; f < getFilterContainer(ABSearchBusActivityNew.this).getChildCount(); f++) {
                                LinearLayout parentLayout = (LinearLayout) getFilterContainer(ABSearchBusActivityNew.this).getChildAt(f);
                                LinearLayout container = (LinearLayout) parentLayout.getChildAt(0);
                                if (f == part2) {
                                    if (!matchesFilter(ABSearchBusActivityNew.this, finalFilterList.get(f).getMmddyyyy(), f)) {
                                        getReturnJourneyLayout(ABSearchBusActivityNew.this).setVisibility(View.GONE);

                                        updateBannerVisibility(ABSearchBusActivityNew.this, true, getBannerContainer(ABSearchBusActivityNew.this));

                                        updateBannerVisibility(ABSearchBusActivityNew.this, true, getOfferLayout(ABSearchBusActivityNew.this));

                                        changeJourneyDate(ABSearchBusActivityNew.this, part1);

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
                        e().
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
        acTitleText.setText(title);

        if (msg.equalsIgnoreCase("Buses")) {
            actionButton.setVisibility(View.GONE);
            noBusesText.setText("Oops! No buses found.");
            noBusesText.setVisibility(View.VISIBLE);
            // Alternate services are still listed below the no-buses message when there are any.
            if (alternateServices != null && alternateServices.size() > 0) {
                busListLayout.setVisibility(View.VISIBLE);
                showDateStrip(alternateServices);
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
                acTitleText.setText(errorMessage);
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
                        refreshSearch(ABSearchBusActivityNew.this);
                    } else if (v.getTag().toString().equalsIgnoreCase("Home")) {
                        Intent i = new Intent(ABSearchBusActivityNew.this, ABMainActivity.class);
                        Bundle args = getIntent().getBundleExtra("searchInfo");
                        // The origin string tells ABMainActivity whether the user left from the
                        // return or the onward results page.
                        if (getSessionPrefs(ABSearchBusActivityNew.this).getSourceOfSelection() != null && getSessionPrefs(ABSearchBusActivityNew.this).getSourceOfSelection().equalsIgnoreCase(getString(R.string.from_return_journy))) {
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

}
