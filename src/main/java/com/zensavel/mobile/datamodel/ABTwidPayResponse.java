/*
 * Wraps a rewards call answer: a status text and one ABTwidPayData section, either of which stays
 * null until set.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

/**
 * Answer of the Twid rewards call.
 */
public class ABTwidPayResponse implements Serializable {
    private String status;
    private ABTwidPayData data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ABTwidPayData getData() {
        return data;
    }

    public void setData(ABTwidPayData data) {
        this.data = data;
    }
}
