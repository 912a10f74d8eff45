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

    public String getOtherDiscount() {
        return otherDiscount;
    }
}
