/*
 * Holds one fare line of a trip's details as text fields with paired getters and setters. Nothing
 * is parsed, checked or derived here, so an unset field stays null.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

/**
 * A fare line of a trip's details, with its struck-out amount, colour and order.
 */
public class ABTripFareDetails implements Serializable {
    private String title;
    private String amount;
    /**
     * Kept beside amount; nothing here checks how the two amounts compare.
     */
    private String strikeAmount;
    private String color;
    private String type;
    /**
     * This is text, not a number, so sorting lines by it as strings puts "10" before "9"; numeric
     * order needs parsing first.
     */
    private String seqNo;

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

    public String getStrikeAmount() {
        return strikeAmount;
    }

    public void setStrikeAmount(String strikeAmount) {
        this.strikeAmount = strikeAmount;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSeqNo() {
        return seqNo;
    }

    public void setSeqNo(String seqNo) {
        this.seqNo = seqNo;
    }
}
