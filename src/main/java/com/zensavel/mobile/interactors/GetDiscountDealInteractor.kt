/*
 * Calls fetchDiscounts on the shared ABApiClient with the ABRequest and a GetDiscountDealCallback;
 * a successful reply is delivered to successHandler as an ABLoginResponse.
 */
package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABLoginResponse
import com.zensavel.mobile.datamodel.ABRequest

class GetDiscountDealInteractor {
    suspend fun getDiscountDeal(
        abRequest: ABRequest,
        successHandler: (ABLoginResponse) -> Unit,
        failureHandler: (String) -> Unit
    ) {
        ABApiClient.getInstance().fetchDiscounts(
            abRequest,
            GetDiscountDealCallback(successHandler, failureHandler)
        )
    }
}
