package com.zensavel.mobile;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.zensavel.mobile.adapter.BusListAdapter2;
import com.zensavel.mobile.adapter.FilterBannerAdapter;
import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.datamodel.ABAmenities;
import com.zensavel.mobile.datamodel.ABSearchBundle;
import com.zensavel.mobile.datamodel.ABSearchData;
import com.zensavel.mobile.datamodel.ABSearchFilter;
import com.zensavel.mobile.datamodel.ABServiceDetails;
import com.zensavel.mobile.datamodel.ABServiceListResponse;
import com.zensavel.mobile.datamodel.ABServiceRequest;
import com.zensavel.mobile.datamodel.ABTopOperatorResponse;
import com.zensavel.mobile.datamodel.DateDataModel;
import com.zensavel.mobile.datamodel.FilterBannerModel;
import com.zensavel.mobile.datamodel.FilterModel;
import com.zensavel.mobile.datamodel.LocalyticsExpandableSearch;
import com.zensavel.mobile.datamodel.RouteIndex;
import com.zensavel.mobile.datamodel.SafteyImageItemResponse;
import com.zensavel.mobile.datamodel.User;
import com.zensavel.mobile.hireBus.HireBusListener3;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.AppPreferences;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.slider.RangeSlider;
import com.orm.SugarRecord;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Pattern;

