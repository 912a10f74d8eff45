package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABLoginResponse
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.utils.AppPreferences

/**
 * Saves the UPI id used for this booking to the user's account. Once the server answers
 * "success" (any case), the stored user keeps that UPI id; a failure changes nothing.
 */
internal fun VerifyUpiIdBlock(request: ABRequest, viewModel: ConfirmationViewModel, upiId: String?) {
    ABApiClient.getInstance().saveUpi(request, object : ABApiClient.LoginSecondaryListener {
        override fun onSaveUpiSuccess(loginResponse: ABLoginResponse?) {
            if (loginResponse?.status != null && loginResponse.status.equals("success", ignoreCase = true)) {
                val user = viewModel.user ?: return
                user.upiId = upiId
                AppPreferences.getInstance().setUser(user)
            }
        }

        override fun onFailure50(errorMessage: String?) {
        }
    })
}
