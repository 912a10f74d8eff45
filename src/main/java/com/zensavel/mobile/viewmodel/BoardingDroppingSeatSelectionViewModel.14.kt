package com.zensavel.mobile.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zensavel.mobile.data.model.ui.UIBundleDataModel
import com.zensavel.mobile.data.model.ui.UISeatLayoutDataModel
import com.zensavel.mobile.data.model.ui.UiTTDSlotAvailabilityResponse
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.datamodel.SeatInfo
import com.zensavel.mobile.utils.clever_tap.models.ABSeatSelectionOnwardEvent

class BoardingDroppingSeatSelectionViewModel : ViewModel() {

    private val seatLayoutLiveData = MutableLiveData<UISeatLayoutDataModel>()
    private val slotAvailability = MutableLiveData<UiTTDSlotAvailabilityResponse?>()
    private val selectedSeatIds = MutableLiveData<List<String>>()
    private val errorMessage = MutableLiveData<String?>()
    /**
     * Exposes the same MutableLiveData instance, not a read-only view, so holders of this property
     * can also post errors.
     */
    val errorMessage3 = errorMessage

    private var selectedSeats: List<SeatInfo> = ArrayList()
    private var searchBundle: ABSearchBundle? = null
    var bundleData: UIBundleDataModel? = null
        private set
    private var isFareRevised = false
    private var hasRouteChanged = false
    private var isRoundTrip = false
    /**
     * Null means not yet known.
     */
    private var isPremiumSeat: Boolean? = null
    private var ladiesNormal: String? = null

