package com.zensavel.mobile.seat

import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/**
 * The senior citizen concession's sheet on the state transport bus: its rules tell one mistake at a
 * time, and a mistake put right no longer shows.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], qualifiers = "w411dp-h891dp")
@LooperMode(LooperMode.Mode.PAUSED)
class SeatConcessionSheetTest : SeatScreenTestBase() {

    @Test
    fun aCorrectedAgeDropsItsErrorWhileTheProofIdIsStillMissing() {
        rtcSeatsAfterPoints()
        clickSeat("5")
        waitFor("the seat's fare") { texts().contains("₹819") }
        click("Opt for Senior Citizen Discount")
        waitFor("the concession sheet") { texts().contains("Age Proof ID*") }
        type("Age*", "45")
        click("Apply")
        waitFor("the age rule") { texts().contains("Minimum age is 60") }
        type("Age*", "64")
        click("Apply")
        waitFor("the proof id rule") { texts().contains("Age Proof ID is required") }
        assertFalse(texts().contains("Minimum age is 60"))
    }
}
