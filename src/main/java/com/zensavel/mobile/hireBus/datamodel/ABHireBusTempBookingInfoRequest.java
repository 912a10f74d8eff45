/*
 * Holds a bus hire booking as flat bean properties: the end points with ids, state names and
 * coordinates, garage figures, dates and times, trip kind, bus count and seats, and the
 * passenger's contact details. It also holds coupon and discount amounts, the wallet and payment
 * choice, and the quote's ABHireBusAdditionalInfo. Each getter returns what its setter stored,
 * unchecked and unconverted; values are null until set, except hireBus, which starts false. Every
 * field is a String, a boolean or a Serializable object, so the request can travel as one
 * serialized value.
 */
package com.zensavel.mobile.hireBus.datamodel;

import java.io.Serializable;

/**
 * A bus hire booking as sent before payment (with the payment request's rental info).
 */
public class ABHireBusTempBookingInfoRequest implements Serializable {
    private String locMode;
    private String source;
    private String sourceId;
    private String srcStName;
    /**
     * Coordinates here are Strings, whereas ABHireBusSearchBundle keeps them as doubles, so
     * copying between the two needs an explicit conversion, and an unset String stays null rather
     * than 0.0.
     */
    private String srcLatitude;
    private String srcLongitude;
    private String destination;
    private String destinationId;
    private String destStName;
    private String desLatitude;
    private String desLongitude;
    /**
     * Garage distance and duration are separate from the figures inside additionalInfo, and this
     * class does not keep them in step.
     */
    private String garageDistance;
    private String garageDuration;
    private String startDate;
    private String startTime;
    private String endDate;
    private String endTime;
    /**
     * Round trip is text, as in ABHireBusSearchBundle, while hireBus below is a boolean.
     */
    private String isRoundTrip;
    /**
     * Bus count and seat capacity are text, so any arithmetic on them requires parsing by the
     * caller, which must also cope with null.
     */
    private String busCount;
    private String seatCapacity;
    /**
     * Passenger name, mobile number and email are stored as given, with no format check here.
     */
    private String passName;
    private String passmobileNo;
    private String passemail;
    private String couponCode;
    /**
     * Coupon and hire discounts are separate text values, and neither is applied to any fare
     * inside this class.
     */
    private String couponDiscount;
    private String hireDiscount;
    /**
     * Wallet use is a String flag rather than a boolean, so whoever reads it compares it as text.
     */
    private String walletCheck;
    private String selectedPaymentType;
    /**
     * A primitive boolean, so it is false when never set and cannot represent an unknown state.
     */
    private boolean hireBus;
    /**
     * Holds the same ABHireBusAdditionalInfo type as ABBusHireList.additionalInfo, so a quote's
     * object can be set here as it is; the setter shares the reference rather than copying it.
     */
    private ABHireBusAdditionalInfo additionalInfo;

    public String getLocMode() {
        return locMode;
    }

    public void setLocMode(String locMode) {
        this.locMode = locMode;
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

    public String getSrcStName() {
        return srcStName;
    }

    public void setSrcStName(String srcStName) {
        this.srcStName = srcStName;
    }

    public String getSrcLatitude() {
        return srcLatitude;
    }

    public void setSrcLatitude(String srcLatitude) {
        this.srcLatitude = srcLatitude;
    }

    public String getSrcLongitude() {
        return srcLongitude;
    }

    public void setSrcLongitude(String srcLongitude) {
        this.srcLongitude = srcLongitude;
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

    public String getDestStName() {
        return destStName;
    }

    public void setDestStName(String destStName) {
        this.destStName = destStName;
    }

    public String getDesLatitude() {
        return desLatitude;
    }

    public void setDesLatitude(String desLatitude) {
        this.desLatitude = desLatitude;
    }

    public String getDesLongitude() {
        return desLongitude;
    }

    public void setDesLongitude(String desLongitude) {
        this.desLongitude = desLongitude;
    }

    public String getGarageDistance() {
        return garageDistance;
    }

    public void setGarageDistance(String garageDistance) {
        this.garageDistance = garageDistance;
    }

    public String getGarageDuration() {
        return garageDuration;
    }

    public void setGarageDuration(String garageDuration) {
        this.garageDuration = garageDuration;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getIsRoundTrip() {
        return isRoundTrip;
    }

    public void setIsRoundTrip(String isRoundTrip) {
        this.isRoundTrip = isRoundTrip;
    }

    public String getBusCount() {
        return busCount;
    }

    public void setBusCount(String busCount) {
        this.busCount = busCount;
    }

    public String getSeatCapacity() {
        return seatCapacity;
    }

    public void setSeatCapacity(String seatCapacity) {
        this.seatCapacity = seatCapacity;
    }

    public String getPassName() {
        return passName;
    }

    public void setPassName(String passName) {
        this.passName = passName;
    }

    public String getPassmobileNo() {
        return passmobileNo;
    }

    public void setPassmobileNo(String passmobileNo) {
        this.passmobileNo = passmobileNo;
    }

    public String getPassemail() {
        return passemail;
    }

    public void setPassemail(String passemail) {
        this.passemail = passemail;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public String getCouponDiscount() {
        return couponDiscount;
    }

    public void setCouponDiscount(String couponDiscount) {
        this.couponDiscount = couponDiscount;
    }

    public String getHireDiscount() {
        return hireDiscount;
    }

    public void setHireDiscount(String hireDiscount) {
        this.hireDiscount = hireDiscount;
    }

    public String getWalletCheck() {
        return walletCheck;
    }

    public void setWalletCheck(String walletCheck) {
        this.walletCheck = walletCheck;
    }

    public String getSelectedPaymentType() {
        return selectedPaymentType;
    }

    public void setSelectedPaymentType(String selectedPaymentType) {
        this.selectedPaymentType = selectedPaymentType;
    }

    public boolean isHireBus() {
        return hireBus;
    }

    /**
     * Setting false is the same as never calling this setter.
     */
    public void setHireBus(boolean hireBus) {
        this.hireBus = hireBus;
    }

    public ABHireBusAdditionalInfo getAdditionalInfo() {
        return additionalInfo;
    }

    public void setAdditionalInfo(ABHireBusAdditionalInfo additionalInfo) {
        this.additionalInfo = additionalInfo;
    }
}
