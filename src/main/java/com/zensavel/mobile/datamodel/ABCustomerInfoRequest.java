/*
 * Gathers the fields of a customer information request, keyed by order and mobile number, into a
 * mutable bean whose only behaviour is storing values. A caller sets what the call needs and reads
 * the values back unchanged. Fields that are never set stay null, and nothing enforces that
 * orderId or mobile is present.
 */
package com.zensavel.mobile.datamodel;

import java.util.Map;

public class ABCustomerInfoRequest {
    /**
     * Kept as the caller's own map object rather than a copy, so later changes to that map show
     * through getApi_exp.
     */
    private Map<String,String> api_exp;
    private String cleverTapUserId;
    private String controlGroup;
    private String deviceToken;
    private String imei;
    private String key;
    private String mobile;
    private String orderId;
    private String prd;
    private String pushToken;
    /**
     * version is held as free text; no parsing or comparison happens here.
     */
    private String version;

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

    public String getOrderId() {
        return orderId;
    }

    public String getPrd() {
        return prd;
    }

    public String getPushToken() {
        return pushToken;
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

    /**
     * mobile is stored exactly as given, with no format or length check.
     */
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPrd(String prd) {
        this.prd = prd;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
