/*
 * Adapts ABApiClient.OffersCallback: onOffersLoaded passes the ABOfferResponse to successHandler,
 * and onOffersError passes the error string unchanged to failureHandler.
 */
package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABOfferResponse

class GetAllOffersCallback(
        private val successHandler: (ABOfferResponse) -> Unit,
        private val failureHandler: (String) -> Unit
) : ABApiClient.OffersCallback{
    override fun onOffersError(error: String) {
        failureHandler(error)
    }

    override fun onOffersLoaded(response: ABOfferResponse) {
        successHandler(response)
    }
}
