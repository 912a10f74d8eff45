/*
 * Keeps the home search screen's state in one mutable object with no logic of its own. Outside
 * code reaches each field only through its getter and setter, which store and return references as
 * given, never copies. Screen code writes route, date, layout and entry values, then reads them
 * back later, so the order of writes is left to the callers. Four lists, both SnapToBlock fields
 * and the boxed flags start non-null; most other references start null, and primitives start at
 * zero or false.
 */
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
 * State of the home (search) screen: the route and dates picked, the date strip, the layout sizes, what the screen was opened for, and the lists it shows.
 */
public class ABMainFragmentUIModel {
    /**
     * Held by reference: setBundle keeps the caller's Bundle object, so later puts into that
     * Bundle show through getBundle; it is null until set.
     */
    private Bundle bundle;
    /**
     * Primitive flags here and below start false and cannot hold null, unlike the boxed Boolean
     * fields further down.
     */
    private boolean search;
    /**
     * Type, route names, ids and state codes are plain text, all null until their setters run, so
     * readers must handle null before the first set.
     */
    private String type;
    private String source;
    private String sourceId;
    private String destination;
    private String destinationId;
    private String stateCode;
    private String stateName;
    private String stateDestinationCode;
    private String stateDestinationName;
    /**
     * validationMessage stays null and dateValidation false until set; neither setter touches the
     * other, so a message can stay stored after the flag changes.
     */
    private String validationMessage;
    private boolean dateValidation;
    /**
     * Starts at 0, so any read before setMLastClickTime runs returns 0.
     */
    private long mLastClickTime;
    /**
     * Both getOffer_viewed and isOffer_viewed read this one field.
     */
    private boolean offer_viewed;
    /**
     * Boxed Booleans start at false rather than null, so unboxing one before any set yields false;
     * their setters accept null, and unboxing a null one later throws NullPointerException.
     */
    private Boolean _destinationSwap = false;
    private Boolean _returnDateSelected = false;
    private Boolean _returnSectionClosed = false;
    private Boolean _returnSectionExpanded = false;
    private boolean busHomeTriggered;
    private boolean hasNotification;
    private boolean isRentalsEnabled;
    private boolean isViewTreeObserverCalled;
    /**
     * Also boxed and started at false, with the same null rule as the four flags above.
     */
    private Boolean fromResumeBooking = false;
    /**
     * Entry values from here on are Strings rather than flags; each is null until its setter runs,
     * so a check against a text value must cope with null.
     */
    private String fromBookAgain;
    private String fromBookReturn;
    private String fromBookFailure;
    private String fromSetReminder;
    private String fromSetReminderOrderId;
    private String fromSearchPageOrigin;
    private String fromHireBusBooking;
    /**
     * Read by both getFromHotelBooking and getIsFromHotelBooking; only setFromHotelBooking writes
     * it.
     */
    private String fromHotelBooking;
    private String fromTrainBooking;
    /**
     * Code, key and name for each end are independent Strings; setting one never updates the
     * others, so a changed station needs all three set separately.
     */
    private String fromStationCode;
    private String fromStationKey;
    private String fromStationName;
    private String toStationCode;
    private String toStationKey;
    private String toStationName;
    private String failure;
    private String onwardReturn;
    private String offerData;
    private String homePageOrigin;
    /**
     * Object fields from here to offersResponse start null and are stored by reference, not
     * copied.
     */
    private ABHireBusSearchBundle abHireBusSearchBundle;
    private ABInitialFlagsModel abInitialFlagsModel;
    private ABInitiateAppResponse abInitiateAppResponse;
    private ABSearchBundle onwardReturnJourneySearchData;
    private ABOfferResponse offersResponse;
    /**
     * These two lists of ABNotification start empty, so their getters return a non-null list until
     * a setter replaces it, possibly with null.
     */
    private ArrayList<ABNotification> completeOfferList = new ArrayList<>();
    private ArrayList<ABNotification> completeTrainsOfferList = new ArrayList<>();
    /**
     * Fields from here through mostVisitedData have no initializer and read as null until set.
     */
    private ArrayList<ABTravelStories> abTravelStoriesArrayList;
    private ArrayList<ABUserManual> abUserManualArrayList;
    private ArrayList<OtherBusinessOptions> otherBusinessOptionList;
    private ArrayList<String> popularCitiesList;
    private ArrayList<String> recentlySearchedCitiesList;
    private ArrayList<DateDataModel> dateList;
    private ArrayList<DateDataModel> otherDateList;
    private ABSearchData selectedSearchData;
    private ArrayList<ABOffers> mostVisitedData;
    /**
     * Start empty like the offer lists above; the getters hand out the live list, so add or clear
     * on it changes this model's state directly.
     */
    private ArrayList<ABRootSearched> busSourceSearches = new ArrayList<>();
    private ArrayList<ABRootSearched> busDestinationSearches = new ArrayList<>();
    /**
     * Null until setCalendar; it holds a mutable object, so calls such as add on the returned
     * Calendar change the stored date too.
     */
    private Calendar calendar;
    /**
     * SimpleDateFormat is not synchronized, so this one instance, handed out by getDateFormat,
     * needs outside locking if read from several threads.
     */
    private SimpleDateFormat dateFormat;
    /**
     * Date and time strings start null; nothing here derives one from another or from calendar, so
     * they stay in step only if callers set them together.
     */
    private String dateString;
    private String currentDateString;
    private String selectedDateString;
    private String selectedCompleteDateString;
    private String futureFormattedDate;
    private String weekdayString;
    private String yearString;
    private String completeTime;
    /**
     * Plain ints starting at 0; nothing in this class ties them to calendar or checks their range.
     */
    private int mDay;
    private int mMonth;
    private int mYear;
    /**
     * deviceWidth through monthYearViewWidth start at 0 until stored, and each is set on its own
     * with no check on sign or range.
     */
    private int deviceWidth;
    private int completeWidth;
    private int inidividualWidth;
    private int topCompleteWidth;
    private int topIndividualWidth;
    private int margin;
    private int monthYearViewWidth;
    /**
     * Starts at 0; any page bounds are left to callers.
     */
    private int gamesCurrentPage;
    /**
     * Both floats start at 0.0f until set.
     */
    private float pixelDifference;
    private float selectedDatePixel;
    /**
     * Two distinct instances are built with each model, so state kept in one never reaches the
     * other; setSnapToBlock or setReturnSnapToBlock can replace either, including with null.
     */
    private SnapToBlock snapToBlock = new SnapToBlock();
    private SnapToBlock returnSnapToBlock = new SnapToBlock();
    /**
     * Null until setTripsCardAdapter runs.
     */
    private TripsBookingAdapter tripsCardAdapter;
    /**
     * Holding the timer here neither starts nor stops it; setResumeBookingTimer only swaps the
     * reference, so a timer already started keeps counting down unless cancel() is called on it.
     */
    private CountDownTimer resumeBookingTimer;
    /**
     * Stores a launcher its owner registered; keeping it here neither registers nor unregisters
     * it.
     */
    private ActivityResultLauncher<Intent> resumeBookingPaymentScreenNavigationResult;

