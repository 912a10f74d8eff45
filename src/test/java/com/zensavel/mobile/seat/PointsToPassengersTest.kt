package com.zensavel.mobile.seat

import com.zensavel.mobile.BoardingDroppingSeatSelectionActivity
import com.zensavel.mobile.datamodel.ABInfoOverlayResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/**
 * Proceed from the seats: the boarding and dropping points, then the passenger page
 * with the seats, their fare and tax and the points in its bundle.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], qualifiers = "w411dp-h891dp")
@LooperMode(LooperMode.Mode.PAUSED)
class PointsToPassengersTest : SeatScreenTestBase() {
    @Test
    fun proceedGoesThroughThePointsToThePassengerPage() {
        val seats = twoSeatsPicked()
        click("Proceed")
        // Buses run back on this route: the return journey is offered first.
        waitFor("the return offer") { texts().contains("Skip & Continue") }
        click("Skip & Continue")
        waitFor("the boarding points") { texts().containsAll(listOf("Select Boarding Point", "AMEERPET", "LB NAGAR")) }
        click("LB NAGAR")
        waitFor("the dropping points") { texts().containsAll(listOf("Select Dropping Point", "BENZ CIRCLE")) }
        click("BENZ CIRCLE")
        val bundle = passengerPageTrip(seats)
        assertEquals("LB Nagar", bundle.onwardJourneyAbSearchData!!.boardingName)
        assertEquals("Benz Circle", bundle.onwardJourneyAbSearchData!!.droppingName)
        assertEquals("1302.00", bundle.onwardTotalAmount)
        // What the passenger page reads: the seats (the layout's seat rows) and the fare and tax sums.
        assertEquals(listOf("5", "6"), bundle.onwardSelectedArray!!.map { it.substringBefore(",") })
        assertEquals("1302.0", bundle.onwardBaseFare)
        // The seat rows carry no service charge (their tenth field), so none is added to the fare.
        assertEquals("0.0", bundle.onWardServiceTax)
    }

    @Test
    fun thePickedBoardingPointsTimeShowsInTheHeader() {
        boardingPointsForOneSeat()
        waitFor("the bus's start time") { texts().any { it.endsWith(", 06:30 | Sunrise Travels") } }
        click("LB NAGAR")
        waitFor("the dropping points") { texts().contains("Select Dropping Point") }
        waitFor("the boarding point's time") { texts().any { it.endsWith(", 07:10 | Sunrise Travels") } }
    }
}
