package com.zensavel.mobile.trips

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.app.abhibus.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowToast

/**
 * A trip booked on this device (a guest's) through the trips tab and trip details, against the backend
 * stand-in: the tab lists it from the backend; details lists its passengers. Cancelled with none picked, the
 * backend refuses and the screen says why; with one picked, the sheet (no add-on, so no heading) shows the refund
 * the stand-in's policy gives (90% more than 48 hours ahead); confirming cancels that seat, the list shows it cancelled,
 * the refund's status follows and the FAQ of cancelled trips shows.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LooperMode(LooperMode.Mode.PAUSED)
class TripsTest : TripsTabTestBase() {
    private var seatFare = 0

    @Before
    fun aBookingMadeOnThisDevice() {
        server.setPaid(holdAndPay().order_id, true)
        seatFare = seatLayout.totalSeatList.lowerDeck_seat_nos.first { it.startsWith("3,") }.split(",")[6].toInt()
    }

    @Test
    fun tripBookedHereIsListedAndCancelledAsThePolicyGives() {
        tripsTabAfterClosingTheLoginSheet()
        waitFor("the booked trip listed") { rows("Upcoming").size == 1 }
        val row = rows("Upcoming").single()
        assertEquals("3,4", seats(row))
        assertTrue(route(row).contains("Hyderabad"))
        val details = details(row)

        // Both passengers are listed (each row with a size, as the screen lays the list out), picked; with both unpicked
        // the backend refuses the cancellation
        tap(passengers(details, 2)[0].findViewById(R.id.selectionImage))
        tap(passengers(details, 2)[1].findViewById(R.id.selectionImage))
        val none = cancelSheet(details)
        tap(none.findViewById(R.id.secondButtonLayout))
        waitFor("the backend's answer") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Pick the passengers to cancel", ShadowToast.getTextOfLatestToast())
        assertTrue(details.findViewById<TextView>(R.id.refundText).text.isEmpty())

        // Seat 3 picked again and cancelled alone; a ticket with no add-on has no heading on the sheet
        tap(passengers(details, 2)[0].findViewById(R.id.selectionImage))
        val sheet = cancelSheet(details)
        val refund = Math.round(seatFare * 0.9f)
        waitFor("the refund") { shown(sheet, "₹ $refund.0") }
        // the sheet names the one picked; seat 4, unpicked, is kept
        assertTrue(shown(sheet, "Seat : 3"))
        assertFalse(shown(sheet, "null"))
        assertEquals(emptyList<String>(), emptyLines(sheet))
        tap(sheet.findViewById(R.id.secondButtonLayout))
        waitFor("the cancellation confirmed") { details.findViewById<TextView>(R.id.refundText).text.isNotEmpty() }
        assertTrue(details.findViewById<TextView>(R.id.refundText).text.startsWith("Seats 3 cancelled. Refund of Rs $refund"))
        // the list is read again: seat 3's row says it is cancelled and can't be picked again; seat 4's still can
        waitFor("seat 3 shown cancelled") { passengers(details, 2)[0].findViewById<TextView>(R.id.seatStatus).let { it.isShown && it.text.toString() == "Cancelled" } }
        assertFalse(passengers(details, 2)[0].findViewById<View>(R.id.selectionImage).isShown)
        assertTrue(seen(passengers(details, 2)[1].findViewById(R.id.selectionImage)))
        // The refund's status from the backend (getRefundStatus), and the FAQ of a cancelled trip
        waitFor("the refund status") { details.findViewById<TextView>(R.id.refundStatusText).visibility == View.VISIBLE }
        assertEquals("Refund initiated : ₹$refund", details.findViewById<TextView>(R.id.refundStatusText).text.toString())
        val faqs = details.findViewById<ViewGroup>(R.id.faqLayout)
        waitFor("the FAQ of a cancelled trip") { faqs.childCount == 1 }
        assertEquals("When will I get my refund?", (faqs.getChildAt(0) as TextView).text.lines().first())
    }
}
