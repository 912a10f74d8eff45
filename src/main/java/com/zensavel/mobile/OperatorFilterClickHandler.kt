/*
 * Handles a click on an operator filter. Every click is first logged as an analytics event. Then,
 * only for a non-null filter that is already selected and was not clicked through its checkbox,
 * the matching entry is removed from the view model's bus partner filter list. The LiveData is
 * then republished, and the header action button is clicked in code. The filter lists and sortKey
 * are shared state on ABSearchBusViewKt, and this handler changes them in place, so any other
 * reader of those lists sees the removal at once.
 */
package com.zensavel.mobile

import com.zensavel.mobile.datamodel.FilterModel
import com.zensavel.mobile.extensions.refreshLiveData
import com.zensavel.mobile.utils.SERPFiltersUtil
import com.app.abhibus.R

internal class OperatorFilterClickHandler(private val searchBusView: ABSearchBusViewKt) :
    (Int, FilterModel?, Boolean) -> Unit {

    override fun invoke(operatorPosition: Int, busPartnerFilter: FilterModel?, selectedFromCheckBox: Boolean) {
        // A null filter still produces an event, because toString on a null filterID or filterName
        // gives the text "null".
        val eventMap = hashMapOf<String, Any>().apply {
            put("filter_id", busPartnerFilter?.filterID.toString())
            put("filter_name", busPartnerFilter?.filterName.toString())
            put("type", searchBusView.resources.getString(R.string.travels))
            put("operator_position", operatorPosition)
        }
        // The event is sent before any state changes, so clicks that end up removing nothing are
        // still tracked.
        SERPFiltersUtil.trackAnalyticsEvent("operator_instream_filter_click", eventMap, false)

        // Any other click, such as an unselected filter or one coming from the checkbox, stops
        // after logging.
        busPartnerFilter?.let { filter ->
            if (!selectedFromCheckBox && filter.isSelected) {
                // value!! throws if the bus partner LiveData holds null. An empty list skips both
                // the removal and the action button click.
                if (searchBusView.viewModel.getBusPartnerFilters().value!!.size > 0) {
                    val travelsName = searchBusView.resources.getString(R.string.travels)
                    // sortKey is overwritten with the travels label, which selects the travels
                    // branch of the when below.
                    searchBusView.sortKey = travelsName
                    when {
                        searchBusView.sortKey
                            .equals(searchBusView.getString(R.string.travels), ignoreCase = true) -> {
                            // The last matching entry is the one removed
                            var indexToRemove = -1
                            // The whole list is scanned and each match overwrites indexToRemove.
                            // For example, with matches at indices 1 and 4, indexToRemove ends as
                            // 4 and index 1 stays in the list.
                            for (index in searchBusView.viewModel.getBusPartnerFilters().value!!.indices) {
                                val filterName = searchBusView.viewModel
                                    .getBusPartnerFilters().value?.get(index)?.filterName
                                // filterName is nullable here, and equals with ignoreCase on null
                                // is true only when the other side is also null, so both name and
                                // ID must agree case-insensitively.
                                if (filterName.equals(filter.filterName, ignoreCase = true)
                                    && searchBusView.viewModel.getBusPartnerFilters().value?.get(index)?.filterID
                                        .equals(filter.filterID, ignoreCase = true)
                                ) {
                                    val selectedBusPartner = FilterModel()
                                    selectedBusPartner.filterID = filter.filterID
                                    selectedBusPartner.travelerAgentNameMapID = filter.travelerAgentNameMapID
                                    selectedBusPartner.filterName = filter.filterName
                                    selectedBusPartner.filterStatus = "false"
                                    indexToRemove = index
                                }
                            }
                            // indexToRemove stays -1 when no entry matched, and the list is then
                            // left as it was.
                            if (indexToRemove >= 0) searchBusView.viewModel.getBusPartnerFilters().value!!.removeAt(indexToRemove)
                            // The list was changed in place, which LiveData does not notice by
                            // itself, so refreshLiveData follows the removal.
                            searchBusView.viewModel.getBusPartnerFilters().refreshLiveData()
                        }

                        searchBusView.sortKey.equals(
                            searchBusView.getString(R.string.boarding_point),
                            ignoreCase = true
                        ) -> {
                            var indexToRemove3 = 0
                            for (index in searchBusView.viewModel.getFilterModelsLiveData().value!!.indices) {
                                val filterName = searchBusView.viewModel
                                    .getFilterModelsLiveData().value?.get(index)?.filterName
                                if (filterName.equals(filter.filterName, ignoreCase = true) &&
                                    searchBusView.viewModel.getFilterModelsLiveData().value!![index].filterID
                                        .equals(filter.filterID, ignoreCase = true)
                                ) {
                                    val boardingPointFilterModel = FilterModel()
                                    boardingPointFilterModel.filterID = filter.filterID
                                    boardingPointFilterModel.boardingListMapId = filter.boardingListMapId
                                    boardingPointFilterModel.filterName = filter.filterName
                                    boardingPointFilterModel.filterStatus = "false"
                                    indexToRemove3 = index
                                }
                            }
                            searchBusView.viewModel.getFilterModelsLiveData().value?.removeAt(indexToRemove3)
                            searchBusView.viewModel.getFilterModelsLiveData().refreshLiveData()
                        }

                        searchBusView.sortKey
                            .equals(searchBusView.getString(R.string.dropingpoint), ignoreCase = true) -> {
                            var indexToRemove2 = 0
                            for (index in searchBusView.viewModel.getDroppingPointFilters().value!!.indices) {
                                val filterName = searchBusView.viewModel
                                    .getDroppingPointFilters().value?.get(index)?.filterName
                                if (filterName.equals(filter.filterName, ignoreCase = true) &&
                                    searchBusView.viewModel.getDroppingPointFilters().value?.get(index)
                                        ?.filterID.equals(filter.filterID, ignoreCase = true)
                                ) {
                                    val droppingPointFilterModel = FilterModel()
                                    droppingPointFilterModel.filterID = filter.filterID
                                    droppingPointFilterModel.droppingListMapId = filter.droppingListMapId
                                    droppingPointFilterModel.filterName = filter.filterName
                                    droppingPointFilterModel.filterStatus = "false"
                                    indexToRemove2 = index
                                }
                            }
                            if (searchBusView.viewModel.getDroppingPointFilters().value?.size!! > indexToRemove2) {
                                searchBusView.viewModel.getDroppingPointFilters().value?.removeAt(indexToRemove2)
                            }
                            searchBusView.viewModel.getDroppingPointFilters().refreshLiveData()
                        }
                    }
                    // This runs only when the bus partner list was non-empty at the check above,
                    // and it triggers the header button's click handling as if the user had tapped
                    // it.
                    searchBusView.binding.headerBinding.actionButton.performClick()
                }
            }
        }
    }
}
