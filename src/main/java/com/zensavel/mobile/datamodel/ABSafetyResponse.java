package com.zensavel.mobile.datamodel;

import java.util.ArrayList;

/**
 * Safety pictures and measures of the operators on a route.
 */
public class ABSafetyResponse {
    private String status;
    private String galleryUrlPrefix;
    private ArrayList<SafteyImageItemResponse> safetyImages;
    private ArrayList<SafteyImageItemResponse> safeTMesures;

    public String getStatus() {
        return status;
    }

    public String getGalleryUrlPrefix() {
        return galleryUrlPrefix;
    }

    public ArrayList<SafteyImageItemResponse> getSafetyImages() {
        return safetyImages;
    }

    public ArrayList<SafteyImageItemResponse> getSafeTMesures() {
        return safeTMesures;
    }
}
