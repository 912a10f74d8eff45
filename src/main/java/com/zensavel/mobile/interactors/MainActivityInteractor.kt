/*
 * Offers five requests to ABApiClient: app properties, states, stations, account info and app
 * initiation. They all follow one pattern. A nested handler class stores a success lambda and a
 * failure lambda, implements one client callback interface, and forwards each callback straight to
 * the matching lambda. Each public method builds its handler and passes it to the instance from
 * ABApiClient.getInstance(). The methods share no state and need no call order, and results reach
 * the caller only through the lambdas.
 */
package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABAccountInfoResponse
import com.zensavel.mobile.datamodel.ABBaseModel
import com.zensavel.mobile.datamodel.ABInitialFlagsModel
import com.zensavel.mobile.datamodel.ABInitiateAppResponse
import com.zensavel.mobile.datamodel.ABStatesResponse
import com.zensavel.mobile.datamodel.ABStationsList

class MainActivityInteractor {
    
    /**
     * Maps onAppPropertiesLoaded to the success lambda and onAppPropertiesError to the failure
     * lambda, with no filtering or transformation.
     */
    class InitialFlagsHandler(
        private val successHandler: (ABInitialFlagsModel) -> Unit,
        private val failureHandler: (String) -> Unit
    ) : ABApiClient.AppPropertiesCallback {
        override fun onAppPropertiesLoaded(model: ABInitialFlagsModel) {
            successHandler(model)
        }
        override fun onAppPropertiesError(errorMsg: String) {
            failureHandler(errorMsg)
        }
    }
    
    /**
     * Returns right after handing the handler to getAppProperties; the lambdas run later, whenever
     * the client invokes the callback.
     */
    fun getInitialFlags(
        successHandler: (ABInitialFlagsModel) -> Unit,
        failureHandler: (String) -> Unit
    ) {
        ABApiClient.getInstance().getAppProperties(
            InitialFlagsHandler(successHandler, failureHandler)
        )
    }

    /**
     * Each handler below follows the same mapping; only the callback method names differ, such as
     * onStatesFailure here and onError in StationsHandler.
     */
    class StatesHandler(
        private val successHandler: (ABStatesResponse) -> Unit,
        private val failureHandler: (String) -> Unit
    ) : ABApiClient.StatesCallback {
        override fun onSuccess(response: ABStatesResponse) {
            successHandler(response)
        }
        override fun onStatesFailure(errorMsg: String) {
            failureHandler(errorMsg)
        }
    }

    fun getStates(
        successHandler: (ABStatesResponse) -> Unit,
        failureHandler: (String) -> Unit
    ) {
        ABApiClient.getInstance().fetchStates(
            StatesHandler(successHandler, failureHandler)
        )
    }

    class StationsHandler(
        private val successHandler: (ABStationsList) -> Unit,
        private val failureHandler: (String) -> Unit
    ) : ABApiClient.StationsCallback {
        override fun onSuccess(response: ABStationsList) {
            successHandler(response)
        }
        override fun onError(errorMsg: String) {
            failureHandler(errorMsg)
        }
    }

    fun getStations(
        successHandler: (ABStationsList) -> Unit,
        failureHandler: (String) -> Unit
    ) {
        ABApiClient.getInstance().fetchStations(
            StationsHandler(successHandler, failureHandler)
        )
    }

    class AccountInfoHandler(
        private val successHandler: (ABAccountInfoResponse) -> Unit,
        private val failureHandler: (String) -> Unit
    ) : ABApiClient.AccountInfoListener {
        override fun onSuccess(response: ABAccountInfoResponse) {
            successHandler(response)
        }
        override fun onAccountInfoFailure(errorMsg: String) {
            failureHandler(errorMsg)
        }
    }

    /**
     * Account info is requested through the client's fetchUserInfo method.
     */
    fun getAccountInfo(
        successHandler: (ABAccountInfoResponse) -> Unit,
        failureHandler: (String) -> Unit
    ) {
        ABApiClient.getInstance().fetchUserInfo(
            AccountInfoHandler(successHandler, failureHandler)
        )
    }

    class InitiateAppHandler(
        private val successHandler: (ABInitiateAppResponse) -> Unit,
        private val failureHandler: (String) -> Unit
    ) : ABApiClient.InitiateAppCallback {
        override fun onSuccess(response: ABInitiateAppResponse) {
            successHandler(response)
        }
        override fun onInitiateAppFailure(errorMessage: String) {
            failureHandler(errorMessage)
        }
    }

    /**
     * Unlike the other requests, this one sends the caller's model along with the handler.
     * InitiateAppHandler implements the same InitiateAppCallback interface that SplashInteractor
     * adapts to a coroutine.
     */
    fun getInitiateApp(
        model: ABBaseModel,
        successHandler: (ABInitiateAppResponse) -> Unit,
        failureHandler: (String) -> Unit
    ) {
        ABApiClient.getInstance().initiateApp(
            model,
            InitiateAppHandler(successHandler, failureHandler)
        )
    }
}
