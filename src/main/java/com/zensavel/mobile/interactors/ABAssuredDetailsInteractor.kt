package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABAssuredDetailsResponse

/**
 * Assured-trip details for the confirmation and trip screens, through the same callback as
 * GetAssuredInfoInteractor; both names callers use send the one request.
 */
class ABAssuredDetailsInteractor {

    fun getAssuredDetails(
        successHandler: (ABAssuredDetailsResponse) -> Unit,
        failureHandler: (String) -> Unit
    ) {
        ABApiClient.getInstance().getAssuredDetails(GetAssuredInfoCallback(successHandler, failureHandler))
    }

    fun fetchAssuredDetails(
        successHandler: (ABAssuredDetailsResponse) -> Unit,
        failureHandler: (String) -> Unit
    ) = getAssuredDetails(successHandler, failureHandler)
}
