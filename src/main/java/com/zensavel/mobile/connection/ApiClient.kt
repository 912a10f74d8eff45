package com.zensavel.mobile.connection

import com.zensavel.mobile.data.data_source.BoardingDroppingSeatSelectionApiRemoteDataSource
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Invocation
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

object ApiClient {

    /**
     * Lets each Retrofit method override timeouts through its TimeoutConfig annotation.
     */
    private val timeoutInterceptor = Interceptor { chain -> applyTimeouts(chain) }


    private val loggingInterceptor = HttpLoggingInterceptor().apply {
        // NONE suppresses all HTTP logging, including request and response bodies.
        level = HttpLoggingInterceptor.Level.NONE
    }

    private val okHttpClient: OkHttpClient = OkHttpClient.Builder().apply {
        a(loggingInterceptor)
        a(timeoutInterceptor)
        // Client defaults; methods annotated with TimeoutConfig override them per call
        e(15, TimeUnit.SECONDS)
        L(30, TimeUnit.SECONDS)
        K(30, TimeUnit.SECONDS)
    }.b()

    /**
     * Each lazy service builds its own Retrofit on first use, but both share the one okHttpClient.
     */
    private val abConnectionApi by lazy {
        buildRetrofit().create(ABConnectionAPI::class.java)
    }

    private val remoteDataSource by lazy {
        buildRetrofit().create(BoardingDroppingSeatSelectionApiRemoteDataSource::class.java)
    }


    fun getRemoteDataSource(): BoardingDroppingSeatSelectionApiRemoteDataSource = remoteDataSource
    fun getAbConnectionApi(): ABConnectionAPI = abConnectionApi

    // --- Interceptor ---
    private fun applyTimeouts(chain: Interceptor.Chain): Response {
        val request = chain.request()

        // Get method annotation if present
        val timeoutConfig: TimeoutConfig? = request.tag(Invocation::class.java)
            ?.method()
            ?.getAnnotation(TimeoutConfig::class.java)

        // Apply values with fallbacks
        val connectMs = (timeoutConfig?.connectTimeout ?: chain.h().toLong())
        val readMs = (timeoutConfig?.readTimeout ?: chain.a().toLong())
        val writeMs = (timeoutConfig?.writeTimeout ?: chain.e().toLong())

        // Values are in milliseconds and narrowed to Int, so anything above Int.MAX_VALUE wraps
        // around.
        return chain.b(connectMs.toInt(), TimeUnit.MILLISECONDS)
            .g(readMs.toInt(), TimeUnit.MILLISECONDS)
            .d(writeMs.toInt(), TimeUnit.MILLISECONDS)
            .proceed(request)
    }

    // --- Retrofit ---
    private fun buildRetrofit(): Retrofit {
        return Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create())
            .client(okHttpClient)
            .addCallAdapterFactory(RetryCallAdapterFactory.create())
            .baseUrl("https://www.tickets.example")
            .build()
    }
}
