/*
 * Taps seats on one bus's layout and reads the total after each tap: ₹651 for one seat, twice that
 * for two, and ₹651 again once a picked seat is tapped a second time. Proceed with nothing picked
 * leaves the screen in place.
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
 * Seats picked on the seat screen: the fare of the picked seats, Proceed needs one.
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
        // Proceed is still on screen, so nothing opened while no seat was picked.
        assertTrue(texts().contains("Proceed"))
        clickSeat("5")
        waitFor("one seat's fare") { texts().contains("₹651") }
        clickSeat("6")
        waitFor("two seats' fare") { texts().contains("₹1302") }
        clickSeat("5")
        // Tapping seat 5 again unpicks it, so the total drops from ₹1302 back to one seat's ₹651.
        waitFor("one seat's fare again") { texts().contains("₹651") && !texts().contains("₹1302") }
    }
}
