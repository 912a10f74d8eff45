package com.zensavel.mobile.datamodel;

import java.io.Serializable;

/**
 * A nearby route with buses, or a flight, offered when a bus search finds nothing: its route,
 * date, cheapest fare, offer text and (for buses) how many buses run.
 */
public class AlternateCrossSellServiceDetails implements Serializable {
    private String cheapestFare;
    private String source;
    private String sourceId;
    private String destination;
    private String destinationId;
    private String journeyDate;
    private String offerTxt;
    private String busesCount;

    public String getCheapestFare() {
        return cheapestFare;
    }

    public void setCheapestFare(String cheapestFare) {
        this.cheapestFare = cheapestFare;
    }

    public String getSource() {
        return source;
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getDestination() {
        return destination;
    }

    public String getDestinationId() {
        return destinationId;
    }

    public String getJourneyDate() {
        return journeyDate;
    }

    public String getOfferTxt() {
        return offerTxt;
    }

    public String getBusesCount() {
        return busesCount;
    }
}
