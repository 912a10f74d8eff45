/*
 * Holds one flat set of booking, payment and display values, with no logic beyond storing and
 * returning them. Each field has its own getter and setter that read or write it directly, with no
 * checks, conversion or defaults, so a reader gets exactly what was last set. The setters are
 * independent, so they may be called in any order, and a repeated call simply overwrites. Nothing
 * ties related fields together, such as the numbered slots, the overlapping onward fields or the
 * onward and return groups. Because the class is Serializable, a filled instance can be written
 * out with Java object serialization.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

/**
 * The charged analytics event of a bus booking (journey, passengers, fares, coupon, payment,
 * recommendation and add-on details), sent with the payment request.
 */
public class ABChargedEventModel implements Serializable {
    /**
     * No serialVersionUID is declared, so Java serialization derives one from the class's shape.
     * Adding, removing or retyping any field changes that value, and bytes written under the old
     * shape then fail to read back with InvalidClassException. Every field type here is String, a
     * primitive or Boolean, so writing an instance does not throw NotSerializableException.
     */
    private String abhicashConsumed;
    /**
     * Primitive flag kept apart from the String amount above; nothing keeps the two consistent,
     * and a flag that was never set reads as false.
     */
    private boolean abhicashUsed;
    private String accountId;
    /**
     * A float has a 24-bit significand, so above 16,777,216 not every whole number is exact:
     * setAmount(16777217f) stores 16777216. Fractions such as 0.1f are also approximations, so
     * comparisons of these values need a tolerance.
     */
    private float amount;
    private String androidId;
    /**
     * Two independent primitive flags; both start false, and setting one leaves the other
     * unchanged.
     */
    private boolean assured;
    private boolean assuredChargesChecked;
    /**
     * Held as a single String that the class neither parses nor validates, so its format is
     * whatever the setter received; droppingLatLong is handled the same way.
     */
    private String boardingLatLong;
    private String boardingTime;
    private String bookingValue;
    /**
     * Six fixed numbered slots, 1 to 6, with matching busGender and busName slots below. The class
     * has no seventh slot and no count of how many are filled, so unused slots stay null and a
     * reader must skip nulls rather than rely on a length.
     */
    private String busAge1;
    private String busAge2;
    private String busAge3;
    private String busAge4;
    private String busAge5;
    private String busAge6;
    /**
     * Every date and time in this class is a plain String with no parsing, so this pair, busJdate,
     * busJourneyDateTime, busRouteDoj and mDoj can disagree with one another and nothing here
     * detects it.
     */
    private String busDepartureDate;
    private String busDepartureTime;
    private String busDestination;
    private String busDestinationId;
    private String busGender1;
    private String busGender2;
    private String busGender3;
    private String busGender4;
    private String busGender5;
    private String busGender6;
    /**
     * The return group further down (returnDateBus through returnTripExpiryDays) is neither
     * cleared nor checked against this flag, so those fields can be set whatever it says. Its
     * getter is isBusIsreturn, which keeps the field's own spelling.
     */
    private boolean busIsreturn;
    private String busJdate;
    private String busJourneyDateTime;
    private String busName1;
    private String busName2;
    private String busName3;
    private String busName4;
    private String busName5;
    private String busName6;
    /**
     * Start of the busOnward group. The return group mirrors several of these (deck, fare,
     * concession name, operator, seat type, seat count, seater count and the IsRtc and
     * IsSingleLady flags) under names ending in Bus, and each side is stored separately.
     */
    private String busOnwardBusDeck;
    private String busOnwardConcessionName;
    /**
     * Fares are split across types: this and returnFareBus are Strings while amount and totalFare
     * are floats, so no arithmetic links them here, and a caller converting this String must deal
     * with null or non-numeric text itself.
     */
    private String busOnwardFare;
    private boolean busOnwardIsRtc;
    private boolean busOnwardIsSingleLady;
    private String busOnwardOperator;
    /**
     * The three onward counts mix types: seat count and sleeper count are int and read 0 when
     * never set, while the seater count is a String that reads null. Nothing checks that they add
     * up; for example seat count 3, sleeper count 2 and seater count "5" can all be stored
     * together.
     */
    private int busOnwardSeatCount;
    private String busOnwardSeatType;
    private String busOnwardSeaterCount;
    private int busOnwardSleeperCount;
    private String busRoute;
    private String busRouteDoj;
    private String busSource;
    private String busSourceId;
    /**
     * Not derived from busOnwardSeatCount or returnSeatCountBus: with onward 2 and return 2 this
     * still reads 0 until setBusTotalSeats is called.
     */
    private int busTotalSeats;
    private String business;
    private String cardType;
    /**
     * A count kept as a String, unlike the int counts, so it reads null rather than 0 when unset
     * and any numeric use needs parsing by the caller.
     */
    private String changeCount;
    private String chargedTime;
    /**
     * Device and service identifiers (this one, androidId, firebaseToken and mGoogleAdId) travel
     * in the same object as the contact and payment fields, so a serialized instance carries all
     * of them together.
     */
    private String clevertapId;
    /**
     * contactEmail and email are separate fields with no link between them. contactEmailChanged is
     * a separate flag that no setter updates, so it stays false unless set explicitly, even after
     * contactEmail is replaced.
     */
    private String contactEmail;
    private boolean contactEmailChanged;
    /**
     * Same pattern as the email pair, but the flag is named contactNumberChange without a final d,
     * so its accessors are isContactNumberChange and setContactNumberChange.
     */
    private String contactNumber;
    private boolean contactNumberChange;
    /**
     * setCouponUsed and the other coupon setters never touch this flag, so a coupon code can be
     * stored while couponApplied still reads false.
     */
    private boolean couponApplied;
    private String couponCashback;
    private String couponDiscount;
    private String couponSource;
    private String couponType;
    private String couponUsed;
    /**
     * A count of days kept as a String; the class does not compute it from the journey date
     * fields.
     */
    private String daysInFuture;
    private String droppingLatLong;
    private String edgeDeal;
    private String edgeDealType;
    private String email;
    private String enteredManualUPI;
    private String firebaseToken;
    private String firstBooking;
    /**
     * The flash card values are independent: a discount or type can be stored while
     * flashCardsAvailable and flashCardExposed read false, and no flag gates another.
     */
    private String flashCardDiscount;
    private boolean flashCardExposed;
    private String flashCardOperatorName;
    private String flashCardType;
    private boolean flashCardsAvailable;
    private boolean flashService;
    private boolean freecancellation;
    private boolean freecancellationChecked;
    /**
     * Because the field name already starts with is, the getter is isIsloggedin, and bean
     * introspection reports a property named isloggedin.
     */
    private boolean isloggedin;
    /**
     * For these m-prefixed fields the accessors are getMDoj, setMDoj and the like, so bean
     * introspection keeps both leading capitals and reports properties MDoj, MGoogleAdId,
     * MPassengerCount and MTotalFareChange, not the field names.
     */
    private String mDoj;
    private String mGoogleAdId;
    /**
     * Passenger count is a String and stays apart from the six numbered slots and the int seat
     * counts; none of them is derived from the others.
     */
    private String mPassengerCount;
    private String mTotalFareChange;
    /**
     * The boxed Boolean fields (meta, metaTagAvailable, metaTagShown, piCharged and
     * rbDirectCharged) start as null, not false, and their getters return that null. A caller
     * writing if (model.getMeta()) unboxes it and throws NullPointerException when it was never
     * set; Boolean.TRUE.equals(model.getMeta()) treats null as false.
     */
    private Boolean meta;
    private Boolean metaTagAvailable;
    private Boolean metaTagShown;
    private boolean modify;
    private String offersApplied;
    private String offersAvailable;
    /**
     * These onward-prefixed fields sit beside the busOnward ones with overlapping names
     * (concession name, seater count, sleeper count), and each pair is stored separately, so
     * setting one leaves its counterpart unchanged.
     */
    private String onwardBusMake;
    private String onwardBusType;
    private String onwardConcessionName;
    private String onwardOperatorId;
    private String onwardSeaterCount;
    private String onwardSemiSeaterCount;
    private int onwardSleeperCount;
    /**
     * Operator values are spread over operatorId, onwardOperatorId, operatorName,
     * uniqueOperatorName, busOnwardOperator, returnOperatorBus and flashCardOperatorName, all
     * Strings with no cross-check.
     */
    private String operatorId;
    private String operatorName;
    private String originSource1;
    /**
     * The five payment fields from here to paymentProvider are independent Strings; none is
     * derived from another or checked against cardType or savedCardUsed.
     */
    private String payType;
    private String paymentMode;
    private String paymentOptionUsed;
    private String paymentPageType;
    private String paymentProvider;
    /**
     * Mixed types: piCharged is a Boolean that reads null when unset, while piEnable just below is
     * a primitive that reads false.
     */
    private Boolean piCharged;
    private boolean piEnable;
    private String platform;
    private boolean positionChanged;
    private String postAssignmentMetaTagAge;
    private String preAssignmentMetaTagAge;
    private boolean primeSelected;
    private boolean primeTypeSelected;
    /**
     * rbCharged and rbIndirectCharged are primitives that read false when unset, while
     * rbDirectCharged is a Boolean that reads null; nothing ties rbCharged to the direct or
     * indirect values.
     */
    private boolean rbCharged;
    private Boolean rbDirectCharged;
    private boolean rbIndirectCharged;
    private String rbSource;
    private String recoSelected;
    /**
     * As an int this reads 0 when never set, so a real position 0 and an unset one look the same;
     * the class does not say whether positions start at 0 or 1.
     */
    private int recoSelectedPosition;
    private String recoShown;
    private String recoType;
    /**
     * Start of the return group. It is stored independently of busIsreturn and of the onward
     * fields, so a one-way booking can still carry stale return values if a reused instance is not
     * reset.
     */
    private String returnBusDeckBus;
    private String returnBusTypeBus;
    private String returnConcessionNameBus;
    private String returnDateBus;
    private String returnDealMode;
    private String returnFareBus;
    private boolean returnIsRtcBus;
    private boolean returnIsSingleLadyBus;
    private String returnOperatorBus;
    private String returnRouteBus;
    /**
     * Same split as the onward counts: returnSeatCountBus is an int that reads 0 when unset, while
     * returnSeaterCountBus is a String that reads null.
     */
    private int returnSeatCountBus;
    private String returnSeatTypeBus;
    private String returnSeaterCountBus;
    private String returnTripExpiryDays;
    /**
     * Three separate flags share this name pattern (rtc, busOnwardIsRtc and returnIsRtcBus), and
     * setting one never changes the others.
     */
    private boolean rtc;
    private boolean safeT;
    private boolean savedCardUsed;
    private String serviceId;
    private boolean sponsoredCard;
    /**
     * Both positions are Strings while positionChanged is a primitive flag; nothing computes the
     * change or the flag from the actual position.
     */
    private String srpCardPositionActual;
    private String srpCardPositionChange;
    /**
     * The UPI values here, upiAppName, upiId and enteredManualUPI, are plain Strings with no
     * format check.
     */
    private String topUPIOption;
    /**
     * Kept apart from amount, and not computed from busOnwardFare or returnFareBus: onward "500"
     * and return "450" leave this at 0.0 until setTotalFare(950f) is called.
     */
    private float totalFare;
    private String travelInsurance;
    private String ttdSelected;
    private String uniqueOperatorName;
    private String upiAppName;
    /**
     * Like every other field, this is stored with no validation, so an empty or malformed value is
     * kept as given.
     */
    private String upiId;
    private String version;
    private boolean whatsappBookingDetails;

