package com.zensavel.mobile.fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.orm.SugarRecord
import com.app.abhibus.R
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.adapter.BusCrewAdapter
import com.zensavel.mobile.adapter.PassengerCancelAdapter
import com.zensavel.mobile.datamodel.ABCancelPassengerDetails
import com.zensavel.mobile.datamodel.TripDetailsClickVariable
import com.zensavel.mobile.databinding.FareDetailsBinding
import com.zensavel.mobile.datamodel.ABCancellationResponse
import com.zensavel.mobile.datamodel.ABRefundStatusRequest
import com.zensavel.mobile.datamodel.ABFareInfoResponse
import com.zensavel.mobile.datamodel.ABNonRefundCancelResponse
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.datamodel.ABSearchData
import com.zensavel.mobile.datamodel.RescheduleBookingResponse
import com.zensavel.mobile.ABSearchBusViewKt
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.text.SimpleDateFormat
import java.util.Locale
import com.zensavel.mobile.datamodel.ABTrip
import com.zensavel.mobile.datamodel.ABTTDSlotInfoResponse
import com.zensavel.mobile.datamodel.BusContactDetails
import com.zensavel.mobile.datamodel.CancelTicketResponse
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.OnViewActionListener
import com.zensavel.mobile.utils.sealedutil.ApiResult
import com.zensavel.mobile.viewmodels.ABTripsDetailsViewModel
import com.zensavel.mobile.viewmodels.ConfirmationViewModel

/**
 * A booked trip's details, opened from a trips row or a home trip card with the trip in "completeTrip":
 * route, date, seats, ticket, fare and its breakup, status (a cancelled ticket's refund breakup and refund
 * status), the darshan slot booked with the ticket and the pre-cancellation FAQ, through ABTripsDetailsViewModel. Cancel fetches the
 * cancellation details (refund per seat) and shows them in a TripCancelBottomSheet; its confirm button
 * cancels the selected seats and the refund is shown. Resend sends the ticket again; reschedule asks what a
 * reschedule of the booking offers.
 */
class ABTripDetailsActivity : BaseActivity(), OnViewActionListener {

