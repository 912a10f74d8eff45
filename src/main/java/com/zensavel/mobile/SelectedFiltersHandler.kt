/*
 * Takes chosen operator filters and drops those whose filterID is already applied. It logs an
 * instream_filter_applied analytics event for the rest, then adds a fresh copy of each to the view
 * model list that matches activity.sortKey. Finally it marks that filter type modified and clicks
 * the toolbar binding.
 */
package com.zensavel.mobile

import com.zensavel.mobile.datamodel.FilterModel
import com.zensavel.mobile.extensions.refreshLiveData
import com.zensavel.mobile.utils.SERPFiltersUtil
import com.app.abhibus.R

class SelectedFiltersHandler(
    private val activity: ABSearchBusViewKt
) : (List<FilterModel>) -> Unit {

    override fun invoke(selectedFilterList: List<FilterModel>) {
        var selectedFilterList = selectedFilterList
        // Forced to the travels string, which decides the branch taken in the loop below.
        activity.sortKey = activity.resources.getString(R.string.travels)
        // Example: chosen IDs 1, 2, 3 with 2 already applied leave 1 and 3; a null or empty
        // applied list keeps everything.
        if (activity.viewModel.busPartnerFilters().value != null && activity.viewModel.busPartnerFilters().value!!.size > 0) {
            // Skip operators that are already applied
            selectedFilterList = selectedFilterList.filter { filterModel ->
                !activity.viewModel.busPartnerFilters().value!!.any { it.filterID == filterModel.filterID }
            }
        }

        val selectedFilterNames = selectedFilterList.joinToString(",") { it.filterName }

        val eventProperties: MutableMap<String, Any> = HashMap()
        eventProperties["operator(s)_selected"] = selectedFilterNames
        eventProperties["type"] = activity.resources.getString(R.string.travels)
        // Counts only filters that survived the duplicate check.
        eventProperties["number_of_operators_selected"] = selectedFilterList.size

        // The !! throws NullPointerException if searchBundle is null, so it must be set before
        // this handler runs.
        val searchData = activity.viewModel.searchBundle!!.onwardJourneyAbSearchData
        // Route is logged as source-destination, e.g. A-B, only when both names are present.
        if (searchData.sourceName != null && searchData.destinationName != null) {
            eventProperties["bus_route"] =
                searchData.sourceName + "-" + searchData.destinationName
        }
        SERPFiltersUtil.trackAnalyticsEvent("instream_filter_applied", eventProperties, false)

        for (filterModel in selectedFilterList) {
            // On the first pass sortKey still holds the travels string set above, so this branch
            // matches.
            if (activity.sortKey.equals(
                    activity.getString(R.string.travels),
                    ignoreCase = true
                )
            ) {
                // A new model copies only the ID, operator map ID and name and sets filterStatus
                // to "true"; other fields keep FilterModel defaults.
                val temp = FilterModel()
                temp.filterID = filterModel.filterID
                temp.travelerAgentNameMapID = filterModel.travelerAgentNameMapID
                temp.filterName = filterModel.filterName
                temp.filterStatus = "true"
                // The safe call adds nothing if the LiveData value is null; refreshLiveData is
                // still called.
                activity.viewModel.busPartnerFilters().value?.add(temp)
                refreshLiveData(activity.viewModel.busPartnerFilters())
                SERPFiltersUtil.markOperatorModified()
            } else if (activity.sortKey.equals(
                    activity.getString(R.string.boarding_point),
                    ignoreCase = true
                )
            ) {
                val temp = FilterModel()
                temp.filterID = filterModel.filterID
                temp.boardingListMapId = filterModel.boardingListMapId
                temp.filterName = filterModel.filterName
                temp.filterStatus = "true"
                activity.viewModel.filterModelsLiveData.value?.add(temp)
                refreshLiveData(activity.viewModel.filterModelsLiveData)
                SERPFiltersUtil.markBoardingModified()
            } else if (activity.sortKey.equals(
                    activity.getString(R.string.dropingpoint),
                    ignoreCase = true
                )
            ) {
                val temp = FilterModel()
                temp.filterID = filterModel.filterID
                temp.droppingListMapId =
                    filterModel.droppingListMapId
                temp.filterName = filterModel.filterName
                temp.filterStatus = "true"
                activity.viewModel.droppingPointFilters().value?.add(temp)
                refreshLiveData(activity.viewModel.droppingPointFilters())
                SERPFiltersUtil.markDropPointModified()
            }
            // Runs once per filter after its branch, so three filters give three toolbar clicks.
            activity.binding.headerBinding.toolbarBinding.performClick()
        }
    }
}
