/*
 * Sets serpSimplCallSession to false, then requests Simpl info for the booking log id; both
 * callbacks are empty, so the result and any error message are dropped.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.SimplInfoResponse
import com.zensavel.mobile.utils.AppPreferences

private suspend fun simplInfoCallCoroutine(bookingLogId: String) {
    AppPreferences.getInstance().serpSimplCallSession = false
    ABApiClient.getInstance()
        .getSimplInfo(bookingLogId, object : ABApiClient.SimplInfoCallback {
            override fun onSimplInfoLoaded(simplInfoResponse: SimplInfoResponse?) {
            }

            override fun onFailure(errorMsg: String?) {
            }

        }
        )
}
