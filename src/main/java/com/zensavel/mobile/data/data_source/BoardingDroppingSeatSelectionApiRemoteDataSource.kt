/*
 * Retrofit service for seat layout, bus info, amenities and TTD slot availability. ApiClient
 * builds and caches one instance against baseUrl. Every path carries a {version} segment filled
 * from the version argument. Each method returns a Call that the caller runs.
 */
package com.zensavel.mobile.data.data_source

import com.zensavel.mobile.connection.RateLimit
import com.zensavel.mobile.datamodel.ABBusInfoRequest
import com.zensavel.mobile.datamodel.ABBusInfoResponse
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.datamodel.ABSeatLayoutRequest
import com.zensavel.mobile.datamodel.ABSeatListResponse
import com.zensavel.mobile.datamodel.ABTTDSlotAvailabilityResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

interface BoardingDroppingSeatSelectionApiRemoteDataSource {
    /**
     * The leading slash makes Retrofit resolve the path from the host root of baseUrl, dropping
     * any path baseUrl has.
     */
    @POST("/app/{version}/GetSeatLayout")
    @RateLimit(max = 1)
    fun getSeatLayout(
        @Path("version") version: String,
        @Header("IMEI") imei: String,
        @Header("Authenticate") accessToken: String,
        @Body request: ABSeatLayoutRequest
    ): Call<ABSeatListResponse>

    /**
     * Unlike the seat layout call, this sends no IMEI or Authenticate header.
     */
    @POST("/app/{version}/getBusInfo")
    fun getBusInfo(
        @Path("version") version: String,
        @Body inputObject: ABBusInfoRequest
    ): Call<ABBusInfoResponse>

    /**
     * A GET with no body or headers, whose answer is parsed into the same type as the seat layout.
     */
    @GET("/app/{version}/getLatestAmenities")
    fun getLatestAmenities(
        @Path("version") version: String
    ): Call<ABSeatListResponse>

    @POST("/app/{version}/getTTDSlotAvailability")
    fun getTTDSlotAvailability(
        @Path("version") version: String,
        @Header("IMEI") imei: String,
        @Header("Authenticate") accessToken: String,
        @Body baseRequest: ABRequest
    ): Call<ABTTDSlotAvailabilityResponse>

    /**
     * Same endpoint, headers and body as getTTDSlotAvailability; only the method and parameter
     * names differ.
     */
    @POST("/app/{version}/getTTDSlotAvailability")
    fun getTtdSlotAvailability(
        @Path("version") version: String,
        @Header("IMEI") imei: String,
        @Header("Authenticate") authentication: String,
        @Body inputObject: ABRequest
    ): Call<ABTTDSlotAvailabilityResponse>
}
