package com.zensavel.mobile.payment

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.app.abhibus.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode

/**
 * The trip summary shows the journey the passenger screen handed over, its fare rows and travellers; the booking
 * details header opens each traveller's details. On a 360x640 dp phone the page reads the trip, the fare and the net
 * payable, then the options, with no empty text taking a band. (The trip details sheet
 * opens from detailMainLayout, which the bus path always hides; the fare details sheet is
 * FinalPaymentAddOnsTest's.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LooperMode(LooperMode.Mode.PAUSED)
class FinalPaymentSummaryTest : FinalPaymentTestBase() {

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun tripSummaryAndTicketDetailsSheet() {
        val screen = openPayment()
        assertEquals("Hyderabad", screen.findViewById<TextView>(R.id.sourceTextView).text.toString())
        assertEquals("Vijayawada", screen.findViewById<TextView>(R.id.destinationTextView).text.toString())
        // A one-way trip shows its seats as a count with its word (the bare count stands in the round trip's seats layout).
        assertEquals("2 Seats", screen.findViewById<TextView>(R.id.seatOnwardTitleTextView).text.toString())
        // The departure under the route: the journey's day and the boarding time.
        val day = java.text.SimpleDateFormat("EEE, dd MMM", java.util.Locale.US).format(java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).parse(jdate)!!)
        assertTrue(screen.findViewById<TextView>(R.id.destinationSubText).text.toString(), screen.findViewById<TextView>(R.id.destinationSubText).text.startsWith("$day at "))
        // The user reads them all on the screen.
        assertTrue(listOf(R.id.sourceTextView, R.id.destinationTextView, R.id.seatOnwardTitleTextView, R.id.destinationSubText).all { seen(screen.findViewById(it)) })
        // The first screen, under the toolbar: the net payable, then the first option in the server's order (UPI).
        fun top(v: View) = IntArray(2).also { v.getLocationInWindow(it) }[1]
        fun bottom(v: View) = top(v) + v.height
        val firstScreen = bottom(screen.findViewById(R.id.toolbar))..screen.window.decorView.height
        assertEquals(640, screen.window.decorView.height)
        val netPayable = screen.findViewById<ViewGroup>(R.id.netPayableObjLayout).getChildAt(0)
        val upi = screen.findViewById<View>(R.id.upiLayout)
        assertTrue(seen(netPayable) && seen(upi) && top(netPayable) in firstScreen && bottom(netPayable) <= top(upi) && bottom(upi) in firstScreen)
        // No text the page shows, scrolled or not, takes a height with nothing in it.
        fun texts(v: View): List<TextView> = if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) } else listOfNotNull(v as? TextView)
        assertEquals(emptyList<String>(), texts(screen.window.decorView).filter { seen(it) && it.text.isEmpty() && it.hint.isNullOrEmpty() }
            .map { if (it.id > 0) screen.resources.getResourceEntryName(it.id) else "$it" })

        // The fare break-up and the travellers: one row each, one under another, each as wide as the screen.
        fun rows(id: Int) = screen.findViewById<ViewGroup>(id).let { list -> (0 until list.childCount).map { list.getChildAt(it) } }
        fun read(rows: List<View>, vararg ids: Int): List<String> {
            assertTrue(rows.all { seen(it) && it.width == screen.window.decorView.width })
            assertTrue(rows.zipWithNext().all { (above, below) -> below.top >= above.bottom })
            return rows.map { row -> ids.joinToString(" ") { row.findViewById<TextView>(it).text.toString() } }
        }
        assertEquals(listOf("Assured ₹0.00", "Base fare ₹1240", "GST ₹62"), read(rows(R.id.fareDataLayout), R.id.fareTypeTextView, R.id.amountTextView))
        assertEquals(listOf("1. Asha Rao, F, 31 years 5", "2. Ravi Rao, M, 31 years 6"), read(rows(R.id.passengerLayout), R.id.passengerDetailsTextView, R.id.seatNosTextView))
        // Booking details: its header opens the travellers' details, and closes them again.
        val details = screen.findViewById<View>(R.id.detailTripLayout)
        tap(details)
        assertEquals(listOf("Asha Rao 31 yrs 5", "Ravi Rao 31 yrs 6"), read(rows(R.id.passengerContainer), R.id.passengerNameTextView, R.id.ageTextView, R.id.seatsTextView))
        tap(details)
        assertFalse(screen.findViewById<View>(R.id.passengerContainer).isShown)
        // UPI picked: its Pay Now stands under it, in the first screen.
        tap(upi)
        assertTrue(bottom(screen.findViewById(R.id.upiPayNowButton)) in firstScreen)
    }
}
