/*
 * Holds the values for a slot availability result, including capacity, amounts, routes, validity
 * dates, boarding and dropping points, as nullable fields of one serializable data class.
 */
package com.zensavel.mobile.data.model.ui

import com.zensavel.mobile.datamodel.ABTTDSlotAvailabilityResponse
import java.io.Serializable

/**
 * Every parameter defaults to null, so it can be built with no arguments. Only status is a var, so
 * it can change after construction. Serialization succeeds only if a non-null ttdBookingInfo is
 * itself serializable.
 */
data class UiTTDSlotAvailabilityResponse(
    val remainingCapacity: String? = null,
    val slotAvailMsg: String? = null,
    val totalTtdAccAmount: String? = null,
    val ttdBookingInfo: ABTTDSlotAvailabilityResponse? = null,
    val darshanAmount: String? = null,
    val darshanDate: String? = null,
    val downRoute: String? = null,
    val noOfLaddu: String? = null,
    val tmlDownValidityFromDate: String? = null,
    val tmlDownValidityToDate: String? = null,
    val tmlUpValidityFromDate: String? = null,
    val tmlUpValidityToDate: String?= null,
    val tsrtcServiceCharges: String? = null,
    val ttdSlotAddress: String? = null,
    val ttdSlotName: String? = null,
    val ttdSlotTime: String?= null,
    val upRoute: String?= null,
    val ttdBoardingTxt: String?= null,
    val ttdBoardingPoint: String?= null,
    val ttdDroppingPoint: String?= null,
    var status: String? = null,
    val ticketFrom: String? = null,
    val ticketTo: String? = null,
): Serializable
