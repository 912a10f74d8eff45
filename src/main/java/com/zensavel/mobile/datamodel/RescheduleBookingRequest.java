/*
 * Request body that names the booking to reschedule by phone number, ticket number and order id,
 * on top of what ABBaseRequest declares. Each field is a plain string that stays null until set.
 */
package com.zensavel.mobile.datamodel;

public class RescheduleBookingRequest extends ABBaseRequest {
    private String phonenum;
    private String ticketNumber;
    private String orderId;

    public String getPhonenum() {
        return phonenum;
    }

    public void setPhonenum(String phonenum) {
        this.phonenum = phonenum;
    }

    public String getTicketNumber() {
        return ticketNumber;
    }

    public void setTicketNumber(String ticketNumber) {
        this.ticketNumber = ticketNumber;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
