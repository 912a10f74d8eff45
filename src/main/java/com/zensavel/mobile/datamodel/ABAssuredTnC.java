/*
 * One terms-and-conditions item holding a title, a description and an image URL, each a string
 * stored and returned as given with no checks. It is Serializable.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class ABAssuredTnC implements Serializable {
    private String title;
    private String desc;
    private String imgUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
