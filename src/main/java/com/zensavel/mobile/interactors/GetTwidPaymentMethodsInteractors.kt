/*
 * Wraps success and failure lambdas in a TwidPayCallback and passes it, with the request, to the
 * ABApiClient instance to fetch Twid payment methods.
 */
package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABTwidPayResponse
import com.zensavel.mobile.datamodel.ABTwidPaymentRequest

class GetTwidPaymentMethodsInteractors {
    class TwidPaymentHandler(
        private val successHandler: (ABTwidPayResponse) -> Unit,
        private val failureHandler: (String) -> Unit
    ) : ABApiClient.TwidPayCallback {
        override fun onTwidEligibilityResponse(response: ABTwidPayResponse) {
            successHandler(response)
        }
        override fun onTwidEligibilityFailure(errorMsg: String) {
            failureHandler(errorMsg)
        }
    }

    /**
     * Results come only through the two handlers, whenever the client calls back; this function
     * itself returns nothing.
     */
    suspend fun getTwidPaymentMethods(abBaseModel: ABTwidPaymentRequest, successHandler: (ABTwidPayResponse) -> Unit, failureHandler: (String) -> Unit) {
        ABApiClient.getInstance().fetchTwidPayMethods(abBaseModel, TwidPaymentHandler(successHandler, failureHandler))
    }

}
