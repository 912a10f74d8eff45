package com.zensavel.mobile.seat

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.app.abhibus.R
import com.zensavel.mobile.ABSearchBusViewKt
import com.zensavel.mobile.BoardingDroppingSeatSelectionActivity
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.utils.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Adding a return journey (job 8): on a route buses run back on, Proceed offers the return; its
 * calendar needs a date; the onward points are asked, then the date picked opens the results for
 * the return leg, where a bus back is picked with as many seats as onward and its own points, and
 * the passenger page gets both legs' points.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], qualifiers = "w411dp-h891dp")
@LooperMode(LooperMode.Mode.PAUSED)
class SeatReturnJourneyTest : SeatScreenTestBase() {
    @Test
    fun theReturnDateOpensTheReturnLegWithAsManySeats() {
        val seats = twoSeatsPicked()
        // The onward leg's title: its route and its bus's operator.
        assertTrue(texts().toString(), texts().contains("Hyderabad \u2192 Vijayawada") && texts().any { it.endsWith("| Sunrise Travels") })
        click("Proceed")
        waitFor("the return offer") { texts().containsAll(listOf("Book your return journey too", "Onward Journey", "5, 6")) }
        click("Add Return")
        waitFor("the return calendar") { texts().contains("Select return date") }
        click("Continue")
        waitFor("the date asked for") { ShadowToast.getTextOfLatestToast() == "Please Select Date To Continue" }
        val back = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 3) }
        tapShown(dayCell(back.get(Calendar.DAY_OF_MONTH).toString()))
        click("Continue")
        // The onward points are asked first, as on a one-way trip.
        waitFor("the onward boarding points") { texts().containsAll(listOf("AMEERPET", "LB NAGAR")) }
        click("LB NAGAR")
        waitFor("the onward dropping points") { texts().contains("BENZ CIRCLE") }
        click("BENZ CIRCLE")
        var next: android.content.Intent? = null
        waitFor("the return results") { shadowOf(seats.get()).nextStartedActivity?.also { next = it } != null }
        assertEquals(ABSearchBusViewKt::class.java.name, next!!.component!!.className)
        val bundle = next!!.getBundleExtra("searchInfo")!!.getSerializable("searchBundle") as ABSearchBundle
        assertEquals(SimpleDateFormat("yyyy-MM-dd", Locale.US).format(back.time), bundle.onwardJourneyAbSearchData!!.rdate)
        assertEquals("LB Nagar", bundle.onwardJourneyAbSearchData!!.boardingName)
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.from_return_journy), AppPreferences.getInstance().sourceOfSelection)

        // The return leg: the buses back (Vijayawada to Hyderabad), one picked, its seats as many as onward.
        seats.pause().stop().destroy()
        val returnResults = Robolectric.buildActivity(ABSearchBusViewKt::class.java, next).setup().get()
        waitFor("the return buses") { (returnResults.binding.recycleViewsParent.adapter?.itemCount ?: 0) > 0 }
        tapShown(busCard(returnResults, "Sunrise Travels").findViewById(R.id.mainLayoutRtc))
        val returnSeats = Robolectric.buildActivity(BoardingDroppingSeatSelectionActivity::class.java, shadowOf(returnResults).nextStartedActivity).setup()
        waitFor("the return seat layout") { seat("2") != null }
        // The return leg's title: the bus back's route (Vijayawada to Hyderabad) and operator, not the onward ones.
        assertTrue(texts().toString(), texts().contains("Vijayawada \u2794 Hyderabad") && texts().any { it.endsWith("| Sunrise Travels") })
        assertTrue(texts().none { it.contains("Hyderabad \u2794 Vijayawada") || it.contains("Hyderabad \u2192 Vijayawada") })
        clickSeat("2")
        clickSeat("3")
        waitFor("two sleepers' fare") { texts().contains("₹1890") }
        clickSeat("4")
        waitFor("the equal-seats message") { texts().contains("Equal seats are required for onward and return journeys. Please select 2 seat(s)") }
        assertTrue(texts().contains("₹1890"))
        // The return leg's points, then the passenger page with both legs' points.
        click("Proceed")
        waitFor("the return boarding points") { texts().contains("BENZ CIRCLE") }
        assertTrue(texts().toString(), texts().contains("Vijayawada \u2794 Hyderabad"))
        click("BENZ CIRCLE")
        waitFor("the return dropping points") { texts().contains("AMEERPET") }
        click("AMEERPET")
        val trip = passengerPageTrip(returnSeats)
        assertEquals(listOf("LB Nagar", "Benz Circle"), listOf(trip.onwardJourneyAbSearchData!!.boardingName, trip.returnJourneyAbSearchData!!.boardingName))
    }

    /** The return calendar's cell of that day, where it can be picked. */
    private fun dayCell(day: String): View {
        val calendar = calendarView()
        fun cells(v: View): List<TextView> = if (v is ViewGroup) (0 until v.childCount).flatMap { cells(v.getChildAt(it)) }
            else listOfNotNull(v as? TextView)
        return cells(calendar).first { it.text.toString() == day && it.isEnabled && it.hasOnClickListeners() }
    }
}
