/*
 * Holds one filter entry as five Strings with no logic. As a SugarRecord, each instance can be
 * saved as a row, and the ORM base class supplies a row id that is separate from filterID.
 */
package com.zensavel.mobile.datamodel;

import com.orm.SugarRecord;

/**
 * A results-list filter the user set, kept through the ORM between searches.
 */
public class ABSearchFilter extends SugarRecord {
    private String filterID;
    private String filterName;
    private String filterType;
    /**
     * Both status fields are text rather than booleans, so they are compared as strings, and they
     * are stored independently.
     */
    private String filterStatus;
    private String leftFilterStatus;

    public String getFilterID() {
        return filterID;
    }

    public void setFilterID(String filterID) {
        this.filterID = filterID;
    }

    public String getFilterName() {
        return filterName;
    }

    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }

    public String getFilterType() {
        return filterType;
    }

    public void setFilterType(String filterType) {
        this.filterType = filterType;
    }

    public String getFilterStatus() {
        return filterStatus;
    }

    public void setFilterStatus(String filterStatus) {
        this.filterStatus = filterStatus;
    }

    public String getLeftFilterStatus() {
        return leftFilterStatus;
    }

    public void setLeftFilterStatus(String leftFilterStatus) {
        this.leftFilterStatus = leftFilterStatus;
    }
}
