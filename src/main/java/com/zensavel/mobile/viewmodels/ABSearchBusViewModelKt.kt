package com.zensavel.mobile.viewmodels

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zensavel.mobile.datamodel.ABAssuredDetailsResponse
import com.zensavel.mobile.datamodel.ABBusInfoResponse
import com.zensavel.mobile.datamodel.ABSafetyResponse
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.datamodel.ABSearchData
import com.zensavel.mobile.datamodel.ABServiceDetails
import com.zensavel.mobile.datamodel.ABServiceListResponse
import com.zensavel.mobile.datamodel.ABServiceRequest
import com.zensavel.mobile.datamodel.ABTopOperatorResponse
import com.zensavel.mobile.datamodel.BusListResult
import com.zensavel.mobile.datamodel.FilterModel
import com.zensavel.mobile.datamodel.FlashCardsResponse
import com.zensavel.mobile.interactors.BusListInteractor
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.ServiceResult
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.launch

/**
 * View model of the bus search results screen (ABSearchBusViewKt): holds the search the screen
 * was opened with, loads its buses through BusListInteractor and hands the list, the progress
 * and the failure message on through LiveData.
 */
class ABSearchBusViewModelKt : ViewModel() {

    @SuppressLint("StaticFieldLeak")
    lateinit var appContext: Context
    var binding: ViewDataBinding? = null
    var intent: Intent? = null

    /** Preferences of the signed-in session (connectivity, analytics, searched routes). */
    val busCount: AppPreferences get() = AppPreferences.getInstance()

    /** The search bundle the screen was opened with (onward search data, chosen services). */
    var assuredPartnerInfo: ABSearchBundle? = null
    var searchData: ABSearchData? = null
    val dateAddress = MutableLiveData<ABSearchData?>()

    var serviceListResponse: ABServiceListResponse? = null
    val serviceListLive = MutableLiveData<ABServiceListResponse?>()
    val _progressState = MutableLiveData<Boolean>()
    val progressState: MutableLiveData<Boolean> get() = _progressState
    val searchErrorMessage = MutableLiveData<String>()
    val resultCount = MutableLiveData<String>()
    val getFilterPairLiveData = MutableLiveData<Pair<ArrayList<FilterModel>, ArrayList<FilterModel>>>()
    val selectedFilterOptions = MutableLiveData<ArrayList<FilterModel>>(arrayListOf())
    val filtersRemoved = MutableLiveData<Pair<Boolean, HashMap<String, Triple<Int, Int, Int>>>?>()
    val sortAndFilterFilterState = MutableLiveData<FilterModel>()
    val loadMoreState = MutableLiveData<FilterModel>()
    private val flashCardsLiveData = MutableLiveData<FlashCardsResponse>()
    val busInfoLive = MutableLiveData<ABBusInfoResponse>()
    val safetyLive = MutableLiveData<ABSafetyResponse>()
    val topOperatorLive = MutableLiveData<ABTopOperatorResponse>()
    val assuredDetails = MutableLiveData<ABAssuredDetailsResponse?>()

    var bookingId: String? = null
    /** Kind of the last failure (network issue), sent with the failure analytics. */
    var cityFilter: String? = null
    /** Text of the last failure. */
    var sortOrder: String? = null
    /** The isCache flag of the last response. */
    var selectedDate: String? = null
    var selectedSource: String? = null
    var serviceFilter: Boolean = false
    private var busListFlag = false

    @JvmName("fetchAssuredPartnerInfo")
    fun getAssuredPartnerInfo(): ABSearchBundle? = assuredPartnerInfo

    @JvmName("fetchServiceListResponse")
    fun getServiceListResponse(): ABServiceListResponse? = serviceListResponse

    @JvmName("fetchProgressState")
    fun getProgressState(): MutableLiveData<Boolean> = _progressState

    fun getFlashCardsLiveData(): MutableLiveData<FlashCardsResponse> = flashCardsLiveData

    fun setBusListFlag(flag: Boolean) {
        busListFlag = flag
    }

    fun setSelectedSource(source: String?) {
        selectedSource = source
    }

    fun currentSearchData(): LiveData<ABSearchData?> = dateAddress

    /**
     * Takes the search from the extras the home screen sends (searchInfo{searchBundle}) and loads
     * the buses for its route and date.
     */
    fun initFromIntent(searchInfo: Bundle?) {
        val bundle = (searchInfo?.getSerializable("searchBundle") as ABSearchBundle?) ?: assuredPartnerInfo
        assuredPartnerInfo = bundle
        val data = bundle?.onwardJourneyAbSearchData ?: return
        intent?.getStringExtra("selectedDate")?.takeIf { it.isNotEmpty() && data.jDate.isNullOrEmpty() }?.let { data.jDate = it }
        searchData = data
        dateAddress.value = data
        setBusListFlag(false)
        startBusSearch(dateAddress)
    }

