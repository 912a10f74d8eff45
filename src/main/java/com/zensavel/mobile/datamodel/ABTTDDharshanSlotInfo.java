/*
 * Carries one slot's details and paging values as plain fields with no logic. Every value except
 * countQry is a String kept as set, and each getter returns what its setter last stored. It is
 * Serializable but not an ORM record, so it exists only in memory or in serialized form.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

/**
 * The accommodation slot picked for a TTD darshan booking, sent with the booking.
 */
public class ABTTDDharshanSlotInfo implements Serializable {
    /**
     * id and serviceId are separate text values, and neither is checked for presence.
     */
    private String id;
    private String serviceId;
    private String accomodationName;
    private String address;
    /**
     * Capacity and guest limit are numbers held as text. Comparing a guest count with them needs a
     * parse first, and parsing a null or empty value throws.
     */
    private String allowedCapacity;
    private String minGuestLimit;
    private String duration;
    /**
     * AC and non-AC prices are separate strings, and choosing between them is left to the caller.
     */
    private String acPrice;
    private String nonAcPrice;
    private String tmlUpDownCharges;
    /**
     * countQry is the only boolean here and defaults to false on a new instance.
     */
    private boolean countQry;
    /**
     * The paging values are text as well. next20Page and previous20Page are set independently of
     * pageSize and startIndex, so nothing here keeps them consistent.
     */
    private String next20Page;
    private String previous20Page;
    private String pageSize;
    private String startIndex;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getAccomodationName() {
        return accomodationName;
    }

    public void setAccomodationName(String accomodationName) {
        this.accomodationName = accomodationName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAllowedCapacity() {
        return allowedCapacity;
    }

    public void setAllowedCapacity(String allowedCapacity) {
        this.allowedCapacity = allowedCapacity;
    }

    public String getMinGuestLimit() {
        return minGuestLimit;
    }

    public void setMinGuestLimit(String minGuestLimit) {
        this.minGuestLimit = minGuestLimit;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getAcPrice() {
        return acPrice;
    }

    public void setAcPrice(String acPrice) {
        this.acPrice = acPrice;
    }

    public String getNonAcPrice() {
        return nonAcPrice;
    }

    public void setNonAcPrice(String nonAcPrice) {
        this.nonAcPrice = nonAcPrice;
    }

    public String getTmlUpDownCharges() {
        return tmlUpDownCharges;
    }

    public void setTmlUpDownCharges(String tmlUpDownCharges) {
        this.tmlUpDownCharges = tmlUpDownCharges;
    }

    public boolean isCountQry() {
        return countQry;
    }

    public void setCountQry(boolean countQry) {
        this.countQry = countQry;
    }

    public String getNext20Page() {
        return next20Page;
    }

    public void setNext20Page(String next20Page) {
        this.next20Page = next20Page;
    }

    public String getPrevious20Page() {
        return previous20Page;
    }

    public void setPrevious20Page(String previous20Page) {
        this.previous20Page = previous20Page;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getStartIndex() {
        return startIndex;
    }

    public void setStartIndex(String startIndex) {
        this.startIndex = startIndex;
    }
}
