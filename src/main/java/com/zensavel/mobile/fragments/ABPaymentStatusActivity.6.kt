package com.zensavel.mobile.fragments

import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.transition.Slide
import androidx.transition.Transition
import androidx.transition.TransitionManager
import com.zensavel.mobile.ABMainActivity
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.databinding.ActivityPaymentStatusBinding
import com.zensavel.mobile.datamodel.ABDiscountTagModel
import com.zensavel.mobile.datamodel.ABPassengerInfo
import com.zensavel.mobile.datamodel.ABPaymentConfirmationRequest
import com.zensavel.mobile.datamodel.GetTicketResponse
import com.zensavel.mobile.utils.ABCustomTextView
import com.zensavel.mobile.utils.AppPreferences
import com.airbnb.lottie.RenderMode
import com.app.abhibus.R

class ABPaymentStatusActivity : BaseActivity(),
    ABApiClient.PaymentConfirmationCallback, ABApiClient.TicketDetailsCallback {
    private var isDialogShown = false

    private var retryCount = 0
    private var pollCount = 0
    private var isAlternateLayout = false
    private var confirmationRequest: ABPaymentConfirmationRequest? = null
    private var paymentInfo: Bundle? = null
    private var isPaymentRetry: Boolean = false
    private var isBookingStatus:Boolean = false
    private var isOperatorCheck = false
    private var mainButtonTextView: ABCustomTextView? = null
    private var gateway: String? = null
    private var gatewayId: String? = null
    private var savedState: Bundle? = null
    private var failureOrderBundle: Bundle? =null
    private var isAbhiPrime = false
    private var isFirstPurchase = false
    private var discountTags: ArrayList<ABDiscountTagModel>? = null
    private var passengers: ArrayList<ABPassengerInfo>? = null
    private var isBackPressedAtPaymentStatus: Boolean? = false
    private var isPaymentRetryDialogCancelled=false
    private var fromQuickBooking=false
    private lateinit var cleverTapHashMap: HashMap<String, Any?>
    private val requestCode: Int


    private val slideTransition: Transition = Slide(Gravity.BOTTOM)

    private lateinit var binding: ActivityPaymentStatusBinding

    /**
     * Track payment result
     */
    private fun trackPaymentResult(isSuccess: Boolean) {

        val event = if(isSuccess) "payment_success_fe" else "payment_failure_fe"

        // payment_page_type is overwritten on each call, so the shared map always carries the
        // value for the current dialog state.
        if (isDialogShown) {
            cleverTapHashMap["payment_page_type"] = "PSDK"
        } else {
            cleverTapHashMap["payment_page_type"] = "general"
        }
        // The same map goes to both Firebase and trackEvent. cleverTapHashMap must be initialized
        // before this runs, or the lateinit access throws.
        AppPreferences.getInstance().logFirebaseEvent(event,AppPreferences.toBundle(cleverTapHashMap))
        AppPreferences.getInstance().trackEvent(event, cleverTapHashMap)
    }

    private fun showSuccessAnimation() {
        binding.statusPendingLayout?.visibility = View.GONE
        binding.statusDetailsLayout?.visibility = View.GONE
        binding.statusSuccessLayout?.visibility = View.VISIBLE

        binding.successAnimationView?.apply {
            renderMode = RenderMode.SOFTWARE
            // The animation plays once, so the progress listener can pass the 50 and 99 marks only
            // on a single run.
            repeatCount = 0
        }
        binding.successAnimationView.setAnimation(R.raw.tick_animation)

        binding.successAnimationView.playAnimation()
    }

    private fun openConfirmationAfterAnimation(getTicketResponse: GetTicketResponse) {
        // This assigns the Activity's own intent property, so any later getIntent() call in this
        // screen returns the confirmation intent.
        intent = Intent(this, ABConfirmationActivity::class.java)
        intent.putExtra("paymentRefId", confirmationRequest?.getPaymentRefId())
        intent.putExtra("isBackPressedAtPaymentStatus", isBackPressedAtPaymentStatus)
        intent.putExtra("usedGateWay", gateway)
        intent.putExtra("usedGateWayId", gatewayId)
        intent.putExtra("ticketSuccessCallStatus",true)
        intent.putExtra("blockOffers",discountTags)
        intent.putExtra("fromQuickBooking",fromQuickBooking)
        intent.putExtra("isFirstPurchase", isFirstPurchase)
        var isTimeOut = false
        // The intent is built up front, but paymentInfo and the ticket bundle are attached only
        // once the tick animation is nearly done.
        binding.successAnimationView?.addAnimatorUpdateListener { animation ->
            val progress = getAnimationProgress(animation)

            // The update listener fires on every frame. The flag makes sure the confirmation
            // screen starts and this one finishes only once, even if several frames report 99.
            if (progress == 99 && !isTimeOut) {
                isTimeOut = true
                savedState = Bundle().apply {
                    putSerializable("getTicketResponse",getTicketResponse)
                }
                intent.putExtra("paymentInfo", paymentInfo)
                intent.putExtra("abPaymentTicketDetails", savedState)
                startActivity(intent)

                finish()
            } else if(progress == 50) {
                binding.ticketRedirectLayout.visibility = View.VISIBLE
            }
        }
    }

    private fun showPendingAnimation() {
            binding.pendingAnimationView?.apply {
                repeatMode = ValueAnimator.RESTART
                // 5000 restarts keep the pending animation looping for as long as the screen is
                // realistically shown.
                repeatCount = 5000
                setAnimation(R.raw.pending_payment)
                playAnimation()
            }
            binding.statusMessageTextView.text = getTicketFailedText()
        }


    private fun showStatusCheckLayout() {
        this.isPaymentRetry = true
        // slideTransition is shared, and addTarget adds to its target set. After both this method
        // and showPendingState run, the transition targets both views.
        slideTransition.addTarget(R.id.linearLayout2)
        // beginDelayedTransition has to come before the visibility change, or the change is
        // applied without the slide.
        TransitionManager.beginDelayedTransition(binding.statusCheckLayout as ViewGroup, slideTransition)
        binding.statusCheckLayout?.apply {
            this.visibility = View.VISIBLE
        }
        // A BUS_WEB_SUCCESS or BUS_WEB_FAIL status means the payment outcome is already known, so
        // the ticket is fetched. Any other status, including null, takes the confirm-payment path.
        // Calling equals on a null String? returns false.
        if (confirmationRequest?.getStatus().equals("BUS_WEB_SUCCESS") || confirmationRequest?.getStatus().equals("BUS_WEB_FAIL"))
        {
            // Records success only for exactly BUS_WEB_SUCCESS. A null status never reaches this
            // line.
            trackPaymentResult(confirmationRequest?.getStatus().equals("BUS_WEB_SUCCESS"))
            binding.progressMessageTextView?.text = resources.getString(R.string.get_ticket)
            binding.progressAnimationView?.apply {
                repeatMode = ValueAnimator.INFINITE
                repeatCount = 5000
                setAnimation(R.raw.progress_circle)
                playAnimation()
            }
            fetchTicketDetails()
        } else{
            if (isOperatorCheck) {
                binding.progressMessageTextView?.text = resources.getString(R.string.check_operator_with_pay_status)
            } else{
                binding.progressMessageTextView?.text = resources.getString(R.string.check_operator)
            }
            binding.progressAnimationView?.apply {
                repeatMode = ValueAnimator.INFINITE
                repeatCount = 5000
                setAnimation(R.raw.progress_circle)
                playAnimation()
            }
            confirmPaymentStatus()
        }


    }

    private fun showPendingState() {
        slideTransition.addTarget(R.id.checkingBookingStatusButton)
        // This is called before the layout becomes visible, so the slide animates it in.
        TransitionManager.beginDelayedTransition(binding.checkStatusButtonLayout as ViewGroup, slideTransition)

        binding.checkStatusButtonLayout.visibility = View.VISIBLE
        // Hide the initial views
        binding.initialStatusLayout?.visibility = View.GONE

        if (isBookingStatus) {
            mainButtonTextView?.text ="Check Booking Status"
            binding.statusTitleTextView?.text = "Booking Status"
            binding.statusValueTextView?.text = "Pending"
        } else {
            mainButtonTextView?.text ="Check Payment Status"
            binding.statusTitleTextView?.text ="Payment Status"
            binding.statusValueTextView?.text ="Pending"
        }
        binding.pendingInfoLayout.visibility = View.VISIBLE

        binding.pendingAnimationView?.apply {
            repeatMode = ValueAnimator.RESTART
            // A repeat count of 1 plays the animation twice in total.
            repeatCount = 1
            speed = 0.8f
            scale = .4f
            setAnimation(R.raw.pending_payment)
            playAnimation()
        }
        binding.statusMessageTextView.text = getTicketFailedText()
    }

    private fun finishWithFailure(failure_case_id: String) {
        trackPaymentEvent("payment_status_confirmation",false,0.0,"")
        if (failure_case_id == "1123" || failure_case_id == "1122") {
            failureOrderBundle?.putSerializable("failure_case_id",failure_case_id)
        } else {
            failureOrderBundle?.putSerializable("failure_case_id",failure_case_id)
        }
        intent = Intent(this, ABConfirmationActivity::class.java)
        intent.putExtra("failure_order",failureOrderBundle)
        intent.putExtra("paymentInfo",paymentInfo)
        intent.putExtra("isBackPressedAtPaymentStatus", isBackPressedAtPaymentStatus)
        intent.putExtra("paymentRefId",confirmationRequest?.getPaymentRefId())
        intent.putExtra("usedGateWay",gateway)
        intent.putExtra("usedGateWayId",gatewayId)
        intent.putExtra("abPaymentTicketDetails",savedState)
        intent.putExtra("blockOffers",discountTags)
        intent.putExtra("fromQuickBooking",fromQuickBooking)
        intent.putExtra("isFirstPurchase", isFirstPurchase)
        // When the payment is not pending, the confirmation screen opens. Otherwise a result is
        // returned to the caller and nothing new is started.
        if (!isPaymentPendingVbv())
        {
            startActivity(intent)
            finish()
        } else{
            // With PSDK on, the result is RESULT_OK and carries the request code as an extra.
            // Without it, requestCode itself is sent as the result code.
            if (AppPreferences.getInstance().isPsdkEnabled()) {
                var returnIntent = Intent()
                returnIntent.putExtra("REQUEST_CODE", requestCode)
                setResult(RESULT_OK, returnIntent)
            } else {
                val returnIntent = Intent()
                setResult(requestCode, returnIntent)
            }

            finish()
        }
    }

    private fun goToHome() {
        // The flag is set before launch so the home screen sees it when it handles the intent.
        AppPreferences.getInstance().setFromResumeQuickBookingNotification(true)
        val intent = Intent(this, ABMainActivity::class.java)
        // CLEAR_TOP with SINGLE_TOP reuses an existing ABMainActivity, removes the activities
        // above it and delivers this intent through onNewIntent.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        startActivity(intent)
    }

}
