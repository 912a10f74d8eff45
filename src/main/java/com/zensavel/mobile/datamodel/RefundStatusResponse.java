package com.zensavel.mobile.datamodel;

import com.orm.SugarRecord;

/**
 * Cached refund status row of a logged-in user's ticket.
 */
public class RefundStatusResponse extends SugarRecord {
    private String loginstatus;

    public String getLoginstatus() {
        return loginstatus;
    }

    public void setLoginstatus(String loginstatus) {
        this.loginstatus = loginstatus;
    }
}
