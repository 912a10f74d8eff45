/*
 * Groups one rewards section: heading, sub heading and button texts, an image address, the
 * available points and the list of ABTwidPay methods under it. It is Serializable and can be
 * written out whole, since its strings and the ABTwidPay list items are Serializable too.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The Twid rewards section: points, texts, logo and the ways to pay.
 */
public class ABTwidPayData implements Serializable {
    private String section_title;
    private String section_sub_title;
    private String section_button_text;
    private String subText;
    private String imageUrl;
    /**
     * Points are text, so arithmetic or comparison needs parsing first, and a null or non-numeric
     * value is not guarded here.
     */
    private String availPoints;
    private ArrayList<ABTwidPay> methods;

    public String getSection_title() {
        return section_title;
    }

    public void setSection_title(String section_title) {
        this.section_title = section_title;
    }

    public String getSection_sub_title() {
        return section_sub_title;
    }

    public void setSection_sub_title(String section_sub_title) {
        this.section_sub_title = section_sub_title;
    }

    public String getSection_button_text() {
        return section_button_text;
    }

    public void setSection_button_text(String section_button_text) {
        this.section_button_text = section_button_text;
    }

    public String getSubText() {
        return subText;
    }

    public void setSubText(String subText) {
        this.subText = subText;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getAvailPoints() {
        return availPoints;
    }

    public void setAvailPoints(String availPoints) {
        this.availPoints = availPoints;
    }

    public ArrayList<ABTwidPay> getMethods() {
        return methods;
    }

    /**
     * Stores the given list itself, not a copy; passing null makes getMethods return null.
     */
    public void setMethods(ArrayList<ABTwidPay> methods) {
        this.methods = methods;
    }
}
