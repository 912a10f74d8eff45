/*
 * Describes one game tile: a heading, the game's title, an image address, the address it opens,
 * and text flags for custom tab, external link and storage permission. It is Serializable, so it
 * can travel as an Intent or Bundle extra.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class AbhiGames implements Serializable {
    private String title;
    /**
     * title and gameTitle are separate fields, and both are only stored, so which one is shown is
     * up to the caller.
     */
    private String gameTitle;
    private String imgUrl;
    private String redirectUrl;
    /**
     * The flags are Strings rather than booleans, so readers compare text, and an unset flag reads
     * as null.
     */
    private String customTab;
    private String isExternalLink;
    /**
     * This is only a stored value, and nothing in this class asks for a permission.
     */
    private String reqStoragePerm;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getGameTitle() {
        return gameTitle;
    }

    public void setGameTitle(String gameTitle) {
        this.gameTitle = gameTitle;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public String getCustomTab() {
        return customTab;
    }

    public void setCustomTab(String customTab) {
        this.customTab = customTab;
    }

    public String getIsExternalLink() {
        return isExternalLink;
    }

    public void setIsExternalLink(String isExternalLink) {
        this.isExternalLink = isExternalLink;
    }

    public String getReqStoragePerm() {
        return reqStoragePerm;
    }

    public void setReqStoragePerm(String reqStoragePerm) {
        this.reqStoragePerm = reqStoragePerm;
    }
}
