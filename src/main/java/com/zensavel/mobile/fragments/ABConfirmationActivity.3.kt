package com.zensavel.mobile.fragments

import android.Manifest
import android.os.Build
import android.view.animation.Animation
import androidx.compose.runtime.MutableState
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.datamodel.ABConfirmationActivityUIModel
import com.zensavel.mobile.datamodel.GetTicketResponse
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.ClickHandler
import com.zensavel.mobile.view.screens.TripMode.showToast
import com.zensavel.mobile.viewmodels.ConfirmationViewModel
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class ABConfirmationActivity : BaseActivity(), ClickHandler,
    Animation.AnimationListener {
    private var booking_dialog: MutableState<Boolean>? = null
    private var error_dialog: MutableState<Boolean>? = null
    private val uiModel: ABConfirmationActivityUIModel =
        ABConfirmationActivityUIModel()
    private val appPreferences: AppPreferences = AppPreferences.getInstance()
    private var isPaymentSuccessful = false
    private var isFailureShown = false
    private var ticketNumber: String? = null
    private var extraData: String? = null
    private var isNewBookingFlow = false

    lateinit var viewModel: ConfirmationViewModel

    private fun setupObservers() {
        viewModel.getTicketResult().observe(this) { response ->
            if (response != null && response.status.equals("Success", ignoreCase = true)) {
                forwardTicketResponse(this, response)
            }
        }
        viewModel.getErrorMessage().observe(this) { message ->
            if (message != null) {
                showToast(this, message)
            }
        }
        viewModel.getLoginResult().observe(this) { pair ->
            if (pair != null) {
                forwardRatingThanks(this, pair.first)
            }
        }
        // Only a true value completes the flow; false does nothing.
        viewModel.getEnabledState().observe(this) { enabled ->
            if (enabled!!) {
                onFlowComplete(this)
            }
        }
        viewModel.getLoginResponse().observe(this) { showDetailsSentToast() }
        viewModel.getBooleanStatus().observe(this) { loading -> if (loading!!) showProgress() else hideProgress() }
        viewModel.getStatusMessage().observe(this) { }
    }

    /**
     * Each branch installs a fresh PermissionHandler before building its request, so callbacks
     * from an earlier request are not carried over.
     */
    private fun requestPermissionFor(type: String) {

        when (type) {
            "notification" -> {
                this.setPermissionHandler(PermissionHandler(this, null))
                    // On Android 13 and above only the notification permission is asked for. Below
                    // that, "notification" queues nothing, though execute still runs.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        viewModel.setReferenceNote("notification")
                        viewModel.trackEvent("soft_popup_exp","")
                        // Notification requests use code 1011 and storage requests use 112, and
                        // each branch attaches its own grant callback.
                        getPermissionHandler().request(Manifest.permission.POST_NOTIFICATIONS)
                            .requestCode(1011).showSettings(false)
                            .rationale("booking success")
                            .onGranted { onPermissionGranted() }
                            .onDenied { onPermissionDenied() }
                            .onNeverAskAgain { onPermissionNeverAsk() }

                    }

            }
            "TTD" -> {
                this.setPermissionHandler(PermissionHandler(this, null))
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    viewModel.setReferenceNote("notification")
                    viewModel.trackEvent("soft_popup_exp","")
                    getPermissionHandler().request(Manifest.permission.POST_NOTIFICATIONS)
                        .requestCode(1011).showSettings(false)
                        .rationale("booking success")
                        .onGranted { onPermissionGrantedTicket() }
                        .onDenied { onPermissionDenied() }
                        .onNeverAskAgain { onPermissionNeverAsk() }
                } else if (getPermissionHandler().canWriteStorage(this)) {
                    viewModel.setReferenceNote("download")
                    getPermissionHandler().request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .requestCode(112).showSettings(false)
                        .onGranted { onPermissionGrantedTicket() }
                        .onDenied { onPermissionDenied() }
                        .onNeverAskAgain { onPermissionNeverAsk() }
                }


             }
            else -> {
                this.setPermissionHandler(PermissionHandler(this, null))
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    viewModel.setReferenceNote("notification")
                    viewModel.trackEvent("soft_popup_exp","")
                    getPermissionHandler().request(Manifest.permission.POST_NOTIFICATIONS)
                        .requestCode(1011).showSettings(false)
                        .rationale("booking success")
                        .onGranted { onPermissionGrantedDownload() }
                        .onDenied { onPermissionDenied() }
                        .onNeverAskAgain { onPermissionNeverAsk() }
                } else if (getPermissionHandler().canWriteStorage(this)) {
                    viewModel.setReferenceNote("download")
                    getPermissionHandler().request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .requestCode(112).showSettings(false)
                        .onGranted { onPermissionGrantedDownload() }
                        .onDenied { onPermissionDenied() }
                        .onNeverAskAgain { onPermissionNeverAsk() }
                }

             }
        }
        // This runs for every type, including when no request was queued above.
        getPermissionHandler().execute()
    }

    private fun requestReview() {
        val reviewManager: ReviewManager = ReviewManagerFactory.create(this)
        val reviewFlow = reviewManager.requestReviewFlow()
        // onCancel runs before the review info is handed on.
        val onReviewInfoReceived: (ReviewInfo?) -> Unit = { info: ReviewInfo? ->
            onCancel()
            ABConfirmationActivity
                .onReviewInfo(
                    this,
                    reviewManager,
                    info!!
                )
        }
        // A failed review request is passed to forwardException rather than handled here.
        reviewFlow
            .addOnSuccessListener { info ->
                onReviewInfoReceived(info)
            }.addOnFailureListener { exception: Exception ->
                ABConfirmationActivity.forwardException(
                    this,
                    exception
                )
            }
    }

    /**
     * Returns the day after a "yyyy-MM-dd" date in the same format, so the last day of a month
     * rolls into the first of the next and a year end into the next year. Locale.US keeps the
     * digits ASCII whatever the device locale is.
     */
    private fun getNextDate(str: String?): String {
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        return try {
            val calendar = Calendar.getInstance()
            calendar.time = simpleDateFormat.parse(str)
            calendar.add(Calendar.DAY_OF_YEAR, 1)
            simpleDateFormat.format(calendar.time)
        } catch (e: Exception) {
            e.printStackTrace()
            // A null or unparsable input ends up here and comes back unchanged, with null turned
            // into an empty string, so callers always get a non-null string.
            str ?: ""
        }
    }

    /**
     * Static forwarders that take the activity explicitly, so callers can reach its private
     * handlers.
     */
    companion object {
        @JvmStatic
        fun forwardRatingThanks(
            aBConfirmationActivity: ABConfirmationActivity,
            str: String
        ) {
            aBConfirmationActivity.showRatingThanks(str)
        }

        @JvmStatic
        fun forwardTicketResponse(
            aBConfirmationActivity: ABConfirmationActivity,
            getTicketResponse: GetTicketResponse
        ) {

            aBConfirmationActivity.handleTicketResponse(getTicketResponse)


        }
    }
}
