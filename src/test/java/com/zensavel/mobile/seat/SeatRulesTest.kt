/*
 * Checks two seat rules on one layout. Tapping the seat kept for women shows its message. Once six
 * seats are picked, a seventh is refused with a message while the total stays the same.
 */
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
 * The seat rules: a seat kept for women shows its message, six seats are the most.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], qualifiers = "w411dp-h891dp")
@LooperMode(LooperMode.Mode.PAUSED)
class SeatRulesTest : SeatScreenTestBase() {
    @Test
    fun ladiesSeatsShowTheirMessageAndSixSeatsAreTheMost() {
        openSeatScreen("Sunrise Travels")
        waitFor("the seat layout") { seat("5") != null }
        clickSeat("1")
        waitFor("the ladies' seat message") { texts().contains("Seat 1 is reserved for Female travellers") }
        listOf("5", "6", "7", "8", "9").forEach { clickSeat(it) }
        // Six seats at ₹651 each make ₹3906, and seat 1 with seats 5 to 9 make the six.
        waitFor("six seats' fare") { texts().contains("₹3906") }
        clickSeat("10")
        waitFor("the most-seats message") { texts().contains("You can book at most 6 seats at a time") }
        // Seat 10 was not added, since the total is still six seats' fare.
        assertTrue(texts().contains("₹3906"))
    }
}
