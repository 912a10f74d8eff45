/*
 * Gathers the state of one booking flow into a single Serializable object so it can be passed
 * along in one piece. Most fields come in onward and return pairs, and several charges have a
 * third onwardReturn variant. Each accessor pair only reads or overwrites its one field, with no
 * checks, copies or arithmetic. Callers therefore keep every invariant themselves: totals, counts
 * and flags hold whatever text was last set, return-side fields stay null until set, and lists are
 * shared with whoever set or read them.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Everything one search carries from the results list through seat selection to payment and the
 * confirmation screen, for the onward and the return journey. Amounts and counts are held as text
 * as the screens write them; nothing is computed here.
 */
public class ABSearchBundle implements Serializable {
    /**
     * Each object-typed field is written along with the bundle by Java serialization, so its class
     * must itself be Serializable. A non-null value of a type that is not Serializable makes
     * writing the bundle fail with NotSerializableException, while a null field is simply written
     * as null.
     */
    private ABServiceListResponse onwardJourneyAbServiceListResponse;
    /**
     * No serialVersionUID is declared, so the JVM computes one from the class's shape. Adding,
     * removing or retyping any field changes it, and a bundle serialized before the change then
     * fails to read back with InvalidClassException.
     */
    private ABServiceListResponse returnJourneyAbServiceListResponse;
    private ABSearchData onwardJourneyAbSearchData;
    private ABSearchData returnJourneyAbSearchData;
    /**
     * Service details, seat lists, top-operator data and concession details are kept per leg, and
     * filling the onward object never fills the return one.
     */
    private ABServiceDetails onwardAbServiceDetails;
    private ABServiceDetails returnAbServiceDetails;
    private ABSeatListResponse onwardAbSeatListResponse;
    private ABSeatListResponse returnAbSeatListResponse;
    /**
     * When only the onward top-operator response is set, the return getter gives null rather than
     * falling back to the onward value.
     */
    private ABTopOperatorResponse onwardTopOperatorResponse;
    private ABTopOperatorResponse returnTopOperatorResponse;
    private ABConcessionDetails onwardConcessionDetails;
    private ABConcessionDetails returnConcessionDetails;
    /**
     * Free cancellation, assured partner, TTD slot, prime, edge discount and billing data exist
     * once per bundle, not per leg, so a return leg has no slot of its own for them.
     */
    private ABFreeCancellation freeCancellation;
    private AssuredPartnerInfo assuredPartnerInfo;
    private TTDDarshanSlotInfo ttdDharshanSlotInfo;
    private ABTTDSlotAvailabilityResponse ttdSlotDetailData;
    private ABprimeInfoDetails primeInfo;
    private EdgeDiscountInfo edgeDiscountInfo;
    private UserBillingAddressDetails userBillingAddressDetails;
    /**
     * ArrayList is Serializable, but its elements are written too, so every element type must be
     * Serializable as well. An empty list writes fine, and a null field stays null after reading
     * back.
     */
    private ArrayList<TTDIdProofType> idProofTypes;
    /**
     * The multi-concession lists are separate from the single onward and return concession details
     * above and from the isMultiConcession flags below, and nothing here keeps them in step.
     */
    private ArrayList<ABConcessionDetails> multiConcessionsListOnward;
    private ArrayList<ABConcessionDetails> multiConcessionsListReturn;
    /**
     * Like every list field, this one is stored by reference. A caller that keeps the list it set
     * and later clears it also empties what the bundle holds.
     */
    private ArrayList<ABSelectedFilterModel> selectedFiltersList;
    /**
     * Both safety lists share one element type, so the list an item sits in is the only thing that
     * marks it as an image or a measure.
     */
    private ArrayList<SafteyImageItemResponse> safteyImageItemResponse;
    private ArrayList<SafteyImageItemResponse> safteyMeasuresList;
    /**
     * Per-leg selections as plain strings. Order and duplicates are whatever the caller added,
     * because the list is neither sorted nor deduplicated here.
     */
    private ArrayList<String> onwardSelectedArray;
    private ArrayList<String> returnSelectedArray;
    private String origin;
    /**
     * An age held as text, so numeric checks need parsing: comparing the strings gives
     * "9".compareTo("65") > 0 even though 9 < 65.
     */
    private String minAge;
    /**
     * Boxed Booleans start as null, not false. Writing if (bundle.getExpFilterSelected()) unboxes
     * the value and throws NullPointerException until one has been set, whereas
     * Boolean.TRUE.equals(...) reads null as false.
     */
    private Boolean expFilterSelected;
    private Boolean expFilterShown;
    /**
     * The type that goes with the two exp-filter flags is plain text, and it is not cleared when
     * either flag changes.
     */
    private String expFilterType;
    private String onwardServiceNumber;
    private String returnServiceNumber;
    /**
     * Seat type per leg, kept as free text; no fixed set of values is enforced here.
     */
    private String onWardSeatType;
    private String returnSeatType;
    /**
     * Seat counts are Strings. Adding them with + concatenates, so "2" + "1" gives "21" rather
     * than 3, and Integer.parseInt throws NumberFormatException on null or empty text.
     */
    private String onWardSemiSeaterCount;
    private String returnSemiSeaterCount;
    private String onWardSeaterCount;
    private String returnSeaterCount;
    private String onWardSleeperCount;
    private String returnSleeperCount;
    /**
     * Per-leg service tax as text, in whatever number format the setter used; this class fixes no
     * rounding or currency.
     */
    private String onWardServiceTax;
    private String returnServiceTax;
    /**
     * The otherUse taxes are independent copies of the same kind of value: setting
     * onWardServiceTax leaves otherUseOnWardServiceTax unchanged, and the reverse is also true.
     */
    private String otherUseOnWardServiceTax;
    private String otherUseReturnServiceTax;
    /**
     * Each onwardReturn charge field is stored on its own and never derived from the onward and
     * return fields. With onward "100" and return "80" both set, this field still reads null until
     * a caller sets it.
     */
    private String onwardReturnServiceTax;
    private String onwardReservationCharge;
    private String returnReservationCharge;
    private String onwardReturnReservationCharge;
    /**
     * Toll fees follow the same onward, return and onwardReturn pattern as the charges above, and
     * like them they are never summed here.
     */
    private String onwardTollfee;
    private String returnTollfee;
    private String onwardReturnTollfee;
    /**
     * The complete service charges, RTC service tax and travels service tax are three independent
     * values per leg, and no relation between them is enforced.
     */
    private String onwardCompleteServiceCharges;
    private String returnCompleteServiceCharges;
    private String onwardReturnCompleteServiceCharges;
    private String onwardCompleteRTCServiceTax;
    private String returnCompleteRTCServiceTax;
    private String onwardReturnCompleteRTCServiceTax;
    private String onwardCompleteTravelsServiceTax;
    private String returnCompleteTravelsServiceTax;
    private String onwardReturnCompleteTravelsServiceTax;
    /**
     * Totals are stored exactly as set. Concatenating them as strings gives "500" + "450" =
     * "500450", so sums need parsing, and a null total has to be handled before any parse.
     */
    private String onwardTotalAmount;
    private String returnTotalAmount;
    private String onwardReturnTotalAmount;
    /**
     * Only the onward leg has a strike fare field; the return leg has base and discounted base
     * fares but no strike counterpart.
     */
    private String onwardBaseFare;
    private String onwardBaseStrikeFare;
    private String returnBaseFare;
    private String onwardReturnBaseFare;
    /**
     * Discounted fares are not checked against the base fares, so a discounted value larger than
     * the base one is stored as given.
     */
    private String onwardDiscountedBaseFare;
    private String returnDiscountedBaseFare;
    /**
     * A single saved amount for the whole bundle, not split by leg.
     */
    private String savedAmt;
    /**
     * Flags stored as text rather than booleans. Tests have to compare strings, and calling equals
     * on the field itself throws NullPointerException while it is unset.
     */
    private String enableWhatsApp;
    private String autoSavePassengerDetails;
    /**
     * A primitive int, so an unset position reads 0, which cannot be told apart from the first
     * position; serialization keeps it as 0 as well.
     */
    private int selectedSlotPosition;
    /**
     * Single-lady and senior-citizen values are per leg and held as text. The age is not parsed or
     * bounded here, so any string, including an empty one, is accepted.
     */
    private String onwardIsSingleLady;
    private String returnIsSingleLady;
    private String onwardSeniorCitizenAge;
    private String returnSeniorCitizenAge;
    /**
     * Proof values are kept per leg, separately from the ages; setting an age neither requires nor
     * clears its proof.
     */
    private String onwardSeniorCitizenAgeProof;
    private String returnSeniorCitizenAgeProof;
    /**
     * One concession name for the whole bundle, while concession details are kept per leg.
     */
    private String concessionName;
    /**
     * The two map IDs and the partner title are not tied to the safety lists above, so replacing a
     * list leaves these unchanged.
     */
    private String safetyImgMapID;
    private String safetyMapID;
    private String safeTBusPartnerTitle;
    /**
     * A primitive boolean that starts false. Its accessors are isCredEligible() and
     * setCredEligible(), so JavaBeans introspection sees a property named credEligible, not
     * isCredEligible.
     */
    private boolean isCredEligible;
    /**
     * Held apart from the cred flag; neither setter touches the other field, so this text survives
     * setCredEligible(false).
     */
    private String credSubText;
    private String onwardApi;
    /**
     * Multi-concession markers are per-leg Strings and are not updated when the multi-concession
     * lists change.
     */
    private String isMultiConcessionOnward;
    private String isMultiConcessionReturn;
    /**
     * Boarding and dropping date-times are text in whatever format was set. Nothing is parsed
     * here, so a malformed value only fails where a caller parses it.
     */
    private String boardingPointDateTimeOnwardJourney;
    private String droppingPointDateTimeOnwardJourney;
    /**
     * The return-journey pair stays null for a bundle whose return side is never filled, so
     * readers have to check for null before parsing.
     */
    private String boardingPointDateTimeReturnJourney;
    private String droppingPointDateTimeReturnJourney;
    private String assuredCheck;
    /**
     * Recommendation and TTD flags are primitive booleans, so a fresh bundle reads false for each;
     * unlike the Boolean fields, they have no unset state.
     */
    private boolean isOnwardRecoShown;
    private boolean isReturnRecoShown;
    private boolean isTTDEnabled;
    /**
     * meta and the bus-insights fields are boxed, so each has three states: null until set, then
     * true or false.
     */
    private Boolean meta;
    private Boolean busInsightsShown;
    /**
     * Shown and available are independent: nothing prevents shown being true while available is
     * false or null.
     */
    private Boolean busInsightsAvailable;

