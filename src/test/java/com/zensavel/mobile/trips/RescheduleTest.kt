/*
 * Drives one reschedule through Robolectric. The base class signs the user in and lists the trips,
 * and tapping a row only records the details intent on the main activity, so the test builds that
 * activity itself. The sheet arrives asynchronously, so the test polls for it before reading it.
 * The search intent is then taken from the details activity.
 */
package com.zensavel.mobile.trips

import android.view.View
import android.widget.TextView
import com.app.abhibus.R
import com.zensavel.mobile.ABSearchBusViewKt
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.fragments.ABTripDetailsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog

/**
 * Reschedule: from an upcoming trip's details the backend's reschedule offer shows on the sheet,
 * whose button searches the route for a new date in reschedule mode.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LooperMode(LooperMode.Mode.PAUSED)
class RescheduleTest : TripsTabTestBase() {

    @Test
    fun upcomingTripIsRescheduledToANewDate() {
        signedInTrips()
        // The "9,10" row is the two-seat booking, which is why rsOldPaxCount is expected to be "2"
        // below.
        tap(rows("Upcoming").first { seats(it) == "9,10" }.findViewById(R.id.mainLayout))
        val details = Robolectric.buildActivity(ABTripDetailsActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        tap(details.findViewById(R.id.rescheduleButton))
        // Polls until the latest dialog carries the message view, so an earlier dialog without it
        // is not mistaken for the sheet.
        waitFor("the reschedule sheet") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.rescheduleMessageText) != null }
        val sheet = ShadowDialog.getLatestDialog()
        assertTrue(sheet.findViewById<TextView>(R.id.rescheduleMessageText).text.contains("carried to the new booking"))
        tap(sheet.findViewById(R.id.rescheduleSearchButton))
        // The sheet's button starts the search from the details activity, so its shadow, not
        // main's, holds the intent.
        val search = shadowOf(details).nextStartedActivity
        assertEquals(ABSearchBusViewKt::class.java.name, search.component!!.className)
        assertTrue(search.getBooleanExtra("isRescheduleBooking", false))
        assertTrue(search.getStringExtra("reScheduleTicketNo")!!.startsWith("TKT"))
        assertEquals("2", search.getStringExtra("rsOldPaxCount"))
        val data = (search.getBundleExtra("searchInfo")!!.getSerializable("searchBundle") as ABSearchBundle).onwardJourneyAbSearchData
        assertEquals("3", data.sourceId)
    }
}
