/*
 * Requests a bus service list from ABApiClient and forwards the outcome, together with the request
 * id the client supplies, to the caller's lambdas.
 */
package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABServiceListResponse
import com.zensavel.mobile.datamodel.ABServiceRequest

class NewBusListInteractor {
    
    class BusListHandler(
        private val successHandler: (ABServiceListResponse, String) -> Unit,
        private val failureHandler: (String, String) -> Unit
    ) : ABApiClient.ServiceListCallback {
        override fun onServiceListLoaded(response: ABServiceListResponse, reqId: String) {
            successHandler(response, reqId)
        }
        /**
         * The client may report a null reqId on failure; orEmpty hands the failure lambda an empty
         * string instead, keeping its parameter non-null.
         */
        override fun onFailure4(errorMessage: String, reqId: String?) {
            failureHandler(errorMessage, reqId.orEmpty())
        }
    }
    
    /**
     * newlyadded is passed on unchanged as the client's third argument.
     */
    fun fetchBusList(
        request: ABServiceRequest,
        newlyadded: Boolean,
        successHandler: (ABServiceListResponse, String) -> Unit,
        failureHandler: (String, String) -> Unit
    ) {
        ABApiClient.getInstance().getServiceList(
            request,
            BusListHandler(successHandler, failureHandler),
            newlyadded
        )
    }
}
