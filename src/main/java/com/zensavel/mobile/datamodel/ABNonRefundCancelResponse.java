/*
 * Groups one fare line's text fields with its ticket number and login status, and inherits save,
 * delete and query calls from Sugar ORM's SugarRecord, so each instance maps to a row.
 */
package com.zensavel.mobile.datamodel;

import com.orm.SugarRecord;
import com.orm.dsl.Column;

/**
 * A non-refundable fare line of a cancelled ticket, kept on the device.
 */
public class ABNonRefundCancelResponse extends SugarRecord {
    private String title;
    private String amount;
    private String strikeAmount;
    private String color;
    private String ticketNo;
    @Column(name = "login_status")
    private String login_status;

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

    public String getStrikeAmount() {
        return strikeAmount;
    }

    public void setStrikeAmount(String strikeAmount) {
        this.strikeAmount = strikeAmount;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getTicketNo() {
        return ticketNo;
    }

    public void setTicketNo(String ticketNo) {
        this.ticketNo = ticketNo;
    }

    public String getLogin_status() {
        return login_status;
    }

    public void setLogin_status(String login_status) {
        this.login_status = login_status;
    }
}
