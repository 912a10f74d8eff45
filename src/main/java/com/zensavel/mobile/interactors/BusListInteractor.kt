/*
 * Starts two requests through the shared ABApiClient instance and wraps the caller's lambdas in
 * callback adapters, so results arrive through the handlers rather than as return values.
 */
package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABServiceListResponse
import com.zensavel.mobile.datamodel.ABServiceRequest
import com.zensavel.mobile.datamodel.FlashCardsResponse
import com.zensavel.mobile.datamodel.FlashOffersRequest

class BusListInteractor{

    /**
     * Marked suspend, so it can be called only from a coroutine or another suspend function; the
     * search id reaches successHandler through BusListCallback.
     */
    suspend fun fetchBusList(
            abServiceRequest: ABServiceRequest,
            successHandler: (ABServiceListResponse,String) -> Unit,
            failureHandler: (String,String) -> Unit
    ) {
        ABApiClient.getInstance().getServiceList(
                abServiceRequest,
                BusListCallback(successHandler,failureHandler),
                false
        )
    }

    suspend fun fetchFlashOffers(
            abServiceRequest: FlashOffersRequest,
            successHandler: (FlashCardsResponse) -> Unit,
            failureHandler: (String) -> Unit
    ) {
        // Failures reach failureHandler as a single error string, unlike fetchBusList, whose
        // failure handler also gets a request key.
        ABApiClient.getInstance().fetchFlashOffers(
                abServiceRequest,
                FlashOffersCallback(successHandler, failureHandler)
        )
    }

}
