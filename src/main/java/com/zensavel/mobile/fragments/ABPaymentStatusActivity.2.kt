package com.zensavel.mobile.fragments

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

@StabilityInferred(parameters = 0)
class ABPaymentStatusActivity : BaseActivity(),
    ABApiClient.PaymentConfirmationCallback,
    ABApiClient.TicketDetailsCallback {
    private var isBookingStatus = false
    private var discountTags: ArrayList<ABDiscountTagModel>? = null
    private var isCancelled = false
    private var fromQuickBooking = false
    private var isAlternateLayout = false
    private var isFirstPurchase: Boolean = false
    private var isPaymentRetry = false
    private var isDialogShown = false
    private var userSession: AppPreferences? = null
    private var binding: ActivityPaymentStatusBinding? = null
    private var cleverTapHashMap: HashMap<String, Any?>? = null
    private var paymentError: PaymentErrorMessageModel? = null
    private var operatorNumber: String = ""
    private var statusMessage: String = ""
    private var fromNotification: Boolean = false
    private var fromReturnNotification: Boolean = false
    private var calendar: Calendar? = null
    private var returnServiceDetails: ABServiceDetails? = null
    private var onwardServiceDetails: ABServiceDetails? = null
    private var onwardOperator: ABTopOperatorResponse? = null
    private var returnOperator: ABTopOperatorResponse? = null
    private var isRoundTrip: Boolean = false
    private var currentUser: User? = null
    private var isAmountVerified: Boolean = false
    private var bookingReference: String? = null
    private var isNetBank: Boolean = false
    private var onwardBusType: String? = null
    private var isBackPressedAtPaymentStatus: Boolean? = false
    private var returnBusType: String? = null
    private var baseFare: Float = 0f
    private var operatorDiscount: Float = 0f
    private var amount: Double? = 0.0
    private var adultCount: Int = 0
    private var childCount: Int = 0
    private var maxAttempts: Int = 1
    private var maxRetries: Int = 1
    private var cardCount: Int = 1
    private var confirmationStage = 0

    private var amazonRequest: AmazonGatewayRequest? = null
    private var messageDialog: android.app.AlertDialog? = null
    private var isOperatorCheck = false

    private var gateway: String? = null
    private var gatewayId: String? = null

    private val slideTransition: Transition = Slide(Gravity.BOTTOM)
    private var confirmationRequest: ABPaymentConfirmationRequest? = null

    // Bundle to hold payment information
    private var paymentInfo: Bundle? = null
    private var savedState: Bundle? = null
    private var paymentRequest: ABPaymentRequest? = null
    private var failureOrderBundle: Bundle? = null

    private var ticketRequest: GetTicketRequest? = null
    private var paymentResponse: ABPaymentResponse? = null
    private var passengers: ArrayList<ABPassengerInfo?>? = null
    private var searchBundle: ABSearchBundle? = null
    private var returnSearchData: ABSearchData? = null
    private var hasReturnedResult: Boolean = false
    private var searchData: ABSearchData? = null
    private var ticketCall: Call<GetTicketResponse>? = null
    private var contactNumber: String? = null
    private var confirmCall: Call<ABPaymentConfirmationResponse>? = null
    private var isAbhiPrime: Boolean = false
    private var checkStatusButtonView: View? = null
    private var isInsured: Boolean = false
    private var searchButtonView: CardView? = null
    private var isCancelled3: Boolean = false
    private var customTextView: ABCustomTextView? = null
    private val requestCode: Int = 999

    private fun fetchTicketDetails() {
        // Set before the null check, so the flag is true even when no ticket request is built or
        // sent.
        hasReturnedResult = true

        if (paymentResponse != null) {
            ticketRequest = GetTicketRequest()

            if (paymentResponse?.rtn_api != null) {
                ticketRequest?.rtn_api = paymentResponse?.rtn_api
            }

            // A missing value is sent as "0" rather than null.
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

            // Order id and payment reference come from confirmationRequest, so it must already be
            // filled by the confirmation step, or both go out as null.
            ticketRequest?.order_id = confirmationRequest?.orderId
            ticketRequest?.paymentRefId = confirmationRequest?.paymentRefId
            ticketRequest?.api = paymentResponse?.api
            // Email and phone come from the first passenger only; a non-null but empty list makes
            // get(0) throw, while a null list leaves both null.
            ticketRequest?.emailId = passengers?.get(0)?.email
            ticketRequest?.phonenum = passengers?.get(0)?.mobilenumber
            ticketRequest?.insuranceCheck = paymentRequest?.insuranceCheck

            // Source and destination ids are only set when present, so a missing search leaves
            // them unset instead of writing null.
            if (searchData != null && searchData?.sourceId != null) {
                ticketRequest?.sourceid = searchData?.sourceId
            }

            if (searchData != null && searchData?.destinationId != null) {
                ticketRequest?.destinationid = searchData?.destinationId
            }

            // Copied to a local so the null check and the assignment see the same value; with no
            // contact number the field stays unset.
            val primeId = contactNumber
            if (primeId != null) {
                ticketRequest?.primeId = primeId
            }
            // Overwrites the value chosen from paymentRequest above, so the value sent is always
            // "1" or "0" from isAbhiPrime.
            ticketRequest?.abhiprimecheck = if (isAbhiPrime) "1" else "0"
            // The string sent follows isCancelled, from the set_true or set_false resource.
            if (isCancelled) {
                ticketRequest?.isEnabledWhatsApp = this.getString(R.string.set_true)
            } else {
                ticketRequest?.isEnabledWhatsApp = this.getString(R.string.set_false)
            }
            if (searchBundle != null && searchBundle?.assuredCheck != null) {
                ticketRequest?.assuredCheck = searchBundle?.assuredCheck
            }
            // With no connection nothing is sent, ticketCall keeps its previous value, and the
            // user gets a retry message instead.
            if (userSession?.isWifiOrMobileConnected() == true) {
                // The result comes back through this activity's TicketDetailsCallback methods.
                ticketCall = ABApiClient.getInstance().fetchTicketDetails(ticketRequest, this)
                // The event is tracked only after the call has been issued, not when it completes.
                trackPaymentEvent("get_ticket_details_call", false, amount, "")
            } else {
                postMessageDialog(getString(R.string.no_internet_connection_refresh))
            }
        }
    }

    private fun confirmPaymentStatus() {
        if (userSession?.isWifiOrMobileConnected() == true) {
            // The CleverTap id is read again on each attempt, so a retry carries the current id.
            confirmationRequest?.cleverTapUserId = AbhiBus.cleverTapApi?.cleverTapID
            // The result comes back through this activity's PaymentConfirmationCallback methods.
            confirmCall = ABApiClient.getInstance().confirmPayment(confirmationRequest, this)
        } else {
            postMessageDialog(getString(R.string.no_internet_connection_refresh))
        }
    }

    // Method to check if the payment status is pending VBV
    private fun isPaymentPendingVbv(): Boolean {
        // A missing key or a null paymentInfo gives null, which counts as not pending.
        val paymentStatus = paymentInfo?.getString("paymentStatusInFinal")
        return paymentStatus != null && paymentStatus.isSameAs("PENDING_VBV")
    }

}
