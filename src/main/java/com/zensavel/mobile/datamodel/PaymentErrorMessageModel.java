/*
 * Stores a dialog's texts as plain fields with getters and setters. Because the class is
 * Serializable, an instance can be written whole together with its list.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A payment error dialog: which case it is for, its title and its lines.
 */
public class PaymentErrorMessageModel implements Serializable {
    private String messageTitle;
    /**
     * The getter hands back the stored list itself, so changes made through it alter this model.
     * Null until set.
     */
    private ArrayList<String> messageSubTitle;
    private String messageType;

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

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }
}
