/*
 * Bundles the state of one booking in progress as fields with a getter and setter each, so the
 * payment screen can be rebuilt from a single object. Every value is stored as given except the
 * UPI map, which setUpiRedirection copies into a new HashMap. Lists, maps, the Calendar and nested
 * objects are returned by reference, so changes made through a getter alter the saved state.
 * Boolean wrapper fields can be null, while primitive booleans start as false.
 */
package com.zensavel.mobile.datamodel;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Everything needed to take a booking straight back to the payment screen (quick and resumed
 * booking): the search, passengers, fares, coupon and add-on choices, the seat hold and the
 * payment deadline. Stored as JSON; searchInfo is the screen bundle rebuilt from searchInfoMap and
 * is not stored.
 */
public class ABQuickBooking {
    /**
     * searchBundle and searchInfoMap both describe the search, and the class keeps neither in step
     * with the other or with searchInfo.
     */
    private ABSearchBundle searchBundle;
    private HashMap<String, Object> searchInfoMap;
    /**
     * passengerDetailsList holds structured entries while passengers is one String; they are set
     * separately and can disagree.
     */
    private ArrayList<ABPassengerInfo> passengerDetailsList;
    private String passengers;
    private String passengerEmail;
    private String passengerMobile;
    /**
     * fareDetails and rtnFareDetails are independent lists, and either may be null.
     */
    private ArrayList<ABFareObjResponse> fareDetails;
    private ArrayList<ABFareObjResponse> rtnFareDetails;
    /**
     * The payment options and saved cards are held as last set; nothing here refreshes them.
     */
    private ABPaymentCardResponse abPaymentCardResponse;
    private ArrayList<ABSavedCardType> savedPaymentCardTypeList;
    private ArrayList<ABPassengerOffers> offersList;
    private ArrayList<ABDiscountTagModel> blockOffers;
    /**
     * Coupon state is spread over this request, the two responses, couponCode, couponCodeApplied,
     * couponCodeSource and the gateway fields below; setting one updates none of the others.
     */
    private ABRequest abCouponRequest;
    private ABLoginResponse onCouponValidateResponse;
    private TransactionAbortCouponDataModel transactionAbortCouponResponse;
    private String couponCode;
    /**
     * Read through isCouponApplied, not a getter named after the field; the setter is
     * setCouponCodeApplied.
     */
    private boolean couponCodeApplied;
    private String couponCodeSource;
    /**
     * Stored as given, so null and an empty list remain different states for any caller that
     * checks them.
     */
    private ArrayList<String> couponGateways;
    private String couponGatewaySuccessMessage;
    private String couponNonRelatedPaymentOptionMessage;
    /**
     * The position is held as text, so callers parse it, and a null or non-numeric value reaches
     * them unchanged.
     */
    private String offerSelectedPos;
    /**
     * The final amount is text, and no total is computed here from fares, discounts or add-ons.
     */
    private String finalPaymentAmount;
    private String operatorDiscount;
    private String returnOperatorDiscount;
    private String insuranceType;
    private String insurancePartnerName;
    /**
     * complementaryInsurance and generalInsurance are separate flags, and nothing here stops both
     * being true at once.
     */
    private boolean complementaryInsurance;
    private boolean generalInsurance;
    /**
     * Both cancellation switches use setters without the is prefix, such as
     * setFreeCancellationSwitch, while their getters keep it.
     */
    private boolean isFreeCancellationSwitch;
    private boolean isAssuredCancellationSwitch;
    private boolean primeSwitch;
    /**
     * Boolean wrapper: null means never set and differs from false, and unboxing a null value into
     * a boolean throws NullPointerException.
     */
    private Boolean fastFilmSelected;
    private boolean contactNumberChanged;
    private boolean enabledWhatsApp;
    private boolean isCredEligible;
    private boolean isCredInitiated;
    /**
     * This field and the next are Boolean wrappers too, so the same null rule applies to them.
     */
    private Boolean lazyPayEligible;
    private Boolean olaPostEligible;
    /**
     * These cross-sell markers are Strings, and their setters drop the Is prefix, as in
     * setFromAlternateRouteCrossSell.
     */
    private String isFromAlternateRouteCrossSell;
    private String isFromAlternateDateCrossSell;
    /**
     * The GST address, company name and registration number are text stored apart from one
     * another.
     */
    private String addressData;
    private String companyNameData;
    private String registrationNumberData;
    private String serviceKey;
    private String darshanDate;
    /**
     * Same type as the slot info in ABPaymentRequest, and kept alongside darshanDate with no link
     * between the two.
     */
    private ABTTDDharshanSlotInfo ttdDharshanREquestForBooking;
    /**
     * Assigned only by setUpiRedirection, which copies the map it is given.
     */
    private HashMap<String, ABUpiRedirection> upiRedirection;
    private String upiTxnString;
    /**
     * The order id and ticket keys recorded at seat hold are kept apart from the values inside
     * seatBlockResponse and seatBlockRequestGlobalForPaymentSDK.
     */
    private String orderIdAtSeatBlock;
    private String onwardTicketKeyAtSeatBlock;
    private String returnTicketKeyAtSeatBlock;
    private ABPaymentResponse seatBlockResponse;
    /**
     * The seat-hold request is stored as the very object that was set, so changes made to it
     * afterwards show up here.
     */
    private ABPaymentRequest seatBlockRequestGlobalForPaymentSDK;
    /**
     * A String-to-String map held by reference.
     */
    private HashMap<String, String> deepLinkClevertapHashMap;
    /**
     * The deadline is a mutable Calendar, and getTimerEnd returns the same instance, so calling
     * add or set on the result moves the stored deadline.
     */
    private Calendar timerEnd;
    /**
     * transient keeps this Bundle out of Java serialization and out of serializers that honour the
     * modifier, so after a reload it is null until setSearchInfo runs again.
     */
    private transient Bundle searchInfo;

