/*
 * Carries the fields of a request about one bus service as a mutable bean. A caller fills it
 * through the setters and reads it back through the getters, with no checks, defaults or derived
 * values in between. Every field starts as null and holds whatever string the caller set, so any
 * format rule for values such as jdate belongs to the code that fills it. The class keeps no other
 * state and needs no particular order of calls.
 */
package com.zensavel.mobile.datamodel;

import java.util.Map;

public class ABBusInfoRequest {

    private String api;
    /**
     * Holds the caller's map itself rather than a copy, so entries added to that map after
     * setApi_exp still show through getApi_exp.
     */
    private Map<String,String> api_exp;
    private String cleverTapUserId;
    private String destination;
    /**
     * deviceToken and pushToken are independent fields; setting one leaves the other null.
     */
    private String deviceToken;
    private String imei;
    private String jdate;
    private String prd;
    private String pushToken;
    private String safetyImgMapID;
    private String serviceId;
    private String serviceKey;
    private String serviceName;
    private String serviceNumber;
    private String source;
    private String travelPartnerKey;

    /**
     * Any getter returns null for a field that was never set, so code building a payload from this
     * object must expect null values.
     */
    public String getApi() {
        return api;
    }

    public Map<String, String> getApi_exp() {
        return api_exp;
    }

    public String getCleverTapUserId() {
        return cleverTapUserId;
    }

    public String getDestination() {
        return destination;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public String getImei() {
        return imei;
    }

    public String getJdate() {
        return jdate;
    }

    public String getPrd() {
        return prd;
    }

    public String getPushToken() {
        return pushToken;
    }

    public String getSafetyImgMapID() {
        return safetyImgMapID;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getServiceKey() {
        return serviceKey;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getServiceNumber() {
        return serviceNumber;
    }

    public String getSource() {
        return source;
    }

    public String getTravelPartnerKey() {
        return travelPartnerKey;
    }

    /**
     * None of the setters validates or trims its argument; passing null clears the field, and an
     * empty string is kept as is.
     */
    public void setApi(String api) {
        this.api = api;
    }

    public void setApi_exp(Map<String, String> api_exp) {
        this.api_exp = api_exp;
    }

    public void setCleverTapUserId(String cleverTapUserId) {
        this.cleverTapUserId = cleverTapUserId;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setJdate(String jdate) {
        this.jdate = jdate;
    }

    public void setPrd(String prd) {
        this.prd = prd;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    public void setSafetyImgMapID(String safetyImgMapID) {
        this.safetyImgMapID = safetyImgMapID;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setServiceKey(String serviceKey) {
        this.serviceKey = serviceKey;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setServiceNumber(String serviceNumber) {
        this.serviceNumber = serviceNumber;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTravelPartnerKey(String travelPartnerKey) {
        this.travelPartnerKey = travelPartnerKey;
    }
}
