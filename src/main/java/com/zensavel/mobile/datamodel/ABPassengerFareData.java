package com.zensavel.mobile.datamodel;

/**
 * A line of the passenger screen's fare breakdown, with its struck-out amount.
 */
public class ABPassengerFareData {
    private String title;
    private String value;
    private String strikeAmount;
    private String strikeTextColor;

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public String getStrikeAmount() {
        return strikeAmount;
    }

    public String getStrikeTextColor() {
        return strikeTextColor;
    }
}
