/*
 * Defines the data operations behind the boarding and dropping screen. Every fetch is a suspend
 * call that returns an ApiResult with a nullable payload, so callers must handle both the result
 * state and a missing body. Boarding and dropping point lists are stored through plain setters and
 * read back through suspend getters.
 */
package com.zensavel.mobile.view.screens.BoardingDroppingScreen.repository

import com.zensavel.mobile.data.model.ui.UIBusInfoDataModel
import com.zensavel.mobile.data.model.ui.UISeatLayoutDataModel
import com.zensavel.mobile.data.model.ui.UiTTDSlotAvailabilityResponse
import com.zensavel.mobile.datamodel.ABBusInfoRequest
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.datamodel.ABSeatLayoutRequest
import com.zensavel.mobile.datamodel.ABSeatListResponse
import com.zensavel.mobile.utils.sealedutil.ApiResult
import com.zensavel.mobile.viewmodel.ABBoardingOrDroppingInfoWrapper
import com.google.android.gms.maps.model.LatLng

interface BoardingDroppingRepository {
    /**
     * The request is passed straight to the implementation, which decides how slot availability is
     * queried.
     */
    suspend fun fetchTtdSlotAvailability(request: ABRequest): ApiResult<UiTTDSlotAvailabilityResponse?>
    suspend fun fetchSeatList(): ApiResult<ABSeatListResponse?>
    suspend fun fetchBusInfo(request: ABBusInfoRequest): ApiResult<UIBusInfoDataModel?>
    suspend fun fetchSeatLayout(request: ABSeatLayoutRequest): ApiResult<UISeatLayoutDataModel?>
    /**
     * Returns null when there is no last known fix or the lookup fails.
     */
    suspend fun getCurrentLocation(): LatLng?
    fun setBoardingPoints(points: List<ABBoardingOrDroppingInfoWrapper>?)
    /**
     * The setters take a nullable list, while the getters below always return a non-null list.
     */
    fun setDroppingPoints(points: List<ABBoardingOrDroppingInfoWrapper>?)

    /**
     * The getters suspend, unlike the setters, so reads must run inside a coroutine.
     */
    suspend fun getBoardingPoints(): List<ABBoardingOrDroppingInfoWrapper>
    suspend fun getDroppingPoints(): List<ABBoardingOrDroppingInfoWrapper>
}
