package com.zensavel.mobile.fragments

import com.zensavel.mobile.utils.AppPreferences
import com.adjust.sdk.OnDeviceIdsRead

/** Adjust SDK callback writing back the resolved Google ad ID into AppPreferences. */
class AdIdReadListener internal constructor() : OnDeviceIdsRead {
    override fun onGoogleAdIdRead(googleAdId: String?) {
        // Called by the Adjust SDK with the Google ad ID; the value is stored as given.
        AppPreferences.getInstance().setGoogleAdId(googleAdId)
    }
}
