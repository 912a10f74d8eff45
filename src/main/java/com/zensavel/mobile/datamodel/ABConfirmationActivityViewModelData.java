/*
 * A single mutable holder carries a just-paid booking from payment to the confirmation screen:
 * request and reply objects, trip and fare values, ticket ids and many user choices, each behind a
 * plain getter and setter. Nothing is computed here; each accessor only reads or replaces one
 * field, so all logic lives in the callers. State on the shared instance lives in a static field.
 * Values written for one booking therefore stay until overwritten, and a later booking sees the
 * earlier booking's fields unless each is set again. Mutable objects are handed out by reference,
 * not copied.
 */
package com.zensavel.mobile.datamodel;

import android.os.Bundle;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * What the confirmation screen knows about the booking just paid: the payment request and reply, the search, fares, tickets, the payment mode used and the choices made on the way. getInstance() gives the shared instance; screens may also hold their own.
 */
public class ABConfirmationActivityViewModelData {
    /**
     * The Bundle is stored and returned as the same object, so extras put into the returned Bundle
     * change what every later reader of this holder sees.
     */
    private Bundle bundle;
    /**
     * It is held by reference like the other model objects, so edits to this ABSearchBundle
     * through any handle show up here.
     */
    private ABSearchBundle searchBundle;
    private ABPaymentRequest abPaymentRequest;
    private ABPaymentResponse abPaymentResponse;
    private GetTicketResponse abPaymentOperatorBundle;
    private GetTicket onwardTicketPassengerResponse;
    private GetTicket returnGetTicketChanged;
    /**
     * Both lists are kept by reference. The setters store the caller's ArrayList itself, so adding
     * or removing items through either the caller's handle or the getter changes the stored list.
     * A list that was never set reads as null, not empty.
     */
    private ArrayList<ABDiscountTagModel> blockOffers;
    private ArrayList<ABPassengerInfo> passengerDetailsList;
    private User user;
    /**
     * It is set to the current date and time when the object is built. On the shared instance it
     * therefore holds the moment of the first getInstance call, not of the current booking, unless
     * setCalendar replaces it. Calendar is mutable and returned by reference, so add or set calls
     * on the getter's result change this stored value.
     */
    private Calendar calendar = Calendar.getInstance();
    /**
     * Ticket ids are StringBuilders, not Strings. The getters hand out the stored builder, so a
     * caller's append or setLength edits the kept id in place, and toString is needed to get a
     * fixed copy. Both start as null until a setter runs.
     */
    private StringBuilder ticketId;
    private StringBuilder returnTicketId;
    private String ttdDharshanTktDownload;
    private String onwardSeats;
    private String returnseatSelection;
    private String fare;
    /**
     * The four trip fares are primitive floats that read 0.0 until set, so an unset fare cannot be
     * told from a free one. A float keeps about seven significant digits: 12345.67f is stored as
     * 12345.669921875, so sums of fares can drift by fractions of a unit.
     */
    private float onward_fare;
    private float return_fare;
    private float single_fare;
    private float returnSingle_fare;
    /**
     * Unlike the fares, the two discounts are boxed Floats that start as null. Assigning
     * getOperator_discount() or getReturnOperator_discount() to a float before either setter runs
     * unboxes null and throws NullPointerException.
     */
    private Float operator_discount;
    private Float returnOperator_discount;
    /**
     * This amount, fare and paidAmount are all Strings, so any arithmetic needs a parse first. A
     * null or non-numeric value fails at that parse; for example, Float.parseFloat(null) throws
     * NullPointerException.
     */
    private String originalFareReturnAndOnward;
    private String paidAmount;
    private String paymentRefId;
    private String paymentModeName;
    private String primeId;
    private String failure_case_id;
    private String message1;
    private String message2;
    private String cardType;
    private String cardMake;
    private String couponCode;
    private String couponCodeSource;
    private String upiId;
    private String upiUserName;
    private String upiAppName;
    private String usedGateWay;
    private String usedGateWayId;
    private String insurancePartnerName;
    private String feedbackToken;
    /**
     * This is a double, unlike the float fares, and it reads 0.0 until set. The selection flag
     * _fastFilm_selected is a separate field, and nothing here keeps the two in step.
     */
    private double fastFilmAmount;
    private boolean _fastFilm_selected;
    /**
     * Every primitive boolean from here on starts false, so an unset flag reads the same as one
     * cleared by its setter.
     */
    private boolean netBank;
    private boolean primeSwitch;
    private boolean couponCodeApplied;
    private boolean topUPIOption;
    private boolean enteredManualUPI;
    private boolean enabledWhatsApp;
    private boolean enabledShareWhatsApp;
    private boolean firstPurchase;
    private boolean backPressed;
    private boolean backPressedAtPaymentStatus;
    private boolean savedCard;
    private boolean generalInsurance;
    private boolean complementaryInsurance;
    private boolean contactNumberChanged;
    private boolean fromQuickBooking;
    private boolean shouldSave;
    /**
     * These two are boxed Booleans with three states: null until set, then true or false. Using a
     * getter directly in an if, or assigning it to a boolean while it is still null, throws
     * NullPointerException; Boolean.TRUE.equals(...) treats null as false.
     */
    private Boolean isFromAlternateDateCrossSell;
    private Boolean isFromAlternateRouteCrossSell;
    /**
     * This int reads 0 until setRating runs, so no rating and a rating of zero look alike, and no
     * range is enforced.
     */
    private int rating;

