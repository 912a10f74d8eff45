/*
 * Holds one reply listing offers with their category list, travel stories and user manual. The
 * setters store the given objects and the getters hand back those same references, with no checks.
 */
package com.zensavel.mobile.datamodel;

import java.util.ArrayList;

/**
 * All-offers reply: the offers, their categories, travel stories and user manuals.
 */
public class ABOfferResponse {
    /**
     * Status is free text; nothing here compares it to any value, so callers decide what counts as
     * success.
     */
    private String status;
    private ArrayList<ABNotification> offers;
    private ArrayList<OfferCategoryModel> offersType;
    private ABTravelStories abhiTravelStories;
    private ABUserManual abhiUserManual;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Returns this list itself, not a copy, so changes a caller makes to it show in the response;
     * it stays null until set.
     */
    public ArrayList<ABNotification> getOffers() {
        return offers;
    }

    public void setOffers(ArrayList<ABNotification> offers) {
        this.offers = offers;
    }

    public ArrayList<OfferCategoryModel> getOffersType() {
        return offersType;
    }

    public void setOffersType(ArrayList<OfferCategoryModel> offersType) {
        this.offersType = offersType;
    }

    public ABTravelStories getAbhiTravelStories() {
        return abhiTravelStories;
    }

    public void setAbhiTravelStories(ABTravelStories abhiTravelStories) {
        this.abhiTravelStories = abhiTravelStories;
    }

    public ABUserManual getAbhiUserManual() {
        return abhiUserManual;
    }

    public void setAbhiUserManual(ABUserManual abhiUserManual) {
        this.abhiUserManual = abhiUserManual;
    }
}
