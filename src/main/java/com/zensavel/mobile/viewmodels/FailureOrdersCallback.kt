/*
 * Merges failed orders from a response into the view model's shared tripResponse, tags each one
 * with type "3", then saves or clears stored trips and ends the trips loading state. isLoadMore
 * decides two things: whether the merge starts from a fresh ABTripResponse, and whether saveTrips
 * or clearStoredTripsFor runs.
 */
package com.zensavel.mobile.viewmodels

import androidx.lifecycle.viewModelScope
import com.zensavel.mobile.datamodel.ABTripResponse
import com.zensavel.mobile.extensions.isEqualTo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class FailureOrdersCallback(
    private val isLoadMore: Boolean,
    private val vm: AbTripsFragmentViewModel
) : (ABTripResponse?) -> Unit {
    override fun invoke(response: ABTripResponse?) {
        if (isLoadMore) {
            vm.tripResponse = ABTripResponse()
        }
        // A null status yields null here, not false, so the response status is copied only when
        // isEqualTo returns false.
        if (vm.tripResponse?.status?.isEqualTo("Success") == false) {
            vm.tripResponse?.status = response?.status
        }
        vm.tripResponse?.let {
            if (isLoadMore) {
                it.canLoadMore = response?.canLoadMore
            }
            // failed orders are tagged with type "3" and appended to the trips
            it.failures = response?.failures
            it.failures?.forEach { failure -> failure.type = "3" }
            val f = it.failures
            if (f != null) it.trips?.addAll(f)
        }
        vm.tripResponse?.run {
            if (isLoadMore) vm.saveTrips(this) else vm.clearStoredTripsFor(this)
        }
        // Cleared after storing so the merged result is not reused by a later callback.
        vm.tripResponse = null
        vm.viewModelScope.launch(Dispatchers.Main) { vm.tripsLoading.postValue(false) }
    }
}
