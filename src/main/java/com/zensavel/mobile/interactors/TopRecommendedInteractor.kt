/*
 * Fetches top operators by wrapping the caller's success and failure lambdas in a
 * TopOperatorCallback and passing it, with the request, to the ABApiClient instance.
 */
package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABTopOperatorRequest
import com.zensavel.mobile.datamodel.ABTopOperatorResponse

class TopRecommendedInteractor {
    class TopOperatorHandler(
        private val successHandler: (ABTopOperatorResponse) -> Unit,
        private val failureHandler: (String) -> Unit
    ) : ABApiClient.TopOperatorCallback {
        override fun onSuccess(content: ABTopOperatorResponse) {
            successHandler(content)
        }
        override fun onFailure3(errorMsg: String) {
            failureHandler(errorMsg)
        }
    }

    /**
     * Returns once fetchTopOperators returns; the response or error message reaches the caller
     * only through the lambdas.
     */
    suspend fun getTopRecommended(abTopOperatorRequest: ABTopOperatorRequest, successHandler: (ABTopOperatorResponse) -> Unit, failureHandler: (String) -> Unit) {
        ABApiClient.getInstance().fetchTopOperators(abTopOperatorRequest, TopOperatorHandler(successHandler, failureHandler))
    }
}
