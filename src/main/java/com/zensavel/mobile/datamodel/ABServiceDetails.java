/*
 * Stores a flat, mutable record of one bus service's attributes: times, fare, seat count, operator
 * and bus-type identifiers, deal and discount data, boarding and dropping point lists,
 * cancellation data, ratings, and display values such as colors and list positions. Almost every
 * member is a plain field with a matching getter and setter; contains() is the one method with
 * logic, testing membership in the comma-separated bannerFilter. Instances are either built by the
 * long positional constructor, which fills the core fields, or created empty and filled through
 * setters. Fields no constructor touches keep Java defaults, except a few with explicit initial
 * values. The Android Context is transient, so serializing an instance drops it and it has to be
 * set again afterwards.
 */
package com.zensavel.mobile.datamodel;

import android.content.Context;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Implements Serializable with no declared serialVersionUID, so the JVM derives one from the class
 * shape. Adding, removing or retyping a field changes that id, and copies serialized before the
 * change then fail to deserialize. Every non-transient field, including nested objects and lists,
 * is written along with the instance.
 */
public class ABServiceDetails implements Serializable {

    /**
     * The fields from here through cancellationPolicies are exactly the ones the long constructor
     * assigns, in the same order as its parameters.
     */
    private String travelerAgentName;
    private String busTypeName;
    private String serviceKey;
    private String startTime;
    private String arriveTime;
    private String travelTime;
    /**
     * Seat count, fare and the other amounts below are kept as text; this class never parses,
     * validates or formats them.
     */
    private String availableSeats;
    private String fare;
    private String journeyDate;
    private String busType;
    private String travelsGroup;
    private String busTypeMapID;
    private String travelerAgentNameMapID;
    private String isRTC;
    private String isCATAvail;
    private String isSeniorCitizenAvail;
    private String insuranceAmount;
    /**
     * Read and written by two accessor pairs, getCatcardDiscount/setCatcardDiscount and
     * getCatCardDiscount/setCatCardDiscount, so a write through either pair is seen by both
     * getters.
     */
    private String catcardDiscount;
    private String is_track_avail;
    private String is_deal_avail;
    private String offer_price;
    private ABDeal deals;
    private String cashBackAmount;
    private String cashBackText;
    private String sort_top_services;
    private String startTimeTwfFormat;
    private String arriveTimeTwfFormat;
    /**
     * A primitive float, so an instance built without the long constructor reports 0.0 until
     * setRating is called, never null.
     */
    private float rating;
    private String noOfRatings;
    /**
     * The boarding and dropping lists are stored by reference: the constructor and setters keep
     * the caller's list object, and the getters hand that same object back.
     */
    private List<ABBoardingOrDroppingInfo> boardingInfoList;
    private List<ABBoardingOrDroppingInfo> droppingInfoList;
    /**
     * Two separate ABCancellation references with their own accessors; setting one leaves the
     * other unchanged.
     */
    private ABCancellation cancellationInfo;
    private ABCancellation cancellationPolicies;

