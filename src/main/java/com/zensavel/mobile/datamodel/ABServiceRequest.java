/*
 * Carries the parameters of a bus service search, plus context sent with it: route ids and names,
 * journey date, a filter string, device and app details, tracking attribution and deeplink data,
 * cross-sell origin flags, and booking details for reschedules. Two constructors fill the core
 * route fields; everything else goes through setters. Several values exist under more than one
 * field name: sourceid and sourceID; destinationid, destionationID and destId; jdate and jDate.
 * Each is a separate field, so setting one never updates the others. Two setters, setSourceId and
 * setDestinationId, are extra aliases that write sourceid and destinationid.
 */
package com.zensavel.mobile.datamodel;

import com.adjust.sdk.AdjustAttribution;

import java.io.Serializable;
import java.util.Map;

/**
 * Java serialization covers every field except the transient imei and version, so the referenced
 * Map values and the AdjustAttribution object must be serializable for writeObject to succeed.
 */
public class ABServiceRequest implements Serializable {

	private String key;
	private String sourceid;
	private String destinationid;
	/**
	 * jdate and jDate differ only in case and are independent fields. Both constructors fill only
	 * jdate, and jDate is set only through setjDate.
	 */
	private String jdate;
	private String jDate;

	private String filters;
	/**
	 * Transient, so imei and version are left out of Java serialization. After deserialization
	 * they come back as null.
	 */
	private transient String imei;
	private transient String version;
	/**
	 * The map reference is stored as given, and a null map is accepted.
	 */
	private Map<String, String> api_exp;
	private String api;
    private String prd;
    private String userAccountId;
    private String travelPartnerKey;
    private String ticketNum;
    private String orderId;
    /**
     * A Boolean object, not a primitive, so it can be null as well as true or false; unboxing a
     * null value throws NullPointerException.
     */
    private Boolean meta;
    /**
     * Kept separately from adjustDeeplink. Setting one does not fill the other.
     */
    private Map<String, String> adjustDeeplinkData;
    private String adjustDeeplink;
    private String rescheduleEnabled;
    private String totalBaseFare;
    private String totalFare;

    public String getOnwardBoardingPointId() {
        return onwardBoardingPointId;
    }

    public void setOnwardBoardingPointId(String onwardBoardingPointId) {
        this.onwardBoardingPointId = onwardBoardingPointId;
    }

    public String getOnwardDroppingPointId() {
        return onwardDroppingPointId;
    }

    public void setOnwardDroppingPointId(String onwardDroppingPointId) {
        this.onwardDroppingPointId = onwardDroppingPointId;
    }

    private String onwardBoardingPointId;
    private String onwardDroppingPointId;

    public String getShowBusInsightQuickFilter() {
        return showBusInsightQuickFilter;
    }

    public void setShowBusInsightQuickFilter(String showBusInsightQuickFilter) {
        this.showBusInsightQuickFilter = showBusInsightQuickFilter;
    }

    private String showBusInsightQuickFilter;

    public String getIsFirstBooking() {
        return isFirstBooking;
    }

    public void setIsFirstBooking(String isFirstBooking) {
        this.isFirstBooking = isFirstBooking;
    }

    private String isFirstBooking;

    /**
     * A third destination field alongside destinationid and destionationID; only setDestId writes
     * it.
     */
    private String destId;

    public void setIsReturnJourney(String isReturnJourney) {
        this.isReturnJourney = isReturnJourney;
    }

    private String isReturnJourney;

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getDestinationName() {
        return destinationName;
    }

    public void setDestinationName(String destinationName) {
        this.destinationName = destinationName;
    }

    private String destinationName;
    private String sourceName;
    public String getTravelPartnerKey() {
        return travelPartnerKey;
    }

    public void setTravelPartnerKey(String travelPartnerKey) {
        this.travelPartnerKey = travelPartnerKey;
    }

    public String getUserAccountId() {
        return userAccountId;
    }

    public void setUserAccountId(String userAccountId) {
        this.userAccountId = userAccountId;
    }

    public String getStateCode() {
        return stateCode;
    }

