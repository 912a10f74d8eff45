package com.zensavel.mobile.payment

import android.app.Application
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.os.Bundle
import android.widget.EditText
import android.webkit.WebView
import com.google.gson.Gson
import com.app.abhibus.R
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.ABPaymentActivity
import com.zensavel.mobile.datamodel.ABPassengerInfo
import com.zensavel.mobile.datamodel.ABPassengerOffers
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.datamodel.ABPaymentRequest
import com.zensavel.mobile.datamodel.ABPaymentConfirmationRequest
import com.zensavel.mobile.fragments.ABPaymentStatusActivity
import com.zensavel.mobile.datamodel.ABPaymentResponse
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.datamodel.ABSearchData
import com.zensavel.mobile.datamodel.ABSeatListResponse
import com.zensavel.mobile.datamodel.ABServiceDetails
import com.zensavel.mobile.datamodel.PassengerRequestModel
import com.zensavel.mobile.fragments.ABFinalPaymentFragment
import com.zensavel.mobile.home.HomeTestBase
import com.zensavel.mobile.viewmodels.ABPassengerInfoFragmentViewModel
import org.junit.Assert.assertEquals
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Shared by the final payment screen's job tests: the backend stand-in on 127.0.0.1, two seats of
 * service S1001 (Hyderabad - Vijayawada, Rs 620 + 5% GST each) held on it as the passenger screen's
 * seat block does, the payment options that screen stores, and the payment screen opened with the
 * extras its Pay sends (ABPassengerInfoFragment.pushPaymentFinal, payment SDK off).
 */
abstract class FinalPaymentTestBase : HomeTestBase() {
    protected val app: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun paymentSettings() {
        // A user signed in by an earlier test stays in the settings' statics: start as a guest.
        freshSettings()
        startWorkManager()
    }

    protected val journeyDate: String =
        SimpleDateFormat("yyyy-MM-dd", Locale.US).format(System.currentTimeMillis() + 5L * 24 * 3600 * 1000)

    /** The seat block the passenger screen makes before Pay, for the seats of S1001 on [journeyDate]. */
    protected fun blockSeats(vararg seats: String): ABPaymentResponse = hold(ABPaymentRequest().apply {
        serviceId = "S1001"
        jdate = journeyDate
        selectedSeats = seats.joinToString(",")
        mobileNo = "9876500001"
        emailID = "asha@example.com"
        boardingPointId = "b11"
        droppingPointId = "d11"
    })

    /** The payment options the passenger screen fetches and stores (server order and card types). */
    protected fun storePaymentOptions(): ABPassengerInfoFragmentViewModel {
        val model = ABPassengerInfoFragmentViewModel(app)
        model.fetchPaymentCards()
        waitFor("the payment options") { model.getPaymentCards().value != null }
        return model
    }

    /** The seats' records in the backend's seat layout, as the seat screen hands them on (its selected seat data). */
    private fun seatRecords(seats: List<String>): List<String> {
        val url = java.net.URL(server.baseUrl() + "/app/v85/getSeatLayout?serviceKey=S1001&jdate=" + journeyDate)
        val layout = com.google.gson.JsonParser.parseString(url.readText()).asJsonObject
        val records = layout.getAsJsonObject("TotalSeatList").getAsJsonArray("lowerdeck_seat_nos").map { it.asString }
        return seats.map { no -> records.first { it.split(",")[0] == no } }
    }

    /** The trip as the screens before hand it on: search, bus, seats and their fares. */
    protected fun tripBundle(seats: List<String>): ABSearchBundle {
        val search = ABSearchData().apply {
            sourceId = "3"; sourceName = "Hyderabad"; destinationId = "5"; destinationName = "Vijayawada"
            jDate = journeyDate
            boardingMapId = "b11"; boardingName = "Ameerpet"; boardingTime = "06:30"; boardingLandmark = "Metro pillar 1020"
            droppingMapId = "d11"; droppingName = "Benz Circle"; endTime = "11:50"
        }
        val service = ABServiceDetails().apply {
            serviceKey = "S1001"; operatorId = "101"; travelerAgentName = "Sunrise Travels"; uniqueOperatorName = "Sunrise Travels"
            busTypeName = "A/C Seater (2+2)"; busType = "A/C Seater (2+2)"; startTime = "06:30"; isRTC = "0"; fare = "620"
        }
        val base = 620 * seats.size
        val gst = Math.round(620 * 0.05f) * seats.size
        return ABSearchBundle().apply {
            onwardJourneyAbSearchData = search
            onwardAbServiceDetails = service
            onwardAbSeatListResponse = ABSeatListResponse().apply { journeyDate = this@FinalPaymentTestBase.journeyDate }
            onwardSelectedArray = ArrayList(seatRecords(seats))
            onwardReturnBaseFare = base.toString()
            onwardReturnServiceTax = gst.toString()
            onwardReturnTotalAmount = (base + gst).toString()
            onwardTotalAmount = String.format("%.2f", (base + gst).toFloat())
        }
    }

