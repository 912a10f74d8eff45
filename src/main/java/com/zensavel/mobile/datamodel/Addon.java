/*
 * One add-on entry: a title, an image address, a target url and an isPostData flag, with plain
 * accessors. It is Serializable, so it can be passed between screens.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class Addon implements Serializable {
    private String title;
    private String imgUrl;
    private String url;
    /**
     * This is kept as a String, not a boolean, so callers test its text, and it is null until set.
     */
    private String isPostData;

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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIsPostData() {
        return isPostData;
    }

    public void setIsPostData(String isPostData) {
        this.isPostData = isPostData;
    }
}
