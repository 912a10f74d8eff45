package com.zensavel.mobile.fragments

import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.widget.RatingBar
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.work.WorkManager
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.datamodel.ABConfirmationActivityUIModel
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.datamodel.ErrorHelpConfigModel
import com.zensavel.mobile.datamodel.GetTicketResponse
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.ClickHandler
import com.app.abhibus.R
import com.google.android.gms.pay.PayClient
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.squareup.picasso.Picasso

public class ABConfirmationActivity : BaseActivity(), ClickHandler, Animation.AnimationListener {
    private lateinit var walletClient: PayClient
    private var ticketNumber: String? = null
    private var returnTicketNumber: String? = null

    private fun downloadTicketPdf(ticketNo: String) {
        val model: GetTicketResponse? = viewModel.getPaymentOperatorBundle()
        // Falls back to a generic file name when no PNR is available
        val ticketNumber2 = if (model != null && model.getTicketList() != null && model.getTicketList().size > 0 && model.getTicketList().get(0)?.pnr != null) ("Abhibus_" + model.getTicketList().get(0)?.pnr + ".pdf") else "Abhibus_ticket.pdf"
        val ticketDownloadTask = TicketDownloadTask(this)
        ticketDownloadTask.execute(ticketNo, ticketNumber2)
    }

    private fun toggleSelectedIcon() {
        // The icon and the flag change together, so the checkbox always shows the current share
        // state.
        if (!viewModel.isEnabledShareWhatsApp()) {
            getDataBinding().shareWhatsAppLayout.shareWhatsAppCheckbox.setImageDrawable( ContextCompat.getDrawable(this, R.drawable.ic_checkbox_squre_selected))
            viewModel.setEnabledShareWhatsApp(true)
        } else {
            getDataBinding().shareWhatsAppLayout.shareWhatsAppCheckbox.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_checkbox_squre_unselected))
            viewModel.setEnabledShareWhatsApp(false)
        }
    }

    private fun hideProgressOnFailure(e: Exception) {
        getDataBinding().googleWalletButton.setVisibility(View.GONE)
    }

    private fun showErrorHelpMessage(
        errorList: ArrayList<ErrorHelpConfigModel>?,
        errorCode: String?
    ) {
        if (errorList != null && errorList.size > 0) {
            for (i in 0 until errorList.size) {
                // Only the first entry whose caseid contains errorCode is applied, because the
                // return below ends the scan. The match is by substring, not equality. errorCode
                // must be non-null whenever the list has entries, or the !! throws.
                if (errorList.get(i).caseid.contains(errorCode!!)) {
                    // Each field is applied only when non-empty, so a blank message, image or deep
                    // link leaves the current value in place.
                    if (errorList.get(i).message1 != null && !errorList.get(i).message1.equals("")) {
                        getDataBinding().errorHelpLayout.errorHelpMessage1.setText(errorList.get(i).message1)
                    }
                    if (errorList.get(i).message2 != null && !errorList.get(i).message2.equals("")) {
                        getDataBinding().errorHelpLayout.errorHelpMessage2.setText(errorList.get(i).message2)
                    }
                    if (errorList.get(i).imgUrl != null && !errorList.get(i).imgUrl.equals("")) {
                        Picasso.get().load(errorList.get(i).imgUrl).into(getDataBinding().errorHelpLayout.errorHelpImage)
                    }
                    if (errorList.get(i).deepLinkUrl != null && !errorList.get(i).deepLinkUrl.equals("")) {
                        uiModel.chatDeeplink = errorList.get(i).deepLinkUrl
                    }
                    return
                }
            }
        }
    }

    private fun updateChatVisibility() {
        val googleWalletPass = AppPreferences.getInstance().googleWalletPass
        // The button is shown only when the stored value is exactly "1".
        if (googleWalletPass == "1") {
            getDataBinding().googleWalletButton.setVisibility(View.VISIBLE)
        }
        // These checks run after the preference check, so they override it and hide the button
        // even when the preference is "1".
        if (this.isNewBookingFlow && isFirstLaunch) {
            getDataBinding().googleWalletButton.setVisibility(View.GONE)
        } else if (this.isPaymentSuccessful && this.isSendingSms) {
            getDataBinding().googleWalletButton.setVisibility(View.GONE)
        }
    }

    private fun submitRating(Rating: String?) {
        if (Rating.isNullOrEmpty()) {
            getDataBinding().rateAppLayout.rateAppErrorText.setVisibility(View.GONE)
            getDataBinding().rateAppLayout.rateAppErrorText.setText(getString(R.string.rateapp_validation))
            return
        }
        val request = ABRequest()
        if (viewModel.getUser() != null) {
            if (viewModel.getUser()?.key != null) {
                request.setKey(viewModel.getUser()?.key)
            }
            // Mobile and email come from the first passenger only.
            if (viewModel.getPassengerDetailsList()?.get(0) != null) {
                if (viewModel.getPassengerDetailsList()?.get(0)?.mobilenumber != null) {
                    request.setMobile(viewModel.getPassengerDetailsList()?.get(0)?.mobilenumber)
                }
            }
            if (viewModel.getPassengerDetailsList()?.get(0) != null) {
                if (viewModel.getPassengerDetailsList()?.get(0)?.email != null) {
                    request.setEmail(viewModel.getPassengerDetailsList()?.get(0)?.email)
                }
            }
        } else {
            // Requests without a logged-in user carry an empty key.
            request.setKey("")
            if (viewModel.getPassengerDetailsList()?.get(0) != null) {
                if (viewModel.getPassengerDetailsList()?.get(0)?.mobilenumber != null) {
                    request.setMobile(viewModel.getPassengerDetailsList()?.get(0)?.mobilenumber)
                }
            }
            if (viewModel.getPassengerDetailsList()?.get(0) != null) {
                if (viewModel.getPassengerDetailsList()?.get(0)?.email != null) {
                    request.setEmail(viewModel.getPassengerDetailsList()?.get(0)?.email)
                }
            }
        }
        // The onward ticket id takes priority. The return id is used only when the onward id is
        // null, and if both are null, no ticket number is sent.
        if (viewModel.getTicketId() != null) {
            request.setTicket_no(viewModel.getTicketId().toString())
        } else if (viewModel.getReturnTicketId() != null) {
            request.setTicket_no(viewModel.getReturnTicketId().toString())
        }
        request.setRating(Rating)
        if (request.getRating() != null) {
            getDataBinding().rateAppLayout.rateAppErrorText.setVisibility(View.GONE)
            viewModel.trackEvent("app_rating", "")
            showAlertInFlex()
            viewModel.submitAbRequest(request)
        }
    }

    private fun cancelResumeBookingNotification() {
        // Clears stored resume and quick-booking data, cancels the scheduled work, and removes any
        // posted notification. The tag and id must match those used when the notification was
        // posted, or it stays visible.
        AppPreferences.getInstance().setResumeBookingData(null)
        AppPreferences.getInstance().saveQuickBooking(null)
        WorkManager.getInstance(getApplicationContext()).cancelAllWorkByTag("RESUME_BOOKING_NOTIFICATION_WORK_TAG")
        NotificationManagerCompat.from(this).cancel(
            "resume_booking_notification_tag",
            321
        )
    }

    private var isNewBookingFlow = false
    private var isSendingSms = false
    private var isPaymentSuccessful = false
    private var isFailureShown = false
    private val uiModel = ABConfirmationActivityUIModel()
    private var isFirstLaunch = false
    private var onwardGenericPassToken: String? = null
    private var destinationText: String? = null

    // Request code for saving Google Wallet passes
    private val layoutId: Int

    private fun invokeCallbackWithResult(callback: (Any?) -> Unit, result: Any?) {
        callback(result)
    }

    private fun requestInAppReview(
        reviewManager: ReviewManager,
        reviewInfo: ReviewInfo
    ) {
        // The complete listener runs after both success and failure, so onSuccess2 follows either
        // onComplete or onError.
        reviewManager.launchReviewFlow(this, reviewInfo)
            .addOnSuccessListener { result ->
                onComplete()
            }
            .addOnFailureListener(this::onReviewFailure)
            .addOnCompleteListener(this::onReviewComplete)
    }

    private fun onReviewFailure(e: Exception) {
        onError(e)
    }

    private fun onReviewComplete(task: Task<*>) {
        onSuccess2()
    }

    private fun onWalletClick(view: View) {
        val bundle = Bundle()
        if (isFirstLaunch) {
            bundle.putBoolean("onward", true)
            bundle.putString("trip_type", "onward")
        } else {
            bundle.putString("trip_type", "return")
            bundle.putBoolean("return", true)
        }
        viewModel.trackEvent("bus_google_wallet_selected", "", bundle)
        // On first launch the onward token is saved; otherwise destinationText is sent as the pass
        // JWT.
        val genericPass = if (isFirstLaunch) onwardGenericPassToken else destinationText
        walletClient.savePassesJwt(genericPass, this, layoutId)
    }

    private fun onRatingChanged(ratingBar: RatingBar, rating: Float, fromUser: Boolean) {
        // Rating changes made in code, and a user rating of 0, are not submitted. For example,
        // tapping four stars submits "4.0".
        if (fromUser && rating > 0.0f) {
            submitRating(rating.toString())
        }
    }

    /**
     * The permission handlers all close and reset the dialog. They differ only in the route key
     * they record.
     */
    private fun onPermissionDenied() {
        permissionHandler.hideDialog()
        permissionHandler.reset()
        viewModel.setRouteKey("no")
        viewModel.trackEvent("os_popup_click", "")
        Log.d(ABMainFragment.TAG, "Denied")
    }

    private fun onPermissionNeverAsk() {
        permissionHandler.hideDialog()
        permissionHandler.reset()
        viewModel.setRouteKey("never ask")
        viewModel.trackEvent("os_popup_click", "")
        Log.d(ABMainFragment.TAG, "NeverAsk")
    }

    private fun onPermissionGranted() {
        permissionHandler.hideDialog()
        permissionHandler.reset()
        viewModel.setRouteKey("yes")
        viewModel.trackEvent("os_popup_click", "")
        Log.d(ABMainFragment.TAG, "Success")
    }

    private fun onPermissionGrantedDownload() {
        permissionHandler.hideDialog()
        permissionHandler.reset()
        // The download starts only when a ticket number is set; otherwise the grant just closes
        // the dialog.
        ticketNumber?.let {
            downloadTicketPdf(it)
        }
        viewModel.setRouteKey("yes")
        viewModel.trackEvent("os_popup_click", "")
        Log.d(ABMainFragment.TAG, "Success")
    }

    private fun onPermissionGrantedTicket() {
        permissionHandler.hideDialog()
        permissionHandler.reset()
        // A download runs only when the view model returns a ticket value.
        viewModel.getTtdDharshanTktDownload2()?.let {
            downloadTicketPdf(it)
        }
        viewModel.setRouteKey("yes")
        viewModel.trackEvent("os_popup_click", "")
    }
}
