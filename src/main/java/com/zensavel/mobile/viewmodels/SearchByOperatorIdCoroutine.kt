/*
 * Takes a non-empty operator id and looks up its blocking service and the current service list
 * response. On a new search, it posts a FilterModel built from the blocking service, with status
 * "true", to the filter state. On the same search, it requests an updated bus list instead. When
 * the blocking service is found among the response's blocking entries, the first entry is posted
 * to loadMoreState.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.FilterModel

internal fun ABSearchBusViewModelKt.requestSearchByOperatorId(operatorId: String?) {
    // A null or empty id does nothing.
    operatorId?.takeIf { it.isNotEmpty() }?.let {
        val blockingService = bindingBlockingProvideServices(it)
        val serviceResponse = bindingServiceListResponseData()
        val startLocationList = serviceResponse
            ?.blockingList
        val blockingExists = blockingService != null &&
                isLocationExists(startLocationList, blockingService)
        if (!sameSearch()) {
            blockingService?.let { blocking ->
                val filterModel = FilterModel()
                filterModel.filterID = blocking.travelerAgentNameMapID
                filterModel.filterName = blocking.travelerAgentName
                filterModel.filterStatus = "true"
                sortAndFilterFilterState.postValue(filterModel)
            }
        } else blockingService?.let { blocking -> requestSearchBusUpdatedList(it, blocking) }
        if (blockingExists) {
            if (startLocationList!!.size > 0) {
                loadMoreState.postValue(startLocationList[0])
            }
        }
    }
}
