/*
 * Sends an ABBaseRequest to the shared ABApiClient's getCustomerPgWallets with a
 * GetCustomerPGWalletsCallback, so the caller learns the outcome only through its success and
 * failure lambdas.
 */
package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABBaseRequest
import com.zensavel.mobile.datamodel.ABCustomerPGWalletsResponse

class GetCustomerPGWalletsInteractor{
    /**
     * The parameter is named abBaseModel but has type ABBaseRequest; it goes to the client
     * unchanged.
     */
    suspend fun getCustomerPGWallets(
            abBaseModel: ABBaseRequest,
            successHandler: (ABCustomerPGWalletsResponse) -> Unit,
            failureHandler: (String) -> Unit
    ) {
        ABApiClient.getInstance().getCustomerPgWallets(
                abBaseModel,
                GetCustomerPGWalletsCallback(
                        successHandler,
                        failureHandler
                )
        )
    }
}
