/*
 * Serializable bean for one darshan or accommodation slot, with pricing, paging, validity windows
 * and instruction sections. The elements of ttdAccommodationList have this same type, so one
 * object can hold a tree of slots, and serializing it writes the whole tree. InfoSection is
 * Serializable as well; without that, serializing a slot with any section set would throw
 * NotSerializableException. TTDSlotDataObj extends this class and adds no members, so every field
 * and accessor here is shared with it. Every field except the two booleans starts null.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Darshan slot details of a TTD booking: the slot and its passes, the accommodation slots (ttdAccommodationList) and the instructions. The same type is used for each accommodation slot.
 */
public class TTDDarshanSlotInfo implements Serializable {
    /**
     * Identifiers are kept as the raw strings set on them; nothing here parses or validates them.
     */
    private String id;
    private String serviceId;
    private String accomodationName;
    private String address;
    /**
     * These counts are held as text, so compare them only after parsing: as strings,
     * "10".compareTo("9") is negative, so "10" would sort before "9".
     */
    private String allowedCapacity;
    private String minGuestLimit;
    private String duration;
    /**
     * Two separate prices; nothing in this class chooses between them, so the reader decides which
     * one applies.
     */
    private String acPrice;
    private String nonAcPrice;
    private String tmlUpDownCharges;
    /**
     * Paging values for the slot list, all strings. Nothing here works out a next or previous page
     * from them, so that arithmetic falls to whoever reads them.
     */
    private String countQry;
    private String next20Page;
    private String previous20Page;
    private String pageSize;
    private String startIndex;
    /**
     * The slot date is text, so equality on it is plain string equality, and the same day written
     * in two formats will not match.
     */
    private String ttdSlotDate;
    /**
     * These are primitive booleans, so unlike the string fields they are never null, and a new
     * instance reads false for both.
     */
    private boolean slotSelected;
    private boolean statusFailed;
    private String ttdAlertMsg;
    private String ttdChildTravelerMsg;

    /**
     * This getter sits between field declarations; where a method is placed has no effect in Java,
     * so moving it changes nothing.
     */
    public String getTtdChildTravelerMsg() {
        return ttdChildTravelerMsg;
    }

    public void setTtdChildTravelerMsg(String ttdChildTravelerMsg) {
        this.ttdChildTravelerMsg = ttdChildTravelerMsg;
    }
    /**
     * The accommodation date range is two strings, and nothing checks that the start is not after
     * the end.
     */
    private String ttdAccStartDate;
    private String ttdAccEndDate;
    /**
     * Nested slots of this same type. Each element may hold its own list, so code that walks the
     * list recursively must stop at a null or empty list.
     */
    private ArrayList<TTDDarshanSlotInfo> ttdAccommodationList;
    /**
     * Route names for the up and down legs, kept as separate strings.
     */
    private String upRoute;
    private String downRoute;
    /**
     * The count is held as text, so parse it before adding: "2" + "1" as strings gives "21", not
     * 3.
     */
    private String noOfLaddu;
    /**
     * The date and amount of the darshan itself, separate from ttdSlotDate and the accommodation
     * prices; setting one does not update the others.
     */
    private String darshanDate;
    private String darshanAmount;
    /**
     * Name, time and address that describe the chosen slot.
     */
    private String ttdSlotName;
    private String ttdSlotTime;
    private String ttdSlotAddress;
    /**
     * Validity window of the up leg. The down leg has its own pair below, and neither pair is
     * checked for order here.
     */
    private String tmlUpValidityFromDate;
    private String tmlUpValidityToDate;
    private String tmlDownValidityFromDate;
    private String tmlDownValidityToDate;
    /**
     * These charges are held as text, so parse them before summing them with tmlUpDownCharges or
     * other amounts.
     */
    private String tsrtcServiceCharges;
    /**
     * Boarding point, boarding text and dropping point, each an independent string.
     */
    private String ttdBoardingPoint;
    private String ttdBoardingTxt;
    private String ttdDroppingPoint;
    private String ttdDharshanTktDownload;
    /**
     * Three instruction sections, each null until its setter runs.
     */
    private InfoSection checkList;
    private InfoSection guideLines;
    private InfoSection thingsToRemember;

