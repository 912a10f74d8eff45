/*
 * Holds one response to a bus service search as a mutable bean: the route and date, the full and
 * filtered lists of service details, the lists of filter options, cross-sell lists of alternate
 * buses, flights and dates, and many feature flags kept as raw strings. The 15-argument
 * constructor fills the core result: status, message, the service list, the filter lists and a few
 * display strings. Every other field stays null until its setter is called. Getters hand back the
 * stored list and map references themselves, so a caller that edits a returned list changes this
 * object too. getReason joins statusCode, status and message into one diagnostic string.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Java serialization writes every non-transient field, and none here is transient. Serializing an
 * instance therefore needs every referenced object, list elements and nested models included, to
 * be serializable, or it throws NotSerializableException.
 */
public class ABServiceListResponse implements Serializable{


    /**
     * Within this class, blockingList, busTypeList, travelNamesList, bordingPointList and
     * droppingPointList have getters but no setters, so only the long constructor assigns them;
     * after the no-arg constructor they stay null.
     */
    private List<FilterModel> blockingList;
    private List<FilterModel> bordingPointList;
    private String busesCount;
    /**
     * Kept apart from serviceDetailsList: setting one list never updates the other, so code that
     * narrows the results must set this list itself.
     */
    private List<ABServiceDetails> filteredServiceDetailsList;
    /**
     * Read through two getters that differ only in letter case, getEnable_pricedrop and
     * getEnable_priceDrop; both return this same string.
     */
    private String enable_pricedrop;
    /**
     * Public, and it has no setter. It is filled either by the long constructor or by writing the
     * field directly, and it is read back through getFiterBanners.
     */
    public List<FilterBannerModel> fiterBannersRatings;
    /**
     * May be null; getQuickFiltersList hands back null unchanged rather than an empty list.
     */
    private List<FilterModel> quickFiltersList;
    private ABServiceDetails operatorFilterInfo;
    private List<FilterModel> droppingPointList;
    private String failureCode;
    private String message;
    private String safeTBusPartnerTitle;
    private List<ABServiceDetails> serviceDetailsList;
    private String source;
    /**
     * A string-to-string map with no setter; only the long constructor assigns it here.
     */
    private HashMap<String, String> operatorUltraImages;
    private String destination;
    private String journeyDate;
    private String isCache;
    private HashMap<String, String> smileyOffers;
    private List<FilterModel> travelNamesList;
    private List<FilterModel> busTypeList;
    private String status;
    private String statusCode;
    private String tooltipMessage;
    private String sponsoredOperator;
    private String sponsoredListingAvailable;
    /**
     * Stored exactly as received; this class never parses it into positions, so any splitting or
     * number parsing happens in the caller.
     */
    private String sponsoredCardPositions;
    private String recentFiltersDataRemove;
    private String isRecentFilterEnable;
    private String returnDiscountMessage;
    private String recentFilterDismissTime;
    private String enableQuickFilters;
    private String enable_new_bus;
    /**
     * Maps each string key to a list of string ids. The getter returns the live map, so changes
     * made through it show up in this object.
     */
    private HashMap<String, ArrayList<String>> amenityGroupIds;

    private ArrayList<ABInfoOverlayResponse> overlayMessages;
    /**
     * alternateBuses and alternateFlights share the element type AlternateCrossSellServiceDetails
     * but are separate lists, each with its own accessors.
     */
    private ArrayList<AlternateCrossSellServiceDetails> alternateBuses;

    public ArrayList<AlternateCrossSellServiceDetails> getAlternateFlights() {
        return alternateFlights;
    }

    public void setAlternateFlights(ArrayList<AlternateCrossSellServiceDetails> alternateFlights) {
        this.alternateFlights = alternateFlights;
    }

    /**
     * Declared below its accessors; Java resolves fields for the whole class, so moving this line
     * changes nothing.
     */
    private ArrayList<AlternateCrossSellServiceDetails> alternateFlights;

    public ArrayList<ABInfoOverlayResponse> getOverlayMessages() {
        return overlayMessages;
    }

