package com.zensavel.mobile.datamodel;

import java.io.Serializable;

/**
 * Help shown for a failed payment: the failure case ids it answers, two lines of text, a picture
 * and a chat link.
 */
public class ErrorHelpConfigModel implements Serializable {
    private String caseid;
    private String message1;
    private String message2;
    private String imgUrl;
    private String deepLinkUrl;

    public String getCaseid() {
        return caseid;
    }

    public void setCaseid(String caseid) {
        this.caseid = caseid;
    }

    public String getMessage1() {
        return message1;
    }

    public void setMessage1(String message1) {
        this.message1 = message1;
    }

    public String getMessage2() {
        return message2;
    }

    public void setMessage2(String message2) {
        this.message2 = message2;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getDeepLinkUrl() {
        return deepLinkUrl;
    }

    public void setDeepLinkUrl(String deepLinkUrl) {
        this.deepLinkUrl = deepLinkUrl;
    }
}
