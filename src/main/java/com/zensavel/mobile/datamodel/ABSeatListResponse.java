/*
 * Holds one seat-layout reply as a plain Serializable bean: deck sizes, seat lists, fares,
 * boarding and dropping points, offers and feature flags. Values come in through the long
 * constructor or one by one through setters, and the getters hand them back unchanged. No method
 * computes or checks anything, and each accessor reads or writes exactly one field. Flags and
 * counts such as row totals are held as String, so callers must parse them and handle null. Lists
 * and nested objects are kept and returned by reference, so editing a returned list edits this
 * object.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape. Adding,
 * removing or retyping a member changes that id, and bytes written before the change can no longer
 * be read back. Every object reached through these fields must be serializable at runtime, or
 * writing throws NotSerializableException.
 */
public class ABSeatListResponse implements Serializable {

	/**
	 * Layout sizes and limits are text, not numbers. For example, Integer.parseInt on a null or
	 * non-digit value throws NumberFormatException, so consumers must guard before parsing. Upper
	 * and lower deck values are separate and nothing here keeps them consistent.
	 */
	private String SourceStationID,DestinationStationID,JourneyDate,upperTotalRows,upperTotalColumns,
			lowerTotalRows,lowerTotalColumns,lowerDividerRow,upperDividerRow,maxNumberOfSeats
				,seatLayoutUniqueId,insuranceText,maxNumberOfSeatsCatCard,seatLayoutMessage,minAge,enable_fastfilmz;
	/**
	 * Seat numbers split per deck by ABSeatResponse. It is null until the constructor or
	 * setTotalSeatList supplies it.
	 */
	private ABSeatResponse TotalSeatList;
	private ArrayList<String> faresList;
	/**
	 * Filled by the constructor parameter named title. setTitle instead writes the separate String
	 * field title declared below, so the two never share a value.
	 */
	private ArrayList<String> titles;
	private List<ABBoardingOrDroppingInfo> boardingPoints;
	/**
	 * Only setInfoOverlay puts a value here.
	 */
	private ABInfoOverlayResponse infoOverlay;
	/**
	 * Read through getAbFastFimz and written through setFastfilmz or the constructor. It is
	 * independent of the enable_fastfilmz string flag.
	 */
	private ABFastFilmz fastfilmz;
	private ABSingleLady singleLady;
	/**
	 * amenities, amenitiesIDs and randomAmenities are three independent lists of the same element
	 * type, and setting one leaves the others as they were.
	 */
	private ArrayList<ABAmenities> amenities;
	private ArrayList<ABAmenities> amenitiesIDs;
	private ArrayList<ABAmenities> randomAmenities;
	private List<ABBoardingOrDroppingInfo> droppingPoints;
	private ArrayList<String> gentsSeats;
	private ArrayList<ABInsuranceDetails> insuranceList;
	private String autoSavePassengerDetails;
	private ABChildFareInfo childFareInfo;

	private String busStartDate;
	private String availableSeats;
	private String busTypeName;
	private String serviceNo;
	private String travelerAgentName;
	private String expandSeatLegend;
	/**
	 * A nested instance of this same class, so one reply can carry a second full layout. Each
	 * level can hold yet another, so code that walks it must stop at null.
	 */
	private ABSeatListResponse socialDistance;
	private ArrayList<ABConcessionDetails> concessionsList;
	private String isToShowSeatTypes;
	private String isRTC;
	private ABFreeCancellation freeCancellation;
	private String enableFreeCancellation;
	private String isReturnEnabled;
	private String isMultiConcession;
	private String enableWhatsApp;
	private String collapseTime;
	private ReturnBusPartnerOffer returnBusPartnerOffer;
	private String isPsdkEnable;
	private AssuredPartnerInfo assuredPartnerInfo;
	private ABprimeInfoDetails primeInfo;
	private ArrayList<ABInfoOverlayResponse> overlayMessages;
	private ArrayList<ABRestPoints> restPointsInfo;
	private TTDDarshanSlotInfo ttdDharshanSlotInfo;
	private String api;
	private ArrayList<OfferFare> offerFaresList;
	/**
	 * Being a HashMap, iteration order of its keys is not defined. Do not rely on it for display
	 * order.
	 */
	private HashMap<String, String> fareListCount;
	private String imageUrl;

