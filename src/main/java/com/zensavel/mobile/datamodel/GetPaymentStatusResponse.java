package com.zensavel.mobile.datamodel;

/**
 * Answer of the gateway payment status call.
 */
public class GetPaymentStatusResponse {
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
