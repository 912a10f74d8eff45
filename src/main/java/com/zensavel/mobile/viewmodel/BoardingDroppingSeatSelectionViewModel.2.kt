package com.zensavel.mobile.viewmodel

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zensavel.mobile.data.model.ui.UIBundleDataModel
import com.zensavel.mobile.data.model.ui.UIBusInfoDataModel
import com.zensavel.mobile.data.model.ui.UISeatLayoutDataModel
import com.zensavel.mobile.data.model.ui.UiTTDSlotAvailabilityResponse
import com.zensavel.mobile.datamodel.ABConcessionDetails
import com.zensavel.mobile.datamodel.ABDiscountTagModel
import com.zensavel.mobile.datamodel.ABInfoOverlayResponse
import com.zensavel.mobile.datamodel.ABResumeBookingData
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.datamodel.ABSeatLayoutRequest
import com.zensavel.mobile.datamodel.ABServiceDetails
import com.zensavel.mobile.datamodel.SeatInfo
import com.zensavel.mobile.datamodel.TTDDarshanSlotInfo
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.Constants
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.repository.BoardingDroppingRepository
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.repository.BoardingDroppingRepositoryImpl
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class BoardingDroppingSeatSelectionViewModel(context: Context) : ViewModel() {

    companion object {
        /**
         * Every requested modelClass receives this ViewModel. The unchecked cast means a request
         * for a different ViewModel class fails at the caller.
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


    private var selectionFlag: String? = "no"
    private var isBoardingSelected: Boolean = false
    private var hasRouteChanged: Boolean = false
    private var infoOverlayResponse: ABInfoOverlayResponse? = null
    private var isRoundTrip: Boolean = false
    private var bundleData : UIBundleDataModel? = null
    private var searchBundle: ABSearchBundle ?= null
    private var seatLayoutRequest: ABSeatLayoutRequest ?= null
    private var seatLayoutData: UISeatLayoutDataModel? = null
    private var boardingPointId3: String? = null
    private var droppingPointId3: String? = null
    private var boardingPointName: String? = null
    private var boardingSelected: Boolean? = null
    private var droppingSelected: Boolean? = null
    private var isPremiumSeat: Boolean? = null
    private var channel: String? = null
    private var referralCode: String? = null
    private var isFareRevised : Boolean =  false
    private var boardingPointId: String? = null
    private var boardingDateText: String?  = null
    private var droppingPointId: String? = null
    private var droppingPointsText: String? = null
    private var boardingPointId2 : String? = null
    private var droppingPointId2 : String? = null
    private var busId: String? = null
    private var discountTags: ArrayList<ABDiscountTagModel>? = null
    var defaultTimer = 5



    private var statusLiveData = MutableLiveData("All")

    /**
     * The repository is built from the same context that is passed to the factory.
     */
    private var repository: BoardingDroppingRepository = BoardingDroppingRepositoryImpl(context)
    private val logTag = "BoardingDroppingSeatSelectionViewModel"
    private val loadingState = MutableLiveData(false)
    private val errorState = MutableLiveData(false)
    private val dataReady = MutableLiveData<Boolean?>(false)
    private val loadingState2 = MutableStateFlow(false)
    private val seatLayoutFlow    = MutableStateFlow<UISeatLayoutDataModel?>(null)
    /**
     * This is a read-only view of seatLayoutFlow, so the two always hold the same value.
     */
    private val seatLayoutFlow2 : StateFlow<UISeatLayoutDataModel?> =  seatLayoutFlow
    /**
     * Both parts start as null, which means no message is pending.
     */
    private val messageState = MutableStateFlow(Pair<String?, String?>(null, null))
    /**
     * This is a read-only view of messageState.
     */
    private val messageFlow: StateFlow<Pair<String?, String?>> = messageState
    private val selectedSeatIds = MutableLiveData<List<String>>(emptyList())
    private val seatListFlow = MutableStateFlow<List<SeatInfo>>(emptyList())
    private var selectedSeats  : List<SeatInfo> = ArrayList()
    private val boardingDroppingInfo = MutableLiveData<ABBoardingOrDroppingInfoWrapper?>(null)
    private val destinationPoint = MutableLiveData<ABBoardingOrDroppingInfoWrapper?>(null)
    private val boardingPointsData = MutableLiveData<List<ABBoardingOrDroppingInfoWrapper>>()


    val boardingDroppingItems: LiveData<List<ABBoardingOrDroppingInfoWrapper>> =  boardingPointsData

    private val boardingDroppingItems2 = MutableLiveData<List<ABBoardingOrDroppingInfoWrapper>>()

    val droppingItemsLive: LiveData<List<ABBoardingOrDroppingInfoWrapper>> = boardingDroppingItems2

    private val errorMessageLiveData = MutableLiveData<String?>()
    val errorMessage2: LiveData<String?> = errorMessageLiveData
    private val messageLiveData = MutableLiveData<String?>("")
    val messageLiveData2: LiveData<String?> get() = messageLiveData
    private val subtitleLiveData = MutableLiveData<String?>("")
    val subtitleLiveData2: LiveData<String?> get() = subtitleLiveData
    private val locationLiveData = MutableLiveData<LatLng?>()
    val location: LiveData<LatLng?> = locationLiveData

    private val isMapVisibleLiveData = MutableLiveData(false)
    val concessionVisible: LiveData<Boolean> = isMapVisibleLiveData

    private val availableGenders = MutableLiveData<List<String>>()
    private val seatCount = MutableLiveData<Int>()


    private val concessionDetails = MutableStateFlow<ABConcessionDetails?>(null)

    val concessionFlow: StateFlow<ABConcessionDetails?> get() = concessionDetails

    private val darshanSlotFlow = MutableStateFlow<TTDDarshanSlotInfo?>(null)

    val darshanSelected: StateFlow<TTDDarshanSlotInfo?> get() = darshanSlotFlow

    private val buttonEnabled = MutableLiveData(true)
    val buttonEnabled2: LiveData<Boolean> = buttonEnabled

    private val isLoadingLiveData = MutableLiveData(true)
    val isLoading: LiveData<Boolean> = isLoadingLiveData

    private val errorLiveData = MutableLiveData(true)
    val isSeatLocked: LiveData<Boolean> = errorLiveData

    private val priceLiveData = MutableLiveData<Pair<String, Int>>()


    private val seatLayoutLiveData = MutableLiveData<UISeatLayoutDataModel>()

    private val busInfoLiveData = MutableLiveData<UIBusInfoDataModel>()

    private val slotAvailability = MutableLiveData<UiTTDSlotAvailabilityResponse>()

    val slotAvailabilityLiveData get() = slotAvailability

    private val darshanSlotLiveData = MutableLiveData<TTDDarshanSlotInfo>()
    val darshanSlotInfo: LiveData<TTDDarshanSlotInfo> get() = darshanSlotLiveData

    private val errorMessage = MutableLiveData<String>()

    private val expanded = MutableLiveData<Boolean>()


    private val dateFlow = MutableStateFlow<String?>(null)
    val selectedDate: StateFlow<String?> get() = dateFlow

    private val isFareLoadingState = MutableStateFlow(false)

    private val cityPairLiveData = MutableLiveData("" to 0)
    val cityPair: LiveData<Pair<String, Int>> = cityPairLiveData


    private fun getMaleBookedSeats(uiSeatLayoutDataModel: UISeatLayoutDataModel?) : String{
        val maleSeats : String
        val maleBookedSelectedSeats = AppPreferences.getInstance()
            .getBookedSeats(uiSeatLayoutDataModel?.seatResponse)
        // When no male-booked seats are found, the result is "0" rather than an empty string.
        if (maleBookedSelectedSeats.size > 0) {
            maleSeats = AppPreferences.getInstance()
                .joinWithComma(maleBookedSelectedSeats)
        }else{
            maleSeats = "0"
        }
        return maleSeats
    }


    private fun updateEdgeDiscount(fare: Double, refundAmount: Double) {
        val edgeDealDetails: ABServiceDetails? = bundleData?.serviceDetails
        if (searchBundle?.edgeDiscountInfo != null) {
            // For example, a fare of 500.0 with a refund of 450.0 stores savedAmt as "50.0".
            val savedAmount = fare - refundAmount
            searchBundle?.savedAmt = savedAmount.toString()
            val str = searchBundle?.edgeDiscountInfo?.discountMsg.toString()
            // The discount message is shown when something was saved. A "return_journey" edge deal
            // shows it even with no savings. Every other case clears dateFlow.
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
        // Resume data is refreshed on every call, whether or not a discount message was set.
        saveResumeBookingData()
    }

    private fun buildFareTexts() {
        try {
            // This only runs for premium seats with non-empty text. Otherwise availableGenders
            // keeps its previous value.
            if (this.isPremiumSeat == true && !boardingDateText.isNullOrEmpty()) {
                // Each non-empty line becomes a fare text; "{amount}" is shown as a rupee price
                val boardingDateTxt = boardingDateText!!.replace("/n", "").split("\n").map { it.trim() }.filter {
                    it.isNotEmpty()
                }.mapNotNull { line ->
                    try {
                        // When a line holds both braces, the text between them must parse as a
                        // float. For example, "Fare {120.5} extra" becomes "Fare ₹120.50 extra".
                        if (line.contains("{") && line.contains("}")) {
                            val price = String.format("%.2f",
                                line.substringAfter("{").substringBefore("}")
                                    .toFloat())
                            val priceTxt = "\u20B9$price"
                            val text = line.substringBefore("{") + priceTxt + line.substringAfter("}")
                            val spannableString = SpannableString(text).apply {
                                // The span starts where the prefix ends. This is the same position
                                // in the input line and in the built text, because only the brace
                                // part is replaced.
                                val startIndex = line.substringBefore("{").length
                                val endIndex = startIndex + priceTxt.length
                                setSpan(StyleSpan(Typeface.BOLD), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            }
                            spannableString.toString()
                        }else {
                            // When a line has no brace pair, or its number fails to parse, the
                            // rupee sign simply replaces "{" and "}" is removed. The number is not
                            // reformatted.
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
        // Reschedule fields are set only for premium seats. In that case ticketNum comes from
        // channel and orderId from droppingPointId. Otherwise the request is left untouched.
        if (isPremiumSeat == true) {
            seatLayoutRequest.ticketNum = channel
            seatLayoutRequest.rescheduleEnabled = "1"
            seatLayoutRequest.orderId = droppingPointId
        }
    }

    /**
     * Resume data is written only when there is no quick booking, the feature is enabled, and a
     * selection source exists that differs from Constants.b. Any other case writes nothing.
     */
    private fun saveResumeBookingData() {
        try {
            if (AppPreferences.getInstance().quickBooking == null) {
                if (AppPreferences.getInstance().isResumeBookingEnabled) {
                    if (AppPreferences.getInstance().getSourceOfSelection() != null) {
                        if (AppPreferences.getInstance().getSourceOfSelection() != Constants.b) {
                            // The agent name falls back to uniqueOperatorName, then to an empty
                            // string, so a missing travelerAgentName still yields a value.
                            val agentName: String? = if (searchBundle?.onwardAbServiceDetails?.travelerAgentName != null) {
                                searchBundle?.onwardAbServiceDetails?.travelerAgentName!!
                            } else {
                                searchBundle?.onwardAbServiceDetails?.uniqueOperatorName ?: ""
                            }
                            val bpTime: String? =
                                searchBundle?.onwardAbServiceDetails?.startTime
                            // If reformatting throws, the raw startTime is kept. On success a
                            // 12-hour time such as "09:30 PM" becomes "21:30".
                            var updatedBpTime: String? = bpTime
                            try {
                                updatedBpTime = AppPreferences.getInstance().formatDate(
                                    "hh:mm aa", "HH:mm",
                                    searchBundle?.onwardAbServiceDetails?.startTime
                                )
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }


                            // The onward journey date and time are passed for both date/time
                            // slots. The route label is "source-destination".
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
                                    selectedSeatIds.value?.joinToString(","),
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

}
