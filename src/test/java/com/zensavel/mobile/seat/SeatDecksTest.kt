package com.zensavel.mobile.seat

import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/**
 * A sleeper whose travellers each pick a concession on the passenger page, on a phone
 * 360 dp wide: a berth in sight is picked, and the seat screen offers no concession card (nor a
 * darshan the bus lacks).
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], qualifiers = "w360dp-h760dp")
@LooperMode(LooperMode.Mode.PAUSED)
class SeatDecksTest : SeatScreenTestBase() {
    @Test
    fun aBusWhoseTravellersPickConcessionsOffersNoCard() {
        openSeatScreen("Deccan Express")
        val width = RuntimeEnvironment.getApplication().resources.displayMetrics.widthPixels
        waitFor("the berth in sight") { seat("2")?.boundsInRoot?.let { it.width > 0 && it.left >= 0 && it.right <= width } == true }
        clickSeat("2")
        waitFor("the berth's fare") { texts().contains("₹924") }
        assertFalse(texts().contains("Opt for Tirupati Darshan"))
        assertFalse(texts().contains("Opt for Senior Citizen Discount"))
    }
}