    public ABSearchBundle getSearchBundle() {
        return searchBundle;
    }

    public void setSearchBundle(ABSearchBundle searchBundle) {
        this.searchBundle = searchBundle;
    }

    public HashMap<String, Object> getSearchInfoMap() {
        return searchInfoMap;
    }

    public void setSearchInfoMap(HashMap<String, Object> searchInfoMap) {
        this.searchInfoMap = searchInfoMap;
    }

    public ArrayList<ABPassengerInfo> getPassengerDetailsList() {
        return passengerDetailsList;
    }

    public void setPassengerDetailsList(ArrayList<ABPassengerInfo> passengerDetailsList) {
        this.passengerDetailsList = passengerDetailsList;
    }

    public String getPassengers() {
        return passengers;
    }

    public void setPassengers(String passengers) {
        this.passengers = passengers;
    }

    public String getPassengerEmail() {
        return passengerEmail;
    }

    public void setPassengerEmail(String passengerEmail) {
        this.passengerEmail = passengerEmail;
    }

    public String getPassengerMobile() {
        return passengerMobile;
    }

    public void setPassengerMobile(String passengerMobile) {
        this.passengerMobile = passengerMobile;
    }

    public ArrayList<ABFareObjResponse> getFareDetails() {
        return fareDetails;
    }

    public void setFareDetails(ArrayList<ABFareObjResponse> fareDetails) {
        this.fareDetails = fareDetails;
    }

    public ArrayList<ABFareObjResponse> getRtnFareDetails() {
        return rtnFareDetails;
    }

    public void setRtnFareDetails(ArrayList<ABFareObjResponse> rtnFareDetails) {
        this.rtnFareDetails = rtnFareDetails;
    }

    public ABPaymentCardResponse getAbPaymentCardResponse() {
        return abPaymentCardResponse;
    }

    public void setAbPaymentCardResponse(ABPaymentCardResponse abPaymentCardResponse) {
        this.abPaymentCardResponse = abPaymentCardResponse;
    }

