/*
 * Saves profile data by handing an ABRequest to ABApiClient.saveProfile. A LoginPhoneListener
 * adapter forwards the resulting ABLoginResponse or the error text to the caller's lambdas.
 */
package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABLoginResponse
import com.zensavel.mobile.datamodel.ABRequest

class ABSaveProfileInteractor {

    /**
     * Declared suspend, so it must be called from a coroutine or another suspend function. The
     * outcome still arrives through the lambdas rather than as a return value.
     */
    suspend fun saveProfile(
        loginRequest: ABRequest,
        successHandler: (ABLoginResponse) -> Unit,
        failureHandler: (String) -> Unit
    ) {
        val callbackListener = SaveProfileCallback(successHandler, failureHandler)

        ABApiClient.getInstance().saveProfile(loginRequest, callbackListener)
    }

    private class SaveProfileCallback(
        private val successHandler: (ABLoginResponse) -> Unit,
        private val failureHandler: (String) -> Unit
    ) : ABApiClient.LoginPhoneListener {
        override fun onSaveProfileSuccess(response: ABLoginResponse) {
            successHandler(response)
        }

        override fun onFailure60(errorMessage: String) {
            failureHandler(errorMessage)
        }
    }
}
