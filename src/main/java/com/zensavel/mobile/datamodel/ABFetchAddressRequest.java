/*
 * Carries a point as lat and lon plus a format, all as Strings, so the coordinates keep whatever
 * text the caller set and no range check is made.
 */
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

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }
}
