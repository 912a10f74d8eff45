/*
 * Asks the top-recommended interactor for top operators and hands results to TopOperatorCallback;
 * on error it passes the error to logAndReset and clears progress.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABTopOperatorRequest
import com.zensavel.mobile.interactors.TopRecommendedInteractor

internal suspend fun ABSearchBusViewModelKt.requestTopOperators(topOperatorRequest: ABTopOperatorRequest) {
    val interactor = TopRecommendedInteractor()
    interactor.getTopRecommended(
        topOperatorRequest,
        TopOperatorCallback(this),
        {
            logAndReset(it)
            progressState.postValue(false)
        }
    )
    // Clears progress once getTopRecommended returns, whichever callback fires.
    progressState.postValue(false)
}
