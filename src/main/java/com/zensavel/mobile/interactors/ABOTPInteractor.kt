/*
 * Bridges the OTP and sign-in screens to the shared ABApiClient singleton. Each public method
 * wraps the caller's success and failure lambdas in a private listener adapter, then hands the
 * request and the adapter to one client call. Each method returns once that call returns, with no
 * result of its own. The adapters hold nothing but the two lambdas and forward each listener
 * method's argument unchanged. The outcome therefore reaches the caller only when and where
 * ABApiClient invokes the listener. Because the methods are suspend functions, they can only be
 * called from a coroutine or from another suspend function.
 */
package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABBaseModel
import com.zensavel.mobile.datamodel.ABBaseResponse
import com.zensavel.mobile.datamodel.ABLoginResponse
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.datamodel.LoginRequest

class ABOTPInteractor {

    /**
     * Sends the request through ABApiClient.confirmOtp. The login response or the error text is
     * delivered through the LoginCallback adapter, not returned.
     */
    suspend fun login(
        loginRequest: ABRequest,
        successHandler: (ABLoginResponse) -> Unit,
        failureHandler: (String) -> Unit
    ) {
        val callbackListener = LoginCallback(successHandler, failureHandler)

        ABApiClient.getInstance().confirmOtp(loginRequest, callbackListener)
    }

    /**
     * Takes an ABBaseModel rather than an ABRequest and passes it to requestOtpOnCall, so the
     * success lambda receives an ABBaseResponse instead of a login response.
     */
    suspend fun submitBaseModel(
        loginRequest: ABBaseModel,
        successHandler: (ABBaseResponse) -> Unit,
        failureHandler: (String) -> Unit
    ) {
        val callbackListener = BaseResponseCallback(successHandler, failureHandler)

        ABApiClient.getInstance().requestOtpOnCall(loginRequest, callbackListener)
    }

    /**
     * Accepts the LoginRequest type and routes it to sendOtp. That call expects a
     * LoginRegisterListener, whose method names differ from LoginCallback3, hence the separate
     * adapter.
     */
    suspend fun loginWithLoginRequest(
        loginRequest: LoginRequest,
        successHandler: (ABLoginResponse) -> Unit,
        failureHandler: (String) -> Unit
    ) {
        val callbackListener = LoginCallbackSwapped(successHandler, failureHandler)

        ABApiClient.getInstance().sendOtp(loginRequest, callbackListener)
    }

    /**
     * Routes the request to resendOtp. OtpLoginCallback implements the same LoginCallback3
     * interface as LoginCallback and forwards in exactly the same way.
     */
    suspend fun verifyOtp(
        loginRequest: ABRequest,
        successHandler: (ABLoginResponse) -> Unit,
        failureHandler: (String) -> Unit
    ) {
        val callbackListener = OtpLoginCallback(successHandler, failureHandler)

        ABApiClient.getInstance().resendOtp(loginRequest, callbackListener)
    }

    /**
     * Routes the request to signInWithOtp, which takes a LoginCallback2 listener.
     * OtpVerifyCallback is the only adapter here for that interface.
     */
    suspend fun requestOtp(
        loginRequest: ABRequest,
        successHandler: (ABLoginResponse) -> Unit,
        failureHandler: (String) -> Unit
    ) {
        val callbackListener = OtpVerifyCallback(successHandler, failureHandler)

        ABApiClient.getInstance().signInWithOtp(loginRequest, callbackListener)
    }

    /**
     * Adapts LoginCallback3: onSuccess3 feeds successHandler and onFailure45 feeds failureHandler,
     * with the message passed through as given.
     */
    private class LoginCallback(
        private val successHandler: (ABLoginResponse) -> Unit,
        private val failureHandler: (String) -> Unit
    ) : ABApiClient.LoginCallback3 {
        override fun onSuccess3(response: ABLoginResponse) {
            successHandler(response)
        }

        override fun onFailure45(errorMessage: String) {
            failureHandler(errorMessage)
        }
    }

    private class BaseResponseCallback(
        private val successHandler: (ABBaseResponse) -> Unit,
        private val failureHandler: (String) -> Unit
    ) : ABApiClient.BaseResponseListener {
        override fun onOtpResponse(response: ABBaseResponse) {
            successHandler(response)
        }

        override fun onFailure34(errorMessage: String) {
            failureHandler(errorMessage)
        }
    }

    /**
     * Declares its failure method first, but the mapping is the usual one: onOtpSuccess goes to
     * successHandler and onFailure33 goes to failureHandler.
     */
    private class LoginCallbackSwapped(
        private val successHandler: (ABLoginResponse) -> Unit,
        private val failureHandler: (String) -> Unit
    ) : ABApiClient.LoginRegisterListener {
        override fun onFailure33(errorMessage: String) {
            failureHandler(errorMessage)
        }

        override fun onOtpSuccess(response: ABLoginResponse) {
            successHandler(response)
        }
    }

    private class OtpLoginCallback(
        private val successHandler: (ABLoginResponse) -> Unit,
        private val failureHandler: (String) -> Unit
    ) : ABApiClient.LoginCallback3 {
        override fun onSuccess3(response: ABLoginResponse) {
            successHandler(response)
        }

        override fun onFailure45(errorMessage: String) {
            failureHandler(errorMessage)
        }
    }

    private class OtpVerifyCallback(
        private val successHandler: (ABLoginResponse) -> Unit,
        private val failureHandler: (String) -> Unit
    ) : ABApiClient.LoginCallback2 {
        override fun onSuccess(response: ABLoginResponse) {
            successHandler(response)
        }

        override fun onFailure37(errorMessage: String) {
            failureHandler(errorMessage)
        }
    }
}