    /** The intent the passenger screen's Pay builds for the payment screen (pushPaymentFinal), with the offers it lists. */
    protected fun paymentIntent(block: ABPaymentResponse, seats: List<String>, offers: ArrayList<ABPassengerOffers> = ArrayList()): Intent {
        val model = storePaymentOptions()
        val base = 620 * seats.size
        val gst = Math.round(620 * 0.05f) * seats.size
        val searchBundle = tripBundle(seats)
        val passengers = ArrayList(seats.mapIndexed { i, _ ->
            ABPassengerInfo().apply { fullname = listOf("Asha Rao", "Ravi Rao")[i % 2]; age = "31"; gender = "F"; mobilenumber = "9876500001"; email = "asha@example.com" }
        })
        val info = Bundle().apply {
            putString("serviceKey", "S1001")
            putSerializable("searchBundle", searchBundle)
            putSerializable("PassengerDetailsList", passengers)
            putString("operator_discount", "0")
            putSerializable("fareDetails", block.fareDetails)
            putSerializable("abPaymentCardResponse", model.getPaymentCards().value)
            // A signed-in user's saved cards, from the seat block's answer.
            if (!block.savedCards.isNullOrEmpty()) putSerializable("savedPaymentCardTypeList", block.savedCards)
        }
        return Intent(app, ABFinalPaymentFragment::class.java).apply {
            putExtra("fromResumeBooking", false)
            putExtra("isShowOnPassenger", true)
            putExtra("searchInfo", info)
            putExtra("passengerMobile", "9876500001")
            putExtra("passengerEmail", "asha@example.com")
            putExtra("upiRedirection", model.getPaymentCards().value!!.getUPI()?.firstOrNull()?.redirection)
            putExtra("finalPaymentAmount", (base + gst).toString())
            putExtra("offersList", offers)
            // The coupon request the passenger screen builds (ABPassengerInfoFragmentViewModel.buildCouponRequest).
            putExtra("abCouponRequest", ABRequest().apply { amount = (base + gst).toString(); mobileNo = "9876500001"; email = "asha@example.com" })
            putExtra("passengers", Gson().toJson(passengers.map { p ->
                PassengerRequestModel().apply { adultName = p.fullname; adultAge = p.age; gender = p.gender }
            }))
            putExtra("orderIdAtSeatBlock", block.order_id)
            putExtra("onwardTicketKeyAtSeatBlock", block.onwardTicketKey)
        }
    }

    /** Types a value the backend refuses into the field and taps its button: the message shown under it. */
    protected fun refusal(field: EditText, value: String, button: View, message: TextView): String {
        field.setText(value)
        button.performClick()
        waitFor("the refusal") { message.visibility == View.VISIBLE && message.text.isNotEmpty() }
        return message.text.toString()
    }

    /** Holds the seats, then opens the payment screen as the passenger screen's Pay does. */
    protected fun openPayment(vararg seats: String = arrayOf("5", "6"), offers: ArrayList<ABPassengerOffers> = ArrayList(),
                              extras: Intent.() -> Unit = {}): ABFinalPaymentFragment {
        // What the results screen stores when the user picks a bus for the onward journey.
        AppPreferences.getInstance().setSourceOfSelection(app.getString(R.string.from_onward_journy))
        // The payment page's layout choices, as the remote config hands them to the app.
        AppPreferences.getInstance().setPaymentUiConfigData("""{"uiTripDetailType":"0","newUserFareDetailsType":"0",
            "fareDetailsAddOnButton":"0","bottomsheetAddOnButton":"0","paymentLandingAddOn":"0","isAbortCouponEnable":"0",
            "isAddOnTextEnabled":"0","abhicashPosition":"0"}""")
        val block = blockSeats(*seats)
        return Robolectric.buildActivity(ABFinalPaymentFragment::class.java, paymentIntent(block, seats.toList(), offers).apply(extras)).setup().get()
    }

    /** The web gateway page the screen hands over to, and the request booked for it. */
    protected fun gatewayRequest(screen: ABFinalPaymentFragment): ABPaymentRequest {
        waitFor("the gateway page") { shadowOf(screen).peekNextStartedActivity() != null }
        val gateway = shadowOf(screen).nextStartedActivity
        assertEquals(ABPaymentActivity::class.java.name, gateway.component!!.className)
        return gateway.getBundleExtra("paymentInfo")!!.getSerializable("ABPaymentRequest") as ABPaymentRequest
    }

    /** The status screen the payment screen opened (paid, or to ask the server): the confirmation request and the payment bundle handed to it. */
    protected fun statusRequest(screen: ABFinalPaymentFragment): Pair<ABPaymentConfirmationRequest, android.os.Bundle> {
        waitFor("the status screen") { shadowOf(screen).peekNextStartedActivity() != null }
        val status = shadowOf(screen).nextStartedActivity
        assertEquals(ABPaymentStatusActivity::class.java.name, status.component!!.className)
        val info = status.getBundleExtra("paymentInfo")!!
        return (info.getSerializable("abPaymentConfirmationRequest") as ABPaymentConfirmationRequest) to info
    }

    /** What the gateway page's browser does: loads the gateway address and follows where the gateway sends it. */
    protected fun followGateway(page: ABPaymentActivity) {
        val web = page.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as WebView
        val connection = java.net.URL(shadowOf(web).lastLoadedUrl).openConnection() as java.net.HttpURLConnection
        connection.instanceFollowRedirects = false
        val next = connection.getHeaderField("Location")
        connection.disconnect()
        shadowOf(web).webViewClient.onPageStarted(web, next, null)
    }

    protected fun backend(method: String, query: String) =
        com.google.gson.JsonParser.parseString(java.net.URL(server.baseUrl() + "/app/v85/" + method + "?" + query).readText()).asJsonObject

    /** The row (an option list's entry) that shows the name. */
    protected fun rowOf(group: ViewGroup, name: String): View? {
        for (i in 0 until group.childCount) {
            val child = group.getChildAt(i)
            if (child is TextView && child.text.toString() == name) return child.parent as View
            if (child is ViewGroup) rowOf(child, name)?.let { return it }
        }
        return null
    }
}
