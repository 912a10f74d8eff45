/*
 * Singleton function object; each call returns AppPreferences.getInstance().
 */
package com.zensavel.mobile

import com.zensavel.mobile.utils.AppPreferences

object UtilsInstanceProvider : () -> AppPreferences {

    override fun invoke(): AppPreferences =
        AppPreferences.getInstance()

}
