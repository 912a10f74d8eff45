package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABLoginResponse
import com.zensavel.mobile.datamodel.ABRequest

/**
 * Coupon check on the passenger screen; the reply (its status tells valid from invalid) or the
 * error text reaches exactly one handler.
 */
class ValidateCouponInteractor {

    suspend fun validateCoupon(
        request: ABRequest,
        successHandler: (ABLoginResponse?) -> Unit,
        failureHandler: (String?) -> Unit
    ) {
        ABApiClient.getInstance().validateCoupon(request, object : ABApiClient.LoginFallbackListener {
            override fun onSuccess(response: ABLoginResponse?) = successHandler(response)
            override fun onCouponFailure(errorMessage: String?) = failureHandler(errorMessage)
        })
    }
}
