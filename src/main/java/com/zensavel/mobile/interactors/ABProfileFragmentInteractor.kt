/*
 * Connects the profile screen to ABApiClient through five non-suspending methods. Each one wraps a
 * success lambda and a failure lambda in a private adapter for the listener type that one client
 * call expects. It then returns once that call returns. Results arrive only through the lambdas,
 * and the adapters keep no state beyond them. Request, response and listener types differ from
 * method to method, so adapters that look alike cannot be swapped between methods.
 */
package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABBaseModel
import com.zensavel.mobile.datamodel.ABBaseResponse
import com.zensavel.mobile.datamodel.ABLoginResponse
import com.zensavel.mobile.datamodel.ABProfileRequest
import com.zensavel.mobile.datamodel.ABProfileResponse
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.datamodel.ABUpdateProfileResponse

class ABProfileFragmentInteractor {

    /**
     * Sends the ABBaseModel through ABApiClient.logout. ABRouletteFragmentInteractor makes the
     * same call with an equivalent BaseActionListener adapter.
     */
    fun saveProfileModel(
        model: ABBaseModel,
        successHandler: (ABBaseResponse) -> Unit,
        failureHandler: (String) -> Unit
    ) {
        val callbackListener = ProfileBaseCallback(successHandler, failureHandler)

        ABApiClient.getInstance().logout(model, callbackListener)
    }

    /**
     * Routes the request to changeEmailId and delivers an ABLoginResponse via the
     * ChangeEmailCallback adapter.
     */
    fun fetchLoginForProfile(
        request: ABRequest,
        successHandler: (ABLoginResponse) -> Unit,
        failureHandler: (String) -> Unit
    ) {
        val callbackListener = ProfileLoginCallback(successHandler, failureHandler)

        ABApiClient.getInstance().changeEmailId(request, callbackListener)
    }

    /**
     * Has the same types as fetchLoginForProfile but goes to changeMobileNumber, whose listener is
     * ChangeMobileCallback.
     */
    fun refreshLogin(
        request: ABRequest,
        successHandler: (ABLoginResponse) -> Unit,
        failureHandler: (String) -> Unit
    ) {
        val callbackListener = ProfileLoginRefreshCallback(successHandler, failureHandler)

        ABApiClient.getInstance().changeMobileNumber(request, callbackListener)
    }

    /**
     * Forwards to the client method of the same name and adapts its ProfileCallback, passing
     * ABProfileResponse to successHandler.
     */
    fun fetchProfile(
        request: ABRequest,
        successHandler: (ABProfileResponse) -> Unit,
        failureHandler: (String) -> Unit
    ) {
        val callbackListener = ProfileFetchCallback(successHandler, failureHandler)

        ABApiClient.getInstance().fetchProfile(request, callbackListener)
    }

    /**
     * Takes the dedicated ABProfileRequest type rather than ABRequest and yields an
     * ABUpdateProfileResponse through updateProfile.
     */
    fun updateProfileData(
        request: ABProfileRequest,
        successHandler: (ABUpdateProfileResponse) -> Unit,
        failureHandler: (String) -> Unit
    ) {
        val callbackListener = ProfileUpdateCallback(successHandler, failureHandler)

        ABApiClient.getInstance().updateProfile(request, callbackListener)
    }

    private class ProfileBaseCallback(
        private val successHandler: (ABBaseResponse) -> Unit,
        private val failureHandler: (String) -> Unit
    ) : ABApiClient.BaseActionListener {
        override fun onSuccess(response: ABBaseResponse) {
            successHandler(response)
        }

        override fun onFailure15(errorMessage: String) {
            failureHandler(errorMessage)
        }
    }

    /**
     * Several adapters here override a method named onSuccess. Each one belongs to a different
     * ABApiClient interface with its own response type and its own numbered failure method.
     */
    private class ProfileLoginCallback(
        private val successHandler: (ABLoginResponse) -> Unit,
        private val failureHandler: (String) -> Unit
    ) : ABApiClient.ChangeEmailCallback {
        override fun onSuccess(response: ABLoginResponse) {
            successHandler(response)
        }

        override fun onFailure63(errorMessage: String) {
            failureHandler(errorMessage)
        }
    }

    private class ProfileLoginRefreshCallback(
        private val successHandler: (ABLoginResponse) -> Unit,
        private val failureHandler: (String) -> Unit
    ) : ABApiClient.ChangeMobileCallback {
        override fun onSuccess(response: ABLoginResponse) {
            successHandler(response)
        }

        override fun onFailure65(errorMessage: String) {
            failureHandler(errorMessage)
        }
    }

    private class ProfileFetchCallback(
        private val successHandler: (ABProfileResponse) -> Unit,
        private val failureHandler: (String) -> Unit
    ) : ABApiClient.ProfileCallback {
        override fun onProfileLoaded(response: ABProfileResponse) {
            successHandler(response)
        }

        override fun onFailure52(errorMessage: String) {
            failureHandler(errorMessage)
        }
    }

    /**
     * This class has the same simple name as the interface it implements. Because the supertype is
     * written as ABApiClient.ProfileUpdateCallback, it resolves to the client's interface and not
     * to this nested class.
     */
    private class ProfileUpdateCallback(
        private val successHandler: (ABUpdateProfileResponse) -> Unit,
        private val failureHandler: (String) -> Unit
    ) : ABApiClient.ProfileUpdateCallback {
        override fun onProfileUpdated(response: ABUpdateProfileResponse) {
            successHandler(response)
        }

        override fun onFailure40(errorMessage: String) {
            failureHandler(errorMessage)
        }
    }
}
