/*
 * Wraps a Twid pay response in ApiResult.Success and posts it to the view model's twidPayLiveData
 * for its observers.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABTwidPayResponse
import com.zensavel.mobile.utils.sealedutil.ApiResult

class TwidPayResponseHandler(private val model: ABPassengerInfoFragmentViewModel) {
    fun handleTwidPayResponse(response: ABTwidPayResponse) {
                model.twidPayLiveData.postValue(ApiResult.Success(response))
    }
}
