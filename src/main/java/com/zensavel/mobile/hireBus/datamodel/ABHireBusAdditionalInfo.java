/*
 * Groups the identifiers and route figures of one hire bus quote as String bean properties.
 * ABBusHireList and ABHireBusTempBookingInfoRequest each hold one through an additionalInfo field,
 * so a quote's values can move from the result to the booking request. Nothing here checks,
 * converts or defaults a value: each getter returns what its setter last stored, and null until
 * set. It is Serializable and has only String fields, so it crosses screens with the object that
 * holds it.
 */
package com.zensavel.mobile.hireBus.datamodel;

import java.io.Serializable;

/**
 * Operator-side details of a hire bus quote, sent back with the booking.
 */
public class ABHireBusAdditionalInfo implements Serializable {
    /**
     * Identifier fields such as slabId, hireSlabId, slabOverrideId and basicConfigId are opaque
     * text, and no relation between them is enforced here.
     */
    private String slabId;
    private String hireId;
    private String garageId;
    /**
     * The field and its accessors keep the spelling overalDistance, unlike overallDuration beside
     * it; code that looks the property up by name must use this spelling.
     */
    private String overalDistance;
    private String overallDuration;
    /**
     * Start and end times are text with no format fixed here, so nothing prevents an end time
     * earlier than the start.
     */
    private String journeyEndTime;
    private String journeyStartTime;
    private String operatorId;
    private String bustypeKey;
    private String apiId;
    private String serviceTypeId;
    /**
     * Onward and return distance and duration sit beside the overall pair, and this class never
     * computes one from the others, so keeping them consistent falls to whoever fills them.
     */
    private String overallOnwordDistance;
    private String overallOnwordDuration;
    private String overallReturnDistance;
    private String overallReturnDuration;
    private String basicConfigId;
    private String hireSlabId;
    /**
     * A flag held as text, like basicOverride below: its values are whatever the sender writes,
     * with no boolean parsing here.
     */
    private String rtnServiceTaxFlag;
    private String basicOverride;
    private String slabOverrideId;

    public String getSlabId() {
        return slabId;
    }

    /**
     * Setters accept null, which the getters then return unchanged.
     */
    public void setSlabId(String slabId) {
        this.slabId = slabId;
    }

    public String getHireId() {
        return hireId;
    }

    public void setHireId(String hireId) {
        this.hireId = hireId;
    }

    public String getGarageId() {
        return garageId;
    }

    public void setGarageId(String garageId) {
        this.garageId = garageId;
    }

    public String getOveralDistance() {
        return overalDistance;
    }

    public void setOveralDistance(String overalDistance) {
        this.overalDistance = overalDistance;
    }

    public String getOverallDuration() {
        return overallDuration;
    }

    public void setOverallDuration(String overallDuration) {
        this.overallDuration = overallDuration;
    }

    public String getJourneyEndTime() {
        return journeyEndTime;
    }

    public void setJourneyEndTime(String journeyEndTime) {
        this.journeyEndTime = journeyEndTime;
    }

    public String getJourneyStartTime() {
        return journeyStartTime;
    }

    public void setJourneyStartTime(String journeyStartTime) {
        this.journeyStartTime = journeyStartTime;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public String getBustypeKey() {
        return bustypeKey;
    }

    public void setBustypeKey(String bustypeKey) {
        this.bustypeKey = bustypeKey;
    }

    public String getApiId() {
        return apiId;
    }

    public void setApiId(String apiId) {
        this.apiId = apiId;
    }

    public String getServiceTypeId() {
        return serviceTypeId;
    }

    public void setServiceTypeId(String serviceTypeId) {
        this.serviceTypeId = serviceTypeId;
    }

    public String getOverallOnwordDistance() {
        return overallOnwordDistance;
    }

    public void setOverallOnwordDistance(String overallOnwordDistance) {
        this.overallOnwordDistance = overallOnwordDistance;
    }

    public String getOverallOnwordDuration() {
        return overallOnwordDuration;
    }

    public void setOverallOnwordDuration(String overallOnwordDuration) {
        this.overallOnwordDuration = overallOnwordDuration;
    }

    public String getOverallReturnDistance() {
        return overallReturnDistance;
    }

    public void setOverallReturnDistance(String overallReturnDistance) {
        this.overallReturnDistance = overallReturnDistance;
    }

    public String getOverallReturnDuration() {
        return overallReturnDuration;
    }

    public void setOverallReturnDuration(String overallReturnDuration) {
        this.overallReturnDuration = overallReturnDuration;
    }

    public String getBasicConfigId() {
        return basicConfigId;
    }

    public void setBasicConfigId(String basicConfigId) {
        this.basicConfigId = basicConfigId;
    }

    public String getHireSlabId() {
        return hireSlabId;
    }

    public void setHireSlabId(String hireSlabId) {
        this.hireSlabId = hireSlabId;
    }

    public String getRtnServiceTaxFlag() {
        return rtnServiceTaxFlag;
    }

    public void setRtnServiceTaxFlag(String rtnServiceTaxFlag) {
        this.rtnServiceTaxFlag = rtnServiceTaxFlag;
    }

    public String getBasicOverride() {
        return basicOverride;
    }

    public void setBasicOverride(String basicOverride) {
        this.basicOverride = basicOverride;
    }

    public String getSlabOverrideId() {
        return slabOverrideId;
    }

    public void setSlabOverrideId(String slabOverrideId) {
        this.slabOverrideId = slabOverrideId;
    }
}
