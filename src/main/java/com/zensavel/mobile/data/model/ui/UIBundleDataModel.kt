/*
 * Holds one booking's search and selection state for both legs, in nullable fields the screens
 * read and write directly. The leg-aware getters and setConcessionDetails read the source of
 * selection from AppPreferences on every access. So the same object answers for the onward or the
 * return leg, depending on what was stored last. The explicitly named onward and return accessors
 * ignore that setting. The fare block keeps Double totals and exposes them under several names,
 * preferring the discounted amount when one is set.
 */
package com.zensavel.mobile.data.model.ui

import com.zensavel.mobile.datamodel.ABConcessionDetails
import com.zensavel.mobile.datamodel.ABFreeCancellation
import com.zensavel.mobile.datamodel.ABSearchData
import com.zensavel.mobile.datamodel.ABSeatListResponse
import com.zensavel.mobile.datamodel.ABSelectedFilterModel
import com.zensavel.mobile.datamodel.ABServiceDetails
import com.zensavel.mobile.datamodel.ABServiceListResponse
import com.zensavel.mobile.datamodel.ABTopOperatorResponse
import com.zensavel.mobile.datamodel.ABprimeInfoDetails
import com.zensavel.mobile.datamodel.AssuredPartnerInfo
import com.zensavel.mobile.datamodel.EdgeDiscountInfo
import com.zensavel.mobile.datamodel.SafteyImageItemResponse
import com.zensavel.mobile.datamodel.TTDDarshanSlotInfo
import com.zensavel.mobile.datamodel.TTDIdProofType
import com.zensavel.mobile.datamodel.UserBillingAddressDetails
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.Constants

/**
 * The seat-selection screen's copy of the search bundle (built by ABSearchBundle.toBundleDataModel).
 * The constructor holds the bundle's fields; the body holds the fare totals of the seats picked on
 * this screen, which the navigator copies back into the bundle for the leg being booked.
 */
