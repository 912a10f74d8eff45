/*
 * Holds one trip as a plain object: the same kind of text fields as ABTrip plus the nested lists
 * and objects that ABTrip has no field for, such as fare details, passenger and contact lists,
 * refund options, refund status, offer and slot info. It has no persistence, no Serializable
 * interface and no logic; getters return fields as last set or null, and setters assign without
 * checks. Because it is not Serializable, putting it through Java serialization throws
 * NotSerializableException, unlike ABTrip.
 */
package com.zensavel.mobile.datamodel;

import java.util.ArrayList;

/**
 * One trip as the trips list returns it; ABMainFragmentViewModel copies it into an ABTrip row and stores its lists.
 */
public class ABTripDetail {
    /**
     * Scalar values, amounts, times and flags alike, are Strings; readers must parse them and
     * allow for null, since a field never set stays null.
     */
    private String abhicash;
    private String amountPaidSubText;
    private String assuredCancelAmount;
    /**
     * Amounts such as baseFare, totalAmount and the fee, tax and discount fields compare as text
     * if left unparsed: "100" sorts before "99", so sort or sum only after converting.
     */
    private String baseFare;
    private String boardingDateTime;
    private String boardingPlace;
    private String boardingTime;
    private String boardingTimeTwfFormat;
    private String bookType;
    /**
     * Status codes are text; the class gives no value a meaning, so tests must match the exact
     * Strings.
     */
    private String bookingStatusId;
    private String bookingInstanceTime;
    private String bpLatLong;
    /**
     * busPartnerDetails and crewDetails both hold BusContactDetails but are separate lists; each
     * is null, not empty, until set, so iterate only after a null check.
     */
    private ArrayList<BusContactDetails> busPartnerDetails;
    private String busType;
    private ArrayList<BusContactDetails> crewDetails;
    private String destination;
    /**
     * Only the lower-case destinationid exists here, while ABTrip has both destinationid and
     * destinationId; a copy must choose which one to fill.
     */
    private String destinationid;
    private String discountAmt;
    private String downloadTicketBus;
    private String dpLatLong;
    /**
     * A single String, kept alongside the busPartnerDetails and crewDetails lists; nothing here
     * keeps them in step.
     */
    private String driverContactDetails;
    private String droppingDateTime;
    private String droppingLandmark;
    private String droppingPlace;
    /**
     * A boxed Long, so it can be null; unboxing it into a long without a check throws
     * NullPointerException.
     */
    private Long enableEdit;
    private String expand_faqs;
    private String expand_fares;
    private String expand_passenger_details;
    /**
     * ABTrip has no field for this list or for any other list or nested object of this class
     * (contacts, passengers, refunds, offer and slot info), so an ABTrip built from this trip
     * carries none of them.
     */
    private ArrayList<ABFareInfoResponse> fareDetails;
    /**
     * The same type as ABTrip's field; copying the reference, rather than a new object, makes both
     * trips share one ABFcAssuredOptInfo.
     */
    private ABFcAssuredOptInfo fcAssuredOptInfo;
    private String fcAssuredSavedMsg;
    private String feedbackUrl;
    private String freeCancelAllowedTime;
    /**
     * An id held as text, separate from order_id, order_no and ticketNo.
     */
    private String history_id;
    private String insuranceAmt;
    private String isAssuredBenefitApplied;
    private String isElectric;
    private String isFeedbackSubmitted;
    /**
     * isReturnTrip, returnType and tripType are independent; nothing derives one from another.
     */
    private String isReturnTrip;
    private String journeyDate;
    private String landmark;
    private String levyFee;
    private String name;
    /**
     * Two lists with near-identical names and different element types: this one holds
     * ABNonRefundCancelResponse items and the next one ABNonRefundDareResponse items, so swapping
     * them does not compile.
     */
    private ArrayList<ABNonRefundCancelResponse> nonRefundFareCanceldetails;
    private ArrayList<ABNonRefundDareResponse> nonRefundFareDdetails;
    private String nonRefundableAmount;
    /**
     * May be null; check it before calling its getters.
     */
    private OfferInfo offerInfo;
    private String operatorDiscount;
    private String operatorName;
    /**
     * operatorPnr and pnrNumber are separate fields, and nothing here makes them agree; ABTrip
     * keeps only operatorPnr.
     */
    private String operatorPnr;
    private String order_id;
    private String order_no;
    private String otherDiscount;
    private String overallRating;
    /**
     * passengerDetails and passengerInfo share the element type TripPassengers but are independent
     * lists; setting one leaves the other as it was.
     */
    private ArrayList<TripPassengers> passengerDetails;
    private ArrayList<TripPassengers> passengerInfo;
    private String paymentRefId;
    private String paymentStatus;
    private String pgStatusId;
    private String phone_number;
    private String pnrNumber;
    private String rating_ids;
    private ArrayList<ABCancelRefundOptions> refundOptions;
    private ABRefundStatusObj refundStatusObj;
    private String refundSubTitle;
    private String reportingTime;
    private String reportingTimeTwfFormat;
    private String rescheduleEnabled;
    private String returnAmount;
    private String returnDealApplied;
    private String returnType;
    /**
     * All seats sit in one String, while the passenger lists are held separately; the two are not
     * checked against each other.
     */
    private String selectedSeats;
    private String serviceCharge;
    private String serviceFee;
    private String serviceName;
    private String serviceNumber;
    private String serviceTaxAmount;
    private String shareWhatsappText;
    private String source;
    /**
     * Lower-case sourceid here; the matching ABTrip field is sourceId.
     */
    private String sourceid;
    private String startTime;
    private String startTimeTwfFormat;
    private String ticketNo;
    private String tollFee;
    /**
     * Not derived from baseFare, the fees or the discounts; it is whatever text was set.
     */
    private String totalAmount;
    /**
     * Stored as given; nothing checks that it parses as a URL.
     */
    private String trackBusURL;
    private String tripType;
    /**
     * An object here, while ABTrip keeps only the ttdDharshanTktDownload text.
     */
    private TTDDarshanSlotInfo ttdDharshanSlotInfo;
    private String ttdDharshanTktDownload;
    private String type;
    private String vehicleNumber;
    private String waivedOffText;

