package com.zensavel.mobile.serp

import android.widget.CheckBox
import android.widget.ListView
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
 * Job 4 of the results screen: the filter drawer (an operator ticked in its travels list, a
 * boarding point, a departure slot, the price range), its Apply and Reset, and the applied-filter
 * chips, one of which removed filters the list again; after Reset no slot is left behind.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LooperMode(LooperMode.Mode.PAUSED)
class FiltersTest : SerpTestBase() {

    private fun chips(screen: ABSearchBusViewKt): List<String> =
        (screen.binding.selectedFiltersRC.adapter as? SelectedFilterAdapter)?.getSelectedFilters().orEmpty().map { it.filterDisplay }

    private fun apply(screen: ABSearchBusViewKt, expected: List<String>) {
        screen.findViewById<android.view.View>(R.id.doneButton).performClick()
        waitFor("the list $expected") { shownBuses(screen).sorted() == expected }
    }

    @Test
    fun drawerFiltersApplyAsChipsWhoseRemovalAndResetShowTheBusesAgain() {
        val screen = loadedResults()
        val all = listOf("Deccan Express", "Sunrise Travels")
        val filter = screen.binding.navBinding.filterButton
        assertTrue(filter.isShown && filter.width > 0 && filter.height > 0)
        filter.performClick()

        // The travels tab lists the route's operators; Sunrise Travels is ticked.
        screen.binding.headerBinding.travelsTab.performClick()
        val operators = screen.findViewById<ListView>(R.id.cityList_view)
        val rows = (0 until operators.adapter.count).map { operators.adapter.getView(it, null, operators).findViewById<CheckBox>(R.id.filterCheckBox) }
        assertEquals(all, rows.map { it.text.toString() }.sorted())
        rows.first { it.text.toString() == "Sunrise Travels" }.performClick()
        apply(screen, listOf("Sunrise Travels"))
        waitFor("the operator chip") { chips(screen) == listOf("Sunrise Travels") }

        // Removing the chip shows every bus again.
        row(screen.binding.selectedFiltersRC, 0).itemView.findViewById<android.view.View>(R.id.selectedFilterCard).performClick()
        waitFor("the whole list") { shownBuses(screen).sorted() == all }
        assertEquals(emptyList<String>(), chips(screen))

        // Kukatpally, ticked in the boarding points tab, keeps the bus boarding there; Reset lifts it.
        screen.binding.navBinding.filterButton.performClick()
        screen.binding.headerBinding.boardingPointTab.performClick()
        val points = (0 until operators.adapter.count).map { operators.adapter.getView(it, null, operators).findViewById<CheckBox>(R.id.filterCheckBox) }
        assertEquals(listOf("Ameerpet", "Ameerpet", "Kukatpally", "LB Nagar"), points.map { it.text.toString() }.sorted())
        points.first { it.text.toString() == "Kukatpally" }.performClick()
        apply(screen, listOf("Deccan Express"))
        waitFor("the point chip") { chips(screen) == listOf("Kukatpally") }
        // The chips row, emptied above, shows again with its chip.
        assertTrue(screen.binding.selectedFiltersRC.isShown)
        screen.binding.navBinding.filterButton.performClick()
        screen.binding.headerBinding.resetFiltersButton.performClick()
        apply(screen, all)

        // The morning slot (before 10 AM) keeps the 06:30 bus; Reset lifts it.
        screen.binding.navBinding.filterButton.performClick()
        screen.binding.headerBinding.beforeTenAmLayout.performClick()
        apply(screen, listOf("Sunrise Travels"))
        waitFor("the slot chip") { chips(screen) == listOf("isBefore10AMSelected") }
        screen.binding.navBinding.filterButton.performClick()
        screen.binding.headerBinding.resetFiltersButton.performClick()
        apply(screen, all)
        // After Reset, the evening slot (after 5 PM) alone keeps the 22:15 bus.
        screen.binding.navBinding.filterButton.performClick()
        screen.binding.headerBinding.afterFivePmLayout.performClick()
        apply(screen, listOf("Deccan Express"))
        waitFor("the evening chip") { chips(screen) == listOf("isAfter5PMSelected") }
        screen.binding.navBinding.filterButton.performClick()
        screen.binding.headerBinding.resetFiltersButton.performClick()
        apply(screen, all)

        // The price slider spans the list's fares (651 to 924); up to 700 keeps the seater.
        val slider = screen.findViewById<RangeSlider>(R.id.rangebar)
        waitFor("the price slider") { slider.valueFrom == 651f && slider.valueTo == 924f }
        screen.binding.navBinding.filterButton.performClick()
        slider.values = listOf(651f, 700f)
        apply(screen, listOf("Sunrise Travels"))
        waitFor("the price chip") { chips(screen) == listOf("\u20b9651 - \u20b9700") }
    }
}