    /**
     * Returns the stored object itself, not a copy, so changes made through it show up in this
     * bundle.
     */
    public ABServiceListResponse getOnwardJourneyAbServiceListResponse() {
        return onwardJourneyAbServiceListResponse;
    }

    public void setOnwardJourneyAbServiceListResponse(ABServiceListResponse onwardJourneyAbServiceListResponse) {
        this.onwardJourneyAbServiceListResponse = onwardJourneyAbServiceListResponse;
    }

    public ABServiceListResponse getReturnJourneyAbServiceListResponse() {
        return returnJourneyAbServiceListResponse;
    }

    public void setReturnJourneyAbServiceListResponse(ABServiceListResponse returnJourneyAbServiceListResponse) {
        this.returnJourneyAbServiceListResponse = returnJourneyAbServiceListResponse;
    }

    public ABSearchData getOnwardJourneyAbSearchData() {
        return onwardJourneyAbSearchData;
    }

    public void setOnwardJourneyAbSearchData(ABSearchData onwardJourneyAbSearchData) {
        this.onwardJourneyAbSearchData = onwardJourneyAbSearchData;
    }

    /**
     * Returns null until the return search data has been set.
     */
    public ABSearchData getReturnJourneyAbSearchData() {
        return returnJourneyAbSearchData;
    }

