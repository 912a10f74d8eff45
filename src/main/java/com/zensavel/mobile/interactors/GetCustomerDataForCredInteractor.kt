/*
 * Sends the ABCustomerInfoRequest through the shared ABApiClient's getCustomer and wraps the
 * caller's lambdas in GetCustomerDataCallback, which passes the response or the error string
 * through unchanged.
 */
package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABCustomerInfoRequest
import com.zensavel.mobile.datamodel.GetCustomerResponse

class GetCustomerDataForCredInteractor {
    suspend fun getCustomerDataForCred(
        baseRequest: ABCustomerInfoRequest,
        successHandler: (GetCustomerResponse) -> Unit,
        failureHandler: (String) -> Unit
    ) {
        ABApiClient.getInstance().getCustomer(
            baseRequest,
            GetCustomerDataCallback(successHandler, failureHandler)
        )
    }
}
