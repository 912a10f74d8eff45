/*
 * Stores the cancellation result for a ticket as a Sugar ORM entity that can also be passed around
 * as a Serializable object. The list of conditions is kept out of the table. save() converts that
 * list to a JSON string just before writing the row, and the string is what gets stored. Callers
 * should therefore set conditions before saving. getConditions returns only the in-memory list and
 * does not parse conditionsString back.
 */
package com.zensavel.mobile.datamodel;

import com.google.gson.Gson;
import com.orm.SugarRecord;
import com.orm.dsl.Ignore;

import java.io.Serializable;
import java.util.List;

public class ABCancellationResponse extends SugarRecord implements Serializable {


    private String isCancellable;
    @Ignore
    private List<ABConditions> conditions;
    private String conditionsString;
    private String isPartialCancellable;
    private String return_amount;
    private String isLoggedIn;
    private String ticketNo;

    public String getAddtionalChargesText() {
        return addtionalChargesText;
    }

    public void setAddtionalChargesText(String addtionalChargesText) {
        this.addtionalChargesText = addtionalChargesText;
    }

    private String addtionalChargesText;

    /**
     * No-argument constructor that Sugar ORM relies on when it builds instances from stored rows.
     */
    public ABCancellationResponse() {
    }

    /**
     * Leaves conditionsString, isLoggedIn, ticketNo and addtionalChargesText null until they are
     * set.
     */
    public ABCancellationResponse(String isCancellable, List<ABConditions> conditions, String isPartialCancellable, String return_amount) {
        this.isCancellable = isCancellable;
        this.conditions = conditions;
        this.isPartialCancellable = isPartialCancellable;
        this.return_amount = return_amount;
    }

    public String getTicketNo() {
        return ticketNo;
    }

    public void setTicketNo(String ticketNo) {
        this.ticketNo = ticketNo;
    }

    public String getIsLoggedIn() {
        return isLoggedIn;
    }

    public void setIsLoggedIn(String isLoggedIn) {
        this.isLoggedIn = isLoggedIn;
    }

    public List<ABConditions> getConditions() {
        return conditions;
    }

    public void setConditions(List<ABConditions> conditions) {
        this.conditions = conditions;
    }

    public String getConditionsString() {
        return conditionsString;
    }

    public void setConditionsString(String conditionsString) {
        this.conditionsString = conditionsString;
    }

    public String getIsPartialCancellable() {
        return isPartialCancellable;
    }

    public void setIsPartialCancellable(String isPartialCancellable) {
        this.isPartialCancellable = isPartialCancellable;
    }

    public String getReturn_amount() {
        return return_amount;
    }

    public void setReturn_amount(String return_amount) {
        this.return_amount = return_amount;
    }

    public String getIsCancellable() {
        return isCancellable;
    }

    public void setIsCancellable(String isCancellable) {
        this.isCancellable = isCancellable;
    }

    @Override
    public long save() {
        // conditions is not persisted directly; store it as JSON
        Gson gson = new Gson();
        // Gson turns a null list into the text null, so a record saved without conditions stores
        // that word rather than an empty column.
        conditionsString = gson.toJson(conditions);

        // Returns the row id that Sugar ORM assigns to this record or reuses for it.
        return super.save();
    }
}
