/*
 * Collects every value a booking request may send, as text fields, three primitive booleans and
 * nested objects, each exposed by a getter and setter with no checks. Callers fill only the fields
 * their flow needs, and anything left alone stays null or false. Several fields overlap in meaning
 * but are stored apart (three card-type fields, vpa and virtualAddress, expDate and the month and
 * year pair, orderId and order), so setting one never fills the others. Because the class is
 * Serializable, Java serialization of a request also needs every nested object that has been set
 * to be serializable.
 */
package com.zensavel.mobile.datamodel;

import com.zensavel.mobile.hireBus.datamodel.ABHireBusTempBookingInfoRequest;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Body of the seat-hold and payment calls: journey, points, passengers, fares, add-ons, card or
 * UPI details and the chosen payment mode. rtn holds the return journey, rental_info the bus-hire
 * booking, haltEvents the charged-event data sent with it. The device fields come from
 * ABBaseRequest.
 */
public class ABPaymentRequest extends ABBaseRequest implements Serializable {
    /**
     * Kept apart from the field order further down; the two are read and written independently.
     */
    private String orderId;
    /**
     * paymentMode and selectedPaymentType are both free text with no link between them, and
     * nothing here checks that they agree.
     */
    private String paymentMode;
    private String selectedPaymentType;
    /**
     * The add-on check fields, from walletCheck through insuranceCheck, are Strings, so an
     * unticked add-on may be null, empty or any value the caller chooses; nothing normalises them.
     */
    private String walletCheck;
    private String abhicash;
    private String abhiprimecheck;
    private String precancelcheck;
    private String assuredCheck;
    private String insuranceCheck;
    private String insuranceType;
    private String fastFilmzCheck;
    /**
     * intent and ml_enable are passed through as text, with no check on their values.
     */
    private String intent;
    private String ml_enable;
    /**
     * Stored under the lowercase name couponcode; getCouponCode and setCouponcode both use this
     * one field.
     */
    private String couponcode;
    /**
     * cardtype, card_type and ctype are three distinct fields, so a caller that fills one leaves
     * the other two null.
     */
    private String cardtype;
    private String card_type;
    private String ctype;
    /**
     * cardNumber, nameOnCard and cvv hold exactly what the caller set, with no formatting applied
     * here.
     */
    private String cardNumber;
    private String nameOnCard;
    /**
     * expDate is independent of expiryMonth and expiryYear: filling the pair does not build
     * expDate, and setting expDate does not split it into the pair.
     */
    private String expDate;
    private String expiryMonth;
    private String expiryYear;
    private String cvv;
    /**
     * card_token and pg_card_token are separate tokens stored side by side; either, both or
     * neither may be set.
     */
    private String card_token;
    private String pg_card_token;
    private String pg_source;
    private String atm_pin_auth_support;
    /**
     * vpa and virtualAddress are separate fields, and the class never copies one into the other.
     */
    private String vpa;
    private String virtualAddress;
    private String mccCode;
    private String offerName;
    private String emailID;
    private String mobileNo;
    /**
     * The passenger count is text and is not derived from passengers, so the two can differ; for
     * example, noOfPassengers "2" with a list of three entries is accepted as it is.
     */
    private String noOfPassengers;
    /**
     * The list reference is stored as given, so later changes to the caller's list show up in this
     * request.
     */
    private ArrayList<PassengerRequestModel> passengers;
    /**
     * Seats, fares, seat types and template ids are each a single String; the separator, and how
     * positions line up across these strings, are set by the caller.
     */
    private String selectedSeats;
    private String selectedSeatFares;
    private String selectedSeatType;
    private String seatTemplateIds;
    private String seatLayoutUniqueId;
    private String serviceId;
    /**
     * Charges, taxes and discount are text amounts; no arithmetic is done on them here.
     */
    private String service_charges;
    private String service_taxes;
    private String operator_discount;
    /**
     * jdate is text, so its date format comes from the caller.
     */
    private String jdate;
    private String source_ID;
    private String destination_ID;
    /**
     * Boarding and dropping each have an id, a landmark and a date-time as separate Strings, and
     * nothing checks that dropping comes after boarding.
     */
    private String boardingPointId;
    private String boardingLandmark;
    private String boardingDateTime;
    private String droppingPointId;
    private String droppingLandmark;
    private String droppingDateTime;
    /**
     * Yes-or-no choices held as text, so the values they accept are fixed by whatever reads the
     * request.
     */
    private String isSingleLady;
    private String isEnabledWhatsApp;
    /**
     * concessionId, concessionCardNumber and catCardNo are stored apart and never checked against
     * each other.
     */
    private String concessionId;
    private String concessionCardNumber;
    private String catCardNo;
    /**
     * The three GST fields are independent; leaving one null does not clear the others.
     */
    private String gst_address;
    private String gst_company_name;
    private String gst_registration_no;
    /**
     * darshanDate is text set separately from ttdDharshanSlotInfo, which carries its own object.
     */
    private String darshanDate;
    private ABTTDDharshanSlotInfo ttdDharshanSlotInfo;
    /**
     * The onward and return ticket keys are separate, and returnTicketKey may stay null while
     * onwardTicketKey is set.
     */
    private String onwardTicketKey;
    private String returnTicketKey;
    /**
     * prime and primeId are text and stored separately from the is_prime flag below.
     */
    private String prime;
    private String primeId;
    private String adid;
    private String status;
    /**
     * Primitive booleans default to false, so an unset flag cannot be told apart from one set to
     * false.
     */
    private boolean is_add_money;
    private boolean is_prime;
    /**
     * The getter for this field is isTrain() and the setter is setTrain(), so bean-based tools see
     * a property named train while field-based tools see isTrain.
     */
    private boolean isTrain;
    /**
     * Nested objects are held by reference and may be null.
     */
    private UserBillingAddressDetails billingAddress;
    private RescheduleBookingPaymentModel resecheduleInfo;
    private ABHireBusTempBookingInfoRequest rental_info;
    private ABReturnTicketRequest rtn;
    /**
     * Same type as this class, so a request can hold another whole request; the chain ends at the
     * first null haltEvents.
     */
    private ABPaymentRequest haltEvents;
    private ABChargedEventModel charged;
    /**
     * paymentRefId is kept apart from orderId and order.
     */
    private String paymentRefId;
    private String order;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public String getSelectedPaymentType() {
        return selectedPaymentType;
    }

