/*
 * Runs debounced place searches and publishes each outcome through a LiveData, and separately
 * builds analytics payloads for search events. Each callElasticSearch call cancels the earlier
 * job, bumps a shared generation counter, waits 300 ms on the IO dispatcher, then posts Loading
 * and queries the client. The callback drops any response whose generation is no longer current,
 * writes results into the caller's uiModel and posts it as Success, even when the search fails.
 */
package com.zensavel.mobile.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABCitySelectionUiModel
import com.zensavel.mobile.datamodel.ElasticSearchModel
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.sealedutil.ApiResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicInteger

class ABCitySelectionViewModel(mContext: Application) : AndroidViewModel(mContext) {
    private val appContext: Application = mContext

    /**
     * Only this class posts to it; observers get the read-only state view.
     */
    private val mutableState: MutableLiveData<ApiResult<ABCitySelectionUiModel>> by lazy {
        MutableLiveData<ApiResult<ABCitySelectionUiModel>>()
    }
    val state: LiveData<ApiResult<ABCitySelectionUiModel>> by lazy { mutableState }


    /**
     * Only the two named events (matched ignoring case) fill the map; any other name is tracked
     * with an empty map.
     */
    fun trackSearchEvent(eventName: String, uiModel: ABCitySelectionUiModel) {
        val data = hashMapOf<String, Any>()
        if (eventName.equals("search_places_selection",ignoreCase = true)) {
            uiModel.searchType?.let {
                data["type"] = it
            }
            uiModel.searchStr?.let {
                data["query"] = it.trim()
                // Counts the untrimmed query with every space removed, e.g. "New Delhi " gives
                // query "New Delhi" and in_char 8.
                data["in_char"] = it.replace(" ", "").length
            }
            uiModel.selectedStation?.let {
                data["selection_name"] = it.trim()
                data["selection_total_char"] = it.trim().length
            }
            uiModel.selectedStationPos?.let {
                data["pos"] = it.trim()
            }
            uiModel.searchResultsCount?.let {
                data["results_count"] = it.trim()
            }
            uiModel.apiType?.let {
                data["api_type"] = it.trim()
            }
            uiModel.city?.let {
                data["city"] = it.trim()
            }
            uiModel.id?.let {
                data["id"] = it.trim()
            }
            uiModel.displayText?.let {
                data["display_text"] = it.trim()
            }
            uiModel.displaySubtext?.let {
                data["display_subtext"] = it.trim()
            }
            uiModel.stateName?.let {
                data["state_name"] = it.trim()
            }
            uiModel.aliasType?.let {
                data["alias_type"] = it.trim()
            }
        }else if (eventName.equals("search_place_no_results",ignoreCase = true)) {
            uiModel.searchStr?.let {
                data["query"] = it.trim()
                data["in_char"] = it.replace(" ", "").length
            }
            uiModel.apiType?.let {
                data["api_type"] = it.trim()
            }
        }
        AppPreferences.getInstance().trackEvent(eventName, data)
    }

    private var searchJob: Job? = null
    /**
     * Incremented once per search call, so each launched search can tell whether a newer one has
     * started.
     */
    private val searchGeneration = AtomicInteger(0)
    
    fun callElasticSearch(text: String, uiModel: ABCitySelectionUiModel) {
        // Cancel previous search if any
        searchJob?.cancel()
        // Captured before launch; a callback compares it with the counter and returns without
        // posting if a later call has incremented it.
        val generation = searchGeneration.incrementAndGet()
        
        searchJob = viewModelScope.launch(Dispatchers.IO) {
            // Debounce search
            delay(300L)
            
            // postValue is required because this runs off the main thread.
            mutableState.postValue(ApiResult.Loading)
            ABApiClient.getInstance().searchElasticSearch(text, object : ABApiClient.ElasticSearchCallback {
                override fun onSuccess(search_data: MutableList<ElasticSearchModel>?) {
                    if (generation != searchGeneration.get()) return
                    // A null or empty list is still posted as Success, with a null response and a
                    // fallback marker set.
                    if (search_data != null && search_data.isNotEmpty()) {
                        // The uiModel passed in is changed in place and posted as is.
                        uiModel.elasticSearchResponse = search_data
                        uiModel.apiType = "ES"

                        mutableState.postValue(ApiResult.Success(uiModel))
                    } else {
                        uiModel.elasticSearchResponse = null
                        uiModel.apiType = "ES"
                        uiModel.elasticSearchFallback = "ELASTIC_SEARCH_POPULAR_CITIES_FALLBACK"
                        mutableState.postValue(ApiResult.Success(uiModel))
                    }
                }

                // A failure is also posted as Success, with apiType "AB" and a different fallback
                // marker, so observers tell the cases apart by apiType and elasticSearchFallback.
                override fun onFailure16(error: String?) {
                    if (generation != searchGeneration.get()) return
                    uiModel.elasticSearchResponse = null
                    uiModel.apiType = "AB"
                    uiModel.elasticSearchFallback = "ELASTIC_SEARCH_ABHIBUS_API_FALLBACK"
                    mutableState.postValue(ApiResult.Success(uiModel))
                }
            })
        }
    }
}
