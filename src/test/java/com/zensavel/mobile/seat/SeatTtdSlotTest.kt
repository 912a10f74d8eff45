/*
 * Drives a Tirupati-bound bus's seat screen through the darshan flow, waiting on a toast, shown
 * text or a tagged node before each next step. The sheet's slots and its Confirm button are found
 * by test tag and tapped through their semantics click actions. The fare is checked before the
 * slot is added and after it is confirmed. Boarding and dropping points are then picked so that
 * the passenger page's trip bundle can be read.
 */
package com.zensavel.mobile.seat

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowToast

/**
 * Tirupati darshan slots on a bus to Tirupati: the option needs a seat first; the sheet
 * lists the bus's slots, a sold-out one says so, an open one is checked with the backend for the
 * seats picked, and the confirmed slot goes with the booking.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], qualifiers = "w411dp-h891dp")
@LooperMode(LooperMode.Mode.PAUSED)
class SeatTtdSlotTest : SeatScreenTestBase() {
    @Test
    fun aConfirmedDarshanSlotGoesWithTheBooking() {
        val seats = openSeatScreen("Sunrise Travels", "7" to "Bangalore", "9" to "Tirupati")
        waitFor("the seat layout") { seat("5") != null && texts().contains("Opt for Tirupati Darshan") }
        click("Opt for Tirupati Darshan")
        waitFor("the no-seat message") {
            ShadowToast.getTextOfLatestToast() == "Please select your preferred seat(s) before selecting Tirupati Darshan option" }
        clickSeat("5")
        clickSeat("6")
        // Two seats cost ₹1470 before any darshan amount is added.
        waitFor("two seats' fare") { texts().contains("₹1470") }
        click("Opt for Tirupati Darshan")
        waitFor("the slot sheet") { node("ttdSlot1") != null }
        node("ttdSlot1")!!.config[SemanticsActions.OnClick].action!!.invoke()
        waitFor("the sold-out message") { texts().contains("The 14:00 - 15:00 slot is sold out, please choose another slot") }
        node("ttdSlot0")!!.config[SemanticsActions.OnClick].action!!.invoke()
        // Tapping the open slot 0 is followed by the backend's amount for the two seats, which the
        // sheet shows as its total.
        waitFor("the backend's fare for the slot") { texts().contains("Total: ₹600") }
        node("ttdSlotSheet")!!.config[SemanticsActions.ScrollToIndex].action!!.invoke(7)
        // The Disabled check alone would also pass while Confirm is absent, because the safe calls
        // then yield null; the second check requires the node to exist.
        waitFor("Confirm") { node("ttdConfirm")?.config?.getOrNull(SemanticsProperties.Disabled) == null && node("ttdConfirm") != null }
        node("ttdConfirm")!!.config[SemanticsActions.OnClick].action!!.invoke()
        waitFor("the slot and its fare on the seat screen") {
            // ₹2070 is the seats' ₹1470 plus the slot's ₹600.
            texts().contains("₹2070") && texts().any { it.startsWith("2 tickets selected @ 10:00 - 11:00") } }
        click("Proceed")
        waitFor("the boarding points") { texts().contains("MAJESTIC") }
        click("MAJESTIC")
        waitFor("the dropping points") { texts().contains("ALIPIRI") }
        click("ALIPIRI")
        val bundle = passengerPageTrip(seats)
        assertTrue(bundle.isTTDEnabled)
        assertEquals("T61", bundle.ttdDharshanSlotInfo!!.id)
        assertEquals("600", bundle.ttdSlotDetailData!!.totalTtdAccAmount)
    }
}