    /** A titled list of instructions (check list, guidelines, things to remember). */
    public static class InfoSection implements Serializable {
        private String title;
        /**
         * There are only getters for title and description, and nothing shown assigns them, so
         * both read null unless filled by other means. getDescription returns the stored list
         * itself.
         */
        private ArrayList<String> description;

        public String getTitle() {
            return title;
        }

        public ArrayList<String> getDescription() {
            return description;
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getAccomodationName() {
        return accomodationName;
    }

    public void setAccomodationName(String accomodationName) {
        this.accomodationName = accomodationName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAllowedCapacity() {
        return allowedCapacity;
    }

    public void setAllowedCapacity(String allowedCapacity) {
        this.allowedCapacity = allowedCapacity;
    }

    public String getMinGuestLimit() {
        return minGuestLimit;
    }

    public void setMinGuestLimit(String minGuestLimit) {
        this.minGuestLimit = minGuestLimit;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getAcPrice() {
        return acPrice;
    }

    public void setAcPrice(String acPrice) {
        this.acPrice = acPrice;
    }

    public String getNonAcPrice() {
        return nonAcPrice;
    }

    public void setNonAcPrice(String nonAcPrice) {
        this.nonAcPrice = nonAcPrice;
    }

    public String getTmlUpDownCharges() {
        return tmlUpDownCharges;
    }

    public void setTmlUpDownCharges(String tmlUpDownCharges) {
        this.tmlUpDownCharges = tmlUpDownCharges;
    }

    public String getCountQry() {
        return countQry;
    }

    public void setCountQry(String countQry) {
        this.countQry = countQry;
    }

    public String getNext20Page() {
        return next20Page;
    }

    public void setNext20Page(String next20Page) {
        this.next20Page = next20Page;
    }

    public String getPrevious20Page() {
        return previous20Page;
    }

    public void setPrevious20Page(String previous20Page) {
        this.previous20Page = previous20Page;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getStartIndex() {
        return startIndex;
    }

    public void setStartIndex(String startIndex) {
        this.startIndex = startIndex;
    }

    public String getTtdSlotDate() {
        return ttdSlotDate;
    }

    public void setTtdSlotDate(String ttdSlotDate) {
        this.ttdSlotDate = ttdSlotDate;
    }

    /**
     * This is-prefixed getter and setSlotSelected together form the JavaBeans property
     * slotSelected.
     */
    public boolean isSlotSelected() {
        return slotSelected;
    }

    public void setSlotSelected(boolean slotSelected) {
        this.slotSelected = slotSelected;
    }

    public boolean isStatusFailed() {
        return statusFailed;
    }

    public void setStatusFailed(boolean statusFailed) {
        this.statusFailed = statusFailed;
    }

    public String getTtdAlertMsg() {
        return ttdAlertMsg;
    }

    public void setTtdAlertMsg(String ttdAlertMsg) {
        this.ttdAlertMsg = ttdAlertMsg;
    }

    public String getTtdAccStartDate() {
        return ttdAccStartDate;
    }

    public void setTtdAccStartDate(String ttdAccStartDate) {
        this.ttdAccStartDate = ttdAccStartDate;
    }

    public String getTtdAccEndDate() {
        return ttdAccEndDate;
    }

    public void setTtdAccEndDate(String ttdAccEndDate) {
        this.ttdAccEndDate = ttdAccEndDate;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing through the result changes
     * this object.
     */
    public ArrayList<TTDDarshanSlotInfo> getTtdAccommodationList() {
        return ttdAccommodationList;
    }

    /**
     * Stores the given reference without copying, so the caller and this object share one list;
     * passing null clears it.
     */
    public void setTtdAccommodationList(ArrayList<TTDDarshanSlotInfo> ttdAccommodationList) {
        this.ttdAccommodationList = ttdAccommodationList;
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

    /**
     * Returns the stored section; its description list can be changed through getDescription, and
     * the change shows here.
     */
    public InfoSection getCheckList() {
        return checkList;
    }

    public void setCheckList(InfoSection checkList) {
        this.checkList = checkList;
    }

    public InfoSection getGuideLines() {
        return guideLines;
    }

    public void setGuideLines(InfoSection guideLines) {
        this.guideLines = guideLines;
    }

    public InfoSection getThingsToRemember() {
        return thingsToRemember;
    }

    public void setThingsToRemember(InfoSection thingsToRemember) {
        this.thingsToRemember = thingsToRemember;
    }
}
