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
    private String stateCode;
    private String stateName;
    private String stateDestinationCode;
    private String journeyDate;
    private String userKey;

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public void setDestinationId(String destinationId) {
        this.destinationId = destinationId;
    }

    public void setDestinationName(String destinationName) {
        this.destinationName = destinationName;
    }

    public void setStateCode(String stateCode) {
        this.stateCode = stateCode;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public void setStateDestinationCode(String stateDestinationCode) {
        this.stateDestinationCode = stateDestinationCode;
    }

    public void setJourneyDate(String journeyDate) {
        this.journeyDate = journeyDate;
    }

    public void setUserKey(String userKey) {
        this.userKey = userKey;
    }
}
