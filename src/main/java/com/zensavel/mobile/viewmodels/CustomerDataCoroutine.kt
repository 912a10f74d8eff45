/*
 * Requests customer data for CRED, picks an auth token from the response, stores it with
 * setAuthToken, and may start the discount deal. With no logged-in user the token is
 * juspay.client_auth_token. Otherwise it is response.id. A non-success status, a missing or empty
 * token, an exception or a failed request all end in proceedToNext(false, "").
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABCustomerInfoRequest
import com.zensavel.mobile.interactors.GetCustomerDataForCredInteractor
import com.zensavel.mobile.utils.AppPreferences

suspend fun ABPassengerInfoFragmentViewModel.callGetCustomerDataForCREDApi(request: ABCustomerInfoRequest) {
    GetCustomerDataForCredInteractor().getCustomerDataForCred(request, { response ->
        try {
            // The status check ignores case, so "success" and "SUCCESS" also pass.
            if (response?.status != null && response.status.equals("Success", ignoreCase = true)) {
                // Whether a user is stored decides which response field supplies the token.
                if (AppPreferences.getInstance().user == null) {
                    if (response.response != null && response.response.juspay != null && response.response.juspay.client_auth_token != null && !response.response.juspay.client_auth_token.equals("", ignoreCase = true)) {
                        setAuthToken(response.response.juspay.client_auth_token)
                        // When the token is set but either flag is off, neither startDiscountDeal
                        // nor proceedToNext is called here.
                        if (isCredEnabled() && isDirectOtpEnabled) {
                            startDiscountDeal()
                        }
                    } else {
                        proceedToNext(false, "")
                    }
                } else {
                    if (response.response != null && response.response.id != null && !response.response.id.equals("", ignoreCase = true)) {
                        setAuthToken(response.response.id)
                        if (isCredEnabled() && isDirectOtpEnabled) {
                            startDiscountDeal()
                        }
                    } else {
                        proceedToNext(false, "")
                    }
                }
            } else {
                proceedToNext(false, "")
            }
        } catch (e: Exception) {
            proceedToNext(false, "")
            e.printStackTrace()
        }
    }, {
        proceedToNext(false, "")
    })
}
