package com.zensavel.mobile.utils

import android.util.Log

/**
 * App-wide helpers: where offers are shown ([offerPosition], a list of screen names such as
 * "passenger_screen") and debug logging.
 */
class ABUtilityFunctions private constructor() {

    var offerPosition: String? = null

    fun printLog(tag: String?, message: String?) {
        Log.d(tag ?: "ABUtilityFunctions", message ?: "")
    }

    companion object {
        private val instance = ABUtilityFunctions()

        @JvmStatic
        fun getInstance(): ABUtilityFunctions = instance
    }
}