    /** Loads the buses for the search held by source. */
    fun startBusSearch(source: LiveData<ABSearchData?>) {
        source.value?.let { searchData = it }
        _progressState.value = true
        viewModelScope.launch {
            val result = busListFirstCoroutine(this@ABSearchBusViewModelKt)
            when (val response = result.response) {
                is ServiceResult.Success -> handleServiceListResponse(response.response, result.isMetaRequest)
                is ServiceResult.Failure -> SearchErrorCallback(this@ABSearchBusViewModelKt).invoke(response.message, response.time.orEmpty())
            }
        }
    }

    fun createServiceRequest(): ABServiceRequest {
        val data = searchData
        val request = ABServiceRequest()
        request.setIsReturnJourney("0")
        request.setSourceId(data?.sourceId)
        request.setDestinationId(data?.destinationId)
        request.setSourceName(data?.sourceName)
        request.setDestinationName(data?.destinationName)
        request.setJdate(data?.jDate)
        return request
    }

    suspend fun fetchBusListAsync(request: ABServiceRequest, isMetaRequest: Boolean): BusListResult {
        val deferred = CompletableDeferred<Unit>()
        return try {
            BusListInteractor().fetchBusList(
                request,
                BusListSuccessCallback(this, isMetaRequest, deferred),
                BusListFailureCallback(isMetaRequest, this, deferred)
            )
            deferred.await()
            BusListResult(isMetaRequest, ServiceResult.Success(serviceListResponse, bookingId))
        } catch (e: Exception) {
            BusListResult(isMetaRequest, ServiceResult.Failure(e.message, bookingId))
        }
    }

    fun setServiceList(response: ABServiceListResponse) {
        serviceListResponse = response
    }

    /** Publishes a loaded list: the list itself and its bus count. */
    fun handleServiceListResponse(response: ABServiceListResponse?, isMetaRequest: Boolean) {
        if (response == null) {
            handleSearchFailure()
            return
        }
        serviceListResponse = response
        resultCount.value = (response.serviceDetailsList?.size ?: 0).toString()
        serviceListLive.value = response
        _progressState.value = false
    }

    fun forwardServiceList(
        context: String,
        response: ABServiceListResponse?,
        filterPairPosted: Boolean,
        isMetaRequest: Boolean
    ) {
        logMessage("$context: ${response?.serviceDetailsList?.size ?: 0}")
        if (response != null && !filterPairPosted) {
            serviceListLive.postValue(response)
        }
    }

    /** A failed search leaves no list behind. */
    fun handleSearchFailure() {
        serviceListResponse = null
        resultCount.postValue("0")
    }

    fun finishSearchFailure() {
        setBusListFlag(false)
    }

    fun filterDataLoad() {
        serviceListResponse?.let { serviceListLive.postValue(it) }
    }

    fun updateSafetyResponse(response: ABSafetyResponse) {
        safetyLive.postValue(response)
    }

    fun onBusInfoLoaded(response: ABBusInfoResponse) {
        busInfoLive.postValue(response)
    }

    fun handleTopOperatorResponse(response: ABTopOperatorResponse) {
        topOperatorLive.postValue(response)
    }

    fun handleAssuredDetails(response: ABAssuredDetailsResponse?) {
        assuredDetails.postValue(response)
    }

    fun logMessage(message: String) {
        AppPreferences.getInstance()?.recordTimeEvent("searchBus", message)
    }

    fun logError(message: String) {
        AppPreferences.getInstance()?.recordTimeEvent("searchBusError", message)
    }

    fun logAndReset(message: String) {
        logError(message)
        setBusListFlag(false)
    }

    /** The service of the loaded list whose operator id is operatorId. */
    fun bindingBlockingProvideServices(operatorId: String): ABServiceDetails? =
        serviceListResponse?.serviceDetailsList?.firstOrNull { it?.travelerAgentNameMapID == operatorId }

    fun bindingServiceListResponseData(): ABServiceListResponse? = serviceListResponse

    fun isLocationExists(list: List<FilterModel>?, service: ABServiceDetails): Boolean =
        list?.any { it.filterID == service.travelerAgentNameMapID } == true

    /** True while the loaded list is for the search now held. */
    fun sameSearch(): Boolean = serviceListResponse != null && dateAddress.value == searchData

    fun requestSearchBusUpdatedList(operatorId: String, service: ABServiceDetails) {
        val filterModel = FilterModel()
        filterModel.filterID = operatorId
        filterModel.filterName = service.travelerAgentName
        filterModel.filterStatus = "true"
        selectedFilterOptions.value?.add(filterModel)
        sortAndFilterFilterState.postValue(filterModel)
    }
}
