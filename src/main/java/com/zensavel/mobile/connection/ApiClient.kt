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
     * Backend base URL, the one setting ApiClient and ABApiClient read. The system property
     * backend.url overrides the default (a run or a test pointing the app at a local server).
     * Setting it later drops the built services, so the next lookup uses the new URL.
     */
    @JvmStatic
    var baseUrl: String = System.getProperty("backend.url") ?: "https://www.tickets.example"
        set(value) {
            field = value
            abConnectionApi = null
            remoteDataSource = null
        }

    /**
     * The card gateway's REST host (card-bin lookup, card tokenizing). The system property juspay.url
     * overrides the default, as backend.url does for baseUrl (a run or a test pointing at a stand-in).
     */
    @JvmStatic
    var juspayUrl: String = System.getProperty("juspay.url") ?: "https://api.juspay.in"

    /**
     * Lets each Retrofit method override timeouts through its TimeoutConfig annotation.
     */
    private val timeoutInterceptor = Interceptor { chain -> applyTimeouts(chain) }


    private val loggingInterceptor = HttpLoggingInterceptor().apply {
        // NONE suppresses all HTTP logging, including request and response bodies.
        level = HttpLoggingInterceptor.Level.NONE
    }

    private val okHttpClient: OkHttpClient = OkHttpClient.Builder().apply {
        addInterceptor(loggingInterceptor)
        addInterceptor(timeoutInterceptor)
        // Client defaults; methods annotated with TimeoutConfig override them per call
        connectTimeout(15, TimeUnit.SECONDS)
        readTimeout(30, TimeUnit.SECONDS)
        writeTimeout(30, TimeUnit.SECONDS)
    }.build()

    /**
     * Each lazy service builds its own Retrofit on first use, but both share the one okHttpClient.
     */
    private var abConnectionApi: ABConnectionAPI? = null

    private var remoteDataSource: BoardingDroppingSeatSelectionApiRemoteDataSource? = null


    @JvmStatic
    fun getApiRemoteDataSource(): BoardingDroppingSeatSelectionApiRemoteDataSource = remoteDataSource
        ?: buildRetrofit().create(BoardingDroppingSeatSelectionApiRemoteDataSource::class.java).also { remoteDataSource = it }

    @JvmStatic
    fun getAbConnectionApi(): ABConnectionAPI = abConnectionApi
        ?: buildRetrofit().create(ABConnectionAPI::class.java).also { abConnectionApi = it }

    // --- Interceptor ---
    private fun applyTimeouts(chain: Interceptor.Chain): Response {
        val request = chain.request()

        // Get method annotation if present
        val timeoutConfig: TimeoutConfig? = request.tag(Invocation::class.java)
            ?.method()
            ?.getAnnotation(TimeoutConfig::class.java)

        // Apply values with fallbacks
        val connectMs = (timeoutConfig?.connectTimeout ?: chain.connectTimeoutMillis().toLong())
        val readMs = (timeoutConfig?.readTimeout ?: chain.readTimeoutMillis().toLong())
        val writeMs = (timeoutConfig?.writeTimeout ?: chain.writeTimeoutMillis().toLong())

        // Values are in milliseconds and narrowed to Int, so anything above Int.MAX_VALUE wraps
        // around.
        return chain.withConnectTimeout(connectMs.toInt(), TimeUnit.MILLISECONDS)
            .withReadTimeout(readMs.toInt(), TimeUnit.MILLISECONDS)
            .withWriteTimeout(writeMs.toInt(), TimeUnit.MILLISECONDS)
            .proceed(request)
    }

    // --- Retrofit ---
    private fun buildRetrofit(): Retrofit {
        return Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create())
            .client(okHttpClient)
            .addCallAdapterFactory(RetryCallAdapterFactory.create())
            // Answers reach their callbacks on the main thread, as Retrofit does on a device (off
            // a device, as under Robolectric, it would call back on OkHttp's threads).
            .callbackExecutor { android.os.Handler(android.os.Looper.getMainLooper()).post(it) }
            .baseUrl(baseUrl)
            .build()
    }
}
