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

class ABConfirmationActivity : BaseActivity(), ClickHandler, Animation.AnimationListener {

    lateinit var viewModel: ConfirmationViewModel
    lateinit var binding: ActivityConfirmationBinding
    private var addToGoogleWalletButton: View? = null
    private val layoutId = 1000
    private var payClient: PayClient? = null
    private var ticketNumber: String? = null
    private var pnr: String? = null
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
        val email = binding.I.c.text.toString()
        // With both fields empty nothing is sent; the user is only alerted.
        if ((email.equals("", ignoreCase = true)) && binding.I.f.text.toString().equals("",ignoreCase = true)) {
            // The alert is skipped while the activity is finishing.
            if (!isFinishing){
                ABKUtil.showAlert("Please enter Email or mobile number",this)
            }
        }else{
            // Each field is validated only when filled in. The first invalid field gets the error
            // and focus, and the method returns without sending.
            if (!binding.I.c.text.toString().equals("", ignoreCase = true)) {
                if (!appPreferences.isValidEmail(binding.I.c.text.toString())) {
                    binding.I.c.setError("Please enter valid Email")
                    binding.I.c.requestFocus()
                    return
                } else {
                    binding.I.c.setError(null)
                    binding.I.c.clearFocus()
                    request.setSend_to_email(binding.I.c.text.toString())
                }
            }
            if (!binding.I.f.text.toString().equals("", ignoreCase = true)) {
                if (!ABKUtil.isValidPhoneNumber(binding.I.f.text.toString())) {
                    binding.I.f.setError("Please enter valid mobile number")
                    binding.I.f.requestFocus()
                    return
                }else{
                    binding.I.f.setError(null)
                    binding.I.f.clearFocus()
                    request.setSend_to_mobile(binding.I.f.text.toString())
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
                d3()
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

    private val appPreferences = AppPreferences.getInstance()

    private var isPaymentSuccessful = false
    private var isFailureShown = false
    private var savedJourneySuffix = " saved on this journey!"

    private var isPrimeLoading = mutableStateOf(false)
    private var isBookingDialogVisible = mutableStateOf(false)
    private var isRefundVisible = mutableStateOf(false)
    private var errorState = mutableStateOf(false)


    private var passengerNames = ArrayList<String>()
    private var pnrList = ArrayList<String?>()
    private var isFirstLaunch = true
    private var onwardGenericPassToken: String = ""
    private var destinationText: String = ""

    private fun bindTicketDetails(){

        // RTC services label the number as a ticket number. Any other service, or missing return
        // details, uses the bus partner PNR label.
        if(viewModel.getReturnServiceDetails() != null && viewModel.getReturnServiceDetails()?.getIsRTC() != null){
            if(viewModel.getReturnServiceDetails()?.getIsRTC().equals(getString(R.string.isRTC),ignoreCase = true)){
                binding.J.j.text = (this.getResources().getString(R.string.ticket_no))
            }else{
                binding.J.j.text = (this.getResources().getString(R.string.bus_partner_pnr))
            }
        }else{
            binding.J.j.text = (this.getResources().getString(R.string.bus_partner_pnr))
        }

        if (viewModel.getReturnTicketId() != null) {
            binding.J.e.text = ("${viewModel.getReturnTicketId()}")
        }

        binding.J.i.text = (viewModel.getReturnTicket()?.getOperator_PNR())

        // Date and time fields are filled only for a non-empty boarding time; otherwise the
        // layout's existing text stays.
        if(viewModel.getReturnTicket()?.getBoardingDateTime() != null && viewModel.getReturnTicket()?.getBoardingDateTime()!!.isNotEmpty()){
            binding.J.w.text = (viewModel.formatJourneyDateTime2(viewModel.getReturnTicket()?.getBoardingDateTime()))
            binding.J.P.text = (viewModel.formatJourneyDateTime(viewModel.getReturnTicket()?.getBoardingDateTime()))
        }
        if(viewModel.getReturnTicket()?.getDroppingDateTime() != null && viewModel.getReturnTicket()?.getDroppingDateTime()!!.isNotEmpty()){
            binding.J.u.text = (viewModel.formatJourneyDateTime2(viewModel.getReturnTicket()?.getDroppingDateTime()))
            binding.J.O.text = (viewModel.formatJourneyDateTime(viewModel.getReturnTicket()?.getDroppingDateTime()))
        }
        binding.J.D.text = (viewModel.getReturnSeatSelection())

        binding.J.c.text = (uiModel.returnBoardingPoint)
        binding.J.s.text = (uiModel.returnDroppingName)

        binding.J.g.text = (appPreferences.toTitleCase(viewModel.getReturnTicket()?.getLayouttype()))

        binding.J.z.text = (viewModel.getReturnTicket()?.getOperator_Name())
        binding.J.R.text = (getString(R.string.rupee_string_with_value,"${viewModel.getReturnTicket()?.getFare()}"))
        // The service number row is hidden when the ticket has no service number.
        if(viewModel.getReturnTicket()?.getService_Number() != null){
            binding.J.F.visibility = (View.VISIBLE)
            binding.J.G.text = (viewModel.getReturnTicket()?.getService_Number())
        }else{
            binding.J.F.visibility = (View.GONE)
        }

        if(viewModel.getReturnTicket()?.getLandmark() != null && !viewModel.getReturnTicket()?.getLandmark().equals("",ignoreCase = true)){
            binding.J.x.visibility = (View.VISIBLE)
            binding.J.x.text = (viewModel.getReturnTicket()?.getLandmark())
            // Phone numbers inside the landmark become tel: links. The movement method is needed
            // for those links to respond to taps.
            Linkify.addLinks(binding.J.x, Patterns.PHONE, "tel:", Linkify.sPhoneNumberMatchFilter, Linkify.sPhoneNumberTransformFilter)
            binding.J.x.movementMethod =
                LinkMovementMethod.getInstance()
        }else{
            binding.J.x.visibility = (View.GONE)
        }

        if(viewModel.getReturnTicket()?.getDroppingLandmark() != null && !viewModel.getReturnTicket()?.getDroppingLandmark().equals("",ignoreCase = true)){
            binding.J.r.visibility = (View.VISIBLE)
            binding.J.r.text = (viewModel.getReturnTicket()?.getDroppingLandmark())
        }else{
            binding.J.r.visibility = (View.GONE)
        }


        // Passenger rows are added only for return ("R") entries of the stored response.
        if (pnrList != null && uiModel.getTicketResponse != null && uiModel.getTicketResponse!!.getTicketList() != null) {
            for (i in 0 until uiModel.getTicketResponse!!.getTicketList().size) {
                if ((uiModel.getTicketResponse!!.getTicketList()[i] as GetTicket).getTripType().equals("R",ignoreCase = true)) {
                    viewModel.addPassengerViews((uiModel.getTicketResponse!!.getTicketList()[i] as GetTicket), binding.J.B, this, pnrList)
                }
            }
        }
    }

    private fun bindTicketResponse(getTicketResponse: GetTicketResponse) {
        // Bound sections are reset first, so the layout does not keep state from an earlier bind.
        binding.n.o.visibility = (View.VISIBLE)
        binding.o.visibility = (View.GONE)
        binding.l.visibility = (View.GONE)
        binding.e.visibility = (View.GONE)
        binding.B.a.visibility = (View.GONE)
        binding.n.r.visibility = (View.GONE)
        binding.n.p.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.arrow_down))
        binding.n.P.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.abhimessagecoupon))


