package com.zensavel.mobile.datamodel;

/**
 * Point to turn into an address.
 */
public class ABFetchAddressRequest {
    private String lat;
    private String lon;
    private String format;

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }

    public String getFormat() {
        return format;
    }
}