    public void setReturnJourneyAbSearchData(ABSearchData returnJourneyAbSearchData) {
        this.returnJourneyAbSearchData = returnJourneyAbSearchData;
    }

    public ABServiceDetails getOnwardAbServiceDetails() {
        return onwardAbServiceDetails;
    }

    public void setOnwardAbServiceDetails(ABServiceDetails onwardAbServiceDetails) {
        this.onwardAbServiceDetails = onwardAbServiceDetails;
    }

    public ABServiceDetails getReturnAbServiceDetails() {
        return returnAbServiceDetails;
    }

    public void setReturnAbServiceDetails(ABServiceDetails returnAbServiceDetails) {
        this.returnAbServiceDetails = returnAbServiceDetails;
    }

    public ABSeatListResponse getOnwardAbSeatListResponse() {
        return onwardAbSeatListResponse;
    }

    public void setOnwardAbSeatListResponse(ABSeatListResponse onwardAbSeatListResponse) {
        this.onwardAbSeatListResponse = onwardAbSeatListResponse;
    }

    public ABSeatListResponse getReturnAbSeatListResponse() {
        return returnAbSeatListResponse;
    }

    public void setReturnAbSeatListResponse(ABSeatListResponse returnAbSeatListResponse) {
        this.returnAbSeatListResponse = returnAbSeatListResponse;
    }

    public ABTopOperatorResponse getOnwardTopOperatorResponse() {
        return onwardTopOperatorResponse;
    }

    public void setOnwardTopOperatorResponse(ABTopOperatorResponse onwardTopOperatorResponse) {
        this.onwardTopOperatorResponse = onwardTopOperatorResponse;
    }

    public ABTopOperatorResponse getReturnTopOperatorResponse() {
        return returnTopOperatorResponse;
    }

