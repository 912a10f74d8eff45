/*
 * Calls fetchLatestTrips on the shared ABApiClient with the request, a GetLatestTripsCallback and
 * the caller's fromScreen string, and reports results only through the two lambdas.
 */
package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.datamodel.ABTripResponse

class GetLatestTripsInteractor{
    suspend fun getLatestTrips(
            abRequest: ABRequest,
            fromScreen: String,
            successHandler: (ABTripResponse) -> Unit,
            failureHandler: (String) -> Unit
    ) {
        // fromScreen comes after the callback in this call, although it comes before the handlers
        // in getLatestTrips's own parameter list.
        ABApiClient.getInstance().fetchLatestTrips(
                abRequest,
                GetLatestTripsCallback(
                        successHandler,
                        failureHandler
                ),
                fromScreen
        )
    }
}
