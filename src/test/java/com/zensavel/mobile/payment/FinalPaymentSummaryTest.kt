package com.zensavel.mobile.payment

import android.widget.TextView
import com.app.abhibus.R
import com.zensavel.mobile.view.screens.ABBottomSheetTicketDetailFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/**
 * Job 6: the trip summary shows the journey the passenger screen handed over, and the trip
 * details open the ticket / fare details sheet with that booking.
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

        screen.findViewById<android.view.View>(R.id.detailMainLayout).performClick()
        idle()
        val sheet = screen.supportFragmentManager.findFragmentByTag("Ticket") as ABBottomSheetTicketDetailFragment
        assertTrue(sheet.isAdded)
        assertEquals("tripData", sheet.requireArguments().getString("type"))
    }
}
