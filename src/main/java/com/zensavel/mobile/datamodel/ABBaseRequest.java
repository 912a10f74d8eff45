/*
 * Serializable request bean of string fields plus an api_exp map, each with a getter and a setter.
 * Unlike in ABBaseModel, imei, version, prd and key are ordinary fields here, readable through
 * getters and included in serialization. The five-argument constructor sets imei, version, prd,
 * key and deviceToken. mobile, ticket_no and the other fields stay null until their setters run.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;
import java.util.Map;

public class ABBaseRequest implements Serializable {

    /**
     * Whatever Map is assigned must itself be Serializable, or Java serialization of the request
     * fails.
     */
    private Map<String, String> api_exp;
    private String cleverTapUserId;
    private String controlGroup;
    private String mobile;
    private String pushToken;
    private String ticket_no;
    private String imei;
    private String version;
    private String prd;
    private String key;
    private String deviceToken;

    /**
     * Leaves every field null, for callers that fill the request through setters.
     */
    public ABBaseRequest() {
    }

    public Map<String, String> getApi_exp() {
        return api_exp;
    }

    public String getCleverTapUserId() {
        return cleverTapUserId;
    }

    public String getControlGroup() {
        return controlGroup;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public String getImei() {
        return imei;
    }

    public String getKey() {
        return key;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPrd() {
        return prd;
    }

    public String getPushToken() {
        return pushToken;
    }

    public String getTicket_no() {
        return ticket_no;
    }

    public String getVersion() {
        return version;
    }

    public void setApi_exp(Map<String, String> api_exp) {
        this.api_exp = api_exp;
    }

    public void setCleverTapUserId(String cleverTapUserId) {
        this.cleverTapUserId = cleverTapUserId;
    }

    public void setControlGroup(String controlGroup) {
        this.controlGroup = controlGroup;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPrd(String prd) {
        this.prd = prd;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    public void setTicket_no(String ticket_no) {
        this.ticket_no = ticket_no;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Argument order is imei, version, prd, key, deviceToken. All five are strings, so swapped
     * arguments compile without any error.
     */
    public ABBaseRequest(String imei, String version, String prd, String key, String deviceToken) {
        this.imei = imei;
        this.version = version;
        this.prd = prd;
        this.key = key;
        this.deviceToken = deviceToken;
    }
}