    /**
     * Builds the onward seat-selection event from the current state. Every source may be null, so
     * fields fall back to "", false, 0 or null instead of throwing when called before data loads.
     */
    fun buildOnwardSeatSelectionEvent(): ABSeatSelectionOnwardEvent {
        val seatLayout = seatLayoutLiveData.value
        val bookedSeat = buildBookedSeatsText(seatLayout)
        val liveSeatStatusValue = seatLayoutStatus(seatLayout)
        // Only the exact text "YES" counts as live; any other value, including one from a null
        // layout, gives false.
        val liveSeatStatus = liveSeatStatusValue == "YES"

        val femaleBookedSeats = buildFemaleBookedSeatsText(seatLayout)
        val maleBookedSeats = getMaleBookedSeats(seatLayout)
        val femaleSeatCount = resolveFemaleSeatCount(seatLayout)

        val onwardRecoShown = getOnwardRecoShownText()
        val recoShown = onwardRecoShown == "YES"

        val totalSingleSeats = countAvailableSeats(seatLayout)
        val singleSeats = countSingleSeats(seatLayout)
        val deckName = resolveDeckName(selectedSeats)
        val seatType = resolveSeatType(selectedSeats)

        // Both counts come back as text and are parsed below with toIntOrNull, so a non-numeric
        // count is reported as 0.
        val (singleSeatCount, mSeatCount) = countSeatTypes(selectedSeats)

        val ladiesSeats = countLadiesSeats(selectedSeats)
        val isRCSeat = isSelectedInList(selectedSeatIds.value)

        val safetyImgMapID = searchBundle?.onwardAbServiceDetails?.safetyImgMapID ?: ""
        val travelerAgentName = searchBundle?.onwardAbServiceDetails?.travelerAgentName ?: ""

        val sourceStationId = seatLayout?.sourceStationId
        val destinationStationId = seatLayout?.destinationStationId

        // True whenever any slot availability response has been posted, whatever it contains; only
        // a null value gives false.
        val ttdProviderName = slotAvailability.value != null
        val recommendedBindStatus = searchBundle?.onwardAbServiceDetails?.isRecommendedBindStatus ?: false
        val sourceName = searchBundle?.onwardJourneyAbSearchData?.sourceName ?: ""
        val destName = searchBundle?.onwardJourneyAbSearchData?.destinationName ?: ""
        val meta = searchBundle?.meta ?: false
        val recommendedBindPosition = searchBundle?.onwardAbServiceDetails?.recommendedBindPosition
        val info = searchBundle?.onwardAbServiceDetails?.isRTC
        // Only the exact text "1" marks the service as RTC; "0", "true" or null give false.
        val isRtcBooked = info == "1"
        val redBusBooked = searchBundle?.onwardJourneyAbSearchData?.sourceName ?: ""
        val destName1BusBooked = searchBundle?.onwardJourneyAbSearchData?.destinationName ?: ""
        val busType = searchBundle?.onwardAbServiceDetails?.busType ?: ""
        // Names are joined with " - ", for example "Hyderabad" and "Vijayawada" give "Hyderabad -
        // Vijayawada"; routeDate appends " - " and jDate.
        val route = (searchBundle?.onwardJourneyAbSearchData?.sourceName ?: "") + " - " + (searchBundle?.onwardJourneyAbSearchData?.destinationName ?: "")
        val routeDate = (searchBundle?.onwardJourneyAbSearchData?.sourceName ?: "") + " - " + (searchBundle?.onwardJourneyAbSearchData?.destinationName ?: "") + " - " + (searchBundle?.onwardJourneyAbSearchData?.jDate ?: "")

        val edgeDeals = searchBundle?.onwardAbServiceDetails?.edgeDeals
        // Any non-null edgeDeals value, even an empty one, reports "yes".
        val edgesonalDeals = when (edgeDeals) {
            null -> "no"
            else -> "yes"
        }

        // The nullable field is treated as false while unset; this local shadows it for the rest
        // of the method.
        val isPremiumSeat = this.isPremiumSeat == true

        val re = searchBundle?.onwardJourneyAbSearchData?.rdate
        // Only the presence of rdate is checked; its value is never inspected.
        val isRDateSeat = when (re) {
            null -> false
            else -> true
        }

        val isAssuredOperator = searchBundle?.onwardAbServiceDetails?.isAssuredOperator == "1"
        val isAssuredOperatorBooked = searchBundle?.onwardAbServiceDetails?.serviceKey
        val isEdgeDeals = searchBundle?.onwardAbServiceDetails?.edgeDealType
        val isBundle = bundleData?.bundleFlag == "1"
        // "3" becomes 3; "" or "x" becomes 0 rather than throwing.
        val mSeat = singleSeatCount.toIntOrNull() ?: 0
        val tripdate = searchBundle?.onwardJourneyAbSearchData?.jDate ?: ""
        val operatorId = searchBundle?.onwardAbServiceDetails?.operatorId ?: ""
        val seatTime = searchBundle?.onwardAbServiceDetails?.startTimeTwfFormat ?: ""
        val travelAgentId = searchBundle?.onwardAbServiceDetails?.travelerAgentName ?: ""
        val boardingPointId = seatLayout?.sourceStationId
        val seatCount = mSeatCount.toIntOrNull() ?: 0
        val isFareRevised = this.isFareRevised
        val hasRouteChanged = this.hasRouteChanged
        val isRoundTripActive = isRoundTrip
        val payable = bundleData?.payable
        // Stays null rather than 0 when no seat ids have been posted.
        val totalSeatCount = selectedSeatIds.value?.size
        val addBusPhotosExist = busInfo.value?.busPhotos?.isNotEmpty() ?: false

        return ABSeatSelectionOnwardEvent(
            fareRevised = isFareRevised,
            destName = destName,
            destinationStationId = destinationStationId,
            busType = busType,
            travelAgentId = travelAgentId,
            route = route,
            redBusBooked = redBusBooked,
            boardingPointId = boardingPointId,
            destName1BusBooked = false,
            tripdate = tripdate,
            meta = meta,
            seatTime = seatTime,
            boardingPointName = destName1BusBooked,
            destinationPointId = destinationStationId,
            edgesonalDeals = edgesonalDeals,
            isEdgeDeals = isEdgeDeals,
            femaleBookedSeats = femaleSeatCount,
            freeSeatsMale = femaleBookedSeats,
            isAssuredOperator = isAssuredOperator,
            isPremiumSeat = isPremiumSeat,
            isRtcBooked = isRtcBooked,
            isBundle = isBundle,
            isRDateSeat = isRDateSeat,
            routeDate = routeDate,
            recoShown = recoShown,
            ladiesSeats = bookedSeat,
            singleSeats = maleBookedSeats,
            safetyImgMapID = safetyImgMapID,
            travelerAgentName = travelerAgentName,
            operatorId = operatorId,
            liveSeatStatus = liveSeatStatus,
            priorDayPhase = seatType,
            mSeat = mSeat,
            isRCSeat = isRCSeat,
            sourceName = sourceName,
            sourceStationId = sourceStationId,
            seatType = null,
            ladiesCount = ladiesSeats,
            seatCount = totalSingleSeats,
            deckName = deckName,
            isRecommendedBindStatus = recommendedBindStatus,
            ttdProviderName = ttdProviderName,
            isAssuredOperatorBooked = isAssuredOperatorBooked,
            singleSeat = seatCount,
            payable = payable,
            addBusPhotos = addBusPhotosExist,
            isRoundTrip = isRoundTripActive,
            onwardRouteChanged = hasRouteChanged,
            ladiesNormal = ladiesNormal,
            totalSeatCount = totalSeatCount,
            ladiesNumber = singleSeats,
            recommendedBindPosition = recommendedBindPosition,
        )
    }
}
