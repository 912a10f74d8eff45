package com.zensavel.mobile.datamodel;

/**
 * Stored layout switches of the payment screen.
 */
public class PaymentUiConfigResponse {
    private String uiTripDetailType;
    private String newUserFareDetailsType;
    private String fareDetailsAddOnButton;
    private String bottomsheetAddOnButton;
    private String paymentLandingAddOn;
    private String isAbortCouponEnable;
    private String isAddOnTextEnabled;

    public String getUiTripDetailType() {
        return uiTripDetailType;
    }

    public String getNewUserFareDetailsType() {
        return newUserFareDetailsType;
    }

    public String getFareDetailsAddOnButton() {
        return fareDetailsAddOnButton;
    }

    public String getBottomsheetAddOnButton() {
        return bottomsheetAddOnButton;
    }

    public String getPaymentLandingAddOn() {
        return paymentLandingAddOn;
    }

    public String isAbortCouponEnable() {
        return isAbortCouponEnable;
    }

    public String isAddOnTextEnabled() {
        return isAddOnTextEnabled;
    }
}
