package com.zensavel.mobile.datamodel;

/**
 * Answer of the user info call; userInfo holds the account's id, name, e-mail, mobile and referral
 * code.
 */
public class ABAccountInfoResponse {
    private String status;
    private ABLoginResponse userInfo;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ABLoginResponse getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(ABLoginResponse userInfo) {
        this.userInfo = userInfo;
    }
}