    public void setSelectedPaymentType(String selectedPaymentType) {
        this.selectedPaymentType = selectedPaymentType;
    }

    public String getWalletCheck() {
        return walletCheck;
    }

    public void setWalletCheck(String walletCheck) {
        this.walletCheck = walletCheck;
    }

    public String getAbhicash() {
        return abhicash;
    }

    public void setAbhicash(String abhicash) {
        this.abhicash = abhicash;
    }

    public String getAbhiprimecheck() {
        return abhiprimecheck;
    }

    public void setAbhiprimecheck(String abhiprimecheck) {
        this.abhiprimecheck = abhiprimecheck;
    }

    public String getPrecancelcheck() {
        return precancelcheck;
    }

    public void setPrecancelcheck(String precancelcheck) {
        this.precancelcheck = precancelcheck;
    }

    public String getAssuredCheck() {
        return assuredCheck;
    }

    public void setAssuredCheck(String assuredCheck) {
        this.assuredCheck = assuredCheck;
    }

    public String getInsuranceCheck() {
        return insuranceCheck;
    }

    public void setInsuranceCheck(String insuranceCheck) {
        this.insuranceCheck = insuranceCheck;
    }

    public String getInsuranceType() {
        return insuranceType;
    }

    public void setInsuranceType(String insuranceType) {
        this.insuranceType = insuranceType;
    }

    public String getFastFilmzCheck() {
        return fastFilmzCheck;
    }

    public void setFastFilmzCheck(String fastFilmzCheck) {
        this.fastFilmzCheck = fastFilmzCheck;
    }

    public String getIntent() {
        return intent;
    }

    public void setIntent(String intent) {
        this.intent = intent;
    }

    public String getMl_enable() {
        return ml_enable;
    }

    public void setMl_enable(String ml_enable) {
        this.ml_enable = ml_enable;
    }

    /**
     * Reads couponcode, the same field that setCouponcode writes; the two names differ only in the
     * capital C.
     */
    public String getCouponCode() {
        return couponcode;
    }

    public void setCouponcode(String couponcode) {
        this.couponcode = couponcode;
    }

    public String getCardtype() {
        return cardtype;
    }

    public void setCardtype(String cardtype) {
        this.cardtype = cardtype;
    }

    public String getCard_type() {
        return card_type;
    }

    public void setCard_type(String card_type) {
        this.card_type = card_type;
    }

    public String getCtype() {
        return ctype;
    }