    /**
     * Reads the same field as isOffer_viewed, so both accessors always agree.
     */
    public boolean getOffer_viewed() {
        return offer_viewed;
    }

    /**
     * Returns fromHotelBooking, the same value as getFromHotelBooking; there is no
     * setIsFromHotelBooking, so writes go through setFromHotelBooking.
     */
    public String getIsFromHotelBooking() {
        return fromHotelBooking;
    }

    public Bundle getBundle() {
        return bundle;
    }

    /**
     * Stores the reference as passed, null included; no copy of the Bundle's contents is made.
     */
    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    public boolean isSearch() {
        return search;
    }

    public void setSearch(boolean search) {
        this.search = search;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public String getStateCode() {
        return stateCode;
    }

    public void setStateCode(String stateCode) {
        this.stateCode = stateCode;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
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

    public String getValidationMessage() {
        return validationMessage;
    }

    public void setValidationMessage(String validationMessage) {
        this.validationMessage = validationMessage;
    }

    public boolean isDateValidation() {
        return dateValidation;
    }

    public void setDateValidation(boolean dateValidation) {
        this.dateValidation = dateValidation;
    }

    public long getMLastClickTime() {
        return mLastClickTime;
    }

    public void setMLastClickTime(long mLastClickTime) {
        this.mLastClickTime = mLastClickTime;
    }

    public boolean isOffer_viewed() {
        return offer_viewed;
    }

    /**
     * One write here changes what both getOffer_viewed and isOffer_viewed return.
     */
    public void setOffer_viewed(boolean offer_viewed) {
        this.offer_viewed = offer_viewed;
    }

    public Boolean get_destinationSwap() {
        return _destinationSwap;
    }

    /**
     * Takes a Boolean, so null is accepted; get_destinationSwap then returns null and unboxing it
     * throws.
     */
    public void set_destinationSwap(Boolean _destinationSwap) {
        this._destinationSwap = _destinationSwap;
    }

    public Boolean get_returnDateSelected() {
        return _returnDateSelected;
    }

    public void set_returnDateSelected(Boolean _returnDateSelected) {
        this._returnDateSelected = _returnDateSelected;
    }

    public Boolean get_returnSectionClosed() {
        return _returnSectionClosed;
    }

    public void set_returnSectionClosed(Boolean _returnSectionClosed) {
        this._returnSectionClosed = _returnSectionClosed;
    }

    public Boolean get_returnSectionExpanded() {
        return _returnSectionExpanded;
    }

    public void set_returnSectionExpanded(Boolean _returnSectionExpanded) {
        this._returnSectionExpanded = _returnSectionExpanded;
    }

    public boolean isBusHomeTriggered() {
        return busHomeTriggered;
    }

    public void setBusHomeTriggered(boolean busHomeTriggered) {
        this.busHomeTriggered = busHomeTriggered;
    }

    public boolean isHasNotification() {
        return hasNotification;
    }

    public void setHasNotification(boolean hasNotification) {
        this.hasNotification = hasNotification;
    }

    public boolean isRentalsEnabled() {
        return isRentalsEnabled;
    }

    public void setRentalsEnabled(boolean isRentalsEnabled) {
        this.isRentalsEnabled = isRentalsEnabled;
    }

    public boolean isViewTreeObserverCalled() {
        return isViewTreeObserverCalled;
    }

    public void setViewTreeObserverCalled(boolean isViewTreeObserverCalled) {
        this.isViewTreeObserverCalled = isViewTreeObserverCalled;
    }

    /**
     * Returns false before any set, since the field starts boxed at false.
     */
    public Boolean getFromResumeBooking() {
        return fromResumeBooking;
    }

    public void setFromResumeBooking(Boolean fromResumeBooking) {
        this.fromResumeBooking = fromResumeBooking;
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

    public String getFromBookFailure() {
        return fromBookFailure;
    }

    public void setFromBookFailure(String fromBookFailure) {
        this.fromBookFailure = fromBookFailure;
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

    public String getFromSearchPageOrigin() {
        return fromSearchPageOrigin;
    }

    public void setFromSearchPageOrigin(String fromSearchPageOrigin) {
        this.fromSearchPageOrigin = fromSearchPageOrigin;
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

    public String getFromTrainBooking() {
        return fromTrainBooking;
    }

    public void setFromTrainBooking(String fromTrainBooking) {
        this.fromTrainBooking = fromTrainBooking;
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

    public String getFailure() {
        return failure;
    }

    public void setFailure(String failure) {
        this.failure = failure;
    }

    public String getOnwardReturn() {
        return onwardReturn;
    }

    public void setOnwardReturn(String onwardReturn) {
        this.onwardReturn = onwardReturn;
    }

    public String getOfferData() {
        return offerData;
    }

    public void setOfferData(String offerData) {
        this.offerData = offerData;
    }

    public String getHomePageOrigin() {
        return homePageOrigin;
    }

    public void setHomePageOrigin(String homePageOrigin) {
        this.homePageOrigin = homePageOrigin;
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

    public ABSearchBundle getOnwardReturnJourneySearchData() {
        return onwardReturnJourneySearchData;
    }

    public void setOnwardReturnJourneySearchData(ABSearchBundle onwardReturnJourneySearchData) {
        this.onwardReturnJourneySearchData = onwardReturnJourneySearchData;
    }

    public ABOfferResponse getOffersResponse() {
        return offersResponse;
    }

    public void setOffersResponse(ABOfferResponse offersResponse) {
        this.offersResponse = offersResponse;
    }

    /**
     * Returns the live list, not a copy, so callers that add or remove items change what every
     * later reader sees.
     */
    public ArrayList<ABNotification> getCompleteOfferList() {
        return completeOfferList;
    }

    /**
     * Replaces the reference; code still holding the previous list keeps the old object, and
     * passing null makes getCompleteOfferList return null.
     */
    public void setCompleteOfferList(ArrayList<ABNotification> completeOfferList) {
        this.completeOfferList = completeOfferList;
    }

    public ArrayList<ABNotification> getCompleteTrainsOfferList() {
        return completeTrainsOfferList;
    }

    public void setCompleteTrainsOfferList(ArrayList<ABNotification> completeTrainsOfferList) {
        this.completeTrainsOfferList = completeTrainsOfferList;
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

    public ArrayList<OtherBusinessOptions> getOtherBusinessOptionList() {
        return otherBusinessOptionList;
    }

    public void setOtherBusinessOptionList(ArrayList<OtherBusinessOptions> otherBusinessOptionList) {
        this.otherBusinessOptionList = otherBusinessOptionList;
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

    /**
     * dateList has no initializer, so this returns null until setDateList runs, unlike the offer
     * lists.
     */
    public ArrayList<DateDataModel> getDateList() {
        return dateList;
    }

    public void setDateList(ArrayList<DateDataModel> dateList) {
        this.dateList = dateList;
    }

    public ArrayList<DateDataModel> getOtherDateList() {
        return otherDateList;
    }

    public void setOtherDateList(ArrayList<DateDataModel> otherDateList) {
        this.otherDateList = otherDateList;
    }

    public ABSearchData getSelectedSearchData() {
        return selectedSearchData;
    }

    public void setSelectedSearchData(ABSearchData selectedSearchData) {
        this.selectedSearchData = selectedSearchData;
    }

    public ArrayList<ABOffers> getMostVisitedData() {
        return mostVisitedData;
    }

    public void setMostVisitedData(ArrayList<ABOffers> mostVisitedData) {
        this.mostVisitedData = mostVisitedData;
    }

    public ArrayList<ABRootSearched> getBusSourceSearches() {
        return busSourceSearches;
    }

    /**
     * Swaps in the given list; the empty list built with the model is dropped.
     */
    public void setBusSourceSearches(ArrayList<ABRootSearched> busSourceSearches) {
        this.busSourceSearches = busSourceSearches;
    }

    public ArrayList<ABRootSearched> getBusDestinationSearches() {
        return busDestinationSearches;
    }

    public void setBusDestinationSearches(ArrayList<ABRootSearched> busDestinationSearches) {
        this.busDestinationSearches = busDestinationSearches;
    }

    public Calendar getCalendar() {
        return calendar;
    }

    /**
     * Stores the caller's Calendar itself, so the caller's later changes to it show up in this
     * model.
     */
    public void setCalendar(Calendar calendar) {
        this.calendar = calendar;
    }

    public SimpleDateFormat getDateFormat() {
        return dateFormat;
    }

    public void setDateFormat(SimpleDateFormat dateFormat) {
        this.dateFormat = dateFormat;
    }

    public String getDateString() {
        return dateString;
    }

    public void setDateString(String dateString) {
        this.dateString = dateString;
    }

    public String getCurrentDateString() {
        return currentDateString;
    }

    public void setCurrentDateString(String currentDateString) {
        this.currentDateString = currentDateString;
    }

    public String getSelectedDateString() {
        return selectedDateString;
    }

    public void setSelectedDateString(String selectedDateString) {
        this.selectedDateString = selectedDateString;
    }

    public String getSelectedCompleteDateString() {
        return selectedCompleteDateString;
    }

    public void setSelectedCompleteDateString(String selectedCompleteDateString) {
        this.selectedCompleteDateString = selectedCompleteDateString;
    }

    public String getFutureFormattedDate() {
        return futureFormattedDate;
    }

    public void setFutureFormattedDate(String futureFormattedDate) {
        this.futureFormattedDate = futureFormattedDate;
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

    public String getCompleteTime() {
        return completeTime;
    }

    public void setCompleteTime(String completeTime) {
        this.completeTime = completeTime;
    }

    /**
     * Returns the stored int as is; 0 comes back before any set.
     */
    public int getMDay() {
        return mDay;
    }

    public void setMDay(int mDay) {
        this.mDay = mDay;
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

    public int getDeviceWidth() {
        return deviceWidth;
    }

    /**
     * Accepts any int, including 0 or negative, without checks.
     */
    public void setDeviceWidth(int deviceWidth) {
        this.deviceWidth = deviceWidth;
    }

    public int getCompleteWidth() {
        return completeWidth;
    }

    public void setCompleteWidth(int completeWidth) {
        this.completeWidth = completeWidth;
    }

    public int getInidividualWidth() {
        return inidividualWidth;
    }

    public void setInidividualWidth(int inidividualWidth) {
        this.inidividualWidth = inidividualWidth;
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

    public int getGamesCurrentPage() {
        return gamesCurrentPage;
    }

    public void setGamesCurrentPage(int gamesCurrentPage) {
        this.gamesCurrentPage = gamesCurrentPage;
    }

    public float getPixelDifference() {
        return pixelDifference;
    }

    public void setPixelDifference(float pixelDifference) {
        this.pixelDifference = pixelDifference;
    }

    public float getSelectedDatePixel() {
        return selectedDatePixel;
    }

    public void setSelectedDatePixel(float selectedDatePixel) {
        this.selectedDatePixel = selectedDatePixel;
    }

    /**
     * Non-null from construction, so callers can use it at once; it turns null only if
     * setSnapToBlock(null) is called.
     */
    public SnapToBlock getSnapToBlock() {
        return snapToBlock;
    }

    public void setSnapToBlock(SnapToBlock snapToBlock) {
        this.snapToBlock = snapToBlock;
    }

    public SnapToBlock getReturnSnapToBlock() {
        return returnSnapToBlock;
    }

    public void setReturnSnapToBlock(SnapToBlock returnSnapToBlock) {
        this.returnSnapToBlock = returnSnapToBlock;
    }

    public TripsBookingAdapter getTripsCardAdapter() {
        return tripsCardAdapter;
    }

    public void setTripsCardAdapter(TripsBookingAdapter tripsCardAdapter) {
        this.tripsCardAdapter = tripsCardAdapter;
    }

    /**
     * Returns null until setResumeBookingTimer stores a timer.
     */
    public CountDownTimer getResumeBookingTimer() {
        return resumeBookingTimer;
    }

    /**
     * Overwrites the old reference without cancelling it, so a running timer replaced here keeps
     * firing unless cancelled first.
     */
    public void setResumeBookingTimer(CountDownTimer resumeBookingTimer) {
        this.resumeBookingTimer = resumeBookingTimer;
    }

    /**
     * Returns null until setResumeBookingPaymentScreenNavigationResult stores a launcher, so
     * launching needs a null check first.
     */
    public ActivityResultLauncher<Intent> getResumeBookingPaymentScreenNavigationResult() {
        return resumeBookingPaymentScreenNavigationResult;
    }

    public void setResumeBookingPaymentScreenNavigationResult(ActivityResultLauncher<Intent> resumeBookingPaymentScreenNavigationResult) {
        this.resumeBookingPaymentScreenNavigationResult = resumeBookingPaymentScreenNavigationResult;
    }
}
