/*
 * Wraps the fare breakdown lines; both fields start null and are stored and returned as given.
 */
package com.zensavel.mobile.datamodel;

import java.util.ArrayList;

/**
 * Fare breakdown offered on the passenger screen; avlFareData holds the fareInfo lines.
 */
public class ABPassengerInfoResponse {
    /**
     * This field has the same type as its owner, so outer.getFareInfo() and
     * outer.getAvlFareData().getFareInfo() are two separate lists, and reading the one that was
     * never filled gives null.
     */
    private ABPassengerInfoResponse avlFareData;
    private ArrayList<ABPassengerFareData> fareInfo;

    public ABPassengerInfoResponse getAvlFareData() {
        return avlFareData;
    }

    public void setAvlFareData(ABPassengerInfoResponse avlFareData) {
        this.avlFareData = avlFareData;
    }

    public ArrayList<ABPassengerFareData> getFareInfo() {
        return fareInfo;
    }

    public void setFareInfo(ArrayList<ABPassengerFareData> fareInfo) {
        this.fareInfo = fareInfo;
    }
}
