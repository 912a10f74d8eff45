package com.zensavel.mobile.fragments

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.util.Linkify
import android.util.Patterns
import android.view.View
import android.view.animation.Animation
import android.widget.Toast
import androidx.compose.runtime.mutableStateOf
import androidx.core.content.ContextCompat
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.databinding.ActivityConfirmationBinding
import com.zensavel.mobile.datamodel.ABConfirmationActivityUIModel
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.datamodel.GetTicket
import com.zensavel.mobile.datamodel.GetTicketResponse
import com.zensavel.mobile.utils.ABKUtil
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.ClickHandler
import com.zensavel.mobile.viewmodels.ConfirmationViewModel
import com.app.abhibus.R
import com.google.android.gms.pay.PayClient
import android.text.TextUtils
import com.zensavel.mobile.datamodel.ABDiscountTagModel
import com.zensavel.mobile.datamodel.ABPassengerInfo
import com.zensavel.mobile.datamodel.ABPaymentErrorMessage
import com.zensavel.mobile.datamodel.ABPaymentRequest
import com.zensavel.mobile.datamodel.ABPaymentResponse
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.orm.SugarRecord
import android.Manifest
import android.os.Build
import androidx.compose.runtime.MutableState
import com.zensavel.mobile.view.screens.TripMode.showToast
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import android.annotation.SuppressLint
import android.os.Handler
import android.view.View.GONE
import android.view.View.VISIBLE
import com.zensavel.mobile.datamodel.ABAssuredDetailsResponse
import com.zensavel.mobile.datamodel.ABPlanData
import com.zensavel.mobile.datamodel.LoadDetails
import com.zensavel.mobile.extensions.isEqualTo
import com.zensavel.mobile.extensions.setVisible
import com.zensavel.mobile.utils.boardingbharosa.notification.WakeUpAlarmScheduler
import com.zensavel.mobile.widget.loadImageForPlanYourDestination
import java.util.ArrayList
import java.util.HashMap
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.compose.runtime.internal.StabilityInferred
import com.zensavel.mobile.ABMainActivity
import com.zensavel.mobile.datamodel.UnlockOffersDetails
import com.zensavel.mobile.utils.ABCustomTextView
import com.airbnb.lottie.LottieAnimationView
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import android.os.Bundle
import android.util.Log
import android.widget.RatingBar
import androidx.core.app.NotificationManagerCompat
import androidx.work.WorkManager
import com.zensavel.mobile.datamodel.ErrorHelpConfigModel
import com.google.android.gms.tasks.Task
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import com.zensavel.mobile.ABSearchBusViewKt
import com.zensavel.mobile.datamodel.ABSearchData
import com.zensavel.mobile.utils.Constants
import android.content.pm.PackageManager
import android.view.Gravity
import android.view.ViewGroup
import com.zensavel.mobile.datamodel.EnableInAppReview
import android.text.Editable
import android.text.TextWatcher
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.zensavel.mobile.utils.ResumeBookingHelper
import com.zensavel.mobile.view.screens.RatingBottomSheetView
import com.zensavel.mobile.view.screens.ThankYouBottomSheetView
import com.zensavel.mobile.view.screens.rating_widget.StaticRatingCardReturnCase
import com.zensavel.mobile.view.screens.rating_widget.StickyRatingCardAboveCTA
import com.google.android.gms.pay.Pay
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.os.AsyncTask
import android.os.Environment
import androidx.core.app.NotificationCompat
import androidx.core.content.FileProvider
import com.zensavel.mobile.utils.FileDownloaderUtil
import java.io.File
import java.io.IOException



/**
 * Confirmation screen: reads the payment result passed in the intent into viewModel,
 * then shows a booking failure or shows or fetches the ticket.
 */
/**
 * Confirmation screen that binds a GetTicketResponse. It covers full success, partial failure
 * where one leg was booked, and the error state.
 */
/**
 * Shows the booked onward ticket's details and can download its PDF.
 */
@Suppress("DEPRECATION")
class ABConfirmationActivity : BaseActivity(), ClickHandler, Animation.AnimationListener {

    lateinit var viewModel: ConfirmationViewModel
    lateinit var binding: ActivityConfirmationBinding
    private lateinit var addToGoogleWalletButton: View
    // Request code for saving Google Wallet passes
    private val layoutId = 1000
    private var payClient: PayClient? = null

    // State flags and variables
    private var ticketNumber: String? = null
    private var pnr: String? = null

    // UI model
    private val uiModel = ABConfirmationActivityUIModel()
    lateinit var permissionHandler: PermissionHandler