    public void setOverlayMessages(ArrayList<ABInfoOverlayResponse> overlayMessages) {
        this.overlayMessages = overlayMessages;
    }

    private ArrayList<ABServiceDetails> specialBanners;
    private ArrayList<ABServiceDetails> topRatedOperatorList;
    private ABServiceDetails assuredOperatorsInfo;
    private String enable_bustrack;

    public ABInfoOverlayResponse getInfoOverlay() {
        return infoOverlay;
    }

    public void setInfoOverlay(ABInfoOverlayResponse infoOverlay) {
        this.infoOverlay = infoOverlay;
    }

    private ABInfoOverlayResponse infoOverlay;

    public String getSponsoredCardPositions() {
        return sponsoredCardPositions;
    }

    public void setSponsoredCardPositions(String sponsoredCardPositions) {
        this.sponsoredCardPositions = sponsoredCardPositions;
    }

    public String getEnable_bustrack() {
        return enable_bustrack;
    }

    public void setEnable_bustrack(String enable_bustrack) {
        this.enable_bustrack = enable_bustrack;
    }

    public ABServiceDetails getAssuredOperatorsInfo() {
        return assuredOperatorsInfo;
    }

    public void setAssuredOperatorsInfo(ABServiceDetails assuredOperatorsInfo) {
        this.assuredOperatorsInfo = assuredOperatorsInfo;
    }

    public ArrayList<ABServiceDetails> getTopRatedOperatorList() {
        return topRatedOperatorList;
    }

    public void setTopRatedOperatorList(ArrayList<ABServiceDetails> topRatedOperatorList) {
        this.topRatedOperatorList = topRatedOperatorList;
    }

    public ArrayList<ABServiceDetails> getSpecialBanners() {
        return specialBanners;
    }

    public void setSpecialBanners(ArrayList<ABServiceDetails> specialBanners) {
        this.specialBanners = specialBanners;
    }

    //Cross Sell Data
    private ArrayList<ABServiceDetails> alternateDates;

    public HashMap<String, ArrayList<String>> getAmenityGroupIds() {
        return amenityGroupIds;
    }


    /**
     * Capitalised, unlike the other fields. Its accessors are getSource_ID and setSource_ID, and
     * it is separate from the plain source field.
     */
    private String Source_ID;
    private String Destination_ID;
    private String isMetaAvailable;
    private String returnDealMode;
    private EdgeReturnOfferInfo edgeReturnOfferInfo;
    private String returnOverride;
    private String nextDay;
    private String formated_date;

    public String getTooltipMessage() {
        return tooltipMessage;
    }

    public void setTooltipMessage(String tooltipMessage) {
        this.tooltipMessage = tooltipMessage;
    }

    public void setAmenityGroupIds(HashMap<String, ArrayList<String>> amenityGroupIds) {
        this.amenityGroupIds = amenityGroupIds;
    }

    public String getNextDay() {
        return nextDay;
    }

    public void setNextDay(String nextDay) {
        this.nextDay = nextDay;
    }

    public String getFormated_date() {
        return formated_date;
    }

    public void setFormated_date(String formated_date) {
        this.formated_date = formated_date;
    }

    /**
     * Leaves every field null, including all lists and maps, so callers must null-check before
     * iterating.
     */
    public ABServiceListResponse() {
    }

    public ArrayList<AlternateCrossSellServiceDetails> getAlternateBuses() {
        return alternateBuses;
    }

    public void setAlternateBuses(ArrayList<AlternateCrossSellServiceDetails> alternateBuses) {
        this.alternateBuses = alternateBuses;
    }

    public ArrayList<ABServiceDetails> getAlternateDates() {
        return alternateDates;
    }

    public void setAlternateDates(ArrayList<ABServiceDetails> alternateDates) {
        this.alternateDates = alternateDates;
    }

    public String getSponsoredListingAvailable() {
        return sponsoredListingAvailable;
    }

    public void setSponsoredListingAvailable(String sponsoredListingAvailable) {
        this.sponsoredListingAvailable = sponsoredListingAvailable;
    }

