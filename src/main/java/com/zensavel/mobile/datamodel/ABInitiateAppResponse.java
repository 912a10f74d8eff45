/*
 * Carries four String values of the app start reply, with plain getters and setters; nothing is
 * parsed, so serverDate and stateCode stay text that readers must convert, and all four start null
 * until set.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

/**
 * Answer of the app start call: status, message, the server's date and the user's state code.
 */
public class ABInitiateAppResponse implements Serializable {
    private String status;
    private String message;
    /**
     * serverDate is unparsed text, so its format is whatever was stored, and a reader must parse
     * it before doing any date arithmetic.
     */
    private String serverDate;
    private String stateCode;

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

    public String getServerDate() {
        return serverDate;
    }

    public void setServerDate(String serverDate) {
        this.serverDate = serverDate;
    }

    public String getStateCode() {
        return stateCode;
    }

    public void setStateCode(String stateCode) {
        this.stateCode = stateCode;
    }
}
