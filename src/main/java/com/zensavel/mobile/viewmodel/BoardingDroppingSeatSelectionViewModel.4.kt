package com.zensavel.mobile.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zensavel.mobile.data.model.ui.UIBusInfoDataModel
import com.zensavel.mobile.data.model.ui.UISeatLayoutDataModel
import com.zensavel.mobile.datamodel.ABInfoOverlayResponse
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.datamodel.SeatInfo
import com.zensavel.mobile.datamodel.TTDDarshanSlotInfo
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.Constants
import com.zensavel.mobile.utils.MapMarkerHelper
import com.zensavel.mobile.utils.clever_tap.models.ABBusDroppingOnwardEvent
import com.zensavel.mobile.utils.clever_tap.models.ABDroppointSelectionLandingEvent
import com.zensavel.mobile.utils.clever_tap.models.ABNoSeatChartEvent
import com.zensavel.mobile.utils.clever_tap.models.ABViewMapClickEvent
import com.zensavel.mobile.utils.clever_tap.models.CommonEvent

// View model for the boarding and dropping point selection screen.
// It holds the state fields and builds the tracking events and point helpers.
class BoardingDroppingSeatSelectionViewModel : ViewModel() {
    private lateinit var boardingDroppingInfo: MutableLiveData<ABBoardingOrDroppingInfoWrapper>
    private lateinit var seatLayoutLiveData: MutableLiveData<UISeatLayoutDataModel>
    private lateinit var busInfoLiveData: MutableLiveData<UIBusInfoDataModel>
    private lateinit var ttdSlotInfoLiveData: MutableLiveData<TTDDarshanSlotInfo>
    private lateinit var errorMessage: MutableLiveData<String>

    private lateinit var droppingItemsLive: LiveData<List<ABBoardingOrDroppingInfoWrapper>?>
    private var searchBundle: ABSearchBundle? = null
    private var selectedSeats: List<SeatInfo>? = null
    /**
     * Sent as-is as noSeatsAvail in the dropping event, so it stays a "yes"/"no" style string
     * rather than a Boolean.
     */
    private var selectionFlag: String = "no"

    /**
     * Stays 0 unless changed, so the info pair's timer is 0 by default.
     */
    private var defaultTimer = 0

    /**
     * An empty or null info list yields "" and 0. Otherwise it yields the first entry paired with
     * defaultTimer.
     */
    private fun getFirstInfoOrDefault(abInfoOverlayResponse: ABInfoOverlayResponse): Pair<String, Int>{
        return if (abInfoOverlayResponse.infoList.isNullOrEmpty()) {
            "" to 0
        }else{
            abInfoOverlayResponse.infoList.let {
                it!![0] to defaultTimer
            }
        }
    }

    private fun addBusDetailsClickEvent(title: String): CommonEvent {

        // Only the exact title "Boarding points" maps to the boarding event. Any other title,
        // including a case variant, is reported as a dropping point click.
        val eventName=if(title=="Boarding points"){
            com.zensavel.mobile.utils.clever_tap.models.Constants.CTAP_BUS_DETAILS_BOARDING_POINT_CLICK
        } else{
            com.zensavel.mobile.utils.clever_tap.models.Constants.CTAP_BUS_DETAILS_DROPPING_POINT_CLICK
        }
        val ctapScreen = CommonEvent(title).apply {this.eventName=eventName}
        return ctapScreen
    }

