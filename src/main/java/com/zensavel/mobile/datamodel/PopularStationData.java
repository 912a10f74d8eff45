package com.zensavel.mobile.datamodel;

import java.io.Serializable;

/**
 * A popular station offered on the city picker.
 */
public class PopularStationData implements Serializable {
    private String stationName;

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }
}