	/**
	 * Stored as given. Nothing in this class reads status to decide anything.
	 */
	private String status;
	private String message;
	private ArrayList<TTDIdProofType> idProofTypes;
	private String title,subTitle;

	/**
	 * Leaves every field null. Callers fill only what they need through the setters.
	 */
	public ABSeatListResponse() {
	}

	/**
	 * Its name does not mirror setFastfilmz, so tools that pair getters and setters by name will
	 * not link the two, though both use the fastfilmz field.
	 */
	public ABFastFilmz getAbFastFimz() {
		return fastfilmz;
	}
	/**
	 * Returns the stored list itself, not a copy, so changes made through it show up in this
	 * object and in anything else holding the same list.
	 */
	public ArrayList<ABAmenities> getAmenities() {
		return amenities;
	}

	public ArrayList<ABAmenities> getAmenitiesIDs() {
		return amenitiesIDs;
	}

	public String getApi() {
		return api;
	}

	public AssuredPartnerInfo getAssuredPartnerInfo() {
		return assuredPartnerInfo;
	}

	public String getAutoSavePassengerDetails() {
		return autoSavePassengerDetails;
	}

	public String getAvailableSeats() {
		return availableSeats;
	}

	public List<ABBoardingOrDroppingInfo> getBoardingPoints() {
		return boardingPoints;
	}

	public String getBusStartDate() {
		return busStartDate;
	}

	public String getBusTypeName() {
		return busTypeName;
	}

	public ABChildFareInfo getChildFareInfo() {
		return childFareInfo;
	}

	public String getCollapseTime() {
		return collapseTime;
	}

	public ArrayList<ABConcessionDetails> getConcessionsList() {
		return concessionsList;
	}

	public String getDestinationStationID() {
		return DestinationStationID;
	}

	public List<ABBoardingOrDroppingInfo> getDroppingPoints() {
		return droppingPoints;
	}

	public String getEnableFreeCancellation() {
		return enableFreeCancellation;
	}

	public String getEnableWhatsApp() {
		return enableWhatsApp;
	}

	/**
	 * Its casing differs from setEnable_fastfilmz, yet both read and write the same
	 * enable_fastfilmz field.
	 */
	public String getEnable_fastFilmz() {
		return enable_fastfilmz;
	}

	public String getExpandSeatLegend() {
		return expandSeatLegend;
	}

	/**
	 * Returns the live map, so entries a caller adds or removes change this response.
	 */
	public HashMap<String, String> getFareListCount() {
		return fareListCount;
	}

	public ArrayList<String> getFaresList() {
		return faresList;
	}

	public ABFreeCancellation getFreeCancellation() {
		return freeCancellation;
	}

	public ArrayList<String> getGentsSeats() {
		return gentsSeats;
	}

