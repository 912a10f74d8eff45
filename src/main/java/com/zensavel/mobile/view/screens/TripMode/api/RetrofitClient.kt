package com.zensavel.mobile.view.screens.TripMode.api

import com.zensavel.mobile.connection.ApiClient
import com.zensavel.mobile.datamodel.MyCustomDestinationData
import com.zensavel.mobile.datamodel.SourceAndDestinationData
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Trip-mode calls on the app's backend (ApiClient.baseUrl): the route map image to share and the
 * places to see and eat at the destination.
 */
interface TripModeApiService {
    @POST("tripmode/directions")
    suspend fun postDirections(@Body data: SourceAndDestinationData): Response<ResponseBody>

    @GET("tripmode/destination")
    suspend fun getDestinationData(@Query("destination") destination: String): MyCustomDestinationData
}

object RetrofitClient {
    val apiService: TripModeApiService by lazy {
        Retrofit.Builder()
            .baseUrl(ApiClient.baseUrl.trimEnd('/') + "/")
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(TripModeApiService::class.java)
    }
}