    public void setCtype(String ctype) {
        this.ctype = ctype;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getNameOnCard() {
        return nameOnCard;
    }

    public void setNameOnCard(String nameOnCard) {
        this.nameOnCard = nameOnCard;
    }

    public String getExpDate() {
        return expDate;
    }

    public void setExpDate(String expDate) {
        this.expDate = expDate;
    }

    public String getExpiryMonth() {
        return expiryMonth;
    }

    public void setExpiryMonth(String expiryMonth) {
        this.expiryMonth = expiryMonth;
    }

    public String getExpiryYear() {
        return expiryYear;
    }

    public void setExpiryYear(String expiryYear) {
        this.expiryYear = expiryYear;
    }

    public String getCvv() {
        return cvv;
    }

    public void setCvv(String cvv) {
        this.cvv = cvv;
    }

    public String getCard_token() {
        return card_token;
    }

    public void setCard_token(String card_token) {
        this.card_token = card_token;
    }

    public String getPg_card_token() {
        return pg_card_token;
    }

    public void setPg_card_token(String pg_card_token) {
        this.pg_card_token = pg_card_token;
    }

    public String getPg_source() {
        return pg_source;
    }

    public void setPg_source(String pg_source) {
        this.pg_source = pg_source;
    }

    public String getAtm_pin_auth_support() {
        return atm_pin_auth_support;
    }

    public void setAtm_pin_auth_support(String atm_pin_auth_support) {
        this.atm_pin_auth_support = atm_pin_auth_support;
    }

    public String getVpa() {
        return vpa;
    }

    public void setVpa(String vpa) {
        this.vpa = vpa;
    }

    public String getVirtualAddress() {
        return virtualAddress;
    }

    public void setVirtualAddress(String virtualAddress) {
        this.virtualAddress = virtualAddress;
    }

    public String getMccCode() {
        return mccCode;
    }

    public void setMccCode(String mccCode) {
        this.mccCode = mccCode;
    }

    public String getOfferName() {
        return offerName;
    }

    public void setOfferName(String offerName) {
        this.offerName = offerName;
    }

    public String getEmailID() {
        return emailID;
    }

    public void setEmailID(String emailID) {
        this.emailID = emailID;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getNoOfPassengers() {
        return noOfPassengers;
    }

    public void setNoOfPassengers(String noOfPassengers) {
        this.noOfPassengers = noOfPassengers;
    }

    public ArrayList<PassengerRequestModel> getPassengers() {
        return passengers;
    }

    public void setPassengers(ArrayList<PassengerRequestModel> passengers) {
        this.passengers = passengers;
    }

    public String getSelectedSeats() {
        return selectedSeats;
    }

    public void setSelectedSeats(String selectedSeats) {
        this.selectedSeats = selectedSeats;
    }

    public String getSelectedSeatFares() {
        return selectedSeatFares;
    }

    public void setSelectedSeatFares(String selectedSeatFares) {
        this.selectedSeatFares = selectedSeatFares;
    }

    public String getSelectedSeatType() {
        return selectedSeatType;
    }

    public void setSelectedSeatType(String selectedSeatType) {
        this.selectedSeatType = selectedSeatType;
    }

    public String getSeatTemplateIds() {
        return seatTemplateIds;
    }

    public void setSeatTemplateIds(String seatTemplateIds) {
        this.seatTemplateIds = seatTemplateIds;
    }

    public String getSeatLayoutUniqueId() {
        return seatLayoutUniqueId;
    }

    public void setSeatLayoutUniqueId(String seatLayoutUniqueId) {
        this.seatLayoutUniqueId = seatLayoutUniqueId;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getService_charges() {
        return service_charges;
    }

    public void setService_charges(String service_charges) {
        this.service_charges = service_charges;
    }

    public String getService_taxes() {
        return service_taxes;
    }

    public void setService_taxes(String service_taxes) {
        this.service_taxes = service_taxes;
    }

    public String getOperator_discount() {
        return operator_discount;
    }

    public void setOperator_discount(String operator_discount) {
        this.operator_discount = operator_discount;
    }

    public String getJdate() {
        return jdate;
    }

    public void setJdate(String jdate) {
        this.jdate = jdate;
    }

    public String getSource_ID() {
        return source_ID;
    }

    public void setSource_ID(String source_ID) {
        this.source_ID = source_ID;
    }

    public String getDestination_ID() {
        return destination_ID;
    }

    public void setDestination_ID(String destination_ID) {
        this.destination_ID = destination_ID;
    }

    public String getBoardingPointId() {
        return boardingPointId;
    }

    public void setBoardingPointId(String boardingPointId) {
        this.boardingPointId = boardingPointId;
    }

    public String getBoardingLandmark() {
        return boardingLandmark;
    }

    public void setBoardingLandmark(String boardingLandmark) {
        this.boardingLandmark = boardingLandmark;
    }

    public String getBoardingDateTime() {
        return boardingDateTime;
    }

    public void setBoardingDateTime(String boardingDateTime) {
        this.boardingDateTime = boardingDateTime;
    }

    public String getDroppingPointId() {
        return droppingPointId;
    }

    public void setDroppingPointId(String droppingPointId) {
        this.droppingPointId = droppingPointId;
    }

    public String getDroppingLandmark() {
        return droppingLandmark;
    }

    public void setDroppingLandmark(String droppingLandmark) {
        this.droppingLandmark = droppingLandmark;
    }

    public String getDroppingDateTime() {
        return droppingDateTime;
    }

    public void setDroppingDateTime(String droppingDateTime) {
        this.droppingDateTime = droppingDateTime;
    }

    public String getIsSingleLady() {
        return isSingleLady;
    }

    public void setIsSingleLady(String isSingleLady) {
        this.isSingleLady = isSingleLady;
    }

    public String getIsEnabledWhatsApp() {
        return isEnabledWhatsApp;
    }

    public void setIsEnabledWhatsApp(String isEnabledWhatsApp) {
        this.isEnabledWhatsApp = isEnabledWhatsApp;
    }

    public String getConcessionId() {
        return concessionId;
    }

    public void setConcessionId(String concessionId) {
        this.concessionId = concessionId;
    }

    public String getConcessionCardNumber() {
        return concessionCardNumber;
    }

    public void setConcessionCardNumber(String concessionCardNumber) {
        this.concessionCardNumber = concessionCardNumber;
    }

    public String getCatCardNo() {
        return catCardNo;
    }

    public void setCatCardNo(String catCardNo) {
        this.catCardNo = catCardNo;
    }

    public String getGst_address() {
        return gst_address;
    }

    public void setGst_address(String gst_address) {
        this.gst_address = gst_address;
    }

    public String getGst_company_name() {
        return gst_company_name;
    }

    public void setGst_company_name(String gst_company_name) {
        this.gst_company_name = gst_company_name;
    }

    public String getGst_registration_no() {
        return gst_registration_no;
    }

    public void setGst_registration_no(String gst_registration_no) {
        this.gst_registration_no = gst_registration_no;
    }

    public String getDarshanDate() {
        return darshanDate;
    }

    public void setDarshanDate(String darshanDate) {
        this.darshanDate = darshanDate;
    }

    public ABTTDDharshanSlotInfo getTtdDharshanSlotInfo() {
        return ttdDharshanSlotInfo;
    }

    public void setTtdDharshanSlotInfo(ABTTDDharshanSlotInfo ttdDharshanSlotInfo) {
        this.ttdDharshanSlotInfo = ttdDharshanSlotInfo;
    }

    public String getOnwardTicketKey() {
        return onwardTicketKey;
    }

    public void setOnwardTicketKey(String onwardTicketKey) {
        this.onwardTicketKey = onwardTicketKey;
    }

    public String getReturnTicketKey() {
        return returnTicketKey;
    }

    public void setReturnTicketKey(String returnTicketKey) {
        this.returnTicketKey = returnTicketKey;
    }

    public String getPrime() {
        return prime;
    }

    public void setPrime(String prime) {
        this.prime = prime;
    }

    public String getPrimeId() {
        return primeId;
    }

    public void setPrimeId(String primeId) {
        this.primeId = primeId;
    }

    public String getAdid() {
        return adid;
    }

    public void setAdid(String adid) {
        this.adid = adid;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Named isIs_add_money because the field name already starts with is.
     */
    public boolean isIs_add_money() {
        return is_add_money;
    }

    public void setIs_add_money(boolean is_add_money) {
        this.is_add_money = is_add_money;
    }

    public boolean isIs_prime() {
        return is_prime;
    }

    public void setIs_prime(boolean is_prime) {
        this.is_prime = is_prime;
    }

    public boolean isTrain() {
        return isTrain;
    }

    public void setTrain(boolean isTrain) {
        this.isTrain = isTrain;
    }

    public UserBillingAddressDetails getBillingAddress() {
        return billingAddress;
    }

    public void setBillingAddress(UserBillingAddressDetails billingAddress) {
        this.billingAddress = billingAddress;
    }

    public RescheduleBookingPaymentModel getResecheduleInfo() {
        return resecheduleInfo;
    }

    public void setResecheduleInfo(RescheduleBookingPaymentModel resecheduleInfo) {
        this.resecheduleInfo = resecheduleInfo;
    }

    public ABHireBusTempBookingInfoRequest getRental_info() {
        return rental_info;
    }

    public void setRental_info(ABHireBusTempBookingInfoRequest rental_info) {
        this.rental_info = rental_info;
    }

    public ABReturnTicketRequest getRtn() {
        return rtn;
    }

    public void setRtn(ABReturnTicketRequest rtn) {
        this.rtn = rtn;
    }

    /**
     * Returns the nested request itself, so changing it alters what this request carries.
     */
    public ABPaymentRequest getHaltEvents() {
        return haltEvents;
    }

    public void setHaltEvents(ABPaymentRequest haltEvents) {
        this.haltEvents = haltEvents;
    }

    public ABChargedEventModel getCharged() {
        return charged;
    }

    public void setCharged(ABChargedEventModel charged) {
        this.charged = charged;
    }

    public String getPaymentRefId() {
        return paymentRefId;
    }

    public void setPaymentRefId(String paymentRefId) {
        this.paymentRefId = paymentRefId;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }
}
