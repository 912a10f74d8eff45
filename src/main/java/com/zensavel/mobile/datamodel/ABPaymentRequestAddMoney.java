/*
 * Carries the values for an add-money payment call as a mutable Serializable bean. Callers fill it
 * either through the fourteen-argument constructor or through the no-argument constructor plus
 * setters, then hand the object on. It does no validation or conversion, so every amount, date and
 * card value stays the String the caller supplied. Some fields, such as key, prd, version, imei,
 * amount and virtualAddress, have a setter but no getter here, so only fields with a getter can be
 * read back from this class.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;
import java.util.Map;

public class ABPaymentRequestAddMoney implements Serializable {

    private String key;
    private String prd;
    private String version;
    private String imei;
    private String amount;
    private String cardtype;
    private String cvv;
    private String expdate;
    private String name_on_card;
    private String number;
    private String payment_mode;
    private String virtualAddress;
    /**
     * A primitive flag, so it is false until setIs_add_money is called; neither constructor
     * assigns it.
     */
    private boolean is_add_money;
    private String deviceToken;

    public Map<String, String> getApi_exp() {
        return api_exp;
    }

    /**
     * A free-form string map with no default; it stays null unless setApi_exp supplies one, and
     * the setter keeps the caller's reference rather than a copy.
     */
    private Map<String, String> api_exp;

    public String getCleverTapUserId() {
        return cleverTapUserId;
    }

    public String getControlGroup() {
        return controlGroup;
    }

    private String controlGroup;
    private String cleverTapUserId;
    private String pushToken;

    public String getDeviceToken() {
        return deviceToken;
    }

    public String getPushToken() {
        return pushToken;
    }

    public void setCleverTapUserId(String cleverTapUserId) {
        this.cleverTapUserId = cleverTapUserId;
    }

    public void setControlGroup(String controlGroup) {
        this.controlGroup = controlGroup;
    }

    public void setApi_exp(Map<String, String> api_exp) {
        this.api_exp = api_exp;
    }

    /**
     * Leaves every reference field null and is_add_money false, so each value must come from a
     * setter.
     */
    public ABPaymentRequestAddMoney() {

    }

    /**
     * The accessor name is camel case while the field is cardtype (getExpDate and expdate are
     * alike), so renaming the field or the method leaves the other unchanged.
     */
    public String getCardType() {
        return cardtype;
    }

    private String card_token;

    public String getCard_token() {
        return card_token;
    }

    public String getCvv() {
        return cvv;
    }

    public void setCvv(String cvv) {this.cvv = cvv;}

    public String getExpDate() {
        return expdate;
    }

    public String getName_on_card() {
        return name_on_card;
    }

    public String getNumber() {
        return number;
    }

    public String getPayment_mode() {
        return payment_mode;
    }


    public void setCardType(String cardtype) {
        this.cardtype = cardtype;
    }

    public void setCard_token(String card_token) {this.card_token = card_token;}

    public void setExpDate(String expdate) {
        this.expdate = expdate;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setName_on_card(String name_on_card) {
        this.name_on_card = name_on_card;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setPayment_mode(String payment_mode) {this.payment_mode = payment_mode;}

    public void setPrd(String prd) {
        this.prd = prd;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVirtualAddress(String virtualAddress) {this.virtualAddress = virtualAddress;}

    public boolean isIs_add_money() {
        return is_add_money;
    }

    public void setIs_add_money(boolean is_add_money) {this.is_add_money = is_add_money;}

    public void setAmount(String amount) {this.amount = amount;}

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    /**
     * Assigns the fourteen request values in order but not is_add_money, api_exp, controlGroup,
     * cleverTapUserId or pushToken, which keep their defaults until their setters run.
     */
    public ABPaymentRequestAddMoney(String key, String prd, String version, String imei,String amount,String cardtype, String cvv,String expdate, String name_on_card,
            String number,String payment_mode, String virtualAddress, String deviceToken, String card_token) {
        super();
        this.key = key;
        this.prd = prd;
        this.version = version;
        this.imei = imei;
        this.amount = amount;
        this.cardtype = cardtype;
        this.cvv = cvv;
        this.expdate = expdate;
        this.name_on_card = name_on_card;
        this.number = number;
        this.payment_mode = payment_mode;
        this.virtualAddress = virtualAddress;
        this.deviceToken = deviceToken;
        this.card_token = card_token;
    }
}
