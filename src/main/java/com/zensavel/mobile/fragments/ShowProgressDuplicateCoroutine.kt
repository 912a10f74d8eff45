package com.zensavel.mobile.fragments

import com.zensavel.mobile.BaseActivity

/**
 * Hides the progress indicator.
 */
inline fun ABLoginFragmentNew.ShowProgressDuplicateCoroutine() {
    (activity as? BaseActivity)?.hideProgress()
}
