package com.zensavel.mobile.viewmodels

internal class RatingErrorCallback(private val viewModel: ABConfirmationViewModel) :
    (String?) -> Unit by { error: String? ->
        viewModel.getLoadingOf().postValue(false)
        /**
         * The error text is ignored, so failures post the same flag as unsuccessful responses.
         */
        viewModel.getProgressLiveDataOf().postValue(true)
    }
