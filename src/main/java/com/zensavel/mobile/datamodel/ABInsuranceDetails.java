/*
 * Holds one insurance option as thirteen Strings plus a list of info lines, with plain getters and
 * setters that neither check nor copy values. amount, seqList, autoSelect and isPrimeInsurance are
 * text, so a reader must parse or compare them and handle null. Being Serializable, an instance
 * can be passed whole with its list. ABInsuranceDetailsSugarRecord mirrors these fields one for
 * one, except that insuranceInfo there is a single String.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;
import java.util.ArrayList;

public class ABInsuranceDetails implements Serializable {
    /**
     * amount is a String, so it must be parsed before any sum: "49" becomes 49 only after parsing,
     * and "49" + "10" would join into "4910".
     */
    private String amount;
    private String insuranceID;
    private String insuranceImg;
    private String insurancePath;
    private String insuranceType;
    private String insuranceText;
    private String insuranceNote;
    private String insuranceTitle;
    private String seqList;
    /**
     * autoSelect and isPrimeInsurance are text flags, so which value means yes is decided by the
     * reader, who must also treat null as its own case.
     */
    private String autoSelect;
    private String text;
    private String subText;
    private String isPrimeInsurance;
    /**
     * insuranceInfo is the only list field, so copying an instance into
     * ABInsuranceDetailsSugarRecord means turning this list into that class's single String, and
     * splitting it back when reading, in a form both sides share.
     */
    private ArrayList<String> insuranceInfo;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getInsuranceID() {
        return insuranceID;
    }

    public void setInsuranceID(String insuranceID) {
        this.insuranceID = insuranceID;
    }

    public String getInsuranceImg() {
        return insuranceImg;
    }

    public void setInsuranceImg(String insuranceImg) {
        this.insuranceImg = insuranceImg;
    }

    public String getInsurancePath() {
        return insurancePath;
    }

    public void setInsurancePath(String insurancePath) {
        this.insurancePath = insurancePath;
    }

    public String getInsuranceType() {
        return insuranceType;
    }

    public void setInsuranceType(String insuranceType) {
        this.insuranceType = insuranceType;
    }

    public String getInsuranceText() {
        return insuranceText;
    }

    public void setInsuranceText(String insuranceText) {
        this.insuranceText = insuranceText;
    }

    public String getInsuranceNote() {
        return insuranceNote;
    }

    public void setInsuranceNote(String insuranceNote) {
        this.insuranceNote = insuranceNote;
    }

    public String getInsuranceTitle() {
        return insuranceTitle;
    }

    public void setInsuranceTitle(String insuranceTitle) {
        this.insuranceTitle = insuranceTitle;
    }

    public String getSeqList() {
        return seqList;
    }

    public void setSeqList(String seqList) {
        this.seqList = seqList;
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

    public String getSubText() {
        return subText;
    }

    public void setSubText(String subText) {
        this.subText = subText;
    }

    public String getIsPrimeInsurance() {
        return isPrimeInsurance;
    }

    public void setIsPrimeInsurance(String isPrimeInsurance) {
        this.isPrimeInsurance = isPrimeInsurance;
    }

    /**
     * Returns the stored list itself, so edits by the caller change this object's list; the result
     * is null when nothing was set.
     */
    public ArrayList<String> getInsuranceInfo() {
        return insuranceInfo;
    }

    public void setInsuranceInfo(ArrayList<String> insuranceInfo) {
        this.insuranceInfo = insuranceInfo;
    }
}
