/*
 * Serializable holder for one deal text string, read and written through a plain getter and
 * setter.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class ABDeal implements Serializable {
    private String deals_text;

    public String getDeals_text() {
        return deals_text;
    }

    public void setDeals_text(String deals_text) {
        this.deals_text = deals_text;
    }
}
