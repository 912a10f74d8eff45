package com.zensavel.mobile.datamodel;

import com.orm.SugarRecord;

import java.io.Serializable;

/**
 * How a booked ticket was paid, one line per payment source, kept through the ORM with the ticket
 * number and login state.
 */
public class FarePaymentSourcesResponse extends SugarRecord implements Serializable {
    private String title;
    private String amount;
    private String type;
    private String fareType;
    private String pgMode;
    private String ticketNo;
    private String loginStatus;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFareType() {
        return fareType;
    }

    public void setFareType(String fareType) {
        this.fareType = fareType;
    }

    public String getPgMode() {
        return pgMode;
    }

    public void setPgMode(String pgMode) {
        this.pgMode = pgMode;
    }

    public String getTicketNo() {
        return ticketNo;
    }

    public void setTicketNo(String ticketNo) {
        this.ticketNo = ticketNo;
    }

    public String getLoginStatus() {
        return loginStatus;
    }

    public void setLoginStatus(String loginStatus) {
        this.loginStatus = loginStatus;
    }
}
