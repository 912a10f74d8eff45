package com.zensavel.mobile.view.screens.TripMode.planvisit

import com.zensavel.mobile.datamodel.MyCustomDestinationData
import com.zensavel.mobile.datamodel.Result
import com.zensavel.mobile.view.screens.TripMode.api.RetrofitClient

/**
 * Places to see and eat at a destination; a failed call becomes Result.Error with its message.
 */
class DestinationInteractor {
    suspend fun fetchDestinationData(destination: String): Result<MyCustomDestinationData> {
        return try {
            Result.Success(RetrofitClient.apiService.getDestinationData(destination))
        } catch (e: Exception) {
            Result.Error(e.message ?: "Could not load places")
        }
    }
}
