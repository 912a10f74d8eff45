package com.zensavel.mobile.trips

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.app.abhibus.R
import com.zensavel.mobile.fragments.ABTripDetailsActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/**
 * Job 2, trip details from the trips tab: a cancelled trip shows its fare breakup, its refund breakup,
 * the refund's status from the backend and the FAQ of cancelled trips.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LooperMode(LooperMode.Mode.PAUSED)
class TripDetailsTest : TripsTabTestBase() {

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
}
