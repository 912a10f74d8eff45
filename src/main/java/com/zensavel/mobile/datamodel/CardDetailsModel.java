package com.zensavel.mobile.datamodel;

import java.io.Serializable;

/**
 * A card network: name, logo and the pattern its numbers match.
 */
public class CardDetailsModel implements Serializable {
    private String name;
    private String imageUrl;
    private String regex;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getRegex() {
        return regex;
    }

    public void setRegex(String regex) {
        this.regex = regex;
    }
}
