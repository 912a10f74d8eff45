/*
 * Sends one transaction rating through a new AbTicketBookInteractor, handing it callbacks that
 * report the outcome into the given ConfirmationViewModel.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.interactors.AbTicketBookInteractor

internal class TransactionRatingRunner(private val request: ABRequest, private val viewModel: ConfirmationViewModel){
    fun run(){
        val abTicketBookInteractor = AbTicketBookInteractor()
        // The response callback keeps the request so its rating can be paired with the reply.
        abTicketBookInteractor.postTransactionRating(request,
            RatingResponseCallback(viewModel, request),
            RatingErrorCallback(viewModel))
    }
}
