package com.zensavel.mobile.fragments

import android.widget.Toast
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.datamodel.ABLoginResponse
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.sealedutil.ApiResult

/**
 * Callers must pass an ApiResult.Failure; any other result throws ClassCastException at the cast
 * below.
 */
internal suspend fun ABLoginFragmentNew.LoginFailureCoroutine(
    tag: String,
    result: ApiResult<ABLoginResponse>
) {
    (this.activity as BaseActivity?)?.dismissProgress()
    AppPreferences.getInstance().recordTimeEvent(
        tag,
        "Login response failed: " + (result as ApiResult.Failure).message
    )
    // An empty message is still logged, but no toast is shown.
    if (result.message.length > 0) {
        Toast.makeText(this.context, result.message, Toast.LENGTH_SHORT).show()
    }
}
