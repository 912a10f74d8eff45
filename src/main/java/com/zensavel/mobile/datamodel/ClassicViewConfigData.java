package com.zensavel.mobile.datamodel;

/**
 * Remote setting of the classic results view.
 */
public class ClassicViewConfigData {
    private Boolean classicViewEnable;
    private String classicViewType;
    private Boolean animateCards;

    public Boolean getClassicViewEnable() {
        return classicViewEnable;
    }

    public String getClassicViewType() {
        return classicViewType;
    }

    public Boolean getAnimateCards() {
        return animateCards;
    }
}
