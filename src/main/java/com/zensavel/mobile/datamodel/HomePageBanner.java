/*
 * Describes a banner entry: image and redirect URLs, taraClientId and taraRedirectUrl strings, an
 * action name, a Lottie animation URL and display flags. The banners list holds more
 * HomePageBanner objects, so one instance can serve as a container for others, to any depth. It
 * holds data only.
 */
package com.zensavel.mobile.datamodel;

import java.util.ArrayList;

public class HomePageBanner {
    private String image;
    private String redirectUrl;
    /**
     * enable is a primitive and defaults to false when never set; the explicit false values on
     * isLottie and showBorder match the Java default.
     */
    private boolean enable;
    private boolean isLottie = false;
    private String taraClientId;
    private String taraRedirectUrl;
    private String action_name;
    private String lottieBannerUrl;
    private boolean showBorder = false;
    /**
     * Stays null until setBanners is called, so code that walks nested banners must check for null
     * at each level.
     */
    private ArrayList<HomePageBanner> banners;

    public String getAction_name() {
        return action_name;
    }

    public ArrayList<HomePageBanner> getBanners() {
        return banners;
    }

    public String getImage() {
        return image;
    }

    public String getLottieBannerUrl() {
        return lottieBannerUrl;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public String getTaraClientId() {
        return taraClientId;
    }

    public String getTaraRedirectUrl() {
        return taraRedirectUrl;
    }

    public boolean isEnable() {
        return enable;
    }

    public boolean isLottie() {
        return isLottie;
    }

    /**
     * isLottie() and isLottieVisible() read the same field, and setLottie and setLottieVisible
     * both write it, so either pair can change what the other reports.
     */
    public boolean isLottieVisible() {
        return isLottie;
    }

    public boolean isShowBorder() {
        return showBorder;
    }

    public void setAction_name(String action_name) {
        this.action_name = action_name;
    }

    public void setBanners(ArrayList<HomePageBanner> banners) {
        this.banners = banners;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLottie(boolean lottie) {
        isLottie = lottie;
    }

    public void setLottieBannerUrl(String lottieBannerUrl) {
        this.lottieBannerUrl = lottieBannerUrl;
    }

    public void setLottieVisible(boolean lottie) {
        isLottie = lottie;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public void setShowBorder(boolean showBorder) {
        this.showBorder = showBorder;
    }

    public void setTaraClientId(String taraClientId) {
        this.taraClientId = taraClientId;
    }

    public void setTaraRedirectUrl(String taraRedirectUrl) {
        this.taraRedirectUrl = taraRedirectUrl;
    }
}
