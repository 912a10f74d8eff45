/*
 * Carries common request values as a plain mutable bean made of string fields, an api_exp map and
 * a pg list. imei, version and key are transient, so serializers that honor the modifier skip
 * them. Those three, together with prd, have setters but no getters. The nine-argument constructor
 * fills imei through mobileNum and leaves the other fields null until set.
 */
package com.zensavel.mobile.datamodel;

import java.util.ArrayList;
import java.util.Map;

public class ABBaseModel {
    private String amount;
    private String api;
    /**
     * setApi_exp stores the caller's map and getApi_exp returns that same reference. Changes made
     * through either side show in the other.
     */
    private Map<String, String> api_exp;
    private String cleverTapUserId;
    private String controlGroup;
    private String customerName;
    private String emailID;
    /**
     * The same applies to pg: the list passed to setPg is the one getPg returns.
     */
    private ArrayList<String> pg;
    private String pushToken;
    private String rtn_api;
    private String deviceToken;

    /**
     * transient excludes these three from Java serialization and from reflection-based serializers
     * that honor the modifier. prd is not transient, so such serializers still include it even
     * though it has no getter.
     */
    private transient String imei;
    private transient String version;
    private String prd;
    private transient String key;
    private String isFullOffers;
    private String primeId;
    private String authenticate;
    private String mobileNum;

    public ABBaseModel() {
    }

    public String getAmount() {
        return amount;
    }

    public String getApi() {
        return api;
    }

    public Map<String, String> getApi_exp() {
        return api_exp;
    }

    public String getAuthenticate() {
        return authenticate;
    }

    public String getCleverTapUserId() {
        return cleverTapUserId;
    }

    public String getControlGroup() {
        return controlGroup;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public String getEmailID() {
        return emailID;
    }

    public String getIsFullOffers() {
        return isFullOffers;
    }

    public String getMobileNum() {
        return mobileNum;
    }

    public ArrayList<String> getPg() {
        return pg;
    }

    public String getPrimeId() {
        return primeId;
    }

    public String getPushToken() {
        return pushToken;
    }

    public String getRtn_api() {
        return rtn_api;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public void setApi_exp(Map<String, String> api_exp) {
        this.api_exp = api_exp;
    }

    public void setAuthenticate(String authenticate) {
        this.authenticate = authenticate;
    }

    public void setCleverTapUserId(String cleverTapUserId) {
        this.cleverTapUserId = cleverTapUserId;
    }

    public void setControlGroup(String controlGroup) {
        this.controlGroup = controlGroup;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setEmailID(String emailID) {
        this.emailID = emailID;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setIsFullOffers(String isFullOffers) {
        this.isFullOffers = isFullOffers;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setMobileNum(String mobileNum) {
        this.mobileNum = mobileNum;
    }

    public void setPg(ArrayList<String> pg) {
        this.pg = pg;
    }

    public void setPrd(String prd) {
        this.prd = prd;
    }

    public void setPrimeId(String primeId) {
        this.primeId = primeId;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    public void setRtn_api(String rtn_api) {
        this.rtn_api = rtn_api;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Assigns imei, version, prd and key, which are otherwise reachable only through setters,
     * along with five other fields. amount, api, customerName and the remaining fields stay null.
     */
    public ABBaseModel(String imei, String version, String prd, String key, String deviceToken, String isFullOffers, String primeId, String authenticate, String mobileNum) {
        this.imei = imei;
        this.version = version;
        this.prd = prd;
        this.key = key;
        this.deviceToken = deviceToken;
        this.isFullOffers = isFullOffers;
        this.primeId = primeId;
        this.authenticate = authenticate;
        this.mobileNum = mobileNum;
    }
}
