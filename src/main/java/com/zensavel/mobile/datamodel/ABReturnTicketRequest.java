/*
 * Groups the second leg's journey, seat and fare values into one bean that ABRequest carries in
 * its returnTicketRequest field. A caller fills it through setters that all take Strings, and the
 * getters return the same values unchanged, with no parsing or checks. Several names repeat fields
 * of ABRequest, such as ticketFare, totalAmt, seatsSelected, serviceId and isSingleLady, so each
 * leg keeps its own values.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

/**
 * Return-journey part of a booking request.
 */
public class ABReturnTicketRequest implements Serializable {
    /**
     * boardingDateTime and droppingDateTime are free text in whatever format the caller writes,
     * and nothing checks that dropping comes after boarding.
     */
    private String boardingDateTime;
    private String boardingLandmark;
    /**
     * Each point id pairs with a landmark text, but the two are set separately, so changing a
     * boarding or dropping point means setting both.
     */
    private String boardingPointId;
    /**
     * destination_ID and source_ID keep their underscore and capital ID spelling; if the bean is
     * mapped by field name, the key follows this exact spelling.
     */
    private String destination_ID;
    private String droppingDateTime;
    private String droppingLandmark;
    private String droppingPointId;
    private String isSingleLady;
    /**
     * jdate is a string separate from the date-time fields, and nothing here derives one from the
     * other.
     */
    private String jdate;
    private String ml_enable;
    /**
     * operator_discount, service_charges and service_taxes are amounts held as text, so any sum
     * with ticketFare is done by the caller, which must parse each value.
     */
    private String operator_discount;
    private String seatLayoutUniqueId;
    /**
     * seatTemplateIds, seatsSelected, selectedSeatFares, selectedSeatType, selectedSeats and
     * seatNos each describe the chosen seats in one String, and nothing ties them together, so a
     * list of two seats beside one fare is kept exactly as given.
     */
    private String seatTemplateIds;
    private String seatsSelected;
    private String selectedSeatFares;
    private String selectedSeatType;
    private String selectedSeats;
    private String serviceId;
    private String service_charges;
    private String service_taxes;
    private String source_ID;
    private String ticketFare;
    /**
     * totalAmt is stored as given and is not computed from ticketFare or the charges above.
     */
    private String totalAmt;
    private String seatNos;

    public String getBoardingDateTime() {
        return boardingDateTime;
    }

    public void setBoardingDateTime(String boardingDateTime) {
        this.boardingDateTime = boardingDateTime;
    }

    public String getBoardingLandmark() {
        return boardingLandmark;
    }

    public void setBoardingLandmark(String boardingLandmark) {
        this.boardingLandmark = boardingLandmark;
    }

    public String getBoardingPointId() {
        return boardingPointId;
    }

    public void setBoardingPointId(String boardingPointId) {
        this.boardingPointId = boardingPointId;
    }

    public String getDestination_ID() {
        return destination_ID;
    }

    public void setDestination_ID(String destination_ID) {
        this.destination_ID = destination_ID;
    }

    public String getDroppingDateTime() {
        return droppingDateTime;
    }

    public void setDroppingDateTime(String droppingDateTime) {
        this.droppingDateTime = droppingDateTime;
    }

    public String getDroppingLandmark() {
        return droppingLandmark;
    }

    public void setDroppingLandmark(String droppingLandmark) {
        this.droppingLandmark = droppingLandmark;
    }

    public String getDroppingPointId() {
        return droppingPointId;
    }

    public void setDroppingPointId(String droppingPointId) {
        this.droppingPointId = droppingPointId;
    }

    public String getIsSingleLady() {
        return isSingleLady;
    }

    public void setIsSingleLady(String isSingleLady) {
        this.isSingleLady = isSingleLady;
    }

    public String getJdate() {
        return jdate;
    }

    public void setJdate(String jdate) {
        this.jdate = jdate;
    }

    public String getMl_enable() {
        return ml_enable;
    }

    public void setMl_enable(String ml_enable) {
        this.ml_enable = ml_enable;
    }

    public String getOperator_discount() {
        return operator_discount;
    }

    public void setOperator_discount(String operator_discount) {
        this.operator_discount = operator_discount;
    }

    public String getSeatLayoutUniqueId() {
        return seatLayoutUniqueId;
    }

    public void setSeatLayoutUniqueId(String seatLayoutUniqueId) {
        this.seatLayoutUniqueId = seatLayoutUniqueId;
    }

    public String getSeatTemplateIds() {
        return seatTemplateIds;
    }

    public void setSeatTemplateIds(String seatTemplateIds) {
        this.seatTemplateIds = seatTemplateIds;
    }

    public String getSeatsSelected() {
        return seatsSelected;
    }

    public void setSeatsSelected(String seatsSelected) {
        this.seatsSelected = seatsSelected;
    }

    public String getSelectedSeatFares() {
        return selectedSeatFares;
    }

    public void setSelectedSeatFares(String selectedSeatFares) {
        this.selectedSeatFares = selectedSeatFares;
    }

    public String getSelectedSeatType() {
        return selectedSeatType;
    }

    public void setSelectedSeatType(String selectedSeatType) {
        this.selectedSeatType = selectedSeatType;
    }

    public String getSelectedSeats() {
        return selectedSeats;
    }

    public void setSelectedSeats(String selectedSeats) {
        this.selectedSeats = selectedSeats;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getService_charges() {
        return service_charges;
    }

    public void setService_charges(String service_charges) {
        this.service_charges = service_charges;
    }

    public String getService_taxes() {
        return service_taxes;
    }

    public void setService_taxes(String service_taxes) {
        this.service_taxes = service_taxes;
    }

    public String getSource_ID() {
        return source_ID;
    }

    public void setSource_ID(String source_ID) {
        this.source_ID = source_ID;
    }

    public String getTicketFare() {
        return ticketFare;
    }

    public void setTicketFare(String ticketFare) {
        this.ticketFare = ticketFare;
    }

    public String getTotalAmt() {
        return totalAmt;
    }

    /**
     * Overwrites totalAmt without touching ticketFare or the charge fields, so a fare change needs
     * both setters to be called.
     */
    public void setTotalAmt(String totalAmt) {
        this.totalAmt = totalAmt;
    }

    public void setSeatNos(String seatNos) {
        this.seatNos = seatNos;
    }
}
