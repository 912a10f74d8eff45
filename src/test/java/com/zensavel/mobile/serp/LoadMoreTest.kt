package com.zensavel.mobile.serp

import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/**
 * Job 2, load more: the results screen shows the first page of a route's buses; scrolled to the end
 * of its list, it asks getServiceList for the next page and adds the buses it did not show yet.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LooperMode(LooperMode.Mode.PAUSED)
class LoadMoreTest : SerpTestBase() {

    @Test
    fun scrollingToTheEndOfTheListLoadsTheSecondPage() {
        val screen = openResults(from = "11" to "Warangal", to = "13" to "Mysore")
        waitForBuses(screen)
        assertEquals(List(6) { "Sunrise Travels" }, shownBuses(screen))
        // The list lays out all its rows (wrap_content inside the screen's scrolling parent), so
        // the downward scroll that shows its last row is dispatched to its listeners as RecyclerView does.
        idle()
        RecyclerView::class.java.getDeclaredMethod("dispatchOnScrolled", Int::class.java, Int::class.java)
            .apply { isAccessible = true }.invoke(screen.binding.recycleViewsParent, 0, 100)
        waitFor("the second page") { shownBuses(screen).size == 8 }
        assertEquals(listOf("Deccan Express", "Deccan Express"), shownBuses(screen).takeLast(2))
    }
}
