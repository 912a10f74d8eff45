/*
 * Feeds the referral landing screen from two ABApiClient calls. Each call's listener interface is
 * adapted into a success lambda and a failure lambda that receives the error text. Neither method
 * is a suspend function, and results come back only through the lambdas.
 */
package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABLoginResponse
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.prime.datamodel.ABPrimeFeaturesRespnse

class ABReferLandingPageActivityInteractor {

    /**
     * Takes no request object, because fetchReferralTerms is called with only the listener. The
     * result type is ABPrimeFeaturesRespnse.
     */
    fun loadPrimeFeatures(
        successHandler: (ABPrimeFeaturesRespnse) -> Unit,
        failureHandler: (String) -> Unit
    ) {
        val callbackListener = ReferFeaturesCallback(successHandler, failureHandler)

        ABApiClient.getInstance().fetchReferralTerms(callbackListener)
    }

    /**
     * Sends the ABRequest to fetchReferralStatus. The LoginEmailListener adapter hands the
     * resulting ABLoginResponse to successHandler.
     */
    fun loadReferralStatus(
        request: ABRequest,
        successHandler: (ABLoginResponse) -> Unit,
        failureHandler: (String) -> Unit
    ) {
        val callbackListener = ReferLoginCallback(successHandler, failureHandler)

        ABApiClient.getInstance().fetchReferralStatus(request, callbackListener)
    }

    private class ReferFeaturesCallback(
        private val successHandler: (ABPrimeFeaturesRespnse) -> Unit,
        private val failureHandler: (String) -> Unit
    ) : ABApiClient.PrimeFeaturesListener {
        override fun onPrimeTermsSuccess(respnse: ABPrimeFeaturesRespnse) {
            successHandler(respnse)
        }

        override fun onFailure43(errorMessage: String) {
            failureHandler(errorMessage)
        }
    }

    private class ReferLoginCallback(
        private val successHandler: (ABLoginResponse) -> Unit,
        private val failureHandler: (String) -> Unit
    ) : ABApiClient.LoginEmailListener {
        override fun onReferralStatusLoaded(response: ABLoginResponse) {
            successHandler(response)
        }

        override fun onFailure41(errorMessage: String) {
            failureHandler(errorMessage)
        }
    }
}
