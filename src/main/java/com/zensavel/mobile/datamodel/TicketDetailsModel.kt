package com.zensavel.mobile.datamodel

import java.io.Serializable

/**
 * What the payment screen fills in for the ticket-details sheet: both legs of the journey, the
 * travellers, the fare lists and the darshan slot. Handed to the sheet in a Bundle.
 */
data class TicketDetailsModel(
    var boardingDate: String? = null,
    var boardingTime: String? = null,
    var boardingPlace: String? = null,
    var boardingPoint: String? = null,
    var droppingDate: String? = null,
    var droppingTime: String? = null,
    var droppingPlace: String? = null,
    var droppingPoint: String? = null,
    var busPartner: String? = null,
    var busType: String? = null,
    var serviceNo: String? = null,
    var seatNo: String? = null,
    var seatList: ArrayList<String>? = null,
    var returnBoardingDate: String? = null,
    var returnBoardingTime: String? = null,
    var returnBoardingPlace: String? = null,
    var returnBoardingPoint: String? = null,
    var returnDroppingDate: String? = null,
    var returnDroppingTime: String? = null,
    var returnDroppingPlace: String? = null,
    var returnDroppingPoint: String? = null,
    var returnBusPartner: String? = null,
    var returnBusType: String? = null,
    var returnServiceNo: String? = null,
    var returnSeatNo: String? = null,
    var returnSeatList: ArrayList<String>? = null,
    var returnEnable: Boolean = false,
    var busReturnInfoId: String? = null,
    var isRTC: Boolean = false,
    var mobileNo: String? = null,
    var email: String? = null,
    var passengers: ArrayList<ABPassengerInfo>? = null,
    var passengersIdProof: ArrayList<PassengerRequestModel>? = null,
    var totalFare: String? = null,
    var fareDetailsList: List<ABFareObjResponse>? = null,
    var inclusiveFareDetailsList: List<ABFareObjResponse>? = null,
    var discountFareDetailsList: List<ABFareObjResponse>? = null,
    var netPayableList: List<ABFareObjResponse>? = null,
    var isRescheduleBooking: Boolean? = null,
    var reScheduleTicketAmount: String? = null,
    var isToShowRescheduleRefund: Boolean? = null,
    var rescheduleAmountTobeRefund: Float? = null,
    var darshanSlot: String? = null,
    var darshanSlotDetail: String? = null,
    var darshanBoardingPoint: String? = null,
    var darshanDroppingPoint: String? = null,
    var darshanBoardingTirupathiPassValidity: String? = null,
    var darshanBoardingTirumalaPassValidity: String? = null
) : Serializable
