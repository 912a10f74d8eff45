/*
 * Serializable bean for a titled entry with an image, a redirect target, two text flags and a
 * nested list of AbhiGames. All fields start null and are set only through plain setters.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;
import java.util.ArrayList;

public class ShareItGames implements Serializable {
    private String title;
    private String imgUrl;
    private String redirectUrl;
    /**
     * These flags are held as text, so readers compare strings rather than test a boolean.
     */
    private String isNew;
    private String isPostData;
    /**
     * The getter returns the stored list itself, not a copy. Serializing a non-empty list needs
     * every element to be Serializable, or writing throws NotSerializableException.
     */
    private ArrayList<AbhiGames> gameList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getIsNew() {
        return isNew;
    }

    public void setIsNew(String isNew) {
        this.isNew = isNew;
    }

    public String getIsPostData() {
        return isPostData;
    }

    public void setIsPostData(String isPostData) {
        this.isPostData = isPostData;
    }

    public ArrayList<AbhiGames> getGameList() {
        return gameList;
    }

    public void setGameList(ArrayList<AbhiGames> gameList) {
        this.gameList = gameList;
    }
}
