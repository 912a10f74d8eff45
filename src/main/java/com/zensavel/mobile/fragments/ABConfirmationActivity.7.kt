package com.zensavel.mobile.fragments

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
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
import androidx.compose.runtime.MutableState
import androidx.core.content.ContextCompat
import com.zensavel.mobile.ABSearchBusViewKt
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.datamodel.ABConfirmationActivityUIModel
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.datamodel.ABSearchData
import com.zensavel.mobile.datamodel.GetTicket
import com.zensavel.mobile.datamodel.GetTicketResponse
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.ClickHandler
import com.zensavel.mobile.utils.Constants
import com.app.abhibus.R
import java.util.ArrayList

class ABConfirmationActivity : BaseActivity(), ClickHandler, Animation.AnimationListener {

    private val appPreferences: AppPreferences = AppPreferences.getInstance()

    private var passengerNames: ArrayList<String>? = null
    private val uiModel = ABConfirmationActivityUIModel()
    /**
     * Reading either lateinit state before assignment throws UninitializedPropertyAccessException.
     */
    private lateinit var isPrimeLoading: MutableState<Boolean>
    private lateinit var errorState: MutableState<Boolean>

    /**
     * Binds a round-trip confirmation. The single-trip and bottom layouts are hidden, and the
     * prime banner starts hidden until the check below.
     */
    private fun bindTicketResponse2(ticketResponse: GetTicketResponse) {
        dataBinding.roundTripLayout.roundTripContainer.visibility = View.VISIBLE
        dataBinding.roundTripLayout.onwardJourneyImageView.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.onward_journey_vactor))
        dataBinding.roundTripLayout.returnJourneyImageView.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.return_journey_vactor))
        dataBinding.singleTripLayout.visibility = View.GONE
        dataBinding.singleTripDetailsLayout.visibility = View.GONE
        dataBinding.singleTripActionsLayout.visibility = View.GONE
        dataBinding.bottomLayout.bottomContainer.visibility = View.GONE
        dataBinding.roundTripLayout.primeStatusLayout.visibility = View.GONE


        // By precedence this reads: switch on AND (no prime details OR isPrimeMember equals "0").
        // The banner falls back to a string resource when primeMessage is null.
        if ((ticketResponse.primeDetails == null ||(ticketResponse.primeDetails.isPrimeMember != null) && ticketResponse.primeDetails.isPrimeMember.equals("0", ignoreCase = true)) && confirmationViewModel.isPrimeSwitch) {
            dataBinding.roundTripLayout.primeStatusLayout.visibility = View.VISIBLE
            dataBinding.roundTripLayout.primeMessageTextView.text =
                if (ticketResponse.primeMessage != null) ticketResponse.primeMessage else getString(R.string.failed_prime_details)
        }

        if(ticketResponse.failureMessage != null ) {
            val failureMessage = ticketResponse.failureMessage
            var onwardTripDetails: String? = null
            // The route text is built only when both names are present. Its trailing space
            // separates it from the tail text appended after it.
            if ((confirmationViewModel.onwardSearchData?.sourceName != null && confirmationViewModel.onwardSearchData?.destinationName != null)) {
                onwardTripDetails =
                    "${confirmationViewModel.onwardSearchData?.sourceName} to ${confirmationViewModel.onwardSearchData?.destinationName} "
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
            dataBinding.roundTripLayout.onwardFailureTextView.text=combinedText

        }
        if (ticketResponse.successMessage != null) {
            val successMessage = ticketResponse.successMessage
            val returnTripDetails =
                if ((confirmationViewModel.returnSearchData != null && confirmationViewModel.returnSearchData?.sourceName != null && confirmationViewModel.returnSearchData?.destinationName != null)) "${confirmationViewModel.returnSearchData?.sourceName} to ${confirmationViewModel.returnSearchData?.destinationName} " else null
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
                dataBinding.roundTripLayout.returnSuccessTextView.text = onwardSuccessMessage1!!.replace("\n", "")
                dataBinding.roundTripLayout.returnRouteTextView.text = returnTripDetails
                dataBinding.roundTripLayout.returnSuccessDetailTextView.text = onwardSuccessMessage2
            }
        }
        // message1 only overwrites the view when non-empty, so the layout default stays otherwise.
        if (confirmationViewModel.message1.isNotEmpty()) {
            dataBinding.roundTripLayout.messageTextView.text = confirmationViewModel.message1
        }
        // Each "R" ticket triggers a full rebuild over the whole list. returnTicketId and
        // returnFare are reset first, so a second return ticket does not double the PNRs or the
        // fare.
        for (i in ticketResponse.ticketList.indices) {
            if (ticketResponse.ticketList[i].tripType.equals("R", ignoreCase = true)) {
                val ticket = ticketResponse.ticketList[i] ?: continue
                confirmationViewModel.returnTicketId = StringBuilder()
                val seatsBuilder = StringBuilder()
                confirmationViewModel.returnFare = 0f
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
                                confirmationViewModel.returnTicketId?.append(
                                    ticketResponse.ticketList[i].pnr
                                )
                                seatsBuilder.append(ticketResponse.ticketList[i].selectedSeats)
                                // The comma depends on the position in the whole list, not among
                                // return tickets. For [R "A1", R "A2", O "B1"] the builder reads
                                // "A1,A2,", and the trim below removes the trailing comma to give
                                // "A1,A2".
                                if (i != ticketResponse.ticketList.size - 1) {
                                    confirmationViewModel.returnTicketId?.append(",")
                                    seatsBuilder.append(",")
                                }
                                confirmationViewModel.returnFare += ticketResponse.ticketList[i].fare.toFloat()
                            }
                        }
                    }
                    // If nothing matched, the builders are empty and substring(-1) throws. This
                    // inner catch then skips the trim without abandoning the fare and seat steps
                    // that follow.
                    try {
                        val `val` = confirmationViewModel.returnTicketId
                        val extractPNRs =
                            `val`?.substring(confirmationViewModel.returnTicketId!!.length - 1)
                        if (extractPNRs.equals(",", ignoreCase = true)) {
                            confirmationViewModel.returnTicketId?.deleteCharAt(confirmationViewModel.returnTicketId!!.length - 1)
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
                        confirmationViewModel.originalFareReturnAndOnward =
                            getString(R.string.rupee_string) + ticketResponse.fares.fare
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
                // The seats go into onwardSeats because bindTicketDetails reads that field. This
                // assignment and originalFareReturnAndOnward must be set before the call at the
                // bind step.
                confirmationViewModel.onwardSeats = seatsBuilder.toString()
                dataBinding.roundTripLayout.destinationTextView.text = confirmationViewModel.returnSearchData?.destinationName
                dataBinding.roundTripLayout.sourceTextView.text = confirmationViewModel.returnSearchData?.sourceName

                bindTicketDetails(ticket)

                // This walks every ticket, onward ones included, not just the return one. Guests
                // (user == null) get trip, fare, payment-source and slot data saved, while
                // signed-in users get passenger details only.
                for (j in ticketResponse.ticketList.indices) {
                    val ticket = ticketResponse.ticketList[j]
                    if (confirmationViewModel.user == null) {
                        confirmationViewModel.saveTripFromTicket(
                            ticket!!,
                            ticketResponse.fcAssuredOptInfo()
                        )
                        confirmationViewModel.saveFareInfos(
                            ticketResponse.fareDetails,
                            ticket.pnr
                        )
                        confirmationViewModel.updateFareSources(
                            ticketResponse.farePaymentSources,
                            ticket.pnr
                        )
                        if (ticket.ttdDharshanSlotInfo != null) {
                            confirmationViewModel.saveTtdSlotInfo(
                                ticket.ttdDharshanSlotInfo,
                                ticket.pnr,
                                dataBinding.downloadTicketLayout.downloadTicketImageView
                            )
                        }
                    } else {
                        confirmationViewModel.savePassengerDetails(ticket!!)
                    }
                }

                confirmationViewModel.trackEcommerceProduct()
            }
        }
    }


    private fun bindTicketDetails(ticket: GetTicket) {
        // Passenger rows are added only when passengerNames was supplied; otherwise that container
        // is left as is.
        passengerNames?.let { names ->
            confirmationViewModel.addPassengerViews(ticket,  dataBinding.journeyDetailsLayout.passengerConfirmLayout, this,names)
        }
        dataBinding.roundTripLayout.pnrTextView.text = ticket.pnr
        dataBinding.roundTripLayout.operatorPnrTextView.text = ticket.operator_PNR
        if (ticket.boardingDateTime != null && ticket.boardingDateTime.isNotEmpty()) {
            val boardingDate = ticket.boardingDateTime
            dataBinding.roundTripLayout.boardingDateTimeTextView.text = confirmationViewModel.formatJourneyDateTime2(boardingDate)
        }
        if (ticket.droppingDateTime != null && ticket.droppingDateTime.isNotEmpty()) {
            val droppingDate = ticket.droppingDateTime
            dataBinding.journeyDetailsLayout.droppingDateTimeTextView.text = confirmationViewModel.formatJourneyDateTime2(droppingDate)
            dataBinding.journeyDetailsLayout.droppingTimeTextView.text = confirmationViewModel.formatJourneyDateTime(droppingDate)
        }
        dataBinding.roundTripLayout.seatsTextView.text = confirmationViewModel.onwardSeats
        dataBinding.roundTripLayout.boardingPointTextView.text = ticket.boarding_At
        dataBinding.roundTripLayout.droppingPointTextView.text = ticket.to
        dataBinding.roundTripLayout.fareTextView.text =confirmationViewModel.originalFareReturnAndOnward
        dataBinding.roundTripLayout.operatorNameTextView.text = ticket.operator_Name
        dataBinding.roundTripLayout.busTypeTextView.text = appPreferences.passThrough(ticket.layouttype)
        // A null service number hides the whole row rather than showing an empty value.
        if (ticket.service_Number != null) {
            dataBinding.roundTripLayout.serviceNumberLayout.visibility = View.VISIBLE
            dataBinding.roundTripLayout.serviceNumberTextView.text = ticket.service_Number
        } else {
            dataBinding.roundTripLayout.serviceNumberLayout.visibility = View.GONE
        }
        // Null and "" both count as no landmark. A shown landmark has phone numbers turned into
        // tel: links.
        if (ticket.landmark == null || ticket.landmark.equals("", ignoreCase = true)) {
            dataBinding.journeyDetailsLayout.boardingLandmarkTextView.visibility = View.GONE
        } else {
            dataBinding.journeyDetailsLayout.boardingLandmarkTextView.visibility = View.VISIBLE
            dataBinding.journeyDetailsLayout.boardingLandmarkTextView.text = ticket.landmark
            Linkify.addLinks(
                dataBinding.journeyDetailsLayout.boardingLandmarkTextView,
                Patterns.PHONE,
                "tel:",
                Linkify.sPhoneNumberMatchFilter,
                Linkify.sPhoneNumberTransformFilter
            )
            // Without LinkMovementMethod, the linkified numbers would not respond to taps.
            dataBinding.journeyDetailsLayout.boardingLandmarkTextView.movementMethod = LinkMovementMethod.getInstance()
        }
        if (ticket.droppingLandmark == null || ticket.droppingLandmark.equals("", ignoreCase = true)) {
            dataBinding.journeyDetailsLayout.droppingLandmarkTextView.visibility = View.GONE
        } else {
            dataBinding.journeyDetailsLayout.droppingLandmarkTextView.visibility = View.VISIBLE
            dataBinding.journeyDetailsLayout.droppingLandmarkTextView.text = ticket.droppingLandmark
            Linkify.addLinks(
                dataBinding.journeyDetailsLayout.droppingLandmarkTextView,
                Patterns.PHONE,
                "tel:",
                Linkify.sPhoneNumberMatchFilter,
                Linkify.sPhoneNumberTransformFilter
            )
            dataBinding.journeyDetailsLayout.droppingLandmarkTextView.movementMethod = LinkMovementMethod.getInstance()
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
    /**
     * index 1 is "book again"; any other value opens a return search. sd swaps source and
     * destination, and their states, from the onward search.
     */
    private fun navigateToSearch(index: Int) {
        val sd = ABSearchData()
        sd.sourceId = confirmationViewModel.onwardSearchData?.destinationId
        sd.sourceName = confirmationViewModel.onwardSearchData?.destinationName
        sd.destinationId = confirmationViewModel.onwardSearchData?.sourceId
        sd.destinationName = confirmationViewModel.onwardSearchData?.sourceName
        sd.stateName = confirmationViewModel.onwardSearchData?.stateDestinationName
        sd.stateCode = confirmationViewModel.onwardSearchData?.stateDestinationCode
        sd.stateDestinationName = confirmationViewModel.onwardSearchData?.stateName
        sd.stateDestinationCode = confirmationViewModel.onwardSearchData?.stateCode
        sd.jDate =  resolveJourneyDate(confirmationViewModel.onwardSearchData?.jDate)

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
                confirmationViewModel.onwardSearchData?.rdate = null
                appPreferences.setRDate(null)
                appPreferences.setSourceOfSelection(getString(R.string.from_onward_journy))
                searchInfoBundle.putSerializable("searchBundle", confirmationViewModel.onwardSearchData)
                searchInfoBundle.putString(getString(R.string.bookagain), getString(R.string.bookagain))
            } else if (uiModel.getTicketResponse != null && uiModel.getTicketResponse?.status.equals(
                    "Fail-R",
                    ignoreCase = true
                ) && uiModel.getTicketResponse?.ticketList != null && uiModel.getTicketResponse?.ticketList!!.size > 0
            ) {
                val searchData = ABSearchData()
                searchData.sourceId = confirmationViewModel.onwardSearchData?.destinationId
                searchData.sourceName = confirmationViewModel.onwardSearchData?.destinationName
                searchData.destinationId = confirmationViewModel.onwardSearchData?.sourceId
                searchData.destinationName = confirmationViewModel.onwardSearchData?.sourceName
                searchData.stateName = confirmationViewModel.onwardSearchData?.stateDestinationName
                searchData.stateCode = confirmationViewModel.onwardSearchData?.stateDestinationCode
                searchData.stateDestinationName = confirmationViewModel.onwardSearchData?.stateName
                searchData.stateDestinationCode = confirmationViewModel.onwardSearchData?.stateCode
                searchData.jDate = confirmationViewModel.onwardSearchData?.rdate
                searchData.rdate = null
                appPreferences.setRDate(null)
                appPreferences.setSourceOfSelection(getString(R.string.from_onward_journy))
                searchInfoBundle.putSerializable("searchBundle", searchData)
                searchInfoBundle.putString(getString(R.string.bookagain), getString(R.string.bookagain))
            } else {
                searchInfoBundle.putSerializable("searchBundle", confirmationViewModel.onwardSearchData)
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
        confirmationViewModel.onwardSearchData?.rdate = null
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

}
