/*
 * Carries the texts and media links for a refund terms view, set and read through plain accessors.
 * It is Serializable and every field is a String, so the whole object can be written out with Java
 * serialization.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class ABRefundTermsInfo implements Serializable {
    private String headerTitle;
    private String imageUrl;
    private String lottieUrl;
    /**
     * Held as a String, so any amount formatting is already in the text and no arithmetic is done
     * on it here.
     */
    private String tentativeAmtTxt;
    private String partnerPoliciesTxt;
    private String expiryMsg;
    private String refundTermsTxt;

    public String getHeaderTitle() {
        return headerTitle;
    }

    public void setHeaderTitle(String headerTitle) {
        this.headerTitle = headerTitle;
    }

    /**
     * imageUrl and lottieUrl are separate fields, and nothing here chooses between them, so the
     * caller decides which to use when both are set.
     */
    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getLottieUrl() {
        return lottieUrl;
    }

    public void setLottieUrl(String lottieUrl) {
        this.lottieUrl = lottieUrl;
    }

    public String getTentativeAmtTxt() {
        return tentativeAmtTxt;
    }

    public void setTentativeAmtTxt(String tentativeAmtTxt) {
        this.tentativeAmtTxt = tentativeAmtTxt;
    }

    public String getPartnerPoliciesTxt() {
        return partnerPoliciesTxt;
    }

    public void setPartnerPoliciesTxt(String partnerPoliciesTxt) {
        this.partnerPoliciesTxt = partnerPoliciesTxt;
    }

    public String getExpiryMsg() {
        return expiryMsg;
    }

    public void setExpiryMsg(String expiryMsg) {
        this.expiryMsg = expiryMsg;
    }

    public String getRefundTermsTxt() {
        return refundTermsTxt;
    }

    public void setRefundTermsTxt(String refundTermsTxt) {
        this.refundTermsTxt = refundTermsTxt;
    }
}
