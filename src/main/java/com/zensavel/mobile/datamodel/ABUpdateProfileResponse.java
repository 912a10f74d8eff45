package com.zensavel.mobile.datamodel;

/**
 * Answer of the profile update call.
 */
public class ABUpdateProfileResponse {
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
