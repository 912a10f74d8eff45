package com.zensavel.mobile

import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import com.zensavel.mobile.adapter.ABBusesListAdapter
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.datamodel.FilterModel
import com.zensavel.mobile.extensions.setVisibleOrGone
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.SERPFiltersUtil
import com.zensavel.mobile.utils.ViewMode
import com.zensavel.mobile.utils.dialogutil.CoachMarkDialogFragment
import com.app.abhibus.R
import kotlinx.coroutines.delay

/**
 * Suspends because of delay, so it must be called from a coroutine. It expects the first list to
 * hold filter models that may lack sub-filters and the second list to be used as is.
 */
suspend fun searchBusObserverTail(activity: ABSearchBusViewKt, txtResponse_pair: Pair<ArrayList<FilterModel>, ArrayList<FilterModel>>, searchBundle: ABSearchBundle) {
    // Check for network connectivity
    if (!activity.filterUtils.isWifiOrMobileConnected) {
        // No internet: hide progress and show error message with refresh option
        activity.hideProgress()
        activity.handleError(
            activity.resources.getString(R.string.no_internet_connection_refresh),
            true
        )
        // Returning here skips all later visibility updates, including the final banner block.
        return@searchBusObserverTail
    }

    // Enable vertical scrolling on the search results list layout manager
    val layoutManager = activity.layoutManager
    layoutManager?.setVerticalScrollEnabled(true)

    // Check if banner height is less than threshold
    if (activity.filterUtils.getBannerHeight() < 5) {
        // If so, reload the buses
        activity.reloadBuses()
    } else {
        // Otherwise, update banners layout height if conditions met
        val serviceListResponse = activity.viewModel.getServiceListResponse()
        if (serviceListResponse?.fiterBannersRatings != null && serviceListResponse.fiterBannersRatings!!.size > 0) {
            val scrollViewParams: ViewGroup.LayoutParams? = activity.binding.bannersLayout.layoutParams

            // If empty result and there are selected filters, set height to 0
            if (activity.isEmptyResult && SERPFiltersUtil.countSelectedFilters() > 0) {
                scrollViewParams?.height = 0
            } else {
                // Adjust height depending on presence of serviceData extra in intent (80 px more)
                val extraHeight =
                    if (activity.intent.getSerializableExtra("serviceData") != null) 80 else 0
                // Example: a banner height of 300 gives 380 when the serviceData extra is present
                // and 300 otherwise.
                scrollViewParams?.height = activity.filterUtils.getBannerHeight() + extraHeight
            }
            scrollViewParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
            // Assigning layoutParams back requests a new layout. Changing the fields alone does
            // not.
            activity.binding.bannersLayout.layoutParams = scrollViewParams

            // Notify adapter data set changed if adapter is present
            val bannersRecyclerView = activity.binding.bannersRecyclerView
            val selectedBannersAdapter = bannersRecyclerView.adapter
            if (selectedBannersAdapter != null) {
                selectedBannersAdapter.notifyDataSetChanged()
            }
        }
    }

    // Wait for 200 milliseconds without blocking the main thread
    delay((200).toLong())

    // Prepare a combined list of filter models from first and second parts of pair
    val filterModelList = ArrayList<FilterModel>()
    // Only first-list models are filtered by having sub-filters. Second-list models are appended
    // unfiltered, after the first-list ones.
    if (txtResponse_pair.first != null && txtResponse_pair.first!!.size > 0) {
        for (filterModel in txtResponse_pair.first!!) {
            // Keep only filter models that have sub-filters
            if (!filterModel?.getSubList().isNullOrEmpty()) {
                filterModelList.add(filterModel)
            }
        }
    }

    if (txtResponse_pair.second != null && txtResponse_pair.second!!.size > 0) {
        filterModelList.addAll(txtResponse_pair.second!!)
    }

    // Find if any expanded filter model exists in the list
    var expandedFilterModel: FilterModel? = null
    for (filterModel in filterModelList) {
        if (filterModel.isExpandedKS()) {
            expandedFilterModel = filterModel
            break
        }
    }

    // The expanded path is taken only when suggestRecycler is already visible. Otherwise an
    // expanded model is ignored and the flat list path runs.
    if (activity.binding.suggestRecycler.getVisibility() == View.VISIBLE && expandedFilterModel != null) {
        // If suggest recycler is visible and an expanded filter model is found,
        // look for the matching expanded node and update adapter accordingly
        for (filterModel in filterModelList) {
            // Every expanded model calls updateBusList, not only the first one found above, so
            // with several expanded models the last call wins.
            if (filterModel.isExpandedKS()) {
                // Show suggestRecycler and filterLayout, hide listRecycler
                activity.binding.suggestRecycler.setVisibility(View.VISIBLE)
                activity.binding.listRecycler.setVisibility(View.GONE)
                activity.binding.filterLayout.setVisibility(View.VISIBLE)
                // Update bus list with sublist of the expanded node
                activity.updateBusList(
                    filterModel.getSubList(), searchBundle, filterModel.getFilterName(), true,
                    filterModel
                )
            }
        }
    } else {
        if (filterModelList.size > 0) {
            // If the current filter state is not expanded and preferences specify viewtype '1',
            // set SERP listener to compact fare mode
            val currentFilterType = activity.filterStateHolder
            // Identity comparison is enough here because ViewMode values are compared against a
            // single constant.
            if (currentFilterType !== ViewMode.EXPANDED && (AppPreferences.getInstance()
                    .getClassicViewType() == "1")
            ) {
                activity.setSerpListener(ViewMode.COMPACT_FARE_MODE)
            }

            // On Android API 24 and above, remove Type Two filters when the view is not expanded
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && activity.filterStateHolder !== ViewMode.EXPANDED) {
                filterModelList.removeIf { filter -> filter.isTypeTwoFilter() }
            }

            // Show listRecycler, hide suggestRecycler
            activity.binding.suggestRecycler.setVisibility(View.GONE)
            activity.binding.listRecycler.setVisibility(View.VISIBLE)

            // Set filter models, reset selected index, update filter banners selection count
            activity.setFilterModels(filterModelList)
            activity.setSelectedIndex(0)
            if (activity.getFilterBanners() != null) {
                var count = 0

                // Count filter banners that are selected by filtering for isSelected() == true
                for (filterCount in activity.getFilterBanners()!!) {
                    if (filterCount.isSelected) {
                        count++
                    }
                }
                // This overwrites the 0 set above. Example: three banners with two selected gives
                // index 2. When getFilterBanners() is null the index stays 0.
                activity.setSelectedIndex(
                    count
                )
            }

            // Prepare the list of top rated operators, excluding RTC operators
            val rtcFilterList: MutableList<FilterModel> = ArrayList()
            val serviceResponse = activity.viewModel.getServiceListResponse()
            // Top-rated processing needs both the travel names list and a non-empty top-rated
            // list. Otherwise the filter list keeps whatever it held before.
            if (serviceResponse?.getTravelNamesList() != null && activity.viewModel.getServiceListResponse()?.getTopRatedOperatorList() != null
                && (activity.viewModel.getServiceListResponse()?.getTopRatedOperatorList()?.isNotEmpty() == true)
            ) {
                var updatedRating: String?
                val web_rated = activity.viewModel.getServiceListResponse()?.getTopRatedOperatorList()
                val webRatedOperatorList = serviceResponse.getTravelNamesList()
                val tempList: MutableList<FilterModel> = ArrayList()
                // filter out RTC named operators
                for (srvcModel in webRatedOperatorList!!) {
                    if (!srvcModel.getFilterName().contains("RTC")) {
                        tempList.add(srvcModel)
                    }
                }
                // Keeps only operators whose filterID also appears in the top-rated list.
                val modifiedList = tempList.filter { operator ->
                    web_rated?.any { ratedOp ->
                        ratedOp.filterID == operator.filterID.toInt()
                    } == true
                }

                // Clone the filtered list and clear existing RTC list, then add filtered list
                val cloneResultsList = ArrayList(modifiedList)
                rtcFilterList.clear()
                rtcFilterList.addAll(cloneResultsList)

                // For each filtered operator in clone list, find matching top-rated operator
                // to set its rating value
                for (filterModel in cloneResultsList) {
                    // Find ratedOperator matching filterID from web_rated list
                    val result = web_rated?.find { it.filterID == filterModel.filterID.toInt() }
                    if (result != null) {
                        updatedRating = result.rating.toString()
                        // ArrayList(modifiedList) copies references, not objects, so setting a
                        // rating here also changes the same models in rtcFilterList, which the
                        // sort below relies on.
                        filterModel.setRating(updatedRating)
                    }
                }

                // Sort the filtered list in descending order of rating
                if (rtcFilterList.size > 1) {
                    // Ratings are compared as floats. Example: "4.5", "3.9", "4.1" sort to 4.5,
                    // 4.1, 3.9.
                    rtcFilterList.sortByDescending { it.rating.toFloat() }
                }

                val filterModelsLiveData =
                    activity.viewModel.getFilterModelsLiveData()
                if (filterModelsLiveData.getValue() != null && !filterModelsLiveData.getValue()!!
                        .isEmpty()
                ) {
                    // Mark filter models in rtcFilterList as selected or checked based on live filterModels
                    for (filterModel in rtcFilterList) {
                        // A model is marked both selected and checked exactly when its filterID is
                        // in the live filter models.
                        filterModel.setSelected(activity.viewModel.getFilterModelsLiveData().getValue()!!
                            .any { filterModels -> filterModels.filterID == filterModel.filterID })
                        filterModel.setChecked(activity.viewModel.getFilterModelsLiveData().getValue()!!
                            .any { flters -> flters.filterID == filterModel.filterID })
                    }

                    val selected = rtcFilterList.sortedByDescending { it.rating.toFloat() }
                    val tempListRTC: MutableList<FilterModel> = ArrayList(selected)

                    // Pass sorted list to setFilterList()
                    activity.setFilterList(tempListRTC
                        .filterTo(ArrayList()) { rtcOperator -> !rtcOperator.filterName.contains("RTC") })
                } else {
                    // Without live filter models, every operator is cleared to unselected and
                    // unchecked.
                    for (filterModel in rtcFilterList) {
                        filterModel.setSelected(false)
                        filterModel.setChecked(false)
                    }
                    activity.setFilterList(rtcFilterList
                        .filterTo(ArrayList()) { rtcOperator: FilterModel -> !rtcOperator.filterName.contains("RTC") })
                }

                // Put the saved operator filters first, in their saved order, followed by the rest
                val sortedOperatorList = AppPreferences.getInstance().operatorFilters
                // Saved operators come first in their saved order, then the rest in their current
                // order. Example: saved [B, A], list [A, C, B, D] gives [B, A] + [C, D] = [B, A,
                // C, D].
                if (sortedOperatorList.size > 0) {
                    val nonSortedList =
                        activity.getFilterList()?.filter { !sortedOperatorList.any { op -> op.filterName == it.filterName } }
                    val sortedList =
                        activity.getFilterList()?.filter { sortedOperatorList.any { op -> op.filterName == it.filterName } }
                            ?.sortedWith { o1, o2 ->
                                sortedOperatorList.indexOfFirst { it.filterName == o1.filterName }
                                    .compareTo(sortedOperatorList.indexOfFirst { it.filterName == o2.filterName })
                            }
                    val tempSortedList = sortedList?.let { java.util.ArrayList(it) }
                    // If getFilterList() is null, tempSortedList stays null and the filter list is
                    // set to null.
                    tempSortedList?.let { nonSortedList?.let { it1 -> it.addAll(it1) } }
                    activity.setFilterList(tempSortedList)
                }
            }

            // Initialize a BusListAdapter with contextual parameters
            activity.setServiceAdapter(
                ABBusesListAdapter(
                    activity.getSelectedIndex(),
                    activity.getFilterList(),
                    activity,
                    activity,
                    activity.getFilterModels(),
                    "",
                    searchBundle,
                    activity,
                    activity.viewModel.getServiceListResponse(),
                    SERPFiltersUtil.countSelectedFilters(),
                    activity.viewModel.getIsFirstLoad().getValue(),
                    activity.viewModel.getSelectedFilters(),
                    activity.filterStateHolder,
                    AppPreferences.getInstance()
                        .isGamesEnabled() && AppPreferences.getInstance().getRamTotalMemory() < 2048,
                    activity::onGamesClicked,
                    if (activity.viewModel.getServiceListResponse()?.getServiceDetailsList() != null) activity.viewModel.getServiceListResponse()?.getServiceDetailsList()?.size!! else 0,
                    if (activity.getSearchKeyword() != null) activity.getSearchKeyword()?.toInt()!! else 0,
                    activity::onFilterSuggestionClicked,
                    activity::onOperatorCardClicked,
                    activity::onBannerClicked,
                    activity::onCardActionClicked, activity.viewModel.isTripsUpgrade(), activity.viewModel.getFlashCardsLiveData().value
                )
            )

            // After adapter creation, check prime status and show coach marks if allowed
            if (!AppPreferences.getInstance().isPrimeMember()) {
                // Coach marks here are limited to non-prime members whose age metadata has
                // showCoachMarks == 1.
                val ageMetaData = AppPreferences.getInstance().getAgeMetaData()
                if (ageMetaData != null && ageMetaData.showCoachMarks == 1) {
                    // Find bus model mapped by meta then show first coach mark with that model
                    val model = activity.findBusWithMetaMap(activity.getFilterModels())
                    activity.viewModel.showFirstCoachMark(model)
                }
            }

            // Update header views: set number of available buses and toggle visibility of others
            activity.binding.fromText.text = filterModelList.size.toString()
            activity.binding.toText.text = " buses available"
            activity.binding.fromText.visibility = View.VISIBLE
            activity.binding.menuText.visibility = View.GONE
            activity.binding.helpText.visibility = View.GONE

            // Hide progress bar
            activity.hideProgress()

            // Set adapter and listeners to recycler view
            activity.binding.listRecycler.adapter = activity.getServiceAdapter()
            // Listeners are attached only after the adapter is assigned, so they go to the adapter
            // now in use.
            activity.getServiceAdapter()?.setExpandListener(activity)
            activity.getServiceAdapter()?.setListener(activity)
            activity.assignDismissCallback(activity.getServiceAdapter())

            // Control visibility of various layout elements
            activity.binding.toolbarBinding.primeFailureLayout.setVisibleOrGone(false)
            activity.binding.errorLinearLayout.setVisibleOrGone(false)
            activity.binding.noResultsErrorLayout.setVisibleOrGone(false)
            activity.binding.busDetailsRVLayout.setVisibleOrGone(true)

            // If adapter has items available, show selectedFiltersLayout and footerBinding layout
            if (!activity.getBusListAdapter()?.getItems().isNullOrEmpty()) {
                activity.binding.selectedFiltersLayout.setVisibleOrGone(true)
                activity.binding.footerBinding.getRoot().setVisibleOrGone(true)
            }

            // If both filter lists are non-empty, check if any filter model is expanded;
            // show or hide the banner views and the spaces around them accordingly
            if (txtResponse_pair.first != null && !txtResponse_pair.first!!.isEmpty() && txtResponse_pair.second != null && !txtResponse_pair.second!!.isEmpty()) {
                var isSelected = false
                for (filterModel in txtResponse_pair.first!!) {
                    if (filterModel.isExpanded()) {
                        isSelected = true
                        break
                    }
                }
                activity.binding.bannersLayout.setVisibleOrGone(!isSelected)
                activity.binding.bannersRecyclerView.setVisibleOrGone(!isSelected)
                activity.binding.extraSpaceAboveBanner.setVisibleOrGone(!isSelected)
                activity.binding.extraSpaceBelowBanner.setVisibleOrGone(!isSelected)
            }

            // Check the service list response to apply UI changes based on service details list size
            if (activity.viewModel.getServiceListResponse() != null && activity.viewModel.getServiceListResponse()?.getServiceDetailsList() != null &&
                activity.viewModel.getServiceListResponse()?.getServiceDetailsList()?.size == 1
            ) {
                // If exactly one service detail item, hide filterMainLayout and clear emptyState observable
                activity.binding.navBinding.filterMainLayout.setVisibleOrGone(false)
                // With exactly one service, the filter layout is hidden and emptyState is forced
                // to false.
                activity.getEmptyState().value = false
            } else {
                // Otherwise, show filterMainLayout
                activity.binding.navBinding.filterMainLayout.setVisibleOrGone(true)

                // Set emptyState unless:
                // - resume booking is shown
                // - the TTD min age contains the "from return journey" string presented in resources
                if (activity.loadingState2 != null && (!activity.isResumeBookingShown && (activity.filterUtils.getTtdMinAge() == null || !activity.filterUtils.getTtdMinAge()!!
                        .contains(
                            activity.resources.getString(R.string.from_return_journy),
                            true
                        )))
                ) {
                    activity.getEmptyState().value = true
                }
            }

            // If filters are selected or the selected index is positive, show a custom toast
            // message indicating the number of buses found
            if (SERPFiltersUtil.countSelectedFilters() != 0 || activity.getSelectedIndex() > 0) {
                // A Toast is created here but shown only when the search keyword is non-null.
                val toast = Toast(activity)
                if (activity.getSearchKeyword() != null) {
                    // Inflate a custom toast layout and set the message text
                    val inflater = activity.layoutInflater
                    val layout: View = inflater.inflate(
                        R.layout.filter_custom_toast,
                        activity.findViewById(R.id.custom_toast_layout)
                    )
                    val text = layout.findViewById<TextView>(R.id.custom_toast_message)
                    text.setText(activity.getSearchKeyword() + " bus(es) found")
                    toast.setDuration(Toast.LENGTH_SHORT)
                    // Anchored at the bottom, 250 px up from the edge.
                    toast.setGravity(Gravity.BOTTOM, 0, 250)
                    toast.setView(layout)
                    toast.show()
                }
            }
        } else {
            // If search results list is empty:
            // Show the bannersLayout, hide listRecycler, show status message, update TextViews accordingly
            activity.binding.bannersLayout.setVisibleOrGone(true)
            activity.binding.listRecycler.setVisibility(View.GONE)
            activity.handleStatusUpdate(
                activity.resources.getString(R.string.search_records_found),
                true
            )
            activity.binding.fromText.text = "0"
            activity.binding.fromText.visibility = View.GONE
            activity.binding.menuText.visibility = View.GONE
            activity.binding.helpText.visibility = View.GONE
            activity.hideProgress()
        }

        // Display coach marks if required
        if (AppPreferences.getInstance().isBusInsightCoachMarksShown) {
            val ageMetaData = AppPreferences.getInstance().getAgeMetaData()
            if (ageMetaData != null && ageMetaData.showCoachMarks == 1) {
                if (!activity.isResumeBookingShown && (activity.filterUtils.getTtdMinAge() == null || !activity.filterUtils.getTtdMinAge()!!
                        .contains(
                            activity.resources.getString(R.string.from_return_journy),
                            true
                        ))) {
                    // Show the coach mark and open the resume landing page
                    activity.binding.navBinding.coachMark.visibility = View.VISIBLE
                    activity.openResumeLandingPage()
                }
            } else if (!AppPreferences.getInstance().isClassicViewShowCase() && !AppPreferences.getInstance().isOlderVersionEncrypted() && !activity.isResumeBookingShown) {
                // Show classic view coach mark dialog and set preference as shown
                activity.binding.navBinding.coachMark.visibility = View.GONE
                val fragment = CoachMarkDialogFragment()
                fragment.setHost(activity)
                fragment.show(activity.supportFragmentManager, "FullScreenDialogFragment")
                // The shown flag is stored as soon as the dialog is shown, not when it is
                // dismissed.
                AppPreferences.getInstance().setClassicViewShowCase(true)
            } else if (!activity.isResumeBookingShown && (activity.filterUtils.getTtdMinAge() == null || !activity.filterUtils.getTtdMinAge()!!
                    .contains(
                        activity.resources.getString(R.string.from_return_journy),
                        true
                    ))) {
                // Show the coach mark and open the resume landing page
                activity.binding.navBinding.coachMark.visibility = View.VISIBLE
                activity.openResumeLandingPage()
            }
        }
    }

    // Final UI updates after processing the above conditions:

    // If no filters selected, make bannersLayout, bannersRecyclerView and the spaces around them visible
    if (SERPFiltersUtil.countSelectedFilters() == 0) {
        activity.binding.bannersLayout.visibility = View.VISIBLE
        activity.binding.bannersRecyclerView.visibility = View.VISIBLE
        activity.binding.extraSpaceAboveBanner.visibility = View.VISIBLE
        activity.binding.extraSpaceBelowBanner.visibility = View.VISIBLE
    } else {
        // Otherwise, hide these views
        activity.binding.bannersLayout.visibility = View.GONE
        activity.binding.bannersRecyclerView.visibility = View.GONE
        activity.binding.extraSpaceAboveBanner.visibility = View.GONE
        activity.binding.extraSpaceBelowBanner.visibility = View.GONE
    }
}
