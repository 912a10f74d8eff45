/*
 * Holds the values that go with a ticket lookup: order and payment references, contact data,
 * device and push identifiers, source and destination ids, several check flags kept as strings,
 * and a map of extra string pairs. It has no logic of its own. Callers build it either with the
 * 11-argument constructor or with the no-argument constructor plus setters. Unlike GetTicket, it
 * does not implement Serializable.
 */
package com.zensavel.mobile.datamodel;

import java.util.Map;

public class GetTicketRequest {
    private String rtn_api;
    private String api;
    private String order_id;
    private String phonenum;
    private String emailid;
    /**
     * imei and version are marked transient, so serializers that honour the modifier leave them
     * out; values set through setImei, setVersion or the constructor are kept in memory but may
     * not appear in the serialized form.
     */
    private transient String imei;
    private transient String version;
    private String deviceToken;
    private String pushToken;
    private String cleverTapUserId;
    private String prd;
    private String sourceid,destinationid;
    private String isEnabledWhatsApp;
    private String assuredCheck;
    private String insuranceCheck;
    private String abhiprimecheck;
    private String precancelcheck;
    private String primeId;
    private String paymentRefId;
    private String controlGroup;
    /**
     * The map is kept by reference: the setter stores the caller's map and the getter returns that
     * same map, so later changes by the caller show up here. Neither constructor fills it, so it
     * stays null unless setApi_exp is called.
     */
    private Map<String,String> api_exp;

    /**
     * Leaves every field null until the setters run.
     */
    public GetTicketRequest() {
    }

    public String getAbhiprimecheck() {
        return abhiprimecheck;
    }

    public Map<String, String> getApi_exp() {
        return api_exp;
    }

    public String getAssuredCheck() {
        return assuredCheck;
    }

    public String getCleverTapUserId() {
        return cleverTapUserId;
    }

    public String getControlGroup() {
        return controlGroup;
    }

    public String getDestinationid() {
        return destinationid;
    }

    public String getInsuranceCheck() {
        return insuranceCheck;
    }

    public String getIsEnabledWhatsApp() {
        return isEnabledWhatsApp;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getPaymentRefId() {
        return paymentRefId;
    }

    public String getPrecancelcheck() {
        return precancelcheck;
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

    public String getSourceid() {
        return sourceid;
    }

    public void setAbhiprimecheck(String abhiprimecheck) {
        this.abhiprimecheck = abhiprimecheck;
    }

    /**
     * api, phonenum, emailid, deviceToken, prd, imei and version have setters but no getters, so
     * code outside the class cannot read them back through its methods.
     */
    public void setApi(String api) {
        this.api = api;
    }

    public void setApi_exp(Map<String, String> api_exp) {
        this.api_exp = api_exp;
    }

    public void setAssuredCheck(String assuredCheck) {
        this.assuredCheck = assuredCheck;
    }

    public void setCleverTapUserId(String cleverTapUserId) {
        this.cleverTapUserId = cleverTapUserId;
    }

    public void setControlGroup(String controlGroup) {
        this.controlGroup = controlGroup;
    }

    public void setDestinationid(String destinationid) {
        this.destinationid = destinationid;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    /**
     * The method is spelled with a capital I (setEmailId) while the field is emailid, so a
     * bean-style property derived from the setter is emailId, not the field's name.
     */
    public void setEmailId(String emailid) {
        this.emailid = emailid;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setInsuranceCheck(String insuranceCheck) {
        this.insuranceCheck = insuranceCheck;
    }

    public void setIsEnabledWhatsApp(String isEnabledWhatsApp) {
        this.isEnabledWhatsApp = isEnabledWhatsApp;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setPaymentRefId(String paymentRefId) {
        this.paymentRefId = paymentRefId;
    }

    public void setPhonenum(String phonenum) {
        this.phonenum = phonenum;
    }

    public void setPrd(String prd) {
        this.prd = prd;
    }

    public void setPrecancelcheck(String precancelcheck) {
        this.precancelcheck = precancelcheck;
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

    public void setSourceid(String sourceid) {
        this.sourceid = sourceid;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Fills 11 fields by position. Note that prd and deviceToken come before sourceid and
     * destinationid here, unlike the field order, and since every parameter is a String, swapped
     * arguments compile unnoticed. The check flags, push token, user id, payment and prime ids,
     * control group and map stay null until set.
     */
    public GetTicketRequest(String rtn_api, String api, String order_id, String phonenum, String emailid, String imei, String version, String prd, String deviceToken, String sourceid, String destinationid) {
        this.rtn_api = rtn_api;
        this.api = api;
        this.order_id = order_id;
        this.phonenum = phonenum;
        this.emailid = emailid;
        this.imei = imei;
        this.version = version;
        this.prd = prd;
        this.deviceToken=deviceToken;
        this.sourceid=sourceid;
        this.destinationid=destinationid;
    }
}
