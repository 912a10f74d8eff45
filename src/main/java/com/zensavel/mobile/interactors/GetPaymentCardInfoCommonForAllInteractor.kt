/*
 * Passes the addMoneyType string to the shared ABApiClient's fetchCommonPaymentCardInfo with a
 * GetPaymentCardInfoCallback, so results reach the caller's two lambdas.
 */
package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABPaymentCardResponse

class GetPaymentCardInfoCommonForAllInteractor {
    suspend fun getPaymentCardInfo(
        addMoneyType: String,
        successHandler: (ABPaymentCardResponse) -> Unit,
        failureHandler: (String) -> Unit
    ) {
        ABApiClient.getInstance().fetchCommonPaymentCardInfo(
            addMoneyType,
            GetPaymentCardInfoCallback(successHandler, failureHandler)
        )
    }
}
