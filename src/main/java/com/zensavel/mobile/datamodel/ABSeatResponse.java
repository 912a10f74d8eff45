/*
 * Holds the seat numbers of a two-deck layout as two string lists, one per deck, stored and
 * returned by reference with no copying or checks.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;
import java.util.List;

public class ABSeatResponse implements Serializable {

    private List<String> lowerdeck_seat_nos;
    private List<String> upperdeck_seat_nos;

    public ABSeatResponse() {
    }

    public ABSeatResponse(List<String> lowerdeck_seat_nos,List<String> upperdeck_seat_nos) {
        this.lowerdeck_seat_nos = lowerdeck_seat_nos;
        this.upperdeck_seat_nos = upperdeck_seat_nos;
    }

    public  List<String> getLowerDeck_seat_nos() {
        return lowerdeck_seat_nos;
    }
    public List<String> getUpperDeck_seat_nos() {
        return upperdeck_seat_nos;
    }

    /**
     * Accepts null, which getLowerDeck_seat_nos then returns as is.
     */
    public void set_lowerdeck_seat_nos(List<String> ed) {
        lowerdeck_seat_nos = ed;
    }

    public void set_upperdeck_seat_nos(List<String> ed) {
        upperdeck_seat_nos = ed;
    }
}
