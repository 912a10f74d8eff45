package com.zensavel.mobile.trips

import android.app.Activity
import android.webkit.WebView
import com.orm.SugarRecord
import com.zensavel.mobile.datamodel.ABTrip
import java.net.URL
import org.robolectric.Robolectric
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
 * A past trip from the trips tab: rating it opens its feedback page, where the rating is given and kept; within 15 days
 * of the journey the card books the return journey (the route searched the other way); a cancelled trip's card books it again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LooperMode(LooperMode.Mode.PAUSED)
class PastTripTest : TripsTabTestBase() {

    @Test
    fun pastTripIsRatedAndBookedAgain() {
        signedInTrips()
        for (tab in listOf("Upcoming", "Failed")) assertTrue(tab, rows(tab).all { it.isShown && !it.findViewById<android.view.View>(R.id.bookAgainButton).isShown }) // no unlabelled Book Again
        val past = rows("Past").single()
        tap(past.findViewById(R.id.rateTripTextView))
        val rate = shadowOf(main).nextStartedActivity
        assertEquals(ABTripFeedbackDeepLinkFragment::class.java.name, rate.component!!.className)
        val page = Robolectric.buildActivity(ABTripFeedbackDeepLinkFragment::class.java, rate).setup().get()
        val url = shadowOf(page.findViewById<WebView>(R.id.webView)).lastLoadedUrl
        assertTrue(url.contains("tripFeedback?ticket=TKT"))
        // the page's form, sent with four stars as its Submit does
        val form = URL(url).readText()
        assertTrue(form, form.contains("name=\"rating\" value=\"4\""))
        val ticket = Regex("name=\"ticket\" value=\"(\\w+)\"").find(form)!!.groupValues[1]
        assertTrue(URL(url.substringBefore("?") + "?ticket=$ticket&rating=4").readText().contains("Thanks for your feedback"))
        page.finish()
        // back on the tab the trips are read again: the trip is rated, and its rating card opens nothing more
        shadowOf(main).receiveResult(rate, Activity.RESULT_OK, null)
        waitFor("the rating stored") { SugarRecord.find(ABTrip::class.java, "ticket_no = ?", ticket).firstOrNull()?.overallRating == "4" }
        tap(rows("Past").single().findViewById(R.id.rateTripTextView))
        assertTrue(generateSequence { shadowOf(main).nextStartedActivity }.none { it.component?.className == rate.component!!.className })

        // Six days after the journey the card offers the return journey
        val book = rows("Past").single()
        assertEquals("Book Return", book.findViewById<TextView>(R.id.bookAgainTextView).text.toString())
        tap(book.findViewById(R.id.bookAgainButton))
        val again = shadowOf(main).nextStartedActivity
        assertEquals(ABSearchBusViewKt::class.java.name, again.component!!.className)
        val search = (again.getBundleExtra("searchInfo")!!.getSerializable("searchBundle") as ABSearchBundle).onwardJourneyAbSearchData
        assertEquals("3", search.sourceId)
        assertEquals("5", search.destinationId)

        // A cancelled trip's row books it again: the same route searched the same way
        val cancelled = rows("Cancelled").single()
        assertEquals("Book Again", cancelled.findViewById<TextView>(R.id.bookAgainTextView).text.toString())
        tap(cancelled.findViewById(R.id.bookAgainButton))
        val same = (shadowOf(main).nextStartedActivity.getBundleExtra("searchInfo")!!.getSerializable("searchBundle") as ABSearchBundle).onwardJourneyAbSearchData
        assertTrue(route(cancelled), route(cancelled).startsWith(same.sourceName) && route(cancelled).contains(same.destinationName))
    }
}