    public ArrayList<ABSavedCardType> getSavedPaymentCardTypeList() {
        return savedPaymentCardTypeList;
    }

    public void setSavedPaymentCardTypeList(ArrayList<ABSavedCardType> savedPaymentCardTypeList) {
        this.savedPaymentCardTypeList = savedPaymentCardTypeList;
    }

    public ArrayList<ABPassengerOffers> getOffersList() {
        return offersList;
    }

    public void setOffersList(ArrayList<ABPassengerOffers> offersList) {
        this.offersList = offersList;
    }

    public ArrayList<ABDiscountTagModel> getBlockOffers() {
        return blockOffers;
    }

    public void setBlockOffers(ArrayList<ABDiscountTagModel> blockOffers) {
        this.blockOffers = blockOffers;
    }

    public ABRequest getAbCouponRequest() {
        return abCouponRequest;
    }

    public void setAbCouponRequest(ABRequest abCouponRequest) {
        this.abCouponRequest = abCouponRequest;
    }

    public ABLoginResponse getOnCouponValidateResponse() {
        return onCouponValidateResponse;
    }

    public void setOnCouponValidateResponse(ABLoginResponse onCouponValidateResponse) {
        this.onCouponValidateResponse = onCouponValidateResponse;
    }

    public TransactionAbortCouponDataModel getTransactionAbortCouponResponse() {
        return transactionAbortCouponResponse;
    }

