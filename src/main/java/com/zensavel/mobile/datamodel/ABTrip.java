/*
 * Keeps one booked ticket as a Sugar ORM record: each field not marked @Ignore becomes a column of
 * the trip table, so an object saved with save() can be read back through the library's query
 * calls with the same values. Almost every value, amounts, times and flags included, is held as
 * the text it was given; the class never parses, checks or derives anything, and each getter
 * returns its field as last set or null. Being Serializable lets a whole trip be written out and
 * read back as one object by Java serialization.
 */
package com.zensavel.mobile.datamodel;

import com.orm.SugarRecord;
import com.orm.dsl.Column;
import com.orm.dsl.Ignore;
import java.io.Serializable;

/**
 * A booked trip as stored on the device (one row per ticket) and handed between the trips screens.
 */
public class ABTrip extends SugarRecord implements Serializable {
    private String abhicash;
    private String amountPaidSubText;
    private String assuredCancelAmount;
    private String assuredDesc;
    private String assuredHeading;
    /**
     * Amounts such as this one, totalAmount and the fee, tax and discount fields are Strings,
     * stored and returned unchanged; any sum or comparison must parse them first and allow for
     * null, since compared as text "100" sorts before "99".
     */
    private String baseFare;
    /**
     * boardingDateTime, boardingTime and boardingTimeTwfFormat are filled separately; nothing here
     * keeps them consistent, so code that changes one must change the others itself.
     */
    private String boardingDateTime;
    private String boardingPlace;
    private String boardingTime;
    private String boardingTimeTwfFormat;
    private String bookType;
    private String bookingInstanceTime;
    /**
     * Status codes such as bookingStatusId and pgStatusId are text; the class gives no value a
     * meaning, so comparisons must match the exact Strings, case included.
     */
    private String bookingStatusId;
    /**
     * The coordinates are one String; this class neither splits nor validates it, and dpLatLong is
     * treated the same way.
     */
    private String bpLatLong;
    private String busType;
    private String ctaBtnText;
    private String destination;
    private String destinationCityName;
    /**
     * destinationId and destinationid are two separate fields with their own getters and setters;
     * setting one leaves the other unchanged, and ABTripDetail has only destinationid.
     */
    private String destinationId;
    private String destinationid;
    private String discountAmt;
    private String downloadTicketBus;
    private String dpLatLong;
    /**
     * A single String here, while ABTripDetail also carries the busPartnerDetails and crewDetails
     * lists, for which this class has no field.
     */
    private String driverContactDetails;
    private String droppingDateTime;
    private String droppingLandmark;
    private String droppingPlace;
    /**
     * drop_location and pickup_location have no field of the same name in ABTripDetail.
     */
    private String drop_location;
    private String edgeDealType;
    private String enableConfirmationProb;
    /**
     * The only boxed number here: a Long that stays null until set, so unboxing it into a long
     * without a null check throws NullPointerException.
     */
    private Long enableEdit;
    private String endDate;
    private String endTimeTwfFormat;
    private String expand_faqs;
    private String expand_fares;
    private String expand_passenger_details;
    @Ignore
    private ABFcAssuredOptInfo fcAssuredOptInfo;
    private String fcAssuredSavedMsg;
    private String feedbackUrl;
    private String freeCancelAllowedTime;
    /**
     * Text like the other ids; nothing here ties it to the numeric id that the SugarRecord
     * superclass manages.
     */
    private String history_id;
    private String insuranceAmt;
    private String isAssuredBenefitApplied;
    private String isElectric;
    private String isFeedbackSubmitted;
    /**
     * isLoggedIn and islogin are separate fields; setting one does not change the other. Flags
     * like these are text, so tests must compare Strings, and null means never set.
     */
    private String isLoggedIn;
    private String isReturnTrip;
    private String islogin;
    private String journeyDate;
    private String landmark;
    private String levyFee;
    private String name;
    private String nonRefundableAmount;
    private String operatorDiscount;
    private String operatorName;
    private String operatorPnr;
    @Column(name = "orderid")
    private String order_id;
    /**
     * Stored under the column orderno, by the same rule.
     */
    @Column(name = "orderno")
    private String order_no;
    private String otherDiscount;
    private String overallRating;
    private String paymentRefId;
    private String paymentStatus;
    private String pgStatusId;
    private String phone_number;
    private String pickup_location;
    private String rating_ids;
    private String refundSubTitle;
    private String reportingTime;
    private String reportingTimeTwfFormat;
    private String rescheduleEnabled;
    private String returnAmount;
    private String returnDealApplied;
    private String returnType;
    /**
     * round_trip, isReturnTrip, returnType and tripType are independent Strings; the class does
     * not derive any one of them from another.
     */
    private String round_trip;
    /**
     * All seats sit in one String; the class neither splits nor counts them.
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
     * Spelled sourceId here but sourceid in ABTripDetail, so a field-by-field copy between the two
     * types has to pair these names by hand.
     */
    private String sourceId;
    private String startTime;
    private String startTimeTwfFormat;
    /**
     * title, subTitle and ctaBtnText have no top-level fields of these names in ABTripDetail,
     * whose like-named texts sit in its nested OfferInfo.
     */
    private String subTitle;
    /**
     * No field carries a uniqueness constraint, so saving two new objects with the same ticketNo
     * stores two rows; any de-duplication has to happen before save().
     */
    private String ticketNo;
    private String title;
    private String tollFee;
    private String totalAmount;
    /**
     * Links such as trackBusURL and feedbackUrl are stored as given; nothing here checks that they
     * parse as URLs.
     */
    private String trackBusURL;
    private String tripType;
    private String ttdDharshanTktDownload;
    private String type;
    private String vehicleNumber;
    private String waivedOffText;
    /**
     * ABTripDetail has no field of this name.
     */
    private String checkout_date;

