package com.zensavel.mobile.datamodel;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Start-up settings sent by the server (feature switches, retry counts and times, regular
 * expressions, texts and images). The contact address and login header images come in the same
 * shape, holding headOfficeAddress and abhicash.
 */
public class ABInitialFlagsModel implements Serializable {
    private String status;
    private String message;
    private String updateValue;
    private String updateStateValue;
    private String requiredForceUpdate;
    private String enable;
    private String show;
    private String imgUrl;
    private String headOfficeAddress;
    private String abhicash;
    private ABInitialFlagsModel contactAddress;
    private ABInitialFlagsModel loginHeaderImages;
    private ShareItGames shareItGames;
    private ArrayList<Addon> addonArr;
    private ArrayList<ErrorHelpConfigModel> errorHelpConfig;
    private ArrayList<CardDetailsModel> cardRegx;
    private ArrayList<String> cancellationPolicyHeaders;
    private ArrayList<String> notificationTags;
    private ArrayList<String> haltEvents;
    private ArrayList<String> paymentAlertMessages;
    private Object whatsAppObject;
    private String allowBookingBefore;
    private String amenityFreqUpdate;
    private String topOperatorFreqUpdate;
    private String busHireRoundTrip;
    private String collectgstInfo;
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
    private float offRouteValue;
    private int paymentRetryEnable;
    private int wayPointLimit;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getUpdateValue() {
        return updateValue;
    }

    public String getUpdateStateValue() {
        return updateStateValue;
    }

    public String getRequiredForceUpdate() {
        return requiredForceUpdate;
    }

    public String getEnable() {
        return enable;
    }

    public String getShow() {
        return show;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getHeadOfficeAddress() {
        return headOfficeAddress;
    }

    public String getAbhicash() {
        return abhicash;
    }

    public ABInitialFlagsModel getContactAddress() {
        return contactAddress;
    }

    public ABInitialFlagsModel getLoginHeaderImages() {
        return loginHeaderImages;
    }

    public ShareItGames getShareItGames() {
        return shareItGames;
    }

    public ArrayList<Addon> getAddonArr() {
        return addonArr;
    }

    public ArrayList<ErrorHelpConfigModel> getErrorHelpConfig() {
        return errorHelpConfig;
    }

    public ArrayList<CardDetailsModel> getCardRegx() {
        return cardRegx;
    }

    public ArrayList<String> getCancellationPolicyHeaders() {
        return cancellationPolicyHeaders;
    }

    public ArrayList<String> getNotificationTags() {
        return notificationTags;
    }

    public ArrayList<String> getHaltEvents() {
        return haltEvents;
    }

    public ArrayList<String> getPaymentAlertMessages() {
        return paymentAlertMessages;
    }

    public Object getWhatsAppObject() {
        return whatsAppObject;
    }

    public String getAllowBookingBefore() {
        return allowBookingBefore;
    }

    public String getAmenityFreqUpdate() {
        return amenityFreqUpdate;
    }

    public String getTopOperatorFreqUpdate() {
        return topOperatorFreqUpdate;
    }

    public String getBusHireRoundTrip() {
        return busHireRoundTrip;
    }

    public String getCollectgstInfo() {
        return collectgstInfo;
    }

    public String getGstRegex() {
        return gstRegex;
    }

    public String getEnableCredTitle() {
        return enableCredTitle;
    }

    public String getEnableFailedBookingTab() {
        return enableFailedBookingTab;
    }

    public String getEnableNotification() {
        return enableNotification;
    }

    public String getEnablePhonepe() {
        return enablePhonepe;
    }

    public String getEnablePrime() {
        return enablePrime;
    }

    public String getEnableTimerForOnlineTickets() {
        return enableTimerForOnlineTickets;
    }

    public String getFutureBookingDays() {
        return futureBookingDays;
    }

    public String getHotelFutureBookingDays() {
        return hotelFutureBookingDays;
    }

    public String getInAuguralOffer() {
        return inAuguralOffer;
    }

    public String getIsMultipleInsuranceCheck() {
        return isMultipleInsuranceCheck;
    }

    public String getIsReturnEnabled() {
        return isReturnEnabled;
    }

    public String getIsReturnExpand() {
        return isReturnExpand;
    }

    public String getIsShowHelpCenter() {
        return isShowHelpCenter;
    }

    public String getIsTripsShownInHomePage() {
        return isTripsShownInHomePage;
    }

    public String getManualRetryPaymentStatusCount() {
        return manualRetryPaymentStatusCount;
    }

    public String getStatusRetryCount() {
        return statusRetryCount;
    }

    public String getStatusRetryMinTime() {
        return statusRetryMinTime;
    }

    public String getTicketDetailsRetryCount() {
        return ticketDetailsRetryCount;
    }

    public String getTicketDetailsRetryMinTime() {
        return ticketDetailsRetryMinTime;
    }

    public String getSerpSimplCall() {
        return serpSimplCall;
    }

    public String getTrainConProbBooking() {
        return trainConProbBooking;
    }

    public String getTrainConProbConfirmPage() {
        return trainConProbConfirmPage;
    }

    public String getTrainConProbPnr() {
        return trainConProbPnr;
    }

    public String getTrainConProbSerp() {
        return trainConProbSerp;
    }

    public String getTrainFreqCallCheckPrediction() {
        return trainFreqCallCheckPrediction;
    }

    public String getTrainLiveTrackFreq() {
        return trainLiveTrackFreq;
    }

    public String getTrainRunningStatusFreq() {
        return trainRunningStatusFreq;
    }

    public String getTripShowTimeForPast() {
        return tripShowTimeForPast;
    }

    public String getTripShowTimeForUpComing() {
        return tripShowTimeForUpComing;
    }

    public String getTtdMinAge() {
        return ttdMinAge;
    }

    public float getOffRouteValue() {
        return offRouteValue;
    }

    public int getPaymentRetryEnable() {
        return paymentRetryEnable;
    }

    public int getWayPointLimit() {
        return wayPointLimit;
    }
}
