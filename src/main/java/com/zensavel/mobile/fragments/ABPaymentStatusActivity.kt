/*
 * Shows the outcome of a bus-ticket payment, then either opens ABConfirmationActivity or returns a
 * result to the caller. onCreate unpacks the paymentInfo and failure_order bundles and reads retry
 * limits from AppPreferences. The confirmation request's status then decides whether the first
 * call through ABApiClient is a payment confirmation or a ticket lookup. The replies arrive in
 * onSuccess, onSuccess4, onFailure27 and onError, which retry on the shared retryTimer until the
 * configured counts run out. After that they show a pending state with a manual check button, or
 * leave with failure case 1122 or 1123. Lottie animations pace each step, with listeners that fire
 * once at 99 percent, and analytics go through trackPaymentEvent.
 */
package com.zensavel.mobile.fragments

import kotlinx.coroutines.CoroutineScope
import android.app.AlertDialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.cardview.widget.CardView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.transition.Slide
import androidx.transition.Transition
import com.zensavel.mobile.AbhiBus
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.databinding.ActivityPaymentStatusBinding
import com.zensavel.mobile.datamodel.ABDiscountTagModel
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
import com.zensavel.mobile.extensions.isSameAs
import com.zensavel.mobile.utils.ABCustomTextView
import com.zensavel.mobile.utils.AppPreferences
import com.app.abhibus.R
import retrofit2.Call
import java.util.ArrayList
import java.util.Calendar
import android.text.TextUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.HashMap
import java.util.Locale
import android.animation.ValueAnimator
import android.text.SpannableStringBuilder
import androidx.transition.TransitionManager
import com.zensavel.mobile.utils.Constants
import com.airbnb.lottie.LottieDrawable
import android.content.DialogInterface
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import com.zensavel.mobile.ABMainActivity
import com.airbnb.lottie.RenderMode
import java.util.Timer
import java.util.TimerTask
import android.widget.Toast
import com.zensavel.mobile.utils.CustomDialogBackToSeat
import com.zensavel.mobile.BoardingDroppingSeatSelectionActivity
import com.zensavel.mobile.datamodel.ABInfoOverlayResponse
import com.zensavel.mobile.utils.ABKUtil
import com.zensavel.mobile.utils.ResumeBookingHelper



/**
 * Implements the confirmation callback (reply in onSuccess) and the ticket callback (reply in
 * onSuccess4). Each handler either schedules a timed retry, changes the visible layout, or leaves
 * for the next screen, so most of the screen's state lives in the flag fields below.
 */
