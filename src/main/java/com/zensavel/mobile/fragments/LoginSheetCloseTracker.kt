/*
 * Logs a "login_sheet_close" event with an empty attribute map whenever it is invoked.
 */
package com.zensavel.mobile.fragments

import com.zensavel.mobile.utils.AppPreferences

/** Logs the login sheet being closed. */
internal object LoginSheetCloseTracker : () -> Unit {
    override fun invoke() {
        val eventAttr = HashMap<String, Any>()
        AppPreferences.getInstance().trackEvent("login_sheet_close", eventAttr)
    }
}
