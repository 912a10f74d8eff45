package com.zensavel.mobile.datamodel;

/**
 * Reply to a cancellation: the refund terms and which protections were opted.
 */
public class ConfirmCancelResponse extends ABBaseResponse {
    private ABTripResponse.FrequentlyAskedQues frequentlyAskedQues;
    private String isAssuredOpted;
    private String isFcOpted;
    private String isOperatorTermsAvail;
    private String learnMoreUrl;
    private ABRefundTermsInfo refundTermsInfo;

    public ABTripResponse.FrequentlyAskedQues getFrequentlyAskedQues() {
        return frequentlyAskedQues;
    }

    public void setFrequentlyAskedQues(ABTripResponse.FrequentlyAskedQues frequentlyAskedQues) {
        this.frequentlyAskedQues = frequentlyAskedQues;
    }

    public String getIsAssuredOpted() {
        return isAssuredOpted;
    }

    public void setIsAssuredOpted(String isAssuredOpted) {
        this.isAssuredOpted = isAssuredOpted;
    }

    public String getIsFcOpted() {
        return isFcOpted;
    }

    public void setIsFcOpted(String isFcOpted) {
        this.isFcOpted = isFcOpted;
    }

    public String getIsOperatorTermsAvail() {
        return isOperatorTermsAvail;
    }

    public void setIsOperatorTermsAvail(String isOperatorTermsAvail) {
        this.isOperatorTermsAvail = isOperatorTermsAvail;
    }

    public String getLearnMoreUrl() {
        return learnMoreUrl;
    }

    public void setLearnMoreUrl(String learnMoreUrl) {
        this.learnMoreUrl = learnMoreUrl;
    }

    public ABRefundTermsInfo getRefundTermsInfo() {
        return refundTermsInfo;
    }

    public void setRefundTermsInfo(ABRefundTermsInfo refundTermsInfo) {
        this.refundTermsInfo = refundTermsInfo;
    }
}
