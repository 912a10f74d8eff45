/*
 * Starts two requests for the same mobile number: one fetches the customer's payment-gateway
 * wallets into walletsLiveData, and the other runs the GetEligibleForSimplePayInteractor check for
 * the amount and fills eligibilityLiveData. Each outcome is wrapped as ApiResult.Success or
 * ApiResult.Failure, and a null error becomes an empty string.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABBaseRequest
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.interactors.GetCustomerPGWalletsInteractor
import com.zensavel.mobile.interactors.GetEligibleForSimplePayInteractor
import com.zensavel.mobile.utils.sealedutil.ApiResult

suspend fun checkSimplPayEligibility(mobile:String,totalAmount: Float, model: ABPassengerInfoFragmentViewModel,){
    val customerWalletsRequest = ABBaseRequest().apply {
        this.mobile = mobile
    }
    val walletsInteractor = GetCustomerPGWalletsInteractor()
    walletsInteractor.getCustomerPGWallets(
        abBaseModel = customerWalletsRequest,
        successHandler = { response ->
            model.walletsLiveData.postValue(ApiResult.Success(response))
        },
        failureHandler = { error ->
            model.walletsLiveData.postValue(ApiResult.Failure(error ?: ""))
        }
    )
    // The amount is sent as a string from Float.toString, so 250f becomes "250.0".
    val request = ABRequest().apply {
        this.mobile = mobile
        this.amount = totalAmount.toString()
    }

    val interactor = GetEligibleForSimplePayInteractor()
    interactor.getEligibleForSimplePay(request, successHandler = { result ->
        model.eligibilityLiveData.postValue(ApiResult.Success(result))
    }, failureHandler = { error ->
        model.eligibilityLiveData.postValue(ApiResult.Failure(error ?: ""))
    })
}
