/*
 * Reply to a reschedule request: status and message strings plus a nested RescheduleInfo with the
 * fare. Each starts null until set.
 */
package com.zensavel.mobile.datamodel;

/**
 * Reply to a reschedule request.
 */
public class RescheduleBookingResponse {
    private String status;
    private String message;
    private RescheduleInfo rescheduleInfo;

    /** What the reschedule would cost: the fare. */
    public static class RescheduleInfo {
        /**
         * There is no setter and nothing shown assigns this field, so getFare returns null unless
         * the field is filled by other means.
         */
        private String fare;

        public String getFare() {
            return fare;
        }
    }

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

    public RescheduleInfo getRescheduleInfo() {
        return rescheduleInfo;
    }

    public void setRescheduleInfo(RescheduleInfo rescheduleInfo) {
        this.rescheduleInfo = rescheduleInfo;
    }
}
