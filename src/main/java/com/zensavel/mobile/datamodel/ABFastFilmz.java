/*
 * Serializable holder of four Strings: an amount kept as text, a message, popup_img and
 * psgr_info_img. Each stays null until its setter runs.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class ABFastFilmz implements Serializable {
    /**
     * The amount is text, so any arithmetic on it needs a parse first.
     */
    private String amount;
    private String message;
    private String popup_img;
    private String psgr_info_img;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getPopup_img() {
        return popup_img;
    }

    public void setPopup_img(String popup_img) {
        this.popup_img = popup_img;
    }

    public String getPsgr_info_img() {
        return psgr_info_img;
    }

    public void setPsgr_info_img(String psgr_info_img) {
        this.psgr_info_img = psgr_info_img;
    }
}
