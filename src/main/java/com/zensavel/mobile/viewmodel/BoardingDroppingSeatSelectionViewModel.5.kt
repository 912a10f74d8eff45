package com.zensavel.mobile.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.zensavel.mobile.data.model.ui.UISeatLayoutDataModel
import com.zensavel.mobile.datamodel.ABBoardingOrDroppingInfo
import com.zensavel.mobile.datamodel.ABInfoOverlayResponse
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.utils.Constants
import com.zensavel.mobile.utils.clever_tap.models.ABBusDroppingOnwardEvent
import com.zensavel.mobile.utils.clever_tap.models.ABOsPopupClickEvent
import com.zensavel.mobile.utils.clever_tap.models.ABOsPopupExpEvent
import com.zensavel.mobile.utils.clever_tap.models.ABSoftPopupExpEvent
import com.zensavel.mobile.utils.clever_tap.models.ABTtdOptionViewedEvent
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.repository.BoardingDroppingRepository
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * ViewModel for the boarding, dropping and seat selection screen.
 */
class BoardingDroppingSeatSelectionViewModel : ViewModel() {

    private var isFareRevised: Boolean = false

    private var infoOverlayResponse: ABInfoOverlayResponse? = null

    private var searchBundle: ABSearchBundle? = null

    private var continueClicked = false

    private var selectedSeats: String = "no"

    private lateinit var repository: BoardingDroppingRepository

    private val tag = this::class.java.simpleName

    private val loading = MutableLiveData<Boolean>()
    private val showError = MutableLiveData<Boolean>()

    private val isFareLoadingBd = MutableStateFlow(false)

    private val seatLayoutFlow = MutableStateFlow<UISeatLayoutDataModel?>(null)

    private val _messageState = MutableStateFlow<Pair<String, String>?>(null)
    /**
     * Read-only view of _messageState, so only this class can emit messages.
     */
    private val messageFlow: StateFlow<Pair<String, String>?> = _messageState.asStateFlow()

    private val selectedPoint = MutableLiveData<ABBoardingOrDroppingInfoWrapper>()

    private val boardingPointList: LiveData<List<ABBoardingOrDroppingInfoWrapper>> = MutableLiveData()
    private val droppingPointList = MutableLiveData<List<ABBoardingOrDroppingInfoWrapper>>()

    private val messageLiveData = MutableLiveData<String>()

    private val uiSeatLayoutDataModelLiveData = MutableLiveData<UISeatLayoutDataModel>()

    private val expanded = MutableLiveData<Boolean>()

    private val darshanSlotFlow = MutableStateFlow(false)

    private var statusLiveData = MutableLiveData<String>()

