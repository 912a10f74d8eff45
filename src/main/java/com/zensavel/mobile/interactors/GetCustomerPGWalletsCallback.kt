/*
 * Adapts ABApiClient.CustomerPgWalletsCallback to two lambdas: onCustomerPgWalletsResponse passes
 * the ABCustomerPGWalletsResponse to successHandler, and onPgWalletsError passes the error string
 * unchanged to failureHandler.
 */
package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABCustomerPGWalletsResponse

class GetCustomerPGWalletsCallback(
        private val successHandler: (ABCustomerPGWalletsResponse) -> Unit,
        private val failureHandler: (String) -> Unit
) : ABApiClient.CustomerPgWalletsCallback{
    override fun onPgWalletsError(error: String) {
       failureHandler(error)
    }

    override fun onCustomerPgWalletsResponse(response: ABCustomerPGWalletsResponse) {
        successHandler(response)
    }

}
