/*
 * Handles a rating reply: first clears the loading flag, then flags failure on progressLive or
 * publishes the request's rating paired with the response.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABLoginResponse
import com.zensavel.mobile.datamodel.ABRequest

internal class RatingResponseCallback(private val viewModel: ConfirmationViewModel, private val request: ABRequest) :
    (ABLoginResponse?) -> Unit by { response: ABLoginResponse? ->
        viewModel.loadingLiveData.postValue(false)
        val success = response?.status?.equals("success", true)
        /**
         * A null response, a null status or any status other than "success" in any letter case
         * counts as failure, so "SUCCESS" passes.
         */
        if (response == null || success != true){
            viewModel.progressLive.postValue(true)
        }else{
            viewModel.loginResultLive
                .postValue(Pair(request.rating, response))
        }
}