class ABPaymentStatusActivity : BaseActivity(), ABApiClient.PaymentConfirmationCallback, ABApiClient.TicketDetailsCallback {
    /**
     * Block handed to lifecycleScope.launch on Dispatchers.IO for the check button's ticket path.
     * Thread.sleep blocks the IO worker for one second and is not a suspension point, so
     * cancelling the lifecycle scope does not stop this block before it runs one ticket lookup.
     */
    class PaymentStatusSingleTask(private val activity: ABPaymentStatusActivity) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            Thread.sleep(1000)
            activity.triggerPaymentCheck()
            activity.pollCount = activity.pollCount - 1
        }
    }

    /**
     * Same pattern as PaymentStatusSingleTask, but after the one-second blocking sleep it re-sends
     * the payment confirmation request. The check button launches it while the screen is in the
     * operator-check state set by showPaymentPending.
     */
    class PaymentStatusDelayTask(private val activity: ABPaymentStatusActivity) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            Thread.sleep(1000)
            activity.triggerBookingCheck()
            activity.pollCount = activity.pollCount - 1
            activity.retryCount = activity.retryCount - 1
        }
    }

    /**
     * Function objects with empty bodies, usable wherever a () -> Unit or (String) -> Unit value
     * must be passed.
     */
    object NoOpAction : () -> Unit {
        override fun invoke() {}
    }

    object StringSinkAction : (String) -> Unit {
        override fun invoke(value: String) {}
    }
    /**
     * Set true when a confirmation reply reports pgStatus success, and set false by
     * showPaymentPending. The retry dialog uses it to choose between a ticket lookup and a
     * confirmation request, showPendingState uses it for its labels, and analytics report it as
     * the origin of a manual check.
     */
    private var isBookingStatus = false
    /**
     * Offers from the blockOffers extra, forwarded unchanged on each path that opens
     * ABConfirmationActivity.
     */
    private var discountTags: ArrayList<ABDiscountTagModel>? = null
    /**
     * Read by fetchTicketDetails for the isEnabledWhatsApp string and by trackPaymentEvent for
     * whatsapp_booking_details.
     */
    private var isCancelled = false
    /**
     * Both come from intent extras and are forwarded to ABConfirmationActivity; fromQuickBooking
     * also sends openSeatSelection to the home screen when resume booking is enabled.
     */
    private var fromQuickBooking = false
    private var isAlternateLayout = false
    private var isFirstPurchase: Boolean = false
    /**
     * Becomes true in showStatusCheckLayout and after a successful confirmation. Once it is true,
     * a failed or missing ticket reply leaves with failure case 1122 instead of 1123.
     */
    private var isPaymentRetry: Boolean = false
    /**
     * Chooses payment_page_type PSDK or general in trackPaymentResult.
     */
    private var isDialogShown = false
    private var userSession: AppPreferences? = null
    private lateinit var binding: ActivityPaymentStatusBinding
    /**
     * Rebuilt by each trackPaymentEvent call. trackPaymentResult writes into whatever map that
     * call left, so it must run after at least one trackPaymentEvent call, otherwise the lateinit
     * read throws UninitializedPropertyAccessException.
     */
    private lateinit var cleverTapHashMap: HashMap<String, Any?>
    /**
     * Error message model for case "1", loaded in onCreate when messages are configured, and
     * handed to the back-to-payment dialog.
     */
    private var paymentError: PaymentErrorMessageModel? = null
    private var operatorNumber: String = ""
    private var statusMessage: String = ""
    private var fromNotification: Boolean = false
    private var fromReturnNotification: Boolean = false
    /**
     * Reused by trackPaymentEvent to hold the parsed journey date; created in onCreate and again
     * lazily if it is null.
     */
    private var calendar: Calendar? = null
    private var returnServiceDetails: ABServiceDetails? = null
    private var onwardServiceDetails: ABServiceDetails? = null
    private var onwardOperator: ABTopOperatorResponse? = null
    private var returnOperator: ABTopOperatorResponse? = null
    private var isRoundTrip: Boolean = false
    private var currentUser: User? = null
    /**
     * Set true by trackPaymentEvent when the first passenger's email or mobile number differs from
     * the stored user's; no code in this class sets it back to false.
     */
    private var isAmountVerified: Boolean = false
    private var bookingReference: String? = null
    private var isNetBank = false
    private var onwardBusType: String? = null

  /**
   * Set by onBackPressed and forwarded as the isBackPressedAtPaymentStatus extra in each
   * ABConfirmationActivity intent.
   */
  private var isBackPressedAtPaymentStatus: Boolean? = false
    private var returnBusType: String? = null
    private var baseFare: Float = 0f
    /**
     * Parsed from the operator_discount string of failure_order or paymentInfo. trackPaymentStatus
     * adds it to catCardDiscount for the onward Other Discounts value; the return leg adds
     * baseFare instead.
     */
    private var operatorDiscount = 0f
    private var amount: Double? = 0.0
    /**
     * Stays 0 until the first PENDING_VBV failure schedules a long retry, then becomes 1. At 1 the
     * next PENDING_VBV failure returns a result to the caller and finishes instead of retrying.
     */
    private var confirmationStage = 0

    private var amazonRequest: AmazonGatewayRequest? = null
    private var messageDialog: android.app.AlertDialog? = null
    /**
     * Chooses between the check_operator_with_pay_status and check_operator texts, and whether the
     * pending and tick animations are replayed on the status view.
     */
    private var isOperatorCheck = false

    /**
     * Copied from a successful confirmation reply and forwarded as the usedGateWay and
     * usedGateWayId extras.
     */
    private var gateway: String? = null
    private var gatewayId: String? = null

    /**
     * Shared by every slide-in on this screen. addTarget only adds ids, so the target set grows as
     * steps run (linearLayout2, linearLayout3, checkingBookingStatusButton). onCreate sets its
     * duration to 600 ms.
     */
    private val slideTransition: Transition = Slide(Gravity.BOTTOM)
    /**
     * Deserialized from paymentInfo. Its status (CHARGED, BUS_WEB_SUCCESS, BUS_WEB_FAIL,
     * PENDING_VBV or other) picks the first request in onCreate and the layout in
     * showStatusCheckLayout and onSuccess4. Its order id and payment reference go into each ticket
     * request.
     */
    private var confirmationRequest: ABPaymentConfirmationRequest? = null

    // Bundle to hold payment information
    private var paymentInfo: Bundle? = null
    /**
     * Holds the last ticket reply under getTicketResponse and is sent as the
     * abPaymentTicketDetails extra.
     */
    private var savedState: Bundle? = null
    private var paymentRequest: ABPaymentRequest? = null
    /**
     * From the failure_order extra. When present it, rather than paymentInfo, supplies the UPI and
     * payment-mode fields. Each failure exit writes failure_case_id into it before forwarding it;
     * if it is null, no case id is sent.
     */
    private var failureOrderBundle: Bundle? = null

    /**
     * Rebuilt by each fetchTicketDetails call; the retry dialog resends the last one built.
     */
    private var ticketRequest: GetTicketRequest? = null
    private var paymentResponse: ABPaymentResponse? = null
    private var passengers: ArrayList<ABPassengerInfo>? = null
    private var searchBundle: ABSearchBundle? = null
    private var returnSearchData: ABSearchData? = null
    private var hasReturnedResult: Boolean = false
    private var searchData: ABSearchData? = null
    /**
     * Kept so onDestroy can cancel an in-flight ticket lookup; confirmCall below plays the same
     * role for the confirmation request.
     */
    private var ticketCall: Call<GetTicketResponse>? = null
    private var contactNumber: String? = null
    private var confirmCall: Call<ABPaymentConfirmationResponse>? = null
    private var isAbhiPrime = false
    private var checkStatusButtonView: View? = null
    /**
     * Set when a ticket lookup starts after a confirmed payment, or from the check button. onError
     * then ends with failure case 1122 rather than 1123.
     */
    private var isInsured: Boolean = false
    private var searchButtonView: CardView? = null
    /**
     * Set by showPaymentPending. While it is true and isBookingStatus is false, the check button
     * re-sends the confirmation request instead of looking up the ticket.
     */
    private var isCancelled3: Boolean = false
    private var customTextView: ABCustomTextView? = null
    /**
     * Always 0. It is both the REQUEST_CODE extra in the PSDK result and the result code in the
     * other result; 0 is the value of Activity.RESULT_CANCELED.
     */
    private val requestCode: Int = 0

    /**
     * Builds a fresh GetTicketRequest from the payment response, payment request, confirmation
     * request, first passenger and search data, then starts the lookup whose response comes back
     * in onSuccess4. When paymentResponse is null nothing happens at all, so no reply or retry
     * follows. It is called from the main thread, from retryTimer's thread and from IO coroutines.
     */
    private fun fetchTicketDetails() {
        hasReturnedResult = true

        if (paymentResponse != null) {
            ticketRequest = GetTicketRequest()

            if (paymentResponse?.rtn_api != null) {
                ticketRequest?.rtn_api = paymentResponse?.rtn_api
            }

            // Missing flags default to "0"; with a null paymentRequest both become "0".
            if (paymentRequest?.abhiprimecheck != null) {
                ticketRequest?.abhiprimecheck = paymentRequest?.abhiprimecheck
            } else {
                ticketRequest?.abhiprimecheck = "0"
            }

            if (paymentRequest?.precancelcheck != null) {
                ticketRequest?.precancelcheck = paymentRequest?.precancelcheck
            } else {
                ticketRequest?.precancelcheck = "0"
            }

            // Ties the lookup to this payment; both values are null when confirmationRequest is
            // null.
            ticketRequest?.order_id = confirmationRequest?.orderId
            ticketRequest?.paymentRefId = confirmationRequest?.paymentRefId
            ticketRequest?.setApi(paymentResponse?.api)
            // Contact details come from the first passenger. A null list leaves them null, while
            // an empty list throws IndexOutOfBoundsException.
            ticketRequest?.setEmailId(passengerList?.get(0)?.email)
            ticketRequest?.setPhonenum(passengerList?.get(0)?.mobilenumber)
            ticketRequest?.insuranceCheck = paymentRequest?.insuranceCheck

            if (searchData != null && searchData?.sourceId != null) {
                ticketRequest?.sourceid = searchData?.sourceId
            }

            if (searchData != null && searchData?.destinationId != null) {
                ticketRequest?.destinationid = searchData?.destinationId
            }

            // Copied to a local so the null check and the assignment see the same value; with no
            // prime membership id the field stays unset.
            val primeId = primeMembershipId
            if (primeId != null) {
                ticketRequest?.primeId = primeId
            }
            // Overwrites the value chosen from paymentRequest above, so the value sent is always
            // "1" or "0" from isPrimeSwitch.
            ticketRequest?.abhiprimecheck = if (isPrimeSwitch) "1" else "0"
            // The WhatsApp flag is sent as the set_true or set_false string resource, not as a
            // Boolean.
            if (isCancelled) {
                ticketRequest?.isEnabledWhatsApp = this.getString(R.string.set_true)
            } else {
                ticketRequest?.isEnabledWhatsApp = this.getString(R.string.set_false)
            }
            if (searchBundle != null && searchBundle?.assuredCheck != null) {
                ticketRequest?.assuredCheck = searchBundle?.assuredCheck
            }
            // When offline no request is made and the retry dialog is posted. Its Retry resends
            // ticketRequest once isBookingStatus is true, otherwise it sends a confirmation
            // request.
            if (userSession?.isWifiOrMobileConnected() == true) {
                // The Call is kept in ticketCall for cancellation in onDestroy; the event logged
                // next carries the last confirmed amount, which can still be 0.0.
                ticketCall = ABApiClient.getInstance().fetchTicketDetails(ticketRequest, this)
                trackPaymentEvent("get_ticket_details_call", false, amount, "")
            } else {
                postMessageDialog(getString(R.string.no_internet_connection_refresh))
            }
        }
    }

    /** One ticket lookup; the polling task and the timed retries after a ticket reply run it. */
    fun triggerPaymentCheck() {
        fetchTicketDetails()
    }

    /** One confirmation request; the delayed task and the timed retries after a confirmation reply run it. */
    fun triggerBookingCheck() {
        confirmPaymentStatus()
    }

    /**
     * Sends the stored confirmation request, stamped with the current analytics user id, through
     * ABApiClient; the reply comes back in onSuccess. The same request object is resent on every
     * retry. When offline it posts the retry dialog instead.
     */
    private fun confirmPaymentStatus() {
        if (userSession?.isWifiOrMobileConnected() == true) {
            confirmationRequest?.cleverTapUserId = AbhiBus.cleverTapApi?.cleverTapID
            confirmCall = ABApiClient.getInstance().confirmPayment(confirmationRequest, this)
        } else {
            postMessageDialog(getString(R.string.no_internet_connection_refresh))
        }
    }

    // Method to check if the payment status is pending VBV
    private fun isPaymentPendingVbv(): Boolean {
        // Reads the final status from paymentInfo's paymentStatusInFinal entry, not from
        // confirmationRequest.status, and gives false when the key is missing. Its result decides
        // whether the flow returns a result to the caller or opens ABConfirmationActivity.
        val paymentStatus = paymentInfo?.getString("paymentStatusInFinal")
        return paymentStatus != null && paymentStatus.isSameAs("PENDING_VBV")
    }
    private var isCancelled2 = false
    private var isEnteredManualUpi = false
    private var loggedInUser: User? = null
    private var gatewayName: String? = null
    private var detailMessage: String = ""

    // Collects the booking and payment attributes for a payment status event and sends them to analytics.
    private fun trackPaymentEvent(eventName: String, isSuccess: Boolean, amount: Double?, errorMessage: String?) {
        // trackPaymentStatus runs first for every event name and dereferences
        // onwardServiceDetails, paymentResponse and searchData with !!, so those must be set
        // before any event is tracked.
        trackPaymentStatus(isSuccess, amount)
        if (userSession == null) userSession = AppPreferences.getInstance()

        // A new map per call, so trackPaymentResult always reads the attributes of the latest
        // event.
        cleverTapHashMap = HashMap()
        gatewayName?.let { cleverTapHashMap?.put("gateway", it) }
        gatewayId?.let { cleverTapHashMap?.put("gateway_id", it) }

        // Only these four names fill and send the map; for any other name, only the
        // trackPaymentStatus call above has any effect.
        if (eventName.equals("payment_status_confirmation", ignoreCase = true) ||
            eventName.equals("payment_status_landing", ignoreCase = true) ||
            eventName.equals("get_ticket_details_call", ignoreCase = true) ||
            eventName.equals("checking_booking_status", ignoreCase = true)
        ) {

            searchBundle?.onwardAbServiceDetails?.let {
                it.safetyImgMapID?.let { idSafety -> cleverTapHashMap?.put("onward_operator_id", idSafety) }
            }

            searchBundle?.onwardAbServiceDetails?.let {
                it.operatorId?.let { operatorId -> cleverTapHashMap?.put("operator_id", operatorId) }
            }

            searchBundle?.onwardAbServiceDetails?.let {
                it.serviceKey?.let { serviceKey -> cleverTapHashMap?.put("service_id", serviceKey) }
            }

            // searchBundle must be non-null from here on, since it is dereferenced with !!.
            if (searchBundle!!.isTTDEnabled) cleverTapHashMap?.put("ttd_selected", "YES")
            else cleverTapHashMap?.put("ttd_selected", "NO")

            // origin tells which step the manual check belongs to: get_ticket_details once
            // confirmation has succeeded, get_payment_details before that.
            if (eventName.equals("checking_booking_status", ignoreCase = true)) {
                cleverTapHashMap?.put("origin", if (isBookingStatus) "get_ticket_details" else "get_payment_details")
            }

            cleverTapHashMap?.put("isTopUPIOption", if (isTopUpiOption) "1" else "0")
            cleverTapHashMap?.put("upiAppName", upiAppName)
            cleverTapHashMap?.put("isEnteredManualUPI", if (isEnteredManualUpi) "1" else "0")
            cleverTapHashMap?.put("upiId", upiId)

            if (errorMessage?.isNotEmpty() == true) cleverTapHashMap?.put("error_message", errorMessage)

            cleverTapHashMap?.put("status", isSuccess)

            confirmationRequest?.amount?.let {
                cleverTapHashMap?.put("total_fare", it.toString())
            }

            // searchData must be non-null here. jDate and boardingTime are joined, parsed with the
            // 12-hour pattern "yyyy-MM-dd hh:mm", then formatted and parsed again through
            // "dd-MM-yyyy hh:mm a". The result is stored twice: as the Date, and as "$D_" plus
            // epoch seconds. A ParseException only skips these two keys.
            searchData!!.let { search ->
                if (search.jDate != null && search.boardingTime != null) {
                    val odate = search.jDate + " " + search.boardingTime
                    userSession?.recordTimeEvent("CONFIRMATION", "OMWARD_DATE $odate")

                    try {
                        val sdf = SimpleDateFormat("yyyy-MM-dd hh:mm", Locale.US)
                        if (calendar == null) calendar = Calendar.getInstance()
                        calendar?.time = sdf.parse(odate)

                        val sdf2 = SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.US)
                        val convertedDate = sdf2.parse(sdf2.format(calendar?.time))

                        userSession?.recordTimeEvent("CONFIRMATION", "OMWARD_DATE FORMAT$convertedDate")

                        // Milliseconds become seconds by integer division: a Date at 1,234,567 ms
                        // gives 1234, stored as "$D_1234".
                        val epochTs = convertedDate.time / 1000
                        cleverTapHashMap?.put("bus_jdate", "\$D_$epochTs")
                        cleverTapHashMap?.put("bus_journey_date_time", convertedDate)
                    } catch (e: ParseException) {
                        e.printStackTrace()
                    }
                }
            }

            paymentResponse?.order_id?.let { cleverTapHashMap?.put("order_id", it) }

            // Route keys are prefixed with userSession.businessMode, so the same attribute lands
            // under a different key per business mode; a null mode gives the prefix "null".
            searchData?.let { search ->
                search.sourceName?.let { cleverTapHashMap?.put(userSession?.businessMode + "_source", it) }
                search.destinationName?.let { cleverTapHashMap?.put(userSession?.businessMode + "_destination", it) }
                search.sourceId?.let { cleverTapHashMap?.put(userSession?.businessMode + "_source_id", it) }
                search.destinationId?.let { cleverTapHashMap?.put(userSession?.businessMode + "_destination_id", it) }
                search.jDate?.let { cleverTapHashMap?.put(userSession?.businessMode + "_departure_date", it) }
                search.deckName?.let { cleverTapHashMap?.put(userSession?.businessMode + "_onward_bus_deck", it) }
                search.boardingTime?.let { cleverTapHashMap?.put("boarding_time", it) }
                search.couponCode?.let { cleverTapHashMap?.put("coupon_used", it) }

                if (search.sourceName != null && search.destinationName != null) {
                    cleverTapHashMap?.put(userSession?.businessMode + "_route", "${search.sourceName} - ${search.destinationName}")
                }

                // Recommendation keys are filled only when ML config is on. For a round trip, the
                // return block below writes the same three keys and overwrites these values.
                onwardServiceDetails?.let { ob ->
                    if (userSession?.isMlConfigEnabled == true) {
                        if (searchBundle?.isOnwardRecoShown == true) cleverTapHashMap?.put("reco_shown", "YES")
                        else cleverTapHashMap?.put("reco_shown", "NO")

                        if (ob.isRecommendedBindStatus) cleverTapHashMap?.put("reco_selected", "YES")
                        else cleverTapHashMap?.put("reco_selected", "NO")

                        cleverTapHashMap?.put("reco_selected_position", ob.recommendedBindPosition)
                    }

                    ob.startTimeTwfFormat?.let { cleverTapHashMap?.put(userSession?.businessMode + "_departure_time", searchData!!.boardingTime) }
                    ob.travelerAgentName?.let { cleverTapHashMap?.put(userSession?.businessMode + "_onward_operator", it) }

                    // isRTC is compared with the isRTC string resource, ignoring case; anything
                    // else, including null, gives FALSE.
                    if (ob.isRTC != null && ob.isRTC.equals(getString(R.string.isRTC), ignoreCase = true)) {
                        cleverTapHashMap?.put(userSession?.businessMode + "_is_rtc", java.lang.Boolean.TRUE)
                    } else {
                        cleverTapHashMap?.put(userSession?.businessMode + "_is_rtc", java.lang.Boolean.FALSE)
                    }

                    ob.fare?.let { cleverTapHashMap?.put(userSession?.businessMode + "_onward_fare", it) }
                    ob.busType?.let { cleverTapHashMap?.put("onward_bus_type", it) }
                    ob.busTypeName?.let { cleverTapHashMap?.put("onward_bus_make", it) }

                    searchBundle?.onWardSeaterCount?.let { cleverTapHashMap?.put("onward_seater_count", it) }
                    searchBundle?.onWardSleeperCount?.let { cleverTapHashMap?.put("onward_sleeper_count", it) }
                    searchBundle?.onWardSemiSeaterCount?.let { cleverTapHashMap?.put("onward_semi_seater_count", it) }
                }
            }

            searchBundle?.let { sb ->
                sb.onWardSeatType?.let { cleverTapHashMap?.put(userSession?.businessMode + "_onward_seat_type", it) }
                sb.onWardSeaterCount?.let { cleverTapHashMap?.put(userSession?.businessMode + "_onward_seater_count", it) }
                sb.onWardSleeperCount?.let { cleverTapHashMap?.put(userSession?.businessMode + "_onward_sleeper_count", it) }

                sb.onwardConcessionDetails?.let { d -> d.concessionName?.let { name -> cleverTapHashMap?.put(userSession?.businessMode + "_onward_concession_name", name) } }
                // The single-lady flag is TRUE whenever the value is present, whatever it holds.
                if (sb.onwardIsSingleLady != null) cleverTapHashMap?.put(userSession?.businessMode + "_onward_is_single_lady", java.lang.Boolean.TRUE)
                else cleverTapHashMap?.put(userSession?.businessMode + "_onward_is_single_lady", java.lang.Boolean.FALSE)
            }

            // A booking made from the return-journey selection is marked _isreturn; the same test
            // doubles the seat totals below.
            if (userSession?.sourceOfSelection != null && userSession?.sourceOfSelection.equals(getString(R.string.from_return_journy), ignoreCase = true)) {
                cleverTapHashMap?.put(userSession?.businessMode + "_isreturn", java.lang.Boolean.TRUE)
            } else {
                cleverTapHashMap?.put(userSession?.businessMode + "_isreturn", java.lang.Boolean.FALSE)
            }

            returnSearchData?.let { r ->
                if (r.sourceName != null && r.destinationName != null) {
                    cleverTapHashMap?.put(userSession?.businessMode + "_return_route", "${r.sourceName} - ${r.destinationName}")
                }

                // Return date and boarding time are stored only when rdate is set; a return
                // service's startTimeTwfFormat then overwrites the _return_time key.
                r.rdate?.let {
                    cleverTapHashMap?.put(userSession?.businessMode + "_return_date", it)
                    r.boardingTime?.let { t -> cleverTapHashMap?.put(userSession?.businessMode + "_return_time", t) }
                }

                r.deckName?.let { cleverTapHashMap?.put(userSession?.businessMode + "_return_bus_deck", it) }

                returnServiceDetails?.let { rs ->
                    if (userSession?.isMlConfigEnabled == true) {
                        if (searchBundle?.isReturnRecoShown == true) cleverTapHashMap?.put("reco_shown", "YES")
                        else cleverTapHashMap?.put("reco_shown", "NO")

                        if (rs.isRecommendedBindStatus) cleverTapHashMap?.put("reco_selected", "YES")
                        else cleverTapHashMap?.put("reco_selected", "NO")

                        cleverTapHashMap?.put("reco_selected_position", rs.recommendedBindPosition)
                    }

                    rs.busType?.let { cleverTapHashMap?.put("return_bus_type", it) }
                    rs.busTypeName?.let { cleverTapHashMap?.put("return_bus_make", it) }

                    rs.startTimeTwfFormat?.let { cleverTapHashMap?.put(userSession?.businessMode + "_return_time", it) }
                    rs.travelerAgentName?.let { cleverTapHashMap?.put(userSession?.businessMode + "_return_operator", it) }

                    if (rs.isRTC != null && rs.isRTC.equals(getString(R.string.isRTC), ignoreCase = true)) {
                        cleverTapHashMap?.put(userSession?.businessMode + "_return_is_rtc", java.lang.Boolean.TRUE)
                    } else {
                        cleverTapHashMap?.put(userSession?.businessMode + "_return_is_rtc", java.lang.Boolean.FALSE)
                    }

                    rs.fare?.let { cleverTapHashMap?.put(userSession?.businessMode + "_return_fare", it) }
                }

                searchBundle?.let { sb ->
                    sb.returnSeatType?.let { cleverTapHashMap?.put(userSession?.businessMode + "_return_seat_type", it) }
                    sb.returnSeaterCount?.let { cleverTapHashMap?.put("return_seater_count", it) }
                    sb.returnSleeperCount?.let { cleverTapHashMap?.put("return_sleeper_count", it) }
                    sb.returnSemiSeaterCount?.let { cleverTapHashMap?.put("return_semi_seater_count", it) }

                    sb.returnConcessionDetails?.let { d -> d.concessionName?.let { name -> cleverTapHashMap?.put(userSession?.businessMode + "_return_concession_name", name) } }
                    if (sb.returnIsSingleLady != null) cleverTapHashMap?.put(userSession?.businessMode + "_return_is_single_lady", java.lang.Boolean.TRUE)
                    else cleverTapHashMap?.put(userSession?.businessMode + "_return_is_single_lady", java.lang.Boolean.FALSE)
                }
            }

            cleverTapHashMap?.put("whatsapp_booking_details", isCancelled)

            cleverTapHashMap?.put("prime_selected", isPrimeSwitch)
            cleverTapHashMap?.put("prime_type_selected", isPrimeSwitch)

            // Seat counts assume one seat per passenger. For 3 passengers, _onward_seat_count is
            // 3, and for a return-journey selection _return_seat_count is 3 and _total_seats is 6.
            passengerList?.let { list ->
                if (list.size > 0) {
                    cleverTapHashMap?.put(userSession?.businessMode + "_onward_seat_count", list.size)

                    if (userSession?.sourceOfSelection != null && userSession?.sourceOfSelection.equals(getString(R.string.from_return_journy), ignoreCase = true)) {
                        cleverTapHashMap?.put(userSession?.businessMode + "_return_seat_count", list.size)
                        cleverTapHashMap?.put(userSession?.businessMode + "_total_seats", list.size * 2)
                    } else {
                        cleverTapHashMap?.put(userSession?.businessMode + "_total_seats", list.size)
                    }

                    list[0].email?.let { cleverTapHashMap?.put("contact_email", it) }
                    list[0].mobilenumber?.let { cleverTapHashMap?.put("contact_number", "+91$it") }

                    cleverTapHashMap?.put("contact_email_changed", java.lang.Boolean.FALSE)
                    cleverTapHashMap?.put("contact_number_change", java.lang.Boolean.FALSE)

                    // Contact changes are checked against the logged-in user when there is one,
                    // otherwise against the session's stored email and mobile. A difference,
                    // ignoring case, flags the change and sets isAmountVerified.
                    if (loggedInUser != null) {
                        if (loggedInUser!!.mobileNumber != null && !loggedInUser!!.mobileNumber.equals(list[0].mobilenumber, ignoreCase = true)) {
                            cleverTapHashMap?.put("contact_number_change", java.lang.Boolean.TRUE)
                            isAmountVerified = true
                        }
                        if (loggedInUser!!.email != null && !loggedInUser!!.email.equals(list[0].email, ignoreCase = true)) {
                            cleverTapHashMap?.put("contact_email_changed", java.lang.Boolean.TRUE)
                            isAmountVerified = true
                        }
                    } else {
                        if (userSession?.email != null && !userSession!!.email.equals(list[0].email, ignoreCase = true)) {
                            cleverTapHashMap?.put("contact_email_changed", java.lang.Boolean.TRUE)
                            isAmountVerified = true
                        }
                        if (userSession?.mobile != null && !userSession!!.mobile.equals(list[0].mobilenumber, ignoreCase = true)) {
                            cleverTapHashMap?.put("contact_number_change", java.lang.Boolean.TRUE)
                            isAmountVerified = true
                        }
                    }

                    // Passengers are numbered from 1 (name1, age1, gender1, name2, ...). Any
                    // gender other than F, including null, is reported as Male.
                    var i = 0
                    for (p in list) {
                        i++
                        cleverTapHashMap?.put("name$i", p.fullname)
                        cleverTapHashMap?.put("age$i", p.age)
                        if (p.gender?.equals("F", ignoreCase = true) == true) {
                            cleverTapHashMap?.put("gender$i", "Female")
                        } else {
                            cleverTapHashMap?.put("gender$i", "Male")
                        }
                    }
                }
            }

            paymentRequest?.let { prReq ->
                prReq.insuranceType?.let {
                    if (it.isNotEmpty()) cleverTapHashMap?.put("travel_insurance", it)
                }

                prReq.precancelcheck?.let {
                    if (!TextUtils.isEmpty(it)) {
                        if (it.equals("1", ignoreCase = true)) cleverTapHashMap?.put("isFreecancellation", java.lang.Boolean.TRUE)
                        else cleverTapHashMap?.put("isFreecancellation", java.lang.Boolean.FALSE)
                    }
                }
            }

            // paymentRequest must be non-null here; an assuredCheck of "1", ignoring case, gives
            // TRUE.
            if (paymentRequest!!.assuredCheck.equals("1", ignoreCase = true)) cleverTapHashMap?.put("isAssuredChargesChecked", java.lang.Boolean.TRUE)
            else cleverTapHashMap?.put("isAssuredChargesChecked", java.lang.Boolean.FALSE)

            if (paymentRequest?.walletCheck.equals("1117", ignoreCase = true)) cleverTapHashMap?.put("abhicash_used", java.lang.Boolean.TRUE)
            else cleverTapHashMap?.put("abhicash_used", java.lang.Boolean.FALSE)

            paymentRequest?.abhicash?.let { cleverTapHashMap?.put("abhicash_consumed", it) }

            // For net banking the option is fixed to net_banking and the bank name goes into
            // payment_provider, matching what trackPaymentStatus does.
            paymentModeName?.let {
                if (isNetBank) {
                    cleverTapHashMap?.put("payment_option_used", "net_banking")
                    cleverTapHashMap?.put("payment_provider", it)
                } else {
                    cleverTapHashMap?.put("payment_option_used", it)
                }
            }

            paymentRequest?.cardtype?.let { cleverTapHashMap?.put("card_type", it) }

            cleverTapHashMap?.put("saved_card_used", isSavedCard)
            userSession?.recordTimeEvent("CTAP_CHARGED", " success")

            // safe_t becomes TRUE if any of the three safetyImgMapID values is non-empty.
            // Otherwise the key stays absent and the log line below records null.
            onwardServiceDetails?.let { ob ->
                ob.safetyImgMapID?.let { if (!it.equals("", ignoreCase = true)) cleverTapHashMap?.put("safe_t", java.lang.Boolean.TRUE) }
            }
            returnServiceDetails?.let { rs ->
                rs.safetyImgMapID?.let { if (!it.equals("", ignoreCase = true)) cleverTapHashMap?.put("safe_t", java.lang.Boolean.TRUE) }
            }
            searchBundle?.let { sb ->
                sb.safetyImgMapID?.let { if (!it.equals("", ignoreCase = true)) cleverTapHashMap?.put("safe_t", java.lang.Boolean.TRUE) }
            }

            userSession?.recordTimeEvent("CTAP_CHARGED", " success 00" + cleverTapHashMap?.get("safe_t"))

            // payType is added only when the selected payment key is non-empty.
            if (userSession?.selectedPaymentKey != null) {
                if (userSession!!.selectedPaymentKey!!.isNotEmpty()) cleverTapHashMap?.put("payType", userSession!!.selectedPaymentKey!!)
            }

            confirmationRequest?.paymentRefId?.let {
                cleverTapHashMap?.put("payment_ref_id", it)
            }

            // Only the confirmation event also sends the success or failure event, built from the
            // map just filled.
            if (eventName.equals("payment_status_confirmation", ignoreCase = true)) {
                trackPaymentResult(isSuccess)
            }

            userSession?.trackEvent(eventName, cleverTapHashMap)
        }
    }

    /**
     * Turns the animator's fraction into a whole percent by truncation, so 0.987 gives 98 and 0.99
     * gives 99. With no animated value it returns 1000, which passes every >= 99 check, so the
     * calling listener fires at once. Any value that is not a Float makes the cast throw
     * ClassCastException.
     */
    private fun getAnimatedPercent(animation: ValueAnimator?): Int {
        var value = 1000
        if (animation?.animatedValue != null) {
            value = (animation.animatedValue as Float * 100).toInt()
        }
        return value
    }

    /**
     * Shows that the operator has not confirmed payment, reveals the action layout with a looping
     * progress circle, and starts the ticket lookup at once. Setting isCancelled3 and clearing
     * isBookingStatus routes a later check-button tap to the confirmation path.
     */
    private fun showPaymentPending() {
        binding.paymentStatusText.text = "Bus partner didn't confirm Payment status"
        binding.paymentStatusAnimation.visibility = View.VISIBLE
        binding.paymentStatusAnimation?.repeatMode = LottieDrawable.RESTART
        binding.paymentStatusAnimation?.repeatCount = 0
        binding.paymentStatusAnimation?.speed = 0.8f
        binding.paymentStatusAnimation?.setAnimation(R.raw.pending_payment)
        binding.paymentStatusAnimation?.playAnimation()
        slideTransition.addTarget(R.id.linearLayout3)
        TransitionManager.beginDelayedTransition(binding.actionLayout, slideTransition)
        binding.actionLayout?.visibility = View.VISIBLE
        isCancelled3 = true
        isBookingStatus = false
        binding.actionLayout?.visibility = View.VISIBLE
        binding.getTicketText?.text = resources.getString(R.string.get_ticket)
        binding.progressAnimation?.repeatMode = LottieDrawable.RESTART
        binding.progressAnimation?.repeatCount = 5000
        binding.progressAnimation?.setAnimation(R.raw.progress_circle)
        binding.progressAnimation?.playAnimation()
        fetchTicketDetails()
    }


    /**
     * The ticket_failed_string resource in a SpannableStringBuilder with no spans.
     */
    private fun getTicketFailedText(): CharSequence {
        val builder = SpannableStringBuilder().append(resources.getString(R.string.ticket_failed_string))
        return builder
    }

    /**
     * Builds the Payment_Status_Confirmation bundle from the search data and logs it through
     * logFirebaseEvent. For a return-journey selection with a return date, it first logs a second
     * bundle for the return leg. onwardServiceDetails, paymentResponse, searchData and userSession
     * are all dereferenced with !!.
     */
    private fun trackPaymentStatus(show: Boolean, payableAmount: Double?) {
        var bundle = Bundle()
        searchData?.let {
            bundle=AppPreferences.getInstance().buildSearchBundle(it)
        }
        // For net banking, paymentModeName is sent as bank_type and the method is fixed to
        // "net_banking". Otherwise paymentModeName itself is the method. Nothing is added when it
        // is null.
        if (paymentModeName != null) {
            if (isNetBank) {
                bundle.putString("payment_method","net_banking")
                bundle.putString("bank_type",paymentModeName)
            } else {
                bundle.putString("payment_method",paymentModeName)
            }
        }
        val map = HashMap<String, String>()
        var serviceName: String?
        var busType: String?

        var orderId: String?
        var otherDiscounts = 0.0f
        var couponCode: String?
        var insurance: String?
        var route: String?

        if (onwardServiceDetails!!.travelerAgentName != null) {
            serviceName = onwardServiceDetails!!.travelerAgentName
            map["Service Name"] = serviceName
            bundle.putString("Operator_name",onwardServiceDetails!!.travelerAgentName)
        } else {
            map["Service Name"] = ""
        }

        bundle.putBoolean("status",show)

        if (onwardServiceDetails!!.busTypeName != null) {
            busType = onwardServiceDetails!!.busTypeName
            map["Bus Type"] = busType
            bundle.putString("bus_type",onwardServiceDetails!!.busTypeName)
        } else {
            map["Bus Type"] = ""
        }

        if (paymentResponse!!.order_id != null) {
            orderId = paymentResponse!!.order_id
            map["Order Id"] = orderId
            bundle.putString("Order Id",paymentResponse!!.order_id)
        } else {
            map["Order Id"] = ""
        }

        // Other Discounts is operatorDiscount plus searchData's catCardDiscount string, so 20 and
        // "30" give 50.0. A null or empty catCardDiscount leaves the total at 0, reported as NA,
        // even when there is an operator discount. A non-numeric string makes toFloat throw.
        var totalDiscount = 0.0f

        if (searchData != null) {
            if (searchData!!.catCardDiscount != null)
                if (!searchData!!.catCardDiscount.equals("", ignoreCase = true)) totalDiscount =
                    operatorDiscount + searchData!!.catCardDiscount.toFloat()
        }

        if (totalDiscount > 0) {
            otherDiscounts = totalDiscount
            map["Other Discounts"] = "$otherDiscounts"
        } else {
            map["Other Discounts"] = "NA"
        }
        if (searchData!!.couponCode != null) {
            couponCode = searchData!!.couponCode
            map["Coupon Code"] = couponCode
            bundle.putString("Coupon Code",searchData!!.couponCode)
        } else {
            map["Coupon Code"] = "NA"
        }
        // amount is added only when the caller passed one; the landing and failure events pass
        // 0.0.
        payableAmount?.let { bundle.putDouble("amount",it) }
        if (searchData!!.isInsuranceCheck) {
            insurance = searchData!!.insuranceAmount
            map["Insurance"] = insurance
            bundle.putString("Insurance",searchData!!.insuranceAmount)
        } else {
            map["Insurance"] = "NA"
            bundle.putString("Insurance","NA")
        }
        if (searchData != null) {
            if (searchData!!.sourceName != null && searchData!!.destinationName != null) {
                route = searchData!!.sourceName + " - " + searchData!!.destinationName
                map["Route"] = route
                route = searchData!!.sourceName + " - " + searchData!!.destinationName
                bundle.putString("Route",route)
            } else {
                map["Route"] = ""
                bundle.putString("Route","")
            }
        } else {
            map["Route"] = ""
            bundle.putString("Route","")
        }
        map[Constants.TRIP_TYPE] = Constants.ONWARD_STR
        bundle.putString(Constants.TRIP_TYPE,Constants.ONWARD_STR)
        if (searchData != null) {
            if (searchData!!.rdate != null) {
                bundle.putString("return_date",searchData!!.rdate)
            } else {
                bundle.putString("return_date","NO")
            }
        } else {
            bundle.putString("return_date","NO")
        }
        if (searchData != null) {
            searchData!!.boardingName?.let { bundle.putString("boarding_point", it) }
            searchData!!.boardingTime?.let { bundle.putString("boarding_time", it) }
        }
        if (searchData != null) {
            searchData!!.droppingName?.let { bundle.putString("dropping_point", it) }
            searchData!!.endTime?.let {
                bundle.putString(
                    "dropping_time",
                    it
                )
            }
        }
        if (searchBundle?.isOnwardRecoShown == true) {
            bundle.putString("reco_shown", "YES")
        } else {
            bundle.putString("reco_shown", "NO")
        }
        // onwardServiceDetails must be non-null here; the position is sent as text.
        if (onwardServiceDetails!!.isRecommendedBindStatus) {
            bundle.putString("reco_selected","YES")
        } else {
            bundle.putString("reco_selected", "NO")
        }
        bundle.putString("reco_selected_position",onwardServiceDetails!!.recommendedBindPosition.toString())
        // Return leg of a round trip gets its own analytics bundle and map
        if (searchData != null) {
            if (searchData!!.rdate != null) {
                // userSession must be non-null here. The return bundle reuses the onward
                // searchData for coupon, insurance, dates and points, and takes only operator, bus
                // type, recommendation and discount from the return side.
                if (userSession!!.sourceOfSelection.equals(getString(R.string.from_return_journy),ignoreCase = true)) {
                    var bdl = Bundle()
                    searchData?.let {
                        bdl=AppPreferences.getInstance().buildSearchBundle(it)
                    }
                    if (paymentModeName != null){
                        if (isNetBank) {
                            bdl.putString("payment_method","net_banking")
                            bdl.putString("bank_type",paymentModeName)
                        } else {
                            bdl.putString("payment_method",paymentModeName)
                        }
                    }
                    val returnMap = HashMap<String, String>()
                    bdl.putString("Service Type", returnBusType)
                    if (returnServiceDetails != null) {
                        if (returnServiceDetails!!.travelerAgentName != null) {
                            serviceName = returnServiceDetails!!.travelerAgentName
                            returnMap["Service Name"] = serviceName
                            bdl.putString("Operator_name",returnServiceDetails!!.travelerAgentName)
                        } else {
                            returnMap["Service Name"] = ""
                        }
                    } else returnMap["Service Name"] = ""
                    // returnServiceDetails must be non-null from here on, since it is dereferenced
                    // with !!.
                    if (returnServiceDetails!!.busTypeName != null) {
                        busType = returnServiceDetails!!.busTypeName
                        returnMap["Bus Type"] = busType
                        bdl.putString("bus_type",returnServiceDetails!!.busTypeName)
                    } else {
                        returnMap["Bus Type"] = ""
                    }

                    if (paymentResponse!!.order_id != null) {
                        orderId = paymentResponse!!.order_id
                        returnMap["Order Id"] = orderId
                        bdl.putString("Order Id",paymentResponse!!.order_id)
                    } else {
                        returnMap["Order Id"] = ""
                    }
                    // The return discount is baseFare plus returnSearchData's catCardDiscount, so
                    // 0 and "25" give 25.0; it is reported as NA when the sum is not positive.
                    var dValue = 0.0f
                    if (returnSearchData != null) {
                        if (returnSearchData!!.catCardDiscount != null) if (!returnSearchData!!.catCardDiscount.equals(
                                "",
                                ignoreCase = true
                            )
                        ) dValue = baseFare + returnSearchData!!.catCardDiscount.toFloat()
                    }
                    if (dValue > 0) {
                        otherDiscounts = dValue
                        returnMap["Other Discounts"] = "$otherDiscounts"
                    } else {
                        returnMap["Other Discounts"] = "NA"
                    }
                    if (searchData!!.couponCode != null) {
                        couponCode = searchData!!.couponCode
                        returnMap["Coupon Code"] = couponCode
                        bdl.putString("Coupon Code",searchData!!.couponCode)
                    } else {
                        returnMap["Coupon Code"] = "NA"
                        bdl.putString("Coupon Code","NA")
                    }
                    if (searchData!!.isInsuranceCheck) {
                        insurance = searchData!!.insuranceAmount
                        returnMap["Insurance"] = insurance
                        bdl.putString("Insurance",searchData!!.insuranceAmount)
                    } else {
                        returnMap["Insurance"] = "NA"
                        bdl.putString("Insurance","NA")
                    }
                    returnMap[Constants.TRIP_TYPE] = Constants.RETURN_STR
                    bdl.putString(Constants.TRIP_TYPE,Constants.RETURN_STR)
                    if (searchData != null) {
                        if (searchData!!.rdate != null) {
                            bdl.putString("return_date",searchData!!.rdate)
                        } else {
                            bdl.putString("return_date","NO")
                        }
                    } else {
                        bdl.putString("return_date","NO")
                    }
                    if (searchData != null) {
                        searchData!!.boardingName?.let { bdl.putString("boarding_point", it) }
                        searchData!!.boardingTime?.let {
                            bdl.putString("boarding_time",
                                it
                            )
                        }
                    }
                    if (searchData != null) {
                        searchData!!.droppingName?.let { bdl.putString("dropping_point", it) }
                        searchData!!.endTime?.let { bdl.putString("dropping_time", it) }
                    }
                    if (searchBundle?.isReturnRecoShown == true) {
                        bdl.putString("reco_shown", "YES")
                    } else {
                        bdl.putString("reco_shown", "NO")
                    }
                    if (returnServiceDetails!!.isRecommendedBindStatus) {
                        bdl.putString("reco_selected","YES")
                    } else {
                        bdl.putString("reco_selected", "NO")
                    }
                    bdl.putString("reco_selected_position",returnServiceDetails!!.recommendedBindPosition.toString())
                    // The return-leg bundle is logged before the onward bundle below.
                    userSession!!.logFirebaseEvent("Payment_Status_Confirmation", bdl)
                }
            }
        }
        // The onward bundle is logged on every call, and its text is also recorded as a timed
        // event.
        userSession!!.logFirebaseEvent("Payment_Status_Confirmation", bundle)
        userSession!!.recordTimeEvent(
            "FirebaseEvents-Payment_Status_Confirmation",
            bundle.toString()
        )
    }
    private var user: User? = null

    /**
     * Runs once, when the animator reaches 99 percent (a fast animation can step over 99 itself). The shared isTimeOut flag stops
     * later frames from running it again.
     */
    private fun onSuccessAnimationUpdate(
        activity: ABPaymentStatusActivity,
        isTimeOut: Ref.BooleanRef,
        valueAnimator: ValueAnimator
    ) {
        if (activity.getAnimatedPercent(valueAnimator) >= 99 && !isTimeOut.element) {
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

    /**
     * Runs once when the sped-up status animation passes 99 percent after a confirmed payment. It
     * slides in the progress layout, sets isInsured so a later ticket error ends with case 1122,
     * and starts the ticket lookup.
     */
    private fun onProgressAnimationUpdate(
        activity: ABPaymentStatusActivity,
        isTimeOut: Ref.BooleanRef,
        valueAnimator: ValueAnimator
    ) {
        if (activity.getAnimatedPercent(valueAnimator) >= 99 && !isTimeOut.element) {
            isTimeOut.element = true
            activity.slideTransition.addTarget(R.id.linearLayout3)
            TransitionManager.beginDelayedTransition(
                activity.binding.progressLayout as ViewGroup,
                activity.slideTransition
            )
            activity.binding.progressLayout?.visibility = View.VISIBLE
            activity.binding.actionText?.text =
                activity.resources.getString(R.string.get_ticket)
            activity.binding.ticketAnimation?.repeatMode = LottieDrawable.RESTART
            activity.binding.ticketAnimation?.repeatCount = 5000
            activity.binding.ticketAnimation?.setAnimation(R.raw.progress_circle)
            activity.binding.ticketAnimation?.playAnimation()
            activity.isInsured = true
            activity.fetchTicketDetails()
        }
    }

    /**
     * Once the tick played for a CHARGED or BUS_WEB_SUCCESS status passes 99 percent, it moves on
     * to showStatusCheckLayout, which then confirms the payment or looks up the ticket.
     */
    private fun onTimeoutAnimationUpdate(
        activity: ABPaymentStatusActivity,
        isTimeOut: Ref.BooleanRef,
        valueAnimator: ValueAnimator
    ) {
        if (activity.getAnimatedPercent(valueAnimator) >= 99 && !isTimeOut.element) {
            isTimeOut.element = true
            activity.showStatusCheckLayout()
        }
    }

    /**
     * The back arrow goes through onBackPressed, so it shows the same back-to-payment dialog.
     */
    private fun onBackClicked(activity: ABPaymentStatusActivity, view: View) {
        activity.onBackPressed()
    }

    /**
     * Manual check from the pending state. After showPaymentPending and before any confirmed
     * payment, it shows operator-check progress and re-sends the confirmation one second later.
     * Otherwise it shows ticket progress, sets isInsured and looks up the ticket one second later.
     * Both delays run as blocking sleeps on Dispatchers.IO; the request methods post any dialog to
     * the main looper.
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
            activity.binding.statusAnimation?.repeatMode = LottieDrawable.RESTART
            activity.binding.statusAnimation?.repeatCount = 5000
            activity.binding.statusAnimation?.setAnimation(R.raw.progress_circle)
            activity.binding.statusAnimation?.playAnimation()
            activity.lifecycleScope.launch(Dispatchers.IO, block = PaymentStatusDelayTask(activity))
        } else {
            activity.binding.ticketButtonText.text =
                activity.resources.getString(R.string.get_ticket)
            activity.binding.statusIcon.visibility = View.INVISIBLE
            activity.binding.detailsView.visibility = View.INVISIBLE
            activity.binding.ticketView.visibility = View.GONE
            activity.binding.ticketAnimation.visibility = View.VISIBLE
            activity.binding.actionText?.text =
                activity.resources.getString(R.string.get_ticket)
            activity.binding.ticketAnimation?.repeatMode = LottieDrawable.RESTART
            activity.binding.ticketAnimation?.repeatCount = 5000
            activity.binding.ticketAnimation?.setAnimation(R.raw.progress_circle)
            activity.binding.ticketAnimation?.playAnimation()
            activity.isInsured = true
            activity.lifecycleScope.launch(Dispatchers.IO, block = PaymentStatusSingleTask(activity))
        }
    }

    /**
     * At 99 percent of the fast success tick, it plays successAnimationView, whose listener from
     * openConfirmationAfterAnimation then opens ABConfirmationActivity.
     */
    private fun onFinalAnimationUpdate(
        activity: ABPaymentStatusActivity,
        isTimeOut: Ref.BooleanRef,
        valueAnimator: ValueAnimator
    ) {
        if (activity.getAnimatedPercent(valueAnimator) >= 99 && !isTimeOut.element) {
            isTimeOut.element = true
            activity.showSuccessAnimation()
        }
    }

    /**
     * Same hand-off as onFinalAnimationUpdate, driven by the pending layout's animation when the
     * web status was not yet final.
     */
    private fun onFallbackAnimationUpdate(
        activity: ABPaymentStatusActivity,
        isTimeOut: Ref.BooleanRef,
        valueAnimator: ValueAnimator
    ) {
        if (activity.getAnimatedPercent(valueAnimator) >= 99 && !isTimeOut.element) {
            isTimeOut.element = true
            activity.showSuccessAnimation()
        }
    }

    /**
     * Pushes route and date attributes, plus the stored user's email, to the analytics profile and
     * increments its bookings counter by one. Each key is set only when its source value is
     * non-null, and last_booking_date only when there is search data.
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
     * Unless the final status is PENDING_VBV, it opens the given intent after a one-second pause
     * and finishes. The pause is a Thread.sleep in an IO coroutine, and startActivity and finish
     * are called from that coroutine. For PENDING_VBV it finishes with a result instead: RESULT_OK
     * with a REQUEST_CODE extra when PSDK is enabled, otherwise result code 0.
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
            setResult(requestCode, i)
            finish()
        }
    }

    /**
     * Posts to the main looper so it can be called from retryTimer's thread and IO coroutines.
     */
    private fun postMessageDialog(message: String) {
        Handler(Looper.getMainLooper()).post { buildMessageDialog(this, message) }
    }

    /**
     * Builds a Cancel/Retry dialog that cannot be dismissed by touch or back, unless the activity
     * is finishing. Each call creates a new dialog and replaces messageDialog.
     */
    private fun buildMessageDialog(activity: ABPaymentStatusActivity, msg: String) {
        if (!activity.isFinishing) {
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
            activity.messageDialog?.setCanceledOnTouchOutside(false)
            activity.messageDialog?.setCancelable(false)
            activity.messageDialog?.show()
        }
    }

    /**
     * Cancel does not end the flow: it posts another dialog with the no_internet_connection text,
     * which again offers Cancel and Retry.
     */
    private fun onCancelDialogClicked(
        activity: ABPaymentStatusActivity,
        di: DialogInterface,
        i: Int
    ) {
        di.dismiss()
        activity.postMessageDialog(activity.getString(R.string.no_internet_connection))
    }

    /**
     * Retry repeats the interrupted step: the last ticket request once isBookingStatus is true,
     * otherwise the confirmation request. If still offline, it posts the dialog again.
     */
    private fun onRetryDialogClicked(
        activity: ABPaymentStatusActivity,
        di: DialogInterface,
        i: Int
    ) {
        di.dismiss()
        if (AppPreferences.getInstance().isWifiOrMobileConnected) {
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

    private var retryCount = 0
    private var pollCount = 0
    private var mainButtonTextView: ABCustomTextView? = null
    private var isPaymentRetryDialogCancelled=false
    /**
     * One non-daemon timer thread runs every scheduled retry in order. onDestroy cancels it, which
     * drops any retries still queued.
     */
    private val retryTimer = Timer("SettingUp", false)

    /**
     * Each retry passes a new TimerTask, because a TimerTask can be scheduled only once. schedule
     * throws IllegalStateException once the timer has been cancelled in onDestroy; the catch turns
     * that into a skipped retry.
     */
    private fun scheduleRetry(task: TimerTask, delay: Long) {
        try {
            retryTimer.schedule(task, delay)
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    /**
     * Track payment result
     */
    private fun trackPaymentResult(isSuccess: Boolean) {

        // Sends payment_success_fe or payment_failure_fe to both logFirebaseEvent and trackEvent,
        // using the map from the latest trackPaymentEvent call plus payment_page_type.
        val event = if(isSuccess) "payment_success_fe" else "payment_failure_fe"

        if (isDialogShown) {
            cleverTapHashMap["payment_page_type"] = "PSDK"
        } else {
            cleverTapHashMap["payment_page_type"] = "general"
        }
        AppPreferences.getInstance().logFirebaseEvent(event,AppPreferences.toBundle(cleverTapHashMap))
        AppPreferences.getInstance().trackEvent(event, cleverTapHashMap)
    }

    /**
     * Switches to the success layout and plays the tick once with software rendering; the listener
     * added by openConfirmationAfterAnimation on the same view continues at 99 percent.
     */
    private fun showSuccessAnimation() {
        binding.statusPendingLayout?.visibility = View.GONE
        binding.statusDetailsLayout?.visibility = View.GONE
        binding.statusSuccessLayout?.visibility = View.VISIBLE

        binding.successAnimationView?.apply {
            renderMode = RenderMode.SOFTWARE
            repeatCount = 0
        }
        binding.successAnimationView.setAnimation(R.raw.tick_animation)

        binding.successAnimationView.playAnimation()
    }

    /**
     * Prepares the ABConfirmationActivity intent, replacing the activity's own intent through
     * setIntent. A listener on successAnimationView then starts it with the ticket reply and
     * paymentInfo at 99 percent and finishes this screen. At exactly 50 percent, which covers
     * fractions 0.50 to 0.509 after truncation, it shows the redirect layout.
     */
    private fun openConfirmationAfterAnimation(getTicketResponse: GetTicketResponse) {
        intent = Intent(this, ABConfirmationActivity::class.java)
        intent.putExtra("paymentRefId", confirmationRequest?.getPaymentRefId())
        intent.putExtra("isBackPressedAtPaymentStatus", isBackPressedAtPaymentStatus)
        intent.putExtra("usedGateWay", gateway)
        intent.putExtra("usedGateWayId", gatewayId)
        intent.putExtra("ticketSuccessCallStatus",true)
        intent.putExtra("blockOffers",discountTags)
        intent.putExtra("fromQuickBooking",fromQuickBooking)
        intent.putExtra("isFirstPurchase", isFirstPurchase)
        // Captured by the listener so the hand-off happens once, even though frames keep arriving
        // after 99 percent.
        var isTimeOut = false
        binding.successAnimationView?.addAnimatorUpdateListener { animation ->
            val progress = getAnimatedPercent(animation)

            if (progress >= 99 && !isTimeOut) {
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

    /**
     * Loops the pending animation (repeat count 5000) and shows the ticket-failed text while the
     * flow leaves with a failure case.
     */
    private fun showPendingAnimation() {
            binding.pendingAnimationView?.apply {
                repeatMode = ValueAnimator.RESTART
                repeatCount = 5000
                setAnimation(R.raw.pending_payment)
                playAnimation()
            }
            binding.statusMessageTextView.text = getTicketFailedText()
        }


    /**
     * Reached once the tick for a CHARGED or BUS_WEB_SUCCESS status passes 99 percent. It sets
     * isPaymentRetry and slides in the status check layout. For BUS_WEB_SUCCESS or BUS_WEB_FAIL it
     * reports the payment result and looks up the ticket; any other status, such as CHARGED, shows
     * the operator-check text and sends the confirmation request.
     */
    private fun showStatusCheckLayout() {
        this.isPaymentRetry = true
        slideTransition.addTarget(R.id.linearLayout2)
        TransitionManager.beginDelayedTransition(binding.statusCheckLayout as ViewGroup, slideTransition)
        binding.statusCheckLayout?.apply {
            this.visibility = View.VISIBLE
        }
        // equals on a nullable String: a null status matches neither value and takes the
        // confirmation branch.
        if (confirmationRequest?.getStatus().equals("BUS_WEB_SUCCESS") || confirmationRequest?.getStatus().equals("BUS_WEB_FAIL"))
        {
            trackPaymentResult(confirmationRequest?.getStatus().equals("BUS_WEB_SUCCESS"))
            binding.paymentStatusText?.text = resources.getString(R.string.get_ticket)
            binding.paymentStatusAnimation?.apply {
                repeatMode = LottieDrawable.RESTART
                repeatCount = 5000
                setAnimation(R.raw.progress_circle)
                playAnimation()
            }
            fetchTicketDetails()
        } else{
            if (isOperatorCheck) {
                binding.paymentStatusText?.text = resources.getString(R.string.check_operator_with_pay_status)
            } else{
                binding.paymentStatusText?.text = resources.getString(R.string.check_operator)
            }
            binding.paymentStatusAnimation?.apply {
                repeatMode = LottieDrawable.RESTART
                repeatCount = 5000
                setAnimation(R.raw.progress_circle)
                playAnimation()
            }
            confirmPaymentStatus()
        }


    }

    /**
     * Shown when ticket retries are used up but manual attempts remain. It reveals the check
     * button with Booking or Payment Status labels chosen by isBookingStatus, plays the pending
     * animation at 40 percent scale, and shows the ticket-failed text. Nothing further happens
     * until the user taps the button.
     */
    private fun showPendingState() {
        slideTransition.addTarget(R.id.checkingBookingStatusButton)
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
            repeatCount = 1
            speed = 0.8f
            scaleX = .4f
            scaleY = .4f
            setAnimation(R.raw.pending_payment)
            playAnimation()
        }
        binding.statusMessageTextView.text = getTicketFailedText()
    }

    /**
     * Reports a failed confirmation, then leaves with failure_case_id (1122 or 1123 from onError)
     * in the failure_order bundle. Outside PENDING_VBV it opens ABConfirmationActivity at once,
     * without the pause used by proceedToConfirmation; for PENDING_VBV it returns a result to the
     * caller instead.
     */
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
        if (!isPaymentPendingVbv())
        {
            startActivity(intent)
            finish()
        } else{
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

    /**
     * Sets the resume-quick-booking flag and brings ABMainActivity to the top, clearing the
     * activities above it; the caller finishes this screen.
     */
    private fun goToHome() {
        AppPreferences.getInstance().setFromResumeQuickBookingNotification(true)
        val intent = Intent(this, ABMainActivity::class.java)
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        startActivity(intent)
    }
    /**
     * Handles the confirmation reply. On pgStatus success it records gateway and amount, plays the
     * tick and, through the sped-up status animation, moves on to the ticket lookup. Otherwise it
     * goes through three tiers: timed retries while paymentRetryCount is above 1; then, while
     * checkStatusAttempts remain, a pending state or a two-stage wait for PENDING_VBV; then a
     * final pending state or a result. A null reply goes straight to the ticket lookup.
     */
    override fun onSuccess(response: ABPaymentConfirmationResponse?) {
        if (response != null) {
            if (response.pgStatus.equals("success", ignoreCase = true)) {
                // From here on, the retry dialog and the check button work on the ticket rather
                // than the payment.
                isBookingStatus = true
                // Update success flow
                gateway = response.gateway
                gatewayId = response.gatewayId
                trackPaymentEvent("payment_status_confirmation", true, response.amount?.toDoubleOrNull(), "")


                amount = response.amount?.toDoubleOrNull()
                isPaymentRetry = true
                userSession?.isFirstSession = false
                // Play success animation
                if (isAlternateLayout) {
                    with (binding) {
                        paymentStatusAnimation?.repeatCount = 0
                        paymentStatusAnimation?.setAnimation(R.raw.tick_animation)
                        paymentStatusAnimation?.playAnimation()
                    }
                } else {
                    with(binding){
                        // Booking success animation
                        successAnimation?.let {
                            it.repeatCount = 0
                            it.setAnimation(R.raw.tick_animation)
                            it.playAnimation()
                            val isTimeOut = Ref.BooleanRef()
                            it.addAnimatorUpdateListener { valueAnimator ->
                                onSuccessAnimationUpdate(this@ABPaymentStatusActivity, isTimeOut, valueAnimator)
                            }
                        }
                    }
                }

                if (isOperatorCheck) {
                    binding.paymentStatusAnimation?.repeatCount = 0
                    binding.paymentStatusAnimation?.setAnimation(R.raw.tick_animation)
                    binding.paymentStatusAnimation?.playAnimation()
                }

                // Speed up the status animation and listen for its updates
                binding.paymentStatusAnimation?.speed = 10f
                // The BooleanRef is shared with the listener so onProgressAnimationUpdate starts
                // the ticket lookup once, even though frames above 99 percent keep arriving.
                val isTimeOut = Ref.BooleanRef()
                binding.paymentStatusAnimation?.addAnimatorUpdateListener { valueAnimator ->
                    onProgressAnimationUpdate(this@ABPaymentStatusActivity, isTimeOut, valueAnimator)
                }

            } else {
                // While paymentRetryCount is above 1, each failed response schedules one more check after
                // paymentRetryInterval seconds. The count is decremented
                // only after the check fires, on the timer thread.
                if (paymentRetryCount > 1) {
                    // For example, with paymentRetryCount 3 and paymentRetryInterval 2, the first
                    // two failures each retry after 2000 ms and bring the count down to 1; the
                    // third failure falls through to the next tier.
                    trackPaymentEvent("payment_status_confirmation", false, response.amount?.toDoubleOrNull(), confirmationRequest?.status.toString())
                    // Retry mechanism for failed payment
                    scheduleRetry(object : TimerTask() {
                        override fun run() {
                            triggerBookingCheck()
                            paymentRetryCount--
                        }
                    }, (paymentRetryInterval * 1000).toLong())
                }
                else if (checkStatusAttempts > 0) {
                    // This tier does not decrement checkStatusAttempts; only the pending state in
                    // onSuccess4 does.
                    trackPaymentEvent("payment_status_confirmation", false, response.amount?.toDoubleOrNull(), confirmationRequest?.status.toString())
                    // Outside PENDING_VBV, the pending state is shown and the ticket is looked up
                    // at once.
                    if (!isPaymentPendingVbv()) {
                        showPaymentPending()
                    } else if (confirmationStage == 1) {
                        binding.paymentStatusText.setText("Bus partner didn't confirm Payment status")
                        binding.paymentStatusAnimation.setVisibility(View.VISIBLE)
                        binding.paymentStatusAnimation?.setRepeatMode(0)
                        binding.paymentStatusAnimation?.setRepeatCount(0)
                        binding.paymentStatusAnimation?.setSpeed(0.8f)
                        binding.paymentStatusAnimation?.setAnimation(R.raw.pending_payment)
                        binding.paymentStatusAnimation?.playAnimation()
                        scheduleRetry(
                            object : TimerTask() {
                                override fun run() {
                                    if (AppPreferences.getInstance().isPsdkEnabled) {
                                        val resultIntent = Intent()
                                        resultIntent.putExtra("REQUEST_CODE", requestCode)
                                        // -1 is the value of Activity.RESULT_OK.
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
                            (paymentRetryInterval * 2000).toLong()
                        )
                    } else {
                        // First PENDING_VBV failure: waits three times the interval (1 second
                        // gives 3000 ms) and confirms once more. Stage 1 makes the next such
                        // failure end the screen.
                        confirmationStage = 1
                        scheduleRetry(object : TimerTask() {
                            override fun run() {
                                triggerBookingCheck()
                            }
                        }, (paymentRetryInterval * 3000).toLong())
                    }
                }
                else {
                    // With no attempts left outside PENDING_VBV, the pending text and progress
                    // appear and the ticket lookup decides the outcome.
                    if (!isPaymentPendingVbv()) {
                        binding.paymentStatusText.setText("Bus partner didn't confirm Payment status")
                        binding.paymentStatusAnimation.setVisibility(View.VISIBLE)
                        if (isOperatorCheck) {
                            binding.paymentStatusAnimation?.repeatCount = 0
                            binding.paymentStatusAnimation?.setAnimation(R.raw.pending_payment)
                            binding.paymentStatusAnimation?.playAnimation()
                        }
                        binding.paymentStatusAnimation?.setSpeed(0.8f)
                        binding.actionLayout?.visibility = View.VISIBLE
                        binding.getTicketText?.text = resources.getString(R.string.get_ticket)
                        binding.progressAnimation?.repeatMode = LottieDrawable.RESTART
                        binding.progressAnimation?.repeatCount = 5000
                        binding.progressAnimation?.setAnimation(R.raw.progress_circle)
                        binding.progressAnimation?.playAnimation()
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
                        // Same first-stage retry as above, but this one also decrements paymentRetryCount
                        // when the timer fires.
                        confirmationStage = 1
                        trackPaymentEvent("payment_status_confirmation", false, response.amount?.toDoubleOrNull(), confirmationRequest?.status.toString())
                        scheduleRetry(object : TimerTask() {
                            override fun run() {
                                triggerBookingCheck()
                                paymentRetryCount--
                            }
                        }, (paymentRetryInterval * 3000).toLong())
                    }
                    // Logged for each branch of this tier with amount 0.0 and no error text, in
                    // addition to the event the last branch sends.
                    trackPaymentEvent("payment_status_confirmation", false, 0.0, "")
                }
            }
        }else{
            // Handle failure case (e.g., track failure and fetch ticket details)
            trackPaymentEvent("payment_status_confirmation", false, 0.0, "")
            // A null reply skips every retry tier.
            fetchTicketDetails()
        }
    }

   /**
    * Handles the ticket reply. Success plays a fast tick and passes the reply to
    * ABConfirmationActivity once the animations finish. Otherwise it retries on a timer while
    * ticketRetryCount is above 1, then shows the pending state once for each remaining
    * checkStatusAttempts. After that it leaves with failure case 1122 when isPaymentRetry is set,
    * or 1123 when it is not. A null reply skips the retries and leaves at once with the same case
    * choice.
    */
   public override fun onSuccess4(response: GetTicketResponse?) {
    if (response != null) {
      if (response.getStatus().equals("Success", true)) {
        if (AppPreferences.getInstance().getUser() != null) {
          this.sendBookingAnalytics()
        }
        this.userSession?.setFirstSession(false)
        // Whether the web status was already final (BUS_WEB_SUCCESS or BUS_WEB_FAIL) only decides
        // which layout animates; both paths then go through showSuccessAnimation and the hand-off
        // listener.
        if (confirmationRequest?.getStatus().equals("BUS_WEB_SUCCESS") ||
          confirmationRequest?.getStatus().equals("BUS_WEB_FAIL")
        ) {
          binding.successLayout?.visibility = View.VISIBLE
          binding.successAnimation?.setRepeatCount(0)
          binding.successAnimation?.setAnimation(R.raw.tick_animation)
          binding.successAnimation?.setSpeed(10f)
          binding.successAnimation?.playAnimation()
          val isTimeOut = Ref.BooleanRef()
          binding.successAnimation?.addAnimatorUpdateListener { valueAnimator ->
            this.onFinalAnimationUpdate(
              this@ABPaymentStatusActivity,
              isTimeOut,
              valueAnimator
            )
          }
          // Registers the hand-off listener at once; it fires only when showSuccessAnimation later
          // plays successAnimationView up to 99 percent.
          this.openConfirmationAfterAnimation(response)
        } else {
          binding.pendingLayout?.visibility = View.VISIBLE
          binding.pendingAnimation?.setRepeatCount(0)
          binding.pendingAnimation?.setAnimation(R.raw.tick_animation)
          binding.pendingAnimation?.setSpeed(10f)
          binding.pendingAnimation?.playAnimation()
          val isTimeOut = Ref.BooleanRef()
          binding.pendingAnimation?.addAnimatorUpdateListener { valueAnimator ->
            this.onFallbackAnimationUpdate(
              this@ABPaymentStatusActivity,
              isTimeOut,
              valueAnimator
            )
          }
          this.openConfirmationAfterAnimation(response)
        }
      } else if (ticketRetryCount > 1) {
        // With ticketRetryCount 3 and ticketRetryInterval 2, two more lookups run 2000 ms apart,
        // each decrementing the count after it fires; once the count is 1, the next failure moves
        // on.
        scheduleRetry(object : TimerTask() {
          public override fun run() {
            triggerPaymentCheck()
            var count: Int = ticketRetryCount
            --count
            ticketRetryCount = count
          }
        }, (ticketRetryInterval * 1000).toLong())
      } else {
        if (checkStatusAttempts > 0) {
          this.showPendingState()
          // Each pending state uses one attempt. With the default of 1, the next non-success reply
          // after that leaves for the confirmation screen.
          --checkStatusAttempts
        } else if (isPaymentRetry) {
          this.showPendingAnimation()
          val confirmationIntent = Intent(this@ABPaymentStatusActivity,
            ABConfirmationActivity::class.java)
          // The non-success reply is forwarded as getTicketResponse inside abPaymentTicketDetails.
          savedState = Bundle()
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
        // With no reply there is nothing to forward, so no abPaymentTicketDetails extra is added
        // here.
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
    // Failure path of the confirmation request; the message is first shown as a short toast.
    Toast.makeText(this, response, Toast.LENGTH_SHORT).show()
    // While paymentRetryCount is above 1, the booking check is retried after paymentRetryInterval seconds. Otherwise a
    // network-issue event with value 0.0 is logged and ticket details are fetched again.
    if (paymentRetryCount > 1) {
      scheduleRetry(object : TimerTask() {
        public override fun run() {
          triggerBookingCheck()
          var count: Int = paymentRetryCount
          --count
          paymentRetryCount = count
        }
      }, (paymentRetryInterval * 1000).toLong())
    } else {
      trackPaymentEvent(
        "payment_status_confirmation", false,
        0.0, this.getString(R.string.localytic_network_issue)
      )
      this.fetchTicketDetails()
    }
  }

   /**
    * Does not call super, so the screen stays open. It marks isBackPressedAtPaymentStatus for
    * every later hand-off and shows the back-to-payment dialog with empty callbacks and the case 1
    * error message; when offline, the retry dialog appears instead.
    */
   public override fun onBackPressed() {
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
    private var isWhatsAppEnabled = false
    private var isPaymentSuccess = false
    private var isTicketRequest = false
    private var isFromPaymentSdk = false
    private var isTopUpiOption = false
    private var isSavedCard = false
    private var isContactNumberChanged = false
    private var paymentModeName: String? = null
    private var returnOperatorDiscount = 0f
    /**
     * Both start at 0, so without configured values no timed retries run, since 0 is not above 1.
     * paymentRetryCount is shared by onSuccess, onFailure27 and onError, so they draw on one
     * budget.
     */
    private var ticketRetryCount = 0
    private var paymentRetryCount = 0
    private var isPendingVbv = false
    private var passengerList: ArrayList<ABPassengerInfo>? = null
    private var hasTicketResponse = false
    /**
     * Set in onCreate only for a logged-in user with the prime switch on; sent as primeId in
     * ticket requests.
     */
    private var primeMembershipId: String? = null
    private var isPrimeSwitch = false
    var checkStatusButton: View? = null
    private var isStatusChecked = false
    private var isTicketChecked = false
    /**
     * UPI details copied from failure_order or paymentInfo for analytics; empty when absent.
     */
    private var upiAppName: String = ""
    private var upiId: String = ""
    /**
     * These three default to 1 and keep that value when the matching preference is null or empty.
     * Non-success ticket responses first show the pending state once per unit here. Only when it
     * reaches zero does the flow move on to ABConfirmationActivity.
     */
    private var checkStatusAttempts = 1
    /**
     * Seconds between timed ticket lookups in onSuccess4; 2 gives 2000 ms.
     */
    private var ticketRetryInterval = 1
    /**
     * Seconds to wait before the booking re-checks in onSuccess and onFailure27. The default of 1 gives a 1000 ms
     * delay.
     */
    private var paymentRetryInterval = 1

    /**
     * Retry settings and intent extras must be read before the first request or trackPaymentEvent
     * call, because both read the fields set here. The screen then starts exactly one request,
     * chosen by the confirmation status, and finally records the landing event.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPaymentStatusBinding.inflate(layoutInflater)
        setContentView(binding.root)
        userSession = AppPreferences.getInstance()
        // Retry limits and intervals configured in preferences
        if (userSession?.getTicketDetailsRetryCountValue() != null) {
            if (!userSession?.getTicketDetailsRetryCountValue().equals("")) {
                ticketRetryCount = userSession?.getTicketDetailsRetryCountValue()!!.toInt()
            }
        }
        if (userSession?.getManualRetryPaymentStatusCount() != null) {
            if (!userSession?.getManualRetryPaymentStatusCount().equals("")) {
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
        // Both views must exist inside the checkStatusButton layout; a missing view makes the
        // non-null cast throw.
        searchButtonView = checkStatusButton?.findViewById<View>(R.id.searchButton) as CardView
        mainButtonTextView = checkStatusButton?.findViewById<View>(R.id.mainButtonTextView) as ABCustomTextView
        mainButtonTextView?.setText("Check Booking Status")
        binding.pleaseWaitAnimation?.setRenderMode(RenderMode.SOFTWARE)
        binding.pleaseWaitAnimation?.setAnimation(R.raw.please_wait)
        binding.pleaseWaitAnimation?.setRepeatMode(LottieDrawable.RESTART)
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
        // The as? casts give null for a missing entry or one of another type.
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
        val gatewayRequest = amazonRequest
        // A gateway request replaces the pg response, and an isSuccess of "true" forces status
        // CHARGED, which later selects the tick-animation path.
        if (gatewayRequest != null) {
            confirmationRequest?.setPgResponse(gatewayRequest)
            if (amazonRequest?.getIsSuccess().equals("true")) {
                confirmationRequest?.status = "CHARGED"
            }
        }
        // A non-empty GayData string replaces the pg response again but leaves the status alone.
        val gatewayData = paymentInfo?.getString("GayData", "")
        if (!gatewayData.equals("")) {
            confirmationRequest?.setPgResponse(gatewayData)
        }
        if (userSession?.getUser() != null) {
            user = userSession?.getUser()
        }
        // Unpacks the onward and return legs. onwardBusType is RTC for isRTC "1" and Private
        // otherwise; returnBusType stays null when the return leg has no isRTC.
        if (searchBundle != null) {
            searchData = searchBundle!!.onwardJourneyAbSearchData
            returnSearchData = searchBundle!!.returnJourneyAbSearchData
            onwardServiceDetails = searchBundle!!.onwardAbServiceDetails
            returnServiceDetails = searchBundle!!.returnAbServiceDetails
            onwardOperator = searchBundle!!.onwardTopOperatorResponse
            returnOperator = searchBundle!!.returnTopOperatorResponse
            onwardBusType = if (onwardServiceDetails?.getIsRTC() == "1") "RTC" else "Private"
            if (returnServiceDetails != null) {
                if (returnServiceDetails!!.getIsRTC() != null) {
                    returnBusType = if (returnServiceDetails!!.getIsRTC() == "1") "RTC" else "Private"
                }
            }
        }
        // failure_order takes precedence over paymentInfo for the UPI and payment-mode fields. In
        // the else branch, paymentInfo must be present and hold paymentModeName, because each read
        // is forced with !!.
        if (failureOrderBundle != null) {
            isTopUpiOption = failureOrderBundle!!.getBoolean("isTopUPIOption", false)
            upiAppName = failureOrderBundle!!.getString("upiAppName", "")
            isEnteredManualUpi = failureOrderBundle!!.getBoolean("isEnteredManualUPI", false)
            upiId = failureOrderBundle!!.getString("upiId", "")
            isSavedCard = failureOrderBundle!!.getBoolean("isSavedCard")
            isContactNumberChanged = failureOrderBundle!!.getBoolean("isContactNumberChanged")
            paymentModeName = failureOrderBundle!!.getString("paymentModeName")
            isNetBank = failureOrderBundle!!.getBoolean("netBank")
            // Non-empty discount strings must parse as floats, so "12.5" gives 12.5f.
            if (failureOrderBundle?.getString("returnOperator_discount") != null) {
                if (!failureOrderBundle?.getString("returnOperator_discount").equals("", ignoreCase = true)) {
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
        binding.busAnimation?.setRepeatMode(LottieDrawable.RESTART)
        binding.busAnimation?.playAnimation()
        binding.linearLayout2?.visibility = View.INVISIBLE
        binding.pendingInfoLayout?.visibility = View.GONE
        binding.bottomLayout?.visibility = View.INVISIBLE
        slideTransition.setDuration(600L)
        binding.paymentStatusAnimation?.setRenderMode(RenderMode.SOFTWARE)
        binding.operatorProgressAnimation?.setRenderMode(RenderMode.SOFTWARE)
        binding.ticketProgressAnimation?.setRenderMode(RenderMode.SOFTWARE)
        binding.paymentStatusAnimation?.setRepeatMode(LottieDrawable.RESTART)
        binding.paymentStatusAnimation?.setRepeatCount(5000)
        binding.paymentStatusAnimation?.setAnimation(R.raw.progress_circle)
        binding.paymentStatusAnimation?.playAnimation()
        // PENDING_VBV switches to the operator layout with its own progress circle; the status
        // still falls through to the confirmation request below.
        if (confirmationRequest != null && confirmationRequest?.status != null) {
            if (confirmationRequest?.status.equals("PENDING_VBV")) {
                isPendingVbv = true
                binding.paymentStatusAnimation.visibility = View.INVISIBLE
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
                binding.operatorProgressAnimation?.setRepeatMode(LottieDrawable.RESTART)
                binding.operatorProgressAnimation?.setRepeatCount(5000)
                binding.operatorProgressAnimation?.setAnimation(R.raw.progress_circle)
                binding.operatorProgressAnimation?.playAnimation()
            }
        }
        // One of three starts: CHARGED or BUS_WEB_SUCCESS plays a tick and continues in
        // showStatusCheckLayout at 99 percent; BUS_WEB_FAIL looks up the ticket at once; any other
        // status, including PENDING_VBV and null, sends the confirmation request.
        if (confirmationRequest?.status.equals("CHARGED") ||
            confirmationRequest?.status.equals("BUS_WEB_SUCCESS")
        ) {
            binding.paymentStatusText?.text =
                resources.getString(R.string.payment_status)
            isPaymentSuccess = true
            binding.paymentStatusAnimation?.setRepeatCount(0)
            binding.paymentStatusAnimation?.setAnimation(R.raw.tick_animation)
            binding.paymentStatusAnimation?.playAnimation()
            val isTimeOut = Ref.BooleanRef()
            binding.paymentStatusAnimation?.addAnimatorUpdateListener { animator ->
                onTimeoutAnimationUpdate(this, isTimeOut, animator)
            }
        } else if (confirmationRequest?.status.equals("BUS_WEB_FAIL")) {
            binding.paymentStatusText?.text =
                resources.getString(R.string.get_ticket)
            isPaymentSuccess = false
            fetchTicketDetails()
        } else {
            binding.paymentStatusText?.text =
                resources.getString(R.string.check_operator)
            isPaymentSuccess = false
            confirmPaymentStatus()
        }
        binding.backButton.setOnClickListener { view -> onBackClicked(this, view) }
        // The landing event runs after the first request has started and needs searchBundle,
        // searchData, paymentRequest, paymentResponse and onwardServiceDetails to be present.
        trackPaymentEvent("payment_status_landing", false, 0.0, "")
        searchButtonView?.setOnClickListener { view -> onCheckStatusClicked(this, view) }
    }

    /**
     * Cancels the timer first so no queued retry starts a new call, then cancels any in-flight
     * confirmation and ticket calls. A retry already running on the timer thread is not
     * interrupted by Timer.cancel.
     */
    override fun onDestroy() {
        super.onDestroy()
        retryTimer.cancel()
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
        // Clears the resume-booking state each time the screen returns to the foreground.
        ResumeBookingHelper.resetResumeBooking(this@ABPaymentStatusActivity)
    }

    /**
     * Retries re-run the ticket lookup through triggerPaymentCheck and draw on paymentRetryCount,
     * the same budget the confirmation retries use. Once that budget is spent, isInsured picks
     * failure case 1122 over 1123.
     */
    override fun onError(message: String?) {
        // Retry after the configured interval while attempts remain
        if (paymentRetryCount > 1) {
            // Each failure schedules on the screen's shared retry Timer. The retry and the decrement
            // run on that timer's thread, not the main thread.
            // The interval is in seconds. For example, paymentRetryInterval 5 gives 5000 ms.
            val delay = (paymentRetryInterval * 1000).toLong()
            scheduleRetry(
                object : TimerTask() {
                    override fun run() {
                        triggerPaymentCheck()
                        paymentRetryCount = paymentRetryCount - 1
                    }
                },
                delay,
            )
        } else if (isInsured) {
            finishWithFailure("1122")
        } else {
            finishWithFailure("1123")
        }
    }

    /**
     * Unless the status is CHARGED or PENDING_VBV, it sends the user back to seat selection, or to
     * the home screen for a quick booking with resume enabled. For those two statuses it looks up
     * the ticket instead.
     */
    fun openSeatSelection(response: ABInfoOverlayResponse?) {
        if (!confirmationRequest?.status.equals("CHARGED")) {
            if (!confirmationRequest?.status.equals("PENDING_VBV")) {
                if (fromQuickBooking && AppPreferences.getInstance().isResumeBookingEnabled()) {
                    goToHome()
                    finish()
                    return
                }
                // A given response is passed on as seatBlockingObj; the flags reuse an existing
                // seat selection screen and clear everything above it.
                val intent = Intent(this, BoardingDroppingSeatSelectionActivity::class.java)
                if (response != null) {
                    intent.putExtra("seatBlockingObj", response)
                }
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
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
