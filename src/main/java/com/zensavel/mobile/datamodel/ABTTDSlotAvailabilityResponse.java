/*
 * Holds an availability answer as Strings kept as set, plus one nested object of this same class.
 * Because one type serves both levels, every field exists at both, and a caller must know which
 * level holds a given value: reading a detail from the outer object when it was filled only in
 * ttdBookingInfo returns null. Java serialization writes the nested object along with its parent,
 * so one write carries both levels.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

/**
 * Availability of a darshan slot, with its booking details in ttdBookingInfo.
 */
public class ABTTDSlotAvailabilityResponse implements Serializable {
    /**
     * status and slotAvailMsg are text, and nothing here turns them into a yes or no.
     */
    private String status;
    /**
     * remainingCapacity is a number held as text. Compare it with a requested count only after
     * parsing, which throws on null or empty.
     */
    private String remainingCapacity;
    private String slotAvailMsg;
    private String totalTtdAccAmount;
    /**
     * The self-typed field allows nesting to any depth. A null here means no nested details, so
     * callers must check it before reading through it.
     */
    private ABTTDSlotAvailabilityResponse ttdBookingInfo;
    private String darshanAmount;
    private String darshanDate;
    private String downRoute;
    private String noOfLaddu;
    /**
     * The validity windows arrive as four separate from and to dates for the down and up legs,
     * stored as text in the format received. Nothing checks that a from date comes before its to
     * date.
     */
    private String tmlDownValidityFromDate;
    private String tmlDownValidityToDate;
    private String tmlUpValidityFromDate;
    private String tmlUpValidityToDate;
    /**
     * Charges and amounts are strings, so any total built from darshanAmount, totalTtdAccAmount
     * and tsrtcServiceCharges needs each one parsed first.
     */
    private String tsrtcServiceCharges;
    private String ttdSlotAddress;
    private String ttdSlotName;
    private String ttdSlotTime;
    private String upRoute;
    /**
     * The boarding text and points are kept apart from the boarding fields of the search record,
     * and this class does not copy between them.
     */
    private String ttdBoardingTxt;
    private String ttdBoardingPoint;
    private String ttdDroppingPoint;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRemainingCapacity() {
        return remainingCapacity;
    }

    public void setRemainingCapacity(String remainingCapacity) {
        this.remainingCapacity = remainingCapacity;
    }

    public String getSlotAvailMsg() {
        return slotAvailMsg;
    }

    public void setSlotAvailMsg(String slotAvailMsg) {
        this.slotAvailMsg = slotAvailMsg;
    }

    public String getTotalTtdAccAmount() {
        return totalTtdAccAmount;
    }

    public void setTotalTtdAccAmount(String totalTtdAccAmount) {
        this.totalTtdAccAmount = totalTtdAccAmount;
    }

    /**
     * Returns the nested object itself, not a copy, so changes made through it show in this
     * response.
     */
    public ABTTDSlotAvailabilityResponse getTtdBookingInfo() {
        return ttdBookingInfo;
    }

    public void setTtdBookingInfo(ABTTDSlotAvailabilityResponse ttdBookingInfo) {
        this.ttdBookingInfo = ttdBookingInfo;
    }

    public String getDarshanAmount() {
        return darshanAmount;
    }

    public void setDarshanAmount(String darshanAmount) {
        this.darshanAmount = darshanAmount;
    }

    public String getDarshanDate() {
        return darshanDate;
    }

    public void setDarshanDate(String darshanDate) {
        this.darshanDate = darshanDate;
    }

    public String getDownRoute() {
        return downRoute;
    }

    public void setDownRoute(String downRoute) {
        this.downRoute = downRoute;
    }

    public String getNoOfLaddu() {
        return noOfLaddu;
    }

    public void setNoOfLaddu(String noOfLaddu) {
        this.noOfLaddu = noOfLaddu;
    }

    public String getTmlDownValidityFromDate() {
        return tmlDownValidityFromDate;
    }

    public void setTmlDownValidityFromDate(String tmlDownValidityFromDate) {
        this.tmlDownValidityFromDate = tmlDownValidityFromDate;
    }

    public String getTmlDownValidityToDate() {
        return tmlDownValidityToDate;
    }

    public void setTmlDownValidityToDate(String tmlDownValidityToDate) {
        this.tmlDownValidityToDate = tmlDownValidityToDate;
    }

    public String getTmlUpValidityFromDate() {
        return tmlUpValidityFromDate;
    }

    public void setTmlUpValidityFromDate(String tmlUpValidityFromDate) {
        this.tmlUpValidityFromDate = tmlUpValidityFromDate;
    }

    public String getTmlUpValidityToDate() {
        return tmlUpValidityToDate;
    }

    public void setTmlUpValidityToDate(String tmlUpValidityToDate) {
        this.tmlUpValidityToDate = tmlUpValidityToDate;
    }

    public String getTsrtcServiceCharges() {
        return tsrtcServiceCharges;
    }

    public void setTsrtcServiceCharges(String tsrtcServiceCharges) {
        this.tsrtcServiceCharges = tsrtcServiceCharges;
    }

    public String getTtdSlotAddress() {
        return ttdSlotAddress;
    }

    public void setTtdSlotAddress(String ttdSlotAddress) {
        this.ttdSlotAddress = ttdSlotAddress;
    }

    public String getTtdSlotName() {
        return ttdSlotName;
    }

    public void setTtdSlotName(String ttdSlotName) {
        this.ttdSlotName = ttdSlotName;
    }

    public String getTtdSlotTime() {
        return ttdSlotTime;
    }

    public void setTtdSlotTime(String ttdSlotTime) {
        this.ttdSlotTime = ttdSlotTime;
    }

    public String getUpRoute() {
        return upRoute;
    }

    public void setUpRoute(String upRoute) {
        this.upRoute = upRoute;
    }

    public String getTtdBoardingTxt() {
        return ttdBoardingTxt;
    }

    public void setTtdBoardingTxt(String ttdBoardingTxt) {
        this.ttdBoardingTxt = ttdBoardingTxt;
    }

    public String getTtdBoardingPoint() {
        return ttdBoardingPoint;
    }

    public void setTtdBoardingPoint(String ttdBoardingPoint) {
        this.ttdBoardingPoint = ttdBoardingPoint;
    }

    public String getTtdDroppingPoint() {
        return ttdDroppingPoint;
    }

    public void setTtdDroppingPoint(String ttdDroppingPoint) {
        this.ttdDroppingPoint = ttdDroppingPoint;
    }
}
