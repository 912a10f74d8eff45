package com.zensavel.mobile.datamodel;

/**
 * Reply to a reschedule request.
 */
public class RescheduleBookingResponse {
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
