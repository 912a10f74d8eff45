package com.zensavel.mobile.datamodel;

/**
 * Answer of the gateway payment status call.
 */
public class GetPaymentStatusResponse {
    private String status;

    public String getStatus() {
        return status;
    }
}
