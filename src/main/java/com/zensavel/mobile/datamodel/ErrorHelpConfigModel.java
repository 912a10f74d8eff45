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

    public String getMessage1() {
        return message1;
    }

    public String getMessage2() {
        return message2;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getDeepLinkUrl() {
        return deepLinkUrl;
    }
}
