/*
 * Holds one booked ticket's details as plain values: route and journey data, boarding and dropping
 * points, passengers and seats, fare and fee amounts, cancellation and feedback data, and nested
 * objects for the fare breakdown, crew and partner contacts and assured-option info. It has no
 * logic: each method returns or stores one field, and the long constructor only copies its
 * arguments. An instance is filled either by the 28-argument constructor or by the no-argument
 * constructor followed by setters, and some fields can be filled only the first way.
 * GetTicketResponse carries these objects in its ticket list.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Default Java serialization writes every non-transient field, so TTDDarshanSlotInfo,
 * ABFareInfoResponse, BusContactDetails, TripPassengers and ABFcAssuredOptInfo must be
 * serializable too whenever a non-null value is held, or writing the ticket throws
 * NotSerializableException. No serialVersionUID is declared, so the JVM derives one from the class
 * shape, and adding or removing members changes it for previously serialized instances.
 */
public class GetTicket implements Serializable{

    /**
     * Field names mix capitalised, underscored and camel-case spellings, and the accessors repeat
     * them (getService_Number, getPNR, getFrom). Anything that binds by field or accessor name
     * depends on these exact spellings, so renaming one changes what it matches.
     */
    private String Service_Number;
    private String serviceTaxAmt;
    private TTDDarshanSlotInfo ttdDharshanSlotInfo;
    private String Service_Name;
    private String Operator_Name;
    private String Operator_PNR;
    private String api;
    private String From;
    private String To;
    private String sourceid;
    private String destinationid;
    /**
     * Amounts, fees, discounts and fares are all held as String, so callers must parse them before
     * any arithmetic and must handle null or non-numeric text themselves; this class does no
     * conversion or validation.
     */
    private String insuranceAmt;
    private String PNR;
    private String JourneyDate;
    private String Passenger1;
    private String SelectedSeats;
    private String serviceFee;
    private String tollFee;
    private String levyFee;
    private String CustPhoneNumber;
    private String Discount;
    private String operatorDiscount;
    private String Fare;
    private String Original_Fare;
    private String serviceCharge;
    private String Original_Amt;
    /**
     * Lists are kept by reference: each list setter stores the caller's ArrayList and the getter
     * returns that same instance, so later changes made through either side show up in this
     * ticket.
     */
    private ArrayList<ABFareInfoResponse> fareDetails;
    private String Reporting_Time;
    private String departureTimeTwfFormat;
    private String reportingTimeTwfFormat;
    private String Departure_Time;
    private String Boarding_At;
    private String Landmark;
    private String Status;
    private String abhicash;
    private String history_id;
    private String DownloadTicket;
    private String freeCancellationAmount;
    private String freeCancelAllowedTime;
    private String dpLatLong;
    private String bpLatLong;
    private String droppingLandmark;
    private String feedbackToken;
    private String rescheduleEnabled;
    private String enableConfirmationProb;
    private String boardingDateTime;
    private String droppingDateTime;
    /**
     * enableEdit is a boxed Long and stays null until set, so a comparison such as getEnableEdit()
     * == 1 unboxes it and throws NullPointerException when it was never filled.
     */
    private Long enableEdit;
    private String genericPassToken;
    private String DownloadTicketNew;
    private String tripType;
    private String overallRating;
    private String feedbackUrl;
    private String vehicleNumber;
    private String shareWhatsappText;
    private ArrayList<BusContactDetails> crewDetails;
    private ArrayList<BusContactDetails> busPartnerDetails;
    private ArrayList<TripPassengers> passengerdetails;
    private ABFcAssuredOptInfo fcAssuredOptInfo;
    private String assuredDesc;
    private String assuredHeading;
    private String title;
    private String assuredCancelAmount;

    /**
     * Leaves every field null. Fields with no setter, such as From, To, PNR, JourneyDate, Fare,
     * Discount, layouttype, abhicash and passengerdetails, can then only be filled by writing the
     * fields directly.
     */
    public GetTicket() {
    }

    public String getAbhicash() {
        return abhicash;
    }

    public String getApi() {
        return api;
    }

    public String getAssuredCancelAmount() {
        return assuredCancelAmount;
    }

