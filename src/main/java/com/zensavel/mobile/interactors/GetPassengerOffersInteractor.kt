/*
 * Sends an ABServiceRequest to the shared ABApiClient's getPassengerOffers with a
 * GetPassengerOffersCallback, so the caller receives an ABOfferResponse or an error string through
 * its lambdas.
 */
package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABOfferResponse
import com.zensavel.mobile.datamodel.ABServiceRequest

class GetPassengerOffersInteractor{
    suspend fun getPassengerOffers(
            serviceRequest: ABServiceRequest,
            successHandler: (ABOfferResponse) -> Unit,
            failureHandler: (String) -> Unit
    ) {
        ABApiClient.getInstance().getPassengerOffers(
                serviceRequest,
                GetPassengerOffersCallback(
                        successHandler,
                        failureHandler
                )
        )
    }

}