    /**
     * For a trip loaded from the database, each getter returns what its column held, null where
     * the column was null.
     */
    public String getAbhicash() {
        return abhicash;
    }

    /**
     * Setters only assign the field; the new value reaches the database only when the record is
     * saved again.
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

    public String getAssuredDesc() {
        return assuredDesc;
    }

    public void setAssuredDesc(String assuredDesc) {
        this.assuredDesc = assuredDesc;
    }

    public String getAssuredHeading() {
        return assuredHeading;
    }

    public void setAssuredHeading(String assuredHeading) {
        this.assuredHeading = assuredHeading;
    }

    public String getBaseFare() {
        return baseFare;
    }

    /**
     * Accepts any text, null included; no number format is checked.
     */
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

    public String getBookingStatusId() {
        return bookingStatusId;
    }

    public void setBookingStatusId(String bookingStatusId) {
        this.bookingStatusId = bookingStatusId;
    }

    public String getBpLatLong() {
        return bpLatLong;
    }

    public void setBpLatLong(String bpLatLong) {
        this.bpLatLong = bpLatLong;
    }

    public String getBusType() {
        return busType;
    }

    public void setBusType(String busType) {
        this.busType = busType;
    }

    public String getCtaBtnText() {
        return ctaBtnText;
    }

    public void setCtaBtnText(String ctaBtnText) {
        this.ctaBtnText = ctaBtnText;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getDestinationCityName() {
        return destinationCityName;
    }

    public void setDestinationCityName(String destinationCityName) {
        this.destinationCityName = destinationCityName;
    }

    public String getDestinationId() {
        return destinationId;
    }

    public void setDestinationId(String destinationId) {
        this.destinationId = destinationId;
    }

    public String getDestinationid() {
        return destinationid;
    }

    /**
     * Writes only destinationid; destinationId keeps its own value.
     */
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

    public String getDrop_location() {
        return drop_location;
    }

    public void setDrop_location(String drop_location) {
        this.drop_location = drop_location;
    }

    public String getEdgeDealType() {
        return edgeDealType;
    }

    public void setEdgeDealType(String edgeDealType) {
        this.edgeDealType = edgeDealType;
    }

    public String getEnableConfirmationProb() {
        return enableConfirmationProb;
    }

    public void setEnableConfirmationProb(String enableConfirmationProb) {
        this.enableConfirmationProb = enableConfirmationProb;
    }

    /**
     * Returns the boxed Long as stored, so compare it with equals or unbox after a null check; ==
     * between two Long objects compares references outside the small cached range.
     */
    public Long getEnableEdit() {
        return enableEdit;
    }

    public void setEnableEdit(Long enableEdit) {
        this.enableEdit = enableEdit;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getEndTimeTwfFormat() {
        return endTimeTwfFormat;
    }

    public void setEndTimeTwfFormat(String endTimeTwfFormat) {
        this.endTimeTwfFormat = endTimeTwfFormat;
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
     * Returns the same object that was set, not a copy, so changes made through it show on this
     * trip.
     */
    public ABFcAssuredOptInfo getFcAssuredOptInfo() {
        return fcAssuredOptInfo;
    }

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

    public String getIsLoggedIn() {
        return isLoggedIn;
    }

    public void setIsLoggedIn(String isLoggedIn) {
        this.isLoggedIn = isLoggedIn;
    }

    public String getIsReturnTrip() {
        return isReturnTrip;
    }

    public void setIsReturnTrip(String isReturnTrip) {
        this.isReturnTrip = isReturnTrip;
    }

    /**
     * Reads islogin only; getIsLoggedIn reads the other field.
     */
    public String getIslogin() {
        return islogin;
    }

    public void setIslogin(String islogin) {
        this.islogin = islogin;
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

    public String getNonRefundableAmount() {
        return nonRefundableAmount;
    }

    public void setNonRefundableAmount(String nonRefundableAmount) {
        this.nonRefundableAmount = nonRefundableAmount;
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

    /**
     * Changes what the next save() writes to the orderid column.
     */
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

    public String getPaymentRefId() {
        return paymentRefId;
    }

    public void setPaymentRefId(String paymentRefId) {
        this.paymentRefId = paymentRefId;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public String getPgStatusId() {
        return pgStatusId;
    }

    public void setPgStatusId(String pgStatusId) {
        this.pgStatusId = pgStatusId;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    public String getPickup_location() {
        return pickup_location;
    }

    public void setPickup_location(String pickup_location) {
        this.pickup_location = pickup_location;
    }

    public String getRating_ids() {
        return rating_ids;
    }

    public void setRating_ids(String rating_ids) {
        this.rating_ids = rating_ids;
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

    public String getRound_trip() {
        return round_trip;
    }

    public void setRound_trip(String round_trip) {
        this.round_trip = round_trip;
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

    public String getSourceId() {
        return sourceId;
    }

    /**
     * Sets sourceId only; ABTripDetail's counterpart is read with getSourceid.
     */
    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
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

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getTicketNo() {
        return ticketNo;
    }

    /**
     * Setting a new ticketNo on a saved trip and saving again updates that same row, because Sugar
     * ORM matches rows by its own id, not by this field.
     */
    public void setTicketNo(String ticketNo) {
        this.ticketNo = ticketNo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTollFee() {
        return tollFee;
    }

    public void setTollFee(String tollFee) {
        this.tollFee = tollFee;
    }

    /**
     * Returns the stored text; it is not computed from baseFare, the fees or the discounts, so it
     * can disagree with them when they are set separately.
     */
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

    public String getCheckout_date() {
        return checkout_date;
    }

    /**
     * Stores the text unchanged, like the other setters; no date format is enforced.
     */
    public void setCheckout_date(String checkout_date) {
        this.checkout_date = checkout_date;
    }
}