    /**
     * From here down, the long constructor sets only api, bannerFilter and context. Every other
     * field stays at its default until a setter runs.
     */
    private String operatorId;
    private String position;
    private String imageUrl;
    private String viaPlaces;
    private String serviceName;
    private String id;
    private String serviceId;
    private String filterHeader;
    private String serviceLogo;
    private String isLoginRequired;
    private String discountMsgTextColor;
    private String discountMsg;
    private String isAssuredOperator;
    private String discountImageUrl;
    private String sortFare;
    private String saveAmount;
    /**
     * Independent of seatBgColor declared further down; each has its own accessors and neither
     * falls back to the other.
     */
    private String seatBgColorNew;
    private String noOfRatingsTextNew;
    /**
     * ratingsCount, ratingsCountNew, noOfRatings and the several noOfRatingsText fields are
     * separate values. Updating one does not change any of the others.
     */
    private String ratingsCount;
    private String ratingsCountNew;
    private String serviceNumber;
    private String isElectric;
    /**
     * edgeDealType, edgeDeals and edgeDiscountInfo are unrelated fields as far as this class goes;
     * none is derived from another.
     */
    private String edgeDealType;
    private EdgeDealsDetails edgeDeals;
    private String busServiceTypeName;
    private OperatorDiscountDetails operator_discount_details;
    private String itemId;
    /**
     * The bus counts are strings, so callers must do any numeric comparison or summing themselves.
     */
    private String privateBusCount;
    private String busesCount;
    private String rtcBusCount;
    private String ttdFlag;
    private String socialDistance;
    private String repeatAfterPosition;
    /**
     * Defaults to 0, unlike nonRTSeq and selectedItemPosition which start at -1. An unset value
     * therefore looks the same as an explicit position 0.
     */
    private int recommendedBindPosition;
    private String mostPrefBusText;
    private String localScore;
    /**
     * Primitive int defaulting to 0, with the same ambiguity between unset and an explicit 0.
     */
    private int filterID;
    private String returnDealMode;
    private String returnOverride;
    private String returnTripExpiryDays;
    private String flashCardOfferCouponCode;
    private String flashCardOperatorName;
    /**
     * The accessors drop the field's prefix: isFlashCardOfferedOperator() reads it and
     * setFlashCardOfferedOperator writes it.
     */
    private boolean isFlashCardOfferedOperator;
    private String filterType;
    private List<ABAmenities> randomAmenities;
    private boolean recommendedBindStatus;
    private String minServiceCount;
    private String minOperatorCount;
    private String uniqueOperatorName;
    private String safeTBusImgCount;
    private String safetyEnable;
    private String safetyImgMapID;
    private String safetyMapID;
    /**
     * The explicit false matches the default for boolean and only makes the starting value
     * visible.
     */
    private boolean showFreeCancellation = false;
    private String isAdAvail;
    private boolean isToShowMoreText;
    private ArrayList<String> imgUrls;
    /**
     * Capitalised field name. Its accessors are getAmenities_list and setAmenities_list, which a
     * name-based mapper would have to match.
     */
    private List<ABAmenities> Amenities_list;
    private String noOfRatingsTextStr;
    private boolean flashCardsExposed;
    private boolean flashCardsAvailable;
    private String flashCardDiscount;
    private String flashCardType;
    /**
     * Defaults to 0 until setSeaqNo runs.
     */
    private int seaqNo;
    /**
     * Starts at -1 rather than 0, so a sequence never assigned differs from a real index 0.
     */
    private int nonRTSeq = -1;
    private boolean hasSafeT;
    private boolean hasSafeTSeats;
    /**
     * Holds further instances of this same class, and serializing the outer instance writes each
     * nested one too. Java serialization writes a repeated object once and refers back to it after
     * that, so a list containing its owner does not recurse without end.
     */
    private ArrayList<ABServiceDetails> assuredList;
    private String assuredImgInfo;
    private String landingUrl;
    /**
     * Starts at -1, like nonRTSeq, so "nothing selected" is distinct from position 0.
     */
    private int selectedItemPosition = -1;
    /**
     * A boxed Boolean initialised to false, so getMeta returns a non-null value unless
     * setMeta(null) has been called.
     */
    private Boolean isMeta = false;
    private String seatColor;
    private String seatTextColor;
    private String seatBgColor;
    private String positionFilterList;
    private BusMeta busMeta;
    /**
     * Marked transient, so it is skipped on serialization and comes back null after
     * deserialization until setContext is called. This also keeps the Context object, which is not
     * itself written by serialization, out of the stream.
     */
    private transient Context context;
    private String api;
    /**
     * Comma-separated list read by contains(); whitespace around each comma is ignored there.
     */
    private String bannerFilter;

    private EdgeDiscountInfo edgeDiscountInfo;

    // Checks whether the comma-separated banner filter list contains the given value
    public boolean contains(String bannerFilter) {
        // Splits on commas together with any surrounding whitespace. For example, "top, ac
        // ,sleeper" gives {"top","ac","sleeper"}, but leading space before the first item or
        // trailing space after the last is kept. The banner filter must be non-null here,
        // otherwise the split call throws a NullPointerException.
        String s[] = getBannerFilter().split("\\s*,\\s*");
        // Membership uses String.equals, so matching is exact and case-sensitive: with the list
        // above, "ac" matches and "AC" does not. A null argument returns false because split never
        // yields null elements.
        return Arrays.asList(s).contains(bannerFilter);
    }

    public String getFilterHeader() {
        return filterHeader;
    }

    public void setFilterHeader(String filterHeader) {
        this.filterHeader = filterHeader;
    }

    public String getUniqueOperatorName() {
        return uniqueOperatorName;
    }

    public void setUniqueOperatorName(String uniqueOperatorName) {
        this.uniqueOperatorName = uniqueOperatorName;
    }

