package com.zensavel.mobile.serp

import com.google.android.material.slider.RangeSlider
import com.app.abhibus.R
import com.zensavel.mobile.ABSearchBusViewKt
import com.zensavel.mobile.adapter.SelectedFilterAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/**
 * Of the results screen: the filter drawer (an operator ticked in its travels list, a
 * boarding point, a departure slot, the price range), its Apply and Reset, and the applied-filter
 * chips, one of which removed filters the list again; after Reset no operator, point or slot is
 * left behind, and a bus that two picked points match is listed once.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LooperMode(LooperMode.Mode.PAUSED)
class FiltersTest : SerpTestBase() {

    private fun chips(screen: ABSearchBusViewKt): List<String> =
        (screen.binding.selectedFiltersRC.adapter as? SelectedFilterAdapter)?.getSelectedFilters().orEmpty().map { it.filterDisplay }

    private fun apply(screen: ABSearchBusViewKt, expected: List<String>) {
        tapShown(screen.findViewById(R.id.doneButton))
        waitFor("the list $expected") { shownBuses(screen).sorted() == expected }
    }

    /** Ticks the named rows of the drawer's list. */
    private fun tick(screen: ABSearchBusViewKt, vararg names: String) =
        names.forEach { name -> tapShown(drawerTicks(screen).first { it.text.toString() == name && !it.isChecked }) }

    /** Reset in the drawer, then Apply: the whole list, and no chip. */
    private fun reset(screen: ABSearchBusViewKt, all: List<String>) {
        openFilterDrawer(screen)
        tapShown(screen.binding.headerBinding.resetFiltersButton)
        apply(screen, all)
        waitFor("no chip") { chips(screen).isEmpty() }
    }

    @Test
    fun drawerFiltersApplyAsChipsWhoseRemovalAndResetShowTheBusesAgain() {
        val screen = loadedResults()
        val all = listOf("Deccan Express", "Sunrise Travels")
        openFilterDrawer(screen)

        // The travels tab lists the route's operators; Sunrise Travels is ticked.
        tapShown(screen.binding.headerBinding.travelsTab)
        assertEquals(all, drawerTicks(screen).map { it.text.toString() }.sorted())
        tick(screen, "Sunrise Travels")
        apply(screen, listOf("Sunrise Travels"))
        waitFor("the operator chip") { chips(screen) == listOf("Sunrise Travels") }

        // Removing the chip shows every bus again.
        tapShown(row(screen.binding.selectedFiltersRC, 0).itemView.findViewById(R.id.selectedFilterCard))
        waitFor("the whole list") { shownBuses(screen).sorted() == all }
        assertEquals(emptyList<String>(), chips(screen))

        // Deccan Express and Kukatpally, ticked in the travels and boarding points tabs, keep that bus; Reset lifts both.
        openFilterDrawer(screen)
        tapShown(screen.binding.headerBinding.travelsTab)
        tick(screen, "Deccan Express")
        tapShown(screen.binding.headerBinding.boardingPointTab)
        assertEquals(listOf("Ameerpet", "Ameerpet", "Kukatpally", "LB Nagar"), drawerTicks(screen).map { it.text.toString() }.sorted())
        tick(screen, "Kukatpally")
        apply(screen, listOf("Deccan Express"))
        waitFor("the operator and point chips") { chips(screen).sorted() == listOf("Deccan Express", "Kukatpally") }
        // The chips row, emptied above, shows again with its chips.
        assertTrue(seen(screen.binding.selectedFiltersRC))
        reset(screen, all)

        // After Reset the drawer's list shows nothing ticked, and Sunrise Travels alone stands alone.
        openFilterDrawer(screen)
        tapShown(screen.binding.headerBinding.travelsTab)
        assertEquals(listOf(false, false), drawerTicks(screen).map { it.isChecked })
        tick(screen, "Sunrise Travels")
        apply(screen, listOf("Sunrise Travels"))
        assertEquals(listOf("Sunrise Travels"), chips(screen))
        reset(screen, all)

        // Both Ameerpet stops and Kukatpally: the bus boarding at Ameerpet and Kukatpally is listed once.
        openFilterDrawer(screen)
        tapShown(screen.binding.headerBinding.boardingPointTab)
        tick(screen, "Ameerpet", "Ameerpet", "Kukatpally")
        apply(screen, all)
        waitFor("the point chips") { chips(screen).sorted() == listOf("Ameerpet", "Ameerpet", "Kukatpally") }
        assertEquals(all, shownBuses(screen).sorted())
        reset(screen, all)

        // The morning slot (before 10 AM) keeps the 06:30 bus; Reset lifts it.
        openFilterDrawer(screen)
        tapShown(screen.binding.headerBinding.beforeTenAmLayout)
        apply(screen, listOf("Sunrise Travels"))
        waitFor("the slot chip") { chips(screen) == listOf("isBefore10AMSelected") }
        reset(screen, all)
        // After Reset, the evening slot (after 5 PM) alone keeps the 22:15 bus.
        openFilterDrawer(screen)
        tapShown(screen.binding.headerBinding.afterFivePmLayout)
        apply(screen, listOf("Deccan Express"))
        waitFor("the evening chip") { chips(screen) == listOf("isAfter5PMSelected") }
        reset(screen, all)

        // The price slider spans the list's fares (651 to 924); up to 700 keeps the seater.
        val slider = screen.findViewById<RangeSlider>(R.id.rangebar)
        waitFor("the price slider") { slider.valueFrom == 651f && slider.valueTo == 924f }
        openFilterDrawer(screen)
        assertTrue(seen(slider))
        slider.values = listOf(651f, 700f)
        apply(screen, listOf("Sunrise Travels"))
        waitFor("the price chip") { chips(screen) == listOf("\u20b9651 - \u20b9700") }
    }
}
