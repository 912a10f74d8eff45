/*
 * Wraps the station list. getStations returns the stored list itself, so changes made through it
 * show in this object.
 */
package com.zensavel.mobile.datamodel;

import java.util.ArrayList;

/**
 * Stations list answered by the server.
 */
public class ABStationsList {
    private ArrayList<ABStation> stations;

    public ArrayList<ABStation> getStations() {
        return stations;
    }

    public void setStations(ArrayList<ABStation> stations) {
        this.stations = stations;
    }
}
