/*
 * Carries a status and a message as plain strings; neither is parsed or checked, so callers
 * compare the status text themselves.
 */
package com.zensavel.mobile.datamodel;

/**
 * Plain status and message answer.
 */
public class ABBaseResponse {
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
