/*
 * Hides the host activity's loading indicator, then posts an empty OTP error value.
 */
package com.zensavel.mobile.fragments

import com.zensavel.mobile.BaseActivity

internal fun attachObserverClearSubmitResult(fragment: ABOTPFragment) {
    (fragment.activity as BaseActivity?)?.dismissLoading()
    fragment.viewModel.otpError.postValue("")
}
