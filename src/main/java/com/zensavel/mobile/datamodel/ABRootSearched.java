/*
 * A Sugar ORM record of one search: each private field is stored as a column of the table the ORM
 * builds for this class, and rows are written and read through methods inherited from SugarRecord.
 * The accessors only copy values in and out, with no checks or normalising, so every field stays
 * null until set.
 */
package com.zensavel.mobile.datamodel;

import com.orm.SugarRecord;

/**
 * A search the user made, kept through the ORM for the recent searches list.
 */
public class ABRootSearched extends SugarRecord {
    private String sourceId;
    private String sourceName;
    private String destinationId;
    private String destinationName;
    /**
     * This pair and the stateDestination pair below are stored independently, so setting one
     * leaves the other untouched.
     */
    private String stateCode;
    private String stateName;
    private String stateDestinationCode;
    private String stateDestinationName;
    /**
     * The date is kept as text, so any ordering on this column goes by characters, not by
     * calendar.
     */
    private String journeyDate;
    /**
     * Nothing in the class keeps searches unique, so each new instance that is saved gets its own
     * row, even when every field matches an existing one.
     */
    private String userKey;

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getDestinationId() {
        return destinationId;
    }

    public void setDestinationId(String destinationId) {
        this.destinationId = destinationId;
    }

    public String getDestinationName() {
        return destinationName;
    }

    public void setDestinationName(String destinationName) {
        this.destinationName = destinationName;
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

    public String getJourneyDate() {
        return journeyDate;
    }

    public void setJourneyDate(String journeyDate) {
        this.journeyDate = journeyDate;
    }

    public String getUserKey() {
        return userKey;
    }

    public void setUserKey(String userKey) {
        this.userKey = userKey;
    }
}
