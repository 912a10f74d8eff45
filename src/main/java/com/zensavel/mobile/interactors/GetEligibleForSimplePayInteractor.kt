/*
 * Sends an ABRequest to the shared ABApiClient's checkSimplEligibility with a
 * GetEligibleForSimplePayCallback, so the outcome reaches the caller's lambdas rather than being
 * returned.
 */
package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.datamodel.ABSimplEligibilityResponse

class GetEligibleForSimplePayInteractor{
    /**
     * The parameter is named abBaseModel but has type ABRequest.
     */
    suspend fun getEligibleForSimplePay(
            abBaseModel: ABRequest,
            successHandler: (ABSimplEligibilityResponse) -> Unit,
            failureHandler: (String) -> Unit
    ) {
        ABApiClient.getInstance().checkSimplEligibility(
                abBaseModel,
                GetEligibleForSimplePayCallback(
                        successHandler,
                        failureHandler
                )
        )
    }

}
