package com.zensavel.mobile.fragments

import android.widget.Toast
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.datamodel.ABLoginResponse
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.sealedutil.ApiResult

/**
 * Handles a failed login response.
 * The user is shown the failure message when it is not empty.
 */
fun ABLoginFragmentNew.LoginFailureCoroutine(tag: String, result: ApiResult.Failure<ABLoginResponse>) {
    (activity as? BaseActivity)?.hideProgress()
    AppPreferences.getInstance().recordTimeEvent(tag, "Login response failed: ${result.message}")
    // An empty message still hides the progress and is logged, but no toast is shown.
    if (result.message.isNotEmpty()) {
        Toast.makeText(context, result.message.toString(), Toast.LENGTH_SHORT).show()
    }
}
