package com.zensavel.mobile.viewmodel

import android.content.Context
import android.graphics.Typeface
import android.location.Location
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.StyleSpan
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import com.adjust.sdk.Adjust
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import com.orm.SugarRecord
import com.zensavel.mobile.AbhiBus
import com.zensavel.mobile.data.model.ui.UIBundleDataModel
import com.zensavel.mobile.data.model.ui.UIBusInfoDataModel
import com.zensavel.mobile.data.model.ui.UISeatLayoutDataModel
import com.zensavel.mobile.data.model.ui.UiTTDSlotAvailabilityResponse
import com.zensavel.mobile.data.model.ui.toBundleDataModel
import com.zensavel.mobile.datamodel.ABBoardingOrDroppingInfo
import com.zensavel.mobile.datamodel.ABBusInfoRequest
import com.zensavel.mobile.datamodel.ABConcessionDetails
import com.zensavel.mobile.datamodel.ABDiscountTagModel
import com.zensavel.mobile.datamodel.ABInfoOverlayResponse
import com.zensavel.mobile.datamodel.ABInsuranceDetailsSugarRecord
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.datamodel.ABResumeBookingData
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.datamodel.ABSeatLayoutRequest
import com.zensavel.mobile.datamodel.ABSeatListResponse
import com.zensavel.mobile.datamodel.ABServiceDetails
import com.zensavel.mobile.datamodel.AbInsurance
import com.zensavel.mobile.datamodel.SeatInfo
import com.zensavel.mobile.datamodel.TTDDarshanSlotInfo
import com.zensavel.mobile.extensions.equalsIgnoreCase
import com.zensavel.mobile.extensions.isSameAs
import com.zensavel.mobile.utils.ABKUtil
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.Constants
import com.zensavel.mobile.utils.MapMarkerHelper
import com.zensavel.mobile.utils.PaymentSDKUtil
import com.zensavel.mobile.utils.clever_tap.ABEventFactory
import com.zensavel.mobile.utils.clever_tap.CommonPropertiesSetter
import com.zensavel.mobile.utils.clever_tap.models.ABBoardingpointSelectionLandingEvent
import com.zensavel.mobile.utils.clever_tap.models.ABBusBoardingOnwardEvent
import com.zensavel.mobile.utils.clever_tap.models.ABBusBoardingReturnEvent
import com.zensavel.mobile.utils.clever_tap.models.ABBusDetailsViewEvent
import com.zensavel.mobile.utils.clever_tap.models.ABBusDroppingOnwardEvent
import com.zensavel.mobile.utils.clever_tap.models.ABBusDroppingReturnEvent
import com.zensavel.mobile.utils.clever_tap.models.ABDroppointSelectionLandingEvent
import com.zensavel.mobile.utils.clever_tap.models.ABEventBaseProperties
import com.zensavel.mobile.utils.clever_tap.models.ABHideMapClickEvent
import com.zensavel.mobile.utils.clever_tap.models.ABNoSeatChartEvent
import com.zensavel.mobile.utils.clever_tap.models.ABOsPopupClickEvent
import com.zensavel.mobile.utils.clever_tap.models.ABOsPopupExpEvent
import com.zensavel.mobile.utils.clever_tap.models.ABReturnPopupActionsEvent
import com.zensavel.mobile.utils.clever_tap.models.ABSeatLandingOnwardEvent
import com.zensavel.mobile.utils.clever_tap.models.ABSeatSelectionOnwardEvent
import com.zensavel.mobile.utils.clever_tap.models.ABSeatSelectionReturnEvent
import com.zensavel.mobile.utils.clever_tap.models.ABSoftPopupExpEvent
import com.zensavel.mobile.utils.clever_tap.models.ABTtdOptionViewedEvent
import com.zensavel.mobile.utils.clever_tap.models.ABViewMapClickEvent
import com.zensavel.mobile.utils.clever_tap.models.BusDetailsTabSelectionEvent
import com.zensavel.mobile.utils.clever_tap.models.CommonEvent
import com.zensavel.mobile.utils.clever_tap.models.SeatLayoutPriceFiltersClickEvent
import com.zensavel.mobile.utils.sealedutil.ApiResult
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.repository.BoardingDroppingRepository
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.repository.BoardingDroppingRepositoryImpl
import java.lang.reflect.Type
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * ## BoardingDroppingSeatSelectionViewModel
 * ViewModel for boarding point, dropping point and seat selection.
 */
// View model for the boarding and dropping point selection screen.
// It holds the state fields and builds the tracking events and point helpers.
/**
 * ViewModel for the boarding, dropping and seat selection screen.
 */
