package com.zensavel.mobile.seat

import android.provider.Settings
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import com.app.abhibus.R
import com.zensavel.mobile.ABSearchBusViewKt
import com.zensavel.mobile.BoardingDroppingSeatSelectionActivity
import com.zensavel.mobile.datamodel.ABPaymentResponse
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.fragments.ABConfirmationActivity
import com.zensavel.mobile.fragments.ABTripDetailsActivity
import com.zensavel.mobile.utils.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Adding a return journey: on a route buses run back on, Proceed offers the return; its
 * calendar needs a date; the onward points are asked, then the date picked opens the results for
 * the return leg, where a bus back is picked with as many seats as onward and its own points, and
 * the passenger page gets both legs' points.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], qualifiers = "w411dp-h891dp")
@LooperMode(LooperMode.Mode.PAUSED)
class SeatReturnJourneyTest : SeatScreenTestBase() {
    @Test
    fun theReturnDateOpensTheReturnLegWithAsManySeats() {
        val seats = twoSeatsPicked()
        // The onward leg's title: its route and its bus's operator.
        assertTrue(texts().toString(), texts().contains("Hyderabad \u2192 Vijayawada") && texts().any { it.endsWith("| Sunrise Travels") })
        click("Proceed")
        waitFor("the return offer") { texts().containsAll(listOf("Book your return journey too", "Onward Journey", "5, 6")) }
        click("Add Return")
        waitFor("the return calendar") { texts().contains("Select return date") }
        click("Continue")
        waitFor("the date asked for") { ShadowToast.getTextOfLatestToast() == "Please Select Date To Continue" }
        val back = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 3) }
        tapShown(dayCell(back.get(Calendar.DAY_OF_MONTH).toString()))
        click("Continue")
        // The onward points are asked first, as on a one-way trip.
        waitFor("the onward boarding points") { texts().containsAll(listOf("AMEERPET", "LB NAGAR")) }
        click("LB NAGAR")
        waitFor("the onward dropping points") { texts().contains("BENZ CIRCLE") }
        click("BENZ CIRCLE")
        var next: android.content.Intent? = null
        waitFor("the return results") { shadowOf(seats.get()).nextStartedActivity?.also { next = it } != null }
        assertEquals(ABSearchBusViewKt::class.java.name, next!!.component!!.className)
        val bundle = next!!.getBundleExtra("searchInfo")!!.getSerializable("searchBundle") as ABSearchBundle
        assertEquals(SimpleDateFormat("yyyy-MM-dd", Locale.US).format(back.time), bundle.onwardJourneyAbSearchData!!.rdate)
        assertEquals("LB Nagar", bundle.onwardJourneyAbSearchData!!.boardingName)
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.from_return_journy), AppPreferences.getInstance().sourceOfSelection)

        // The return leg: the buses back (Vijayawada to Hyderabad), one picked, its seats as many as onward.
        seats.pause().stop().destroy()
        val returnResults = Robolectric.buildActivity(ABSearchBusViewKt::class.java, next).setup().get()
        waitFor("the return buses") { (returnResults.binding.recycleViewsParent.adapter?.itemCount ?: 0) > 0 }
        tapShown(busCard(returnResults, "Sunrise Travels").findViewById(R.id.mainLayoutRtc))
        val returnSeats = Robolectric.buildActivity(BoardingDroppingSeatSelectionActivity::class.java, shadowOf(returnResults).nextStartedActivity).setup()
        waitFor("the return seat layout") { seat("2") != null }
        // The return leg's title: the bus back's route (Vijayawada to Hyderabad) and operator, not the onward ones.
        assertTrue(texts().toString(), texts().contains("Vijayawada \u2794 Hyderabad") && texts().any { it.endsWith("| Sunrise Travels") })
        assertTrue(texts().none { it.contains("Hyderabad \u2794 Vijayawada") || it.contains("Hyderabad \u2192 Vijayawada") })
        clickSeat("2")
        clickSeat("3")
        waitFor("two sleepers' fare") { texts().contains("₹1890") }
        clickSeat("4")
        waitFor("the equal-seats message") { texts().contains("Equal seats are required for onward and return journeys. Please select 2 seat(s)") }
        assertTrue(texts().contains("₹1890"))
        // The return leg's points, then the passenger page with both legs' points.
        click("Proceed")
        waitFor("the return boarding points") { texts().contains("BENZ CIRCLE") }
        assertTrue(texts().toString(), texts().contains("Vijayawada \u2794 Hyderabad"))
        click("BENZ CIRCLE")
        waitFor("the return dropping points") { texts().contains("AMEERPET") }
        click("AMEERPET")
        val trip = passengerPageTrip(returnSeats)
        assertEquals(listOf("LB Nagar", "Benz Circle"), listOf(trip.onwardJourneyAbSearchData!!.boardingName, trip.returnJourneyAbSearchData!!.boardingName))
    }

    /**
     * A round trip booked the user's way: a signed-in user takes Deccan Express there (seats 5 and 8) and
     * Sunrise Travels back (9 and 12), fills the travellers and pays: both legs are held and priced (Rs 924 and Rs 945
     * a seat, less her Rs 300 wallet), paid once by card on the gateway, the confirmation has both tickets, My
     * trips lists both, and the onward ticket's details give its own leg's fare.
     */
    @Test
    fun aRoundTripIsHeldPaidAndBookedWithBothLegs() {
        val (main, payment) = roundTripPayment()
        assertEquals("₹3438.00", payment.findViewById<TextView>(R.id.payableAmountTextTwo).text.toString())
        tapShown(payment.findViewById(R.id.creditLayout))
        payment.findViewById<EditText>(R.id.creditCardNoEditText).setText("4111111111111111")
        pick(payment, R.id.creditExpiryMonthEditText, "08")
        pick(payment, R.id.creditExpiryYearEditText, (Calendar.getInstance().get(Calendar.YEAR) + 1).toString())
        payment.findViewById<EditText>(R.id.creditCVVEditText).setText("123")
        payment.findViewById<EditText>(R.id.creditCardNameEditText).setText("Asha Rao")
        tapShown(payment.findViewById(R.id.creditPayNowButton))
        waitFor("the gateway page") { shadowOf(payment).peekNextStartedActivity() != null }

        // The gateway takes the card (the test marks the order paid) and sends the browser back to the ticket status.
        val gateway = next(payment)
        val order = gateway.intent.getBundleExtra("paymentInfo")!!.getSerializable("ABPaymentResponse") as ABPaymentResponse
        server.setPaid(order.order_id, true)
        val web = gateway.window.decorView.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as WebView
        shadowOf(web).webViewClient.onPageStarted(web, server.baseUrl() + "/ticketstatus?ref=" + order.paymentRefId, null)
        // The confirmation loops an animation (frames run as time passes); the status screen's steps play.
        ShadowChoreographer.setPaused(true)
        Settings.Global.putFloat(RuntimeEnvironment.getApplication().contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1f)
        val confirmation = next(waitForNext(next(gateway))) as ABConfirmationActivity
        waitFor("the ticket shown") { confirmation.binding.ticketDetails.textView4.text.isNotEmpty() }
        // The onward ticket shows; the Return tab over it opens the return ticket (its number, seats, points, bus and fare), Onward the onward one again.
        val ticket = confirmation.binding.ticketDetails
        val onwardNo = ticket.textView4.text.toString()
        assertEquals("5,8", ticket.textView20.text.toString())
        val tabs = listOf(R.id.onwardTextView, R.id.returnTextView).map { confirmation.findViewById<TextView>(it) }
        assertEquals(listOf("Onward", "Return"), tabs.map { it.text.toString() })
        tapShown(tabs[1])
        val shown = listOf(ticket.textView4, ticket.textView20, ticket.textView2, ticket.textView13, ticket.textView18, ticket.textView28, ticket.textView25, ticket.textView10)
        assertTrue(shown.all { seen(it) } && ticket.textView4.text.startsWith("TKT") && ticket.textView4.text.toString() != onwardNo)
        // The return ticket's cities are its own leg's (Vijayawada to Hyderabad), not the onward pair.
        assertEquals(listOf("9,12", "Benz Circle", "Ameerpet", "Sunrise Travels", "₹1890", "Vijayawada", "Hyderabad"), shown.drop(1).map { it.text.toString() })
        tapShown(tabs[0])
        assertEquals(listOf(onwardNo, "5,8", "Hyderabad", "Vijayawada"), listOf(ticket.textView4, ticket.textView20, ticket.textView25, ticket.textView10).map { it.text.toString() })

        // Back goes home, and the trips tab lists both tickets.
        val rows = bothTicketsInTrips(main, confirmation)
        // The onward ticket's details: its own leg's fare lines (not the return leg's too), adding up to its fare.
        tapShown(rows.getChildAt(0).findViewById(R.id.mainLayout))
        val details = Robolectric.buildActivity(ABTripDetailsActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val lines = details.findViewById<ViewGroup>(R.id.fareDetailsLayout).let { l -> (0 until l.childCount).map { l.getChildAt(it) } }
        assertEquals(listOf("Base fare ₹1760", "GST ₹88"), lines.map { it.findViewById<TextView>(R.id.fareTypeTextView).text.toString() + " " + it.findViewById<TextView>(R.id.amountTextView).text })
        assertEquals("₹1848", details.findViewById<TextView>(R.id.fareText).text.toString())
    }
}
