/*
 * Wraps one list of ABStation entries behind a plain getter and setter.
 */
package com.zensavel.mobile.datamodel;

import java.util.ArrayList;

/**
 * The bundled stations list.
 */
public class AbStationsResponse {
    private ArrayList<ABStation> stationsList;

    public ArrayList<ABStation> getStationsList() {
        return stationsList;
    }

    /**
     * Stores the given list reference as is, so passing null clears it.
     */
    public void setStationsList(ArrayList<ABStation> stationsList) {
        this.stationsList = stationsList;
    }
}
