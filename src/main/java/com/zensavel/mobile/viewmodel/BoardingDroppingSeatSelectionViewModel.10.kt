package com.zensavel.mobile.viewmodel

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.zensavel.mobile.AbhiBus
import com.zensavel.mobile.data.model.ui.UISeatLayoutDataModel
import com.zensavel.mobile.data.model.ui.UiTTDSlotAvailabilityResponse
import com.zensavel.mobile.datamodel.ABInfoOverlayResponse
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.datamodel.ABSeatLayoutRequest
import com.zensavel.mobile.datamodel.SeatInfo
import com.zensavel.mobile.datamodel.TTDDarshanSlotInfo
import com.zensavel.mobile.extensions.isSameAs
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.Constants
import com.zensavel.mobile.utils.PaymentSDKUtil
import com.zensavel.mobile.utils.clever_tap.CommonPropertiesSetter
import com.zensavel.mobile.utils.clever_tap.models.ABSeatLandingOnwardEvent
import com.zensavel.mobile.utils.sealedutil.ApiResult
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.repository.BoardingDroppingRepository
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BoardingDroppingSeatSelectionViewModel : ViewModel() {

    companion object {
        /**
         * The context is not used. Every call returns a new instance whatever modelClass is asked
         * for, so the cast holds only for this class.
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

    private lateinit var repository: BoardingDroppingRepository
    private lateinit var logTag: String

    private lateinit var loadingState: MutableLiveData<Boolean>

    private lateinit var errorState : MutableLiveData<Boolean>

    private lateinit var dataReady: MutableLiveData<Boolean>

    private lateinit var loadingState2: MutableStateFlow<Boolean>
    private lateinit var seatLayoutFlow: MutableStateFlow<UISeatLayoutDataModel?>
    private lateinit var seatLayoutFlow2: StateFlow<UISeatLayoutDataModel?>
    private lateinit var messageState: MutableStateFlow<Pair<String, String>?>
    private lateinit var messageFlow: StateFlow<Pair<String, String>?>

    private var selectedSeats: List<SeatInfo>? = null
    private var seatLayoutRequest: ABSeatLayoutRequest? = null
    private var selectionFlag: String = "no"

    private var droppingPointId3: String? = null

    private lateinit var boardingDroppingInfo: MutableLiveData<ABBoardingOrDroppingInfoWrapper>

    private lateinit var boardingDroppingItems: LiveData<List<ABBoardingOrDroppingInfoWrapper>>
    private lateinit var droppingItemsLive: LiveData<List<ABBoardingOrDroppingInfoWrapper>>
    private lateinit var subtitleLiveData: MutableLiveData<String>
    private var droppingPointsText: String? = null
    private lateinit var locationLiveData: MutableLiveData<LatLng>
    private lateinit var location: LiveData<LatLng>
    private lateinit var isMapVisibleLiveData: MutableLiveData<Boolean>
    private var infoOverlayResponse: ABInfoOverlayResponse? = null

    private lateinit var availableGenders: MutableLiveData<List<String>>

    private lateinit var darshanSlotFlow: MutableStateFlow<TTDDarshanSlotInfo?>

    private var searchBundle: ABSearchBundle? = null

    private lateinit var boardingVisible: LiveData<Boolean>
    private lateinit var errorLiveData: MutableLiveData<Boolean>
    private lateinit var slotAvailability: MutableLiveData<UiTTDSlotAvailabilityResponse>
    private lateinit var errorMessage: MutableLiveData<String>

    private lateinit var cityPairLiveData: MutableLiveData<Pair<String, Int>>

    // Loads the seat layout for the request and applies the boarding, dropping, TTD,
    // payment and journey data of the response to the search bundle.
    fun requestSeatLayout(request: ABSeatLayoutRequest) {
        // When offline only an error message is posted: no request is stored, no selection is
        // reset and the loading flag is left as it was.
        if (AppPreferences.getInstance().isWifiOrMobileConnected) {
            viewModelScope.launch(Dispatchers.IO) {
                // The reset is launched on IO but runs its body on the main thread. It is a
                // separate coroutine, so it is not ordered against the fetch launched below.
                withContext(Dispatchers.Main) {
                    resetSelectionCoroutine(this@BoardingDroppingSeatSelectionViewModel)
                }
            }

            // Reschedule fields are applied before the request is stored and fetched, so both the
            // fetch and later reads of seatLayoutRequest see them.
            applyRescheduleFields(request)

            seatLayoutRequest = request
            viewModelScope.launch {
                // viewModelScope runs on the main dispatcher, so LiveData values can be set
                // directly here.
                loadingState.value = true
                val result = repository.fetchSeatLayout(request)
                when (result) {
                    is ApiResult.Loading -> {
                        // still loading: nothing to update yet
                    }

                    is ApiResult.Success -> {
                        with(result) {
                            setSeatLayout(data)
                            // Only a source equal to Constants.c stores the response as onward. A
                            // null or any other source stores it as return.
                            if (AppPreferences.getInstance().getSourceOfSelection()
                                    ?.equals(Constants.c) == true) {
                                getSearchBundle()?.setOnwardAbSeatListResponse(
                                    getSeatLayoutData()?.seatLayoutResponse
                                )
                            } else {
                                getSearchBundle()?.setReturnAbSeatListResponse(getSeatLayoutData()?.seatLayoutResponse)
                            }

                            getSeatLayoutData()?.seatLayoutResponse?.let {
                                processSeatListResponse(it)
                            }

                            seatLayoutLiveData.postValue(data)
                            if (!isRtcService()) {
                                val boardingPoints =
                                    data?.boardingPoints
                                val droppingPoints =
                                    data?.droppingPoints
                                // Boarding and dropping points are applied only when both lists
                                // are non-empty. If either is missing, seatLayoutFlow is not
                                // updated from this response.
                                if (boardingPoints.isNullOrEmpty() == false && droppingPoints.isNullOrEmpty() == false) {
                                    seatLayoutFlow.value = data
                                    AppPreferences.getInstance().recordTimeEvent(
                                        getJourneyId(), "setBoardingDroppingListForRTC: 11111111"
                                    )
                                    applyBoardingChanges(
                                        data?.boardingPoints,
                                        data?.droppingPoints
                                    )
                                }
                            }
                            data?.let { seatLayoutResponse ->
                                applySeatLayoutData(seatLayoutResponse)
                            }
                            data?.let {
                                // The no-slots message is shown only when slot info is absent or
                                // has no accommodations, and the service's ttdFlag is "1".
                                if (it.ttdDharshanSlotInfo == null || it.ttdDharshanSlotInfo?.ttdAccommodationList?.isEmpty() == true) {
                                    if (getBundleDataModel()?.serviceDetails != null) {
                                        if (getBundleDataModel()?.serviceDetails?.ttdFlag != null) {
                                            if (getBundleDataModel()?.serviceDetails?.ttdFlag?.isSameAs("1") == true) {
                                                cityPairLiveData.value =
                                                    Pair("Tirupati Darshan slots are not available", getDefaultTimer())
                                                ttdSlotMessage.postValue(
                                                    Pair("Tirupati Darshan slots are not available", getDefaultTimer())
                                                )
                                            }
                                        }
                                    }
                                }
                            }

                            // Loading ends before analytics are built, so a slow or failing event
                            // push does not keep the spinner on.
                            loadingState.value = false

                            // Pass status to CleverTap event builder
                            val newSeatLayoutEventModel: ABSeatLandingOnwardEvent? = data?.let { resp ->
                                if (resp.status != "fail") {
                                    buildOnwardLandingEvent(resp)
                                } else {
                                    buildOnwardLandingEvent(null)
                                }
                            }
                            AppPreferences.getInstance().logFirebaseEvent("Seat_Layout", null)
                            if (newSeatLayoutEventModel != null) {
                                CommonPropertiesSetter.setCommonProperties(
                                    newSeatLayoutEventModel
                                )
                                val jsonElement =
                                    Gson().toJsonTree(newSeatLayoutEventModel)
                                val type = object : TypeToken<HashMap<String, Any>>() {}.type
                                val hashMap =
                                    Gson().fromJson<HashMap<*, *>>(
                                        jsonElement,
                                        type
                                    )
                                // Experiment data with null values dropped is put in first. Event
                                // fields added after it overwrite entries with the same key.
                                val map =
                                    AppPreferences.getInstance().getExpData() ?: emptyMap()
                                val filteredInput = map.filterValues { it != null }
                                val combinedMap: MutableMap<String, Any> = HashMap()
                                if (filteredInput.isNotEmpty()) {
                                    combinedMap.putAll(filteredInput)
                                }
                                // Every value is stored as a string, and empty strings are
                                // skipped. Gson reads numbers back as Double, so an event field of
                                // 5 is sent as "5.0". For example, with experiment data {"x":"1"}
                                // and event fields {"x":2, "y":""}, the result is {"x":"2.0"}.
                                for ((key, value1) in hashMap) {
                                    if (!TextUtils.isEmpty(
                                            value1.toString()
                                        )
                                    ) {
                                        combinedMap[key as String] = value1.toString()
                                    }
                                }
                                // The same combined map goes to CleverTap and to logEvent. If
                                // cleverTapAPI is null, only logEvent runs.
                                AbhiBus.cleverTapApi?.pushEvent(
                                    newSeatLayoutEventModel.eventName,
                                    combinedMap
                                )
                                AppPreferences.getInstance().logEvent(
                                    combinedMap,
                                    newSeatLayoutEventModel.eventName
                                )
                            }
                            // Selection is reset and data refreshed only after the new layout and
                            // analytics are applied.
                            resetSelection()
                            refreshData()

                            // Handle response fields
                            data?.whatsAppEnabled?.let { whatsAppEnabled ->
                                getSearchBundle()?.setEnableWhatsApp(whatsAppEnabled)
                            }

                            data?.autoSavePassengerDetails?.let { autoSave ->
                                if (autoSave.isNotEmpty()) {
                                    getSearchBundle()?.setEnableWhatsApp(autoSave)
                                }
                            }

                            // The flag is true only for "1", in any case.
                            data?.isPsdkEnable?.let { isPsdkEnabled ->
                                PaymentSDKUtil.psdkSeatLayout =
                                    isPsdkEnabled.equals(
                                        "1",
                                        ignoreCase = true
                                    )
                            } ?: run {
                                // An absent flag resets the shared value to false, so a previous
                                // layout's setting does not carry over.
                                PaymentSDKUtil.psdkSeatLayout = false
                            }

                            data?.minAge?.let { minAge ->
                                getSearchBundle()?.setMinAge(minAge)
                            }

                            // The journey date always goes to the onward service details. The
                            // search data gets it as the return date when the source is
                            // Constants.b (ignoring case), otherwise as the journey date.
                            data?.journeyDate?.let { journeyDate ->
                                getSearchBundle()?.getOnwardAbServiceDetails()
                                    ?.setJourneyDate(journeyDate)

                                if (AppPreferences.getInstance().getSourceOfSelection()
                                        .equals(Constants.b, ignoreCase = true)
                                ) {
                                    getSearchBundle()?.getOnwardJourneyAbSearchData()
                                        ?.setRdate(journeyDate)
                                } else {
                                    getSearchBundle()?.getOnwardJourneyAbSearchData()
                                        ?.setJDate(journeyDate)
                                }
                            }
                        }

                        // This uses result.data outside the `with` block. A source of Constants.b
                        // stores it as the return service number, otherwise as the onward one.
                        result.data?.serviceNo?.let {
                            if (AppPreferences.getInstance().getSourceOfSelection()
                                    ?.equals(Constants.b, true) == true
                            ) {
                                getSearchBundle()?.getOnwardJourneyAbSearchData()
                                    ?.setReturnServiceNo(it)
                            } else {
                                getSearchBundle()?.getOnwardJourneyAbSearchData()
                                    ?.setOnwardServiceNo(it)
                            }
                        }

                        result.data?.primeInfo?.let {
                            getSearchBundle()?.setPrimeInfo(it)
                        }
                    }
                    is ApiResult.Failure -> {
                        // A failure without a message falls back to a generic text, and loading is
                        // cleared in every non-success branch.
                        errorMessage.postValue(result.message ?: "No response received")
                        loadingState.value = false
                    }
                    else -> {
                        // Any other result type, including ones added to ApiResult later, is
                        // treated as an empty response.
                        errorMessage.postValue("No response received")
                        loadingState.value = false
                    }
                }
            }
        } else {
            errorMessage.postValue("No Internet Connection")
        }
    }

}
