package com.zensavel.mobile.viewmodel

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zensavel.mobile.AbhiBus
import com.zensavel.mobile.data.model.ui.UIBundleDataModel
import com.zensavel.mobile.data.model.ui.UISeatLayoutDataModel
import com.zensavel.mobile.data.model.ui.UiTTDSlotAvailabilityResponse
import com.zensavel.mobile.datamodel.ABConcessionDetails
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.datamodel.SeatInfo
import com.zensavel.mobile.datamodel.TTDDarshanSlotInfo
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.Constants
import com.zensavel.mobile.utils.clever_tap.ABEventFactory
import com.zensavel.mobile.utils.clever_tap.CommonPropertiesSetter
import com.zensavel.mobile.utils.clever_tap.models.ABEventBaseProperties
import com.zensavel.mobile.utils.clever_tap.models.ABReturnPopupActionsEvent
import com.zensavel.mobile.utils.clever_tap.models.ABSeatSelectionOnwardEvent
import com.zensavel.mobile.utils.clever_tap.models.ABSeatSelectionReturnEvent
import com.zensavel.mobile.utils.clever_tap.models.ABSoftPopupExpEvent
import com.zensavel.mobile.utils.clever_tap.models.ABTtdOptionViewedEvent
import com.zensavel.mobile.utils.clever_tap.models.SeatLayoutPriceFiltersClickEvent
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import java.util.Calendar
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class BoardingDroppingSeatSelectionViewModel : ViewModel() {

    private var bundleData: UIBundleDataModel? = null
    private var searchBundle: ABSearchBundle? = null

    private lateinit var logTag: String

    // --- Seat layout state ---
    lateinit var seatLayoutFlow: StateFlow<UISeatLayoutDataModel>
        private set
    lateinit var messageFlow: StateFlow<Pair<String, String>>
        private set
    private lateinit var seatListFlow: MutableStateFlow<List<SeatInfo>>
    private lateinit var selectedSeats: List<SeatInfo>
    private lateinit var boardingDroppingInfo: MutableLiveData<ABBoardingOrDroppingInfoWrapper>
    private lateinit var boardingDroppingItems: LiveData<List<ABBoardingOrDroppingInfoWrapper>>
    private lateinit var droppingItemsLive: LiveData<List<ABBoardingOrDroppingInfoWrapper>>
    private lateinit var location: LiveData<LatLng>
    private lateinit var concessionDetails: MutableStateFlow<ABConcessionDetails>
    lateinit var slotAvailability: MutableLiveData<UiTTDSlotAvailabilityResponse>
        private set
    lateinit var darshanSlotInfo: MutableLiveData<TTDDarshanSlotInfo>
        private set
    private lateinit var dateFlow: MutableStateFlow<String>

    private var isRoundTrip = false
    private var hasRouteChanged = false
    private lateinit var cityPairState: LiveData<Pair<String, Int>>

    /**
     * Joins the server's date with the device's current hour and minute. Without a stored server
     * date, the device clock is used for both.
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
        // Calendar.MONTH is zero-based, so one is added. No field is zero-padded: a month index of
        // 2 gives "3", and minute 7 gives "7".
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
        // An empty or missing overlay list gives an empty message and a zero timer. Callers get
        // nothing to show.
        if (response.overlayMessages.isNullOrEmpty()) return Pair("", 0)

        // Only the first overlay with type "6" and a non-empty subtitle list is used. Only its
        // first subtitle line is used.
        val messageObj = response.overlayMessages?.find {
            it.messageType == "6" && it.messageSubTitle.isNotEmpty()
        }

        // The fallback text is used as it is, without placeholder replacement
        val message = messageObj?.messageSubTitle?.getOrNull(0)
            ?.replace("@max", maxSeat)
            ?: "Sorry, Maximum @max seats allowed per passenger"
        // A missing or non-numeric timer falls back to defaultTimer.
        val timer = messageObj?.timer?.toIntOrNull() ?: defaultTimer

        return Pair(message, timer)
    }

    fun buildGenderSeatMessage(
        isGender: Boolean,
        response: UISeatLayoutDataModel?,
        currentSeatData: SeatInfo
    ): Pair<String, Int> {
        if (!isGender) return Pair("", 0)
        // A null response and an empty overlay list both give an empty message and a zero timer.
        if (response?.overlayMessages.isNullOrEmpty()) return Pair("", 0)

        val messageObj = response?.overlayMessages?.find {
            it.messageType == "3" && it.messageSubTitle.isNotEmpty()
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
        // This is a case-insensitive prefix match. A null sourceOfSelection clears the return
        // selection.
        if (AppPreferences.getInstance().sourceOfSelection?.startsWith(Constants.ONWARD_JOURNEY, true) == true) {
            bundleData?.setOnwardSelection(null)
        } else {
            bundleData?.setReturnSelection(null)
        }
    }

    var defaultTimer = 0
        private set

    fun clearSeatList() {
        seatListFlow.value = emptyList()
    }

    fun seatLayoutStatus(abSeatLayoutResponse: UISeatLayoutDataModel?): String {
        // A null response reports "NO", the same as a response without seatResponse.
        return if (abSeatLayoutResponse?.seatResponse != null) "YES" else "NO"
    }

    fun updateSeat2(updatedSeatInfo: SeatInfo) {
        // Throws if seatListFlow was never initialised.
        val current = seatListFlow.value.toMutableList()

        // Removes every entry with this seat number. The updated seat is not put back.
        current.removeAll { it.seatNumber == updatedSeatInfo.seatNumber }

        // A new list is assigned so the StateFlow emits. A list equal to the current one is
        // conflated and not re-emitted.
        seatListFlow.value = current
    }

    fun reloadSeats() {
        setSeatSelectionInitialView()
    }

  fun sendPriceFilterEvent(amount: String) {

        // CleverTap
        val priceFilterEvent = SeatLayoutPriceFiltersClickEvent(amount)
        CommonPropertiesSetter.setCommonProperties(priceFilterEvent)
        // Gson turns the event into a map. Null fields are left out, and numbers come back as
        // Double, so 5 is sent as "5.0".
        val element: JsonElement = Gson().toJsonTree(priceFilterEvent)
        val type: Type = object : TypeToken<HashMap<String, Any>>() {}.type
        val eventMap: HashMap<String, Any> = Gson().fromJson(element, type)

        val expData = AppPreferences.getInstance().expData ?: emptyMap()
        val eventHashMap = HashMap<String, Any>()

        // Experiment values go in first, so an event field with the same key overwrites them. Null
        // experiment values are dropped.
        if (expData.isNotEmpty()) {
            for ((k, v) in expData) {
                if (v != null) eventHashMap[k] = v
            }
        }

        for ((k, v) in eventMap) {
            val valStr = "$v"
            // Every event value is sent as a string. Values that print as empty are left out.
            if (!TextUtils.isEmpty(valStr)) {
                eventHashMap[k as String] = valStr
            }
        }

        val cleverTap = AbhiBus.cleverTapApi
        // When there is no CleverTap instance, the push is skipped but the local log still runs.
        cleverTap?.pushEvent(priceFilterEvent.eventName, eventHashMap)

        AppPreferences.getInstance().logEvent(eventHashMap, priceFilterEvent.eventName)
    }

    fun sendSoftPopupEvent(
        isBoarding: Boolean
    ) {

        // If the builder returns null, nothing is sent or logged.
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

    fun sendTtdOptionViewed(
        activityType: String
    ) {

        // If the builder returns null, nothing is sent or logged.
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

        // Null and unknown actions send the same name as "dismiss".
        val eventName = when (action) {
            "close"   -> "return_calender_close_click"
            "skip"    -> "return_popup_skip_click"
            "display" -> "return_popup_display"
            "add_return" -> "return_popup_add_click"
            "confirm" -> "return_calender_confirm_click"
            "dismiss" -> "return_calender_back_click"
            else      -> "return_calender_back_click"
        }

        val serviceDetails = searchBundle?.onwardAbServiceDetails
        val travelerAgentName = serviceDetails?.travelerAgentName

        // If there is no search bundle, the agent name passed is null.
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

        // Unlike updateBundleSelection, this is an exact, case-sensitive match. Any other value,
        // including null, builds the return event.
        if (AppPreferences.getInstance().sourceOfSelection == Constants.ONWARD_JOURNEY) {
            val e = buildOnwardSeatSelectionEvent()
            event = e
            baseProps = e
        } else {
            val e = buildReturnEvent()
            event = e
            baseProps = e
        }

        // This runs before the null check below, so it is tracked even when no event is sent. The
        // flag is true only on an exact RETURN_JOURNEY match.
        trackSeatLayoutSelected(
            AppPreferences.getInstance().sourceOfSelection == Constants.RETURN_JOURNEY
        )

        // Both references point to the same built object, so they are null together.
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
      * Reads logTag and throws if it was never initialised.
      */
     val journeyId: String
        get() = logTag

    val selectedDate2: MutableStateFlow<String>
        get() = dateFlow

    val secondaryItems: LiveData<List<ABBoardingOrDroppingInfoWrapper>>
        get() = droppingItemsLive

    val timerMessage: LiveData<Pair<String, Int>>
        get() = cityPairState

    /**
     * Reads isRoundTrip.
     */
    val returnMode: Boolean
        get() = isRoundTrip

    /**
     * Reads hasRouteChanged.
     */
    val onwardMode: Boolean
        get() = hasRouteChanged

    val mapLocation: LiveData<LatLng>
        get() = location

    val concessionState: StateFlow<ABConcessionDetails>
        get() = concessionDetails
}
