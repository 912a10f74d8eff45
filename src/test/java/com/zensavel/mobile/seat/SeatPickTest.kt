package com.zensavel.mobile.seat

import android.content.Intent
import com.zensavel.mobile.BoardingDroppingSeatSelectionActivity
import com.zensavel.mobile.datamodel.ABInfoOverlayResponse
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.fragments.ABPassengerInfoFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/**
 * Seats picked on the seat screen (job 2), the boarding and dropping points (job 5), the passenger
 * page that Proceed opens (job 9), and a failed seat block coming back (job 7).
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], qualifiers = "w411dp-h891dp")
@LooperMode(LooperMode.Mode.PAUSED)
class SeatPickTest : SeatScreenTestBase() {

    @Test
    fun pickedSeatsAreTotalledAndProceedNeedsOne() {
        openSeatScreen("Sunrise Travels")
        waitFor("the seat layout") { seat("5") != null }
        click("Proceed")
        assertTrue(texts().contains("Proceed"))
        clickSeat("5")
        waitFor("one seat's fare") { texts().contains("₹651") }
        clickSeat("6")
        waitFor("two seats' fare") { texts().contains("₹1302") }
        clickSeat("5")
        waitFor("one seat's fare again") { texts().contains("₹651") && !texts().contains("₹1302") }
    }

    @Test
    fun proceedGoesThroughThePointsToThePassengerPage() {
        val seats = openSeatScreen("Sunrise Travels")
        waitFor("the seat layout") { seat("5") != null }
        clickSeat("5")
        clickSeat("6")
        waitFor("two seats' fare") { texts().contains("₹1302") }
        click("Proceed")
        waitFor("the boarding points") { texts().containsAll(listOf("Select Boarding Point", "Ameerpet", "LB Nagar")) }
        click("LB Nagar")
        waitFor("the dropping points") { texts().containsAll(listOf("Select Dropping Point", "Benz Circle")) }
        click("Benz Circle")
        var next: Intent? = null
        waitFor("the passenger page") { shadowOf(seats.get()).nextStartedActivity?.also { next = it } != null }
        assertEquals(ABPassengerInfoFragment::class.java.name, next!!.component!!.className)
        val bundle = next!!.getBundleExtra("searchInfo")!!.getSerializable("searchBundle") as ABSearchBundle
        assertEquals("LB Nagar", bundle.onwardJourneyAbSearchData!!.boardingName)
        assertEquals("Benz Circle", bundle.onwardJourneyAbSearchData!!.droppingName)
        assertEquals("1302.00", bundle.onwardTotalAmount)
    }

    @Test
    fun aFailedSeatBlockClearsThePickAndShowsItsMessage() {
        val seats = openSeatScreen("Sunrise Travels")
        waitFor("the seat layout") { seat("5") != null }
        clickSeat("5")
        waitFor("one seat's fare") { texts().contains("₹651") }
        // As the passenger screen sends the user back when the seat could not be held.
        seats.newIntent(Intent(seats.get(), BoardingDroppingSeatSelectionActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            .putExtra("refreshLayout", true)
            .putExtra("seatBlockingObj", ABInfoOverlayResponse().apply {
                messageTitle = "Seat 5 is no longer available"
                messageSubTitle = arrayListOf("Please select another seat")
            }))
        waitFor("the error sheet") { texts().containsAll(listOf("Seat 5 is no longer available", "Please select another seat")) }
        waitFor("the layout again") { seat("5") != null }
        assertFalse(texts().contains("₹651"))
    }
}
