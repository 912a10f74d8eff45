package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class AlternateCrossSellServiceDetails implements Serializable {
    private String cheapestFare;

    public String getCheapestFare() {
        return cheapestFare;
    }

    public void setCheapestFare(String cheapestFare) {
        this.cheapestFare = cheapestFare;
    }
}
