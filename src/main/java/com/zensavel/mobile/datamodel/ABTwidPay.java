package com.zensavel.mobile.datamodel;

import java.io.Serializable;

/**
 * A way to pay with Twid rewards.
 */
public class ABTwidPay implements Serializable {
    private String title;
    private String sub_title;
    private String offer_title;
    private String logo_small;
    private String bgColor;
    private String reedimableBgColor;
    private String pg_source;

    public String getTitle() {
        return title;
    }

    public String getSub_title() {
        return sub_title;
    }

    public String getOffer_title() {
        return offer_title;
    }

    public String getLogo_small() {
        return logo_small;
    }

    public String getBgColor() {
        return bgColor;
    }

    public String getReedimableBgColor() {
        return reedimableBgColor;
    }

    public String getPg_source() {
        return pg_source;
    }
}
