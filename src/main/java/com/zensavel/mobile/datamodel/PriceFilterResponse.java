/*
 * Holds the setting in plain fields: a boolean that reads false until set, and two text values
 * that callers must parse.
 */
package com.zensavel.mobile.datamodel;

/**
 * Stored setting of the price insight filter on the results list.
 */
public class PriceFilterResponse {
    private boolean isEnable;
    private String autoEnable;
    /**
     * The count is kept as text, so callers must parse it and handle null.
     */
    private String minServiceCount;

    public boolean isEnable() {
        return isEnable;
    }

    public void setEnable(boolean isEnable) {
        this.isEnable = isEnable;
    }

    public String getAutoEnable() {
        return autoEnable;
    }

    public void setAutoEnable(String autoEnable) {
        this.autoEnable = autoEnable;
    }

    public String getMinServiceCount() {
        return minServiceCount;
    }

    public void setMinServiceCount(String minServiceCount) {
        this.minServiceCount = minServiceCount;
    }
}
