package com.zensavel.mobile.datamodel;

import com.orm.SugarRecord;

/**
 * Popular stations per state, kept as JSON text through the ORM.
 */
public class ABPopularStations extends SugarRecord {
    private String popularStations;

    public String getPopularStations() {
        return popularStations;
    }

    public void setPopularStations(String popularStations) {
        this.popularStations = popularStations;
    }
}
