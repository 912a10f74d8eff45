package com.zensavel.mobile.fragments

import com.zensavel.mobile.BaseActivity

/**
 * Shows the progress indicator.
 */
inline fun ABLoginFragmentNew.HideProgressCoroutine() {
    (activity as? BaseActivity)?.showProgress()
}
