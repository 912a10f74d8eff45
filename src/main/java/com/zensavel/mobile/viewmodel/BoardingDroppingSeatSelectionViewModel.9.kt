package com.zensavel.mobile.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zensavel.mobile.data.model.ui.UIBundleDataModel
import com.zensavel.mobile.data.model.ui.UISeatLayoutDataModel
import com.zensavel.mobile.data.model.ui.UiTTDSlotAvailabilityResponse
import com.zensavel.mobile.datamodel.ABInfoOverlayResponse
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.datamodel.SeatInfo
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.Constants
import com.zensavel.mobile.utils.clever_tap.models.ABBusDetailsViewEvent
import com.zensavel.mobile.utils.clever_tap.models.ABSeatLandingOnwardEvent

/**
 * Holds seat-selection screen state and builds the analytics events from the search bundle and the
 * loaded seat layout.
 */
class BoardingDroppingSeatSelectionViewModel : ViewModel() {

    // =========================================================
    // 🔹 CORE STATE
    // =========================================================

    private var savedText: String? = null

    private var savedLabel: String? = null

    private var isBoardingSelected: Boolean = false

    private var isRoundTrip: Boolean = false

    private var infoOverlayResponse: ABInfoOverlayResponse? = null

    private var isNewSeatSelectionFlow: Boolean = false

    private var bundleData: UIBundleDataModel? = null

    private var searchBundle: ABSearchBundle? = null

    private var savedMessage: String? = null

    private var isPremiumSeat: Boolean? = null

    // =========================================================
    // 🔹 LIVE DATA
    // =========================================================

    private lateinit var boardingDroppingInfo: MutableLiveData<BoardingDroppingSelection>

    private lateinit var boardingDroppingList: LiveData<List<BoardingDroppingSelection>>

    private lateinit var messageLiveData: MutableLiveData<String>

    private lateinit var subtitleLiveData: MutableLiveData<String>

    private lateinit var seatLayoutLiveData: MutableLiveData<UISeatLayoutDataModel>

    private lateinit var ttdSlotAvailabilityLiveData: MutableLiveData<UiTTDSlotAvailabilityResponse>

    /**
     * Gender messages, max-seat messages and tooltips all post here, so the latest post replaces
     * any earlier one.
     */
    private lateinit var cityPairLiveData: MutableLiveData<Pair<String, Int>>

    /**
     * Starts at 0 and is never reassigned in this class, so tooltips always carry 0 as their
     * timer.
     */
    private var defaultTimer: Int = 0

    private lateinit var statusLiveData: MutableLiveData<String>

    // =========================================================
    // 🔹 COMMON UI HELPERS
    // =========================================================

    fun updateBoardingHeader(model: UIBundleDataModel?) {

        // The journey date comes from the passed model but the start time comes from the stored
        // bundleData. A null part is rendered as the text "null" by the string template.
        var date = "${model?.getOnwardServiceDetails()?.getJourneyDate()} ${bundleData?.getOnwardServiceDetails()?.getStartTime()}"

        // The source-of-selection check ignores case. A return selection takes both the date and
        // the start time from the return service.
        if (AppPreferences.getInstance().getSourceOfSelection()
                .equals(Constants.RETURN_SELECTION, true)
        ) {
            date = "${model?.getReturnServiceDetails()?.getJourneyDate()} ${bundleData?.getReturnServiceDetails()?.getStartTime()}"
        }


        val source = model?.getSearchData()?.getSourceName() ?: ""
        val destination = model?.getSearchData()?.getDestinationName() ?: ""
        val operator = model?.getOnwardServiceDetails()?.getTravelerAgentName() ?: ""

        // Prefer the selected boarding point's time when one is set
        val updatedDate =
            if (isBoardingSelected) {
                // Read only when a boarding point is selected. If its time is null or empty, the
                // journey date and start time are used instead.
                val boardingTime = boardingDroppingInfo.value?.getBoardingPoint()?.getDT()
                if (!boardingTime.isNullOrEmpty()) boardingTime else date
            } else date


        updateHeader(source, destination, updatedDate, operator)
    }

    fun clearSeatLayout() {
        // Observers receive null here and must treat it as "no layout".
        seatLayoutLiveData.value = null
    }

    fun getSeatWarningMessage(): MutableLiveData<String> = messageLiveData

    fun getSeatInfoMessage(): MutableLiveData<String> = subtitleLiveData

