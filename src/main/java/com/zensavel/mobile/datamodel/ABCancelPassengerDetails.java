package com.zensavel.mobile.datamodel;

import java.io.Serializable;

/**
 * A passenger offered for cancellation and whether the user picked them.
 */
public class ABCancelPassengerDetails implements Serializable {
    private String seatStatus;
    private boolean isSelected;

    public String getSeatStatus() {
        return seatStatus;
    }

    public void setSeatStatus(String seatStatus) {
        this.seatStatus = seatStatus;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
