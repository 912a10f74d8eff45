/*
 * Publishes an account-info response to viewModel.accountInfoLive only when its status equals
 * "Success" ignoring case; null responses or null statuses are dropped.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABAccountInfoResponse

internal class AccountInfoCallback(private val viewModel: MainViewModel) : (ABAccountInfoResponse?) -> Unit {

    override fun invoke(response: ABAccountInfoResponse?) {
        if (response?.status.equals("Success", true)) {
            viewModel.accountInfoLive.postValue(response)
        }
    }
}
