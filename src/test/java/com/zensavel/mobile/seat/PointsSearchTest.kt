package com.zensavel.mobile.seat

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.semantics.getOrNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/**
 * Search in the boarding points: the typed text keeps the points whose names start with
 * it, and a point found so is picked as from the whole list.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], qualifiers = "w411dp-h891dp")
@LooperMode(LooperMode.Mode.PAUSED)
class PointsSearchTest : SeatScreenTestBase() {
    private fun search(text: String) = nodes().first { it.config.getOrNull(SemanticsActions.SetText) != null }
        .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))

    @Test
    fun searchKeepsThePointsStartingWithTheText() {
        boardingPointsForOneSeat()
        search("xyz")
        waitFor("no point") { !texts().contains("AMEERPET") && !texts().contains("LB NAGAR") }
        search("lb")
        waitFor("the point found") { texts().contains("LB NAGAR") && !texts().contains("AMEERPET") }
        click("LB NAGAR")
        waitFor("the dropping points") { texts().containsAll(listOf("Select Dropping Point", "BENZ CIRCLE")) }
    }
}
