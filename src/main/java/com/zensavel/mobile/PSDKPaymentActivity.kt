/*
 * Runs the payment step of a booking: it reads the seat-block response, the request, the passenger
 * data and the offers from the launching intent, passes the transaction and reference ids to
 * PaymentSDKUtil, and sends the callback outcome either to the payment status screen or back to
 * seat selection. onCreate fills the fields and calls startPaymentIfReady, which goes on only when
 * passengers, response and request are all present and both ids are non-empty. The callback
 * branches share analyticsParams, so keys set at landing travel with later events.
 * failSafeBackEvent and PaymentSDKUtil.paymentInProgress change together through
 * setFailSafeBackEvent, and a non-cancelable progress dialog asks for two back presses before it
 * leaves the page.
 */
package com.zensavel.mobile

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.WindowManager
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.internal.StabilityInferred
import com.zensavel.mobile.datamodel.ABDiscountTagModel
import com.zensavel.mobile.datamodel.ABInfoOverlayResponse
import com.zensavel.mobile.datamodel.ABPassengerInfo
import com.zensavel.mobile.datamodel.ABPaymentConfirmationRequest
import com.zensavel.mobile.datamodel.ABPaymentRequest
import com.zensavel.mobile.datamodel.ABPaymentResponse
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.datamodel.PaymentRequest
import com.zensavel.mobile.fragments.ABPaymentStatusActivity
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.PaymentResultListener
import com.zensavel.mobile.utils.PaymentSDKUtil
import com.zensavel.mobile.utils.ResumeBookingHelper
import com.app.abhibus.R
import com.jalrono.sdk.payment.a0
import com.jalrono.sdk.payment.b0
import com.jalrono.sdk.payment.c0
import com.jalrono.sdk.payment.d0
import com.jalrono.sdk.payment.e0
import com.jalrono.sdk.webview.FunnelConfig
import java.util.Calendar

@StabilityInferred(parameters = 0)
class PSDKPaymentActivity : BaseActivity() {

    /**
     * Set by the dialog on its first back press and cleared by mainHandler after
     * backPressDelayMillis; a second press while it is true leaves the page.
     */
    private var backPressedOnce = false
    private var searchInfoBundle: Bundle? = null
    private var searchBundle: ABSearchBundle? = null
    private var passengerDetails: ArrayList<ABPassengerInfo>? = null
    private var paymentRequest: ABPaymentRequest? = null
    private var blockOffers: ArrayList<ABDiscountTagModel>? = null

    // Configuration
    private var failSafeBackEvent = false
    /**
     * Read from the "fromResumeBooking" extra; when true, back navigation and the c0 and a0 error
     * branches finish this activity instead of opening seat selection, and the quick booking timer
     * end is left unchanged.
     */
    private var fromResumeBooking = false

    private lateinit var paymentResultLauncher: ActivityResultLauncher<Intent>
    private var paymentResponse: ABPaymentResponse? = null
    /**
     * Set true when the SDK is started or reports success, and false on error; onStop schedules a
     * resume-booking notification only while it is false.
     */
    private var paymentInitiated = false
    private var progressDialog: Dialog? = null
    private val backPressDelayMillis = 2000L
    private val mainHandler = Handler(Looper.getMainLooper())
    private val logTag = "PSDKPaymentActivity"

    /**
     * Default window in minutes, replaced by the stored payment page timer count when one is set;
     * with no stored value, the quick booking timer ends 10 minutes after onCreate.
     */
    private var paymentTimerMinutes = 10

    private val appManager: AppPreferences = AppPreferences.getInstance()
    /**
     * Shared by every analytics call in this activity except the back-press event, so the
     * order_id, reference_id and timestamp set at landing are also sent with later failure and
     * dropout events.
     */
    val analyticsParams = HashMap<String, Any>()
    /**
     * Compared against the "REQUEST_CODE" extra inside the returned intent, because the
     * StartActivityForResult contract gives back only a result code and data.
     */
    private val RESULT_REQUEST_CODE = 999

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Shown before any extras are read, so the screen stays covered while the payment SDK
        // starts; the dialog cannot be cancelled, and its own back handler decides what a back
        // press does.
        showProgressDialog()

