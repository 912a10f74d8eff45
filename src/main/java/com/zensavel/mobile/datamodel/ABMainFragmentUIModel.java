package com.zensavel.mobile.datamodel;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;

import androidx.activity.result.ActivityResultLauncher;

import com.zensavel.mobile.adapter.TripsBookingAdapter;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusSearchBundle;
import com.zensavel.mobile.utils.SnapToBlock;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Screen state of the home fragment (ABMainFragment): the search being built (cities, states, dates),
 * the date strips, what arrived in the fragment's arguments, and the adapters and timers it keeps.
 */
public class ABMainFragmentUIModel {
    private boolean _destinationSwap;
    private boolean _returnDateSelected;
    private boolean _returnSectionClosed;
    private boolean _returnSectionExpanded;
    private ABHireBusSearchBundle abHireBusSearchBundle;
    private ABInitialFlagsModel abInitialFlagsModel;
    private ABInitiateAppResponse abInitiateAppResponse;
    private ArrayList<ABTravelStories> abTravelStoriesArrayList;
    private ArrayList<ABUserManual> abUserManualArrayList;
    private Bundle bundle;
    private boolean busHomeTriggered;
    private Calendar calendar;
    private ArrayList<ABNotification> completeOfferList;
    private ArrayList<ABNotification> completeTrainsOfferList = new ArrayList<>();
    private String completeTime;
    private int completeWidth;
    private String currentDateString;
    private SimpleDateFormat dateFormat;
    private ArrayList<DateDataModel> dateList;
    private String dateString;
    private boolean dateValidation;
    private String destination;
    private String destinationId;
    private int deviceWidth;
    private String failure;
    private String fromBookAgain;
    private String fromBookReturn;
    private String fromHireBusBooking;
    private String fromHotelBooking;
    private boolean fromResumeBooking;
    private String fromSearchPageOrigin;
    private String fromSetReminder;
    private String fromSetReminderOrderId;
    private String fromStationCode;
    private String fromStationKey;
    private String fromStationName;
    private String fromTrainBooking;
    private String futureFormattedDate;
    private int gamesCurrentPage;
    private boolean hasNotification;
    private int inidividualWidth;
    private boolean offer_viewed;
    private boolean rentalsEnabled;
    private boolean viewTreeObserverCalled;
    private int mDay;
    private long mLastClickTime;
    private int mMonth;
    private int mYear;
    private int margin;
    private int monthYearViewWidth;
    private String offerData;
    private ABOfferResponse offersResponse;
    private String onwardReturn;
    private ABSearchBundle onwardReturnJourneySearchData;
    private ArrayList<OtherBusinessOptions> otherBusinessOptionList;
    private ArrayList<DateDataModel> otherDateList;
    private float pixelDifference;
    private ArrayList<String> popularCitiesList;
    private ArrayList<String> recentlySearchedCitiesList;
    private ActivityResultLauncher<Intent> resumeBookingPaymentScreenNavigationResult;
    private CountDownTimer resumeBookingTimer;
    private SnapToBlock returnSnapToBlock;
    private boolean search;
    private String selectedCompleteDateString;
    private float selectedDatePixel;
    private String selectedDateString;
    private SnapToBlock snapToBlock;
    private String source;
    private String sourceId;
    private String stateCode;
    private String stateDestinationCode;
    private String stateDestinationName;
    private String stateName;
    private String toStationCode;
    private String toStationKey;
    private String toStationName;
    private int topCompleteWidth;
    private int topIndividualWidth;
    private TripsBookingAdapter tripsCardAdapter;
    private String type;
    private String validationMessage;
    private String weekdayString;
    private String yearString;

    public boolean get_destinationSwap() {
        return _destinationSwap;
    }

    public void set_destinationSwap(boolean _destinationSwap) {
        this._destinationSwap = _destinationSwap;
    }

    public boolean get_returnDateSelected() {
        return _returnDateSelected;
    }

    public void set_returnDateSelected(boolean _returnDateSelected) {
        this._returnDateSelected = _returnDateSelected;
    }

    public boolean get_returnSectionClosed() {
        return _returnSectionClosed;
    }

    public void set_returnSectionClosed(boolean _returnSectionClosed) {
        this._returnSectionClosed = _returnSectionClosed;
    }

    public boolean get_returnSectionExpanded() {
        return _returnSectionExpanded;
    }

    public void set_returnSectionExpanded(boolean _returnSectionExpanded) {
        this._returnSectionExpanded = _returnSectionExpanded;
    }

    public ABHireBusSearchBundle getAbHireBusSearchBundle() {
        return abHireBusSearchBundle;
    }

    public void setAbHireBusSearchBundle(ABHireBusSearchBundle abHireBusSearchBundle) {
        this.abHireBusSearchBundle = abHireBusSearchBundle;
    }

