/*
 * Calls getAssuredDetails on the shared ABApiClient with only a GetAssuredInfoCallback and no
 * request argument, so outcomes come back through the caller's two lambdas.
 */
package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABAssuredDetailsResponse

class GetAssuredInfoInteractor{
    suspend fun getAssuredInfo(
            successHandler: (ABAssuredDetailsResponse) -> Unit,
            failureHandler: (String) -> Unit
    ) {
        ABApiClient.getInstance().getAssuredDetails(
                GetAssuredInfoCallback(
                        successHandler,
                        failureHandler
                )
        )
    }
}
