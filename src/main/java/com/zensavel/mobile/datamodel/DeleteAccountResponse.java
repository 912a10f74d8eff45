package com.zensavel.mobile.datamodel;

/**
 * Answer of the account deletion call.
 */
public class DeleteAccountResponse {
    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
