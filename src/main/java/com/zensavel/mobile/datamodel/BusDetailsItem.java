package com.zensavel.mobile.datamodel;

/**
 * A tab of the bus details sheet and whether it is open.
 */
public class BusDetailsItem {
    private boolean isSelected;
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
