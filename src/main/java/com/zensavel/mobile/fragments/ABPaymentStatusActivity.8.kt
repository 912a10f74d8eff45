package com.zensavel.mobile.fragments

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.Toast
import androidx.transition.Slide
import androidx.transition.Transition
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.databinding.ActivityPaymentStatusBinding
import com.zensavel.mobile.datamodel.ABDiscountTagModel
import com.zensavel.mobile.datamodel.ABPassengerInfo
import com.zensavel.mobile.datamodel.ABPaymentConfirmationRequest
import com.zensavel.mobile.datamodel.ABPaymentRequest
import com.zensavel.mobile.datamodel.GetTicketResponse
import com.zensavel.mobile.datamodel.PaymentErrorMessageModel
import com.zensavel.mobile.datamodel.User
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.CustomDialogBackToSeat
import com.app.abhibus.R
import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask
import kotlin.jvm.internal.Ref

/**
 * Payment status screen. Ticket-detail and confirmation callbacks either play the success or
 * pending animation, schedule another check, or hand everything to ABConfirmationActivity.
 */
public class ABPaymentStatusActivity : BaseActivity(), ABApiClient.PaymentConfirmationCallback,
  ABApiClient.TicketDetailsCallback {
  private lateinit var binding: ActivityPaymentStatusBinding

  private var adultCount = 0

  private var childCount = 0

  private var gateway: String? = null

  private var gatewayId: String? = null

  private var paymentError: PaymentErrorMessageModel? = null

   private val slideTransition: Transition = Slide(Gravity.BOTTOM)

  private var fromQuickBooking: Boolean = false

  private var isFirstPurchase: Boolean = false

  private var discountTags: ArrayList<ABDiscountTagModel>? = null

  private var isPaymentRetry: Boolean = false

  private var isAlternateLayout: Boolean = false

   private var user: User? = null

   private var userSession: AppPreferences? = null

   private var paymentInfo: Bundle? = null

  private var paymentRequest: ABPaymentRequest? = null

  private var passengers: ArrayList<ABPassengerInfo>? = null

  private var isInsured: Boolean = false

  private var isCancelled3: Boolean = false

   private var savedState: Bundle? = null

  /**
   * Starts false and becomes true in onBackPressed. Every confirmation intent built afterwards
   * carries that value.
   */
  private var isBackPressedAtPaymentStatus: Boolean? = false

  private var failureOrderBundle: Bundle? = null

  private var confirmationRequest: ABPaymentConfirmationRequest? = null

  /**
   * Non-success ticket responses first show the pending state once per unit here. Only when it
   * reaches zero does the flow move on to ABConfirmationActivity.
   */
  private var maxAttempts: Int = 1

  /**
   * Seconds to wait before the booking re-check in onFailure27. The default of 1 gives a 1000 ms
   * delay.
   */
  private var maxRetries: Int = 1

  /**
   * Seconds to wait before the payment re-check in onSuccess4. The default of 1 gives a 1000 ms
   * delay.
   */
  private var cardCount: Int = 1

   /**
    * A null response skips every animation and opens confirmation straight away, with the failure
    * case id chosen by isPaymentRetry.
    */
   public override fun onSuccess4(response: GetTicketResponse?) {
    if (response != null) {
      if (response.getStatus().equals("Success", true)) {
        if (AppPreferences.getInstance().getUser() != null) {
          this.sendBookingAnalytics()
        }
        this.userSession?.setFirstSession(false)
        // The null-safe String equals is case-sensitive and returns false when confirmationRequest
        // is null. Any other or missing status therefore takes the pending-animation branch.
        if (confirmationRequest?.getStatus().equals("BUS_WEB_SUCCESS") ||
          confirmationRequest?.getStatus().equals("BUS_WEB_FAIL")
        ) {
          binding.successLayout?.visibility = View.VISIBLE
          binding.successAnimation?.setRepeatCount(0)
          binding.successAnimation?.setAnimation(R.raw.tick_animation)
          binding.successAnimation?.setSpeed(10f)
          binding.successAnimation?.s()
          // The flag is a fresh mutable box for each run. It lets the update listener record a
          // timeout across frames.
          val isTimeOut = Ref.BooleanRef()
          binding.successAnimation?.f { valueAnimator ->
            this.onFinalAnimationUpdate(
              this@ABPaymentStatusActivity,
              isTimeOut,
              valueAnimator
            )
          }
          this.openConfirmationAfterAnimation(response)
        } else {
          binding.pendingLayout?.visibility = View.VISIBLE
          binding.pendingAnimation?.setRepeatCount(0)
          binding.pendingAnimation?.setAnimation(R.raw.tick_animation)
          binding.pendingAnimation?.setSpeed(10f)
          binding.pendingAnimation?.s()
          val isTimeOut = Ref.BooleanRef()
          binding.pendingAnimation?.f { valueAnimator ->
            this.onFallbackAnimationUpdate(
              this@ABPaymentStatusActivity,
              isTimeOut,
              valueAnimator
            )
          }
          this.openConfirmationAfterAnimation(response)
        }
      } else if (childCount > 1) {
        // The task runs on the Timer's own non-daemon thread, not the main thread. The count is
        // read, decremented, then written back, which is not atomic.
        Timer("SettingUp", false).schedule(object : TimerTask() {
          public override fun run() {
            ABPaymentStatusActivity.Companion.triggerPaymentCheck(this@ABPaymentStatusActivity)
            var count: Int = ABPaymentStatusActivity.Companion.getPollCount(
              this@ABPaymentStatusActivity
            )
            --count
            ABPaymentStatusActivity.Companion.setPollCount(
              this@ABPaymentStatusActivity,
              count
            )
          }
        }, (cardCount * 1000).toLong())
      } else {
        // With the default of 1, the first non-success response only shows the pending state. The
        // next one goes to confirmation.
        if (maxAttempts > 0) {
          this.showPendingState()
          --maxAttempts
        } else if (isPaymentRetry) {
          this.showPendingAnimation()
          val confirmationIntent = Intent(this@ABPaymentStatusActivity,
            ABConfirmationActivity::class.java)
          savedState = Bundle()
          savedState!!.putSerializable("getTicketResponse", response)
          // This replaces the activity's own intent. From here on, getIntent() returns the
          // confirmation intent, not the launching one.
          intent = confirmationIntent
          // When failureOrderBundle is null, no case id is recorded and the failure_order extra is
          // null.
          failureOrderBundle?.putSerializable("failure_case_id", "1122")
          confirmationIntent.putExtra("failure_order", failureOrderBundle)
          confirmationIntent.putExtra("paymentInfo", paymentInfo)
          confirmationIntent.putExtra(
            "isBackPressedAtPaymentStatus",
            isBackPressedAtPaymentStatus
          )
          confirmationIntent.putExtra("usedGateWay", gateway)
          confirmationIntent.putExtra("usedGateWayId", gatewayId)
          confirmationIntent.putExtra(
            "paymentRefId",
            confirmationRequest?.getPaymentRefId()
          )
          confirmationIntent.putExtra("abPaymentTicketDetails", savedState)
          confirmationIntent.putExtra("blockOffers", discountTags)
          confirmationIntent.putExtra("fromQuickBooking", fromQuickBooking)
          confirmationIntent.putExtra("isFirstPurchase", isFirstPurchase)
          this.proceedToConfirmation(confirmationIntent)
        } else {
          this.showPendingAnimation()
          val confirmationIntent = Intent(this@ABPaymentStatusActivity,
            ABConfirmationActivity::class.java)
          savedState = Bundle()
          savedState!!.putSerializable("getTicketResponse", response)
          intent = confirmationIntent
          failureOrderBundle?.putSerializable("failure_case_id", "1123")
          confirmationIntent.putExtra("failure_order", failureOrderBundle)
          confirmationIntent.putExtra(
            "paymentRefId",
            confirmationRequest?.getPaymentRefId()
          )
          confirmationIntent.putExtra(
            "isBackPressedAtPaymentStatus",
            isBackPressedAtPaymentStatus
          )
          confirmationIntent.putExtra("usedGateWay", gateway)
          confirmationIntent.putExtra("usedGateWayId", gatewayId)
          confirmationIntent.putExtra("paymentInfo", paymentInfo)
          confirmationIntent.putExtra("abPaymentTicketDetails", savedState)
          confirmationIntent.putExtra("blockOffers", discountTags)
          confirmationIntent.putExtra("fromQuickBooking", fromQuickBooking)
          confirmationIntent.putExtra("isFirstPurchase", isFirstPurchase)
          this.proceedToConfirmation(confirmationIntent)
        }
      }
    } else {
      if (isPaymentRetry) {
        val confirmationIntent = Intent(this@ABPaymentStatusActivity,
          ABConfirmationActivity::class.java)
        savedState = Bundle()
        // Here response is null, so the bundle holds a null getTicketResponse. The non-retry
        // branch below leaves abPaymentTicketDetails out entirely.
        savedState!!.putSerializable("getTicketResponse", response)
        intent = confirmationIntent
        failureOrderBundle?.putSerializable("failure_case_id", "1122")
        confirmationIntent.putExtra("failure_order", failureOrderBundle)
        confirmationIntent.putExtra("paymentInfo", paymentInfo)
        confirmationIntent.putExtra(
          "isBackPressedAtPaymentStatus",
          isBackPressedAtPaymentStatus
        )
        confirmationIntent.putExtra("usedGateWay", gateway)
        confirmationIntent.putExtra("usedGateWayId", gatewayId)
        confirmationIntent.putExtra(
          "paymentRefId",
          confirmationRequest?.getPaymentRefId()
        )
        confirmationIntent.putExtra("abPaymentTicketDetails", savedState)
        confirmationIntent.putExtra("blockOffers", discountTags)
        confirmationIntent.putExtra("fromQuickBooking", fromQuickBooking)
        confirmationIntent.putExtra("isFirstPurchase", isFirstPurchase)
        this.proceedToConfirmation(confirmationIntent)
      } else {
        val confirmationIntent = Intent(this@ABPaymentStatusActivity,
          ABConfirmationActivity::class.java)
        intent = confirmationIntent
        failureOrderBundle?.putSerializable("failure_case_id", "1123")
        confirmationIntent.putExtra("failure_order", failureOrderBundle)
        confirmationIntent.putExtra(
          "paymentRefId",
          confirmationRequest?.getPaymentRefId()
        )
        confirmationIntent.putExtra(
          "isBackPressedAtPaymentStatus",
          isBackPressedAtPaymentStatus
        )
        confirmationIntent.putExtra("usedGateWay", gateway)
        confirmationIntent.putExtra("usedGateWayId", gatewayId)
        confirmationIntent.putExtra("paymentInfo", paymentInfo)
        confirmationIntent.putExtra("blockOffers", discountTags)
        confirmationIntent.putExtra("fromQuickBooking", fromQuickBooking)
        confirmationIntent.putExtra("isFirstPurchase", isFirstPurchase)
        this.proceedToConfirmation(confirmationIntent)
      }
    }
  }

   public override fun onFailure27(response: String?) {
    Toast.makeText(this, response, Toast.LENGTH_SHORT).show()
    // Above one adult, the booking check is retried after maxRetries seconds. Otherwise a
    // network-issue event with value 0.0 is logged and ticket details are fetched again.
    if (adultCount > 1) {
      Timer("SettingUp", false).schedule(object : TimerTask() {
        public override fun run() {
          ABPaymentStatusActivity.Companion.triggerBookingCheck(this@ABPaymentStatusActivity)
          var count: Int = ABPaymentStatusActivity.Companion.getRetryCount(
            this@ABPaymentStatusActivity
          )
          --count
          ABPaymentStatusActivity.Companion.setRetryCount(
            this@ABPaymentStatusActivity,
            count
          )
        }
      }, (maxRetries * 1000).toLong())
    } else {
      trackPaymentEvent(
        "payment_status_confirmation", false,
        0.0, this.getString(R.string.localytic_network_issue)
      )
      this.fetchTicketDetails()
    }
  }

   /**
    * super.onBackPressed() is never called, so back never closes this screen. It only opens the
    * dialog, or an offline message when there is no connection.
    */
   public override fun onBackPressed() {
    // Set before the connectivity check, so the flag stays true even when the offline message is
    // shown.
    isBackPressedAtPaymentStatus = true
    if (userSession?.isWifiOrMobileConnected() == true) {
      CustomDialogBackToSeat.Companion.showBackToSeatDialog(
        this,
        R.string.back_to_payment,
        {},
        {},
        0,
        paymentError,
        "",
        null,
        null
      )
    } else {
      var messgae: String = this.getString(R.string.no_internet_connection_refresh)
      this.postMessageDialog(messgae)
    }
  }
}