        // Extract data from intent extras
        val bundle = intent?.extras
        if (bundle != null) {
            fromResumeBooking = bundle.getBoolean("fromResumeBooking")
            // A missing or differently typed "seatBlockResponse" becomes null through the safe
            // cast, which later stops startPaymentIfReady; empty ids are kept out of
            // analyticsParams.
            paymentResponse = (bundle.getSerializable("seatBlockResponse") as? ABPaymentResponse)?.apply {
                // Add basic parameters to analytics
                paymentTransactionId?.let {
                    if (it.isNotEmpty()) analyticsParams["order_id"] = it
                }
                paymentRefId?.let {
                    if (it.isNotEmpty()) analyticsParams["reference_id"] = it
                }
            }
            // The landing event is sent whether or not a response was found.
            analyticsParams["timestamp"] = appManager.currentTimeStamp()

            // Log initial parameters
            appManager.trackEvent("psdk_ab_page_landing", analyticsParams)

            paymentRequest = bundle.getSerializable("seatBlockRequestGlobalForPaymentSDK") as? ABPaymentRequest

            searchInfoBundle = intent.getBundleExtra("searchInfo")
            searchBundle = searchInfoBundle?.getSerializable("searchBundle") as? ABSearchBundle
            // The passenger list comes from the nested "searchInfo" bundle, not from the top-level
            // extras; if that bundle is missing, passengerDetails stays null and payment does not
            // start.
            passengerDetails = searchInfoBundle?.getSerializable("PassengerDetailsList") as? ArrayList<ABPassengerInfo>
            blockOffers = bundle.getSerializable("blockOffers") as? ArrayList<ABDiscountTagModel>
            // Called only inside the extras check, so an intent without extras never starts
            // payment and only the progress dialog remains on screen.
            startPaymentIfReady()
        }

