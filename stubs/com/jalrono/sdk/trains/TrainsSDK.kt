/* Part of the partner SDK stand-in: train booking, another product; it offers no screen here. */
package com.jalrono.sdk.trains

import android.content.Context
import androidx.fragment.app.Fragment

enum class TrainsEnvironment { PROD, STAGING }

class TrainsSDK private constructor(val environment: TrainsEnvironment) {
    fun getFragment(): Fragment? = null

    fun show(context: Context) {}

    companion object {
        private var instance: TrainsSDK? = null

        @JvmStatic
        fun init(environment: TrainsEnvironment) {
            instance = TrainsSDK(environment)
        }

        @JvmStatic
        fun getInstance(): TrainsSDK = instance ?: error("TrainsSDK has not been initialized")
    }
}
