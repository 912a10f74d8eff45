/*
 * Settings of the Assured add-on for one offer: whether it is enabled, whether login is needed,
 * whether it is preselected, its amount, its calculated fare, display text, subtitles and a list
 * of AssuredBenefits. Every value is held as given, with no parsing or checks. The getters return
 * the stored lists themselves.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;
import java.util.ArrayList;

public class AssuredPartnerInfo implements Serializable {
    /**
     * isEnable, isLoginRequired and autoSelect are Strings, so a missing value reads as null
     * rather than false.
     */
    private String isEnable;
    private String isLoginRequired;
    /**
     * calculatedFare and amount are both text, and nothing here converts or compares them, so any
     * arithmetic happens in callers.
     */
    private String calculatedFare;
    private ArrayList<String> assuredSubTitles;
    /**
     * Each entry is an AssuredBenefits with a title and a description, and the list stays null
     * when never set.
     */
    private ArrayList<AssuredBenefits> benefits;
    private String amount;
    private String autoSelect;
    private String text;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAutoSelect() {
        return autoSelect;
    }

    public void setAutoSelect(String autoSelect) {
        this.autoSelect = autoSelect;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getIsEnable() {
        return isEnable;
    }

    public void setIsEnable(String isEnable) {
        this.isEnable = isEnable;
    }

    public String getIsLoginRequired() {
        return isLoginRequired;
    }

    public void setIsLoginRequired(String isLoginRequired) {
        this.isLoginRequired = isLoginRequired;
    }

    public String getCalculatedFare() {
        return calculatedFare;
    }

    public void setCalculatedFare(String calculatedFare) {
        this.calculatedFare = calculatedFare;
    }

    public ArrayList<String> getAssuredSubTitles() {
        return assuredSubTitles;
    }

    public void setAssuredSubTitles(ArrayList<String> assuredSubTitles) {
        this.assuredSubTitles = assuredSubTitles;
    }

    public ArrayList<AssuredBenefits> getBenefits() {
        return benefits;
    }

    public void setBenefits(ArrayList<AssuredBenefits> benefits) {
        this.benefits = benefits;
    }
}
