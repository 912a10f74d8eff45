/*
 * Holds one search and the booking choices built on it as plain fields. Every value except three
 * flags is a String, kept exactly as set, with no parsing, checks or defaults, and each getter
 * returns what its matching setter last stored. Because the class extends SugarRecord, its fields
 * become columns of a table and the row id comes from the ORM base class. Because it is
 * Serializable, a whole instance can be written out and read back as one object. Nothing here ties
 * fields together, so callers must keep related values, such as an id and its name, consistent
 * themselves.
 */
package com.zensavel.mobile.datamodel;

import com.orm.SugarRecord;
import com.orm.dsl.Column;

import java.io.Serializable;

/**
 * One journey's search and the choices made for it: source and destination with their states,
 * travel date (jDate) and return date (rdate), boarding and dropping points, coupon and add-on
 * amounts. Parsed from JSON, passed between screens and saved through the ORM; every value is kept
 * as the screens give it.
 */
public class ABSearchData extends SugarRecord implements Serializable {
    /**
     * Source id. sourceName holds the matching display name, and nothing here checks that the two
     * agree.
     */
    private String sourceId;
    // Column names as the deep-link lookup queries them ("sourcename = ? and destinationname = ?").
    @Column(name = "sourcename")
    private String sourceName;
    /**
     * Destination id, paired with destinationName in the same way as the source fields.
     */
    private String destinationId;
    /**
     * The annotation replaces the column name the ORM would otherwise derive from the field name,
     * so renaming the field keeps the stored column unchanged.
     */
    @Column(name = "destinationname")
    private String destinationName;
    /**
     * stateCode and stateName describe the source. The two stateDestination fields hold the same
     * pair for the destination.
     */
    private String stateCode;
    private String stateName;
    private String stateDestinationCode;
    private String stateDestinationName;
    /**
     * Travel and return dates are stored as text, in whatever format the setter receives.
     * Comparing them or doing date arithmetic on them needs a parse first.
     */
    private String jDate;
    private String rdate;
    /**
     * Boarding point details: name, time, landmark, coordinates as one string, and a map id.
     */
    private String boardingName;
    private String boardingTime;
    private String boardingLandmark;
    private String boardingLatLong;
    private String boardingMapId;
    /**
     * The dropping point fields mirror the boarding ones, with endTime in the place of a dropping
     * time.
     */
    private String droppingName;
    private String endTime;
    private String droppingLandmark;
    private String droppingLatLong;
    private String droppingMapId;
    private String deckName;
    /**
     * Onward and return service numbers are stored independently. returnServiceNo stays null
     * unless it is set.
     */
    private String onwardServiceNo;
    private String returnServiceNo;
    /**
     * Coupon, card and add-on amounts are Strings, so any sum needs each value parsed first, and
     * parsing a null or empty value throws.
     */
    private String couponCode;
    private String couponDiscount;
    private String couponcashback;
    private String catCardDiscount;
    private String catCardNo;
    private String assuredCancellationAmount;
    private String freeCancellationAmount;
    private String insuranceAmount;
    private String isPrimeInsurance;
    private String prime_account_amount;
    /**
     * The three flags default to false on a new instance. They are stored independently of
     * assuredCancellationAmount and insuranceAmount, so setting a flag leaves the matching amount
     * as it was.
     */
    private boolean isAssuredChargesChecked;
    private boolean isInsuranceCheck;
    private boolean refine;

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getDestinationId() {
        return destinationId;
    }

    public void setDestinationId(String destinationId) {
        this.destinationId = destinationId;
    }

    public String getDestinationName() {
        return destinationName;
    }

    public void setDestinationName(String destinationName) {
        this.destinationName = destinationName;
    }

    public String getStateCode() {
        return stateCode;
    }