    /**
     * Being static, the shared instance lives as long as the loaded class and is shared by every
     * caller in the process.
     */
    private static ABConfirmationActivityViewModelData instance;

    /**
     * Creates the shared instance on the first call and returns the same object after that.
     * Because the method is static synchronized, the null check and creation run under the class
     * lock, so two threads calling at once cannot build two instances; the accessors themselves
     * take no lock. The constructor is the default public one, so new
     * ABConfirmationActivityViewModelData() still gives an independent object with every field at
     * its default.
     */
    public static synchronized ABConfirmationActivityViewModelData getInstance() {
        if (instance == null) {
            instance = new ABConfirmationActivityViewModelData();
        }
        return instance;
    }

    /**
     * These three flags use get rather than is in their getter names. Their writers, setNetBank,
     * setFromQuickBooking and setShouldSave, appear further down.
     */
    public boolean getNetBank() {
        return netBank;
    }

    public boolean getFromQuickBooking() {
        return fromQuickBooking;
    }

    public boolean getShouldSave() {
        return shouldSave;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    public ABSearchBundle getSearchBundle() {
        return searchBundle;
    }

    public void setSearchBundle(ABSearchBundle searchBundle) {
        this.searchBundle = searchBundle;
    }

    public ABPaymentRequest getAbPaymentRequest() {
        return abPaymentRequest;
    }

    public void setAbPaymentRequest(ABPaymentRequest abPaymentRequest) {
        this.abPaymentRequest = abPaymentRequest;
    }

    public ABPaymentResponse getAbPaymentResponse() {
        return abPaymentResponse;
    }

    public void setAbPaymentResponse(ABPaymentResponse abPaymentResponse) {
        this.abPaymentResponse = abPaymentResponse;
    }

    public GetTicketResponse getAbPaymentOperatorBundle() {
        return abPaymentOperatorBundle;
    }

    public void setAbPaymentOperatorBundle(GetTicketResponse abPaymentOperatorBundle) {
        this.abPaymentOperatorBundle = abPaymentOperatorBundle;
    }

    public GetTicket getOnwardTicketPassengerResponse() {
        return onwardTicketPassengerResponse;
    }

    public void setOnwardTicketPassengerResponse(GetTicket onwardTicketPassengerResponse) {
        this.onwardTicketPassengerResponse = onwardTicketPassengerResponse;
    }

    public GetTicket getReturnGetTicketChanged() {
        return returnGetTicketChanged;
    }

    public void setReturnGetTicketChanged(GetTicket returnGetTicketChanged) {
        this.returnGetTicketChanged = returnGetTicketChanged;
    }

    public ArrayList<ABDiscountTagModel> getBlockOffers() {
        return blockOffers;
    }

    public void setBlockOffers(ArrayList<ABDiscountTagModel> blockOffers) {
        this.blockOffers = blockOffers;
    }

    public ArrayList<ABPassengerInfo> getPassengerDetailsList() {
        return passengerDetailsList;
    }

    public void setPassengerDetailsList(ArrayList<ABPassengerInfo> passengerDetailsList) {
        this.passengerDetailsList = passengerDetailsList;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public Calendar getCalendar() {
        return calendar;
    }

    /**
     * Stores the caller's Calendar object itself; passing null makes later getCalendar calls
     * return null.
     */
    public void setCalendar(Calendar calendar) {
        this.calendar = calendar;
    }

    public StringBuilder getTicketId() {
        return ticketId;
    }

    /**
     * Stores the caller's builder itself, so from then on the caller and this holder share one id
     * buffer.
     */
    public void setTicketId(StringBuilder ticketId) {
        this.ticketId = ticketId;
    }

    public StringBuilder getReturnTicketId() {
        return returnTicketId;
    }

    public void setReturnTicketId(StringBuilder returnTicketId) {
        this.returnTicketId = returnTicketId;
    }

    public String getTtdDharshanTktDownload() {
        return ttdDharshanTktDownload;
    }

    public void setTtdDharshanTktDownload(String ttdDharshanTktDownload) {
        this.ttdDharshanTktDownload = ttdDharshanTktDownload;
    }

    public String getOnwardSeats() {
        return onwardSeats;
    }

    public void setOnwardSeats(String onwardSeats) {
        this.onwardSeats = onwardSeats;
    }

    public String getReturnseatSelection() {
        return returnseatSelection;
    }

    public void setReturnseatSelection(String returnseatSelection) {
        this.returnseatSelection = returnseatSelection;
    }

    public String getFare() {
        return fare;
    }

    public void setFare(String fare) {
        this.fare = fare;
    }

    public float getOnward_fare() {
        return onward_fare;
    }

    public void setOnward_fare(float onward_fare) {
        this.onward_fare = onward_fare;
    }

    public float getReturn_fare() {
        return return_fare;
    }

    public void setReturn_fare(float return_fare) {
        this.return_fare = return_fare;
    }

    public float getSingle_fare() {
        return single_fare;
    }

    public void setSingle_fare(float single_fare) {
        this.single_fare = single_fare;
    }

    public float getReturnSingle_fare() {
        return returnSingle_fare;
    }

    public void setReturnSingle_fare(float returnSingle_fare) {
        this.returnSingle_fare = returnSingle_fare;
    }

    public Float getOperator_discount() {
        return operator_discount;
    }

    /**
     * Accepts null, which restores the unset state described on the field.
     */
    public void setOperator_discount(Float operator_discount) {
        this.operator_discount = operator_discount;
    }

    public Float getReturnOperator_discount() {
        return returnOperator_discount;
    }

    public void setReturnOperator_discount(Float returnOperator_discount) {
        this.returnOperator_discount = returnOperator_discount;
    }

    public String getOriginalFareReturnAndOnward() {
        return originalFareReturnAndOnward;
    }

    public void setOriginalFareReturnAndOnward(String originalFareReturnAndOnward) {
        this.originalFareReturnAndOnward = originalFareReturnAndOnward;
    }

    public String getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(String paidAmount) {
        this.paidAmount = paidAmount;
    }

    public String getPaymentRefId() {
        return paymentRefId;
    }

    public void setPaymentRefId(String paymentRefId) {
        this.paymentRefId = paymentRefId;
    }

    public String getPaymentModeName() {
        return paymentModeName;
    }

    public void setPaymentModeName(String paymentModeName) {
        this.paymentModeName = paymentModeName;
    }

    public String getPrimeId() {
        return primeId;
    }

    public void setPrimeId(String primeId) {
        this.primeId = primeId;
    }

    public String getFailure_case_id() {
        return failure_case_id;
    }

    public void setFailure_case_id(String failure_case_id) {
        this.failure_case_id = failure_case_id;
    }

    public String getMessage1() {
        return message1;
    }

    public void setMessage1(String message1) {
        this.message1 = message1;
    }

    public String getMessage2() {
        return message2;
    }

    public void setMessage2(String message2) {
        this.message2 = message2;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getCardMake() {
        return cardMake;
    }

    public void setCardMake(String cardMake) {
        this.cardMake = cardMake;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public String getCouponCodeSource() {
        return couponCodeSource;
    }

    public void setCouponCodeSource(String couponCodeSource) {
        this.couponCodeSource = couponCodeSource;
    }

    public String getUpiId() {
        return upiId;
    }

    public void setUpiId(String upiId) {
        this.upiId = upiId;
    }

    public String getUpiUserName() {
        return upiUserName;
    }

    public void setUpiUserName(String upiUserName) {
        this.upiUserName = upiUserName;
    }

    public String getUpiAppName() {
        return upiAppName;
    }

    public void setUpiAppName(String upiAppName) {
        this.upiAppName = upiAppName;
    }

    public String getUsedGateWay() {
        return usedGateWay;
    }

    public void setUsedGateWay(String usedGateWay) {
        this.usedGateWay = usedGateWay;
    }

    public String getUsedGateWayId() {
        return usedGateWayId;
    }

    public void setUsedGateWayId(String usedGateWayId) {
        this.usedGateWayId = usedGateWayId;
    }

    public String getInsurancePartnerName() {
        return insurancePartnerName;
    }

    public void setInsurancePartnerName(String insurancePartnerName) {
        this.insurancePartnerName = insurancePartnerName;
    }

    public String getFeedbackToken() {
        return feedbackToken;
    }

    public void setFeedbackToken(String feedbackToken) {
        this.feedbackToken = feedbackToken;
    }

    public double getFastFilmAmount() {
        return fastFilmAmount;
    }

    public void setFastFilmAmount(double fastFilmAmount) {
        this.fastFilmAmount = fastFilmAmount;
    }

    public boolean get_fastFilm_selected() {
        return _fastFilm_selected;
    }

    public void set_fastFilm_selected(boolean _fastFilm_selected) {
        this._fastFilm_selected = _fastFilm_selected;
    }

    public void setNetBank(boolean netBank) {
        this.netBank = netBank;
    }

    public boolean isPrimeSwitch() {
        return primeSwitch;
    }

    public void setPrimeSwitch(boolean primeSwitch) {
        this.primeSwitch = primeSwitch;
    }

    public boolean isCouponCodeApplied() {
        return couponCodeApplied;
    }

    public void setCouponCodeApplied(boolean couponCodeApplied) {
        this.couponCodeApplied = couponCodeApplied;
    }

    public boolean isTopUPIOption() {
        return topUPIOption;
    }

    public void setTopUPIOption(boolean topUPIOption) {
        this.topUPIOption = topUPIOption;
    }

    public boolean isEnteredManualUPI() {
        return enteredManualUPI;
    }

    public void setEnteredManualUPI(boolean enteredManualUPI) {
        this.enteredManualUPI = enteredManualUPI;
    }

    public boolean isEnabledWhatsApp() {
        return enabledWhatsApp;
    }

    public void setEnabledWhatsApp(boolean enabledWhatsApp) {
        this.enabledWhatsApp = enabledWhatsApp;
    }

    public boolean isEnabledShareWhatsApp() {
        return enabledShareWhatsApp;
    }

    public void setEnabledShareWhatsApp(boolean enabledShareWhatsApp) {
        this.enabledShareWhatsApp = enabledShareWhatsApp;
    }

    public boolean isFirstPurchase() {
        return firstPurchase;
    }

    public void setFirstPurchase(boolean firstPurchase) {
        this.firstPurchase = firstPurchase;
    }

    public boolean isBackPressed() {
        return backPressed;
    }

    public void setBackPressed(boolean backPressed) {
        this.backPressed = backPressed;
    }

    public boolean isBackPressedAtPaymentStatus() {
        return backPressedAtPaymentStatus;
    }

    public void setBackPressedAtPaymentStatus(boolean backPressedAtPaymentStatus) {
        this.backPressedAtPaymentStatus = backPressedAtPaymentStatus;
    }

    public boolean isSavedCard() {
        return savedCard;
    }

    public void setSavedCard(boolean savedCard) {
        this.savedCard = savedCard;
    }

    public boolean isGeneralInsurance() {
        return generalInsurance;
    }

    public void setGeneralInsurance(boolean generalInsurance) {
        this.generalInsurance = generalInsurance;
    }

    public boolean isComplementaryInsurance() {
        return complementaryInsurance;
    }

    public void setComplementaryInsurance(boolean complementaryInsurance) {
        this.complementaryInsurance = complementaryInsurance;
    }

    public boolean isContactNumberChanged() {
        return contactNumberChanged;
    }

    public void setContactNumberChanged(boolean contactNumberChanged) {
        this.contactNumberChanged = contactNumberChanged;
    }

    public void setFromQuickBooking(boolean fromQuickBooking) {
        this.fromQuickBooking = fromQuickBooking;
    }

    public void setShouldSave(boolean shouldSave) {
        this.shouldSave = shouldSave;
    }

    public Boolean getIsFromAlternateDateCrossSell() {
        return isFromAlternateDateCrossSell;
    }

    public void setIsFromAlternateDateCrossSell(Boolean isFromAlternateDateCrossSell) {
        this.isFromAlternateDateCrossSell = isFromAlternateDateCrossSell;
    }

    public Boolean getIsFromAlternateRouteCrossSell() {
        return isFromAlternateRouteCrossSell;
    }

    public void setIsFromAlternateRouteCrossSell(Boolean isFromAlternateRouteCrossSell) {
        this.isFromAlternateRouteCrossSell = isFromAlternateRouteCrossSell;
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }
}
