package com.zensavel.mobile.serp

import android.view.View
import android.widget.CheckBox
import android.widget.GridView
import android.widget.ListView
import android.widget.TextView
import com.app.abhibus.R
import com.zensavel.mobile.ABSearchBusViewKt
import com.zensavel.mobile.adapter.SelectedFilterAdapter
import com.zensavel.mobile.datamodel.BusTypeGridViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/**
 * Job 4 of the results screen, the rest of the filter drawer: a dropping point, the bus-type tiles
 * (the route's types only) and the departure slots after 10 AM, after 5 PM and after 11 PM.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LooperMode(LooperMode.Mode.PAUSED)
class FilterTypesAndSlotsTest : SerpTestBase() {

    private fun chips(screen: ABSearchBusViewKt): List<String> =
        (screen.binding.selectedFiltersRC.adapter as? SelectedFilterAdapter)?.getSelectedFilters().orEmpty().map { it.filterDisplay }

    private fun apply(screen: ABSearchBusViewKt, expected: List<String>) {
        screen.findViewById<View>(R.id.doneButton).performClick()
        waitFor("the list $expected") { shownBuses(screen).sorted() == expected }
    }

    @Test
    fun droppingPointBusTypeTilesAndTheOtherSlotsFilterTheList() {
        val screen = loadedResults()
        val all = listOf("Deccan Express", "Sunrise Travels")
        fun reset() {
            screen.binding.navBinding.filterButton.performClick()
            screen.binding.headerBinding.resetFiltersButton.performClick()
            apply(screen, all)
        }

        // The dropping points tab lists the route's points; Vijayawada Bus Stand keeps the bus stopping there.
        screen.binding.navBinding.filterButton.performClick()
        screen.binding.headerBinding.droppingPointTab.performClick()
        val list = screen.findViewById<ListView>(R.id.cityList_view)
        val points = (0 until list.adapter.count).map { list.adapter.getView(it, null, list).findViewById<CheckBox>(R.id.filterCheckBox) }
        assertEquals(listOf("Benz Circle", "Benz Circle", "Vijayawada Bus Stand"), points.map { it.text.toString() }.sorted())
        points.first { it.text.toString() == "Vijayawada Bus Stand" }.performClick()
        apply(screen, listOf("Sunrise Travels"))
        waitFor("the point chip") { chips(screen) == listOf("Vijayawada Bus Stand") }
        reset()

        // The bus-type tiles are the route's types (both buses AC); sleeper keeps the sleeper, seater the seater.
        val grid = screen.findViewById<GridView>(R.id.busTypeGridView)
        fun tile(name: String) = (0 until grid.adapter.count).map { grid.adapter.getView(it, null, grid)!! }
            .first { it.findViewById<TextView>(R.id.busTypeGridTextView).text.toString() == name }.findViewById<View>(R.id.gridFilterLayout)
        assertEquals(listOf("AC", "Seater", "Sleeper"), (0 until grid.adapter.count).map { (grid.adapter.getItem(it) as BusTypeGridViewModel).filterName })
        screen.binding.navBinding.filterButton.performClick()
        tile("Sleeper").performClick()
        apply(screen, listOf("Deccan Express"))
        waitFor("the sleeper chip") { chips(screen) == listOf("SLEEPER") }
        reset()
        screen.binding.navBinding.filterButton.performClick()
        tile("Seater").performClick()
        tile("AC").performClick()
        apply(screen, listOf("Sunrise Travels"))
        reset()

        // The afternoon and evening slots keep the 22:15 bus (between 5 and 11 PM); tapped again they
        // lift, and after 11 PM alone keeps none.
        screen.binding.navBinding.filterButton.performClick()
        screen.binding.headerBinding.afterTenAmLayout.performClick()
        screen.binding.headerBinding.afterFivePmLayout.performClick()
        apply(screen, listOf("Deccan Express"))
        screen.binding.navBinding.filterButton.performClick()
        screen.binding.headerBinding.afterTenAmLayout.performClick()
        screen.binding.headerBinding.afterFivePmLayout.performClick()
        screen.binding.headerBinding.afterElevenPmLayout.performClick()
        apply(screen, emptyList())
    }
}
