/*
 * Sugar ORM record, so each saved instance becomes a database row with its two String fields as
 * columns; neither field is required and neither is checked before saving.
 */
package com.zensavel.mobile.datamodel;

import com.orm.SugarRecord;

/**
 * A refund option of a ticket, kept on the device.
 */
public class ABCancelRefundOptions extends SugarRecord {
    private String ticketNo;
    private String login_status;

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
