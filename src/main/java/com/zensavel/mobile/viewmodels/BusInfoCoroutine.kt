/*
 * Requests bus details through a new interactor, passing callbacks that route the response or the
 * error message back into the given view model.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABBusInfoRequest
import com.zensavel.mobile.interactors.ABBusDetailsInteractor

internal suspend fun busInfoCoroutine(
    request: ABBusInfoRequest,
    viewModel: ABSearchBusViewModelKt,
) {
    val interactor = ABBusDetailsInteractor()
    val onSuccess = BusInfoSuccessCallback(viewModel)
    val onError = BusInfoErrorCallback(viewModel)
    interactor.fetchBusInfo(request, onSuccess, onError)
}
