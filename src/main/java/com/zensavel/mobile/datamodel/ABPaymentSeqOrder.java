/*
 * Holds one screen section per row through the ORM, all as text: a mode, titles, a colour and a
 * position, with getters and setters for every field except the position.
 */
package com.zensavel.mobile.datamodel;

import com.orm.SugarRecord;

import java.io.Serializable;

/**
 * A section of the payment screen in display order, with its titles and badge colour.
 */
public class ABPaymentSeqOrder extends SugarRecord implements Serializable {
    private String payment_mode;
    private String title;
    private String subtitle;
    private String section_sub_title;
    /**
     * The colour is text passed through unparsed, so its format is whatever the source supplied.
     */
    private String section_sub_title_color;

    public String getPayment_mode() {
        return payment_mode;
    }

    public void setPayment_mode(String payment_mode) {
        this.payment_mode = payment_mode;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getSection_sub_title() {
        return section_sub_title;
    }

    public void setSection_sub_title(String section_sub_title) {
        this.section_sub_title = section_sub_title;
    }

    public String getSection_sub_title_color() {
        return section_sub_title_color;
    }

    public void setSection_sub_title_color(String section_sub_title_color) {
        this.section_sub_title_color = section_sub_title_color;
    }

    /** Position of the section on the payment screen. */
    private String seq_no;

    /**
     * seq_no has only this getter and no setter, and it is held as text, so sorting the raw
     * strings puts "10" before "2".
     */
    public String getSeq_no() {
        return seq_no;
    }
}
