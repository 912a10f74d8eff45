/*
 * Adapts ABApiClient.SimplEligibilityCallback: onSimplEligibilityResponse passes the
 * ABSimplEligibilityResponse to successHandler, and onSimplEligibilityFailure passes the error
 * string unchanged to failureHandler.
 */
package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABSimplEligibilityResponse

class GetEligibleForSimplePayCallback(
        private val successHandler: (ABSimplEligibilityResponse) -> Unit,
        private val failureHandler: (String) -> Unit
) : ABApiClient.SimplEligibilityCallback{
    override fun onSimplEligibilityResponse(response: ABSimplEligibilityResponse) {
        successHandler(response)
    }

    override fun onSimplEligibilityFailure(error: String) {
        failureHandler(error)
    }

}
