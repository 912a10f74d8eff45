/*
 * Persists a heading and description tied to a ticket number as a Sugar ORM entity; Sugar supplies
 * the id and the save methods, and each of the three string fields maps to a column.
 */
package com.zensavel.mobile.datamodel;

import com.orm.SugarRecord;

import java.io.Serializable;

public class ABFcAssuredOptInfo extends SugarRecord implements Serializable {
    private String desc;
    private String heading;
    private String ticketNo;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getHeading() {
        return heading;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public String getTicketNo() {
        return ticketNo;
    }

    public void setTicketNo(String ticketNo) {
        this.ticketNo = ticketNo;
    }
}
