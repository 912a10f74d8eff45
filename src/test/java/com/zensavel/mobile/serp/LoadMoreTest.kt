package com.zensavel.mobile.serp

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/**
 * Job 2, load more: the results screen shows the first page of a route's buses; scrolled to the end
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
        // Robolectric leaves the list, in the screen's collapsing parent, unmeasured: laid out at
        // its full height it shows its last row, and the downward scroll is dispatched to its
        // listeners as RecyclerView does.
        val list = screen.binding.recycleViewsParent
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        list.layout(0, 0, 1080, list.measuredHeight)
        RecyclerView::class.java.getDeclaredMethod("dispatchOnScrolled", Int::class.java, Int::class.java)
            .apply { isAccessible = true }.invoke(list, 0, 100)
        waitFor("the second page") { shownBuses(screen).size == 8 }
        assertEquals(listOf("Deccan Express", "Deccan Express"), shownBuses(screen).takeLast(2))
        // The header counts what is listed.
        assertEquals("8 buses found", header.text.toString())
    }
}
