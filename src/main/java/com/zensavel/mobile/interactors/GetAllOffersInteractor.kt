/*
 * Calls getOffers on the shared ABApiClient with no request object, only a GetAllOffersCallback,
 * so results reach the caller's lambdas rather than a return value.
 */
package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABOfferResponse

class GetAllOffersInteractor{
    suspend fun getAllOffers(
            successHandler: (ABOfferResponse) -> Unit,
            failureHandler: (String) -> Unit
    ) {
        ABApiClient.getInstance().getOffers(
                GetAllOffersCallback(
                        successHandler,
                        failureHandler
                )
        )
    }
}