    public void setStateCode(String stateCode) {
        this.stateCode = stateCode;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public String getStateDestinationCode() {
        return stateDestinationCode;
    }

    public void setStateDestinationCode(String stateDestinationCode) {
        this.stateDestinationCode = stateDestinationCode;
    }

    public String getStateDestinationName() {
        return stateDestinationName;
    }

    public void setStateDestinationName(String stateDestinationName) {
        this.stateDestinationName = stateDestinationName;
    }

    /**
     * The accessors use JDate, with a capital J, for the field jDate.
     */
    public String getJDate() {
        return jDate;
    }

    public void setJDate(String jDate) {
        this.jDate = jDate;
    }

    public String getRdate() {
        return rdate;
    }

    public void setRdate(String rdate) {
        this.rdate = rdate;
    }

    public String getBoardingName() {
        return boardingName;
    }

    public void setBoardingName(String boardingName) {
        this.boardingName = boardingName;
    }

    public String getBoardingTime() {
        return boardingTime;
    }

    public void setBoardingTime(String boardingTime) {
        this.boardingTime = boardingTime;
    }

    public String getBoardingLandmark() {
        return boardingLandmark;
    }

    public void setBoardingLandmark(String boardingLandmark) {
        this.boardingLandmark = boardingLandmark;
    }

    public String getBoardingLatLong() {
        return boardingLatLong;
    }

    public void setBoardingLatLong(String boardingLatLong) {
        this.boardingLatLong = boardingLatLong;
    }

    public String getBoardingMapId() {
        return boardingMapId;
    }

    public void setBoardingMapId(String boardingMapId) {
        this.boardingMapId = boardingMapId;
    }

    public String getDroppingName() {
        return droppingName;
    }

    public void setDroppingName(String droppingName) {
        this.droppingName = droppingName;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getDroppingLandmark() {
        return droppingLandmark;
    }

    public void setDroppingLandmark(String droppingLandmark) {
        this.droppingLandmark = droppingLandmark;
    }

    public String getDroppingLatLong() {
        return droppingLatLong;
    }

    public void setDroppingLatLong(String droppingLatLong) {
        this.droppingLatLong = droppingLatLong;
    }

    public String getDroppingMapId() {
        return droppingMapId;
    }

    public void setDroppingMapId(String droppingMapId) {
        this.droppingMapId = droppingMapId;
    }

    public String getDeckName() {
        return deckName;
    }

    public void setDeckName(String deckName) {
        this.deckName = deckName;
    }

    public String getOnwardServiceNo() {
        return onwardServiceNo;
    }

    public void setOnwardServiceNo(String onwardServiceNo) {
        this.onwardServiceNo = onwardServiceNo;
    }

    public String getReturnServiceNo() {
        return returnServiceNo;
    }

    public void setReturnServiceNo(String returnServiceNo) {
        this.returnServiceNo = returnServiceNo;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public String getCouponDiscount() {
        return couponDiscount;
    }

    public void setCouponDiscount(String couponDiscount) {
        this.couponDiscount = couponDiscount;
    }

    public String getCouponcashback() {
        return couponcashback;
    }

    public void setCouponcashback(String couponcashback) {
        this.couponcashback = couponcashback;
    }

    /**
     * Declared below the accessors but stored like every other field. These hold text rather than
     * a boolean, so a caller testing them must compare strings.
     */
    private String onwardSingleLadyVisible;
    private String returnSingleLadyVisible;

    public String getOnwardSingleLadyVisible() {
        return onwardSingleLadyVisible;
    }

    public void setOnwardSingleLadyVisible(String onwardSingleLadyVisible) {
        this.onwardSingleLadyVisible = onwardSingleLadyVisible;
    }

    public String getReturnSingleLadyVisible() {
        return returnSingleLadyVisible;
    }

    public void setReturnSingleLadyVisible(String returnSingleLadyVisible) {
        this.returnSingleLadyVisible = returnSingleLadyVisible;
    }

    public String getCatCardDiscount() {
        return catCardDiscount;
    }

    public void setCatCardDiscount(String catCardDiscount) {
        this.catCardDiscount = catCardDiscount;
    }

    /** The concession proof id entered on seat selection. */
    public String getCatCardNo() {
        return catCardNo;
    }

    public void setCatCardNo(String catCardNo) {
        this.catCardNo = catCardNo;
    }

    public String getAssuredCancellationAmount() {
        return assuredCancellationAmount;
    }

    public void setAssuredCancellationAmount(String assuredCancellationAmount) {
        this.assuredCancellationAmount = assuredCancellationAmount;
    }

    public String getFreeCancellationAmount() {
        return freeCancellationAmount;
    }

    public void setFreeCancellationAmount(String freeCancellationAmount) {
        this.freeCancellationAmount = freeCancellationAmount;
    }

    public String getInsuranceAmount() {
        return insuranceAmount;
    }

    public void setInsuranceAmount(String insuranceAmount) {
        this.insuranceAmount = insuranceAmount;
    }

    /**
     * isPrimeInsurance is a String, unlike the boolean isInsuranceCheck, so the two must be read
     * differently.
     */
    public String getIsPrimeInsurance() {
        return isPrimeInsurance;
    }

    public void setIsPrimeInsurance(String isPrimeInsurance) {
        this.isPrimeInsurance = isPrimeInsurance;
    }

    public String getPrime_account_amount() {
        return prime_account_amount;
    }

    public void setPrime_account_amount(String prime_account_amount) {
        this.prime_account_amount = prime_account_amount;
    }

    public boolean isAssuredChargesChecked() {
        return isAssuredChargesChecked;
    }

    public void setAssuredChargesChecked(boolean isAssuredChargesChecked) {
        this.isAssuredChargesChecked = isAssuredChargesChecked;
    }

    public boolean isInsuranceCheck() {
        return isInsuranceCheck;
    }

    public void setInsuranceCheck(boolean isInsuranceCheck) {
        this.isInsuranceCheck = isInsuranceCheck;
    }

    /**
     * refine is a plain flag with no link to the other fields, and it stays false unless set.
     */
    public boolean isRefine() {
        return refine;
    }

    public void setRefine(boolean refine) {
        this.refine = refine;
    }
}
