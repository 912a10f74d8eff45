/*
 * Runs a trips request through a new TripsInteractors, handing e the request and two lambdas. The
 * lambda that receives a response stores it in tripResponse. If the login sheet state is set and
 * trips exist, it calls fetchTrips with false. Otherwise it clears stored trips and ends trips
 * loading. The lambda that receives s ends both failure and trips loading.
 */
package com.zensavel.mobile.viewmodels

import androidx.lifecycle.viewModelScope
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.datamodel.ABTripResponse
import com.zensavel.mobile.interactors.TripsInteractors
import com.zensavel.mobile.utils.AppPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal suspend fun AbTripsFragmentViewModel.fetchFailureTripsCoroutine(abRequest: ABRequest) {
    val tripsInteractors = TripsInteractors()

    tripsInteractors.e(abRequest, { abTripResponse ->
        tripResponse = abTripResponse
        val b: Boolean = AppPreferences.getInstance().getLoginSheetState();
        if (b && abTripResponse?.trips != null) {
            fetchTrips(abRequest, false);
        } else {
            clearStoredTripsFor(abTripResponse)
            viewModelScope.launch(Dispatchers.Main) {
                tripsLoading.postValue(false);
            }
        }
    }, { s ->
        val b: Boolean = AppPreferences.getInstance().getLoginSheetState();
        if (b) {
            tripResponse = ABTripResponse();
            fetchTrips(abRequest, false);
        }
        // Runs whether or not fetchTrips was started just above.
        failureLoading.postValue(false)
        viewModelScope.launch(Dispatchers.Main) {
            tripsLoading.postValue(false);
        }
    });
}
