package com.zensavel.mobile.trips

import android.view.View
import android.widget.TextView
import com.app.abhibus.R
import com.zensavel.mobile.ABSearchBusViewKt
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.fragments.ABTripFeedbackDeepLinkFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/**
 * Job 8, a past trip from the trips tab: rating it opens its feedback page; within 15 days
 * of the journey the card books the return journey (the route searched the other way).
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LooperMode(LooperMode.Mode.PAUSED)
class PastTripTest : TripsTabTestBase() {

    @Test
    fun pastTripIsRatedAndBookedAgain() {
        signedInTrips()
        val past = rows("Past").single()
        past.findViewById<View>(R.id.rateTripTextView).performClick()
        val rate = shadowOf(main).nextStartedActivity
        assertEquals(ABTripFeedbackDeepLinkFragment::class.java.name, rate.component!!.className)
        assertTrue(rate.getStringExtra("deep_link_url")!!.contains("tripFeedback?ticket=TKT"))

        // Six days after the journey the card offers the return journey
        val book = rows("Past").single()
        assertEquals("Book Return", book.findViewById<TextView>(R.id.bookAgainTextView).text.toString())
        book.findViewById<View>(R.id.bookAgainButton).performClick()
        val again = shadowOf(main).nextStartedActivity
        assertEquals(ABSearchBusViewKt::class.java.name, again.component!!.className)
        val search = (again.getBundleExtra("searchInfo")!!.getSerializable("searchBundle") as ABSearchBundle).onwardJourneyAbSearchData
        assertEquals("3", search.sourceId)
        assertEquals("5", search.destinationId)
    }
}
