/*
 * Adapts ABApiClient.TripListener: onSuccess passes the ABTripResponse to successHandler, and
 * onTripError passes the error string unchanged to failureHandler.
 */
package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABTripResponse

class GetLatestTripsCallback(
        private val successHandler: (ABTripResponse)->Unit,
        private val failureHandler: (String)->Unit
) : ABApiClient.TripListener{
    override fun onSuccess(response: ABTripResponse) {
        successHandler(response)
    }

    override fun onTripError(error: String) {
        failureHandler(error)
    }
}
