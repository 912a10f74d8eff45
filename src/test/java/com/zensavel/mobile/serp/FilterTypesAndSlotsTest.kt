package com.zensavel.mobile.serp

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.GridView
import android.widget.TextView
import com.app.abhibus.R
import com.zensavel.mobile.ABSearchBusViewKt
import com.zensavel.mobile.adapter.ABBusesListAdapter
import com.zensavel.mobile.adapter.SelectedFilterAdapter
import com.zensavel.mobile.datamodel.BusTypeGridViewModel
import androidx.core.view.GravityCompat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/**
 * Of the results screen, the rest of the filter drawer: a dropping point, the bus-type tiles
 * (the route's types only, non-AC on a route with a non-AC bus; a removed tile's chip unticks it)
 * and the departure slots from 10 AM, from 5 PM and after 11 PM, each on its own.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LooperMode(LooperMode.Mode.PAUSED)
class FilterTypesAndSlotsTest : SerpTestBase() {

    private fun chips(screen: ABSearchBusViewKt): List<String> =
        (screen.binding.selectedFiltersRC.adapter as? SelectedFilterAdapter)?.getSelectedFilters().orEmpty().map { it.filterDisplay }

    private fun apply(screen: ABSearchBusViewKt, expected: List<String>) {
        tap(screen.findViewById(R.id.doneButton))
        waitFor("the list $expected") { shownBuses(screen).sorted() == expected }
    }

    private fun tap(view: View) = tapShown(view)

    private val frame = Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))

    /** The filter button, and the drawer it slides in (the slide runs as frames are drawn; the screen keeps it locked to taps). */
    private fun openDrawer(screen: ABSearchBusViewKt) {
        waitFor("the drawer closed") { screen.window.decorView.draw(frame); !screen.binding.drawerLayout.isDrawerVisible(GravityCompat.END) }
        tap(screen.binding.navBinding.filterButton)
        waitFor("the drawer") { screen.window.decorView.draw(frame); screen.binding.drawerLayout.isDrawerVisible(GravityCompat.END) }
    }

    /** The list as the screen lays it out, once it shows its rows. */
    private fun <T : android.view.ViewGroup> laidOut(view: T): T = view.also { waitFor("the rows of $it") { seen(it) && it.childCount > 0 } }

    /** The route's results, searched afresh from home: the results screen before was left (Back) for it. */
    private var shown: ActivityController<ABSearchBusViewKt>? = null
    private fun results(from: Pair<String, String>, to: Pair<String, String>): ABSearchBusViewKt {
        shown?.pause()?.stop()?.destroy()
        shown = Robolectric.buildActivity(ABSearchBusViewKt::class.java, searchIntent(ABSearchBusViewKt::class.java, from, to, day(1))).setup()
        return shown!!.get().also { waitForBuses(it) }
    }

    @Test
    fun droppingPointBusTypeTilesAndTheOtherSlotsFilterTheList() {
        val screen = results("3" to "Hyderabad", "5" to "Vijayawada")
        val all = listOf("Deccan Express", "Sunrise Travels")
        fun reset() {
            openDrawer(screen)
            tap(screen.binding.headerBinding.resetFiltersButton)
            apply(screen, all)
        }

        // The dropping points tab lists the route's points; Vijayawada Bus Stand keeps the bus stopping there.
        openDrawer(screen)
        tap(screen.binding.headerBinding.droppingPointTab)
        val points = drawerTicks(screen)
        assertEquals(listOf("Benz Circle", "Benz Circle", "Vijayawada Bus Stand"), points.map { it.text.toString() }.sorted())
        tap(points.first { it.text.toString() == "Vijayawada Bus Stand" })
        apply(screen, listOf("Sunrise Travels"))
        waitFor("the point chip") { chips(screen) == listOf("Vijayawada Bus Stand") }
        reset()

        // The bus-type tiles are the route's types (both buses AC); sleeper keeps the sleeper, seater the seater.
        var grid = screen.findViewById<GridView>(R.id.busTypeGridView)
        fun tile(name: String) = laidOut(grid).let { g -> (0 until g.childCount).map { g.getChildAt(it) } }
            .first { it.findViewById<TextView>(R.id.busTypeGridTextView).text.toString() == name }.findViewById<View>(R.id.gridFilterLayout)
        fun tiles() = (0 until grid.adapter.count).map { (grid.adapter.getItem(it) as BusTypeGridViewModel).filterName }
        // The tiles as the drawer draws them, each with whether it is unticked (Robolectric leaves the drawer unmeasured).
        fun drawnTiles() = laidOut(grid).let { (0 until it.childCount).map { i -> it.getChildAt(i).findViewById<TextView>(R.id.busTypeGridTextView) } }
            .map { it.text.toString() to (it.currentTextColor == screen.getColor(R.color.textcolor)) }
        assertEquals(listOf("AC", "Seater", "Sleeper"), tiles())
        openDrawer(screen)
        tap(tile("Sleeper"))
        apply(screen, listOf("Deccan Express"))
        waitFor("the sleeper chip") { chips(screen) == listOf("SLEEPER") }
        assertEquals(listOf("AC" to true, "Seater" to true, "Sleeper" to false), drawnTiles())
        // Removing its chip shows both buses again and unticks the tile.
        tap(laidOut(screen.binding.selectedFiltersRC).findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.selectedFilterCard))
        waitFor("the whole list") { shownBuses(screen).sorted() == all }
        assertEquals(listOf("AC" to true, "Seater" to true, "Sleeper" to true), drawnTiles())
        openDrawer(screen)
        tap(tile("Seater"))
        tap(tile("AC"))
        apply(screen, listOf("Sunrise Travels"))
        reset()

        // The evening slot (5 to 11 PM) keeps the 22:15 bus; its chip removed, the morning slot keeps
        // the 06:30 bus alone; that tapped again, after 11 PM alone keeps none, and both slots show unticked.
        openDrawer(screen)
        tap(screen.binding.headerBinding.afterFivePmLayout)
        apply(screen, listOf("Deccan Express"))
        tap(laidOut(screen.binding.selectedFiltersRC).findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.selectedFilterCard))
        waitFor("the whole list") { shownBuses(screen).sorted() == all }
        openDrawer(screen)
        tap(screen.binding.headerBinding.beforeTenAmLayout)
        apply(screen, listOf("Sunrise Travels"))
        openDrawer(screen)
        tap(screen.binding.headerBinding.beforeTenAmLayout)
        tap(screen.binding.headerBinding.afterElevenPmLayout)
        apply(screen, emptyList())
        assertEquals(List(2) { screen.getColor(R.color.textcolor) }, listOf(screen.binding.headerBinding.afterFivePmText, screen.binding.headerBinding.beforeTenAmText).map { it.currentTextColor })
        reset()

        // Vijayawada to Warangal has an AC seater and a non-AC sleeper: its non-AC tile keeps the non-AC bus.
        val vijayawada = results("5" to "Vijayawada", "11" to "Warangal")
        grid = vijayawada.findViewById(R.id.busTypeGridView)
        assertEquals(listOf("AC", "Non AC", "Seater", "Sleeper"), tiles())
        openDrawer(vijayawada)
        tap(tile("Non AC"))
        apply(vijayawada, listOf("Sunrise Travels"))
        waitFor("the non-AC chip") { chips(vijayawada) == listOf("NON-AC") }

        // Warangal to Mysore's first page leaves at 05:00 to 10:00: the 10 AM to 5 PM slot keeps the
        // 10:00 bus alone, and with before 10 AM beside it all six.
        val warangal = results("11" to "Warangal", "13" to "Mysore")
        openDrawer(warangal)
        tap(warangal.binding.headerBinding.afterTenAmLayout)
        apply(warangal, listOf("Sunrise Travels"))
        assertEquals(listOf("10:00"), (warangal.binding.recycleViewsParent.adapter as ABBusesListAdapter).getFilterList().flatMap { it.subList.orEmpty() }.map { it.startTimeTwfFormat })
        openDrawer(warangal)
        tap(warangal.binding.headerBinding.beforeTenAmLayout)
        apply(warangal, List(6) { "Sunrise Travels" })
    }
}
