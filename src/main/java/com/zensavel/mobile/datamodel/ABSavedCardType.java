/*
 * Holds one saved card as fourteen String fields, each with a plain getter and setter, and
 * implements Serializable so the whole object can be passed around in serialized form. No value is
 * parsed, checked or derived: flags, expiry parts and the card number stay as the text they were
 * set to, and each starts as null.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

/**
 * A card the user saved with the payment gateway.
 */
public class ABSavedCardType implements Serializable {
    /**
     * No serialVersionUID is declared, so Java derives one from the class's members. Adding,
     * removing or retyping a field here makes copies serialized earlier fail to read back with
     * InvalidClassException.
     */
    private String card_token;
    private String card_number;
    private String card_isin;
    private String card_type;
    private String card_brand;
    private String card_issuer;
    private String issuer_code;
    private String name_on_card;
    /**
     * Month and year are text, so any comparison has to parse them first: as strings "9" sorts
     * after "12" because '9' is greater than '1'.
     */
    private String card_exp_month;
    private String card_exp_year;
    /**
     * Set independently of the expiry month and year. The class never works it out from them, so
     * the two can disagree.
     */
    private String expired;
    /**
     * Like the other flags here it is a String, not a boolean. A test has to compare text, and
     * calling equals on the field itself throws NullPointerException while it is unset.
     */
    private String isAtmPinAuthSupport;
    private String enable_juspay;
    private String payTypeLogo;

    public String getCard_token() {
        return card_token;
    }

    public void setCard_token(String card_token) {
        this.card_token = card_token;
    }

    public String getCard_number() {
        return card_number;
    }

    public void setCard_number(String card_number) {
        this.card_number = card_number;
    }

    public String getCard_isin() {
        return card_isin;
    }

    public void setCard_isin(String card_isin) {
        this.card_isin = card_isin;
    }

    public String getCard_type() {
        return card_type;
    }

    public void setCard_type(String card_type) {
        this.card_type = card_type;
    }

    public String getCard_brand() {
        return card_brand;
    }

    public void setCard_brand(String card_brand) {
        this.card_brand = card_brand;
    }

    public String getCard_issuer() {
        return card_issuer;
    }

    public void setCard_issuer(String card_issuer) {
        this.card_issuer = card_issuer;
    }

    public String getIssuer_code() {
        return issuer_code;
    }

    public void setIssuer_code(String issuer_code) {
        this.issuer_code = issuer_code;
    }

    public String getName_on_card() {
        return name_on_card;
    }

    public void setName_on_card(String name_on_card) {
        this.name_on_card = name_on_card;
    }

    public String getCard_exp_month() {
        return card_exp_month;
    }

    public void setCard_exp_month(String card_exp_month) {
        this.card_exp_month = card_exp_month;
    }

    public String getCard_exp_year() {
        return card_exp_year;
    }

    public void setCard_exp_year(String card_exp_year) {
        this.card_exp_year = card_exp_year;
    }

    public String getExpired() {
        return expired;
    }

    public void setExpired(String expired) {
        this.expired = expired;
    }

    public String getIsAtmPinAuthSupport() {
        return isAtmPinAuthSupport;
    }

    public void setIsAtmPinAuthSupport(String isAtmPinAuthSupport) {
        this.isAtmPinAuthSupport = isAtmPinAuthSupport;
    }

    public String getEnable_juspay() {
        return enable_juspay;
    }

    public void setEnable_juspay(String enable_juspay) {
        this.enable_juspay = enable_juspay;
    }

    public String getPayTypeLogo() {
        return payTypeLogo;
    }

    public void setPayTypeLogo(String payTypeLogo) {
        this.payTypeLogo = payTypeLogo;
    }
}
