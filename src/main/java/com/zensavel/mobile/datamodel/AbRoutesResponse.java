/*
 * Wraps one list of ABRoute entries behind a plain getter and setter.
 */
package com.zensavel.mobile.datamodel;

import java.util.ArrayList;

/**
 * The shared routes list.
 */
public class AbRoutesResponse {
    private ArrayList<ABRoute> routesList;

    /**
     * Returns the held list itself, not a copy, and null until it is set.
     */
    public ArrayList<ABRoute> getRoutesList() {
        return routesList;
    }

    public void setRoutesList(ArrayList<ABRoute> routesList) {
        this.routesList = routesList;
    }
}