	public ArrayList<TTDIdProofType> getIdProofTypes() {
		return idProofTypes;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public ABInfoOverlayResponse getInfoOverlay() {
		return infoOverlay;
	}

	public ArrayList<ABInsuranceDetails> getInsuranceList() {
		return insuranceList;
	}

	public String getInsuranceText() {
		return insuranceText;
	}

	public String getIsMultiConcession() {
		return isMultiConcession;
	}

	public String getIsPsdkEnable() {
		return isPsdkEnable;
	}

	public String getIsRTC() {
		return isRTC;
	}

	public String getIsReturnEnabled() {
		return isReturnEnabled;
	}

	public String getIsToShowSeatTypes() {
		return isToShowSeatTypes;
	}

	public String getJourneyDate() {
		return JourneyDate;
	}

	public String getLowerDividerRow() {
		return lowerDividerRow;
	}

	public String getLowerTotalColumns() {
		return lowerTotalColumns;
	}

	public String getLowerTotalRows() {
		return lowerTotalRows;
	}

	public String getMaxNumberOfSeats() {
		return maxNumberOfSeats;
	}

	public String getMaxNumberOfSeatsCatCard() {
		return maxNumberOfSeatsCatCard;
	}

	public String getMessage() {
		return message;
	}

	public String getMinAge() {
		return minAge;
	}

	public ArrayList<OfferFare> getOfferFaresList() {
		return offerFaresList;
	}

	public ArrayList<ABInfoOverlayResponse> getOverlayMessages() {
		return overlayMessages;
	}

	public ABprimeInfoDetails getPrimeInfo() {
		return primeInfo;
	}

	public ArrayList<ABAmenities> getRandomAmenities() {
		return randomAmenities;
	}

	public ArrayList<ABRestPoints> getRestPointsInfo() {
		return restPointsInfo;
	}

	public ReturnBusPartnerOffer getReturnBusPartnerOffer() {
		return returnBusPartnerOffer;
	}

	public String getSeatLayoutMessage() {
		return seatLayoutMessage;
	}

	public String getSeatLayoutUniqueId() {
		return seatLayoutUniqueId;
	}

	public String getServiceNo() {
		return serviceNo;
	}

	public ABSingleLady getSingleLady() {
		return singleLady;
	}

	/**
	 * May be null when the reply has no nested layout. Check before calling into it.
	 */
	public ABSeatListResponse getSocialDistance() {
		return socialDistance;
	}

	public String getSourceStationID() {
		return SourceStationID;
	}

	public String getStatus() {
		return status;
	}

	public String getSubTitle() {
		return subTitle;
	}

	public String getTitle() {
		return title;
	}

	public ArrayList<String> getTitles() {
		return titles;
	}

	/**
	 * Returns the shared seat object. Changes to its deck lists affect every holder of this
	 * response.
	 */
	public ABSeatResponse getTotalSeatList() {
		return TotalSeatList;
	}

	public String getTravelerAgentName() {
		return travelerAgentName;
	}

	public TTDDarshanSlotInfo getTtdDharshanSlotInfo() {
		return ttdDharshanSlotInfo;
	}

	public String getUpperDividerRow() {
		return upperDividerRow;
	}

	public String getUpperTotalColumns() {
		return upperTotalColumns;
	}

	public String getUpperTotalRows() {
		return upperTotalRows;
	}

	/**
	 * Keeps the caller's list reference, so the caller's later edits to that list are visible
	 * here.
	 */
	public void setAmenities(ArrayList<ABAmenities> amenities) {
		this.amenities = amenities;
	}

	public void setAmenitiesIDs(ArrayList<ABAmenities> amenitiesIDs) {
		this.amenitiesIDs = amenitiesIDs;
	}

	public void setApi(String api) {
		this.api = api;
	}

	public void setAssuredPartnerInfo(AssuredPartnerInfo assuredPartnerInfo) {
		this.assuredPartnerInfo = assuredPartnerInfo;
	}

	public void setAutoSavePassengerDetails(String autoSavePassengerDetails) {
		this.autoSavePassengerDetails = autoSavePassengerDetails;
	}

	public void setAvailableSeats(String availableSeats) {
		this.availableSeats = availableSeats;
	}

	public void setBoardingPoints(List<ABBoardingOrDroppingInfo> boardingPoints) {
		this.boardingPoints = boardingPoints;
	}

	public void setBusStartDate(String busStartDate) {
		this.busStartDate = busStartDate;
	}

	public void setBusTypeName(String busTypeName) {
		this.busTypeName = busTypeName;
	}

	public void setChildFareInfo(ABChildFareInfo childFareInfo) {
		this.childFareInfo = childFareInfo;
	}

	public void setCollapseTime(String collapseTime) {
		this.collapseTime = collapseTime;
	}

	public void setConcessionsList(ArrayList<ABConcessionDetails> concessionsList) {
		this.concessionsList = concessionsList;
	}

	/**
	 * The parameter differs from the field only in letter case, so the plain assignment reaches
	 * the field without this.
	 */
	public void setDestinationStationID(String destinationStationID) {
		DestinationStationID = destinationStationID;
	}

	public void setDroppingPoints(List<ABBoardingOrDroppingInfo> droppingPoints) {
		this.droppingPoints = droppingPoints;
	}

	public void setEnableFreeCancellation(String enableFreeCancellation) {
		this.enableFreeCancellation = enableFreeCancellation;
	}

	public void setEnableWhatsApp(String enableWhatsApp) {
		this.enableWhatsApp = enableWhatsApp;
	}

	public void setEnable_fastfilmz(String enable_fastfilmz) {
		this.enable_fastfilmz = enable_fastfilmz;
	}

	public void setExpandSeatLegend(String expandSeatLegend) {
		this.expandSeatLegend = expandSeatLegend;
	}

	public void setFareListCount(HashMap<String, String> fareListCount) {
		this.fareListCount = fareListCount;
	}

	public void setFaresList(ArrayList<String> faresList) {
		this.faresList = faresList;
	}

	/**
	 * Pairs with getAbFastFimz, not with a getFastfilmz.
	 */
	public void setFastfilmz(ABFastFilmz fastfilmz) {
		this.fastfilmz = fastfilmz;
	}

	public void setFreeCancellation(ABFreeCancellation freeCancellation) {
		this.freeCancellation = freeCancellation;
	}

	public void setGentsSeats(ArrayList<String> gentsSeats) {
		this.gentsSeats = gentsSeats;
	}

	public void setIdProofTypes(ArrayList<TTDIdProofType> idProofTypes) {
		this.idProofTypes = idProofTypes;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setInfoOverlay(ABInfoOverlayResponse infoOverlay) {
		this.infoOverlay = infoOverlay;
	}

	public void setInsuranceList(ArrayList<ABInsuranceDetails> insuranceList) {
		this.insuranceList = insuranceList;
	}

	public void setInsuranceText(String insuranceText) {
		this.insuranceText = insuranceText;
	}

	public void setIsMultiConcession(String isMultiConcession) {
		this.isMultiConcession = isMultiConcession;
	}

	public void setIsPsdkEnable(String isPsdkEnable) {
		this.isPsdkEnable = isPsdkEnable;
	}

	public void setIsRTC(String isRTC) {
		this.isRTC = isRTC;
	}

	public void setIsReturnEnabled(String isReturnEnabled) {
		this.isReturnEnabled = isReturnEnabled;
	}

	public void setIsToShowSeatTypes(String isToShowSeatTypes) {
		this.isToShowSeatTypes = isToShowSeatTypes;
	}

	public void setJourneyDate(String journeyDate) {
		JourneyDate = journeyDate;
	}

	public void setLowerDividerRow(String lowerDividerRow) {
		this.lowerDividerRow = lowerDividerRow;
	}

	public void setLowerTotalColumns(String lowerTotalColumns) {
		this.lowerTotalColumns = lowerTotalColumns;
	}

	public void setLowerTotalRows(String lowerTotalRows) {
		this.lowerTotalRows = lowerTotalRows;
	}

	public void setMaxNumberOfSeats(String maxNumberOfSeats) {
		this.maxNumberOfSeats = maxNumberOfSeats;
	}

	public void setMaxNumberOfSeatsCatCard(String maxNumberOfSeatsCatCard) {
		this.maxNumberOfSeatsCatCard = maxNumberOfSeatsCatCard;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setMinAge(String minAge) {
		this.minAge = minAge;
	}

	public void setOfferFaresList(ArrayList<OfferFare> offerFaresList) {
		this.offerFaresList = offerFaresList;
	}

	public void setOverlayMessages(ArrayList<ABInfoOverlayResponse> overlayMessages) {
		this.overlayMessages = overlayMessages;
	}

	public void setPrimeInfo(ABprimeInfoDetails primeInfo) {
		this.primeInfo = primeInfo;
	}

	public void setRandomAmenities(ArrayList<ABAmenities> randomAmenities) {
		this.randomAmenities = randomAmenities;
	}

	public void setRestPointsInfo(ArrayList<ABRestPoints> restPointsInfo) {
		this.restPointsInfo = restPointsInfo;
	}

	public void setReturnBusPartnerOffer(ReturnBusPartnerOffer returnBusPartnerOffer) {
		this.returnBusPartnerOffer = returnBusPartnerOffer;
	}

	public void setSeatLayoutMessage(String seatLayoutMessage) {
		this.seatLayoutMessage = seatLayoutMessage;
	}

	public void setSeatLayoutUniqueId(String seatLayoutUniqueId) {
		this.seatLayoutUniqueId = seatLayoutUniqueId;
	}

	public void setServiceNo(String serviceNo) {
		this.serviceNo = serviceNo;
	}

	public void setSingleLady(ABSingleLady singleLady) {
		this.singleLady = singleLady;
	}

	/**
	 * Passing this object itself would make a cycle. Java serialization writes that as a
	 * back-reference, but any recursive walk over socialDistance would then never end.
	 */
	public void setSocialDistance(ABSeatListResponse socialDistance) {
		this.socialDistance = socialDistance;
	}

	public void setSourceStationID(String sourceStationID) {
		SourceStationID = sourceStationID;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitles(ArrayList<String> titles) {
		this.titles = titles;
	}

	/**
	 * Stores the deck object by reference. The capitalised field is reached directly because the
	 * parameter name differs in case.
	 */
	public void setTotalSeatList(ABSeatResponse totalSeatList) {
		TotalSeatList = totalSeatList;
	}

	public void setTravelerAgentName(String travelerAgentName) {
		this.travelerAgentName = travelerAgentName;
	}

	public void setTtdDharshanSlotInfo(TTDDarshanSlotInfo ttdDharshanSlotInfo) {
		this.ttdDharshanSlotInfo = ttdDharshanSlotInfo;
	}

	public void setUpperDividerRow(String upperDividerRow) {
		this.upperDividerRow = upperDividerRow;
	}

	public void setUpperTotalColumns(String upperTotalColumns) {
		this.upperTotalColumns = upperTotalColumns;
	}

	public void setUpperTotalRows(String upperTotalRows) {
		this.upperTotalRows = upperTotalRows;
	}

/**
 * Copies each argument straight into a field with no checks, so nulls pass through. Parameters
 * whose names differ from their fields map as follows: sourceID to SourceStationID, destationID to
 * DestinationStationID, lowertotalColumns to lowerTotalColumns, maxNoSeats to maxNumberOfSeats,
 * title to titles, boardingAdapter to boardingPoints, and signleLady to singleLady. Fields with no
 * matching parameter, such as droppingPoints, status, message and concessionsList, stay null.
 */
public ABSeatListResponse(String sourceID,String destationID,String journeyDate,String upperTotalRows,String upperTotalColumns,
		String lowerTotalRows,String lowertotalColumns,String lowerDividerRow,String upperDividerRow,String maxNoSeats,ABSeatResponse totalSeatList,
		String seatLayoutUniqueId,String insuranceText,String maxNumberOfSeatsCatCard,ArrayList<String> faresList,ArrayList<String> title,
		String seatLayoutMessage,String minAge,String enable_fastfilmz,List<ABBoardingOrDroppingInfo> boardingAdapter,
		ABFastFilmz fastfilmz,ABSingleLady signleLady,ArrayList<ABAmenities> amenities){

this.SourceStationID = sourceID;
this.DestinationStationID = destationID;
this.JourneyDate = journeyDate;
// For example, passing "10" and "4" as the fourth and fifth arguments stores upperTotalRows as
// "10" and upperTotalColumns as "4", still as text.
this.upperTotalRows = upperTotalRows;
this.upperTotalColumns = upperTotalColumns;
this.lowerTotalRows = lowerTotalRows;
this.lowerTotalColumns = lowertotalColumns;
this.lowerDividerRow = lowerDividerRow;
this.upperDividerRow = upperDividerRow;
this.maxNumberOfSeats = maxNoSeats;
// The caller's ABSeatResponse is shared, not copied.
this.TotalSeatList = totalSeatList;
this.seatLayoutUniqueId = seatLayoutUniqueId;
this.insuranceText = insuranceText;
this.maxNumberOfSeatsCatCard = maxNumberOfSeatsCatCard;
this.faresList = faresList;
// The ArrayList argument goes to titles, while the String field title stays null.
this.titles = title;
this.seatLayoutMessage = seatLayoutMessage;
this.minAge = minAge;
this.enable_fastfilmz = enable_fastfilmz;
// The boarding list is kept as passed, and droppingPoints has no constructor argument.
this.boardingPoints = boardingAdapter;
this.infoOverlay = infoOverlay;
this.fastfilmz = fastfilmz;
this.singleLady = signleLady;
// Only amenities is filled here, and amenitiesIDs and randomAmenities stay null until their
// setters run.
this.amenities = amenities;
}

}
