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
    private String source_id;
    private String source_name;
    private String destination_id;
    private String desintation_name;
    private String itemId;
    private String rec_type;
    private ArrayList<String> impression;
    private String ticket_price;
    private ABOperatorInfoModel rtn;

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setOperator_id(String operator_id) {
        this.operator_id = operator_id;
    }

    public void setOperator_name(String operator_name) {
        this.operator_name = operator_name;
    }

    public void setBus_type(String bus_type) {
        this.bus_type = bus_type;
    }

    public void setSeat_type(String seat_type) {
        this.seat_type = seat_type;
    }

    public void setSelected_seat_types(String selected_seat_types) {
        this.selected_seat_types = selected_seat_types;
    }

    public void setSource_id(String source_id) {
        this.source_id = source_id;
    }

    public void setSource_name(String source_name) {
        this.source_name = source_name;
    }

    public void setDestination_id(String destination_id) {
        this.destination_id = destination_id;
    }

    public void setDesintation_name(String desintation_name) {
        this.desintation_name = desintation_name;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setRec_type(String rec_type) {
        this.rec_type = rec_type;
    }

    public void setImpression(ArrayList<String> impression) {
        this.impression = impression;
    }

    public void setTicket_price(String ticket_price) {
        this.ticket_price = ticket_price;
    }

    public void setRtn(ABOperatorInfoModel rtn) {
        this.rtn = rtn;
    }
}