    private fun resendTicket() {
        val request = ABRequest()
        request.mobile = appPreferences.getMobile()
        // The WhatsApp flag is always sent, as "1" or "0".
        if (viewModel.isEnabledShareWhatsApp()) {
            request.setSendOnWhatsApp("1")
        } else {
            request.setSendOnWhatsApp("0")
        }
        val email = binding.shareTicketConfirmation.emailEditText.text.toString()
        // With both fields empty nothing is sent; the user is only alerted.
        if ((email.equals("", ignoreCase = true)) && binding.shareTicketConfirmation.mobileEditText.text.toString().equals("",ignoreCase = true)) {
            // The alert is skipped while the activity is finishing.
            if (!isFinishing){
                ABKUtil.showAlert("Please enter Email or mobile number",this)
            }
        }else{
            // Each field is validated only when filled in. The first invalid field gets the error
            // and focus, and the method returns without sending.
            if (!binding.shareTicketConfirmation.emailEditText.text.toString().equals("", ignoreCase = true)) {
                if (!appPreferences.isValidEmail(binding.shareTicketConfirmation.emailEditText.text.toString())) {
                    binding.shareTicketConfirmation.emailEditText.setError("Please enter valid Email")
                    binding.shareTicketConfirmation.emailEditText.requestFocus()
                    return
                } else {
                    binding.shareTicketConfirmation.emailEditText.setError(null)
                    binding.shareTicketConfirmation.emailEditText.clearFocus()
                    request.setSend_to_email(binding.shareTicketConfirmation.emailEditText.text.toString())
                }
            }
            if (!binding.shareTicketConfirmation.mobileEditText.text.toString().equals("", ignoreCase = true)) {
                if (!ABKUtil.isValidPhoneNumber(binding.shareTicketConfirmation.mobileEditText.text.toString())) {
                    binding.shareTicketConfirmation.mobileEditText.setError("Please enter valid mobile number")
                    binding.shareTicketConfirmation.mobileEditText.requestFocus()
                    return
                }else{
                    binding.shareTicketConfirmation.mobileEditText.setError(null)
                    binding.shareTicketConfirmation.mobileEditText.clearFocus()
                    request.setSend_to_mobile(binding.shareTicketConfirmation.mobileEditText.text.toString())
                }
            }
            // The ticket number is attached only when the accumulated PNR text is non-empty.
            if (viewModel.getTicketId() != null && "${viewModel.getTicketId()}".length > 0)
                request.setTicket_no("${viewModel.getTicketId()}")
            // The resend event is logged and the request submitted only when connected. Otherwise
            // only a toast is shown.
            if (appPreferences.isWifiOrMobileConnected) {
                val eventMap = HashMap<String, String?>()
                eventMap["status"] = "YES"
                appPreferences.logMapEventNoop("Android_Is_Resend", eventMap)
                showProgressDialog()
                viewModel.submitBooking(request)
            } else {
                Toast.makeText(
                    this,
                    getString(R.string.no_internet_connection),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    private var isPrimeSwitchStatus = false

    private var isSendingSms = false

    // Singletons and utility classes
    private val appPreferences = AppPreferences.getInstance()

    private var isPaymentSuccessful = false
    private var isFailureShown = false
    /**
     * This text is used when the search bundle has no savedtxt. Its leading space matches the
     * space put before savedtxt.
     * Appended directly after savedAmt, so it needs its own leading space.
     */
    private var savedJourneySuffix = " saved on this journey!"

    /**
     * Reading either lateinit state before assignment throws UninitializedPropertyAccessException.
     */
    private var isPrimeLoading = mutableStateOf(false)
    /**
     * Compose state: writing these values triggers recomposition of the sheets and dialogs that
     * read them.
     */
    private var isBookingDialogVisible = mutableStateOf(false)
    private var isRefundVisible = mutableStateOf(false)
    /** Which sheet the thank-you sheet hands over to ("rating" once the user goes on to rate). */
    private val sheetState = mutableStateOf("")
    /** The last rating given in the rating sheet, as text. */
    var routeTitle: String? = null
    private var errorState = mutableStateOf(false)
    private var passengerNames: ArrayList<String>? = null
    private var pnrList: ArrayList<String>? = null
    private var isFirstLaunch = false

    /**
     * An empty string means no pass token. Both tokens are checked at the end of
     * handleTicketResponse to decide whether the wallet button stays.
     */
    private var onwardGenericPassToken: String = ""
    private var destinationText: String = ""

    private fun bindTicketDetails(){

        // RTC services label the number as a ticket number. Any other service, or missing return
        // details, uses the bus partner PNR label.
        if(viewModel.returnServiceDetails != null && viewModel.returnServiceDetails?.getIsRTC() != null){
            if(viewModel.returnServiceDetails?.getIsRTC().equals(getString(R.string.isRTC),ignoreCase = true)){
                binding.ticketDetails.textView9.text = (this.getResources().getString(R.string.ticket_no))
            }else{
                binding.ticketDetails.textView9.text = (this.getResources().getString(R.string.bus_partner_pnr))
            }
        }else{
            binding.ticketDetails.textView9.text = (this.getResources().getString(R.string.bus_partner_pnr))
        }

        if (viewModel.getReturnTicketId() != null) {
            binding.ticketDetails.textView4.text = ("${viewModel.getReturnTicketId()}")
        }

        binding.ticketDetails.textView8.text = (viewModel.getReturnTicket()?.getOperator_PNR())

        // Date and time fields are filled only for a non-empty boarding time; otherwise the
        // layout's existing text stays.
        if(viewModel.getReturnTicket()?.getBoardingDateTime() != null && viewModel.getReturnTicket()?.getBoardingDateTime()!!.isNotEmpty()){
            binding.ticketDetails.textView16.text = (viewModel.formatJourneyDateTime2(viewModel.getReturnTicket()?.getBoardingDateTime()))
            binding.ticketDetails.textView27.text = (viewModel.formatJourneyDateTime(viewModel.getReturnTicket()?.getBoardingDateTime()))
        }
        if(viewModel.getReturnTicket()?.getDroppingDateTime() != null && viewModel.getReturnTicket()?.getDroppingDateTime()!!.isNotEmpty()){
            binding.ticketDetails.textView15.text = (viewModel.formatJourneyDateTime2(viewModel.getReturnTicket()?.getDroppingDateTime()))
            binding.ticketDetails.textView26.text = (viewModel.formatJourneyDateTime(viewModel.getReturnTicket()?.getDroppingDateTime()))
        }
        binding.ticketDetails.textView20.text = (viewModel.getReturnSeatSelection())

        binding.ticketDetails.textView2.text = (uiModel.returnBoardingPoint)
        binding.ticketDetails.textView13.text = (uiModel.returnDroppingName)
        binding.ticketDetails.textView10.text = (viewModel.returnSearchData?.destinationName)
        binding.ticketDetails.textView25.text = (viewModel.returnSearchData?.sourceName)

        binding.ticketDetails.textView6.text = (appPreferences.toTitleCase(viewModel.getReturnTicket()?.getLayouttype()))

        binding.ticketDetails.textView18.text = (viewModel.getReturnTicket()?.getOperator_Name())
        binding.ticketDetails.textView28.text = (getString(R.string.rupee_string_with_value,"${viewModel.getReturnTicket()?.getFare()}"))
        // The service number row is hidden when the ticket has no service number.
        if(viewModel.getReturnTicket()?.getService_Number() != null){
            binding.ticketDetails.linearLayout5.visibility = (View.VISIBLE)
            binding.ticketDetails.textView22.text = (viewModel.getReturnTicket()?.getService_Number())
        }else{
            binding.ticketDetails.linearLayout5.visibility = (View.GONE)
        }

        if(viewModel.getReturnTicket()?.getLandmark() != null && !viewModel.getReturnTicket()?.getLandmark().equals("",ignoreCase = true)){
            binding.ticketDetails.textView17.visibility = (View.VISIBLE)
            binding.ticketDetails.textView17.text = (viewModel.getReturnTicket()?.getLandmark())
            // Phone numbers inside the landmark become tel: links. The movement method is needed
            // for those links to respond to taps.
            Linkify.addLinks(binding.ticketDetails.textView17, Patterns.PHONE, "tel:", Linkify.sPhoneNumberMatchFilter, Linkify.sPhoneNumberTransformFilter)
            binding.ticketDetails.textView17.movementMethod =
                LinkMovementMethod.getInstance()
        }else{
            binding.ticketDetails.textView17.visibility = (View.GONE)
        }

        if(viewModel.getReturnTicket()?.getDroppingLandmark() != null && !viewModel.getReturnTicket()?.getDroppingLandmark().equals("",ignoreCase = true)){
            binding.ticketDetails.textView12.visibility = (View.VISIBLE)
            binding.ticketDetails.textView12.text = (viewModel.getReturnTicket()?.getDroppingLandmark())
        }else{
            binding.ticketDetails.textView12.visibility = (View.GONE)
        }


        // Passenger rows are added only for return ("R") entries of the stored response.
        if (pnrList != null && uiModel.getTicketResponse != null && uiModel.getTicketResponse!!.getTicketList() != null) {
            for (i in 0 until uiModel.getTicketResponse!!.getTicketList().size) {
                if ((uiModel.getTicketResponse!!.getTicketList()[i] as GetTicket).getTripType().equals("R",ignoreCase = true)) {
                    viewModel.addPassengerViews((uiModel.getTicketResponse!!.getTicketList()[i] as GetTicket), binding.ticketDetails.linearLayout4, this, pnrList!!)
                }
            }
        }
    }

    private fun bindTicketResponse(getTicketResponse: GetTicketResponse) {
        // Bound sections are reset first, so the layout does not keep state from an earlier bind.
        binding.confirmFailureDetails.roundTripContainer.visibility = (View.VISIBLE)
        binding.fetchLayout.visibility = (View.GONE)
        binding.confirmErrorContainer.visibility = (View.GONE)
        binding.actionLayout.visibility = (View.GONE)
        binding.rateUsLayout.cardView.visibility = (View.GONE)
        binding.confirmFailureDetails.primeStatusLayout.visibility = (View.GONE)
        binding.confirmFailureDetails.onwardJourneyImageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.arrow_down))
        binding.confirmFailureDetails.returnJourneyImageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.abhimessagecoupon))


        // The prime failure row appears only when there are no prime details, or the user is
        // explicitly not a member ("0"), and the prime switch is on.
        if (getTicketResponse.getPrimeDetails() == null || (getTicketResponse.getPrimeDetails().getIsPrimeMember() != null
                    && getTicketResponse.getPrimeDetails().getIsPrimeMember().equals("0",ignoreCase = true))) {
            if (viewModel.isPrimeSwitch()){
                binding.confirmFailureDetails.primeStatusLayout.visibility = (View.VISIBLE)
                // The fallback string is used when the response has no prime message.
                binding.confirmFailureDetails.primeMessageTextView.text = (if (getTicketResponse.getPrimeMessage() != null) getTicketResponse.getPrimeMessage() else getString(R.string.failed_prime_details))
            }
        }


        if (getTicketResponse.getFailureMessage() != null) {
            val message = getTicketResponse.getFailureMessage()
            val search = viewModel.returnSearchData
            // The route is built only when both names are present. The trailing space separates it
            // from the text that follows.
            val boldText =
                if (search?.getSourceName() != null && search?.getDestinationName() != null) search.getSourceName() + " to " + search.getDestinationName() + " " else null
            // The message is split around the journey phrase so the route can be shown in bold
            val seperateText = "your return journey"
            val firstPart = message.indexOf(seperateText)
            val actualMsg: String?
            val boldTextData: String?
            if (firstPart != -1) {
                // The text before "your return journey" is kept. The phrase itself is replaced by
                // the bold route, so "Seats held for your return journey now" shows as "Seats held
                // for " followed by "A to B ".
                actualMsg = message.substring(0, firstPart)
            } else {
                actualMsg = null
            }
            boldTextData = message.substring(message.indexOf("return journey") + 15)

            val finalContent = SpannableStringBuilder()
            val toAppendActualMessage =
                if (actualMsg != null) SpannableString(actualMsg) else null
            val toAppendBoldMessage =
                if (boldText != null) SpannableString(boldText) else null
            val toAppendBoldMessageData =
                if (boldTextData != null) SpannableString(boldTextData) else null

            if (toAppendActualMessage != null) {
                toAppendActualMessage.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            this,
                            R.color.loginOrTextColor
                        )
                    ), 0, toAppendActualMessage.length, 0
                )
                finalContent.append(toAppendActualMessage)
            }

            if (toAppendBoldMessage != null) {
                toAppendBoldMessage.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            this,
                            R.color.textcolor
                        )
                    ), 0, toAppendBoldMessage.length, 0
                )
                toAppendBoldMessage.setSpan(
                    StyleSpan(Typeface.BOLD),
                    0,
                    toAppendBoldMessage.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                finalContent.append(toAppendBoldMessage)
            }

            if (toAppendBoldMessageData != null) {
                toAppendBoldMessageData.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            this,
                            R.color.loginOrTextColor
                        )
                    ), 0, toAppendBoldMessageData.length, 0
                )
                finalContent.append(toAppendBoldMessageData)
            }


            // The message view is overwritten only when at least one part was produced.
            if (finalContent.length > 0) {
                binding.confirmFailureDetails.onwardFailureTextView.text = (
                    finalContent
                    )
            }
        }


        if (getTicketResponse.getSuccessMessage() != null) {
            val message = getTicketResponse.getSuccessMessage()
            val search = viewModel.onwardSearchData
            val boldText =
                if (search?.getSourceName() != null && search?.getDestinationName() != null) search.getSourceName() + " to " + search.getDestinationName() + " " else null
            val seperateText = "onward journey"
            val firstPart = message.indexOf(seperateText)
            val actualMsg: String?
            val boldTextData: String?
            if (firstPart != -1) {
                actualMsg = message.substring(0, firstPart)
                boldTextData = message.substring(message.indexOf(seperateText) + seperateText.length)
            } else {
                actualMsg = null
                boldTextData = message.substring(message.indexOf("onward journey") + 14)
            }

            binding.confirmFailureDetails.returnSuccessTextView.text = (
                actualMsg!!.replace("\n", "")
                )
            binding.confirmFailureDetails.returnRouteTextView.setText(
                boldText
            )

            binding.confirmFailureDetails.returnSuccessDetailTextView.text = (
                boldTextData?.replace("\n", "")
                )


        }

        // An empty message leaves the view's existing text in place.
        if (!viewModel.getMessage1().isNullOrEmpty()) {
            binding.confirmFailureDetails.messageTextView.text = (viewModel.getMessage1())
        }

        if (getTicketResponse.getTicketList() != null && getTicketResponse.getTicketList().size > 0) {
            // The first list entry is bound as the onward ticket whatever its trip type.
            val it = getTicketResponse.getTicketList()[0] as GetTicket

            // Fare and ticket id are reset before accumulating, so binding the response again does
            // not append to the previous totals and PNRs.
            viewModel.onwardFare = 0.0.toFloat()
            viewModel.setTicketId(StringBuilder())
            val seatNos = StringBuilder()
            try {
                if (getTicketResponse.getTicketList().size > 0) {
                    for (i in 0 until getTicketResponse.getTicketList().size) {
                        // Only onward entries feed the PNR list, seat list and onward fare here.
                        // Return ("R") entries are bound separately in bindTicketDetails.
                        if ((getTicketResponse.getTicketList()[i] as GetTicket).getTripType().equals(getString(R.string.onward_ticket),ignoreCase = true)) {
                            viewModel.getTicketId()?.append((getTicketResponse.getTicketList()[i] as GetTicket).getPNR())
                            seatNos.append((getTicketResponse.getTicketList()[i] as GetTicket).getSelectedSeats())
                            // The comma test uses the last index of the whole list, not the last
                            // onward entry. A return ticket after an onward one therefore leaves a
                            // trailing comma, which the next block removes.
                            if (i != getTicketResponse.getTicketList().size - 1) {
                                viewModel.getTicketId()?.append(",")
                                seatNos.append(",")
                            }
                            // The onward fare is the sum of every onward entry's fare. For fares
                            // 450 and 550 it ends at 1000.0.
                            viewModel.onwardFare = viewModel.onwardFare + ((getTicketResponse.getTicketList()[i] as GetTicket).getFare()).toFloat()
                        }
                    }
                }
                // Only one trailing comma is stripped. For a list of onward "P1" then return "P2",
                // the loop builds "P1," and this trims it to "P1". When no onward entry matched,
                // the builders are empty, so substring(-1) throws and the catch leaves them empty.
                try {
                    val ticketId = viewModel.getTicketId()?.substring(
                        viewModel.getTicketId()!!.length - 1
                    )
                    if (ticketId.equals(",",ignoreCase = true)) {
                        viewModel.getTicketId()?.deleteCharAt(viewModel.getTicketId()!!.length - 1)
                    }
                    if (seatNos.substring(seatNos.length - 1).equals(",",ignoreCase = true)) {
                        seatNos.deleteCharAt(seatNos.length - 1)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // The combined fare is stored with the rupee prefix only when the response carries
                // a fare.
                if (getTicketResponse.getFares() != null && getTicketResponse.getFares().getFare() != null) {
                    viewModel.setOriginalFareReturnAndOnward(
                        getString(R.string.rupee_string)+
                                getTicketResponse.getFares().getFare()
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            viewModel.setOnwardSeats(seatNos.toString())
            binding.confirmFailureDetails.destinationTextView.text = (viewModel.onwardSearchData?.getDestinationName())
            binding.confirmFailureDetails.sourceTextView.setText(
                viewModel.onwardSearchData?.getSourceName()
            )
            bindTicketDetails(it)

            // Every entry, onward and return alike, is saved: as a local trip with fare data when
            // there is no user, otherwise as passenger details.
            for (i in 0 until getTicketResponse.getTicketList().size) {
                val item = getTicketResponse.getTicketList()[i] as GetTicket
                if (viewModel.user == null) {
                    viewModel.saveTripFromTicket(item, getTicketResponse.fcAssuredOptInfo())
                    viewModel.saveFareInfos(
                        getTicketResponse.getFareDetails(),
                        item.getPNR()
                    )
                    viewModel.updateFareSources(
                        getTicketResponse.getFarePaymentSources(),
                        item.getPNR()
                    )

                    // Slot info is saved only for entries that carry it.
                    if (item.getTtdDharshanSlotInfo() != null) viewModel.saveTtdSlotInfo(
                        item.getTtdDharshanSlotInfo(),
                        item.getPNR(),
                        binding.ttdLayout.iconImageView
                    )

                } else {
                    viewModel.savePassengerDetails(item)
                }
            }

            viewModel.logPurchaseProduct()
        }


    }


    private fun showConfirmedHeader() {
        binding.onwardReturnLayout.visibility = (View.VISIBLE)
        binding.ticketDetails.imageView6.setImageResource(R.drawable.car4)
        populateTicketDetails()
    }
    private var searchID: String? = null

    /**
     * Reads either the "failure_order" or the "paymentInfo" bundle; one of them must be present,
     * or the non-null casts further down throw, and nothing here catches that.
     */
    private fun loadIntentData() {
        try {
            // Any failure here, such as a missing key or a value of another type, is only printed
            // and leaves the ticket response unset.
            val ticketBasicBundle = intent.getBundleExtra("abPaymentTicketDetails")
            ticketBasicBundle?.let {
                val getTicketResponse =
                    if (ticketBasicBundle.containsKey("getTicketResponse"))
                        ticketBasicBundle.getSerializable("getTicketResponse") as GetTicketResponse?
                    else null
                viewModel.setPaymentOperatorBundle(getTicketResponse)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        var paymentErrorMessages = ArrayList<ABPaymentErrorMessage>()
        try {
            // If listing fails or the result is not an ArrayList, the cast throws and the list
            // stays empty, so the failure path falls back to the generic payment_error message.
            paymentErrorMessages =
                SugarRecord.listAll(ABPaymentErrorMessage::class.java) as ArrayList<ABPaymentErrorMessage>
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (intent.getBundleExtra("failure_order") != null) {
            uiModel.bundle = intent.getBundleExtra("failure_order")
            viewModel.setBundle(uiModel.bundle)
            viewModel.setSearchBundle(uiModel.bundle?.getSerializable("searchBundle") as ABSearchBundle)

            passengerNames = viewModel.searchBundle?.onwardSelectedArray
            pnrList = viewModel.searchBundle?.returnSelectedArray

            viewModel.setTotalAmount(viewModel.searchBundle?.onwardReturnTotalAmount.toString())

            viewModel.setPassengerDetailsList(
                uiModel.bundle?.getSerializable("PassengerDetailList") as ArrayList<ABPassengerInfo>
            )
            viewModel.setPaymentResponse(uiModel.bundle?.getSerializable("ABPaymentResponse") as ABPaymentResponse)
            viewModel.setPaymentRequest(uiModel.bundle?.getSerializable("ABPaymentRequest") as ABPaymentRequest)
            uiModel.bundle?.let { b ->
                viewModel.setPrimeSwitch(b.getBoolean("isPrimeSwitch"))
            }
            // The prime id is the text before the first "-" of inauguralOffer: "A-B" gives "A",
            // and a value with no dash is used whole. This applies only when prime details exist
            // and the prime switch is on.
            if (viewModel.getPrimeDetails() != null && viewModel.isPrimeSwitch() && appPreferences.inauguralOffer != null) {
                viewModel.setPrimeId(appPreferences.inauguralOffer!!.split("-")[0])
            }

            // The failure bundle must carry "failure_case_id"; an absent one throws here, before
            // any failure message is chosen.
            viewModel.setFailureCaseId(uiModel.bundle?.getString("failure_case_id")!!)

            if (uiModel.bundle?.getString("failure_case_id") == null) {
                appPreferences.recordTimeEvent(
                    "CONFIRMATION",
                    "CONFIRMATION TICKET CALL FAILURE CASE"
                )

                if (viewModel.getPaymentOperatorBundle() != null) {
                    if (viewModel.getPaymentOperatorBundle()?.status == "Success") {
                        handleTicketResponse(viewModel.getPaymentOperatorBundle())
                    } else {
                        if (appPreferences.isWifiOrMobileConnected()) {
                            viewModel.submitTicket()
                        } else {
                            showErrorState(
                                "Network",
                                getString(R.string.no_internet_connection)
                            )
                        }
                    }
                } else {
                    if (appPreferences.isWifiOrMobileConnected()) {
                        viewModel.submitTicket()
                    } else {
                        showErrorState(
                            "Network",
                            getString(R.string.no_internet_connection)
                        )
                    }
                }
            } else {
                if (paymentErrorMessages.size > 0) {
                    // The loop has no break, so when several stored rows share the case id
                    // (matched ignoring case), the last one wins; when none matches, the failure
                    // messages are left unchanged.
                    for (obj in paymentErrorMessages) {
                        if (obj.caseId?.equals(
                                viewModel.getFailureCaseId(),
                                ignoreCase = true
                            ) == true
                        ) {
                            if (obj.message1 != null) viewModel.setMessage1(
                                obj.message1!!
                            )
                            // A matching row without its own message2 gets the generic
                            // payment_error text instead.
                            if (obj.message2 != null) viewModel.setMessage2(
                                obj.message2!!
                            ) else viewModel.setMessage2(
                                getString(
                                    R.string.payment_error
                                )
                            )
                        }
                    }
                } else {
                    viewModel.setMessage2(getString(R.string.payment_error))
                }
                val b: Boolean = AppPreferences.getInstance().getLoginSheetState()
                // The failure path ends by showing the booking failure; no ticket is fetched for
                // it.
                showBookingFailure(
                    viewModel.getFailureCaseId(),
                    viewModel.getMessage1(), viewModel.getMessage2()
                )
            }
        } else {
            uiModel.bundle = intent.getBundleExtra("paymentInfo")
            viewModel.setBundle(uiModel.bundle)
            uiModel.bundle?.let { b ->
                viewModel.setPrimeSwitch(b.getBoolean("isPrimeSwitch"))
            }
            // On the normal path the prime id comes from the stored preference instead, and only
            // for a prime member with the switch on.
            if (appPreferences.primeId != null && viewModel.isPrimeSwitch()) {
                appPreferences.primeId?.let { viewModel.setPrimeId(it) }
            }
        }
        viewModel.setSearchBundle(uiModel.bundle?.getSerializable("searchBundle") as ABSearchBundle)

        passengerNames = viewModel.searchBundle?.onwardSelectedArray
        pnrList = viewModel.searchBundle?.returnSelectedArray

        isFailureShown = intent.getBooleanExtra("isRescheduleBooking", false)

        // Runs on both paths and resets the total from the search bundle, so the division by 100
        // below is applied to a fresh value on every load.
        viewModel.setTotalAmount(viewModel.searchBundle?.onwardReturnTotalAmount.toString())

        viewModel.setPassengerDetailsList(
            uiModel.bundle?.getSerializable("PassengerDetailList") as ArrayList<ABPassengerInfo>
        )
        viewModel.setPaymentResponse(uiModel.bundle?.getSerializable("ABPaymentResponse") as ABPaymentResponse)
        viewModel.setPaymentRequest(uiModel.bundle?.getSerializable("ABPaymentRequest") as ABPaymentRequest)

        // Bundle.getBoolean defaults to false and getDouble to 0.0, so missing flags read as off
        // and a missing amount as zero; the string values below are set only when present.
        uiModel.bundle?.let { b ->
            viewModel.setFastFilmSelected(b.getBoolean("is_fastFilm_selected"))
        }

        uiModel.bundle?.let { b ->
            viewModel.setCouponCodeApplied(b.getBoolean("isCouponCodeApplied"))
        }

        uiModel.bundle?.let { b ->
            viewModel.setEnabledWhatsApp(b.getBoolean("isEnabledWhatsApp"))
        }
        uiModel.bundle?.let { b ->
            viewModel.setComplementaryInsurance(b.getBoolean("isComplementaryInsurance"))
        }

        uiModel.bundle?.let { b ->
            viewModel.setGeneralInsurance((b.getBoolean("isGeneralInsurance")))
        }

        uiModel.bundle?.getString("insurancePartnerName")?.let {
            viewModel.setInsurancePartnerName(it)
        }

        uiModel.bundle?.getString("couponCode")?.let {
            viewModel.setCouponCode(it)
        }

        uiModel.bundle?.let { b ->
            viewModel.netBank = b.getBoolean("netBank")
        }

        uiModel.bundle?.let { b ->
            viewModel.setContactNumberChanged(b.getBoolean("isContactNumberChanged"))
        }

        uiModel.bundle?.getString("paymentModeName")?.let {
            viewModel.setPaymentModeName(it)
        }

        uiModel.bundle?.let { b ->
            viewModel.setShouldSave(b.getBoolean("shouldSave"))
        }

        uiModel.bundle?.getString("cardType")?.let {
            viewModel.setCardType(it)
        }

        uiModel.bundle?.getString("cardMake")?.let {
            viewModel.setCardMake(it)
        }

        uiModel.bundle?.let { b ->
            viewModel.setSavedCard(b.getBoolean("isSavedCard"))
        }

        uiModel.bundle?.let { b ->
            viewModel.setFastFilmAmount(b.getDouble("fastFilmAmount"))
        }

        uiModel.bundle?.let { b ->
            viewModel.setTopUPIOption(b.getBoolean("isTopUPIOption", false))
        }

        uiModel.bundle?.getString("upiAppName", null)?.let {
            viewModel.setUpiAppName(it)
        }
        uiModel.bundle?.getString("upiUserName", null)?.let {
            viewModel.setUpiUserName(it)
        }

        uiModel.bundle?.let { b ->
            viewModel.setEnteredManualUPI(b.getBoolean("isEnteredManualUPI", false))
        }
        uiModel.bundle?.getString("upiId", null)?.let {
            viewModel.setUpiId(it)
        }

        uiModel.bundle?.let { b ->
            viewModel.setBackPressed(b.getBoolean("isBackPressed", false))
        }
        uiModel.bundle?.getString("couponCodeSource")?.let {
            viewModel.setCouponCodeSource(it)
        }

        // This flag comes from the intent itself, not from the payment bundle.
        viewModel.setBackPressedAtPaymentStatus(intent.getBooleanExtra("isBackPressedAtPaymentStatus", false))

        viewModel.setUserSettings(appPreferences.user)
        if (viewModel.isEnteredManualUPI) viewModel.verifyUpiId(viewModel.upiId, viewModel.getUpiUserName())


        // Gateway, gateway id and payment ref are stored before the ticket is handled or fetched
        // below. Each is set only when its extra is present, so a missing one keeps the view
        // model's earlier value.
        val usedGateway = intent.getStringExtra("usedGateWay")
        if (usedGateway != null) {
            viewModel.setUsedGateWay(usedGateway!!)
        }
        val usedGateWayId = intent.getStringExtra("usedGateWayId")
        if (usedGateWayId != null) {
            viewModel.setUsedGateWayId(usedGateWayId!!)
        }
        val paymentRefId = intent.getStringExtra("paymentRefId")
        if (paymentRefId != null) {
            viewModel.setPaymentRefId(paymentRefId!!)
        }
        // Ticket handling runs only on the paymentInfo path. A response already passed in is
        // reused only when its status is exactly "Success" (case-sensitive); otherwise the ticket
        // is fetched when the network is up, or the Network error state is shown.
        if (intent.getBundleExtra("paymentInfo") != null) {
            if (viewModel.getPaymentOperatorBundle() != null) {
                if (viewModel.getPaymentOperatorBundle()?.status != null && viewModel.getPaymentOperatorBundle()?.status == "Success") {
                    if (usedGateway != null) viewModel.setUsedGateWay(usedGateway!!)
                    if (usedGateWayId != null) viewModel.setUsedGateWayId(usedGateWayId!!)
                    if (paymentRefId != null) viewModel.setPaymentRefId(paymentRefId!!)
                    handleTicketResponse(viewModel.getPaymentOperatorBundle())
                } else {
                    if (appPreferences.isWifiOrMobileConnected()) {
                        viewModel.submitTicket()
                    } else {
                        showErrorState(
                            "Network",
                            getString(R.string.no_internet_connection)
                        )
                    }
                }
            } else {
                if (appPreferences.isWifiOrMobileConnected()) {
                    viewModel.submitTicket()
                } else {
                    showErrorState(
                        "Network",
                        getString(R.string.no_internet_connection)
                    )
                }
            }
            // The paid amount is read only on the paymentInfo path.
            uiModel.bundle?.getString("paidAmount")?.let {
                viewModel.setPaidAmount(
                    it
                )
            }
        }
        // An empty string leaves the discount unset; any other value must parse as a float, and a
        // NumberFormatException is not caught here.
        if (uiModel.bundle?.getString("operator_discount") != null && !uiModel.bundle!!.getString(
                "operator_discount"
            )!!.isEmpty()
        ) {
            viewModel.setOperatorDiscount(
                uiModel.bundle!!.getString(
                    "operator_discount"
                )!!.toFloat()
            )
        }
        // Same rule as the onward discount: empty leaves it unset, anything else must parse as a
        // float.
        if (uiModel.bundle?.getString("returnOperator_discount") != null && !uiModel.bundle!!.getString(
                "returnOperator_discount"
            ).equals("", ignoreCase = true)
        ) {
            viewModel.setReturnOperatorDiscount(
                uiModel.bundle!!.getString("returnOperator_discount")!!.toFloat()
            )
        }
        if (!TextUtils.isEmpty(viewModel.getTotalAmount())) {
            if (viewModel.paymentRequest != null && viewModel.paymentRequest?.paymentMode != null && viewModel.paymentRequest?.paymentMode.equals(
                    "11",
                    ignoreCase = true
                )
            ) {
                // With payment mode "11" (compared ignoring case) the total is divided by 100:
                // "12345" becomes "123.45".
                viewModel.setTotalAmount(
                    (viewModel.getTotalAmount()!!.toFloat() / 100).toString()
                )
            }
        }
        if (viewModel.shouldTrackBooking()) {
            viewModel.trackBooking(
                viewModel.getTrackingSource(),
                viewModel.getTrackingTarget()
            )
        }
        if (intent.getSerializableExtra("blockOffers") != null) {
            viewModel.setBlockOffers(
                intent.getSerializableExtra("blockOffers") as ArrayList<ABDiscountTagModel>
            )
        }
        viewModel.setFromQuickBooking(
            intent.getBooleanExtra(
                "fromQuickBooking",
                false
            )
        )
        // Sum the comma-separated seat fares; the first seat's fare is also kept on its own
        try {
            if (viewModel.paymentRequest != null && viewModel.paymentRequest?.selectedSeatFares != null) {
                // The reset matters because the loop adds onto the stored total; without it a
                // second load would add to the earlier sum.
                viewModel.onwardFare = 0.0f
                val onwardSeatFareString = viewModel.paymentRequest?.selectedSeatFares!!
                val onwardSplitList =
                    onwardSeatFareString.split(",").toTypedArray()
                // Fares "450,450,500" give a seat fare of 450 and a total of 1400.
                if (onwardSplitList.size > 0) {
                    viewModel.setSingleFare(
                        onwardSplitList[0].toFloat()
                    )
                    for (amount in onwardSplitList) viewModel.onwardFare =
                        viewModel.onwardFare + amount.toFloat()
                }
                // Return fares are parsed only inside the onward branch, so without onward fares
                // they keep whatever value they had.
                if (viewModel.paymentRequest?.rtn != null && viewModel.paymentRequest?.rtn!!.selectedSeatFares != null) {
                    viewModel.setReturnFare(0.0f)
                    val returnSeatFareString = viewModel.paymentRequest?.rtn!!.selectedSeatFares!!
                    val returnPriceList =
                        returnSeatFareString.split(",").toTypedArray()
                    if (returnPriceList.size > 0) {
                        viewModel.storeReturnSingleFare(returnPriceList[0].toFloat())
                        for (a in returnPriceList) viewModel.setReturnFare(
                            viewModel.returnFare + a.toFloat()
                        )
                    }
                }
            }
        } catch (e: Exception) {
            // Any unparsable entry, such as the empty piece after a trailing comma, zeroes all
            // four values, including fares that had already parsed.
            viewModel.setSingleFare(0.0f)
            viewModel.storeReturnSingleFare(0.0f)
            viewModel.onwardFare = 0.0f
            viewModel.setReturnFare(0.0f)
        }
    }
    private var booking_dialog: MutableState<Boolean>? = null
    private var error_dialog: MutableState<Boolean>? = null
    private var extraData: String? = null
    private var isNewBookingFlow = false

    private fun setupObservers() {
        viewModel.getTicketResult().observe(this) { response ->
            if (response != null) {
                forwardTicketResponse(this, response)
            }
        }
        viewModel.getErrorMessage().observe(this) { message ->
            if (message != null) {
                showToast(this, message)
            }
        }
        viewModel.loginResult.observe(this) { pair ->
            if (pair != null) {
                forwardRatingThanks(this, pair.first)
            }
        }
        // Only a true value completes the flow; false does nothing.
        viewModel.getEnabledState().observe(this) { enabled ->
            if (enabled!!) {
                onReviewFlowCompleted()
            }
        }
        viewModel.loginResponse.observe(this) { showDetailsSentToast() }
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
                permissionHandler = PermissionHandler(this, null)
                    // On Android 13 and above only the notification permission is asked for. Below
                    // that, "notification" queues nothing, though execute still runs.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        viewModel.setReferenceNote("notification")
                        viewModel.trackEvent("soft_popup_exp","")
                        // Notification requests use code 1011 and storage requests use 112, and
                        // each branch attaches its own grant callback.
                        permissionHandler.setPermission(Manifest.permission.POST_NOTIFICATIONS)
                            .setRequestCode(1011).setShowRationale(false)
                            .setSource("booking success")
                            .onGranted { onPermissionGranted() }
                            .onDenied { onPermissionDenied() }
                            .onNeverAskAgain { onPermissionNeverAsk() }

                    }

            }
            "TTD" -> {
                permissionHandler = PermissionHandler(this, null)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    viewModel.setReferenceNote("notification")
                    viewModel.trackEvent("soft_popup_exp","")
                    permissionHandler.setPermission(Manifest.permission.POST_NOTIFICATIONS)
                        .setRequestCode(1011).setShowRationale(false)
                        .setSource("booking success")
                        .onGranted { onPermissionGrantedTicket() }
                        .onDenied { onPermissionDenied() }
                        .onNeverAskAgain { onPermissionNeverAsk() }
                } else {
                    viewModel.setReferenceNote("download")
                    permissionHandler.setPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .setRequestCode(112).setShowRationale(false)
                        .onGranted { onPermissionGrantedTicket() }
                        .onDenied { onPermissionDenied() }
                        .onNeverAskAgain { onPermissionNeverAsk() }
                }


             }
            else -> {
                permissionHandler = PermissionHandler(this, null)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    viewModel.setReferenceNote("notification")
                    viewModel.trackEvent("soft_popup_exp","")
                    permissionHandler.setPermission(Manifest.permission.POST_NOTIFICATIONS)
                        .setRequestCode(1011).setShowRationale(false)
                        .setSource("booking success")
                        .onGranted { onPermissionGrantedDownload() }
                        .onDenied { onPermissionDenied() }
                        .onNeverAskAgain { onPermissionNeverAsk() }
                } else {
                    viewModel.setReferenceNote("download")
                    permissionHandler.setPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .setRequestCode(112).setShowRationale(false)
                        .onGranted { onPermissionGrantedDownload() }
                        .onDenied { onPermissionDenied() }
                        .onNeverAskAgain { onPermissionNeverAsk() }
                }

             }
        }
        // This runs for every type, including when no request was queued above.
        permissionHandler.request()
    }

    private fun requestReview() {
        val reviewManager: ReviewManager = ReviewManagerFactory.create(this)
        val reviewFlow = reviewManager.requestReviewFlow()
        // onCancel runs before the review info is handed on.
        val onReviewInfoReceived: (ReviewInfo?) -> Unit = { info: ReviewInfo? ->
            onReviewRequestSucceeded()
            requestInAppReview(reviewManager, info!!)
        }
        // A failed review request is passed to forwardException rather than handled here.
        reviewFlow
            .addOnSuccessListener { info ->
                onReviewInfoReceived(info)
            }.addOnFailureListener { exception: Exception ->
                onReviewRequestFailed(exception)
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
        fun uiModel(aBConfirmationActivity: ABConfirmationActivity): ABConfirmationActivityUIModel =
            aBConfirmationActivity.uiModel

        /** The rating sheet's visibility; the manual-rating actions open the sheet through it. */
        @JvmStatic
        fun loadingState(aBConfirmationActivity: ABConfirmationActivity): MutableState<Boolean> =
            aBConfirmationActivity.isPrimeLoading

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
    private var shareWhatsappText: String? = null

    /**
     * Binds the booking result. On success it binds every onward ticket, then every return ticket,
     * then offers and analytics. "Fail-O" and "Fail-R" bind the leg that went through, and
     * anything else shows the error state with message1.
     */
    @SuppressLint("ResourceType")
    private fun handleTicketResponse(response: GetTicketResponse?) {
        // message1 is set before the status check because every error path below shows and logs
        // it. Without a server message, the fallback carries the payment order id, for example "
        // Your reference Id: 123. " followed by the support text. Any exception here is only
        // printed.
        try {
            if (response?.message != null) {
                viewModel.setMessage1(response.message)
            } else {
                viewModel.setMessage1(
                    if (viewModel.paymentResponse != null && viewModel.paymentResponse!!.order_id != null)
                        (" Your reference Id: " + viewModel.paymentResponse!!.order_id + ". "
                                + getString(R.string.custmer_support_msg)) else getString(R.string.custmer_support_msg))
            }
        } catch (ee: Exception) {
            ee.printStackTrace()
        }
        if (response != null) {
            if (response.status != null) {
                // Prime details are stored for any non-null status, the failure ones included. An
                // empty expiry date is not written.
                if (response.primeDetails!=null&&
                    response.primeDetails.primeExpiryDate != null&&
                    !TextUtils.isEmpty(response.primeDetails.primeExpiryDate)
                ) {
                    appPreferences.setPrimeExpiryDate(response.primeDetails.primeExpiryDate)
                }
                if (response.primeDetails!=null&&response.primeDetails.isPrimeMember!=null) {
                    appPreferences.setPrimeMember(response.primeDetails.isPrimeMember)
                    // A member flag of "1", in any case, turns notifyMe off. Other values leave
                    // notifyMe as it was.
                    if (response.primeDetails.isPrimeMember
                            .equals("1", ignoreCase = true)
                    ) {
                        run { appPreferences.setNotifyMe(false) }
                    }
                }
                // Status is compared without regard to case. "Success", "Fail-O" and "Fail-R" are
                // handled, and anything else falls to the error state.
                if (response.status.equals("Success", ignoreCase = true)) {
                    uiModel.getTicketResponse = response
                    // Without a searchBundle, the opt-in content and the savings rows are left
                    // untouched. The success animation and the ticket binding below still run.
                    if (viewModel.searchBundle != null) {
                        viewModel.getAssuredInfoApiCall()

                        if (response.fcAssuredOptInfo()!=null) {

                            // The same assured / free-cancel / other choice picks the animation
                            // further down, so keep both branches in step.
                            if (viewModel.searchBundle?.onwardAbServiceDetails?.isAssuredOperator
                                    .equals("1", ignoreCase = true)
                            ) {
                                // Content is set only once the observed details arrive non-null. A
                                // failure while composing is printed, and the view keeps what it
                                // showed before.
                                viewModel.assuredDetails.observe(this) { assuredDetailsData: ABAssuredDetailsResponse? ->
                                    if (assuredDetailsData != null) {
                                        try {
                                            binding.composeView.setContent {
                                                AssuredFaqComposable(
                                                    response,
                                                    assuredDetailsData,
                                                    this@ABConfirmationActivity
                                                )
                                            }
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }
                                    }
                                }

                            } else if (response.isFreeCancelCheck == "1") {
                                viewModel.assuredDetails.observe(this) { assuredDetailsData: ABAssuredDetailsResponse? ->
                                    if (assuredDetailsData != null) {
                                        try {
                                            binding.composeView.setContent {
                                                AssuredOptInComposable(
                                                    response,
                                                    assuredDetailsData,
                                                    this@ABConfirmationActivity
                                                )
                                            }
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }
                                    }
                                }
                            } else {
                                // The container is hidden when the operator is neither assured nor
                                // free-cancel.
                                binding.composeView.visibility = GONE
                            }
                        } else {
                            binding.composeView.visibility = GONE
                        }

                        // Show the other-discount savings
                        if (response.fares!=null) {
                            val otherDiscount = response.fares.otherDiscount

                            // These five strings count as no discount. Any other value is parsed
                            // with toFloat and shown with two decimals, so "12.5" becomes 12.50.
                            if (!(otherDiscount.isNullOrEmpty() || otherDiscount == "0" || otherDiscount == "00.00" || otherDiscount == "0.0" || otherDiscount == "0.00")) {
                                binding.savedAmountTextView.visibility = VISIBLE
                                binding.savedAmount.visibility = VISIBLE

                                // Set the savings amount
                                binding.savedAmount.text = getString(
                                    R.string.rupee_string_with_value,
                                    String.format("%.2f", response.fares.otherDiscount?.toFloat())
                                )

                                // Check if additional "thanksInfo" is available
                                if (viewModel.searchBundle?.edgeDiscountInfo?.thanksInfo?.savedtxt.isNullOrEmpty().not()) {
                                    // The server's savedtxt takes precedence over
                                    // savedJourneySuffix, and both end with the party popper.
                                    binding.savedAmountTextView.text = " ${viewModel.searchBundle?.edgeDiscountInfo?.thanksInfo?.savedtxt}${getString(
                                            R.string.party_popper_string
                                        )}"
                                } else {
                                    binding.savedAmountTextView.text = "$savedJourneySuffix${getString(R.string.party_popper_string)}"
                                }
                            } else {
                                binding.savedAmountTextView.visibility = GONE
                                binding.savedAmount.visibility = GONE
                            }
                        } else {
                            binding.savedAmountTextView.visibility = GONE
                            binding.savedAmount.visibility = GONE
                        }
                    }

                    // -----------------------Show Success Layout--------------------- //
                    binding.animationView.visibility = VISIBLE
                    if (response.fcAssuredOptInfo()!=null) {
                        if (viewModel.searchBundle?.onwardAbServiceDetails?.isAssuredOperator
                                .equals("1")
                        ) {
                            binding.animationView.setAnimation(R.raw.a_cnf)

                        } else if (response.isFreeCancelCheck == "1") {
                            binding.animationView.setAnimation(R.raw.fc_cnf)

                        } else {
                            binding.animationView.setAnimation(R.raw.success)

                        }
                    } else{
                        binding.animationView.setAnimation(R.raw.success)
                    }

                    binding.animationView.loop(true)
                    binding.animationView.playAnimation()
                    binding.rateUsLayout.cardView.visibility = GONE

                    // ---------------------clear replace date object-------------------//
                    appPreferences.rDate = null

                    // -----------------------Track Screen--------------------- //
                    appPreferences.trackScreenView("Confirmation Screen (Success)")

                    // With no tickets, nothing below is bound or saved, and the purchase analytics
                    // and sync markers are skipped. The unlock-offer handling still runs.
                    if (response.ticketList != null && response.ticketList.size > 0) {
                        binding.fetchLayout.visibility = GONE
                        binding.confirmErrorContainer.visibility = GONE
                        binding.ticketContentLayout.visibility = VISIBLE
                        showConfirmationBanners(response)

                        val count = response.ticketList.size
                        for (i in 0 until count) {

                            // Onward Ticket
                            if (response.ticketList[i].tripType
                                    .equals("O", ignoreCase = true)
                            ) {
                                // Every onward ticket runs this whole block. With several onward
                                // tickets, the last one's download link, share text and labels are
                                // what remain.
                                ticketNumber = response.ticketList[i].downloadTicket
                                val rescheduleEnabled = response.ticketList[i].rescheduleEnabled
                                // Reschedule is offered only when the ticket has rescheduleEnabled
                                // "1" and modify booking is enabled in preferences.
                                val isReschedule = rescheduleEnabled != null && rescheduleEnabled.isEqualTo("1")
                                if (isReschedule ){
                                    if (AppPreferences.getInstance().isModifyBookingEnabled()){
                                        binding.rescheduleBooking.rescheduleLayout.setVisible(true)
                                        binding.rescheduleBooking.rescheduleInfoLayout.setVisible(false)
                                    }else{
                                        binding.rescheduleBooking.rescheduleLayout.setVisible(false)
                                    }
                                }else{
                                    binding.rescheduleBooking.rescheduleLayout.setVisible(false)
                                }

                                if (ticketNumber.isNullOrEmpty().not()) {
                                    binding.ticketDetails.imageView2.visibility = VISIBLE
                                } else {
                                    binding.ticketDetails.imageView2.visibility = GONE
                                }
                                shareWhatsappText = response.ticketList[i].shareWhatsappText
                                // shareTicket sends the ticket's share text, which it reads under this name.
                                pnr = shareWhatsappText
                                if (shareWhatsappText.isNullOrEmpty().not()) {
                                    binding.ticketDetails.imageView5.visibility = VISIBLE
                                } else {
                                    binding.ticketDetails.imageView5.visibility = GONE
                                }
                                // Only a non-empty token replaces the field, so an earlier token
                                // survives a ticket without one. The wallet check at the end of
                                // the method reads this field.
                                if (response.ticketList[i].genericPassToken != null && response.ticketList[i].genericPassToken.isNotEmpty()) {
                                    onwardGenericPassToken = response.ticketList[i].genericPassToken
                                }


                                // Passenger views are added only once passengerNames has been set.
                                if (passengerNames != null) {
                                    viewModel.addPassengerViews(
                                        response.ticketList[i], binding.ticketDetails.linearLayout4,
                                        this, passengerNames!!
                                    )
                                }

                                viewModel.setOnwardTicketPassengerResponse(response.ticketList[i])
                                // These values are reset before summing, so a later response does
                                // not add onto an earlier total or id list.
                                viewModel.onwardFare = 0.0f
                                viewModel.setTicketId(StringBuilder())
                                val oSelectedSeats = StringBuilder()
                                // A fare that toFloat cannot parse throws here. The outer catch
                                // prints it and keeps the ids, seats and fare summed up to that
                                // point.
                                try {
                                    if (response.ticketList.size > 0) {
                                        val size = response.ticketList.size
                                        // Here tickets are matched against the onward_ticket
                                        // string resource, not the "O" literal the outer loop
                                        // uses.
                                        for (i2 in 0 until size) {
                                            if (response.ticketList[i2].tripType
                                                    .equals(getString(R.string.onward_ticket), ignoreCase = true)
                                            ) {
                                                viewModel.getTicketId()?.append(response.ticketList[i2].pnr)
                                                oSelectedSeats.append(response.ticketList[i2].selectedSeats)
                                                // The separator is skipped only after the last entry
                                                // of the whole list, not after the last onward one.
                                                // With tickets O(A), O(B), R(C) this builds "A,B,",
                                                // and the trim below turns it into "A,B". Fares of
                                                // 500 and 450.5 add up to 950.5.
                                                if (i2 != response.ticketList.size - 1) {
                                                    viewModel.getTicketId()?.append(",")
                                                    oSelectedSeats.append(",")
                                                }
                                                viewModel.onwardFare =
                                                    viewModel.onwardFare + response.ticketList[i2].fare.toFloat()
                                            }
                                        }
                                        // This drops the single trailing comma left by the rule
                                        // above. On an empty builder, substring throws and the
                                        // catch prints it, so the id and seat strings stay as they
                                        // were built.
                                        try {
                                            if (viewModel.getTicketId()?.substring(viewModel.getTicketId()!!.length - 1)
                                                    .equals(",", ignoreCase = true)
                                            ) {
                                                viewModel.getTicketId()?.deleteCharAt(viewModel.getTicketId()!!.length - 1)
                                            }
                                            if (oSelectedSeats.substring(oSelectedSeats.length - 1)
                                                    .equals(",", ignoreCase = true)
                                            ) {
                                                oSelectedSeats.deleteCharAt(oSelectedSeats.length - 1)
                                            }
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                // This is set even after a failure above, using whatever was
                                // collected.
                                viewModel.setOnwardSeats(oSelectedSeats.toString())


                                //-------------------------- Show Service Number ----------------------------
                                if (response.ticketList[i].service_Number != null) {
                                    binding.ticketDetails.linearLayout5.visibility = VISIBLE
                                    binding.ticketDetails.textView22.text = response.ticketList[i].service_Number
                                } else {
                                    binding.ticketDetails.linearLayout5.visibility = GONE
                                }

                                // -----------------------Show Landmark--------------------- //
                                if (response.ticketList[i].landmark != null && !response.ticketList[i].landmark
                                        .equals("", ignoreCase = true)
                                ) {
                                    binding.ticketDetails.textView17.visibility = VISIBLE
                                    binding.ticketDetails.textView17.text = response.ticketList[i].landmark

                                    // Phone numbers in the landmark become tel: links.
                                    // LinkMovementMethod is what makes those links respond to
                                    // taps.
                                    Linkify.addLinks(
                                        binding.ticketDetails.textView17,
                                        Patterns.PHONE, "tel:",
                                        Linkify.sPhoneNumberMatchFilter,
                                        Linkify.sPhoneNumberTransformFilter
                                    )
                                    binding.ticketDetails.textView17.movementMethod = LinkMovementMethod.getInstance()
                                } else {
                                    binding.ticketDetails.textView17.visibility = GONE
                                }

                                if (response.ticketList[i].droppingLandmark != null && !response.ticketList[i].droppingLandmark
                                        .equals("", ignoreCase = true)
                                ) {
                                    binding.ticketDetails.textView12.visibility = VISIBLE
                                    binding.ticketDetails.textView12.text = response.ticketList[i].droppingLandmark
                                    // The dropping landmark gets the same phone linking.
                                    Linkify.addLinks(
                                        binding.ticketDetails.textView12,
                                        Patterns.PHONE, "tel:",
                                        Linkify.sPhoneNumberMatchFilter,
                                        Linkify.sPhoneNumberTransformFilter
                                    )
                                    binding.ticketDetails.textView12.movementMethod = LinkMovementMethod.getInstance()
                                } else {
                                    binding.ticketDetails.textView12.visibility = GONE
                                }


                                //-------------------------- Show Source & Destination ----------------------------
                                if (viewModel.onwardSearchData != null) {
                                    binding.ticketDetails.textView10.text = viewModel.onwardSearchData?.destinationName
                                    binding.ticketDetails.textView25.text = viewModel.onwardSearchData?.sourceName

                                    viewModel.onwardSearchData?.let { searchData ->
                                        val destinationName = searchData.destinationName
                                        if (destinationName != null) {
                                            val user = appPreferences.user
                                            // The name falls back to firstName and then to
                                            // "Guest", and empty strings count as missing.
                                            val finalUsername: String =
                                                user?.name?.takeIf { it.isNotEmpty() }
                                                    ?: user?.firstName?.takeIf { it.isNotEmpty() }
                                                    ?: "Guest"
                                            // A null destinationId is passed as an empty string.
                                            val obj: ABPlanData = ABPlanData(
                                                viewModel.onwardSearchData?.destinationId ?: "",
                                                destinationName,
                                                finalUsername,
                                                "booking_success"
                                            )

                                            val planView = loadImageForPlanYourDestination(obj)
                                            if (planView != null) {
                                                // Old banners are removed first so that repeated
                                                // responses do not stack them. A null banner view
                                                // hides the container.
                                                binding.plannerWidget.removeAllViews()
                                                binding.plannerWidget.visibility = VISIBLE
                                                binding.plannerWidget.addView(planView)
                                            } else {
                                                binding.plannerWidget.visibility = GONE
                                            }
                                        }
                                    }
                                }


                                //-------------------------- Show User Info ----------------------------
                                binding.ticketDetails.textView31.text = appPreferences.email
                                binding.ticketDetails.textView32.text = appPreferences.mobile

                                //-------------------------- Show Additional Info ----------------------------
                                if (viewModel.getTicketId() != null) {
                                    binding.ticketDetails.textView4.text = viewModel.getTicketId().toString()
                                }
                                if (!viewModel.getOnwardSeats().isNullOrEmpty()) {
                                    binding.ticketDetails.textView20.text = viewModel.getOnwardSeats()
                                }

                                binding.ticketDetails.textView8.text = response.ticketList[i].operator_PNR
                                binding.ticketDetails.textView28.text = getString(
                                    R.string.rupee_string_with_value,
                                    response.ticketList[i].fare
                                )

                                // The wake-up alarm below is scheduled only when this ticket has a
                                // dpLatLong value. The alarm uses boardingDateTime, the
                                // destination name and the joined ticket ids.
                                val boardingDateGen: String? = response.ticketList[i].dpLatLong

                                if (response.ticketList[i].journeyDate != null) {
                                    // Journey dates come as day-month-year separated by dashes.
                                    // Locale.US keeps the parsing independent of the device
                                    // language.
                                    val formatter = SimpleDateFormat("dd-MM-yyyy", Locale.US)
                                    // If parsing fails or returns null, the catch repeats the
                                    // boarding and dropping display and the alarm, so the times
                                    // still show. viewModel.calendar then keeps its earlier time.
                                    // An exception thrown after the calendar is set also lands in
                                    // the catch.
                                    try {
                                        viewModel.calendar.time =
                                            formatter.parse(response.ticketList[i].journeyDate)!!
                                        if (response.ticketList[i].boardingDateTime != null && !response.ticketList[i].boardingDateTime?.isEmpty()!!) {
                                            binding.ticketDetails.textView16.text = viewModel.formatJourneyDateTime2(
                                                response.ticketList[i].boardingDateTime
                                            )
                                            binding.ticketDetails.textView27.text = viewModel.formatJourneyDateTime(
                                                response.ticketList[i].boardingDateTime
                                            )
                                            if (!boardingDateGen.isNullOrEmpty()) {
                                                WakeUpAlarmScheduler(applicationContext).scheduleAlarm(
                                                    applicationContext,
                                                    response.ticketList[i].boardingDateTime,
                                                    viewModel.onwardSearchData?.destinationName ?: "",
                                                    viewModel.getTicketId().toString()
                                                )
                                            }
                                        }
                                        if (response.ticketList[i].droppingDateTime != null && !response.ticketList[i].droppingDateTime?.isEmpty()!!) {
                                            binding.ticketDetails.textView15.text = viewModel.formatJourneyDateTime2(
                                                response.ticketList[i].droppingDateTime
                                            )
                                            binding.ticketDetails.textView26.text = viewModel.formatJourneyDateTime(
                                                response.ticketList[i].droppingDateTime
                                            )
                                        }
                                    } catch (e: Exception) {
                                        // This path runs for a journeyDate that could not be
                                        // parsed. It repeats the steps of the try block but does
                                        // not touch the calendar.
                                        if (response.ticketList[i].boardingDateTime != null && !response.ticketList[i].boardingDateTime.isNullOrEmpty()) {
                                            val dateTimeRes = viewModel.formatJourneyDateTime2(
                                                response.ticketList[i].boardingDateTime
                                            )
                                            binding.ticketDetails.textView16.text = dateTimeRes
                                            val dateTimeRes21 = viewModel.formatJourneyDateTime(
                                                response.ticketList[i].boardingDateTime
                                            )
                                            binding.ticketDetails.textView27.text = dateTimeRes21

                                            if (!boardingDateGen.isNullOrEmpty()) {
                                                WakeUpAlarmScheduler(applicationContext).scheduleAlarm(
                                                    applicationContext,
                                                    response.ticketList[i].boardingDateTime,
                                                    viewModel.onwardSearchData?.destinationName
                                                        ?: "",
                                                    viewModel.getTicketId().toString()
                                                )
                                            }
                                        }
                                        if (response.ticketList[i].droppingDateTime != null && !response.ticketList[i].droppingDateTime.isNullOrEmpty()) {
                                            val dateTimeRes1 = viewModel.formatJourneyDateTime2(
                                                response.ticketList[i].droppingDateTime
                                            )
                                            binding.ticketDetails.textView15.text = dateTimeRes1
                                            val dateTimeRes22 = viewModel.formatJourneyDateTime(
                                                response.ticketList[i].droppingDateTime
                                            )
                                            binding.ticketDetails.textView26.text = dateTimeRes22
                                        }
                                    }
                                }

                                // The dropping name from the search data is preferred, and the
                                // ticket's to value is the fallback.
                                if (viewModel.onwardSearchData != null && viewModel.onwardSearchData?.droppingName != null) {
                                    binding.ticketDetails.textView13.text = viewModel.onwardSearchData?.droppingName
                                } else {
                                    binding.ticketDetails.textView13.text = response.ticketList[i].to
                                }

                                if (response.ticketList[i].boarding_At != null) {
                                    binding.ticketDetails.textView2.text = response.ticketList[i].boarding_At
                                }
                                if (response.ticketList[i].operator_Name != null) {
                                    binding.ticketDetails.textView18.text = response.ticketList[i].operator_Name
                                }

                                if (response.ticketList[i].layouttype != null) {
                                    binding.ticketDetails.textView6.text =
                                        appPreferences.passThrough(response.ticketList[i].layouttype)
                                }

                                //Show TTD Info
                                if (response.ticketList[0].ttdDharshanSlotInfo != null) {
                                    binding.ttdLayout.cardView.visibility = VISIBLE
                                    // The date and the slot time are both needed, otherwise the
                                    // value is empty. The joined value is read with "dd-MMM-yyyy
                                    // HH:mma" and shown as "h a, dd MMM".
                                    val date = if (response.ticketList[0].ttdDharshanSlotInfo.darshanDate != null && response.ticketList[0].ttdDharshanSlotInfo.ttdSlotTime != null)
                                        response.ticketList[0].ttdDharshanSlotInfo.darshanDate + " " + response.ticketList[0].ttdDharshanSlotInfo.ttdSlotTime
                                    else ""
                                    binding.ttdLayout.subtitleTextView.text = appPreferences.formatDate(
                                        "dd-MMM-yyyy HH:mma",
                                        "h a, dd MMM",
                                        date
                                    )

                                    if (response.ticketList[0].ttdDharshanSlotInfo.noOfLaddu != null) {
                                        // A count of "1" uses the singular title_ticket string,
                                        // and every other value uses title_tickets.
                                        if (response.ticketList[0].ttdDharshanSlotInfo.noOfLaddu
                                                .equals("1", ignoreCase = true)
                                        ) {
                                            binding.ttdLayout.valueTextView.text = resources
                                                .getString(
                                                    R.string.title_ticket,
                                                    response.ticketList[0].ttdDharshanSlotInfo.noOfLaddu
                                                )
                                        } else {
                                            binding.ttdLayout.valueTextView.text = resources
                                                .getString(
                                                    R.string.title_tickets,
                                                    response.ticketList[0].ttdDharshanSlotInfo.noOfLaddu
                                                )
                                        }
                                    }
                                    if (response.ticketList[0].passengerdetails != null && response.ticketList[0].passengerdetails
                                            .size > 0
                                    ) {
                                        val size = response.ticketList[0].passengerdetails.size
                                        for (j in 0 until size) {
                                            // Empty ages are skipped. The first passenger younger
                                            // than ttdMinAge makes the view visible and ends the
                                            // scan.
                                            if (response.ticketList[0].passengerdetails[j].age != null && !response.ticketList[0].passengerdetails[j].age
                                                    .isEmpty() && response.ticketList[0].passengerdetails[j].age
                                                    .toInt() < appPreferences.ttdMinAge.toInt()
                                            ) {
                                                binding.ttdLayout.titleTextView.visibility = VISIBLE
                                                break
                                            }
                                        }
                                    }
                                    //Show Download TTD Ticket
                                    if (response.ticketList[0].ttdDharshanSlotInfo.ttdDharshanTktDownload != null && response.ticketList[0].ttdDharshanSlotInfo.ttdDharshanTktDownload
                                            .length > 0
                                    ) {
                                        // The link is kept on the view model, and the view that
                                        // uses it is shown only when the link is non-empty.
                                        viewModel.setTtdDharshanTktDownload(
                                            response.ticketList[0].ttdDharshanSlotInfo.ttdDharshanTktDownload)
                                        binding.ttdLayout.iconImageView.visibility = VISIBLE
                                    }
                                } else {
                                    binding.ttdLayout.cardView.visibility = GONE
                                }

                                // Without a logged in user the trip is saved locally, otherwise the passenger details are updated.
                                for (i2 in 0 until count) {
                                    if (response.ticketList[i2].tripType
                                            .equals("O", ignoreCase = true)
                                    ) {
                                        val ticketData = response.ticketList[i2]
                                        if (viewModel.user == null) {
                                            viewModel.saveTripFromTicket(
                                                ticketData, response.fcAssuredOptInfo()
                                            )

                                            // Save fare data for every seat when user is not logged in.
                                            viewModel.saveFareInfos(
                                                response.fareDetails,
                                                ticketData.pnr
                                            )

                                            // Update fare sources for every seat when user is not logged in.
                                            viewModel.updateFareSources(
                                                response.farePaymentSources,
                                                ticketData.pnr
                                            )

                                            // A darshan slot is saved only when this ticket has
                                            // one. Like the trip, fares and sources, it is keyed
                                            // by this ticket's pnr.
                                            if (ticketData.ttdDharshanSlotInfo != null) viewModel.saveTtdSlotInfo(
                                                ticketData.ttdDharshanSlotInfo,
                                                ticketData.pnr,
                                                binding.ttdLayout.iconImageView
                                            )
                                        } else {
                                            viewModel.savePassengerDetails(ticketData)
                                        }
                                    }
                                }
                            }
                        }

                        // Return tickets are handled in a second pass, after every onward ticket
                        // has been bound and saved.
                        for (i in 0 until count) {

                            // Return Ticket
                            if (response.ticketList[i].tripType
                                    .equals("R", ignoreCase = true)
                            ) {
                                val getTicket = response.ticketList[i]
                                // These values are reset before summing, as on the onward side.
                                viewModel.setReturnFare(0.0f)
                                viewModel.storeReturnTicketId(StringBuilder())
                                // Set return response
                                viewModel.setReturnGetTicketChanged(response.ticketList[i])

                                val selectedRSeats = StringBuilder()
                                try {
                                    if (response.ticketList.size > 0) {
                                        val size = response.ticketList.size
                                        for (i3 in 0 until size) {
                                            // Here tickets are matched against the return_ticket
                                            // string resource, not the "R" literal the outer loop
                                            // uses.
                                            if (response.ticketList[i3].tripType
                                                    .equals(
                                                        getString(R.string.return_ticket),
                                                        ignoreCase = true
                                                    )
                                            ) {
                                                viewModel.getReturnTicketId()?.append(response.ticketList[i3].pnr)
                                                selectedRSeats.append(response.ticketList[i3].selectedSeats)
                                                // This follows the onward rule: the comma is left
                                                // out only after the list's final entry. So with
                                                // R(X) followed by O(Y), the builder holds "X,"
                                                // before the trim.
                                                if (i3 != response.ticketList.size - 1) {
                                                    viewModel.getReturnTicketId()?.append(",")
                                                    selectedRSeats.append(",")
                                                }
                                                viewModel.setReturnFare(
                                                    viewModel.returnFare + response.ticketList[i3].fare.toFloat())
                                            }
                                        }
                                        // This trims the trailing comma. An empty builder makes
                                        // substring throw, and the strings are then left as they
                                        // are.
                                        try {
                                            if (viewModel.getReturnTicketId()?.substring(viewModel.getReturnTicketId()!!.length - 1)
                                                    .equals(",", ignoreCase = true)
                                            ) {
                                                viewModel.getReturnTicketId()?.deleteCharAt(viewModel.getReturnTicketId()!!.length - 1)
                                            }
                                            if (selectedRSeats.substring(selectedRSeats.length - 1)
                                                    .equals(",", ignoreCase = true)
                                            ) {
                                                selectedRSeats.deleteCharAt(selectedRSeats.length - 1)
                                            }
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }

                                // The return ticket's pass token is kept in destinationText. As
                                // with the onward token, only a non-empty value replaces it.
                                if (getTicket.genericPassToken != null && getTicket.genericPassToken.isNotEmpty()) {
                                    destinationText = getTicket.genericPassToken
                                }

                                viewModel.storeReturnSeatSelection(selectedRSeats.toString())

                                if (viewModel.returnSearchData != null && viewModel.returnSearchData?.droppingName != null) {
                                    uiModel.returnDroppingName = (viewModel.returnSearchData?.droppingName!!)
                                } else {
                                    // When the search data has no dropping name, the ticket's to
                                    // must be non-null or this line throws.
                                    uiModel.returnDroppingName = (getTicket.to!!)
                                }
                                if (getTicket.boarding_At != null) {
                                    uiModel.returnBoardingPoint = (getTicket.boarding_At)
                                }

                                // Without a logged in user the trip is saved locally, otherwise the passenger details are updated.
                                if (viewModel.user == null) {
                                    viewModel.saveTripFromTicket(
                                        getTicket, response.fcAssuredOptInfo(),
                                    )
                                    viewModel.saveFareInfos(response.fareDetails, getTicket.pnr)
                                    viewModel.updateFareSources(
                                        response.farePaymentSources,
                                        getTicket.pnr
                                    )
                                    if (getTicket.ttdDharshanSlotInfo != null) {
                                        viewModel.saveTtdSlotInfo(
                                            getTicket.ttdDharshanSlotInfo,
                                            getTicket.pnr,
                                            binding.ttdLayout.iconImageView
                                        )
                                    }
                                } else {
                                    viewModel.savePassengerDetails(getTicket)
                                }
                                // The confirmed header is shown only when the view model holds a
                                // return ticket.
                                if (viewModel.getReturnTicket() != null) {
                                    showConfirmedHeader()
                                }
                            }
                        }
                        // A syncStatus of false marks the abhicash and trips load details as not
                        // synced. The same LoadDetails object is stored for both, and each handled
                        // status repeats this step.
                        val abhicashLoadDetails = LoadDetails()
                        abhicashLoadDetails.syncDate = appPreferences.currentDayTimeLabel
                        abhicashLoadDetails.syncStatus = java.lang.Boolean.FALSE
                        appPreferences.setAbhicashLoadDetails(abhicashLoadDetails)
                        appPreferences.setTripsLoadDetails(abhicashLoadDetails)

                        // All purchase analytics on success run only inside the branch for a
                        // non-empty ticket list.
                        viewModel.logPurchaseEventsOne()
                        viewModel.logPurchaseProduct()
                        viewModel.trackPurchaseConfirmation()
                        viewModel.sendPurchaseAnalytics()
                        viewModel.logPurchaseEvent(this)

                        //------------------Update Total Trips Count--------------
                        appPreferences.recordSilently("Total Trips", 1)
                        viewModel.trackConfirmOnward()
                        viewModel.trackEcommerceProduct()
                        viewModel.shareTicketLink(this)
                        viewModel.trackBranchPurchase(this)
                    }
                    // An unlock offer replaces the ratings and permission flow. backPressedFlag is
                    // set, and thanksInfo is cleared after its savedtxt has already been read
                    // above.
                    val unlockedOfferDetails = response.unlockOffersDetails
                    if(unlockedOfferDetails!=null){
                        viewModel.setBackPressedFlag(true)
                        showUnlockOfferDialog(unlockedOfferDetails)
                        binding.bookReturnConfirmation.offerTitleTextView.text = unlockedOfferDetails.offerTitle
                        binding.bookReturnConfirmation.offerSubTitleTextView.text = unlockedOfferDetails.offerSubTitle
                        binding.bookReturnConfirmation.offerExpiryTextView.text = unlockedOfferDetails.offerExpTxt
                        binding.bookReturnConfirmation.unlockOfferCard.visibility = VISIBLE
                        binding.bookReturnConfirmation.bookReturnLayout.visibility = GONE
                        binding.bookReturnConfirmation.unlockOfferLabel.visibility = GONE
                        binding.bookReturnConfirmation.progressBarView.visibility = GONE
                        binding.bookReturnConfirmation.offerDivider.visibility = GONE
                        viewModel.searchBundle?.edgeDiscountInfo?.thanksInfo = null
                        binding.ratingWidget.visibility=VISIBLE
                        isRefundVisible.value = true
                        errorState.value = false
                    }else{


                    // When permissionHandler reports no grant, redirectToNotifications runs 2000
                    // ms later. This happens only when there is no unlock offer.
                    if (!permissionHandler.hasNotificationPermission(this)){
                        Handler().postDelayed({
                            requestPermissionFor("notification")
                        }, 2000) // 2000 milliseconds = 2 seconds
                    }

                    viewModel.setInputValue("auto")
                    viewModel.trackBookingSuccessEvent("ratings_exp", HashMap())

                    // The no-offer path sets isPrimeLoading and errorState to true and hides the
                    // refund. The offer path above sets the refund visible and errorState to
                    // false.
                    isPrimeLoading.value = true
                    isRefundVisible.value = false
                    binding.ratingWidget.visibility=GONE
                    binding.bookReturnConfirmation.unlockOfferCard.visibility = GONE
                    binding.bookReturnConfirmation.unlockOfferLabel.visibility = GONE
                    binding.bookReturnConfirmation.bookReturnLayout.visibility = VISIBLE
                    errorState.value = true
                    }

                    // This is logged for every successful response, with or without an offer or
                    // tickets.
                    viewModel.trackEvent("booking_confirmation_landing","")

                } else if (response.status.equals("Fail-O", ignoreCase = true)) {
                    uiModel.getTicketResponse = response
                    bindTicketResponse2(response)
                    viewModel.trackEcommerceProduct()
                    viewModel.logPurchaseProduct()
                    viewModel.sendPurchaseAnalytics()
                    viewModel.trackPurchaseAnalytics(this)
                    viewModel.trackEvent("booking_confirmation_landing","Onward Fail Return Success")


                    viewModel.trackBranchPurchase(this)
                    //------------------Update Total Trips Count--------------
                    appPreferences.recordSilently("Total Trips", 1)
                    val abhicashLoadDetails = LoadDetails()
                    abhicashLoadDetails.syncDate = appPreferences.currentDayTimeLabel
                    abhicashLoadDetails.syncStatus = java.lang.Boolean.FALSE
                    appPreferences.setAbhicashLoadDetails(abhicashLoadDetails)
                    appPreferences.setTripsLoadDetails(abhicashLoadDetails)

                } else if (response.status.equals("Fail-R", ignoreCase = true)) {
                    // This is the reverse case, a failed return with a successful onward leg. It
                    // binds through bindTicketResponse and is logged as an onward purchase.
                    uiModel.getTicketResponse = response
                    bindTicketResponse(response)
                    viewModel.logPurchaseEventsOne()
                    viewModel.logPurchaseEvent(this)
                    viewModel.trackConfirmOnward()
                    viewModel.trackPurchaseConfirmation()
                    viewModel.trackEvent("booking_confirmation_landing","Retrun Fail Onward Success")


                    viewModel.shareTicketLink(this)

                    //------------------Update Total Trips Count--------------
                    appPreferences.recordSilently("Total Trips", 1)
                    val abhicashLoadDetails1 = LoadDetails()
                    abhicashLoadDetails1.syncDate = appPreferences.currentDayTimeLabel
                    abhicashLoadDetails1.syncStatus = java.lang.Boolean.FALSE
                    appPreferences.setAbhicashLoadDetails(abhicashLoadDetails1)
                    appPreferences.setTripsLoadDetails(abhicashLoadDetails1)
                } else {
                    // The message1 set at the top is the text shown and logged for an unknown
                    // status, a null status or a null response.
                    showErrorState("Bus Confirmation Error", viewModel.getMessage1())
                    viewModel.trackEvent("booking_failure",viewModel.getMessage1().orEmpty())
                }
            } else {
                showErrorState("Bus Confirmation Error", viewModel.getMessage1())
                viewModel.trackEvent("booking_failure",viewModel.getMessage1().orEmpty())
            }
        } else {
            showErrorState("Bus Confirmation Error", viewModel.getMessage1())
            viewModel.trackEvent("booking_failure",viewModel.getMessage1().orEmpty())
        }
        // This runs on every path, failures included. Both views are hidden only when neither pass
        // token was found. Tokens are only ever replaced by non-empty values, so a token from an
        // earlier response keeps the views as they are.
        if (onwardGenericPassToken.isEmpty() && destinationText.isEmpty()) {
            addToGoogleWalletButton.visibility = GONE
            binding.optionLayout.visibility = GONE
        } else {
            // Chat visibility is refreshed when a pass token is present.
            updateChatVisibility()
        }
    }
    private lateinit var walletClient: PayClient

    private fun shareTicket() {
        if (pnr != null) {
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "text/plain"
            shareIntent.putExtra(
                Intent.EXTRA_SUBJECT,
                "bus-tickets.example Mobile Ticket"
            )
            shareIntent.putExtra(Intent.EXTRA_TEXT, pnr)
            if (!pnr.isNullOrEmpty()) {
                startActivity(Intent.createChooser(shareIntent, "Share via"))
            }
        }
    }

    private fun showConfirmationBanners(getTicketData: GetTicketResponse) {
        binding.confirmImagesBanner.removeAllViews()
        if (getTicketData.confirmationBanners != null && getTicketData.confirmationBanners.size > 0) {
            binding.confirmImagesBanner.visibility = View.VISIBLE
            if (getTicketData.confirmationBanners != null && getTicketData.confirmationBanners.size == 1) {
                binding.confirmOfferImageViewLayout.visibility = View.VISIBLE
                val getAdPositionData = getTicketData.confirmationBanners[0]
                val imageUrl = getAdPositionData!!.bannerUrl
                uiModel.bannerLink = getTicketData.confirmationBanners[0]!!.bannerLink
                // The banner's own link is replaced by a fixed redirect link
                uiModel.bannerLink =
                    "https://www.bus-tickets.example/redirect/games?isPostData=0"
                val url = imageUrl!!.replace(" ", "%20")
                appPreferences.logSilently("Image", url)
                Picasso.get().load(url)
                    .placeholder(R.drawable.progress_animate).into(binding.confirmOfferImageView,
                        object : Callback {
                            override fun onSuccess() {}
                            override fun onError(e2: Exception) {
                                Picasso.get().load(R.drawable.no_hotel_image).into(binding.confirmOfferImageView)
                            }
                        })
            } else {
                binding.confirmOfferImageViewLayout.visibility = View.GONE
                for (i1 in 0 until getTicketData.confirmationBanners.size) {
                    if (getTicketData.confirmationBanners[i1]!!.bannerUrl != null && getTicketData.confirmationBanners[i1]!!.bannerUrl!!.length > 0) {
                        val view1 =
                            LayoutInflater.from(this@ABConfirmationActivity)
                                .inflate(R.layout.include_hotel_image, binding.confirmImagesBanner, false)
                        val hotelImage = view1.findViewById<ImageView>(R.id.homeOfferImageView)
                        hotelImage.tag = getTicketData.confirmationBanners[i1]
                        if (getTicketData.confirmationBanners[i1]!!.bannerUrl != null && getTicketData.confirmationBanners[i1]!!.bannerUrl!!.length > 0) {
                            val getAdPositionData = getTicketData.confirmationBanners[i1]
                            val imageUrl = getAdPositionData!!.bannerUrl
                            val url = imageUrl!!.replace(" ", "%20")
                            appPreferences.logSilently("Image", url)
                            Picasso.get().load(url)
                                .placeholder(R.drawable.progress_animate)
                                .into(hotelImage, ImageLoadCallback(hotelImage))
                            hotelImage.tag = i1
                            hotelImage.scaleType = ImageView.ScaleType.FIT_XY
                            binding.confirmImagesBanner.addView(view1)
                            hotelImage.setOnClickListener { v2: View ->
                                if (v2.tag != null) {
                                    val bannerinfoIndex =
                                        v2.tag.toString().toInt()
                                    val intent =
                                        Intent(
                                            this@ABConfirmationActivity,
                                            ABMainActivity::class.java
                                        )
                                    val link =
                                        getTicketData.confirmationBanners[bannerinfoIndex]!!.bannerLink!!
                                            .replace(" ", "%20")
                                    intent.data = Uri.parse(link)
                                    intent.addFlags(
                                        Intent.FLAG_ACTIVITY_CLEAR_TOP
                                    )
                                    intent.addFlags(
                                        Intent.FLAG_ACTIVITY_NEW_TASK
                                    )
                                    startActivity(intent)
                                    finish()
                                }
                            }
                        }
                    }
                }
            }
        } else {
            binding.confirmImagesBanner.visibility = View.GONE
        }
    }

    private fun animateLeftRight() {
        // load the animation
        val animFadein =
            AnimationUtils.loadAnimation(this, R.anim.left_right)

        binding.bookReturnConfirmation.progressBarView.startAnimation(animFadein)

        // set animation listener
        animFadein.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                binding.bookReturnConfirmation.progressBarView.startAnimation(animFadein)
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
    }

    private fun showUnlockOfferDialog(userState: UnlockOffersDetails?) {
        binding.bookReturnConfirmation.unlockOfferCard.visibility = View.GONE
        binding.bookReturnConfirmation.unlockOfferLabel.visibility = View.GONE
        val customTextDialog: Dialog

        customTextDialog = Dialog(this)
        customTextDialog.setContentView(R.layout.custom_progressbar)

        var wmlp1: WindowManager.LayoutParams? = null
        wmlp1 = customTextDialog.window?.attributes
        wmlp1?.horizontalMargin = 20f
        customTextDialog.window?.attributes = wmlp1
        customTextDialog.window?.setLayout(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        customTextDialog.setCancelable(false)
        val wmlp = customTextDialog.window?.attributes
        wmlp?.windowAnimations = R.style.animation
        customTextDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val progressBar = customTextDialog.findViewById<ProgressBar>(R.id.progressBarView)
        val cod =
            customTextDialog.findViewById<RelativeLayout>(R.id.customDialogLayout)
        val unlockOfferExpiryText =
            customTextDialog.findViewById<ABCustomTextView>(R.id.offerExpTextView)

        val unlockOfferDesText =
            customTextDialog.findViewById<ABCustomTextView>(R.id.offerDscTextView)
        val headingText =
            customTextDialog.findViewById<ABCustomTextView>(R.id.offerHeaderText)
        val unlockOfferAnimationView =
            customTextDialog.findViewById<LottieAnimationView>(R.id.unlockOfferView)
        val totalTime =
            if ((userState != null) && (userState.popupTimeTime != null)) userState.popupTimeTime!!.toLong() else 3000L
        headingText.setText(userState?.offerTitle)
        unlockOfferDesText.setText(userState?.offerSubTitle)
        unlockOfferExpiryText.setText(userState?.offerExpTxt)
        cod.setBackground(
            ContextCompat.getDrawable(this, R.drawable.white_rounded_bg)
        )
        val progressCountdownTimer = ProgressCountdownTimer(totalTime, 100, progressBar,this,customTextDialog)
        progressCountdownTimer.start()

        customTextDialog.setOnDismissListener { di: DialogInterface ->
            // Ask for the notification permission once the dialog is gone
            if (!permissionHandler.hasNotificationPermission(this)) {
                val handler = Handler()
                val handler_time = 2000
                val activity: ABConfirmationActivity = this
                handler.postDelayed({
                    activity.requestPermissionFor(
                        "notification"
                    )
                }, handler_time.toLong())
            }
        }
        unlockOfferAnimationView.setAnimation(R.raw.offer_unlock_lottie)
        unlockOfferAnimationView.loop(true)
        unlockOfferAnimationView.playAnimation()
        customTextDialog.setCanceledOnTouchOutside(true)
        customTextDialog.show()
    }

    private fun showErrorState(errorCode: String?, errorMessage: String?) {
        binding.ticketContentLayout.visibility = View.GONE
        binding.linearLayout10.visibility = View.GONE
        binding.homeReturnButtonsLayout.visibility = View.GONE
        binding.bookReturnConfirmation.root.visibility = View.GONE
        binding.confirmErrorContainer.visibility = View.VISIBLE
        binding.confirmErrorLayout.failureContent.visibility = View.VISIBLE
        binding.confirmErrorLayout.retryButton.visibility = View.VISIBLE

        // Set custom message
        if (errorCode.equals("Network", ignoreCase = true)) {
            binding.confirmErrorLayout.autoRefundRefundPop.text = errorMessage
            binding.confirmErrorLayout.retryButton.text = resources.getString(R.string.alert_retry)
            binding.confirmErrorLayout.retryButton.tag = resources.getString(R.string.alert_retry)
            binding.optionsContainer.visibility = View.GONE
        } else {
            appPreferences.trackScreenView("Confirmation Screen (Fail)")
            binding.confirmErrorLayout.autoRefundRefundPop.visibility = View.GONE
            binding.confirmErrorLayout.failureMessage.visibility = View.VISIBLE
            binding.optionsContainer.visibility = View.GONE
            binding.confirmErrorLayout.autoRefundRefundStatus.visibility = View.VISIBLE
            binding.confirmErrorLayout.refundInfoLayout.visibility = View.VISIBLE
            binding.mainButtonTextView.text = resources.getString(R.string.continue_booking)
            binding.confirmErrorLayout.retryButton.visibility = View.GONE
            binding.confirmErrorLayout.failureMessage.text = errorMessage
        }
        val img = appPreferences.getErrorIconRes(errorCode)
        if (img != 0) {
            binding.confirmErrorLayout.failureImage.visibility = View.VISIBLE
            Picasso.get().load(img).into(binding.confirmErrorLayout.failureImage)
        }
    }

    private fun showBookingFailure(
        errorCode: String?,
        transactionId: String?,
        errorMessage: String?
    ) {
        var failureText = transactionId
        binding.ticketContentLayout.visibility = View.GONE
        binding.linearLayout10.visibility = View.GONE
        binding.homeReturnButtonsLayout.visibility = View.GONE
        binding.bookReturnConfirmation.root.visibility = View.GONE
        binding.confirmErrorContainer.visibility = View.VISIBLE
        binding.confirmErrorLayout.failureContent.visibility = View.VISIBLE
        binding.confirmErrorLayout.retryButton.visibility = View.GONE

        appPreferences.trackScreenView("Confirmation Screen (Fail)")
        val bookErrorMessage = errorMessage!!.split("\n\nRequest").toTypedArray()[0].split("\n\n")
            .toTypedArray()
        binding.confirmErrorLayout.errorListLayout.removeAllViews()
        val paymentData = intent.getBundleExtra("paymentInfo")
        if (paymentData != null) {
            val paidAmount = paymentData.getString("paidAmount")
            if (paidAmount != null) {
                viewModel.setPaidAmount(paidAmount)
            }
        }
        var imageResource = 0
        if (bookErrorMessage.isNotEmpty()) {
            var i4 = 0
            val inflater = LayoutInflater.from(this)
            for (s1 in bookErrorMessage) {
                val convertView: View = inflater.inflate(
                    R.layout.include_info_red_order_fail,
                    binding.confirmErrorLayout.errorListLayout, false
                )
                val textView = convertView.findViewById<ABCustomTextView>(R.id.itemTextView)
                textView.setTypeface(appPreferences.getRegularFont())
                if (s1.isNotEmpty() && !viewModel.getPaidAmount().isNullOrEmpty()) {
                    bookErrorMessage[i4] = s1.replace("\$\$", viewModel.getPaidAmount()!!)
                }
                textView.text = bookErrorMessage[i4]
                binding.confirmErrorLayout.errorListLayout.addView(convertView)
                i4++
            }
        }
        binding.confirmErrorLayout.autoRefundRefundPop.visibility = View.VISIBLE
        binding.confirmErrorLayout.failureMessage.visibility = View.VISIBLE
        appPreferences.logSilently("failure_case_id", " $errorCode")

        if (errorCode == "1122") {
            showErrorHelpMessage(
                appPreferences.getErrorHelpConfig(),
                errorCode
            )
            binding.confirmErrorLayout.errorHelpLayout.visibility = View.VISIBLE
            binding.confirmErrorLayout.defaultFailureLayout.visibility = View.GONE
            binding.confirmErrorLayout.failureImage.visibility = View.GONE
            if (transactionId != null) {
                failureText = transactionId.replace("\nTransaction Number:", "")
                binding.confirmErrorLayout.failureTitle.text = failureText
            } else {
                binding.confirmErrorLayout.failureTitle.text = getString(R.string.oopsTitleText)
            }
            imageResource = appPreferences.getErrorIconRes("Bus Confirmation Error")
            Picasso.get().load(R.drawable.oops_failure_pane).into(
                binding.confirmErrorLayout.failureBanner
            )

            val orderId = viewModel.paymentResponse?.order_id
            if (orderId != null && orderId.isNotEmpty()) {
                binding.confirmErrorLayout.transactionNumberText.text = resources.getString(
                    R.string.transaction_no,
                    viewModel.paymentResponse?.order_id ?: ""
                )
                binding.confirmErrorLayout.transactionNumberText.visibility = View.VISIBLE
            } else {
                binding.confirmErrorLayout.transactionNumberText.visibility = View.GONE
            }
        } else if (errorCode == "1123") {
            showErrorHelpMessage(
                appPreferences.getErrorHelpConfig(),
                errorCode
            )
            binding.confirmErrorLayout.errorHelpLayout.visibility = View.VISIBLE
            binding.confirmErrorLayout.defaultFailureLayout.visibility = View.GONE
            binding.confirmErrorLayout.failureImage.visibility = View.GONE
            Picasso.get().load(R.drawable.payment_failed).into(binding.confirmErrorLayout.failureBanner)
            binding.confirmErrorLayout.transactionNumberText.visibility = View.GONE
            if (transactionId != null) {
                binding.confirmErrorLayout.failureTitle.text = transactionId
            } else {
                binding.confirmErrorLayout.failureTitle.text = getString(R.string.oopsTitleText1)
            }
            imageResource = appPreferences.getErrorIconRes("Bus Transaction error")
        }

        if (viewModel.onwardSearchData != null) {
            if (viewModel.onwardSearchData?.sourceName != null) {
                binding.confirmErrorLayout.sourceNameText.text = viewModel.onwardSearchData?.sourceName
            }
            if (viewModel.onwardSearchData?.destinationName != null) {
                binding.confirmErrorLayout.destinationNameText.text = viewModel.onwardSearchData?.destinationName
            }
            if (viewModel.searchBundle != null) {
                if (viewModel.searchBundle?.boardingPointDateTimeOnwardJourney != null) {
                    binding.confirmErrorLayout.journeyDateText.text =
                        viewModel.formatJourneyDateTime2(
                            viewModel.searchBundle?.boardingPointDateTimeOnwardJourney
                        )
                }
                if (viewModel.searchBundle?.onwardAbServiceDetails != null) {
                    if (viewModel.searchBundle?.onwardAbServiceDetails?.travelerAgentName != null) {
                        binding.confirmErrorLayout.travelsNameText.text =
                            viewModel.searchBundle?.onwardAbServiceDetails?.travelerAgentName
                    }
                }
            }
            try {
                uiModel.searchDataLink =
                    viewModel.onwardSearchData?.sourceName + "-" + viewModel.onwardSearchData?.sourceId + "-" + viewModel
                        .onwardSearchData?.destinationName + "-" +
                            viewModel.onwardSearchData?.destinationId + "&jdate=" + viewModel.onwardSearchData?.jDate
            } catch (e2: Exception) {
                e2.printStackTrace()
            }
        }
        binding.confirmErrorLayout.retryButton.text = resources.getString(R.string.bookagain)
        if (imageResource != 0) {
            binding.confirmErrorLayout.failureImage.visibility = View.VISIBLE
            Picasso.get().load(imageResource).into(binding.confirmErrorLayout.failureImage)
        }
        binding.optionsContainer.visibility = View.GONE
        binding.confirmErrorLayout.autoRefundRefundStatus.visibility = View.VISIBLE
        binding.confirmErrorLayout.refundInfoLayout.visibility = View.VISIBLE
        binding.mainButtonTextView.text = resources.getString(R.string.continue_booking)
        val errorReason: String =
            if (binding.confirmErrorLayout.autoRefundRefundPop.text != null && binding.confirmErrorLayout.autoRefundRefundPop.text.toString().isNotEmpty()) binding.confirmErrorLayout.autoRefundRefundPop.text.toString()
            else failureText ?: ""
        viewModel.trackEvent("booking_failure", errorReason)
    }

    private fun checkWalletAvailability() {
        val task =
            walletClient.getPayApiAvailabilityStatus(2)
        task.addOnSuccessListener { status: Int ->
            if (status == 0) {
                viewModel.trackEvent("bus_google_wallet_available", "")

                binding.addToGoogleWalletButton.root.visibility = View.VISIBLE
            } else {
                binding.addToGoogleWalletButton.root.visibility = View.GONE
            }
        }.addOnFailureListener { exception: Exception ->
            hideProgressOnFailure(exception)
            binding.addToGoogleWalletButton.root.visibility = View.GONE
        }
    }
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
            binding.shareTicketConfirmation.shareWhatsAppCheckbox.setImageDrawable( ContextCompat.getDrawable(this, R.drawable.ic_checkbox_squre_selected))
            viewModel.setEnabledShareWhatsApp(true)
        } else {
            binding.shareTicketConfirmation.shareWhatsAppCheckbox.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_checkbox_squre_unselected))
            viewModel.setEnabledShareWhatsApp(false)
        }
    }

    private fun hideProgressOnFailure(e: Exception) {
        binding.addToGoogleWalletButton.root.setVisibility(View.GONE)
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
                        binding.confirmErrorLayout.errorHelpMessage1.setText(errorList.get(i).message1)
                    }
                    if (errorList.get(i).message2 != null && !errorList.get(i).message2.equals("")) {
                        binding.confirmErrorLayout.errorHelpMessage2.setText(errorList.get(i).message2)
                    }
                    if (errorList.get(i).imgUrl != null && !errorList.get(i).imgUrl.equals("")) {
                        Picasso.get().load(errorList.get(i).imgUrl).into(binding.confirmErrorLayout.errorHelpImage)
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
            binding.addToGoogleWalletButton.root.setVisibility(View.VISIBLE)
        }
        // These checks run after the preference check, so they override it and hide the button
        // even when the preference is "1".
        if (this.isNewBookingFlow && isFirstLaunch) {
            binding.addToGoogleWalletButton.root.setVisibility(View.GONE)
        } else if (this.isPaymentSuccessful && this.isSendingSms) {
            binding.addToGoogleWalletButton.root.setVisibility(View.GONE)
        }
    }

    private fun submitRating(Rating: String?) {
        if (Rating.isNullOrEmpty()) {
            binding.rateUsLayout.ratingErrorTextView.setVisibility(View.GONE)
            binding.rateUsLayout.ratingErrorTextView.setText(getString(R.string.rateapp_validation))
            return
        }
        val request = ABRequest()
        if (viewModel.user != null) {
            if (viewModel.user?.key != null) {
                request.setKey(viewModel.user?.key)
            }
            // Mobile and email come from the first passenger only.
            if (viewModel.passengerDetailsList?.get(0) != null) {
                if (viewModel.passengerDetailsList?.get(0)?.mobilenumber != null) {
                    request.setMobile(viewModel.passengerDetailsList?.get(0)?.mobilenumber)
                }
            }
            if (viewModel.passengerDetailsList?.get(0) != null) {
                if (viewModel.passengerDetailsList?.get(0)?.email != null) {
                    request.setEmail(viewModel.passengerDetailsList?.get(0)?.email)
                }
            }
        } else {
            // Requests without a logged-in user carry an empty key.
            request.setKey("")
            if (viewModel.passengerDetailsList?.get(0) != null) {
                if (viewModel.passengerDetailsList?.get(0)?.mobilenumber != null) {
                    request.setMobile(viewModel.passengerDetailsList?.get(0)?.mobilenumber)
                }
            }
            if (viewModel.passengerDetailsList?.get(0) != null) {
                if (viewModel.passengerDetailsList?.get(0)?.email != null) {
                    request.setEmail(viewModel.passengerDetailsList?.get(0)?.email)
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
            binding.rateUsLayout.ratingErrorTextView.setVisibility(View.GONE)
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
                onReviewFlowLaunched()
            }
            .addOnFailureListener(this::onReviewFailure)
            .addOnCompleteListener(this::onReviewComplete)
    }

    private fun onReviewFailure(e: Exception) {
        onReviewFlowFailed(e)
    }

    private fun onReviewComplete(task: Task<*>) {
        onReviewFlowCompleted()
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
        walletClient.savePassesJwt(genericPass, this, openDocumentRequestCode)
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
        permissionHandler.dismissPopup()
        permissionHandler.resetState()
        viewModel.setRouteKey("no")
        viewModel.trackEvent("os_popup_click", "")
        Log.d(ABMainFragment.TAG, "Denied")
    }

    private fun onPermissionNeverAsk() {
        permissionHandler.dismissPopup()
        permissionHandler.resetState()
        viewModel.setRouteKey("never ask")
        viewModel.trackEvent("os_popup_click", "")
        Log.d(ABMainFragment.TAG, "NeverAsk")
    }

    private fun onPermissionGranted() {
        permissionHandler.dismissPopup()
        permissionHandler.resetState()
        viewModel.setRouteKey("yes")
        viewModel.trackEvent("os_popup_click", "")
        Log.d(ABMainFragment.TAG, "Success")
    }

    private fun onPermissionGrantedDownload() {
        permissionHandler.dismissPopup()
        permissionHandler.resetState()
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
        permissionHandler.dismissPopup()
        permissionHandler.resetState()
        // A download runs only when the view model returns a ticket value.
        viewModel.getTtdDharshanTktDownload()?.let {
            downloadTicketPdf(it)
        }
        viewModel.setRouteKey("yes")
        viewModel.trackEvent("os_popup_click", "")
    }

    /**
     * Binds a round-trip confirmation. The single-trip and bottom layouts are hidden, and the
     * prime banner starts hidden until the check below.
     */
    private fun bindTicketResponse2(ticketResponse: GetTicketResponse) {
        binding.confirmFailureDetails.roundTripContainer.visibility = View.VISIBLE
        binding.confirmFailureDetails.onwardJourneyImageView.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.onward_journey_vactor))
        binding.confirmFailureDetails.returnJourneyImageView.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.return_journey_vactor))
        binding.fetchLayout.visibility = View.GONE
        binding.confirmErrorContainer.visibility = View.GONE
        binding.actionLayout.visibility = View.GONE
        binding.rateUsLayout.cardView.visibility = View.GONE
        binding.confirmFailureDetails.primeStatusLayout.visibility = View.GONE


        // By precedence this reads: switch on AND (no prime details OR isPrimeMember equals "0").
        // The banner falls back to a string resource when primeMessage is null.
        if ((ticketResponse.primeDetails == null ||(ticketResponse.primeDetails.isPrimeMember != null) && ticketResponse.primeDetails.isPrimeMember.equals("0", ignoreCase = true)) && viewModel.isPrimeSwitch()) {
            binding.confirmFailureDetails.primeStatusLayout.visibility = View.VISIBLE
            binding.confirmFailureDetails.primeMessageTextView.text =
                if (ticketResponse.primeMessage != null) ticketResponse.primeMessage else getString(R.string.failed_prime_details)
        }

        if(ticketResponse.failureMessage != null ) {
            val failureMessage = ticketResponse.failureMessage
            var onwardTripDetails: String? = null
            // The route text is built only when both names are present. Its trailing space
            // separates it from the tail text appended after it.
            if ((viewModel.onwardSearchData?.sourceName != null && viewModel.onwardSearchData?.destinationName != null)) {
                onwardTripDetails =
                    "${viewModel.onwardSearchData?.sourceName} to ${viewModel.onwardSearchData?.destinationName} "
            }
            var onwardFailureMessage1: String? = null
            var onwardFailureMessage2: String? = null

            // The failure text is split around the phrase. Everything before "your onward journey"
            // becomes part 1, and everything after "onward journey" becomes part 3. For "Booking
            // failed for your onward journey due to X", that gives "Booking failed for " + route +
            // " due to X".
            failureMessage?.let {
                val indexToStart = 0
                val searchText = "your onward journey"
                val startIndex = it.indexOf(searchText, indexToStart)
                // Without the full phrase, part 1 stays null and only the route and the tail are
                // appended.
                if (startIndex != -1) {
                    onwardFailureMessage1 = it.substring(indexToStart, startIndex)
                }
                val searchText1 = "onward journey"
                val secondIndex = it.indexOf(searchText1, indexToStart) + searchText1.length
                onwardFailureMessage2 = it.substring(secondIndex)
            }
            val combinedText = SpannableStringBuilder()
            val spannable1 = onwardFailureMessage1?.let { SpannableString(it) }
            spannable1?.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(this, R.color.loginOrTextColor)),
                0,
                spannable1.length,
                0
            )
            spannable1?.let {
                combinedText.append(it)
            }
            val spannable2 = onwardTripDetails?.let { SpannableString(it) }
            spannable2?.setSpan(ForegroundColorSpan(ContextCompat.getColor(this,R.color.textcolor)),0,spannable2.length,0)
            spannable2?.setSpan(
                StyleSpan(Typeface.BOLD),
                0,
                spannable2.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannable2?.let {
                combinedText.append(it)
            }
            val spannable3 = onwardFailureMessage2?.let { SpannableString(it) }
            spannable3?.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(this, R.color.loginOrTextColor)),
                0,
                spannable3.length,
                0
            )
            spannable3?.let {
                combinedText.append(it)
            }
            binding.confirmFailureDetails.onwardFailureTextView.text=combinedText

        }
        if (ticketResponse.successMessage != null) {
            val successMessage = ticketResponse.successMessage
            val returnTripDetails =
                if ((viewModel.returnSearchData != null && viewModel.returnSearchData?.sourceName != null && viewModel.returnSearchData?.destinationName != null)) "${viewModel.returnSearchData?.sourceName} to ${viewModel.returnSearchData?.destinationName} " else null
            val indexToStart = 0
            val searchText = "return journey"
            // This is the same split for success text, around "return journey". "Seats booked for
            // return journey successfully" gives "Seats booked for " and " successfully", with the
            // return route shown in its own view.
            val onwardSuccessMessage1 = successMessage?.let {
                val startIndex = it.indexOf(searchText, indexToStart)
                if (startIndex != -1) {
                    it.substring(indexToStart, startIndex)
                } else {
                    null
                }
            }
            val secondIndex = successMessage?.indexOf(searchText, indexToStart)
                ?.plus(searchText.length)

            val onwardSuccessMessage2 = secondIndex?.let { successMessage?.substring(it) }

            if (successMessage != null) {
                binding.confirmFailureDetails.returnSuccessTextView.text = onwardSuccessMessage1!!.replace("\n", "")
                binding.confirmFailureDetails.returnRouteTextView.text = returnTripDetails
                binding.confirmFailureDetails.returnSuccessDetailTextView.text = onwardSuccessMessage2
            }
        }
        // message1 only overwrites the view when non-empty, so the layout default stays otherwise.
        if (!viewModel.getMessage1().isNullOrEmpty()) {
            binding.confirmFailureDetails.messageTextView.text = viewModel.getMessage1()
        }
        // Each "R" ticket triggers a full rebuild over the whole list. returnTicketId and
        // returnFare are reset first, so a second return ticket does not double the PNRs or the
        // fare.
        for (i in ticketResponse.ticketList.indices) {
            if (ticketResponse.ticketList[i].tripType.equals("R", ignoreCase = true)) {
                val ticket = ticketResponse.ticketList[i] ?: continue
                viewModel.storeReturnTicketId(StringBuilder())
                val seatsBuilder = StringBuilder()
                viewModel.setReturnFare(0f)
                try {
                    if (ticketResponse.ticketList.size > 0) {
                        for (i in ticketResponse.ticketList.indices) {
                            // Matching here uses the return_ticket string resource, while the
                            // outer loop compares against the literal "R".
                            if (ticketResponse.ticketList[i].tripType.equals(
                                    getString(R.string.return_ticket),
                                    ignoreCase = true
                                )
                            ) {
                                viewModel.getReturnTicketId()?.append(
                                    ticketResponse.ticketList[i].pnr
                                )
                                seatsBuilder.append(ticketResponse.ticketList[i].selectedSeats)
                                // The comma depends on the position in the whole list, not among
                                // return tickets. For [R "A1", R "A2", O "B1"] the builder reads
                                // "A1,A2,", and the trim below removes the trailing comma to give
                                // "A1,A2".
                                if (i != ticketResponse.ticketList.size - 1) {
                                    viewModel.getReturnTicketId()?.append(",")
                                    seatsBuilder.append(",")
                                }
                                viewModel.setReturnFare(viewModel.returnFare + ticketResponse.ticketList[i].fare.toFloat())
                            }
                        }
                    }
                    // If nothing matched, the builders are empty and substring(-1) throws. This
                    // inner catch then skips the trim without abandoning the fare and seat steps
                    // that follow.
                    try {
                        val `val` = viewModel.getReturnTicketId()
                        val extractPNRs =
                            `val`?.substring(viewModel.getReturnTicketId()!!.length - 1)
                        if (extractPNRs.equals(",", ignoreCase = true)) {
                            viewModel.getReturnTicketId()?.deleteCharAt(viewModel.getReturnTicketId()!!.length - 1)
                        }
                        val selectedSeats = seatsBuilder.substring(seatsBuilder.length - 1)
                        if (selectedSeats.equals(",", ignoreCase = true)) {
                            seatsBuilder.deleteCharAt(seatsBuilder.length - 1)
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                    // The rupee-prefixed total is set only when both fares and fare exist;
                    // otherwise the previous value remains.
                    if (ticketResponse.fares != null && ticketResponse.fares.fare != null) {
                        viewModel.setOriginalFareReturnAndOnward(
                            getString(R.string.rupee_string) + ticketResponse.fares.fare)
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
                // The seats go into onwardSeats because bindTicketDetails reads that field. This
                // assignment and originalFareReturnAndOnward must be set before the call at the
                // bind step.
                viewModel.setOnwardSeats(seatsBuilder.toString())
                binding.confirmFailureDetails.destinationTextView.text = viewModel.returnSearchData?.destinationName
                binding.confirmFailureDetails.sourceTextView.text = viewModel.returnSearchData?.sourceName

                bindTicketDetails(ticket)

                // This walks every ticket, onward ones included, not just the return one. Guests
                // (user == null) get trip, fare, payment-source and slot data saved, while
                // signed-in users get passenger details only.
                for (j in ticketResponse.ticketList.indices) {
                    val ticket = ticketResponse.ticketList[j]
                    if (viewModel.user == null) {
                        viewModel.saveTripFromTicket(
                            ticket!!,
                            ticketResponse.fcAssuredOptInfo()
                        )
                        viewModel.saveFareInfos(
                            ticketResponse.fareDetails,
                            ticket.pnr
                        )
                        viewModel.updateFareSources(
                            ticketResponse.farePaymentSources,
                            ticket.pnr
                        )
                        if (ticket.ttdDharshanSlotInfo != null) {
                            viewModel.saveTtdSlotInfo(
                                ticket.ttdDharshanSlotInfo,
                                ticket.pnr,
                                binding.ttdLayout.iconImageView
                            )
                        }
                    } else {
                        viewModel.savePassengerDetails(ticket!!)
                    }
                }

                viewModel.trackEcommerceProduct()
            }
        }
    }


    private fun bindTicketDetails(ticket: GetTicket) {
        // Passenger rows are added only when passengerNames was supplied; otherwise that container
        // is left as is.
        passengerNames?.let { names ->
            viewModel.addPassengerViews(ticket,  binding.ticketDetails.linearLayout4, this,names)
        }
        binding.ticketDetails.textView4.text = ticket.pnr
        binding.ticketDetails.textView8.text = ticket.operator_PNR
        if (ticket.boardingDateTime != null && ticket.boardingDateTime.isNotEmpty()) {
            val boardingDate = ticket.boardingDateTime
            binding.ticketDetails.textView16.text = viewModel.formatJourneyDateTime2(boardingDate)
        }
        if (ticket.droppingDateTime != null && ticket.droppingDateTime.isNotEmpty()) {
            val droppingDate = ticket.droppingDateTime
            binding.ticketDetails.textView15.text = viewModel.formatJourneyDateTime2(droppingDate)
            binding.ticketDetails.textView26.text = viewModel.formatJourneyDateTime(droppingDate)
        }
        binding.ticketDetails.textView20.text = viewModel.getOnwardSeats()
        binding.ticketDetails.textView2.text = ticket.boarding_At
        binding.ticketDetails.textView13.text = ticket.to
        binding.ticketDetails.textView28.text =viewModel.originalFareReturnAndOnward
        binding.ticketDetails.textView18.text = ticket.operator_Name
        binding.ticketDetails.textView6.text = appPreferences.passThrough(ticket.layouttype)
        // A null service number hides the whole row rather than showing an empty value.
        if (ticket.service_Number != null) {
            binding.ticketDetails.linearLayout5.visibility = View.VISIBLE
            binding.ticketDetails.textView22.text = ticket.service_Number
        } else {
            binding.ticketDetails.linearLayout5.visibility = View.GONE
        }
        // Null and "" both count as no landmark. A shown landmark has phone numbers turned into
        // tel: links.
        if (ticket.landmark == null || ticket.landmark.equals("", ignoreCase = true)) {
            binding.ticketDetails.textView17.visibility = View.GONE
        } else {
            binding.ticketDetails.textView17.visibility = View.VISIBLE
            binding.ticketDetails.textView17.text = ticket.landmark
            Linkify.addLinks(
                binding.ticketDetails.textView17,
                Patterns.PHONE,
                "tel:",
                Linkify.sPhoneNumberMatchFilter,
                Linkify.sPhoneNumberTransformFilter
            )
            // Without LinkMovementMethod, the linkified numbers would not respond to taps.
            binding.ticketDetails.textView17.movementMethod = LinkMovementMethod.getInstance()
        }
        if (ticket.droppingLandmark == null || ticket.droppingLandmark.equals("", ignoreCase = true)) {
            binding.ticketDetails.textView12.visibility = View.GONE
        } else {
            binding.ticketDetails.textView12.visibility = View.VISIBLE
            binding.ticketDetails.textView12.text = ticket.droppingLandmark
            Linkify.addLinks(
                binding.ticketDetails.textView12,
                Patterns.PHONE,
                "tel:",
                Linkify.sPhoneNumberMatchFilter,
                Linkify.sPhoneNumberTransformFilter
            )
            binding.ticketDetails.textView12.movementMethod = LinkMovementMethod.getInstance()
        }
    }
    private fun openPlayStoreListing() {
        try {
            this.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + this.packageName)
                )
            )
        } catch (anfe: ActivityNotFoundException) {
            this.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + this.packageName)
                )
            )
        }
    }
    /** Closes the progress dialog before the screen hands over to the search screen. */
    private fun prepareForNavigation() {
        hideProgressDialog()
    }

    /** Closes the progress dialog before the screen finishes. */
    private fun prepareForFinish() {
        hideProgressDialog()
    }

    /** Going back home ends this booking: any saved resume-booking state is dropped. */
    private fun resetSessionState() {
        ResumeBookingHelper.clearResumeBookingState()
    }

    /** The rating is being sent; the progress dialog shows until the view model reports back. */
    private fun showAlertInFlex() {
        showProgressDialog()
    }

    /**
     * index 1 is "book again"; any other value opens a return search. sd swaps source and
     * destination, and their states, from the onward search.
     */
    private fun navigateToSearch(index: Int) {
        val sd = ABSearchData()
        sd.sourceId = viewModel.onwardSearchData?.destinationId
        sd.sourceName = viewModel.onwardSearchData?.destinationName
        sd.destinationId = viewModel.onwardSearchData?.sourceId
        sd.destinationName = viewModel.onwardSearchData?.sourceName
        sd.stateName = viewModel.onwardSearchData?.stateDestinationName
        sd.stateCode = viewModel.onwardSearchData?.stateDestinationCode
        sd.stateDestinationName = viewModel.onwardSearchData?.stateName
        sd.stateDestinationCode = viewModel.onwardSearchData?.stateCode
        sd.jDate =  getNextDate(viewModel.onwardSearchData?.jDate)

        var intent = Intent(this, ABSearchBusViewKt::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)

        Constants.selectedPosition = -1
        val searchInfoBundle = Bundle()
        // "Fail-O" with tickets present repeats the onward search with rdate cleared. "Fail-R"
        // searches the reversed route on the original return date.
        if (index == 1) {
            if (uiModel.getTicketResponse != null && uiModel.getTicketResponse?.status.equals(
                    "Fail-O",
                    ignoreCase = true
                ) && uiModel.getTicketResponse?.ticketList != null && uiModel.getTicketResponse?.ticketList!!.size > 0
            ) {
                // This mutates the shared onward search data before it is put in the bundle.
                viewModel.onwardSearchData?.rdate = null
                appPreferences.setRDate(null)
                appPreferences.setSourceOfSelection(getString(R.string.from_onward_journy))
                searchInfoBundle.putSerializable("searchBundle", viewModel.onwardSearchData)
                searchInfoBundle.putString(getString(R.string.bookagain), getString(R.string.bookagain))
            } else if (uiModel.getTicketResponse != null && uiModel.getTicketResponse?.status.equals(
                    "Fail-R",
                    ignoreCase = true
                ) && uiModel.getTicketResponse?.ticketList != null && uiModel.getTicketResponse?.ticketList!!.size > 0
            ) {
                val searchData = ABSearchData()
                searchData.sourceId = viewModel.onwardSearchData?.destinationId
                searchData.sourceName = viewModel.onwardSearchData?.destinationName
                searchData.destinationId = viewModel.onwardSearchData?.sourceId
                searchData.destinationName = viewModel.onwardSearchData?.sourceName
                searchData.stateName = viewModel.onwardSearchData?.stateDestinationName
                searchData.stateCode = viewModel.onwardSearchData?.stateDestinationCode
                searchData.stateDestinationName = viewModel.onwardSearchData?.stateName
                searchData.stateDestinationCode = viewModel.onwardSearchData?.stateCode
                searchData.jDate = viewModel.onwardSearchData?.rdate
                searchData.rdate = null
                appPreferences.setRDate(null)
                appPreferences.setSourceOfSelection(getString(R.string.from_onward_journy))
                searchInfoBundle.putSerializable("searchBundle", searchData)
                searchInfoBundle.putString(getString(R.string.bookagain), getString(R.string.bookagain))
            } else {
                searchInfoBundle.putSerializable("searchBundle", viewModel.onwardSearchData)
                searchInfoBundle.putString(getString(R.string.bookagain), getString(R.string.bookagain))
                // This replaces the intent, so only CLEAR_TOP applies here and the SINGLE_TOP flag
                // added above is dropped.
                intent = Intent(this, ABSearchBusViewKt::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
        } else {
            appPreferences.setRDate(null)
            appPreferences.setSourceOfSelection(getString(R.string.from_onward_journy))
            searchInfoBundle.putString(getString(R.string.bookreturn), getString(R.string.bookreturn))
            val searchBundle = ABSearchBundle()
            searchBundle.onwardJourneyAbSearchData = sd
            searchInfoBundle.putSerializable("searchBundle", searchBundle)
            // Assigning flags overwrites the SINGLE_TOP|CLEAR_TOP pair set earlier, leaving
            // CLEAR_TOP only.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.putExtra("selectedDate", sd.jDate)
            intent.putExtra("searchAutoOpen", true)
        }
        searchInfoBundle.putString("Confirmation", "Confirmation")
        viewModel.onwardSearchData?.rdate = null
        intent.putExtra("searchInfo", searchInfoBundle)
        // searchAutoOpen is set on every path, including the return branch that already put it.
        intent.putExtra("searchAutoOpen", true)

        uiModel.backClicked = false
        // The current screen is finished before the search screen starts.
        prepareForFinish()
        finish()
        startActivity(intent)
    }

    /**
     * Showing a dialog on a finishing activity can throw a BadTokenException, so nothing is shown
     * then.
     */
    private fun showErrorDialog() {
        if (!isFinishing) {
            uiModel.singleAlertDialog = AlertDialog.Builder(this).create()
            uiModel.singleAlertDialog?.setMessage(
                appPreferences.applyRobotoSpan(getString(R.string.something_went_wrong))
            )
            uiModel.singleAlertDialog?.setButton(
                DialogInterface.BUTTON_NEGATIVE,
                getString(R.string.alert_ok)
            ) { di: DialogInterface, _: Int -> di.dismiss() }
            // An outside tap does not dismiss the dialog; only the OK button closes it.
            uiModel.singleAlertDialog?.setCanceledOnTouchOutside(false)
            uiModel.singleAlertDialog?.show()
        }
    }

    // Request code for saving the ticket pass
    private val openDocumentRequestCode = 1010

    private var isRatingSheetVisible: MutableState<Boolean> = mutableStateOf(false)

    private fun showRatingThanks(rating: String?) {
        try {
            binding.thanksLayout.visibility = View.VISIBLE
            binding.rateTripLayout.visibility = View.GONE
            isRefundVisible.value = false
            isRatingSheetVisible.value = false
            binding.feedbackThanksLayout.visibility = View.VISIBLE
            binding.feedbackLayout.visibility = View.GONE
            binding.rateUsLayout.ratingTextView.visibility = View.GONE
            binding.thanksTitleTextView.visibility = View.VISIBLE
            binding.thanksMessageTextView.visibility = View.VISIBLE
            binding.thanksImageView.visibility = View.VISIBLE
            binding.thanksTitleTextView.text = "Thanks for rating "
            binding.thanksMessageTextView.text = "We look forward to serving you again 😊 "

            binding.ratingPromptLayout.visibility = View.GONE


            // A null rating throws here and a non-numeric one fails toFloat (the bar sends "4.0"); either way the catch
            // below ends the method, after the thank-you views above are already shown but before
            // any review prompt.
            viewModel.setRating(rating!!.toFloat().toInt())


            val ratingRed = appPreferences.isRated
            // The threshold defaults to 5 and is replaced by show_thankyou_redirection when that
            // is non-empty. With a config of "4", a rating of 4 qualifies. A value that is not a
            // number throws and skips the prompt logic.
            var shouldRatingRed = 5

            val config: EnableInAppReview? = appPreferences.inAppReviewConfig
            if (config != null) {
                val shouldRatingValue = config.show_thankyou_redirection
                if (shouldRatingValue != null && shouldRatingValue.isNotEmpty()) {
                    shouldRatingRed = shouldRatingValue.toInt()
                }
            }

            // The booking dialog is shown only to users already marked as rated. A threshold of 0
            // or below turns off both branches.
            if (ratingRed && !rating.isNullOrEmpty() && rating.toFloat().toInt() >= shouldRatingRed && shouldRatingRed > 0) {
                isBookingDialogVisible.value = true
            } else if (!ratingRed && rating.toFloat().toInt() >= shouldRatingRed && shouldRatingRed > 0) {

                // setRated runs before the review launches, so any later qualifying rating takes
                // the booking-dialog branch instead of asking for a store review again.
                if (AppPreferences.getInstance().shouldRequestReview()) {

                    val properties = hashMapOf<String, Any>()
                    viewModel.trackBookingSuccessEvent("ratings_in_app_started", properties)
                    appPreferences.setRated()

                    // Records that the store review was started, in the UI model.
                    uiModel.playStoreRatingSubmitted = true
                    requestReview()

                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    @SuppressLint("GestureBackNavigation", "UnsafeIntentLaunch", "QueryPermissionsNeeded")
    override fun onClick(view: View) {

        when (view.id) {
            R.id.homeButton,
            R.id.homeLayout -> onBackPressed()
            R.id.bookAgainButton -> {
                // The button label selects the branch. Both branches send the same "Book Again"
                // event and navigate the same way; only this one skips the fare recomputation.
                if (binding.mainButtonTextView.text.equals("Continue Booking"))
                {
                    val cleverTapMap = HashMap<String, String>()
                    cleverTapMap["Category"] = "Fail Transaction"
                    cleverTapMap["Action"] = "Fail-Transaction-Book Again"
                    cleverTapMap["Label"] = "Users clicked Book Again button if transaction fails"
                    appPreferences.trackEvent2("Book Again", cleverTapMap)
                    // backClicked blocks a second navigation from repeated taps. It is cleared
                    // again only in onBackPressed.
                    if (!uiModel.backClicked) {
                        prepareForNavigation()
                        uiModel.backClicked = true
                        navigateToSearch(1)
                    }

                }
                else
                {

                    if (viewModel.paymentRequest != null) {
                        if (viewModel.paymentRequest?.selectedSeatFares != null) {
                            viewModel.onwardFare = 0.0f
                            // Rebuilds the onward total from a comma-separated list, e.g.
                            // "450,450.5" sums to 900.5. Every entry must parse as a float, so an
                            // empty entry from a trailing comma throws here.
                            val seatFares =
                                viewModel.paymentRequest?.selectedSeatFares!!.split(",").toTypedArray()
                            if (seatFares.isNotEmpty()) {
                                for (fares in (seatFares)) {
                                    viewModel.onwardFare += fares.toFloat()
                                }
                            }

                            if (viewModel.paymentRequest?.rtn != null) {
                                if (viewModel.paymentRequest?.rtn?.selectedSeatFares != null) {
                                    // The return total is reset and summed the same way, but only
                                    // when a return leg with fares is present. Otherwise the
                                    // previous returnFare stays as it is.
                                    viewModel.setReturnFare(0.0f)
                                    val returnfares =
                                        viewModel.paymentRequest?.rtn?.selectedSeatFares!!
                                            .split(",").toTypedArray()
                                    if (returnfares.isNotEmpty()) {
                                        for (returnTripOrigin in (returnfares)) {
                                            viewModel.setReturnFare(viewModel.returnFare + returnTripOrigin.toFloat())
                                        }
                                    }
                                }
                            }
                        }
                    }

                    val cleverTapMap = HashMap<String, String>()
                    cleverTapMap["Category"] = "Fail Transaction"
                    cleverTapMap["Action"] = "Fail-Transaction-Book Again"
                    cleverTapMap["Label"] = "Users clicked Book Again button if transaction fails"
                    AppPreferences.getInstance().trackEvent2("Book Again", cleverTapMap)

                    if (!uiModel.backClicked) {
                        prepareForNavigation()
                        uiModel.backClicked = true
                        navigateToSearch(1)
                    }

                }

            }

            R.id.whatsappImageView -> toggleSelectedIcon()

            R.id.checkingBookingStatusButton -> {
                val searchDataLink = "https://www.zensavel.com/landingpage?route_id=" + uiModel.searchDataLink
                val confirmIntent = Intent(this, ABMainActivity::class.java)
                confirmIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                confirmIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                confirmIntent.putExtra("urlWebLink", searchDataLink)
                startActivity(confirmIntent)
                finish()
            }

            R.id.confirmOfferImageView -> {
                val confirmIntent = Intent(this, ABMainActivity::class.java)
                // Uri.parse does not encode, so spaces are escaped first to keep the banner link a
                // single valid URI.
                confirmIntent.data = Uri.parse(uiModel.bannerLink.replace(" ", "%20"))
                confirmIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                confirmIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(confirmIntent)
                finish()
            }
            R.id.downloadTicketImageView -> {
                // From API 33 only the notification permission is checked before downloading.
                // Older versions need storage write access (0 is PERMISSION_GRANTED) plus the
                // handler's own check. With no ticket number, nothing happens.
                if (Build.VERSION.SDK_INT >= 33) {
                    if (ContextCompat.checkSelfPermission(
                            this,
                            Manifest.permission.POST_NOTIFICATIONS
                        )==PackageManager.PERMISSION_GRANTED) {
                        ticketNumber?.let { it1 -> downloadTicketPdf(it1) }
                    } else {
                        requestPermissionFor("Ticket")
                    }
                }
                else {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == 0
                        && permissionHandler.hasStoragePermission(this)) {
                        ticketNumber?.let { downloadTicketPdf(it) }
                    } else {
                        requestPermissionFor("Ticket")
                    }

                }
            }

            R.id.returnTextView -> {
                binding.ticketDetails.imageView1.setImageResource(R.drawable.ic_right_arrowpink)
                binding.actionTextView.setTextColor(ContextCompat.getColor(this, R.color.sourceOrDestiname))
                binding.actionTextView.setBackgroundResource(R.drawable.rounded_white_drawable_left)
                binding.secondaryActionTextView.setTextColor(ContextCompat.getColor(this, R.color.white))
                // Mirror of the onward handler. The flags must be set before updateChatVisibility
                // and the rebinding run.
                isFirstLaunch = false
                isSendingSms = true
                updateChatVisibility()
                binding.secondaryActionTextView.setBackgroundResource(R.drawable.rounded_rectangle_right_red_color)
                bindTicketDetails()
            }

            R.id.topAndBottomImageview -> {
                if (binding.ticketDetails.linearLayout1.visibility == View.GONE) {
                    binding.ticketDetails.textView1.text = "Hide details"
                    binding.ticketDetails.linearLayout1.visibility = View.VISIBLE
                    binding.ticketDetails.imageView3.rotation = 180f
                    val animSlideUp = AnimationUtils.loadAnimation(
                        applicationContext,
                        R.anim.slide_down)
                    binding.ticketDetails.linearLayout1.startAnimation(animSlideUp)
                } else {
                    binding.ticketDetails.textView1.text = "View details"
                    binding.ticketDetails.linearLayout1.visibility = View.GONE
                    binding.ticketDetails.imageView3.rotation = 0f
                    // Collapsing hides the layout at once. The stored slide_up animation is the
                    // one onAnimationEnd compares against.
                    uiModel.animSlideUp = AnimationUtils.loadAnimation(
                        applicationContext,
                        R.anim.slide_up)
                    uiModel.animSlideUp?.setAnimationListener(this)
                }
            }

            R.id.topAndBottomImageviewFailure -> {
                if (binding.confirmFailureDetails.failureDetailsLayout.visibility == View.GONE) {
                    binding.confirmFailureDetails.failureDetailsLayout.visibility = View.VISIBLE
                    binding.confirmFailureDetails.failureArrowImageView.rotation = 180f
                    val animSlideUp = AnimationUtils.loadAnimation(
                        applicationContext,
                        R.anim.slide_down)
                    binding.confirmFailureDetails.failureDetailsLayout.startAnimation(animSlideUp)
                } else {
                    binding.confirmFailureDetails.failureDetailsLayout.visibility = View.GONE
                    binding.confirmFailureDetails.failureArrowImageView.rotation = 0f
                    uiModel.animSlideUp = AnimationUtils.loadAnimation(
                        applicationContext,
                        R.anim.slide_up)
                    uiModel.animSlideUp?.setAnimationListener(this)
                }
            }

            R.id.shareButton ->  resendTicket()

            R.id.shareHeaderLayout -> {
                if (binding.shareTicketConfirmation.shareContentLayout.visibility == View.GONE) {
                    binding.shareTicketConfirmation.shareContentLayout.visibility = View.VISIBLE
                    binding.shareTicketConfirmation.shareArrowImageView.rotation = 180f
                } else {
                    binding.shareTicketConfirmation.shareContentLayout.visibility = View.GONE
                    binding.shareTicketConfirmation.shareArrowImageView.rotation = 0f
                }
            }

            R.id.bookReturnTextView -> {
                viewModel.trackBookReturnClick()
                viewModel.trackEvent("booking_success_book_return", "")
                if (!uiModel.backClicked) {
                    prepareForNavigation()
                    uiModel.backClicked = true
                    navigateToSearch(2)
                }
            }

            R.id.onwardTextView -> {
                binding.ticketDetails.imageView1.setImageResource(R.drawable.ic_left_arrowpink)
                binding.secondaryActionTextView.setTextColor(ContextCompat.getColor(this, R.color.sourceOrDestiname))
                binding.secondaryActionTextView.setBackgroundResource(R.drawable.rounded_white_drawable)
                binding.actionTextView.setTextColor(ContextCompat.getColor(this, R.color.white))
                binding.actionTextView.setBackgroundResource(R.drawable.rounded_rectangle_left_red_color)
                // These two flags are always set as opposites: onward sets isFirstLaunch and
                // return sets isSendingSms. They must be set before updateChatVisibility reads
                // them.
                isFirstLaunch = true
                isSendingSms = false
                updateChatVisibility()
                populateTicketDetails()
            }
            R.id.shareTicketImageView -> shareTicket()

            R.id.bookReturnLayoutButton -> {
                if(binding.bookReturnButtonTextView.text.equals(getString(R.string.book_return))) {
                    viewModel.trackBookReturnClick()
                    viewModel.trackEvent("booking_success_book_return", "")
                    if (!uiModel.backClicked) {
                        prepareForNavigation()
                        uiModel.backClicked = true
                        navigateToSearch(2)
                    }
                }else{
                    onBackPressed()
                }
            }



            // A configured chat deeplink is opened as a web link. Otherwise the main activity is
            // cleared to the top and asked to open chat through the navigate_to_chat extra.
            R.id.chatWithUsButton ->if (uiModel.chatDeeplink.isNotEmpty() && !uiModel.chatDeeplink.equals("", ignoreCase = true)) {
                val confirmATIntent = Intent(this, ABMainActivity::class.java)
                confirmATIntent.putExtra("urlWebLink", uiModel.chatDeeplink)
                confirmATIntent.putExtra("isChatWithUs", true)
                startActivity(confirmATIntent)
                finish()
            } else  {
                val intent = Intent(this@ABConfirmationActivity, ABMainActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.putExtra(getString(R.string.navigate_to_chat), true)
                startActivity(intent)
                finish()
            }

            R.id.viewStatusLayout -> {
                viewModel.trackEvent("booking_confirmation_failure_view_status", "")
                val confirmIntent = Intent(this, ABMainActivity::class.java)
                confirmIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                confirmIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                confirmIntent.putExtra("urlWebLink", "https://www.zensavel.com/account/trips")
                // Signed-in users are tagged with origin "Failed" and guests with "Trip", so the
                // trips page knows where the user came from.
                if (appPreferences.user != null) confirmIntent.putExtra("origin", "Failed") else confirmIntent.putExtra("origin", "Trip")
                startActivity(confirmIntent)
                finish()
            }

            R.id.backToHomeTextView -> {
                val confirmIntent = Intent(this, ABMainActivity::class.java)
                val confirmationBundle = Bundle()
                confirmIntent.putExtra(getString(R.string.bookagain), getString(R.string.bookagain))
                // An empty bundle is sent under searchInfo, so the main activity gets the key with
                // no search data.
                confirmIntent.putExtra("searchInfo", confirmationBundle)
                confirmIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                confirmIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                startActivity(confirmIntent)
                finish()
            }
            R.id.retryButton ->{
                appPreferences.recordTimeEvent("CONFIRMATION","CONFIRMATION TICKET CALL RETRY")
                // The ticket is resubmitted only when a network is available. Otherwise the error
                // state is shown and no call is made.
                if(appPreferences.isWifiOrMobileConnected){
                    viewModel.submitTicket()
                }else{
                    showErrorState("Network",getString(R.string.no_internet_connection))
                }
            }
        }

    }


    fun showDetailsSentToast() {

        binding.shareTicketConfirmation.shareHeaderLayout.visibility = View.GONE
        binding.shareTicketConfirmation.shareContentLayout.visibility = View.GONE
        binding.shareTicketConfirmation.sentDetailsLayout.visibility = View.VISIBLE

        // Picks the message from whichever fields are filled. If both are empty, the sent layout
        // is still shown with whatever text it already had.
        if(binding.shareTicketConfirmation.emailEditText.text.toString().isNotEmpty() && binding.shareTicketConfirmation.mobileEditText.text.toString().isNotEmpty()){
            binding.shareTicketConfirmation.sentDetailsTextView.text = resources.getString(R.string.details_sent_to_mail_num)
            binding.shareTicketConfirmation.sentEmailTextView.text = binding.shareTicketConfirmation.emailEditText.text.toString()
            binding.shareTicketConfirmation.sentMobileTextView.text = binding.shareTicketConfirmation.mobileEditText.text.toString()

            binding.shareTicketConfirmation.sentSeparatorView.visibility = View.VISIBLE
            binding.shareTicketConfirmation.sentEmailTextView.visibility = View.VISIBLE
            binding.shareTicketConfirmation.sentMobileTextView.visibility = View.VISIBLE
            binding.shareTicketConfirmation.sentSingleIconView.visibility = View.GONE

        }else if(binding.shareTicketConfirmation.emailEditText.text.toString().isNotEmpty()){
            binding.shareTicketConfirmation.sentDetailsTextView.text = resources.getString(R.string.details_sent_to_mail)
            binding.shareTicketConfirmation.sentEmailTextView.text = binding.shareTicketConfirmation.emailEditText.text.toString()
            binding.shareTicketConfirmation.sentEmailTextView.visibility = View.VISIBLE
            binding.shareTicketConfirmation.sentSingleIconView.visibility = View.VISIBLE

            binding.shareTicketConfirmation.sentSeparatorView.visibility = View.GONE
            binding.shareTicketConfirmation.sentMobileTextView.visibility = View.GONE

        }
        else if(binding.shareTicketConfirmation.mobileEditText.text.toString().isNotEmpty()){
            binding.shareTicketConfirmation.sentDetailsTextView.text = resources.getString(R.string.details_sent_to_num)
            binding.shareTicketConfirmation.sentMobileTextView.text = binding.shareTicketConfirmation.mobileEditText.text.toString()
            binding.shareTicketConfirmation.sentSingleIconView.visibility = View.VISIBLE
            binding.shareTicketConfirmation.sentMobileTextView.visibility = View.VISIBLE

            binding.shareTicketConfirmation.sentSeparatorView.visibility = View.GONE
            binding.shareTicketConfirmation.sentEmailTextView.visibility = View.GONE

        }

        // The inflated view becomes the custom view of the toast below.
        @SuppressLint("InflateParams") val toastLayout = this@ABConfirmationActivity.layoutInflater.inflate(
            R.layout.share_custom_toast,
            findViewById<ViewGroup>(R.id.share_custom_toast_layout)
        )


        with(Toast(this)) {
            duration = Toast.LENGTH_LONG
            // Shows the custom toast 180 pixels above the bottom edge.
            setGravity(Gravity.BOTTOM, 0, 180)
            view = toastLayout
            show()
        }
    }

    private fun onReviewRequestSucceeded() {
    }

    /**
     * If the in-app review request or flow fails, the user is sent to the store listing instead.
     */
    private fun onReviewRequestFailed(error: java.lang.Exception?) {
        openPlayStoreListing()
    }

    private fun onReviewFlowLaunched() {
    }

    private fun onReviewFlowFailed(error: java.lang.Exception?) {
        openPlayStoreListing()
    }

    private fun onReviewFlowCompleted() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // isFirstLaunch records which leg was selected when the save started. An onward save sets
        // isNewBookingFlow and a return save sets isPaymentSuccessful, and updateChatVisibility
        // reads the result.
        if (requestCode == openDocumentRequestCode) {
            when (resultCode) {
                RESULT_OK -> {
                    if (isFirstLaunch) {
                        isNewBookingFlow = true
                    }else{
                        isPaymentSuccessful = true
                    }
                    updateChatVisibility()
                    Toast.makeText(this,  "Pass saved successfully.", Toast.LENGTH_SHORT).show()
                }
                RESULT_CANCELED -> {
                    Toast.makeText(this,  "Save canceled", Toast.LENGTH_SHORT).show()
                }
                // Result 2 carries its message in extra_api_error_message. It is logged before the
                // toast, and with null data nothing is logged or shown.
                2 -> {
                    data?.let { intent ->
                        val errorMessage = intent.getStringExtra("extra_api_error_message")
                        AppPreferences.getInstance().recordTimeEvent("Pass_Wallet",errorMessage)
                        Toast.makeText(this,  "Getting error while saving the Pass", Toast.LENGTH_SHORT).show()
                    }
                }
                else -> Toast.makeText(
                    this@ABConfirmationActivity, "Handle unexpected (non-API) exception",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    override fun onAnimationStart(animation: Animation?) {
    }

    override fun onAnimationRepeat(animation: Animation?) {

    }

    override fun onAnimationEnd(animation: Animation?) {
        // The identity check means the slide_down animations, which are never stored, do not
        // trigger this. When it matches, both the ticket and failure detail layouts are hidden.
        if(animation === uiModel.animSlideUp) {
            binding.ticketDetails.linearLayout1.visibility = View.GONE
            binding.confirmFailureDetails.failureDetailsLayout.visibility = View.GONE
        }
    }
    override fun onBackPressed() {
        // super runs first, then the main activity is brought to the top with clearStations 0 and
        // a "Confirmation" marker. backClicked is cleared so the navigation guards work again.
        super.onBackPressed()
        viewModel.trackBookReturnClick()
        uiModel.backClicked = false
        resetSessionState()
        val confirmationBundle = Bundle()
        confirmationBundle.putString("Confirmation", "Confirmation")
        val confirmIntent = Intent(this@ABConfirmationActivity, ABMainActivity::class.java)
        confirmIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        confirmIntent.putExtra("clearStations", 0)
        confirmIntent.putExtra("searchInfo", confirmationBundle)
        startActivity(confirmIntent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        walletClient = Pay.getClient(this)
        binding =
            DataBindingUtil.setContentView(this@ABConfirmationActivity, R.layout.activity_confirmation_ticket)


        // The wallet availability check runs only when the stored preference is exactly "1". The
        // wallet button's click listener is attached in every case.
        val googleWalletPrefernce = AppPreferences.getInstance().googleWalletPass
        if (googleWalletPrefernce == "1") {
            checkWalletAvailability()
        }

        addToGoogleWalletButton = binding.addToGoogleWalletButton.root
        addToGoogleWalletButton.setOnClickListener {
            onWalletClick(it)
        }
        // The view model must exist before it is bound to the layout and before
        // updateWhatsAppVisibility and searchBundle are read below.
        viewModel = ViewModelProvider(this)[ConfirmationViewModel::class.java]

        permissionHandler = PermissionHandler(this, null)

        // 14 is the binding variable id of the view model
        binding.setVariable(14, viewModel)

        // Lets the layout's bound observables update with this activity's lifecycle.
        binding.lifecycleOwner = this


        binding.setClickHandler(this)

        // The booking is confirmed here, so the pending resume-booking notification is cancelled.
        // The stored resume state is cleared at the end of onCreate.
        cancelResumeBookingNotification()

        invalidateOptionsMenu()

        AppPreferences.getInstance().callCancellation = true
        AppPreferences.getInstance().recordTimeEvent(
            "CONFIRMATION",
            "CONFIRMATION TICKET CALL DIRCT ONCREATE"
        )

        var whatsappImageView = binding.whatsappImageView
        var whatsAppTextView = binding.whatsAppTextView
        viewModel.updateWhatsAppVisibility(whatsappImageView, whatsAppTextView)

        loadIntentData()
        setupObservers()
        // Submit starts disabled. The two watchers below keep one rule: submit is enabled exactly
        // when the feedback field or the comment field has text.
        binding.submitButton.isEnabled = false
        binding.submitButton.setBackgroundColor(
            ContextCompat.getColor(this, R.color.light_grey_color)
        )

        // Each sheet is composed only while its state flag is true, so flipping a flag shows or
        // removes that sheet.
        binding.composeView.setContent {
            if (isBookingDialogVisible.value) {
                ThankYouBottomSheetView(
                    bottomSheetState = isBookingDialogVisible,
                    onRedirectClick = {
                        sheetState.value = "rating"
                        isBookingDialogVisible.value = false
                        isPrimeLoading.value = true
                        RatingRedirectAction(this).invoke()
                    },
                    onDismissed = {

                    }
                )

            }

            if (isPrimeLoading.value) {
                RatingBottomSheetView(
                    bottomSheetState = isPrimeLoading,
                    onRatingSubmitted = {
                        RatingSubmitAction(this).invoke(it)
                    },
                    onDismissed = {

                    }
                )



            }

            if (isRefundVisible.value) {
                StaticRatingCardReturnCase(
                    onRateUsClick = {
                        ManualRatingExperienceAction(this).invoke()

                    }
                )

            }
        }
        // The rating card above the CTA is composed only while errorState is true.
        binding.ratingWidget.setContent {
            if (errorState.value) {

                StickyRatingCardAboveCTA(
                    onRateUsClick = {
                        SecondaryManualRatingAction(this).invoke()
                    }
                )


            }
        }
        binding.feedbackEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // When this field becomes empty, submit stays enabled only if the comment field
                // still has text.
                if (p0!!.isNotEmpty()) {
                    binding.submitButton.isEnabled = true
                    binding.submitButton.setBackgroundColor(
                        ContextCompat.getColor(this@ABConfirmationActivity, R.color.searchBackGround)
                    )
                } else {
                    if (binding.commentEditText.text.toString().isNotEmpty()) {
                        binding.submitButton.isEnabled = true
                        binding.submitButton.setBackgroundColor(
                            ContextCompat.getColor(this@ABConfirmationActivity, R.color.searchBackGround)
                        )
                    } else {


                        binding.submitButton.isEnabled = false
                        binding.submitButton.setBackgroundColor(
                            ContextCompat.getColor(this@ABConfirmationActivity, R.color.light_grey_color)
                        )
                    }
                }
            }

            override fun afterTextChanged(p0: Editable?) {

            }
        })

        binding.commentEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // Mirror of the feedback watcher: when this field becomes empty, the feedback
                // field decides whether submit stays enabled.
                if (p0!!.isNotEmpty()) {
                    binding.submitButton.isEnabled = true
                    binding.submitButton.setBackgroundColor(
                        ContextCompat.getColor(this@ABConfirmationActivity, R.color.searchBackGround)
                    )
                } else {
                    if (binding.feedbackEditText.text.toString().isNotEmpty()) {
                        binding.submitButton.isEnabled = true
                        binding.submitButton.setBackgroundColor(
                            ContextCompat.getColor(this@ABConfirmationActivity, R.color.searchBackGround)
                        )
                    } else {
                        binding.submitButton.isEnabled = false
                        binding.submitButton.setBackgroundColor(
                            ContextCompat.getColor(this@ABConfirmationActivity, R.color.light_grey_color)
                        )
                    }
                }
            }

            override fun afterTextChanged(p0: Editable?) {

            }
        })
        // The savedAmt check further down always sets the savings text's final visibility and
        // text, so the subtitle shown here is overwritten. Only the title and its divider keep
        // what this block decides.
        viewModel.searchBundle?.edgeDiscountInfo?.let { it ->
            it.thanksInfo?.let { thanksInfo ->
                when {
                    !thanksInfo.subtilte.isNullOrEmpty() -> {
                        binding.savingsTextView.visibility = View.VISIBLE
                        binding.savingsTextView.setText("${thanksInfo.subtilte} ${getString(R.string.smiley_string)}")
                    }
                    else -> {
                        binding.savingsTextView.visibility = View.GONE
                    }
                }
                when {
                    !thanksInfo.title.isNullOrEmpty() -> {
                        binding.titleTextView.visibility = View.VISIBLE
                        binding.titleDivider.visibility = View.VISIBLE
                        binding.titleTextView.setText(thanksInfo.title)
                    }
                    else -> {
                        binding.titleDivider.visibility = View.GONE
                        binding.titleTextView.visibility = View.GONE
                    }
                }
            } ?: run {
                binding.savingsTextView.visibility = View.GONE
                binding.titleDivider.visibility = View.GONE
                binding.titleTextView.visibility = View.GONE
            }
        } ?: run {
            binding.titleDivider.visibility = View.GONE
            binding.titleTextView.visibility = View.GONE
            binding.savingsTextView.visibility = View.GONE
        }
        // This runs after the thanksInfo block and decides savingsTextView alone. If savedAmt is
        // "50", the text becomes "50 saved on this journey! " followed by the smiley string. If
        // savedAmt is null or empty, the view is hidden even when a subtitle was set above.
        if (!viewModel.searchBundle?.savedAmt.isNullOrEmpty()) {
            binding.savingsTextView.visibility = View.VISIBLE
            binding.savingsTextView.text =
                viewModel.searchBundle?.savedAmt + savedJourneySuffix + " " + getString(R.string.smiley_string)


        } else {
            binding.savingsTextView.visibility = View.GONE
        }

        // Every rating bar change, from the user or from code, is forwarded to onRatingChanged.
        binding.rateUsLayout.ratingBar.setOnRatingBarChangeListener { ratingBar, rating, boolean ->
            onRatingChanged(ratingBar, rating, boolean)
        }
        animateLeftRight()

        ResumeBookingHelper.clearResumeBookingState()


    }

    /**
     * A dialog still showing when the activity is destroyed leaks its window. Both dialogs are
     * dismissed only if they exist and are showing.
     */
    override fun onDestroy() {
        super.onDestroy()
        // Dismiss alertDialog if it is not null
        if (uiModel.alertDialog != null) {
            if (uiModel.alertDialog!!.isShowing()) uiModel.alertDialog!!.dismiss()
        }

        // Dismiss singleAlertDialog if it is not null
        if (uiModel.singleAlertDialog != null) {
            val singleAlertDialog: Dialog? = uiModel.singleAlertDialog
            if (singleAlertDialog?.isShowing() == true) uiModel.singleAlertDialog?.dismiss()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results go to the handler created in onCreate, which receives the request code and the
        // permissions but not the grant results.
        permissionHandler.handlePermissionResult(requestCode, permissions)
    }

    fun populateTicketDetails() {
        if (viewModel.getTicketId() != null) {
            binding.ticketDetails.textView4.setText(viewModel.getTicketId().toString())
        }
        binding.ticketDetails.textView8.setText(viewModel.getOnwardTicketPassengerResponse()?.operator_PNR)
        // Date and time are set only for a non-empty value; otherwise the views keep their
        // previous text.
        if (viewModel.getOnwardTicketPassengerResponse()?.boardingDateTime != null && viewModel.getOnwardTicketPassengerResponse()?.boardingDateTime!!.length > 0) {
            binding.ticketDetails.textView16.setText(
                viewModel.formatJourneyDateTime2(
                    viewModel.getOnwardTicketPassengerResponse()?.boardingDateTime
                )
            )
            binding.ticketDetails.textView27.setText(
                viewModel.formatJourneyDateTime(
                    viewModel.getOnwardTicketPassengerResponse()?.boardingDateTime
                )
            )
        }
        if (viewModel.getOnwardTicketPassengerResponse()?.droppingDateTime != null && viewModel.getOnwardTicketPassengerResponse()?.droppingDateTime!!.length > 0) {
            binding.ticketDetails.textView15.setText(
                viewModel.formatJourneyDateTime2(
                    viewModel.getOnwardTicketPassengerResponse()?.droppingDateTime
                )
            )
            binding.ticketDetails.textView26.setText(
                viewModel.formatJourneyDateTime(
                    viewModel.getOnwardTicketPassengerResponse()?.droppingDateTime
                )
            )
        }
        binding.ticketDetails.textView20.setText(viewModel.getOnwardSeats())
        binding.ticketDetails.textView2.setText(viewModel.getOnwardTicketPassengerResponse()?.boarding_At)
        binding.ticketDetails.textView13.setText(viewModel.getOnwardTicketPassengerResponse()?.to)
        binding.ticketDetails.textView10.setText(viewModel.onwardSearchData?.destinationName)
        binding.ticketDetails.textView25.setText(viewModel.onwardSearchData?.sourceName)
        binding.ticketDetails.textView18.setText(viewModel.getOnwardTicketPassengerResponse()?.operator_Name)
        binding.ticketDetails.textView6.setText(appPreferences.passThrough(viewModel.getOnwardTicketPassengerResponse()?.layouttype))
        binding.ticketDetails.textView28.setText(getString(R.string.rupee_string_with_value,"${viewModel.getOnwardTicketPassengerResponse()?.fare}"))

        // Only null hides the row; an empty service number still shows an empty row.
        if (viewModel.getOnwardTicketPassengerResponse()?.service_Number != null) {
            binding.ticketDetails.linearLayout5.setVisibility(View.VISIBLE)
            binding.ticketDetails.textView22.setText(viewModel.getOnwardTicketPassengerResponse()?.service_Number)
        } else {
            binding.ticketDetails.linearLayout5.setVisibility(View.GONE)
        }


        // Phone numbers in the landmark become tel: links, and the movement method is what makes
        // those links respond to taps. Linkify runs after setText because it works on the text
        // already in the view.
        if (viewModel.getOnwardTicketPassengerResponse()?.landmark != null
            && !viewModel.getOnwardTicketPassengerResponse()?.landmark.equals("",ignoreCase = true)
        ) {
            binding.ticketDetails.textView17.setVisibility(View.VISIBLE)
            binding.ticketDetails.textView17.setText(viewModel.getOnwardTicketPassengerResponse()?.landmark)
            Linkify.addLinks(
                binding.ticketDetails.textView17,
                Patterns.PHONE,
                "tel:",
                Linkify.sPhoneNumberMatchFilter,
                Linkify.sPhoneNumberTransformFilter
            )
            binding.ticketDetails.textView17
                .setMovementMethod(LinkMovementMethod.getInstance())
        } else {
            binding.ticketDetails.textView17.setVisibility(View.GONE)
        }


        if (viewModel.getOnwardTicketPassengerResponse()?.droppingLandmark != null
            && !viewModel.getOnwardTicketPassengerResponse()?.droppingLandmark.equals("",ignoreCase = true)
        ) {
            binding.ticketDetails.textView12.setVisibility(View.VISIBLE)
            binding.ticketDetails.textView12.setText(viewModel.getOnwardTicketPassengerResponse()?.droppingLandmark)
            Linkify.addLinks(
                binding.ticketDetails.textView12,
                Patterns.PHONE,
                "tel:",
                Linkify.sPhoneNumberMatchFilter,
                Linkify.sPhoneNumberTransformFilter
            )
            binding.ticketDetails.textView12
                .setMovementMethod(LinkMovementMethod.getInstance())
        } else {
            binding.ticketDetails.textView12.setVisibility(View.GONE)
        }




        // Only tickets whose trip type is "O" (case-insensitive) get passenger rows; with no
        // passenger names, nothing is added.
        if (passengerNames != null && uiModel.getTicketResponse != null && uiModel.getTicketResponse?.ticketList != null) {
            for (i in 0 until uiModel.getTicketResponse!!.ticketList!!.size) {
                if (uiModel.getTicketResponse!!.ticketList!![i].tripType
                        .equals("O", ignoreCase = true)
                ) {
                    viewModel.addPassengerViews(
                        uiModel.getTicketResponse!!.ticketList!![i],
                        binding.ticketDetails.linearLayout4,
                       this,
                        passengerNames!!
                    )
                }
            }
        }
    }

    /**
     * Downloads the ticket PDF into the public Downloads folder and reports start, completion and
     * failure by toast and by a notification that opens the file.
     */
    inner class TicketDownloadTask(context: Context) :
        AsyncTask<String?, Void?, Void?>() {
        override fun onPostExecute(aVoid: Void?) {
            super.onPostExecute(aVoid)
            if (uiModel.error) {
                showNotification("Ticket Download Fail!")
                Toast.makeText(uiModel.mContext, "Download Failed", Toast.LENGTH_LONG)
                    .show()
            } else {
                showNotification("Ticket download is complete!")
                // Below API 33 the message points to the notification bar, otherwise to the
                // downloads folder.
                if (Build.VERSION.SDK_INT < 33) {
                    Toast.makeText(
                        uiModel.mContext, "Download Completed. Please check in notification bar", Toast.LENGTH_LONG
                    ).show()
                } else {
                    Toast.makeText(
                        uiModel.mContext,
                        "Download Completed. Please check in your download file",
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }

        override fun onPreExecute() {
            super.onPreExecute()
            uiModel.error = false
            Toast.makeText(uiModel.mContext, "Download Started", Toast.LENGTH_SHORT).show()
            showNotification("Ticket download is in progress")
        }

        override fun doInBackground(vararg strings: String?): Void? {
            try {
                // Arguments are the URL, then the file name; a call with fewer than two throws
                // here and is caught below as a failed download.
                val url = strings[0]
                val fileName = strings[1]
                val root = Environment
                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                uiModel.ticket = File(root, fileName)
                try {
                    // Removes any earlier file of the same name so the download writes into a
                    // freshly created file.
                    if (uiModel.ticket != null && uiModel.ticket !!.exists()) {
                        uiModel.ticket!!.delete()
                    }
                    uiModel.ticket?.createNewFile()
                } catch (e: IOException) {
                    e.printStackTrace()
                    uiModel.error = true
                }
                var userKey: String? = null
                // The user key is passed only when prefs is available; otherwise the download goes
                // out with a null key.
                if (appPreferences != null) userKey = viewModel.user?.key
                if (!FileDownloaderUtil.downloadFile2(url, uiModel.ticket, userKey)) uiModel.error = true
            } catch (e: Exception) {
                uiModel.error = true
                e.printStackTrace()
            }
            return null
        }

        /**
         * Runs on the constructing thread before execute(), so mContext and the manager are set
         * before onPreExecute posts the first notification. On O and later the channel must exist
         * before notify; recreating an existing channel ID does not change its importance.
         */
        init {
            uiModel.mContext = context
            uiModel.mNotificationManager = context
                .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val uri =
                    RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                val attributes = AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build()
                val mChannel = NotificationChannel(
                    uiModel.id.toString(),
                    "AbhiBus Ticket Download",
                    NotificationManager.IMPORTANCE_HIGH
                )

                mChannel.description = "Download Ticket"
                mChannel.enableLights(true)
                mChannel.enableVibration(true)
                mChannel.setSound(uri, attributes)
                uiModel.mNotificationManager?.createNotificationChannel(mChannel)
            }
        }

        private fun showNotification(message: String) {
            uiModel.mNotification = NotificationCompat
                .Builder(uiModel.mContext!!, uiModel.id.toString())
            // Below Android N the notification gets no title or text, only the icon and, when a
            // ticket file exists, the tap action.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uiModel.mNotification?.setContentTitle(message)
                    ?.setContentText("")
                    ?.setPriority(4)
            }
            uiModel.mNotification?.setSmallIcon(R.drawable.abhinotificationlogo)
            if (uiModel.ticket != null) {
                var fileName = "Abhibus_ticket.pdf"
                val ticketList = viewModel.getPaymentOperatorBundle()?.ticketList
                // Name the file after the first ticket's PNR when one is available
                if (ticketList != null && ticketList.size > 0 && ticketList[0]?.pnr != null) {
                    fileName = "Abhibus_" + ticketList[0]?.pnr + ".pdf"
                }
                // The path is rebuilt from the first ticket's PNR, not taken from uiModel.ticket,
                // so tapping opens the download only when this name matches the file name the task
                // was started with.
                val ticketPath = Environment
                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                    .path + File.separator + fileName
                val uticket = File(ticketPath)
                // The authority must match the FileProvider declared in the manifest, and the file
                // must lie under one of its configured paths, or this call throws.
                val apkURI = FileProvider.getUriForFile(
                    uiModel.mContext!!,
                    applicationContext?.packageName + ".provider", uticket
                )
                val pdfIntent = Intent(Intent.ACTION_VIEW)
                pdfIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                pdfIntent.setDataAndType(apkURI, "application/pdf")
                // Lets the PDF viewer read the content URI; without it the viewer cannot open the
                // file.
                pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                // FLAG_IMMUTABLE is required for PendingIntents when targeting Android 12 or
                // later.
                val pendingIntent = PendingIntent.getActivity(
                    uiModel.mContext, 0, pdfIntent, PendingIntent.FLAG_IMMUTABLE
                )
                uiModel.mNotification?.setContentIntent(pendingIntent)
            }
            // Every status uses the same notification ID, so the progress, completion and failure
            // messages replace one another instead of stacking.
            uiModel.mNotificationManager?.notify(
                uiModel.NOTIFICATION_ID,
                uiModel.mNotification?.build()
            )
        }
    }
}
