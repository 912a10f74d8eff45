package com.zensavel.mobile.utils

import com.jalrono.sdk.core.remoteConfig.c_2
import com.jalrono.sdk.core.remoteConfig.e_2

class AbhiBusRemoteConfigProvider() : e_2 {
    /**
     * Built once per provider instance and returned unchanged by every getRemoteConfig() call.
     */
    private val remoteConfig: c_2 = com.jalrono.sdk.core.remoteConfig.d_2(
        CommonFirebaseRemoteConfig().remoteConfig
    )

    override fun getRemoteConfig(): c_2 {
        return remoteConfig
    }
}