    private lateinit var viewModel: ABTripsDetailsViewModel
    private var trip: ABTrip? = null
    private var cancelResponse: CancelTicketResponse? = null
    private var cancelSheet: TripCancelBottomSheet? = null
    private var pickedPassengers: List<ABCancelPassengerDetails>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_abtrip_details)
        viewModel = ViewModelProvider(this).get(ABTripsDetailsViewModel::class.java)
        trip = intent.getSerializableExtra("completeTrip") as? ABTrip
        viewModel.setTrip(trip)
        trip?.let { showTrip(it) }
        // The crew's contacts, stored per ticket when the trips were synced, listed with copy and call
        viewModel.crewLiveData.observe(this) { crew ->
            findViewById<RecyclerView>(R.id.busCrewList).adapter = BusCrewAdapter(this, ArrayList(crew))
        }
        trip?.ticketNo?.let { ticket ->
            viewModel.splitContacts(ArrayList(SugarRecord.find(BusContactDetails::class.java, "ticket = ?", ticket)))
        }
        // The darshan slot booked with the ticket, as the trips sync stored it
        viewModel.ttdSlotLiveData.observe(this) { slot ->
            if (slot == null) return@observe
            findViewById<TextView>(R.id.ttdSlotText).text = "Darshan slot : ${slot.ttdSlotName ?: ""}, ${listOfNotNull(slot.darshanDate, slot.ttdSlotTime).joinToString(" ")}\n${slot.ttdSlotAddress ?: ""}"
        }
        viewModel.ttdVisibleLiveData.observe(this) { findViewById<View>(R.id.ttdSlotText).visibility = if (it) View.VISIBLE else View.GONE }
        trip?.ticketNo?.let { ticket ->
            val slot = SugarRecord.find(ABTTDSlotInfoResponse::class.java, "ticket_no = ?", ticket).firstOrNull()
            viewModel.updateTtdSlot(slot, slot != null)
        }
        // The assured / free-cancellation sheet of the trip, once the assured details arrive
        viewModel.assuredDetails.observe(this) { details ->
            val shown = trip ?: return@observe
            findViewById<ComposeView>(R.id.assuredComposeView).setContent {
                AssuredDetailsContent(shown.assuredCancelAmount, this, shown.assuredDesc, shown.assuredHeading, details).invoke()
            }
        }
        viewModel.getAssuredInfoApiCall()

        viewModel.tripTitle.observe(this) { findViewById<TextView>(R.id.tripTitleText).text = it }
        // The pre-cancellation FAQ of the trip's tab
        viewModel.faqTitle.observe(this) { findViewById<TextView>(R.id.faqTitleText).text = it }
        viewModel.faqListLiveData.observe(this) { questions ->
            val faqs = findViewById<LinearLayout>(R.id.faqLayout)
            faqs.removeAllViews()
            questions?.forEach { faq -> faqs.addView(TextView(this).apply { text = "${faq.question}\n${faq.answer}" }) }
        }
        // asked once the model holds the trip, whose tab picks the FAQ set
        var faqAsked = false
        viewModel.tripLiveData.observe(this) { if (it != null && !faqAsked) { faqAsked = true; viewModel.getPreCancelFaq() } }
        viewModel.cancelTicketResponse.observe(this) { showCancelDetails(it) }
        viewModel.confirmCancelLiveData.observe(this) { response ->
            dismissProgress()
            cancelSheet?.dismissAllowingStateLoss()
            if (response == null) return@observe
            if (!"Success".equals(response.status, ignoreCase = true)) {
                showToastMessage(this, response.message)
                return@observe
            }
            viewModel.handleConfirmCancel(response)
            val refund = findViewById<TextView>(R.id.refundText)
            refund.text = response.message
            refund.visibility = View.VISIBLE
            setResult(Activity.RESULT_OK)
            viewModel.fetchRefundStatus(ABRefundStatusRequest(ticketNo = trip?.ticketNo))
            // the passengers read again: a cancelled seat's row shows its status and can't be picked again
            viewModel.submitBusRequest(tripRequest())
        }
        // The refund of a cancelled ticket: its status and amount, in the status's colour
        viewModel.refundStatusLiveData.observe(this) { status ->
            if (status == null || !"Success".equals(status.status, ignoreCase = true)) return@observe
            val text = findViewById<TextView>(R.id.refundStatusText)
            text.text = "${status.refundStatus} : ${getString(R.string.rupee_string)}${status.refundAmount}"
            status.refundStatusColor?.let { runCatching { text.setTextColor(android.graphics.Color.parseColor(it)) } }
            text.visibility = View.VISIBLE
        }
        viewModel.cancelErrorLiveData.observe(this) { message ->
            if (message != null) {
                dismissProgress()
                showToastMessage(this, message)
            }
        }
        viewModel.loginResult.observe(this) { response ->
            dismissProgress()
            showToastMessage(this, response?.message)
        }
        viewModel.rescheduleResultLiveData.observe(this) { result ->
            when (result) {
                is ApiResult.Loading -> showProgress()
                is ApiResult.Success -> {
                    refreshCoroutine()
                    showRescheduleSheet(result.data)
                }
                is ApiResult.Failure -> rescheduleResultCoroutine(result)
            }
        }

        // An upcoming ticket's passengers, all picked for a cancellation at first; a tap unpicks one
        viewModel.cancelResultLiveData.observe(this) { response ->
            val passengers = response?.passengerdetails ?: return@observe
            pickedPassengers = passengers
            val adapter = PassengerCancelAdapter(this, null, passengers, TripDetailsClickVariable(passengerDropdownClicked = true),
                false, "YES" == response.cancellationDetails?.isPartialCancellable)
            adapter.setCallbackListener(object : PassengerCancelAdapter.CancelCallback {
                override fun onAllSelectedChanged(selected: Boolean) {}
            })
            findViewById<RecyclerView>(R.id.cancelPassengerList).adapter = adapter
        }
        if (getString(R.string.upcoming).equals(trip?.type, ignoreCase = true)) viewModel.submitBusRequest(tripRequest())

        findViewById<View>(R.id.cancelTicketButton).setOnClickListener { requestCancelDetails() }
        findViewById<View>(R.id.resendTicketButton).setOnClickListener {
            trackBookingEvent("resend_ticket", trip?.ticketNo)
            showProgress()
            viewModel.submitLoginRequest(tripRequest())
        }
        findViewById<View>(R.id.rescheduleButton).setOnClickListener {
            trackBookingEvent("reschedule", trip?.ticketNo)
            viewModel.getRescheduleBookingData(trip)
        }
    }

    private fun showTrip(trip: ABTrip) {
        viewModel.updateTitlesForTripType(trip)
        findViewById<TextView>(R.id.routeText).text = "${trip.source ?: ""} → ${trip.destination ?: ""}"
        findViewById<TextView>(R.id.journeyDateText).text = listOfNotNull(trip.journeyDate, trip.startTime).joinToString("  ")
        findViewById<TextView>(R.id.seatsText).text = "Seats : ${trip.selectedSeats ?: ""}"
        findViewById<TextView>(R.id.ticketNoText).text = "${getString(R.string.booking_id_str)} : ${trip.ticketNo ?: ""}"
        findViewById<TextView>(R.id.fareText).text = getString(R.string.rupee_string) + (trip.totalAmount ?: "")
        findViewById<TextView>(R.id.statusText).text = trip.type
        // Only upcoming trips can be cancelled or rescheduled
        val upcoming = getString(R.string.upcoming).equals(trip.type, ignoreCase = true)
        findViewById<View>(R.id.cancelTicketButton).visibility = if (upcoming) View.VISIBLE else View.GONE
        findViewById<View>(R.id.rescheduleButton).visibility = if (upcoming) View.VISIBLE else View.GONE
        // The fare breakup and, for a cancelled ticket, the refund breakup, as the trips sync stored them
        val ticket = trip.ticketNo ?: ""
        viewModel.renderFareBlueList(this, ArrayList(SugarRecord.find(ABFareInfoResponse::class.java, "ticket_no = ?", ticket)),
            findViewById(R.id.fareDetailsLayout))
        if (getString(R.string.cancelled).equals(trip.type, ignoreCase = true)) {
            viewModel.renderNonRefundCancelFares(this, ArrayList(SugarRecord.find(ABNonRefundCancelResponse::class.java, "ticket_no = ?", ticket)),
                findViewById(R.id.refundBreakupLayout))
            viewModel.fetchRefundStatus(ABRefundStatusRequest(ticketNo = trip.ticketNo))
        }
    }

    /**
     * The reschedule sheet: the backend's terms and the amount carried; its button searches the trip's
     * route from the day after the journey in reschedule mode (the results screen carries the extras on).
     */
    private fun showRescheduleSheet(response: RescheduleBookingResponse) {
        val shown = trip ?: return
        val sheet = BottomSheetDialog(this)
        sheet.setContentView(R.layout.reschedule_trip_sheet)
        sheet.findViewById<TextView>(R.id.rescheduleMessageText)?.text = response.message
        val fare = response.rescheduleInfo?.fare
        sheet.findViewById<TextView>(R.id.rescheduleFareText)?.text = getString(R.string.reschedule_fare_carried, fare)
        sheet.findViewById<View>(R.id.rescheduleSearchButton)?.setOnClickListener {
            sheet.dismiss()
            val journey = runCatching { SimpleDateFormat("dd-MMM-yyyy", Locale.US).parse(shown.journeyDate ?: "") }.getOrNull() ?: return@setOnClickListener
            val newDate = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(journey.time + 24 * 3600 * 1000L)
            val searchData = ABSearchData()
            searchData.sourceId = shown.sourceId
            searchData.destinationId = shown.destinationId
            searchData.sourceName = shown.source
            searchData.destinationName = shown.destination
            searchData.jDate = newDate
            val searchBundle = ABSearchBundle()
            searchBundle.onwardJourneyAbSearchData = searchData
            val intent = Intent(this, ABSearchBusViewKt::class.java)
            intent.putExtra("searchAutoOpen", true)
            intent.putExtra("selectedDate", newDate)
            intent.putExtra("searchInfo", Bundle().apply { putSerializable("searchBundle", searchBundle) })
            intent.putExtra("isRescheduleBooking", true)
            intent.putExtra("reScheduleTicketNo", shown.ticketNo)
            intent.putExtra("reScheduleTicketAmount", fare)
            intent.putExtra("reScheduleInformationMsg", response.message)
            intent.putExtra("reScheduleOrderId", shown.order_id)
            intent.putExtra("rsOldDoj", shown.journeyDate)
            intent.putExtra("rsOldPaxCount", shown.selectedSeats?.split(",")?.count { it.isNotBlank() }?.toString())
            startActivity(intent)
        }
        sheet.show()
    }

    private fun tripRequest(): ABRequest {
        val request = ABRequest()
        AppPreferences.getInstance().getUser()?.let { request.key = it.key }
        request.tripUniqueId = trip?.ticketNo
        return request
    }

    private fun requestCancelDetails() {
        trackBookingEvent("cancel_ticket", trip?.ticketNo)
        showProgress()
        viewModel.submitBookingRequest(tripRequest())
    }

    private fun showCancelDetails(response: CancelTicketResponse?) {
        dismissProgress()
        if (response?.cancellationDetails == null) {
            showToastMessage(this, response?.message)
            return
        }
        // only the passengers still picked in the list are cancelled
        pickedPassengers?.let { picked ->
            response.passengerdetails?.forEach { p -> p.isSelected = p.isSelected && picked.any { it.seat_Num == p.seat_Num && it.isSelected } }
        }
        cancelResponse = response
        val data = viewModel.buildCancelTripData(response)
        // the add-on's heading as the trip was stored (the sheet hides its header for the text "null")
        val sheet = TripCancelBottomSheet(this, trip?.assuredHeading ?: "null")
        sheet.arguments = Bundle().apply { putSerializable("cancelTripBottomSheetData", data) }
        sheet.actionListener = this
        cancelSheet = sheet
        sheet.show(supportFragmentManager, "TripCancelBottomSheet")
    }

    /** The cancel sheet's buttons: "confirm" cancels the selected seats; "home" leaves for the home page. */
    override fun onViewAction(view: View, action: String?) {
        when (action) {
            "confirm", "continue_title" -> {
                val request = tripRequest()
                request.seatNos = cancelResponse?.passengerdetails?.filter { it.isSelected }?.joinToString(",") { it.seat_Num ?: "" }
                showProgress()
                viewModel.submitCancelRequest(request)
            }
            "home" -> finish()
            "learn_more" -> trackBookingEvent("learn_more", trip?.ticketNo)
        }
    }

    /** The cancellation policy card of the cancel sheet: one row per condition, the refund on top. */
    fun showCancellationPolicy(activity: ABTripDetailsActivity, policy: FareDetailsBinding, result: ABCancellationResponse) {
        policy.priceText.text = result.return_amount?.let { activity.getString(R.string.rupee_string) + it } ?: ""
        policy.contentLayout.removeAllViews()
        val inflater = LayoutInflater.from(activity)
        result.conditions?.forEach { condition ->
            val row = inflater.inflate(R.layout.row_cancel_policy, policy.contentLayout, false)
            row.findViewById<TextView>(R.id.busstarttimeTextView).text = condition.con
            row.findViewById<TextView>(R.id.returnamountTextView).text = condition.tl
            policy.contentLayout.addView(row)
        }
    }

    fun trackBookingEvent(eventName: String, eventValue: String?) {
        val params = HashMap<String, Any>()
        params["value"] = eventValue ?: ""
        params["ticket_no"] = trip?.ticketNo ?: ""
        AppPreferences.getInstance().trackEvent(eventName, params)
    }

    fun trackEvent(pageName: String, value: String, action: String) {
        val params = HashMap<String, Any>()
        params["value"] = value
        params["action"] = action
        AppPreferences.getInstance().trackEvent(pageName, params)
    }

    fun dialNumber(number: String?) {
        if (number.isNullOrEmpty()) return
        startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number")))
    }

    /** The confirmation screen's model, through which the assured sheet sends its events. */
    fun getConfirmationViewModel(): ConfirmationViewModel =
        ViewModelProvider(this).get(ConfirmationViewModel::class.java)

    companion object {
        @JvmStatic
        fun getViewModel(activity: ABTripDetailsActivity): ABTripsDetailsViewModel = activity.viewModel

        @JvmStatic
        fun showToastMessage(context: Context, message: String?) {
            if (!message.isNullOrEmpty()) Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }
    }
}
