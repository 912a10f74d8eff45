package com.zensavel.mobile.datamodel;

import com.orm.SugarRecord;

import java.io.Serializable;

/**
 * Whether UPI is offered to the user, kept through the ORM.
 */
public class ABUPIDetails extends SugarRecord implements Serializable {
    private String enableUPI;

    public String getEnableUPI() {
        return enableUPI;
    }

    public void setEnableUPI(String enableUPI) {
        this.enableUPI = enableUPI;
    }
}
