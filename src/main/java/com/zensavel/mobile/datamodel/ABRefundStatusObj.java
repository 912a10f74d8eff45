/*
 * Stores one ticket's refund status as a Sugar ORM record, with one table row per saved object,
 * while its list of steps is kept only in memory.
 */
package com.zensavel.mobile.datamodel;

import com.orm.SugarRecord;
import com.orm.dsl.Column;
import com.orm.dsl.Ignore;
import java.util.ArrayList;

/**
 * Refund status of a ticket, kept on the device; its steps are ABRefundStatusArr rows.
 */
public class ABRefundStatusObj extends SugarRecord {
    private String refundStatus;
    /**
     * Both setFCAssuredOpted and setIsFCAssuredOpted write this value, and either one replaces
     * what the other set.
     */
    private String isFCAssuredOpted;
    private String refundStatusColor;
    private String ticketNo;
    private String orderId;
    /**
     * The column name is fixed to login_status, so renaming the field leaves the stored column
     * name unchanged.
     */
    @Column(name = "login_status")
    private String login_status;
    @Ignore
    private ArrayList<ABRefundStatusArr> refundStatusArr;

    public void setFCAssuredOpted(String isFCAssuredOpted) {
        this.isFCAssuredOpted = isFCAssuredOpted;
    }

    public String getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(String refundStatus) {
        this.refundStatus = refundStatus;
    }

    public String getIsFCAssuredOpted() {
        return isFCAssuredOpted;
    }

    public void setIsFCAssuredOpted(String isFCAssuredOpted) {
        this.isFCAssuredOpted = isFCAssuredOpted;
    }

    public String getRefundStatusColor() {
        return refundStatusColor;
    }

    public void setRefundStatusColor(String refundStatusColor) {
        this.refundStatusColor = refundStatusColor;
    }

    public String getTicketNo() {
        return ticketNo;
    }

    public void setTicketNo(String ticketNo) {
        this.ticketNo = ticketNo;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getLogin_status() {
        return login_status;
    }

    public void setLogin_status(String login_status) {
        this.login_status = login_status;
    }

    /**
     * Returns the stored reference rather than a copy, so a caller's changes to the list show up
     * in this object.
     */
    public ArrayList<ABRefundStatusArr> getRefundStatusArr() {
        return refundStatusArr;
    }

    public void setRefundStatusArr(ArrayList<ABRefundStatusArr> refundStatusArr) {
        this.refundStatusArr = refundStatusArr;
    }
}
