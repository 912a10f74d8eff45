package com.zensavel.mobile.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import com.zensavel.mobile.datamodel.ABBusInfoRequest
import com.zensavel.mobile.datamodel.ABInsuranceDetailsSugarRecord
import com.zensavel.mobile.datamodel.ABSeatLayoutRequest
import com.zensavel.mobile.datamodel.ABSeatListResponse
import com.zensavel.mobile.datamodel.AbInsurance
import com.zensavel.mobile.datamodel.SeatInfo
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.repository.BoardingDroppingRepository
import com.google.gson.Gson
import com.orm.SugarRecord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BoardingDroppingSeatSelectionViewModel(
    private val context: Context
) : ViewModel() {

    // Repository
    private val repository = BoardingDroppingRepository(context)

    val searchBundle = repository.searchBundle

    // LiveData
    private val selectedSeatCount = MutableLiveData<Int>()
    var seatFilter = MutableLiveData("All")
    private val selectedConcession = MutableLiveData<Any?>()
    private val concessionMessage = MutableLiveData<String>()
    private val seatFareDetails = MutableLiveData<Any?>()
    private val boardingPoints = MutableLiveData<List<ABBoardingOrDroppingInfoWrapper>?>()
    private val locationLoading = MutableLiveData<Boolean>()

    private val selectedSeats = mutableListOf<SeatInfo>()

    fun resolveBoardingPoints(points: List<ABBoardingOrDroppingInfoWrapper>?) = repository.resolveBoardingPoints(points)

    fun requestSeatLayout(request: ABSeatLayoutRequest) = repository.requestSeatLayout(request)
    fun fetchAmenities() = repository.fetchAmenities()
    private fun fetchBusDetails(request: ABBusInfoRequest) = repository.fetchBusDetails(request)

    fun resetSeatSelection() = repository.resetSeatSelection()
    fun resetConcessionSelection() = repository.resetConcessionSelection()
    fun updateSelectionState() = repository.updateSelectionState()

    fun getSeatLayoutApiCall() {
        viewModelScope.launch {
            // Clear the previous selection before the new layout is shown
            withContext(Dispatchers.Main) {
                resetSeatSelection()
                selectedSeatCount.value = 0
                seatFilter = MutableLiveData("All")
                selectedConcession.value = null
                searchBundle?.onwardConcessionDetails = null
                // postValue is applied later on the main thread, so this empty message lands after
                // the values set directly in this block.
                concessionMessage.postValue("")
                resetConcessionSelection()
                seatFareDetails.value = null
                updateSelectionState()
            }
        }
    }

    fun handleInsuranceDetails(response: ABSeatListResponse) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // The table is emptied first so it holds only this response's list; a null
                // insuranceList leaves it empty.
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
                    record.save()
                }
                SugarRecord.deleteAll(AbInsurance::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun makeSeatSelectionCallForSingleLady(request: ABSeatLayoutRequest) {
        viewModelScope.launch {
            val seatLayoutDeferred = async { requestSeatLayout(request) }
            seatLayoutDeferred.await()
        }
    }

    fun removeSelectedSeat(seatInfo: SeatInfo) {
        // Removes every entry with the same seat number, not just this instance; an unknown seat
        // number changes nothing.
        selectedSeats.removeAll { it.seatNumber == seatInfo.seatNumber }
    }

    fun setSeatSelectionInitialView(busInfoRequest: ABBusInfoRequest, seatLayoutRequest: ABSeatLayoutRequest) {
        viewModelScope.launch {
            val amenitiesDeferred = async { fetchAmenities() }
            val busDetailsDeferred = async { fetchBusDetails(busInfoRequest) }
            val seatLayoutDeferred = async { requestSeatLayout(seatLayoutRequest) }
            // The three requests run concurrently; a failure in any one cancels the others and
            // this launch.
            awaitAll(amenitiesDeferred, busDetailsDeferred, seatLayoutDeferred)
        }
    }

    fun updateBoardingPointsWithNewLocation(points: List<ABBoardingOrDroppingInfoWrapper>) {
        // Sorting runs off the main thread; the results are written back on Main because
        // LiveData.value requires it.
        viewModelScope.launch(Dispatchers.Default) {
            // Nearest points first; points without a numeric distance sort to the front
            val sortedPoints = points.sortedBy { it.boardingOrDroppingInfo?.distance?.toDoubleOrNull() }
            withContext(Dispatchers.Main) {
                boardingPoints.value = resolveBoardingPoints(sortedPoints)
                repository.setBoardingPoints(resolveBoardingPoints(boardingPoints.value))
                locationLoading.value = false
            }
        }
    }

    companion object {
        fun provideFactory(context: Context): ViewModelProvider.Factory =
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
                    BoardingDroppingSeatSelectionViewModel(context) as T
            }
    }
}
