/*
 * Extends ABBaseRequest with route and user fields, all Strings: src with src_id and dest with
 * dest_id are set separately, and nothing checks that a pair belongs together or that any field is
 * set, so an unset one stays null.
 */
package com.zensavel.mobile.datamodel;

/**
 * Request for the recommended operators of a route.
 */
public class ABTopOperatorRequest extends ABBaseRequest {
    private String src;
    private String src_id;
    private String dest;
    private String dest_id;
    private String userid;

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getSrc_id() {
        return src_id;
    }

    public void setSrc_id(String src_id) {
        this.src_id = src_id;
    }

    public String getDest() {
        return dest;
    }

    public void setDest(String dest) {
        this.dest = dest;
    }

    public String getDest_id() {
        return dest_id;
    }

    public void setDest_id(String dest_id) {
        this.dest_id = dest_id;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
