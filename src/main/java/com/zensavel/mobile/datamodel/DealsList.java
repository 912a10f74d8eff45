package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class DealsList implements Serializable {
    private String header;
    private String subTitle;
    private String isApplied;

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getIsApplied() {
        return isApplied;
    }

    public void setIsApplied(String isApplied) {
        this.isApplied = isApplied;
    }
}
