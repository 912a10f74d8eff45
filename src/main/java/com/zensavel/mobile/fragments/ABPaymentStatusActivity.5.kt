package com.zensavel.mobile.fragments

import android.animation.ValueAnimator
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.transition.Slide
import androidx.transition.Transition
import androidx.transition.TransitionManager
import com.zensavel.mobile.AbhiBus
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.databinding.ActivityPaymentStatusBinding
import com.zensavel.mobile.datamodel.ABPassengerInfo
import com.zensavel.mobile.datamodel.ABPaymentConfirmationRequest
import com.zensavel.mobile.datamodel.ABPaymentRequest
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.datamodel.ABSearchData
import com.zensavel.mobile.datamodel.GetTicketRequest
import com.zensavel.mobile.datamodel.GetTicketResponse
import com.zensavel.mobile.datamodel.User
import com.zensavel.mobile.utils.AppPreferences
import com.airbnb.lottie.LottieDrawable
import com.app.abhibus.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import retrofit2.Call

class ABPaymentStatusActivity : BaseActivity(), ABApiClient.PaymentConfirmationCallback,
    ABApiClient.TicketDetailsCallback {
    private lateinit var binding: ActivityPaymentStatusBinding
    private var user: User? = null
    private var bookingReference: String? = null
    private var messageDialog: AlertDialog? = null
    private var isBookingStatus = false
    private var isOperatorCheck = false
    private var gateway: String? = null
    private var gatewayId: String? = null
    private var confirmationRequest: ABPaymentConfirmationRequest? = null
    private var paymentRequest: ABPaymentRequest? = null
    private var failureOrderBundle: Bundle? = null
    private var ticketRequest: GetTicketRequest? = null
    private var passengers: ArrayList<ABPassengerInfo?>? = null
    private var searchBundle: ABSearchBundle? = null
    private var hasReturnedResult = false
    private var searchData: ABSearchData? = null
    private var ticketCall: Call<GetTicketResponse?>? = null
    private var isInsured = false
    private var isCancelled = false
    private var isCancelled3 = false
    private var isAlternateLayout = false
    private val slideTransition: Transition = Slide(Gravity.BOTTOM)
    private var amount: Double? = 0.0
    private val requestCode = 0

    /**
     * Runs once, when the animator reports exactly 99 percent. The shared isTimeOut flag stops
     * later frames that also read 99 from running it again.
     */
    private fun onSuccessAnimationUpdate(
        activity: ABPaymentStatusActivity,
        isTimeOut: Ref.BooleanRef,
        valueAnimator: ValueAnimator
    ) {
        if (activity.getAnimatedPercent(valueAnimator) == 99 && !isTimeOut.element) {
            isTimeOut.element = true
            TransitionManager.beginDelayedTransition(
                activity.binding.successLayout as ViewGroup,
                activity.slideTransition
            )
            activity.binding.successLayout?.visibility = View.VISIBLE
            activity.binding.titleText?.text =
                activity.resources.getString(R.string.payment_status)
            activity.binding.statusAnimation?.repeatMode = 0
            activity.binding.statusAnimation?.setAnimation(R.raw.tick_animation)
            activity.binding.statusAnimation?.playAnimation()
        }
    }

    private fun onProgressAnimationUpdate(
        activity: ABPaymentStatusActivity,
        isTimeOut: Ref.BooleanRef,
        valueAnimator: ValueAnimator
    ) {
        if (activity.getAnimatedPercent(valueAnimator) == 99 && !isTimeOut.element) {
            isTimeOut.element = true
            // The slide is limited to linearLayout3, so only that child animates in. The isTimeOut
            // guard keeps this target from being added more than once per animator.
            activity.slideTransition.addTarget(R.id.linearLayout3)
            TransitionManager.beginDelayedTransition(
                activity.binding.progressLayout as ViewGroup,
                activity.slideTransition
            )
            activity.binding.progressLayout?.visibility = View.VISIBLE
            activity.binding.actionText?.text =
                activity.resources.getString(R.string.get_ticket)
            // The spinner keeps looping until another animation replaces it.
            activity.binding.ticketAnimation?.repeatMode = LottieDrawable.INFINITE
            activity.binding.ticketAnimation?.repeatCount = 5000
            activity.binding.ticketAnimation?.setAnimation(R.raw.progress_circle)
            activity.binding.ticketAnimation?.playAnimation()
            // isInsured is set before the ticket request starts, so it is already true when the
            // response comes back.
            activity.isInsured = true
            activity.fetchTicketDetails()
        }
    }

    private fun onTimeoutAnimationUpdate(
        activity: ABPaymentStatusActivity,
        isTimeOut: Ref.BooleanRef,
        valueAnimator: ValueAnimator
    ) {
        if (activity.getAnimatedPercent(valueAnimator) == 99 && !isTimeOut.element) {
            isTimeOut.element = true
            activity.showStatusCheckLayout()
        }
    }

    private fun onBackClicked(activity: ABPaymentStatusActivity, view: View) {
        activity.onBackPressed()
    }

    /**
     * Two paths. The first applies when cancelled and not a booking-status check: it shows the
     * operator-check spinner and hands off to PaymentStatusDelayTask. The second shows the ticket
     * spinner and runs PaymentStatusSingleTask.
     */
    private fun onCheckStatusClicked(activity: ABPaymentStatusActivity, view: View) {
        activity.trackPaymentEvent("checking_booking_status", false, activity.amount, "")
        if (activity.isCancelled3 && !activity.isBookingStatus) {
            activity.binding.statusIcon.visibility = View.INVISIBLE
            activity.binding.detailsView.visibility = View.INVISIBLE
            activity.binding.operatorView.visibility = View.GONE
            activity.binding.statusAnimation.visibility = View.VISIBLE
            if (activity.isOperatorCheck) {
                activity.binding.titleText?.text =
                    activity.resources.getString(R.string.check_operator_with_pay_status)
            } else {
                activity.binding.titleText?.text =
                    activity.resources.getString(R.string.check_operator)
            }
            activity.binding.statusAnimation?.repeatMode = LottieDrawable.INFINITE
            activity.binding.statusAnimation?.repeatCount = 5000
            activity.binding.statusAnimation?.setAnimation(R.raw.progress_circle)
            activity.binding.statusAnimation?.playAnimation()
            // The task is launched on IO, so the spinner stays on screen while it runs.
            activity.lifecycleScope.launch(Dispatchers.IO) {
                PaymentStatusDelayTask(
                    activity
                )
            }
        } else {
            activity.binding.ticketButtonText.text =
                activity.resources.getString(R.string.get_ticket)
            activity.binding.statusIcon.visibility = View.INVISIBLE
            activity.binding.detailsView.visibility = View.INVISIBLE
            activity.binding.ticketView.visibility = View.GONE
            activity.binding.ticketAnimation.visibility = View.VISIBLE
            activity.binding.actionText?.text =
                activity.resources.getString(R.string.get_ticket)
            activity.binding.ticketAnimation?.repeatMode = LottieDrawable.INFINITE
            activity.binding.ticketAnimation?.repeatCount = 5000
            activity.binding.ticketAnimation?.setAnimation(R.raw.progress_circle)
            activity.binding.ticketAnimation?.playAnimation()
            activity.isInsured = true
            activity.lifecycleScope.launch(Dispatchers.IO) { PaymentStatusSingleTask(activity) }
        }
    }

    private fun onFinalAnimationUpdate(
        activity: ABPaymentStatusActivity,
        isTimeOut: Ref.BooleanRef,
        valueAnimator: ValueAnimator
    ) {
        if (activity.getAnimatedPercent(valueAnimator) == 99 && !isTimeOut.element) {
            isTimeOut.element = true
            activity.showSuccessAnimation()
        }
    }

    private fun onFallbackAnimationUpdate(
        activity: ABPaymentStatusActivity,
        isTimeOut: Ref.BooleanRef,
        valueAnimator: ValueAnimator
    ) {
        if (activity.getAnimatedPercent(valueAnimator) == 99 && !isTimeOut.element) {
            isTimeOut.element = true
            activity.showSuccessAnimation()
        }
    }

    /**
     * Only non-null search fields are sent. last_booking_date is added only when searchData
     * exists. Each call adds 1 to the bookings counter, so calling twice counts two bookings.
     */
    private fun sendBookingAnalytics() {
        val hashMap = HashMap<String, Any>()
        if (searchData != null) {
            if (searchData?.sourceName != null) {
                hashMap["bus_source"] = searchData?.sourceName ?: ""
            }
            if (searchData?.destinationName != null) {
                hashMap["bus_destination"] = searchData?.destinationName ?: ""
            }
            if (searchData?.sourceId != null) {
                hashMap["bus_source_id"] = searchData?.sourceId ?: ""
            }
            if (searchData?.destinationId != null) {
                hashMap["bus_destination_id"] = searchData?.destinationId ?: ""
            }
            if (searchData?.jDate != null) {
                hashMap["bus_departure_date"] = searchData?.jDate ?: ""
            }
            hashMap["last_booking_date"] = AppPreferences.getInstance().todayDate
        }
        if (AppPreferences.getInstance().user != null && AppPreferences.getInstance()
                .user.email != null
        ) {
            hashMap["contact_email"] = AppPreferences.getInstance().user.email
        }
        AbhiBus.cleverTapApi?.incrementValue("bookings", 1)
        AppPreferences.getInstance().logEvent(hashMap, "PUSH PROFILE")
        AbhiBus.cleverTapApi?.pushProfile(hashMap)
    }

    /**
     * There are three outcomes. Not pending: wait 1s, open the given intent, then finish. Pending
     * with psdk: RESULT_OK plus a REQUEST_CODE extra. Pending without psdk: the result code is
     * requestCode.
     */
    private fun proceedToConfirmation(intent: Intent) {
        if (!isPaymentPendingVbv()) {
            lifecycleScope.launch(Dispatchers.IO) {
                Thread.sleep(1000)
                startActivity(intent)
                finish()
            }
        } else if (AppPreferences.getInstance().isPsdkEnabled) {
            val i = Intent()
            i.putExtra("REQUEST_CODE", requestCode)
            setResult(RESULT_OK, i)
            finish()
        } else {
            val i = Intent()
            // requestCode is 0, which is the same value as RESULT_CANCELED.
            setResult(requestCode, i)
            finish()
        }
    }

    /**
     * This posts to the main looper, so API callbacks on any thread can safely ask for a dialog to
     * be built.
     */
    private fun postMessageDialog(message: String) {
        Handler(Looper.getMainLooper()).post { buildMessageDialog(this, message) }
    }

    private fun buildMessageDialog(activity: ABPaymentStatusActivity, msg: String) {
        // No dialog is built once the activity is finishing, because it no longer has a usable
        // window.
        if (!activity.isFinishing) {
            // A new dialog replaces the stored reference each time. Earlier dialogs are not
            // dismissed here.
            activity.messageDialog = AlertDialog.Builder(activity).create()
            activity.messageDialog?.setMessage(msg)
            activity.messageDialog?.setButton(
                AlertDialog.BUTTON_NEGATIVE,
                activity.getString(R.string.alert_cancel)
            ) { di: DialogInterface, i: Int -> onCancelDialogClicked(activity, di, i) }
            activity.messageDialog?.setButton(
                AlertDialog.BUTTON_POSITIVE,
                activity.getString(R.string.alert_retry)
            ) { di: DialogInterface, i: Int -> onRetryDialogClicked(activity, di, i) }
            // Touching outside and pressing back both do nothing. Only the two buttons can close
            // the dialog.
            activity.messageDialog?.setCanceledOnTouchOutside(false)
            activity.messageDialog?.setCancelable(false)
            activity.messageDialog?.show()
        }
    }

    /**
     * Cancel does not leave the dialog. It shows the no-connection message again, so the only way
     * out is a successful retry.
     */
    private fun onCancelDialogClicked(
        activity: ABPaymentStatusActivity,
        di: DialogInterface,
        i: Int
    ) {
        di.dismiss()
        activity.postMessageDialog(activity.getString(R.string.no_internet_connection))
    }

    private fun onRetryDialogClicked(
        activity: ABPaymentStatusActivity,
        di: DialogInterface,
        i: Int
    ) {
        di.dismiss()
        // While offline, the dialog is shown again and no request is made.
        if (AppPreferences.getInstance().wifiOrMobileConnected) {
            // isBookingStatus picks what to retry: re-fetching the ticket, or confirming the
            // payment. The new call is stored in ticketCall.
            if (activity.isBookingStatus) {
                activity.ticketCall = ABApiClient.getInstance()
                    .fetchTicketDetails(activity.ticketRequest, activity)
            } else {
                activity.confirmPaymentStatus()
            }
        } else {
            activity.postMessageDialog(activity.getString(R.string.no_internet_connection))
        }
    }
}
