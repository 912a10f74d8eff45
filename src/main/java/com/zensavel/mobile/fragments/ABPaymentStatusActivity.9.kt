package com.zensavel.mobile.fragments

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.cardview.widget.CardView
import androidx.transition.Slide
import androidx.transition.Transition
import androidx.transition.TransitionManager
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.BoardingDroppingSeatSelectionActivity
import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.databinding.ActivityPaymentStatusBinding
import com.zensavel.mobile.datamodel.ABDiscountTagModel
import com.zensavel.mobile.datamodel.ABInfoOverlayResponse
import com.zensavel.mobile.datamodel.ABPassengerInfo
import com.zensavel.mobile.datamodel.ABPaymentConfirmationRequest
import com.zensavel.mobile.datamodel.ABPaymentConfirmationResponse
import com.zensavel.mobile.datamodel.ABPaymentRequest
import com.zensavel.mobile.datamodel.ABPaymentResponse
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.datamodel.ABSearchData
import com.zensavel.mobile.datamodel.ABServiceDetails
import com.zensavel.mobile.datamodel.ABTopOperatorResponse
import com.zensavel.mobile.datamodel.AmazonGatewayRequest
import com.zensavel.mobile.datamodel.GetTicketRequest
import com.zensavel.mobile.datamodel.GetTicketResponse
import com.zensavel.mobile.datamodel.PaymentErrorMessageModel
import com.zensavel.mobile.datamodel.User
import com.zensavel.mobile.utils.ABCustomTextView
import com.zensavel.mobile.utils.ABKUtil
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.ResumeBookingHelper
import com.airbnb.lottie.RenderMode
import com.app.abhibus.R
import retrofit2.Call
import java.util.Calendar
import java.util.Timer
import java.util.TimerTask
import kotlin.jvm.internal.Ref

/**
 * Status screen shown after payment. It confirms the payment with the server or fetches the
 * ticket, depending on the status it receives, and retries confirmation through the callbacks it
 * implements.
 */
