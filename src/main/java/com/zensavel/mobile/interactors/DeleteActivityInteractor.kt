/*
 * Passes the request to the shared ABApiClient's deleteAccount with a DeleteActivityCallback, so
 * the outcome reaches the caller's lambdas instead of being returned from the suspend function.
 */
package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.datamodel.DeleteAccountResponse

class DeleteActivityInteractor {
    suspend fun deleteActivity(
        abRequest: ABRequest,
        successHandler: (DeleteAccountResponse) -> Unit,
        failureHandler: (String) -> Unit
    ) {
        ABApiClient.getInstance().deleteAccount(
            abRequest,
            DeleteActivityCallback(successHandler, failureHandler)
        )
    }
}
