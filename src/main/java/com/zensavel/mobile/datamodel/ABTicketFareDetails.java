/*
 * Holds both values as text exactly as set, with no parsing or checks, so callers doing arithmetic
 * must convert them and allow for null.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

/**
 * Fare and other discount of a ticket.
 */
public class ABTicketFareDetails implements Serializable {
    private String fare;
    private String otherDiscount;

    public String getFare() {
        return fare;
    }

    public void setFare(String fare) {
        this.fare = fare;
    }

    public String getOtherDiscount() {
        return otherDiscount;
    }

    public void setOtherDiscount(String otherDiscount) {
        this.otherDiscount = otherDiscount;
    }
}