class ABPaymentStatusActivity :
    BaseActivity(),
    ABApiClient.PaymentConfirmationCallback,
    ABApiClient.TicketDetailsCallback {
    private var discountTags: ArrayList<ABDiscountTagModel>? = null
    private var isWhatsAppEnabled = false
    private var fromQuickBooking = false
    private var isPaymentSuccess = false
    private var isFirstPurchase = false
    private var isTicketRequest = false
    private var isFromPaymentSdk = false
    private var userSession: AppPreferences? = null
    private lateinit var binding: ActivityPaymentStatusBinding
    private var paymentError: PaymentErrorMessageModel? = null
    private var isTopUpiOption = false
    private var isEnteredManualUpi = false
    private var calendar: Calendar? = null
    private var returnServiceDetails: ABServiceDetails? = null
    private var onwardServiceDetails: ABServiceDetails? = null
    private var onwardOperator: ABTopOperatorResponse? = null
    private var returnOperator: ABTopOperatorResponse? = null
    private var isSavedCard = false
    private var user: User? = null
    private var isContactNumberChanged = false
    private var paymentModeName: String? = null
    private var isNetBank = false
    private var onwardBusType: String? = null
    private var returnBusType: String? = null
    private var returnOperatorDiscount = 0f
    private var operatorDiscount = 0f
    private var ticketRetryCount = 0
    private var paymentRetryCount = 0
    private var amazonRequest: AmazonGatewayRequest? = null
    private var isPendingVbv = false
    private var statusMessage: String? = null
    private var detailMessage: String? = null
    private var confirmationRequest: ABPaymentConfirmationRequest? = null
    private var paymentInfo: Bundle? = null
    private var paymentRequest: ABPaymentRequest? = null
    private var failureOrderBundle: Bundle? = null
    private var ticketRequest: GetTicketRequest? = null
    private var paymentResponse: ABPaymentResponse? = null
    private var passengerList: ArrayList<ABPassengerInfo>? = null
    private var searchBundle: ABSearchBundle? = null
    private var returnSearchData: ABSearchData? = null
    private var hasTicketResponse = false
    private var searchData: ABSearchData? = null
    private var ticketCall: Call<GetTicketResponse>? = null
    private var primeMembershipId: String? = null
    private var confirmCall: Call<ABPaymentConfirmationResponse>? = null
    private var isPrimeSwitch = false
    var checkStatusButton: View? = null
    private var isStatusChecked = false
    private var searchButtonView: CardView? = null
    private var isTicketChecked = false
    private var mainButtonTextView: ABCustomTextView? = null
    private val slideTransition: Transition = Slide(80)
    private var upiAppName: String = ""
    private var upiId: String = ""
    /**
     * These three default to 1 and keep that value when the matching preference is null or empty.
     */
    private var checkStatusAttempts = 1
    private var ticketRetryInterval = 1
    private var paymentRetryInterval = 1

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPaymentStatusBinding.inflate(layoutInflater)
        setContentView(binding.root)
        userSession = AppPreferences.getInstance()
        // Retry limits and intervals configured in preferences
        if (userSession?.getTicketDetailsRetryCountValue() != null) {
            // An empty string is skipped, so the count stays 0. Any other non-numeric text makes
            // toInt throw NumberFormatException.
            if (!userSession?.getTicketDetailsRetryCountValue().equals("")) {
                ticketRetryCount = userSession?.getTicketDetailsRetryCountValue()!!.toInt()
            }
        }
        if (userSession?.getManualRetryPaymentStatusCount() != null) {
            if (!userSession?.getManualRetryPaymentStatusCount().equals("")) {
                // A configured "0" is ignored, so checkStatusAttempts never drops below its
                // default of 1 through this path.
                if (!userSession?.getManualRetryPaymentStatusCount().equals("0")) {
                    checkStatusAttempts = userSession?.getManualRetryPaymentStatusCount()!!.toInt()
                }
            }
        }
        if (userSession?.getStatusRetryCountValue() != null) {
            if (!userSession?.getStatusRetryCountValue().equals("")) {
                paymentRetryCount = userSession?.getStatusRetryCountValue()!!.toInt()
            }
        }
        if (userSession?.getTicketDetailsRetryMinTime() != null) {
            if (!userSession?.getTicketDetailsRetryMinTime().equals("")) {
                ticketRetryInterval = userSession?.getTicketDetailsRetryMinTime()!!.toInt()
            }
        }
        if (userSession?.getStatusRetryMinTimeValue() != null) {
            if (!userSession?.getStatusRetryMinTimeValue().equals("")) {
                paymentRetryInterval = userSession?.getStatusRetryMinTimeValue()!!.toInt()
            }
        }
        checkStatusButton = findViewById<View>(R.id.checkStatusButton)
        // The layout must contain checkStatusButton with searchButton and mainButtonTextView
        // inside it. Otherwise these casts throw.
        searchButtonView = checkStatusButton?.findViewById<View>(R.id.searchButton) as CardView
        mainButtonTextView = checkStatusButton?.findViewById<View>(R.id.mainButtonTextView) as ABCustomTextView
        mainButtonTextView?.setText("Check Booking Status")
        binding.pleaseWaitAnimation?.setRenderMode(RenderMode.SOFTWARE)
        binding.pleaseWaitAnimation?.setAnimation(R.raw.please_wait)
        binding.pleaseWaitAnimation?.setRepeatMode(-1)
        binding.pleaseWaitAnimation?.playAnimation()
        calendar = Calendar.getInstance()
        val blockOffers = intent.getSerializableExtra("blockOffers")
        if (blockOffers != null) {
            discountTags = blockOffers as ArrayList<ABDiscountTagModel>
        }
        fromQuickBooking = intent.getBooleanExtra("fromQuickBooking", false)
        isFirstPurchase = intent.getBooleanExtra("isFirstPurchase", false)
        isFromPaymentSdk = intent.getBooleanExtra("isFromPSDK", false)
        paymentInfo = intent.getBundleExtra("paymentInfo")
        failureOrderBundle = intent.getBundleExtra("failure_order")
        // Safe casts leave a field null when the key is missing or holds another type, and the
        // status checks below treat a null status as "not CHARGED".
        paymentResponse = paymentInfo?.getSerializable("ABPaymentResponse") as? ABPaymentResponse
        paymentRequest = paymentInfo?.getSerializable("ABPaymentRequest") as? ABPaymentRequest
        confirmationRequest =
            paymentInfo?.getSerializable("abPaymentConfirmationRequest") as? ABPaymentConfirmationRequest
        amazonRequest = paymentInfo?.getSerializable("AmazonGatewayRequest") as? AmazonGatewayRequest
        passengerList = paymentInfo?.getSerializable("PassengerDetailList") as? ArrayList<ABPassengerInfo>
        searchBundle = paymentInfo?.getSerializable("searchBundle") as? ABSearchBundle
        isPrimeSwitch = paymentInfo?.getBoolean("isPrimeSwitch", false) ?: false
        binding.statusContainer.visibility = View.INVISIBLE
        binding.statusDetailsContainer.visibility = View.INVISIBLE
        // This runs before the status dispatch below. An Amazon response with getIsSuccess "true"
        // turns the status into CHARGED, which sends the screen straight to the success branch.
        val gatewayRequest = amazonRequest
        if (gatewayRequest != null) {
            confirmationRequest?.setPgResponse(gatewayRequest)
            if (amazonRequest?.getIsSuccess().equals("true")) {
                confirmationRequest?.status = "CHARGED"
            }
        }
        // This runs after the Amazon request above, so when both are present this setPgResponse
        // call is the later one.
        val gatewayData = paymentInfo?.getString("GayData", "")
        if (!gatewayData.equals("")) {
            confirmationRequest?.setPgResponse(gatewayData)
        }
        if (userSession?.getUser() != null) {
            user = userSession?.getUser()
        }
        if (searchBundle != null) {
            searchData = searchBundle!!.onwardJourneyAbSearchData
            returnSearchData = searchBundle!!.returnJourneyAbSearchData
            onwardServiceDetails = searchBundle!!.onwardAbServiceDetails
            returnServiceDetails = searchBundle!!.returnAbServiceDetails
            onwardOperator = searchBundle!!.onwardTopOperatorResponse
            returnOperator = searchBundle!!.returnTopOperatorResponse
            // Any value other than "1", null included, counts as "Private". The return leg keeps
            // returnBusType null when its flag is null.
            onwardBusType = if (onwardServiceDetails?.getIsRTC() == "1") "RTC" else "Private"
            if (returnServiceDetails != null) {
                if (returnServiceDetails!!.getIsRTC() != null) {
                    returnBusType = if (returnServiceDetails!!.getIsRTC() == "1") "RTC" else "Private"
                }
            }
        }
        // Values from the failure order bundle take precedence. Without that bundle, paymentInfo
        // must be present and must carry paymentModeName, or the !! calls throw.
        if (failureOrderBundle != null) {
            isTopUpiOption = failureOrderBundle!!.getBoolean("isTopUPIOption", false)
            upiAppName = failureOrderBundle!!.getString("upiAppName", "")
            isEnteredManualUpi = failureOrderBundle!!.getBoolean("isEnteredManualUPI", false)
            upiId = failureOrderBundle!!.getString("upiId", "")
            isSavedCard = failureOrderBundle!!.getBoolean("isSavedCard")
            isContactNumberChanged = failureOrderBundle!!.getBoolean("isContactNumberChanged")
            paymentModeName = failureOrderBundle!!.getString("paymentModeName")
            isNetBank = failureOrderBundle!!.getBoolean("netBank")
            if (failureOrderBundle?.getString("returnOperator_discount") != null) {
                if (!failureOrderBundle?.getString("returnOperator_discount").equals("", ignoreCase = true)) {
                    // Discounts arrive as strings, for example "12.5" becomes 12.5f. Empty strings
                    // keep the default 0f.
                    returnOperatorDiscount = failureOrderBundle!!.getString("returnOperator_discount")!!.toFloat()
                }
            }
            if (failureOrderBundle?.getString("operator_discount") != null) {
                if (!failureOrderBundle?.getString("operator_discount").equals("", ignoreCase = true)) {
                    operatorDiscount = failureOrderBundle!!.getString("operator_discount")!!.toFloat()
                }
            }
        } else {
            isTopUpiOption = paymentInfo?.getBoolean("isTopUPIOption", false)!!
            upiAppName = paymentInfo?.getString("upiAppName", "")!!
            isEnteredManualUpi = paymentInfo?.getBoolean("isEnteredManualUPI", false)!!
            upiId = paymentInfo?.getString("upiId", "")!!
            isSavedCard = paymentInfo?.getBoolean("isSavedCard")!!
            isContactNumberChanged = paymentInfo?.getBoolean("isContactNumberChanged")!!
            paymentModeName = paymentInfo?.getString("paymentModeName")!!
            isNetBank = paymentInfo?.getBoolean("netBank")!!
            if (paymentInfo?.getString("returnOperator_discount") != null) {
                if (!paymentInfo?.getString("returnOperator_discount").equals("", ignoreCase = true)) {
                    returnOperatorDiscount = paymentInfo?.getString("returnOperator_discount")!!.toFloat()
                }
            }
            if (paymentInfo?.getString("operator_discount") != null) {
                if (!paymentInfo?.getString("operator_discount").equals("", ignoreCase = true)) {
                    operatorDiscount = paymentInfo?.getString("operator_discount")!!.toFloat()
                }
            }
        }
        if (userSession?.getPaymentErrorMessages() != null) {
            paymentError = ABKUtil.getPaymentErrorMessage("1", userSession?.getPaymentErrorMessages())
        }
        if (userSession?.getUser() != null && isPrimeSwitch) {
            if (userSession?.getPrimeId() != null) {
                primeMembershipId = userSession?.getPrimeId()
            }
        }
        if (searchBundle != null) {
            searchData = searchBundle?.onwardJourneyAbSearchData
            returnSearchData = searchBundle?.returnJourneyAbSearchData
        }
        isWhatsAppEnabled = paymentInfo?.getBoolean("isEnabledWhatsApp", false) ?: false
        binding.busAnimation?.setRenderMode(RenderMode.SOFTWARE)
        binding.busAnimation?.setAnimation(R.raw.bus_anim)
        binding.busAnimation?.setRepeatMode(-1)
        binding.busAnimation?.playAnimation()
        binding.linearLayout2?.visibility = View.INVISIBLE
        binding.pendingInfoLayout?.visibility = View.GONE
        binding.bottomLayout?.visibility = View.INVISIBLE
        slideTransition.setDuration(600L)
        binding.paymentProgressAnimation?.setRenderMode(RenderMode.SOFTWARE)
        binding.operatorProgressAnimation?.setRenderMode(RenderMode.SOFTWARE)
        binding.ticketProgressAnimation?.setRenderMode(RenderMode.SOFTWARE)
        binding.paymentProgressAnimation?.setRepeatMode(-1)
        binding.paymentProgressAnimation?.setRepeatCount(5000)
        binding.paymentProgressAnimation?.setAnimation(R.raw.progress_circle)
        binding.paymentProgressAnimation?.playAnimation()
        // PENDING_VBV shows the operator-check section at once. The status still falls through to
        // confirmPaymentStatus below.
        if (confirmationRequest != null && confirmationRequest?.status != null) {
            if (confirmationRequest?.status.equals("PENDING_VBV")) {
                isPendingVbv = true
                binding.paymentProgressAnimation.visibility = View.INVISIBLE
                binding.pendingInfoLayout?.visibility = View.GONE
                binding.failureInfoLayout?.visibility = View.GONE
                binding.linearLayout2?.visibility = View.VISIBLE
                slideTransition.addTarget(R.id.linearLayout2)
                TransitionManager.beginDelayedTransition(binding.linearLayout2, slideTransition)
                if (isPendingVbv) {
                    binding.operatorStatusTextView?.text =
                        resources.getString(R.string.check_operator_with_pay_status)
                } else {
                    binding.operatorStatusTextView?.text =
                        resources.getString(R.string.check_operator)
                }
                binding.operatorProgressAnimation?.setRepeatMode(-1)
                binding.operatorProgressAnimation?.setRepeatCount(5000)
                binding.operatorProgressAnimation?.setAnimation(R.raw.progress_circle)
                binding.operatorProgressAnimation?.playAnimation()
            }
        }
        // Dispatch on status. CHARGED or BUS_WEB_SUCCESS shows the tick. BUS_WEB_FAIL skips
        // confirmation and fetches the ticket. Anything else, null included, confirms with the
        // server.
        if (confirmationRequest?.status.equals("CHARGED") ||
            confirmationRequest?.status.equals("BUS_WEB_SUCCESS")
        ) {
            binding.paymentStatusTextView?.text =
                resources.getString(R.string.payment_status)
            isPaymentSuccess = true
            // A repeat count of 0 plays the tick once instead of looping like the progress circle.
            binding.paymentProgressAnimation?.setRepeatCount(0)
            binding.paymentProgressAnimation?.setAnimation(R.raw.tick_animation)
            binding.paymentProgressAnimation?.playAnimation()
            // This mutable flag is captured by the listener, so its value persists across every
            // frame update of the animation.
            val isTimeOut = Ref.BooleanRef()
            binding.paymentProgressAnimation?.addAnimatorUpdateListener { animator ->
                onTimeoutAnimationUpdate(this, isTimeOut, animator)
            }
        } else if (confirmationRequest?.status.equals("BUS_WEB_FAIL")) {
            binding.paymentStatusTextView?.text =
                resources.getString(R.string.get_ticket)
            isPaymentSuccess = false
            fetchTicketDetails()
        } else {
            binding.paymentStatusTextView?.text =
                resources.getString(R.string.check_operator)
            isPaymentSuccess = false
            confirmPaymentStatus()
        }
        binding.backButton.setOnClickListener { view -> onBackClicked(this, view) }
        trackPaymentEvent("payment_status_landing", false, 0.0, "")
        searchButtonView?.setOnClickListener { view -> onCheckStatusClicked(this, view) }
    }

    /**
     * Cancels any confirmation or ticket call still in flight once the screen is gone. Each cancel
     * has its own try, so an exception from the first still lets the second run.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            confirmCall?.cancel()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            ticketCall?.cancel()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    public override fun onResume() {
        super.onResume()
        // Resume-booking state is reset every time this screen returns to the foreground.
        ResumeBookingHelper.resetResumeBooking(this@ABPaymentStatusActivity)
    }

    /**
     * The count is decremented only after a retry runs, and the check is > 1. With
     * paymentRetryCount 3 that gives two delayed retries (3→2→1) before a failure finishes the
     * screen. A count of 0 or 1 finishes at once.
     */
    override fun onPaymentConfirmationFailure(message: String?) {
        // Retry after the configured interval while attempts remain
        if (paymentRetryCount > 1) {
            // Each failure creates a new non-daemon Timer. The retry and the decrement run on that
            // timer's thread, not the main thread.
            val timer = Timer("SettingUp", false)
            // The interval is in seconds. For example, paymentRetryInterval 5 gives 5000 ms.
            val delay = (paymentRetryInterval * 1000).toLong()
            timer.schedule(
                object : TimerTask() {
                    override fun run() {
                        triggerPaymentCheck()
                        paymentRetryCount = paymentRetryCount - 1
                    }
                },
                delay,
            )
        } else if (isTicketRequest) {
            finishWithFailure("1122")
        } else {
            finishWithFailure("1123")
        }
    }

    /**
     * For CHARGED or PENDING_VBV, money may already be taken, so the ticket is fetched. Any other
     * status, null included, sends the user back to seat selection, or home for quick booking.
     */
    fun openSeatSelection(response: ABInfoOverlayResponse?) {
        if (!confirmationRequest?.status.equals("CHARGED")) {
            if (!confirmationRequest?.status.equals("PENDING_VBV")) {
                if (fromQuickBooking && AppPreferences.getInstance().isResumeBookingEnabled()) {
                    goToHome()
                    finish()
                    return
                }
                val intent = Intent(this, BoardingDroppingSeatSelectionActivity::class.java)
                if (response != null) {
                    // The seat-blocking object is passed only when a response exists. Seat
                    // selection then opens without it.
                    intent.putExtra("seatBlockingObj", response)
                }
                intent.flags = 603979776
                startActivity(intent)
                finish()
                return
            }
        }
        if (hasTicketResponse) {
            fetchTicketDetails()
        } else {
            fetchTicketDetails()
        }
    }
}
