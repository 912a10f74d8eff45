/*
 * Holds one banner's image address as a String with a plain getter and setter. Null until set.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class RTCBannersList implements Serializable {
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
