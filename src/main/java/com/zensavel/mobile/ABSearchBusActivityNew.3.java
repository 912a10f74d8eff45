package com.zensavel.mobile;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.zensavel.mobile.adapter.BusListAdapter;
import com.zensavel.mobile.adapter.BusListAdapter2;
import com.zensavel.mobile.adapter.FilterBannerAdapter;
import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.datamodel.ABBoardingOrDroppingInfo;
import com.zensavel.mobile.datamodel.ABSearchBundle;
import com.zensavel.mobile.datamodel.ABSearchData;
import com.zensavel.mobile.datamodel.ABServiceDetails;
import com.zensavel.mobile.datamodel.ABServiceListResponse;
import com.zensavel.mobile.datamodel.ABServiceRequest;
import com.zensavel.mobile.datamodel.FilterModel;
import com.zensavel.mobile.hireBus.HireBusListener3;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.MaxHeightScrollView;
import com.zensavel.mobile.utils.AppPreferences;
import com.app.abhibus.R;
import com.google.android.material.appbar.AppBarLayout;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;

public class ABSearchBusActivityNew extends BaseActivity
        implements ABApiClient.ServiceListCallback, ABApiClient.TopOperatorCallback,ABApiClient.SafetyCallback,
        View.OnClickListener, HireBusListener3, Animation.AnimationListener, ABApiClient.BusInfoCallback {


    LinearLayout busListLayout;
    LinearLayout cancelLayout;
    RecyclerView bannerRecyclerView,bannerList;
    public ABSearchBundle searchBundle;
    public ABSearchData searchData;
    public ABServiceListResponse serviceListResponse;
    private RelativeLayout layoutSearchOptions;
    private View dimView;
    private ABCustomTextView titleTextView, dateTextView, departureLabel, arrivalLabel, countLabel;

    private ABCustomTextView onwardTextView, onwardAmountTextView, statusLabel;
    private String sortKey;
    private int currentIndex;
    private int lastIndex;

    private LinearLayout acFilterRow;
    private LinearLayout sortLayout;

    private String returnFromDate;
    private String updatedDate;
    private RelativeLayout modifySearchLayout;

    private LinearLayout layoutSeatTypeList;
    private LinearLayout layoutRecycler;
    private View headerView;
    private TextView infoTextView;
    private BusListAdapter2 busAdapter;
    private ListView busListView2;

    private LinkedHashMap<String, ArrayList<ABServiceDetails>> groupedServices;
    private boolean groupByFilter;
    private ArrayList<FilterModel> boardingFilterModels;
    private ArrayList<FilterModel> droppingSelectedModels;
    private ArrayList<FilterModel> amenityFilterModels;
    private boolean hasAmenities;
    private boolean hasServices;
    private LinearLayout busGroupLayout;
    private BusListAdapter serviceAdapter;
    FilterBannerAdapter bannerAdapter;
    private String dateText;

    private ArrayList<FilterModel> boardingSelectedModels;
    private ArrayList<FilterModel> busFilterList;
    private ArrayList<FilterModel> filterModels;

    private boolean isSearchPending;
    private String lastSearchKey;
    private SimpleDateFormat dateFormat2;
    private AppBarLayout appBarLayout;
    private MaxHeightScrollView detailsScrollView;
    private boolean isBucketSorted;
    private ArrayList<FilterModel> boardingAllModels;
    private ArrayList<ABServiceDetails> allServices3;
    private Calendar startCalendar, returnCalendar;
    private boolean arrivalFilterApplied;
    private FilterModel currentFilter;

    private String safetyGalleryUrlPrefix;


    private ABServiceRequest serviceRequest;
    private AppPreferences appUtils;


    /**
     * Rebuilds the search screen after recreation. A null bundle does nothing. Every step runs
     * inside one try block, so the first exception is printed and the rest of the restore is
     * skipped.
     */
    private void restoreFromBundle(Bundle savedInstance) {
        if (savedInstance != null) {
            try {
                returnFromDate = appUtils.getPreviousDate();

                // searchData starts as the onward leg. The return branch below switches it to the
                // return leg.
                searchBundle = (ABSearchBundle) savedInstance.getSerializable("searchBundle");
                if (searchBundle != null) {
                    searchData = searchBundle.getOnwardJourneyAbSearchData();
                }
                // The return-journey flow shows the onward summary panel with its route, fare and
                // seat count over a dimmed background. All other flows hide it.
                if(appUtils.getSourceOfSelection()!=null && appUtils.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_return_journy))){
                    layoutSearchOptions.setVisibility(View.VISIBLE);
                    dimView.setVisibility(View.VISIBLE);
                    onwardTextView.setText(searchData.getSourceName()+" to "+searchData.getDestinationName());
                    // The fare arrives as a string and is shown with two decimals, so "1234.5"
                    // becomes the rupee sign followed by "1234.50".
                    String totalFare=""+getString(R.string.rupee_string)+ String.format("%.2f", Float.parseFloat(searchBundle.getOnwardTotalAmount()));
                    onwardAmountTextView.setText(totalFare);
                    // Only a count of exactly one uses the singular "Seat". Zero and every other
                    // count use "Seats".
                    if(searchBundle.getOnwardSelectedArray().size()==1){
                        arrivalLabel.setText(searchBundle.getOnwardSelectedArray().size()+" Seat");
                    }else{
                        arrivalLabel.setText(searchBundle.getOnwardSelectedArray().size()+" Seats");
                    }

                }else{
                    layoutSearchOptions.setVisibility(View.GONE);
                    dimView.setVisibility(View.GONE);
                }

                if(appUtils.getSourceOfSelection()!=null && appUtils.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_onward_journy))){

                    // Onward search: index 0, request built from the stored search data and
                    // flagged "0" as not a return journey.
                    updateDateLabels(searchBundle.getOnwardJourneyAbSearchData().getJDate(), searchBundle.getOnwardJourneyAbSearchData().getSourceName(), searchBundle.getOnwardJourneyAbSearchData().getDestinationName());
                    dateText = appUtils.getJDate();
                    serviceRequest = new ABServiceRequest();
                    serviceRequest.setIsReturnJourney("0");
                    serviceRequest.setSourceId(searchData.getSourceId());
                    serviceRequest.setDestinationId(searchData.getDestinationId());
                    serviceRequest.setSourceName(searchData.getSourceName());
                    serviceRequest.setDestinationName(searchData.getDestinationName());
                    serviceRequest.setJdate(searchData.getJDate());
                    currentIndex = 0;
                }else if(appUtils.getSourceOfSelection()!=null && appUtils.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_return_journy))){
                    // Return search: index 1. The route is the onward route reversed, so the
                    // onward destination becomes the source and the onward source becomes the
                    // destination.
                    currentIndex = 1;
                    serviceRequest = new ABServiceRequest();
                    ABSearchData searchData2 = new ABSearchData();

                    searchData2.setSourceId(searchBundle.getOnwardJourneyAbSearchData().getDestinationId());
                    searchData2.setSourceName(searchBundle.getOnwardJourneyAbSearchData().getDestinationName());
                    searchData2.setDestinationName(searchBundle.getOnwardJourneyAbSearchData().getSourceName());
                    searchData2.setDestinationId(searchBundle.getOnwardJourneyAbSearchData().getSourceId());


                    serviceRequest.setIsReturnJourney("1");
                    // The return request carries the travel partner key and service key of the
                    // onward service that was chosen.
                    serviceRequest.setTravelPartnerKey(searchBundle.getOnwardAbServiceDetails().getTravelPartnerKey());


                    serviceRequest.setServiceKey(searchBundle.getOnwardAbServiceDetails().getServiceKey());

                    serviceRequest.setSourceId(searchBundle.getOnwardJourneyAbSearchData().getDestinationId());
                    serviceRequest.setDestinationId(searchBundle.getOnwardJourneyAbSearchData().getSourceId());

                    serviceRequest.setSourceName(searchBundle.getOnwardJourneyAbSearchData().getDestinationName());
                    serviceRequest.setDestinationName(searchBundle.getOnwardJourneyAbSearchData().getSourceName());

                    // Return date lies before the onward date: move it onto or after the onward date
                    if (appUtils.getDaysBetweenStrings(appUtils.getJDate(), appUtils.getRDate()) < 0) {
                        try {
                            if (appUtils.getSourceOfSelection() != null && appUtils.getSourceOfSelection().equalsIgnoreCase(getString(R.string.from_return_journy))) {
                                // Inside the booking window the return date moves onto the onward
                                // date itself; outside it, it moves to the day after.
                                if (!isWithinBookingWindow(appUtils.getJDate())) {
                                    updatedDate = appUtils.addDaysToDate(appUtils.getJDate(), 1);
                                } else {
                                    updatedDate = appUtils.addDaysToDate(appUtils.getJDate(), 0);
                                }
                            } else {
                                updatedDate = appUtils.addDaysToDate(appUtils.getJDate(), 1);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // updatedDate stays null when addDaysToDate throws. The request and the
                        // stored return date then fall back to the onward date.
                        if (updatedDate != null) {
                            serviceRequest.setJdate(updatedDate);
                            appUtils.setRDate(updatedDate);
                        } else {
                            serviceRequest.setJdate(appUtils.getJDate());
                            appUtils.setRDate(appUtils.getJDate());
                        }
                        // Both paths store the return search data on the bundle before the labels
                        // are updated, because later code reads it from there.
                        searchData2.setRdate(searchBundle.getOnwardJourneyAbSearchData().getJDate());
                        searchBundle.setReturnJourneyAbSearchData(searchData2);
                        updateDateLabels(updatedDate, searchBundle.getOnwardJourneyAbSearchData().getDestinationName(), searchBundle.getOnwardJourneyAbSearchData().getSourceName());
                    } else {
                        serviceRequest.setJdate(searchBundle.getOnwardJourneyAbSearchData().getRdate());
                        searchData2.setRdate(searchBundle.getOnwardJourneyAbSearchData().getRdate());
                        searchBundle.setReturnJourneyAbSearchData(searchData2);
                        updateDateLabels(searchBundle.getOnwardJourneyAbSearchData().getRdate(), searchBundle.getOnwardJourneyAbSearchData().getDestinationName(), searchBundle.getOnwardJourneyAbSearchData().getSourceName());
                    }


                    // This is read after setRDate, so it holds the adjusted return date when one
                    // was applied.
                    dateText = appUtils.getRDate();

                    // From here on, searchData refers to the return leg.
                    searchData =searchBundle.getReturnJourneyAbSearchData();



                }


                // These two values apply to both onward and return requests.
                serviceRequest.setPrd("ANDR");
                serviceRequest.setFilters("1");


                serviceListResponse = (ABServiceListResponse) savedInstance.getSerializable("ServiceList");

                // A saved list with at least one service is shown again without a new search. A
                // null or empty list triggers a fresh search.
                if (serviceListResponse != null && serviceListResponse.getServiceDetailsList() != null && serviceListResponse.getServiceDetailsList().size() != 0) {
                    filterModels = (ArrayList<FilterModel>) serviceListResponse.getBusTypeList();

                    checkStoredTopOperator();
                    populateServiceList();
                } else {
                    refreshSearchResults();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Each help screen opens at most once. Its shown flag is set before the activity starts. In
     * grouped mode any non-empty grouping shows the RTC help. Ungrouped results show the search
     * help only when there is exactly one group; with more groups nothing opens.
     */
    private void showHelpScreen() {
        if (groupedServices != null && groupedServices.size() > 0) {
            if (groupByFilter && groupedServices.size()>=2) {
                if (!appUtils.isRtcTutorialVisited()) {
                    Intent intent = new Intent(this, FullScreenActivity.class);
                    appUtils.markRtcTutorialVisited();
                    intent.putExtra("isRTC", true);
                    intent.putExtra("search_bus_help", true);
                    startActivity(intent);
                }
            }else if(groupByFilter && groupedServices.size()==1){
                if (!appUtils.isRtcTutorialVisited()) {
                    appUtils.markRtcTutorialVisited();
                    Intent intent = new Intent(this, FullScreenActivity.class);
                    intent.putExtra("isRTC", true);
                    intent.putExtra("search_bus_help", true);
                    startActivity(intent);
                }

            } else if(!groupByFilter && groupedServices.size()==1){
                if (!appUtils.isTravelsTutorialVisited()) {
                    appUtils.markTravelsTutorialVisited();
                    Intent intent = new Intent(this, FullScreenActivity.class);
                    intent.putExtra("isRTC", false);
                    intent.putExtra("search_bus_help", true);
                    startActivity(intent);
                }
            }

        }

    }



    /**
     * Static accessors let other classes in this package read private state of a given activity
     * instance.
     */
    static boolean getArrivalFilterApplied(ABSearchBusActivityNew absban) {
        return absban.arrivalFilterApplied;
    }

    static int getLastIndex(ABSearchBusActivityNew absban) {
        return absban.lastIndex;
    }


    /**
     * date must be "yyyy-MM-dd". The title is set after the try block, so it still updates when
     * the date fails to parse.
     */
    private void updateDateLabels(String date, String srcName, String destName) {
        isBucketSorted = true;

        // returnCalendar is rebuilt on every call. startCalendar is created once and then reused.
        returnCalendar = Calendar.getInstance();

        if (startCalendar == null) {
            startCalendar = Calendar.getInstance();
        }
        // dateFormat2 is a field that is reassigned three times here. After this method returns it
        // holds the "EEEE" day-name pattern, not a date pattern.
        dateFormat2 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);




        try {
            // Only ParseException is caught below. Any other exception from parsing is passed on
            // to the caller.
            startCalendar.setTime(dateFormat2.parse(date));
            Date depDate=null;
            String returnDate="";
            if(appUtils.getSourceOfSelection()!=null && appUtils.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_return_journy))){
                // In the return flow, returnCalendar holds the onward journey date so the onward
                // leg can be shown next to the return date.
                returnCalendar.setTime(dateFormat2.parse(searchBundle.getOnwardJourneyAbSearchData().getJDate()));
            }
            // Locale.US keeps short month names in English whatever the device locale is, which
            // the split on '-' below relies on.
            dateFormat2 = new SimpleDateFormat("yyyy-MMM-dd", Locale.US);

            if(appUtils.getSourceOfSelection()!=null && appUtils.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_return_journy))){
                depDate = dateFormat2.parse(dateFormat2.format(returnCalendar.getTime()));
                returnDate= dateFormat2.format(returnCalendar.getTime());
            }

            Date retDate = dateFormat2.parse(dateFormat2.format(startCalendar.getTime()));
            String retDate1 = dateFormat2.format(startCalendar.getTime());


            // The day name comes from the date passed in, not from the onward date.
            dateFormat2 = new SimpleDateFormat("EEEE", Locale.US);
            String dayName = dateFormat2.format(retDate);
            String dateString = "";
            String dateString1 = "";

            if(depDate!=null){
                dateString   = dateFormat2.format(depDate);
                String datea1 = returnDate;
                String[] Date1 = datea1.split("-");


                // A "yyyy-MMM-dd" string is split on '-' and rearranged into "dd MMM yyyy".
                dateString1   = Date1[2] + " " + Date1[1] + " " + Date1[0];


                String datea = retDate1;
                String[] Date = datea.split("-");


                dateString   = Date[2] + " " + Date[1] + " " + Date[0];

            }else{
                String datea = retDate1;
                String[] Date = datea.split("-");
                dateString   = Date[2] + " " + Date[1] + " " + Date[0];
            }





            dateTextView.setText(dayName + ", " + dateString);

            // The departure label shows the onward date and operator name. A failure here is
            // printed and does not stop the title update.
            if(appUtils.getSourceOfSelection()!=null && appUtils.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_return_journy))){
                try{
                    String busOperatorName = searchBundle.getOnwardAbServiceDetails().getTravelerAgentName();
                    departureLabel.setText( dateString1 +" | "+busOperatorName) ;
                }catch (Exception e){
                    e.printStackTrace();
                }

            }


        } catch (ParseException e) {
            e.printStackTrace();
        }
        titleTextView.setText(appUtils.toTitleCase(appUtils.toLowerCaseString(srcName)) + " to " + appUtils.toTitleCase(appUtils.toLowerCaseString(destName)));



    }

    static BusListAdapter getServiceAdapter(ABSearchBusActivityNew absban) {
        return absban.serviceAdapter;
    }

    static LinearLayout getLayoutRecycler(ABSearchBusActivityNew absban) {
        return absban.layoutRecycler;
    }


    /**
     * Rebuilds the filter selections and the list adapter for serviceList, and sets the result
     * count.
     */
    private void populateBusList(ArrayList<ABServiceDetails> serviceList) {
        busFilterList = new ArrayList<>();
        // These locals hide the fields of the same name. The fields receive them only through the
        // assignments at the end of the blocking branch.
        ArrayList<FilterModel> boardingFilterModels = new ArrayList<>();
        ArrayList<FilterModel> droppingFilterModels = new ArrayList<>();
        ArrayList<ABBoardingOrDroppingInfo> boardingPoints = new ArrayList<>();
        ArrayList<ABBoardingOrDroppingInfo> droppingPoints = new ArrayList<>();
        boardingSelectedModels = new ArrayList<>();
        droppingSelectedModels = new ArrayList<>();
        // Keeps only the travel-name filters whose name equals sortKey, ignoring case. An empty
        // sortKey keeps none.
        if (serviceListResponse != null && serviceListResponse.getTravelNamesList() != null && sortKey != null && !TextUtils.isEmpty(sortKey)) {
            for (FilterModel filterModel : serviceListResponse.getTravelNamesList()) {
                if (filterModel.getFilterName().equalsIgnoreCase(sortKey)) {
                    busFilterList.add(filterModel);
                }
            }
        }


        // Runs only when the boarding filter state already exists. Otherwise both selected lists
        // stay as the empty lists created above.
        if (serviceListResponse != null && serviceListResponse.getBlockingList() != null && sortKey != null && boardingAllModels != null && this.boardingFilterModels != null) {
            // Find the expandable blocking filter whose name matches the sort key
            for (int i = 0; i < serviceListResponse.getBlockingList().size(); i++) {
                // currentFilter is a field. If no expandable filter matches sortKey it is left at
                // the last blocking entry, and if the list is empty it keeps its earlier value.
                currentFilter = serviceListResponse.getBlockingList().get(i);
                if (currentFilter.getIsExpandable() != null && currentFilter.getFilterName() != null && currentFilter.getIsExpandable().equalsIgnoreCase("1") && currentFilter.getFilterName().equalsIgnoreCase(sortKey)) {
                    break;
                }
            }

            if (currentFilter != null) {
                if ((currentFilter.getBoardingListMapId() != null && !TextUtils.isEmpty(currentFilter.getBoardingListMapId())) || (currentFilter.getDroppingListMapId() != null && !TextUtils.isEmpty(currentFilter.getDroppingListMapId()))) {

                    String[] boardingIds = currentFilter.getBoardingListMapId().split(",");
                    if (boardingIds.length > 0 && serviceListResponse != null) {

                        // Matches keep the order of the response's point list, not the order of
                        // the ids. A point is added once for each id that matches it, so repeated
                        // ids give repeated entries.
                        for (int i = 0; i < serviceListResponse.getBordingPointList().size(); i++) {
                            for (String boardingId : boardingIds) {
                                if (boardingId.equalsIgnoreCase(serviceListResponse.getBordingPointList().get(i).getFilterID())) {
                                    boardingFilterModels.add(serviceListResponse.getBordingPointList().get(i));
                                }
                            }
                        }
                    }
                    String[] droppingIds = currentFilter.getDroppingListMapId().split(",");
                    if (droppingIds.length > 0 && serviceListResponse != null) {

                        for (int i = 0; i < serviceListResponse.getDroppingPointList().size(); i++) {
                            for (String droppingId : droppingIds) {
                                if (droppingId.equalsIgnoreCase(serviceListResponse.getDroppingPointList().get(i).getFilterID())) {
                                    droppingFilterModels.add(serviceListResponse.getDroppingPointList().get(i));
                                }
                            }
                        }
                    }


                }
                else {

                    if (serviceListResponse.getServiceDetailsList() != null && serviceListResponse != null) {
                        for (int i = 0; i < serviceListResponse.getServiceDetailsList().size(); i++) {

                            if (currentFilter.getBoardingListMapId() != null && !TextUtils.isEmpty(currentFilter.getBoardingListMapId()) && serviceListResponse.getServiceDetailsList().get(i).getBoardingInfoList() != null) {
                                for (int k = 0; k < serviceListResponse.getServiceDetailsList().get(i).getBoardingInfoList().size(); k++) {
                                    boardingPoints.add(serviceListResponse.getServiceDetailsList().get(i).getBoardingInfoList().get(k));
                                }
                            }
                            if (currentFilter.getDroppingListMapId() != null && !TextUtils.isEmpty(currentFilter.getDroppingListMapId()) && serviceListResponse != null && serviceListResponse.getServiceDetailsList().get(i).getDroppingInfoList() != null) {
                                for (int k = 0; k < serviceListResponse.getServiceDetailsList().get(i).getDroppingInfoList().size(); k++) {
                                    droppingPoints.add(serviceListResponse.getServiceDetailsList().get(i).getDroppingInfoList().get(k));
                                }
                            }
                        }
                        if (serviceListResponse != null) {
                            for (int i = 0; i < boardingPoints.size(); i++) {
                                for (int j = 0; j < serviceListResponse.getBordingPointList().size(); j++) {
                                    if (boardingPoints.get(i).getPlaceId().equalsIgnoreCase(serviceListResponse.getBordingPointList().get(j).getFilterID())) {
                                        boardingFilterModels.add(serviceListResponse.getBordingPointList().get(j));
                                    }
                                }
                            }
                            for (int i = 0; i < droppingPoints.size(); i++) {
                                for (int j = 0; j < serviceListResponse.getDroppingPointList().size(); j++) {
                                    if (droppingPoints.get(i).getPlaceId().equalsIgnoreCase(serviceListResponse.getDroppingPointList().get(j).getFilterID())) {
                                        droppingFilterModels.add(serviceListResponse.getDroppingPointList().get(j));
                                    }
                                }
                            }
                        }
                    }


                }
            }

            boardingPoints.clear();
            droppingPoints.clear();


            // The selected lists now refer to the same list objects that were built above.
            boardingSelectedModels = boardingFilterModels;
            droppingSelectedModels = droppingFilterModels;
        }


        // A new adapter replaces the previous one on every call. If setting its listener fails,
        // the list is still shown.
        busAdapter = new BusListAdapter2(ABSearchBusActivityNew.this, R.layout.row_citylist, serviceList);
        busListView2.setAdapter(busAdapter);
        try {
            busAdapter.setListener(ABSearchBusActivityNew.this);
        }catch (Exception e){
            e.printStackTrace();
        }

        // For example, 12 services show as "12 " followed by the servicesfound string.
        countLabel.setText(serviceList.size() + " " + getResources().getString(R.string.servicesfound));
    }


}
