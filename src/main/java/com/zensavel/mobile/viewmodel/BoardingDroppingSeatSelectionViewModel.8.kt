package com.zensavel.mobile.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.zensavel.mobile.data.model.ui.UIBundleDataModel
import com.zensavel.mobile.data.model.ui.UISeatLayoutDataModel
import com.zensavel.mobile.datamodel.ABConcessionDetails
import com.zensavel.mobile.datamodel.ABDiscountTagModel
import com.zensavel.mobile.datamodel.ABInfoOverlayResponse
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.datamodel.SeatInfo
import com.zensavel.mobile.datamodel.TTDDarshanSlotInfo
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.Constants
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.repository.BoardingDroppingRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class BoardingDroppingSeatSelectionViewModel : ViewModel() {
    fun getBusId() = busId

    private var busId: String? = null
    private var repository: BoardingDroppingRepository
    private val logTag: String
    private val boardingDroppingInfo: MutableLiveData<ABBoardingOrDroppingInfoWrapper>

    private val loadingState: MutableLiveData<Boolean>
    private val errorState: MutableLiveData<Boolean>
    private val dataReady: MutableLiveData<Boolean>
    private val seatLayoutFlow: MutableStateFlow<UISeatLayoutDataModel>
    private val messageState: MutableStateFlow<Pair<String, String>>
    private val messageFlow: StateFlow<Pair<String, String>>
    private val selectedSeatIds: MutableLiveData<List<String>>
    private var statusLiveData: MutableLiveData<String>
    private val availableGenders: MutableLiveData<List<String>>
    private val boardingDroppingItems: LiveData<List<ABBoardingOrDroppingInfoWrapper>>
    private val isFareLoadingState: MutableStateFlow<Boolean>
    fun getFareLoadingState(): MutableStateFlow<Boolean> = isFareLoadingState
    private val darshanSlotFlow: MutableStateFlow<TTDDarshanSlotInfo?>
    private val priceLiveData: MutableLiveData<Pair<String, Int>>
    private val concessionLive: LiveData<Boolean>
    private val isSeatLocked: LiveData<Boolean>

    private val messageLiveData = MutableLiveData<String>()
    private val subtitleLiveData = MutableLiveData<String>()

    private var selectionFlag: String = "no"
    private var searchBundle: ABSearchBundle? = null
    private val concessionDetails: MutableStateFlow<ABConcessionDetails?>
    private var infoOverlayResponse: ABInfoOverlayResponse? = null
    private var seatLayoutData: UISeatLayoutDataModel? = null
    private val errorMessage2: LiveData<String>
    fun getErrorMessage(): LiveData<String> = errorMessage2

    private var boardingPointId2: String? = null
    fun getBoardingPointId(): String? = boardingPointId2

    private var droppingPointId2: String? = null
    fun getDroppingPointId(): String? = droppingPointId2

    private var channel2: String? = null
    fun getSearchText(): String? = channel2

    private var bundleData: UIBundleDataModel? = null

    private var discountTags: ArrayList<ABDiscountTagModel>? = null

    companion object {
        fun createFactory(context: Context): ViewModelProvider.Factory {
            return ContextViewModelFactory(context)
        }
    }

    fun setSearchQuery(query: String, type: String) {
        if (type == "board") {
            this.viewModelScope.launch(Dispatchers.IO) {
                delegateFilterPlaces(
                    query,
                    boardingPointsData,
                    repository.getBoardingPoints(),
                    getSelectedBoardingPoint().value,
                )
            }
            // The query text is published right away on the calling thread while filtering
            // continues on IO. Types other than "board" and "drop" are ignored.
            messageLiveData.value = query
        } else if (type == "drop") {
            this.viewModelScope.launch(Dispatchers.IO) {
                delegateFilterPlaces(
                    query,
                    droppingPointsData,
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
    fun setSeatLayout(seatLayoutRes: UISeatLayoutDataModel?) {
        this.seatLayoutData = seatLayoutRes
    }

    fun applyConcession(
        concession: ABConcessionDetails,
        seatData: List<SeatInfo>,
        proofId: String
    ) {
        // A missing or empty concession percent leaves the concession, journey data and bundle
        // untouched.
        val concessionPercent = concession.concessionPercent?.takeIf { it.isNotEmpty() } ?: return
        if (seatData.isNotEmpty()) {
            // The concession applies only when the selected seat count exactly equals the allowed
            // passenger count; an empty list or any other count changes nothing.
            if (seatData.size == concession.maxPassengersAllowed) {
                concession.iscardSelected = true
                concession.catcardno = proofId
                concession.seniorCitizenAge = concession.age

                val journeyData = searchBundle?.onwardJourneyAbSearchData

                journeyData?.catCardNo = proofId

                // The discount comes from the first seat's fare only, as fare / 100 * percent; a
                // fare of 500 with 10 percent gives "50.00".
                selectedSeatDiscount@ seatData.firstOrNull()?.let { selectedSeat ->
                    concession.catcardDiscount = String.format(
                        "%.2f",
                        (selectedSeat.seatFare.toFloat() / 100f) * concessionPercent.toFloat()
                    )
                }
                AppPreferences.getInstance().recordTimeEvent("catcardDiscount", concession.catcardDiscount)
                val sourceOfSelection = AppPreferences.getInstance()
                    .getSourceOfSelection()
                // The match is case-insensitive, and any other source, including null, stores the
                // concession as the return concession.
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


    fun setSeatSelectionInitialView() {
        // Both requests must build, otherwise nothing loads; a null bundle or a null from either
        // builder returns early.
        val seatLayoutRequest = bundleData?.let { buildSeatLayoutRequest(it) } ?: return
        val busInfoRequest = bundleData?.let { buildBusInfoRequest(it) } ?: return

        // The three loads start together on IO. The await order only decides when this coroutine
        // finishes, not which load runs first.
        CoroutineScope(Dispatchers.Main).launch {
            val seatLayoutDeferred = async(Dispatchers.IO) {
                SeatLayoutLoadCoroutine(seatLayoutRequest)
            }

            val amenitiesDeferred = async(Dispatchers.IO) {
                AmenitiesLoadCoroutine()
            }

            val busRatingsDeferred = async(Dispatchers.IO) {
                BusDetailsLoadCoroutine(busInfoRequest)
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

    fun toggleConcessionCard(iscardSelected: Boolean): Boolean? {
        // The fare-loading flag is always the inverse of the card selection. The return value is
        // the flag just set.
        isFareLoadingState.value = !iscardSelected
        return isFareLoadingState.value
    }

    fun updateSelectedSeats(seats: List<SeatInfo>) {
        // Selected ids are replaced only after a seat layout has been set. Seats with empty
        // seatData are dropped.
        if (seatLayoutData != null) {
            selectedSeatIds.value = seats.filter {
                it.seatData.isNotEmpty()
            }.map {
                it.seatData
            }
        }
        // This logs the current ids even when no layout was set and the list stayed unchanged.
        AppPreferences.getInstance().recordTimeEvent(logTag,"selectedSeats.value: ${selectedSeatIds.value}")
    }

    fun setDarshanSlot(slot: TTDDarshanSlotInfo?) {
        darshanSlotFlow.value = slot
    }

    fun resetSeatSelection() {
        updateBundleSelection()
        // Concession state is cleared in the flow and in the bundle so that neither keeps a stale
        // selection.
        concessionDetails.value = null
        bundleData?.setConcessionSelected(false)
        bundleData?.setConcessionDetails(null)
    }

    fun makeSeatSelectionCallForSingleLady(isSingleLady: Boolean) {
        bundleData?.let { bundleData ->
            buildSeatLayoutRequest(bundleData)?.let { seatLayoutRequest ->
                seatLayoutRequest.isSingleLady = if (isSingleLady) "1" else "0"
                // The onward source uses the onward api, isReturnJourney "0" and jDate. The return
                // source uses the return api, "1" and rdate. Any other source keeps the builder's
                // values but still sends the single-lady flag.
                if (AppPreferences.getInstance().getSourceOfSelection() != null &&
                    AppPreferences.getInstance().getSourceOfSelection()
                        .equals(Constants.ONWARD_JOURNEY, ignoreCase = true)
                ) {
                    // The single-lady flag is stored on the bundle for the matching leg only.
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
                CoroutineScope(Dispatchers.Main).launch {
                    val seatLayoutDeferred = async(Dispatchers.IO) {
                        SeatLayoutLoadCoroutine(seatLayoutRequest)
                    }

                    seatLayoutDeferred.await()
                }

            }
        }


    }


}
