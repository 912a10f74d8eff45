/*
 * A contact row saved through Sugar ORM, linked to its ticket by the ticket field and sorted into
 * kinds by type. It carries two label pairs, title with value and name with contactNumber, all
 * plain Strings with no checks.
 */
package com.zensavel.mobile.datamodel;

import com.orm.SugarRecord;
import java.io.Serializable;

/**
 * A bus partner or crew contact of a ticket (type \"partner\" or \"crew\"), kept on the device.
 */
public class BusContactDetails extends SugarRecord implements Serializable {
    /**
     * Sugar ORM saves each of these fields as a column, so renaming one changes the stored table.
     */
    private String title;
    private String value;
    private String name;
    private String contactNumber;
    /**
     * Holds the ticket this contact belongs to as text, so all contacts of one ticket share this
     * value.
     */
    private String ticket;
    private String type;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
