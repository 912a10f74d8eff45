/*
 * Returns whatever AppPreferences.getInstance gives, on every invocation.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.utils.AppPreferences

internal object PrefsInitializer : () -> AppPreferences {
    override fun invoke(): AppPreferences = AppPreferences.getInstance()
}