        // Registered during onCreate, as the activity result API requires; the launcher is used
        // later only by openPaymentStatus, after an SDK callback.
        paymentResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            // Handle the result here
            handleActivityResult(result.resultCode, result.data)
        }

        // Load payment timer setting
        if (appManager.getPaymentPageTimerCount() != null &&
            !TextUtils.isEmpty(appManager.getPaymentPageTimerCount())
        ) {
            // The null and empty checks above guard this forced unwrap and the conversion to Int.
            paymentTimerMinutes = appManager.getPaymentPageTimerCount()!!.toInt()
        }

        // Set the quick booking timer end if resume booking is enabled
        if (appManager.isResumeBookingEnabled() && appManager.getQuickBooking() != null && !fromResumeBooking) {
            val currentDate = Calendar.getInstance()
            currentDate.add(Calendar.MINUTE, paymentTimerMinutes)
            val quickBooking = appManager.getQuickBooking()
            quickBooking.timerEnd = currentDate

            appManager.saveQuickBooking(quickBooking)
        }
    }

    /**
     * Called from onCreate and again when a result with the matching code comes back, which
     * restarts the SDK with the same stored response.
     */
    private fun startPaymentIfReady() {
        if (passengerDetails == null || paymentResponse == null || paymentRequest == null) {
            return
        }
        // Both ids must be non-empty; otherwise onBackPressed runs, which finishes the activity
        // only for a resumed booking and in every other case leaves the page as it is.
        if (!paymentResponse!!.paymentTransactionId.isNullOrEmpty()) {
            if (!paymentResponse!!.paymentRefId.isNullOrEmpty()) {
                startPaymentSdk(paymentResponse)
            } else {
                onBackPressed()
            }
        } else {
            onBackPressed()
        }
    }

    private fun startPaymentSdk(paymentResponse: ABPaymentResponse?) {
        // Set before the null check, so onStop treats payment as started even when the response is
        // null.
        paymentInitiated = true
        paymentResponse?.let { response ->
            appManager.recordTimeEvent(logTag, "processPayment: paymentTransactionId : ${response.paymentTransactionId}")
            appManager.recordTimeEvent(logTag, "processPayment: paymentRefId : ${response.paymentRefId}")
            appManager.recordTimeEvent(logTag, "processPayment: productType : ${response.productType}")

            analyticsParams["paymentTransactionId"] = response.paymentTransactionId
            analyticsParams["paymentRefId"] = response.paymentRefId
            analyticsParams["productType"] = response.productType

            // Null ids become empty strings for the SDK request; both callbacks capture response,
            // so success and error handling work on the same seat-block data.
            val paymentRequest = PaymentRequest(
                transactionId = response.paymentTransactionId ?: "",
                tripId = response.paymentRefId ?: "",
                productType = response.productType,
                config = FunnelConfig(false),
                quitPaymentPage = false,
                callback = PaymentResultListener(
                    onSuccess = { hitUrl: e0 ->
                        paymentInitiated = true
                        setFailSafeBackEvent(false)
                        openPaymentStatus(response, "CHARGED")
                        appManager.recordTimeEvent(logTag, "processPayment: onSuccess: nextUrl : ${hitUrl.nextUrl}")
                        analyticsParams["status"] = "Success"
                        analyticsParams["nextUrl"] = hitUrl.nextUrl
                    },
                    onError = { error: b0 ->
                        paymentInitiated = false
                        setFailSafeBackEvent(false)
                        handlePaymentError(error, response)
                    }
                )
            )

            // Marked in progress just before the hand-off, and cleared by either callback, so
            // PaymentSDKUtil.paymentInProgress stays true while an SDK call is outstanding.
            setFailSafeBackEvent(true)
            appManager.recordTimeEvent(logTag, "processPayment: failSafeBackEvent: $failSafeBackEvent")

            PaymentSDKUtil.startPayment(this, paymentRequest)

        }
    }

    /**
     * Keeps the local flag and the shared PaymentSDKUtil.paymentInProgress in step; setting only
     * one would let them disagree.
     */
    fun setFailSafeBackEvent(value: Boolean) {
        failSafeBackEvent = value
        PaymentSDKUtil.paymentInProgress = value
    }

    /**
     * Results with no data, a different "REQUEST_CODE" or a result code other than RESULT_OK are
     * ignored; a match shows the commFail toast and runs startPaymentIfReady again.
     */
    private fun handleActivityResult(resultCode: Int, data: Intent?) {
        if (data != null) {
            val requestCode = data.getIntExtra("REQUEST_CODE", -1)
            if (requestCode == RESULT_REQUEST_CODE && resultCode == RESULT_OK) {
                Toast.makeText(this, R.string.commFail, Toast.LENGTH_LONG).show()
                startPaymentIfReady()
            }
        }
    }

    /**
     * Handles payment error from PaymentSDK
     */
    private fun handlePaymentError(error: b0, response: ABPaymentResponse) {
        // The when has no else branch, so an error of any type other than d0, c0 or a0 logs
        // nothing and leaves the screen as it is.
        when (error) {
            is d0 -> {
                analyticsParams["status"] = "ProcessPaymentProcessingError"
                analyticsParams["nextUrl"] = error.nextUrl
                analyticsParams["payment_page_type"] = "PSDK"
                appManager.logFirebaseEvent("payment_failure_fe", AppPreferences.toBundle(analyticsParams))
                appManager.trackEvent("payment_failure_fe", analyticsParams)
                // Unlike the other two branches, this one still opens the status screen, with the
                // status PENDING_VBV, which openPaymentStatus also copies into
                // "paymentStatusInFinal".
                openPaymentStatus(response, "PENDING_VBV")
                appManager.recordTimeEvent(logTag, "processPayment: handleError: ProcessPaymentProcessingError:-nextUrl:- ${error.nextUrl}")
            }
            is c0 -> {
                analyticsParams["status"] = "ProcessPaymentNotLoginError"
                analyticsParams["message"] = "${error.error.message}"
                analyticsParams["payment_page_type"] = "PSDK"
                appManager.logFirebaseEvent("payment_failure_fe", AppPreferences.toBundle(analyticsParams))
                appManager.trackEvent("payment_failure_fe", analyticsParams)
                appManager.recordTimeEvent(logTag, "processPayment: handleError: ProcessPaymentNotLoginError:-errorMessage:- ${error.error.message}")
                // For the c0 and a0 errors, a resumed booking finishes here, while a new one
                // returns to seat selection; c0 also sends a retry message and a0 sends none.
                if (fromResumeBooking) {
                    onBackPressed()
                } else {
                    val response = ABInfoOverlayResponse().apply {
                        messageTitle = "Please try selecting your seat(s) again"
                    }
                    openSeatSelection(response)
                }
            }
            is a0 -> {
                analyticsParams["status"] = "ProcessPaymentCanceled"
                analyticsParams["payment_page_type"] = "PSDK"
                analyticsParams["transactionId"] = error.transactionId
                appManager.logFirebaseEvent("payment_page_dropout", AppPreferences.toBundle(analyticsParams))
                appManager.trackEvent("payment_page_dropout", analyticsParams)
                appManager.recordTimeEvent(logTag, "processPayment: handleError: ProcessPaymentCanceled:-transactionId:- ${error.transactionId}")
                if (fromResumeBooking) {
                    onBackPressed()
                } else {
                    openSeatSelection(null)
                }
            }
        }
    }

    /**
     * Builds a confirmation request with the given status, plus the user key when a user is
     * stored, writes it and the booking data into searchInfoBundle, and launches the status
     * screen; any exception on the way sends the user back to seat selection with a retry message.
     */
    private fun openPaymentStatus(response: ABPaymentResponse, status: String) {
        try {
            val paymentConfirmationRequest = ABPaymentConfirmationRequest().apply {
                orderId = response.order_id
                paymentRefId = response.paymentRefId
                this.status = status
                amount = response.finalPaymentAmount

                if (appManager.getUser() != null) {
                    customerId = appManager.getUser().key
                }
            }

            // searchInfoBundle is changed in place and then passed as "paymentInfo"; if it is
            // null, nothing is written and the status screen gets no payment info.
            searchInfoBundle?.apply {
                putSerializable("abPaymentConfirmationRequest", paymentConfirmationRequest)
                putSerializable("PassengerDetailList", passengerDetails)
                putSerializable("ABPaymentResponse", response)
                putSerializable("searchBundle", searchBundle)
                putSerializable("ABPaymentRequest", paymentRequest)
                putString("paidAmount", response.finalPaymentAmount.toString())
                if (status.equals("PENDING_VBV", ignoreCase = true)) {
                    putString("paymentStatusInFinal", "PENDING_VBV")
                }
                putSerializable("blockOffers", blockOffers)
            }

            val intent = Intent(this, ABPaymentStatusActivity::class.java).apply {
                putExtra("isFromPSDK", true)
                putExtra("paymentInfo", searchInfoBundle)
                // A second bundle whose request has status "fail" goes along, so the status screen
                // receives data for both outcomes.
                putExtra("failure_order", buildFailureBundle(response))
                putExtra("isFirstPurchase", response.isFirstBooking)
            }

            appManager.recordTimeEvent(logTag, "processPayment: callToPaymentConfirmation:-start")
            paymentResultLauncher.launch(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            appManager.recordTimeEvent(logTag, "processPayment: callToPaymentConfirmation:-catch:- ${e.message}")

            val response = ABInfoOverlayResponse().apply {
                messageTitle = "Please try selecting your seat(s) again"
            }
            openSeatSelection(response)
        }
    }

    /**
     * Carries the same fields as the request in openPaymentStatus, but with the fixed status
     * "fail" and a "failure_case_id" entry.
     */
    private fun buildFailureBundle(seatBlockResponse: ABPaymentResponse): Bundle {
        return Bundle().apply {
            val paymentConfirmationRequest = ABPaymentConfirmationRequest().apply {
                orderId = seatBlockResponse.order_id
                paymentRefId = seatBlockResponse.paymentRefId
                status = "fail"
                amount = seatBlockResponse.finalPaymentAmount

                if (appManager.getUser() != null) {
                    customerId = appManager.getUser().key
                }
            }

            putSerializable("abPaymentConfirmationRequest", paymentConfirmationRequest)
            putSerializable("PassengerDetailList", passengerDetails)
            putSerializable("ABPaymentResponse", seatBlockResponse)
            putSerializable("searchBundle", searchBundle)
            putSerializable("ABPaymentRequest", paymentRequest)
            putSerializable("failure_case_id", "1123")
        }
    }

    /**
     * Any dialog already showing is dismissed before a new one is made, so repeated calls do not
     * stack dialogs; isFinishing is checked again just before show, and any exception is printed
     * and then ignored.
     */
    override fun showProgressDialog() {
        try {
            if (!isFinishing) {
                if (progressDialog != null && progressDialog!!.isShowing) {
                    progressDialog!!.dismiss()
                }
                progressDialog = PaymentBackPressDialog(this, this)
                progressDialog!!.setContentView(R.layout.progress_dialog)
                progressDialog!!.findViewById<ImageView>(R.id.imageView)
                    .setImageResource(R.drawable.progress_icon)
                // Copies the window's current attributes before changing them, so only the width
                // and height differ.
                val lp = WindowManager.LayoutParams()
                progressDialog!!.window?.let { window ->
                    lp.copyFrom(window.attributes)
                    lp.width = WindowManager.LayoutParams.MATCH_PARENT
                    lp.height = WindowManager.LayoutParams.WRAP_CONTENT
                    window.attributes = lp
                }
                progressDialog!!.setCancelable(false)
                progressDialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                if (!isFinishing) {
                    progressDialog!!.show()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Outside resume booking this does nothing, so the system back action and the calls from
     * startPaymentIfReady leave the page open.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (fromResumeBooking) {
            finish()
        }
    }

    /**
     * Holds the activity so it can read and change the back-press flag, the handler and the delay
     * directly.
     */
    private class PaymentBackPressDialog(context: Context, private val activity: PSDKPaymentActivity) : Dialog(context) {
        override fun onBackPressed() {
            if (activity.backPressedOnce) {
                // Second press - exit the payment page
                activity.onBackPressedFromDialog()
            } else {
                // First press - show toast and set flag
                activity.backPressedOnce = true
                // A first press only warns and starts the reset timer; presses at 0 ms and 1500 ms
                // leave the page, while presses at 0 ms and 2500 ms just warn twice, because the
                // flag was cleared in between.
                Toast.makeText(activity, "Press back again to exit", Toast.LENGTH_LONG).show()

                // Reset flag after delay
                activity.mainHandler.postDelayed({
                    activity.backPressedOnce = false
                }, activity.backPressDelayMillis)
            }
        }
    }

    /**
     * Handles back press from dialog
     */
   private fun onBackPressedFromDialog() {
        // Log back pressed event
        val params = HashMap<String, Any>()
        // Uses its own params map, so the back-press event carries only these keys and none of
        // analyticsParams.
        paymentResponse?.let { response ->
            response.paymentTransactionId?.let { if (it.isNotEmpty()) params["order_id"] = it }
            response.paymentRefId?.let { if (it.isNotEmpty()) params["reference_id"] = it }
        }
        params["timestamp"] = appManager.currentTimeStamp()
        appManager.trackEvent("psdk_ab_on_back_pressed", params)

        // Dismissed before navigating; a resumed booking then finishes through onBackPressed, and
        // otherwise seat selection opens and this activity finishes.
        progressDialog?.dismiss()

        if (fromResumeBooking) {
            onBackPressed()
        } else {
            openSeatSelection(null)
        }
    }

    /**
     * CLEAR_TOP with SINGLE_TOP reuses an existing seat-selection instance in the back stack and
     * hands it these extras; refreshLayout is true unless a result is given with refreshLayout
     * false, and this activity always finishes afterwards.
     */
    private fun openSeatSelection(result: ABInfoOverlayResponse?, refreshLayout: Boolean = true) {
        // Seat selection: the older screen that isNewSeatSelection once chose is this same activity.
        val destClass = BoardingDroppingSeatSelectionActivity::class.java

        Intent(this, destClass).apply {
            if (result != null) {
                putExtra("refreshLayout", refreshLayout)
                if (putExtra("seatBlockingObj", result) == null) {
                    putExtra("refreshLayout", true)
                }
            } else {
                putExtra("refreshLayout", true)
            }
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            startActivity(this)
        }
        finish()
    }

    override fun onResume() {
        super.onResume()
        appManager.recordTimeEvent(logTag, "onResume: failSafeBackEvent: $failSafeBackEvent")
        resumed = true
    }



    override fun onDestroy() {
        super.onDestroy()
        progressDialog?.dismiss()
        progressDialog = null
        // Drops any pending flag reset from the dialog so it cannot run after the activity is
        // destroyed.
        mainHandler.removeCallbacksAndMessages(null)
    }

    // Properties
    private var resumed = false

    override fun onStop() {
        super.onStop()
        // Leaving the screen before the SDK starts, or after an error has reset the flag, hands
        // notification scheduling to ResumeBookingHelper.
        if (!paymentInitiated) {
            ResumeBookingHelper.scheduleNotificationIfEnabled(this)
        }
    }
}
