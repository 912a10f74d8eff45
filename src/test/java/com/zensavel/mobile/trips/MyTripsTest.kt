package com.zensavel.mobile.trips

import android.view.View
import android.widget.TextView
import java.text.SimpleDateFormat
import java.util.Locale
import com.app.abhibus.R
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/**
 * My trips: a guest is offered the login prompt; once logged in there, each of the user's
 * bookings from the backend shows in its tab (upcoming, past, cancelled, failed, dated as the others and with its payment status;
 * no row with an empty line;
 * an upcoming row shown after it has its details again); back on the tab after home
 * the trips are listed again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LooperMode(LooperMode.Mode.PAUSED)
class MyTripsTest : TripsTabTestBase() {

    @Test
    fun guestIsAskedToLogInThenEachStateShowsInItsTab() {
        tripsTabAfterClosingTheLoginSheet()
        val prompt = trips.requireView().findViewById<View>(R.id.tripsLoginPrompt)
        tap(prompt)
        signIn(main, "9876500003")
        assertEquals(View.GONE, prompt.visibility)

        waitFor("the user's trips") { rows("Upcoming").isNotEmpty() }
        // still on the trips tab: its rows are on screen
        assertTrue(rows("Upcoming").all { it.isShown })
        assertEquals(listOf("4", "9,10"), rows("Upcoming").map { seats(it) }.sorted())
        assertTrue(route(rows("Past").single()).startsWith("Vijayawada"))
        assertTrue(route(rows("Cancelled").single()).contains("Bangalore"))
        // the failed order dated as the others: the day and time its bus was to leave
        val failedOn = SimpleDateFormat("EEE dd MMM yyyy", Locale.US).format(System.currentTimeMillis() + 4L * 24 * 3600 * 1000)
        val failed = rows("Failed").single()
        assertTrue(seen(failed.findViewById(R.id.dateTextView)))
        assertEquals("$failedOn at 22:15", failed.findViewById<TextView>(R.id.dateTextView).text.toString())
        // and its status, as the stand-in gives it (its payment is refunded)
        assertTrue(seen(failed.findViewById(R.id.statusTextView)))
        assertEquals("Refund initiated", failed.findViewById<TextView>(R.id.statusTextView).text.toString())
        // after the Failed tab, an upcoming row shows its own details again, and no failed status
        val upcoming = rows("Upcoming").first()
        for (id in listOf(R.id.dateTextView, R.id.seatSelectionTextView, R.id.ticketNumberTextView, R.id.fareTextView))
            assertTrue(upcoming.resources.getResourceEntryName(id), seen(upcoming.findViewById(id)))
        assertFalse(upcoming.findViewById<View>(R.id.statusLayout).isShown)
        // no row of any tab has an empty line: each text that takes a height holds a word
        for (tab in listOf("Upcoming", "Past", "Cancelled", "Failed")) assertEquals(tab, emptyList<String>(), rows(tab).flatMap { emptyLines(it) })

        // Home, then Trips again
        main.findViewById<TabLayout>(R.id.tabs).getTabAt(0)!!.select(); idle()
        openTripsTab()
        waitFor("the trips listed again") { rows("Upcoming").size == 2 }
    }
}
