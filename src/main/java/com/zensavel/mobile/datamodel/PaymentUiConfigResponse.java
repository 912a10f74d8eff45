/*
 * Keeps every switch as a String with plain accessors and no parsing, so callers compare text to
 * decide how the payment screen is laid out.
 */
package com.zensavel.mobile.datamodel;

/**
 * Stored layout switches of the payment screen.
 */
public class PaymentUiConfigResponse {
    /**
     * Each field starts null, and no default is filled in for a field that is never set.
     */
    private String uiTripDetailType;
    private String newUserFareDetailsType;
    private String fareDetailsAddOnButton;
    private String bottomsheetAddOnButton;
    private String paymentLandingAddOn;
    /**
     * Despite their is names, isAbortCouponEnable() and isAddOnTextEnabled() return the String
     * field, not a boolean. Callers compare its text and must handle null.
     */
    private String isAbortCouponEnable;
    private String isAddOnTextEnabled;
    /**
     * abhicashPosition has a getter but no setter, so its value can come only from code that
     * writes the private field directly.
     */
    private String abhicashPosition;

    public String getUiTripDetailType() {
        return uiTripDetailType;
    }

    public void setUiTripDetailType(String uiTripDetailType) {
        this.uiTripDetailType = uiTripDetailType;
    }

    public String getNewUserFareDetailsType() {
        return newUserFareDetailsType;
    }

    public void setNewUserFareDetailsType(String newUserFareDetailsType) {
        this.newUserFareDetailsType = newUserFareDetailsType;
    }

    public String getFareDetailsAddOnButton() {
        return fareDetailsAddOnButton;
    }

    public void setFareDetailsAddOnButton(String fareDetailsAddOnButton) {
        this.fareDetailsAddOnButton = fareDetailsAddOnButton;
    }

    public String getBottomsheetAddOnButton() {
        return bottomsheetAddOnButton;
    }

    public void setBottomsheetAddOnButton(String bottomsheetAddOnButton) {
        this.bottomsheetAddOnButton = bottomsheetAddOnButton;
    }

    public String getPaymentLandingAddOn() {
        return paymentLandingAddOn;
    }

    public void setPaymentLandingAddOn(String paymentLandingAddOn) {
        this.paymentLandingAddOn = paymentLandingAddOn;
    }

    public String isAbortCouponEnable() {
        return isAbortCouponEnable;
    }

    public void setIsAbortCouponEnable(String isAbortCouponEnable) {
        this.isAbortCouponEnable = isAbortCouponEnable;
    }

    public String isAddOnTextEnabled() {
        return isAddOnTextEnabled;
    }

    public void setIsAddOnTextEnabled(String isAddOnTextEnabled) {
        this.isAddOnTextEnabled = isAddOnTextEnabled;
    }

    public String getAbhicashPosition() {
        return abhicashPosition;
    }
}
