package com.zensavel.mobile.trips

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.performClick
import com.app.abhibus.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import androidx.recyclerview.widget.RecyclerView
import com.zensavel.mobile.datamodel.ABTTDDharshanSlotInfo
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import com.zensavel.mobile.fragments.ABTripDetailsActivity
import com.zensavel.mobile.fragments.TripCancelBottomSheet
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/**
 * Trip details from the trips tab: a cancelled trip shows its fare breakup, its refund breakup,
 * the refund's status from the backend and the FAQ of cancelled trips; a trip booked in the app with a darshan
 * slot and the assured add-on shows the slot, the assured card (details from the backend) and the crew; once the cover
 * ends, the cancel sheet's terms give each time window with its refund.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LooperMode(LooperMode.Mode.PAUSED)
class TripDetailsTest : TripsTabTestBase() {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Before
    fun freshInstall() = freshSettings()

    private fun lines(layout: ViewGroup) = (0 until layout.childCount).map { layout.getChildAt(it) }.map {
        it.findViewById<TextView>(R.id.fareTypeTextView).text.toString() + " " + it.findViewById<TextView>(R.id.amountTextView).text
    }

    @Test
    fun cancelledTripShowsFaresRefundBreakupAndStatus() {
        signedInTrips()
        val details = details(rows("Cancelled").single())
        assertEquals(listOf("Base fare ₹780", "GST ₹39"), lines(details.findViewById(R.id.fareDetailsLayout)))
        assertEquals(listOf("Amount paid ₹819", "Cancellation charges ₹82", "Refund ₹737"), lines(details.findViewById(R.id.refundBreakupLayout)))
        waitFor("the refund status") { details.findViewById<View>(R.id.refundStatusText).visibility == View.VISIBLE }
        assertEquals("Refund initiated : ₹737", details.findViewById<TextView>(R.id.refundStatusText).text.toString())
        // The pre-cancellation FAQ of the cancelled tab
        val faqs = details.findViewById<ViewGroup>(R.id.faqLayout)
        waitFor("the FAQ") { faqs.childCount == 1 }
        assertEquals("When will I get my refund?", (faqs.getChildAt(0) as TextView).text.lines().first())
    }

    /** The phone turned while an upcoming trip's cancel sheet shows: the details come back with the sheet, whose button still cancels. */
    @Test
    fun cancelSheetOutlivesATurnOfThePhone() {
        signedInTrips()
        tap(rows("Upcoming").first().findViewById(R.id.mainLayout))
        val controller = Robolectric.buildActivity(ABTripDetailsActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        cancelSheet(controller.get())
        val turned = controller.recreate().get()
        var button: View? = null
        waitFor("the cancel sheet again") {
            button = turned.supportFragmentManager.fragments.filterIsInstance<TripCancelBottomSheet>().mapNotNull { it.view?.findViewById<View>(R.id.secondButtonLayout) }.singleOrNull { it.isShown }
            button != null
        }
        tap(button!!)
        waitFor("the cancellation confirmed") { turned.findViewById<TextView>(R.id.refundText).text.isNotEmpty() }
    }

    /**
     * A Tirupati bus booked in the app with a darshan slot and the assured add-on: the trip's details show the slot (on
     * the day the bus arrives), the assured card and the bus's crew, whose call opens the dialler. Cancelled well ahead, the
     * assured seat is refunded in full under the sheet's assured heading; within six hours of departure the add-on no
     * longer covers the other seat and the sheet shows the cancellation terms, one under another, its button inside a
     * 360 dp phone's screen.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun tripBookedWithSlotAndAssuredShowsThemAndIsRefundedInFull() {
        main = launchToMain()
        signIn(main, "9876500001")
        holdAndPay("S1006", { setTtdDharshanSlotInfo(ABTTDDharshanSlotInfo().apply { id = "T61" }); setAssuredCheck("1") })
        server.setPaid(held.order_id, true)
        val seatPaid = seatLayout.totalSeatList.lowerDeck_seat_nos.first { it.startsWith("3,") }.split(",")[6].toInt()
        openTripsTab()
        waitFor("the booked trip") { rows("Upcoming").isNotEmpty() }
        val details = details(rows("Upcoming").single())
        val arrival = LocalDate.parse(date).plusDays(1).format(DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.US))
        val slot = details.findViewById<TextView>(R.id.ttdSlotText)
        waitFor("the darshan slot") { slot.isShown }
        assertEquals("Darshan slot : Special Entry Darshan, $arrival 10:00AM\nATC car parking, Tirumala", slot.text.toString())
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Your trip is Assured").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Full refund if you cancel").assertExists()
        // the programme's details from the backend, on the card the user scrolls the page to
        val card = details.findViewById<View>(R.id.assuredComposeView)
        card.requestRectangleOnScreen(android.graphics.Rect(0, 0, card.width, card.height), true)
        idle()
        compose.onNodeWithText("View Details").assertIsDisplayed().performClick()
        compose.onNodeWithText("Assured trip benefits").assertExists()
        // the crew, called from its row
        val crew = details.findViewById<RecyclerView>(R.id.busCrewList)
        waitFor("the crew") { crew.childCount == 1 && seen(crew.getChildAt(0)) }
        assertEquals("Mahesh", crew.getChildAt(0).findViewById<TextView>(R.id.crewNameText).text.toString())
        tap(crew.getChildAt(0).findViewById(R.id.callView))
        assertEquals("tel:9000000061", shadowOf(details).nextStartedActivity.data.toString())

        // Seat 3 cancelled ten days ahead: the assured heading, and the whole fare back
        tap(passengers(details, 2)[1].findViewById(R.id.selectionImage))
        val sheet = cancelSheet(details)
        waitFor("the refund") { shown(sheet, "₹ $seatPaid.0") }
        assertTrue(shown(sheet, "Your trip is Assured"))
        tap(sheet.findViewById(R.id.secondButtonLayout))
        waitFor("the cancellation confirmed") { details.findViewById<TextView>(R.id.refundText).text.isNotEmpty() }
        assertEquals("Seats 3 cancelled. Refund of Rs $seatPaid initiated", details.findViewById<TextView>(R.id.refundText).text.toString())

        // Five hours before departure the assured cover has ended: the sheet shows the policy's terms
        val departure = LocalDateTime.parse(date + "T21:00").atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
        server.passMinutes(((departure - System.currentTimeMillis()) / 60_000L - 5 * 60).toInt())
        // the list read again after the cancel: seat 3 shown cancelled, seat 4 picked
        waitFor("the passengers read again") { passengers(details, 2)[0].findViewById<View>(R.id.seatStatus).isShown }
        val late = cancelSheet(details)
        waitFor("the terms") { shown(late, "Between 0 and 6 hours before departure") }
        assertTrue(shown(late, "Seat : 4"))
        assertEquals(emptyList<String>(), emptyLines(late))
        // each window with the refund it gives beside it, one under another, and the sheet's button inside the window
        fun refund(window: String) = (textView(late, window)!!.parent as View).findViewById<TextView>(R.id.returnamountTextView)
        assertEquals("90%", refund("More than 48 hours before departure").text.toString())
        assertEquals("0%", refund("Between 0 and 6 hours before departure").text.toString())
        assertTrue(seen(refund("More than 48 hours before departure")) && seen(refund("Between 0 and 6 hours before departure")))
        val button = late.findViewById<View>(R.id.secondButtonLayout)
        assertTrue(seen(button) && IntArray(2).also { button.getLocationOnScreen(it) }[1] + button.height <= late.rootView.height)
    }
}
