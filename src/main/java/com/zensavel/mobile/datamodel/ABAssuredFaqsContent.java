/*
 * One FAQ entry with a title and a description, plus a filterId of the same kind
 * ABAssuredFaqHeading holds, so entries can be grouped under headings.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class ABAssuredFaqsContent implements Serializable {
    private String title;
    private String desc;
    private String filterId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getFilterId() {
        return filterId;
    }

    public void setFilterId(String filterId) {
        this.filterId = filterId;
    }
}