    /** The offer card shown on a trip: title, sub title and the button text. */
    public static class OfferInfo {
        /**
         * OfferInfo has no setters and no constructor with arguments, so outside this class its
         * fields stay null unless filled by reflection; being static, it holds no reference to the
         * enclosing trip.
         */
        private String title;
        private String subTitle;
        private String ctaBtn;

        /**
         * Each getter here may return null, so callers that display these texts must check first.
         */
        public String getTitle() {
            return title;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getCtaBtn() {
            return ctaBtn;
        }
    }

    /**
     * Getters return the stored field itself; for the list and object fields that is the live
     * reference, not a copy.
     */
    public String getAbhicash() {
        return abhicash;
    }

    /**
     * Setters assign without validation or copying; passing null clears the field.
     */
    public void setAbhicash(String abhicash) {
        this.abhicash = abhicash;
    }

    public String getAmountPaidSubText() {
        return amountPaidSubText;
    }

    public void setAmountPaidSubText(String amountPaidSubText) {
        this.amountPaidSubText = amountPaidSubText;
    }

    public String getAssuredCancelAmount() {
        return assuredCancelAmount;
    }

    public void setAssuredCancelAmount(String assuredCancelAmount) {
        this.assuredCancelAmount = assuredCancelAmount;
    }

    public String getBaseFare() {
        return baseFare;
    }

    public void setBaseFare(String baseFare) {
        this.baseFare = baseFare;
    }

    public String getBoardingDateTime() {
        return boardingDateTime;
    }

    public void setBoardingDateTime(String boardingDateTime) {
        this.boardingDateTime = boardingDateTime;
    }

