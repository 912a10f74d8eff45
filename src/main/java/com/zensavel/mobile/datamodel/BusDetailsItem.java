package com.zensavel.mobile.datamodel;

/**
 * A tab of the bus details sheet and whether it is open.
 */
public class BusDetailsItem {
    private boolean isSelected;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
