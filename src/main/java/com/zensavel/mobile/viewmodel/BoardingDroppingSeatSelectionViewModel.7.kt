package com.zensavel.mobile.viewmodel

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zensavel.mobile.data.model.ui.UIBundleDataModel
import com.zensavel.mobile.data.model.ui.UISeatLayoutDataModel
import com.zensavel.mobile.datamodel.ABConcessionDetails
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.datamodel.SeatInfo
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.Constants
import com.zensavel.mobile.utils.clever_tap.models.ABHideMapClickEvent
import kotlinx.coroutines.flow.MutableStateFlow

class BoardingDroppingSeatSelectionViewModel : ViewModel() {

    /**
     * Point names and ids can be read from outside but are written only inside this class.
     */
    var boardingPointSelected: String? = null
        private set
    var boardingPointSelectedId: String? = null
        private set
    var droppingPointSelected: String? = null
        private set
    var dropPointSelectedId: String? = null
        private set

    var isRTCBus = false
        private set
    var isDroppingSelected = false
    var isBoardingSelected = false

    var searchBundle: ABSearchBundle? = null
        private set
    private var couponCode: String? = null
    var selectedSeatNames: String? = null
        private set
    var isPriceChanged: Boolean? = null
        private set
    /**
     * This holds the string "no" until it is reassigned. It is not a Boolean.
     */
    var seatChangeStatus: String = "no"

    val isFareLoadingState: MutableStateFlow<Boolean> = MutableStateFlow(false)

    private val _selectedSeats = MutableStateFlow<List<SeatInfo>>(listOf())
    private var selectedSeats: List<SeatInfo> = ArrayList()

    val boardingVisible: LiveData<Boolean> = MutableLiveData(true)

    private val _availableGenders = MutableLiveData<List<String>>(emptyList())
    val availableGenders: LiveData<List<String>>
        get() = _availableGenders

    private val _concessionDetails = MutableStateFlow<ABConcessionDetails?>(null)

    private val _all_seats_visibility = MutableLiveData(true)
    val concessionVisible: LiveData<Boolean> = _all_seats_visibility

    private val _male_visibility2 = MutableLiveData(true)
    val concessionLive: LiveData<Boolean> = _male_visibility2

    private val _male_visibility4 = MutableLiveData(true)
    val isSeatLocked: LiveData<Boolean> = _male_visibility4

    private val _priceLiveData = MutableLiveData<Pair<String, Int>>()
    private val _cityPairLiveData = MutableLiveData<Pair<String, Int>>()

    private fun buildFemaleBookedSeatsText(response: UISeatLayoutDataModel?): String {
        val femaleBookedSeats = AppPreferences.getInstance().getBookedFemaleSeats(response?.getSeatResponse())
        // When no seats are reported as booked by women, "0" is returned rather than an empty
        // string.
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
        model.getInfoOverlay()?.let { overlay ->
            val pair = getFirstInfoOrDefault(overlay)
            // Setting value directly must happen on the main thread. The price pair goes through
            // postValue, so its observers receive it later than those of the city pair.
            _cityPairLiveData.value = pair
            _priceLiveData.postValue(pair)
        }
    }

    /**
     * Builds the hide-map analytics event for either the boarding or the drop point. Search data
     * and operator name come from the leg given by the current source of selection.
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
        // A missing agent name is sent as an empty string instead of null.
        val operatorName = travelerAgentName ?: ""
        val destinationName = searchData?.getDestinationName()
        val sourceName = searchData?.getSourceName()
        val state = if (isBoarding) "boarding point" else "drop point"
        val jDate = searchData?.getJDate()
        // A trip counts as round only when a return date is present. With no search data this is
        // false.
        val isRoundTrip = searchData?.getRdate() != null
        val sourceId = searchData?.getSourceId()
        val destinationId = searchData?.getDestinationId()
        // Unlike the fields above, the RTC flag is always taken from the onward service details.
        val isRtc =
            searchBundle?.getOnwardAbServiceDetails()?.getIsRTC() == "1"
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
        var bundle = Bundle()
        bundle.putString("seat_type", resolveSeatType(selectedSeats))
        if (isReturn) {
            if (searchBundle?.getReturnJourneyAbSearchData() != null) {
                bundle = AppPreferences.getInstance()
                    .buildSearchBundle(searchBundle?.getReturnJourneyAbSearchData())
            }
            // Return events carry "1" and onward events carry "0".
            bundle.putString("is_return", "1")
            bundle.putString("Operator_name", searchBundle?.getReturnAbServiceDetails()?.getTravelerAgentName())
            bundle.putString(
                "is_rtc",
                searchBundle?.getReturnAbServiceDetails()?.getIsRTC()
            )
            // Each optional point or time is written only when it is non-null.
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
        AppPreferences.getInstance()
            .logFirebaseEvent("Seat_Layout_Selected", bundle)
    }

    /**
     * Chooses the return-leg details only when the source of selection equals RETURN_JOURNEY. In
     * every other case the onward details are used.
     */
    private fun applyBundleDetails(selectedBus: UIBundleDataModel?) {
        var details = selectedBus?.getOnwardServiceDetails()
        // This comparison ignores case. The leg checks in createHideMapClickEvent use plain
        // equality instead.
        if (AppPreferences.getInstance()
                .getSourceOfSelection().equals(Constants.RETURN_JOURNEY, ignoreCase = true)
        ) {
            details = selectedBus?.getReturnServiceDetails()
        }

        // The RTC flag is always read from the onward details, whichever leg supplied the point
        // lists above. A missing flag counts as "0".
        val isRTC = selectedBus?.getOnwardServiceDetails()?.getIsRTC() ?: "0"
        isRTCBus = isRTC == "1"

        // Boarding and dropping points are fetched only for RTC buses. For other buses the lists
        // are left untouched.
        if (isRTCBus) {
            fetchBoardingAndDroppingPoints(details?.getBoardingInfoList(), details?.getDroppingInfoList())
        }
    }

    private fun countLadiesSeats(selectedSeatsModel: List<SeatInfo>): Int {
        // This counts every seat whose flag is anything other than "M", including null or
        // unrecognised flags. For flags M, F and null the result is 2.
        return selectedSeatsModel.filter { seat -> seat.isLadiesSeat() != "M" }.size
    }

    fun getSeatListText(abSeatLayoutResponse: UISeatLayoutDataModel?): String {
        val seatList = abSeatLayoutResponse?.getSeatList()
        // A null or empty seat list yields "0".
        return if (!seatList.isNullOrEmpty())
            AppPreferences.getInstance().joinWithComma(seatList)
        else "0"
    }

    fun hasCouponCode(): Boolean {
        // A null code and an empty code both mean that no coupon is applied.
        return !couponCode.isNullOrEmpty()
    }

    fun setConcessionDetails(details: ABConcessionDetails?) {
        _concessionDetails.value = details
    }

    fun addSelectedSeat(updatedSeatInfo: SeatInfo) {
        // Assigning a new list makes the StateFlow emit. Seats are not de-duplicated, so adding
        // the same seat twice lists it twice.
        _selectedSeats.value = _selectedSeats.value + updatedSeatInfo
    }

    fun setLoading(isLoading: Boolean) {
        isFareLoadingState.value = isLoading
    }

}
