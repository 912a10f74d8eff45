package com.zensavel.mobile.datamodel;

/**
 * Stored referral setting: whether it is on and the titles on the login and menu screens.
 */
public class ReferralConfigDataModel {
    private String enableReferral;
    private String loginReferTitle;
    private String menuReferTitle;

    public String getEnableReferral() {
        return enableReferral;
    }

    public void setEnableReferral(String enableReferral) {
        this.enableReferral = enableReferral;
    }

    public String getLoginReferTitle() {
        return loginReferTitle;
    }

    public void setLoginReferTitle(String loginReferTitle) {
        this.loginReferTitle = loginReferTitle;
    }

    public String getMenuReferTitle() {
        return menuReferTitle;
    }

    public void setMenuReferTitle(String menuReferTitle) {
        this.menuReferTitle = menuReferTitle;
    }
}
