/*
 * Sends a roulette action's ABBaseModel to ABApiClient.logout. The call's BaseActionListener
 * results become a success lambda taking ABBaseResponse and a failure lambda taking the error
 * text.
 */
package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABBaseModel
import com.zensavel.mobile.datamodel.ABBaseResponse

class ABRouletteFragmentInteractor {

    fun playRoulette(
        model: ABBaseModel,
        successHandler: (ABBaseResponse) -> Unit,
        failureHandler: (String) -> Unit
    ) {
        val callbackListener = RouletteCallback(successHandler, failureHandler)

        ABApiClient.getInstance().logout(model, callbackListener)
    }

    /**
     * Same mapping as ProfileBaseCallback in ABProfileFragmentInteractor: onSuccess goes to
     * successHandler and onFailure15 goes to failureHandler.
     */
    private class RouletteCallback(
        private val successHandler: (ABBaseResponse) -> Unit,
        private val failureHandler: (String) -> Unit
    ) : ABApiClient.BaseActionListener {
        override fun onSuccess(response: ABBaseResponse) {
            successHandler(response)
        }

        override fun onFailure15(errorMessage: String) {
            failureHandler(errorMessage)
        }
    }
}
