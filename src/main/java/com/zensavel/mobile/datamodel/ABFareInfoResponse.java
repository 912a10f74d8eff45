/*
 * Persists a fare line through Sugar ORM: extending SugarRecord gives each object a database row
 * and the library's save and query methods, and Serializable lets it be passed between components.
 * Its first five fields match ABFareObjResponse. On top of these it adds ticketNo, loginStatus and
 * order_id, which a query can match on.
 */
package com.zensavel.mobile.datamodel;

import com.orm.SugarRecord;

import java.io.Serializable;

/**
 * A fare line of a booked ticket, kept through the ORM with the ticket number and the login state
 * it was saved under.
 */
public class ABFareInfoResponse extends SugarRecord implements Serializable {
    private String title;
    /**
     * All fields are Strings, so amount needs parsing before any sum, and isInclusiveFare holds
     * text rather than a boolean. A field whose setter is never called is saved as null.
     */
    private String amount;
    private String type;
    private String fareType;
    private String isInclusiveFare;
    private String ticketNo;
    private String loginStatus;
    private String order_id;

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

    public String getIsInclusiveFare() {
        return isInclusiveFare;
    }

    public void setIsInclusiveFare(String isInclusiveFare) {
        this.isInclusiveFare = isInclusiveFare;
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

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }
}
