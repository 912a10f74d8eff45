package com.zensavel.mobile.viewmodel

import android.content.Context
import android.text.TextUtils
import androidx.compose.runtime.MutableState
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
import com.zensavel.mobile.datamodel.ABInfoOverlayResponse
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.datamodel.ABSeatLayoutRequest
import com.zensavel.mobile.datamodel.ABServiceDetails
import com.zensavel.mobile.datamodel.SeatInfo
import com.zensavel.mobile.extensions.equalsIgnoreCase
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.clever_tap.CommonPropertiesSetter
import com.zensavel.mobile.utils.sealedutil.ApiResult
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.repository.BoardingDroppingRepository
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import java.util.HashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlin.collections.l_2
import kotlin.text.m

class BoardingDroppingSeatSelectionViewModel : ViewModel() {

    private var isBoardingSelected: Boolean = false

    private var infoOverlayResponse: ABInfoOverlayResponse? = null

    private var isRoundTrip: Boolean = false

    private var bundleData: UIBundleDataModel? = null

    // Selection flag
    private var selectionFlag: String = "no"

    private lateinit var repository: BoardingDroppingRepository

    private val buttonEnabled = MutableLiveData<Boolean>()
    private val isLoading = MutableLiveData<Boolean>()
    private val seatLayoutState = MutableStateFlow<UISeatLayoutDataModel?>(null)
    private val _selectedPointNames = MutableStateFlow(Pair("", ""))
    private val selectedPointNames: StateFlow<Pair<String, String>> = _selectedPointNames
    private val selectedBoardingPoint = MutableLiveData<ABBoardingOrDroppingInfoWrapper>()
    private val selectedDroppingPoint = MutableLiveData<ABBoardingOrDroppingInfoWrapper>()
    private val boardingPointsData = MutableLiveData<List<ABBoardingOrDroppingInfoWrapper>>()
    private val boardingPoints: LiveData<List<ABBoardingOrDroppingInfoWrapper>> = boardingPointsData
    private val subtitleLiveData = MutableLiveData<String>()
    private val errorMessageLiveData = MutableLiveData<String>()
    private val locationLiveData = MutableLiveData<LatLng>()
    private val location: LiveData<LatLng> = locationLiveData
    private val isMapVisibleLiveData = MutableLiveData<Boolean>()
    private val seatCount = MutableLiveData<Int>()
    private val isErrorVisible = MutableLiveData<Boolean>()
    private val seatLayoutLiveData = MutableLiveData<UISeatLayoutDataModel>()
    private val busInfoLiveData = MutableLiveData<UIBusInfoDataModel>()
    private val searchText = MutableStateFlow("")
    private val _statusMessage = MutableLiveData<Pair<String, Int>>()
    private val statusMessage: LiveData<Pair<String, Int>> = _statusMessage

    fun getSeatLayoutLiveData() = seatLayoutLiveData

