/*
 * Fetches a seat list, bus info, slot availability and a seat layout from a remote data source,
 * and wraps each outcome in ApiResult. It also keeps boarding and dropping point lists in memory
 * and reads the device's last known location. Each fetch first checks connectivity, then builds a
 * RequestWrapper around its request, records an event and asks the data source for a Retrofit
 * call. It then awaits that call and folds HTTP errors and thrown exceptions into a single failure
 * message. The point lists are plain fields shared only between their setters and getters on this
 * instance, and no fetch reads or changes them.
 */
package com.zensavel.mobile.view.screens.BoardingDroppingScreen.repository

import android.content.Context

import com.zensavel.mobile.common.utility.network.NetworkState
import com.zensavel.mobile.common.utility.network.NetworkStateImpl
import com.zensavel.mobile.connection.ApiClient
import com.zensavel.mobile.data.data_source.BoardingDroppingSeatSelectionApiRemoteDataSource
import com.zensavel.mobile.data.model.ui.UIBusInfoDataModel
import com.zensavel.mobile.data.model.ui.UISeatLayoutDataModel
import com.zensavel.mobile.data.model.ui.UiTTDSlotAvailabilityResponse
import com.zensavel.mobile.data.model.ui.toBusInfoDataModel
import com.zensavel.mobile.data.model.ui.toSeatLayoutDataModel
import com.zensavel.mobile.data.model.ui.toUiTtdSlotAvailability
import com.zensavel.mobile.data.repository.remote.ApiCustomResponse
import com.zensavel.mobile.data.repository.remote.RequestWrapper
import com.zensavel.mobile.data.repository.remote.getErrorMessage
import com.zensavel.mobile.data.repository.remote.getResponseErrorMessage
import com.zensavel.mobile.datamodel.ABBaseModel
import com.zensavel.mobile.datamodel.ABBusInfoRequest
import com.zensavel.mobile.datamodel.ABBusInfoResponse
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.datamodel.ABSeatLayoutRequest
import com.zensavel.mobile.datamodel.ABSeatListResponse
import com.zensavel.mobile.datamodel.ABTTDSlotAvailabilityResponse
import com.zensavel.mobile.utils.sealedutil.ApiResult
import com.zensavel.mobile.viewmodel.ABBoardingOrDroppingInfoWrapper
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.tasks.await
import retrofit2.awaitResponse

/**
 * Uses the Context only for the location lookup; every other member works without it.
 */
class BoardingDroppingRepositoryImpl(private val context: Context) : BoardingDroppingRepository {
    /**
     * Taken from ApiClient once per instance; each fetch asks it for a new call object, and that
     * call may come back null.
     */
    private val remoteDataSource: BoardingDroppingSeatSelectionApiRemoteDataSource = ApiClient.getApiRemoteDataSource()
    private val networkState: NetworkState = NetworkStateImpl()

    /**
     * In-memory cache filled only by setBoardingPoints; null means nothing has been stored yet or
     * the caller cleared it.
     */
    private var boardingPoints: List<ABBoardingOrDroppingInfoWrapper>? = null
    private var droppingPoints: List<ABBoardingOrDroppingInfoWrapper>? = null

    override suspend fun fetchSeatList(): ApiResult<ABSeatListResponse?> {
        // Checked before any request is built, so when offline no event is tracked and the data
        // source is never called.
        if (!networkState.isNetworkAvailable()) {
            return ApiResult.Failure("It seems like there is a problem with your internet connection")
        }
        val base = ABBaseModel()
        val wrapper = RequestWrapper(base)
            .withProperty("version", null)

        wrapper.trackEvent("amenities")

        // orEmpty turns a version that the wrapper left null into an empty string, so the data
        // source always receives a non-null value.
        val call = remoteDataSource.getLatestAmenities(wrapper.version.orEmpty())

        // A missing call leaves the response null and yields a successful empty result
        val apiResponse: ApiCustomResponse<ABSeatListResponse>? = call?.let {
            try {
                val response = it.awaitResponse()
                // Retrofit does not throw on non-2xx codes, so they become a failure message here;
                // thrown network or parsing errors land in the catch below.
                if (response.isSuccessful) {
                    ApiCustomResponse(response = response)
                } else {
                    ApiCustomResponse(failureMsg = response.getResponseErrorMessage())
                }
            } catch (e: Throwable) {
                ApiCustomResponse(failureMsg = e.getErrorMessage())
            }
        }

        // A failure message takes priority; otherwise the raw body is returned, which is null when
        // the call was missing or the server sent no body, e.g. a 204 gives Success(null).
        return apiResponse?.failureMsg?.let {
            ApiResult.Failure(it)
        } ?: ApiResult.Success(apiResponse?.response?.body())
    }


