/*
 * Keeps the darshan details of one booked ticket on the device as a SugarRecord row: each String
 * field becomes a column, and the ORM base class supplies the row id. Its slot, route, validity
 * and boarding fields share names with those in the availability response, but no code here copies
 * between them. Every value is text kept as set, and the class adds no logic of its own.
 */
package com.zensavel.mobile.datamodel;

import com.orm.SugarRecord;
import java.io.Serializable;

/**
 * Darshan slot of a booked ticket, kept on the device; the instruction lists are joined with \"$\".
 */
public class ABTTDSlotInfoResponse extends SugarRecord implements Serializable {
    /**
     * ticketNo has no unique constraint here. Saving a new instance for a ticket that already has
     * a row adds a second row, while saving an instance that already has an id updates that row.
     */
    private String ticketNo;
    /**
     * isLoggedIn is text rather than a boolean, so it is compared as a string.
     */
    private String isLoggedIn;
    /**
     * The routes, laddu count, darshan date and amount are stored as received, with no parsing.
     */
    private String upRoute;
    private String downRoute;
    private String noOfLaddu;
    private String darshanDate;
    private String darshanAmount;
    private String ttdSlotName;
    private String ttdSlotTime;
    private String ttdSlotAddress;
    /**
     * The charges and the four validity dates are text, and nothing orders the from and to dates.
     */
    private String tmlUpDownCharges;
    private String tmlUpValidityFromDate;
    private String tmlUpValidityToDate;
    private String tmlDownValidityFromDate;
    private String tmlDownValidityToDate;
    private String tsrtcServiceCharges;
    private String ttdBoardingPoint;
    private String ttdBoardingTxt;
    private String ttdDroppingPoint;
    /**
     * Holds the ticket download value exactly as given; it is neither fetched nor checked here.
     */
    private String ttdDharshanTktDownload;
    /**
     * Three title and description pairs hold the instructions. String.split takes a regular
     * expression in which $ matches the end of input, so splitting a $-joined value needs the
     * separator escaped, as in the regex \$ or Pattern.quote("$"). For example, "a$b" split that
     * way gives "a" and "b", while an unescaped split returns "a$b" as one item.
     */
    private String checkListTitle;
    private String checkListDescription;
    private String guideLinesTitle;
    private String guideLinesDescription;
    private String thingsToRememberTitle;
    private String thingsToRememberDescription;

    /**
     * Getters return the stored String itself, and because Strings are immutable, callers cannot
     * change the record through them.
     */
    public String getTicketNo() {
        return ticketNo;
    }

    public void setTicketNo(String ticketNo) {
        this.ticketNo = ticketNo;
    }

    public String getIsLoggedIn() {
        return isLoggedIn;
    }

    public void setIsLoggedIn(String isLoggedIn) {
        this.isLoggedIn = isLoggedIn;
    }

    public String getUpRoute() {
        return upRoute;
    }

    public void setUpRoute(String upRoute) {
        this.upRoute = upRoute;
    }

    public String getDownRoute() {
        return downRoute;
    }

    public void setDownRoute(String downRoute) {
        this.downRoute = downRoute;
    }

    public String getNoOfLaddu() {
        return noOfLaddu;
    }

    public void setNoOfLaddu(String noOfLaddu) {
        this.noOfLaddu = noOfLaddu;
    }

    public String getDarshanDate() {
        return darshanDate;
    }

    public void setDarshanDate(String darshanDate) {
        this.darshanDate = darshanDate;
    }

    public String getDarshanAmount() {
        return darshanAmount;
    }

    public void setDarshanAmount(String darshanAmount) {
        this.darshanAmount = darshanAmount;
    }

    public String getTtdSlotName() {
        return ttdSlotName;
    }

    public void setTtdSlotName(String ttdSlotName) {
        this.ttdSlotName = ttdSlotName;
    }

    public String getTtdSlotTime() {
        return ttdSlotTime;
    }

