/*
 * Holds the start-up settings as plain private fields, each with one getter and one setter that
 * neither check, convert nor copy anything, so a model always reads back exactly what was last
 * stored. Most switches, counts, times and limits are kept as Strings that whoever reads them must
 * parse; offRouteValue, paymentRetryEnable and wayPointLimit are primitives instead. Two fields
 * reuse this same class for nested values, and the lists and the Object field are handed out by
 * reference. Being Serializable, a whole instance, nested models and lists included, is written as
 * one object graph.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Start-up settings sent by the server (feature switches, retry counts and times, regular
 * expressions, texts and images). The contact address and login header images come in the same
 * shape, holding headOfficeAddress and abhicash.
 */
public class ABInitialFlagsModel implements Serializable {
    /**
     * status and message start null and stay null until set, since no constructor or default
     * assigns them and nothing here checks them before use.
     */
    private String status;
    private String message;
    private String updateValue;
    private String updateStateValue;
    /**
     * requiredForceUpdate, enable and show are Strings rather than booleans, so a reader must
     * compare the text itself and handle null before doing so; for example, "true" and "1" are
     * different values here.
     */
    private String requiredForceUpdate;
    private String enable;
    private String show;
    private String imgUrl;
    private String headOfficeAddress;
    private String abhicash;
    /**
     * Both nested fields have this class's type, so each nested instance carries every field of
     * the outer one, and any field it was never given stays null or zero. Java serialization
     * follows these references and writes the nested models along with the outer one.
     */
    private ABInitialFlagsModel contactAddress;
    private ABInitialFlagsModel loginHeaderImages;
    /**
     * For an instance to serialize, the object in shareItGames and every element of the lists
     * below must be Serializable at run time; otherwise writing fails with
     * NotSerializableException.
     */
    private ShareItGames shareItGames;
    /**
     * Each list is stored exactly as given and is null until set, so a reader that loops over one
     * without a null check throws NullPointerException when it was never filled.
     */
    private ArrayList<Addon> addonArr;
    private ArrayList<ErrorHelpConfigModel> errorHelpConfig;
    private ArrayList<CardDetailsModel> cardRegx;
    private ArrayList<String> cancellationPolicyHeaders;
    private ArrayList<String> notificationTags;
    private ArrayList<String> haltEvents;
    private ArrayList<PaymentErrorMessageModel> paymentAlertMessages;
    /**
     * whatsAppObject is typed only as Object, so readers must test and cast its run-time type;
     * serialization also requires that run-time type to be Serializable.
     */
    private Object whatsAppObject;
    /**
     * From here to ttdMinAge every value is a String, including day counts, retry counts, retry
     * times and frequencies. A reader that parses one as a number must handle null and non-numeric
     * text; for example, Integer.parseInt(null) and Integer.parseInt("") both throw
     * NumberFormatException.
     */
    private String allowBookingBefore;
    private String amenityFreqUpdate;
    private String topOperatorFreqUpdate;
    private String busHireRoundTrip;
    private String collectgstInfo;
    /**
     * gstRegex holds a pattern only as text and is not compiled here, so an invalid pattern
     * surfaces only where a reader compiles it; Pattern.compile then throws
     * PatternSyntaxException.
     */
    private String gstRegex;
    private String enableCredTitle;
    private String enableFailedBookingTab;
    private String enableNotification;
    private String enablePhonepe;
    private String enablePrime;
    private String enableTimerForOnlineTickets;
    private String futureBookingDays;
    private String hotelFutureBookingDays;
    private String inAuguralOffer;
    private String isMultipleInsuranceCheck;
    private String isReturnEnabled;
    private String isReturnExpand;
    private String isShowHelpCenter;
    private String isTripsShownInHomePage;
    /**
     * A statusRetryCount of "3" is stored as the String "3" and becomes the int 3 only once a
     * reader parses it. No unit is recorded for the MinTime values, so every reader must assume
     * the same one.
     */
    private String manualRetryPaymentStatusCount;
    private String statusRetryCount;
    private String statusRetryMinTime;
    private String ticketDetailsRetryCount;
    private String ticketDetailsRetryMinTime;
    private String serpSimplCall;
    private String trainConProbBooking;
    private String trainConProbConfirmPage;
    private String trainConProbPnr;
    private String trainConProbSerp;
    private String trainFreqCallCheckPrediction;
    private String trainLiveTrackFreq;
    private String trainRunningStatusFreq;
    private String tripShowTimeForPast;
    private String tripShowTimeForUpComing;
    private String ttdMinAge;
    /**
     * These three primitives can never be null: when never set they read as 0.0f and 0, so a
     * reader cannot tell a missing value from a real zero.
     */
    private float offRouteValue;
    /**
     * paymentRetryEnable is an int even though it reads like a switch, so which numbers count as
     * enabled is decided by whoever reads it.
     */
    private int paymentRetryEnable;
    /**
     * With no serialVersionUID declared, Java derives one from the class's shape, so adding,
     * removing or retyping any field makes instances serialized before that change fail to read
     * back with InvalidClassException.
     */
    private int wayPointLimit;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getUpdateValue() {
        return updateValue;
    }

