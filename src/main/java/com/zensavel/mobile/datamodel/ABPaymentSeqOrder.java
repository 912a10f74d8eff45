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
    private String section_sub_title_color;

    public String getPayment_mode() {
        return payment_mode;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getSection_sub_title() {
        return section_sub_title;
    }

    public String getSection_sub_title_color() {
        return section_sub_title_color;
    }
}
