package com.zensavel.mobile.fragments

import android.annotation.SuppressLint
import android.os.Handler
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.util.Patterns
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.animation.Animation
import androidx.compose.runtime.MutableState
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.datamodel.ABAssuredDetailsResponse
import com.zensavel.mobile.datamodel.ABConfirmationActivityUIModel
import com.zensavel.mobile.datamodel.ABPlanData
import com.zensavel.mobile.datamodel.GetTicketResponse
import com.zensavel.mobile.datamodel.LoadDetails
import com.zensavel.mobile.extensions.isEqualTo
import com.zensavel.mobile.extensions.setVisible
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.ClickHandler
import com.zensavel.mobile.utils.boardingbharosa.notification.WakeUpAlarmScheduler
import com.zensavel.mobile.viewmodels.ConfirmationViewModel
import com.zensavel.mobile.widget.createPlanBannerView
import com.app.abhibus.R
import com.google.android.gms.pay.PayClient
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale

/**
 * Confirmation screen that binds a GetTicketResponse. It covers full success, partial failure
 * where one leg was booked, and the error state.
 */
class ABConfirmationActivity : BaseActivity(), ClickHandler,
    Animation.AnimationListener {
    private lateinit var addToGoogleWalletButton: View

    private var payClient: PayClient? = null

    lateinit var viewModel: ConfirmationViewModel
    private var ticketNumber: String? = null
    private var shareWhatsappText: String? = null
    private var isNewBookingFlow = false
    private var isPaymentSuccessful = false
    private var isFailureShown = false

    private val uiModel = ABConfirmationActivityUIModel()
    private val appPreferences = AppPreferences.getInstance()
    /**
     * This text is used when the search bundle has no savedtxt. Its leading space matches the
     * space put before savedtxt.
     */
    private var savedJourneySuffix = " saved on this journey!"

    private lateinit var isPrimeLoading: MutableState<Boolean>

    private lateinit var isBookingDialogVisible: MutableState<Boolean>

    private lateinit var isRefundVisible: MutableState<Boolean>

    private lateinit var errorState: MutableState<Boolean>
    private var passengerNames: ArrayList<String>? = null

    /**
     * An empty string means no pass token. Both tokens are checked at the end of
     * handleTicketResponse to decide whether the wallet button stays.
     */
    private var onwardGenericPassToken: String = ""
    private var destinationText: String = ""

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
                viewModel.message1 = response.message
            } else {
                viewModel.message1 =
                    if (viewModel.paymentResponse != null && viewModel.paymentResponse!!.order_id != null)
                        (" Your reference Id: " + viewModel.paymentResponse!!.order_id + ". "
                                + getString(R.string.custmer_support_msg)) else getString(R.string.custmer_support_msg)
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
                    appPreferences.primeMember=(response.primeDetails.isPrimeMember)
                    // A member flag of "1", in any case, turns notifyMe off. Other values leave
                    // notifyMe as it was.
                    if (response.primeDetails.isPrimeMember
                            .equals("1", ignoreCase = true)
                    ) {
                        run { appPreferences.notifyMe = false }
                    }
                }
                // Status is compared without regard to case. "Success", "Fail-O" and "Fail-R" are
                // handled, and anything else falls to the error state.
                if (response.status.equals("Success", ignoreCase = true)) {
                    uiModel.getTicketResponse = response
                    // Without a searchBundle, the opt-in content and the savings rows are left
                    // untouched. The success animation and the ticket binding below still run.
                    if (viewModel.searchBundle != null) {
                        viewModel.fetchAssuredInfo()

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
                                            dataBinding.h.setContent {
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
                                            dataBinding.h.setContent {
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
                                dataBinding.h.visibility = GONE
                            }
                        } else {
                            dataBinding.h.visibility = GONE
                        }

                        // Show the other-discount savings
                        if (response.fares!=null) {
                            val otherDiscount = response.fares.otherDiscount

                            // These five strings count as no discount. Any other value is parsed
                            // with toFloat and shown with two decimals, so "12.5" becomes 12.50.
                            if (!(otherDiscount.isNullOrEmpty() || otherDiscount == "0" || otherDiscount == "00.00" || otherDiscount == "0.0" || otherDiscount == "0.00")) {
                                dataBinding.G.visibility = VISIBLE
                                dataBinding.F.visibility = VISIBLE

                                // Set the savings amount
                                dataBinding.F.text = getString(
                                    R.string.rupee_string_with_value,
                                    String.format("%.2f", response.fares.otherDiscount?.toFloat())
                                )

                                // Check if additional "thanksInfo" is available
                                if (viewModel.searchBundle?.edgeDiscountInfo?.thanksInfo?.savedtxt.isNullOrEmpty().not()) {
                                    // The server's savedtxt takes precedence over
                                    // savedJourneySuffix, and both end with the party popper.
                                    dataBinding.G.text = " ${viewModel.searchBundle?.edgeDiscountInfo?.thanksInfo?.savedtxt}${getString(
                                            R.string.party_popper_string
                                        )}"
                                } else {
                                    dataBinding.G.text = "$savedJourneySuffix${getString(R.string.party_popper_string)}"
                                }
                            } else {
                                dataBinding.G.visibility = GONE
                                dataBinding.F.visibility = GONE
                            }
                        } else {
                            dataBinding.G.visibility = GONE
                            dataBinding.F.visibility = GONE
                        }
                    }

                    // -----------------------Show Success Layout--------------------- //
                    dataBinding.d.visibility = VISIBLE
                    if (response.fcAssuredOptInfo()!=null) {
                        if (viewModel.searchBundle?.onwardAbServiceDetails?.isAssuredOperator
                                .equals("1")
                        ) {
                            dataBinding.d.setAnimation(R.raw.a_cnf)

                        } else if (response.isFreeCancelCheck == "1") {
                            dataBinding.d.setAnimation(R.raw.fc_cnf)

                        } else {
                            dataBinding.d.setAnimation(R.raw.success)

                        }
                    } else{
                        dataBinding.d.setAnimation(R.raw.success)
                    }

                    dataBinding.d.loop(true)
                    dataBinding.d.playAnimation()
                    dataBinding.B.a.visibility = GONE

                    // ---------------------clear replace date object-------------------//
                    appPreferences.rDate = null

                    // -----------------------Track Screen--------------------- //
                    appPreferences.trackScreenView("Confirmation Screen (Success)")

                    // With no tickets, nothing below is bound or saved, and the purchase analytics
                    // and sync markers are skipped. The unlock-offer handling still runs.
                    if (response.ticketList != null && response.ticketList.size > 0) {
                        dataBinding.o.visibility = GONE
                        dataBinding.l.visibility = GONE
                        dataBinding.K.visibility = VISIBLE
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
                                        dataBinding.t.a.setVisible(true)
                                        dataBinding.t.b.setVisible(false)
                                    }else{
                                        dataBinding.t.a.setVisible(false)
                                    }
                                }else{
                                    dataBinding.t.a.setVisible(false)
                                }

                                if (ticketNumber.isNullOrEmpty().not()) {
                                    dataBinding.J.o.visibility = VISIBLE
                                } else {
                                    dataBinding.J.o.visibility = GONE
                                }
                                shareWhatsappText = response.ticketList[i].shareWhatsappText
                                if (shareWhatsappText.isNullOrEmpty().not()) {
                                    dataBinding.J.I.visibility = VISIBLE
                                } else {
                                    dataBinding.J.I.visibility = GONE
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
                                        response.ticketList[i], dataBinding.J.B,
                                        this, passengerNames!!
                                    )
                                }

                                viewModel.setOnwardTicketPassengerResponse(response.ticketList[i])
                                // These values are reset before summing, so a later response does
                                // not add onto an earlier total or id list.
                                viewModel.onwardFare = 0.0f
                                viewModel.ticketId = StringBuilder()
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
                                                viewModel.ticketId?.append(response.ticketList[i2].pnr)
                                                oSelectedSeats.append(response.ticketList[i2].selectedSeats)
                                                // The separator is skipped only after the last entry
                                                // of the whole list, not after the last onward one.
                                                // With tickets O(A), O(B), R(C) this builds "A,B,",
                                                // and the trim below turns it into "A,B". Fares of
                                                // 500 and 450.5 add up to 950.5.
                                                if (i2 != response.ticketList.size - 1) {
                                                    viewModel.ticketId?.append(",")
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
                                            if (viewModel.ticketId?.substring(viewModel.ticketId!!.length - 1)
                                                    .equals(",", ignoreCase = true)
                                            ) {
                                                viewModel.ticketId?.deleteCharAt(viewModel.ticketId!!.length - 1)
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
                                viewModel.onwardSeats = oSelectedSeats.toString()


                                //-------------------------- Show Service Number ----------------------------
                                if (response.ticketList[i].service_Number != null) {
                                    dataBinding.J.F.visibility = VISIBLE
                                    dataBinding.J.G.text = response.ticketList[i].service_Number
                                } else {
                                    dataBinding.J.F.visibility = GONE
                                }

                                // -----------------------Show Landmark--------------------- //
                                if (response.ticketList[i].landmark != null && !response.ticketList[i].landmark
                                        .equals("", ignoreCase = true)
                                ) {
                                    dataBinding.J.x.visibility = VISIBLE
                                    dataBinding.J.x.text = response.ticketList[i].landmark

                                    // Phone numbers in the landmark become tel: links.
                                    // LinkMovementMethod is what makes those links respond to
                                    // taps.
                                    Linkify.addLinks(
                                        dataBinding.J.x,
                                        Patterns.PHONE, "tel:",
                                        Linkify.sPhoneNumberMatchFilter,
                                        Linkify.sPhoneNumberTransformFilter
                                    )
                                    dataBinding.J.x.movementMethod = LinkMovementMethod.getInstance()
                                } else {
                                    dataBinding.J.x.visibility = GONE
                                }

                                if (response.ticketList[i].droppingLandmark != null && !response.ticketList[i].droppingLandmark
                                        .equals("", ignoreCase = true)
                                ) {
                                    dataBinding.J.r.visibility = VISIBLE
                                    dataBinding.J.r.text = response.ticketList[i].droppingLandmark
                                    // The dropping landmark gets the same phone linking.
                                    Linkify.addLinks(
                                        dataBinding.J.r,
                                        Patterns.PHONE, "tel:",
                                        Linkify.sPhoneNumberMatchFilter,
                                        Linkify.sPhoneNumberTransformFilter
                                    )
                                    dataBinding.J.r.movementMethod = LinkMovementMethod.getInstance()
                                } else {
                                    dataBinding.J.r.visibility = GONE
                                }


                                //-------------------------- Show Source & Destination ----------------------------
                                if (viewModel.onwardSearchData != null) {
                                    dataBinding.J.k.text = viewModel.onwardSearchData?.destinationName
                                    dataBinding.J.M.text = viewModel.onwardSearchData?.sourceName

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

                                            val planView = createPlanBannerView(this, obj)
                                            if (planView != null) {
                                                // Old banners are removed first so that repeated
                                                // responses do not stack them. A null banner view
                                                // hides the container.
                                                dataBinding.A.removeAllViews()
                                                dataBinding.A.visibility = VISIBLE
                                                dataBinding.A.addView(planView)
                                            } else {
                                                dataBinding.A.visibility = GONE
                                            }
                                        }
                                    }
                                }


                                //-------------------------- Show User Info ----------------------------
                                dataBinding.J.U.text = appPreferences.email
                                dataBinding.J.V.text = appPreferences.mobile

                                //-------------------------- Show Additional Info ----------------------------
                                if (viewModel.ticketId != null) {
                                    dataBinding.J.e.text = viewModel.ticketId.toString()
                                }
                                if (viewModel.seatsText.isNotEmpty()) {
                                    dataBinding.J.D.text = viewModel.seatsText
                                }

                                dataBinding.J.i.text = response.ticketList[i].operator_PNR
                                dataBinding.J.R.text = getString(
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
                                            dataBinding.J.w.text = viewModel.formatJourneyDateTime2(
                                                response.ticketList[i].boardingDateTime
                                            )
                                            dataBinding.J.P.text = viewModel.formatJourneyDateTime(
                                                response.ticketList[i].boardingDateTime
                                            )
                                            if (!boardingDateGen.isNullOrEmpty()) {
                                                WakeUpAlarmScheduler(applicationContext).scheduleAlarm(
                                                    applicationContext,
                                                    response.ticketList[i].boardingDateTime,
                                                    viewModel.onwardSearchData?.destinationName ?: "",
                                                    viewModel.ticketId.toString()
                                                )
                                            }
                                        }
                                        if (response.ticketList[i].droppingDateTime != null && !response.ticketList[i].droppingDateTime?.isEmpty()!!) {
                                            dataBinding.J.u.text = viewModel.formatJourneyDateTime2(
                                                response.ticketList[i].droppingDateTime
                                            )
                                            dataBinding.J.O.text = viewModel.formatJourneyDateTime(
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
                                            dataBinding.J.w.text = dateTimeRes
                                            val dateTimeRes21 = viewModel.formatJourneyDateTime(
                                                response.ticketList[i].boardingDateTime
                                            )
                                            dataBinding.J.P.text = dateTimeRes21

                                            if (!boardingDateGen.isNullOrEmpty()) {
                                                WakeUpAlarmScheduler(applicationContext).scheduleAlarm(
                                                    applicationContext,
                                                    response.ticketList[i].boardingDateTime,
                                                    viewModel.onwardSearchData?.destinationName
                                                        ?: "",
                                                    viewModel.ticketId.toString()
                                                )
                                            }
                                        }
                                        if (response.ticketList[i].droppingDateTime != null && !response.ticketList[i].droppingDateTime.isNullOrEmpty()) {
                                            val dateTimeRes1 = viewModel.formatJourneyDateTime2(
                                                response.ticketList[i].droppingDateTime
                                            )
                                            dataBinding.J.u.text = dateTimeRes1
                                            val dateTimeRes22 = viewModel.formatJourneyDateTime(
                                                response.ticketList[i].droppingDateTime
                                            )
                                            dataBinding.J.O.text = dateTimeRes22
                                        }
                                    }
                                }

                                // The dropping name from the search data is preferred, and the
                                // ticket's to value is the fallback.
                                if (viewModel.onwardSearchData != null && viewModel.onwardSearchData?.droppingName != null) {
                                    dataBinding.J.s.text = viewModel.onwardSearchData?.droppingName
                                } else {
                                    dataBinding.J.s.text = response.ticketList[i].to
                                }

                                if (response.ticketList[i].boarding_At != null) {
                                    dataBinding.J.c.text = response.ticketList[i].boarding_At
                                }
                                if (response.ticketList[i].operator_Name != null) {
                                    dataBinding.J.z.text = response.ticketList[i].operator_Name
                                }

                                if (response.ticketList[i].layouttype != null) {
                                    dataBinding.J.g.text =
                                        appPreferences.passThrough(response.ticketList[i].layouttype)
                                }

                                //Show TTD Info
                                if (response.ticketList[0].ttdDharshanSlotInfo != null) {
                                    dataBinding.L.d.visibility = VISIBLE
                                    // The date and the slot time are both needed, otherwise the
                                    // value is empty. The joined value is read with "dd-MMM-yyyy
                                    // HH:mma" and shown as "h a, dd MMM".
                                    val date = if (response.ticketList[0].ttdDharshanSlotInfo.darshanDate != null && response.ticketList[0].ttdDharshanSlotInfo.ttdSlotTime != null)
                                        response.ticketList[0].ttdDharshanSlotInfo.darshanDate + " " + response.ticketList[0].ttdDharshanSlotInfo.ttdSlotTime
                                    else ""
                                    dataBinding.L.b.text = appPreferences.formatDate(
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
                                            dataBinding.L.e.text = resources
                                                .getString(
                                                    R.string.title_ticket,
                                                    response.ticketList[0].ttdDharshanSlotInfo.noOfLaddu
                                                )
                                        } else {
                                            dataBinding.L.e.text = resources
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
                                                dataBinding.L.a.visibility = VISIBLE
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
                                        viewModel.ttdDharshanTktDownload =
                                            response.ticketList[0].ttdDharshanSlotInfo.ttdDharshanTktDownload
                                        dataBinding.L.c.visibility = VISIBLE
                                    }
                                } else {
                                    dataBinding.L.d.visibility = GONE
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
                                                dataBinding.L.c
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
                                viewModel.returnFare = 0.0f
                                viewModel.returnTicketId = StringBuilder()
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
                                                viewModel.returnTicketId?.append(response.ticketList[i3].pnr)
                                                selectedRSeats.append(response.ticketList[i3].selectedSeats)
                                                // This follows the onward rule: the comma is left
                                                // out only after the list's final entry. So with
                                                // R(X) followed by O(Y), the builder holds "X,"
                                                // before the trim.
                                                if (i3 != response.ticketList.size - 1) {
                                                    viewModel.returnTicketId?.append(",")
                                                    selectedRSeats.append(",")
                                                }
                                                viewModel.returnFare =
                                                    viewModel.returnFare + response.ticketList[i3].fare.toFloat()
                                            }
                                        }
                                        // This trims the trailing comma. An empty builder makes
                                        // substring throw, and the strings are then left as they
                                        // are.
                                        try {
                                            if (viewModel.returnTicketId?.substring(viewModel.returnTicketId!!.length - 1)
                                                    .equals(",", ignoreCase = true)
                                            ) {
                                                viewModel.returnTicketId?.deleteCharAt(viewModel.returnTicketId!!.length - 1)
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
                                            dataBinding.L.c
                                        )
                                    }
                                } else {
                                    viewModel.savePassengerDetails(getTicket)
                                }
                                // The confirmed header is shown only when the view model holds a
                                // return ticket.
                                if (viewModel.returnTicket != null) {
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
                        viewModel.backPressedFlag=true
                        showUnlockOfferDialog(unlockedOfferDetails)
                        dataBinding.g.k.text = unlockedOfferDetails.offerTitle
                        dataBinding.g.l.text = unlockedOfferDetails.offerSubTitle
                        dataBinding.g.j.text = unlockedOfferDetails.offerExpTxt
                        dataBinding.g.i.visibility = VISIBLE
                        dataBinding.g.g.visibility = GONE
                        dataBinding.g.f.visibility = GONE
                        dataBinding.g.n.visibility = GONE
                        dataBinding.g.d.visibility = GONE
                        viewModel.searchBundle?.edgeDiscountInfo?.thanksInfo = null
                        dataBinding.C.visibility=VISIBLE
                        isRefundVisible.value = true
                        errorState.value = false
                    }else{


                    // When permissionHandler reports no grant, redirectToNotifications runs 2000
                    // ms later. This happens only when there is no unlock offer.
                    if (!permissionHandler.isPermissionGranted(this)){
                        Handler().postDelayed({
                            redirectToNotifications(this)
                        }, 2000) // 2000 milliseconds = 2 seconds
                    }

                    viewModel.inputValue = "auto"
                    viewModel.trackEvent("ratings_exp", HashMap())

                    // The no-offer path sets isPrimeLoading and errorState to true and hides the
                    // refund. The offer path above sets the refund visible and errorState to
                    // false.
                    isPrimeLoading.value = true
                    isRefundVisible.value = false
                    dataBinding.C.visibility=GONE
                    dataBinding.g.i.visibility = GONE
                    dataBinding.g.f.visibility = GONE
                    dataBinding.g.g.visibility = VISIBLE
                    errorState.value = true
                    }

                    // This is logged for every successful response, with or without an offer or
                    // tickets.
                    viewModel.logEvent("booking_confirmation_landing","")

                } else if (response.status.equals("Fail-O", ignoreCase = true)) {
                    uiModel.getTicketResponse = response
                    bindTicketResponse2(response)
                    viewModel.trackEcommerceProduct()
                    viewModel.logPurchaseProduct()
                    viewModel.sendPurchaseAnalytics()
                    viewModel.logReturnPurchaseEvent(this)
                    viewModel.logEvent("booking_confirmation_landing","Onward Fail Return Success")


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
                    viewModel.logEvent("booking_confirmation_landing","Retrun Fail Onward Success")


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
                    showErrorState("Bus Confirmation Error", viewModel.message1)
                    viewModel.logEvent("booking_failure",viewModel.message1)
                }
            } else {
                showErrorState("Bus Confirmation Error", viewModel.message1)
                viewModel.logEvent("booking_failure",viewModel.message1)
            }
        } else {
            showErrorState("Bus Confirmation Error", viewModel.message1)
            viewModel.logEvent("booking_failure",viewModel.message1)
        }
        // This runs on every path, failures included. Both views are hidden only when neither pass
        // token was found. Tokens are only ever replaced by non-empty values, so a token from an
        // earlier response keeps the views as they are.
        if (onwardGenericPassToken.isEmpty() && destinationText.isEmpty()) {
            addToGoogleWalletButton.visibility = GONE
            dataBinding.z.visibility = GONE
        }
        // Chat visibility is refreshed on every outcome.
        updateChatVisibility()
    }
}
