/*
 * Holds the order id, ticket number, reschedule token and carried-over amount as plain strings
 * behind getters and setters. It is Serializable, so an instance can be passed as one value. No
 * field has a default or a check, so each reads null until its setter runs.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

/**
 * The reschedule a payment is for: order, ticket, token and the amount carried over.
 */
public class RescheduleBookingPaymentModel implements Serializable {
    private String orderId;
    private String ticketNo;
    private String rescheduleToken;
    /**
     * The amount is kept as text, so parse it before any arithmetic or zero check.
     */
    private String resecheduleEligibleAmount;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getTicketNo() {
        return ticketNo;
    }

    public void setTicketNo(String ticketNo) {
        this.ticketNo = ticketNo;
    }

    public String getRescheduleToken() {
        return rescheduleToken;
    }

    public void setRescheduleToken(String rescheduleToken) {
        this.rescheduleToken = rescheduleToken;
    }

    public String getResecheduleEligibleAmount() {
        return resecheduleEligibleAmount;
    }

    public void setResecheduleEligibleAmount(String resecheduleEligibleAmount) {
        this.resecheduleEligibleAmount = resecheduleEligibleAmount;
    }
}
