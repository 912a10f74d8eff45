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
    private String availPoints;
    private ArrayList<ABTwidPay> methods;

    public String getSection_title() {
        return section_title;
    }

    public String getSection_sub_title() {
        return section_sub_title;
    }

    public String getSection_button_text() {
        return section_button_text;
    }

    public String getSubText() {
        return subText;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getAvailPoints() {
        return availPoints;
    }

    public ArrayList<ABTwidPay> getMethods() {
        return methods;
    }
}
