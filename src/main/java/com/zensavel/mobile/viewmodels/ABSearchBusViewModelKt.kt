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
import com.zensavel.mobile.datamodel.ABSelectedFilterModel
import com.zensavel.mobile.datamodel.ABServiceRequest
import com.zensavel.mobile.datamodel.BusTypeGridViewModel
import com.zensavel.mobile.datamodel.DateDataModel
import com.zensavel.mobile.datamodel.FilterBannerModel
import com.zensavel.mobile.datamodel.FlashCardConfig
import com.zensavel.mobile.datamodel.User
import com.zensavel.mobile.datamodel.ABTopOperatorResponse
import com.zensavel.mobile.datamodel.BusListResult
import com.zensavel.mobile.datamodel.FilterModel
import com.zensavel.mobile.datamodel.FlashCardsResponse
import com.zensavel.mobile.datamodel.ABBusInfoRequest
import com.zensavel.mobile.interactors.GetAssuredInfoInteractor
import com.zensavel.mobile.interactors.NewBusListInteractor
import com.app.abhibus.R
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.Constants
import com.zensavel.mobile.utils.SERPFiltersUtil
import com.zensavel.mobile.utils.buildFilterResult
import com.zensavel.mobile.utils.ServiceResult
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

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
    val appPreferences: AppPreferences get() = AppPreferences.getInstance()

    /** The search bundle the screen was opened with (onward search data, chosen services). */
    var assuredPartnerInfo: ABSearchBundle? = null
    var searchData: ABSearchData? = null
    val dateAddress = MutableLiveData<ABSearchData?>()

    var serviceListResponse: ABServiceListResponse? = null
    val serviceListLive = MutableLiveData<ABServiceListResponse?>()
    val _progressState = MutableLiveData<Boolean>()
    val progressState: MutableLiveData<Boolean> get() = _progressState
    /** A failed search's message: the screen shows it on its error panel (errorLive). */
    val searchErrorMessage: MutableLiveData<String> get() = errorLive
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
    var errorType: String? = null
    /** Text of the last failure. */
    var errorMessage: String? = null
    /** The isCache flag of the last response. */
    var responseIsCache: String? = null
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

    @JvmName("selectSource")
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
        // The return leg searches the onward route reversed on its return date; the seat screen reads it as the return search.
        searchData = if (AppPreferences.getInstance().sourceOfSelection.equals(Constants.RETURN_JOURNEY, true)) ABSearchData().apply {
            sourceId = data.destinationId; sourceName = data.destinationName; destinationId = data.sourceId; destinationName = data.sourceName
            jDate = data.rdate; rdate = data.rdate
        }.also { bundle.returnJourneyAbSearchData = it } else data
        dateAddress.value = searchData
        viewModelScope.launch { BusListFetchCoroutine(this@ABSearchBusViewModelKt) }
    }

    /** Loads the buses for the search held by source. */
    fun startBusSearch(source: LiveData<ABSearchData?>) {
        source.value?.let { searchData = it }
        _progressState.value = true
        // The route's flash offer is asked for alongside the list.
        viewModelScope.launch { FlashCardsCoroutine(this@ABSearchBusViewModelKt, searchData) }
        viewModelScope.launch {
            val result = busListFirstCoroutine(this@ABSearchBusViewModelKt)
            when (val response = result.response) {
                is ServiceResult.Success -> {
                    SrpResponseHandler(this@ABSearchBusViewModelKt).invoke(response.response, response.time)
                    postDatesAround(searchData?.jDate)
                    // The price insight (fares of each bus type) is worked out from the loaded list.
                    minMaxAmountCoroutine(response.response?.serviceDetailsList, this@ABSearchBusViewModelKt)
                    // A deep link may name an operator to pick out of the loaded list.
                    requestSearchByOperatorId(intent?.getStringExtra("operatorId"))
                    // The route's recommended operators (when that config is on) mark their buses in the loaded list.
                    if (AppPreferences.getInstance().isMlConfigEnabled) requestTopOperators(com.zensavel.mobile.datamodel.ABTopOperatorRequest().apply {
                        userid = AppPreferences.getInstance().user?.mobileNumber ?: "NA"
                        src_id = searchData?.sourceId; dest_id = searchData?.destinationId; src = searchData?.sourceName; dest = searchData?.destinationName
                    })
                }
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
            NewBusListInteractor().fetchBusList(
                request,
                isMetaRequest,
                BusListSuccessCallback(this, isMetaRequest, deferred),
                BusListFailureCallback(isMetaRequest, this, deferred)
            )
            deferred.await()
            BusListResult(isMetaRequest, ServiceResult.Success(serviceListResponse, bookingId))
        } catch (e: CancellationException) {
            throw e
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
        // A list with a return-leg offer: the screen (which has just read it) opens its sheet.
        if (response.edgeReturnOfferInfo != null) eventFlow.tryEmit(Unit)
        // The list's rows (operator groups, then single buses with banners and filter rows).
        getFilterPairLiveData.value = buildFilterResult(response)
        // The answer's quick filters (the screen builds its strip while the flag is up) and filter banners.
        response.quickFiltersList?.takeIf { it.isNotEmpty() }?.let { quick ->
            quick.forEach { it.imageResource = QUICK_FILTER_ICONS[it.filterID] ?: R.drawable.filter_icon }
            setFilterAppliedFlag(true)
            blockingItemLive.value = quick
        }
        response.fiterBanners?.takeIf { it.isNotEmpty() }?.let { filterBannersLive.value = it }
        // The drawer's bus-type tiles: those of the answer's bus types (the grid draws each tile's icon by its id).
        response.busTypeList?.let { types -> busTypeGridLive.value = com.zensavel.mobile.utils.ABKUtil.filterBusTypeGrid(
            BUS_TYPE_TILES.map { (id, name) -> BusTypeGridViewModel(name, 0, id) }.toTypedArray(), types, response.enable_pricedrop ?: "0", "0", "0") }
        // The list's fare bounds: the drawer's price slider spans them.
        response.serviceDetailsList?.mapNotNull { it?.fare?.toDoubleOrNull() }?.takeIf { it.isNotEmpty() }?.let { fares ->
            minPrice2 = Math.floor(fares.min()).toInt()
            maxPrice2 = Math.ceil(fares.max()).toInt()
            priceRangeBounds.value = minPrice2 to maxPrice2
            SERPFiltersUtil.setServerMinPrice(minPrice2.toDouble())
            SERPFiltersUtil.setServerMaxPrice(maxPrice2.toDouble())
            SERPFiltersUtil.getPriceRangeLiveData().value = Pair(minPrice2.toDouble(), maxPrice2.toDouble())
        }
        _progressState.value = false
    }

    fun forwardServiceList(
        context: String,
        response: ABServiceListResponse?,
        filterPairPosted: Boolean,
        isMetaRequest: Boolean
    ) {
        logMessage("$context: ${response?.serviceDetailsList?.size ?: 0}")
        if (response != null && !filterPairPosted && serviceListLive.value !== response) {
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

    /** The bus details sheet reads the info through getBusInfoResponse(). */
    fun onBusInfoLoaded(response: ABBusInfoResponse) {
        busInfoFlow.value = response
    }

    /** Asks the backend for the details (photos, policies, points) of the service. */
    fun fetchBusInfo(details: ABServiceDetails) {
        val request = ABBusInfoRequest()
        request.api = details.api
        request.imei = AppPreferences.getInstance()?.androidId
        request.serviceKey = details.serviceKey
        request.safetyImgMapID = details.safetyImgMapID
        request.travelPartnerKey = details.travelPartnerKey
        request.serviceNumber = details.serviceNumber
        request.serviceId = details.serviceId
        request.serviceName = details.serviceName
        request.source = searchData?.sourceId
        request.destination = searchData?.destinationId
        request.jdate = searchData?.jDate
        viewModelScope.launch { busInfoCoroutine(request, this@ABSearchBusViewModelKt) }
    }

    fun handleTopOperatorResponse(response: ABTopOperatorResponse) {
        // Each bus takes the first unclaimed recommendation of its operator and seat type; its place in the
        // recommendation list is its position (as the other results screen binds them).
        val reco = response.reco_list.orEmpty()
        serviceListResponse?.serviceDetailsList?.filter { !it.isRecommendedBindStatus }?.forEach { bus ->
            val i = reco.indexOfFirst { it != null && it.bindStatus == null && it.operator_id.equals(bus.safetyImgMapID, true) && it.seat_type.equals(bus.busTypeMapID, true) }
            if (i < 0) return@forEach
            bus.isRecommendedBindStatus = true; bus.recommendedBindPosition = i; bus.localScore = reco[i].score; bus.itemId = reco[i].item_id
            reco[i].bindStatus = "true"
            if (AppPreferences.getInstance().sourceOfSelection.equals(Constants.RETURN_JOURNEY, true)) assuredPartnerInfo?.isReturnRecoShown = true else assuredPartnerInfo?.isOnwardRecoShown = true
        }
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

    /* ---- state the screen observes ---- */
    var user: User? = null
    val activeFilterLive = MutableLiveData<ArrayList<FilterModel>>()
    val selectedTypeLive = MutableLiveData<ArrayList<FilterModel>>()
    val blockingItemLive = MutableLiveData<List<FilterModel>?>()
    val busTypeGridLive = MutableLiveData<Array<BusTypeGridViewModel>>()
    val busTypeGridLiveData = MutableLiveData<Array<BusTypeGridViewModel>>()
    /** The grid the screen reposts (a removed chip, a quick filter), under the name its observer reads. */
    val busTypeGridLive2 = busTypeGridLiveData
    var busTypeGrid: Array<BusTypeGridViewModel> = arrayOf()
    val clearRequestLive = MutableLiveData<Boolean>()
    val datePopupDismissLive = MutableLiveData<Boolean>()
    val hideFilterLive = MutableLiveData<Boolean>()
    val launchLive = MutableLiveData<Boolean>()
    val loadingFlagLive = MutableLiveData<Boolean>()
    val resetLive = MutableLiveData<Boolean>()
    val searchFlagLive = MutableLiveData<Boolean>()
    val filterLoadingState = MutableLiveData<Boolean>()
    val bannerSelectedState = MutableLiveData<Boolean>()
    val currentSearchLive = MutableLiveData<String>()
    val dateListLiveData = MutableLiveData<ArrayList<com.zensavel.mobile.datamodel.DateDataModelKt>>()
    val errorLive = MutableLiveData<String>()
    val messageLive = MutableLiveData<String>()
    val noticeLive = MutableLiveData<String>()
    val searchTextLive = MutableLiveData<String>()
    val filterSelectionLive = MutableLiveData<String?>()
    /** The quick-filter strip posts its taps here; the screen applies them as filterSelectionLive. */
    val searchMessage: MutableLiveData<String?> get() = filterSelectionLive
    val filterBlockingLive = MutableLiveData<String>()
    val infoLive = MutableLiveData<String>()
    val filterBannerLiveData = MutableLiveData<List<FilterBannerModel>?>()
    val filterBannersLive = MutableLiveData<List<FilterBannerModel>?>()
    val filterIndexLive = MutableLiveData<Int>()
    val pendingIndexLive = MutableLiveData<Int?>()
    val seatCountLive = MutableLiveData<Int>()
    val resultCount2 = MutableLiveData<Int>()
    /** The screen reads the rows under this name; they are published as getFilterPairLiveData. */
    val filterListsLive: MutableLiveData<Pair<ArrayList<FilterModel>, ArrayList<FilterModel>>> get() = getFilterPairLiveData
    val filterLive = MutableLiveData<FilterModel>()
    val filterModels = MutableLiveData<ArrayList<FilterModel>>()
    val filterModelsLiveData = MutableLiveData<ArrayList<FilterModel>>(arrayListOf())
    val selectedFilterItems = MutableLiveData<ArrayList<FilterModel>>(arrayListOf())
    val flashCards: LiveData<FlashCardsResponse> get() = flashCardsLiveData
    val navigateLive = MutableLiveData<Intent>()
    /** The price-insight figures MinMaxAmountCoroutine posts (saved flag, min/max/count per bus type). */
    val priceInsightLive: MutableLiveData<Pair<Boolean, HashMap<String, Triple<Int, Int, Int>>>?> get() = filtersRemoved
    val returnServiceListLive = MutableLiveData<ABServiceListResponse?>()
    val searchDataLive = MutableLiveData<Pair<String, String>>()
    val selectedFilterPairsLive = MutableLiveData<List<Pair<String, Boolean>>>()
    val selectedPriceRangeLive = MutableLiveData<Pair<Int, Int>>()
    val serviceDetailsLive = MutableLiveData<ABServiceDetails?>()
    val serviceDetailsLiveData = MutableLiveData<ABServiceDetails?>()
    val sortSelectionLive = MutableLiveData<List<String>>()
    val location = MutableLiveData<Pair<Int, Int>>()
    val priceRangeBounds = MutableLiveData<Pair<Int, Int>>()
    val refreshFlow = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)
    private val busInfoFlow = MutableStateFlow<ABBusInfoResponse?>(null)
    private val isFirstLoadLive = MutableLiveData(true)

    private val partnerFilters = MutableLiveData<ArrayList<FilterModel>>(arrayListOf())
    private val droppingFilters = MutableLiveData<ArrayList<FilterModel>>(arrayListOf())
    private val selectedBoardingFilters = MutableLiveData<ArrayList<FilterModel>>(arrayListOf())
    private val selectedTravelFilters = MutableLiveData<ArrayList<FilterModel>>(arrayListOf())
    private val selectedDroppingFilters = MutableLiveData<ArrayList<FilterModel>>(arrayListOf())
    private val primaryFilters = MutableLiveData<ArrayList<FilterModel>>(arrayListOf())
    private val secondaryFilters = MutableLiveData<ArrayList<FilterModel>>(arrayListOf())
    private val tertiaryFilters = MutableLiveData<ArrayList<FilterModel>>(arrayListOf())
    private val priceFilterList = MutableLiveData<ArrayList<FilterModel>>(arrayListOf())
    private val priceRange = MutableLiveData<Pair<Float, Float>>()
    private val departureSlots = mutableSetOf<String>()
    val selectedStationNames = ArrayList<String>()

    var initialLoad = true
    var isCanLoadMore = false
    var journeyType: String? = null
    val journeyTypes = ArrayList<String>()
    var minPrice2 = 0
    var maxPrice2 = 0
    var resumeBookingCloseCount = 0

    /* ---- what the screen was opened with ---- */
    private var extraParams: HashMap<*, *>? = null
    private var promoCode: String? = null
    private var returnDate: String? = null
    private var fromResumeBooking = false
    private var autoOpened = false
    private var loading = false
    private var compactEnabled = false
    private var layoutType: String? = null
    private var resultsShown = false
    private var priceFilterChanged = false
    private var filterAppliedFlag = false
    private var selectionLocked = false
    private var searchPending = false
    private var fromFilter: String? = null
    private var headerTag: String? = null
    private var sessionId: String? = null
    private var sortKey: String? = null
    private var destinationKey: String? = null
    private var selectedIndex = 0
    private var expandedHeaderPosition: Int? = null
    private var bookingIdFlag = false
    /* reschedule extras */
    private var rescheduleTicketNo: String? = null
    private var rescheduleTicketAmount: String? = null
    private var rescheduleInformationMsg: String? = null
    private var rescheduleOrderId: String? = null
    private var rescheduleEnableAbhiCash: String? = null
    private var rescheduleToken: String? = null
    private var rescheduleOldDoj: String? = null
    private var rescheduleOldPaxCount: String? = null

    @JvmName("assignAppContext")
    fun setAppContext(context: Context) { appContext = context }
    fun setSearchBundle(bundle: ABSearchBundle?) { assuredPartnerInfo = bundle }
    @JvmName("fetchSearchBundle")
    fun getSearchBundle(): ABSearchBundle? = assuredPartnerInfo
    val searchBundle: ABSearchBundle? get() = assuredPartnerInfo
    @JvmName("fetchSearchData")
    fun getSearchData(): ABSearchData? = searchData
    fun getServiceList(): ABServiceListResponse? = serviceListResponse
    fun setExtraParams(params: HashMap<*, *>?) { extraParams = params }
    @Suppress("UNCHECKED_CAST")
    fun getExtraParams(): HashMap<String, Any> = HashMap((extraParams as? Map<String, Any>).orEmpty())
    fun setPromoCode(code: String?) { promoCode = code }
    fun getServiceKey(): String? = promoCode
    fun setReturnDate(date: String?) { returnDate = date }
    fun getReturnDate(): String? = returnDate
    fun setTripFlag(flag: Boolean) { fromResumeBooking = flag }
    fun isFromResumeBooking(): Boolean = fromResumeBooking
    fun setIsSameDay(autoOpen: Boolean) { autoOpened = autoOpen }
    fun setLoading(isLoading: Boolean) { loading = isLoading }
    fun isLoading(): Boolean = loading
    fun setCompactEnabled(enabled: Boolean) { compactEnabled = enabled }
    fun setLayoutType(type: String?) { layoutType = type }
    fun setResultsShown(shown: Boolean) { resultsShown = shown }
    fun setPriceFilterChanged(changed: Boolean) { priceFilterChanged = changed }
    fun setFilterAppliedFlag(applied: Boolean) { filterAppliedFlag = applied }
    fun isFiltersApplied(): Boolean = filterAppliedFlag || selectedFilterItems.value.orEmpty().isNotEmpty()
    fun isFilterDrawerMode(): Boolean = fromFilter != null
    fun setSelectionLocked(locked: Boolean) { selectionLocked = locked }
    fun setFromFilter(type: String) { fromFilter = type }
    fun setHeaderTag(tag: String) { headerTag = tag }
    fun setSessionId(id: String) { sessionId = id }
    fun setSortKey(key: String) { sortKey = key }
    fun setDestinationKey(key: String?) { destinationKey = key }
    fun setSelectedIndex(index: Int) { selectedIndex = index }
    fun setPendingIndex(index: Int?) { pendingIndexLive.value = index }
    fun setBookingId(flag: Boolean) { bookingIdFlag = flag }
    fun getExpandedHeaderPosition(): Int? = expandedHeaderPosition
    fun setExpandedHeaderPosition(position: Int?) { expandedHeaderPosition = position }
    /** The list index of the expanded operator header, as text. */
    fun getBusCount(): String? = expandedHeaderPosition?.toString()
    @JvmName("assignInitialLoad")
    fun setInitialLoad(load: Boolean) { initialLoad = load }
    fun getIsFirstLoad(): MutableLiveData<Boolean> = isFirstLoadLive
    fun isFirstLoad(): Boolean = isFirstLoadLive.value == true
    fun isSearchReady(): Boolean = searchData != null
    fun isPendingUpdate(): Boolean = searchPending
    fun isSearchDone(): Boolean = busListFlag
    fun isResumeBookingDismissed(): Boolean = resumeBookingCloseCount > 0
    fun isTripsUpgrade(): Boolean = false
    fun requestRefresh() { refreshFlow.tryEmit(true) }

    fun setOriginCity(ticketNo: String?) { rescheduleTicketNo = ticketNo }
    fun getOriginCity(): String? = rescheduleTicketNo
    fun setDestinationCity(amount: String?) { rescheduleTicketAmount = amount }
    fun getDestinationCity(): String? = rescheduleTicketAmount
    fun setSearchKey(informationMsg: String?) { rescheduleInformationMsg = informationMsg }
    fun getSearchKey(): String? = rescheduleInformationMsg
    fun setSearchSource(orderId: String?) { rescheduleOrderId = orderId }
    fun getSearchSource(): String? = rescheduleOrderId
    fun setSearchValue(enableAbhiCash: String?) { rescheduleEnableAbhiCash = enableAbhiCash }
    fun getSearchValue(): String? = rescheduleEnableAbhiCash
    fun setSearchId(token: String?) { rescheduleToken = token }
    fun getRescheduleToken(): String? = rescheduleToken
    fun setFromDate(oldDoj: String?) { rescheduleOldDoj = oldDoj }
    fun getFromDate(): String? = rescheduleOldDoj
    fun setToDate(oldPaxCount: String?) { rescheduleOldPaxCount = oldPaxCount }
    fun getToDate(): String? = rescheduleOldPaxCount
    fun setIsSearchPending(isReschedule: Boolean) { searchPending = isReschedule }
    fun isRescheduleFlow(): Boolean = searchPending
    fun getRescheduleTermsText(): String? = rescheduleInformationMsg
    fun getAlternateDateCrossSellFlag(): Boolean = intent?.getBooleanExtra("isFromAlternateDateCrossSell", false) == true
    fun getAlternateRouteCrossSellFlag(): Boolean = intent?.getBooleanExtra("isFromAlternateRouteCrossSell", false) == true

    /* ---- filters ---- */
    /** The drawer's ticked boarding points (its list adapter adds them to filterModelsLiveData). */
    fun boardingPointFilters(): MutableLiveData<ArrayList<FilterModel>> = filterModelsLiveData
    fun busPartnerFilters(): MutableLiveData<ArrayList<FilterModel>> = partnerFilters
    fun droppingPointFilters(): MutableLiveData<ArrayList<FilterModel>> = droppingFilters
    fun getBusPartnerFilters(): MutableLiveData<ArrayList<FilterModel>> = partnerFilters
    fun getDroppingPointFilters(): MutableLiveData<ArrayList<FilterModel>> = droppingFilters
    fun getSelectedBoardingFilters(): MutableLiveData<ArrayList<FilterModel>> = selectedBoardingFilters
    fun getSelectedTravelFilters(): MutableLiveData<ArrayList<FilterModel>> = selectedTravelFilters
    fun getSelectedDroppingPoints(): MutableLiveData<ArrayList<FilterModel>> = selectedDroppingFilters
    fun getFiltersApplied(): LiveData<Boolean> = MutableLiveData(isFiltersApplied())
    fun getSelectedFilterList(): ArrayList<FilterModel> = getSelectedFilters()
    fun hasOtherOptions(): Boolean = serviceListResponse?.let {
        !it.alternateBuses.isNullOrEmpty() || !it.alternateDates.isNullOrEmpty() || !it.alternateFlights.isNullOrEmpty()
    } ?: false
    fun primaryFilterList(): MutableLiveData<ArrayList<FilterModel>> = primaryFilters
    fun secondaryFilterList(): MutableLiveData<ArrayList<FilterModel>> = secondaryFilters
    fun tertiaryFilterList(): MutableLiveData<ArrayList<FilterModel>> = tertiaryFilters
    fun priceFilters(): MutableLiveData<ArrayList<FilterModel>> = priceFilterList
    @JvmName("fetchFilterModelsLiveData")
    fun getFilterModelsLiveData(): MutableLiveData<ArrayList<FilterModel>> = filterModelsLiveData
    fun getSelectedFilters(): ArrayList<FilterModel> = selectedFilterItems.value ?: arrayListOf()
    /** The single-bus rows of the loaded list (after loadFilters, the next page's). */
    fun getServiceFilterModels(): ArrayList<FilterModel> = buildFilterResult(serviceListResponse).second
    fun selectedDepartureSlots(): MutableSet<String> = departureSlots
    /** Toggles a departure slot; true when it was selected before (the screen then deselects it). */
    fun toggleFilterType(slot: String): Boolean =
        !departureSlots.add(slot) && departureSlots.remove(slot)
    @JvmName("busTypeGridItemsArray")
    fun getBusTypeGrid(): Array<BusTypeGridViewModel> = busTypeGrid
    fun busTypeGridItems(): Array<BusTypeGridViewModel> = busTypeGrid
    fun setBusTypes(types: Array<BusTypeGridViewModel>) {
        busTypeGrid = types
        busTypeGridLiveData.value = types
    }
    /** Flips the bus type filterId in grid, publishes the grid and filters the list by the selection. */
    fun toggleBusType(filterId: String, grid: Array<BusTypeGridViewModel>) {
        grid.filter { it.filterId == filterId }.forEach { it.isSelected = !it.isSelected }
        busTypeGrid = grid
        busTypeGridLiveData.value = grid
        applyFilters()
    }
    /** Flips the filter filterId in list. */
    fun toggleFilter(filterId: String, list: List<FilterModel>?) {
        list?.filter { it.filterID == filterId }?.forEach { it.filterStatus = if (it.filterStatus == "true") "false" else "true" }
    }
    fun updateBusTypeGrid(grid: android.widget.GridView?, count: Int) {
        grid?.numColumns = if (count > 0) count else 1
    }
    fun priceRangeLiveData(): MutableLiveData<Pair<Float, Float>> = priceRange
    fun defaultMinPrice(): Float = (priceRangeBounds.value?.first ?: minPrice2).toFloat()
    fun defaultMaxPrice(): Float = (priceRangeBounds.value?.second ?: maxPrice2).toFloat()
    @JvmName("fetchMinPrice2")
    fun getMinPrice2(): Int = minPrice2
    @JvmName("fetchMaxPrice2")
    fun getMaxPrice2(): Int = maxPrice2
    @JvmName("flashCardsData")
    fun getFlashCards(): LiveData<FlashCardsResponse> = flashCardsLiveData
    fun getBusInfoResponse(): StateFlow<ABBusInfoResponse?> = busInfoFlow

    /** The dates from start to end (both "yyyy-MM-dd"), one entry a day. */
    fun getDatesBetween(start: String?, end: String?): ArrayList<DateDataModel> {
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val dates = ArrayList<DateDataModel>()
        val from = start?.let { runCatching { format.parse(it) }.getOrNull() } ?: return dates
        val to = end?.let { runCatching { format.parse(it) }.getOrNull() } ?: return dates
        val calendar = Calendar.getInstance()
        calendar.time = from
        while (!calendar.time.after(to)) {
            val model = DateDataModel()
            model.date = calendar.get(Calendar.DAY_OF_MONTH)
            model.day = SimpleDateFormat("EEEE", Locale.US).format(calendar.time)
            model.monthName = SimpleDateFormat("MMM", Locale.US).format(calendar.time)
            model.month = calendar.get(Calendar.MONTH) + 1
            model.year = calendar.get(Calendar.YEAR)
            model.mmddyyyy = format.format(calendar.time)
            dates.add(model)
            calendar.add(Calendar.DAY_OF_MONTH, 1)
        }
        return dates
    }

    /** The date popup's days: the day before, the searched day and the day after (a day before today faded, as the popup leaves it unpicked). */
    private fun postDatesAround(jDate: String?) {
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val day = jDate?.let { runCatching { format.parse(it) }.getOrNull() } ?: return
        val today = format.format(java.util.Date())
        dateListLiveData.value = ArrayList((-1..1).map { offset ->
            val calendar = Calendar.getInstance().apply { time = day; add(Calendar.DAY_OF_MONTH, offset) }
            val date = format.format(calendar.time)
            com.zensavel.mobile.datamodel.DateDataModelKt(calendar.get(Calendar.DAY_OF_MONTH), SimpleDateFormat("EEE", Locale.US).format(calendar.time), date, offset == 0, if (date < today) 0.4f else 1f)
        })
    }

    /* ---- searches ---- */
    /** A new search for data (route or date changed on the screen). */
    fun search(data: ABSearchData) {
        val bundle = assuredPartnerInfo ?: ABSearchBundle()
        bundle.onwardJourneyAbSearchData = data
        assuredPartnerInfo = bundle
        searchData = data
        dateAddress.value = data
        startBusSearch(dateAddress)
    }

    fun retrySearch(searchInfo: Bundle) = initFromIntent(searchInfo)

    fun updateTravelDate(date: String?) {
        val data = searchData ?: return
        data.jDate = date
        dateAddress.value = data
        viewModelScope.launch { ForwardBackwardDateCoroutine(this@ABSearchBusViewModelKt) }
    }

    @JvmName("selectTravelDate")
    fun setSelectedDate(date: String) = updateTravelDate(date)

    fun bindReturnJourney(bundle: ABSearchBundle?) {
        returnServiceListLive.value = bundle?.returnJourneyAbServiceListResponse
    }

    /* ---- sort and filters (client side, through SERPFiltersUtil) ---- */
    /** Runs the selected filters and sort over the loaded list and publishes the result. */
    fun applyFilters() {
        val (list, _) = SERPFiltersUtil.applyFilters(
            "Sort By", serviceListResponse, searchData?.jDate, selectedFilterOptions.value ?: arrayListOf(), false
        )
        resultCount.value = list.size.toString()
        getFilterPairLiveData.value = buildFilterResult(serviceListResponse, list)
        // The applied-filter chips follow the selection.
        serviceListResponse?.let { SERPFiltersUtil.updateSelectedFilterList(it) }
    }

    /** Sort by the option at position of the sort list (departure, price, seats, rating). */
    fun applySort(position: Int) {
        val key = SORT_KEYS.getOrNull(position) ?: return
        setSortKey(key)
        SERPFiltersUtil.updateFilterSelection("Sort By", key)
        applyFilters()
    }

    fun selectTab(position: Int) = applySort(position)

    /** A removed chip: its filter is dropped from the selection and the list filtered again. */
    fun applySelectedFilter(filter: ABSelectedFilterModel) {
        val response = serviceListResponse ?: return
        // A departure slot's chip: the drawer no longer holds the slot, so the next slot picked leaves it out.
        departureSlots.remove(filter.filterId)
        selectedStationNames.remove(filter.filterId)
        val list = SERPFiltersUtil.removeFilterAndApply(filter, response, searchData?.jDate.orEmpty(), selectedFilterOptions.value ?: arrayListOf())
        resultCount.value = list.size.toString()
        getFilterPairLiveData.value = buildFilterResult(response, list)
    }

    fun applyPendingFilters() = applyFilters()
    fun reloadFilters() = applyFilters()
    /** The next page of the list (the whole list, asked for without meta), for the end of the list. */
    suspend fun loadFilters() = busListSecondCoroutine(this)
    fun syncPriceFilter() { priceRangeLiveData().value?.let { SERPFiltersUtil.updateFilterSelection("Price", "${it.first.toInt()},${it.second.toInt()}") } }
    fun updateFilterText(text: String) { currentSearchLive.value = text }
    fun clearTravelSelections() { selectedTravelFilters.value?.clear() }
    fun clearDateFilter() { departureSlots.clear() }
    fun closeDatePopup() { datePopupDismissLive.value = true }
    /** The close area of the date popup (bound in activity_absearch_kt). */
    fun hideDatePopup() = closeDatePopup()
    /** The sticky quick-filter strip's apply area (bound in activity_absearch_kt). */
    fun applyStickyFilters() = applyFilters()

    /** Clears every selected filter and shows the whole list again. */
    fun resetFilters(text: String?) {
        selectedFilterItems.value?.clear()
        selectedFilterOptions.value?.clear()
        departureSlots.clear()
        busTypeGrid.forEach { it.isSelected = false }
        setFilterAppliedFlag(false)
        text?.let { currentSearchLive.value = it }
        serviceListResponse?.let { handleServiceListResponse(it, false) }
    }

    fun onFilterBannerSelected(position: Int, selected: Boolean, banners: List<FilterBannerModel>) {
        val banner = banners.getOrNull(position) ?: return
        journeyType = if (selected) banner.bannerFilter else null
        bannerSelectedState.value = selected
        // The list is filtered by the banner (a second tap on it lifts the filter).
        val name = banner.bannerFilter ?: return
        val held = SERPFiltersUtil.getFilterModel().selectedFiltersMap["Banner Filter"]?.contains(name) == true
        if (held != selected) viewModelScope.launch { bannerFilterCoroutine(listOf(name), this@ABSearchBusViewModelKt, false) }
    }

    /** A new search restricted to the given operators (flash offers, edge return). */
    fun searchWithMultipleOperatorIds(operatorIds: ArrayList<Int>?, showProgress: Boolean, fromFlashCard: Boolean, coupon: String?) {
        val data = searchData ?: return
        coupon?.let { setPromoCode(it) }
        _progressState.value = showProgress
        viewModelScope.launch {
            val request = createServiceRequest()
            operatorIds?.joinToString(",")?.let { request.setOnwardOperatorId(it) }
            val result = fetchBusListAsync(request, fromFlashCard)
            when (val response = result.response) {
                is ServiceResult.Success -> handleServiceListResponse(response.response, result.isMetaRequest)
                is ServiceResult.Failure -> SearchErrorCallback(this@ABSearchBusViewModelKt).invoke(response.message, response.time.orEmpty())
            }
        }
        dateAddress.value = data
    }

    fun applyFlashCardOffers() {
        flashCardsLiveData.value?.operatorId?.toIntOrNull()?.let {
            searchWithMultipleOperatorIds(arrayListOf(it), true, true, flashCardsLiveData.value?.flexBanners?.coupon)
        }
    }

    fun markFlashCardShown(shown: Boolean) {
        val data = searchData ?: return
        if (shown) AppPreferences.getInstance()?.addRoutesSearched("${data.sourceId}-${data.destinationId}/${data.jDate}")
    }

    /** Starts the home screen again with the current search. */
    fun relaunchSearchActivity(extras: Bundle?) {
        val target = Intent(appContext, com.zensavel.mobile.ABMainActivity::class.java)
        extras?.let { target.putExtras(it) }
        navigateLive.value = target
    }

    fun checkSerpSimplCall() { setSelectedIndex(0) }
    fun onSafetyVisible() = trackEvent("srp_safety_visible")
    fun onServiceSelected() = trackEvent("srp_service_selected")
    /** The assured-partner details; the screen shows them in its sheet when they arrive. */
    fun loadAssuredInfo() {
        trackEvent("srp_assured_info")
        viewModelScope.launch {
            GetAssuredInfoInteractor().getAssuredInfo(
                AssuredDetailsResponseHandler(this@ABSearchBusViewModelKt),
                ErrorMessageHandler(this@ABSearchBusViewModelKt)
            )
        }
    }
    fun showFirstCoachMark(model: Any?) { infoLive.value = model?.toString() }
    fun updateBusInfo(details: ABServiceDetails, response: ABBusInfoResponse?) {
        serviceDetailsLive.value = details
        response?.let { busInfoFlow.value = it }
        // A newly selected service: its details are fetched once.
        if (busInfoServiceKey != details.serviceKey) {
            busInfoServiceKey = details.serviceKey
            busInfoFlow.value = null
            fetchBusInfo(details)
        }
    }
    private var busInfoServiceKey: String? = null
    fun releaseResources() {
        busInfoServiceKey = null
        busInfoFlow.value = null
        _progressState.value = false
    }

    /* ---- analytics ---- */
    fun logSearchEvent(screen: String) = trackEvent("screen_view_$screen")
    fun trackEvent(eventName: String) = trackSearchEvent(eventName, HashMap())
    fun trackEvent(eventName: String, attributes: Map<String, Any?>) = trackSearchEvent(eventName, attributes)
    fun trackFilterClick(source: String) = trackSearchEvent("srp_filter_click", hashMapOf("source" to source))
    fun trackAutoOpen(eventName: String) = trackEvent(eventName)
    fun trackSearchEvent(eventName: String, attributes: Map<String, Any?>) {
        val map = HashMap<String, Any>()
        attributes.forEach { (k, v) -> if (v != null) map[k] = v }
        searchData?.let { map["bus_route"] = "${it.sourceName}-${it.destinationName}" }
        AppPreferences.getInstance()?.trackEvent(eventName, map)
    }
    fun logFlashCardEvent(eventName: String, config: FlashCardConfig?, exposure: String?, action: String) =
        trackSearchEvent(eventName, hashMapOf("exposure" to exposure, "action" to action, "config" to config?.toString()))
    fun trackFlashCardEvent(eventName: String, config: FlashCardConfig?, exposure: String?, action: String) =
        logFlashCardEvent(eventName, config, exposure, action)
    fun trackFlashEvent(eventName: String, config: FlashCardConfig?, exposure: String?, action: String) =
        logFlashCardEvent(eventName, config, exposure, action)

    /* ---- called by the screen's helpers ---- */
    /** Emits when the list the screen shows has changed (edge-return offer check). */
    val eventFlow = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    private var sortFlag = false
    fun setSortFlag(flag: Boolean) { sortFlag = flag }
    fun resetPendingUpdate() { searchPending = false }
    /** A date picked on the screen: the search runs again for that date. */
    fun onDateChanged(date: String) = updateTravelDate(date)
    /** Clears the shown list before a new search, keeping the search data when keepSearch. */
    fun resetSearch(keepSearch: Boolean) {
        serviceListResponse = null
        serviceListLive.value = null
        if (!keepSearch) searchData = null
    }
    /** Straight to passenger info with the current search (as the other results screen does). */
    fun openPassengerInfo() {
        val bundle = Bundle()
        bundle.putSerializable("searchBundle", assuredPartnerInfo)
        navigateLive.value = Intent(appContext, com.zensavel.mobile.fragments.ABPassengerInfoFragment::class.java)
            .putExtra("searchInfo", bundle)
    }

    companion object {
        private val SORT_KEYS = listOf(
            "SORT_DEPARTURE_EARLIEST", "SORT_DEPARTURE_LATEST", "SORT_PRICE_HTL", "SORT_PRICE_LTH",
            "SORT_SEAT_HTL", "SORT_SEAT_LTH", "SORT_POPULARITY_RATING"
        )
        /** The quick-filter chips' icons by filter id (morning and evening slots, offers, new buses). */
        private val QUICK_FILTER_ICONS = mapOf("6" to R.drawable.ic_before10amtodepr, "7" to R.drawable.ic_after5pmdepr,
            "15" to R.drawable.ic_offer_red, "16" to R.drawable.ic_new_bus_red)
        /** The drawer's bus-type tiles by filter id, as the filter chips name them. */
        private val BUS_TYPE_TILES = listOf("1" to "AC", "2" to "Non AC", "3" to "Seater", "4" to "Sleeper")
    }

    /** The service the user tapped last in a bus list. */
    private var selectedServiceDetails: ABServiceDetails? = null
    fun setSelectedService(details: ABServiceDetails) { selectedServiceDetails = details }

    /** True when the tapped service has no boarding point left (the bus has passed them all). */
    val isFilterListEmpty: Boolean get() = selectedServiceDetails?.boardingInfoList?.isEmpty() == true

    /** Offer tags of the chosen operator, handed on to the seat screen. */
    var discountTags: ArrayList<com.zensavel.mobile.datamodel.ABDiscountTagModel>? = null
        private set
    fun setDiscountTags(tags: ArrayList<com.zensavel.mobile.datamodel.ABDiscountTagModel>) { discountTags = tags }

    /** Whether the chosen service carries bus meta data. */
    var serviceMeta: Boolean? = null
        private set
    fun setMeta(meta: Boolean?) { serviceMeta = meta }

    /** Which list raised the end-of-results card ("rtc" for the state-transport list). */
    var endOfResultsOrigin: String? = null
        private set
    fun setOriginAndReset(origin: String) { endOfResultsOrigin = origin }

    /**
     * The applied-filter chips other than operators, price and points, as the screen last set them;
     * chips not in the selection yet (a past search's recent filters) join it and filter the list.
     */
    var selectedChipFilters: ArrayList<com.zensavel.mobile.datamodel.ABSelectedFilterModel> = arrayListOf()
        private set
    fun setSelectedFilters(filters: ArrayList<com.zensavel.mobile.datamodel.ABSelectedFilterModel>) {
        selectedChipFilters = filters
        val selection = SERPFiltersUtil.getFilterModel().selectedFiltersMap
        val added = filters.filter { selection[it.filterType]?.contains(it.filterId) != true }
        added.forEach { SERPFiltersUtil.updateFilterSelection(it.filterType, it.filterId) }
        if (added.isNotEmpty()) applyFilters()
    }

    /** Hands the current response to the filter pipeline again (safe off the main thread). */
    fun refreshFilters() = filterDataLoad()

    /** The services of a further page without repeats (same service key). */
    fun filterDuplicateServices(services: ArrayList<ABServiceDetails>): ArrayList<ABServiceDetails> =
        ArrayList(services.distinctBy { it.serviceKey })
}
