package com.zensavel.mobile.fragments

import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.utils.AppPreferences

/**
 * Shows the progress indicator while the login response is in the loading state.
 */
inline fun ABLoginFragmentNew.LoadingStateRepeatCoroutine(tag: String) {
    (activity as? BaseActivity)?.showProgress()
    // Logged after the indicator is requested, so the timeline marks the loading state under the
    // caller's tag.
    AppPreferences.getInstance().recordTimeEvent(tag, "Login response state set to Loading.")
}
