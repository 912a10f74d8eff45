package com.zensavel.mobile.datamodel;

import com.orm.SugarRecord;

import java.io.Serializable;

/**
 * A bus station with its state.
 */
public class ABStation extends SugarRecord implements Serializable {
    private String stationId;
    private String stationName;
    private String stateCode;
    private String stateName;

    public String getStationId() {
        return stationId;
    }

    public String getStationName() {
        return stationName;
    }

    public String getStateCode() {
        return stateCode;
    }

    public String getStateName() {
        return stateName;
    }
}