    public String getAssuredDesc() {
        return assuredDesc;
    }

    public String getAssuredHeading() {
        return assuredHeading;
    }

    public String getBaseFare() {
        return baseFare;
    }

    public String getBoardingDateTime() {
        return boardingDateTime;
    }

    public String getBoarding_At() {
        return Boarding_At;
    }

    public String getBpLatLong() {
        return bpLatLong;
    }

    public ArrayList<BusContactDetails> getBusPartnerDetails() {
        return busPartnerDetails;
    }

    public ArrayList<BusContactDetails> getCrewDetails() {
        return crewDetails;
    }

    public String getCustPhoneNumber() {
        return CustPhoneNumber;
    }

    public String getDepartureTimeTwfFormat() {
        return departureTimeTwfFormat;
    }

    public String getDeparture_Time() {
        return Departure_Time;
    }

    public String getDestinationid() {
        return destinationid;
    }

    public String getDiscount() {
        return Discount;
    }

    public String getDownloadTicket() {
        return DownloadTicket;
    }

    public String getDownloadTicketNew() {
        return DownloadTicketNew;
    }

    public String getDpLatLong() {
        return dpLatLong;
    }

    public String getDroppingDateTime() {
        return droppingDateTime;
    }

    public String getDroppingLandmark() {
        return droppingLandmark;
    }

    public String getEnableConfirmationProb() {
        return enableConfirmationProb;
    }

    public Long getEnableEdit() {
        return enableEdit;
    }

    /**
     * Under JavaBeans naming, a property name that starts with two capitals is not lower-cased, so
     * this pair exposes a property called FCAssuredOptInfo while the field is fcAssuredOptInfo;
     * accessor-based and field-based mappers therefore see different names.
     */
    public ABFcAssuredOptInfo getFCAssuredOptInfo() {
        return fcAssuredOptInfo;
    }

    public String getFare() {
        return Fare;
    }

    public ArrayList<ABFareInfoResponse> getFareDetails() {
        return fareDetails;
    }

    public String getFeedbackToken() {
        return feedbackToken;
    }

    public String getFeedbackUrl() {
        return feedbackUrl;
    }

    public String getFreeCancelAllowedTime() {
        return freeCancelAllowedTime;
    }

    public String getFreeCancellationAmount() {
        return freeCancellationAmount;
    }

    public String getFrom() {
        return From;
    }

    public String getGenericPassToken() {
        return genericPassToken;
    }

    public String getHistory_id() {
        return history_id;
    }

    public String getInsuranceAmt() {
        return insuranceAmt;
    }

    public String getJourneyDate() {
        return JourneyDate;
    }

    public String getLandmark() {
        return Landmark;
    }

    /**
     * layouttype has no setter; it is filled only by the long constructor or by a direct field
     * write.
     */
    public String getLayouttype() {
        return layouttype;
    }

    public String getLevyFee() {
        return levyFee;
    }

    public String getOperatorDiscount() {
        return operatorDiscount;
    }

    public String getOperator_Name() {
        return Operator_Name;
    }

    public String getOperator_PNR() {
        return Operator_PNR;
    }

    public String getOriginal_Amt() {
        return Original_Amt;
    }

    public String getOriginal_Fare() {
        return Original_Fare;
    }

    public String getOtherDiscount() {
        return otherDiscount;
    }

    public String getOverallRating() {
        return overallRating;
    }

    public String getPNR() {
        return PNR;
    }

    public String getPassenger1() {
        return Passenger1;
    }

    public ArrayList<TripPassengers> getPassengerdetails() {
        return passengerdetails;
    }

    public String getReportingTimeTwfFormat() {
        return reportingTimeTwfFormat;
    }

    public String getReporting_Time() {
        return Reporting_Time;
    }

    public String getRescheduleEnabled() {
        return rescheduleEnabled;
    }

    public String getSelectedSeats() {
        return SelectedSeats;
    }

    public String getServiceCharge() {
        return serviceCharge;
    }

    public String getServiceFee() {
        return serviceFee;
    }

    public String getServiceKey() {
        return ServiceKey;
    }

    public String getServiceTaxAmt() {
        return serviceTaxAmt;
    }

    public String getService_Name() {
        return Service_Name;
    }

