package com.zensavel.mobile.seat

import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Boarding points past their stop-booking time (job 5): on a bus today, a point that has already
 * passed is left out of the boarding list; the points still ahead stay.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], qualifiers = "w411dp-h891dp")
@LooperMode(LooperMode.Mode.PAUSED)
class PointsStopBookingTest : SeatScreenTestBase() {
    @Test
    fun aPointPastItsStopBookingTimeIsLeftOut() {
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(System.currentTimeMillis())
        openSeatScreen("Deccan Express", "5" to "Vijayawada", "11" to "Warangal", today)
        waitFor("the seat layout") { seat("5") != null }
        clickSeat("5")
        waitFor("the seat picked") { texts().contains("Seat") }
        click("Proceed")
        waitFor("the boarding points") { texts().containsAll(listOf("Select Boarding Point", "PNBS", "RAMAVARAPPADU")) }
        assertFalse(texts().contains("BENZ CIRCLE"))
    }
}
