/*
 * Holds, in one mutable and Java-serializable record, a booking's route, journey and service
 * details, its seat and price strings, its coupon and offer state, and its seat-block payment
 * request and response. Every field is optional and starts as null, except isPsdkEnable, which
 * starts as false but can still be set to null.
 */
package com.zensavel.mobile.datamodel

import java.io.Serializable
import java.util.HashMap

/**
 * As a data class, equals, hashCode and copy cover all of these vars, so changing a field also
 * changes the hash. copy is shallow and shares the HashMap and the nested objects. Java
 * serialization succeeds only if any TransactionAbortCouponDataModel, ABPaymentResponse or
 * ABPaymentRequest values it holds are also serializable.
 */
data class ABResumeBookingData(
    var sourceId: String? = null,
    var destinationId: String? = null,
    var sourceName: String? = null,
    var destinationName: String? = null,
    var jDate: String? = null,
    var jTime: String? = null,
    var sDate: String? = null,
    var sTime: String? = null,
    var serviceKey: String? = null,
    var operatorName: String? = null,
    var operatorId: String? = null,
    var route: String? = null,
    var busType: String? = null,
    var serviceNo: String? = null,
    var isRtc: String? = null,
    var bookingDate: String? = null,
    var orderIdAtSeatBlock: String? = null,

    var deepLinkClevertapHashMap: HashMap<String, String>? = null,
    var strikeAmount : String? = null,
    var totalAmount : String?= null,
    var couponText : String? = null,
    var selectedSeatNos : String? = null,
    var notificationText : String? = null,
    var couponTextWithoutTimer : String? = null,

    var isFirstBooking: Boolean? = null,
    var offersAvailable: String? = null,
    var offersApplied: String? = null,
    var abhiCashApplied: Boolean? = null,
    var backCouponCode: String? = null,
    var backCouponCodeType: String? = null,
    var transactionAbortCouponDataModel: TransactionAbortCouponDataModel? = null,
    var seatBlockResponse: ABPaymentResponse? = null,
    var seatBlockRequestGlobalForPaymentSDK: ABPaymentRequest? = null,
    var isPsdkEnable :Boolean? = false
) : Serializable
