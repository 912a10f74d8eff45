/*
 * Stores one failure case per row through the inherited ORM methods, with caseId as the value
 * callers match on and two text lines to show.
 */
package com.zensavel.mobile.datamodel;

import com.orm.SugarRecord;

import java.io.Serializable;

/**
 * Texts for a payment failure case, kept through the ORM.
 */
public class ABPaymentErrorMessage extends SugarRecord implements Serializable {
    /**
     * caseId is separate from the row id that SugarRecord manages, and nothing here keeps it
     * unique.
     */
    private String caseId;
    private String message1;
    private String message2;

    public String getCaseId() {
        return caseId;
    }

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }

    public String getMessage1() {
        return message1;
    }

    public void setMessage1(String message1) {
        this.message1 = message1;
    }

    public String getMessage2() {
        return message2;
    }

    public void setMessage2(String message2) {
        this.message2 = message2;
    }
}
