/*
 * Loads passenger data for a screen by forwarding an ABRequest to one of two ABApiClient calls.
 * Each call's listener interface is adapted back into a success lambda taking ABPassengerResponse
 * and a failure lambda taking the error text. These methods are not suspend functions, so no
 * coroutine is needed to call them.
 */
package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABPassengerResponse
import com.zensavel.mobile.datamodel.ABRequest

class ABPassengersActivityInteractor {

    /**
     * Uses fetchPassengersList and delivers its result through the PassengerDetailsListener
     * adapter.
     */
    fun loadPassengers(
        request: ABRequest,
        successHandler: (ABPassengerResponse) -> Unit,
        failureHandler: (String) -> Unit
    ) {
        val callbackListener = PassengersCallback(successHandler, failureHandler)

        ABApiClient.getInstance().fetchPassengersList(request, callbackListener)
    }

    /**
     * Has the same request and result types as loadPassengers but goes to managePassengers, whose
     * listener type is ManagePassengersCallback.
     */
    fun loadPassengersForRefresh(
        request: ABRequest,
        successHandler: (ABPassengerResponse) -> Unit,
        failureHandler: (String) -> Unit
    ) {
        val callbackListener = PassengersRefreshCallback(successHandler, failureHandler)

        ABApiClient.getInstance().managePassengers(request, callbackListener)
    }

    private class PassengersCallback(
        private val successHandler: (ABPassengerResponse) -> Unit,
        private val failureHandler: (String) -> Unit
    ) : ABApiClient.PassengerDetailsListener {
        override fun onPassengersListResponse(response: ABPassengerResponse) {
            successHandler(response)
        }

        override fun onFailure38(errorMessage: String) {
            failureHandler(errorMessage)
        }
    }

    private class PassengersRefreshCallback(
        private val successHandler: (ABPassengerResponse) -> Unit,
        private val failureHandler: (String) -> Unit
    ) : ABApiClient.ManagePassengersCallback {
        override fun onPassengersResponse(response: ABPassengerResponse) {
            successHandler(response)
        }

        override fun onFailure17(errorMessage: String) {
            failureHandler(errorMessage)
        }
    }
}
