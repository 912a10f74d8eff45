/*
 * Wraps four ABApiClient calls so that callers pass two lambdas instead of implementing a
 * listener. Each method builds an anonymous listener that forwards the response or error message
 * unchanged, nulls included, so handlers must accept null.
 */
package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABLoginResponse
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.datamodel.LoginRequest

/**
 * Login and mobile-number calls of the login screens, adapted from ABApiClient callbacks to two
 * handlers; each call reports to exactly one of them.
 */
class ABLoginInteractor {

    suspend fun login(
        request: LoginRequest,
        successHandler: (ABLoginResponse?) -> Unit,
        failureHandler: (String?) -> Unit
    ) {
        // login and updateMobileNumber both use LoginCallback3, so their handlers receive the same
        // onSuccess3 and onFailure45 arguments.
        ABApiClient.getInstance().loginUser(request, object : ABApiClient.LoginCallback3 {
            override fun onSuccess3(response: ABLoginResponse?) = successHandler(response)
            override fun onFailure45(errorMessage: String?) = failureHandler(errorMessage)
        })
    }

    suspend fun loginWithOtp(
        request: LoginRequest,
        successHandler: (ABLoginResponse?) -> Unit,
        failureHandler: (String?) -> Unit
    ) {
        // The request goes to sendOtp through LoginRegisterListener, and a successful reply
        // arrives via onOtpSuccess.
        ABApiClient.getInstance().sendOtp(request, object : ABApiClient.LoginRegisterListener {
            override fun onOtpSuccess(response: ABLoginResponse?) = successHandler(response)
            override fun onFailure33(errorMessage: String?) = failureHandler(errorMessage)
        })
    }

    suspend fun requestMobileUpdate(
        request: ABRequest,
        successHandler: (ABLoginResponse?) -> Unit,
        failureHandler: (String?) -> Unit
    ) {
        // Sends the ABRequest to changeMobileNumber; updateMobileNumber below takes the same
        // request type but makes a different ABApiClient call.
        ABApiClient.getInstance().changeMobileNumber(request, object : ABApiClient.ChangeMobileCallback {
            override fun onSuccess(response: ABLoginResponse?) = successHandler(response)
            override fun onFailure65(errorMessage: String?) = failureHandler(errorMessage)
        })
    }

    suspend fun updateMobileNumber(
        request: ABRequest,
        successHandler: (ABLoginResponse?) -> Unit,
        failureHandler: (String?) -> Unit
    ) {
        // Reuses the login callback type, so success and failure reach the handlers just as they
        // do in login.
        ABApiClient.getInstance().updateMobileNumber(request, object : ABApiClient.LoginCallback3 {
            override fun onSuccess3(response: ABLoginResponse?) = successHandler(response)
            override fun onFailure45(errorMessage: String?) = failureHandler(errorMessage)
        })
    }
}