    public void setUpdateValue(String updateValue) {
        this.updateValue = updateValue;
    }

    public String getUpdateStateValue() {
        return updateStateValue;
    }

    public void setUpdateStateValue(String updateStateValue) {
        this.updateStateValue = updateStateValue;
    }

    public String getRequiredForceUpdate() {
        return requiredForceUpdate;
    }

    public void setRequiredForceUpdate(String requiredForceUpdate) {
        this.requiredForceUpdate = requiredForceUpdate;
    }

    public String getEnable() {
        return enable;
    }

    public void setEnable(String enable) {
        this.enable = enable;
    }

    public String getShow() {
        return show;
    }

    public void setShow(String show) {
        this.show = show;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getHeadOfficeAddress() {
        return headOfficeAddress;
    }

    public void setHeadOfficeAddress(String headOfficeAddress) {
        this.headOfficeAddress = headOfficeAddress;
    }

    public String getAbhicash() {
        return abhicash;
    }

    public void setAbhicash(String abhicash) {
        this.abhicash = abhicash;
    }

    /**
     * Returns the nested model itself rather than a copy, so changes made through the result also
     * show up in this model.
     */
    public ABInitialFlagsModel getContactAddress() {
        return contactAddress;
    }

    public void setContactAddress(ABInitialFlagsModel contactAddress) {
        this.contactAddress = contactAddress;
    }

    public ABInitialFlagsModel getLoginHeaderImages() {
        return loginHeaderImages;
    }

    public void setLoginHeaderImages(ABInitialFlagsModel loginHeaderImages) {
        this.loginHeaderImages = loginHeaderImages;
    }

    public ShareItGames getShareItGames() {
        return shareItGames;
    }

    public void setShareItGames(ShareItGames shareItGames) {
        this.shareItGames = shareItGames;
    }

    /**
     * Returns the stored list itself; adding to or removing from the result changes this model's
     * list, and the result is null when no list was set.
     */
    public ArrayList<Addon> getAddonArr() {
        return addonArr;
    }

    public void setAddonArr(ArrayList<Addon> addonArr) {
        this.addonArr = addonArr;
    }

    public ArrayList<ErrorHelpConfigModel> getErrorHelpConfig() {
        return errorHelpConfig;
    }

    public void setErrorHelpConfig(ArrayList<ErrorHelpConfigModel> errorHelpConfig) {
        this.errorHelpConfig = errorHelpConfig;
    }

    public ArrayList<CardDetailsModel> getCardRegx() {
        return cardRegx;
    }

    public void setCardRegx(ArrayList<CardDetailsModel> cardRegx) {
        this.cardRegx = cardRegx;
    }

    public ArrayList<String> getCancellationPolicyHeaders() {
        return cancellationPolicyHeaders;
    }

    public void setCancellationPolicyHeaders(ArrayList<String> cancellationPolicyHeaders) {
        this.cancellationPolicyHeaders = cancellationPolicyHeaders;
    }

    public ArrayList<String> getNotificationTags() {
        return notificationTags;
    }

    public void setNotificationTags(ArrayList<String> notificationTags) {
        this.notificationTags = notificationTags;
    }

    public ArrayList<String> getHaltEvents() {
        return haltEvents;
    }

    public void setHaltEvents(ArrayList<String> haltEvents) {
        this.haltEvents = haltEvents;
    }

    public ArrayList<PaymentErrorMessageModel> getPaymentAlertMessages() {
        return paymentAlertMessages;
    }

    public void setPaymentAlertMessages(ArrayList<PaymentErrorMessageModel> paymentAlertMessages) {
        this.paymentAlertMessages = paymentAlertMessages;
    }

    /**
     * Callers receive the raw Object and must check its type before casting, or a wrong cast
     * throws ClassCastException.
     */
    public Object getWhatsAppObject() {
        return whatsAppObject;
    }

    public void setWhatsAppObject(Object whatsAppObject) {
        this.whatsAppObject = whatsAppObject;
    }

    public String getAllowBookingBefore() {
        return allowBookingBefore;
    }

    public void setAllowBookingBefore(String allowBookingBefore) {
        this.allowBookingBefore = allowBookingBefore;
    }

    public String getAmenityFreqUpdate() {
        return amenityFreqUpdate;
    }

    public void setAmenityFreqUpdate(String amenityFreqUpdate) {
        this.amenityFreqUpdate = amenityFreqUpdate;
    }

    public String getTopOperatorFreqUpdate() {
        return topOperatorFreqUpdate;
    }

    public void setTopOperatorFreqUpdate(String topOperatorFreqUpdate) {
        this.topOperatorFreqUpdate = topOperatorFreqUpdate;
    }

    public String getBusHireRoundTrip() {
        return busHireRoundTrip;
    }

    public void setBusHireRoundTrip(String busHireRoundTrip) {
        this.busHireRoundTrip = busHireRoundTrip;
    }

    public String getCollectgstInfo() {
        return collectgstInfo;
    }

    public void setCollectgstInfo(String collectgstInfo) {
        this.collectgstInfo = collectgstInfo;
    }

    public String getGstRegex() {
        return gstRegex;
    }

    public void setGstRegex(String gstRegex) {
        this.gstRegex = gstRegex;
    }

    public String getEnableCredTitle() {
        return enableCredTitle;
    }

    public void setEnableCredTitle(String enableCredTitle) {
        this.enableCredTitle = enableCredTitle;
    }

    public String getEnableFailedBookingTab() {
        return enableFailedBookingTab;
    }

    public void setEnableFailedBookingTab(String enableFailedBookingTab) {
        this.enableFailedBookingTab = enableFailedBookingTab;
    }

    public String getEnableNotification() {
        return enableNotification;
    }

    public void setEnableNotification(String enableNotification) {
        this.enableNotification = enableNotification;
    }

    public String getEnablePhonepe() {
        return enablePhonepe;
    }

    public void setEnablePhonepe(String enablePhonepe) {
        this.enablePhonepe = enablePhonepe;
    }

    public String getEnablePrime() {
        return enablePrime;
    }

    public void setEnablePrime(String enablePrime) {
        this.enablePrime = enablePrime;
    }

    public String getEnableTimerForOnlineTickets() {
        return enableTimerForOnlineTickets;
    }

    public void setEnableTimerForOnlineTickets(String enableTimerForOnlineTickets) {
        this.enableTimerForOnlineTickets = enableTimerForOnlineTickets;
    }

    public String getFutureBookingDays() {
        return futureBookingDays;
    }

    public void setFutureBookingDays(String futureBookingDays) {
        this.futureBookingDays = futureBookingDays;
    }

    public String getHotelFutureBookingDays() {
        return hotelFutureBookingDays;
    }

    public void setHotelFutureBookingDays(String hotelFutureBookingDays) {
        this.hotelFutureBookingDays = hotelFutureBookingDays;
    }

    public String getInAuguralOffer() {
        return inAuguralOffer;
    }

    public void setInAuguralOffer(String inAuguralOffer) {
        this.inAuguralOffer = inAuguralOffer;
    }

    public String getIsMultipleInsuranceCheck() {
        return isMultipleInsuranceCheck;
    }

    public void setIsMultipleInsuranceCheck(String isMultipleInsuranceCheck) {
        this.isMultipleInsuranceCheck = isMultipleInsuranceCheck;
    }

    public String getIsReturnEnabled() {
        return isReturnEnabled;
    }

    public void setIsReturnEnabled(String isReturnEnabled) {
        this.isReturnEnabled = isReturnEnabled;
    }

    public String getIsReturnExpand() {
        return isReturnExpand;
    }

    public void setIsReturnExpand(String isReturnExpand) {
        this.isReturnExpand = isReturnExpand;
    }

    public String getIsShowHelpCenter() {
        return isShowHelpCenter;
    }

    public void setIsShowHelpCenter(String isShowHelpCenter) {
        this.isShowHelpCenter = isShowHelpCenter;
    }

    public String getIsTripsShownInHomePage() {
        return isTripsShownInHomePage;
    }

    public void setIsTripsShownInHomePage(String isTripsShownInHomePage) {
        this.isTripsShownInHomePage = isTripsShownInHomePage;
    }

    public String getManualRetryPaymentStatusCount() {
        return manualRetryPaymentStatusCount;
    }

    public void setManualRetryPaymentStatusCount(String manualRetryPaymentStatusCount) {
        this.manualRetryPaymentStatusCount = manualRetryPaymentStatusCount;
    }

    public String getStatusRetryCount() {
        return statusRetryCount;
    }

    public void setStatusRetryCount(String statusRetryCount) {
        this.statusRetryCount = statusRetryCount;
    }

    public String getStatusRetryMinTime() {
        return statusRetryMinTime;
    }

    public void setStatusRetryMinTime(String statusRetryMinTime) {
        this.statusRetryMinTime = statusRetryMinTime;
    }

    public String getTicketDetailsRetryCount() {
        return ticketDetailsRetryCount;
    }

    public void setTicketDetailsRetryCount(String ticketDetailsRetryCount) {
        this.ticketDetailsRetryCount = ticketDetailsRetryCount;
    }

    public String getTicketDetailsRetryMinTime() {
        return ticketDetailsRetryMinTime;
    }

    public void setTicketDetailsRetryMinTime(String ticketDetailsRetryMinTime) {
        this.ticketDetailsRetryMinTime = ticketDetailsRetryMinTime;
    }

    public String getSerpSimplCall() {
        return serpSimplCall;
    }

    public void setSerpSimplCall(String serpSimplCall) {
        this.serpSimplCall = serpSimplCall;
    }

    public String getTrainConProbBooking() {
        return trainConProbBooking;
    }

    public void setTrainConProbBooking(String trainConProbBooking) {
        this.trainConProbBooking = trainConProbBooking;
    }

    public String getTrainConProbConfirmPage() {
        return trainConProbConfirmPage;
    }

    public void setTrainConProbConfirmPage(String trainConProbConfirmPage) {
        this.trainConProbConfirmPage = trainConProbConfirmPage;
    }

    public String getTrainConProbPnr() {
        return trainConProbPnr;
    }

    public void setTrainConProbPnr(String trainConProbPnr) {
        this.trainConProbPnr = trainConProbPnr;
    }

    public String getTrainConProbSerp() {
        return trainConProbSerp;
    }

    public void setTrainConProbSerp(String trainConProbSerp) {
        this.trainConProbSerp = trainConProbSerp;
    }

    public String getTrainFreqCallCheckPrediction() {
        return trainFreqCallCheckPrediction;
    }

    public void setTrainFreqCallCheckPrediction(String trainFreqCallCheckPrediction) {
        this.trainFreqCallCheckPrediction = trainFreqCallCheckPrediction;
    }

    public String getTrainLiveTrackFreq() {
        return trainLiveTrackFreq;
    }

    public void setTrainLiveTrackFreq(String trainLiveTrackFreq) {
        this.trainLiveTrackFreq = trainLiveTrackFreq;
    }

    public String getTrainRunningStatusFreq() {
        return trainRunningStatusFreq;
    }

    public void setTrainRunningStatusFreq(String trainRunningStatusFreq) {
        this.trainRunningStatusFreq = trainRunningStatusFreq;
    }

    public String getTripShowTimeForPast() {
        return tripShowTimeForPast;
    }

    public void setTripShowTimeForPast(String tripShowTimeForPast) {
        this.tripShowTimeForPast = tripShowTimeForPast;
    }

    public String getTripShowTimeForUpComing() {
        return tripShowTimeForUpComing;
    }

    public void setTripShowTimeForUpComing(String tripShowTimeForUpComing) {
        this.tripShowTimeForUpComing = tripShowTimeForUpComing;
    }

    public String getTtdMinAge() {
        return ttdMinAge;
    }

    public void setTtdMinAge(String ttdMinAge) {
        this.ttdMinAge = ttdMinAge;
    }

    /**
     * Returns 0.0f when the value was never set, which looks the same as a real zero.
     */
    public float getOffRouteValue() {
        return offRouteValue;
    }

    public void setOffRouteValue(float offRouteValue) {
        this.offRouteValue = offRouteValue;
    }

    public int getPaymentRetryEnable() {
        return paymentRetryEnable;
    }

    public void setPaymentRetryEnable(int paymentRetryEnable) {
        this.paymentRetryEnable = paymentRetryEnable;
    }

    public int getWayPointLimit() {
        return wayPointLimit;
    }

    /**
     * No bound is enforced, so a negative or zero wayPointLimit is stored exactly as given.
     */
    public void setWayPointLimit(int wayPointLimit) {
        this.wayPointLimit = wayPointLimit;
    }
}
