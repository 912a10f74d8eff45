/*
 * Serializable fare line with only accessors. Because amount and isInclusiveFare are Strings, the
 * reader has to parse them for numeric or true/false use.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

/**
 * A line of a fare breakdown: title, amount, kind and whether it is already included in the fare.
 */
public class ABFareObjResponse implements Serializable {
    private String title;
    /**
     * The amount is kept as text, so a value like "120.50" must be parsed before arithmetic, and a
     * null or malformed amount fails at that parse.
     */
    private String amount;
    private String type;
    private String fareType;
    private String isInclusiveFare;
    /**
     * disable is a boxed Boolean that starts null, not false; using getDisable() in an if or
     * unboxing it before setDisable runs throws NullPointerException.
     */
    private Boolean disable;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFareType() {
        return fareType;
    }

    public void setFareType(String fareType) {
        this.fareType = fareType;
    }

    public String getIsInclusiveFare() {
        return isInclusiveFare;
    }

    public void setIsInclusiveFare(String isInclusiveFare) {
        this.isInclusiveFare = isInclusiveFare;
    }

    public Boolean getDisable() {
        return disable;
    }

    public void setDisable(Boolean disable) {
        this.disable = disable;
    }
}
