/*
 * Gathers the parameters of many different calls into one flat bean. A caller creates it, sets
 * only the fields its call uses, and leaves the rest null or false before handing it on to be
 * sent. Nested data goes through passengers_list, a list of ABPassengerRequest, and through
 * returnTicketRequest, an ABReturnTicketRequest for the second leg. Every accessor just reads or
 * writes its own field with no checks, so validation and formatting are the caller's job.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;
import java.util.List;

/**
 * Request body shared by many calls (login and OTP, profile, trips, wallet, coupons, ratings,
 * ticket resend, UPI); each call fills the fields it needs. The device fields come from
 * ABBaseRequest.
 */
public class ABRequest extends ABBaseRequest implements Serializable {
    /**
     * Most values, amounts and counts included, are Strings, so the caller formats numbers and the
     * receiver parses them; nothing here checks that amount or seatCount is numeric.
     */
    private String method;
    private String data;
    /**
     * otp and loginKey are set only by the caller, and there is no reset method, so a reused
     * instance keeps them from one call to the next.
     */
    private String otp;
    private String loginKey;
    private String mobileNo;
    private String email;
    /**
     * newEmail and newMobileNo sit beside email and mobileNo, so a single request can carry both
     * the current value and the new value.
     */
    private String newEmail;
    private String newMobileNo;
    private String amount;
    private String couponCode;
    private String rating;
    private String mode;
    private String type;
    private String tripUniqueId;
    private String journeyDate;
    /**
     * Names with underscores, such as order_id, encryption_key and send_to_email, are kept as they
     * stand; if the body is mapped by field name, renaming one of them changes its key.
     */
    private String order_id;
    /**
     * ticketFare, totalAmt and finalAmount are three separate Strings, and nothing here keeps them
     * in step, so the caller sets each one.
     */
    private String ticketFare;
    private String totalAmt;
    private String finalAmount;
    /**
     * seatCount, seatNos, seatsSelected and selectedSeatFares describe the same seats in separate
     * Strings, and nothing checks that they agree; for example, seatCount "2" beside a single fare
     * is kept exactly as given.
     */
    private String seatCount;
    private String seatNos;
    private String seatsSelected;
    private String selectedSeatFares;
    private String serviceId;
    /**
     * isSingleLady, assuredCheck, returnTrip, isFirstBooking and sendOnWhatsApp are Strings rather
     * than booleans, so their true and false spellings are whatever the caller writes.
     */
    private String isSingleLady;
    private String assuredCheck;
    private String returnTrip;
    private String primeId;
    private String isFirstBooking;
    private String travelPartnerId;
    private String rtnTravelPartnerId;
    private String encryption_key;
    private String customerVpa;
    private String upiId;
    private String upiName;
    /**
     * api, app_version, device_id and platform are this class's own fields, apart from anything
     * ABBaseRequest declares, and they stay null unless set here.
     */
    private String api;
    private String app_version;
    private String device_id;
    private String platform;
    private String sendOnWhatsApp;
    private String send_to_email;
    private String send_to_mobile;
    /**
     * Null until setPassengers_list is called; the setter keeps the caller's list itself, so later
     * changes to that list show up in this request.
     */
    private List<ABPassengerRequest> passengers_list;
    /**
     * Stays null for any request that never calls setReturnTicketRequest.
     */
    private ABReturnTicketRequest returnTicketRequest;
    /**
     * The three booleans default to false, so a request is marked as hire bus, hotel or train only
     * by setting the flag explicitly, and nothing stops more than one from being true.
     */
    private boolean isHireBus;
    private boolean isHotel;
    private boolean isTrain;

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getOtp() {
        return otp;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public String getLoginKey() {
        return loginKey;
    }

    public void setLoginKey(String loginKey) {
        this.loginKey = loginKey;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getNewEmail() {
        return newEmail;
    }

    public void setNewEmail(String newEmail) {
        this.newEmail = newEmail;
    }

    public String getNewMobileNo() {
        return newMobileNo;
    }

    public void setNewMobileNo(String newMobileNo) {
        this.newMobileNo = newMobileNo;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTripUniqueId() {
        return tripUniqueId;
    }

    public void setTripUniqueId(String tripUniqueId) {
        this.tripUniqueId = tripUniqueId;
    }

    public String getJourneyDate() {
        return journeyDate;
    }

    public void setJourneyDate(String journeyDate) {
        this.journeyDate = journeyDate;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getTicketFare() {
        return ticketFare;
    }

    public void setTicketFare(String ticketFare) {
        this.ticketFare = ticketFare;
    }

    public String getTotalAmt() {
        return totalAmt;
    }

    public void setTotalAmt(String totalAmt) {
        this.totalAmt = totalAmt;
    }

    public String getFinalAmount() {
        return finalAmount;
    }

    public void setFinalAmount(String finalAmount) {
        this.finalAmount = finalAmount;
    }

    public String getSeatCount() {
        return seatCount;
    }

    public void setSeatCount(String seatCount) {
        this.seatCount = seatCount;
    }

    public String getSeatNos() {
        return seatNos;
    }

    public void setSeatNos(String seatNos) {
        this.seatNos = seatNos;
    }

    public String getSeatsSelected() {
        return seatsSelected;
    }

    public void setSeatsSelected(String seatsSelected) {
        this.seatsSelected = seatsSelected;
    }

    public String getSelectedSeatFares() {
        return selectedSeatFares;
    }

    public void setSelectedSeatFares(String selectedSeatFares) {
        this.selectedSeatFares = selectedSeatFares;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getIsSingleLady() {
        return isSingleLady;
    }

    public void setIsSingleLady(String isSingleLady) {
        this.isSingleLady = isSingleLady;
    }

    public String getAssuredCheck() {
        return assuredCheck;
    }

    public void setAssuredCheck(String assuredCheck) {
        this.assuredCheck = assuredCheck;
    }

    public String getReturnTrip() {
        return returnTrip;
    }

    public void setReturnTrip(String returnTrip) {
        this.returnTrip = returnTrip;
    }

    public String getPrimeId() {
        return primeId;
    }

    public void setPrimeId(String primeId) {
        this.primeId = primeId;
    }

    public String getIsFirstBooking() {
        return isFirstBooking;
    }

    public void setIsFirstBooking(String isFirstBooking) {
        this.isFirstBooking = isFirstBooking;
    }

    public String getTravelPartnerId() {
        return travelPartnerId;
    }

    public void setTravelPartnerId(String travelPartnerId) {
        this.travelPartnerId = travelPartnerId;
    }

    public String getRtnTravelPartnerId() {
        return rtnTravelPartnerId;
    }

    public void setRtnTravelPartnerId(String rtnTravelPartnerId) {
        this.rtnTravelPartnerId = rtnTravelPartnerId;
    }

    public String getEncryption_key() {
        return encryption_key;
    }

    public void setEncryption_key(String encryption_key) {
        this.encryption_key = encryption_key;
    }

    public String getCustomerVpa() {
        return customerVpa;
    }

    public void setCustomerVpa(String customerVpa) {
        this.customerVpa = customerVpa;
    }

    public String getUpiId() {
        return upiId;
    }

    public void setUpiId(String upiId) {
        this.upiId = upiId;
    }

    public String getUpiName() {
        return upiName;
    }

    public void setUpiName(String upiName) {
        this.upiName = upiName;
    }

    public String getApi() {
        return api;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public String getApp_version() {
        return app_version;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getSendOnWhatsApp() {
        return sendOnWhatsApp;
    }

    public void setSendOnWhatsApp(String sendOnWhatsApp) {
        this.sendOnWhatsApp = sendOnWhatsApp;
    }

    public String getSend_to_email() {
        return send_to_email;
    }

    public void setSend_to_email(String send_to_email) {
        this.send_to_email = send_to_email;
    }

    public String getSend_to_mobile() {
        return send_to_mobile;
    }

    public void setSend_to_mobile(String send_to_mobile) {
        this.send_to_mobile = send_to_mobile;
    }

    public List<ABPassengerRequest> getPassengers_list() {
        return passengers_list;
    }

    public void setPassengers_list(List<ABPassengerRequest> passengers_list) {
        this.passengers_list = passengers_list;
    }

    public ABReturnTicketRequest getReturnTicketRequest() {
        return returnTicketRequest;
    }

    /**
     * Stores the given reference without copying it, so edits the caller makes to that object
     * afterwards still show up in this request.
     */
    public void setReturnTicketRequest(ABReturnTicketRequest returnTicketRequest) {
        this.returnTicketRequest = returnTicketRequest;
    }

    /**
     * Following the boolean bean pattern, introspection names this property hireBus while the
     * field is isHireBus, so a getter-based mapper and a field-based mapper would use different
     * keys; the same holds for isHotel and isTrain.
     */
    public boolean isHireBus() {
        return isHireBus;
    }

    public void setHireBus(boolean isHireBus) {
        this.isHireBus = isHireBus;
    }

    public boolean isHotel() {
        return isHotel;
    }

    public void setHotel(boolean isHotel) {
        this.isHotel = isHotel;
    }

    public boolean isTrain() {
        return isTrain;
    }

    public void setTrain(boolean isTrain) {
        this.isTrain = isTrain;
    }
}
