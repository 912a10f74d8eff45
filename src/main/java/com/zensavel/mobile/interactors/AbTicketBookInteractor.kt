/*
 * Adapts ABApiClient's transaction-rating call to two Kotlin lambdas. It wraps them in a fresh
 * ABApiClient.LoginCallback3 per call, so onSuccess3 forwards the reply and onFailure45 forwards
 * the error text.
 */
package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABLoginResponse
import com.zensavel.mobile.datamodel.ABRequest

/**
 * Booking-confirmation calls; the rating reply or the error text reaches exactly one handler.
 */
class AbTicketBookInteractor {

    fun postTransactionRating(
        request: ABRequest,
        successHandler: (ABLoginResponse?) -> Unit,
        failureHandler: (String?) -> Unit
    ) {
        // Nothing here switches threads, so each handler runs wherever ABApiClient invokes the
        // callback.
        ABApiClient.getInstance().submitTransactionRating(request, object : ABApiClient.LoginCallback3 {
            override fun onSuccess3(response: ABLoginResponse?) = successHandler(response)
            override fun onFailure45(errorMessage: String?) = failureHandler(errorMessage)
        })
    }
}
