package com.zensavel.mobile.datamodel;

/**
 * Stored setting of the price insight filter on the results list.
 */
public class PriceFilterResponse {
    private boolean isEnable;
    private String autoEnable;
    private String minServiceCount;

    public boolean isEnable() {
        return isEnable;
    }

    public String getAutoEnable() {
        return autoEnable;
    }

    public String getMinServiceCount() {
        return minServiceCount;
    }
}
