/*
 * Blocks seats by passing the payment request and a BookingCallback built from the caller's
 * lambdas to ABApiClient, which reports back through onBookingSuccess or onBookingFailure.
 */
package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABPaymentRequest
import com.zensavel.mobile.datamodel.ABPaymentResponse

class SeatBlockInteractor {

    class PaymentHandler(
        private val successHandler: (ABPaymentResponse) -> Unit,
        private val failureHandler: (String) -> Unit
    ) : ABApiClient.BookingCallback {
        override fun onBookingSuccess(content: ABPaymentResponse) {
            successHandler(content)
        }

        override fun onBookingFailure(message: String) {
            failureHandler(message)
        }
    }

    /**
     * The client's first argument is fixed here rather than taken from the caller, and the outcome
     * reaches the caller only through the handlers.
     */
    suspend fun blockSeats(abPaymentRequest: ABPaymentRequest, successHandler: (ABPaymentResponse) -> Unit, failureHandler: (String) -> Unit) {
        ABApiClient.getInstance().blockSeats("", abPaymentRequest, PaymentHandler(successHandler, failureHandler))
    }

}