class UIBundleDataModel(
    var onwardJourneyAbServiceListResponse: ABServiceListResponse? = null,
    var returnJourneyAbServiceListResponse: ABServiceListResponse? = null,
    var onwardJourneyAbSearchData: ABSearchData? = null,
    var freeCancellation: ABFreeCancellation? = null,
    var assuredPartnerInfo: AssuredPartnerInfo? = null,
    var returnJourneyAbSearchData: ABSearchData? = null,
    var onWardServiceNum: String? = null,
    var returnServiceNum: String? = null,
    var minAge: String? = null,
    var ttdDharshanSlotInfo: TTDDarshanSlotInfo? = null,
    var origin: String? = null,
    var expFilterSelected: Boolean? = null,
    var expFilterShown: Boolean? = null,
    var expFilterType: String? = null,
    var onWardTopOperatorResponse: ABTopOperatorResponse? = null,
    var returnTopOperatorResponse: ABTopOperatorResponse? = null,
    var onWardAbSeatDetails: ABServiceDetails? = null,
    var returnAbSeatDetails: ABServiceDetails? = null,
    var onWardAbSeatListResponse: ABSeatListResponse? = null,
    var returnAbSeatListResponse: ABSeatListResponse? = null,
    var onWardSelectedArray: ArrayList<String>? = null,
    var returnSelectedArray: ArrayList<String>? = null,
    var onWardSeatType: String? = null,
    var returnSeatType: String? = null,
    var onWardSemiSeaterCount: String? = null,
    var returnSemiSeaterCount: String? = null,
    var onWardSeaterCount: String? = null,
    var returnSeaterCount: String? = null,
    var onWardSleeperCount: String? = null,
    var returnSleeperCount: String? = null,
    var onWardServiceTax: String? = null,
    var returnServiceTax: String? = null,
    var otherUseOnWardServiceTax: String? = null,
    var otherUseReturnServiceTax: String? = null,
    var onwardReturnServiceTax: String? = null,
    var onWardReservationCharge: String? = null,
    var returnReservationCharge: String? = null,
    var onwardReturnReservationCharge: String? = null,
    var onWardTollFee: String? = null,
    var returnTollFee: String? = null,
    var onwardReturnTollFee: String? = null,
    var onWardCompleteServiceCharges: String? = null,
    var returnCompleteServiceCharges: String? = null,
    var onwardReturnCompleteServiceCharges: String? = null,
    var onWardCompleteRTCServiceTax: String? = null,
    var returnCompleteRTCServiceTax: String? = null,
    var onwardReturnCompleteRTCServiceTax: String? = null,
    var onWardCompleteTravelsServiceTax: String? = null,
    var returnCompleteTravelsServiceTax: String? = null,
    var onwardReturnCompleteTravelsServiceTax: String? = null,
    var onWardTotalAmount: String? = null,
    var returnTotalAmount: String? = null,
    var onwardReturnTotalAmount: String? = null,
    var onwardBaseFare: String? = null,
    var onwardBaseStrikeFare: String? = null,
    var saved_amount: String? = null,
    var enableWhatsApp: String? = null,
    var edgeDiscountInfo: EdgeDiscountInfo? = null,
    var selectedSlotPosition: Int = 0,
    var ttdSlotDetails: UiTTDSlotAvailabilityResponse? = null,
    var onWardDiscountedBaseFare: String? = null,
    var returnDiscountedBaseFare: String? = null,
    var returnJpurneyBaseFare: String? = null,
    var onwardReturnBaseFare: String? = null,
    var onwardIsSingleLady: String? = null,
    var returnIsSIngleLady: String? = null,
    var onwardSeniorCitizenAge: String? = null,
    var returnSeniorCitizenAge: String? = null,
    var onwardSeniorCitizenAgeProof: String? = null,
    var returnSeniorCitizenAgeProof: String? = null,
    var strConcessionName: String? = null,
    var safety_mapimgID: String? = null,
    var safetyMapID: String? = null,
    var safetyBusPartnerTitle: String? = null,
    var isCredEligible: Boolean = false,
    var credlSubtext: String? = null,
    var onwardApi: String? = null,
    @JvmField var onwardConcessionDetails: ABConcessionDetails? = null,
    @JvmField var returnConcessionDetails: ABConcessionDetails? = null,
    var isMultiConcessionOnward: String? = null,
    var isMultiConcessionReturn: String? = null,
    var multiConcessionsListOnward: ArrayList<ABConcessionDetails>? = null,
    var multiConcessionsListReturn: ArrayList<ABConcessionDetails>? = null,
    var primeInfo: ABprimeInfoDetails? = null,
    var selectedSafteyImageList: ArrayList<SafteyImageItemResponse>? = null,
    var selectedSafteyMeasuresList: ArrayList<SafteyImageItemResponse>? = null,
    var selectedFiltersList: ArrayList<ABSelectedFilterModel>? = null,
    var boardingPointDateTimeOnward: String? = null,
    var droppingPointDateTimeOnward: String? = null,
    var boardingPointDateTimeReturn: String? = null,
    var droppingPointDateTimeReturn: String? = null,
    var assuredCheck: String? = null,
    var isOnwardRecoShown: Boolean = false,
    var isReturnRecoShown: Boolean = false,
    var ttdEnabled: Boolean = false,
    var idProofTypes: ArrayList<TTDIdProofType>? = null,
    var userBillingAddressDetails: UserBillingAddressDetails? = null
) {
    /** The leg being booked: return when the stored source of selection is the return journey. */
    private val isReturn: Boolean
        get() = AppPreferences.getInstance().getSourceOfSelection()
            ?.equals(Constants.RETURN_JOURNEY, ignoreCase = true) == true

    // Fare totals of the selected seats (set by the view model's calculateFareTotals).
    var totalAmount: Double? = null
    // When non-null, this replaces totalAmount in both totalFare and payable.
    var discountedAmount: Double? = null
    var baseFare: Double? = null
    var oldTravelServiceTax: Double? = null
    // Read by both completeTravelsServiceTax and serviceTax below.
    var newTravelServiceTax: Double? = null
    var rtcServiceTax: Double? = null
    var tollFee: Double? = null
    var levyFee: Double? = null
    var serviceFee: Double? = null

    // There is no fallback to baseFare: this stays null until a discounted amount is set, even
    // when baseFare holds a value.
    val discountedBaseFare: Double? get() = discountedAmount
    // Example: totalAmount 1200.0 and discountedAmount 1080.0 give 1080.0. With discountedAmount
    // null the result is 1200.0, and with both null it is null.
    val totalFare: Double? get() = discountedAmount ?: totalAmount
    // Same value as totalFare, so setting discountedAmount changes both at once.
    val payable: Double? get() = totalFare
    // This getter and the next three are plain aliases: rtcServiceTax, newTravelServiceTax,
    // serviceFee and levyFee under their complete… and reservationCharge names.
    val completeRtcServiceTax: Double? get() = rtcServiceTax
    val completeTravelsServiceTax: Double? get() = newTravelServiceTax
    val completeServiceCharges: Double? get() = serviceFee
    val reservationCharge: Double? get() = levyFee
    // Example: rtcServiceTax 50.0 and newTravelServiceTax 18.0 give 68.0, and 50.0 with null gives
    // 50.0. The result is null only when both are null.
    val serviceTax: Double? get() = sumOf(rtcServiceTax, newTravelServiceTax)

    // Flags of the current selection.
    var bundleFlag: String? = null
    // Null until setBundleSelected is first called, then "1" or "0".
    val statusFlag: String? get() = bundleFlag
    // One flag serves both legs, so whichever of setOnwardSelection and setReturnSelection ran
    // last decides it.
    private var selectionFlag: String? = null
    private var concessionSelected = false
    private var ttdSelected = false

    // Chooses by the stored leg with no fallback. On the return leg this is null until
    // returnAbSeatDetails is set, even if onward details exist.
    val serviceDetails: ABServiceDetails? get() = if (isReturn) returnAbSeatDetails else onWardAbSeatDetails
    val abServiceDetails: ABServiceDetails? get() = serviceDetails
    // Always the onward search data, whichever leg is selected; searchData below is the leg-aware
    // one.
    val abSearchData: ABSearchData? get() = onwardJourneyAbSearchData
    // On the return leg, this falls back to the onward search data when no return search data is
    // stored.
    val searchData: ABSearchData? get() = if (isReturn) returnJourneyAbSearchData ?: onwardJourneyAbSearchData else onwardJourneyAbSearchData

    // The next four accessors name a leg explicitly and never read the stored source of selection.
    // Only returnSearchData falls back, to the onward data.
    val onwardServiceDetails: ABServiceDetails? get() = onWardAbSeatDetails
    val returnServiceDetails: ABServiceDetails? get() = returnAbSeatDetails
    val onwardSearchData: ABSearchData? get() = onwardJourneyAbSearchData
    val returnSearchData: ABSearchData? get() = returnJourneyAbSearchData ?: onwardJourneyAbSearchData
    // Returns the onward base fare string as stored, not any of the Double fare totals above.
    fun getOnwardFare(): String? = onwardBaseFare
    fun getSelectionFlag(): String? = selectionFlag
    /** The onward leg's seats, whose count the return leg's pick must equal. */
    fun getSelectedSeatNumbers(): ArrayList<String>? = onWardSelectedArray

    // Stores the given list itself rather than a copy, so later changes to that list show here.
    // Example: ["A1","A2"] sets the flag to "1". An empty list or null clears the flag to null
    // while still replacing the stored seats.
    fun setOnwardSelection(seats: ArrayList<String>?) {
        onWardSelectedArray = seats
        selectionFlag = if (seats.isNullOrEmpty()) null else "1"
    }

    // Overwrites the shared selection flag. After setOnwardSelection(["A1"]) and then
    // setReturnSelection(null), getSelectionFlag returns null.
    fun setReturnSelection(seats: ArrayList<String>?) {
        returnSelectedArray = seats
        selectionFlag = if (seats.isNullOrEmpty()) null else "1"
    }

    // These two setters write a named leg directly, whereas setConcessionDetails below picks the
    // leg from preferences.
    fun setOnwardConcessionDetails(details: ABConcessionDetails?) { onwardConcessionDetails = details }
    fun setReturnConcessionDetails(details: ABConcessionDetails?) { returnConcessionDetails = details }

    /** Stores the concession on the leg being booked. */
    fun setConcessionDetails(details: ABConcessionDetails?) {
        // If the source of selection equals the return-journey constant, ignoring case, the return
        // slot is written. Anything else, including no stored value, writes the onward slot.
        if (isReturn) returnConcessionDetails = details else onwardConcessionDetails = details
    }

    // This setter and the three below only store their value; no other field or total changes. The
    // two single-lady setters write the constructor's string fields directly.
    fun setConcessionSelected(selected: Boolean) { concessionSelected = selected }
    fun setOnwardSingleLady(flag: String?) { onwardIsSingleLady = flag }
    fun setReturnSingleLady(flag: String?) { returnIsSIngleLady = flag }
    fun setTtdSelected(selected: Boolean) { ttdSelected = selected }
    // Stores a string, not the Boolean, so statusFlag and bundleFlag read back "1" or "0".
    fun setBundleSelected(selected: Boolean) { bundleFlag = if (selected) "1" else "0" }
    // Only the exact string "1" counts as selected. Both "0" and null, the value before any
    // setBundleSelected call, give false.
    fun isBundleSelected(): Boolean = bundleFlag == "1"

    // A missing side counts as 0.0 unless both sides are missing, so a lone value passes through
    // unchanged.
    private fun sumOf(a: Double?, b: Double?): Double? =
        if (a == null && b == null) null else (a ?: 0.0) + (b ?: 0.0)
}
