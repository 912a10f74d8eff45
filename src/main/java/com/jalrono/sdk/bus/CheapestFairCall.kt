/*
 * Keeps the SDK config, taken by default from the shared SdkHolder instance, and lazily builds a
 * Moshi adapter with Kotlin reflection support for parsing CheapestFareOutput JSON.
 */
package com.jalrono.sdk.bus

import com.jalrono.sdk.Config
import com.jalrono.sdk.SdkHolder
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

class CheapestFairCall(
    private val config: Config = SdkHolder.getInstance().config
) {

    private val moshi: Moshi by lazy { Moshi.Builder().add(KotlinJsonAdapterFactory()).build() }
    private val fareAdapter: JsonAdapter<CheapestFareOutput> by lazy {
        moshi.adapter(CheapestFareOutput::class.java)
    }

}