    public void setReturnTopOperatorResponse(ABTopOperatorResponse returnTopOperatorResponse) {
        this.returnTopOperatorResponse = returnTopOperatorResponse;
    }

    public ABConcessionDetails getOnwardConcessionDetails() {
        return onwardConcessionDetails;
    }

    public void setOnwardConcessionDetails(ABConcessionDetails onwardConcessionDetails) {
        this.onwardConcessionDetails = onwardConcessionDetails;
    }

    public ABConcessionDetails getReturnConcessionDetails() {
        return returnConcessionDetails;
    }

    public void setReturnConcessionDetails(ABConcessionDetails returnConcessionDetails) {
        this.returnConcessionDetails = returnConcessionDetails;
    }

    public ABFreeCancellation getFreeCancellation() {
        return freeCancellation;
    }

    public void setFreeCancellation(ABFreeCancellation freeCancellation) {
        this.freeCancellation = freeCancellation;
    }

    public AssuredPartnerInfo getAssuredPartnerInfo() {
        return assuredPartnerInfo;
    }

    public void setAssuredPartnerInfo(AssuredPartnerInfo assuredPartnerInfo) {
        this.assuredPartnerInfo = assuredPartnerInfo;
    }

    public TTDDarshanSlotInfo getTtdDharshanSlotInfo() {
        return ttdDharshanSlotInfo;
    }

    public void setTtdDharshanSlotInfo(TTDDarshanSlotInfo ttdDharshanSlotInfo) {
        this.ttdDharshanSlotInfo = ttdDharshanSlotInfo;
    }

    public ABTTDSlotAvailabilityResponse getTtdSlotDetailData() {
        return ttdSlotDetailData;
    }

    public void setTtdSlotDetailData(ABTTDSlotAvailabilityResponse ttdSlotDetailData) {
        this.ttdSlotDetailData = ttdSlotDetailData;
    }

    public ABprimeInfoDetails getPrimeInfo() {
        return primeInfo;
    }

    public void setPrimeInfo(ABprimeInfoDetails primeInfo) {
        this.primeInfo = primeInfo;
    }

    public EdgeDiscountInfo getEdgeDiscountInfo() {
        return edgeDiscountInfo;
    }

    public void setEdgeDiscountInfo(EdgeDiscountInfo edgeDiscountInfo) {
        this.edgeDiscountInfo = edgeDiscountInfo;
    }

    public UserBillingAddressDetails getUserBillingAddressDetails() {
        return userBillingAddressDetails;
    }

    public void setUserBillingAddressDetails(UserBillingAddressDetails userBillingAddressDetails) {
        this.userBillingAddressDetails = userBillingAddressDetails;
    }

    public ArrayList<TTDIdProofType> getIdProofTypes() {
        return idProofTypes;
    }

    public void setIdProofTypes(ArrayList<TTDIdProofType> idProofTypes) {
        this.idProofTypes = idProofTypes;
    }

    /**
     * Returns the live list held by the bundle, so adding or removing entries changes the bundle
     * directly; null comes back if no list was set.
     */
    public ArrayList<ABConcessionDetails> getMultiConcessionsListOnward() {
        return multiConcessionsListOnward;
    }

    public void setMultiConcessionsListOnward(ArrayList<ABConcessionDetails> multiConcessionsListOnward) {
        this.multiConcessionsListOnward = multiConcessionsListOnward;
    }

    public ArrayList<ABConcessionDetails> getMultiConcessionsListReturn() {
        return multiConcessionsListReturn;
    }

    public void setMultiConcessionsListReturn(ArrayList<ABConcessionDetails> multiConcessionsListReturn) {
        this.multiConcessionsListReturn = multiConcessionsListReturn;
    }

    public ArrayList<ABSelectedFilterModel> getSelectedFiltersList() {
        return selectedFiltersList;
    }

    public void setSelectedFiltersList(ArrayList<ABSelectedFilterModel> selectedFiltersList) {
        this.selectedFiltersList = selectedFiltersList;
    }

    public ArrayList<SafteyImageItemResponse> getSafteyImageItemResponse() {
        return safteyImageItemResponse;
    }

    public void setSafteyImageItemResponse(ArrayList<SafteyImageItemResponse> safteyImageItemResponse) {
        this.safteyImageItemResponse = safteyImageItemResponse;
    }

    public ArrayList<SafteyImageItemResponse> getSafteyMeasuresList() {
        return safteyMeasuresList;
    }

    public void setSafteyMeasuresList(ArrayList<SafteyImageItemResponse> safteyMeasuresList) {
        this.safteyMeasuresList = safteyMeasuresList;
    }

