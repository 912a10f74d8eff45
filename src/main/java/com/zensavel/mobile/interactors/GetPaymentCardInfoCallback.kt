/*
 * Adapts ABApiClient.PaymentCardCallback: onSuccess passes the ABPaymentCardResponse to
 * successHandler, and onPaymentCardError passes the error string unchanged to failureHandler.
 */
package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABPaymentCardResponse

class GetPaymentCardInfoCallback(
        private val successHandler: (ABPaymentCardResponse) -> Unit,
        private val failureHandler: (String) -> Unit
) : ABApiClient.PaymentCardCallback {
    override fun onSuccess(response: ABPaymentCardResponse) {
        successHandler(response)
    }

    override fun onPaymentCardError(error: String) {
        failureHandler(error)
    }

}
