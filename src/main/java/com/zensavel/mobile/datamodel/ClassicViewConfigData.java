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

    public void setClassicViewEnable(Boolean classicViewEnable) {
        this.classicViewEnable = classicViewEnable;
    }

    public String getClassicViewType() {
        return classicViewType;
    }

    public void setClassicViewType(String classicViewType) {
        this.classicViewType = classicViewType;
    }

    public Boolean getAnimateCards() {
        return animateCards;
    }

    public void setAnimateCards(Boolean animateCards) {
        this.animateCards = animateCards;
    }
}
