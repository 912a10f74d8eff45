/*
 * On a rating error, posts false to loadingLiveData and true to progressLive, using postValue so
 * any thread may call it.
 */
package com.zensavel.mobile.viewmodels

internal class RatingErrorCallback(private val viewModel: ConfirmationViewModel) :
    (String?) -> Unit by { error: String? ->
        viewModel.loadingLiveData.postValue(false)
        viewModel.progressLive.postValue(true)
    }
