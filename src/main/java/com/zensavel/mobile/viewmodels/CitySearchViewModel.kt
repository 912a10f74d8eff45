/*
 * Backs a city search screen where the user picks a source and a destination station. At startup
 * an IO coroutine reads a popular-stations asset and builds the default popular list from the
 * database or that asset. It also loads the station list from the database, seeding it from a
 * stations asset when the table is empty, and reads up to five recent routes. Typed text goes to a
 * remote search when an elastic search config exists and the query is longer than two characters;
 * otherwise a local case-insensitive filter runs, and empty results from either path fall back to
 * the popular list. Results reach the UI through LiveData, text fields and flags are Compose
 * state, and selectedCityUiModel is one shared mutable record that the search paths write and
 * analytics events read.
 */
package com.zensavel.mobile.viewmodels

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABCitySearchUIModel
import com.zensavel.mobile.datamodel.ABCitySelectionUiModel
import com.zensavel.mobile.datamodel.ABPopularStations
import com.zensavel.mobile.datamodel.ABRootSearched
import com.zensavel.mobile.datamodel.ABSearchData
import com.zensavel.mobile.datamodel.ABStation
import com.zensavel.mobile.datamodel.AbStationsResponse
import com.zensavel.mobile.datamodel.ElasticSearchModel
import com.zensavel.mobile.datamodel.Station
import com.zensavel.mobile.extensions.matchesValue
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.sealedutil.ApiResult
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.orm.SugarRecord
import java.io.IOException
import java.io.InputStreamReader
import java.util.HashMap
import java.util.concurrent.atomic.AtomicInteger
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * searchType is reassigned to "Source" or "Destination" on every text change or selection, and the
 * remote search callback reads it to label boarding aliases.
 */
