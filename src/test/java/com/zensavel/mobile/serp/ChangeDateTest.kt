/*
 * Checks that the results list reloads for a new travel day, picked either in the top sheet's
 * calendar and then searched, or in the date popup's grid. Each reload is confirmed on the view
 * model's service list, whose first entry must carry the new journey date, before the shown
 * operators are compared. The popup test also reads the grid's three day labels to check that they
 * move with the loaded day.
 */
package com.zensavel.mobile.serp

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/** Another day picked in the results screen's top sheet, then Search, or the day after, then the day before, in its date popup: the list reloads for that day. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LooperMode(LooperMode.Mode.PAUSED)
class ChangeDateTest : SerpTestBase() {


    @Test
    fun dayPickedInTheTopSheetReloadsTheList() {
        val screen = loadedResults(date = day(1))
        compose.onNodeWithContentDescription("Edit Travel Info").assertIsDisplayed().performClick()
        compose.waitForIdle()
        // day(3) ends in a two-digit day of month that is shown without a leading zero, so a date
        // ending in 07 is looked up as 7; onLast takes the last of the nodes bearing that text.
        compose.onAllNodesWithText(day(3).takeLast(2).trimStart('0')).onLast().assertIsDisplayed().performClick()
        compose.onAllNodesWithTag("Search Buses").onLast().assertIsDisplayed().performClick()
        waitFor("the list of the new day") {
            screen.viewModel.getServiceListResponse()?.serviceDetailsList?.firstOrNull()?.journeyDate == day(3)
        }
        assertEquals(listOf("Deccan Express", "Sunrise Travels"), shownBuses(screen).sorted())
    }

    @Test
    fun dayAfterThenTheDayBeforeInTheDatePopupReloadTheList() {
        val screen = loadedResults(date = day(1))
        val grid = screen.binding.dateGridView
        // Each label is read from a fresh view built by the adapter, so the list follows the
        // adapter's current data.
        fun days() = (0 until grid.adapter.count).map { grid.adapter.getView(it, null, grid).findViewById<android.widget.TextView>(com.app.abhibus.R.id.dateDayTextView).text.toString() }
        assertEquals((0..2).map { day(it).takeLast(2).trimStart('0') }, days())
        // Cell 2 holds day(2), the day after the loaded day(1).
        tapShown(dayCell(grid, 2))
        waitFor("the list of the day after") {
            screen.viewModel.getServiceListResponse()?.serviceDetailsList?.firstOrNull()?.journeyDate == day(2)
        }
        assertEquals(listOf("Deccan Express", "Sunrise Travels"), shownBuses(screen).sorted())
        // The popup shows again around the new day once its list has loaded.
        assertEquals(android.view.View.VISIBLE, screen.binding.datePopupLayout.visibility)
        // After day(2) loads, the labels move on by one, to day(1) through day(3).
        assertEquals((1..3).map { day(it).takeLast(2).trimStart('0') }, days())
        // The day before, back in the popup, reloads the first day.
        tapShown(dayCell(grid, 0))
        waitFor("the list of the day before") {
            screen.viewModel.getServiceListResponse()?.serviceDetailsList?.firstOrNull()?.journeyDate == day(1)
        }
        assertEquals((0..2).map { day(it).takeLast(2).trimStart('0') }, days())
    }
}
