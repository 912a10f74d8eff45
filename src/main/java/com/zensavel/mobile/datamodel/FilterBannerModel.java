package com.zensavel.mobile.datamodel;

import java.io.Serializable;

/**
 * A banner on the search results that applies a filter when tapped (or a plain home banner).
 */
public class FilterBannerModel implements Serializable {
    private String name;
    private String operatorName;
    private String image;
    private String smallImage;
    private String bannerFilter;
    private String filterType;
    private String lottieUrl;
    private boolean selected;
    private boolean isFromFlashCard;
    private boolean lottie;

    public boolean getLottie() {
        return lottie;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getSmallImage() {
        return smallImage;
    }

    public void setSmallImage(String smallImage) {
        this.smallImage = smallImage;
    }

    public String getBannerFilter() {
        return bannerFilter;
    }

    public void setBannerFilter(String bannerFilter) {
        this.bannerFilter = bannerFilter;
    }

    public String getFilterType() {
        return filterType;
    }

    public void setFilterType(String filterType) {
        this.filterType = filterType;
    }

    public String getLottieUrl() {
        return lottieUrl;
    }

    public void setLottieUrl(String lottieUrl) {
        this.lottieUrl = lottieUrl;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isFromFlashCard() {
        return isFromFlashCard;
    }

    public void setFromFlashCard(boolean isFromFlashCard) {
        this.isFromFlashCard = isFromFlashCard;
    }

    public boolean isLottie() {
        return lottie;
    }

    public void setLottie(boolean lottie) {
        this.lottie = lottie;
    }
}
