/*
 * Holds a status string, a gallery URL prefix and two lists of the same item type, one for images
 * and one for measures. Each getter returns the stored value itself and each setter replaces it,
 * with no checks.
 */
package com.zensavel.mobile.datamodel;

import java.util.ArrayList;

/**
 * Safety pictures and measures of the operators on a route.
 */
public class ABSafetyResponse {
    private String status;
    private String galleryUrlPrefix;
    /**
     * Both lists share one element type, so only the field an item sits in marks it as an image or
     * a measure. Either list stays null until set.
     */
    private ArrayList<SafteyImageItemResponse> safetyImages;
    private ArrayList<SafteyImageItemResponse> safeTMesures;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getGalleryUrlPrefix() {
        return galleryUrlPrefix;
    }

    public void setGalleryUrlPrefix(String galleryUrlPrefix) {
        this.galleryUrlPrefix = galleryUrlPrefix;
    }

    public ArrayList<SafteyImageItemResponse> getSafetyImages() {
        return safetyImages;
    }

    public void setSafetyImages(ArrayList<SafteyImageItemResponse> safetyImages) {
        this.safetyImages = safetyImages;
    }

    public ArrayList<SafteyImageItemResponse> getSafeTMesures() {
        return safeTMesures;
    }

    public void setSafeTMesures(ArrayList<SafteyImageItemResponse> safeTMesures) {
        this.safeTMesures = safeTMesures;
    }
}