    public String getService_Number() {
        return Service_Number;
    }

    public String getShareWhatsappText() {
        return shareWhatsappText;
    }

    public String getSourceid() {
        return sourceid;
    }

    public String getStatus() {
        return Status;
    }

    public String getTitle() {
        return title;
    }

    public String getTo() {
        return To;
    }

    public String getTollFee() {
        return tollFee;
    }

    public String getTripType() {
        return tripType;
    }

    public TTDDarshanSlotInfo getTtdDharshanSlotInfo() {
        return ttdDharshanSlotInfo;
    }

    public String getVehicleNumber() {
        return vehicleNumber;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public void setAssuredCancelAmount(String assuredCancelAmount) {
        this.assuredCancelAmount = assuredCancelAmount;
    }

    public void setAssuredDesc(String assuredDesc) {
        this.assuredDesc = assuredDesc;
    }

    public void setAssuredHeading(String assuredHeading) {
        this.assuredHeading = assuredHeading;
    }

    public void setBaseFare(String baseFare) {
        this.baseFare = baseFare;
    }

    public void setBoardingDateTime(String boardingDateTime) {
        this.boardingDateTime = boardingDateTime;
    }

    public void setBpLatLong(String bpLatLong) {
        this.bpLatLong = bpLatLong;
    }

    public void setBusPartnerDetails(ArrayList<BusContactDetails> busPartnerDetails) {
        this.busPartnerDetails = busPartnerDetails;
    }

    public void setCrewDetails(ArrayList<BusContactDetails> crewDetails) {
        this.crewDetails = crewDetails;
    }

    public void setDepartureTimeTwfFormat(String departureTimeTwfFormat) {
        this.departureTimeTwfFormat = departureTimeTwfFormat;
    }

    /**
     * The parameter is downloadTicket and the field DownloadTicket; Java names are case-sensitive,
     * so the unqualified name on the left refers to the field and no this is needed.
     */
    public void setDownloadTicket(String downloadTicket) {
        DownloadTicket = downloadTicket;
    }

    public void setDownloadTicketNew(String downloadTicketNew) {
        DownloadTicketNew = downloadTicketNew;
    }

    public void setDpLatLong(String dpLatLong) {
        this.dpLatLong = dpLatLong;
    }

    public void setDroppingDateTime(String droppingDateTime) {
        this.droppingDateTime = droppingDateTime;
    }

    public void setDroppingLandmark(String droppingLandmark) {
        this.droppingLandmark = droppingLandmark;
    }

    public void setEnableConfirmationProb(String enableConfirmationProb) {
        this.enableConfirmationProb = enableConfirmationProb;
    }

    /**
     * Accepts null, which puts enableEdit back to its unset state.
     */
    public void setEnableEdit(Long enableEdit) {
        this.enableEdit = enableEdit;
    }

    public void setFCAssuredOptInfo(ABFcAssuredOptInfo fcAssuredOptInfo) {
        this.fcAssuredOptInfo = fcAssuredOptInfo;
    }

    public void setFareDetails(ArrayList<ABFareInfoResponse> fareDetails) {
        this.fareDetails = fareDetails;
    }

    public void setFeedbackToken(String feedbackToken) {
        this.feedbackToken = feedbackToken;
    }

    public void setFeedbackUrl(String feedbackUrl) {
        this.feedbackUrl = feedbackUrl;
    }

    public void setFreeCancelAllowedTime(String freeCancelAllowedTime) {
        this.freeCancelAllowedTime = freeCancelAllowedTime;
    }

    public void setFreeCancellationAmount(String freeCancellationAmount) {
        this.freeCancellationAmount = freeCancellationAmount;
    }

    public void setGenericPassToken(String genericPassToken) {
        this.genericPassToken = genericPassToken;
    }

    public void setLevyFee(String levyFee) {
        this.levyFee = levyFee;
    }

    public void setOperatorDiscount(String operatorDiscount) {
        this.operatorDiscount = operatorDiscount;
    }

    /**
     * Same case-difference pattern as setDownloadTicket: operatorPnr is the parameter and
     * Operator_PNR the field.
     */
    public void setOperator_PNR(String operatorPnr) {
        Operator_PNR = operatorPnr;
    }

    public void setOriginal_Amt(String originalAmt) {
        Original_Amt = originalAmt;
    }

    public void setOriginal_Fare(String originalFare) {
        Original_Fare = originalFare;
    }

    public void setOtherDiscount(String otherDiscount) {
        this.otherDiscount = otherDiscount;
    }

    public void setOverallRating(String overallRating) {
        this.overallRating = overallRating;
    }

    public void setReportingTimeTwfFormat(String reportingTimeTwfFormat) {
        this.reportingTimeTwfFormat = reportingTimeTwfFormat;
    }

    public void setRescheduleEnabled(String rescheduleEnabled) {
        this.rescheduleEnabled = rescheduleEnabled;
    }

    public void setServiceCharge(String serviceCharge) {
        this.serviceCharge = serviceCharge;
    }

    public void setServiceFee(String serviceFee) {
        this.serviceFee = serviceFee;
    }

    public void setServiceKey(String serviceKey) {
        ServiceKey = serviceKey;
    }

    public void setService_Name(String serviceName) {
        Service_Name = serviceName;
    }

    public void setService_Number(String serviceNumber) {
        Service_Number = serviceNumber;
    }

    public void setShareWhatsappText(String shareWhatsappText) {
        this.shareWhatsappText = shareWhatsappText;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTollFee(String tollFee) {
        this.tollFee = tollFee;
    }

    public void setTripType(String tripType) {
        this.tripType = tripType;
    }

    public void setTtdDharshanSlotInfo(TTDDarshanSlotInfo ttdDharshanSlotInfo) {
        this.ttdDharshanSlotInfo = ttdDharshanSlotInfo;
    }

    public void setVehicleNumber(String vehicleNumber) {
        this.vehicleNumber = vehicleNumber;
    }

    /**
     * These four fields are declared after the methods that use them; Java resolves fields
     * regardless of their position in the source, and default serialization orders fields by name,
     * not by declaration order.
     */
    private String layouttype;
    private String ServiceKey;
    private String baseFare;
    private String otherDiscount;

    /**
     * Copies the 28 arguments into fields one for one, with no checks, so null or empty strings
     * are stored as given. It is the only method that fills the 22 fields lacking a setter; every
     * fee, charge, crew, partner, coordinate and cancellation field stays null until its setter
     * runs. Note that assuredHeading comes before assuredDesc in the parameter list, and since
     * both are Strings, swapping them at a call site compiles without warning.
     */
    public GetTicket(String serviceNumber, String PNR, String from, String to, String journeyDate, String passenger1, String selectedSeats, String custPhoneNumber, String discount, String fare, String layouttype, String reporting_Time, String departure_Time, String boarding_At, String landmark, String operator_Name, String sourceid, String destinationid, String serviceTaxAmt, String abhicash, String insuranceAmt, String history_id, String tripType, ArrayList<TripPassengers> passengerdetails, ABFcAssuredOptInfo fcAssuredOptInfo, String assuredHeading, String assuredDesc, String title) {
        Service_Number = serviceNumber;
        // The parameter has exactly the field's name and shadows it, so this is required here;
        // without it the parameter would be assigned to itself and the field would stay null.
        this.PNR = PNR;
        From = from;
        To = to;
        JourneyDate = journeyDate;
        Passenger1 = passenger1;
        SelectedSeats = selectedSeats;
        CustPhoneNumber = custPhoneNumber;
        Discount = discount;
        Fare = fare;
        this.layouttype = layouttype;
        Reporting_Time = reporting_Time;
        Departure_Time = departure_Time;
        Boarding_At = boarding_At;
        Landmark = landmark;
        Operator_Name = operator_Name;
        this.sourceid = sourceid;
        this.destinationid = destinationid;
        this.serviceTaxAmt = serviceTaxAmt;
        this.abhicash = abhicash;
        this.insuranceAmt = insuranceAmt;
        this.history_id = history_id;
        this.tripType = tripType;
        this.passengerdetails = passengerdetails;
        this.fcAssuredOptInfo = fcAssuredOptInfo;
        this.assuredDesc = assuredDesc;
        this.assuredHeading = assuredHeading;
        this.title = title;
    }
}
