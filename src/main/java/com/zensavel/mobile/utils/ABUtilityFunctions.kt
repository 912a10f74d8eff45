package com.zensavel.mobile.utils

import android.util.Log

/**
 * App-wide helpers: where offers are shown ([offerPosition], a list of screen names such as
 * "passenger_screen") and debug logging.
 */
class ABUtilityFunctions private constructor() {

    /** The screens that show offers, as remote config stores them. */
    val offerPosition: String? get() = AppPreferences.getInstance().offerPosition

    fun printLog(tag: String?, message: String?) {
        Log.d(tag ?: "ABUtilityFunctions", message ?: "")
    }

    companion object {
        private val instance = ABUtilityFunctions()

        @JvmStatic
        fun getInstance(): ABUtilityFunctions = instance
    }
}
