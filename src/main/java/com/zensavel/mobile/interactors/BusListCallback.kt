package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABServiceListResponse

/**
 * Forwards both strings unchanged: the second success argument is searchId, the second failure
 * argument is requestKey (null after a transport failure, passed on as "").
 */
class BusListCallback(
        private val successHandler: (ABServiceListResponse,String) -> Unit,
        private val failureHandler: (String,String) -> Unit
) : ABApiClient.ServiceListCallback {

    override fun onServiceListLoaded(response: ABServiceListResponse,searchId:String) {
        successHandler(response,searchId)
    }

    override fun onFailure4(error: String, requestKey: String?) {
        failureHandler(error, requestKey.orEmpty())
    }
}
