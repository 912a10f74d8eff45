/* Part of the partner SDK stand-in: hotel booking, another product; it offers no screen here. */
package com.jalrono.sdk.hotels

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

class HotelsSDK private constructor() {
    fun getFragment(): Fragment? = null

    fun show(activity: FragmentActivity) {}

    companion object {
        @JvmStatic
        fun init(): HotelsSDK = HotelsSDK()
    }
}
