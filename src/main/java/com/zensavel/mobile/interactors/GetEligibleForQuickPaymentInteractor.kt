/*
 * Sends an ABBaseModel to the shared ABApiClient's checkQuickPaymentEligibility and wraps the
 * caller's lambdas in GetEligibleForQuickPaymentCallback, which maps
 * onQuickWalletEligibilityResponse to successHandler and onFailure54 to failureHandler.
 */
package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABBaseModel
import com.zensavel.mobile.datamodel.ABQuickWalletEligibleResponse

class GetEligibleForQuickPaymentInteractor{
    /**
     * Marked suspend, so it can be called only from a coroutine or another suspend function.
     */
    suspend fun getEligibleForQuickPayment(
            abBaseModel: ABBaseModel,
            successHandler: (ABQuickWalletEligibleResponse) -> Unit,
            failureHandler: (String) -> Unit
    ) {
        ABApiClient.getInstance().checkQuickPaymentEligibility(
                abBaseModel,
                GetEligibleForQuickPaymentCallback(
                        successHandler,
                        failureHandler
                )
        )
    }

}
