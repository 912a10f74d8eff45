/*
 * Carries one tab's settings as plain fields, each with a getter and a setter. Nothing here sorts
 * by pos or checks enable; both are left to callers.
 */
package com.zensavel.mobile.datamodel;

/**
 * A product tab on the home screen (hotels, rentals, trains) with its order, landing page and
 * animation.
 */
public class OtherBusinessOptions {
    private int id;
    private int pos;
    private String title;
    /**
     * isBeta is an int, not a boolean, so callers test it against a number. It reads 0 when unset.
     */
    private int isBeta;
    /**
     * A boxed Boolean, null until set. Unboxing it into a boolean while it is null throws
     * NullPointerException.
     */
    private Boolean enable;
    private String landingUrl;
    private String lottieUrl;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIsBeta() {
        return isBeta;
    }

    public void setIsBeta(int isBeta) {
        this.isBeta = isBeta;
    }

    public Boolean getEnable() {
        return enable;
    }

    public void setEnable(Boolean enable) {
        this.enable = enable;
    }

    public String getLandingUrl() {
        return landingUrl;
    }

    public void setLandingUrl(String landingUrl) {
        this.landingUrl = landingUrl;
    }

    public String getLottieUrl() {
        return lottieUrl;
    }

    public void setLottieUrl(String lottieUrl) {
        this.lottieUrl = lottieUrl;
    }
}
