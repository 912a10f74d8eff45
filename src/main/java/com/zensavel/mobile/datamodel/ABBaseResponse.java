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

    public String getMessage() {
        return message;
    }
}
