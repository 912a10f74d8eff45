package com.zensavel.mobile.datamodel;

/**
 * A seat chosen on the seat layout.
 */
public class SelectedSeatsModel {
    private String seatNo;

    public String getSeatNo() {
        return seatNo;
    }

    public void setSeatNo(String seatNo) {
        this.seatNo = seatNo;
    }
}