    public void setTtdSlotTime(String ttdSlotTime) {
        this.ttdSlotTime = ttdSlotTime;
    }

    public String getTtdSlotAddress() {
        return ttdSlotAddress;
    }

    public void setTtdSlotAddress(String ttdSlotAddress) {
        this.ttdSlotAddress = ttdSlotAddress;
    }

    public String getTmlUpDownCharges() {
        return tmlUpDownCharges;
    }

    public void setTmlUpDownCharges(String tmlUpDownCharges) {
        this.tmlUpDownCharges = tmlUpDownCharges;
    }

    public String getTmlUpValidityFromDate() {
        return tmlUpValidityFromDate;
    }

    public void setTmlUpValidityFromDate(String tmlUpValidityFromDate) {
        this.tmlUpValidityFromDate = tmlUpValidityFromDate;
    }

    public String getTmlUpValidityToDate() {
        return tmlUpValidityToDate;
    }

    public void setTmlUpValidityToDate(String tmlUpValidityToDate) {
        this.tmlUpValidityToDate = tmlUpValidityToDate;
    }

    public String getTmlDownValidityFromDate() {
        return tmlDownValidityFromDate;
    }

    public void setTmlDownValidityFromDate(String tmlDownValidityFromDate) {
        this.tmlDownValidityFromDate = tmlDownValidityFromDate;
    }

    public String getTmlDownValidityToDate() {
        return tmlDownValidityToDate;
    }

    public void setTmlDownValidityToDate(String tmlDownValidityToDate) {
        this.tmlDownValidityToDate = tmlDownValidityToDate;
    }

    public String getTsrtcServiceCharges() {
        return tsrtcServiceCharges;
    }

    public void setTsrtcServiceCharges(String tsrtcServiceCharges) {
        this.tsrtcServiceCharges = tsrtcServiceCharges;
    }

    public String getTtdBoardingPoint() {
        return ttdBoardingPoint;
    }

    public void setTtdBoardingPoint(String ttdBoardingPoint) {
        this.ttdBoardingPoint = ttdBoardingPoint;
    }

    public String getTtdBoardingTxt() {
        return ttdBoardingTxt;
    }

    public void setTtdBoardingTxt(String ttdBoardingTxt) {
        this.ttdBoardingTxt = ttdBoardingTxt;
    }

    public String getTtdDroppingPoint() {
        return ttdDroppingPoint;
    }

    public void setTtdDroppingPoint(String ttdDroppingPoint) {
        this.ttdDroppingPoint = ttdDroppingPoint;
    }

    public String getTtdDharshanTktDownload() {
        return ttdDharshanTktDownload;
    }

    public void setTtdDharshanTktDownload(String ttdDharshanTktDownload) {
        this.ttdDharshanTktDownload = ttdDharshanTktDownload;
    }

    public String getCheckListTitle() {
        return checkListTitle;
    }

    public void setCheckListTitle(String checkListTitle) {
        this.checkListTitle = checkListTitle;
    }

    public String getCheckListDescription() {
        return checkListDescription;
    }

    public void setCheckListDescription(String checkListDescription) {
        this.checkListDescription = checkListDescription;
    }

    public String getGuideLinesTitle() {
        return guideLinesTitle;
    }

    public void setGuideLinesTitle(String guideLinesTitle) {
        this.guideLinesTitle = guideLinesTitle;
    }

    public String getGuideLinesDescription() {
        return guideLinesDescription;
    }

    public void setGuideLinesDescription(String guideLinesDescription) {
        this.guideLinesDescription = guideLinesDescription;
    }

    public String getThingsToRememberTitle() {
        return thingsToRememberTitle;
    }

    public void setThingsToRememberTitle(String thingsToRememberTitle) {
        this.thingsToRememberTitle = thingsToRememberTitle;
    }

    public String getThingsToRememberDescription() {
        return thingsToRememberDescription;
    }

    public void setThingsToRememberDescription(String thingsToRememberDescription) {
        this.thingsToRememberDescription = thingsToRememberDescription;
    }
}
