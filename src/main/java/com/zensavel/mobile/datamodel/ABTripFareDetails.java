package com.zensavel.mobile.datamodel;

import java.io.Serializable;

/**
 * A fare line of a trip's details, with its struck-out amount, colour and order.
 */
public class ABTripFareDetails implements Serializable {
    private String title;
    private String amount;
    private String strikeAmount;
    private String color;
    private String type;
    private String seqNo;

    public String getTitle() {
        return title;
    }

    public String getAmount() {
        return amount;
    }

    public String getStrikeAmount() {
        return strikeAmount;
    }

    public String getColor() {
        return color;
    }

    public String getType() {
        return type;
    }

    public String getSeqNo() {
        return seqNo;
    }
}
