package com.zensavel.mobile.payment

import android.widget.TextView
import com.app.abhibus.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/**
 * Job 6: the trip summary shows the journey the passenger screen handed over. (The trip details sheet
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
    }
}
