/*
 * Holds a single station record with its ids and names as text. As a SugarRecord it can be saved
 * and reloaded, and as Serializable it can be passed as one object.
 */
package com.zensavel.mobile.datamodel;

import com.orm.SugarRecord;

import java.io.Serializable;

/**
 * A bus station with its state.
 */
public class ABStation extends SugarRecord implements Serializable {
    private String stationId;
    private String stationName;
    /**
     * The state code and name are copied into each station, so stations of one state repeat them.
     */
    private String stateCode;
    private String stateName;

    public String getStationId() {
        return stationId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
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
}