@StabilityInferred(parameters = 0)
class BoardingDroppingSeatSelectionViewModel(
    private val context: Context
) : ViewModel() {

    // Repository
    private var repository: BoardingDroppingRepository = BoardingDroppingRepositoryImpl(context)

    /**
     * The search context for this booking, read from the "searchBundle" extra in
     * initFromArguments. requestSeatLayout writes response fields back into it, such as the seat
     * list, journey date, service number, minimum age and prime info. The event builders read
     * route names and service flags from it.
     */
    var searchBundle: ABSearchBundle? = null

    // LiveData
    private val selectedSeatCount = MutableLiveData<Int>()
    /**
     * Seat filter label for the layout. getSeatLayoutApiCall puts it back to "All".
     */
    var seatFilter = MutableLiveData("All")
    private val selectedConcession = MutableLiveData<Any?>()
    private val concessionMessage = MutableLiveData<String>()
    private val seatFareDetails = MutableLiveData<Any?>()
    /**
     * The distance-sorted boarding list from updateBoardingPointsWithNewLocation(points). It is
     * separate from boardingPointsData, which is the list the screen observes through
     * boardingDroppingItems and getItems.
     */
    private val boardingPoints = MutableLiveData<List<ABBoardingOrDroppingInfoWrapper>?>()
    /**
     * Cleared once a distance-sorted boarding list has been published, by
     * updateBoardingPointsWithNewLocation(points) and by applySortedBoardingPoints.
     */
    private val locationLoading = MutableLiveData<Boolean>()
    /**
     * Published as droppingVisible. fetchBoardingAndDroppingPoints sets it to true before the
     * dropping list is built and back to false right after that list is cached.
     */
    private val proceedEnabled = MutableLiveData(false)
    /**
     * Posted by ttdSlotAvailabilityApiCall. It is true when the slot call fails, returns no data,
     * runs offline or reports a status other than "Success".
     */
    private val showPriceBreakup = MutableLiveData<Boolean>()

    /**
     * The seats picked on the current layout, in pick order. addSelectedSeat appends and
     * publishes. removeSelectedSeat drops by seat number without publishing, so its caller must
     * call updateSelectionState for seatListFlow and selectedSeatIds to follow.
     */
    private val selectedSeats = mutableListOf<SeatInfo>()

    /**
     * Resolve boarding points for display, applying any time-based filtering when a service
     * detail is available. If the bundle lacks service details, the original list is returned.
     */
    fun resolveBoardingPoints(boardingList: List<ABBoardingOrDroppingInfoWrapper>?): List<ABBoardingOrDroppingInfoWrapper>? {
        // With no bundleData or no service details the list passes through untouched, null
        // included, so no time filtering happens before initFromArguments has run.
        val serviceDetails = bundleData?.serviceDetails ?: return boardingList
        // The current time as "y-M-d H:m" text on the server's date, which getStopBookingDate
        // parses as the base of the cut-off.
        val currentDateTime = formatCurrentDateTime()
        // The filter returns new wrappers built from each point's info alone, in the original
        // order. Other wrapper state such as positionClicked is not carried over, points whose
        // time can't be parsed are dropped, and a null list comes back as an empty list.
        return filterBoardingPointsByTime(currentDateTime, boardingList, serviceDetails)
    }

    // Loads the seat layout for the request and applies the boarding, dropping, TTD,
    // payment and journey data of the response to the search bundle.
    fun requestSeatLayout(request: ABSeatLayoutRequest) {
        // When offline, only errorMessage is posted. loadingState, the stored request and the seat
        // selection stay as they were.
        if (AppPreferences.getInstance().isWifiOrMobileConnected) {
            // The reset is launched and not awaited. It reaches the main thread on its own
            // schedule, independently of the fetch coroutine started below.
            viewModelScope.launch(Dispatchers.IO) {
                withContext(Dispatchers.Main) {
                    resetSeatSelection()
                }
            }

            // The reschedule ticket and order fields must be on the request before it is stored
            // and sent.
            applyRescheduleFields(request)

            // Stored even when the call later fails, so getSeatLayoutRequest returns the last
            // request attempted.
            seatLayoutRequest = request
            viewModelScope.launch {
                // Set on the main thread. Each finished branch below sets it back to false; a
                // Loading result leaves it true.
                loadingState.value = true
                val result = repository.fetchSeatLayout(request)
                when (result) {
                    is ApiResult.Loading -> {
                        // still loading: nothing to update yet
                    }

                    is ApiResult.Success -> {
                        with(result) {
                            // Must come first, because getSeatLayoutData() in the lines below
                            // reads back the value stored here.
                            setSeatLayout(data)
                            // The seat list goes to the onward slot only when the source of
                            // selection equals Constants.c exactly. Any other value, null
                            // included, stores it in the return slot.
                            if (AppPreferences.getInstance().getSourceOfSelection()
                                    ?.equals(Constants.c) == true) {
                                searchBundle?.setOnwardAbSeatListResponse(
                                    getSeatLayoutData()?.seatLayoutResponse
                                )
                            } else {
                                searchBundle?.setReturnAbSeatListResponse(getSeatLayoutData()?.seatLayoutResponse)
                            }

                            // processSeatListResponse rewrites the stored insurance records from
                            // this response on a background coroutine.
                            getSeatLayoutData()?.seatLayoutResponse?.let {
                                processSeatListResponse(it)
                            }

                            // postValue hands the layout to the main thread later. The landing
                            // event below uses data directly, but onSeatClicked,
                            // refreshMaxSeatFare and the other event builders read this LiveData.
                            seatLayoutLiveData.postValue(data)
                            // Non-RTC services take their points from the layout response here.
                            // RTC services got theirs from the bundle's service details in
                            // applyBundleDetails.
                            if (!isRtcService()) {
                                val boardingPoints =
                                    data?.boardingPoints
                                val droppingPoints =
                                    data?.droppingPoints
                                // Both lists must be non-empty. If either is missing or empty,
                                // seatLayoutFlow and the point lists keep their previous values.
                                if (boardingPoints.isNullOrEmpty() == false && droppingPoints.isNullOrEmpty() == false) {
                                    seatLayoutFlow.value = data
                                    AppPreferences.getInstance().recordTimeEvent(
                                        journeyId, "setBoardingDroppingListForRTC: 11111111"
                                    )
                                    applyBoardingChanges(
                                        data?.boardingPoints,
                                        data?.droppingPoints
                                    )
                                }
                            }
                            // applySeatLayoutData pushes the info overlay message and, through
                            // handleInsuranceDetails, rewrites the insurance records a second
                            // time. insuranceMutex runs the two rewrites one after the other.
                            data?.let { seatLayoutResponse ->
                                applySeatLayoutData(seatLayoutResponse)
                            }
                            data?.let {
                                // The not-available message needs three things: the layout has no
                                // darshan slot info or an empty accommodation list, the bundle has
                                // service details, and its ttdFlag matches "1" through isSameAs.
                                // Otherwise no message is set.
                                if (it.ttdDharshanSlotInfo == null || it.ttdDharshanSlotInfo?.ttdAccommodationList?.isEmpty() == true) {
                                    if (bundleData?.serviceDetails != null) {
                                        if (bundleData?.serviceDetails?.ttdFlag != null) {
                                            if (bundleData?.serviceDetails?.ttdFlag?.isSameAs("1") == true) {
                                                // Written to cityPairLiveData for display and posted
                                                // to ttdSlotMessage, both with defaultTimer as the
                                                // duration value.
                                                cityPairLiveData.value =
                                                    Pair("Tirupati Darshan slots are not available", defaultTimer)
                                                ttdSlotMessage.postValue(
                                                    Pair("Tirupati Darshan slots are not available", defaultTimer)
                                                )
                                            }
                                        }
                                    }
                                }
                            }

                            // Loading ends before the analytics work below, so event building
                            // doesn't keep the loading state on.
                            loadingState.value = false

                            // Pass status to CleverTap event builder
                            val newSeatLayoutEventModel: ABSeatLandingOnwardEvent? = data?.let { resp ->
                                if (resp.status != "fail") {
                                    // A response with status "fail" still produces an event, built
                                    // without a layout, so seatLayoutStatus reports "NO" and the
                                    // station ids are null. When data is null, no event is built
                                    // and nothing is pushed.
                                    buildOnwardLandingEvent(resp)
                                } else {
                                    buildOnwardLandingEvent(null)
                                }
                            }
                            // Logged on every Success result, even when no landing event is built.
                            AppPreferences.getInstance().logFirebaseEvent("Seat_Layout", null)
                            if (newSeatLayoutEventModel != null) {
                                // Common properties are set on the event object before it is
                                // flattened, so they end up in the pushed map.
                                CommonPropertiesSetter.setCommonProperties(
                                    newSeatLayoutEventModel
                                )
                                // The event becomes a Gson tree and is read back as a map, one
                                // entry per serialized field. Gson's default setup leaves null
                                // fields out of the tree.
                                val jsonElement =
                                    Gson().toJsonTree(newSeatLayoutEventModel)
                                val type = object : TypeToken<HashMap<String, Any>>() {}.type
                                val hashMap =
                                    Gson().fromJson<HashMap<*, *>>(
                                        jsonElement,
                                        type
                                    )
                                // Experiment data goes in first, with null values dropped. Event
                                // fields written afterwards replace any experiment entry with the
                                // same key.
                                val map =
                                    AppPreferences.getInstance().getExpData() ?: emptyMap()
                                val filteredInput = map.filterValues { it != null }
                                val combinedMap: MutableMap<String, Any> = HashMap()
                                if (filteredInput.isNotEmpty()) {
                                    combinedMap.putAll(filteredInput)
                                }
                                // Each value is stored as its string form, and entries whose
                                // string is empty are skipped. Gson reads JSON numbers back as
                                // Double, so a count of 3 is sent as "3.0", and false is sent as
                                // "false".
                                for ((key, value1) in hashMap) {
                                    if (!TextUtils.isEmpty(
                                            value1.toString()
                                        )
                                    ) {
                                        combinedMap[key as String] = value1.toString()
                                    }
                                }
                                // The same map goes to CleverTap, when the shared client exists,
                                // and always to AppPreferences.logEvent under the event's name.
                                AbhiBus.cleverTapApi?.pushEvent(
                                    newSeatLayoutEventModel.eventName,
                                    combinedMap
                                )
                                AppPreferences.getInstance().logEvent(
                                    combinedMap,
                                    newSeatLayoutEventModel.eventName
                                )
                            }
                            // The new layout starts with no picked seats: selectedSeats is cleared
                            // and the empty selection is published.
                            resetSelection()
                            // Sets dataReady, which the screen observes as submitState.
                            refreshData()

                            // Handle response fields
                            data?.enableWhatsApp?.let { whatsAppEnabled ->
                                searchBundle?.setEnableWhatsApp(whatsAppEnabled)
                            }

                            // An empty auto-save value is not written, so an earlier value in
                            // searchBundle stays.
                            data?.autoSavePassengerDetails?.let { autoSave ->
                                if (autoSave.isNotEmpty()) {
                                    searchBundle?.setAutoSavePassengerDetails(autoSave)
                                }
                            }

                            // The payment SDK flag is true only for "1" in any letter case. A
                            // missing data object or a missing field sets it to false.
                            data?.isPsdkEnable?.let { isPsdkEnabled ->
                                PaymentSDKUtil.psdkSeatLayout =
                                    isPsdkEnabled.equals(
                                        "1",
                                        ignoreCase = true
                                    )
                            } ?: run {
                                PaymentSDKUtil.psdkSeatLayout = false
                            }

                            data?.minAge?.let { minAge ->
                                searchBundle?.setMinAge(minAge)
                            }

                            // The journey date is written to the onward service details on either
                            // leg. On the onward search data it goes to rdate when the source
                            // matches Constants.b ignoring case, and to jDate otherwise.
                            data?.journeyDate?.let { journeyDate ->
                                searchBundle?.getOnwardAbServiceDetails()
                                    ?.setJourneyDate(journeyDate)

                                if (AppPreferences.getInstance().getSourceOfSelection()
                                        .equals(Constants.b, ignoreCase = true)
                                ) {
                                    searchBundle?.getOnwardJourneyAbSearchData()
                                        ?.setRdate(journeyDate)
                                } else {
                                    searchBundle?.getOnwardJourneyAbSearchData()
                                        ?.setJDate(journeyDate)
                                }
                            }
                        }

                        // The service number goes to the return or the onward slot of the onward
                        // search data, by a Constants.b test that ignores case.
                        result.data?.serviceNo?.let {
                            if (AppPreferences.getInstance().getSourceOfSelection()
                                    ?.equals(Constants.b, true) == true
                            ) {
                                searchBundle?.getOnwardJourneyAbSearchData()
                                    ?.setReturnServiceNo(it)
                            } else {
                                searchBundle?.getOnwardJourneyAbSearchData()
                                    ?.setOnwardServiceNo(it)
                            }
                        }

                        result.data?.primeInfo?.let {
                            searchBundle?.setPrimeInfo(it)
                        }
                    }
                    is ApiResult.Failure -> {
                        // A Failure without a message falls back to "No response received".
                        errorMessage.postValue(result.message ?: "No response received")
                        loadingState.value = false
                    }
                    else -> {
                        // Any other result type is reported like a Failure without a message, and
                        // loading ends.
                        errorMessage.postValue("No response received")
                        loadingState.value = false
                    }
                }
            }
        } else {
            errorMessage.postValue("No Internet Connection")
        }
    }

    /**
     * Saves the amenity list as JSON in preferences when the status is "success" in any case. A
     * Failure or another status leaves preferences unchanged. The call returns as soon as the
     * coroutine is launched, so awaiting a Deferred that wraps it does not wait for the response.
     */
    fun fetchAmenities() {

        viewModelScope.launch(Dispatchers.IO) {
            when (val result = repository.fetchSeatList()) {
                is ApiResult.Loading -> {
                }
                is ApiResult.Success -> {

                    if (result.data?.status.equals("success", ignoreCase = true)) {
                        result.data?.amenities?.let {
                            AppPreferences.getInstance()
                                .setAbAmenities(Gson().toJson(it))
                        }

                    }

                }
                is ApiResult.Failure -> {
                }
            }
        }

    }
    /**
     * Same as fetchBusDetailsInfo with a non-null request. It returns as soon as the request
     * coroutine is launched.
     */
    private fun fetchBusDetails(request: ABBusInfoRequest) = fetchBusDetailsInfo(request)

    /**
     * Clears the current leg's selection on bundleData, the concession flow and the bundle's
     * concession fields. requestSeatLayout calls it before each load, and getSeatLayoutApiCall
     * calls it too.
     */
    fun resetSeatSelection() {
        updateBundleSelection()
        concessionDetails.value = null
        bundleData?.setConcessionSelected(false)
        bundleData?.setConcessionDetails(null)
    }
    /**
     * Clears only the concession picked on screen and the concession flow. bundleData's concession
     * fields keep their values.
     */
    fun resetConcessionSelection() {
        selectedConcession.value = null
        concessionDetails.value = null
    }

    /** Publishes the current seat selection to the seat list flow and the selected seat ids. */
    fun updateSelectionState() {
        // A snapshot copy is published, so later changes to selectedSeats don't show through.
        // StateFlow skips the emission when the new list equals the current one.
        seatListFlow.value = selectedSeats.toList()
        // selectedSeatIds is refreshed only once a layout has been stored with setSeatLayout.
        updateSelectedSeats(selectedSeats)
    }

    /**
     * Reads the onward service details on both legs.
     */
    private fun isRtcService(): Boolean = searchBundle?.onwardAbServiceDetails?.isRTC == "1"

    /** Publishes the boarding and dropping points of a loaded seat layout. */
    private fun applyBoardingChanges(
        boardingPoints: List<ABBoardingOrDroppingInfo?>?,
        droppingPoints: List<ABBoardingOrDroppingInfo?>?
    ) = fetchBoardingAndDroppingPoints(boardingPoints?.filterNotNull(), droppingPoints?.filterNotNull())

    /** Shows the layout's info overlay and stores its insurance list. */
    private fun applySeatLayoutData(model: UISeatLayoutDataModel) {
        updateSeatCounts(model)
        // Insurance records are rewritten only when the layout carries a seat list response.
        model.seatLayoutResponse?.let { handleInsuranceDetails(it) }
    }

    /** Clears the seats picked on the previous layout. */
    private fun resetSelection() {
        // The list is emptied before updateSelectionState, so the empty selection is what gets
        // published.
        selectedSeats.clear()
        updateSelectionState()
    }

    /** Marks the screen's data as loaded. */
    private fun refreshData() {
        // Observed by the UI as submitState once a layout has loaded.
        dataReady.value = true
    }

    /** All booked seats of the layout, comma separated; "0" when none. */
    private fun buildBookedSeatsText(model: UISeatLayoutDataModel?): String {
        val booked = AppPreferences.getInstance().getBookedSeatsInList(model?.seatResponse)
        return if (booked.isNotEmpty()) AppPreferences.getInstance().joinWithComma(booked) else "0"
    }

    private val ttdSlotMessage = MutableLiveData<Pair<String, Int>>()

    /**
     * Makes no network request. It clears the seat count, filter, concession and message state on
     * the main thread so that a new layout starts clean.
     */
    fun getSeatLayoutApiCall() {
        viewModelScope.launch {
            // Clear the previous selection before the new layout is shown
            withContext(Dispatchers.Main) {
                // resetSeatSelection runs first and clears the leg selection and bundle
                // concession. The following lines clear the screen-side count, filter and
                // concession fields.
                resetSeatSelection()
                selectedSeatCount.value = 0
                seatFilter.value = "All"
                selectedConcession.value = null
                // The onward concession on searchBundle is cleared whichever leg is active.
                searchBundle?.onwardConcessionDetails = null
                concessionMessage.postValue("")
                resetConcessionSelection()
                seatFareDetails.value = null
                // selectedSeats itself is not emptied here; updateSelectionState republishes
                // whatever it still holds.
                updateSelectionState()
            }
        }
    }

    /**
     * Serializes handleInsuranceDetails runs, which can start twice for one layout load, so one
     * run's delete can't fall between another run's saves.
     */
    private val insuranceMutex = Mutex()

    /**
     * Replaces the stored insurance records with this response's list on a background coroutine. A
     * null or empty list leaves the table empty.
     */
    fun handleInsuranceDetails(response: ABSeatListResponse) {
        viewModelScope.launch(Dispatchers.IO) {
            insuranceMutex.withLock {
            try {
                // Deleting first makes the table hold exactly this response's options, not a mix
                // with the previous layout's.
                SugarRecord.deleteAll(ABInsuranceDetailsSugarRecord::class.java)
                response.insuranceList?.forEach { details ->
                    val record = ABInsuranceDetailsSugarRecord()
                    record.amount = details.amount
                    record.insuranceID = details.insuranceID
                    record.insuranceImg = details.insuranceImg
                    record.insurancePath = details.insurancePath
                    record.insuranceType = details.insuranceType
                    record.insuranceText = details.insuranceText
                    record.insuranceNote = details.insuranceNote
                    record.insuranceTitle = details.insuranceTitle
                    record.seqList = details.seqList
                    record.autoSelect = details.autoSelect
                    record.text = details.text
                    record.subText = details.subText
                    record.isPrimeInsurance = details.isPrimeInsurance
                    // Insurance info is stored as JSON; a missing value is stored as an empty list
                    record.insuranceInfo = Gson().toJson(details.insuranceInfo ?: emptyList<Any>())
                    // Each option is saved as its own record, in the order the response lists
                    // them.
                    record.save()
                }
                // The AbInsurance records are cleared after the new options are saved.
                SugarRecord.deleteAll(AbInsurance::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            }
        }
    }

    /**
     * requestSeatLayout is not a suspend function and launches its own work. The Deferred
     * completes as soon as that launch returns, so the effect is the same as calling
     * requestSeatLayout directly.
     */
    fun makeSeatSelectionCallForSingleLady(request: ABSeatLayoutRequest) {
        viewModelScope.launch {
            val seatLayoutDeferred = async { requestSeatLayout(request) }
            seatLayoutDeferred.await()
        }
    }

    /**
     * Removes every picked seat with this seat number from selectedSeats only. _selectedSeats is
     * left as it is and nothing is published, so call updateSelectionState afterwards.
     */
    fun removeSelectedSeat(seatInfo: SeatInfo) {
        selectedSeats.removeAll { it.seatNumber == seatInfo.seatNumber }
    }

    /**
     * Starts the amenity, bus info and seat layout loads together. Each starts its own coroutine
     * and returns, so awaitAll finishes once all three have started, not when their responses
     * arrive.
     */
    fun setSeatSelectionInitialView(busInfoRequest: ABBusInfoRequest, seatLayoutRequest: ABSeatLayoutRequest) {
        viewModelScope.launch {
            val amenitiesDeferred = async { fetchAmenities() }
            val busDetailsDeferred = async { fetchBusDetails(busInfoRequest) }
            val seatLayoutDeferred = async { requestSeatLayout(seatLayoutRequest) }
            awaitAll(amenitiesDeferred, busDetailsDeferred, seatLayoutDeferred)
        }
    }

    /**
     * Sorts on the Default dispatcher and publishes on the main thread. The sorted list goes to
     * the private boardingPoints field and to the repository cache, not to boardingPointsData.
     */
    fun updateBoardingPointsWithNewLocation(points: List<ABBoardingOrDroppingInfoWrapper>) {
        viewModelScope.launch(Dispatchers.Default) {
            // Nearest points first; points without a numeric distance sort to the front
            val sortedPoints = points.sortedBy { it.info?.distance?.toDoubleOrNull() }
            withContext(Dispatchers.Main) {
                // The time filter keeps list order, so after points before the cut-off are removed
                // the rest stay sorted by distance. Distances "3.2", "0.8" and none sort as none,
                // "0.8", "3.2".
                boardingPoints.value = resolveBoardingPoints(sortedPoints)
                // boardingPoints.value was set just above on the main thread, so this filters the
                // already filtered list again and caches the result for setSearchQuery.
                repository.setBoardingPoints(resolveBoardingPoints(boardingPoints.value))
                locationLoading.value = false
            }
        }
    }


    /**
     * Reported in the onward boarding event. It holds "no".
     */
    private var selectionFlag: String? = "no"
    /**
     * Set by selectBoardingPoint. While it is true, updateBoardingHeader shows the selected
     * point's time instead of the service start time.
     */
    private var isBoardingSelected: Boolean = false
    private var hasRouteChanged: Boolean = false
    private var infoOverlayResponse: ABInfoOverlayResponse? = null
    private var isRoundTrip: Boolean = false
    /**
     * Bundle view built from searchBundle in initFromArguments. Fare totals, concessions, request
     * builders and several events read or write it, and they do nothing with it while it is null.
     */
    private var bundleData : UIBundleDataModel? = null
    /**
     * The last request passed to requestSeatLayout, returned by getSeatLayoutRequest.
     */
    private var seatLayoutRequest: ABSeatLayoutRequest ?= null
    /**
     * The last layout stored by setSeatLayout. updateSelectedSeats writes seat ids only once this
     * is non-null.
     */
    private var seatLayoutData: UISeatLayoutDataModel? = null
    private var boardingPointId3: String? = null
    private var droppingPointId3: String? = null
    private var alternateRouteCrossSell: String? = null
    private var boardingSelected: Boolean? = null
    private var droppingSelected: Boolean? = null
    /**
     * Set by initFromArguments. When true, applyRescheduleFields adds the ticket and order fields
     * to each layout request, and the landing event reports the booking as a modification.
     */
    private var isRescheduleBooking: Boolean? = null
    private var rescheduleTicketNumber: String? = null
    private var referralCode: String? = null
    /**
     * Written by setSeatSelectionEnabled and reported in the onward and return seat selection
     * events.
     */
    private var isFareRevised : Boolean =  false
    private var rescheduleTicketAmount: String? = null
    private var rescheduleInformationMsg: String?  = null
    private var rescheduleOrderId: String? = null
    private var droppingPointsText: String? = null
    private var rescheduleToken : String? = null
    private var rescheduleOldDoj : String? = null
    private var rescheduleOldPaxCount: String? = null
    private var blockOffers: ArrayList<ABDiscountTagModel>? = null
    /**
     * Display duration paired with a message whenever the server gives no timer.
     * getFirstInfoOrDefault, the darshan message and showTooltip use it as well.
     */
    var defaultTimer = 5



    /**
     * Starts as its own LiveData holding "All". setSearchLive replaces it with the caller's
     * instance, which getErrorMessage2 then returns.
     */
    private var statusLiveData = MutableLiveData("All")
    private val logTag = "BoardingDroppingSeatSelectionViewModel"
    private val loadingState = MutableLiveData(false)
    private val errorState = MutableLiveData(false)
    private val dataReady = MutableLiveData(false)
    private val loadingState2 = MutableStateFlow(false)
    private val seatLayoutFlow    = MutableStateFlow<UISeatLayoutDataModel?>(null)
    private val seatLayoutFlow2 : StateFlow<UISeatLayoutDataModel?> =  seatLayoutFlow
    /**
     * Header title and subtitle, set by updateHeader. Both members are null until the first header
     * is built.
     */
    private val messageState = MutableStateFlow(Pair<String?, String?>(null, null))
    val messageFlow: StateFlow<Pair<String?, String?>> = messageState
    /**
     * Each entry is a seat's seatData string. saveResumeBookingData and isSelectedInList treat the
     * text before the first comma as the seat number.
     */
    private val selectedSeatIds = MutableLiveData<List<String>>(emptyList())
    private val seatListFlow = MutableStateFlow<List<SeatInfo>>(emptyList())
    /**
     * The selected boarding point, set by selectBoardingPoint. For RTC services,
     * buildSeatLayoutRequest sends its placeId as the source id.
     */
    private val boardingDroppingInfo = MutableLiveData<ABBoardingOrDroppingInfoWrapper?>(null)
    /**
     * The selected dropping point, set by selectDroppingPoint. For RTC services,
     * buildSeatLayoutRequest sends its placeId as the destination id.
     */
    private val destinationPoint = MutableLiveData<ABBoardingOrDroppingInfoWrapper?>(null)
    /**
     * The boarding list the screen observes through boardingDroppingItems and getItems.
     * fetchBoardingAndDroppingPoints, selectBoardingPoint, applySortedBoardingPoints and the
     * search filter all write it.
     */
    private val boardingPointsData = MutableLiveData<List<ABBoardingOrDroppingInfoWrapper>>()


    val boardingDroppingItems: LiveData<List<ABBoardingOrDroppingInfoWrapper>> =  boardingPointsData

    /**
     * The dropping list the screen observes through droppingItemsLive and secondaryItems. Unlike
     * boarding points, it is not time-filtered.
     */
    private val boardingDroppingItems2 = MutableLiveData<List<ABBoardingOrDroppingInfoWrapper>>()

    val droppingItemsLive: LiveData<List<ABBoardingOrDroppingInfoWrapper>> = boardingDroppingItems2

    private val errorMessageLiveData = MutableLiveData<String?>()
    val errorMessage2: LiveData<String?> = errorMessageLiveData
    private val messageLiveData = MutableLiveData<String?>("")
    val messageLiveData2: LiveData<String?> get() = messageLiveData
    private val subtitleLiveData = MutableLiveData<String?>("")
    val subtitleLiveData2: LiveData<String?> get() = subtitleLiveData
    /**
     * The last known device location. Once it is set, fetchBoardingAndDroppingPoints orders
     * boarding points by distance instead of publishing them in server order.
     */
    private val locationLiveData = MutableLiveData<LatLng?>()
    val location: LiveData<LatLng?> = locationLiveData

    /**
     * Written by setProgressVisible and observed as concessionVisible.
     */
    private val isMapVisibleLiveData = MutableLiveData(false)
    val concessionVisible: LiveData<Boolean> = isMapVisibleLiveData

    private val availableGenders = MutableLiveData<List<String>>()
    private val seatCount = MutableLiveData<Int>()


    /**
     * The concession picked for the current seats. setConcessionDetails sets it, the reset methods
     * clear it, and it is exposed as concessionFlow and concessionState.
     */
    private val concessionDetails = MutableStateFlow<ABConcessionDetails?>(null)

    val concessionFlow: StateFlow<ABConcessionDetails?> get() = concessionDetails

    /**
     * The darshan slot set by setDarshanSlot, exposed as darshanSelected.
     */
    private val darshanSlotFlow = MutableStateFlow<TTDDarshanSlotInfo?>(null)

    val darshanSelected: StateFlow<TTDDarshanSlotInfo?> get() = darshanSlotFlow

    /**
     * Published as boardingVisible. fetchBoardingAndDroppingPoints sets it to true when it starts,
     * and to false only after it publishes boarding points without a location.
     */
    private val buttonEnabled = MutableLiveData(true)
    val buttonEnabled2: LiveData<Boolean> = buttonEnabled

    private val isLoadingLiveData = MutableLiveData(true)
    val isLoading: LiveData<Boolean> = isLoadingLiveData

    private val errorLiveData = MutableLiveData(true)
    val isSeatLocked: LiveData<Boolean> = errorLiveData

    /**
     * Gets the same pair as cityPairLiveData after an info overlay. It is posted for the UI as
     * toastMessage.
     */
    private val priceLiveData = MutableLiveData<Pair<String, Int>>()


    /**
     * The loaded layout, posted by requestSeatLayout. The message helpers and event builders read
     * station ids and seat lists from it, and clearSeatLayout empties it.
     */
    private val seatLayoutLiveData = MutableLiveData<UISeatLayoutDataModel>()

    private val busInfoLiveData = MutableLiveData<UIBusInfoDataModel>()

    /**
     * The latest darshan slot availability, posted by ttdSlotAvailabilityApiCall or
     * updateSlotAvailability. The seat selection events report whether it is set.
     */
    private val slotAvailability = MutableLiveData<UiTTDSlotAvailabilityResponse>()

    val slotAvailabilityLiveData get() = slotAvailability

    private val darshanSlotLiveData = MutableLiveData<TTDDarshanSlotInfo>()
    val darshanSlotInfo: LiveData<TTDDarshanSlotInfo> get() = darshanSlotLiveData

    /**
     * Connection and API error text from requestSeatLayout, exposed by getErrorMessage and
     * errorMessage3.
     */
    private val errorMessage = MutableLiveData<String>()

    private val expanded = MutableLiveData<Boolean>()


    /**
     * Holds the edge-discount message from updateEdgeDiscount, or null when no message applies. It
     * is exposed as selectedDate and selectedDate2.
     */
    private val dateFlow = MutableStateFlow<String?>(null)
    val selectedDate: StateFlow<String?> get() = dateFlow

    /**
     * Fare-loading flag set by setLoading and toggleConcessionCard. getFareLoadingState returns
     * the mutable flow itself.
     */
    private val isFareLoadingState = MutableStateFlow(false)

    /**
     * Shared message slot of text and display duration. The tooltip, gender, maximum-seat, info
     * overlay and darshan messages all write it, so the last write is what shows; ("", 0) means no
     * message.
     */
    private val cityPairLiveData = MutableLiveData("" to 0)
    val cityPair: LiveData<Pair<String, Int>> = cityPairLiveData


    /**
     * The layout's booked seat numbers joined by commas, or "0" when there are none. The events
     * report this as the male booked seats.
     */
    private fun getMaleBookedSeats(uiSeatLayoutDataModel: UISeatLayoutDataModel?) : String{
        val maleSeats : String
        val maleBookedSelectedSeats = AppPreferences.getInstance()
            .getBookedSeats(uiSeatLayoutDataModel?.seatResponse)
        if (maleBookedSelectedSeats.size > 0) {
            maleSeats = AppPreferences.getInstance()
                .joinWithComma(maleBookedSelectedSeats)
        }else{
            maleSeats = "0"
        }
        return maleSeats
    }


    /**
     * Called with the seat total and the discounted total, and their difference is the saving.
     * With 1000.0 and 900.0, savedAmt becomes "100.0", and the discount message is published
     * because the saving is above zero.
     */
    private fun updateEdgeDiscount(fare: Double, refundAmount: Double) {
        val edgeDealDetails: ABServiceDetails? = bundleData?.serviceDetails
        // Without edge discount info on searchBundle, the message is cleared and savedAmt is not
        // touched.
        if (searchBundle?.edgeDiscountInfo != null) {
            val savedAmount = fare - refundAmount
            searchBundle?.savedAmt = savedAmount.toString()
            val str = searchBundle?.edgeDiscountInfo?.discountMsg.toString()
            if (str.isNotEmpty() && savedAmount > 0 && savedAmount != 0.0) {
                dateFlow.value = str
            } else if (str.isNotEmpty() && edgeDealDetails?.edgeDealType != null
                && edgeDealDetails.edgeDealType.equals("return_journey", ignoreCase = true)
            ) {
                dateFlow.value = str
            } else {
                dateFlow.value = null
            }
        } else {
            dateFlow.value = null
        }
        // The resume-booking snapshot is refreshed after every fare calculation, so it carries the
        // latest total.
        saveResumeBookingData()
    }

    private fun buildFareTexts() {
        try {
            // This only runs for a reschedule booking with non-empty text. Otherwise availableGenders
            // keeps its previous value.
            if (this.isRescheduleBooking == true && !rescheduleInformationMsg.isNullOrEmpty()) {
                // Each non-empty line becomes a fare text; "{amount}" is shown as a rupee price
                val boardingDateTxt = rescheduleInformationMsg!!.replace("/n", "").split("\n").map { it.trim() }.filter {
                    it.isNotEmpty()
                }.mapNotNull { line ->
                    try {
                        if (line.contains("{") && line.contains("}")) {
                            val price = String.format("%.2f",
                                line.substringAfter("{").substringBefore("}")
                                    .toFloat())
                            val priceTxt = "\u20B9$price"
                            val text = line.substringBefore("{") + priceTxt + line.substringAfter("}")
                            val spannableString = SpannableString(text).apply {
                                val startIndex = line.substringBefore("{").length
                                val endIndex = startIndex + priceTxt.length
                                setSpan(StyleSpan(Typeface.BOLD), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            }
                            spannableString.toString()
                        }else {
                            line.replace("{", "\u20B9").replace("}", "")
                        }
                    }catch (e: Throwable) {
                        line.replace("{", "\u20B9").replace("}", "")
                    }
                }
                availableGenders.value = boardingDateTxt
            }

        } catch (e: java.lang.Exception) {
            e.printStackTrace()

        }

    }

    private fun applyRescheduleFields(seatLayoutRequest: ABSeatLayoutRequest) {
        // Reschedule fields are set only for a reschedule booking. In that case ticketNum comes from
        // rescheduleTicketNumber and orderId from rescheduleOrderId. Otherwise the request is left untouched.
        if (isRescheduleBooking == true) {
            seatLayoutRequest.ticketNum = rescheduleTicketNumber
            // The reschedule flag "1" is sent together with the ticket and order fields.
            seatLayoutRequest.rescheduleEnabled = "1"
            seatLayoutRequest.orderId = rescheduleOrderId
        }
    }

    /**
     * Stores a resume-booking snapshot only when there is no quick booking, resume booking is
     * enabled, and the source of selection is set and is not Constants.b. Any failure is printed
     * and the snapshot is skipped.
     */
    private fun saveResumeBookingData() {
        try {
            if (AppPreferences.getInstance().quickBooking == null) {
                if (AppPreferences.getInstance().isResumeBookingEnabled) {
                    if (AppPreferences.getInstance().getSourceOfSelection() != null) {
                        if (AppPreferences.getInstance().getSourceOfSelection() != Constants.b) {
                            // The traveller agent name is preferred, then the unique operator
                            // name, then an empty string.
                            val agentName: String? = if (searchBundle?.onwardAbServiceDetails?.travelerAgentName != null) {
                                searchBundle?.onwardAbServiceDetails?.travelerAgentName!!
                            } else {
                                searchBundle?.onwardAbServiceDetails?.uniqueOperatorName ?: ""
                            }
                            val bpTime: String? =
                                searchBundle?.onwardAbServiceDetails?.startTime
                            var updatedBpTime: String? = bpTime
                            try {
                                // The start time is converted between the "hh:mm aa" and "HH:mm"
                                // patterns by AppPreferences.formatDate. If that throws, the
                                // unconverted start time is kept.
                                updatedBpTime = AppPreferences.getInstance().formatDate(
                                    "hh:mm aa", "HH:mm",
                                    searchBundle?.onwardAbServiceDetails?.startTime
                                )
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }


                            // The arguments are positional, so their order must match the
                            // ABResumeBookingData constructor. The journey date and the converted
                            // time are each passed twice, the route is "source-destination", and
                            // the seat list keeps the part of each selected id before its first
                            // comma, joined by commas.
                            AppPreferences.getInstance().setResumeBookingData(
                                ABResumeBookingData(
                                    searchBundle?.onwardJourneyAbSearchData?.sourceId,
                                    searchBundle?.onwardJourneyAbSearchData?.destinationId,
                                    searchBundle?.onwardJourneyAbSearchData?.sourceName,
                                    searchBundle?.onwardJourneyAbSearchData?.destinationName,
                                    searchBundle?.onwardAbServiceDetails?.journeyDate,
                                    updatedBpTime,
                                    searchBundle?.onwardAbServiceDetails?.journeyDate,
                                    updatedBpTime,
                                    searchBundle?.onwardAbServiceDetails?.serviceKey,
                                    agentName,
                                    searchBundle?.onwardAbServiceDetails?.operatorId,
                                    (searchBundle?.onwardJourneyAbSearchData?.sourceName + "-"
                                            + searchBundle?.onwardJourneyAbSearchData?.destinationName),
                                    searchBundle?.onwardAbServiceDetails?.busTypeName,
                                    searchBundle?.onwardAbServiceDetails?.serviceNumber,
                                    searchBundle?.onwardAbServiceDetails?.isRTC,
                                    AppPreferences
                                        .getInstance().todayDate,
                                    null,
                                    null,
                                    null,
                                    String.format("%.2f", bundleData?.totalFare),
                                    "Continue Booking!",
                                    selectedSeatIds.value?.joinToString(",") { it.substringBefore(",") },
                                    null,
                                    "Continue Booking!",
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    AppPreferences.getInstance().isPsdkEnabled()
                                )
                            )
                        }
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }


    /** True while the boarding points are being published. */
    val boardingVisible: LiveData<Boolean> get() = buttonEnabled

    /** True while the dropping points are being published. */
    val droppingVisible: LiveData<Boolean> get() = proceedEnabled

    // ── Analytics event builders ──────────────────────────────────────────────

    private fun buildBoardingPointLandingEvent(context: Context): ABBoardingpointSelectionLandingEvent {
        // Reported as "yes" or "no", using the location permission state that AppPreferences reads
        // with the given context.
        val location = if (AppPreferences.getInstance().isLocationEnabled(context)) "yes" else "no"
        val onwardDetails = searchBundle?.onwardAbServiceDetails
        // Negative or missing positions become 0 before they are compared and reported.
        val nonRt = onwardDetails?.nonRTSeq?.coerceAtLeast(0) ?: 0
        val boarding = onwardDetails?.selectedItemPosition?.coerceAtLeast(0) ?: 0
        // True when nonRTSeq and selectedItemPosition differ after that clamping: 3 and 1 give
        // true, while -1 and 0 give false.
        val isNonRtAvail = nonRt != boarding
        val isAddOn = onwardDetails?.isAdAvail == "1"
        val items = boardingDroppingItems.value ?: emptyList<ABBoardingOrDroppingInfoWrapper>()

        val infos = items.mapNotNullTo(ArrayList<ABBoardingOrDroppingInfo>()) { it.info }
        // Map availability is reported twice, once for each of the two map fields of the event.
        val latLongsAvail = if (MapMarkerHelper.hasValidLatLong(infos)) "yes" else "no"
        val isMeta = searchBundle?.meta ?: false
        return ABBoardingpointSelectionLandingEvent(
            "",
            location,
            latLongsAvail,
            latLongsAvail,
            isNonRtAvail,
            isAddOn,
            isMeta,
            nonRt,
            boarding
        )
    }

    private fun buildOnwardBoardingEvent(
        point: ABBoardingOrDroppingInfoWrapper
    ): ABBusBoardingOnwardEvent {
        // Station ids come from the last posted layout, so they are null until a layout has
        // loaded.
        val seat = seatLayoutLiveData.value
        // The arguments are positional, so their order must match ABBusBoardingOnwardEvent's
        // constructor.
        return ABBusBoardingOnwardEvent(
            point.info?.placeName ?: "",
            point.info?.placeTimeTwfFormat ?: "",
            selectionFlag,
            searchBundle?.onwardJourneyAbSearchData?.destinationName ?: "",
            searchBundle?.meta ?: false,
            seat?.destinationStationId,
            searchBundle?.onwardAbServiceDetails?.isAssuredOperator == "1",
            searchBundle?.onwardAbServiceDetails?.isRTC == "1",
            searchBundle?.onwardJourneyAbSearchData?.rdate != null,
            searchBundle?.onwardJourneyAbSearchData?.jDate ?: "",
            searchBundle?.onwardAbServiceDetails?.travelerAgentName ?: "",
            true,
            "boarding point",
            searchBundle?.onwardJourneyAbSearchData?.sourceName ?: "",
            seat?.sourceStationId
        )
    }

    private fun buildReturnBoardingEvent(
        point: ABBoardingOrDroppingInfoWrapper
    ): ABBusBoardingReturnEvent {
        val seat = seatLayoutLiveData.value
        // The RTC flag and operator name come from the onward service details, while the assured
        // flag comes from the return ones.
        return ABBusBoardingReturnEvent(
            searchBundle?.onwardAbServiceDetails?.isRTC == "1",
            seat?.destinationStationId,
            "boarding point",
            searchBundle?.returnAbServiceDetails?.isAssuredOperator == "1",
            searchBundle?.meta ?: false,
            searchBundle?.onwardJourneyAbSearchData?.sourceName ?: "",
            searchBundle?.onwardJourneyAbSearchData?.destinationName ?: "",
            isReturn = true,
            `operator` = searchBundle?.onwardAbServiceDetails?.travelerAgentName ?: "",
            boardingPoint = point.info?.placeName ?: "",
            searched = true,
            journeyDate = searchBundle?.onwardJourneyAbSearchData?.jDate ?: "",
            boardingTime = point.info?.placeTimeTwfFormat ?: "",
            sourceId = seat?.sourceStationId
        )
    }

    private fun getOnwardRecoShownText(): String {
        return if (searchBundle?.isOnwardRecoShown == true) "YES" else "NO"
    }

    // ── Selection helpers ─────────────────────────────────────────────────────

    private fun isSelectedInList(selectedArray: List<String>?): Boolean {
        // True when any selected id has at least two comma-separated parts and its first part is
        // among the layout's single-seat numbers. For example, "12,L" checks seat "12". Ids with a
        // single part are ignored.
        val singStringArray = AppPreferences.getInstance()
            .getSingleSeatNumbers(seatLayoutLiveData.value?.seatResponse)

        selectedArray?.forEach { seatString ->
            val seatparts = seatString.split(",").filter { it.isNotEmpty() }
            if (seatparts.size > 1) {
                val firstSeat = seatparts[0]
                val found = ABKUtil.containsSeat(firstSeat, singStringArray)
                if (found) return true
            }
        }
        return false
    }

    // ── Lat/lng helpers ───────────────────────────────────────────────────────

    private fun parseLatLong(latLongString: String?): LatLng {
        // Parses "lat,lng" text, so " 17.4 , 78.5 " gives (17.4, 78.5). Parts that aren't numbers
        // become 0.0, and a null input or text with fewer than two parts gives LatLng(0.0, 0.0).
        // The input is also logged.
        return try {
            AppPreferences.getInstance().recordTimeEvent(logTag, "latLongStringToLatLng: $latLongString")
            latLongString
                ?.split(",")
                ?.map { it.trim().toDoubleOrNull() ?: 0.0 }
                ?.let { LatLng(it[0], it[1]) } ?: LatLng(0.0, 0.0)
        } catch (e: Exception) {
            e.printStackTrace()
            LatLng(0.0, 0.0)
        }
    }

    /**
     * distanceBetween writes metres into results[0], and dividing by 1000 gives kilometres, so
     * 2500 m becomes 2.5.
     */
    private fun distanceKm(from: LatLng, to: LatLng): Float {
        val results = FloatArray(1)
        Location.distanceBetween(from.latitude, from.longitude, to.latitude, to.longitude, results)
        return results[0] / 1000
    }

    /**
     * Fills the request from the onward service and search data when the source of selection
     * equals Constants.ONWARD_JOURNEY ignoring case, and from the return data otherwise. Missing
     * service details leave those fields unset.
     */
    private fun buildBusInfoRequest(searchBundle: UIBundleDataModel?): ABBusInfoRequest {
        val request = ABBusInfoRequest()
        if (AppPreferences.getInstance().sourceOfSelection.equals(Constants.ONWARD_JOURNEY, ignoreCase = true)) {
            searchBundle?.onwardServiceDetails?.let { seb ->

                request.api = seb.api
                request.imei = AppPreferences.getInstance().androidId
                request.serviceKey = seb.serviceKey
                request.safetyImgMapID = seb.safetyImgMapID
                request.travelPartnerKey = seb.travelPartnerKey
                request.serviceNumber = seb.serviceNumber
                request.serviceId = seb.serviceId
                request.serviceName = seb.serviceName
                request.source = searchBundle.onwardSearchData?.sourceId
                request.destination = searchBundle.onwardSearchData?.destinationId
            }

            if (searchBundle?.onwardSearchData != null) {
                // Onward requests take jDate; the return branch below takes rdate.
                request.jdate = searchBundle.onwardSearchData?.jDate
            }

        } else {
            searchBundle?.returnServiceDetails?.let { returnDetails ->

                request.api = returnDetails.api
                request.imei = AppPreferences.getInstance().androidId
                request.serviceKey = returnDetails.serviceKey
                request.safetyImgMapID = returnDetails.safetyImgMapID
                request.travelPartnerKey = returnDetails.travelPartnerKey
                request.serviceNumber = returnDetails.serviceNumber
                request.serviceId = returnDetails.serviceId
                request.serviceName = returnDetails.serviceName
                request.source = searchBundle.returnSearchData?.sourceId
                request.destination = searchBundle.returnSearchData?.destinationId
            }
            if (searchBundle?.returnSearchData != null) {
                request.jdate = searchBundle.returnSearchData?.rdate
            }
        }
        return request
    }

    /**
     * The journey date is rdate on the return leg and jDate otherwise, or an empty string when
     * either is missing.
     */
    private fun buildSeatLayoutRequest(searchBundle: UIBundleDataModel): ABSeatLayoutRequest {
        val request = ABSeatLayoutRequest()
        val oData = searchBundle.onwardSearchData
        val rData = searchBundle.returnSearchData
        val isReturn = AppPreferences.getInstance().sourceOfSelection.equals(Constants.RETURN_JOURNEY, ignoreCase = true)
        request.jdate = if(isReturn) rData?.rdate ?: "" else oData?.jDate ?: ""
        val sDetails = if(isReturn) searchBundle.returnServiceDetails else searchBundle.onwardServiceDetails

        // The ids are first taken from the return search data. Unless this is the return leg, they
        // are then replaced from the onward search data. With no search data for the leg, they are
        // empty strings.
        request.sourceId = if(rData != null) {
            // RTC services send the selected boarding and dropping place ids instead of the
            // search's ids, so without a selected point the id is an empty string.
            if(sDetails?.isRTC == "1") boardingDroppingInfo.value?.info?.placeId ?: ""
            else rData.sourceId ?: ""
        } else ""
        request.destinationId = if(rData != null) {
            if(sDetails?.isRTC == "1") destinationPoint.value?.info?.placeId ?: ""
            else rData.destinationId ?: ""
        } else ""

        if(!AppPreferences.getInstance().sourceOfSelection.equals(Constants.RETURN_JOURNEY, ignoreCase = true)){
            request.sourceId = if(oData != null) {
                if(sDetails?.isRTC == "1") boardingDroppingInfo.value?.info?.placeId ?: ""
                else oData.sourceId ?: ""
            } else ""
            request.destinationId = if(oData != null) {
                if(sDetails?.isRTC == "1") destinationPoint.value?.info?.placeId ?: ""
                else oData.destinationId ?: ""
            } else ""
        }

        // Unlike the ignore-case checks above, this comparison is exact, so any other spelling of
        // the onward constant marks the request as a return journey.
        request.isReturnJourney = if (AppPreferences.getInstance().sourceOfSelection == Constants.ONWARD_JOURNEY) "0" else "1"
        request.prd = "ANDR"
        request.serviceKey = sDetails?.serviceKey
        request.api = sDetails?.api
        request.disableFF = "1"
        request.isCatCardChecked = "N"
        request.operatorId = sDetails?.operatorId

        // Adds the account and attribution data before the request is returned.
        enrichServiceRequest(request)
        return request
    }

    private lateinit var ttdSlotInfoLiveData: MutableLiveData<TTDDarshanSlotInfo>

    /**
     * Uses the first info text with defaultTimer. An absent or empty info list gives ("", 0), the
     * no-message pair.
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

        // Only the exact title "Boarding points" gives the boarding event name. Any other title is
        // reported as a dropping point click.
        val eventName=if(title=="Boarding points"){
            com.zensavel.mobile.utils.clever_tap.models.Constants.CTAP_BUS_DETAILS_BOARDING_POINT_CLICK
        } else{
            com.zensavel.mobile.utils.clever_tap.models.Constants.CTAP_BUS_DETAILS_DROPPING_POINT_CLICK
        }
        val ctapScreen = CommonEvent(title).apply {this.eventName=eventName}
        return ctapScreen
    }

    private fun addViewMapClickEvent(isBoarding: Boolean): ABViewMapClickEvent? {
        // Picks the leg by comparing the source of selection with Constants.ONWARD_SELECTION
        // exactly.
        val isOnward = AppPreferences.getInstance().sourceOfSelection == Constants.ONWARD_SELECTION
        val abSearchData = if (isOnward) searchBundle?.onwardJourneyAbSearchData else searchBundle?.returnJourneyAbSearchData
        val abServiceData = if (isOnward) searchBundle?.onwardAbServiceDetails else searchBundle?.returnAbServiceDetails
        val travelerAgentName = abServiceData?.travelerAgentName ?: ""

        // Null when the search data for the chosen direction is missing.
        return abSearchData?.let {
            // The boarding point name and time come from the selected boarding point even when the
            // map was opened for drop points. They are null before a point is selected.
            ABViewMapClickEvent(
                destination = it.destinationName,
                destinationId = it.destinationId,
                isRtc = searchBundle?.onwardAbServiceDetails?.isRTC == "1",
                isreturn = it.rdate != null,
                journeyDate = it.jDate,
                `operator` = travelerAgentName,
                selectionSource = if (isBoarding) "boarding point" else "drop point",
                source = it.sourceName,
                sourceId = it.sourceId,
                boardingPoint = boardingDroppingInfo.value?.info?.placeName,
                boardingTime = boardingDroppingInfo.value?.info?.placeTimeTwfFormat
            )
        }
    }

    private fun addDroppointSelectionLandingEvent(context: Context): ABDroppointSelectionLandingEvent {
        var locationPermission = "no"
        if (AppPreferences.getInstance().isLocationEnabled(context)) locationPermission = "yes"
        var isAssuredBus = false
        var defaultSelected = 0
        var methodOfSelected = 0
        var methodOfSelectionChanged = false
        // Without onward service details, both positions stay 0 and the change flag stays false.
        searchBundle?.onwardAbServiceDetails?.let {
            isAssuredBus = it.isAdAvail == "1"
            val default =
                it.nonRTSeq.takeIf { seq -> seq >= 0 } ?: 0
            val method =
                it.selectedItemPosition.takeIf { position -> position >= 0 } ?: 0
            // Negative positions were replaced by 0 before this comparison, so -1 and 0 count as
            // unchanged.
            methodOfSelectionChanged = default != method
            defaultSelected = default
            methodOfSelected = method
        }
        val dropPoints = droppingItemsLive.value ?: emptyList()
        val dropInfos = dropPoints.mapNotNull { it.info }
        // "yes" when MapMarkerHelper finds usable coordinates among the dropping points. The same
        // value is reported for both map fields.
        val dropPointsRecyclerHasLocation = (if(MapMarkerHelper.hasValidLatLong(ArrayList(dropInfos))) "yes" else "no")
        val map = ABDroppointSelectionLandingEvent(
            boardingPointAutoSelected = "",
            locationEnabled = locationPermission,
            mapAvailable = dropPointsRecyclerHasLocation,
            mapExp = dropPointsRecyclerHasLocation,
            positionChanged = methodOfSelectionChanged,
            isMeta = searchBundle?.meta ?: false,
            sponsoredCard = isAssuredBus,
            srpCardPositionActual = defaultSelected,
            srpCardPositionChange = methodOfSelected
        )
        return map
    }

    private fun getSelectedSeatsCount(selectedSeatsModel: List<SeatInfo>): Pair<String, String> {
        println(selectedSeatsModel)
        // Counts seater ("SS") seats and, separately, berths ("LB" or "UB"). Seats of any other
        // type count in neither. SS, LB and UB give ("1", "2").
        val selectedSeats = selectedSeatsModel.count { it.seatType == "SS" }
        val selectedLowerBerths = selectedSeatsModel.count { it.seatType == "LB" || it.seatType == "UB" }

        return Pair(selectedSeats.toString(), selectedLowerBerths.toString())
    }

    private fun addNoSeatChartEvent(msg: String): ABNoSeatChartEvent {

        val isOnward = AppPreferences.getInstance().sourceOfSelection == Constants.ONWARD_SELECTION
        val abSearchData = if (isOnward) searchBundle?.onwardJourneyAbSearchData else searchBundle?.returnJourneyAbSearchData
        val abServiceData = if (isOnward) searchBundle?.onwardAbServiceDetails else searchBundle?.returnAbServiceDetails
        val travelerAgentName = abServiceData?.travelerAgentName ?: ""

        // On the return leg both route strings swap the onward source and destination, and
        // routeDoj takes its date from the return search data. Onward "A - B" becomes "B - A".
        val routeName = if(isOnward) "${searchBundle?.onwardJourneyAbSearchData?.sourceName} - ${searchBundle?.onwardJourneyAbSearchData?.destinationName}"
        else {
            "${searchBundle?.onwardJourneyAbSearchData?.destinationName} - ${searchBundle?.onwardJourneyAbSearchData?.sourceName}"
        }

        val onwardReturn = if(isOnward) "${searchBundle?.onwardJourneyAbSearchData?.sourceName} - ${searchBundle?.onwardJourneyAbSearchData?.destinationName} - ${searchBundle?.onwardJourneyAbSearchData?.jDate}"
        else {
            "${searchBundle?.onwardJourneyAbSearchData?.destinationName} - ${searchBundle?.onwardJourneyAbSearchData?.sourceName} - ${searchBundle?.returnJourneyAbSearchData?.jDate}"
        }

        val map = ABNoSeatChartEvent(
            errorMessage = msg,
            isRtc = (searchBundle?.onwardAbServiceDetails?.isRTC == "1"),
            isAssured = abServiceData?.isAssuredOperator == "1",
            isMeta = searchBundle?.meta,
            destinationId = abSearchData?.destinationId,
            destination = abSearchData?.destinationName,
            source = abSearchData?.sourceName,
            isreturn = abSearchData?.rdate != null,
            `operator` = travelerAgentName,
            searched = false,
            journeyDate = abSearchData?.jDate,
            route =routeName,
            routeDoj = onwardReturn,
            sourceId = abSearchData?.sourceId
            )
        return map
    }



    private fun ctapDroppingPointOnwardEvent(droppingItem: ABBoardingOrDroppingInfoWrapper): ABBusDroppingOnwardEvent {
        val layoutModel = seatLayoutLiveData.value
        val operatorName = searchBundle?.onwardAbServiceDetails?.travelerAgentName ?: ""
        val stationCode = droppingItem.info?.placeName ?: ""
        val time = droppingItem.info?.placeTimeTwfFormat ?: ""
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
            defaultLocationChanged = isNoSeatsAvailable,
            destination = destinationName,
            sourceId = sourceId,
            dropPoint = stationCode,
            isMeta = isMetaAvailable,
            dropingTime = time,
            isRtc = isRTC,
            isreturn = isRTD,
            journeyDate = currentDate,
            `operator` = operatorName,
            searched = true,
            selectionSource = "drop point",
            source = sourceName,
            destinationId = destinationId,
            isAssured = isBusAssured,
        )
        return map
    }

    /**
     * Reported as the string "true" or "false" in the TTD option viewed event.
     */
    private var continueClicked = false

    private val tag = this::class.java.simpleName

    private val loading = MutableLiveData<Boolean>()
    private val showError = MutableLiveData<Boolean>()

    private val isFareLoadingBd = MutableStateFlow(false)

    private val _messageState = MutableStateFlow<Pair<String, String>?>(null)

    private val selectedPoint = MutableLiveData<ABBoardingOrDroppingInfoWrapper>()

    private val boardingPointList: LiveData<List<ABBoardingOrDroppingInfoWrapper>> = MutableLiveData()
    private val droppingPointList = MutableLiveData<List<ABBoardingOrDroppingInfoWrapper>>()

    private val uiSeatLayoutDataModelLiveData = MutableLiveData<UISeatLayoutDataModel>()

    /**
     * Counts the available single seats in the seat layout data.
     *
     * @param seatLayoutDataModel The seat layout data model to count seats from
     * @return The number of available single seats, or 0 if none found
     */
    private fun countSingleSeats(seatLayoutDataModel: UISeatLayoutDataModel?): Int {
        val availableSeats = AppPreferences.getInstance().getSingleSeatNumbers(seatLayoutDataModel?.seatResponse)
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
        // Station ids are read from uiSeatLayoutDataModelLiveData, so they are null while that
        // LiveData has no value.
        return ABBusDroppingOnwardEvent(
            source = searchBundle?.returnJourneyAbSearchData?.sourceName ?: "",
            sourceId = uiSeatLayoutDataModelLiveData.value?.sourceStationId,
            dropPoint = selected.info?.placeName ?: "",
            isMeta = searchBundle?.meta ?: false,
            dropingTime = selected.info?.placeTimeTwfFormat ?: "",
            isRtc = searchBundle?.returnAbServiceDetails?.isRTC == "1",
            journeyDate = searchBundle?.returnJourneyAbSearchData?.jDate ?: "",
            `operator` = searchBundle?.returnAbServiceDetails?.travelerAgentName ?: "",
            searched = true,
            selectionSource = "drop point",
            destination = searchBundle?.returnJourneyAbSearchData?.destinationName ?: "",
            destinationId = uiSeatLayoutDataModelLiveData.value?.destinationStationId,
            isAssured = searchBundle?.returnAbServiceDetails?.isAssuredOperator == "1"
        )
    }

    private fun buildDroppingReturnEvent(selected: ABBoardingOrDroppingInfoWrapper): ABBusDroppingReturnEvent {
        return ABBusDroppingReturnEvent(
            droppingPoint = selected.info?.placeName ?: "",
            isRtc = searchBundle?.returnAbServiceDetails?.isRTC == "1",
            destinationId = uiSeatLayoutDataModelLiveData.value?.destinationStationId,
            destination = searchBundle?.returnJourneyAbSearchData?.destinationName ?: "",
            source = searchBundle?.returnJourneyAbSearchData?.sourceName ?: "",
            isReturn = true,
            `operator` = searchBundle?.returnAbServiceDetails?.travelerAgentName ?: "",
            searched = true,
            journeyDate = searchBundle?.returnJourneyAbSearchData?.jDate ?: "",
            droppingTime = selected.info?.placeTimeTwfFormat ?: "",
            sourceId = uiSeatLayoutDataModelLiveData.value?.sourceStationId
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
        // Counts the seats returned by getAvailableMaleSeats, or 0 when there are none.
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

        // The traveller name is sent in two fields, and a missing name is sent as an empty string.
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

        // A missing safety image map id is sent as an empty string, in two fields.
        val safetyImgMapId = (service?.safetyImgMapID ?: "").toString()
        val onwardRecoShown = getOnwardRecoShownText()

        // The arguments are positional, in constructor order. The recommendation position,
        // recommendation status and RTC flag come from the onward service details on both legs.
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
     * Runs on the main thread. Dropping points are handled first. Boarding points are then either
     * sorted by distance, when a location is known, or time-filtered and published directly.
     */
    private fun fetchBoardingAndDroppingPoints(
        boardingPoints: List<ABBoardingOrDroppingInfo>?,
        droppingPoints: List<ABBoardingOrDroppingInfo>?
    ) {
        viewModelScope.launch {
            // Both flags go up while the lists are rebuilt. proceedEnabled comes down once the
            // dropping list is cached; buttonEnabled comes down only on the no-location branch.
            buttonEnabled.value = true
            proceedEnabled.value = true

            // Keeps the first point for each placeId. A null list publishes null and caches null.
            boardingDroppingItems2.value = droppingPoints?.distinctBy { it.placeId }?.map {
                ABBoardingOrDroppingInfoWrapper(it)
            }
            // Cached so that setSearchQuery and selectDroppingPoint can rebuild the list from the
            // full set.
            repository.setDroppingPoints(
                boardingDroppingItems2.value
            )
            proceedEnabled.value = false

            if (locationLiveData.value != null) {
                // With a location, the boarding points are passed on without de-duplication, to be
                // sorted by distance.
                locationLiveData.value?.let { currentLocation ->
                    val boardingWrappers = boardingPoints?.map { ABBoardingOrDroppingInfoWrapper(it) }
                    updateBoardingPointsWithNewLocation(
                        currentLocation,
                        boardingWrappers
                    )
                }
            } else {
                // Without a location, the boarding list is de-duplicated by placeId, time-filtered
                // and shown in server order.
                boardingPointsData.value = resolveBoardingPoints(
                    boardingPoints?.distinctBy { it.placeId }?.map {
                        ABBoardingOrDroppingInfoWrapper(it)
                    }
                )

                // The cache gets the filtered list, so search results can't bring back points
                // before the cut-off.
                repository.setBoardingPoints(
                    resolveBoardingPoints(
                        boardingPointsData.value
                    )
                )
                buttonEnabled.value = false
            }
        }
    }

    /**
     * Splits the text on spaces. The first part is read as "yyyy-MM-dd" and shown as "EEE dd MMM
     * yyyy"; the rest is read as a time and shown as "HH:mm". The result is "date, time", with
     * either part empty when it can't be produced.
     */
    private fun formatDateAndTime(description: String): String {
        var outputDate: String = ""
        var outputTime: String = ""
        var parseFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        var dateOutputFormat: DateFormat = SimpleDateFormat(
            "EEE dd MMM yyyy",
            Locale.US
        )
        var timeOutputFormat: DateFormat = SimpleDateFormat("HH:mm", Locale.US)
        var timeOutputFormatChange: DateFormat = SimpleDateFormat("hh:mm a", Locale.US)
        var timeData: Array<String> = description.split(" ").toTypedArray()

        try {
            // A missing or unparseable date part leaves the date empty instead of failing.
            outputDate = timeData.getOrNull(0)?.let {
                var dateObj: Date? = parseFormat.parse(it)
                dateObj?.let { dateOutputFormat.format(it) } ?: ""
            } ?: ""
        } catch (e: Exception) {
            e.printStackTrace()
            outputDate = ""
        }

        if (timeData.size > 1) {
            try {
                var parseFormatData: String
                // With three or more parts, the second and third are read together as "hh:mm a",
                // so "09:30 PM" becomes "21:30". Any later parts are ignored.
                if (timeData.size > 2) {
                    parseFormatData =
                        timeData[1] + " " + timeData.get(2)
                } else {
                    // With exactly two parts, the "hh:mm" pattern is used instead.
                    timeOutputFormatChange = SimpleDateFormat("hh:mm", Locale.US)
                    parseFormatData =
                        timeData[1] + "}"
                }
                val timeObj = timeOutputFormatChange.parse(parseFormatData)
                outputTime = timeObj?.let {
                    timeOutputFormat.format(it)
                } ?: timeData[1]
            } catch (e: Exception) {
                e.printStackTrace()
                // On any parse failure, the raw second part is shown as the time.
                outputTime = timeData[1]
            }
        }
        // With a single part no time is produced, so the result ends in ", ".
        return "$outputDate, $outputTime"
    }

    /**
     * Maps the seat layout variant "A", "B" or "C" to its label. Any other value, null included,
     * gives null, which the landing event reports as it is.
     */
    private fun getVersionLabel(): String? {
        val version = AppPreferences.getInstance().seatLayoutVariant
        return when (version) {
            "A" -> "Version-A"
            "B" -> "Version-B"
            "C" -> "Version-C"
            else -> null
        }
    }

    private val seatLayoutState = MutableStateFlow<UISeatLayoutDataModel?>(null)
    /**
     * The last seat type name worked out by getSeatTypeName.
     */
    private var seatType: String? = null



    /**
     * Fallback parser that filterBoardingPointsByTime uses when parseBoardingDateTime throws. It
     * reads the journey date and place time with the 12-hour "hh:mmaa" pattern.
     */
    @Throws(ParseException::class)
    private fun parseBoardingDate(
        selected: ABBoardingOrDroppingInfo,
        serviceDetails: ABServiceDetails
    ): Date {
        val currentCal: Calendar
        // Both branches build the same format. The calendar chosen here has its time replaced by
        // the journey date below, so the server date does not change the result.
        val df = if (AppPreferences.getInstance().getServerDate() != null) {
            currentCal =
                AppPreferences.getInstance()
                    .stringToCalendar(AppPreferences.getInstance().getServerDate(), "yyyy-MM-dd")

            SimpleDateFormat("yyyy-MM-dd hh:mmaa", Locale.US)
        } else {
            currentCal = Calendar.getInstance()
            SimpleDateFormat("yyyy-MM-dd hh:mmaa", Locale.US)
        }

        // Journey date combined with the place time
        val journeyDate =
            df.parse("${serviceDetails.journeyDate} ${selected.placeTimeTwfFormat}")


        currentCal.time = journeyDate

        // The format and parse round trip keeps the value to the minute. Text that doesn't match
        // the pattern throws ParseException to the caller.
        return df.parse(df.format(currentCal.time))
    }

    /**
     * Main boarding-time parser, using the 24-hour "yyyy-MM-dd HH:mm" pattern.
     */
    @Throws(ParseException::class)
    private fun parseBoardingDateTime(
        selected: ABBoardingOrDroppingInfo,
        serviceDetails: ABServiceDetails
    ): Date? {
        val currentCal = if (AppPreferences.getInstance().getServerDate() != null) {
            AppPreferences.getInstance()
                .stringToCalendar(AppPreferences.getInstance().getServerDate(), "yyyy-MM-dd")
        } else {
            Calendar.getInstance()
        }

        val df = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US)

        // A point's own dt value wins. Otherwise the service journey date is joined with the place
        // time. If either is missing the result is null, and the filter drops the point.
        val juneyDate = if (selected.dt?.isNotEmpty() == true) {
            df.parse(selected.dt)
        } else if (serviceDetails.journeyDate != null && selected.placeTimeTwfFormat != null) {
            df.parse("${serviceDetails.journeyDate} ${selected.placeTimeTwfFormat}")
        } else {
            return null
        }

        currentCal.time = juneyDate
        return df.parse(df.format(currentCal.time))
    }

    /**
     * Works out the booking cut-off: the given time moved forward by the allow-booking minutes. A
     * time of 14:05 with 30 minutes gives 14:35, and boarding points before that are hidden.
     */
    @Throws(Exception::class)
    private fun getStopBookingDate(currentDateTimeString: String): Date {
        val df = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US)
        val calendar = Calendar.getInstance()
        // Throws when the text doesn't match. filterBoardingPointsByTime catches that and returns
        // an empty list.
        calendar.time = df.parse(currentDateTimeString)
        // Shift by the configured stop-booking minutes
        if (AppPreferences.getInstance().getAllowBooking() != null) {
            val stopBookingMinutes = AppPreferences.getInstance().getAllowBooking()
            calendar.add(Calendar.MINUTE, stopBookingMinutes.toInt())
        }
        val outputFormat = SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.US)
        // The round trip through "dd-MM-yyyy HH:mm" keeps the cut-off to the minute.
        return outputFormat.parse(outputFormat.format(calendar.time))
    }

    /**
     * Keeps places whose name starts with the query, ignoring case; an empty query keeps them all.
     * Each kept place is rebuilt with positionClicked true only when its placeId equals the
     * selected point's.
     */
    private fun filterBoardingPlaces(
        query: String,
        liveData: MutableLiveData<List<ABBoardingOrDroppingInfoWrapper>>,
        sourcePlaces: List<ABBoardingOrDroppingInfoWrapper>,
        abBoardingSelectedInfo: ABBoardingOrDroppingInfoWrapper?
    ) {
        val list: List<ABBoardingOrDroppingInfoWrapper> = sourcePlaces
            .filter {

                query.isEmpty() || it.info?.placeName?.startsWith(
                    query,
                    ignoreCase = true
                ) == true
            }
            .map { wrapper ->
                val info = wrapper.info
                ABBoardingOrDroppingInfoWrapper(
                    info,
                    info?.placeId == abBoardingSelectedInfo?.info?.placeId
                )
            }
        // Uses postValue because setSearchQuery runs this on the IO dispatcher.
        liveData.postValue(list)
    }

    /**
     * Loads bus details on the IO dispatcher. A null request or a non-Success result posts
     * nothing.
     */
    private fun fetchBusDetailsInfo(abBusInfoRequest: ABBusInfoRequest?) {
        viewModelScope.launch(Dispatchers.IO) {
            val repository: BoardingDroppingRepository = repository
            val result =
                repository.fetchBusInfo(abBusInfoRequest ?: return@launch)


            if (result is ApiResult.Success) {
                var busInfo = result.data as UIBusInfoDataModel?
                val bundle = bundleData

                // When the bundle has onward service details, the response's cancellation policies
                // are replaced by the current leg's policies from the bundle. The leg is onward
                // only when the source equals Constants.SEARCH_SOURCE_ONWARD.
                if (bundle != null && bundle.onwardServiceDetails != null) {
                    if (Constants.SEARCH_SOURCE_ONWARD == AppPreferences.getInstance()
                            .getSourceOfSelection()
                    ) {
                        busInfo?.cancellationPolicies =
                            bundle.onwardServiceDetails?.cancellationPolicies
                    } else {
                        busInfo?.cancellationPolicies =
                            bundle.returnServiceDetails?.cancellationPolicies
                    }
                }

                // Posted for observers of getBusInfo; the seat selection events check it for bus
                // photos.
                busInfoLiveData.postValue(busInfo)
            }
        }
    }

    private fun getSeatTypeName(selectedSeatsModel: List<SeatInfo>): String? {
        val hasSeater = selectedSeatsModel.any { it.seatType == "SS" }
        val hasSleeper = selectedSeatsModel.any { it.seatType == "LB" || it.seatType == "UB" }
        // SS with LB gives "Seater+Sleeper", UB alone gives "Sleeper", and no seats give null. The
        // result is also stored in seatType.
        val typeName = when {
            hasSeater && hasSleeper -> "Seater+Sleeper"
            hasSleeper -> "Sleeper"
            hasSeater -> "Seater"
            else -> null
        }
        seatType = typeName
        return typeName
    }

    private fun getDeckName(selectedSeats: List<SeatInfo>): String {
        // This reads each seat's deckType, "lower" or "upper". With neither, the deck name is the
        // empty string, and it is still written to searchData.
        val hasLower = selectedSeats.any { it.deckType == "lower" }
        val hasUpper = selectedSeats.any { it.deckType == "upper" }
        val deckName = when {
            hasLower && hasUpper -> "Lower+Upper"
            hasLower -> "Lower"
            hasUpper -> "Upper"
            else -> ""
        }
        bundleData?.searchData?.setDeckName(deckName)
        return deckName
    }

    /**
     * Reads the layout's seats list, while the booked-seat helpers read seatResponse. Returns "0"
     * when no female seats are available.
     */
    private fun getAvailableFemaleSeatsText(response: UISeatLayoutDataModel?): String {
        val femaleSeats = AppPreferences.getInstance().getAvailableFemaleSeats(response?.seats)
        return if (femaleSeats.size > 0) {
            AppPreferences.getInstance().joinWithComma(femaleSeats)!!
        } else {
            "0"
        }
    }

    /**
     * Builds the onward or return boarding event, depending on the source of selection, and sends
     * it. A null point returns before anything is built or sent.
     */
    private fun logBoardingEvent(selected: ABBoardingOrDroppingInfoWrapper?) {
        val boardingEvent = if (AppPreferences.getInstance()
                .getSourceOfSelection() == Constants.SEARCH_SOURCE_ONWARD
        ) {
            buildOnwardBoardingEvent(selected ?: return)
        } else {
            buildReturnBoardingEvent(selected ?: return)
        }
        if (boardingEvent != null) {
            CommonPropertiesSetter.setCommonProperties(boardingEvent)
            val jsonTree: JsonElement = Gson().toJsonTree(boardingEvent)
            val mapType: Type = object : TypeToken<HashMap<String, Any?>>() {}.type
            val eventMap: HashMap<String, Any?> = Gson().fromJson(jsonTree, mapType)
            val expMap = AppPreferences.getInstance().expData ?: emptyMap()
            val mp = HashMap<String, Any>()

            // Experiment values go in first, then the event fields as strings, so an event field
            // replaces an experiment value with the same key. Empty strings are left out.
            if (expMap.isNotEmpty()) {
                for ((key, value) in expMap) {
                    if (value != null) {
                        mp[key] = value
                    }
                }
            }
            for ((key, value) in eventMap) {
                if (!TextUtils.isEmpty(value.toString())) {
                    mp[key] = value.toString()
                }
            }
            AbhiBus.cleverTapApi?.pushEvent(boardingEvent.eventName, mp)
            AppPreferences.getInstance().logEvent(mp, boardingEvent.eventName)
        }
    }

    /**
     * Same flow as logBoardingEvent, but for the dropping point events.
     */
    private fun logDroppingEvent(selected: ABBoardingOrDroppingInfoWrapper?) {
        val droppingEvent =
            if (AppPreferences.getInstance().getSourceOfSelection() == Constants.SEARCH_SOURCE_ONWARD) {
                buildDroppingOnwardEvent(selected ?: return)
            } else {
                buildDroppingReturnEvent(selected ?: return)
            }


        if (droppingEvent != null) {
            CommonPropertiesSetter.setCommonProperties(droppingEvent)
            val jsonTree: JsonElement = Gson().toJsonTree(droppingEvent)
            val mapType: Type = object : TypeToken<HashMap<String, Any?>>() {}.type
            val eventMap: HashMap<String, Any?> = Gson().fromJson(jsonTree, mapType)
            val expMap = AppPreferences.getInstance().expData ?: emptyMap()
            val mp = HashMap<String, Any>()

            if (expMap.isNotEmpty()) {
                for ((key, value) in expMap) {
                    if (value != null) {
                        mp[key] = value
                    }
                }
            }
            for ((key, value) in eventMap) {
                if (!TextUtils.isEmpty(value.toString())) {
                    mp[key] = value.toString()
                }
            }
            AbhiBus.cleverTapApi?.pushEvent(droppingEvent.eventName, mp)
            AppPreferences.getInstance().logEvent(mp, droppingEvent.eventName)
        }

    }



    /**
     * The onward leg gives "source → destination". Any other source of selection swaps the ends,
     * as in "B ➔ A". An empty or null name at either end gives "".
     */
    private fun buildRouteTitle(source: String?, destination: String?): String {
        if (source?.isNotEmpty() == true && destination?.isNotEmpty() == true) {
            if (AppPreferences.getInstance()
                    .getSourceOfSelection() == Constants.SEARCH_SOURCE_ONWARD
            ) {
                return (source + " " + "\u2192" + " " + destination)
            } else {
                return "$destination ${"\u2794"} $source"
            }
        }
        return ""
    }

    var boardingPointSelected: String? = null
        private set
    var boardingPointSelectedId: String? = null
        private set
    var droppingPointSelected: String? = null
        private set
    var dropPointSelectedId: String? = null
        private set

    /**
     * Set by applyBundleDetails from the onward service's isRTC flag.
     */
    var isRTCBus = false
        private set
    var isDroppingSelected = false
    private var couponCode: String? = null
    var selectedSeatNames: String? = null
        private set
    var isPriceChanged: Boolean? = null
        private set
    var seatChangeStatus: String = "no"

    private val _selectedSeats = MutableStateFlow<List<SeatInfo>>(listOf())

    private val _availableGenders = MutableLiveData<List<String>>(emptyList())

    private val _concessionDetails = MutableStateFlow<ABConcessionDetails?>(null)

    private val _all_seats_visibility = MutableLiveData(true)

    private val _male_visibility2 = MutableLiveData(true)
    val concessionLive: LiveData<Boolean> = _male_visibility2

    private val _male_visibility4 = MutableLiveData(true)

    private val _priceLiveData = MutableLiveData<Pair<String, Int>>()
    private val _cityPairLiveData = MutableLiveData<Pair<String, Int>>()

    /**
     * The layout's female booked seats joined by commas, or "0" when there are none.
     */
    private fun buildFemaleBookedSeatsText(response: UISeatLayoutDataModel?): String {
        val femaleBookedSeats = AppPreferences.getInstance().getBookedFemaleSeats(response?.seatResponse)
        return if (femaleBookedSeats.size > 0)
            AppPreferences.getInstance().joinWithComma(femaleBookedSeats)
        else "0"
    }

    /**
     * Pushes the pair built from the layout's info overlay to cityPairLiveData and priceLiveData.
     *
     * @param model The seat layout data model.
     */
    private fun updateSeatCounts(model: UISeatLayoutDataModel) {
        // Only layouts with an info overlay change the message; without one, the current message
        // stays.
        model.infoOverlay?.let { overlay ->
            val pair = getFirstInfoOrDefault(overlay)
            // Set directly on the main thread, while priceLiveData gets the same pair through
            // postValue.
            cityPairLiveData.value = pair
            priceLiveData.postValue(pair)
        }
    }

    /**
     * The leg is chosen by an exact match with Constants.ONWARD_JOURNEY. The RTC flag is read from
     * the onward details on either leg.
     */
    private fun createHideMapClickEvent(isBoarding: Boolean): ABHideMapClickEvent {
        val searchData = if (AppPreferences.getInstance()
                .getSourceOfSelection() == Constants.ONWARD_JOURNEY
        ) {
            searchBundle?.getOnwardJourneyAbSearchData()
        } else {
            searchBundle?.getReturnJourneyAbSearchData()
        }
        val travelerAgentName = if (AppPreferences.getInstance()
                .getSourceOfSelection() == Constants.ONWARD_JOURNEY
        ) {
            searchBundle?.getOnwardAbServiceDetails()?.getTravelerAgentName()
        } else {
            searchBundle?.getReturnAbServiceDetails()?.getTravelerAgentName()
        }
        val operatorName = travelerAgentName ?: ""
        val destinationName = searchData?.getDestinationName()
        val sourceName = searchData?.getSourceName()
        val state = if (isBoarding) "boarding point" else "drop point"
        val jDate = searchData?.getJDate()
        val isRoundTrip = searchData?.getRdate() != null
        val sourceId = searchData?.getSourceId()
        val destinationId = searchData?.getDestinationId()
        val isRtc =
            searchBundle?.getOnwardAbServiceDetails()?.getIsRTC() == "1"
        // The arguments are positional, so their order must match ABHideMapClickEvent's
        // constructor.
        return ABHideMapClickEvent(
            destinationName,
            destinationId,
            isRtc,
            isRoundTrip,
            jDate,
            operatorName,
            false,
            state,
            sourceName,
            sourceId
        )
    }

    // Logs the Seat_Layout_Selected analytics event for the onward or the return leg.
    private fun trackSeatLayoutSelected(isReturn: Boolean) {
        // Starts from the bundle built from the leg's search data when there is one, and from an
        // empty Bundle otherwise, then adds the leg's flags.
        var bundle = Bundle()
        if (isReturn) {
            if (searchBundle?.getReturnJourneyAbSearchData() != null) {
                bundle = AppPreferences.getInstance()
                    .buildSearchBundle(searchBundle?.getReturnJourneyAbSearchData())
            }
            // The return leg adds is_return "1", the operator name and the RTC flag. The onward
            // branch adds the bus type instead of the operator.
            bundle.putString("is_return", "1")
            bundle.putString("Operator_name", searchBundle?.getReturnAbServiceDetails()?.getTravelerAgentName())
            bundle.putString(
                "is_rtc",
                searchBundle?.getReturnAbServiceDetails()?.getIsRTC()
            )
            if (searchBundle?.getReturnJourneyAbSearchData()
                    ?.getBoardingName() != null
            ) bundle.putString(
                "boarding_point", searchBundle?.getReturnJourneyAbSearchData()?.getBoardingName()
            )
            if (searchBundle?.getReturnJourneyAbSearchData()
                    ?.getDroppingName() != null
            ) bundle.putString(
                "boarding_point", searchBundle?.getReturnJourneyAbSearchData()?.getDroppingName()
            )
            if (searchBundle?.getReturnJourneyAbSearchData()
                    ?.getBoardingTime() != null
            ) bundle.putString(
                "boarding_point", searchBundle?.getReturnJourneyAbSearchData()?.getBoardingTime()
            )
            if (searchBundle?.getReturnJourneyAbSearchData()
                    ?.getEndTime() != null
            ) bundle.putString("boarding_point", searchBundle?.getReturnJourneyAbSearchData()?.getEndTime())
        } else {
            if (searchBundle?.getOnwardJourneyAbSearchData() != null) {
                bundle = AppPreferences.getInstance()
                    .buildSearchBundle(searchBundle?.getOnwardJourneyAbSearchData())
            }
            bundle.putString("bus_type", searchBundle?.getOnwardAbServiceDetails()?.getBusType())
            bundle.putString(
                "is_rtc",
                searchBundle?.getOnwardAbServiceDetails()?.getIsRTC()
            )
            bundle.putString("is_return", "0")
            if (searchBundle?.getOnwardJourneyAbSearchData()
                    ?.getBoardingName() != null
            ) bundle.putString(
                "boarding_point", searchBundle?.getOnwardJourneyAbSearchData()?.getBoardingName()
            )
            if (searchBundle?.getOnwardJourneyAbSearchData()
                    ?.getDroppingName() != null
            ) bundle.putString(
                "boarding_point", searchBundle?.getOnwardJourneyAbSearchData()?.getDroppingName()
            )
            if (searchBundle?.getOnwardJourneyAbSearchData()
                    ?.getBoardingTime() != null
            ) bundle.putString(
                "boarding_point", searchBundle?.getOnwardJourneyAbSearchData()?.getBoardingTime()
            )
            if (searchBundle?.getOnwardJourneyAbSearchData()
                    ?.getEndTime() != null
            ) bundle.putString("boarding_point", searchBundle?.getOnwardJourneyAbSearchData()?.getEndTime())
        }
        // getSeatTypeName also stores the name in seatType.
        bundle.putString("seat_type", getSeatTypeName(selectedSeats))
        AppPreferences.getInstance()
            .logFirebaseEvent("Seat_Layout_Selected", bundle)
    }

    /**
     * Called from initFromArguments. For RTC services the points are loaded here from the chosen
     * leg's service details, because requestSeatLayout loads points only for non-RTC services.
     */
    private fun applyBundleDetails(selectedBus: UIBundleDataModel?) {
        var details = selectedBus?.onwardServiceDetails
        if (AppPreferences.getInstance()
                .getSourceOfSelection().equals(Constants.RETURN_JOURNEY, ignoreCase = true)
        ) {
            details = selectedBus?.returnServiceDetails
        }

        // The RTC flag always comes from the onward details, and defaults to "0" when absent.
        val isRTC = selectedBus?.onwardServiceDetails?.getIsRTC() ?: "0"
        isRTCBus = isRTC == "1"

        if (isRTCBus) {
            fetchBoardingAndDroppingPoints(details?.getBoardingInfoList(), details?.getDroppingInfoList())
        }
    }

    private fun countLadiesSeats(selectedSeatsModel: List<SeatInfo>): Int {
        // Counts the seats whose isLadiesSeat isn't "M", which includes null and any other code.
        // M, F and F give 2.
        return selectedSeatsModel.filter { seat -> seat.isLadiesSeat != "M" }.size
    }

    /**
     * The layout's seat list joined by commas, or "0" when it is null or empty.
     */
    fun getSeatListText(abSeatLayoutResponse: UISeatLayoutDataModel?): String {
        val seatList = abSeatLayoutResponse?.getSeatList()
        return if (!seatList.isNullOrEmpty())
            AppPreferences.getInstance().joinWithComma(seatList)
        else "0"
    }

    fun hasCouponCode(): Boolean {
        return !couponCode.isNullOrEmpty()
    }

    fun setConcessionDetails(details: ABConcessionDetails?) {
        concessionDetails.value = details
    }

    /**
     * There is no duplicate check, so picking the same seat twice adds it twice to both lists. The
     * selection is published right after.
     */
    fun addSelectedSeat(updatedSeatInfo: SeatInfo) {
        _selectedSeats.value = _selectedSeats.value + updatedSeatInfo
        selectedSeats.add(updatedSeatInfo)
        updateSelectionState()
    }

    fun setLoading(isLoading: Boolean) {
        isFareLoadingState.value = isLoading
    }

    /**
     * Returns rescheduleOldPaxCount as passed to initFromArguments.
     */
    fun getBusId() = rescheduleOldPaxCount
    fun getFareLoadingState(): MutableStateFlow<Boolean> = isFareLoadingState
    fun getErrorMessage(): LiveData<String> = errorMessage
    /**
     * Returns rescheduleToken as passed to initFromArguments.
     */
    fun getBoardingPointId(): String? = rescheduleToken
    /**
     * Returns rescheduleOldDoj as passed to initFromArguments.
     */
    fun getDroppingPointId(): String? = rescheduleOldDoj

    private var channel2: String? = null
    /**
     * Returns channel2, which this class does not assign.
     */
    fun getSearchText(): String? = channel2

    /**
     * "board" filters boarding points and "drop" filters dropping points, each against the
     * repository's full cached list; any other type does nothing. The query is also written to
     * messageLiveData or subtitleLiveData, the same LiveData returned as the seat warning and info
     * messages.
     */
    fun setSearchQuery(query: String, type: String) {
        if (type == "board") {
            this.viewModelScope.launch(Dispatchers.IO) {
                filterBoardingPlaces(
                    query,
                    boardingPointsData,
                    repository.getBoardingPoints(),
                    getSelectedBoardingPoint().value,
                )
            }
            // Set on the main thread right away, while the filtered list arrives later through
            // postValue.
            messageLiveData.value = query
        } else if (type == "drop") {
            this.viewModelScope.launch(Dispatchers.IO) {
                filterBoardingPlaces(
                    query,
                    boardingDroppingItems2,
                    repository.getDroppingPoints(),
                    getSelectedDroppingPoint().value,
                )
            }
            subtitleLiveData.value = query
        }
    }

    fun setInfoOverlayResponse(infoOverlayResponse: ABInfoOverlayResponse?) {
        this.infoOverlayResponse = infoOverlayResponse
    }
    /**
     * Must run before getSeatLayoutData and updateSelectedSeats can see the layout.
     */
    fun setSeatLayout(seatLayoutRes: UISeatLayoutDataModel?) {
        this.seatLayoutData = seatLayoutRes
    }

    /**
     * Takes effect only when the concession has a non-empty percent and the number of picked seats
     * equals maxPassengersAllowed. Otherwise nothing changes.
     */
    fun applyConcession(
        concession: ABConcessionDetails,
        seatData: List<SeatInfo>,
        proofId: String
    ) {
        val concessionPercent = concession.concessionPercent?.takeIf { it.isNotEmpty() } ?: return
        if (seatData.isNotEmpty()) {
            if (seatData.size == concession.maxPassengersAllowed) {
                concession.setIscardSelected(true)
                concession.catcardno = proofId
                concession.seniorCitizenAge = concession.age

                val journeyData = searchBundle?.onwardJourneyAbSearchData

                // The proof id goes to the onward search data on both legs.
                journeyData?.catCardNo = proofId

                // The discount is the first seat's fare times the percent over 100, with two
                // decimals, so a fare of 500 at 25 percent gives "125.00".
                selectedSeatDiscount@ seatData.firstOrNull()?.let { selectedSeat ->
                    concession.catcardDiscount = String.format(
                        "%.2f",
                        (selectedSeat.seatFare.toFloat() / 100f) * concessionPercent.toFloat()
                    )
                }
                AppPreferences.getInstance().recordTimeEvent("catcardDiscount", concession.catcardDiscount)
                val sourceOfSelection = AppPreferences.getInstance()
                    .getSourceOfSelection()
                // Stored as the onward concession when the source equals Constants.ONWARD_JOURNEY
                // ignoring case, and as the return concession otherwise.
                if (sourceOfSelection != null && sourceOfSelection.equals(
                        Constants.ONWARD_JOURNEY,
                        ignoreCase = true
                    )
                ) {
                    bundleData?.setOnwardConcessionDetails(concession)
                } else {
                    bundleData?.setReturnConcessionDetails(concession)
                }
            }
        }
    }


    /**
     * Builds both requests from bundleData and does nothing while it is null. It then starts the
     * seat layout, amenity and bus info loads.
     */
    fun setSeatSelectionInitialView() {
        val seatLayoutRequest = bundleData?.let { buildSeatLayoutRequest(it) } ?: return
        val busInfoRequest = bundleData?.let { buildBusInfoRequest(it) } ?: return

        // Each load launches its own viewModelScope coroutine and returns, so the awaits below end
        // once all three have started.
        CoroutineScope(Dispatchers.Main).launch {
            val seatLayoutDeferred = async(Dispatchers.IO) {
                requestSeatLayout(seatLayoutRequest)
            }

            val amenitiesDeferred = async(Dispatchers.IO) {
                fetchAmenities()
            }

            val busRatingsDeferred = async(Dispatchers.IO) {
                fetchBusDetailsInfo(busInfoRequest)
            }

            // Wait for all to complete
            seatLayoutDeferred.await()
            amenitiesDeferred.await()
            busRatingsDeferred.await()
        }
    }

    fun setSearchLive(statusLiveData: MutableLiveData<String>) {
        this.statusLiveData = statusLiveData
    }

    /**
     * Sets the fare-loading flag to the opposite of the card state and returns it, so passing true
     * gives false.
     */
    fun toggleConcessionCard(iscardSelected: Boolean): Boolean? {
        isFareLoadingState.value = !iscardSelected
        return isFareLoadingState.value
    }

    /**
     * Keeps only seats with non-empty seatData. Until setSeatLayout has stored a layout, the ids
     * are left unchanged, but the log line still runs.
     */
    fun updateSelectedSeats(seats: List<SeatInfo>) {
        if (seatLayoutData != null) {
            selectedSeatIds.value = seats.filter {
                it.seatData.isNotEmpty()
            }.map {
                it.seatData
            }
        }
        AppPreferences.getInstance().recordTimeEvent(logTag,"selectedSeats.value: ${selectedSeatIds.value}")
    }

    fun setDarshanSlot(slot: TTDDarshanSlotInfo?) {
        darshanSlotFlow.value = slot
    }

    /**
     * Rebuilds the layout request from bundleData with the single-lady flag "1" or "0", records
     * that flag for the leg on bundleData, and reloads. Without bundleData nothing happens.
     */
    fun makeSeatSelectionCallForSingleLady(isSingleLady: Boolean) {
        bundleData?.let { bundleData ->
            buildSeatLayoutRequest(bundleData)?.let { seatLayoutRequest ->
                seatLayoutRequest.isSingleLady = if (isSingleLady) "1" else "0"
                // Onward and return each set the leg's API, journey flag and date. A source
                // matching neither keeps the values that buildSeatLayoutRequest chose.
                if (AppPreferences.getInstance().getSourceOfSelection() != null &&
                    AppPreferences.getInstance().getSourceOfSelection()
                        .equals(Constants.ONWARD_JOURNEY, ignoreCase = true)
                ) {
                    this.bundleData?.setOnwardSingleLady(seatLayoutRequest.isSingleLady)
                    seatLayoutRequest.onward_api = searchBundle?.onwardAbServiceDetails?.api
                    seatLayoutRequest.isReturnJourney= "0"
                    seatLayoutRequest.jdate = searchBundle?.onwardJourneyAbSearchData?.jDate
                }else if (AppPreferences.getInstance().getSourceOfSelection() != null &&
                    AppPreferences.getInstance().getSourceOfSelection()
                        .equals(Constants.RETURN_JOURNEY, ignoreCase = true)
                ) {
                    this.bundleData?.setReturnSingleLady(seatLayoutRequest.isSingleLady)
                    seatLayoutRequest.onward_api = searchBundle?.returnAbServiceDetails?.api
                    seatLayoutRequest.isReturnJourney = "1"
                    seatLayoutRequest.jdate = searchBundle?.returnJourneyAbSearchData?.rdate
                }
                // The operator id is only overwritten when the onward service provides one
                if (searchBundle != null && searchBundle?.onwardAbServiceDetails != null) {
                    if (searchBundle?.onwardAbServiceDetails?.operatorId != null) {
                        seatLayoutRequest.operatorId =
                            searchBundle?.onwardAbServiceDetails?.operatorId
                    }
                }
                // The reload is handed to requestSeatLayout, which starts its own coroutine and
                // returns at once.
                CoroutineScope(Dispatchers.Main).launch {
                    val seatLayoutDeferred = async(Dispatchers.IO) {
                        requestSeatLayout(seatLayoutRequest)
                    }

                    seatLayoutDeferred.await()
                }

            }
        }


    }



    // =========================================================
    // 🔹 CORE STATE
    // =========================================================

    private var savedText: String? = null

    private var savedLabel: String? = null

    private var isNewSeatSelectionFlow: Boolean = false

    private var savedMessage: String? = null

    private lateinit var boardingDroppingList: LiveData<List<ABBoardingOrDroppingInfoWrapper>>

    private lateinit var ttdSlotAvailabilityLiveData: MutableLiveData<UiTTDSlotAvailabilityResponse>

    // =========================================================
    // 🔹 COMMON UI HELPERS
    // =========================================================

    fun updateBoardingHeader(model: UIBundleDataModel?) {

        // The date is the model's journey date plus bundleData's start time, joined by a space, so
        // that formatDateAndTime can split them.
        var date = "${model?.onwardServiceDetails?.journeyDate} ${bundleData?.onwardServiceDetails?.startTime}"

        // The return leg is chosen when the source equals Constants.RETURN_SELECTION ignoring
        // case.
        if (AppPreferences.getInstance().getSourceOfSelection()
                .equals(Constants.RETURN_SELECTION, true)
        ) {
            date = "${model?.returnServiceDetails?.journeyDate} ${bundleData?.returnServiceDetails?.startTime}"
        }


        // buildRouteTitle swaps the onward ends for the return leg; the operator is the leg's own bus's.
        val source = model?.onwardSearchData?.getSourceName() ?: ""
        val destination = model?.onwardSearchData?.getDestinationName() ?: ""
        val operator = model?.serviceDetails?.getTravelerAgentName() ?: ""

        // Prefer the selected boarding point's time when one is set
        val updatedDate =
            if (isBoardingSelected) {
                // The selected point's getDT value replaces the date. It must have the same
                // space-separated layout that formatDateAndTime reads.
                val boardingTime = boardingDroppingInfo.value?.info?.getDT()
                if (!boardingTime.isNullOrEmpty()) boardingTime else date
            } else date


        // updateHeader turns these into the title and subtitle pair in messageState.
        updateHeader(source, destination, updatedDate, operator)
    }

    fun clearSeatLayout() {
        // Clears the loaded layout, so onSeatClicked and refreshMaxSeatFare do nothing until a new
        // layout is posted.
        seatLayoutLiveData.value = null
    }

    /**
     * Returns the same LiveData that setSearchQuery writes the boarding query into.
     */
    fun getSeatWarningMessage(): MutableLiveData<String?> = messageLiveData

    /**
     * Returns the same LiveData that setSearchQuery writes the dropping query into and that
     * setReturnDate writes the return date into.
     */
    fun getSeatInfoMessage(): MutableLiveData<String?> = subtitleLiveData

    /**
     * Builds the seat layout landing event from the onward search and service data, whichever leg
     * is shown. A null response gives layout status "NO" and null station ids.
     */
    fun buildOnwardLandingEvent(response: UISeatLayoutDataModel?): ABSeatLandingOnwardEvent {

        val bookedSeats = buildBookedSeatsText(response)
        val layoutStatus = seatLayoutStatus(response)
        val femaleBooked = buildFemaleBookedSeatsText(response)
        val mergedMaleSeats = getMaleBookedSeats(response)
        val femaleSeatNumber = getAvailableFemaleSeatsText(response)
        val recoShown = getOnwardRecoShownText()
        val availableSeats = countAvailableSeats(response)
        val singleSeats = countSingleSeats(response)
        val seatMapID = searchBundle?.getOnwardAbServiceDetails()?.getSafetyImgMapID() ?: ""
        val operatorName = searchBundle?.getOnwardAbServiceDetails()?.getTravelerAgentName() ?: ""
        val sourceId = response?.sourceStationId
        val destinationId = response?.destinationStationId
        val recommendedStatus = if (searchBundle?.getOnwardAbServiceDetails()?.isRecommendedBindStatus() == true) {
            "YES"
        } else {
            "NO"
        }

        // The arguments are positional, so their order must match ABSeatLandingOnwardEvent's
        // constructor; the literal zeros, false values and null fill fixed positions.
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
            isRescheduleBooking == true,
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

        // Does nothing until a layout has been posted.
        val currentSeatData = getSeatLayoutLiveData().value ?: return

        // -------- GENDER VALIDATION --------
        cityPairLiveData.value = buildGenderSeatMessage(true, currentSeatData, seatInfo)
    }

    fun buildBusDetailsViewEvent(): ABBusDetailsViewEvent {

        val uiSeatLayoutDataModel = seatLayoutLiveData.value


        // Built as "agent name-rating". A missing agent name leaves just "-" and the rating.
        val travelerId = (searchBundle?.getOnwardAbServiceDetails()?.getTravelerAgentName() ?: "") + "-" + searchBundle?.getOnwardAbServiceDetails().let { if (it != null) it.getRating() else "" }


        // The arguments are positional. The fare is bundleData's onward fare parsed as a number,
        // or null when it isn't one.
        return ABBusDetailsViewEvent(
            searchBundle?.getOnwardJourneyAbSearchData()?.getDestinationName() ?: "",
            uiSeatLayoutDataModel?.destinationStationId ?: "",
            searchBundle?.getOnwardJourneyAbSearchData()?.getSourceName() ?: "",
            uiSeatLayoutDataModel?.sourceStationId ?: "",
            searchBundle?.getOnwardJourneyAbSearchData()?.getJDate() ?: "",
            searchBundle?.getOnwardAbServiceDetails()?.getIsAssuredOperator() == "1",
            searchBundle?.getOnwardAbServiceDetails()?.getIsRTC() == "1",
            bundleData?.getOnwardFare()?.toDoubleOrNull(),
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
        val seatLayoutData = getSeatLayoutLiveData().value ?: return

        // The layout's own limit is used when present, and "6" otherwise.
        val maxSeat = seatLayoutData.maxNumberOfSeats ?: "6"
        // Show Message
        cityPairLiveData.value = buildMaxSeatMessage(
            response = seatLayoutData,
            maxSeat = maxSeat
        )
    }

    fun showTooltip(tooltipMessage: String) {
        // Shows any text for the default duration through the shared message slot.
        cityPairLiveData.value = Pair(tooltipMessage, defaultTimer)
    }

    private val _selectedPointNames = MutableStateFlow(Pair("", ""))
    private val selectedPointNames: StateFlow<Pair<String, String>> = _selectedPointNames
    private val isErrorVisible = MutableLiveData<Boolean>()
    private val searchText = MutableStateFlow("")
    private val _statusMessage = MutableLiveData<Pair<String, Int>>()
    private val statusMessage: LiveData<Pair<String, Int>> = _statusMessage

    fun getSeatLayoutLiveData() = seatLayoutLiveData

    // Splits the query part of a deep link into key/value pairs
    fun parseQueryParams(url: String): Map<String, String> {
        // Only the text after "://?" is read, split into pairs on "&" and "=". A query "a=1&b"
        // gives a to "1" and b to an empty string, and a value containing a second "=" is cut
        // there.
        val params = mutableMapOf<String, String>()
        for (pair in url.substringAfter("://?", "").split("&")) {
            val parts = pair.split("=")
            params[parts[0]] = if (parts.size > 1) parts[1] else ""
        }
        return params
    }

    fun getSeatLayoutRequest() = seatLayoutRequest
    fun getSeatLayoutData() = seatLayoutData


    /**
     * Pushes the boarding point landing event. Experiment values go in first, and the event
     * fields, as non-empty strings, replace any with the same key.
     */
    fun sendBoardingPointSelectionEvent(context: Context) {
        buildBoardingPointLandingEvent(context)?.let { event ->
            CommonPropertiesSetter.setCommonProperties(event)
            val jsonElement = Gson().toJsonTree(event)
            val type: Type = object : TypeToken<Map<String?, Any?>?>() {}.type
            val map = Gson().fromJson<Any>(jsonElement, type) as Map<String, Any?>
            val expData = AppPreferences.getInstance().expData ?: HashMap()
            val finalMap = HashMap<String, Any>().apply {
                if (expData.isNotEmpty()) {
                    for ((key, value) in expData) {
                        value?.let { put(key, it) }
                    }
                }
            }
            for ((key, value) in map) {
                if (!TextUtils.isEmpty(value.toString())) {
                    finalMap[key] = value.toString()
                }
            }
            AbhiBus.cleverTapApi?.pushEvent(event.eventName, finalMap)
            AppPreferences.getInstance().logEvent(finalMap, event.eventName)
        }

    }

    /**
     * Pushes the bus details click event named from the title, merged with experiment data the
     * same way.
     */
    fun sendCommonEvent(titleText: String) {
        addBusDetailsClickEvent(titleText)?.let { event ->
            CommonPropertiesSetter.setCommonProperties(event)
            val jsonElement = Gson().toJsonTree(event)
            val type: Type = object : TypeToken<Map<String?, Any?>?>() {}.type
            val map = Gson().fromJson<Any>(jsonElement, type) as Map<String, Any?>
            val expData = AppPreferences.getInstance().expData ?: HashMap()
            val finalMap = HashMap<String, Any>().apply {
                if (expData.isNotEmpty()) {
                    for ((key, value) in expData) {
                        value?.let { put(key, it) }
                    }
                }
            }
            for ((key, value) in map) {
                if (!TextUtils.isEmpty(value.toString())) {
                    finalMap[key] = value.toString()
                }
            }
            AbhiBus.cleverTapApi?.pushEvent(event.eventName, finalMap)
            AppPreferences.getInstance().logEvent(finalMap, event.eventName)
        }
    }

    /**
     * Checks connectivity inside the IO coroutine. Offline, or with any non-Success result, it
     * only shows the price breakup and leaves slot availability as it was.
     */
    fun ttdSlotAvailabilityApiCall(request: ABRequest) {
        viewModelScope.launch(Dispatchers.IO) {
            if (AppPreferences.getInstance().isWifiOrMobileConnected()) {
                when (val response = repository.fetchTtdSlotAvailability(request)) {
                    is ApiResult.Success -> {
                        response.data?.let {
                            // The status is matched against "Success" through the equalsIgnoreCase
                            // extension; a null status counts as not successful.
                            val isSuccess = it.status?.equalsIgnoreCase("Success") ?: false
                            slotAvailabilityLiveData.postValue(it)
                            showPriceBreakup.postValue(isSuccess.not())
                        } ?: run {
                            // A Success with no data posts null and shows the price breakup.
                            slotAvailabilityLiveData.postValue(response.data)
                            showPriceBreakup.postValue(true)
                        }
                    }

                    is ApiResult.Loading -> {
                    }

                    else -> {
                        showPriceBreakup.postValue(true)
                    }

                }
            } else {
                showPriceBreakup.postValue(true)
            }
        }
    }

    /**
     * Keeps the points whose boarding time is at or after the stop-booking cut-off, in their
     * original order. At 14:05 with 30 allowed minutes the cut-off is 14:35, so a 14:30 point is
     * dropped and points at 14:35 and 15:00 stay.
     */
    fun filterBoardingPointsByTime(
        currentDateTimeString: String?,
        boardingList: List<ABBoardingOrDroppingInfoWrapper>?,
        abServiceDetails: ABServiceDetails
    ): List<ABBoardingOrDroppingInfoWrapper> {

        val filteredList = mutableListOf<ABBoardingOrDroppingInfo>()

        try {
            // A null time string throws here and, like a cut-off that can't be parsed, ends in an
            // empty list.
            val referenceDate = getStopBookingDate(currentDateTimeString!!)
            boardingList?.let {
                for (boarding: ABBoardingOrDroppingInfoWrapper in boardingList) {
                    // Each point is tried with the 24-hour parser first and then the 12-hour one.
                    // A point both reject is left out.
                    try {
                        val boardingDate = boarding.info?.let { parseBoardingDateTime(it, abServiceDetails) }

                        if (boardingDate != null && (boardingDate.after(referenceDate) || boardingDate == referenceDate)) {
                            filteredList.add(boarding.info!!)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        try {
                            val boardingDate = boarding.info?.let { parseBoardingDate(it, abServiceDetails) }

                            if (boardingDate != null && (boardingDate.after(referenceDate) || boardingDate == referenceDate)) {
                                filteredList.add(boarding.info!!)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Returns new wrappers built from the kept infos only.
        return filteredList.toList().map { ABBoardingOrDroppingInfoWrapper(it) }
    }


    /**
     * Gets the device location. On success it is stored and the shown boarding list is re-sorted
     * by distance; on any failure the location is set to null.
     */
    fun fetchLocation() {
        viewModelScope.launch {
            try {
                val location = repository.getCurrentLocation()
                locationLiveData.value = location

                location?.let { loc ->
                    updateBoardingPointsWithNewLocation(loc,getItems().value)
                }

            } catch (e: Exception) {
                locationLiveData.value = null // Handle errors
            }
        }
    }


    // showing progress
    fun setProgressVisible(show: Boolean) {
        // Writes isMapVisibleLiveData, which the screen observes as concessionVisible.
        isMapVisibleLiveData.value = show
    }

    fun getSelectedBoardingPoint(): MutableLiveData<ABBoardingOrDroppingInfoWrapper?> = boardingDroppingInfo

    fun setReturnDate(returnDate: String) {
        // subtitleLiveData is also exposed as subtitleLiveData2 and getSeatInfoMessage, so the
        // return date shows wherever those are observed.
        subtitleLiveData.value = returnDate
    }

    /** The return date Add Return picked: the return leg's search opens once the onward points are chosen. */
    var pendingReturnDate: String? = null

    fun getSelectedDroppingPoint(): MutableLiveData<ABBoardingOrDroppingInfoWrapper?> = destinationPoint

    /**
     * Update boarding/dropping points with new location
     */
    fun updateBoardingPointsWithNewLocation(
        newLocation: LatLng,
        listFromFragment: List<ABBoardingOrDroppingInfoWrapper>?
    ) {
        try {
            // The location is stored before sorting, so later point loads in
            // fetchBoardingAndDroppingPoints also sort by distance.
            locationLiveData.value = newLocation
            // When no list is given, the shown boarding list is filtered again and used.
            val currentList =
                listFromFragment ?: resolveBoardingPoints(boardingPointsData.value)
            // Distances to the new location are worked out and the list re-sorted on the IO
            // dispatcher; the sorted list is published on the main thread.
            viewModelScope.launch(Dispatchers.IO) {
                updateBoardingPointsWithNewLocation(this@BoardingDroppingSeatSelectionViewModel, currentList, newLocation)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Publishes boarding points re-sorted by distance, those the stop-booking filter keeps, in that
     * order; a null list leaves the shown list as it is.
     */
    fun applySortedBoardingPoints(points: List<ABBoardingOrDroppingInfoWrapper>?) {
        points?.let { sorted ->
            val kept = resolveBoardingPoints(sorted)?.map { it.info }
            boardingPointsData.value = sorted.filter { kept == null || it.info in kept }
        }
        // The loading flag is cleared even when the list is null.
        locationLoading.value = false
    }

    /**
     * Sums the fares of the given seats into the two Compose states and into bundleData. Seats of
     * 500 (discounted 450) and 600 (no discount) give a total of 1100.0 and a discounted total of
     * 1050.0.
     */
    fun calculateFareTotals(
        seats: List<SeatInfo>,
        totalAmountSeatsData: MutableState<Double>,
        discountedAmountSeatsData: MutableState<Double>,
        ttdAmount: MutableState<Double>
    ) {
        var total = 0.0
        var discount = 0.0
        var levyFee = 0.0
        var serviceFee = 0.0
        var tollFee = 0.0
        var rtcServiceTax = 0.0
        var newTravelServiceTax = 0.0
        var oldTravelServiceTax = 0.0
        var baseFare = 0.0
        seats.forEach {
            total += it.seatFare
            // A seat's discounted fare counts only when it is set and above zero; otherwise its
            // full fare is used.
            discount += if (it.discountedFare != null && it.discountedFare?.toDouble()!! > 0)
                (it.discountedFare?.toDouble()!!)
            else {
                it.seatFare
            }
            baseFare += it.seatFare
            serviceFee += it.serviceFee?.toDouble() ?: 0.0
            tollFee += it.tollFee?.toDouble() ?: 0.0
            rtcServiceTax += it.rtcServiceTax?.toDouble() ?: 0.0
            // Both travel service tax totals are summed from travelServiceCharge, so they come out
            // equal.
            oldTravelServiceTax += it.travelServiceCharge?.toDouble() ?: 0.0
            newTravelServiceTax += it.travelServiceCharge?.toDouble() ?: 0.0
            levyFee += it.levyFee?.toDouble() ?: 0.0


        }
        totalAmountSeatsData.value = total
        discountedAmountSeatsData.value = discount
        bundleData?.totalAmount = total
        bundleData?.discountedAmount = discount
        bundleData?.baseFare = baseFare
        bundleData?.oldTravelServiceTax = oldTravelServiceTax
        bundleData?.tollFee = tollFee
        bundleData?.rtcServiceTax = rtcServiceTax
        bundleData?.newTravelServiceTax = newTravelServiceTax
        bundleData?.levyFee = levyFee
        bundleData?.serviceFee = serviceFee

        // The TTD amount is added only to the displayed discounted total.
        // bundleData.discountedAmount and the edge discount use the total without it.
        if (ttdAmount.value != 0.0) {
            discountedAmountSeatsData.value = discountedAmountSeatsData.value + (ttdAmount.value)
        }
        // updateEdgeDiscount publishes the edge message and refreshes the resume-booking snapshot.
        updateEdgeDiscount(total, discount)
    }

    fun getSeatCountLiveData(): LiveData<Int> = seatCount


    private val seatFlow = MutableStateFlow<List<SeatInfo>>(emptyList())
    private val _expanded = MutableLiveData<Boolean>()

    /**
     * Maps the tab title to its event value, and an unknown title is reported as "photos". User
     * detail values, not experiment data, are merged with the event fields.
     */
    fun trackBusDetailsTab(type: String) {
        val event = BusDetailsTabSelectionEvent(
            when (type) {
                "Amenities" -> "amenities"
                "Boarding Points" -> "BP"
                "Travel Policy" -> "travel_policy"
                "Abhi Assured" -> "abhi_assured"
                "Cancellation Policy" -> "cancellation_policy"
                "Drop Points" -> "DP"
                "Bus Insights" -> "bus_insights"
                else -> "photos"
            }
        )
        CommonPropertiesSetter.setCommonProperties(event)
        val element: JsonElement = Gson().toJsonTree(event)
        val mapType = object : TypeToken<HashMap<String, Any?>>() {}.type
        val eventMap: HashMap<String, Any?> = Gson().fromJson(element, mapType)
        val userProperties: Map<String, String?> = AppPreferences.getInstance().getUserDetailsMap() ?: emptyMap()
        val properties = HashMap<String, Any>()
        if (userProperties.isNotEmpty()) {
            for ((key, value) in userProperties) {
                if (value != null) {
                    properties[key] = value
                }
            }
        }
        for ((key, value) in eventMap) {
            if (!TextUtils.isEmpty(value.toString())) {
                properties[key] = value.toString()
            }
        }
        AbhiBus.cleverTapApi?.pushEvent(event.eventName, properties)
        AppPreferences.getInstance().logEvent(properties, event.eventName)
    }
    private val _slotAvailability = MutableLiveData<UiTTDSlotAvailabilityResponse?>()
    private var statusFlag: String = "no"
    private val stateLiveData = MutableLiveData<Boolean>()
    private val selectedInfoLiveData = MutableLiveData<ABBoardingOrDroppingInfoWrapper>()
    private val boardingDropInfoList: LiveData<List<ABBoardingOrDroppingInfoWrapper>> = MutableLiveData()
    private val infoLiveData = MutableLiveData<String>()

    /**
     * A null slot response also clears the darshan slot info flow. The response itself is posted,
     * null included.
     */
    fun updateSlotAvailability(newData: UiTTDSlotAvailabilityResponse?) {
        if (newData == null) {
            _darshanSlotInfo.value = null
        }
        slotAvailability.postValue(newData)
    }

    /**
     * Pushes the bus details view event merged with user details. Non-empty event fields replace
     * user values that have the same key.
     */
    fun trackBusDetailsView() {
        val event = buildBusDetailsViewEvent() ?: return
        CommonPropertiesSetter.setCommonProperties(event)
        val element: JsonElement = Gson().toJsonTree(event)
        val mapType = object : TypeToken<HashMap<String, Any?>>() {}.type
        val eventMap: HashMap<String, Any?> = Gson().fromJson(element, mapType)
        val userProperties: Map<String, String?> = AppPreferences.getInstance().getUserDetailsMap() ?: emptyMap()
        val properties = HashMap<String, Any>()
        if (userProperties.isNotEmpty()) {
            for ((key, value) in userProperties) {
                if (value != null) {
                    properties[key] = value
                }
            }
        }
        for ((key, value) in eventMap) {
            if (!TextUtils.isEmpty(value.toString())) {
                properties[key] = value.toString()
            }
        }
        AbhiBus.cleverTapApi?.pushEvent(event.eventName, properties)
        AppPreferences.getInstance().logEvent(properties, event.eventName)
    }

    /**
     * Returns statusLiveData, which setSearchLive may have replaced.
     */
    fun getErrorMessage2(): MutableLiveData<String> = statusLiveData

    val seatCountLiveData = MutableLiveData<Int?>()
    fun setSelectedIndex(index: Int) {
        // Holds the index as given; no range check is made.
        seatCountLiveData.value = index
    }

    /**
     * Returns selectedSeatIds itself, the list that updateSelectedSeats fills.
     */
    fun getstringList(): MutableLiveData<List<String>> = selectedSeatIds

    /**
     * Pushes the drop point landing event merged with user details in the same way.
     */
    fun trackDroppointLanding(context: Context) {
        val event = addDroppointSelectionLandingEvent(context) ?: return
        CommonPropertiesSetter.setCommonProperties(event)
        val element: JsonElement = Gson().toJsonTree(event)
        val mapType = object : TypeToken<HashMap<String, Any?>>() {}.type
        val eventMap: HashMap<String, Any?> = Gson().fromJson(element, mapType)
        val userProperties: Map<String, String?> = AppPreferences.getInstance().getUserDetailsMap() ?: emptyMap()
        val properties = HashMap<String, Any>()
        if (userProperties.isNotEmpty()) {
            for ((key, value) in userProperties) {
                if (value != null) {
                    properties[key] = value
                }
            }
        }
        for ((key, value) in eventMap) {
            if (!TextUtils.isEmpty(value.toString())) {
                properties[key] = value.toString()
            }
        }
        AbhiBus.cleverTapApi?.pushEvent(event.eventName, properties)
        AppPreferences.getInstance().logEvent(properties, event.eventName)
    }

    private val _darshanSlotInfo = MutableStateFlow<TTDDarshanSlotInfo?>(null)
    /**
     * Returns the block offers passed to initFromArguments.
     */
    fun getDiscountTags2(): ArrayList<ABDiscountTagModel>? = blockOffers

    fun updateSlotInfo(info: TTDDarshanSlotInfo?) {
        // The LiveData is posted while the flow is set at once, so the flow changes first.
        darshanSlotLiveData.postValue(info)
        _darshanSlotInfo.value = info
    }

    fun getSeatsFlow(): StateFlow<List<SeatInfo>> {
        return seatListFlow
    }

    /**
     * Pushes the hide map event merged with user details in the same way.
     */
    fun trackHideMap(isBoarding: Boolean) {
        val event = createHideMapClickEvent(isBoarding) ?: return
        CommonPropertiesSetter.setCommonProperties(event)
        val element: JsonElement = Gson().toJsonTree(event)
        val mapType = object : TypeToken<HashMap<String, Any?>>() {}.type
        val eventMap: HashMap<String, Any?> = Gson().fromJson(element, mapType)
        val userProperties: Map<String, String?> = AppPreferences.getInstance().getUserDetailsMap() ?: emptyMap()
        val properties = HashMap<String, Any>()
        if (userProperties.isNotEmpty()) {
            for ((key, value) in userProperties) {
                if (value != null) {
                    properties[key] = value
                }
            }
        }
        for ((key, value) in eventMap) {
            if (!TextUtils.isEmpty(value.toString())) {
                properties[key] = value.toString()
            }
        }
        AbhiBus.cleverTapApi?.pushEvent(event.eventName, properties)
        AppPreferences.getInstance().logEvent(properties, event.eventName)
    }

    /**
     * Source "A", destination "B" and operator "X" on the onward leg give the title "A → B" and
     * the subtitle "formatted date, time | X". With no passenger info, the " | " part is left out.
     */
    fun updateHeader(
        sourceName: String?,
        destinationName: String?,
        dateAndTime: String?,
        passengerInfo: String?
    ) {
        val title = buildRouteTitle(sourceName, destinationName)
        // A null date gives an empty subtitle prefix.
        val subtitlePrefix = dateAndTime?.let { formatDateAndTime(it) }.orEmpty()
        val subtitle = buildString {
            append(subtitlePrefix)
            if (!passengerInfo.isNullOrEmpty()) append(" | $passengerInfo")
        }
        messageState.value = title to subtitle
    }

    fun getItems(): LiveData<List<ABBoardingOrDroppingInfoWrapper>> =
        boardingPointsData


    /** The seats picked on this layout, which the seat-type and deck events read. */
    val seats: MutableList<SeatInfo> get() = selectedSeats

    /**
     * Returns the live selectedSeats list itself, not a copy.
     */
    fun getSeats2(): List<SeatInfo>? {
        return selectedSeats

    }

    /**
     * Pushes the view map event when search data exists for the leg; otherwise nothing is sent.
     */
    fun trackViewMap(isBoarding: Boolean) {
        val event = addViewMapClickEvent(isBoarding) ?: return
        CommonPropertiesSetter.setCommonProperties(event)
        val element: JsonElement = Gson().toJsonTree(event)
        val mapType = object : TypeToken<HashMap<String, Any?>>() {}.type
        val eventMap: HashMap<String, Any?> = Gson().fromJson(element, mapType)
        val userProperties: Map<String, String?> = AppPreferences.getInstance().getUserDetailsMap() ?: emptyMap()
        val properties = HashMap<String, Any>()
        if (userProperties.isNotEmpty()) {
            for ((key, value) in userProperties) {
                if (value != null) {
                    properties[key] = value
                }
            }
        }
        for ((key, value) in eventMap) {
            if (!TextUtils.isEmpty(value.toString())) {
                properties[key] = value.toString()
            }
        }
        AbhiBus.cleverTapApi?.pushEvent(event.eventName, properties)
        AppPreferences.getInstance().logEvent(properties, event.eventName)
    }

    fun getSlotInfo(): StateFlow<TTDDarshanSlotInfo?> {
        return _darshanSlotInfo
    }

    /**
     * Pushes the no seat chart event with the given error message, merged with user details.
     */
    fun trackNoSeatChart(errorMsg: String) {
        val event = addNoSeatChartEvent(errorMsg) ?: return
        CommonPropertiesSetter.setCommonProperties(event)
        val element: JsonElement = Gson().toJsonTree(event)
        val mapType = object : TypeToken<HashMap<String, Any?>>() {}.type
        val eventMap: HashMap<String, Any?> = Gson().fromJson(element, mapType)
        val userProperties: Map<String, String?> = AppPreferences.getInstance().getUserDetailsMap() ?: emptyMap()
        val properties = HashMap<String, Any>()
        if (userProperties.isNotEmpty()) {
            for ((key, value) in userProperties) {
                if (value != null) {
                    properties[key] = value
                }
            }
        }
        for ((key, value) in eventMap) {
            if (!TextUtils.isEmpty(value.toString())) {
                properties[key] = value.toString()
            }
        }
        AbhiBus.cleverTapApi?.pushEvent(event.eventName, properties)
        AppPreferences.getInstance().logEvent(properties, event.eventName)
    }

    /**
     * Returns boardingPointId3, which this class does not assign.
     */
    fun getSelectedDate(): String? {
        return boardingPointId3
    }


    /**
     * Pushes the location permission answer from the system prompt, merged with user details.
     */
    fun trackOsPopupClick(accessAllowed: String) {
        val event = buildOsPopupClickEvent(accessAllowed) ?: return
        CommonPropertiesSetter.setCommonProperties(event)
        val element: JsonElement = Gson().toJsonTree(event)
        val mapType = object : TypeToken<HashMap<String, Any?>>() {}.type
        val eventMap: HashMap<String, Any?> = Gson().fromJson(element, mapType)
        val userProperties: Map<String, String?> = AppPreferences.getInstance().getUserDetailsMap() ?: emptyMap()
        val properties = HashMap<String, Any>()
        if (userProperties.isNotEmpty()) {
            for ((key, value) in userProperties) {
                if (value != null) {
                    properties[key] = value
                }
            }
        }
        for ((key, value) in eventMap) {
            if (!TextUtils.isEmpty(value.toString())) {
                properties[key] = value.toString()
            }
        }
        AbhiBus.cleverTapApi?.pushEvent(event.eventName, properties)
        AppPreferences.getInstance().logEvent(properties, event.eventName)
    }

    fun getexpanded(): MutableLiveData<Boolean> = _expanded

    fun setBusDetailsExpanded(isExpanded: Boolean) {
        _expanded.value = isExpanded
    }

    /** The bus-details sheet was opened: reported as a bus-details view. */
    fun onBusDetailsExpanded() = trackBusDetailsView()


    /**
     * Pushes the system location prompt event for the boarding or drop point module.
     */
    fun trackOsPopupExpand(isBoarding: Boolean) {
        val event = buildOsPopupExpEvent(isBoarding) ?: return
        CommonPropertiesSetter.setCommonProperties(event)
        val element: JsonElement = Gson().toJsonTree(event)
        val mapType = object : TypeToken<HashMap<String, Any?>>() {}.type
        val eventMap: HashMap<String, Any?> = Gson().fromJson(element, mapType)
        val userProperties: Map<String, String?> = AppPreferences.getInstance().getUserDetailsMap() ?: emptyMap()
        val properties = HashMap<String, Any>()
        if (userProperties.isNotEmpty()) {
            for ((key, value) in userProperties) {
                if (value != null) {
                    properties[key] = value
                }
            }
        }
        for ((key, value) in eventMap) {
            if (!TextUtils.isEmpty(value.toString())) {
                properties[key] = value.toString()
            }
        }
        AbhiBus.cleverTapApi?.pushEvent(event.eventName, properties)
        AppPreferences.getInstance().logEvent(properties, event.eventName)
    }

    fun getBusInfo(): MutableLiveData<UIBusInfoDataModel> = busInfoLiveData
    private lateinit var cityPairState: LiveData<Pair<String, Int>>

    /**
     * Combines the device's current hour and minute with the stored server date, or uses the
     * device clock when there is no server date. The fields are written without zero padding, so
     * 9:05 becomes "9:5".
     */
    fun formatCurrentDateTime(): String {
        val calendar = Calendar.getInstance()
        val formattedStartHour = calendar.get(Calendar.HOUR_OF_DAY).toString() + ""
        val formattedStartMin = calendar.get(Calendar.MINUTE).toString() + ""

        val calendarServerTime: Calendar = if (AppPreferences.getInstance().serverDate != null) {
            AppPreferences.getInstance().stringToCalendar(
                AppPreferences.getInstance().serverDate + " " + formattedStartHour + ":" + formattedStartMin,
                "yyyy-MM-dd HH:mm"
            )
        } else {
            Calendar.getInstance()
        }

        val selectServerTimeX = calendarServerTime.get(Calendar.HOUR_OF_DAY).toString() + ""
        val selectServerTimeX1 = calendarServerTime.get(Calendar.MINUTE).toString() + ""

        val y1 = calendarServerTime.get(Calendar.YEAR).toString() + ""
        val monthNum = (calendarServerTime.get(Calendar.MONTH) + 1).toString() + ""
        val d1 = calendarServerTime.get(Calendar.DAY_OF_MONTH).toString() + ""

        val selDate = y1 + "-" + monthNum + "-" + d1

        val selTime = "$selectServerTimeX:$selectServerTimeX1"

        return "$selDate $selTime"
    }

    fun buildMaxSeatMessage(
        response: UISeatLayoutDataModel,
        maxSeat: String
    ): Pair<String, Int> {
        if (response.overlayMessages.isNullOrEmpty()) return Pair("", 0)

        val messageObj = response.overlayMessages?.find {
            it != null && it.messageType == "6" && it.messageSubTitle.isNotEmpty()
        }

        // The fallback text is used as it is, without placeholder replacement
        val message = messageObj?.messageSubTitle?.getOrNull(0)
            ?.replace("@max", maxSeat)
            ?: "Sorry, Maximum @max seats allowed per passenger"
        val timer = messageObj?.timer?.toIntOrNull() ?: defaultTimer

        return Pair(message, timer)
    }

    fun buildGenderSeatMessage(
        isGender: Boolean,
        response: UISeatLayoutDataModel?,
        currentSeatData: SeatInfo
    ): Pair<String, Int> {
        if (!isGender) return Pair("", 0)
        if (response?.overlayMessages.isNullOrEmpty()) return Pair("", 0)

        val messageObj = response?.overlayMessages?.find {
            it != null && it.messageType == "3" && it.messageSubTitle.isNotEmpty()
        }

        // The fallback text is used as it is, without placeholder replacement
        val message = messageObj?.messageSubTitle?.getOrNull(0)
            ?.replace("@s", currentSeatData.seatNumber)
            ?.replace("@g", if (currentSeatData.isLadiesSeat == "M") "Male" else "Female")
            ?: "Seat -@s- is reserved for @g travellers"
        val timer = messageObj?.timer?.toIntOrNull() ?: defaultTimer

        return Pair(message, timer)
    }

    fun updateBundleSelection() {
        // A source starting with Constants.ONWARD_JOURNEY, ignoring case, clears the onward
        // selection. Any other value, null included, clears the return selection.
        if (AppPreferences.getInstance().sourceOfSelection?.startsWith(Constants.ONWARD_JOURNEY, true) == true) {
            bundleData?.setOnwardSelection(null)
        } else {
            bundleData?.setReturnSelection(null)
        }
    }

    fun clearSeatList() {
        seatListFlow.value = emptyList()
    }

    fun seatLayoutStatus(abSeatLayoutResponse: UISeatLayoutDataModel?): String {
        // "YES" when the layout has a seat response, and "NO" for a null layout or response.
        return if (abSeatLayoutResponse?.seatResponse != null) "YES" else "NO"
    }

    /** A seat was picked: it joins the selected-seat list, replacing an earlier copy of it. */
    fun updateSeat(updatedSeatInfo: SeatInfo) {
        // Picking seat 5 twice keeps a single entry for 5, moved to the end of the list.
        seatListFlow.value =
            seatListFlow.value.filterNot { it.seatNumber == updatedSeatInfo.seatNumber } + updatedSeatInfo
    }

    /**
     * Removes the seat with this number from seatListFlow only; selectedSeats and the seat ids are
     * unchanged.
     */
    fun updateSeat2(updatedSeatInfo: SeatInfo) {
        val current = seatListFlow.value.toMutableList()

        current.removeAll { it.seatNumber == updatedSeatInfo.seatNumber }

        seatListFlow.value = current
    }

    /**
     * Rebuilds both requests from bundleData and reloads the layout, amenities and bus info.
     */
    fun reloadSeats() {
        setSeatSelectionInitialView()
    }

  /**
   * Pushes the price filter event for the chosen amount. Experiment values go in first, and event
   * fields replace them by key.
   */
  fun sendPriceFilterEvent(amount: String) {

        // CleverTap
        val priceFilterEvent = SeatLayoutPriceFiltersClickEvent(amount)
        CommonPropertiesSetter.setCommonProperties(priceFilterEvent)
        val element: JsonElement = Gson().toJsonTree(priceFilterEvent)
        val type: Type = object : TypeToken<HashMap<String, Any>>() {}.type
        val eventMap: HashMap<String, Any> = Gson().fromJson(element, type)

        val expData = AppPreferences.getInstance().expData ?: emptyMap()
        val eventHashMap = HashMap<String, Any>()

        if (expData.isNotEmpty()) {
            for ((k, v) in expData) {
                if (v != null) eventHashMap[k] = v
            }
        }

        for ((k, v) in eventMap) {
            val valStr = "$v"
            if (!TextUtils.isEmpty(valStr)) {
                eventHashMap[k as String] = valStr
            }
        }

        val cleverTap = AbhiBus.cleverTapApi
        cleverTap?.pushEvent(priceFilterEvent.eventName, eventHashMap)

        AppPreferences.getInstance().logEvent(eventHashMap, priceFilterEvent.eventName)
    }

    /**
     * Pushes the soft location prompt event for the boarding or drop point module, merged with
     * experiment data.
     */
    fun sendSoftPopupEvent(
        isBoarding: Boolean
    ) {

        val event = buildSoftPopupExpEvent(isBoarding) ?: return

        // CleverTap
        CommonPropertiesSetter.setCommonProperties(event)
        val element: JsonElement = Gson().toJsonTree(event)
        val type: Type = object : TypeToken<HashMap<String, Any>>() {}.type
        val eventMap: HashMap<String, Any> = Gson().fromJson(element, type)

        val expData = AppPreferences.getInstance().expData ?: emptyMap()
        val eventHashMap = HashMap<String, Any>()

        if (expData.isNotEmpty()) {
            for ((k, v) in expData) {
                if (v != null) eventHashMap[k] = v
            }
        }

        for ((k, v) in eventMap) {
            val valStr = "$v"
            if (!TextUtils.isEmpty(valStr)) {
                eventHashMap[k as String] = valStr
            }
        }

        val cleverTap = AbhiBus.cleverTapApi
        cleverTap?.pushEvent(event.eventName, eventHashMap)

        AppPreferences.getInstance().logEvent(eventHashMap, event.eventName)
    }

    /**
     * Pushes the TTD option viewed event for the given activity type, merged with experiment data.
     */
    fun sendTtdOptionViewed(
        activityType: String
    ) {

        val event = buildTtdOptionViewedEvent(activityType) ?: return

        // CleverTap
        CommonPropertiesSetter.setCommonProperties(event)
        val element: JsonElement = Gson().toJsonTree(event)
        val type: Type = object : TypeToken<HashMap<String, Any>>() {}.type
        val eventMap: HashMap<String, Any> = Gson().fromJson(element, type)

        val expData = AppPreferences.getInstance().expData ?: emptyMap()
        val eventHashMap = HashMap<String, Any>()

        if (expData.isNotEmpty()) {
            for ((k, v) in expData) {
                if (v != null) eventHashMap[k] = v
            }
        }

        for ((k, v) in eventMap) {
            val valStr = "$v"
            if (!TextUtils.isEmpty(valStr)) {
                eventHashMap[k as String] = valStr
            }
        }

        val cleverTap = AbhiBus.cleverTapApi
        cleverTap?.pushEvent(event.eventName, eventHashMap)

        AppPreferences.getInstance().logEvent(eventHashMap, event.eventName)
    }

    fun sendReturnPopupAction(
        action: String?
    ) {

        // "dismiss", null and any unknown action all give "return_calender_back_click".
        val eventName = when (action) {
            "close"   -> "return_calender_close_click"
            "skip"    -> "return_popup_skip_click"
            "display" -> "return_popup_display"
            "add_return" -> "return_popup_add_click"
            "confirm" -> "return_calender_confirm_click"
            "dismiss" -> "return_calender_back_click"
            else      -> "return_calender_back_click"
        }

        // The operator name comes from the onward service details.
        val serviceDetails = searchBundle?.onwardAbServiceDetails
        val travelerAgentName = serviceDetails?.travelerAgentName

        val event = ABReturnPopupActionsEvent(travelerAgentName)
        event.eventName = eventName

        // CleverTap
        CommonPropertiesSetter.setCommonProperties(event)
        val element: JsonElement = Gson().toJsonTree(event)
        val type: Type = object : TypeToken<HashMap<String, Any>>() {}.type
        val eventMap: HashMap<String, Any> = Gson().fromJson(element, type)

        val expData = AppPreferences.getInstance().expData ?: emptyMap()
        val eventHashMap = HashMap<String, Any>()

        if (expData.isNotEmpty()) {
            for ((k, v) in expData) {
                if (v != null) eventHashMap[k] = v
            }
        }

        for ((k, v) in eventMap) {
            val valStr = "$v"
            if (!TextUtils.isEmpty(valStr)) {
                eventHashMap[k as String] = valStr
            }
        }

        val cleverTap = AbhiBus.cleverTapApi
        cleverTap?.pushEvent(event.eventName, eventHashMap)

        AppPreferences.getInstance().logEvent(eventHashMap, event.eventName)
    }

    fun sendSeatSelectionEvent() {
        var event: ABEventFactory? = null
        var baseProps: ABEventBaseProperties? = null

        // The onward event is built only when the source equals Constants.ONWARD_JOURNEY exactly;
        // any other value builds the return event.
        if (AppPreferences.getInstance().sourceOfSelection == Constants.ONWARD_JOURNEY) {
            val e = buildOnwardSeatSelectionEvent()
            event = e
            baseProps = e
        } else {
            val e = buildReturnEvent()
            event = e
            baseProps = e
        }

        // The Firebase seat layout event is logged before the CleverTap event.
        trackSeatLayoutSelected(
            AppPreferences.getInstance().sourceOfSelection == Constants.RETURN_JOURNEY
        )

        if (event == null || baseProps == null) return

        // CleverTap
        CommonPropertiesSetter.setCommonProperties(baseProps)
        val element: JsonElement = Gson().toJsonTree(event)
        val type: Type = object : TypeToken<HashMap<String, Any>>() {}.type
        val eventMap: HashMap<String, Any> = Gson().fromJson(element, type)

        val expData = AppPreferences.getInstance().expData ?: emptyMap()
        val eventHashMap = HashMap<String, Any>()

        if (expData.isNotEmpty()) {
            for ((k, v) in expData) {
                if (v != null) eventHashMap[k] = v
            }
        }

        for ((k, v) in eventMap) {
            val valStr = "$v"
            if (!TextUtils.isEmpty(valStr)) {
                eventHashMap[k as String] = valStr
            }
        }

        val cleverTap = AbhiBus.cleverTapApi
        cleverTap?.pushEvent(event.eventName, eventHashMap)

        AppPreferences.getInstance().logEvent(eventHashMap, event.eventName)
    }


     /**
      * Returns logTag, which requestSeatLayout passes as the journey id for its time event.
      */
     val journeyId: String
        get() = logTag

    /**
     * The same mutable edge-discount flow as selectedDate, so writes through it change what
     * selectedDate shows.
     */
    val selectedDate2: MutableStateFlow<String?>
        get() = dateFlow

    /**
     * The same dropping list as droppingItemsLive.
     */
    val secondaryItems: LiveData<List<ABBoardingOrDroppingInfoWrapper>>
        get() = droppingItemsLive

    /**
     * The shared message slot, cityPairLiveData.
     */
    val timerMessage: LiveData<Pair<String, Int>>
        get() = cityPairLiveData

    /**
     * Returns isRoundTrip.
     */
    val returnMode: Boolean
        get() = isRoundTrip

    /**
     * Returns hasRouteChanged.
     */
    val onwardMode: Boolean
        get() = hasRouteChanged

    val mapLocation: LiveData<LatLng?>
        get() = location

    val concessionState: StateFlow<ABConcessionDetails?>
        get() = concessionDetails
    val errorMessage3 = errorMessage
    private var ladiesNormal: String? = null

    /**
     * Builds the onward seat selection event from the posted layout and the picked seats. As side
     * effects, getDeckName writes the deck name into bundleData's search data and getSeatTypeName
     * stores seatType.
     */
    fun buildOnwardSeatSelectionEvent(): ABSeatSelectionOnwardEvent {
        val seatLayout = seatLayoutLiveData.value
        val bookedSeat = buildBookedSeatsText(seatLayout)
        val liveSeatStatusValue = seatLayoutStatus(seatLayout)
        val liveSeatStatus = liveSeatStatusValue == "YES"

        val femaleBookedSeats = buildFemaleBookedSeatsText(seatLayout)
        val maleBookedSeats = getMaleBookedSeats(seatLayout)
        val femaleSeatCount = getAvailableFemaleSeatsText(seatLayout)

        val onwardRecoShown = getOnwardRecoShownText()
        val recoShown = onwardRecoShown == "YES"

        val totalSingleSeats = countAvailableSeats(seatLayout)
        val singleSeats = countSingleSeats(seatLayout)
        val deckName = getDeckName(selectedSeats)
        val seatType = getSeatTypeName(selectedSeats)

        // The first value is the seater count and the second the berth count, parsed below into
        // seaterCount and sleeperCount.
        val (singleSeatCount, mSeatCount) = getSelectedSeatsCount(selectedSeats)

        val ladiesSeats = countLadiesSeats(selectedSeats)
        // Compares the selected ids against the layout's single-seat numbers.
        val isRCSeat = isSelectedInList(selectedSeatIds.value)

        val safetyImgMapID = searchBundle?.onwardAbServiceDetails?.safetyImgMapID ?: ""
        val travelerAgentName = searchBundle?.onwardAbServiceDetails?.travelerAgentName ?: ""

        val sourceStationId = seatLayout?.sourceStationId
        val destinationStationId = seatLayout?.destinationStationId

        // True when any slot availability response has been stored.
        val ttdProviderName = slotAvailability.value != null
        val recommendedBindStatus = searchBundle?.onwardAbServiceDetails?.isRecommendedBindStatus ?: false
        val sourceName = searchBundle?.onwardJourneyAbSearchData?.sourceName ?: ""
        val destName = searchBundle?.onwardJourneyAbSearchData?.destinationName ?: ""
        val meta = searchBundle?.meta ?: false
        val recommendedBindPosition = searchBundle?.onwardAbServiceDetails?.recommendedBindPosition
        val info = searchBundle?.onwardAbServiceDetails?.isRTC
        val isRtcBooked = info == "1"
        val redBusBooked = searchBundle?.onwardJourneyAbSearchData?.sourceName ?: ""
        val destName1BusBooked = searchBundle?.onwardJourneyAbSearchData?.destinationName ?: ""
        val busType = searchBundle?.onwardAbServiceDetails?.busType ?: ""
        val route = (searchBundle?.onwardJourneyAbSearchData?.sourceName ?: "") + " - " + (searchBundle?.onwardJourneyAbSearchData?.destinationName ?: "")
        val routeDate = (searchBundle?.onwardJourneyAbSearchData?.sourceName ?: "") + " - " + (searchBundle?.onwardJourneyAbSearchData?.destinationName ?: "") + " - " + (searchBundle?.onwardJourneyAbSearchData?.jDate ?: "")

        val edgeDeals = searchBundle?.onwardAbServiceDetails?.edgeDeals
        val edgesonalDeals = when (edgeDeals) {
            null -> "no"
            else -> "yes"
        }

        val isRescheduleBooking = this.isRescheduleBooking == true

        val re = searchBundle?.onwardJourneyAbSearchData?.rdate
        val isRDateSeat = when (re) {
            null -> false
            else -> true
        }

        val isAssuredOperator = searchBundle?.onwardAbServiceDetails?.isAssuredOperator == "1"
        val isAssuredOperatorBooked = searchBundle?.onwardAbServiceDetails?.serviceKey
        val isEdgeDeals = searchBundle?.onwardAbServiceDetails?.edgeDealType
        val isBundle = bundleData?.bundleFlag == "1"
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
        val totalSeatCount = selectedSeatIds.value?.size
        // True when the loaded bus info has at least one photo.
        val addBusPhotosExist = busInfoLiveData.value?.getBusPhotos()?.isNotEmpty() ?: false

        // The arguments are named, so their order here doesn't matter.
        return ABSeatSelectionOnwardEvent(
            amenityViewed = isFareRevised,
            busDestination = destName,
            busDestinationId = destinationStationId,
            busMake = busType,
            busOperator = travelAgentId,
            busRoute = route,
            busSource = redBusBooked,
            busSourceId = boardingPointId,
            clickedI = false,
            departDate = tripdate,
            isMeta = meta,
            departureTime = seatTime,
            destination = destName1BusBooked,
            destinationId = destinationStationId,
            edgeDeal = edgesonalDeals,
            edgeDealType = isEdgeDeals,
            femaleSeatsAvailable = femaleSeatCount,
            femaleSeatsBooked = femaleBookedSeats,
            isAssured = isAssuredOperator,
            isModify = isRescheduleBooking,
            isRtc = isRtcBooked,
            isSingleLady = isBundle,
            isreturn = isRDateSeat,
            routeDoj = routeDate,
            recoShown = recoShown,
            maleSeatsAvailable = bookedSeat,
            maleSeatsBooked = maleBookedSeats,
            onwardOperatorId = safetyImgMapID,
            `operator` = travelerAgentName,
            operatorId = operatorId,
            seatDataAvailable = liveSeatStatus,
            seatType = seatType,
            seaterCount = mSeat,
            singleSeat = isRCSeat,
            source = sourceName,
            sourceId = sourceStationId,
            numberOfLadiesSeats = ladiesSeats,
            totalNumberOfSeatsAvailable = totalSingleSeats,
            seatDeck = deckName,
            recoSelected = recommendedBindStatus,
            ttdSelected = ttdProviderName,
            serviceId = isAssuredOperatorBooked,
            sleeperCount = seatCount,
            totalFare = payable,
            busPhotosAvailable = addBusPhotosExist,
            busInsightsAvailable = isRoundTripActive,
            busInsightsShown = hasRouteChanged,
            retargetSource = ladiesNormal,
            seatCount = totalSeatCount,
            numberOfSingleSeatsAvailable = singleSeats,
            recoSelectedPosition = recommendedBindPosition,
        )
    }

    private val messageStateFlow: StateFlow<Pair<String?, String?>> = messageFlow

    val loadingFlow: StateFlow<Boolean>
        get() = loadingState2
    private var preBoardingStatus = false
    private var drppingPointId: String? = null

    /**
     * Builds the return seat selection event from the posted layout and the picked seats, with the
     * same deck name and seatType side effects as the onward builder.
     */
    fun buildReturnEvent(): ABSeatSelectionReturnEvent {
        val layout = seatLayoutLiveData.value
        val bookedSeatsText = buildBookedSeatsText(layout)
        val isLayoutStatusYes = seatLayoutStatus(layout) == "YES"
        val femaleBookedSeatsText = buildFemaleBookedSeatsText(layout)
        val maleBookedSeats = getMaleBookedSeats(layout)
        val femaleSeatCount = getAvailableFemaleSeatsText(layout)
        val isOnwardRecoShown = getOnwardRecoShownText() == "YES"
        val availableSeats = countAvailableSeats(layout)
        val singleSeats = countSingleSeats(layout)
        val deckName = getDeckName(selectedSeats)
        val seatType = getSeatTypeName(selectedSeats)
        val seatTypeCounts = getSelectedSeatsCount(selectedSeats)
        val ladiesSeats = countLadiesSeats(selectedSeats)
        val isSelected = isSelectedInList(selectedSeatIds.value)
        searchBundle?.returnAbServiceDetails?.safetyImgMapID
        val travelerAgentName = searchBundle?.returnAbServiceDetails?.travelerAgentName.orEmpty()
        val destinationStationId = layout?.destinationStationId
        val sourceStationId = layout?.sourceStationId
        val slotAvailable = if (slotAvailability.value != null) "YES" else "NO"
        val recommendationShown =
            if (searchBundle?.returnAbServiceDetails?.isRecommendedBindStatus == true) "YES" else "NO"
        val onwardDestination = searchBundle?.onwardJourneyAbSearchData?.destinationName.orEmpty()
        val onwardSource = searchBundle?.onwardJourneyAbSearchData?.sourceName.orEmpty()
        val isMeta = searchBundle?.meta ?: false
        val onwardRecoShown = if (isOnwardRecoShown) "YES" else "NO"
        val isRtc = searchBundle?.returnAbServiceDetails?.isRTC == "1"
        val busType = searchBundle?.returnAbServiceDetails?.busType.orEmpty()
        // The route strings list the onward destination first, so an onward trip from A to B gives
        // "B - A".
        val routeSummary = "$onwardDestination - $onwardSource"
        val routeDateSummary =
            "$onwardDestination - $onwardSource - ${searchBundle?.returnJourneyAbSearchData?.jDate.orEmpty()}"
        val isBundleFlagSet = bundleData?.statusFlag == "1"
        val secondSeatTypeCount = seatTypeCounts.second.toIntOrNull() ?: 0
        val startTime = searchBundle?.returnAbServiceDetails?.startTimeTwfFormat.orEmpty()
        val firstSeatTypeCount = seatTypeCounts.first.toIntOrNull() ?: 0
        val selectedSeatCount = selectedSeatIds.value?.size.toString()
        val returnDate = searchBundle?.returnJourneyAbSearchData?.rdate.orEmpty()
        val hasBusInfoItems = !getBusInfo().value?.getBusPhotos().isNullOrEmpty()

        // The arguments are positional, so their order must match ABSeatSelectionReturnEvent's
        // constructor.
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
        viewModelScope.launch(Dispatchers.IO) {
            // handleInsuranceDetails launches its own IO coroutine, so the outer one only passes
            // the call on.
            handleInsuranceDetails(abSeatLayoutListResponse)

        }
    }


    /**
     * A non-null point is marked as clicked in the shown list and its boarding event is logged. A
     * null point restores the full time-filtered list from the repository. In both cases the
     * header is rebuilt.
     */
    fun selectBoardingPoint(selected: ABBoardingOrDroppingInfoWrapper?) {

        if (selected != null) {
            // copy keeps each wrapper's info and sets positionClicked only on the point with the
            // same placeId.
            boardingPointsData.value = resolveBoardingPoints(boardingPointsData.value)?.map {
                it.copy(positionClicked = it.info?.placeId == selected.info?.placeId)
            }

            logBoardingEvent(selected)

        } else {
            viewModelScope.launch(Dispatchers.IO) {
                boardingPointsData.postValue(resolveBoardingPoints(repository.getBoardingPoints()))

            }
        }

        // Set before updateBoardingHeader, so the header reads the new selection.
        boardingDroppingInfo.value = selected
        isBoardingSelected = selected != null
        updateBoardingHeader(bundleData)


        // Clears the search text. The empty-query filter then posts the full cached list with the
        // selection marked, and that list replaces the one set above when it arrives.
        setSearchQuery("", "board")
    }

    /**
     * Same pattern as selectBoardingPoint, for dropping points, except that the restored list is
     * not time-filtered and the header is not rebuilt.
     */
    fun selectDroppingPoint(selected: ABBoardingOrDroppingInfoWrapper?) {
        if (selected != null) {
            boardingDroppingItems2.value = boardingDroppingItems2.value?.map {
                it.copy(positionClicked = it.info?.placeId == selected.info?.placeId)
            }
            logDroppingEvent(selected)

        } else {
            viewModelScope.launch(Dispatchers.IO) {
                try {
                    val items = repository.getDroppingPoints()
                    boardingDroppingItems2.postValue(items)

                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }
        // Set after the list update; buildSeatLayoutRequest reads it for RTC destination ids.
        destinationPoint.value = selected

        setSearchQuery("", "drop")
    }

    fun getBoardingSelectedFlag(): Boolean? = boardingSelected

    fun getDroppingSelectedFlag(): Boolean? = droppingSelected

    fun resetSeatCount() {
        // Resets the shared message slot to the no-message pair.
        cityPairLiveData.value = "" to 0
    }
    private var rescheduleEnableAbhiCash: String? = null
    private var operatorKey: String? = null
    private var alternateDateCrossSell: String? = null

    private var isFromResumeBooking: Boolean? = null
    private var isFromPriceInsight: Boolean? = null

    fun getLoadingState(): MutableLiveData<Boolean> = loadingState

    fun getErrorState(): MutableLiveData<Boolean> = errorState

    fun setSeatSelectionEnabled(enabled: Boolean) {
        // The enabled state is also stored in isFareRevised, which the seat selection events
        // report.
        isFareRevised = enabled
        seatSelectionEnabledState.value = enabled
    }

    private val seatSelectionEnabledState = MutableStateFlow<Boolean?>(true)
    val seatSelectionEnabled: StateFlow<Boolean?> get() = seatSelectionEnabledState

    val toastMessage: MutableLiveData<Pair<String, Int>>
        get() = priceLiveData

    val journeyDate2: String?
        get() = alternateDateCrossSell

    /**
     * Adds the user's key and account id (empty strings when there is no user), the Adjust
     * attribution and the deep-link data, then returns the same request. A null input returns
     * null.
     */
    fun enrichServiceRequest(serviceRequest: com.zensavel.mobile.datamodel.ABSeatLayoutRequest?): com.zensavel.mobile.datamodel.ABSeatLayoutRequest? {
        val user = AppPreferences.getInstance().getUser()
        serviceRequest?.apply {
            accountID = user?.key ?: ""
            userAccountId = user?.accountId ?: ""
            val attributionObj = Adjust.getAttribution()
            attributionObj?.let {
                // A NaN cost amount is set to 0.0 on the attribution object itself before it is
                // attached.
                if (it.costAmount.isNaN()) {
                    it.costAmount = 0.0
                }
                adjustAttributionObj = it
            }
            val deeplink = AppPreferences.getInstance().getAdjustDeeplinkData()
            deeplink?.takeIf { it.isNotEmpty() }?.let {
                // The deep-link query is parsed into a map, and the raw link is stored with each
                // "&" escaped as "\&", so "a=1&b=2" becomes "a=1\&b=2".
                adjustDeeplinkData = parseQueryParams(it)
                adjustDeeplink = it.replace("&", "\\&")
            }
        }
        return serviceRequest
    }

    /**
     * Must run before the other methods. It stores the launch extras, builds bundleData from the
     * search bundle, loads RTC points and sets the header.
     */
    fun initFromArguments(
        bundle: Bundle?,
        operatorKey: String?,
        alternateRouteCrossSell: String?,
        alternateDateCrossSell: String?,
        isFromResumeBooking: Boolean,
        isFromPriceInsight: Boolean,
        isRescheduleBooking: Boolean,
        rescheduleTicketNumber: String?,
        rescheduleTicketAmount: String?,
        rescheduleInformationMsg: String?,
        rescheduleOrderId: String?,
        rescheduleEnableAbhiCash: String?,
        rescheduleToken: String?,
        rescheduleOldDoj: String?,
        rescheduleOldPaxCount: String?,
        blockOffers: ArrayList<ABDiscountTagModel>?,
    ) {
        // The "searchBundle" extra is cast to ABSearchBundle. A missing extra leaves searchBundle
        // and bundleData null.
        val sb = bundle?.getSerializable("searchBundle") as ABSearchBundle?
        sb?.apply {
            if (this.onwardAbServiceDetails != null) {
                // The onward edge discount info is copied to the bundle level, where
                // updateEdgeDiscount reads it.
                this.edgeDiscountInfo = this.onwardAbServiceDetails?.edgeDiscountInfo
            }
        }
        this.operatorKey = operatorKey
        this.alternateRouteCrossSell = alternateRouteCrossSell
        this.alternateDateCrossSell = alternateDateCrossSell
        this.searchBundle = sb
        this.bundleData = sb?.toBundleDataModel()
        this.isFromResumeBooking = isFromResumeBooking
        this.isFromPriceInsight = isFromPriceInsight
        this.isRescheduleBooking = isRescheduleBooking
        this.rescheduleTicketNumber = rescheduleTicketNumber
        this.rescheduleTicketAmount = rescheduleTicketAmount
        this.rescheduleInformationMsg = rescheduleInformationMsg
        this.rescheduleOrderId = rescheduleOrderId
        this.rescheduleEnableAbhiCash = rescheduleEnableAbhiCash
        this.rescheduleToken = rescheduleToken
        this.rescheduleOldDoj = rescheduleOldDoj
        this.rescheduleOldPaxCount = rescheduleOldPaxCount
        this.blockOffers = blockOffers

        // Runs after bundleData is set, since applyBundleDetails reads the leg's service details
        // from it.
        applyBundleDetails(bundleData)
        updateBoardingHeader(bundleData)
    }

    /**
     * The dataReady LiveData itself, which requestSeatLayout sets to true after a successful load.
     */
    val submitState: MutableLiveData<Boolean>
        get() = dataReady

    val bundleDataModel: UIBundleDataModel?
        get() = bundleData

    // The start extras that the passenger screen receives again.
    val isLastSeatSelection: String? get() = alternateRouteCrossSell
    val fromResumeBooking: Boolean? get() = isFromResumeBooking
    val fromPriceInsight: Boolean? get() = isFromPriceInsight
    val validationResult: Boolean? get() = isRescheduleBooking
    val reScheduleTicketNo: String? get() = rescheduleTicketNumber
    val boardingPointLabel: String? get() = rescheduleTicketAmount
    val dropPointLabel: String? get() = rescheduleInformationMsg
    val journeyDate: String? get() = rescheduleOrderId
    val operatorName: String? get() = rescheduleEnableAbhiCash

    companion object {
        // Used by updateBoardingPointsWithNewLocation, which runs outside the class.
        fun parseLatLngFor(model: BoardingDroppingSeatSelectionViewModel, latLong: String?): LatLng =
            model.parseLatLong(latLong)

        /**
         * Gives code outside the class access to the private distance helper; the result is in
         * kilometres.
         */
        fun computeDistance(model: BoardingDroppingSeatSelectionViewModel, from: LatLng, to: LatLng): Float =
            model.distanceKm(from, to)

        /**
         * The factory ignores the requested class and always builds this view model with the given
         * context. This overload receives CreationExtras.
         */
        fun factory(context: Context): ViewModelProvider.Factory =
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
                    BoardingDroppingSeatSelectionViewModel(context) as T
            }

        /**
         * Same as factory, but through the create overload without CreationExtras.
         */
        fun  createFactory(context: Context) : ViewModelProvider.Factory{
            return object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return BoardingDroppingSeatSelectionViewModel(context) as T
                }
            }
        }
    }
}
