/*
 * Pays for a round trip with a new debit card. The test points the app at a local payment gateway,
 * fills the card form and hands the payment page's result back to the payment screen. It then
 * takes the confirmation from a pending answer to the ticket and checks each leg's fields under
 * its tab. Last, it lists both tickets in trips.
 */
package com.zensavel.mobile.seat

import android.widget.EditText
import android.widget.TextView
import com.app.abhibus.R
import com.zensavel.mobile.connection.ApiClient
import com.zensavel.mobile.datamodel.ABPaymentResponse
import com.zensavel.mobile.fragments.ABConfirmationFragment
import `in`.juspay.services.GatewayServer
import `in`.juspay.services.HyperServices
import `in`.juspay.services.PaymentPageActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import java.util.Calendar

/**
 * A round trip paid by a new debit card on Juspay's page: the payment screen opens the (Java) confirmation
 * itself, which shows the onward ticket with a tab for each leg; Return shows the return ticket, Onward the onward one
 * again, and My trips lists both.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], qualifiers = "w411dp-h891dp")
@LooperMode(LooperMode.Mode.PAUSED)
class SeatReturnDebitCardTest : SeatScreenTestBase() {
    @Test
    fun aRoundTripPaidByDebitCardShowsEachLegOnItsTab() {
        // The gateway and the app's gateway URL are set before the payment screen is built, so the
        // screen's calls go there.
        val gateway = GatewayServer.start(server.baseUrl() + "/mobile")
        ApiClient.juspayUrl = gateway.baseUrl()
        val (main, payment) = roundTripPayment()
        HyperServices.setPaid(true)
        // Drains the activities started so far, so the wait below sees only the page that Pay
        // starts.
        while (shadowOf(payment).nextStartedActivityForResult != null) Unit // what the screen started before Pay
        tapShown(payment.findViewById(R.id.debitLayout))
        payment.findViewById<EditText>(R.id.debitCardNoEditText).setText("5555555555554444")
        pick(payment, R.id.debitExpiryMonthEditText, "08")
        // An expiry in next year keeps the card from reading as expired.
        pick(payment, R.id.debitExpiryYearEditText, (Calendar.getInstance().get(Calendar.YEAR) + 1).toString())
        payment.findViewById<EditText>(R.id.debitCVVEditText).setText("123")
        payment.findViewById<EditText>(R.id.debitCardNameEditText).setText("Asha Rao")
        tapShown(payment.findViewById(R.id.debitPayNowButton))
        waitFor("Juspay's page") { shadowOf(payment).peekNextStartedActivityForResult() != null }
        val started = shadowOf(payment).nextStartedActivityForResult
        val page = Robolectric.buildActivity(PaymentPageActivity::class.java, started.intent).setup().get()
        // The page's result code and intent are handed back to the payment screen as if the system
        // returned them.
        shadowOf(payment).receiveResult(started.intent, shadowOf(page).resultCode, shadowOf(page).resultIntent)
        val intent = waitForScreen(payment, ABConfirmationFragment::class.java)
        gateway.stop()
        // The backend settles the payment after the page returned: pending, then Check booking status asks again.
        val order = intent.getBundleExtra("paymentInfo")!!.getSerializable("ABPaymentResponse") as ABPaymentResponse
        val confirmation = Robolectric.buildActivity(ABConfirmationFragment::class.java, intent).setup().get()
        waitFor("the pending answer") { confirmation.findViewById<TextView>(R.id.oopsTitleTextView).text.toString() == "Payment pending" }
        // The order is marked paid only after the pending answer shows, so the status check below
        // gets the ticket.
        server.setPaid(order.order_id, true)
        tapShown(confirmation.findViewById(R.id.checkingBookingStatusButton))
        val pnr = confirmation.findViewById<TextView>(R.id.bookingIdTextView)
        waitFor("the ticket shown") { pnr.text.isNotEmpty() }

        // The ticket's number, seats, bus, points, departure, fare and cities: the onward leg first, then each tab's leg.
        val ticket = listOf(R.id.bookingIdTextView, R.id.seatsTextView, R.id.operatorTextView, R.id.boardingPntTextView,
            R.id.droppingPointTextView, R.id.journeyDateTextView, R.id.totalfare, R.id.sourcetextview, R.id.destinationTextView).map { confirmation.findViewById<TextView>(it) }
        // Re-reads the views on each call, since both tabs fill the same views.
        fun shown() = ticket.map { it.text.toString() }
        val onward = shown()
        assertEquals(listOf("5,8", "Deccan Express", "Kukatpally"), onward.subList(1, 4))
        // ₹1848 is the onward fare for seats 5 and 8.
        assertEquals(listOf("₹1848", "Hyderabad", "Vijayawada"), onward.drop(6))
        val tabs = listOf(R.id.onwardTextView, R.id.returnTextView).map { confirmation.findViewById<TextView>(it) }
        assertEquals(listOf("Onward", "Return"), tabs.map { it.text.toString() })
        tapShown(tabs[1])
        // The ticket number must start with TKT and differ from the onward one, so a tab that kept
        // the onward ticket fails here.
        assertTrue(shown().toString(), ticket.all { seen(it) } && pnr.text.startsWith("TKT") && pnr.text.toString() != onward[0])
        assertEquals(listOf("9,12", "Sunrise Travels", "Benz Circle", "Ameerpet"), shown().subList(1, 5))
        // The return departure differs from the onward one, and ₹1890 is two seats at ₹945.
        assertTrue(shown().toString(), shown()[5] != onward[5] && shown()[6].startsWith("₹1890"))
        assertEquals(listOf("Vijayawada", "Hyderabad"), shown().drop(7))
        tapShown(tabs[0])
        // Back on Onward, every field matches what was first shown.
        assertEquals(onward, shown())
        bothTicketsInTrips(main, confirmation)
    }
}
