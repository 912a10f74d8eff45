package com.zensavel.mobile.serp

import android.view.View
import android.widget.TextView
import com.app.abhibus.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/**
 * Of the results screen: the quick-filter chips above the list (the morning and evening
 * slots, the sleeper bus type) and the filter banner narrow the list, a second tap on a chip
 * lifts it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LooperMode(LooperMode.Mode.PAUSED)
class QuickFiltersTest : SerpTestBase() {

    @Test
    fun quickFilterChipsAndTheFilterBannerNarrowTheList() {
        val screen = loadedResults()
        val all = listOf("Deccan Express", "Sunrise Travels")
        val strip = screen.binding.topStickySection.quickFiltersRecyclerView
        waitFor("the quick filters") { (strip.adapter?.itemCount ?: 0) > 0 }
        val chips = (0 until strip.adapter!!.itemCount).map { row(strip, it).itemView }
        assertEquals(listOf("Cheapest first", "Morning", "Evening", "AC", "Seater", "Sleeper"), chips.map { it.findViewById<TextView>(R.id.abQuickFilterText).text.toString() })
        fun tap(chip: Int) = tapShown(shownRow(strip, chip).findViewById(R.id.abQuickFilterCard))

        // Morning keeps the 06:30 bus, evening the 22:15 one; a second tap lifts each.
        tap(1)
        waitFor("the morning bus") { shownBuses(screen) == listOf("Sunrise Travels") }
        tap(1)
        waitFor("every bus") { shownBuses(screen).sorted() == all }
        tap(2)
        waitFor("the evening bus") { shownBuses(screen) == listOf("Deccan Express") }
        tap(2)
        waitFor("every bus") { shownBuses(screen).sorted() == all }
        // The sleeper chip keeps the sleeper bus (one tap, one toggle); a second tap lifts it.
        tap(5)
        waitFor("the sleeper bus") { shownBuses(screen) == listOf("Deccan Express") }
        tap(5)
        waitFor("every bus") { shownBuses(screen).sorted() == all }

        // The top-rated banner keeps the buses of operators rated 4 and more.
        val banners = screen.binding.bannersRecyclerView
        waitFor("the banner") { banners.adapter?.itemCount == 1 }
        tapShown(shownRow(banners, 0).findViewById(R.id.mainImageView))
        waitFor("the top-rated bus") { shownBuses(screen) == listOf("Sunrise Travels") }
    }
}