        // The prime failure row appears only when there are no prime details, or the user is
        // explicitly not a member ("0"), and the prime switch is on.
        if (getTicketResponse.getPrimeDetails() == null || (getTicketResponse.getPrimeDetails().getIsPrimeMember() != null
                    && getTicketResponse.getPrimeDetails().getIsPrimeMember().equals("0",ignoreCase = true))) {
            if (viewModel.isPrimeSwitch()){
                binding.n.r.visibility = (View.VISIBLE)
                // The fallback string is used when the response has no prime message.
                binding.n.s.text = (if (getTicketResponse.getPrimeMessage() != null) getTicketResponse.getPrimeMessage() else getString(R.string.failed_prime_details))
            }
        }


        if (getTicketResponse.getFailureMessage() != null) {
            val message = getTicketResponse.getFailureMessage()
            val search = viewModel.getReturnSearchData()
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
                binding.n.q.text = (
                    finalContent
                    )
            }
        }


        if (getTicketResponse.getSuccessMessage() != null) {
            val message = getTicketResponse.getSuccessMessage()
            val search = viewModel.getOnwardSearchData()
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

            binding.n.K.text = (
                actualMsg!!.replace("\n", "")
                )
            binding.n.N.setText(
                boldText
            )

            binding.n.L.text = (
                boldTextData?.replace("\n", "")
                )


        }

        // An empty message leaves the view's existing text in place.
        if (viewModel.getMessage1().length > 0) {
            binding.n.n.text = (viewModel.getMessage1())
        }

        if (getTicketResponse.getTicketList() != null && getTicketResponse.getTicketList().size > 0) {
            // The first list entry is bound as the onward ticket whatever its trip type.
            val it = getTicketResponse.getTicketList()[0] as GetTicket

            // Fare and ticket id are reset before accumulating, so binding the response again does
            // not append to the previous totals and PNRs.
            viewModel.setOnwardFare(0.0.toFloat())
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
                            viewModel.setOnwardFare(viewModel.getOnwardFare() + ((getTicketResponse.getTicketList()[i] as GetTicket).getFare()).toFloat())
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
            binding.n.i.text = (viewModel.getOnwardSearchData()?.getDestinationName())
            binding.n.O.setText(
                viewModel.getOnwardSearchData()?.getSourceName()
            )
            bindOnwardTicketDetails(it)

            // Every entry, onward and return alike, is saved: as a local trip with fare data when
            // there is no user, otherwise as passenger details.
            for (i in 0 until getTicketResponse.getTicketList().size) {
                val item = getTicketResponse.getTicketList()[i] as GetTicket
                if (viewModel.getUser() == null) {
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
                        binding.L.c
                    )

                } else {
                    viewModel.savePassengerDetails(item)
                }
            }

            viewModel.logPurchaseProduct()
        }


    }


    private fun showConfirmedHeader() {
        binding.a.visibility = (View.VISIBLE)
        binding.J.L.setImageResource(R.drawable.car4)
        populateTicketDetails()
    }


}
