package com.zensavel.mobile.datamodel;

import java.util.ArrayList;

public class ABCancelTicketDetails {
    private String ticketNumber;
    private ArrayList<FarePaymentSourcesResponse> farePaymentSources;
    private ABRefundTermsInfo aBRefundTermsInfo;

    public String getTicketNumber() {
        return ticketNumber;
    }

    public void setTicketNumber(String ticketNumber) {
        this.ticketNumber = ticketNumber;
    }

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
}
