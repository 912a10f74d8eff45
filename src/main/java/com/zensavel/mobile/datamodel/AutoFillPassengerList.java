package com.zensavel.mobile.datamodel;

import com.orm.SugarRecord;

/**
 * A passenger offered for auto-fill on a route, kept through the ORM.
 */
public class AutoFillPassengerList extends SugarRecord {
    private String routeId;

    public String getRouteId() {
        return routeId;
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }
}
