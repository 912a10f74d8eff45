/*
 * Holds one hire bus result as plain bean properties, each getter returning exactly what its
 * setter last stored, with no validation, defaults or conversion. Every field is a String, a list
 * of ABHireBusFareInfoResponse or an ABHireBusAdditionalInfo, all Serializable, so a whole result
 * travels by Java serialization with its fare lists and additional info.
 * ABHireBusSearchBundle.hireBusDetails carries it in this way when the search is handed on.
 */
package com.zensavel.mobile.hireBus.datamodel;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A bus offered for hire: operator, bus type, capacity, garage and fares.
 */
public class ABBusHireList implements Serializable {
    private String operatorName;
    private String operatorTitle;
    private String busTypeName;
    private String seatType;
    /**
     * Numeric-looking values such as this one and farePerKm are kept as text; callers parse them
     * and must handle null or non-numeric input themselves.
     */
    private String seatCapacity;
    /**
     * A String, not a boolean, so any test is a text comparison, and an unset value reads as null
     * rather than false.
     */
    private String isRtc;
    private String garageName;
    private String garageDistance;
    private String garageDuration;
    private String farePerKm;
    /**
     * fareInfo and aBHireBusFareInfo share ABHireBusFareInfoResponse as element type but are
     * separate fields; setting one leaves the other untouched.
     */
    private ArrayList<ABHireBusFareInfoResponse> fareInfo;
    private ArrayList<ABHireBusFareInfoResponse> aBHireBusFareInfo;
    private ABHireBusAdditionalInfo additionalInfo;

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public String getOperatorTitle() {
        return operatorTitle;
    }

    public void setOperatorTitle(String operatorTitle) {
        this.operatorTitle = operatorTitle;
    }

    public String getBusTypeName() {
        return busTypeName;
    }

    public void setBusTypeName(String busTypeName) {
        this.busTypeName = busTypeName;
    }

    public String getSeatType() {
        return seatType;
    }

    public void setSeatType(String seatType) {
        this.seatType = seatType;
    }

    public String getSeatCapacity() {
        return seatCapacity;
    }

    public void setSeatCapacity(String seatCapacity) {
        this.seatCapacity = seatCapacity;
    }

    public String getIsRtc() {
        return isRtc;
    }

    public void setIsRtc(String isRtc) {
        this.isRtc = isRtc;
    }

    public String getGarageName() {
        return garageName;
    }

    public void setGarageName(String garageName) {
        this.garageName = garageName;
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

    public String getFarePerKm() {
        return farePerKm;
    }

    public void setFarePerKm(String farePerKm) {
        this.farePerKm = farePerKm;
    }

    public ArrayList<ABHireBusFareInfoResponse> getFareInfo() {
        return fareInfo;
    }

    /**
     * Stores the list reference itself, so later changes to the caller's list show through
     * getFareInfo.
     */
    public void setFareInfo(ArrayList<ABHireBusFareInfoResponse> fareInfo) {
        this.fareInfo = fareInfo;
    }

    public ArrayList<ABHireBusFareInfoResponse> getABHireBusFareInfo() {
        return aBHireBusFareInfo;
    }

    public void setABHireBusFareInfo(ArrayList<ABHireBusFareInfoResponse> aBHireBusFareInfo) {
        this.aBHireBusFareInfo = aBHireBusFareInfo;
    }

    public ABHireBusAdditionalInfo getAdditionalInfo() {
        return additionalInfo;
    }

    public void setAdditionalInfo(ABHireBusAdditionalInfo additionalInfo) {
        this.additionalInfo = additionalInfo;
    }
}