    public String getBoardingPlace() {
        return boardingPlace;
    }

    public void setBoardingPlace(String boardingPlace) {
        this.boardingPlace = boardingPlace;
    }

    public String getBoardingTime() {
        return boardingTime;
    }

    public void setBoardingTime(String boardingTime) {
        this.boardingTime = boardingTime;
    }

    public String getBoardingTimeTwfFormat() {
        return boardingTimeTwfFormat;
    }

    public void setBoardingTimeTwfFormat(String boardingTimeTwfFormat) {
        this.boardingTimeTwfFormat = boardingTimeTwfFormat;
    }

    public String getBookType() {
        return bookType;
    }

    public void setBookType(String bookType) {
        this.bookType = bookType;
    }

    public String getBookingInstanceTime() {
        return bookingInstanceTime;
    }

    public void setBookingInstanceTime(String bookingInstanceTime) {
        this.bookingInstanceTime = bookingInstanceTime;
    }

    public String getBpLatLong() {
        return bpLatLong;
    }

    public void setBpLatLong(String bpLatLong) {
        this.bpLatLong = bpLatLong;
    }

    /**
     * Returns the stored list, so adding or removing items through it changes this trip.
     */
    public ArrayList<BusContactDetails> getBusPartnerDetails() {
        return busPartnerDetails;
    }

    /**
     * Keeps the caller's list by reference; later changes the caller makes to that list also show
     * here.
     */
    public void setBusPartnerDetails(ArrayList<BusContactDetails> busPartnerDetails) {
        this.busPartnerDetails = busPartnerDetails;
    }

    public String getBusType() {
        return busType;
    }

    public void setBusType(String busType) {
        this.busType = busType;
    }

    public ArrayList<BusContactDetails> getCrewDetails() {
        return crewDetails;
    }