    public ABInitialFlagsModel getAbInitialFlagsModel() {
        return abInitialFlagsModel;
    }

    public void setAbInitialFlagsModel(ABInitialFlagsModel abInitialFlagsModel) {
        this.abInitialFlagsModel = abInitialFlagsModel;
    }

    public ABInitiateAppResponse getAbInitiateAppResponse() {
        return abInitiateAppResponse;
    }

    public void setAbInitiateAppResponse(ABInitiateAppResponse abInitiateAppResponse) {
        this.abInitiateAppResponse = abInitiateAppResponse;
    }

    public ArrayList<ABTravelStories> getAbTravelStoriesArrayList() {
        return abTravelStoriesArrayList;
    }

    public void setAbTravelStoriesArrayList(ArrayList<ABTravelStories> abTravelStoriesArrayList) {
        this.abTravelStoriesArrayList = abTravelStoriesArrayList;
    }

    public ArrayList<ABUserManual> getAbUserManualArrayList() {
        return abUserManualArrayList;
    }

    public void setAbUserManualArrayList(ArrayList<ABUserManual> abUserManualArrayList) {
        this.abUserManualArrayList = abUserManualArrayList;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    public boolean getBusHomeTriggered() {
        return busHomeTriggered;
    }

    public void setBusHomeTriggered(boolean busHomeTriggered) {
        this.busHomeTriggered = busHomeTriggered;
    }

    public Calendar getCalendar() {
        return calendar;
    }

    public void setCalendar(Calendar calendar) {
        this.calendar = calendar;
    }

    public ArrayList<ABNotification> getCompleteOfferList() {
        return completeOfferList;
    }

    public void setCompleteOfferList(ArrayList<ABNotification> completeOfferList) {
        this.completeOfferList = completeOfferList;
    }

    public ArrayList<ABNotification> getCompleteTrainsOfferList() {
        return completeTrainsOfferList;
    }

    public void setCompleteTrainsOfferList(ArrayList<ABNotification> completeTrainsOfferList) {
        this.completeTrainsOfferList = completeTrainsOfferList;
    }

    public String getCompleteTime() {
        return completeTime;
    }

    public void setCompleteTime(String completeTime) {
        this.completeTime = completeTime;
    }

    public int getCompleteWidth() {
        return completeWidth;
    }

    public void setCompleteWidth(int completeWidth) {
        this.completeWidth = completeWidth;
    }

    public String getCurrentDateString() {
        return currentDateString;
    }

    public void setCurrentDateString(String currentDateString) {
        this.currentDateString = currentDateString;
    }

    public SimpleDateFormat getDateFormat() {
        return dateFormat;
    }

    public void setDateFormat(SimpleDateFormat dateFormat) {
        this.dateFormat = dateFormat;
    }

    public ArrayList<DateDataModel> getDateList() {
        return dateList;
    }

    public void setDateList(ArrayList<DateDataModel> dateList) {
        this.dateList = dateList;
    }

    public String getDateString() {
        return dateString;
    }

    public void setDateString(String dateString) {
        this.dateString = dateString;
    }

    public boolean getDateValidation() {
        return dateValidation;
    }

    public void setDateValidation(boolean dateValidation) {
        this.dateValidation = dateValidation;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getDestinationId() {
        return destinationId;
    }

    public void setDestinationId(String destinationId) {
        this.destinationId = destinationId;
    }

    public int getDeviceWidth() {
        return deviceWidth;
    }

    public void setDeviceWidth(int deviceWidth) {
        this.deviceWidth = deviceWidth;
    }

    public String getFailure() {
        return failure;
    }

    public void setFailure(String failure) {
        this.failure = failure;
    }

    public String getFromBookAgain() {
        return fromBookAgain;
    }

    public void setFromBookAgain(String fromBookAgain) {
        this.fromBookAgain = fromBookAgain;
    }

    public String getFromBookReturn() {
        return fromBookReturn;
    }

    public void setFromBookReturn(String fromBookReturn) {
        this.fromBookReturn = fromBookReturn;
    }

    public String getFromHireBusBooking() {
        return fromHireBusBooking;
    }

    public void setFromHireBusBooking(String fromHireBusBooking) {
        this.fromHireBusBooking = fromHireBusBooking;
    }

    public String getFromHotelBooking() {
        return fromHotelBooking;
    }

    public void setFromHotelBooking(String fromHotelBooking) {
        this.fromHotelBooking = fromHotelBooking;
    }

    public boolean getFromResumeBooking() {
        return fromResumeBooking;
    }

    public void setFromResumeBooking(boolean fromResumeBooking) {
        this.fromResumeBooking = fromResumeBooking;
    }

    public String getFromSearchPageOrigin() {
        return fromSearchPageOrigin;
    }

    public void setFromSearchPageOrigin(String fromSearchPageOrigin) {
        this.fromSearchPageOrigin = fromSearchPageOrigin;
    }

    public String getFromSetReminder() {
        return fromSetReminder;
    }

    public void setFromSetReminder(String fromSetReminder) {
        this.fromSetReminder = fromSetReminder;
    }

    public String getFromSetReminderOrderId() {
        return fromSetReminderOrderId;
    }

    public void setFromSetReminderOrderId(String fromSetReminderOrderId) {
        this.fromSetReminderOrderId = fromSetReminderOrderId;
    }

    public String getFromStationCode() {
        return fromStationCode;
    }

    public void setFromStationCode(String fromStationCode) {
        this.fromStationCode = fromStationCode;
    }

    public String getFromStationKey() {
        return fromStationKey;
    }

    public void setFromStationKey(String fromStationKey) {
        this.fromStationKey = fromStationKey;
    }

    public String getFromStationName() {
        return fromStationName;
    }

    public void setFromStationName(String fromStationName) {
        this.fromStationName = fromStationName;
    }

    public String getFromTrainBooking() {
        return fromTrainBooking;
    }

    public void setFromTrainBooking(String fromTrainBooking) {
        this.fromTrainBooking = fromTrainBooking;
    }

    public String getFutureFormattedDate() {
        return futureFormattedDate;
    }

    public void setFutureFormattedDate(String futureFormattedDate) {
        this.futureFormattedDate = futureFormattedDate;
    }

    public int getGamesCurrentPage() {
        return gamesCurrentPage;
    }

    public void setGamesCurrentPage(int gamesCurrentPage) {
        this.gamesCurrentPage = gamesCurrentPage;
    }

    public boolean getHasNotification() {
        return hasNotification;
    }

    public void setHasNotification(boolean hasNotification) {
        this.hasNotification = hasNotification;
    }

    public int getInidividualWidth() {
        return inidividualWidth;
    }

    public void setInidividualWidth(int inidividualWidth) {
        this.inidividualWidth = inidividualWidth;
    }

    public boolean isOffer_viewed() {
        return offer_viewed;
    }

    public void setOffer_viewed(boolean offer_viewed) {
        this.offer_viewed = offer_viewed;
    }

    public boolean isRentalsEnabled() {
        return rentalsEnabled;
    }

    public void setRentalsEnabled(boolean rentalsEnabled) {
        this.rentalsEnabled = rentalsEnabled;
    }

    public boolean isViewTreeObserverCalled() {
        return viewTreeObserverCalled;
    }

    public void setViewTreeObserverCalled(boolean viewTreeObserverCalled) {
        this.viewTreeObserverCalled = viewTreeObserverCalled;
    }

    public int getMDay() {
        return mDay;
    }

    public void setMDay(int mDay) {
        this.mDay = mDay;
    }

    public long getMLastClickTime() {
        return mLastClickTime;
    }

    public void setMLastClickTime(long mLastClickTime) {
        this.mLastClickTime = mLastClickTime;
    }

    public int getMMonth() {
        return mMonth;
    }

    public void setMMonth(int mMonth) {
        this.mMonth = mMonth;
    }

    public int getMYear() {
        return mYear;
    }

    public void setMYear(int mYear) {
        this.mYear = mYear;
    }

    public int getMargin() {
        return margin;
    }

    public void setMargin(int margin) {
        this.margin = margin;
    }

    public int getMonthYearViewWidth() {
        return monthYearViewWidth;
    }

    public void setMonthYearViewWidth(int monthYearViewWidth) {
        this.monthYearViewWidth = monthYearViewWidth;
    }

    public String getOfferData() {
        return offerData;
    }

    public void setOfferData(String offerData) {
        this.offerData = offerData;
    }

    public ABOfferResponse getOffersResponse() {
        return offersResponse;
    }

    public void setOffersResponse(ABOfferResponse offersResponse) {
        this.offersResponse = offersResponse;
    }

    public String getOnwardReturn() {
        return onwardReturn;
    }

    public void setOnwardReturn(String onwardReturn) {
        this.onwardReturn = onwardReturn;
    }

    public ABSearchBundle getOnwardReturnJourneySearchData() {
        return onwardReturnJourneySearchData;
    }

    public void setOnwardReturnJourneySearchData(ABSearchBundle onwardReturnJourneySearchData) {
        this.onwardReturnJourneySearchData = onwardReturnJourneySearchData;
    }

    public ArrayList<OtherBusinessOptions> getOtherBusinessOptionList() {
        return otherBusinessOptionList;
    }

    public void setOtherBusinessOptionList(ArrayList<OtherBusinessOptions> otherBusinessOptionList) {
        this.otherBusinessOptionList = otherBusinessOptionList;
    }

    public ArrayList<DateDataModel> getOtherDateList() {
        return otherDateList;
    }

    public void setOtherDateList(ArrayList<DateDataModel> otherDateList) {
        this.otherDateList = otherDateList;
    }

    public float getPixelDifference() {
        return pixelDifference;
    }

    public void setPixelDifference(float pixelDifference) {
        this.pixelDifference = pixelDifference;
    }

    public ArrayList<String> getPopularCitiesList() {
        return popularCitiesList;
    }

    public void setPopularCitiesList(ArrayList<String> popularCitiesList) {
        this.popularCitiesList = popularCitiesList;
    }

    public ArrayList<String> getRecentlySearchedCitiesList() {
        return recentlySearchedCitiesList;
    }

    public void setRecentlySearchedCitiesList(ArrayList<String> recentlySearchedCitiesList) {
        this.recentlySearchedCitiesList = recentlySearchedCitiesList;
    }

    public ActivityResultLauncher<Intent> getResumeBookingPaymentScreenNavigationResult() {
        return resumeBookingPaymentScreenNavigationResult;
    }

    public void setResumeBookingPaymentScreenNavigationResult(ActivityResultLauncher<Intent> resumeBookingPaymentScreenNavigationResult) {
        this.resumeBookingPaymentScreenNavigationResult = resumeBookingPaymentScreenNavigationResult;
    }

    public CountDownTimer getResumeBookingTimer() {
        return resumeBookingTimer;
    }

    public void setResumeBookingTimer(CountDownTimer resumeBookingTimer) {
        this.resumeBookingTimer = resumeBookingTimer;
    }

    public SnapToBlock getReturnSnapToBlock() {
        return returnSnapToBlock;
    }

    public void setReturnSnapToBlock(SnapToBlock returnSnapToBlock) {
        this.returnSnapToBlock = returnSnapToBlock;
    }

    public boolean getSearch() {
        return search;
    }

    public void setSearch(boolean search) {
        this.search = search;
    }

    public String getSelectedCompleteDateString() {
        return selectedCompleteDateString;
    }

    public void setSelectedCompleteDateString(String selectedCompleteDateString) {
        this.selectedCompleteDateString = selectedCompleteDateString;
    }

    public float getSelectedDatePixel() {
        return selectedDatePixel;
    }

    public void setSelectedDatePixel(float selectedDatePixel) {
        this.selectedDatePixel = selectedDatePixel;
    }

    public String getSelectedDateString() {
        return selectedDateString;
    }

    public void setSelectedDateString(String selectedDateString) {
        this.selectedDateString = selectedDateString;
    }

    public SnapToBlock getSnapToBlock() {
        return snapToBlock;
    }

    public void setSnapToBlock(SnapToBlock snapToBlock) {
        this.snapToBlock = snapToBlock;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getStateCode() {
        return stateCode;
    }

    public void setStateCode(String stateCode) {
        this.stateCode = stateCode;
    }

    public String getStateDestinationCode() {
        return stateDestinationCode;
    }

    public void setStateDestinationCode(String stateDestinationCode) {
        this.stateDestinationCode = stateDestinationCode;
    }

    public String getStateDestinationName() {
        return stateDestinationName;
    }

    public void setStateDestinationName(String stateDestinationName) {
        this.stateDestinationName = stateDestinationName;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public String getToStationCode() {
        return toStationCode;
    }

    public void setToStationCode(String toStationCode) {
        this.toStationCode = toStationCode;
    }

    public String getToStationKey() {
        return toStationKey;
    }

    public void setToStationKey(String toStationKey) {
        this.toStationKey = toStationKey;
    }

    public String getToStationName() {
        return toStationName;
    }

    public void setToStationName(String toStationName) {
        this.toStationName = toStationName;
    }

    public int getTopCompleteWidth() {
        return topCompleteWidth;
    }

    public void setTopCompleteWidth(int topCompleteWidth) {
        this.topCompleteWidth = topCompleteWidth;
    }

    public int getTopIndividualWidth() {
        return topIndividualWidth;
    }

    public void setTopIndividualWidth(int topIndividualWidth) {
        this.topIndividualWidth = topIndividualWidth;
    }

    public TripsBookingAdapter getTripsCardAdapter() {
        return tripsCardAdapter;
    }

    public void setTripsCardAdapter(TripsBookingAdapter tripsCardAdapter) {
        this.tripsCardAdapter = tripsCardAdapter;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValidationMessage() {
        return validationMessage;
    }

    public void setValidationMessage(String validationMessage) {
        this.validationMessage = validationMessage;
    }

    public String getWeekdayString() {
        return weekdayString;
    }

    public void setWeekdayString(String weekdayString) {
        this.weekdayString = weekdayString;
    }

    public String getYearString() {
        return yearString;
    }

    public void setYearString(String yearString) {
        this.yearString = yearString;
    }
}
