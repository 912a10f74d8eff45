/*
 * For each banner name in turn, marks it selected under "Banner Filter", reapplies the filters to
 * the full service list for the journey date, and posts the count and filter pair.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.utils.SERPFiltersUtil
import com.zensavel.mobile.utils.buildFilterResult

internal suspend fun bannerFilterCoroutine(
    bannerList: List<String>,
    viewModel: ABSearchBusViewModelKt,
    limitResults: Boolean
) {
    for (bannerName in bannerList) {
        SERPFiltersUtil.updateFilterSelection("Banner Filter", bannerName)
        val filteredServiceDetails =
            SERPFiltersUtil.applyFilters(
                "Banner Filter",
                viewModel.serviceListResponse,
                viewModel.searchData?.jDate,
                viewModel.selectedFilterOptions.value ?: arrayListOf(),
                limitResults
            ).first
        // postValue allows calls off the main thread, but with several banners, observers may see
        // only the last posted values.
        viewModel.resultCount.postValue(filteredServiceDetails.size.toString())
        viewModel.getFilterPairLiveData.postValue(
            buildFilterResult(
                viewModel.serviceListResponse,
                filteredServiceDetails
            )
        )
    }
}
