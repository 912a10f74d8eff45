package com.zensavel.mobile.serp

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/** Job 6: another day picked in the results screen's top sheet, then Search: the list reloads for that day. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LooperMode(LooperMode.Mode.PAUSED)
class ChangeDateTest : SerpTestBase() {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun dayPickedInTheTopSheetReloadsTheList() {
        val screen = loadedResults(date = day(1))
        compose.onNodeWithContentDescription("Edit Travel Info").performClick()
        compose.waitForIdle()
        compose.onAllNodesWithText(day(3).takeLast(2).trimStart('0'))[0].performClick()
        compose.onNodeWithTag("Search Buses").performClick()
        waitFor("the list of the new day") {
            screen.viewModel.getServiceListResponse()?.serviceDetailsList?.firstOrNull()?.journeyDate == day(3)
        }
        assertEquals(listOf("Deccan Express", "Sunrise Travels"), shownBuses(screen).sorted())
    }
}