    override suspend fun fetchBusInfo(request: ABBusInfoRequest): ApiResult<UIBusInfoDataModel?> {
        if (!networkState.isNetworkAvailable()) {
            return ApiResult.Failure("It seems like there is a problem with your internet connection")
        }

        val wrapper = RequestWrapper(request)
            .withProperty("version", null)

        wrapper.trackEvent("Bus Info")

        val call = remoteDataSource.getBusInfo(
            version = wrapper.version.orEmpty(),
            inputObject = wrapper.request as ABBusInfoRequest,
        )

        val apiResponse: ApiCustomResponse<ABBusInfoResponse>? = call?.let {
            try {
                val response = it.awaitResponse()
                if (response.isSuccessful) {
                    ApiCustomResponse(response = response)
                } else {
                    ApiCustomResponse(failureMsg = response.getResponseErrorMessage())
                }
            } catch (e: Throwable) {
                ApiCustomResponse(failureMsg = e.getErrorMessage())
            }
        }
        return apiResponse?.failureMsg?.let {
            ApiResult.Failure(it)
        } ?: ApiResult.Success(
            (apiResponse?.response?.body().toBusInfoDataModel())
        )
    }


    override suspend fun fetchTtdSlotAvailability(request: ABRequest): ApiResult<UiTTDSlotAvailabilityResponse?> {
        if (!networkState.isNetworkAvailable()) {
            return ApiResult.Failure("It seems like there is a problem with your internet connection")
        }

        val wrapper = RequestWrapper(request)
            .withProperty("version", null)
            .withProperty("imei", null)
            .withProperty("authenticate", null)

        wrapper.trackEvent("Ttd Slot Availability")

        val call = remoteDataSource.getTtdSlotAvailability(
            version = wrapper.version.orEmpty(),
            imei = wrapper.imei.orEmpty(),
            authentication = wrapper.authenticate.orEmpty(),
            inputObject = wrapper.request as ABRequest
        )

        val apiResponse: ApiCustomResponse<ABTTDSlotAvailabilityResponse>? = call?.let {
            try {
                val response = it.awaitResponse()
                if (response.isSuccessful) {
                    ApiCustomResponse(response = response)
                } else {
                    ApiCustomResponse(failureMsg = response.getResponseErrorMessage())
                }
            } catch (e: Throwable) {
                ApiCustomResponse(failureMsg = e.getErrorMessage())
            }
        }

        return apiResponse?.failureMsg?.let {
            ApiResult.Failure(it)
        } ?: ApiResult.Success(
            apiResponse?.response?.body().toUiTtdSlotAvailability()
        )
    }

    override suspend fun fetchSeatLayout(request: ABSeatLayoutRequest): ApiResult<UISeatLayoutDataModel?> {
        if (!networkState.isNetworkAvailable()) {
            return ApiResult.Failure("It seems like there is a problem with your internet connection")
        }
        val wrapper = RequestWrapper(request)
            .withProperty("version", null)
            .withProperty("imei", null)
            .withProperty("authenticate", null)
            .withProperty("controlGroup", null)
            .withProperty("api_exp", null)
            .withProperty("cleverTapUserId", null)
            .withProperty("deviceToken", null)
            .withProperty("pushToken", null)
        wrapper.trackEvent("Get seat layout")

        // Arguments are positional, in the order version, imei, authenticate, request, and must
        // stay aligned with getSeatLayout's parameter order.
        val call = remoteDataSource.getSeatLayout(
            wrapper.version.orEmpty(),
            wrapper.imei.orEmpty(),
            wrapper.authenticate.orEmpty(),
            wrapper.request as ABSeatLayoutRequest
        )

        // Decoded as ABSeatListResponse, the same body type as fetchSeatList, but converted by
        // toSeatLayoutDataModel instead of being returned raw.
        val apiResponse: ApiCustomResponse<ABSeatListResponse>? = call?.let {
            try {
                val response = it.awaitResponse()
                if (response.isSuccessful) {
                    ApiCustomResponse(response = response)
                } else {
                    ApiCustomResponse(failureMsg = response.getResponseErrorMessage())
                }
            } catch (e: Throwable) {
                ApiCustomResponse(failureMsg = e.getErrorMessage())
            }
        }

        return apiResponse?.failureMsg?.let {
            ApiResult.Failure(it)
        } ?: ApiResult.Success(
            apiResponse?.response?.body().toSeatLayoutDataModel()
        )
    }


    override suspend fun getBoardingPoints(): List<ABBoardingOrDroppingInfoWrapper> {
        // Returns an empty list instead of null, so callers can iterate without checks; a stored
        // list is handed back as the same object the setter received.
        return boardingPoints ?: emptyList()
    }

    /**
     * Passing null clears the stored points, and the next getBoardingPoints call then returns an
     * empty list.
     */
    override fun setBoardingPoints(points: List<ABBoardingOrDroppingInfoWrapper>?) {
        boardingPoints = points
    }

    override suspend fun getDroppingPoints(): List<ABBoardingOrDroppingInfoWrapper> {
        // Works like getBoardingPoints for the dropping side; the two lists are stored and cleared
        // independently.
        return droppingPoints ?: emptyList()
    }

    override fun setDroppingPoints(points: List<ABBoardingOrDroppingInfoWrapper>?) {
        droppingPoints = points
    }


    override suspend fun getCurrentLocation(): LatLng? {
        return try {
            val fusedLocationClient = LocationServices.getFusedLocationProviderClient(context)
            // lastLocation yields the provider's cached fix and completes with null when there is
            // none; await suspends until the task finishes.
            val location = fusedLocationClient.lastLocation.await()
            location?.let { LatLng(it.latitude, it.longitude) }
        } catch (e: Exception) {
            null
        }
    }
}
