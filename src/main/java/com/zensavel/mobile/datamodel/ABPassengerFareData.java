/*
 * Holds one labelled fare line: a title and value for display, plus a struck-out amount and the
 * text color for it, all stored as given.
 */
package com.zensavel.mobile.datamodel;

/**
 * A line of the passenger screen's fare breakdown, with its struck-out amount.
 */
public class ABPassengerFareData {
    private String title;
    private String value;
    /**
     * strikeAmount and strikeTextColor are separate fields, so one can be set without the other;
     * both default to null.
     */
    private String strikeAmount;
    private String strikeTextColor;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getStrikeAmount() {
        return strikeAmount;
    }

    public void setStrikeAmount(String strikeAmount) {
        this.strikeAmount = strikeAmount;
    }

    public String getStrikeTextColor() {
        return strikeTextColor;
    }

    public void setStrikeTextColor(String strikeTextColor) {
        this.strikeTextColor = strikeTextColor;
    }
}
