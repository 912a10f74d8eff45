/*
 * Starts a flash offers fetch for the searched route. It clears the bus list flag and checks
 * connectivity. With both ids present, it builds a request and gives it to a new BusListInteractor
 * along with the success and error handlers. Otherwise it only records a time event that says why
 * nothing was fetched.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABSearchData
import com.zensavel.mobile.datamodel.FlashOffersRequest
import com.zensavel.mobile.interactors.BusListInteractor
import com.zensavel.mobile.utils.AppPreferences

internal suspend fun FlashCardsCoroutine(viewModel: ABSearchBusViewModelKt, searchData: ABSearchData?) {
    viewModel.setBusListFlag(false)
    if (viewModel.appPreferences.isWifiOrMobileConnected()) {
        val sourceId = searchData?.sourceId
        val destinationId = searchData?.destinationId
        // A null searchData makes both ids null, so it also takes the else branch and fetches
        // nothing.
        if (sourceId != null && destinationId != null) {
            val request = FlashOffersRequest(sourceId, destinationId)
            val interactor = BusListInteractor()
            val successHandler = FlashCardsResponseHandler(sourceId, destinationId, viewModel, searchData)
            val errorHandler = FlashCardsErrorHandler(viewModel)
            interactor.fetchFlashOffers(request, successHandler, errorHandler)
        } else {
            AppPreferences.getInstance()?.recordTimeEvent("getFlashCards", "Invalid search data: sourceId or destId is null")
        }
    } else {
        AppPreferences.getInstance()?.recordTimeEvent("getFlashCards", "No internet connection available")
    }
}
