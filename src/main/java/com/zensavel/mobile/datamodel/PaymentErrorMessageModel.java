package com.zensavel.mobile.datamodel;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Title and lines of a payment error dialog.
 */
public class PaymentErrorMessageModel implements Serializable {
    private String messageTitle;
    private ArrayList<String> messageSubTitle;

    public String getMessageTitle() {
        return messageTitle;
    }

    public void setMessageTitle(String messageTitle) {
        this.messageTitle = messageTitle;
    }

    public ArrayList<String> getMessageSubTitle() {
        return messageSubTitle;
    }

    public void setMessageSubTitle(ArrayList<String> messageSubTitle) {
        this.messageSubTitle = messageSubTitle;
    }
}