    public void setTransactionAbortCouponResponse(TransactionAbortCouponDataModel transactionAbortCouponResponse) {
        this.transactionAbortCouponResponse = transactionAbortCouponResponse;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    /**
     * The getter name differs from both the field couponCodeApplied and its setter
     * setCouponCodeApplied.
     */
    public boolean isCouponApplied() {
        return couponCodeApplied;
    }

    public void setCouponCodeApplied(boolean couponCodeApplied) {
        this.couponCodeApplied = couponCodeApplied;
    }

    public String getCouponCodeSource() {
        return couponCodeSource;
    }

    public void setCouponCodeSource(String couponCodeSource) {
        this.couponCodeSource = couponCodeSource;
    }

    public ArrayList<String> getCouponGateways() {
        return couponGateways;
    }

    public void setCouponGateways(ArrayList<String> couponGateways) {
        this.couponGateways = couponGateways;
    }

    public String getCouponGatewaySuccessMessage() {
        return couponGatewaySuccessMessage;
    }

    public void setCouponGatewaySuccessMessage(String couponGatewaySuccessMessage) {
        this.couponGatewaySuccessMessage = couponGatewaySuccessMessage;
    }

    public String getCouponNonRelatedPaymentOptionMessage() {
        return couponNonRelatedPaymentOptionMessage;
    }

    public void setCouponNonRelatedPaymentOptionMessage(String couponNonRelatedPaymentOptionMessage) {
        this.couponNonRelatedPaymentOptionMessage = couponNonRelatedPaymentOptionMessage;
    }

    public String getOfferSelectedPos() {
        return offerSelectedPos;
    }

    public void setOfferSelectedPos(String offerSelectedPos) {
        this.offerSelectedPos = offerSelectedPos;
    }

    public String getFinalPaymentAmount() {
        return finalPaymentAmount;
    }

    public void setFinalPaymentAmount(String finalPaymentAmount) {
        this.finalPaymentAmount = finalPaymentAmount;
    }

    public String getOperatorDiscount() {
        return operatorDiscount;
    }

    public void setOperatorDiscount(String operatorDiscount) {
        this.operatorDiscount = operatorDiscount;
    }

    public String getReturnOperatorDiscount() {
        return returnOperatorDiscount;
    }

    public void setReturnOperatorDiscount(String returnOperatorDiscount) {
        this.returnOperatorDiscount = returnOperatorDiscount;
    }

    public String getInsuranceType() {
        return insuranceType;
    }

    public void setInsuranceType(String insuranceType) {
        this.insuranceType = insuranceType;
    }

    public String getInsurancePartnerName() {
        return insurancePartnerName;
    }

    public void setInsurancePartnerName(String insurancePartnerName) {
        this.insurancePartnerName = insurancePartnerName;
    }

    public boolean isComplementaryInsurance() {
        return complementaryInsurance;
    }

    public void setComplementaryInsurance(boolean complementaryInsurance) {
        this.complementaryInsurance = complementaryInsurance;
    }

    public boolean isGeneralInsurance() {
        return generalInsurance;
    }

    public void setGeneralInsurance(boolean generalInsurance) {
        this.generalInsurance = generalInsurance;
    }

    public boolean isFreeCancellationSwitch() {
        return isFreeCancellationSwitch;
    }

    public void setFreeCancellationSwitch(boolean isFreeCancellationSwitch) {
        this.isFreeCancellationSwitch = isFreeCancellationSwitch;
    }

    public boolean isAssuredCancellationSwitch() {
        return isAssuredCancellationSwitch;
    }

    public void setAssuredCancellationSwitch(boolean isAssuredCancellationSwitch) {
        this.isAssuredCancellationSwitch = isAssuredCancellationSwitch;
    }

    public boolean isPrimeSwitch() {
        return primeSwitch;
    }

    public void setPrimeSwitch(boolean primeSwitch) {
        this.primeSwitch = primeSwitch;
    }

    public Boolean getFastFilmSelected() {
        return fastFilmSelected;
    }

    public void setFastFilmSelected(Boolean fastFilmSelected) {
        this.fastFilmSelected = fastFilmSelected;
    }

    public boolean isContactNumberChanged() {
        return contactNumberChanged;
    }

    public void setContactNumberChanged(boolean contactNumberChanged) {
        this.contactNumberChanged = contactNumberChanged;
    }

    public boolean isEnabledWhatsApp() {
        return enabledWhatsApp;
    }

    public void setEnabledWhatsApp(boolean enabledWhatsApp) {
        this.enabledWhatsApp = enabledWhatsApp;
    }

    public boolean isCredEligible() {
        return isCredEligible;
    }

    public void setCredEligible(boolean isCredEligible) {
        this.isCredEligible = isCredEligible;
    }

    public boolean isCredInitiated() {
        return isCredInitiated;
    }

    public void setCredInitiated(boolean isCredInitiated) {
        this.isCredInitiated = isCredInitiated;
    }

    public Boolean getLazyPayEligible() {
        return lazyPayEligible;
    }

    public void setLazyPayEligible(Boolean lazyPayEligible) {
        this.lazyPayEligible = lazyPayEligible;
    }

    public Boolean getOlaPostEligible() {
        return olaPostEligible;
    }

    public void setOlaPostEligible(Boolean olaPostEligible) {
        this.olaPostEligible = olaPostEligible;
    }

    public String getIsFromAlternateRouteCrossSell() {
        return isFromAlternateRouteCrossSell;
    }

    public void setFromAlternateRouteCrossSell(String isFromAlternateRouteCrossSell) {
        this.isFromAlternateRouteCrossSell = isFromAlternateRouteCrossSell;
    }

    public String getIsFromAlternateDateCrossSell() {
        return isFromAlternateDateCrossSell;
    }

    public void setFromAlternateDateCrossSell(String isFromAlternateDateCrossSell) {
        this.isFromAlternateDateCrossSell = isFromAlternateDateCrossSell;
    }

    public String getAddressData() {
        return addressData;
    }

    public void setAddressData(String addressData) {
        this.addressData = addressData;
    }

    public String getCompanyNameData() {
        return companyNameData;
    }

    public void setCompanyNameData(String companyNameData) {
        this.companyNameData = companyNameData;
    }

    public String getRegistrationNumberData() {
        return registrationNumberData;
    }

    public void setRegistrationNumberData(String registrationNumberData) {
        this.registrationNumberData = registrationNumberData;
    }

    public String getServiceKey() {
        return serviceKey;
    }

    public void setServiceKey(String serviceKey) {
        this.serviceKey = serviceKey;
    }

    public String getDarshanDate() {
        return darshanDate;
    }

    public void setDarshanDate(String darshanDate) {
        this.darshanDate = darshanDate;
    }

    public ABTTDDharshanSlotInfo getTtdDharshanREquestForBooking() {
        return ttdDharshanREquestForBooking;
    }

    public void setTtdDharshanREquestForBooking(ABTTDDharshanSlotInfo ttdDharshanREquestForBooking) {
        this.ttdDharshanREquestForBooking = ttdDharshanREquestForBooking;
    }

    /**
     * Returns the internal copy, so changes made through it persist here even though the setter
     * copies on the way in.
     */
    public HashMap<String, ABUpiRedirection> getUpiRedirection() {
        return upiRedirection;
    }

    public String getUpiTxnString() {
        return upiTxnString;
    }

    public void setUpiTxnString(String upiTxnString) {
        this.upiTxnString = upiTxnString;
    }

    public String getOrderIdAtSeatBlock() {
        return orderIdAtSeatBlock;
    }

    public void setOrderIdAtSeatBlock(String orderIdAtSeatBlock) {
        this.orderIdAtSeatBlock = orderIdAtSeatBlock;
    }

    public String getOnwardTicketKeyAtSeatBlock() {
        return onwardTicketKeyAtSeatBlock;
    }

    public void setOnwardTicketKeyAtSeatBlock(String onwardTicketKeyAtSeatBlock) {
        this.onwardTicketKeyAtSeatBlock = onwardTicketKeyAtSeatBlock;
    }

    public String getReturnTicketKeyAtSeatBlock() {
        return returnTicketKeyAtSeatBlock;
    }

    public void setReturnTicketKeyAtSeatBlock(String returnTicketKeyAtSeatBlock) {
        this.returnTicketKeyAtSeatBlock = returnTicketKeyAtSeatBlock;
    }

    public ABPaymentResponse getSeatBlockResponse() {
        return seatBlockResponse;
    }

    public void setSeatBlockResponse(ABPaymentResponse seatBlockResponse) {
        this.seatBlockResponse = seatBlockResponse;
    }

    public ABPaymentRequest getSeatBlockRequestGlobalForPaymentSDK() {
        return seatBlockRequestGlobalForPaymentSDK;
    }

    public void setSeatBlockRequestGlobalForPaymentSDK(ABPaymentRequest seatBlockRequestGlobalForPaymentSDK) {
        this.seatBlockRequestGlobalForPaymentSDK = seatBlockRequestGlobalForPaymentSDK;
    }

    public HashMap<String, String> getDeepLinkClevertapHashMap() {
        return deepLinkClevertapHashMap;
    }

    public void setDeepLinkClevertapHashMap(HashMap<String, String> deepLinkClevertapHashMap) {
        this.deepLinkClevertapHashMap = deepLinkClevertapHashMap;
    }

    public Calendar getTimerEnd() {
        return timerEnd;
    }

    public void setTimerEnd(Calendar timerEnd) {
        this.timerEnd = timerEnd;
    }

    /**
     * Copies the given map into a new HashMap, so later changes to the caller's map do not reach
     * this object. The copy is shallow, so the ABUpiRedirection values are shared. A null argument
     * stores null, not an empty map. For example, passing a map with two entries and then clearing
     * it still leaves two entries here.
     */
    public void setUpiRedirection(Map<String, ABUpiRedirection> upiRedirection) {
        this.upiRedirection = upiRedirection == null ? null : new HashMap<>(upiRedirection);
    }

    /**
     * Returns whatever setSearchInfo last stored; nothing here rebuilds it from searchInfoMap.
     */
    public Bundle getSearchInfo() {
        return searchInfo;
    }

    public void setSearchInfo(Bundle searchInfo) {
        this.searchInfo = searchInfo;
    }
}
