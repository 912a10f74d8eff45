/*
 * Hides the host activity's loading indicator; does nothing when the fragment is detached.
 */
package com.zensavel.mobile.fragments

import com.zensavel.mobile.BaseActivity

internal fun initializeFlagsDismissLoading(fragment: ABOTPFragment) {
    (fragment.activity as BaseActivity?)?.dismissLoading()
}