    fun buildOnwardLandingEvent(response: UISeatLayoutDataModel?): ABSeatLandingOnwardEvent {

        val bookedSeats = buildBookedSeatsText(response)
        val layoutStatus = seatLayoutStatus(response)
        val femaleBooked = buildFemaleBookedSeatsText(response)
        val mergedMaleSeats = getMaleBookedSeats(response)
        val femaleSeatNumber = resolveFemaleSeatCount(response)
        val recoShown = getOnwardRecoShownText()
        val availableSeats = countAvailableSeats(response)
        val singleSeats = countSingleSeats(response)
        val seatMapID = searchBundle?.getOnwardAbServiceDetails()?.getSafetyImgMapID() ?: ""
        val operatorName = searchBundle?.getOnwardAbServiceDetails()?.getTravelerAgentName() ?: ""
        val sourceId = response?.getSourceStationId()
        val destinationId = response?.getDestinationStationId()
        // This flag is uppercase "YES"/"NO", while the edge-deals flag below is lowercase
        // "yes"/"no".
        val recommendedStatus = if (searchBundle?.getOnwardAbServiceDetails()?.isRecommendedBindStatus() == true) {
            "YES"
        } else {
            "NO"
        }

        // Arguments are positional, so reordering them changes which event field gets each value.
        // The destination name and id and the source name and id are each passed at two positions.
        return ABSeatLandingOnwardEvent(
            searchBundle?.getOnwardJourneyAbSearchData()?.getDestinationName() ?: "",
            destinationId,
            searchBundle?.getOnwardAbServiceDetails()?.getBusType() ?: "",
            searchBundle?.getOnwardAbServiceDetails()?.getTravelerAgentName() ?: "",
            (searchBundle?.getOnwardJourneyAbSearchData()?.getSourceName() ?: "") + " - " + (searchBundle?.getOnwardJourneyAbSearchData()?.getDestinationName() ?: ""),
            searchBundle?.getMeta() ?: false,
            AppPreferences.getInstance().isNewSeatSelection(),
            searchBundle?.getOnwardJourneyAbSearchData()?.getSourceName() ?: "",
            sourceId,
            false,
            searchBundle?.getOnwardJourneyAbSearchData()?.getJDate() ?: "",
            searchBundle?.getOnwardAbServiceDetails()?.getStartTimeTwfFormat() ?: "",
            searchBundle?.getOnwardJourneyAbSearchData()?.getDestinationName() ?: "",
            destinationId,
            if (searchBundle?.getOnwardAbServiceDetails()?.getEdgeDeals() != null) "yes" else "no",
            searchBundle?.getOnwardAbServiceDetails()?.getEdgeDealType(),
            femaleSeatNumber,
            getVersionLabel(),
            femaleBooked,
            searchBundle?.getOnwardAbServiceDetails()?.getIsAssuredOperator() == "1",
            isPremiumSeat == true,
            searchBundle?.getOnwardAbServiceDetails()?.getIsRTC() == "1",
            bundleData?.getSelectionFlag() == "1",
            searchBundle?.getOnwardJourneyAbSearchData()?.getRdate() != null,
            bookedSeats,
            mergedMaleSeats,
            "0",
            singleSeats,
            seatMapID,
            operatorName,
            searchBundle?.getOnwardAbServiceDetails()?.getOperatorId() ?: "",
            recommendedStatus,
            searchBundle?.getOnwardAbServiceDetails()?.getRecommendedBindPosition(),
            recoShown,
            (searchBundle?.getOnwardJourneyAbSearchData()?.getSourceName() ?: "") + " - " + (searchBundle?.getOnwardJourneyAbSearchData()?.getDestinationName() ?: "") + " - " + (searchBundle?.getOnwardJourneyAbSearchData()?.getJDate() ?: ""),
            layoutStatus,
            0,
            searchBundle?.getOnwardAbServiceDetails()?.getServiceKey(),
            false,
            false,
            0,
            searchBundle?.getOnwardJourneyAbSearchData()?.getSourceName() ?: "",
            sourceId,
            null,
            availableSeats,
            "false",
        )
    }

    /**
     * Show the gender-based seat message for the given seat
     */
    fun onSeatClicked(seatInfo: SeatInfo) {

        // A click before any layout has loaded is ignored.
        val currentSeatData = getSeatLayoutLiveData().value ?: return

        // -------- GENDER VALIDATION --------
        cityPairLiveData.value = buildGenderSeatMessage(true, currentSeatData, seatInfo)
    }

    fun buildBusDetailsViewEvent(): ABBusDetailsViewEvent {

        val uiSeatLayoutDataModel = seatLayoutLiveData.value


        // For example, agent "Xyz" with rating "4.2" gives "Xyz-4.2". With no service details it
        // gives "-".
        val travelerId = (searchBundle?.getOnwardAbServiceDetails()?.getTravelerAgentName() ?: "") + "-" + searchBundle?.getOnwardAbServiceDetails().let { if (it != null) it.getRating() else "" }


        // Positional arguments again. The literal 1 and "Seat_layout" are sent unchanged on every
        // call.
        return ABBusDetailsViewEvent(
            searchBundle?.getOnwardJourneyAbSearchData()?.getDestinationName() ?: "",
            uiSeatLayoutDataModel?.getDestinationStationId() ?: "",
            searchBundle?.getOnwardJourneyAbSearchData()?.getSourceName() ?: "",
            uiSeatLayoutDataModel?.getSourceStationId() ?: "",
            searchBundle?.getOnwardJourneyAbSearchData()?.getJDate() ?: "",
            searchBundle?.getOnwardAbServiceDetails()?.getIsAssuredOperator() == "1",
            searchBundle?.getOnwardAbServiceDetails()?.getIsRTC() == "1",
            bundleData?.getOnwardFare(),
            isNewSeatSelectionFlow,
            isRoundTrip,
            1,
            travelerId,
            "Seat_layout",
            searchBundle?.getOnwardJourneyAbSearchData()?.getRdate() != null,
        )
    }

    fun getInfoOverlayResponse(): ABInfoOverlayResponse? = infoOverlayResponse


    /**
     * Show the maximum-seats message (6 seats when the layout gives no limit)
     */
    fun refreshMaxSeatFare() {
        // Nothing is shown until a seat layout has loaded.
        val seatLayoutData = getSeatLayoutLiveData().value ?: return

        // The "6" fallback applies only when the limit is null. An empty string is passed through
        // as is.
        val maxSeat = seatLayoutData.getMaxNumberOfSeats() ?: "6"
        // Show Message
        cityPairLiveData.value = buildMaxSeatMessage(
            response = seatLayoutData,
            maxSeat = maxSeat
        )
    }

    fun showTooltip(tooltipMessage: String) {
        cityPairLiveData.value = Pair(tooltipMessage, defaultTimer)
    }
}