    public void setStateCode(String stateCode) {
        this.stateCode = stateCode;
    }

    private String stateCode;

    public String getIsFromAlternateDateCrossSell() {
        return isFromAlternateDateCrossSell;
    }

    public void setIsFromAlternateDateCrossSell(String isFromAlternateDateCrossSell) {
        this.isFromAlternateDateCrossSell = isFromAlternateDateCrossSell;
    }

    public String getIsFromAlternateRouteCrossSell() {
        return isFromAlternateRouteCrossSell;
    }

    public void setIsFromAlternateRouteCrossSell(String isFromAlternateRouteCrossSell) {
        this.isFromAlternateRouteCrossSell = isFromAlternateRouteCrossSell;
    }

    private String isFromAlternateDateCrossSell;
    private String isFromAlternateRouteCrossSell;
    private String isFromAlternateFlightCrossSell;

    public String getIsFromAlternateFlightCrossSell() {
        return isFromAlternateFlightCrossSell;
    }

    public void setIsFromAlternateFlightCrossSell(String isFromAlternateFlightCrossSell) {
        this.isFromAlternateFlightCrossSell = isFromAlternateFlightCrossSell;
    }

    public String getAdjustDeeplink() {
        return adjustDeeplink;
    }

    public void setAdjustDeeplink(String adjustDeeplink) {
        this.adjustDeeplink = adjustDeeplink;
    }



    public Map<String, String> getAdjustDeeplinkData() {
        return adjustDeeplinkData;
    }

    public void setAdjustDeeplinkData(Map<String, String> adjustDeeplinkData) {
        this.adjustDeeplinkData = adjustDeeplinkData;
    }

    public AdjustAttribution getAdjustAttributionObj() {
        return adjustAttributionObj;
    }

    public void setAdjustAttributionObj(AdjustAttribution adjustAttributionObj) {
        this.adjustAttributionObj = adjustAttributionObj;
    }

    /**
     * Holds a library object by reference, so serializing this request also serializes that
     * object's state.
     */
    private AdjustAttribution adjustAttributionObj;

    public String getSourceID() {
        return sourceID;
    }

    public void setSourceID(String sourceID) {
        this.sourceID = sourceID;
    }

    /**
     * Separate from sourceid: getSourceID and getSourceid return different fields, and the
     * constructors fill only sourceid.
     */
    private String sourceID;
    public String getTicketNum() {
        return ticketNum;
    }

