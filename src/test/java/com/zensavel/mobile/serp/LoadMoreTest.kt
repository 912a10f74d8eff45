package com.zensavel.mobile.serp

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/**
 * Load more: the results screen shows the first page of a route's buses; scrolled to the end
 * of its list, it asks getServiceList for the next page and adds the buses it did not show yet, and
 * the header counts them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LooperMode(LooperMode.Mode.PAUSED)
class LoadMoreTest : SerpTestBase() {

    @Test
    fun scrollingToTheEndOfTheListLoadsTheSecondPage() {
        val screen = loadedResults(from = "11" to "Warangal", to = "13" to "Mysore")
        assertEquals(List(6) { "Sunrise Travels" }, shownBuses(screen))
        val header = screen.binding.headerBinding.servicesFoundText
        assertEquals("6 buses found", header.text.toString())
        // The user scrolls the list down to its last row.
        val list = screen.binding.recycleViewsParent
        list.scrollBy(0, 100_000)
        waitFor("the second page") { shownBuses(screen).size == 8 }
        assertEquals(listOf("Deccan Express", "Deccan Express"), shownBuses(screen).takeLast(2))
        // The header counts what is listed.
        assertEquals("8 buses found", header.text.toString())
    }
}
