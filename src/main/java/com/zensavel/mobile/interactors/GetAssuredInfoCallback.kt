/*
 * Adapts ABApiClient.AssuredDetailsCallback: onAssured passes the ABAssuredDetailsResponse to
 * successHandler, and onAssuredError passes the error string unchanged to failureHandler.
 */
package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABAssuredDetailsResponse

class GetAssuredInfoCallback(
        private val successHandler: (ABAssuredDetailsResponse) -> Unit,
        private val failureHandler: (String) -> Unit
) : ABApiClient.AssuredDetailsCallback{
    override fun onAssuredError(error: String) {
        failureHandler(error)
    }

    override fun onAssured(response: ABAssuredDetailsResponse) {
       successHandler(response)
    }

}