    public String getSponsoredOperator() {
        return sponsoredOperator;
    }

    public void setSponsoredOperator(String sponsoredOperator) {
        this.sponsoredOperator = sponsoredOperator;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public EdgeReturnOfferInfo getEdgeReturnOfferInfo() {
        return edgeReturnOfferInfo;
    }

    public void setEdgeReturnOfferInfo(EdgeReturnOfferInfo edgeReturnOfferInfo) {
        this.edgeReturnOfferInfo = edgeReturnOfferInfo;
    }


    public String getSource_ID() {
        return Source_ID;
    }

    public void setSource_ID(String source_ID) {
        // The parameter name differs from the field name only in case, so the assignment reaches
        // the field without needing this.
        Source_ID = source_ID;
    }

    public String getDestination_ID() {
        return Destination_ID;
    }

    public void setDestination_ID(String destination_ID) {
        Destination_ID = destination_ID;
    }

    public String getReturnDiscountMessage() {
        return returnDiscountMessage;
    }

    public void setReturnDiscountMessage(String returnDiscountMessage) {
        this.returnDiscountMessage = returnDiscountMessage;
    }

    public String getIsRecentFilterEnable() {
        return isRecentFilterEnable;
    }

    public void setIsRecentFilterEnable(String isRecentFilterEnable) {
        this.isRecentFilterEnable = isRecentFilterEnable;
    }

    public String getRecentFilterDismissTime() {
        return recentFilterDismissTime;
    }

    public void setRecentFilterDismissTime(String recentFilterDismissTime) {
        this.recentFilterDismissTime = recentFilterDismissTime;
    }

    public String getRecentFiltersDataRemove() {
        return recentFiltersDataRemove;
    }

    public void setRecentFiltersDataRemove(String recentFiltersDataRemove) {
        this.recentFiltersDataRemove = recentFiltersDataRemove;
    }

    public String getBusesCount() {
        return busesCount;
    }

    public void setBusesCount(String busesCount) {
        this.busesCount = busesCount;
    }

    public List<FilterModel> getBlockingList() {
        return blockingList;
    }

    public List<FilterModel> getBusTypeList() {
        return busTypeList;
    }

    public List<FilterModel> getTravelNamesList() {
        return travelNamesList;
    }

    public String getIsMetaAvailable() {
        return isMetaAvailable;
    }

    public void setIsMetaAvailable(String isMetaAvailable) {
        this.isMetaAvailable = isMetaAvailable;
    }

    public String getReturnDealMode() {
        return returnDealMode;
    }

    public void setReturnDealMode(String returnDealMode) {
        this.returnDealMode = returnDealMode;
    }

    public String getReturnOverride() {
        return returnOverride;
    }

    public void setReturnOverride(String returnOverride) {
        this.returnOverride = returnOverride;
    }


    public String getEnableQuickFilters() {
        return enableQuickFilters;
    }

    public void setEnableQuickFilters(String enableQuickFilters) {
        this.enableQuickFilters = enableQuickFilters;
    }

    public String getEnable_new_bus() {
        return enable_new_bus;
    }

    public void setEnable_new_bus(String enable_new_bus) {
        this.enable_new_bus = enable_new_bus;
    }

    public ABServiceDetails getOperatorFilterInfo() {
        return operatorFilterInfo;
    }

    public void setOperatorFilterInfo(ABServiceDetails operatorFilterInfo) {
        this.operatorFilterInfo = operatorFilterInfo;
    }

    public String getJourneyDate() {
        return journeyDate;
    }

    public void setJourneyDate(String journeyDate) {
        this.journeyDate = journeyDate;
    }

    /**
     * Both branches return the field's value, so a null list comes back as null and a non-null
     * list as the same reference.
     */
    public List<FilterModel> getQuickFiltersList() {
        if (quickFiltersList != null)
            return quickFiltersList;
        return null;
    }

    public void setQuickFiltersList(List<FilterModel> quickFiltersList) {
        this.quickFiltersList = quickFiltersList;
    }

    public List<ABServiceDetails> getFilteredServiceDetailsList() {
        return filteredServiceDetailsList;
    }

    public void setFilteredServiceDetailsList(List<ABServiceDetails> filteredServiceDetailsList) {
        this.filteredServiceDetailsList = filteredServiceDetailsList;
    }

    public String getFailureCode() {
        return failureCode;
    }

    public void setFailureCode(String failureCode) {
        this.failureCode = failureCode;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * No setter exists for message or status; they come only from the long constructor and stay
     * null otherwise.
     */
    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    public String getIsCache() {
        return isCache;
    }

    public void setIsCache(String isCache) {
        this.isCache = isCache;
    }

    public List<ABServiceDetails> getServiceDetailsList() {
        return serviceDetailsList;
    }

    public void setServiceDetailsList(List<ABServiceDetails> serviceDetailsList) {
        this.serviceDetailsList = serviceDetailsList;
    }

    public String getEnable_pricedrop() {
        return enable_pricedrop;
    }

    /**
     * Same value as getEnable_pricedrop; the two spellings read one field, so changing either
     * getter alone leaves the other unchanged.
     */
    public String getEnable_priceDrop() {
        return enable_pricedrop;
    }

    public void setEnable_pricedrop(String enable_pricedrop) {
        this.enable_pricedrop = enable_pricedrop;
    }

    public HashMap<String, String> getOperatorUltraImages() {
        return operatorUltraImages;
    }

    public List<FilterModel> getBordingPointList() {
        return bordingPointList;
    }

    public List<FilterModel> getDroppingPointList() {
        return droppingPointList;
    }

    public HashMap<String, String> getSmileyOffers() {
        return smileyOffers;
    }

    public void setSmileyOffers(HashMap<String, String> smileyOffers) {
        this.smileyOffers = smileyOffers;
    }

    /**
     * Returns the public fiterBannersRatings field, so the getter name and the field name differ.
     */
    public List<FilterBannerModel> getFiterBanners() {
        return fiterBannersRatings;
    }

    public String getSafeTBusPartnerTitle() {
        return safeTBusPartnerTitle;
    }

    public void setSafeTBusPartnerTitle(String safeTBusPartnerTitle) {
        this.safeTBusPartnerTitle = safeTBusPartnerTitle;
    }

    /**
     * Stores the given references without copying them. Lists or maps the caller changes later
     * also change inside this response. Fields it does not take, such as source, destination,
     * journeyDate and the cross-sell lists, stay null until their setters run.
     */
    public ABServiceListResponse(String status, String message, HashMap<String, String> operatorUltraImages, String enable_pricedrop, List<ABServiceDetails> serviceDetailsList, HashMap<String, String> smileyOffers, List<FilterModel> bordingPointList, List<FilterModel> droppingPointList, List<FilterModel> busTypeList, List<FilterModel> travelNamesList,List<FilterModel> blockingList,
                                 List<FilterBannerModel> fiterBannersRatings, String returnDiscountMessage, String safeTBusPartnerTitle, String statusCode) {
        this.status = status;
        this.message = message;
        this.operatorUltraImages = operatorUltraImages;
        this.enable_pricedrop = enable_pricedrop;
        this.serviceDetailsList = serviceDetailsList;
        this.smileyOffers = smileyOffers;
        this.bordingPointList = bordingPointList;
        this.droppingPointList = droppingPointList;
        this.busTypeList = busTypeList;
        this.travelNamesList = travelNamesList;
        this.blockingList = blockingList;
        this.fiterBannersRatings = fiterBannersRatings;
        this.returnDiscountMessage = returnDiscountMessage;
        this.safeTBusPartnerTitle = safeTBusPartnerTitle;
        this.statusCode =statusCode;
    }

    /**
     * Java string concatenation prints null fields as the text "null". For example, statusCode
     * "500", status "FAIL" and message null give "statusCode= 500:status= FAIL:message= null".
     */
    public String getReason() {
        return "statusCode= "+statusCode + ":status= "+status + ":message= "+message;
    }
}
