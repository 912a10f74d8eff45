/*
 * Persists five String fields through Sugar ORM. Extending SugarRecord gives each object a
 * database row along with the library's save and query methods, and Serializable lets it be passed
 * as an extra.
 */
package com.zensavel.mobile.datamodel;

import com.orm.SugarRecord;
import java.io.Serializable;

public class ABConditions extends SugarRecord implements Serializable {
    private String tl;
    private String con;
    private String cc;
    private String rp;
    /**
     * Like the other four fields, islogin is plain text, and it stays null until its setter runs.
     */
    private String islogin;

    public String getTl() {
        return tl;
    }

    public void setTl(String tl) {
        this.tl = tl;
    }

    public String getCon() {
        return con;
    }

    public void setCon(String con) {
        this.con = con;
    }

    public String getCc() {
        return cc;
    }

    public void setCc(String cc) {
        this.cc = cc;
    }

    public String getRp() {
        return rp;
    }

    public void setRp(String rp) {
        this.rp = rp;
    }

    public String getIslogin() {
        return islogin;
    }

    public void setIslogin(String islogin) {
        this.islogin = islogin;
    }
}
