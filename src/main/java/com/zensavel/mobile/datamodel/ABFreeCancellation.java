/*
 * Serializable holder of a free-cancellation offer: display text, a terms link, a calculated fare
 * and a list of AssuredBenefits. Each sits behind a plain getter and setter with no logic.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;
import java.util.ArrayList;

public class ABFreeCancellation implements Serializable {
    /**
     * autoselect, isLoginRequired and addTime are Strings, not booleans or times, so readers
     * interpret the text, and a field that was never set reads null.
     */
    private String autoselect;
    /**
     * calculatedFare is text and needs parsing before any arithmetic; a null or malformed value
     * fails at that parse.
     */
    private String calculatedFare;
    private String subText;
    private String termsLink;
    private String text;
    /**
     * The benefits list is stored and returned by reference, so edits through the getter change
     * this object's list; it reads null, not empty, until setBenefits runs.
     */
    private ArrayList<AssuredBenefits> benefits;
    private String isLoginRequired;
    private String addTime;

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getIsLoginRequired() {
        return isLoginRequired;
    }

    public void setIsLoginRequired(String isLoginRequired) {
        this.isLoginRequired = isLoginRequired;
    }

    public String getAutoselect() {
        return autoselect;
    }

    public void setAutoselect(String autoselect) {
        this.autoselect = autoselect;
    }

    public String getCalculatedFare() {
        return calculatedFare;
    }

    public void setCalculatedFare(String calculatedFare) {
        this.calculatedFare = calculatedFare;
    }

    public String getSubText() {
        return subText;
    }

    public void setSubText(String subText) {
        this.subText = subText;
    }

    public String getTermsLink() {
        return termsLink;
    }

    public void setTermsLink(String termsLink) {
        this.termsLink = termsLink;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public ArrayList<AssuredBenefits> getBenefits() {
        return benefits;
    }

    public void setBenefits(ArrayList<AssuredBenefits> benefits) {
        this.benefits = benefits;
    }
}