    public String getAbhicashConsumed() {
        return abhicashConsumed;
    }

    public void setAbhicashConsumed(String abhicashConsumed) {
        this.abhicashConsumed = abhicashConsumed;
    }

    public boolean isAbhicashUsed() {
        return abhicashUsed;
    }

    public void setAbhicashUsed(boolean abhicashUsed) {
        this.abhicashUsed = abhicashUsed;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    /**
     * Returns the stored float unchanged, so any rounding from float storage has already happened
     * by the time it is read.
     */
    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public String getAndroidId() {
        return androidId;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public boolean isAssured() {
        return assured;
    }

    public void setAssured(boolean assured) {
        this.assured = assured;
    }

    public boolean isAssuredChargesChecked() {
        return assuredChargesChecked;
    }

    public void setAssuredChargesChecked(boolean assuredChargesChecked) {
        this.assuredChargesChecked = assuredChargesChecked;
    }

    public String getBoardingLatLong() {
        return boardingLatLong;
    }

    public void setBoardingLatLong(String boardingLatLong) {
        this.boardingLatLong = boardingLatLong;
    }

    public String getBoardingTime() {
        return boardingTime;
    }

    public void setBoardingTime(String boardingTime) {
        this.boardingTime = boardingTime;
    }

    public String getBookingValue() {
        return bookingValue;
    }

    public void setBookingValue(String bookingValue) {
        this.bookingValue = bookingValue;
    }

    public String getBusAge1() {
        return busAge1;
    }

    public void setBusAge1(String busAge1) {
        this.busAge1 = busAge1;
    }

    public String getBusAge2() {
        return busAge2;
    }

    public void setBusAge2(String busAge2) {
        this.busAge2 = busAge2;
    }

    public String getBusAge3() {
        return busAge3;
    }

    public void setBusAge3(String busAge3) {
        this.busAge3 = busAge3;
    }

    public String getBusAge4() {
        return busAge4;
    }

    public void setBusAge4(String busAge4) {
        this.busAge4 = busAge4;
    }

    public String getBusAge5() {
        return busAge5;
    }

    public void setBusAge5(String busAge5) {
        this.busAge5 = busAge5;
    }

    public String getBusAge6() {
        return busAge6;
    }

    public void setBusAge6(String busAge6) {
        this.busAge6 = busAge6;
    }

    public String getBusDepartureDate() {
        return busDepartureDate;
    }

    public void setBusDepartureDate(String busDepartureDate) {
        this.busDepartureDate = busDepartureDate;
    }

    public String getBusDepartureTime() {
        return busDepartureTime;
    }

    public void setBusDepartureTime(String busDepartureTime) {
        this.busDepartureTime = busDepartureTime;
    }

    public String getBusDestination() {
        return busDestination;
    }

    public void setBusDestination(String busDestination) {
        this.busDestination = busDestination;
    }

    public String getBusDestinationId() {
        return busDestinationId;
    }

    public void setBusDestinationId(String busDestinationId) {
        this.busDestinationId = busDestinationId;
    }

    public String getBusGender1() {
        return busGender1;
    }

    public void setBusGender1(String busGender1) {
        this.busGender1 = busGender1;
    }

    public String getBusGender2() {
        return busGender2;
    }

    public void setBusGender2(String busGender2) {
        this.busGender2 = busGender2;
    }

    public String getBusGender3() {
        return busGender3;
    }

    public void setBusGender3(String busGender3) {
        this.busGender3 = busGender3;
    }

    public String getBusGender4() {
        return busGender4;
    }

    public void setBusGender4(String busGender4) {
        this.busGender4 = busGender4;
    }

    public String getBusGender5() {
        return busGender5;
    }

    public void setBusGender5(String busGender5) {
        this.busGender5 = busGender5;
    }

    public String getBusGender6() {
        return busGender6;
    }

    public void setBusGender6(String busGender6) {
        this.busGender6 = busGender6;
    }

    public boolean isBusIsreturn() {
        return busIsreturn;
    }

    public void setBusIsreturn(boolean busIsreturn) {
        this.busIsreturn = busIsreturn;
    }

    public String getBusJdate() {
        return busJdate;
    }

    public void setBusJdate(String busJdate) {
        this.busJdate = busJdate;
    }

    public String getBusJourneyDateTime() {
        return busJourneyDateTime;
    }

    public void setBusJourneyDateTime(String busJourneyDateTime) {
        this.busJourneyDateTime = busJourneyDateTime;
    }

    public String getBusName1() {
        return busName1;
    }

    public void setBusName1(String busName1) {
        this.busName1 = busName1;
    }

    public String getBusName2() {
        return busName2;
    }

    public void setBusName2(String busName2) {
        this.busName2 = busName2;
    }

    public String getBusName3() {
        return busName3;
    }

    public void setBusName3(String busName3) {
        this.busName3 = busName3;
    }

    public String getBusName4() {
        return busName4;
    }

    public void setBusName4(String busName4) {
        this.busName4 = busName4;
    }

    public String getBusName5() {
        return busName5;
    }

    public void setBusName5(String busName5) {
        this.busName5 = busName5;
    }

    public String getBusName6() {
        return busName6;
    }

    public void setBusName6(String busName6) {
        this.busName6 = busName6;
    }

    public String getBusOnwardBusDeck() {
        return busOnwardBusDeck;
    }

    public void setBusOnwardBusDeck(String busOnwardBusDeck) {
        this.busOnwardBusDeck = busOnwardBusDeck;
    }

    public String getBusOnwardConcessionName() {
        return busOnwardConcessionName;
    }

    public void setBusOnwardConcessionName(String busOnwardConcessionName) {
        this.busOnwardConcessionName = busOnwardConcessionName;
    }

    public String getBusOnwardFare() {
        return busOnwardFare;
    }

    public void setBusOnwardFare(String busOnwardFare) {
        this.busOnwardFare = busOnwardFare;
    }

    public boolean isBusOnwardIsRtc() {
        return busOnwardIsRtc;
    }

    public void setBusOnwardIsRtc(boolean busOnwardIsRtc) {
        this.busOnwardIsRtc = busOnwardIsRtc;
    }

    public boolean isBusOnwardIsSingleLady() {
        return busOnwardIsSingleLady;
    }

    public void setBusOnwardIsSingleLady(boolean busOnwardIsSingleLady) {
        this.busOnwardIsSingleLady = busOnwardIsSingleLady;
    }

    public String getBusOnwardOperator() {
        return busOnwardOperator;
    }

    public void setBusOnwardOperator(String busOnwardOperator) {
        this.busOnwardOperator = busOnwardOperator;
    }

    public int getBusOnwardSeatCount() {
        return busOnwardSeatCount;
    }

    public void setBusOnwardSeatCount(int busOnwardSeatCount) {
        this.busOnwardSeatCount = busOnwardSeatCount;
    }

    public String getBusOnwardSeatType() {
        return busOnwardSeatType;
    }

    public void setBusOnwardSeatType(String busOnwardSeatType) {
        this.busOnwardSeatType = busOnwardSeatType;
    }

    public String getBusOnwardSeaterCount() {
        return busOnwardSeaterCount;
    }

    public void setBusOnwardSeaterCount(String busOnwardSeaterCount) {
        this.busOnwardSeaterCount = busOnwardSeaterCount;
    }

    public int getBusOnwardSleeperCount() {
        return busOnwardSleeperCount;
    }

    public void setBusOnwardSleeperCount(int busOnwardSleeperCount) {
        this.busOnwardSleeperCount = busOnwardSleeperCount;
    }

    public String getBusRoute() {
        return busRoute;
    }

    public void setBusRoute(String busRoute) {
        this.busRoute = busRoute;
    }

    public String getBusRouteDoj() {
        return busRouteDoj;
    }

    public void setBusRouteDoj(String busRouteDoj) {
        this.busRouteDoj = busRouteDoj;
    }

    public String getBusSource() {
        return busSource;
    }

    public void setBusSource(String busSource) {
        this.busSource = busSource;
    }

    public String getBusSourceId() {
        return busSourceId;
    }

    public void setBusSourceId(String busSourceId) {
        this.busSourceId = busSourceId;
    }

    public int getBusTotalSeats() {
        return busTotalSeats;
    }

    public void setBusTotalSeats(int busTotalSeats) {
        this.busTotalSeats = busTotalSeats;
    }

    public String getBusiness() {
        return business;
    }

    public void setBusiness(String business) {
        this.business = business;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getChangeCount() {
        return changeCount;
    }

    public void setChangeCount(String changeCount) {
        this.changeCount = changeCount;
    }

    public String getChargedTime() {
        return chargedTime;
    }

    public void setChargedTime(String chargedTime) {
        this.chargedTime = chargedTime;
    }

    public String getClevertapId() {
        return clevertapId;
    }

    public void setClevertapId(String clevertapId) {
        this.clevertapId = clevertapId;
    }

    public String getContactEmail() {
        return contactEmail;
    }

    public void setContactEmail(String contactEmail) {
        this.contactEmail = contactEmail;
    }

    public boolean isContactEmailChanged() {
        return contactEmailChanged;
    }

    public void setContactEmailChanged(boolean contactEmailChanged) {
        this.contactEmailChanged = contactEmailChanged;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public boolean isContactNumberChange() {
        return contactNumberChange;
    }

    public void setContactNumberChange(boolean contactNumberChange) {
        this.contactNumberChange = contactNumberChange;
    }

    public boolean isCouponApplied() {
        return couponApplied;
    }

    public void setCouponApplied(boolean couponApplied) {
        this.couponApplied = couponApplied;
    }

    public String getCouponCashback() {
        return couponCashback;
    }

    public void setCouponCashback(String couponCashback) {
        this.couponCashback = couponCashback;
    }

    public String getCouponDiscount() {
        return couponDiscount;
    }

    public void setCouponDiscount(String couponDiscount) {
        this.couponDiscount = couponDiscount;
    }

    public String getCouponSource() {
        return couponSource;
    }

    public void setCouponSource(String couponSource) {
        this.couponSource = couponSource;
    }

    public String getCouponType() {
        return couponType;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    public String getCouponUsed() {
        return couponUsed;
    }

    public void setCouponUsed(String couponUsed) {
        this.couponUsed = couponUsed;
    }

    public String getDaysInFuture() {
        return daysInFuture;
    }

    public void setDaysInFuture(String daysInFuture) {
        this.daysInFuture = daysInFuture;
    }

    public String getDroppingLatLong() {
        return droppingLatLong;
    }

    public void setDroppingLatLong(String droppingLatLong) {
        this.droppingLatLong = droppingLatLong;
    }

    public String getEdgeDeal() {
        return edgeDeal;
    }

    public void setEdgeDeal(String edgeDeal) {
        this.edgeDeal = edgeDeal;
    }

    public String getEdgeDealType() {
        return edgeDealType;
    }

    public void setEdgeDealType(String edgeDealType) {
        this.edgeDealType = edgeDealType;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEnteredManualUPI() {
        return enteredManualUPI;
    }

    public void setEnteredManualUPI(String enteredManualUPI) {
        this.enteredManualUPI = enteredManualUPI;
    }

    public String getFirebaseToken() {
        return firebaseToken;
    }

    public void setFirebaseToken(String firebaseToken) {
        this.firebaseToken = firebaseToken;
    }

    public String getFirstBooking() {
        return firstBooking;
    }

    public void setFirstBooking(String firstBooking) {
        this.firstBooking = firstBooking;
    }

    public String getFlashCardDiscount() {
        return flashCardDiscount;
    }

    public void setFlashCardDiscount(String flashCardDiscount) {
        this.flashCardDiscount = flashCardDiscount;
    }

    public boolean isFlashCardExposed() {
        return flashCardExposed;
    }

    public void setFlashCardExposed(boolean flashCardExposed) {
        this.flashCardExposed = flashCardExposed;
    }

    public String getFlashCardOperatorName() {
        return flashCardOperatorName;
    }

    public void setFlashCardOperatorName(String flashCardOperatorName) {
        this.flashCardOperatorName = flashCardOperatorName;
    }

    public String getFlashCardType() {
        return flashCardType;
    }

    public void setFlashCardType(String flashCardType) {
        this.flashCardType = flashCardType;
    }

    public boolean isFlashCardsAvailable() {
        return flashCardsAvailable;
    }

    public void setFlashCardsAvailable(boolean flashCardsAvailable) {
        this.flashCardsAvailable = flashCardsAvailable;
    }

    public boolean isFlashService() {
        return flashService;
    }

    public void setFlashService(boolean flashService) {
        this.flashService = flashService;
    }

    public boolean isFreecancellation() {
        return freecancellation;
    }

    public void setFreecancellation(boolean freecancellation) {
        this.freecancellation = freecancellation;
    }

    public boolean isFreecancellationChecked() {
        return freecancellationChecked;
    }

    public void setFreecancellationChecked(boolean freecancellationChecked) {
        this.freecancellationChecked = freecancellationChecked;
    }

    public boolean isIsloggedin() {
        return isloggedin;
    }

    public void setIsloggedin(boolean isloggedin) {
        this.isloggedin = isloggedin;
    }

    public String getMDoj() {
        return mDoj;
    }

    public void setMDoj(String mDoj) {
        this.mDoj = mDoj;
    }

    public String getMGoogleAdId() {
        return mGoogleAdId;
    }

    public void setMGoogleAdId(String mGoogleAdId) {
        this.mGoogleAdId = mGoogleAdId;
    }

    public String getMPassengerCount() {
        return mPassengerCount;
    }

    public void setMPassengerCount(String mPassengerCount) {
        this.mPassengerCount = mPassengerCount;
    }

    public String getMTotalFareChange() {
        return mTotalFareChange;
    }

    public void setMTotalFareChange(String mTotalFareChange) {
        this.mTotalFareChange = mTotalFareChange;
    }

    public Boolean getMeta() {
        return meta;
    }

    public void setMeta(Boolean meta) {
        this.meta = meta;
    }

    /**
     * The get prefix is used because the field is a Boolean wrapper; bean introspection accepts is
     * only for primitive boolean.
     */
    public Boolean getMetaTagAvailable() {
        return metaTagAvailable;
    }

    public void setMetaTagAvailable(Boolean metaTagAvailable) {
        this.metaTagAvailable = metaTagAvailable;
    }

    public Boolean getMetaTagShown() {
        return metaTagShown;
    }

    public void setMetaTagShown(Boolean metaTagShown) {
        this.metaTagShown = metaTagShown;
    }

    public boolean isModify() {
        return modify;
    }

    public void setModify(boolean modify) {
        this.modify = modify;
    }

    public String getOffersApplied() {
        return offersApplied;
    }

    public void setOffersApplied(String offersApplied) {
        this.offersApplied = offersApplied;
    }

    public String getOffersAvailable() {
        return offersAvailable;
    }

    public void setOffersAvailable(String offersAvailable) {
        this.offersAvailable = offersAvailable;
    }

    public String getOnwardBusMake() {
        return onwardBusMake;
    }

    public void setOnwardBusMake(String onwardBusMake) {
        this.onwardBusMake = onwardBusMake;
    }

    public String getOnwardBusType() {
        return onwardBusType;
    }

    public void setOnwardBusType(String onwardBusType) {
        this.onwardBusType = onwardBusType;
    }

    public String getOnwardConcessionName() {
        return onwardConcessionName;
    }

    public void setOnwardConcessionName(String onwardConcessionName) {
        this.onwardConcessionName = onwardConcessionName;
    }

    public String getOnwardOperatorId() {
        return onwardOperatorId;
    }

    public void setOnwardOperatorId(String onwardOperatorId) {
        this.onwardOperatorId = onwardOperatorId;
    }

    public String getOnwardSeaterCount() {
        return onwardSeaterCount;
    }

    public void setOnwardSeaterCount(String onwardSeaterCount) {
        this.onwardSeaterCount = onwardSeaterCount;
    }

    public String getOnwardSemiSeaterCount() {
        return onwardSemiSeaterCount;
    }

    public void setOnwardSemiSeaterCount(String onwardSemiSeaterCount) {
        this.onwardSemiSeaterCount = onwardSemiSeaterCount;
    }

    public int getOnwardSleeperCount() {
        return onwardSleeperCount;
    }

    public void setOnwardSleeperCount(int onwardSleeperCount) {
        this.onwardSleeperCount = onwardSleeperCount;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public String getOriginSource1() {
        return originSource1;
    }

    public void setOriginSource1(String originSource1) {
        this.originSource1 = originSource1;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public String getPaymentOptionUsed() {
        return paymentOptionUsed;
    }

    public void setPaymentOptionUsed(String paymentOptionUsed) {
        this.paymentOptionUsed = paymentOptionUsed;
    }

    public String getPaymentPageType() {
        return paymentPageType;
    }

    public void setPaymentPageType(String paymentPageType) {
        this.paymentPageType = paymentPageType;
    }

    public String getPaymentProvider() {
        return paymentProvider;
    }

    public void setPaymentProvider(String paymentProvider) {
        this.paymentProvider = paymentProvider;
    }

    /**
     * May return null, so callers that unbox it must check for null first.
     */
    public Boolean getPiCharged() {
        return piCharged;
    }

    public void setPiCharged(Boolean piCharged) {
        this.piCharged = piCharged;
    }

    public boolean isPiEnable() {
        return piEnable;
    }

    public void setPiEnable(boolean piEnable) {
        this.piEnable = piEnable;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public boolean isPositionChanged() {
        return positionChanged;
    }

    public void setPositionChanged(boolean positionChanged) {
        this.positionChanged = positionChanged;
    }

    public String getPostAssignmentMetaTagAge() {
        return postAssignmentMetaTagAge;
    }

    public void setPostAssignmentMetaTagAge(String postAssignmentMetaTagAge) {
        this.postAssignmentMetaTagAge = postAssignmentMetaTagAge;
    }

    public String getPreAssignmentMetaTagAge() {
        return preAssignmentMetaTagAge;
    }

    public void setPreAssignmentMetaTagAge(String preAssignmentMetaTagAge) {
        this.preAssignmentMetaTagAge = preAssignmentMetaTagAge;
    }

    public boolean isPrimeSelected() {
        return primeSelected;
    }

    public void setPrimeSelected(boolean primeSelected) {
        this.primeSelected = primeSelected;
    }

    public boolean isPrimeTypeSelected() {
        return primeTypeSelected;
    }

    public void setPrimeTypeSelected(boolean primeTypeSelected) {
        this.primeTypeSelected = primeTypeSelected;
    }

    public boolean isRbCharged() {
        return rbCharged;
    }

    public void setRbCharged(boolean rbCharged) {
        this.rbCharged = rbCharged;
    }

    /**
     * May return null, unlike isRbCharged and isRbIndirectCharged, which return false when never
     * set.
     */
    public Boolean getRbDirectCharged() {
        return rbDirectCharged;
    }

    public void setRbDirectCharged(Boolean rbDirectCharged) {
        this.rbDirectCharged = rbDirectCharged;
    }

    public boolean isRbIndirectCharged() {
        return rbIndirectCharged;
    }

    public void setRbIndirectCharged(boolean rbIndirectCharged) {
        this.rbIndirectCharged = rbIndirectCharged;
    }

    public String getRbSource() {
        return rbSource;
    }

    public void setRbSource(String rbSource) {
        this.rbSource = rbSource;
    }

    public String getRecoSelected() {
        return recoSelected;
    }

    public void setRecoSelected(String recoSelected) {
        this.recoSelected = recoSelected;
    }

    /**
     * A return of 0 does not show whether the position was ever set.
     */
    public int getRecoSelectedPosition() {
        return recoSelectedPosition;
    }

    public void setRecoSelectedPosition(int recoSelectedPosition) {
        this.recoSelectedPosition = recoSelectedPosition;
    }

    public String getRecoShown() {
        return recoShown;
    }

    public void setRecoShown(String recoShown) {
        this.recoShown = recoShown;
    }

    public String getRecoType() {
        return recoType;
    }

    public void setRecoType(String recoType) {
        this.recoType = recoType;
    }

    public String getReturnBusDeckBus() {
        return returnBusDeckBus;
    }

    public void setReturnBusDeckBus(String returnBusDeckBus) {
        this.returnBusDeckBus = returnBusDeckBus;
    }

    public String getReturnBusTypeBus() {
        return returnBusTypeBus;
    }

    public void setReturnBusTypeBus(String returnBusTypeBus) {
        this.returnBusTypeBus = returnBusTypeBus;
    }

    public String getReturnConcessionNameBus() {
        return returnConcessionNameBus;
    }

    public void setReturnConcessionNameBus(String returnConcessionNameBus) {
        this.returnConcessionNameBus = returnConcessionNameBus;
    }

    public String getReturnDateBus() {
        return returnDateBus;
    }

    public void setReturnDateBus(String returnDateBus) {
        this.returnDateBus = returnDateBus;
    }

    public String getReturnDealMode() {
        return returnDealMode;
    }

    public void setReturnDealMode(String returnDealMode) {
        this.returnDealMode = returnDealMode;
    }

    public String getReturnFareBus() {
        return returnFareBus;
    }

    public void setReturnFareBus(String returnFareBus) {
        this.returnFareBus = returnFareBus;
    }

    public boolean isReturnIsRtcBus() {
        return returnIsRtcBus;
    }

    public void setReturnIsRtcBus(boolean returnIsRtcBus) {
        this.returnIsRtcBus = returnIsRtcBus;
    }

    public boolean isReturnIsSingleLadyBus() {
        return returnIsSingleLadyBus;
    }

    public void setReturnIsSingleLadyBus(boolean returnIsSingleLadyBus) {
        this.returnIsSingleLadyBus = returnIsSingleLadyBus;
    }

    public String getReturnOperatorBus() {
        return returnOperatorBus;
    }

    public void setReturnOperatorBus(String returnOperatorBus) {
        this.returnOperatorBus = returnOperatorBus;
    }

    public String getReturnRouteBus() {
        return returnRouteBus;
    }

    public void setReturnRouteBus(String returnRouteBus) {
        this.returnRouteBus = returnRouteBus;
    }

    public int getReturnSeatCountBus() {
        return returnSeatCountBus;
    }

    public void setReturnSeatCountBus(int returnSeatCountBus) {
        this.returnSeatCountBus = returnSeatCountBus;
    }

    public String getReturnSeatTypeBus() {
        return returnSeatTypeBus;
    }

    public void setReturnSeatTypeBus(String returnSeatTypeBus) {
        this.returnSeatTypeBus = returnSeatTypeBus;
    }

    public String getReturnSeaterCountBus() {
        return returnSeaterCountBus;
    }

    public void setReturnSeaterCountBus(String returnSeaterCountBus) {
        this.returnSeaterCountBus = returnSeaterCountBus;
    }

    public String getReturnTripExpiryDays() {
        return returnTripExpiryDays;
    }

    public void setReturnTripExpiryDays(String returnTripExpiryDays) {
        this.returnTripExpiryDays = returnTripExpiryDays;
    }

    public boolean isRtc() {
        return rtc;
    }

    public void setRtc(boolean rtc) {
        this.rtc = rtc;
    }

    public boolean isSafeT() {
        return safeT;
    }

    public void setSafeT(boolean safeT) {
        this.safeT = safeT;
    }

    public boolean isSavedCardUsed() {
        return savedCardUsed;
    }

    public void setSavedCardUsed(boolean savedCardUsed) {
        this.savedCardUsed = savedCardUsed;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public boolean isSponsoredCard() {
        return sponsoredCard;
    }

    public void setSponsoredCard(boolean sponsoredCard) {
        this.sponsoredCard = sponsoredCard;
    }

    public String getSrpCardPositionActual() {
        return srpCardPositionActual;
    }

    public void setSrpCardPositionActual(String srpCardPositionActual) {
        this.srpCardPositionActual = srpCardPositionActual;
    }

    public String getSrpCardPositionChange() {
        return srpCardPositionChange;
    }

    public void setSrpCardPositionChange(String srpCardPositionChange) {
        this.srpCardPositionChange = srpCardPositionChange;
    }

    public String getTopUPIOption() {
        return topUPIOption;
    }

    public void setTopUPIOption(String topUPIOption) {
        this.topUPIOption = topUPIOption;
    }

    /**
     * Reads 0.0 until setTotalFare is called, since no other setter updates it.
     */
    public float getTotalFare() {
        return totalFare;
    }

    public void setTotalFare(float totalFare) {
        this.totalFare = totalFare;
    }

    public String getTravelInsurance() {
        return travelInsurance;
    }

    public void setTravelInsurance(String travelInsurance) {
        this.travelInsurance = travelInsurance;
    }

    public String getTtdSelected() {
        return ttdSelected;
    }

    public void setTtdSelected(String ttdSelected) {
        this.ttdSelected = ttdSelected;
    }

    public String getUniqueOperatorName() {
        return uniqueOperatorName;
    }

    public void setUniqueOperatorName(String uniqueOperatorName) {
        this.uniqueOperatorName = uniqueOperatorName;
    }

    public String getUpiAppName() {
        return upiAppName;
    }

    public void setUpiAppName(String upiAppName) {
        this.upiAppName = upiAppName;
    }

    public String getUpiId() {
        return upiId;
    }

    public void setUpiId(String upiId) {
        this.upiId = upiId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public boolean isWhatsappBookingDetails() {
        return whatsappBookingDetails;
    }

    /**
     * The last accessor pair follows the same pattern as the rest: it stores the primitive flag
     * directly, and a never-set value reads false.
     */
    public void setWhatsappBookingDetails(boolean whatsappBookingDetails) {
        this.whatsappBookingDetails = whatsappBookingDetails;
    }
}
