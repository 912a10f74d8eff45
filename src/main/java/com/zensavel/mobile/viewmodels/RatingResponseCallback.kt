package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABLoginResponse
import com.zensavel.mobile.datamodel.ABRequest

internal class RatingResponseCallback(private val viewModel: ABConfirmationViewModel, private val request: ABRequest) :
    (ABLoginResponse?) -> Unit by { response: ABLoginResponse? ->
        viewModel.getLoadingOf().postValue(false)
        val success = response?.status?.equals("success", true)
        /**
         * A null response or any status other than "success" (case-insensitive) posts true to the
         * progress flag instead of the rating result.
         */
        if (response == null || success != true){
            viewModel.getProgressLiveDataOf().postValue(true)
        }else{
            viewModel.getLoginResultOf()
                .postValue(Pair(request.rating, response))
        }
}
