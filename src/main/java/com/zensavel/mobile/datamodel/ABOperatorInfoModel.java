/*
 * Carries the details of a chosen bus and route as a request object built on ABBaseRequest, with a
 * nested instance for the return leg. Callers fill it through the setters, and the fields keep
 * exactly what was given. Prices, ids and seat types are all strings, and the impression list is
 * held by reference.
 */
package com.zensavel.mobile.datamodel;

import java.util.ArrayList;

/**
 * Operator, route and recommendation details sent when a booking is paid; rtn holds the same for
 * the return journey.
 */
public class ABOperatorInfoModel extends ABBaseRequest {
    private String mobileNo;
    private String operator_id;
    private String operator_name;
    private String bus_type;
    private String seat_type;
    private String selected_seat_types;
    /**
     * Each id sits beside a display name, so source_id and source_name, and destination_id and
     * desintation_name, must be set together for each pair to agree; nothing here checks that.
     */
    private String source_id;
    private String source_name;
    private String destination_id;
    private String desintation_name;
    private String itemId;
    private String rec_type;
    /**
     * The setter keeps the caller's list, not a copy, so adding to that list later changes what
     * this object holds; null stays null.
     */
    private ArrayList<String> impression;
    /**
     * ticket_price is a string, so any sum or comparison needs parsing; a value like "450.50"
     * would make Integer.parseInt throw NumberFormatException.
     */
    private String ticket_price;
    /**
     * rtn stays null unless setRtn is called. Because the type nests itself, a walk down the rtn
     * links ends only at a null, so setting an object as its own rtn would make such a walk never
     * end.
     */
    private ABOperatorInfoModel rtn;

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getOperator_id() {
        return operator_id;
    }

    public void setOperator_id(String operator_id) {
        this.operator_id = operator_id;
    }

    public String getOperator_name() {
        return operator_name;
    }

    public void setOperator_name(String operator_name) {
        this.operator_name = operator_name;
    }

    public String getBus_type() {
        return bus_type;
    }

    public void setBus_type(String bus_type) {
        this.bus_type = bus_type;
    }

    public String getSeat_type() {
        return seat_type;
    }

    public void setSeat_type(String seat_type) {
        this.seat_type = seat_type;
    }

    public String getSelected_seat_types() {
        return selected_seat_types;
    }

    public void setSelected_seat_types(String selected_seat_types) {
        this.selected_seat_types = selected_seat_types;
    }

    public String getSource_id() {
        return source_id;
    }

    public void setSource_id(String source_id) {
        this.source_id = source_id;
    }

    public String getSource_name() {
        return source_name;
    }

    public void setSource_name(String source_name) {
        this.source_name = source_name;
    }

    public String getDestination_id() {
        return destination_id;
    }

    public void setDestination_id(String destination_id) {
        this.destination_id = destination_id;
    }

    public String getDesintation_name() {
        return desintation_name;
    }

    public void setDesintation_name(String desintation_name) {
        this.desintation_name = desintation_name;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getRec_type() {
        return rec_type;
    }

    public void setRec_type(String rec_type) {
        this.rec_type = rec_type;
    }

    public ArrayList<String> getImpression() {
        return impression;
    }

    public void setImpression(ArrayList<String> impression) {
        this.impression = impression;
    }

    public String getTicket_price() {
        return ticket_price;
    }

    public void setTicket_price(String ticket_price) {
        this.ticket_price = ticket_price;
    }

    public ABOperatorInfoModel getRtn() {
        return rtn;
    }

    public void setRtn(ABOperatorInfoModel rtn) {
        this.rtn = rtn;
    }
}
