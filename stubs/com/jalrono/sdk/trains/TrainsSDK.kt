/* Part of the partner SDK stand-in: train booking, another product; it offers no screen here. */
package com.jalrono.sdk.trains

import android.content.Context
import androidx.fragment.app.Fragment

class TrainsSDK private constructor(val environment: Environment) {
    enum class Environment { PROD, STAGING }

    fun getFragment(): Fragment? = null

    fun show(context: Context) {}

    companion object {
        private var instance: TrainsSDK? = null

        @JvmStatic
        fun init(environment: Environment) {
            instance = TrainsSDK(environment)
        }

        @JvmStatic
        fun getInstance(): TrainsSDK = instance ?: error("TrainsSDK has not been initialized")
    }
}