    private fun addViewMapClickEvent(isBoarding: Boolean): ABViewMapClickEvent {
        val isOnward = AppPreferences.getInstance().sourceOfSelection == Constants.ONWARD_SELECTION
        val abSearchData = if (isOnward) searchBundle?.onwardJourneyAbSearchData else searchBundle?.returnJourneyAbSearchData
        val abServiceData = if (isOnward) searchBundle?.onwardAbServiceDetails else searchBundle?.returnAbServiceDetails
        val travelerAgentName = abServiceData?.travelerAgentName ?: ""

        // Throws IllegalArgumentException when the search data for the chosen direction is null,
        // so callers must have a populated searchBundle.
        return abSearchData?.let {
            ABViewMapClickEvent(
                destinationName = it.destinationName,
                destinationId = it.destinationId,
                isRTC = searchBundle?.onwardAbServiceDetails?.isRTC == "1",
                isRTrip = it.rdate != null,
                jDate = it.jDate,
                operatorName = travelerAgentName,
                isAssured = false,
                pickDropType = if (isBoarding) "boarding point" else "drop point",
                sourceName = it.sourceName,
                sourceId = it.sourceId,
                placeCode = boardingDroppingInfo.value?.getInfo()?.placeName,
                placeTime = boardingDroppingInfo.value?.getInfo()?.placeTimeTwfFormat
            )
        }
        ?: throw IllegalArgumentException("Journey data is null")
    }

    private fun addDroppointSelectionLandingEvent(context: Context): ABDroppointSelectionLandingEvent {
        var locationPermission = "no"
        // Reported as "yes" only when location is enabled for this context, and "no" otherwise.
        if (AppPreferences.getInstance().isLocationEnabled(context)) locationPermission = "yes"
        var isAssuredBus = false
        var defaultSelected = 0
        var methodOfSelected = 0
        var methodOfSelectionChanged = false
        searchBundle?.onwardAbServiceDetails?.let {
            isAssuredBus = it.isAdAvail == "1"
            // Negative positions are clamped to 0 before comparing. For example, nonRTSeq -1 with
            // selectedItemPosition 2 gives default 0, method 2, and a changed flag of true.
            val default =
                it.nonRTSeq.takeIf { seq -> seq >= 0 } ?: 0
            val method =
                it.selectedItemPosition.takeIf { position -> position >= 0 } ?: 0
            methodOfSelectionChanged = default != method
            defaultSelected = default
            methodOfSelected = method
        }
        // Drop points with no info are discarded before the location check. With no dropping
        // items, an empty list is checked instead.
        val dropPoints = droppingItemsLive.value ?: emptyList()
        val dropInfos = dropPoints.mapNotNull { it.getInfo() }
        // The same yes/no value feeds both the assured and default map fields.
        val dropPointsRecyclerHasLocation = (if(MapMarkerHelper.hasValidLatLong(ArrayList(dropInfos))) "yes" else "no")
        val map = ABDroppointSelectionLandingEvent(
            assuredBus = "",
            locationPermission = locationPermission,
            assuredBusMap = dropPointsRecyclerHasLocation,
            defaultBusMap = dropPointsRecyclerHasLocation,
            defaultIndex = methodOfSelectionChanged,
            metaAvail = searchBundle?.meta ?: false,
            changedIndex = isAssuredBus,
            defaultSelectedIndex = defaultSelected,
            currentSelectedIndex = methodOfSelected
        )
        return map
    }

    private fun getSelectedSeatsCount(selectedSeatsModel: List<SeatInfo>): Pair<String, String> {
        println(selectedSeatsModel)
        // Only "SS" counts as a seat. The second value counts both "LB" and "UB", and other types
        // are ignored. For example, [SS, LB, UB, SL] gives ("1", "2").
        val selectedSeats = selectedSeatsModel.count { it.seatType == "SS" }
        val selectedLowerBerths = selectedSeatsModel.count { it.seatType == "LB" || it.seatType == "UB" }

        return Pair(selectedSeats.toString(), selectedLowerBerths.toString())
    }