    public void setTicketNum(String ticketNum) {
        this.ticketNum = ticketNum;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOnwardOperatorId() {
        return onwardOperatorId;
    }

    public void setOnwardOperatorId(String onwardOperatorId) {
        this.onwardOperatorId = onwardOperatorId;
    }

    private String onwardOperatorId;
    public Boolean getMeta() {
        return meta;
    }

    public void setMeta(Boolean meta) {
        this.meta = meta;
    }

    public String getAccountID() {
        return accountID;
    }

    public void setAccountID(String accountID) {
        this.accountID = accountID;
    }

    private String accountID;
    public String getRescheduleEnabled() {
        return rescheduleEnabled;
    }

    public void setRescheduleEnabled(String rescheduleEnabled) {
        this.rescheduleEnabled = rescheduleEnabled;
    }

    public String getTotalBaseFare() {
        return totalBaseFare;
    }

    public void setTotalBaseFare(String totalBaseFare) {
        this.totalBaseFare = totalBaseFare;
    }

    public String getTotalFare() {
        return totalFare;
    }

    public void setTotalFare(String totalFare) {
        this.totalFare = totalFare;
    }

    public String getServiceKey() {
        return serviceKey;
    }

    public void setServiceKey(String serviceKey) {
        this.serviceKey = serviceKey;
    }

    private String serviceKey;

    public String getOperatorID() {
        return operatorID;
    }

    public void setOperatorID(String operatorID) {
        this.operatorID = operatorID;
    }

    private String operatorID;

    public String getPrd() {
        return prd;
    }

    public void setPrd(String prd) {
        this.prd = prd;
    }

    /**
     * Spelled destionationID and written only by setDestionationID. The second constructor's
     * destionationid argument goes to destinationid instead.
     */
    private String destionationID;

    public String getControlGroup() {
        return controlGroup;
    }

    public void setControlGroup(String controlGroup) {
        this.controlGroup = controlGroup;
    }

    public String getCleverTapUserId() {
        return cleverTapUserId;
    }

    public void setCleverTapUserId(String cleverTapUserId) {
        this.cleverTapUserId = cleverTapUserId;
    }

    private String controlGroup;
    private String cleverTapUserId;

    public String getDestionationID() {
        return destionationID;
    }

    public void setDestionationID(String destionationID) {
        this.destionationID = destionationID;
    }

    public String getSourceid() {
        return sourceid;
    }

    public void setSourceid(String sourceid) {
        this.sourceid = sourceid;
    }

    public String getDestinationid() {
        return destinationid;
    }

    /**
     * The parameter is named destination, but the value is stored in destinationid.
     */
    public void setDestinationid(String destination) {
        this.destinationid = destination;
    }

    public String getJdate() {
        return jdate;
    }
    public void setJdate(String jdate) {
        this.jdate = jdate;
    }

    /**
     * Returns jDate, not jdate; the getter names getjDate and getJdate differ only in letter case.
     */
    public String getjDate() {
        return jDate;
    }

    public void setjDate(String jDate) {
        this.jDate = jDate;
    }

    public String getFilters() {
        return filters;
    }

    public void setFilters(String filters) {
        this.filters = filters;
    }
    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDestId() {
        return destId;
    }

    public void setDestId(String destId) {
        this.destId = destId;
    }

    public String getIsReturnJourney() {
        return isReturnJourney;
    }

    public Map<String, String> getApi_exp() {
        return api_exp;
    }

    public void setApi_exp(Map<String, String> api_exp) {
        this.api_exp = api_exp;
    }

    public String getPushToken() {
        return pushToken;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    /**
     * Neither constructor fills this field; their pushToken argument goes into deviceToken.
     */
    private String pushToken;


    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    /**
     * Both constructors fill this field from their pushToken argument, so after construction
     * deviceToken holds that token and pushToken stays null.
     */
    private String deviceToken;

    public String getApi() {
        return api;
    }

    public void setApi(String api) {
        this.api = api;
    }
    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * An alias of setDestinationid that differs only in case; both write destinationid.
     */
    public void setDestinationId(String destinationId) {
        this.destinationid = destinationId;
    }

    /**
     * An alias of setSourceid that differs only in case; both write sourceid.
     */
    public void setSourceId(String sourceId) {
        this.sourceid = sourceId;
    }

    /**
     * Every field starts as null, meta included.
     */
    public ABServiceRequest() {

    }

    /**
     * Fills the basic search fields: origin goes to sourceid and destination goes to
     * destinationid. The boarding and dropping point ids stay null.
     */
    public ABServiceRequest(String origin, String destination, String jdate,
                            String filters, String imei, String version, String prd, String pushToken
    ) {
        this.sourceid = origin;
        this.destinationid = destination;
        this.jdate = jdate;
        this.filters = filters;
        this.imei = imei;
        this.version = version;
        this.prd = prd;
        // The token given as pushToken is stored in deviceToken; the pushToken field is left
        // unset.
        this.deviceToken = pushToken;

    }

    /**
     * Does the same as the shorter constructor and also stores the onward boarding and dropping
     * point ids.
     */
    public ABServiceRequest(String sourceid, String destionationid, String jdate,
                            String filters, String imei, String version, String prd, String pushToken, String onwardBoardingPointId, String onwardDroppingPointId) {

        this.sourceid = sourceid;
        // The destionationid argument fills destinationid, so getDestinationid returns it and
        // getDestionationID stays null.
        this.destinationid = destionationid;
        this.jdate = jdate;
        this.filters = filters;
        this.imei = imei;
        this.version = version;
        this.prd = prd;
        this.deviceToken = pushToken;
        this.onwardBoardingPointId = onwardBoardingPointId;
        this.onwardDroppingPointId = onwardDroppingPointId;

    }
}