public class ABSearchBusActivityNew extends BaseActivity implements
        ABApiClient.ServiceListCallback,
        ABApiClient.TopOperatorCallback,
        ABApiClient.SafetyCallback,
        View.OnClickListener,
        HireBusListener3,
        Animation.AnimationListener,
        ABApiClient.BusInfoCallback {

    public static final String logTag;

    private ImageView boardingIcon;
    private boolean timeFilterSelected;
    private ImageView droppingIcon;
    private boolean priceFilterApplied;
    private ImageView acIcon;
    private LinearLayout footerContainer;
    private boolean hasAmenities;
    private boolean acFilterSelected;
    private BusListAdapter2 busListAdapter;
    private String dateText;
    private boolean isReturnJourney;
    private ImageView backIcon;
    private boolean busTypeSecondSelected;
    private boolean busTypeThirdSelected;
    private ArrayList<ArrayList<String>> amenityGroups;
    private boolean busTypeFourthSelected;
    private String sortKey;
    private ArrayList<ABSearchFilter> searchFilters;
    private boolean hasServices;
    private ArrayList<ABSearchFilter> sortFilters;
    private boolean isOnwardDateTracker;
    private boolean isDataLoaded;
    private boolean isBucketSorted;
    private ExpandableListView busListView;
    private float scrollOffset;
    private LinearLayout headerContainer;
    private ABServiceRequest serviceRequest;
    private User currentUser;
    private View headerContentLayout;
    private ABCustomTextView before10AMLabel;
    private String fromCity;
    private ABCustomTextView after10AMLabel;
    private ArrayList<ABServiceDetails> allServices3;
    private String lastQuery;
    private ABCustomTextView after5PMLabel;
    private RouteIndex routeIndex;
    private ABCustomTextView after11PMLabel;
    public ArrayList<ABSearchFilter> searchFilters2;
    private RangeSlider priceRangeSlider;
    private LinearLayout amenityLayout;
    public Boolean appIndexLaunched;
    private ABCustomTextView departureLabel;
    private LinearLayout amenityContainer;
    ViewPager bannerPager;
    private ABCustomTextView arrivalLabel;
    private ArrayList<FilterModel> amenityFilterModels;
    private TextView countText;
    private LinearLayout acFilterRow;
    ABCustomTextView applyLabel;
    private ABCustomTextView amenityLabel;
    private LinearLayout amenitiesLayout2;
    ABCustomTextView bottomSheetButtonText;
    private ABCustomTextView seatLabel;
    public ABSearchData searchData;
    private LinearLayout dateLayout;
    ABCustomTextView countLabel;
    private ABCustomTextView seatLabel2;
    private ArrayList<FilterModel> boardingFilterModels;
    private LinearLayout dateListLayout;
    private LinearLayout keyValueLayout;
    private String lastSearchKey;
    private ABCustomTextView clearLabel;
    public ABServiceListResponse serviceListResponse;
    private LinearLayout acFilterRow2;
    public String selectedDate2;
    private ABCustomTextView busTypeLabel;
    public ABTopOperatorResponse topOperatorResponse;
    private ImageView before10AMIcon;
    public String currentSortValue;
    private ABCustomTextView busTypeSecondText;
    private String boardingSelected;
    private ImageView after10AMIcon;
    public String maxPriceText2;
    private ABCustomTextView busTypeThirdText;
    private LinearLayout layoutBoardingList;
    private ImageView after5PMIcon;
    List<FilterBannerModel> bannerModels;
    private ABCustomTextView busTypeFourthText;
    private ImageView after11PMIcon;
    RecyclerView bannerRecyclerView;
    private ABCustomTextView busTypeText;
    private ImageView filterIcon;
    RecyclerView bannerList;
    private ABCustomTextView statusLabel;
    private AppBarLayout appBarLayout;
    private ImageView filterIconView;
    FilterBannerAdapter bannerAdapter;
    private ABCustomTextView titleText;
    public LocalyticsExpandableSearch localyticsSearch;
    private AppPreferences appUtils;
    private ImageView checkIcon;
    List<String> filterKeys;
    private ABCustomTextView trackText;
    private Bundle arguments;
    private LinkedHashMap<String, ArrayList<ABServiceDetails>> groupedServices;
    private View dimView;
    private boolean autoSearchEnabled;
    private ImageView acIcon2;
    private boolean recommendationShown = false;
    private boolean sortApplied = false;
    private Float minPrice;
    private Float maxPrice;
    private Float currentMaxPrice;
    private Float currentMinPrice;
    private String boardingSelected2;
    private boolean bannerSelected;
    private int lastIndex;
    private String safetyGalleryUrlPrefix;
    private ArrayList<SafteyImageItemResponse> returnSafetyImages;
    private boolean filterSheetOpen;

    private final Comparator<ABServiceDetails> priceComparator;
    private final Comparator<ABServiceDetails> priceSortComparator;
    private final Comparator<ABServiceDetails> seatSortComparator;
    private final Comparator<ABServiceDetails> timeSortComparator;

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
                    applyJourneyDates(
                            serviceRequest.getJdate(),
                            searchBundle.getOnwardJourneyAbSearchData().getSourceName(),
                            searchBundle.getOnwardJourneyAbSearchData().getDestinationName());
                } else if (appUtils.getSourceOfSelection() != null && appUtils.getSourceOfSelection().equalsIgnoreCase(getResources().getString(com.app.abhibus.R.string.from_return_journy))) {
                    appUtils.setRDate(serviceRequest.getJdate());
                    // "1" marks the request as a return journey; both other branches send "0".
                    // This branch stores the date as the return date, and the others store it as
                    // the onward date.
                    serviceRequest.setIsReturnJourney("1");
                    applyJourneyDates(
                            serviceRequest.getJdate(),
                            searchBundle.getReturnJourneyAbSearchData().getSourceName(),
                            searchBundle.getReturnJourneyAbSearchData().getDestinationName());
                } else {
                    serviceRequest.setIsReturnJourney("0");
                    appUtils.setJDate(serviceRequest.getJdate());
                    applyJourneyDates(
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
     * Every ".00" is dropped, then every non-digit character, so "Rs 1,250.00" becomes "1250". A
     * null fare throws NullPointerException.
     */
    private String extractDigits(String fareValue) {
        String fareString = fareValue;
        if (fareString.contains(".00"))
            fareString = fareString.replace(".00", "");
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
}
