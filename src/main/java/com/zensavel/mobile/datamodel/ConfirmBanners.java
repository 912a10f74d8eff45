package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class ConfirmBanners implements Serializable {
    private String bannerUrl;
    private String bannerLink;

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public String getBannerLink() {
        return bannerLink;
    }

    public void setBannerLink(String bannerLink) {
        this.bannerLink = bannerLink;
    }
}
