/*
 * Bundles an OkHttp client, an SSO auth provider and a Moshi instance, and lazily builds JSON
 * adapters for gateway metadata collections and error bodies from that Moshi.
 */
package com.jalrono.sdk.payment

import com.jalrono.sdk.SdkHolder
import com.jalrono.sdk.auth.ErrorResponse
import com.jalrono.sdk.auth.SSOAuthProvider
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.OkHttpClient

/**
 * A Moshi passed in replaces the default one, which adds KotlinJsonAdapterFactory for
 * reflection-based Kotlin class decoding.
 */
class PaymentApiClient(
    private val jalronoSDK: SdkHolder,
    private val client: OkHttpClient = OkHttpClient(),
    private val ssoAuthProvider: SSOAuthProvider,
    private val moshi: Moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
) {

    /**
     * Built on first access from the injected Moshi and reused afterwards.
     */
    private val paymentMetaDataAdapter: JsonAdapter<PaymentGatewayMetaDataCollection> by lazy {
        moshi.adapter(
            PaymentGatewayMetaDataCollection::class.java
        )
    }

    private val errorResponseAdapter: JsonAdapter<ErrorResponse> by lazy {
        moshi.adapter(
            ErrorResponse::class.java
        )
    }
}
