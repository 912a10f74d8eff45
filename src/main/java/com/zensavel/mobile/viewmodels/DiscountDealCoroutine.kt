/*
 * Requests discount deals. On a response with a status, it stores any discounts present and posts
 * ApiResult.Success(true). Otherwise it posts a Failure and logs which branch failed.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.interactors.GetDiscountDealInteractor
import com.zensavel.mobile.utils.sealedutil.ApiResult

suspend fun ABPassengerInfoFragmentViewModel.callDiscountDealApi(request: ABRequest) {
    GetDiscountDealInteractor().getDiscountDeal(request, { result ->
        if (result?.status != null) {

            // Each discount is set only when present, so a null value leaves the earlier one
            // unchanged.
            if (result.operator_discount != null) setOperatorDiscount(result.operator_discount)
            if (result.rtn_operator_discount != null) setRtnOperatorDiscount(result.rtn_operator_discount)
            resultLiveData.postValue(ApiResult.Success(true))
        } else {
            // A null result or null status gives a Failure with an empty message. Steps 6 and 7
            // tell this case apart from a failed request.
            resultLiveData.postValue(ApiResult.Failure(""))
            logStep(6, "else case for status !null")
        }
    }, {
        // A null error message becomes "".
        resultLiveData.postValue(ApiResult.Failure(it ?: ""))
        logStep(7, "failureHandler $it")
    })
}
