package com.zensavel.mobile.datamodel;

import java.io.Serializable;

/**
 * The charged analytics event of a bus booking (journey, passengers, fares, coupon, payment,
 * recommendation and add-on details), sent with the payment request.
 */
public class ABChargedEventModel implements Serializable {
    private String abhicashConsumed;
    private boolean abhicashUsed;
    private String accountId;
    private float amount;
    private String androidId;
    private boolean assured;
    private boolean assuredChargesChecked;
    private String boardingLatLong;
    private String boardingTime;
    private String bookingValue;
    private String busAge1;
    private String busAge2;
    private String busAge3;
    private String busAge4;
    private String busAge5;
    private String busAge6;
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
    private boolean busIsreturn;
    private String busJdate;
    private String busJourneyDateTime;
    private String busName1;
    private String busName2;
    private String busName3;
    private String busName4;
    private String busName5;
    private String busName6;
    private String busOnwardBusDeck;
    private String busOnwardConcessionName;
    private String busOnwardFare;
    private boolean busOnwardIsRtc;
    private boolean busOnwardIsSingleLady;
    private String busOnwardOperator;
    private int busOnwardSeatCount;
    private String busOnwardSeatType;
    private String busOnwardSeaterCount;
    private int busOnwardSleeperCount;
    private String busRoute;
    private String busRouteDoj;
    private String busSource;
    private String busSourceId;
    private int busTotalSeats;
    private String business;
    private String cardType;
    private String changeCount;
    private String chargedTime;
    private String clevertapId;
    private String contactEmail;
    private boolean contactEmailChanged;
    private String contactNumber;
    private boolean contactNumberChange;
    private boolean couponApplied;
    private String couponCashback;
    private String couponDiscount;
    private String couponSource;
    private String couponType;
    private String couponUsed;
    private String daysInFuture;
    private String droppingLatLong;
    private String edgeDeal;
    private String edgeDealType;
    private String email;
    private String enteredManualUPI;
    private String firebaseToken;
    private String firstBooking;
    private String flashCardDiscount;
    private boolean flashCardExposed;
    private String flashCardOperatorName;
    private String flashCardType;
    private boolean flashCardsAvailable;
    private boolean flashService;
    private boolean freecancellation;
    private boolean freecancellationChecked;
    private boolean isloggedin;
    private String mDoj;
    private String mGoogleAdId;
    private String mPassengerCount;
    private String mTotalFareChange;
    private Boolean meta;
    private Boolean metaTagAvailable;
    private Boolean metaTagShown;
    private boolean modify;
    private String offersApplied;
    private String offersAvailable;
    private String onwardBusMake;
    private String onwardBusType;
    private String onwardConcessionName;
    private String onwardOperatorId;
    private String onwardSeaterCount;
    private String onwardSemiSeaterCount;
    private int onwardSleeperCount;
    private String operatorId;
    private String operatorName;
    private String originSource1;
    private String payType;
    private String paymentMode;
    private String paymentOptionUsed;
    private String paymentPageType;
    private String paymentProvider;
    private Boolean piCharged;
    private boolean piEnable;
    private String platform;
    private boolean positionChanged;
    private String postAssignmentMetaTagAge;
    private String preAssignmentMetaTagAge;
    private boolean primeSelected;
    private boolean primeTypeSelected;
    private boolean rbCharged;
    private Boolean rbDirectCharged;
    private boolean rbIndirectCharged;
    private String rbSource;
    private String recoSelected;
    private int recoSelectedPosition;
    private String recoShown;
    private String recoType;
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
    private int returnSeatCountBus;
    private String returnSeatTypeBus;
    private String returnSeaterCountBus;
    private String returnTripExpiryDays;
    private boolean rtc;
    private boolean safeT;
    private boolean savedCardUsed;
    private String serviceId;
    private boolean sponsoredCard;
    private String srpCardPositionActual;
    private String srpCardPositionChange;
    private String topUPIOption;
    private float totalFare;
    private String travelInsurance;
    private String ttdSelected;
    private String uniqueOperatorName;
    private String upiAppName;
    private String upiId;
    private String version;
    private boolean whatsappBookingDetails;

