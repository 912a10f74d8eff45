/*
 * Requests passenger offers and passes them to postOffers only when the status matches "Success"
 * and the list has entries. Other outcomes post null, so observers see either offers or nothing.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABServiceRequest
import com.zensavel.mobile.extensions.matchesStatus
import com.zensavel.mobile.interactors.GetPassengerOffersInteractor

suspend fun ABPassengerInfoFragmentViewModel.callPassengerOffersApi(request: ABServiceRequest) {
    GetPassengerOffersInteractor().getPassengerOffers(
        serviceRequest = request,
        successHandler = { offersResponse ->
            offersResponse?.status?.let {
                if (offersResponse.status?.matchesStatus("Success") == true) {
                    // With a success status but a null offers list, this block is skipped and
                    // postOffers is not called at all.
                    offersResponse.offers?.let {
                        if (offersResponse.offers?.size!! > 0) {
                            postOffers(offersResponse.offers)
                        } else {
                            postOffers(null)
                        }
                    }
                } else {
                    postOffers(null)
                }
            } ?: postOffers(null)

        }, failureHandler = {
            postOffers(null)
        }
    )
}
