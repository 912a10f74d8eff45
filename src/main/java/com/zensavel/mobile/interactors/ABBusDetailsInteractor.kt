/*
 * Turns ABApiClient's BusInfoCallback into two Kotlin function handlers, so callers pass lambdas
 * rather than implementing the interface.
 */
package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABBusInfoRequest
import com.zensavel.mobile.datamodel.ABBusInfoResponse

/**
 * Bus details (photos, amenities) for one service; the result reaches exactly one handler.
 */
class ABBusDetailsInteractor {

    suspend fun fetchBusInfo(
        request: ABBusInfoRequest,
        successHandler: (ABBusInfoResponse) -> Unit,
        failureHandler: (String) -> Unit
    ) {
        // Each callback method forwards its argument unchanged; ABApiClient decides when and on
        // which thread the handlers run.
        ABApiClient.getInstance().getBusInfo(request, object : ABApiClient.BusInfoCallback {
            override fun onBusInfo(response: ABBusInfoResponse) = successHandler(response)
            override fun onBusInfoError(message: String) = failureHandler(message)
        })
    }
}
