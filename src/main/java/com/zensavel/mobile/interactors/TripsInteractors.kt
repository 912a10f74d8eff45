/*
 * Wraps ABApiClient's trip endpoints as methods that take a request (or none) plus a success and a
 * failure lambda. The class holds no fields. Each call builds a new anonymous callback object, so
 * the handlers of one request are never reused by another. Two private factories build the
 * callbacks shared by methods that hit the same endpoint. tripListener serves both
 * fetchLatestTrips callers, which differ only in the tag string. cancelDetailsCallback serves both
 * cancelTicket callers that expect a CancelTicketResponse.
 */
package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABLoginResponse
import com.zensavel.mobile.datamodel.ABRefundStatusRequest
import com.zensavel.mobile.datamodel.ABRefundStatusResponse
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.datamodel.ABTripResponse
import com.zensavel.mobile.datamodel.CancelTicketResponse
import com.zensavel.mobile.datamodel.ConfirmCancelResponse

/**
 * Trip-list and trip-detail calls (bookings, cancellation, refund status), adapted from
 * ABApiClient callbacks to two handlers; each call reports to exactly one of them.
 */
class TripsInteractors {

    /** Trip list ("fromTripList" endpoint). */
    fun e(request: ABRequest, successHandler: (ABTripResponse?) -> Unit, failureHandler: (String?) -> Unit) {
        ABApiClient.getInstance().fetchLatestTrips(request, tripListener(successHandler, failureHandler), "fromTripList")
    }

    /** Trips for the trip card ("fromTripCard" endpoint). */
    fun fetchTripDetails(request: ABRequest, successHandler: (ABTripResponse?) -> Unit, failureHandler: (String?) -> Unit) {
        ABApiClient.getInstance().fetchLatestTrips(request, tripListener(successHandler, failureHandler), "fromTripCard")
    }

    /**
     * Takes no request: fetchPreCancelTerms gets only its callback, and its reply arrives as an
     * ABTripResponse.
     */
    fun fetchPreCancelFaq(successHandler: (ABTripResponse?) -> Unit, failureHandler: (String?) -> Unit) {
        ABApiClient.getInstance().fetchPreCancelTerms(object : ABApiClient.PreCancelTermsCallback {
            override fun onPreCancelTermsSuccess(response: ABTripResponse?) = successHandler(response)
            override fun onFailure39(errorMessage: String?) = failureHandler(errorMessage)
        })
    }

    /** Resends the ticket of the trip shown. */
    fun fetchLoginDetails(request: ABRequest, successHandler: (ABLoginResponse?) -> Unit, failureHandler: (String?) -> Unit) {
        // resendTicket's reply comes back as an ABLoginResponse through LoginCallback3, the same
        // callback type the rating call uses.
        ABApiClient.getInstance().resendTicket(request, object : ABApiClient.LoginCallback3 {
            override fun onSuccess3(response: ABLoginResponse?) = successHandler(response)
            override fun onFailure45(errorMessage: String?) = failureHandler(errorMessage)
        })
    }

    /** Cancellation details (refund amounts, charges) of a booking. */
    fun fetchCancelTicketDetails(request: ABRequest, successHandler: (CancelTicketResponse?) -> Unit, failureHandler: (String?) -> Unit) {
        ABApiClient.getInstance().cancelTicket(request, cancelDetailsCallback(successHandler, failureHandler))
    }

    /**
     * Makes the same cancelTicket call with the same callback type as fetchCancelTicketDetails, so
     * what comes back depends only on the request passed.
     */
    fun fetchBookingDetails(request: ABRequest, successHandler: (CancelTicketResponse?) -> Unit, failureHandler: (String?) -> Unit) {
        ABApiClient.getInstance().cancelTicket(request, cancelDetailsCallback(successHandler, failureHandler))
    }

    /**
     * Also calls cancelTicket, but passes CancelTicketCallback rather than CancelTicketCallback2.
     * The callback type picks the overload, and the reply arrives as a ConfirmCancelResponse.
     */
    fun confirmCancelTicket(request: ABRequest, successHandler: (ConfirmCancelResponse?) -> Unit, failureHandler: (String?) -> Unit) {
        ABApiClient.getInstance().cancelTicket(request, object : ABApiClient.CancelTicketCallback {
            override fun onSuccess(response: ConfirmCancelResponse?) = successHandler(response)
            override fun onError(errorMessage: String?) = failureHandler(errorMessage)
        })
    }

    /**
     * Uses its own ABRefundStatusRequest type instead of ABRequest.
     */
    fun fetchRefundStatus(request: ABRefundStatusRequest, successHandler: (ABRefundStatusResponse?) -> Unit, failureHandler: (String?) -> Unit) {
        ABApiClient.getInstance().fetchRefundStatus(request, object : ABApiClient.RefundStatusCallback {
            override fun onRefundStatusLoaded(response: ABRefundStatusResponse?) = successHandler(response)
            override fun onRefundStatusError(errorMessage: String?) = failureHandler(errorMessage)
        })
    }

    /**
     * Returns a new TripListener per call, so each request's lambdas stay bound to its own
     * listener.
     */
    private fun tripListener(successHandler: (ABTripResponse?) -> Unit, failureHandler: (String?) -> Unit) =
        object : ABApiClient.TripListener {
            override fun onSuccess(response: ABTripResponse?) = successHandler(response)
            override fun onTripError(errorMessage: String?) = failureHandler(errorMessage)
        }

    private fun cancelDetailsCallback(successHandler: (CancelTicketResponse?) -> Unit, failureHandler: (String?) -> Unit) =
        object : ABApiClient.CancelTicketCallback2 {
            override fun onCancelTicketSuccess(response: CancelTicketResponse?) = successHandler(response)
            override fun onCancelTicketError(errorMessage: String?) = failureHandler(errorMessage)
        }
}
