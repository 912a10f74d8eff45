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

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getRn() {
        return rn;
    }

    public void setRn(String rn) {
        this.rn = rn;
    }

    public String getRv() {
        return rv;
    }

    public void setRv(String rv) {
        this.rv = rv;
    }
}
