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
import com.zensavel.mobile.datamodel.ABBoardingOrDroppingInfo
import com.zensavel.mobile.datamodel.ABBusInfoRequest
import com.zensavel.mobile.datamodel.ABConcessionDetails
import com.zensavel.mobile.datamodel.ABInfoOverlayResponse
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.datamodel.ABServiceDetails
import com.zensavel.mobile.datamodel.SeatInfo
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.Constants
import com.zensavel.mobile.utils.clever_tap.CommonPropertiesSetter
import com.zensavel.mobile.utils.sealedutil.ApiResult
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.repository.BoardingDroppingRepository
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class BoardingDroppingSeatSelectionViewModel : ViewModel() {

    val boardingDroppingInfo = MutableLiveData<ABBoardingOrDroppingInfoWrapper>()

    private var selectedSeats: List<SeatInfo>? = null
    private var isRoundTrip = false

    private val boardingPointsData = MutableLiveData<List<ABBoardingOrDroppingInfoWrapper>>()
    val boardingPoints: LiveData<List<ABBoardingOrDroppingInfoWrapper>> = boardingPointsData
    private val busInfoLiveData = MutableLiveData<UIBusInfoDataModel?>()

    private val locationLiveData = MutableLiveData<LatLng>()

    private val concessionDetails = MutableStateFlow(ABConcessionDetails())

    private val seatLayoutState = MutableStateFlow<UISeatLayoutDataModel?>(null)

    private val errorMessage = MutableLiveData<String>()
    private val isLoadingLiveData = MutableLiveData<Boolean>()
    private val errorLiveData = MutableLiveData(false)
    private val isFareLoadingState = MutableStateFlow(false)


    val expanded = MutableLiveData(false)
    private val dataReady = MutableLiveData(false)

    var bundleData: UIBundleDataModel? = null
    var searchBundle: ABSearchBundle? = null

    private var hasRouteChanged = false
    private var infoOverlayResponse: ABInfoOverlayResponse? = null

    private var droppingPointId3: String? = null
    private var seatType: String? = null
    private var selectionFlag = "no"


    private val messageState =
        MutableStateFlow<Pair<String?, String?>?>(null)
    val messageFlow: StateFlow<Pair<String?, String?>?> = messageState

    companion object {
        fun createFactory(context: Context): ViewModelProvider.Factory {
            return object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    // Neither context nor modelClass is used; every request yields a new instance
                    // of this class.
                    return BoardingDroppingSeatSelectionViewModel() as T
                }
            }
        }
    }


    val isLoading: LiveData<Boolean> = isLoadingLiveData

    private val boardingVisible = MutableLiveData(true)
    private val messageLiveData: MutableLiveData<String> = MutableLiveData<String>()
    private val loadingState = MutableLiveData(false)
    private var repository: BoardingDroppingRepository = BoardingDroppingRepository(AbhiBus.instance)

    private val logTag: String = "BoardingDroppingSeatSelectionViewModel"



    @Throws(ParseException::class)
    private fun parseBoardingDate(
        selected: ABBoardingOrDroppingInfo,
        serviceDetails: ABServiceDetails
    ): Date {
        val currentCal: Calendar
        val df = if (AppPreferences.getInstance().getServerDate() != null) {
            currentCal =
                AppPreferences.getInstance()
                    .stringToCalendar(AppPreferences.getInstance().getServerDate(), "yyyy-MM-dd")

            // "hh:mmaa" is a 12-hour clock with an AM/PM marker, and Locale.US makes "AM"/"PM"
            // parse. For example, "yyyy-MM-dd 09:30PM" gives 21:30 on that day.
            SimpleDateFormat("yyyy-MM-dd hh:mmaa", Locale.US)
        } else {
            currentCal = Calendar.getInstance()
            SimpleDateFormat("yyyy-MM-dd hh:mmaa", Locale.US)
        }

        // Journey date combined with the place time
        val journeyDate =
            df.parse("${serviceDetails.journeyDate} ${selected.placeTimeTwfFormat}")


        // Setting time replaces the calendar's whole instant with the parsed journey time; only
        // the calendar's zone and settings carry over.
        currentCal.time = journeyDate

        // The format-then-parse round trip drops anything the pattern cannot hold, so the returned
        // Date is cut to whole minutes.
        return df.parse(df.format(currentCal.time))
    }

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

        // Unlike parseBoardingDate, this uses a 24-hour pattern, so the place time must look like
        // "21:30", not "09:30PM".
        val df = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US)

        // A non-empty dt takes precedence over the journey date plus place time. When neither is
        // usable, the method returns null instead of throwing.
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

    @Throws(Exception::class)
    private fun getStopBookingDate(currentDateTimeString: String): Date {
        val df = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US)
        val calendar = Calendar.getInstance()
        calendar.time = df.parse(currentDateTimeString)
        // Shift by the configured stop-booking minutes
        if (AppPreferences.getInstance().getAllowBooking() != null) {
            val stopBookingMinutes = AppPreferences.getInstance().getAllowBooking()
            calendar.add(Calendar.MINUTE, stopBookingMinutes.toInt())
        }
        val outputFormat = SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.US)
        // The dd-MM-yyyy round trip drops seconds. For example, an input of "... 10:00" with 15
        // stop-booking minutes yields 10:15 on the same day.
        return outputFormat.parse(outputFormat.format(calendar.time))
    }

    private fun filterBoardingPlaces(
        query: String,
        liveData: MutableLiveData<List<ABBoardingOrDroppingInfoWrapper>>,
        sourcePlaces: List<ABBoardingOrDroppingInfoWrapper>,
        abBoardingSelectedInfo: ABBoardingOrDroppingInfoWrapper?
    ) {
        val list: List<ABBoardingOrDroppingInfoWrapper> = sourcePlaces
            .filter {

                // An empty query keeps every place. Otherwise the match is a case-insensitive
                // prefix match, and places with a null name are dropped.
                query.isEmpty() || it.info?.placeName?.startsWith(
                    query,
                    ignoreCase = true
                ) == true
            }
            .map { wrapper ->
                val info = wrapper.info
                // Every wrapper is rebuilt, and its flag is true only on a placeId match. When
                // both ids are null, the comparison is also true.
                ABBoardingOrDroppingInfoWrapper(
                    info,
                    info?.placeId == abBoardingSelectedInfo?.info?.placeId
                )
            }
        // postValue allows calls off the main thread; rapid calls may be merged so that only the
        // last list is delivered.
        liveData.postValue(list)
    }

    private fun fetchBusDetailsInfo(abBusInfoRequest: ABBusInfoRequest?) {
        viewModelScope.launch(Dispatchers.IO) {
            val repository: BoardingDroppingRepository = repository
            val result =
                repository.fetchBusInfo(abBusInfoRequest)


            // Non-success results are ignored, so observers keep the previous bus info.
            if (result is ApiResult.Success) {
                var busInfo = result.data as UIBusInfoDataModel?
                val bundle = bundleData

                // Cancellation policies are replaced from the bundle only when it has onward
                // details, even when the return branch is taken.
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

                busInfoLiveData.postValue(busInfo)
            }
        }
    }

    private fun getSeatTypeName(selectedSeatsModel: List<SeatInfo>): String? {
        // "SS" counts as seater and "LB"/"UB" as sleeper. Any other code leaves both false, which
        // gives null.
        val hasSeater = selectedSeatsModel.any { it.seatType == "SS" }
        val hasSleeper = selectedSeatsModel.any { it.seatType == "LB" || it.seatType == "UB" }
        val typeName = when {
            hasSeater && hasSleeper -> "Seater+Sleeper"
            hasSleeper -> "Sleeper"
            hasSeater -> "Seater"
            else -> null
        }
        // The name is also cached in seatType as a side effect, including null.
        seatType = typeName
        return typeName
    }

    private fun getDeckName(selectedSeats: List<SeatInfo>): String {
        // This reads the same seatType field, but tests for "lower"/"upper". With neither, the
        // deck name is the empty string, and it is still written to searchData.
        val hasLower = selectedSeats.any { it.seatType == "lower" }
        val hasUpper = selectedSeats.any { it.seatType == "upper" }
        val deckName = when {
            hasLower && hasUpper -> "Lower+Upper"
            hasLower -> "Lower"
            hasUpper -> "Upper"
            else -> ""
        }
        bundleData?.searchData?.setDeckName(deckName)
        return deckName
    }

    private fun getAvailableFemaleSeatsText(response: UISeatLayoutDataModel?): String {
        val femaleSeats = AppPreferences.getInstance().getAvailableFemaleSeats(response?.seats)
        // "0" stands for no female seats. The !! throws if the conversion returns null for a
        // non-empty list.
        return if (femaleSeats.size > 0) {
            AppPreferences.getInstance().joinWithComma(femaleSeats)!!
        } else {
            "0"
        }
    }

    private fun logBoardingEvent(selected: ABBoardingOrDroppingInfoWrapper?) {
        val boardingEvent = if (AppPreferences.getInstance()
                .getSourceOfSelection() == Constants.SEARCH_SOURCE_ONWARD
        ) {
            buildOnwardBoardingEvent(selected)
        } else {
            buildReturnBoardingEvent(selected)
        }
        if (boardingEvent != null) {
            CommonPropertiesSetter.setCommonProperties(boardingEvent)
            val jsonTree: JsonElement = Gson().toJsonTree(boardingEvent)
            // Gson reads JSON numbers into a map as Double, so after toString below a count of 2
            // is sent as "2.0".
            val mapType: Type = object : TypeToken<HashMap<String, Any?>>() {}.type
            val eventMap: HashMap<String, Any?> = Gson().fromJson(jsonTree, mapType)
            val expMap = AppPreferences.getInstance().expData ?: emptyMap()
            val mp = HashMap<String, Any>()

            // Experiment values go in first, so an event field with the same key overwrites them.
            if (expMap.isNotEmpty()) {
                for ((key, value) in expMap) {
                    if (value != null) {
                        mp[key] = value
                    }
                }
            }
            for ((key, value) in eventMap) {
                // Empty strings are skipped. Gson's tree leaves out null fields by default, so
                // those never reach the map.
                if (!TextUtils.isEmpty(value.toString())) {
                    mp[key] = value.toString()
                }
            }
            // When cleverTapApi is null, the push is skipped but the local logEvent still runs.
            AbhiBus.cleverTapApi?.pushEvent(boardingEvent.eventName, mp)
            AppPreferences.getInstance().logEvent(mp, boardingEvent.eventName)
        }
    }

    private fun logDroppingEvent(selected: ABBoardingOrDroppingInfoWrapper?) {
        val droppingEvent =
            if (AppPreferences.getInstance().getSourceOfSelection() == Constants.SEARCH_SOURCE_ONWARD) {
                buildDroppingOnwardEvent(selected)
            } else {
                buildDroppingReturnEvent(selected)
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
            // Same merge order as logBoardingEvent: experiment values first, then non-empty event
            // fields override them.
            for ((key, value) in eventMap) {
                if (!TextUtils.isEmpty(value.toString())) {
                    mp[key] = value.toString()
                }
            }
            AbhiBus.cleverTapApi?.pushEvent(droppingEvent.eventName, mp)
            AppPreferences.getInstance().logEvent(mp, droppingEvent.eventName)
        }

    }



    private fun buildRouteTitle(source: String?, destination: String?): String {
        // Returns "" if either end is null or empty.
        if (source?.isNotEmpty() == true && destination?.isNotEmpty() == true) {
            if (AppPreferences.getInstance()
                    .getSourceOfSelection() == Constants.SEARCH_SOURCE_ONWARD
            ) {
                return (source + " " + "\u2192" + " " + destination)
            } else {
                // For the return leg the ends are swapped and a different arrow character is used.
                return "$destination ${"\u2794"} $source"
            }
        }
        return ""
    }
}
