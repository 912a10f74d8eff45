/*
 * Serializable bean with the title, subtitle, icon and image strings of one item, all starting
 * null and set through plain setters.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

/**
 * A safety measure or gallery picture of a bus.
 */
public class SafteyImageItemResponse implements Serializable {
    private String title;
    private String subTitle;
    private String icon;
    /**
     * The icon and image fields are independent, so setting one leaves the other unchanged and
     * readers choose which to show.
     */
    private String image;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
