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

    public void setSrc(String src) {
        this.src = src;
    }

    public void setSrc_id(String src_id) {
        this.src_id = src_id;
    }

    public void setDest(String dest) {
        this.dest = dest;
    }

    public void setDest_id(String dest_id) {
        this.dest_id = dest_id;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
