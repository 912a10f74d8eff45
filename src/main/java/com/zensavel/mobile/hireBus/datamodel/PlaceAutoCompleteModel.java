package com.zensavel.mobile.hireBus.datamodel;

import java.io.Serializable;

/**
 * A place suggested for a bus hire pick-up or drop.
 */
public class PlaceAutoCompleteModel implements Serializable {
    private String stationName;

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }
}
