package com.zensavel.mobile.datamodel;

/**
 * A route of the shared routes list: id, name and value.
 */
public class ABRoute {
    private String rid;
    private String rn;
    private String rv;

    public String getRid() {
        return rid;
    }

    public String getRn() {
        return rn;
    }

    public String getRv() {
        return rv;
    }
}
