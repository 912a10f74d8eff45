/*
 * Describes one payment method entry of a rewards section as text fields: titles, a small logo,
 * two background colours and a gateway source value. Each getter returns exactly what its setter
 * stored.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

/**
 * A way to pay with Twid rewards.
 */
public class ABTwidPay implements Serializable {
    private String title;
    /**
     * Underscored names carry over unchanged into accessors such as getSub_title and setSub_title.
     */
    private String sub_title;
    private String offer_title;
    private String logo_small;
    private String bgColor;
    /**
     * A second colour kept apart from bgColor; nothing here chooses between them.
     */
    private String reedimableBgColor;
    private String pg_source;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSub_title() {
        return sub_title;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    public String getOffer_title() {
        return offer_title;
    }

    public void setOffer_title(String offer_title) {
        this.offer_title = offer_title;
    }

    public String getLogo_small() {
        return logo_small;
    }

    public void setLogo_small(String logo_small) {
        this.logo_small = logo_small;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public String getReedimableBgColor() {
        return reedimableBgColor;
    }

    public void setReedimableBgColor(String reedimableBgColor) {
        this.reedimableBgColor = reedimableBgColor;
    }

    public String getPg_source() {
        return pg_source;
    }

    public void setPg_source(String pg_source) {
        this.pg_source = pg_source;
    }
}
