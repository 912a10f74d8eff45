package com.zensavel.mobile.trips

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.app.abhibus.R
import com.zensavel.mobile.fragments.ABTripDetailsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/**
 * Job 2, trip details from the trips tab: a cancelled trip shows its fare breakup, its refund breakup,
 * the refund's status from the backend and the FAQ of cancelled trips; an upcoming trip booked with a darshan
 * slot and the assured add-on shows the slot and the assured card, whose details come from the backend.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LooperMode(LooperMode.Mode.PAUSED)
class TripDetailsTest : TripsTabTestBase() {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Before
    fun freshInstall() = freshSettings()

    private fun openUpcoming(seatNos: String): ABTripDetailsActivity {
        signedInTrips()
        rows("Upcoming").first { seats(it) == seatNos }.findViewById<View>(R.id.mainLayout).performClick()
        return Robolectric.buildActivity(ABTripDetailsActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
    }

    private fun lines(layout: ViewGroup) = (0 until layout.childCount).map { layout.getChildAt(it) }.map {
        it.findViewById<TextView>(R.id.fareTypeTextView).text.toString() + " " + it.findViewById<TextView>(R.id.amountTextView).text
    }

    @Test
    fun cancelledTripShowsFaresRefundBreakupAndStatus() {
        signedInTrips()
        rows("Cancelled").single().findViewById<View>(R.id.mainLayout).performClick()
        val details = Robolectric.buildActivity(ABTripDetailsActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        assertEquals(listOf("Base fare ₹780", "GST ₹39"), lines(details.findViewById(R.id.fareDetailsLayout)))
        assertEquals(listOf("Amount paid ₹819", "Cancellation charges ₹82", "Refund ₹737"), lines(details.findViewById(R.id.refundBreakupLayout)))
        waitFor("the refund status") { details.findViewById<View>(R.id.refundStatusText).visibility == View.VISIBLE }
        assertEquals("Refund initiated : ₹737", details.findViewById<TextView>(R.id.refundStatusText).text.toString())
        // The pre-cancellation FAQ of the cancelled tab
        val faqs = details.findViewById<ViewGroup>(R.id.faqLayout)
        waitFor("the FAQ") { faqs.childCount == 1 }
        assertEquals("When will I get my refund?", (faqs.getChildAt(0) as TextView).text.lines().first())
    }

    @Test
    fun tripBookedWithADarshanSlotShowsIt() {
        val details = openUpcoming("4")
        idle()
        val slot = details.findViewById<TextView>(R.id.ttdSlotText)
        assertEquals(View.VISIBLE, slot.visibility)
        assertTrue(slot.text.startsWith("Darshan slot : Special Entry Darshan, "))
        assertTrue(slot.text.endsWith("07:00 AM\nATC car parking, Tirumala"))
    }

    @Test
    fun assuredTripShowsItsAssuredCard() {
        openUpcoming("4")
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Your trip is Assured").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Full refund if you cancel").assertExists()
        compose.onNodeWithText("Free date change once").assertExists()
        // the programme's details from the backend
        compose.onNodeWithText("View Details").performClick()
        compose.onNodeWithText("Assured trip benefits").assertExists()
    }
}
