package com.zensavel.mobile.seat

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/**
 * The single lady option on a state transport bus: ticking it asks for the layout again
 * with isSingleLady, and the passenger page gets the flag.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], qualifiers = "w411dp-h891dp")
@LooperMode(LooperMode.Mode.PAUSED)
class SeatSingleLadyTest : SeatScreenTestBase() {
    @Test
    fun singleLadyAsksForTheLayoutAgainAndGoesWithTheBooking() {
        val seats = rtcSeatsAfterPoints()
        // The stand-in logs each seat layout it answers; from here on the log is read.
        serverLogOf { serverLog ->
            waitFor("the single lady option") { texts().contains("Single Lady") }
            // The option's check box is the clickable just before its label.
            val all = nodes()
            val label = all.indexOfFirst { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "Single Lady" } }
            var row = all[label]
            while (row.config.getOrNull(SemanticsActions.OnClick) == null) row = row.parent!!
            val box = all.take(all.indexOfFirst { it.id == row.id }).last { it.config.getOrNull(SemanticsActions.OnClick) != null }
            box.config[SemanticsActions.OnClick].action!!.invoke()
            // The layout is asked for again with isSingleLady, and clears the concession picked before (and its sheet).
            waitFor("the layout asked for a single lady") { serverLog.toString().contains("for a single lady") }
        }
        waitFor("the layout again") { seat("5") != null && !texts().contains("Age Proof ID*") }
        clickSeat("5")
        waitFor("the seat's fare") { texts().contains("₹819") }
        click("Proceed")
        val bundle = passengerPageTrip(seats)
        assertEquals("1", bundle.onwardIsSingleLady)
    }
}
