package com.zensavel.mobile.datamodel;

import java.io.Serializable;

/**
 * One benefit of the Assured / free-cancellation add-on, as listed in the add-on sheet: a title
 * and a line describing it.
 */
public class AssuredBenefits implements Serializable {
    private String title;
    private String description;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
