package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.GetCustomerResponse

/**
 * Adapts ABApiClient.CustomerCallback: onCustomerResponse goes to successHandler, onCustomerError to
 * failureHandler, each with its argument unchanged.
 */
class GetCustomerDataCallback(
        private val successHandler: (GetCustomerResponse) -> Unit,
        private val failureHandler: (String) -> Unit
) : ABApiClient.CustomerCallback {
    override fun onCustomerError(error: String) {
        failureHandler(error)
    }

    override fun onCustomerResponse(response: GetCustomerResponse) {
        successHandler(response)
    }
}
