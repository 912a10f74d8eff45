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
import org.robolectric.annotation.LooperMode

/**
 * Job 6: the trip summary shows the journey the passenger screen handed over, its fare rows and travellers; the booking
 * details header opens each traveller's details. (The trip details sheet
 * opens from detailMainLayout, which the bus path always hides; the fare details sheet is
 * FinalPaymentAddOnsTest's.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LooperMode(LooperMode.Mode.PAUSED)
class FinalPaymentSummaryTest : FinalPaymentTestBase() {

    @Test
    fun tripSummaryAndTicketDetailsSheet() {
        val screen = openPayment()
        assertEquals("Hyderabad", screen.findViewById<TextView>(R.id.sourceTextView).text.toString())
        assertEquals("Vijayawada", screen.findViewById<TextView>(R.id.destinationTextView).text.toString())
        assertEquals("2", screen.findViewById<TextView>(R.id.seatSizeTextView).text.toString())
        // The departure under the route: the journey's day and the boarding time.
        val day = java.text.SimpleDateFormat("EEE, dd MMM", java.util.Locale.US).format(java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).parse(jdate)!!)
        assertTrue(screen.findViewById<TextView>(R.id.destinationSubText).text.toString(), screen.findViewById<TextView>(R.id.destinationSubText).text.startsWith("$day at "))
        // The user reads them all on the screen.
        assertTrue(listOf(R.id.sourceTextView, R.id.destinationTextView, R.id.seatSizeTextView, R.id.destinationSubText).all { seen(screen.findViewById(it)) })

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
    }
}
