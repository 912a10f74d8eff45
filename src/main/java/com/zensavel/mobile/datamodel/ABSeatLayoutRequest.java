/*
 * Gathers the parameters of a request in one Serializable bean: route ids, journey date, service
 * and operator keys, order and ticket references, user and device identifiers, flags and Adjust
 * attribution data. It holds values only. The ten-argument constructor sets the route, date,
 * service and device fields, and everything else, including orderId, ticketNum and the Adjust
 * fields, comes from setters. Each flag (isCatCardChecked, isSingleLady, isReturnJourney,
 * disableFF, rescheduleEnabled) is a String, so nothing here parses it or gives it a default.
 */
package com.zensavel.mobile.datamodel;

import com.adjust.sdk.AdjustAttribution;

import java.io.Serializable;
import java.util.Map;

public class ABSeatLayoutRequest implements Serializable {
    private String sourceid;
    private String destinationid;
    private String jdate;
    private String prd;
    private String serviceKey;
    /**
     * imei and version are transient, so Java serialization of this object drops them and they
     * come back null after deserialization.
     */
    private transient String imei;
    private transient String version;
    private String orderId;
    private String onward_api;
    private String operatorId;
    private String disableFF;
    private String ticketNum;

    public String getAdjustDeeplink() {
        return adjustDeeplink;
    }

    public void setAdjustDeeplink(String adjustDeeplink) {
        this.adjustDeeplink = adjustDeeplink;
    }

    public AdjustAttribution getAdjustAttributionObj() {
        return adjustAttributionObj;
    }

    public void setAdjustAttributionObj(AdjustAttribution adjustAttributionObj) {
        this.adjustAttributionObj = adjustAttributionObj;
    }

    private String adjustDeeplink;

    /**
     * AdjustAttribution comes from the Adjust SDK; this class only stores the reference it is
     * given and returns it.
     */
    private AdjustAttribution adjustAttributionObj;

    public Map<String, String> getAdjustDeeplinkData() {
        return adjustDeeplinkData;
    }

    public void setAdjustDeeplinkData(Map<String, String> adjustDeeplinkData) {
        this.adjustDeeplinkData = adjustDeeplinkData;
    }

    /**
     * Stores the caller's map reference, so later edits to that map are visible here.
     */
    private Map<String, String> adjustDeeplinkData;

    public String getApi() {
        return api;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public String getRescheduleEnabled() {
        return rescheduleEnabled;
    }

    public void setRescheduleEnabled(String rescheduleEnabled) {this.rescheduleEnabled = rescheduleEnabled;}

    private String api;

    public String getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public String getServiceKey() {
        return serviceKey;
    }
    public void setServiceKey(String serviceKey) {
        this.serviceKey = serviceKey;
    }
    /**
     * A camel-case pair over sourceid and destinationid; getSourceid and getDestinationid further
     * down read the same fields, so either spelling returns the same value.
     */
    public void setSourceId(String sourceid) {this.sourceid = sourceid;}
    public void setDestinationId(String destinationid) {this.destinationid = destinationid;}
    public String getSourceId() {return sourceid;}
    public String getDestinationId() {return destinationid;}
    /**
     * jdate is set here and read by getJdate below; it stays the caller's String with no date
     * parsing.
     */
    public void setJdate(String jdate) {
        this.jdate = jdate;
    }
    public void setImei(String imei) { this.imei = imei; }
    public String getImei() {
        return imei;
    }
    public String getVersion() {
        return version;
    }
    public void setVersion(String version) { this.version = version; }

    private String rescheduleEnabled;

    /**
     * accountID and userAccountId are independent fields with separate accessors; setting one
     * leaves the other unchanged.
     */
    private String accountID;
    private String pushToken;
    private String isCatCardChecked;
    private String deviceToken;
    private String userAccountId;

    public String getAccountID() {
        return accountID;
    }

    public void setAccountID(String accountID) {
        this.accountID = accountID;
    }

    private String isSingleLady;

    public String getPushToken() {
        return pushToken;
    }

    public String getIsCatCardChecked() {
        return isCatCardChecked;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public String getIsSingleLady() {
        return isSingleLady;
    }

    public void setIsCatCardChecked(String isCatCardChecked) {
        this.isCatCardChecked = isCatCardChecked;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setIsSingleLady(String isSingleLady) {
        this.isSingleLady = isSingleLady;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    public String getPrd() {
        return prd;
    }

    public void setPrd(String prd) {
        this.prd = prd;
    }

    public String getIsReturnJourney() {
        return isReturnJourney;
    }

    public void setIsReturnJourney(String isReturnJourney) {this.isReturnJourney = isReturnJourney;}

    private String isReturnJourney;

    public String getUserAccountId() {
        return userAccountId;
    }

    public void setUserAccountId(String userAccountId) {
        this.userAccountId = userAccountId;
    }

    public Map<String, String> getApi_exp() {
        return api_exp;
    }

    private Map<String, String> api_exp;

    public String getCleverTapUserId() {
        return cleverTapUserId;
    }

    public String getControlGroup() {
        return controlGroup;
    }

    private String controlGroup;
    private String cleverTapUserId;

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
     * Leaves every field null, so values come from setters.
     */
    public ABSeatLayoutRequest() {

    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOnward_api() {
        return onward_api;
    }

    public void setOnward_api(String onward_api) {
        this.onward_api = onward_api;
    }

    public String getDisableFF() {
        return disableFF;
    }

    public void setDisableFF(String disableFF) {
        this.disableFF = disableFF;
    }

    /**
     * Copies ten values. The fields it does not touch stay null until their setters run: api,
     * operatorId, orderId, onward_api, ticketNum, accountID, userAccountId, pushToken,
     * isReturnJourney, rescheduleEnabled, disableFF, cleverTapUserId, controlGroup, api_exp and
     * the Adjust fields.
     */
    public ABSeatLayoutRequest(String sourceid, String destinationid, String jdate,
                               String prd, String serviceKey, String imei, String version, String isCatCardChecked, String deviceToken, String isSingleLady) {
        super();
        this.sourceid  = sourceid;
        this.destinationid = destinationid;
        this.jdate = jdate;
        this.prd = prd;
        this.serviceKey = serviceKey;
        this.imei = imei;
        this.version = version;
        this.isCatCardChecked = isCatCardChecked;
        this.deviceToken = deviceToken;
        this.isSingleLady = isSingleLady;

    }

    /**
     * A second getter for sourceid, giving the same result as getSourceId.
     */
    public String getSourceid() {
        return sourceid;
    }

    public String getDestinationid() {
        return destinationid;
    }

    public String getJdate() {
        return jdate;
    }

    public String getTicketNum() {
        return ticketNum;
    }

    public void setTicketNum(String ticketNum) {
        this.ticketNum = ticketNum;
    }
}
