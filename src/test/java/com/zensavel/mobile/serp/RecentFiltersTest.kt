package com.zensavel.mobile.serp

import com.zensavel.mobile.adapter.SelectedFilterAdapter
import com.zensavel.mobile.datamodel.ABSelectedFilterModel
import com.zensavel.mobile.utils.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/**
 * Of the results screen, recent filters: the filters a past search kept are offered above
 * the list (the stand-in turns recent filters on), and Apply filters the list by them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LooperMode(LooperMode.Mode.PAUSED)
class RecentFiltersTest : SerpTestBase() {

    @Test
    fun recentFiltersOfAPastSearchAreOfferedAndApplied() {
        // A past search kept the sleeper bus type (the passenger screen stores the search's filters).
        AppPreferences.getInstance().setRecentFilters(arrayListOf(ABSelectedFilterModel("Sleeper", "4", "Bus Type", 1)))
        val screen = openResults()
        waitForBuses(screen)
        waitFor("the recent filters") { screen.binding.topStickySection.recentFilterText.text.toString() == "Sleeper" }
        // The drawer holds the recent filters' Apply.
        openFilterDrawer(screen)
        tapShown(screen.binding.filterLayout.btnApplyFilters)
        waitFor("the sleeper bus") { shownBuses(screen) == listOf("Deccan Express") }
        assertEquals(listOf("Sleeper"), (screen.binding.selectedFiltersRC.adapter as SelectedFilterAdapter).getSelectedFilters().map { it.filterDisplay })
    }
}
