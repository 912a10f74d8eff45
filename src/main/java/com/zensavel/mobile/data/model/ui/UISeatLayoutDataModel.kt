/*
 * Holds one seat layout's data as a single Serializable object of nullable fields: route and
 * journey keys, deck sizes kept as strings, seat and fare lists, boarding and dropping points,
 * policies, offers and amenities. Each constructor field defaults to null, so callers can pass any
 * subset by name. Read-only accessors expose totalSeatList under two names and merge its two decks
 * into one list.
 */
package com.zensavel.mobile.data.model.ui

import com.zensavel.mobile.datamodel.ABAmenities
import com.zensavel.mobile.datamodel.ABBoardingOrDroppingInfo
import com.zensavel.mobile.datamodel.ABCancellation
import com.zensavel.mobile.datamodel.ABChildFareInfo
import com.zensavel.mobile.datamodel.ABConcessionDetails
import com.zensavel.mobile.datamodel.ABFastFilmz
import com.zensavel.mobile.datamodel.ABFreeCancellation
import com.zensavel.mobile.datamodel.ABInfoOverlayResponse
import com.zensavel.mobile.datamodel.ABInsuranceDetails
import com.zensavel.mobile.datamodel.ABRestPoints
import com.zensavel.mobile.datamodel.ABSeatListResponse
import com.zensavel.mobile.datamodel.ABSeatResponse
import com.zensavel.mobile.datamodel.ABSingleLady
import com.zensavel.mobile.datamodel.ABprimeInfoDetails
import com.zensavel.mobile.datamodel.AssuredPartnerInfo
import com.zensavel.mobile.datamodel.OfferFare
import com.zensavel.mobile.datamodel.ReturnBusPartnerOffer
import com.zensavel.mobile.datamodel.SafteyImageItemResponse
import com.zensavel.mobile.datamodel.TTDDarshanSlotInfo
import com.zensavel.mobile.datamodel.TTDIdProofType
import java.io.Serializable

/**
 * As a data class, equals, hashCode, toString and copy use every constructor property. Most
 * properties are var, so an instance can be changed in place and every holder of the reference
 * sees the change. Serializing an instance throws NotSerializableException if any non-null field
 * refers to an object that is not Serializable. Counts such as upperTotalRows and maxNumberOfSeats
 * are strings, so callers must parse them and deal with null or non-numeric text themselves.
 */
data class UISeatLayoutDataModel(
    var sourceStationId: String? = null,
    var destinationStationId: String? = null,
    var journeyDate: String? = null,
    var serviceID: String? = null,
    var isRtc: Boolean? = null,
    var upperTotalRows: String? = null,
    var upperTotalColumns: String? = null,
    var lowerTotalRows: String? = null,
    var lowerTotalColumns: String? = null,
    var lowerDividerRow: String? = null,
    var upperDividerRow: String? = null,
    var maxNumberOfSeats: String? = null,
    var lowerDeckSeatList: List<String>? = null,
    var upperDeckSeatList: List<String>? = null,
    var faresList: List<String>? = null,
    var gentsSeats: ArrayList<String>? = null,
    var overlayMessages: List<ABInfoOverlayResponse?>? = null,
    var offerFaresList: ArrayList<OfferFare>? = null,
    var titles: List<String>? = null,
    var infoOverlay: ABInfoOverlayResponse? = null,
    var assuredPartnerInfo: AssuredPartnerInfo? = null,
    var galleryUrlPrefix: String? = null,
    var bookingTips: ABInfoOverlayResponse? = null,
    var ttdDharshanSlotInfo: TTDDarshanSlotInfo? = null,
    var concessionsList: ArrayList<ABConcessionDetails?>? = null,
    var boardingPoints: List<ABBoardingOrDroppingInfo?>? = null,
    var droppingPoints: List<ABBoardingOrDroppingInfo?>? = null,
    var cancellationPolicies: ABCancellation? = null,
    var safteyImageItemResponsesList: ArrayList<SafteyImageItemResponse>? = null,
    var assuredInfoImg: String? = null,
    var isMultiConcession: String? = null,
    var busStartDate: String? = null,
    var api: String? = null,
    var enableWhatsApp: String? = null,
    var isReturnEnabled: Boolean? = null,
    var amenitiesIds: ArrayList<ABAmenities>? = null,
    var travelerAgentName: String? = null,
    var finalAmenitiesList: ArrayList<ABAmenities>? = null,
    var seatLayoutResponse: ABSeatListResponse? = null,
    var returnBusPartnerOffer: ReturnBusPartnerOffer? = null,
    val idProofTypes: ArrayList<TTDIdProofType>? = null,
    var primeInfo: ABprimeInfoDetails? = null,
    val autoSavePassengerDetails: String? = null,
    val isPsdkEnable: String? = null,
    val status: String? = null,
    val message: String? = null,
    val totalSeatList: ABSeatResponse? = null,
    val seatLayoutUniqueId: String? = null,
    val insuranceText: String? = null,
    val maxNumberOfSeatsCatCard: String? = null,
    val seatLayoutMessage: String? = null,
    val enable_fastfilmz: String? = null,
    val enableFreeCancellation: String? = null,
    val collapseTime: String? = null,
    val expandSeatLegend: String? = null,
    val minAge: String? = null,
    val busTypeName: String? = null,
    val freeCancellation: ABFreeCancellation? = null,
    val fastfilmz: ABFastFilmz? = null,
    val socialDistance: ABSeatListResponse? = null,
    val singleLady: ABSingleLady? = null,
    val childFareInfo: ABChildFareInfo? = null,
    val amenities: ArrayList<ABAmenities>? = null,
    val randomAmenities: ArrayList<ABAmenities>? = null,
    val insuranceList: ArrayList<ABInsuranceDetails>? = null,
    val restPointsInfo: ArrayList<ABRestPoints>? = null,
    val availableSeats: String? = null,
    val isToShowSeatTypes: String? = null,
    val serviceNo: String? = null,
    val title: String? = null,
    val subTitle: String? = null,
    val imageUrl: String? = null,
    val fareListCount: HashMap<String, String>? = null
) : Serializable {
    /** The seat records of both decks, as the response's totalSeatList holds them. */
    val seatResponse: ABSeatResponse? get() = totalSeatList
    // Returns the same object as seatResponse on every read, because both getters read
    // totalSeatList directly and cache nothing. Neither getter is part of equals, hashCode or
    // copy, because they are declared in the class body, not in the constructor.
    val seats: ABSeatResponse? get() = totalSeatList

    /** Every seat record of the layout, lower deck first. */
    fun getSeatList(): ArrayList<String> = ArrayList<String>().apply {
        // Lower deck numbers are added first, so positions below the lower deck's size hold lower
        // seats. If totalSeatList or one deck's list is null, that deck is skipped, so the result
        // can be empty but is never null.
        totalSeatList?.lowerDeck_seat_nos?.let { addAll(it) }
        // For example, a lower deck of ["1","2"] and an upper deck of ["U1"] give ["1","2","U1"],
        // and a number that appears on both decks stays in the list twice. Each call builds a new
        // list, so adding to or removing from it leaves totalSeatList unchanged.
        totalSeatList?.upperDeck_seat_nos?.let { addAll(it) }
    }
}