class CitySearchViewModel(
    private val appContext: Context,
    private var searchType: String
) : ViewModel() {

    /**
     * Not exposed; it holds the current popular list, which search paths post into
     * searchResultsLive when a query is short, blank or finds nothing.
     */
    private val popularCitiesLive = MutableLiveData<List<ABCitySearchUIModel>>(emptyList())
    private val sourceCityLive = MutableLiveData<ABCitySearchUIModel?>(null)
    private val destinationCityLive = MutableLiveData<ABCitySearchUIModel?>(null)
    /**
     * The one list the screen shows, either popular cities or search matches, overwritten by
     * whichever path posts last.
     */
    private val searchResultsLive = MutableLiveData<List<ABCitySearchUIModel>>(emptyList())
    private val recentSearchesLive = MutableLiveData<List<Pair<ABCitySearchUIModel, ABCitySearchUIModel>>>(emptyList())
    /**
     * Only the remote search path posts Loading and Success states here, and this class gives it
     * no public accessor.
     */
    private val uiStateLive = MutableLiveData<ApiResult<ABCitySelectionUiModel>>()

    val searchResults: LiveData<List<ABCitySearchUIModel>> = searchResultsLive
    val recentSearches: LiveData<List<Pair<ABCitySearchUIModel, ABCitySearchUIModel>>> = recentSearchesLive
    val destinationSelected: LiveData<ABCitySearchUIModel?> = destinationCityLive
    val sourceSelected: LiveData<ABCitySearchUIModel?> = sourceCityLive

    /**
     * Shared across searches and analytics: searchStr, apiType and fallback markers written by the
     * search paths are read later when events are built.
     */
    var selectedCityUiModel = ABCitySelectionUiModel()
        private set

    var sourceText by mutableStateOf("")
    var destinationText by mutableStateOf("")
    var loadingState by mutableStateOf(false)
        private set
    var searchingState by mutableStateOf(false)
        private set
    var selectedTabPosition by mutableIntStateOf(1)
    /**
     * Parsed from popularStations.json; keys are state ids, and "0" is the default key used when a
     * state has no entry.
     */
    private var popularStationsMap: Map<String, List<Station>> = emptyMap()
    /**
     * Stays null until loadCities finishes, or when neither the database nor the asset yields
     * stations; filterStations then finds no matches.
     */
    private var stationsList: ArrayList<ABStation>? = null
    private var recentSearchedRoots: ArrayList<ABRootSearched>? = null
    /**
     * Staging value written by setPopularCities and then posted to both LiveData lists in
     * updatePopularCitiesFromJson.
     */
    private var popularCitiesState by mutableStateOf<List<ABCitySearchUIModel>>(emptyList())
    private var searchJob: Job? = null
    /**
     * Incremented once per remote search; a callback whose captured generation no longer matches
     * is stale and is ignored.
     */
    private val searchGeneration = AtomicInteger(0)

    init {
        // Runs off the main thread because every startup step reads assets or the database.
        viewModelScope.launch(Dispatchers.IO) {
            loadInitialData()
        }
    }

    /**
     * The asset's popular cities are read first, so the default list can be built from them;
     * loadCities launches its own coroutine, so this returns without waiting for it.
     */
    private suspend fun loadInitialData() {
        fetchPopularCityDataFromJson()
        loadDefaultPopularStations("0")
        loadCities()
        loadRecentSearches()
    }

    private fun loadCities() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // A non-empty table is used as is. An empty or null result, or any exception,
                // seeds the list from the bundled asset, which also rewrites the table.
                val cities = SugarRecord.listAll(ABStation::class.java)
                if (cities != null && cities.isNotEmpty()) {
                    stationsList = cities as ArrayList<ABStation>
                } else {
                    loadStationsFromAssets()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                loadStationsFromAssets()
            }
        }
    }

    private fun loadRecentSearches() {
        try {
            // The inner query takes the five rows with the highest ids and the outer one keeps
            // them newest first. With nine rows, for example, ids 9 down to 5 are returned.
            recentSearchedRoots = SugarRecord.findWithQuery(
                ABRootSearched::class.java,
                "select * from (select * from AB_ROOT_SEARCHED order by id DESC limit 5) order by id DESC"
            ) as ArrayList<ABRootSearched>
            // Posted even when the query finds nothing, which gives an empty list.
            recentSearchesLive.postValue(toRecentSearchPairs(recentSearchedRoots))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private suspend fun loadDefaultPopularStations(id: String) {
        withContext(Dispatchers.IO) {
            try {
                // The database copy is preferred. The JSON map is used when the table is empty,
                // when no cities resolve for the key, or when anything throws.
                val popularStations = SugarRecord.listAll(ABPopularStations::class.java)
                if (popularStations != null && popularStations.isNotEmpty()) {
                    val citiesList = buildPopularCities(popularStations, id)
                    if (citiesList.isNotEmpty()) {
                        // Posting to both lists resets the visible results to the popular list
                        // every time popular stations load.
                        popularCitiesLive.postValue(citiesList)
                        searchResultsLive.postValue(citiesList)
                    } else {
                        updatePopularCitiesFromJson(id)
                    }
                } else {
                    updatePopularCitiesFromJson(id)
                }
            } catch (e: Exception) {
                handlePopularStationLoadError(e, id)
            }
        }
    }

    /**
     * Public entry that moves the load onto an IO coroutine; an unknown stateId falls back to "0"
     * inside the builders.
     */
    fun loadPopularStations(stateId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            loadDefaultPopularStations(stateId)
        }
    }

    /**
     * Blank text restores the popular list; otherwise the trimmed text is searched. searchType is
     * set after the search starts, but the remote callback reads it only after its 300 ms delay,
     * so it normally sees "Source".
     */
    fun onSourceTextChanged(value: String) {
        sourceText = value
        if (sourceText.trim().isNotBlank()) {
            handleSearchQuery(value.trim())
        } else {
            searchResultsLive.postValue(popularCitiesLive.value)
        }
        searchType = "Source"
    }

    /**
     * Mirror of onSourceTextChanged for the destination field.
     */
    fun onDestinationTextChanged(value: String) {
        destinationText = value
        if (destinationText.trim().isNotBlank()) {
            handleSearchQuery(value.trim())
        } else {
            searchResultsLive.postValue(popularCitiesLive.value)
        }
        searchType = "Destination"
    }

    fun setSearchingFlag(flag: Boolean) {
        searchingState = flag
    }

    fun setLoadingFlag(flag: Boolean) {
        loadingState = flag
    }

    /**
     * Clears the selection and text, then reloads the default "0" popular list, which also
     * replaces the visible results.
     */
    fun clearSource() {
        sourceCityLive.value = null
        sourceText = ""
        loadPopularStations("0")
    }

    fun clearDestination() {
        destinationCityLive.value = null
        destinationText = ""
        loadPopularStations("0")
    }

    fun selectTab(position: Int) {
        selectedTabPosition = position
    }

    /**
     * Maps a stored search back to two list models. Here the state name goes into displaySubtext
     * and the state code into alias, unlike toRecentSearchPairs, which fills stateId and
     * stateName.
     */
    fun toSearchPair(searchData: ABSearchData): Pair<ABCitySearchUIModel, ABCitySearchUIModel> {

        val sourceUISearchModel = ABCitySearchUIModel(
            id = searchData.sourceId,
            displayText = searchData.sourceName,
            displaySubtext = searchData.stateName,
            alias = searchData.stateCode
        )

        val destiantionUISearchModel = ABCitySearchUIModel(
            id = searchData.destinationId,
            displayText = searchData.destinationName,
            displaySubtext = searchData.stateDestinationName,
            alias = searchData.stateDestinationCode
        )

        return Pair(sourceUISearchModel, destiantionUISearchModel)
    }

    fun onSourceCitySelected(value: ABCitySearchUIModel) {
        sourceCityLive.value = value
        sourceText = value.displayText ?: ""
        // The selected source's state id is used as the key into the popular-station map, so the
        // list shows stations for that state, or the "0" default.
        val stateId = sourceCityLive.value?.stateId ?: "0"
        loadPopularStations(stateId)

        searchType = "Source"
    }

    /**
     * Unlike source selection, this always reloads the popular list with the default "0" key.
     */
    fun onDestinationCitySelected(value: ABCitySearchUIModel) {
        destinationCityLive.value = value
        destinationText = value.displayText ?: ""
        loadPopularStations("0")
        searchType = "Destination"
    }

    /**
     * Only records analytics; it does not change the selected source or destination.
     */
    fun onCitySelected(
        city: ABCitySearchUIModel,
        type: String,
        stationPos: Int,
        stationsCount: Int
    ) {
        /** Track Event -> Searching -> Selection of a source or destination city **/
        trackSelectionEvent("search_places_selection", type, stationPos, stationsCount, city)
    }

    /**
     * Sets the selection and its text without reloading popular stations or changing searchType.
     */
    fun setDestinationCity(city: ABCitySearchUIModel) {
        destinationCityLive.value = city
        destinationText = city.displayText ?: ""
    }

    fun setSourceCity(city: ABCitySearchUIModel) {
        sourceCityLive.value = city
        sourceText = city.displayText ?: ""
    }

    /**
     * Builds the record to save. Names prefer the model's city over displayText, and the state
     * codes come from stateId.
     */
    fun buildSearchData(
        sourceCitySearchUIModel: ABCitySearchUIModel,
        destinationCitySearchUIModel: ABCitySearchUIModel
    ): ABSearchData {
        val citySearchModel = ABSearchData()
        citySearchModel.sourceId = sourceCitySearchUIModel.id
        citySearchModel.destinationId = destinationCitySearchUIModel.id

        citySearchModel.sourceName = sourceCitySearchUIModel.city ?: sourceCitySearchUIModel.displayText
        citySearchModel.destinationName = destinationCitySearchUIModel.city ?: destinationCitySearchUIModel.displayText
        citySearchModel.stateName = sourceCitySearchUIModel.stateName
        citySearchModel.stateCode = sourceCitySearchUIModel.stateId
        citySearchModel.stateDestinationName = destinationCitySearchUIModel.stateName
        citySearchModel.stateDestinationCode = destinationCitySearchUIModel.stateId

        return citySearchModel
    }


    /**
     * With a remote config, only queries longer than two characters search remotely: "pun" (3)
     * starts a search, while "pu" (2) clears searchStr and shows the popular list. Without a
     * config, every non-blank query is filtered locally and apiType is marked "AB".
     */
    private fun handleSearchQuery(text: String) {
        if (AppPreferences.getInstance().elasticSearchConfig != null) {
            if (text.length > 2) {
                selectedCityUiModel.searchStr = text
                startElasticSearch(text)
            } else {
                selectedCityUiModel.searchStr = ""
                searchResultsLive.postValue(popularCitiesLive.value)
            }
        } else {
            selectedCityUiModel.apiType = "AB"
            filterStations(text)
        }
    }

    private fun startElasticSearch(query: String) {
        // Cancelling the previous job stops it during its delay; a request already sent is
        // screened out by the generation check instead. For example, typing "pun" then "pune"
        // gives generations 1 and 2, so a late reply for "pun" sees 1 != 2 and returns.
        searchJob?.cancel()
        val generation = searchGeneration.incrementAndGet()
        searchJob = viewModelScope.launch(Dispatchers.IO) {
            // The 300 ms delay debounces fast typing, since each keystroke cancels the pending
            // job.
            delay(300)
            uiStateLive.postValue(ApiResult.Loading)
            ABApiClient.getInstant().searchElasticSearch(query, object : ABApiClient.ElasticSearchCallback {
                override fun onSuccess(result: MutableList<ElasticSearchModel>?) {
                    if (generation != searchGeneration.get()) return
                    if (!result.isNullOrEmpty()) {

                        val citiesList = ArrayList<ABCitySearchUIModel>()
                        for (searchModel in result) {
                            val id = searchModel.id
                            val displayText = searchModel.displayText
                            val displaySubText = searchModel.displaySubText
                            val stateName = searchModel.stateName
                            val stateCode = searchModel.stateCode
                            val aliasType = searchModel.aliasType
                            var alias = ""
                            // Only boarding-type aliases get a label, chosen by whichever field
                            // was edited last; every other alias stays empty.
                            if (aliasType != null && matchesValue(aliasType, "boarding")) {
                                alias = if (searchType == "Source") "Board At" else "Drop"
                            }
                            val stationType = searchModel.aliasType
                            val city = searchModel.city
                            citiesList.add(
                                ABCitySearchUIModel(
                                    id = id,
                                    displayText = displayText,
                                    displaySubtext = displaySubText,
                                    alias = alias,
                                    stateId = stateCode,
                                    stateName = stateName,
                                    stationType = stationType,
                                    city = city
                                )
                            )
                        }
                        searchResultsLive.postValue(citiesList)

                        // The raw response and the "ES" type are kept on the shared model so later
                        // analytics events report them.
                        selectedCityUiModel.elasticSearchResponse = result
                        selectedCityUiModel.apiType = "ES"
                        uiStateLive.postValue(ApiResult.Success(selectedCityUiModel))
                    } else {
                        // Empty or null results keep apiType "ES" but record a fallback marker and
                        // show the popular list.
                        selectedCityUiModel.elasticSearchResponse = null
                        selectedCityUiModel.apiType = "ES"
                        selectedCityUiModel.elasticSearchFallback = "ELASTIC_SEARCH_POPULAR_CITIES_FALLBACK"
                        searchResultsLive.postValue(popularCitiesLive.value)
                        uiStateLive.postValue(ApiResult.Success(selectedCityUiModel))

                        /** Track Event -> Searching -> No Results Found **/
                        trackSelectionEvent("search_place_no_results")
                    }
                }

                override fun onFailure16(error: String?) {
                    if (generation != searchGeneration.get()) return
                    // apiType switches to "AB" because the results that follow come from the local
                    // filter.
                    selectedCityUiModel.elasticSearchResponse = null
                    selectedCityUiModel.apiType = "AB"
                    selectedCityUiModel.elasticSearchFallback = "ELASTIC_SEARCH_ACMETRAVEL_API_FALLBACK"
                    uiStateLive.postValue(ApiResult.Success(selectedCityUiModel))

                    // Fall back to the local station search if Elastic Search fails
                    filterStations(query)
                }
            })
        }
    }

    private fun fetchPopularCityDataFromJson() {
        try {
            // Gson maps the asset's JSON object from state id to station list. On any failure the
            // map stays empty, so loadPopularCitiesForState yields no cities.
            appContext.assets.open("popularStations.json").use { inputStream ->
                InputStreamReader(inputStream).use { inputReader ->
                    val type = object : TypeToken<Map<String, List<Station>>>() {}.type
                    popularStationsMap = Gson().fromJson(inputReader, type)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun filterStations(query: String) {
        // Case-insensitive substring match in the default locale, so "pun" matches "Pune
        // Junction". A null stationsList gives an empty list.
        val list = stationsList?.filter { it.stationName.lowercase(Locale.getDefault()).contains(query.lowercase(Locale.getDefault())) }?.map {
            ABCitySearchUIModel(
                id = it.stationId,
                displayText = it.stationName,
                stateId = it.stateCode,
                stateName = it.stateName
            )
        } ?: emptyList()

        // No match fires a no-results event and shows the popular list rather than an empty one.
        if (list.isEmpty()) {
            trackSelectionEvent("search_place_no_results")
        }
        searchResultsLive.postValue(if (list.isEmpty()) popularCitiesLive.value else list)
    }

    private fun handlePopularStationLoadError(e: Exception, id: String) {
        e.printStackTrace()
        // The JSON fallback runs in a new coroutine, so the failed load returns before the
        // fallback list is posted.
        viewModelScope.launch(Dispatchers.IO) { updatePopularCitiesFromJson(id) }
    }

    private suspend fun updatePopularCitiesFromJson(id: String) {
        // Runs on the main thread, where the Compose state popularCitiesState is written, then
        // posts that list to both LiveData lists.
        withContext(Dispatchers.Main) {
            loadPopularCitiesForState(id)
            popularCitiesLive.postValue(popularCitiesState)
            searchResultsLive.postValue(popularCitiesState)
        }
    }

    private fun readStationsFromAssets(): AbStationsResponse? {
        return try {
            val input = appContext.assets.open("stations.json")
            // The whole asset is read into a string before Gson parses it; any read or parse
            // failure returns null.
            val json = input.bufferedReader().use { it.readText() }
            Gson().fromJson(json, AbStationsResponse::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    private fun loadStationsFromAssets() {
        val result = readStationsFromAssets()
        stationsList = result?.stationsList
        // The asset list replaces all stored stations, so the next load finds a non-empty table
        // and skips the asset.
        stationsList?.let { saveStationsToDb(it) }
    }

    private fun saveStationsToDb(models: ArrayList<ABStation>) {
        try {
            // Delete and insert are separate calls. An exception is only logged, and stationsList
            // stays in memory either way.
            SugarRecord.deleteAll(ABStation::class.java)
            SugarRecord.saveInTx(models)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun loadPopularCitiesForState(stateId: String) {
        // An unknown state id falls back to the "0" entry, and if neither exists the popular list
        // becomes empty. Models built here carry only an id and a name.
        val stations = popularStationsMap[stateId] ?: popularStationsMap["0"]
        val cities = stations?.map {
            ABCitySearchUIModel(
                id = it.stationId,
                displayText = it.stationName
            )
        } ?: emptyList()
        setPopularCities(cities)
    }

    private fun buildPopularCities(popularStations: List<ABPopularStations>, key: String): List<ABCitySearchUIModel> {
        val cities = ArrayList<ABCitySearchUIModel>()
        // Only the first stored row is read; its popularStations field is a JSON object mapping a
        // key to station ids.
        val popularStationsJson = popularStations[0].popularStations
        val popularMap: HashMap<String?, ArrayList<String>?>? = parsePopularStationMap(popularStationsJson)

        // Looks up the key, then "0". Each id is resolved against the station table and ids with
        // no row are skipped, so the result may be shorter than the id list, or empty.
        val station = popularMap?.get(key) ?: popularMap?.get("0")
        station?.forEach { stationId ->
            val station = SugarRecord.find(ABStation::class.java, "station_id = ?", stationId)
            if (station.isNotEmpty()) {
                val stateCode = station[0].stateCode
                val stateName = station[0].stateName
                val stationName = station[0].stationName
                val id = station[0].stationId

                cities.add(
                    ABCitySearchUIModel(
                        id = id,
                        displayText = stationName,
                        stateId = stateCode,
                        stateName = stateName
                    )
                )
            }
        }
        return cities
    }

    /**
     * A null list gives an empty list; each stored route becomes a source model and a destination
     * model with ids, names and state fields.
     */
    private fun toRecentSearchPairs(list: List<ABRootSearched>?): List<Pair<ABCitySearchUIModel, ABCitySearchUIModel>> =
        list?.map {
            Pair(
                ABCitySearchUIModel(
                    id = it.sourceId,
                    displayText = it.sourceName,
                    stateId = it.stateCode,
                    stateName = it.stateName
                ),
                ABCitySearchUIModel(
                    id = it.destinationId,
                    displayText = it.destinationName,
                    stateId = it.stateDestinationCode,
                    stateName = it.stateDestinationName
                )
            )
        } ?: emptyList()

    private fun setPopularCities(list: List<ABCitySearchUIModel>) {
        popularCitiesState = list
    }

    /**
     * Only IOException is caught here. Other parse errors propagate to loadDefaultPopularStations,
     * whose catch then falls back to the JSON asset.
     */
    private fun parsePopularStationMap(citiesList: String): HashMap<String?, ArrayList<String>?>? {
        return try {
            Gson().fromJson(citiesList, object : TypeToken<HashMap<String?, ArrayList<String>?>?>() {}.type)
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Builds event parameters from the shared model, trimming strings and setting in_char to the
     * query length without spaces, so "new york" gives 7. Any other event name is sent with an
     * empty map.
     */
    private fun trackSearchEvent(eventName: String, selectedCityUiModel: ABCitySelectionUiModel) {
        val map = HashMap<String, Any>()
        if (eventName.equals("search_places_selection", ignoreCase = true)) {
            selectedCityUiModel.searchType?.let { map["type"] = it }
            selectedCityUiModel.searchStr?.let {
                map["query"] = it.trim()
                map["in_char"] = it.replace(" ", "").length
            }
            selectedCityUiModel.selectedStation?.let {
                map["selection_name"] = it.trim()
                map["selection_total_char"] = it.trim().length
            }
            // pos and results_count arrive as strings, converted from numbers in
            // trackSelectionEvent.
            selectedCityUiModel.selectedStationPos?.let { map["pos"] = it.trim() }
            selectedCityUiModel.searchResultsCount?.let { map["results_count"] = it.trim() }
            selectedCityUiModel.apiType?.let { map["api_type"] = it.trim() }
            selectedCityUiModel.city?.let { map["city"] = it.trim() }
            selectedCityUiModel.id?.let { map["id"] = it.trim() }
            selectedCityUiModel.displayText?.let { map["display_text"] = it.trim() }
            selectedCityUiModel.displaySubtext?.let { map["display_subtext"] = it.trim() }
            selectedCityUiModel.stateName?.let { map["state_name"] = it.trim() }
            selectedCityUiModel.aliasType?.let { map["alias_type"] = it.trim() }
        } else if (eventName.equals("search_place_no_results", ignoreCase = true)) {
            selectedCityUiModel.searchStr?.let {
                map["query"] = it.trim()
                map["in_char"] = it.replace(" ", "").length
            }
            selectedCityUiModel.apiType?.let { map["api_type"] = it.trim() }
        }
        AppPreferences.getInstance().trackEvent(eventName, map)
    }

    /**
     * For a selection event, the shared model is overwritten with the clicked city, using empty
     * strings for missing values. Other events keep whatever searchStr and apiType the last search
     * left.
     */
    fun trackSelectionEvent(eventName: String, stationType: String? = null, clickPos: Int? = null, size: Int? = null,
                            city: ABCitySearchUIModel? = null) {

        if (eventName.equals("search_places_selection", ignoreCase = true)) {
            selectedCityUiModel.selectedStation = city?.displayText ?: ""
            // The type is lowercased, so "Source" becomes "source".
            selectedCityUiModel.searchType = stationType?.lowercase() ?: ""
            selectedCityUiModel.selectedStationPos = clickPos?.toString() ?: ""
            selectedCityUiModel.searchResultsCount = size?.toString() ?: ""
            selectedCityUiModel.id = city?.id ?: ""
            selectedCityUiModel.displayText = city?.displayText ?: ""
            selectedCityUiModel.displaySubtext = city?.displaySubtext ?: ""
            // city is filled from displayText, not from the model's city field.
            selectedCityUiModel.city = city?.displayText ?: ""
            selectedCityUiModel.stateName = city?.stateName ?: ""
            selectedCityUiModel.aliasType = city?.alias ?: ""
        }

        trackSearchEvent(eventName, selectedCityUiModel)
    }

}