    public void setAbhicashConsumed(String abhicashConsumed) {
        this.abhicashConsumed = abhicashConsumed;
    }

    public void setAbhicashUsed(boolean abhicashUsed) {
        this.abhicashUsed = abhicashUsed;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public void setAssured(boolean assured) {
        this.assured = assured;
    }

    public void setAssuredChargesChecked(boolean assuredChargesChecked) {
        this.assuredChargesChecked = assuredChargesChecked;
    }

    public void setBoardingLatLong(String boardingLatLong) {
        this.boardingLatLong = boardingLatLong;
    }

    public void setBoardingTime(String boardingTime) {
        this.boardingTime = boardingTime;
    }

    public void setBookingValue(String bookingValue) {
        this.bookingValue = bookingValue;
    }

    public void setBusAge1(String busAge1) {
        this.busAge1 = busAge1;
    }

    public void setBusAge2(String busAge2) {
        this.busAge2 = busAge2;
    }

    public void setBusAge3(String busAge3) {
        this.busAge3 = busAge3;
    }

    public void setBusAge4(String busAge4) {
        this.busAge4 = busAge4;
    }

    public void setBusAge5(String busAge5) {
        this.busAge5 = busAge5;
    }

    public void setBusAge6(String busAge6) {
        this.busAge6 = busAge6;
    }

    public void setBusDepartureDate(String busDepartureDate) {
        this.busDepartureDate = busDepartureDate;
    }

    public void setBusDepartureTime(String busDepartureTime) {
        this.busDepartureTime = busDepartureTime;
    }

    public void setBusDestination(String busDestination) {
        this.busDestination = busDestination;
    }

    public void setBusDestinationId(String busDestinationId) {
        this.busDestinationId = busDestinationId;
    }

    public void setBusGender1(String busGender1) {
        this.busGender1 = busGender1;
    }

    public void setBusGender2(String busGender2) {
        this.busGender2 = busGender2;
    }

    public void setBusGender3(String busGender3) {
        this.busGender3 = busGender3;
    }

    public void setBusGender4(String busGender4) {
        this.busGender4 = busGender4;
    }

    public void setBusGender5(String busGender5) {
        this.busGender5 = busGender5;
    }

    public void setBusGender6(String busGender6) {
        this.busGender6 = busGender6;
    }

    public void setBusIsreturn(boolean busIsreturn) {
        this.busIsreturn = busIsreturn;
    }

    public void setBusJdate(String busJdate) {
        this.busJdate = busJdate;
    }

    public void setBusJourneyDateTime(String busJourneyDateTime) {
        this.busJourneyDateTime = busJourneyDateTime;
    }

    public void setBusName1(String busName1) {
        this.busName1 = busName1;
    }

    public void setBusName2(String busName2) {
        this.busName2 = busName2;
    }

    public void setBusName3(String busName3) {
        this.busName3 = busName3;
    }

    public void setBusName4(String busName4) {
        this.busName4 = busName4;
    }

    public void setBusName5(String busName5) {
        this.busName5 = busName5;
    }

    public void setBusName6(String busName6) {
        this.busName6 = busName6;
    }

    public void setBusOnwardBusDeck(String busOnwardBusDeck) {
        this.busOnwardBusDeck = busOnwardBusDeck;
    }

    public void setBusOnwardConcessionName(String busOnwardConcessionName) {
        this.busOnwardConcessionName = busOnwardConcessionName;
    }

    public void setBusOnwardFare(String busOnwardFare) {
        this.busOnwardFare = busOnwardFare;
    }

    public void setBusOnwardIsRtc(boolean busOnwardIsRtc) {
        this.busOnwardIsRtc = busOnwardIsRtc;
    }

    public void setBusOnwardIsSingleLady(boolean busOnwardIsSingleLady) {
        this.busOnwardIsSingleLady = busOnwardIsSingleLady;
    }

    public void setBusOnwardOperator(String busOnwardOperator) {
        this.busOnwardOperator = busOnwardOperator;
    }

    public void setBusOnwardSeatCount(int busOnwardSeatCount) {
        this.busOnwardSeatCount = busOnwardSeatCount;
    }

    public void setBusOnwardSeatType(String busOnwardSeatType) {
        this.busOnwardSeatType = busOnwardSeatType;
    }

    public void setBusOnwardSeaterCount(String busOnwardSeaterCount) {
        this.busOnwardSeaterCount = busOnwardSeaterCount;
    }

    public void setBusOnwardSleeperCount(int busOnwardSleeperCount) {
        this.busOnwardSleeperCount = busOnwardSleeperCount;
    }

    public void setBusRoute(String busRoute) {
        this.busRoute = busRoute;
    }

    public void setBusRouteDoj(String busRouteDoj) {
        this.busRouteDoj = busRouteDoj;
    }

    public void setBusSource(String busSource) {
        this.busSource = busSource;
    }

    public void setBusSourceId(String busSourceId) {
        this.busSourceId = busSourceId;
    }

    public void setBusTotalSeats(int busTotalSeats) {
        this.busTotalSeats = busTotalSeats;
    }

    public void setBusiness(String business) {
        this.business = business;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setChangeCount(String changeCount) {
        this.changeCount = changeCount;
    }

    public void setChargedTime(String chargedTime) {
        this.chargedTime = chargedTime;
    }

    public void setClevertapId(String clevertapId) {
        this.clevertapId = clevertapId;
    }

    public void setContactEmail(String contactEmail) {
        this.contactEmail = contactEmail;
    }

    public void setContactEmailChanged(boolean contactEmailChanged) {
        this.contactEmailChanged = contactEmailChanged;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public void setContactNumberChange(boolean contactNumberChange) {
        this.contactNumberChange = contactNumberChange;
    }

    public void setCouponApplied(boolean couponApplied) {
        this.couponApplied = couponApplied;
    }

    public void setCouponCashback(String couponCashback) {
        this.couponCashback = couponCashback;
    }

    public void setCouponDiscount(String couponDiscount) {
        this.couponDiscount = couponDiscount;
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

    public void setCouponUsed(String couponUsed) {
        this.couponUsed = couponUsed;
    }

    public void setDaysInFuture(String daysInFuture) {
        this.daysInFuture = daysInFuture;
    }

    public void setDroppingLatLong(String droppingLatLong) {
        this.droppingLatLong = droppingLatLong;
    }

    public void setEdgeDeal(String edgeDeal) {
        this.edgeDeal = edgeDeal;
    }

    public void setEdgeDealType(String edgeDealType) {
        this.edgeDealType = edgeDealType;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEnteredManualUPI(String enteredManualUPI) {
        this.enteredManualUPI = enteredManualUPI;
    }

    public void setFirebaseToken(String firebaseToken) {
        this.firebaseToken = firebaseToken;
    }

    public void setFirstBooking(String firstBooking) {
        this.firstBooking = firstBooking;
    }

    public void setFlashCardDiscount(String flashCardDiscount) {
        this.flashCardDiscount = flashCardDiscount;
    }

    public void setFlashCardExposed(boolean flashCardExposed) {
        this.flashCardExposed = flashCardExposed;
    }

    public void setFlashCardOperatorName(String flashCardOperatorName) {
        this.flashCardOperatorName = flashCardOperatorName;
    }

    public void setFlashCardType(String flashCardType) {
        this.flashCardType = flashCardType;
    }

    public void setFlashCardsAvailable(boolean flashCardsAvailable) {
        this.flashCardsAvailable = flashCardsAvailable;
    }

    public void setFlashService(boolean flashService) {
        this.flashService = flashService;
    }

    public void setFreecancellation(boolean freecancellation) {
        this.freecancellation = freecancellation;
    }

    public void setFreecancellationChecked(boolean freecancellationChecked) {
        this.freecancellationChecked = freecancellationChecked;
    }

    public void setIsloggedin(boolean isloggedin) {
        this.isloggedin = isloggedin;
    }

    public void setMDoj(String mDoj) {
        this.mDoj = mDoj;
    }

    public void setMGoogleAdId(String mGoogleAdId) {
        this.mGoogleAdId = mGoogleAdId;
    }

    public void setMPassengerCount(String mPassengerCount) {
        this.mPassengerCount = mPassengerCount;
    }

    public void setMTotalFareChange(String mTotalFareChange) {
        this.mTotalFareChange = mTotalFareChange;
    }

    public void setMeta(Boolean meta) {
        this.meta = meta;
    }

    public void setMetaTagAvailable(Boolean metaTagAvailable) {
        this.metaTagAvailable = metaTagAvailable;
    }

    public void setMetaTagShown(Boolean metaTagShown) {
        this.metaTagShown = metaTagShown;
    }

    public void setModify(boolean modify) {
        this.modify = modify;
    }

    public void setOffersApplied(String offersApplied) {
        this.offersApplied = offersApplied;
    }

    public void setOffersAvailable(String offersAvailable) {
        this.offersAvailable = offersAvailable;
    }

    public void setOnwardBusMake(String onwardBusMake) {
        this.onwardBusMake = onwardBusMake;
    }

    public void setOnwardBusType(String onwardBusType) {
        this.onwardBusType = onwardBusType;
    }

    public void setOnwardConcessionName(String onwardConcessionName) {
        this.onwardConcessionName = onwardConcessionName;
    }

    public void setOnwardOperatorId(String onwardOperatorId) {
        this.onwardOperatorId = onwardOperatorId;
    }

    public void setOnwardSeaterCount(String onwardSeaterCount) {
        this.onwardSeaterCount = onwardSeaterCount;
    }

    public void setOnwardSemiSeaterCount(String onwardSemiSeaterCount) {
        this.onwardSemiSeaterCount = onwardSemiSeaterCount;
    }

    public void setOnwardSleeperCount(int onwardSleeperCount) {
        this.onwardSleeperCount = onwardSleeperCount;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public void setOriginSource1(String originSource1) {
        this.originSource1 = originSource1;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public void setPaymentOptionUsed(String paymentOptionUsed) {
        this.paymentOptionUsed = paymentOptionUsed;
    }

    public void setPaymentPageType(String paymentPageType) {
        this.paymentPageType = paymentPageType;
    }

    public void setPaymentProvider(String paymentProvider) {
        this.paymentProvider = paymentProvider;
    }

    public void setPiCharged(Boolean piCharged) {
        this.piCharged = piCharged;
    }

    public void setPiEnable(boolean piEnable) {
        this.piEnable = piEnable;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setPositionChanged(boolean positionChanged) {
        this.positionChanged = positionChanged;
    }

    public void setPostAssignmentMetaTagAge(String postAssignmentMetaTagAge) {
        this.postAssignmentMetaTagAge = postAssignmentMetaTagAge;
    }

    public void setPreAssignmentMetaTagAge(String preAssignmentMetaTagAge) {
        this.preAssignmentMetaTagAge = preAssignmentMetaTagAge;
    }

    public void setPrimeSelected(boolean primeSelected) {
        this.primeSelected = primeSelected;
    }

    public void setPrimeTypeSelected(boolean primeTypeSelected) {
        this.primeTypeSelected = primeTypeSelected;
    }

    public void setRbCharged(boolean rbCharged) {
        this.rbCharged = rbCharged;
    }

    public void setRbDirectCharged(Boolean rbDirectCharged) {
        this.rbDirectCharged = rbDirectCharged;
    }

    public void setRbIndirectCharged(boolean rbIndirectCharged) {
        this.rbIndirectCharged = rbIndirectCharged;
    }

    public void setRbSource(String rbSource) {
        this.rbSource = rbSource;
    }

    public void setRecoSelected(String recoSelected) {
        this.recoSelected = recoSelected;
    }

    public void setRecoSelectedPosition(int recoSelectedPosition) {
        this.recoSelectedPosition = recoSelectedPosition;
    }

    public void setRecoShown(String recoShown) {
        this.recoShown = recoShown;
    }

    public void setRecoType(String recoType) {
        this.recoType = recoType;
    }

    public void setReturnBusDeckBus(String returnBusDeckBus) {
        this.returnBusDeckBus = returnBusDeckBus;
    }

    public void setReturnBusTypeBus(String returnBusTypeBus) {
        this.returnBusTypeBus = returnBusTypeBus;
    }

    public void setReturnConcessionNameBus(String returnConcessionNameBus) {
        this.returnConcessionNameBus = returnConcessionNameBus;
    }

    public void setReturnDateBus(String returnDateBus) {
        this.returnDateBus = returnDateBus;
    }

    public void setReturnDealMode(String returnDealMode) {
        this.returnDealMode = returnDealMode;
    }

    public void setReturnFareBus(String returnFareBus) {
        this.returnFareBus = returnFareBus;
    }

    public void setReturnIsRtcBus(boolean returnIsRtcBus) {
        this.returnIsRtcBus = returnIsRtcBus;
    }

    public void setReturnIsSingleLadyBus(boolean returnIsSingleLadyBus) {
        this.returnIsSingleLadyBus = returnIsSingleLadyBus;
    }

    public void setReturnOperatorBus(String returnOperatorBus) {
        this.returnOperatorBus = returnOperatorBus;
    }

    public void setReturnRouteBus(String returnRouteBus) {
        this.returnRouteBus = returnRouteBus;
    }

    public void setReturnSeatCountBus(int returnSeatCountBus) {
        this.returnSeatCountBus = returnSeatCountBus;
    }

    public void setReturnSeatTypeBus(String returnSeatTypeBus) {
        this.returnSeatTypeBus = returnSeatTypeBus;
    }

    public void setReturnSeaterCountBus(String returnSeaterCountBus) {
        this.returnSeaterCountBus = returnSeaterCountBus;
    }

    public void setReturnTripExpiryDays(String returnTripExpiryDays) {
        this.returnTripExpiryDays = returnTripExpiryDays;
    }

    public void setRtc(boolean rtc) {
        this.rtc = rtc;
    }

    public void setSafeT(boolean safeT) {
        this.safeT = safeT;
    }

    public void setSavedCardUsed(boolean savedCardUsed) {
        this.savedCardUsed = savedCardUsed;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setSponsoredCard(boolean sponsoredCard) {
        this.sponsoredCard = sponsoredCard;
    }

    public void setSrpCardPositionActual(String srpCardPositionActual) {
        this.srpCardPositionActual = srpCardPositionActual;
    }

    public void setSrpCardPositionChange(String srpCardPositionChange) {
        this.srpCardPositionChange = srpCardPositionChange;
    }

    public void setTopUPIOption(String topUPIOption) {
        this.topUPIOption = topUPIOption;
    }

    public void setTotalFare(float totalFare) {
        this.totalFare = totalFare;
    }

    public void setTravelInsurance(String travelInsurance) {
        this.travelInsurance = travelInsurance;
    }

    public void setTtdSelected(String ttdSelected) {
        this.ttdSelected = ttdSelected;
    }

    public void setUniqueOperatorName(String uniqueOperatorName) {
        this.uniqueOperatorName = uniqueOperatorName;
    }

    public void setUpiAppName(String upiAppName) {
        this.upiAppName = upiAppName;
    }

    public void setUpiId(String upiId) {
        this.upiId = upiId;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setWhatsappBookingDetails(boolean whatsappBookingDetails) {
        this.whatsappBookingDetails = whatsappBookingDetails;
    }
}
