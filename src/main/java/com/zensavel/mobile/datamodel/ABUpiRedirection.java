package com.zensavel.mobile.datamodel;

import java.io.Serializable;

/**
 * Where a UPI app stands in the list of UPI apps.
 */
public class ABUpiRedirection implements Serializable {
    private String seqNo;
    private String isSdk;

    public String getSeqNo() {
        return seqNo;
    }

    public void setSeqNo(String seqNo) {
        this.seqNo = seqNo;
    }

    public String getIsSdk() {
        return isSdk;
    }

    public void setIsSdk(String isSdk) {
        this.isSdk = isSdk;
    }
}
