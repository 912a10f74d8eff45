package com.zensavel.mobile.datamodel;

/**
 * Body of the Simpl info call.
 */
public class SimplInfoRequest extends ABBaseRequest {
    private String payload;

    public String getPayload() {
        return payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }
}
