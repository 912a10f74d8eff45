package com.zensavel.mobile.utils

import com.jalrono.sdk.core.remoteConfig.FirebaseRemoteConfigAdapter
import com.jalrono.sdk.core.remoteConfig.RemoteConfig
import com.jalrono.sdk.core.remoteConfig.RemoteConfigProvider

class AbhiBusRemoteConfigProvider() : RemoteConfigProvider {
    /**
     * Built once per provider instance and returned unchanged by every getRemoteConfig() call.
     */
    private val remoteConfig: RemoteConfig = FirebaseRemoteConfigAdapter(
        CommonFirebaseRemoteConfig().getRemoteConfig()
    )

    override fun getRemoteConfig(): RemoteConfig {
        return remoteConfig
    }
}
