/*
 * Adapts ABApiClient.FlashCardsCallback: onSuccess passes the FlashCardsResponse to
 * successHandler, and onFlashCardsError passes the error string unchanged to failureHandler.
 */
package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.FlashCardsResponse

class FlashOffersCallback(
        private val successHandler: (FlashCardsResponse) -> Unit,
        private val failureHandler: (String) -> Unit

): ABApiClient.FlashCardsCallback {
    override fun onFlashCardsError(error: String) {
       failureHandler(error)
    }

    override fun onSuccess(response: FlashCardsResponse) {
        successHandler(response)
    }

}