    companion object {
        fun createFactory(
            context: Context
        ): ViewModelProvider.Factory {
            return object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    // The factory's context is not passed on, and every call builds a new
                    // instance.
                    return BoardingDroppingSeatSelectionViewModel() as T
                }
            }
        }
    }


    private var seatLayoutRequest: ABSeatLayoutRequest? = null
    private var seatLayoutData: UISeatLayoutDataModel? = null

    // Splits the query part of a deep link into key/value pairs
    fun parseQueryParams(url: String): Map<String, String> {
        val params = mutableMapOf<String, String>()
        // Each "&"-separated piece becomes one entry, and a later duplicate key overwrites an
        // earlier one. If the string passed to split is empty, the map gets one entry with an
        // empty key and an empty value.
        for (pair in m.O0(url, "://?", "").split("&")) {
            val parts = pair.split("=")
            // A piece with no "=" maps its key to an empty string. Because split cuts at every
            // "=", "a=b=c" yields "a" -> "b", and the text after the second "=" is lost.
            params[parts[0]] = if (parts.size > 1) parts[1] else ""
        }
        return params
    }

    fun getSeatLayoutRequest() = seatLayoutRequest
    fun getSeatLayoutData() = seatLayoutData


    fun sendBoardingPointSelectionEvent(context: Context) {
        buildBoardingPointLandingEvent(context)?.let { event ->
            CommonPropertiesSetter.setCommonProperties(event)
            val jsonElement = Gson().toJsonTree(event)
            val type: Type = object : TypeToken<Map<String?, Any?>?>() {}.type
            val map = Gson().fromJson<Any>(jsonElement, type) as HashMap<String, Any?>
            val expData = AppPreferences.getInstance().expData ?: HashMap()
            // The experiment entries go in first, so an event field with the same key overwrites
            // them. Entries with a null value are dropped.
            val finalMap = HashMap<String, Any>().apply {
                if (expData.isNotEmpty()) {
                    for ((key, value) in expData) {
                        value?.let { put(key, it) }
                    }
                }
            }
            // Gson reads JSON numbers into an untyped map as Double, so an int field of 5 arrives
            // here as "5.0". Values whose text is empty are skipped.
            for ((key, value) in map) {
                if (!TextUtils.isEmpty(value.toString())) {
                    finalMap[key] = value.toString()
                }
            }
            AbhiBus.cleverTapApi?.g0(event.getEventName(), finalMap)
            AppPreferences.getInstance().logEvent(finalMap, event.getEventName())
        }

    }

    fun sendCommonEvent(titleText: String) {
        buildPointClickEvent(titleText)?.let { event ->
            CommonPropertiesSetter.setCommonProperties(event)
            val jsonElement = Gson().toJsonTree(event)
            val type: Type = object : TypeToken<Map<String?, Any?>?>() {}.type
            val map = Gson().fromJson<Any>(jsonElement, type) as HashMap<String, Any?>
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
            AbhiBus.cleverTapApi?.g0(event.getEventName(), finalMap)
            AppPreferences.getInstance().logEvent(finalMap, event.getEventName())
        }
    }

    fun ttdSlotAvailabilityApiCall(request: ABRequest) {
        viewModelScope.launch(Dispatchers.IO) {
            if (AppPreferences.getInstance().isWifiOrMobileConnected()) {
                when (val response = repository.fetchTtdSlotAvailability(request)) {
                    is ApiResult.Success -> {
                        response.data?.let {
                            val isSuccess = it.status?.equalsIgnoreCase("Success") ?: false
                            slotAvailabilityLiveData.postValue(it)
                            // The price breakup is shown whenever the slot check fails: a status
                            // other than "Success" (any case), a null body, a failed result, or no
                            // network. Loading posts nothing.
                            showPriceBreakup.postValue(isSuccess.not())
                        } ?: run {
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

    fun filterBoardingPointsByTime(
        currentDateTimeString: String?,
        boardingList: List<ABBoardingOrDroppingInfoWrapper>?,
        abServiceDetails: ABServiceDetails
    ): List<ABBoardingOrDroppingInfoWrapper> {

        val filteredList = mutableListOf<ABBoardingOrDroppingInfo>()

        try {
            // A null time string throws here and is caught by the outer catch, so the result is
            // then an empty list.
            val referenceDate = parseStopBookingDeadline(currentDateTimeString!!)
            boardingList?.let {
                for (boarding: ABBoardingOrDroppingInfoWrapper in boardingList) {
                    try {
                        // Boarding points with a null info are skipped.
                        val boardingDate = boarding.info?.let { parseBoardingDateTime(it, abServiceDetails) }

                        // The bound is inclusive, so a point timed exactly at the reference moment
                        // is kept.
                        if (boardingDate != null && (boardingDate.after(referenceDate) || boardingDate == referenceDate)) {
                            filteredList.add(boarding.info!!)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // If parsing the full date-time throws, the point is checked again with
                        // the date-only parser. A point that fails both is dropped.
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
        return l_2.j1(filteredList).map { ABBoardingOrDroppingInfoWrapper(it) }
    }


    fun fetchLocation() {
        // This runs on the main dispatcher, so value can be set directly.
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
        isMapVisibleLiveData.value = show
    }

    fun getSelectedBoardingPoint(): MutableLiveData<ABBoardingOrDroppingInfoWrapper> = selectedBoardingPoint

    fun setReturnDate(returnDate: String) {
        subtitleLiveData.value = returnDate
    }

    fun getSelectedDroppingPoint(): MutableLiveData<ABBoardingOrDroppingInfoWrapper> = selectedDroppingPoint

    /**
     * Resolve boarding points for display, applying any time-based filtering when a service
     * detail is available. If the bundle lacks service details, the original list is returned.
     */
    fun resolveBoardingPoints(boardingList: List<ABBoardingOrDroppingInfoWrapper>?): List<ABBoardingOrDroppingInfoWrapper>? {
        // With no service details the input is returned untouched, including null.
        val serviceDetails = bundleData?.serviceDetails ?: return boardingList
        val currentDateTime = formatCurrentDateTime()
        return filterBoardingPointsByTime(currentDateTime, boardingList, serviceDetails)
    }

    /**
     * Update boarding/dropping points with new location
     */
    fun updateBoardingPointsWithNewLocation(
        newLocation: LatLng,
        listFromFragment: List<ABBoardingOrDroppingInfoWrapper>?
    ) {
        try {
            locationLiveData.value = newLocation
            val currentList =
                listFromFragment ?: resolveBoardingPoints(boardingPointsData.value)
            // postValue is used because this runs on the IO dispatcher.
            viewModelScope.launch(Dispatchers.IO) {
                currentList?.let { boardingPointsData.postValue(it) }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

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
            total += it.getSeatFare()
            // A seat counts its discounted fare only when that fare is above zero; otherwise its
            // full fare counts. For fares 500 and 600, discounted to 450 and 0, total is 1100 and
            // discount is 1050.
            discount += if (it.getDiscountedFare() != null && it.getDiscountedFare()?.toDouble()!! > 0)
                (it.getDiscountedFare()?.toDouble()!!)
            else {
                it.getSeatFare()
            }
            baseFare += it.getSeatFare()
            serviceFee += it.getServiceFee()?.toDouble() ?: 0.0
            tollFee += it.getTollFee()?.toDouble() ?: 0.0
            rtcServiceTax += it.getRtcServiceTax()?.toDouble() ?: 0.0
            // The old and new travel service tax both sum the same per-seat charge, so they always
            // end up equal.
            oldTravelServiceTax += it.getTravelServiceCharge()?.toDouble() ?: 0.0
            newTravelServiceTax += it.getTravelServiceCharge()?.toDouble() ?: 0.0
            levyFee += it.getLevyFee()?.toDouble() ?: 0.0


        }
        totalAmountSeatsData.value = total
        discountedAmountSeatsData.value = discount
        // With a null bundle, only the two display states are updated. An empty seat list sets
        // every total to zero.
        bundleData?.totalAmount = total
        bundleData?.discountedAmount = discount
        bundleData?.baseFare = baseFare
        bundleData?.oldTravelServiceTax = oldTravelServiceTax
        bundleData?.tollFee = tollFee
        bundleData?.rtcServiceTax = rtcServiceTax
        bundleData?.newTravelServiceTax = newTravelServiceTax
        bundleData?.levyFee = levyFee
        bundleData?.serviceFee = serviceFee

        // The TTD amount is added only to the displayed discounted total. The bundle's
        // discountedAmount and the value passed to updateEdgeDiscount leave it out.
        if (ttdAmount.value != 0.0) {
            discountedAmountSeatsData.value = discountedAmountSeatsData.value + (ttdAmount.value)
        }
        updateEdgeDiscount(total, discount)
    }

    fun getSeatCountLiveData(): LiveData<Int> = seatCount


}
