/*
 * Plain holder for one ticket's cancellation data: a ticket number, a list of fare payment
 * sources, a refund terms object and three option values. The getters and setters read and write
 * the fields directly with no checks, and the class is neither persisted nor Serializable.
 */
package com.zensavel.mobile.datamodel;

import java.util.ArrayList;

public class ABCancelTicketDetails {
    private String ticketNumber;
    private ArrayList<FarePaymentSourcesResponse> farePaymentSources;
    private ABRefundTermsInfo aBRefundTermsInfo;
    /**
     * These three option values are Strings rather than booleans, so an unset one reads null, not
     * false.
     */
    private String isFcOpted;
    private String isAssuredOpted;
    private String isOperatorTermsAvail;

    public String getTicketNumber() {
        return ticketNumber;
    }

    public void setTicketNumber(String ticketNumber) {
        this.ticketNumber = ticketNumber;
    }

    /**
     * The stored ArrayList is returned as is, not copied, so changes a caller makes to it show up
     * in this object.
     */
    public ArrayList<FarePaymentSourcesResponse> getFarePaymentSources() {
        return farePaymentSources;
    }

    public void setFarePaymentSources(ArrayList<FarePaymentSourcesResponse> farePaymentSources) {
        this.farePaymentSources = farePaymentSources;
    }

    public ABRefundTermsInfo getaBRefundTermsInfo() {
        return aBRefundTermsInfo;
    }

    public void setaBRefundTermsInfo(ABRefundTermsInfo aBRefundTermsInfo) {
        this.aBRefundTermsInfo = aBRefundTermsInfo;
    }

    public String getIsFcOpted() {
        return isFcOpted;
    }

    public void setIsFcOpted(String isFcOpted) {
        this.isFcOpted = isFcOpted;
    }

    public String getIsAssuredOpted() {
        return isAssuredOpted;
    }

    public void setIsAssuredOpted(String isAssuredOpted) {
        this.isAssuredOpted = isAssuredOpted;
    }

    public String getIsOperatorTermsAvail() {
        return isOperatorTermsAvail;
    }

    public void setIsOperatorTermsAvail(String isOperatorTermsAvail) {
        this.isOperatorTermsAvail = isOperatorTermsAvail;
    }
}
