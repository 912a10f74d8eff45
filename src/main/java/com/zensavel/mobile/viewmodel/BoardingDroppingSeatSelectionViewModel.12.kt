package com.zensavel.mobile.viewmodel

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.zensavel.mobile.AbhiBus
import com.zensavel.mobile.data.model.ui.UIBundleDataModel
import com.zensavel.mobile.data.model.ui.UIBusInfoDataModel
import com.zensavel.mobile.data.model.ui.UISeatLayoutDataModel
import com.zensavel.mobile.data.model.ui.UiTTDSlotAvailabilityResponse
import com.zensavel.mobile.datamodel.ABDiscountTagModel
import com.zensavel.mobile.datamodel.ABInfoOverlayResponse
import com.zensavel.mobile.datamodel.ABSeatLayoutRequest
import com.zensavel.mobile.datamodel.SeatInfo
import com.zensavel.mobile.datamodel.TTDDarshanSlotInfo
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.clever_tap.CommonPropertiesSetter
import com.zensavel.mobile.utils.clever_tap.models.BusDetailsTabSelectionEvent
import com.zensavel.mobile.utils.sealedutil.ApiResult
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.repository.BoardingDroppingRepository
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class BoardingDroppingSeatSelectionViewModel : ViewModel() {

    /**
     * Starts as two empty strings so collectors get a value before updateHeader runs.
     */
    private val _messageState = MutableStateFlow<Pair<String, String>>("" to "")
    val messageFlow: StateFlow<Pair<String, String>> = _messageState.asStateFlow()

    private val _selectedSeats = MutableLiveData<List<String>>()
    /**
     * Starts as an empty list, so collectors always receive a non-null list.
     */
    private val seatFlow = MutableStateFlow<List<SeatInfo>>(emptyList())
    private val _expanded = MutableLiveData<Boolean>()

    fun trackBusDetailsTab(type: String) {
        // The visible tab label is mapped to its analytics key. Any label not listed, including a
        // renamed one, is reported as "photos".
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
        // Common properties must be set before serializing, or they would be missing from the
        // tree.
        CommonPropertiesSetter.setCommonProperties(event)
        val element: JsonElement = Gson().toJsonTree(event)
        // The anonymous TypeToken subclass keeps the generic map type at runtime. A plain HashMap
        // class literal would lose it to erasure.
        val mapType = object : TypeToken<HashMap<String, Any?>>() {}.type
        val eventMap: HashMap<String, Any?> = Gson().fromJson(element, mapType)
        // A null from preferences is treated as no user properties.
        val userProperties: Map<String, String?> = AppPreferences.getInstance().getUserDetailsMap() ?: emptyMap()
        val properties = HashMap<String, Any>()
        if (userProperties.isNotEmpty()) {
            for ((key, value) in userProperties) {
                // Null-valued user properties are skipped, because the properties map holds
                // non-null values.
                if (value != null) {
                    properties[key] = value
                }
            }
        }
        for ((key, value) in eventMap) {
            // Event fields are written after user properties, so an event key overwrites a user
            // property with the same name. Values with an empty string form are dropped, and the
            // rest are sent as strings.
            if (!TextUtils.isEmpty(value.toString())) {
                // Gson reads JSON numbers in an untyped map as Double, so an int field of 2 is
                // sent as "2.0".
                properties[key] = value.toString()
            }
        }
        // If the analytics client is null, the push is skipped, but the local trackEvent below
        // still runs.
        AbhiBus.cleverTapApi?.pushEvent(event.eventName, properties)
        AppPreferences.getInstance().logEvent(properties, event.eventName)
    }

    private var discountTags: ArrayList<ABDiscountTagModel>? = null
    private var infoOverlayResponse: ABInfoOverlayResponse? = null
    private val _slotAvailability = MutableLiveData<UiTTDSlotAvailabilityResponse?>()
    private var bundleData: UIBundleDataModel? = null
    private val busInfoLiveData = MutableLiveData<UIBusInfoDataModel>()

    private var seatLayoutData: UISeatLayoutDataModel? = null

    private var statusLiveData = MutableLiveData<String>()

    private var seatLayoutRequest: ABSeatLayoutRequest? = null
    private var boardingPointId3: String? = null
    private var statusFlag: String = "no"
    private lateinit var repository: BoardingDroppingRepository
    private val stateLiveData = MutableLiveData<Boolean>()
    private val seatLayoutFlow = MutableStateFlow<UISeatLayoutDataModel?>(null)
    private var selectedSeats: List<SeatInfo>? = null
    private val selectedInfoLiveData = MutableLiveData<ABBoardingOrDroppingInfoWrapper>()
    /**
     * This is exposed only as read-only LiveData, so nothing outside the class can push items into
     * it.
     */
    private val boardingDropInfoList: LiveData<List<ABBoardingOrDroppingInfoWrapper>> = MutableLiveData()
    private val messageLiveData = MutableLiveData<String>()
    private val infoLiveData = MutableLiveData<String>()

    fun updateSlotAvailability(newData: UiTTDSlotAvailabilityResponse?) {
        // A null response also clears the slot info. This happens synchronously, before the posted
        // availability value reaches observers.
        if (newData == null) {
            _darshanSlotInfo.value = null
        }
        // postValue may be called off the main thread. Several posts before dispatch deliver only
        // the last value.
        _slotAvailability.postValue(newData)
    }

    fun fetchAmenities() {

        // The call runs on the IO dispatcher. Loading and Failure results are ignored, so stored
        // amenities stay as they were.
        viewModelScope.launch(Dispatchers.IO) {
            when (val result = repository.fetchSeatList()) {
                is ApiResult.Loading -> {
                }
                is ApiResult.Success -> {

                    // The equals extension on a nullable String returns false for a null body or
                    // status, so nothing is stored. The status match ignores case.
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

    fun trackBusDetailsView() {
        // A null event means there is nothing to report, so the method returns before touching
        // analytics or preferences.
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

    fun getErrorMessage2(): MutableLiveData<String> = statusLiveData

    private val seatCountLiveData = MutableLiveData<Int?>()
    fun setSelectedIndex(index: Int) {
        // This is a direct value set, so it must be called on the main thread.
        seatCountLiveData.value = index
    }

    fun getstringList(): MutableLiveData<List<String>> = _selectedSeats

    fun trackDroppointLanding(context: Context) {
        val event = buildDroppointLandingEvent(context) ?: return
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
     * A StateFlow holds one current value and replays it to each new collector.
     */
    private val _darshanSlotInfo = MutableStateFlow<TTDDarshanSlotInfo?>(null)

    private val darshanSlotLiveData = MutableLiveData<TTDDarshanSlotInfo?>()
    fun getDiscountTags2(): ArrayList<ABDiscountTagModel>? = discountTags

    fun updateSlotInfo(info: TTDDarshanSlotInfo?) {
        // This is posted, so any thread may call it.
        darshanSlotLiveData.postValue(info)
    }

    fun getSeatsFlow(): StateFlow<List<SeatInfo>> {
        return seatFlow
    }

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

    fun updateHeader(
        sourceName: String?,
        destinationName: String?,
        dateAndTime: String?,
        passengerInfo: String?
    ) {
        val title = buildRouteTitle(sourceName, destinationName)
        // With no date, the prefix is empty. A passengerInfo of "2 Adults" then yields " | 2
        // Adults", with the separator still leading.
        val subtitlePrefix = dateAndTime?.let { formatDateAndTime(it) }.orEmpty()
        val subtitle = buildString {
            append(subtitlePrefix)
            if (!passengerInfo.isNullOrEmpty()) append(" | $passengerInfo")
        }
        // StateFlow skips values equal to the current one. A Pair compares by content, so setting
        // the same title and subtitle again emits nothing.
        _messageState.value = title to subtitle
    }

    fun getItems(): LiveData<List<ABBoardingOrDroppingInfoWrapper>> =
        boardingDropInfoList


    fun getSeats2(): List<SeatInfo>? {
        return selectedSeats

    }

    fun trackViewMap(isBoarding: Boolean) {
        val event = buildViewMapClickEvent(isBoarding) ?: return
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

    fun trackNoSeatChart(errorMsg: String) {
        val event = buildNoSeatChartEvent(errorMsg) ?: return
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

    fun getSelectedDate(): String? {
        return boardingPointId3
    }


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

    companion object {
        /**
         * Each create call builds a new instance whatever class is requested. The cast is
         * unchecked, so this factory must only be asked for this view model.
         */
        fun provideFactory(context: Context): ViewModelProvider.Factory {
            return object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return BoardingDroppingSeatSelectionViewModel() as T
                }
            }
        }
    }
}