    public ArrayList<String> getOnwardSelectedArray() {
        return onwardSelectedArray;
    }

    /**
     * Stores the given list reference without copying, so the caller and the bundle share one list
     * from here on.
     */
    public void setOnwardSelectedArray(ArrayList<String> onwardSelectedArray) {
        this.onwardSelectedArray = onwardSelectedArray;
    }

    public ArrayList<String> getReturnSelectedArray() {
        return returnSelectedArray;
    }

    public void setReturnSelectedArray(ArrayList<String> returnSelectedArray) {
        this.returnSelectedArray = returnSelectedArray;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getMinAge() {
        return minAge;
    }

    public void setMinAge(String minAge) {
        this.minAge = minAge;
    }

    /**
     * May return null; unboxing the result directly throws NullPointerException before a value has
     * been set.
     */
    public Boolean getExpFilterSelected() {
        return expFilterSelected;
    }

    public void setExpFilterSelected(Boolean expFilterSelected) {
        this.expFilterSelected = expFilterSelected;
    }

    public Boolean getExpFilterShown() {
        return expFilterShown;
    }

    public void setExpFilterShown(Boolean expFilterShown) {
        this.expFilterShown = expFilterShown;
    }

    public String getExpFilterType() {
        return expFilterType;
    }

    public void setExpFilterType(String expFilterType) {
        this.expFilterType = expFilterType;
    }

    public String getOnwardServiceNumber() {
        return onwardServiceNumber;
    }

    public void setOnwardServiceNumber(String onwardServiceNumber) {
        this.onwardServiceNumber = onwardServiceNumber;
    }

    public String getReturnServiceNumber() {
        return returnServiceNumber;
    }

    public void setReturnServiceNumber(String returnServiceNumber) {
        this.returnServiceNumber = returnServiceNumber;
    }

    public String getOnWardSeatType() {
        return onWardSeatType;
    }

    public void setOnWardSeatType(String onWardSeatType) {
        this.onWardSeatType = onWardSeatType;
    }

    public String getReturnSeatType() {
        return returnSeatType;
    }

    public void setReturnSeatType(String returnSeatType) {
        this.returnSeatType = returnSeatType;
    }

    public String getOnWardSemiSeaterCount() {
        return onWardSemiSeaterCount;
    }

    public void setOnWardSemiSeaterCount(String onWardSemiSeaterCount) {
        this.onWardSemiSeaterCount = onWardSemiSeaterCount;
    }

    public String getReturnSemiSeaterCount() {
        return returnSemiSeaterCount;
    }

    public void setReturnSemiSeaterCount(String returnSemiSeaterCount) {
        this.returnSemiSeaterCount = returnSemiSeaterCount;
    }

    public String getOnWardSeaterCount() {
        return onWardSeaterCount;
    }

    public void setOnWardSeaterCount(String onWardSeaterCount) {
        this.onWardSeaterCount = onWardSeaterCount;
    }

    public String getReturnSeaterCount() {
        return returnSeaterCount;
    }

    public void setReturnSeaterCount(String returnSeaterCount) {
        this.returnSeaterCount = returnSeaterCount;
    }

    public String getOnWardSleeperCount() {
        return onWardSleeperCount;
    }

    public void setOnWardSleeperCount(String onWardSleeperCount) {
        this.onWardSleeperCount = onWardSleeperCount;
    }

    /**
     * Returns the return-leg sleeper count as text. It has to be parsed before any arithmetic, and
     * it is null if only onward counts were set.
     */
    public String getReturnSleeperCount() {
        return returnSleeperCount;
    }

    public void setReturnSleeperCount(String returnSleeperCount) {
        this.returnSleeperCount = returnSleeperCount;
    }

    public String getOnWardServiceTax() {
        return onWardServiceTax;
    }

    public void setOnWardServiceTax(String onWardServiceTax) {
        this.onWardServiceTax = onWardServiceTax;
    }

    public String getReturnServiceTax() {
        return returnServiceTax;
    }

    public void setReturnServiceTax(String returnServiceTax) {
        this.returnServiceTax = returnServiceTax;
    }

    public String getOtherUseOnWardServiceTax() {
        return otherUseOnWardServiceTax;
    }

    public void setOtherUseOnWardServiceTax(String otherUseOnWardServiceTax) {
        this.otherUseOnWardServiceTax = otherUseOnWardServiceTax;
    }

    public String getOtherUseReturnServiceTax() {
        return otherUseReturnServiceTax;
    }

    public void setOtherUseReturnServiceTax(String otherUseReturnServiceTax) {
        this.otherUseReturnServiceTax = otherUseReturnServiceTax;
    }

    public String getOnwardReturnServiceTax() {
        return onwardReturnServiceTax;
    }

    public void setOnwardReturnServiceTax(String onwardReturnServiceTax) {
        this.onwardReturnServiceTax = onwardReturnServiceTax;
    }

    public String getOnwardReservationCharge() {
        return onwardReservationCharge;
    }

    public void setOnwardReservationCharge(String onwardReservationCharge) {
        this.onwardReservationCharge = onwardReservationCharge;
    }

    public String getReturnReservationCharge() {
        return returnReservationCharge;
    }

    public void setReturnReservationCharge(String returnReservationCharge) {
        this.returnReservationCharge = returnReservationCharge;
    }

    public String getOnwardReturnReservationCharge() {
        return onwardReturnReservationCharge;
    }

    public void setOnwardReturnReservationCharge(String onwardReturnReservationCharge) {
        this.onwardReturnReservationCharge = onwardReturnReservationCharge;
    }

    public String getOnwardTollfee() {
        return onwardTollfee;
    }

    public void setOnwardTollfee(String onwardTollfee) {
        this.onwardTollfee = onwardTollfee;
    }

    public String getReturnTollfee() {
        return returnTollfee;
    }

    public void setReturnTollfee(String returnTollfee) {
        this.returnTollfee = returnTollfee;
    }

    public String getOnwardReturnTollfee() {
        return onwardReturnTollfee;
    }

    public void setOnwardReturnTollfee(String onwardReturnTollfee) {
        this.onwardReturnTollfee = onwardReturnTollfee;
    }

    public String getOnwardCompleteServiceCharges() {
        return onwardCompleteServiceCharges;
    }

    public void setOnwardCompleteServiceCharges(String onwardCompleteServiceCharges) {
        this.onwardCompleteServiceCharges = onwardCompleteServiceCharges;
    }

    public String getReturnCompleteServiceCharges() {
        return returnCompleteServiceCharges;
    }

    public void setReturnCompleteServiceCharges(String returnCompleteServiceCharges) {
        this.returnCompleteServiceCharges = returnCompleteServiceCharges;
    }

    public String getOnwardReturnCompleteServiceCharges() {
        return onwardReturnCompleteServiceCharges;
    }

    public void setOnwardReturnCompleteServiceCharges(String onwardReturnCompleteServiceCharges) {
        this.onwardReturnCompleteServiceCharges = onwardReturnCompleteServiceCharges;
    }

    public String getOnwardCompleteRTCServiceTax() {
        return onwardCompleteRTCServiceTax;
    }

    public void setOnwardCompleteRTCServiceTax(String onwardCompleteRTCServiceTax) {
        this.onwardCompleteRTCServiceTax = onwardCompleteRTCServiceTax;
    }

    public String getReturnCompleteRTCServiceTax() {
        return returnCompleteRTCServiceTax;
    }

    public void setReturnCompleteRTCServiceTax(String returnCompleteRTCServiceTax) {
        this.returnCompleteRTCServiceTax = returnCompleteRTCServiceTax;
    }

    public String getOnwardReturnCompleteRTCServiceTax() {
        return onwardReturnCompleteRTCServiceTax;
    }

    public void setOnwardReturnCompleteRTCServiceTax(String onwardReturnCompleteRTCServiceTax) {
        this.onwardReturnCompleteRTCServiceTax = onwardReturnCompleteRTCServiceTax;
    }

    public String getOnwardCompleteTravelsServiceTax() {
        return onwardCompleteTravelsServiceTax;
    }

    public void setOnwardCompleteTravelsServiceTax(String onwardCompleteTravelsServiceTax) {
        this.onwardCompleteTravelsServiceTax = onwardCompleteTravelsServiceTax;
    }

    public String getReturnCompleteTravelsServiceTax() {
        return returnCompleteTravelsServiceTax;
    }

    public void setReturnCompleteTravelsServiceTax(String returnCompleteTravelsServiceTax) {
        this.returnCompleteTravelsServiceTax = returnCompleteTravelsServiceTax;
    }

    public String getOnwardReturnCompleteTravelsServiceTax() {
        return onwardReturnCompleteTravelsServiceTax;
    }

    public void setOnwardReturnCompleteTravelsServiceTax(String onwardReturnCompleteTravelsServiceTax) {
        this.onwardReturnCompleteTravelsServiceTax = onwardReturnCompleteTravelsServiceTax;
    }

    public String getOnwardTotalAmount() {
        return onwardTotalAmount;
    }

    public void setOnwardTotalAmount(String onwardTotalAmount) {
        this.onwardTotalAmount = onwardTotalAmount;
    }

    public String getReturnTotalAmount() {
        return returnTotalAmount;
    }

    public void setReturnTotalAmount(String returnTotalAmount) {
        this.returnTotalAmount = returnTotalAmount;
    }

    public String getOnwardReturnTotalAmount() {
        return onwardReturnTotalAmount;
    }

    public void setOnwardReturnTotalAmount(String onwardReturnTotalAmount) {
        this.onwardReturnTotalAmount = onwardReturnTotalAmount;
    }

    public String getOnwardBaseFare() {
        return onwardBaseFare;
    }

    public void setOnwardBaseFare(String onwardBaseFare) {
        this.onwardBaseFare = onwardBaseFare;
    }

    public String getOnwardBaseStrikeFare() {
        return onwardBaseStrikeFare;
    }

    public void setOnwardBaseStrikeFare(String onwardBaseStrikeFare) {
        this.onwardBaseStrikeFare = onwardBaseStrikeFare;
    }

    public String getReturnBaseFare() {
        return returnBaseFare;
    }

    public void setReturnBaseFare(String returnBaseFare) {
        this.returnBaseFare = returnBaseFare;
    }

    public String getOnwardReturnBaseFare() {
        return onwardReturnBaseFare;
    }

    public void setOnwardReturnBaseFare(String onwardReturnBaseFare) {
        this.onwardReturnBaseFare = onwardReturnBaseFare;
    }

    public String getOnwardDiscountedBaseFare() {
        return onwardDiscountedBaseFare;
    }

    public void setOnwardDiscountedBaseFare(String onwardDiscountedBaseFare) {
        this.onwardDiscountedBaseFare = onwardDiscountedBaseFare;
    }

    public String getReturnDiscountedBaseFare() {
        return returnDiscountedBaseFare;
    }

    public void setReturnDiscountedBaseFare(String returnDiscountedBaseFare) {
        this.returnDiscountedBaseFare = returnDiscountedBaseFare;
    }

    /**
     * Returns the saved amount exactly as stored, with no recomputation from the fares.
     */
    public String getSavedAmt() {
        return savedAmt;
    }

    public void setSavedAmt(String savedAmt) {
        this.savedAmt = savedAmt;
    }

    public String getEnableWhatsApp() {
        return enableWhatsApp;
    }

    public void setEnableWhatsApp(String enableWhatsApp) {
        this.enableWhatsApp = enableWhatsApp;
    }

    public String getAutoSavePassengerDetails() {
        return autoSavePassengerDetails;
    }

    public void setAutoSavePassengerDetails(String autoSavePassengerDetails) {
        this.autoSavePassengerDetails = autoSavePassengerDetails;
    }

    /**
     * Returns 0 both when no position was ever set and when the first position was chosen.
     */
    public int getSelectedSlotPosition() {
        return selectedSlotPosition;
    }

    public void setSelectedSlotPosition(int selectedSlotPosition) {
        this.selectedSlotPosition = selectedSlotPosition;
    }

    public String getOnwardIsSingleLady() {
        return onwardIsSingleLady;
    }

    public void setOnwardIsSingleLady(String onwardIsSingleLady) {
        this.onwardIsSingleLady = onwardIsSingleLady;
    }

    public String getReturnIsSingleLady() {
        return returnIsSingleLady;
    }

    public void setReturnIsSingleLady(String returnIsSingleLady) {
        this.returnIsSingleLady = returnIsSingleLady;
    }

    public String getOnwardSeniorCitizenAge() {
        return onwardSeniorCitizenAge;
    }

    public void setOnwardSeniorCitizenAge(String onwardSeniorCitizenAge) {
        this.onwardSeniorCitizenAge = onwardSeniorCitizenAge;
    }

    public String getReturnSeniorCitizenAge() {
        return returnSeniorCitizenAge;
    }

    public void setReturnSeniorCitizenAge(String returnSeniorCitizenAge) {
        this.returnSeniorCitizenAge = returnSeniorCitizenAge;
    }

    public String getOnwardSeniorCitizenAgeProof() {
        return onwardSeniorCitizenAgeProof;
    }

    public void setOnwardSeniorCitizenAgeProof(String onwardSeniorCitizenAgeProof) {
        this.onwardSeniorCitizenAgeProof = onwardSeniorCitizenAgeProof;
    }

    public String getReturnSeniorCitizenAgeProof() {
        return returnSeniorCitizenAgeProof;
    }

    public void setReturnSeniorCitizenAgeProof(String returnSeniorCitizenAgeProof) {
        this.returnSeniorCitizenAgeProof = returnSeniorCitizenAgeProof;
    }

    public String getConcessionName() {
        return concessionName;
    }

    public void setConcessionName(String concessionName) {
        this.concessionName = concessionName;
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

    public String getSafeTBusPartnerTitle() {
        return safeTBusPartnerTitle;
    }

    public void setSafeTBusPartnerTitle(String safeTBusPartnerTitle) {
        this.safeTBusPartnerTitle = safeTBusPartnerTitle;
    }

    /**
     * Reads the primitive flag, which is false unless setCredEligible(true) has been called.
     */
    public boolean isCredEligible() {
        return isCredEligible;
    }

    public void setCredEligible(boolean isCredEligible) {
        this.isCredEligible = isCredEligible;
    }

    public String getCredSubText() {
        return credSubText;
    }

    public void setCredSubText(String credSubText) {
        this.credSubText = credSubText;
    }

    /**
     * Returns onwardApi as set; this class has no return-side counterpart for it.
     */
    public String getOnwardApi() {
        return onwardApi;
    }

    public void setOnwardApi(String onwardApi) {
        this.onwardApi = onwardApi;
    }

    public String getIsMultiConcessionOnward() {
        return isMultiConcessionOnward;
    }

    public void setIsMultiConcessionOnward(String isMultiConcessionOnward) {
        this.isMultiConcessionOnward = isMultiConcessionOnward;
    }

    public String getIsMultiConcessionReturn() {
        return isMultiConcessionReturn;
    }

    public void setIsMultiConcessionReturn(String isMultiConcessionReturn) {
        this.isMultiConcessionReturn = isMultiConcessionReturn;
    }

    public String getBoardingPointDateTimeOnwardJourney() {
        return boardingPointDateTimeOnwardJourney;
    }

    public void setBoardingPointDateTimeOnwardJourney(String boardingPointDateTimeOnwardJourney) {
        this.boardingPointDateTimeOnwardJourney = boardingPointDateTimeOnwardJourney;
    }

    public String getDroppingPointDateTimeOnwardJourney() {
        return droppingPointDateTimeOnwardJourney;
    }

    public void setDroppingPointDateTimeOnwardJourney(String droppingPointDateTimeOnwardJourney) {
        this.droppingPointDateTimeOnwardJourney = droppingPointDateTimeOnwardJourney;
    }

    public String getBoardingPointDateTimeReturnJourney() {
        return boardingPointDateTimeReturnJourney;
    }

    public void setBoardingPointDateTimeReturnJourney(String boardingPointDateTimeReturnJourney) {
        this.boardingPointDateTimeReturnJourney = boardingPointDateTimeReturnJourney;
    }

    public String getDroppingPointDateTimeReturnJourney() {
        return droppingPointDateTimeReturnJourney;
    }

    public void setDroppingPointDateTimeReturnJourney(String droppingPointDateTimeReturnJourney) {
        this.droppingPointDateTimeReturnJourney = droppingPointDateTimeReturnJourney;
    }

    /**
     * Returns assuredCheck as text, independent of assuredPartnerInfo; setting one does not set
     * the other.
     */
    public String getAssuredCheck() {
        return assuredCheck;
    }

    public void setAssuredCheck(String assuredCheck) {
        this.assuredCheck = assuredCheck;
    }

    public boolean isOnwardRecoShown() {
        return isOnwardRecoShown;
    }

    public void setOnwardRecoShown(boolean isOnwardRecoShown) {
        this.isOnwardRecoShown = isOnwardRecoShown;
    }

    public boolean isReturnRecoShown() {
        return isReturnRecoShown;
    }

    public void setReturnRecoShown(boolean isReturnRecoShown) {
        this.isReturnRecoShown = isReturnRecoShown;
    }

    /**
     * False until set, and serialized and restored along with the rest of the bundle.
     */
    public boolean isTTDEnabled() {
        return isTTDEnabled;
    }

    public void setTTDEnabled(boolean isTTDEnabled) {
        this.isTTDEnabled = isTTDEnabled;
    }

    /**
     * Returns null when never set, so a caller that needs a plain boolean has to decide what null
     * means.
     */
    public Boolean getMeta() {
        return meta;
    }

    public void setMeta(Boolean meta) {
        this.meta = meta;
    }

    public Boolean getBusInsightsShown() {
        return busInsightsShown;
    }

    public void setBusInsightsShown(Boolean busInsightsShown) {
        this.busInsightsShown = busInsightsShown;
    }

    public Boolean getBusInsightsAvailable() {
        return busInsightsAvailable;
    }

    /**
     * Accepts null, which puts the field back into its unset state.
     */
    public void setBusInsightsAvailable(Boolean busInsightsAvailable) {
        this.busInsightsAvailable = busInsightsAvailable;
    }
}
