package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.interactors.GetLatestTripsInteractor
import com.zensavel.mobile.utils.sealedutil.ApiResult

/**
 * Latest trips of the signed-in user from the backend. A reply replaces the stored trips of the
 * signed-in user, the trip cards are bound again from the store, and the reply (or the failure)
 * is posted to the home screen.
 */
internal suspend fun ABMainFragmentViewModel.fetchTripsTask(request: ABRequest, from: String) {
    GetLatestTripsInteractor().getLatestTrips(request, from, { response ->
        try {
            clearLoggedInTripData(response)
            saveTripResponse(response)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        bindNotLoggedInTrips()
        _tripResponse.postValue(ApiResult.Success(response))
    }, { error ->
        _tripResponse.postValue(ApiResult.Failure(error))
    })
}
