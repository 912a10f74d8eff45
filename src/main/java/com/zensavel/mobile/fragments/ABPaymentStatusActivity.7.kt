package com.zensavel.mobile.fragments

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.databinding.ActivityPaymentStatusBinding
import com.zensavel.mobile.datamodel.ABPassengerInfo
import com.zensavel.mobile.datamodel.ABPaymentConfirmationRequest
import com.zensavel.mobile.datamodel.ABPaymentConfirmationResponse
import com.zensavel.mobile.datamodel.ABPaymentRequest
import com.zensavel.mobile.datamodel.User
import com.zensavel.mobile.utils.AppPreferences
import com.app.abhibus.R
import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask
import kotlin.jvm.internal.Ref

class ABPaymentStatusActivity : BaseActivity(),
    ABApiClient.TicketDetailsCallback,
    ABApiClient.PaymentConfirmationCallback {

    private lateinit var binding:  ActivityPaymentStatusBinding
    private var user : User? = null
    private var gateway : String? = null
    private var gatewayId : String? = null
    private var confirmationRequest: ABPaymentConfirmationRequest? = null
    private var paymentRequest: ABPaymentRequest? = null
    private var adultCount : Int= 0
    private var failureOrderBundle : Bundle? = null
    private var maxRetries : Int= 1
    private var maxAttempts : Int = 1
    private var amount: Double? = 0.0
    private var isOperatorCheck = false
    private var isCancelled3 :Boolean = false
    private val requestCode: Int = 0
    private var confirmationStage = 0
    private var passengers: ArrayList<ABPassengerInfo>? = null
    private var isInsured: Boolean = false
    private var userSession: AppPreferences? = null
    private var isAlternateLayout: Boolean = false
    private var isPaymentRetry: Boolean = false
    private var isBookingStatus: Boolean = false
    /**
     * Handles the confirmation response. A null response records a failure and falls back to
     * fetching ticket details. A non-success status goes through the retry and pending branches
     * below.
     */
    override fun onSuccess(response: ABPaymentConfirmationResponse?) {
        if (response != null) {
            // A null pgStatus never matches "success", so it takes the failure branch.
            if (response.pgStatus.equals("success", ignoreCase = true)) {
                isBookingStatus = true
                // Update success flow
                gateway = response.gateway
                gatewayId = response.gatewayId
                // Tracks with response.amount directly, because the amount field is only assigned
                // afterwards.
                trackPaymentStatus("payment_status_confirmation", true, response.amount, "")


                amount = response.amount
                isPaymentRetry = true
                userSession?.firstSession = false
                // Play success animation
                if (isAlternateLayout) {
                    with (binding) {
                        p?.repeatCount = 0
                        p?.setAnimation(R.raw.tick_animation)
                        p?.s()
                    }
                } else {
                    with(binding){
                        // Booking success animation
                        n?.let {
                            it.repeatCount = 0
                            it.setAnimation(R.raw.tick_animation)
                            it.s()
                            // A new flag is created per listener, so state carried between
                            // animation frames isn't shared with the progress listener below.
                            val isTimeOut = Ref.BooleanRef()
                            it.f { valueAnimator ->
                                onSuccessAnimationUpdate(this@ABPaymentStatusActivity, isTimeOut, valueAnimator)
                            }
                        }
                    }
                }

                if (isOperatorCheck) {
                    binding.p?.repeatCount = 0
                    binding.p?.setAnimation(R.raw.tick_animation)
                    binding.p?.s()
                }

                // Speed up the status animation and listen for its updates
                binding.p?.speed = 10f
                val isTimeOut = Ref.BooleanRef()
                binding.p?.f { valueAnimator ->
                    onProgressAnimationUpdate(this@ABPaymentStatusActivity, isTimeOut, valueAnimator)
                }

            } else {
                // While adultCount is above 1, each failed response schedules one more check after
                // maxRetries * 1000 ms (1000 ms when maxRetries is 1). The count is decremented
                // only after the check fires, on the timer thread.
                if (adultCount > 1) {
                    trackPaymentStatus("payment_status_confirmation", false, response.amount, confirmationRequest?.status.toString())
                    // Retry mechanism for failed payment
                    val timer = Timer("SettingUp", false)
                    timer.schedule(object : TimerTask() {
                        override fun run() {
                            triggerBookingCheck()
                            adultCount--
                        }
                    }, (maxRetries * 1000).toLong())
                }
                else if (maxAttempts > 0) {
                    trackPaymentStatus("payment_status_confirmation", false, response.amount, confirmationRequest?.status.toString())
                    // This works in two stages. The first failure sets confirmationStage to 1 and
                    // re-checks after 3000 ms. A failure at stage 1 shows the pending state and
                    // closes the screen after 2000 ms.
                    if (!isPaymentPendingVbv()) {
                        showPaymentPending()
                    } else if (confirmationStage == 1) {
                        binding.z.setText("Bus partner didn't confirm Payment status")
                        binding.p.setVisibility(View.VISIBLE)
                        binding.p?.setRepeatMode(0)
                        binding.p?.setRepeatCount(0)
                        binding.p?.setSpeed(0.8f)
                        binding.p?.setAnimation(R.raw.pending_payment)
                        binding.p?.s()
                        val timer = Timer("SettingUp", false)
                        timer.schedule(
                            object : TimerTask() {
                                override fun run() {
                                    // With the SDK flag on, the result is -1 (Activity.RESULT_OK)
                                    // and carries requestCode as an extra. Otherwise requestCode
                                    // itself (0) is the result code.
                                    if (AppPreferences.getInstance().isPsdkEnabled) {
                                        val resultIntent = Intent()
                                        resultIntent.putExtra("REQUEST_CODE", requestCode)
                                        this@ABPaymentStatusActivity.setResult(-1, resultIntent)
                                        this@ABPaymentStatusActivity.finish()
                                    } else {
                                        val resultIntents = Intent()
                                        this@ABPaymentStatusActivity.setResult(
                                            requestCode,
                                            resultIntents
                                        )
                                        this@ABPaymentStatusActivity.finish()
                                    }
                                }
                            },
                            (maxRetries * 2000).toLong()
                        )
                    } else {
                        // The stage must be set before scheduling, so that the next failing
                        // response takes the closing path instead of retrying again.
                        confirmationStage = 1
                        val timer = Timer("SettingUp", false)
                        timer.schedule(object : TimerTask() {
                            override fun run() {
                                triggerBookingCheck()
                            }
                        }, (maxRetries * 3000).toLong())
                    }
                }
                else {
                    // When isPaymentPendingVbv() is false, ticket details are fetched with a
                    // progress animation looping. The confirmation is not retried on this path.
                    if (!isPaymentPendingVbv()) {
                        binding.z.setText("Bus partner didn't confirm Payment status")
                        binding.p.setVisibility(View.VISIBLE)
                        if (isOperatorCheck) {
                            binding.p?.repeatCount = 0
                            binding.p?.setAnimation(R.raw.pending_payment)
                            binding.p?.s()
                        }
                        binding.p?.setSpeed(0.8f)
                        binding.l?.visibility = View.VISIBLE
                        binding.A?.text = resources.getString(R.string.get_ticket)
                        // Keeps the progress circle looping while fetchTicketDetails runs.
                        binding.o?.repeatMode = -1
                        binding.o?.repeatCount = 5000
                        binding.o?.setAnimation(R.raw.progress_circle)
                        binding.o?.s()
                        fetchTicketDetails()
                    } else if (confirmationStage == 1) {
                        if (AppPreferences.getInstance().isPsdkEnabled) {
                            val resultIntent = Intent()
                            resultIntent.putExtra("REQUEST_CODE", requestCode)
                            this@ABPaymentStatusActivity.setResult(-1, resultIntent)
                            this@ABPaymentStatusActivity.finish()
                        } else {
                            val resultIntents = Intent()
                            this@ABPaymentStatusActivity.setResult(requestCode, resultIntents)
                            this@ABPaymentStatusActivity.finish()
                        }
                    } else {
                        // Same first-stage retry as above, but this one also decrements adultCount
                        // when the timer fires.
                        confirmationStage = 1
                        trackPaymentStatus("payment_status_confirmation", false, response.amount, confirmationRequest?.status.toString())
                        val timer = Timer("SettingUp", false)
                        timer.schedule(object : TimerTask() {
                            override fun run() {
                                triggerBookingCheck()
                                adultCount--
                            }
                        }, (maxRetries * 3000).toLong())
                    }
                    // This runs after every branch of this block. On the stage-0 path it records a
                    // second failure event, with amount 0.0.
                    trackPaymentStatus("payment_status_confirmation", false, 0.0, "")
                }
            }
        }else{
            // Handle failure case (e.g., track failure and fetch ticket details)
            trackPaymentStatus("payment_status_confirmation", false, 0.0, "")
            fetchTicketDetails()
        }
    }

}
