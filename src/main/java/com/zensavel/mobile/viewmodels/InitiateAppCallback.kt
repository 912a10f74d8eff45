/*
 * Publishes an initiate-app response to viewModel.initiateAppLive only when its status equals
 * "Success" ignoring case; null responses or null statuses are dropped.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABInitiateAppResponse

internal class InitiateAppCallback(private val viewModel: MainViewModel) : (ABInitiateAppResponse?) -> Unit {

    override fun invoke(response: ABInitiateAppResponse?) {
        if (response?.status.equals("Success", true)) {
            viewModel.initiateAppLive.postValue(response)
        }
    }
}
