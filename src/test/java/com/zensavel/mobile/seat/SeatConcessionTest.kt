package com.zensavel.mobile.seat

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/**
 * The senior citizen concession on a state transport bus: its points come first, then the
 * seat; the concession's sheet asks the age and a proof id, and the passenger page gets the discount.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], qualifiers = "w411dp-h891dp")
@LooperMode(LooperMode.Mode.PAUSED)
class SeatConcessionTest : SeatScreenTestBase() {

    @Test
    fun seniorCitizenConcessionTakesAQuarterOffOneSeatsFare() {
        val seats = rtcSeatsAfterPoints()
        clickSeat("5")
        waitFor("the seat's fare") { texts().contains("₹819") }
        click("Opt for Senior Citizen Discount")
        waitFor("the concession sheet") { texts().contains("Age Proof ID*") }
        type("Age*", "45")
        type("Age Proof ID*", "AP1234")
        click("Apply")
        waitFor("the age rule") { texts().contains("Minimum age is 60") }
        type("Age*", "64")
        click("Apply")
        click("Proceed")
        val bundle = passengerPageTrip(seats)
        val concession = bundle.onwardConcessionDetails!!
        assertEquals("204.75", concession.catcardDiscount)
        assertEquals("AP1234", concession.catcardno)
        assertEquals("64", concession.age)
    }
}