    private fun addNoSeatChartEvent(msg: String): ABNoSeatChartEvent {

        val isOnward = AppPreferences.getInstance().sourceOfSelection == Constants.ONWARD_SELECTION
        val abSearchData = if (isOnward) searchBundle?.onwardJourneyAbSearchData else searchBundle?.returnJourneyAbSearchData
        val abServiceData = if (isOnward) searchBundle?.onwardAbServiceDetails else searchBundle?.returnAbServiceDetails
        val travelerAgentName = abServiceData?.travelerAgentName ?: ""

        // For a return journey the route label swaps the onward source and destination rather than
        // reading the return search data, so onward "A - B" becomes "B - A".
        val routeName = if(isOnward) "${searchBundle?.onwardJourneyAbSearchData?.sourceName} - ${searchBundle?.onwardJourneyAbSearchData?.destinationName}"
        else {
            "${searchBundle?.onwardJourneyAbSearchData?.destinationName} - ${searchBundle?.onwardJourneyAbSearchData?.sourceName}"
        }

        // Same swap as the route label, but the date comes from the return search data, giving "B
        // - A - <return jDate>".
        val onwardReturn = if(isOnward) "${searchBundle?.onwardJourneyAbSearchData?.sourceName} - ${searchBundle?.onwardJourneyAbSearchData?.destinationName} - ${searchBundle?.onwardJourneyAbSearchData?.jDate}"
        else {
            "${searchBundle?.onwardJourneyAbSearchData?.destinationName} - ${searchBundle?.onwardJourneyAbSearchData?.sourceName} - ${searchBundle?.returnJourneyAbSearchData?.jDate}"
        }

        val map = ABNoSeatChartEvent(
            noSeatChartMessage = msg,
            noSeatChartOn = (searchBundle?.onwardAbServiceDetails?.isRTC == "1"),
            assuredBus = abServiceData?.isAssuredOperator == "1",
            metaAvail = searchBundle?.meta,
            destinationId = abSearchData?.destinationId,
            destinationName = abSearchData?.destinationName,
            sourceName = abSearchData?.sourceName,
            roundTrip = abSearchData?.rdate != null,
            operatorName = travelerAgentName,
            noSeatsAvail = false,
            currentDate = abSearchData?.jDate,
            selectedBusRoute =routeName,
            selectedBusRouteDateOnOrReturn = onwardReturn,
            sourceId = abSearchData?.sourceId
            )
        return map
    }



    /**
     * Always builds from onward search and service data. Source and destination ids come from the
     * seat layout and are null until a layout is set.
     */
    private fun ctapDroppingPointOnwardEvent(droppingItem: ABBoardingOrDroppingInfoWrapper): ABBusDroppingOnwardEvent {
        val layoutModel = seatLayoutLiveData.value
        val operatorName = searchBundle?.onwardAbServiceDetails?.travelerAgentName ?: ""
        val stationCode = droppingItem.getInfo()?.placeName ?: ""
        val time = droppingItem.getInfo()?.placeTimeTwfFormat ?: ""
        val isMetaAvailable = searchBundle?.meta ?: false

        val currentDate = searchBundle?.onwardJourneyAbSearchData?.jDate ?: ""
        val isNoSeatsAvailable = selectionFlag
        val destinationId = layoutModel?.destinationStationId
        val sourceId = layoutModel?.sourceStationId
        val isRTC = searchBundle?.onwardAbServiceDetails?.isRTC == "1"

        val sourceName = searchBundle?.onwardJourneyAbSearchData?.sourceName ?: ""
        val destinationName = searchBundle?.onwardJourneyAbSearchData?.destinationName?:""
        val isRTD =  searchBundle?.onwardJourneyAbSearchData?.rdate != null
        val isBusAssured = searchBundle?.onwardAbServiceDetails?.isAssuredOperator == "1"

        val map = ABBusDroppingOnwardEvent(
            noSeatsAvail = isNoSeatsAvailable,
            destinationName = destinationName,
            sourceId = sourceId,
            placeCode = stationCode,
            metaAvail = isMetaAvailable,
            placeTime = time,
            isRTC = isRTC,
            isRTrip = isRTD,
            selectedDate = currentDate,
            operatorName = operatorName,
            isDropPoint = true,
            droppingPoint = "drop point",
            sourceName = sourceName,
            destinationId = destinationId,
            isAssuredBus = isBusAssured,
        )
        return map
    }
}
