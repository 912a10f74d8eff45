/* Part of the partner SDK stand-in: typed remote settings, read from the host's Firebase Remote Config. */
package com.jalrono.sdk.core.remoteConfig

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlin.reflect.KClass

enum class RemoteConfigOption { DEFAULT }

interface RemoteConfig {
    fun <T : Any> getProperty(key: String, default: T, type: KClass<T>, option: RemoteConfigOption): T
}

interface RemoteConfigProvider {
    fun getRemoteConfig(): RemoteConfig
}

/** Reads a key of the given type; a key Remote Config doesn't hold gives the default. */
class FirebaseRemoteConfigAdapter(private val firebase: FirebaseRemoteConfig) : RemoteConfig {
    @Suppress("UNCHECKED_CAST")
    override fun <T : Any> getProperty(key: String, default: T, type: KClass<T>, option: RemoteConfigOption): T {
        if (!firebase.all.containsKey(key)) return default
        val value = firebase.getValue(key)
        return when (type) {
            Boolean::class -> value.asBoolean()
            Long::class -> value.asLong()
            Double::class -> value.asDouble()
            String::class -> value.asString()
            else -> default
        } as T
    }
}