    companion object {
        /**
         * Factory method to create ViewModelProvider.Factory for BoardingDroppingSeatSelectionViewModel.
         *
         * @param context Context of the calling screen
         * @return ViewModelProvider.Factory instance
         */
        fun createFactory(context: Context): ViewModelProvider.Factory {
            return object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    // Returns this ViewModel whatever modelClass asks for, so the factory suits
                    // only this class. The unchecked cast fails at the caller for any other class.
                    return BoardingDroppingSeatSelectionViewModel() as T
                }
            }
        }
    }

    /**
     * Counts the available single seats in the seat layout data.
     *
     * @param seatLayoutDataModel The seat layout data model to count seats from
     * @return The number of available single seats, or 0 if none found
     */
    private fun countSingleSeats(seatLayoutDataModel: UISeatLayoutDataModel?): Int {
        val availableSeats = AppPreferences.getInstance().getSingleSeatNumbers(seatLayoutDataModel?.seatResponse)
        // Zero when no available single seats are found. A null model passes a null seatResponse.
        return if (availableSeats.isNotEmpty()) availableSeats.size else 0
    }

    /**
     * Builds a soft popup event for the location prompt.
     *
     * @param isBoardingPoint True if boarding point selection, false if dropping point
     * @return ABSoftPopupExpEvent instance
     */
    private fun buildSoftPopupExpEvent(isBoardingPoint: Boolean): ABSoftPopupExpEvent {
        val moduleName = if (isBoardingPoint) {
            "boarding point"
        } else {
            "drop point"
        }
        return ABSoftPopupExpEvent(moduleName, "location")
    }

    /**
     * Builds a bus dropping onward event for analytics tracking.
     *
     * @param selected Selected boarding/dropping point information
     * @return ABBusDroppingOnwardEvent instance
     */
    private fun buildDroppingOnwardEvent(selected: ABBoardingOrDroppingInfoWrapper): ABBusDroppingOnwardEvent {
        // Every journey field here comes from the return-journey data, and successfulTransaction
        // is always true. The "1" comparisons give false when the value is null.
        return ABBusDroppingOnwardEvent(
            onwardSecondarySource = searchBundle?.returnJourneyAbSearchData?.sourceName ?: "",
            onwardIdsFrom = uiSeatLayoutDataModelLiveData.value?.sourceStationId,
            BoardingOrDroppingPlace = selected.info?.placeName ?: "",
            isReturnJourney = searchBundle?.meta ?: false,
            PlaceTime = selected.info?.placeTimeTwfFormat ?: "",
            isRTCService = searchBundle?.returnAbServiceDetails?.isRTC == "1",
            searchedJourneyDate = searchBundle?.returnJourneyAbSearchData?.jDate ?: "",
            travellerName = searchBundle?.returnAbServiceDetails?.travelerAgentName ?: "",
            successfulTransaction = true,
            moduleName = "drop point",
            onwardSecondaryDestination = searchBundle?.returnJourneyAbSearchData?.destinationName ?: "",
            onwardSlurp = uiSeatLayoutDataModelLiveData.value?.destinationStationId,
            assuredStatus = searchBundle?.returnAbServiceDetails?.isAssuredOperator == "1"
        )
    }

    /**
     * Builds an OS popup click event for analytics tracking.
     *
     * @param onPress Whether the location access was allowed
     * @return ABOsPopupClickEvent instance
     */
    private fun buildOsPopupClickEvent(onPress: String): ABOsPopupClickEvent {
        return ABOsPopupClickEvent("location", onPress)
    }

    /**
     * Counts the available seats in the seat layout data.
     *
     * @param seatLayoutDataModel The seat layout data model to count available seats from
     * @return The number of available seats, or 0 if none found
     */
    private fun countAvailableSeats(seatLayoutDataModel: UISeatLayoutDataModel?): Int {
        val availableSeats = AppPreferences.getInstance().getAvailableMaleSeats(seatLayoutDataModel?.seatResponse)
        return if (availableSeats.isNotEmpty()) availableSeats.size else 0
    }

    /**
     * Builds an OS popup event for the location prompt.
     *
     * @param isBoardingPoint True if boarding point selection, false if dropping point
     * @return ABOsPopupExpEvent instance
     */
    private fun buildOsPopupExpEvent(isBoardingPoint: Boolean): ABOsPopupExpEvent {
        val moduleName = if (isBoardingPoint) {
            "boarding point"
        } else {
            "drop point"
        }
        // Here "location" is the first argument, whereas the soft popup event takes the module
        // name first.
        return ABOsPopupExpEvent("location", moduleName)
    }

    /**
     * Builds a TTD option viewed event for analytics tracking.
     *
     * @param moduleType The activity type reported with the event
     * @return ABTtdOptionViewedEvent instance
     */
    private fun buildTtdOptionViewedEvent(moduleType: String): ABTtdOptionViewedEvent {
        // Determine which journey data to use based on sourceOfSelection
        val searchData = if (AppPreferences.getInstance().sourceOfSelection == Constants.ONWARD_JOURNEY) {
            searchBundle?.onwardJourneyAbSearchData
        } else {
            searchBundle?.returnJourneyAbSearchData
        }

        // Each of these three lookups repeats the sourceOfSelection check, so search data,
        // traveller name and service always switch between onward and return together.
        val travellerName = (if (AppPreferences.getInstance().sourceOfSelection == Constants.ONWARD_JOURNEY) {
            searchBundle?.onwardAbServiceDetails?.travelerAgentName
        } else {
            searchBundle?.returnAbServiceDetails?.travelerAgentName
        }) ?: ""

        val service = if (AppPreferences.getInstance().sourceOfSelection == Constants.ONWARD_JOURNEY) {
            searchBundle?.onwardAbServiceDetails
        } else {
            searchBundle?.returnAbServiceDetails
        }

        // A missing safety image map id is reported as "".
        val safetyImgMapId = (service?.safetyImgMapID ?: "").toString()
        val onwardRecoShown = getOnwardRecoShownText()

        // Arguments are positional. travellerName and safetyImgMapId are each passed twice. The
        // recommended-bind and RTC fields read onward service details whatever sourceOfSelection
        // is.
        return ABTtdOptionViewedEvent(
            service?.isAssuredOperator.equals("1"),
            safetyImgMapId,
            searchData?.destinationId,
            searchData?.destinationName,
            searchData?.sourceName,
            continueClicked.toString(),
            searchData?.rdate != null,
            travellerName,
            onwardRecoShown,
            searchBundle?.onwardAbServiceDetails?.recommendedBindPosition,
            service?.serviceKey,
            travellerName,
            moduleType,
            if (searchBundle?.onwardAbServiceDetails?.isRecommendedBindStatus == true) "YES" else "NO",
            service?.startTimeTwfFormat,
            searchBundle?.onwardAbServiceDetails?.isRTC.equals("1"),
            searchData?.jDate,
            safetyImgMapId,
            searchData?.sourceId
        )
    }

    /**
     * repository is lateinit and must be assigned before this runs, otherwise the access throws
     * UninitializedPropertyAccessException.
     */
    private fun fetchBoardingAndDroppingPoints(
        boardingPoints: List<ABBoardingOrDroppingInfo>?,
        droppingPoints: List<ABBoardingOrDroppingInfo>?
    ) {
        viewModelScope.launch {
            buttonEnabled.value = true
            proceedEnabled.value = true

            // distinctBy keeps the first entry for each placeId and drops later duplicates.
            boardingDroppingItems.value = droppingPoints?.distinctBy { it.placeId }?.map {
                ABBoardingOrDroppingInfoWrapper(it)
            }
            // proceedEnabled is true only while the dropping list is published and handed to the
            // repository.
            repository.setDroppingPoints(
                boardingDroppingItems.value
            )
            proceedEnabled.value = false

            // buttonEnabled is reset to false only in the branch without a location. In this
            // branch boarding points are wrapped without the placeId de-duplication.
            if (locationLiveData.value != null) {
                locationLiveData.value?.let { currentLocation ->
                    val boardingWrappers = boardingPoints?.map { ABBoardingOrDroppingInfoWrapper(it) }
                    updateBoardingPointsWithNewLocation(
                        currentLocation,
                        boardingWrappers
                    )
                }
            } else {
                boardingPointsData.value = resolveBoardingPoints(
                    boardingPoints?.distinctBy { it.placeId }?.map {
                        ABBoardingOrDroppingInfoWrapper(it)
                    }
                )

                repository.setBoardingPoints(
                    resolveBoardingPoints(
                        boardingPointsData.value
                    )
                )
                buttonEnabled.value = false
            }
        }
    }

    private fun formatDateAndTime(description: String): String {
        var outputDate: String = ""
        var outputTime: String = ""
        // Locale.US keeps day and month names and the AM/PM marker in English whatever the device
        // locale is.
        var parseFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        var dateOutputFormat: DateFormat = SimpleDateFormat(
            "EEE dd MMM yyyy",
            Locale.US
        )
        var timeOutputFormat: DateFormat = SimpleDateFormat("HH:mm", Locale.US)
        var timeOutputFormatChange: DateFormat = SimpleDateFormat("hh:mm a", Locale.US)
        // Splits on single spaces. Token 0 is the date, token 1 is the time, and an optional token
        // 2 is the AM/PM marker. Any further tokens are ignored.
        var timeData: Array<String> = description.split(" ").toTypedArray()

        // An empty or non-date first token makes parse throw and leaves the date part empty, so an
        // empty description yields ", ".
        try {
            outputDate = timeData.getOrNull(0)?.let {
                var dateObj: Date? = parseFormat.parse(it)
                dateObj?.let { dateOutputFormat.format(it) } ?: ""
            } ?: ""
        } catch (e: Exception) {
            e.printStackTrace()
            outputDate = ""
        }

        // A single-token description leaves the time empty, giving a date followed by ", ".
        if (timeData.size > 1) {
            try {
                var parseFormatData: String
                // With a marker, "07:30 PM" is read as "hh:mm a" and reformatted to "19:30".
                if (timeData.size > 2) {
                    parseFormatData =
                        timeData[1] + " " + timeData.get(2)
                } else {
                    // Without a marker the 12-hour pattern has no AM/PM to apply, so the hour is
                    // taken as morning.
                    timeOutputFormatChange = SimpleDateFormat("hh:mm", Locale.US)
                    parseFormatData =
                        timeData[1] + "}"
                }
                val timeObj = timeOutputFormatChange.parse(parseFormatData)
                // If the time cannot be parsed, the raw time token is returned unchanged.
                outputTime = timeObj?.let {
                    timeOutputFormat.format(it)
                } ?: timeData[1]
            } catch (e: Exception) {
                e.printStackTrace()
                outputTime = timeData[1]
            }
        }
        return "$outputDate, $outputTime"
    }

    private fun getVersionLabel(): String? {
        val version = AppPreferences.getInstance().seatLayoutVariant
        // Only "A", "B" and "C" map to a label; any other variant gives null.
        return when (version) {
            "A" -> "Version-A"
            "B" -> "Version-B"
            "C" -> "Version-C"
            else -> null
        }
    }
}
