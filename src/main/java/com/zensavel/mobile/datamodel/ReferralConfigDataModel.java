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

    public String getLoginReferTitle() {
        return loginReferTitle;
    }

    public String getMenuReferTitle() {
        return menuReferTitle;
    }
}
