/*
 * Two String fields, status and user_id, are read and written through plain accessors; both stay
 * null until set, so a reply without them reads null.
 */
package com.zensavel.mobile.datamodel;

/**
 * Answer of the customer registration call.
 */
public class ABCustomerInfoResponse {
    private String status;
    private String user_id;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
