package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABQuickWalletEligibleResponse

/**
 * Adapts ABApiClient.QuickWalletCallback: onQuickWalletEligibilityResponse passes the response on, and onFailure54
 * passes the error string on unchanged.
 */
class GetEligibleForQuickPaymentCallback(
        private val successHandler: (ABQuickWalletEligibleResponse) -> Unit,
        private val failureHandler: (String) -> Unit
) : ABApiClient.QuickWalletCallback{
    override fun onQuickWalletEligibilityResponse(response: ABQuickWalletEligibleResponse) {
        successHandler(response)
    }

    override fun onFailure54(error: String) {
        failureHandler(error)
    }

}
