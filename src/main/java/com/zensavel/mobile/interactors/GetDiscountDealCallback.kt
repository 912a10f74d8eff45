/*
 * Adapts ABApiClient.LoginCallback: onSuccess passes the ABLoginResponse to successHandler, and
 * onLoginError passes the error string unchanged to failureHandler.
 */
package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABLoginResponse

class GetDiscountDealCallback(
        private val successHandler: (ABLoginResponse) -> Unit,
        private val failureHandler: (String) -> Unit
) : ABApiClient.LoginCallback {
    override fun onLoginError(error: String) {
        failureHandler(error)
    }

    override fun onSuccess(response: ABLoginResponse) {
        successHandler(response)
    }

}