    public String getSafeTBusImgCount() {
        return safeTBusImgCount;
    }

    public void setSafeTBusImgCount(String safeTBusImgCount) {
        this.safeTBusImgCount = safeTBusImgCount;
    }

    public String getSafetyEnable() {
        return safetyEnable;
    }

    public void setSafetyEnable(String safetyEnable) {
        this.safetyEnable = safetyEnable;
    }

    public String getSafetyImgMapID() {
        return safetyImgMapID;
    }

    public void setSafetyImgMapID(String safetyImgMapID) {
        this.safetyImgMapID = safetyImgMapID;
    }

    public String getSafetyMapID() {
        return safetyMapID;
    }

    public void setSafetyMapID(String safetyMapID) {
        this.safetyMapID = safetyMapID;
    }

    /**
     * Accessors for travelPartnerKey, a field declared further down. Java allows this because
     * field declaration order does not matter inside methods. The long constructor also sets it.
     */
    public String getTravelPartnerKey() {
        return travelPartnerKey;
    }

    public void setTravelPartnerKey(String travelPartnerKey) {
        this.travelPartnerKey = travelPartnerKey;
    }

    /**
     * Declared after its accessors but otherwise an ordinary instance field, filled by the long
     * constructor's travelPartnerKey parameter.
     */
    private String travelPartnerKey;


    public BusMeta getBusMeta() {
        return busMeta;
    }

    public void setBusMeta(BusMeta busMeta) {
        this.busMeta = busMeta;
    }

    public String getSocialDistance() {
        return socialDistance;
    }

