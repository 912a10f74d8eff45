/*
 * Validates a coupon through ValidateCouponInteractor and reports the outcome on the view model's
 * couponResult LiveData. The success callback logs an api_response_status analytics event marked
 * success or fail from the response status before posting. The error callback only posts a
 * Failure.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.interactors.ValidateCouponInteractor
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.sealedutil.ApiResult
import java.util.HashMap

suspend fun validateCoupon(request: ABRequest, model: ABPassengerInfoFragmentViewModel) {
    val interactor = ValidateCouponInteractor()

    // On error, a null message posts a Failure with an empty message to couponResult.
    interactor.validateCoupon(
        request,
        /* onSuccess = */ { response ->
            val isSuccess =
                response != null && "Success".equals(response.getStatus(), ignoreCase = true)

            // The status check ignores case, so "SUCCESS" also counts, and a null response is
            // logged as a failure.
            if (isSuccess) {
                val eventData = HashMap<String, Any>()
                eventData["method"] = "Validate Coupon"
                eventData["status"] = "success"
                eventData["timestamp"] = AppPreferences.getInstance().currentTimeStamp()

                AppPreferences.getInstance().trackEvent("api_response_status", eventData)

            } else {
                val eventData = HashMap<String, Any>()
                eventData["method"] = "Validate Coupon"
                eventData["status"] = "fail"
                eventData["timestamp"] = AppPreferences.getInstance().currentTimeStamp()
                // A missing response or message is logged as an empty string, which keeps null out
                // of the map.
                eventData["message"] = response?.getMessage() ?: ""

                AppPreferences.getInstance().trackEvent("api_response_status", eventData)
            }

            // Post success result to LiveData
            model.couponResult.postValue(ApiResult.Success(response))
        },

        /* onError = */ { errorMessage ->
            // Post error result to LiveData
            model.couponResult.postValue(
                ApiResult.Failure(errorMessage ?: "")
            )
        }
    )
}
