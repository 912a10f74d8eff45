package com.zensavel.mobile.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.zensavel.mobile.data.model.ui.UIBundleDataModel
import com.zensavel.mobile.data.model.ui.UISeatLayoutDataModel
import com.zensavel.mobile.data.model.ui.UiTTDSlotAvailabilityResponse
import com.zensavel.mobile.datamodel.ABInfoOverlayResponse
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.datamodel.ABSeatListResponse
import com.zensavel.mobile.datamodel.SeatInfo
import com.zensavel.mobile.utils.clever_tap.models.ABSeatSelectionReturnEvent
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.repository.BoardingDroppingRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class BoardingDroppingSeatSelectionViewModel : ViewModel() {

    private val destinationPoint: MutableLiveData<ABBoardingOrDroppingInfoWrapper?> = MutableLiveData()
    private val boardingPointsData: MutableLiveData<List<ABBoardingOrDroppingInfoWrapper>?> = MutableLiveData()
    private val boardingDroppingItems: LiveData<List<ABBoardingOrDroppingInfoWrapper>?> = MutableLiveData()
    private val boardingDroppingItems2: MutableLiveData<List<ABBoardingOrDroppingInfoWrapper>?> = MutableLiveData()

    private val messageLiveData = MutableLiveData<String>()
    private val seatLayoutLiveData = MutableLiveData<UISeatLayoutDataModel?>()
    private val slotAvailability = MutableLiveData<UiTTDSlotAvailabilityResponse?>()
    private val cityPairLiveData = MutableLiveData<Pair<String?, Int>>()

    private val dataReady = MutableLiveData<Boolean>()
    private val loadingState2 = MutableStateFlow(false)
    private val seatLayoutFlow = MutableStateFlow<UISeatLayoutDataModel?>(null)
    private var selectedSeats: List<SeatInfo> = emptyList()
    private val messageFlow = MutableStateFlow<Pair<String, String>?>(null)

    private val messageStateFlow: StateFlow<Pair<String, String>?> = messageFlow

    val loadingFlow: StateFlow<Boolean>
        get() = loadingState2

    private var selectionFlag: String = "no"
    private var isFareRevised = false
    private var isPremiumSeat: Boolean? = null

    private var droppingPointId: String? = null
    private var preBoardingStatus = false
    private var boardingPointName: String? = null

    private val selectedSeatIds = MutableLiveData<List<String>>()
    private val errorState = MutableLiveData<Boolean>()

    private val boardingDroppingInfo = MutableLiveData<ABBoardingOrDroppingInfoWrapper?>()
    private var statusLiveData: MutableLiveData<String>? = null

    private var boardingSelected: Boolean? = null
    private var droppingSelected: Boolean? = null

    private var boardingDateText: String? = null
    private lateinit var repository: BoardingDroppingRepository
    private var searchBundle: ABSearchBundle? = null
    private var bundleData: UIBundleDataModel? = null
    private var infoOverlayResponse: ABInfoOverlayResponse? = null
    private var drppingPointId: String? = null

    /**
     * Arguments are positional, so their order must match the ABSeatSelectionReturnEvent
     * constructor. Some values are deliberately passed twice, such as travelerAgentName, deckName,
     * onwardSource and the station ids. Layout data is read from the current LiveData values at
     * call time.
     */
    fun buildReturnEvent(): ABSeatSelectionReturnEvent {
        val layout = seatLayoutLiveData.value
        val bookedSeatsText = buildBookedSeatsText(layout)
        val isLayoutStatusYes = seatLayoutStatus(layout) == "YES"
        val femaleBookedSeatsText = buildFemaleBookedSeatsText(layout)
        val maleBookedSeats = getMaleBookedSeats(layout)
        val femaleSeatCount = resolveFemaleSeatCount(layout)
        val isOnwardRecoShown = getOnwardRecoShownText() == "YES"
        val availableSeats = countAvailableSeats(layout)
        val singleSeats = countSingleSeats(layout)
        val deckName = resolveDeckName(selectedSeats)
        val seatType = resolveSeatType(selectedSeats)
        val seatTypeCounts = countSeatTypes(selectedSeats)
        val ladiesSeats = countLadiesSeats(selectedSeats)
        val isSelected = isSelectedInList(selectedSeatIds.value)
        searchBundle?.returnAbServiceDetails?.safetyImgMapID
        val travelerAgentName = searchBundle?.returnAbServiceDetails?.travelerAgentName.orEmpty()
        val destinationStationId = layout?.destinationStationId
        val sourceStationId = layout?.sourceStationId
        // "YES" whenever any slot response has been stored, whatever its contents.
        val slotAvailable = if (slotAvailability.value != null) "YES" else "NO"
        val recommendationShown =
            if (searchBundle?.returnAbServiceDetails?.isRecommendedBindStatus == true) "YES" else "NO"
        val onwardDestination = searchBundle?.onwardJourneyAbSearchData?.destinationName.orEmpty()
        val onwardSource = searchBundle?.onwardJourneyAbSearchData?.sourceName.orEmpty()
        val isMeta = searchBundle?.meta ?: false
        val onwardRecoShown = if (isOnwardRecoShown) "YES" else "NO"
        val isRtc = searchBundle?.returnAbServiceDetails?.isRTC == "1"
        val busType = searchBundle?.returnAbServiceDetails?.busType.orEmpty()
        // Onward destination comes first, so onward source X and destination Y give "Y - X".
        // Adding the return jDate d gives "Y - X - d".
        val routeSummary = "$onwardDestination - $onwardSource"
        val routeDateSummary =
            "$onwardDestination - $onwardSource - ${searchBundle?.returnJourneyAbSearchData?.jDate.orEmpty()}"
        val isBundleFlagSet = bundleData?.statusFlag == "1"
        // A count that is empty or not numeric is reported as 0.
        val secondSeatTypeCount = seatTypeCounts.second.toIntOrNull() ?: 0
        val startTime = searchBundle?.returnAbServiceDetails?.startTimeTwfFormat.orEmpty()
        val firstSeatTypeCount = seatTypeCounts.first.toIntOrNull() ?: 0
        // If no seat ids have been posted, the nullable size becomes the string "null", not "0".
        val selectedSeatCount = selectedSeatIds.value?.size.toString()
        val returnDate = searchBundle?.returnJourneyAbSearchData?.rdate.orEmpty()
        // False when the info response, its item list, or both are null, and also when the list is
        // empty.
        val hasBusInfoItems = !getBusInfo().value?.infoItems.isNullOrEmpty()

        return ABSeatSelectionReturnEvent(
            isRtc,
            sourceStationId,
            onwardSource,
            onwardDestination,
            isMeta,
            true,
            travelerAgentName,
            returnDate,
            destinationStationId,
            seatType,
            isLayoutStatusYes.toString(),
            onwardRecoShown,
            deckName,
            null,
            femaleBookedSeatsText,
            travelerAgentName,
            deckName,
            startTime,
            onwardSource,
            singleSeats.toString(),
            null,
            slotAvailable,
            onwardDestination,
            selectedSeatCount,
            bookedSeatsText,
            null,
            maleBookedSeats,
            secondSeatTypeCount,
            isBundleFlagSet,
            isFareRevised,
            sourceStationId,
            routeSummary,
            routeDateSummary,
            recommendationShown,
            destinationStationId,
            busType,
            femaleSeatCount,
            isSelected,
            ladiesSeats.toString(),
            availableSeats,
            false,
            firstSeatTypeCount,
            hasBusInfoItems
        )
    }


    fun processSeatListResponse(abSeatLayoutListResponse: ABSeatListResponse) {
        // The work runs on the IO dispatcher and is cancelled with viewModelScope.
        viewModelScope.launch(Dispatchers.IO) {
            SaveInsuranceDetailsCoroutine(abSeatLayoutListResponse)

        }
    }


    fun selectBoardingPoint(selected: ABBoardingOrDroppingInfoWrapper?) {

        if (selected != null) {
            // Exactly the items whose placeId equals the selected one are marked clicked, and all
            // others are cleared. Items whose info or placeId is null match a selection with a
            // null placeId. If no list is loaded yet, null is passed on.
            boardingPointsData.value = resolveBoardingPoints(boardingPointsData.value?.map {
                it.copy(positionClicked = it.info?.placeId == selected.info?.placeId)
            })

            logBoardingEvent(selected)

        } else {
            // A null selection reloads the list from the repository. postValue is required because
            // this runs off the main thread. The repository must already be assigned, or this
            // access throws.
            viewModelScope.launch(Dispatchers.IO) {
                boardingPointsData.postValue(resolveBoardingPoints(repository.getBoardingPoints()))

            }
        }

        // Set synchronously, so the header update and observers see the new selection before any
        // reload finishes.
        boardingDroppingInfo.value = selected
        updateBoardingHeader(bundleData)


        // Selecting, or clearing, resets the boarding search text.
        setSearchQuery("", "board")
    }

    fun selectDroppingPoint(selected: ABBoardingOrDroppingInfoWrapper?) {
        if (selected != null) {
            boardingDroppingItems2.value = boardingDroppingItems2.value?.map {
                it.copy(positionClicked = it.info?.placeId == selected.info?.placeId)
            }
            logDroppingEvent(selected)

        } else {
            viewModelScope.launch(Dispatchers.IO) {
                // On failure the trace is printed and the dropping list keeps its previous value.
                try {
                    val items = repository.getDroppingPoints()
                    boardingDroppingItems2.postValue(items)

                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }
        // A null selection also clears the stored destination point.
        destinationPoint.value = selected

        setSearchQuery("", "drop")
    }

    fun getBoardingSelectedFlag(): Boolean? = boardingSelected

    fun getDroppingSelectedFlag(): Boolean? = droppingSelected

    companion object {
        /**
         * Always builds the view model with its no-argument constructor, and context is not used.
         * The repository is not set here.
         */
        fun createFactory(context: Context): ViewModelProvider.Factory {
            return object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return BoardingDroppingSeatSelectionViewModel() as T
                }
            }
        }
    }

    fun resetSeatCount() {
        // Resets the pair to no city and a count of 0.
        cityPairLiveData.value = null to 0
    }
}