    public void setSocialDistance(String socialDistance) {
        this.socialDistance = socialDistance;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public String getLandingUrl() {
        return landingUrl;
    }

    public void setLandingUrl(String landingUrl) {
        this.landingUrl = landingUrl;
    }

    public String getDiscountMsgTextColor() {
        return discountMsgTextColor;
    }

    public void setDiscountMsgTextColor(String discountMsgTextColor) {
        this.discountMsgTextColor = discountMsgTextColor;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    /**
     * Returns the primitive rating, 0.0 when nothing has assigned it.
     */
    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    /**
     * Its setter is defined further down, after the minServiceCount and minOperatorCount
     * accessors.
     */
    public String getIsAssuredOperator() {
        return isAssuredOperator;
    }

    public String getMinServiceCount() {
        return minServiceCount;
    }

    public void setMinServiceCount(String minServiceCount) {
        this.minServiceCount = minServiceCount;
    }

    public String getMinOperatorCount() {
        return minOperatorCount;
    }

    public void setMinOperatorCount(String minOperatorCount) {
        this.minOperatorCount = minOperatorCount;
    }

    /**
     * Pairs with getIsAssuredOperator above; the value is stored as given, with no check against
     * any expected flag form.
     */
    public void setIsAssuredOperator(String isAssuredOperator) {
        this.isAssuredOperator = isAssuredOperator;
    }

    public String getEdgeDealType() {
        return edgeDealType;
    }

    public void setEdgeDealType(String edgeDealType) {
        this.edgeDealType = edgeDealType;
    }

    public EdgeDealsDetails getEdgeDeals() {
        return edgeDeals;
    }

    public void setEdgeDeals(EdgeDealsDetails edgeDeals) {
        this.edgeDeals = edgeDeals;
    }

    /**
     * Copies each argument into the field of the same name, with no null checks, parsing or
     * defensive copying; lists and nested objects are kept by reference. Many adjacent parameters
     * are Strings, so a call that swaps two of them still compiles and silently stores values in
     * the wrong fields; argument order must follow the parameter list exactly. Fields not named
     * here keep their defaults, for example nonRTSeq and selectedItemPosition at -1 and isMeta at
     * false.
     */
    public ABServiceDetails(String travelerAgentName,
                            String busTypeName,
                            String serviceKey, String startTime,
                            String arriveTime, String travelTime,
                            String availableSeats, String fare,
                            String journeyDate, String busType,
                            String travelsGroup, String busTypeMapID,
                            String travelerAgentNameMapID,
                            String isRTC, String isCATAvail,
                            String isSeniorCitizenAvail,
                            String insuranceAmount,
                            String catcardDiscount,
                            String is_track_avail,
                            String is_deal_avail,
                            String offer_price,
                            ABDeal deals,
                            String cashBackAmount,
                            String cashBackText, String sort_top_services,
                            String startTimeTwfFormat,
                            String arriveTimeTwfFormat,
                            float rating,
                            String noOfRatings,
                            List<ABBoardingOrDroppingInfo> boardingInfoList,
                            List<ABBoardingOrDroppingInfo> droppingInfoList,
                            ABCancellation cancellationInfo,
                            ABCancellation cancellationPolicies,
                            String travelPartnerKey,
                            String api,
                            String bannerFilter, Context context) {
        this.travelerAgentName = travelerAgentName;
        this.busTypeName = busTypeName;
        this.serviceKey = serviceKey;
        this.startTime = startTime;
        this.arriveTime = arriveTime;
        this.travelTime = travelTime;
        this.availableSeats = availableSeats;
        this.fare = fare;
        this.journeyDate = journeyDate;
        this.busType = busType;
        this.travelsGroup = travelsGroup;
        this.busTypeMapID = busTypeMapID;
        this.travelerAgentNameMapID = travelerAgentNameMapID;
        this.isRTC = isRTC;
        this.isCATAvail = isCATAvail;
        this.isSeniorCitizenAvail = isSeniorCitizenAvail;
        this.insuranceAmount = insuranceAmount;
        this.catcardDiscount = catcardDiscount;
        this.is_track_avail = is_track_avail;
        this.is_deal_avail = is_deal_avail;
        this.offer_price = offer_price;
        this.deals = deals;
        this.cashBackAmount = cashBackAmount;
        this.cashBackText = cashBackText;
        this.sort_top_services = sort_top_services;
        this.startTimeTwfFormat = startTimeTwfFormat;
        this.arriveTimeTwfFormat = arriveTimeTwfFormat;
        this.rating = rating;
        this.noOfRatings = noOfRatings;
        this.boardingInfoList = boardingInfoList;
        this.droppingInfoList = droppingInfoList;
        this.cancellationInfo = cancellationInfo;
        this.cancellationPolicies = cancellationPolicies;
        this.travelPartnerKey = travelPartnerKey;
        this.api = api;
        this.bannerFilter = bannerFilter;
        // Stored on the transient field, so this Context survives in memory but not through
        // serialization.
        this.context = context;
    }

    /**
     * Accessors for noOfRatingsText, declared just below; it is separate from noOfRatingsTextNew
     * and noOfRatingsTextStr.
     */
    public String getNoOfRatingsText() {
        return noOfRatingsText;
    }

    public void setNoOfRatingsText(String noOfRatingsText) {
        this.noOfRatingsText = noOfRatingsText;
    }

    /**
     * Not set by any constructor, so it stays null until setNoOfRatingsText runs.
     */
    private String noOfRatingsText;

    public String getCashBackAmount() {
        return cashBackAmount;
    }

    public void setCashBackAmount(String cashBackAmount) {
        this.cashBackAmount = cashBackAmount;
    }

    public String getCashBackText() {
        return cashBackText;
    }

    public void setCashBackText(String cashBackText) {
        this.cashBackText = cashBackText;
    }

    /**
     * Kept as text rather than boolean; this class does not define which strings count as true.
     */
    public String getIs_deal_avail() {
        return is_deal_avail;
    }

    public void setIs_deal_avail(String is_deal_avail) {
        this.is_deal_avail = is_deal_avail;
    }


    public String getOffer_price() {
        return offer_price;
    }

    public void setOffer_price(String offer_price) {
        this.offer_price = offer_price;
    }


    public ABDeal getDeals() {
        return deals;
    }

    public void setDeals(ABDeal deals) {
        this.deals = deals;
    }

    public String getIs_track_avail() {
        return is_track_avail;
    }

    public void setIs_track_avail(String is_track_avail) {
        this.is_track_avail = is_track_avail;
    }

    public String getCatcardDiscount() {
        return catcardDiscount;
    }

    public void setCatcardDiscount(String catcardDiscount) {
        this.catcardDiscount = catcardDiscount;
    }

    /**
     * Alias of getCatcardDiscount: both return the catcardDiscount field.
     */
    public String getCatCardDiscount() {
        return catcardDiscount;
    }

    /**
     * Alias of setCatcardDiscount, writing the same catcardDiscount field.
     */
    public void setCatCardDiscount(String catcardDiscount) {
        this.catcardDiscount = catcardDiscount;
    }

    public String getInsuranceAmount() {
        return insuranceAmount;
    }

    public void setInsuranceAmount(String insuranceAmount) {
        this.insuranceAmount = insuranceAmount;
    }

    public String getIsCATAvail() {
        return isCATAvail;
    }

    public void setIsCATAvail(String isCATAvail) {
        this.isCATAvail = isCATAvail;
    }

    public String getIsSeniorCitizenAvail() {
        return isSeniorCitizenAvail;
    }

    public void setIsSeniorCitizenAvail(String isSeniorCitizenAvail) {
        this.isSeniorCitizenAvail = isSeniorCitizenAvail;
    }

    /**
     * Returns the raw string from the constructor or setter; no conversion to boolean happens
     * here.
     */
    public String getIsRTC() {
        return isRTC;
    }

    public void setIsRTC(String isRTC) {
        this.isRTC = isRTC;
    }

    public String getTravelsGroup() {
        return travelsGroup;
    }

    public void setTravelsGroup(String travelsGroup) {
        this.travelsGroup = travelsGroup;
    }

    public String getBusType() {
        return busType;
    }

    public void setBusType(String busType) {
        this.busType = busType;
    }

    public String getJourneyDate() {
        return journeyDate;
    }

    public void setJourneyDate(String journeyDate) {
        this.journeyDate = journeyDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getArriveTime() {
        return arriveTime;
    }

    public void setArriveTime(String arriveTime) {
        this.arriveTime = arriveTime;
    }

    public String getTravelTime() {
        return travelTime;
    }

    public void setTravelTime(String travelTime) {
        this.travelTime = travelTime;
    }

    public String getAvailableSeats() {
        return availableSeats;
    }


    public void setAvailableSeats(String availableSeats) {
        this.availableSeats = availableSeats;
    }

    public String getFare() {
        return fare;
    }

    public void setFare(String fare) {
        this.fare = fare;
    }


    public String getTravelerAgentNameMapID() {
        return travelerAgentNameMapID;
    }

    public void setTravelerAgentNameMapID(String travelerAgentNameMapID) {
        this.travelerAgentNameMapID = travelerAgentNameMapID;
    }

    public String getBusTypeMapID() {
        return busTypeMapID;
    }

    public void setBusTypeMapID(String busTypeMapID) {
        this.busTypeMapID = busTypeMapID;
    }

    public String getSort_top_services() {
        return sort_top_services;
    }

    public void setSort_top_services(String sort_top_services) {
        this.sort_top_services = sort_top_services;
    }

    public String getStartTimeTwfFormat() {
        return startTimeTwfFormat;
    }

    public void setStartTimeTwfFormat(String startTimeTwfFormat) {
        this.startTimeTwfFormat = startTimeTwfFormat;
    }

    public String getArriveTimeTwfFormat() {
        return arriveTimeTwfFormat;
    }

    public void setArriveTimeTwfFormat(String arriveTimeTwfFormat) {
        this.arriveTimeTwfFormat = arriveTimeTwfFormat;
    }

    public String getNoOfRatings() {
        return noOfRatings;
    }

    public void setNoOfRatings(String noOfRatings) {
        this.noOfRatings = noOfRatings;
    }

    /**
     * Returns the stored list itself, so changes made through the result are visible to anyone
     * else holding this instance.
     */
    public List<ABBoardingOrDroppingInfo> getBoardingInfoList() {
        return boardingInfoList;
    }

    /**
     * Keeps the given reference rather than a copy; passing null makes getBoardingInfoList return
     * null.
     */
    public void setBoardingInfoList(List<ABBoardingOrDroppingInfo> boardingInfoList) {
        this.boardingInfoList = boardingInfoList;
    }

    public List<ABBoardingOrDroppingInfo> getDroppingInfoList() {
        return droppingInfoList;
    }

    public void setDroppingInfoList(List<ABBoardingOrDroppingInfo> droppingInfoList) {
        this.droppingInfoList = droppingInfoList;
    }

    /**
     * Returns cancellationInfo, which is distinct from cancellationPolicies below.
     */
    public ABCancellation getCancellationInfo() {
        return this.cancellationInfo;
    }

    public void setCancellationInfo(ABCancellation cancellationInfo) {
        this.cancellationInfo = cancellationInfo;
    }

    public ABCancellation getCancellationPolicies() {
        return this.cancellationPolicies;
    }

    public void setCancellationPolicies(ABCancellation cancellationPolicies) {
        this.cancellationPolicies = cancellationPolicies;
    }

    /**
     * Leaves every field at its declared default, with context null, so the instance must be
     * filled through setters before use.
     */
    public ABServiceDetails() {
    }

    /**
     * Sets only context; all other fields keep their defaults, as with the no-argument
     * constructor.
     */
    public ABServiceDetails(Context context) {
        this.context = context;
    }

    public String getTravelerAgentName() {
        return travelerAgentName;
    }

    public void setTravelerAgentName(String travelerAgentName) {
        this.travelerAgentName = travelerAgentName;
    }

    public String getBusTypeName() {
        return busTypeName;
    }

    public void setBusTypeName(String busTypeName) {
        this.busTypeName = busTypeName;
    }

    public String getServiceKey() {
        return serviceKey;
    }

    public void setServiceKey(String serviceKey) {
        this.serviceKey = serviceKey;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getViaPlaces() {
        return viaPlaces;
    }

    public void setViaPlaces(String viaPlaces) {
        this.viaPlaces = viaPlaces;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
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

    public String getServiceLogo() {
        return serviceLogo;
    }

    public void setServiceLogo(String serviceLogo) {
        this.serviceLogo = serviceLogo;
    }

    public String getIsLoginRequired() {
        return isLoginRequired;
    }

    public void setIsLoginRequired(String isLoginRequired) {
        this.isLoginRequired = isLoginRequired;
    }

    public String getDiscountMsg() {
        return discountMsg;
    }

    public void setDiscountMsg(String discountMsg) {
        this.discountMsg = discountMsg;
    }

    public String getDiscountImageUrl() {
        return discountImageUrl;
    }

    public void setDiscountImageUrl(String discountImageUrl) {
        this.discountImageUrl = discountImageUrl;
    }

    public String getSortFare() {
        return sortFare;
    }

    public void setSortFare(String sortFare) {
        this.sortFare = sortFare;
    }

    public String getFlashCardDiscount() {
        return flashCardDiscount;
    }

    public void setFlashCardDiscount(String flashCardDiscount) {
        this.flashCardDiscount = flashCardDiscount;
    }

    public String getSaveAmount() {
        return saveAmount;
    }

    public void setSaveAmount(String saveAmount) {
        this.saveAmount = saveAmount;
    }

    public String getSeatBgColorNew() {
        return seatBgColorNew;
    }

    public void setSeatBgColorNew(String seatBgColorNew) {
        this.seatBgColorNew = seatBgColorNew;
    }

    public String getNoOfRatingsTextNew() {
        return noOfRatingsTextNew;
    }

    public void setNoOfRatingsTextNew(String noOfRatingsTextNew) {
        this.noOfRatingsTextNew = noOfRatingsTextNew;
    }

    public String getRatingsCount() {
        return ratingsCount;
    }

    public void setRatingsCount(String ratingsCount) {
        this.ratingsCount = ratingsCount;
    }

    public String getRatingsCountNew() {
        return ratingsCountNew;
    }

    public void setRatingsCountNew(String ratingsCountNew) {
        this.ratingsCountNew = ratingsCountNew;
    }

    public String getServiceNumber() {
        return serviceNumber;
    }

    public void setServiceNumber(String serviceNumber) {
        this.serviceNumber = serviceNumber;
    }

    public String getIsElectric() {
        return isElectric;
    }

    public void setIsElectric(String isElectric) {
        this.isElectric = isElectric;
    }

    public String getBusServiceTypeName() {
        return busServiceTypeName;
    }

    public void setBusServiceTypeName(String busServiceTypeName) {
        this.busServiceTypeName = busServiceTypeName;
    }

    public OperatorDiscountDetails getOperator_discount_details() {
        return operator_discount_details;
    }

    public void setOperator_discount_details(OperatorDiscountDetails operator_discount_details) {
        this.operator_discount_details = operator_discount_details;
    }

    public String getPrivateBusCount() {
        return privateBusCount;
    }

    public void setPrivateBusCount(String privateBusCount) {
        this.privateBusCount = privateBusCount;
    }


    public String getBusesCount() {
        return busesCount;
    }

    public void setBusesCount(String busesCount) {
        this.busesCount = busesCount;
    }

    public String getRtcBusCount() {
        return rtcBusCount;
    }

    public void setRtcBusCount(String rtcBusCount) {
        this.rtcBusCount = rtcBusCount;
    }

    public String getTtdFlag() {
        return ttdFlag;
    }

    public void setTtdFlag(String ttdFlag) {
        this.ttdFlag = ttdFlag;
    }

    public String getRepeatAfterPosition() {
        return repeatAfterPosition;
    }

    public void setRepeatAfterPosition(String repeatAfterPosition) {
        this.repeatAfterPosition = repeatAfterPosition;
    }

    public int getRecommendedBindPosition() {
        return recommendedBindPosition;
    }

    public void setRecommendedBindPosition(int recommendedBindPosition) {
        this.recommendedBindPosition = recommendedBindPosition;
    }

    public String getMostPrefBusText() {
        return mostPrefBusText;
    }

    public void setMostPrefBusText(String mostPrefBusText) {
        this.mostPrefBusText = mostPrefBusText;
    }

    public String getLocalScore() {
        return localScore;
    }

    public void setLocalScore(String localScore) {
        this.localScore = localScore;
    }

    public int getFilterID() {
        return filterID;
    }

    public void setFilterID(int filterID) {
        this.filterID = filterID;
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

    public String getReturnTripExpiryDays() {
        return returnTripExpiryDays;
    }

    public void setReturnTripExpiryDays(String returnTripExpiryDays) {
        this.returnTripExpiryDays = returnTripExpiryDays;
    }

    public String getFlashCardOfferCouponCode() {
        return flashCardOfferCouponCode;
    }

    public void setFlashCardOfferCouponCode(String flashCardOfferCouponCode) {
        this.flashCardOfferCouponCode = flashCardOfferCouponCode;
    }

    public String getFlashCardOperatorName() {
        return flashCardOperatorName;
    }

    public void setFlashCardOperatorName(String flashCardOperatorName) {
        this.flashCardOperatorName = flashCardOperatorName;
    }

    public boolean isFlashCardOfferedOperator() {
        return isFlashCardOfferedOperator;
    }

    /**
     * Writes the isFlashCardOfferedOperator field even though the setter name drops the prefix.
     */
    public void setFlashCardOfferedOperator(boolean flashCardOfferedOperator) {
        isFlashCardOfferedOperator = flashCardOfferedOperator;
    }

    public String getFilterType() {
        return filterType;
    }

    public void setFilterType(String filterType) {
        this.filterType = filterType;
    }

    /**
     * Returns the stored list object itself, not a copy.
     */
    public List<ABAmenities> getRandomAmenities() {
        return this.randomAmenities;
    }

    public void setRandomAmenities(List<ABAmenities> randomAmenities) {
        this.randomAmenities = randomAmenities;
    }

    public boolean isRecommendedBindStatus() {
        return recommendedBindStatus;
    }

    public void setRecommendedBindStatus(boolean recommendedBindStatus) {
        this.recommendedBindStatus = recommendedBindStatus;
    }

    public boolean isShowFreeCancellation() {
        return showFreeCancellation;
    }

    public void setShowFreeCancellation(boolean showFreeCancellation) {
        this.showFreeCancellation = showFreeCancellation;
    }

    public String getIsAdAvail() {
        return isAdAvail;
    }

    public void setIsAdAvail(String isAdAvail) {
        this.isAdAvail = isAdAvail;
    }

    public boolean isToShowMoreText() {
        return isToShowMoreText;
    }

    public void setToShowMoreText(boolean toShowMoreText) {
        isToShowMoreText = toShowMoreText;
    }

    public ArrayList<String> getImgUrls() {
        return imgUrls;
    }

    public void setImgUrls(ArrayList<String> imgUrls) {
        this.imgUrls = imgUrls;
    }

    /**
     * Reads the capitalised Amenities_list field, which is separate from randomAmenities.
     */
    public List<ABAmenities> getAmenities_list() {
        return Amenities_list;
    }

    /**
     * The parameter differs from the field only in case, so the unqualified assignment target
     * resolves to the field.
     */
    public void setAmenities_list(List<ABAmenities> amenities_list) {
        Amenities_list = amenities_list;
    }

    public String getNoOfRatingsTextStr() {
        return noOfRatingsTextStr;
    }

    public void setNoOfRatingsTextStr(String noOfRatingsTextStr) {
        this.noOfRatingsTextStr = noOfRatingsTextStr;
    }

    public boolean isFlashCardsExposed() {
        return flashCardsExposed;
    }

    public void setFlashCardsExposed(boolean flashCardsExposed) {
        this.flashCardsExposed = flashCardsExposed;
    }

    public boolean isFlashCardsAvailable() {
        return flashCardsAvailable;
    }

    public void setFlashCardsAvailable(boolean flashCardsAvailable) {
        this.flashCardsAvailable = flashCardsAvailable;
    }

    public String getFlashCardType() {
        return flashCardType;
    }

    public void setFlashCardType(String flashCardType) {
        this.flashCardType = flashCardType;
    }

    /**
     * Starts at 0, while nonRTSeq below starts at -1.
     */
    public int getSeaqNo() {
        return seaqNo;
    }

    public void setSeaqNo(int seaqNo) {
        this.seaqNo = seaqNo;
    }

    /**
     * Returns -1 until setNonRTSeq is called.
     */
    public int getNonRTSeq() {
        return nonRTSeq;
    }

    public void setNonRTSeq(int nonRTSeq) {
        this.nonRTSeq = nonRTSeq;
    }

    public boolean isHasSafeT() {
        return hasSafeT;
    }

    public void setHasSafeT(boolean hasSafeT) {
        this.hasSafeT = hasSafeT;
    }

    public boolean isHasSafeTSeats() {
        return hasSafeTSeats;
    }

    public void setHasSafeTSeats(boolean hasSafeTSeats) {
        this.hasSafeTSeats = hasSafeTSeats;
    }

    /**
     * Returns the stored list of nested instances by reference.
     */
    public ArrayList<ABServiceDetails> getAssuredList() {
        return assuredList;
    }

    public void setAssuredList(ArrayList<ABServiceDetails> assuredList) {
        this.assuredList = assuredList;
    }

    public String getAssuredImgInfo() {
        return assuredImgInfo;
    }

    public void setAssuredImgInfo(String assuredImgInfo) {
        this.assuredImgInfo = assuredImgInfo;
    }

    /**
     * Returns -1 when no position has been set.
     */
    public int getSelectedItemPosition() {
        return selectedItemPosition;
    }

    public void setSelectedItemPosition(int selectedItemPosition) {
        this.selectedItemPosition = selectedItemPosition;
    }

    /**
     * Returns the boxed value. Unboxing it in a boolean context throws NullPointerException if
     * setMeta(null) was called earlier.
     */
    public Boolean getMeta() {
        return isMeta;
    }

    /**
     * Accepts null, which replaces the initial false.
     */
    public void setMeta(Boolean meta) {
        isMeta = meta;
    }

    public String getSeatColor() {
        return seatColor;
    }

    public void setSeatColor(String seatColor) {
        this.seatColor = seatColor;
    }

    public String getSeatTextColor() {
        return seatTextColor;
    }

    public void setSeatTextColor(String seatTextColor) {
        this.seatTextColor = seatTextColor;
    }

    public String getSeatBgColor() {
        return seatBgColor;
    }

    public void setSeatBgColor(String seatBgColor) {
        this.seatBgColor = seatBgColor;
    }

    public String getPositionFilterList() {
        return positionFilterList;
    }

    public void setPositionFilterList(String positionFilterList) {
        this.positionFilterList = positionFilterList;
    }

    public String getApi() {
        return api;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public EdgeDiscountInfo getEdgeDiscountInfo() {
        return edgeDiscountInfo;
    }

    public void setEdgeDiscountInfo(EdgeDiscountInfo edgeDiscountInfo) {
        this.edgeDiscountInfo = edgeDiscountInfo;
    }

    /**
     * Accessors for busNo, which is declared further down and is not set by any constructor.
     */
    public String getBusNo() {
        return busNo;
    }

    public void setBusNo(String busNo) {
        this.busNo = busNo;
    }

    /**
     * Also read by contains(), so calling setBannerFilter changes what later contains() calls
     * report.
     */
    public String getBannerFilter() {
        return bannerFilter;
    }

    public void setBannerFilter(String bannerFilter) {
        this.bannerFilter = bannerFilter;
    }

    /**
     * Stays null until setBusNo is called.
     */
    private String busNo;

    /**
     * Accessors for calculationOnRTC, declared just below; no constructor sets it.
     */
    public String getCalculationOnRTC() {
        return calculationOnRTC;
    }

    public void setCalculationOnRTC(String calculationOnRTC) {
        this.calculationOnRTC = calculationOnRTC;
    }

    private String calculationOnRTC;

    /**
     * Returns null after deserialization or after the no-argument constructor, unless setContext
     * has since been called.
     */
    public Context getContext() {
        return context;
    }

    /**
     * The only way to restore the Context once an instance has been deserialized, because the
     * transient field is not written to the stream.
     */
    public void setContext(Context context) {
        this.context = context;
    }
}
