/*
 * Turns the callback-based initiateApp call of ABApiClient into a suspending function. The
 * coroutine stays suspended until the client invokes one of the handler's two callbacks, and each
 * of those callbacks resumes it.
 */
package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABBaseModel
import com.zensavel.mobile.datamodel.ABInitiateAppResponse
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class SplashInteractor {

    /**
     * The client must call back at most once per request, since resuming the same continuation a
     * second time throws IllegalStateException.
     */
    class SplashInitiateAppHandler(private val continuation: Continuation<ABInitiateAppResponse>) : ABApiClient.InitiateAppCallback {
        override fun onSuccess(response: ABInitiateAppResponse) {
            continuation.resume(response)
        }

        // A failure still resumes normally, with a response marked as failed
        override fun onInitiateAppFailure(errorMessage: String) {
            val errorResponse = ABInitiateAppResponse().apply {
                status = "fail"
                message = errorMessage
            }
            continuation.resume(errorResponse)
        }
    }

    suspend fun initiateApp(request: ABBaseModel): ABInitiateAppResponse = suspendCoroutine {
            continuation ->
        ABApiClient.getInstance().initiateApp(request, SplashInitiateAppHandler(continuation))
    }
}
