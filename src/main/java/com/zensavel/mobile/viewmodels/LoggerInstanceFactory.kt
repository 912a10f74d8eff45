/*
 * Function object that returns the shared AppPreferences instance, which may be null.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.utils.AppPreferences

internal object LoggerInstanceFactory : () -> AppPreferences? {
    override fun invoke(): AppPreferences? {
        return AppPreferences.getInstance()
    }
}
