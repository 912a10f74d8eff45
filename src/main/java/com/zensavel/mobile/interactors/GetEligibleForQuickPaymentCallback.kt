package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABQuickWalletEligibleResponse

/**
 * Adapts ABApiClient.QuickWalletCallback: onSuccess passes the response on, and onQuickWalletError
 * passes the error string on unchanged.
 */
class GetEligibleForQuickPaymentCallback(
        private val successHandler: (ABQuickWalletEligibleResponse) -> Unit,
        private val failureHandler: (String) -> Unit
) : ABApiClient.QuickWalletCallback{
    override fun onSuccess(response: ABQuickWalletEligibleResponse) {
        successHandler(response)
    }

    override fun onQuickWalletError(error: String) {
        failureHandler(error)
    }

}
