/*
 * One FAQ heading holding a filterId, a title and a selected flag.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class ABAssuredFaqHeading implements Serializable {
    private String filterId;
    private String title;
    /**
     * Defaults to false; setting it on one heading does not clear it on any other.
     */
    private boolean selected;

    public String getFilterId() {
        return filterId;
    }

    public void setFilterId(String filterId) {
        this.filterId = filterId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