    public void setCrewDetails(ArrayList<BusContactDetails> crewDetails) {
        this.crewDetails = crewDetails;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getDestinationid() {
        return destinationid;
    }

    public void setDestinationid(String destinationid) {
        this.destinationid = destinationid;
    }

    public String getDiscountAmt() {
        return discountAmt;
    }

    public void setDiscountAmt(String discountAmt) {
        this.discountAmt = discountAmt;
    }

    public String getDownloadTicketBus() {
        return downloadTicketBus;
    }

    public void setDownloadTicketBus(String downloadTicketBus) {
        this.downloadTicketBus = downloadTicketBus;
    }

    public String getDpLatLong() {
        return dpLatLong;
    }

    public void setDpLatLong(String dpLatLong) {
        this.dpLatLong = dpLatLong;
    }

    public String getDriverContactDetails() {
        return driverContactDetails;
    }

    public void setDriverContactDetails(String driverContactDetails) {
        this.driverContactDetails = driverContactDetails;
    }

    public String getDroppingDateTime() {
        return droppingDateTime;
    }

    public void setDroppingDateTime(String droppingDateTime) {
        this.droppingDateTime = droppingDateTime;
    }

    public String getDroppingLandmark() {
        return droppingLandmark;
    }

    public void setDroppingLandmark(String droppingLandmark) {
        this.droppingLandmark = droppingLandmark;
    }

    public String getDroppingPlace() {
        return droppingPlace;
    }

    public void setDroppingPlace(String droppingPlace) {
        this.droppingPlace = droppingPlace;
    }

    /**
     * Returns the boxed Long; compare with equals, since == between Long objects compares
     * references outside the small cached range.
     */
    public Long getEnableEdit() {
        return enableEdit;
    }

    public void setEnableEdit(Long enableEdit) {
        this.enableEdit = enableEdit;
    }

    public String getExpand_faqs() {
        return expand_faqs;
    }

    public void setExpand_faqs(String expand_faqs) {
        this.expand_faqs = expand_faqs;
    }

    public String getExpand_fares() {
        return expand_fares;
    }

    public void setExpand_fares(String expand_fares) {
        this.expand_fares = expand_fares;
    }

    public String getExpand_passenger_details() {
        return expand_passenger_details;
    }

    public void setExpand_passenger_details(String expand_passenger_details) {
        this.expand_passenger_details = expand_passenger_details;
    }

    /**
     * Returns null rather than an empty list when no fare details were set.
     */
    public ArrayList<ABFareInfoResponse> getFareDetails() {
        return fareDetails;
    }

    public void setFareDetails(ArrayList<ABFareInfoResponse> fareDetails) {
        this.fareDetails = fareDetails;
    }

    public ABFcAssuredOptInfo getFcAssuredOptInfo() {
        return fcAssuredOptInfo;
    }

    /**
     * Stores the reference, so the caller and this trip share one object afterwards.
     */
    public void setFcAssuredOptInfo(ABFcAssuredOptInfo fcAssuredOptInfo) {
        this.fcAssuredOptInfo = fcAssuredOptInfo;
    }

    public String getFcAssuredSavedMsg() {
        return fcAssuredSavedMsg;
    }

    public void setFcAssuredSavedMsg(String fcAssuredSavedMsg) {
        this.fcAssuredSavedMsg = fcAssuredSavedMsg;
    }

    public String getFeedbackUrl() {
        return feedbackUrl;
    }

    public void setFeedbackUrl(String feedbackUrl) {
        this.feedbackUrl = feedbackUrl;
    }

    public String getFreeCancelAllowedTime() {
        return freeCancelAllowedTime;
    }

    public void setFreeCancelAllowedTime(String freeCancelAllowedTime) {
        this.freeCancelAllowedTime = freeCancelAllowedTime;
    }

    public String getHistory_id() {
        return history_id;
    }

    public void setHistory_id(String history_id) {
        this.history_id = history_id;
    }

    public String getInsuranceAmt() {
        return insuranceAmt;
    }

    public void setInsuranceAmt(String insuranceAmt) {
        this.insuranceAmt = insuranceAmt;
    }

    public String getIsAssuredBenefitApplied() {
        return isAssuredBenefitApplied;
    }

    public void setIsAssuredBenefitApplied(String isAssuredBenefitApplied) {
        this.isAssuredBenefitApplied = isAssuredBenefitApplied;
    }

    public String getIsElectric() {
        return isElectric;
    }

    public void setIsElectric(String isElectric) {
        this.isElectric = isElectric;
    }

    public String getIsFeedbackSubmitted() {
        return isFeedbackSubmitted;
    }

    public void setIsFeedbackSubmitted(String isFeedbackSubmitted) {
        this.isFeedbackSubmitted = isFeedbackSubmitted;
    }

    public String getIsReturnTrip() {
        return isReturnTrip;
    }

    public void setIsReturnTrip(String isReturnTrip) {
        this.isReturnTrip = isReturnTrip;
    }

    public String getJourneyDate() {
        return journeyDate;
    }

    public void setJourneyDate(String journeyDate) {
        this.journeyDate = journeyDate;
    }

    public String getLandmark() {
        return landmark;
    }

    public void setLandmark(String landmark) {
        this.landmark = landmark;
    }

    public String getLevyFee() {
        return levyFee;
    }

    public void setLevyFee(String levyFee) {
        this.levyFee = levyFee;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<ABNonRefundCancelResponse> getNonRefundFareCanceldetails() {
        return nonRefundFareCanceldetails;
    }

    public void setNonRefundFareCanceldetails(ArrayList<ABNonRefundCancelResponse> nonRefundFareCanceldetails) {
        this.nonRefundFareCanceldetails = nonRefundFareCanceldetails;
    }

    /**
     * Returns the ABNonRefundDareResponse list, not the cancel list with the similar name.
     */
    public ArrayList<ABNonRefundDareResponse> getNonRefundFareDdetails() {
        return nonRefundFareDdetails;
    }

    public void setNonRefundFareDdetails(ArrayList<ABNonRefundDareResponse> nonRefundFareDdetails) {
        this.nonRefundFareDdetails = nonRefundFareDdetails;
    }

    public String getNonRefundableAmount() {
        return nonRefundableAmount;
    }

    public void setNonRefundableAmount(String nonRefundableAmount) {
        this.nonRefundableAmount = nonRefundableAmount;
    }

    /**
     * May return null; check before reading title, subTitle or ctaBtn.
     */
    public OfferInfo getOfferInfo() {
        return offerInfo;
    }

    public void setOfferInfo(OfferInfo offerInfo) {
        this.offerInfo = offerInfo;
    }

    public String getOperatorDiscount() {
        return operatorDiscount;
    }

    public void setOperatorDiscount(String operatorDiscount) {
        this.operatorDiscount = operatorDiscount;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public String getOperatorPnr() {
        return operatorPnr;
    }

    public void setOperatorPnr(String operatorPnr) {
        this.operatorPnr = operatorPnr;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getOtherDiscount() {
        return otherDiscount;
    }

    public void setOtherDiscount(String otherDiscount) {
        this.otherDiscount = otherDiscount;
    }

    public String getOverallRating() {
        return overallRating;
    }

    public void setOverallRating(String overallRating) {
        this.overallRating = overallRating;
    }

    /**
     * Reads passengerDetails only; getPassengerInfo reads the other list.
     */
    public ArrayList<TripPassengers> getPassengerDetails() {
        return passengerDetails;
    }

    public void setPassengerDetails(ArrayList<TripPassengers> passengerDetails) {
        this.passengerDetails = passengerDetails;
    }

    /**
     * Reads passengerInfo only; the two passenger lists may differ in length and content.
     */
    public ArrayList<TripPassengers> getPassengerInfo() {
        return passengerInfo;
    }

    public void setPassengerInfo(ArrayList<TripPassengers> passengerInfo) {
        this.passengerInfo = passengerInfo;
    }

    public String getPaymentRefId() {
        return paymentRefId;
    }

    public void setPaymentRefId(String paymentRefId) {
        this.paymentRefId = paymentRefId;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    /**
     * ABTrip has no field named pnrNumber.
     */
    public String getPnrNumber() {
        return pnrNumber;
    }

    public void setPnrNumber(String pnrNumber) {
        this.pnrNumber = pnrNumber;
    }

    public String getRating_ids() {
        return rating_ids;
    }

    public void setRating_ids(String rating_ids) {
        this.rating_ids = rating_ids;
    }

    /**
     * Returns the live list of refund options, null if never set.
     */
    public ArrayList<ABCancelRefundOptions> getRefundOptions() {
        return refundOptions;
    }

    /**
     * Replaces the whole list reference; it does not merge with a list already held.
     */
    public void setRefundOptions(ArrayList<ABCancelRefundOptions> refundOptions) {
        this.refundOptions = refundOptions;
    }

    /**
     * May return null; nothing here derives refund status from refundOptions or the amounts.
     */
    public ABRefundStatusObj getRefundStatusObj() {
        return refundStatusObj;
    }

    public void setRefundStatusObj(ABRefundStatusObj refundStatusObj) {
        this.refundStatusObj = refundStatusObj;
    }

    public String getRefundSubTitle() {
        return refundSubTitle;
    }

    public void setRefundSubTitle(String refundSubTitle) {
        this.refundSubTitle = refundSubTitle;
    }

    public String getReportingTime() {
        return reportingTime;
    }

    public void setReportingTime(String reportingTime) {
        this.reportingTime = reportingTime;
    }

    public String getReportingTimeTwfFormat() {
        return reportingTimeTwfFormat;
    }

    public void setReportingTimeTwfFormat(String reportingTimeTwfFormat) {
        this.reportingTimeTwfFormat = reportingTimeTwfFormat;
    }

    public String getRescheduleEnabled() {
        return rescheduleEnabled;
    }

    public void setRescheduleEnabled(String rescheduleEnabled) {
        this.rescheduleEnabled = rescheduleEnabled;
    }

    public String getReturnAmount() {
        return returnAmount;
    }

    public void setReturnAmount(String returnAmount) {
        this.returnAmount = returnAmount;
    }

    public String getReturnDealApplied() {
        return returnDealApplied;
    }

    public void setReturnDealApplied(String returnDealApplied) {
        this.returnDealApplied = returnDealApplied;
    }

    public String getReturnType() {
        return returnType;
    }

    public void setReturnType(String returnType) {
        this.returnType = returnType;
    }

    public String getSelectedSeats() {
        return selectedSeats;
    }

    public void setSelectedSeats(String selectedSeats) {
        this.selectedSeats = selectedSeats;
    }

    public String getServiceCharge() {
        return serviceCharge;
    }

    public void setServiceCharge(String serviceCharge) {
        this.serviceCharge = serviceCharge;
    }

    public String getServiceFee() {
        return serviceFee;
    }

    public void setServiceFee(String serviceFee) {
        this.serviceFee = serviceFee;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getServiceNumber() {
        return serviceNumber;
    }

    public void setServiceNumber(String serviceNumber) {
        this.serviceNumber = serviceNumber;
    }

    public String getServiceTaxAmount() {
        return serviceTaxAmount;
    }

    public void setServiceTaxAmount(String serviceTaxAmount) {
        this.serviceTaxAmount = serviceTaxAmount;
    }

    public String getShareWhatsappText() {
        return shareWhatsappText;
    }

    public void setShareWhatsappText(String shareWhatsappText) {
        this.shareWhatsappText = shareWhatsappText;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Reads sourceid; ABTrip's counterpart is getSourceId.
     */
    public String getSourceid() {
        return sourceid;
    }

    public void setSourceid(String sourceid) {
        this.sourceid = sourceid;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getStartTimeTwfFormat() {
        return startTimeTwfFormat;
    }

    public void setStartTimeTwfFormat(String startTimeTwfFormat) {
        this.startTimeTwfFormat = startTimeTwfFormat;
    }

    public String getTicketNo() {
        return ticketNo;
    }

    /**
     * Assigns only; ticketNo is not checked against order_id or order_no.
     */
    public void setTicketNo(String ticketNo) {
        this.ticketNo = ticketNo;
    }

    public String getTollFee() {
        return tollFee;
    }

    public void setTollFee(String tollFee) {
        this.tollFee = tollFee;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getTrackBusURL() {
        return trackBusURL;
    }

    public void setTrackBusURL(String trackBusURL) {
        this.trackBusURL = trackBusURL;
    }

    public String getTripType() {
        return tripType;
    }

    public void setTripType(String tripType) {
        this.tripType = tripType;
    }

    /**
     * May return null when no slot info was set.
     */
    public TTDDarshanSlotInfo getTtdDharshanSlotInfo() {
        return ttdDharshanSlotInfo;
    }

    public void setTtdDharshanSlotInfo(TTDDarshanSlotInfo ttdDharshanSlotInfo) {
        this.ttdDharshanSlotInfo = ttdDharshanSlotInfo;
    }

    public String getTtdDharshanTktDownload() {
        return ttdDharshanTktDownload;
    }

    public void setTtdDharshanTktDownload(String ttdDharshanTktDownload) {
        this.ttdDharshanTktDownload = ttdDharshanTktDownload;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVehicleNumber() {
        return vehicleNumber;
    }

    public void setVehicleNumber(String vehicleNumber) {
        this.vehicleNumber = vehicleNumber;
    }

    public String getWaivedOffText() {
        return waivedOffText;
    }

    public void setWaivedOffText(String waivedOffText) {
        this.waivedOffText = waivedOffText;
    }
}
