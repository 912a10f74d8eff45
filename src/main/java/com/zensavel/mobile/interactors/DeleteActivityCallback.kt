/*
 * Adapts ABApiClient.DeleteAccountCallback to two lambdas: onSuccess passes the response to
 * successHandler, and onError passes the error string unchanged to failureHandler.
 */
package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.DeleteAccountResponse

class DeleteActivityCallback(
        private val successHandler: (DeleteAccountResponse) -> Unit,
        private val failureHandler: (error: String) -> Unit
) : ABApiClient.DeleteAccountCallback {
    override fun onSuccess(response: DeleteAccountResponse) {
        successHandler(response)
    }

    override fun onError(error: String) {
        failureHandler(error)
    }
}
