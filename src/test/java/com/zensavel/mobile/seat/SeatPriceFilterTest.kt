package com.zensavel.mobile.seat

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/**
 * Price filter: a bus with more than two fares shows a chip a fare above the decks;
 * picking one tags the seats of that fare on the layout, and no other.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], qualifiers = "w411dp-h891dp")
@LooperMode(LooperMode.Mode.PAUSED)
class SeatPriceFilterTest : SeatScreenTestBase() {
    /** Whether the seat carries the filter's tag (an image described "Dot" beside its own). */
    private fun tagged(no: String) = seat(no)!!.parent!!.children
        .any { it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().contains("Dot") }

    @Test
    fun pickingAPriceChipTagsTheSeatsOfThatFare() {
        openSeatScreen("Deccan Express", "5" to "Vijayawada", "11" to "Warangal")
        waitFor("the price chips") { texts().containsAll(listOf("All", "₹567", "₹609", "₹630")) && seat("3") != null }
        assertFalse(tagged("5"))
        // The chip comes before the seats' own price labels.
        clickNode(nodes().first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "₹609" } })
        waitFor("the seats of that fare tagged") { tagged("5") && tagged("6") }
        assertFalse(tagged("3"))
        assertFalse(tagged("1"))
    }
}
