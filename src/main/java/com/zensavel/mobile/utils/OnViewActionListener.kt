package com.zensavel.mobile.utils

import android.view.View

/**
 * Interface for handling view actions
 */
interface OnViewActionListener {
    /**
     * The action is identified by a plain string, not a typed value.
     */
    fun onViewAction(view: View, action: String?)
}
