/*
 * Sends a seat-block request through SeatBlockInteractor and turns its reply into LiveData updates
 * on the passenger-info view model. The success handler checks for a null reply first, then for a
 * missing status, then branches on the status value. "fail" records an analytics event and leads
 * to an overlay, a dialog or a plain error message. "Success" records an analytics event, stores
 * the first-purchase flag and payment-page timer in AppPreferences, and posts the reply as
 * ApiResult.Success. Any other status becomes an error message, and every failure path also logs a
 * step-9 entry through logCallStep and posts false to seatBlockLoadingLiveData.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABPaymentRequest
import com.zensavel.mobile.extensions.isSameAs
import com.zensavel.mobile.interactors.SeatBlockInteractor
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.CustomDialogBackToSeat
import com.zensavel.mobile.utils.sealedutil.ApiResult
import com.app.abhibus.R

/**
 * Returns nothing; every outcome reaches the UI only through the model's LiveData fields, set with
 * postValue, which may be called from any thread.
 */
suspend fun callSeatBlockApi(request: ABPaymentRequest,model: ABPassengerInfoFragmentViewModel) {
    val paymentInteractor = SeatBlockInteractor()
    paymentInteractor.blockSeats(
        request,
        successHandler = { response ->
            if (response == null) {
                // A null reply is handled like a transport error: the generic message is shown and
                // seat-block data is cleared to null.
                val message = model.context.getString(R.string.something_went_wrong)
                model.errorLiveData.postValue(message)
                model.seatBlockDataLiveData.postValue(null)
                model.seatBlockLoadingLiveData.postValue(false)
                model.logCallStep(9, "3- callSeatBlockApi fail case $message")
            } else {
                val status = response.status
                if (status != null) {
                    when {
                        // Status matching goes through the isSameAs extension rather than plain
                        // ==, so "fail" and "Success" are compared by that extension's rules.
                        status.isSameAs("fail") -> {
                            // In the analytics payload, order_id and reference_id are added only
                            // when non-empty, while message falls back to an empty string, so the
                            // event always carries method, status, timestamp and message keys.
                            val payment_failure = HashMap<String, Any>()
                            payment_failure["method"] = "App Booking"
                            payment_failure["status"] = "fail"
                            payment_failure["timestamp"] =
                                AppPreferences.getInstance().currentTimeStamp()
                            if (response.order_id!=null && response.order_id.isNotEmpty()) {
                                payment_failure["order_id"] = response.order_id
                            }

                            if (response.paymentRefId!=null && response.paymentRefId.isNotEmpty()) {
                                payment_failure["reference_id"] = response.paymentRefId
                            }
                            payment_failure["message"] = response.message ?: ""
                            AppPreferences.getInstance().trackEvent(
                                "api_response_status", payment_failure
                            )
                            // The progress flag is set to true for the fail outcome, while the
                            // Success branch sets it to false.
                            model.progressLiveData.postValue(true)
                            // A non-empty overlay list takes priority over response.message;
                            // without overlays, the plain message or the payment failure string is
                            // shown.
                            if (response.overlayMessages != null && response.overlayMessages.size > 0) {
                                // With minTrnsError "1", a dialog is shown only when the first
                                // overlay has type "4", and it is built from that overlay's title
                                // alone; with any other type, nothing is shown and loading simply
                                // ends.
                                if (response.minTrnsError != null && response.minTrnsError.equals("1", ignoreCase = true)) {
                                    if (response.overlayMessages!![0].messageType != null && response.overlayMessages!![0].messageType.equals("4", ignoreCase = true)) {
                                        val message: ArrayList<String> = java.util.ArrayList()
                                        message.add(0, response.overlayMessages!![0].messageTitle)
                                        model.logSeatBlockFailure("seat_block_failed", message)
                                        CustomDialogBackToSeat.showInfoDialog(
                                            model.context, 0,
                                            null, message, "Oops!", null, null
                                        )
                                    }
                                    model.seatBlockLoadingLiveData.postValue(false)
                                } else {
                                    // The title is logged for analytics; getOrNull(0) always finds
                                    // an item here because the list was already checked to be
                                    // non-empty.
                                    response.overlayMessages?.getOrNull(0)?.let { overlay ->
                                        val message: MutableList<String> = ArrayList()
                                        message.add(0, overlay.messageTitle)
                                        model.logSeatBlockFailure("seat_block_failed", message)
                                    }
                                    // The first overlay object is posted whole through
                                    // overlayLiveData rather than as text.
                                    model.overlayLiveData.postValue(
                                        response.overlayMessages!![0]
                                    )
                                }
                            } else {
                                // Example: a fail reply with a null message and no overlays posts
                                // the payment_failure_message string and clears
                                // seatBlockDataLiveData.
                                val message =
                                    response.message ?: model.context.getString(
                                        R.string.payment_failure_message
                                    )
                                model.errorLiveData.postValue(message)
                                model.seatBlockDataLiveData.postValue(null)
                            }
                            // Runs for every fail outcome, after whichever overlay or message path
                            // was taken, so loading is set to false here even when the dialog path
                            // already did so.
                            model.logCallStep(9, "1- callSeatBlockApi fail case ${response.message}")
                            model.seatBlockLoadingLiveData.postValue(false)
                        }

                        status.isSameAs("Success") -> {
                            model.progressLiveData.postValue(false)

                            // Same payload shape as the fail event, but with status success and no
                            // message key.
                            val payment_success = HashMap<String, Any>()
                            payment_success["method"] = "App Booking"
                            payment_success["status"] = "success"
                            payment_success["timestamp"] =
                                AppPreferences.getInstance().currentTimeStamp()
                            if (response.order_id!=null && response.order_id.isNotEmpty()) {
                                payment_success["order_id"] = response.order_id
                            }

                            if (response.paymentRefId!=null && response.paymentRefId.isNotEmpty()) {
                                payment_success["reference_id"] = response.paymentRefId
                            }

                            AppPreferences.getInstance().trackEvent(
                                "api_response_status", payment_success
                            )

                            // The first-booking flag may arrive as "true" or as "1"
                            if (!response.isFirstBooking.isNullOrEmpty() && response.isFirstBooking?.isSameAs(
                                    "true"
                                ) == true
                            ) {
                                model.setFirstBookingFlag(true)
                                AppPreferences.getInstance().isFirstPurchase = true
                            } else {
                                // Any value other than "true" or "1", including null or empty,
                                // stores false for isFirstPurchase.
                                if (response.isFirstBooking?.isSameAs("1") != true) {
                                    AppPreferences.getInstance().isFirstPurchase = false
                                } else {
                                    model.setFirstBookingFlag(true)
                                    AppPreferences.getInstance().isFirstPurchase = true
                                }
                            }


                            // A non-empty timer value is stored; otherwise null is written, which
                            // replaces any value kept from before.
                            if (response.timerCountForPaymentPage != null && !response.timerCountForPaymentPage.isNullOrEmpty()) {
                                                           AppPreferences.getInstance().setTimerCountForPaymentPage(
                                    response.timerCountForPaymentPage)
                            } else {
                                AppPreferences.getInstance().setTimerCountForPaymentPage(null)
                            }

                            // The whole reply is posted wrapped in ApiResult.Success, after the
                            // preference writes above have been made.
                            model.seatBlockSuccessLiveData.postValue(ApiResult.Success(response))
                        }
                        else -> {
                            // Any status that is neither "fail" nor "Success" ends here, with the
                            // server message or the payment failure string.
                            val message = response.message ?: model.context.getString(
                                R.string.payment_failure_message
                            )
                            model.errorLiveData.postValue(message)
                            model.seatBlockLoadingLiveData.postValue(false)
                            model.logCallStep(9, "5- callSeatBlockApi fail case else case for seat block handler")
                        }
                    }
                } else {
                    // A reply without a status is handled like an error: data is cleared, a
                    // message is shown, and loading ends.
                    val message = response.message ?: model.context.getString(
                        R.string.payment_failure_message
                    )
                    model.seatBlockDataLiveData.postValue(null)
                    model.errorLiveData.postValue(message)
                    model.seatBlockLoadingLiveData.postValue(false)
                    model.logCallStep(9, "4- callSeatBlockApi fail case $message")
                }
            }
        },
        failureHandler = { error ->
            val message = error ?: model.context.getString(R.string.something_went_wrong)
            model.errorLiveData.postValue(message)
            model.seatBlockDataLiveData.postValue(null)
            model.logCallStep(9, "2- callSeatBlockApi fail case $message")
            model.seatBlockLoadingLiveData.postValue(false)
        }
    )
}
