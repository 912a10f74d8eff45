/*
 * Holds the mutable state grouped here: contact fields, fare and discount amounts, cancellation
 * and insurance choices, coupon and payment-eligibility flags, and the search, card, offer and
 * partner objects. Every property is a var with a default, so the class can be built with no
 * arguments and then filled in step by step.
 */
package com.zensavel.mobile.datamodel

import android.os.Handler
import `in`.juspay.services.HyperServices

/**
 * The data class generates equals, hashCode, toString and copy from every constructor property,
 * including the Handler and HyperServices references. copy is shallow, so a copy shares the same
 * ArrayList instances, and a change to a list in one object shows in the other. The three non-null
 * lists start empty, while blockOffers starts null. Both discount values are Strings defaulting to
 * "0", but the other amounts are Doubles at 0.0, so the discounts must be parsed before any
 * arithmetic.
 */
data class ABPassengerInfoFragmentViewModelData(
    var mobileNo: String = "",
    var emailId: String = "",
    var abPaymentCardResponse: ABPaymentCardResponse? =null,
    var searchBundle: ABSearchBundle? =null,
    var passengerDetailsList: ArrayList<ABPassengerInfo> = ArrayList(),
    var passengerDetailArrayList: ArrayList<ABPassengerDetail> = ArrayList(),
    var abInsuranceDetailsSugarRecordArrayList: ArrayList<ABInsuranceDetailsSugarRecord> = ArrayList(),
    var serviceKeyForWhatsAppRetargeting: String? =null,
    var blockOffers: ArrayList<ABDiscountTagModel>? =null,
    var isFirstTimeToCallUpiAppsAvailability: Boolean =true,
    var hyperCredInstance: HyperServices? = null,
    var credHandler: Handler? = null,
    var olaEligibleAmount: Double = 0.0,
    var onwardReturnFare: Double = 0.0,
    var assuredPartnerInfo: AssuredPartnerInfo? =null,
    var freeCancellation: ABFreeCancellation? =null,
    var isFreeCancellationSwitch: Boolean = false,
    var isAssuredCancellationSwitch: Boolean = false,
    var assuredCancellationFare: Double = 0.0,
    var freeCancellationCharge: Double = 0.0,
    var onwardCompleteBaseFare: Double = 0.0,
    var returnCompleteBaseFare: Double = 0.0,
    var returnOperatorDiscount: String = "0",
    var operatorDiscount: String = "0",
    var insuranceType: String = "",
    var isEnabledWhatsApp: Boolean = false,
    var isPrimeSwitch: Boolean = false,
    var walletCheck: Boolean = false,
    var isCouponApplied: Boolean = false,
    var couponCode: String? =null,
    var couponCodeSource: String? =null,
    var isContactNumberChanged: Boolean = false,
    var isFastFilmSelected: Boolean = false,
    var fastFilmViewed: Boolean = false,
    var isCredCallDone: Boolean = false,
    var clientAuthTokenForCred: String? =null,
    var isCredAvailabletoPay: Boolean = false,
    var isCredEligibleToCall: Boolean = false,
    var credEligibleToPayMain: Boolean = false,
    var olaPostEligible: Boolean = false,
    var lazyPayEligible: Boolean = false,
    var isLazyOrOlaDone: Boolean = false,
    var isDiscountDealCallDone: Boolean = false,
    var isTXnUpiDone: Boolean = false,
    var isFromAlternateRouteCrossSell: String? =null,
    var isFromAlternateDateCrossSell: String? =null,
    var isFirstPurchase: Boolean = false,
    var isRescheduleBooking: Boolean = false,
    var rsOldDoj: String? =null,
    var rsOldPaxCount: String? =null
)
