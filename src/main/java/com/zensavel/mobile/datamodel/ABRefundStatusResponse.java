package com.zensavel.mobile.datamodel;

/**
 * Refund status reply: the refund's status, amount and colour for a cancelled ticket.
 */
public class ABRefundStatusResponse {
    private String status;
    private String message;
    private String refundStatus;
    private String refundAmount;
    private String refundStatusColor;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getRefundStatus() {
        return refundStatus;
    }

    public String getRefundAmount() {
        return refundAmount;
    }

    public String getRefundStatusColor() {
        return refundStatusColor;
    }
}
