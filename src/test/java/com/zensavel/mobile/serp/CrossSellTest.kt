package com.zensavel.mobile.serp

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.abhibus.R
import com.zensavel.mobile.ABSearchBusViewKt
import com.zensavel.mobile.fragments.CrossSellActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import java.util.Calendar

/**
 * A search from home that finds no buses goes to the cross-sell screen, which offers the
 * route's other dates from the same answer; picking one searches again for that date.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LooperMode(LooperMode.Mode.PAUSED)
class CrossSellTest : SerpTestBase() {

    @Test
    fun noBusesOfferOtherDatesAndPickingOneSearchesThatDay() {
        // Bangalore to Mysore runs Monday to Friday: a Saturday has none.
        var saturday = 1
        while (Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, saturday) }.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY) saturday++
        val screen = openResults("7" to "Bangalore", "13" to "Mysore", day(saturday))
        waitFor("the cross-sell screen") { screen.isFinishing }
        val crossSell = next(screen)
        assertEquals(CrossSellActivity::class.java, crossSell.javaClass)
        val dates = crossSell.findViewById<RecyclerView>(R.id.datesList)
        waitFor("the other dates") { (dates.adapter?.itemCount ?: 0) > 0 }
        assertEquals(5, dates.adapter!!.itemCount) // Monday to Friday of the week after
        val monday = shownRow(dates, 0)
        assertEquals("1 bus", monday.findViewById<TextView>(R.id.dateNoResultTextView).text.toString())
        tapShown(monday.findViewById(R.id.dateMainLayout))
        val again = next(crossSell) as ABSearchBusViewKt
        waitForBuses(again)
        assertEquals(listOf("Deccan Express"), shownBuses(again))
        assertEquals(day(saturday + 2), again.viewModel.getServiceListResponse()!!.serviceDetailsList!![0].journeyDate)
        assertEquals(day(saturday + 2), again.viewModel.getSearchData()!!.jDate)
    }

    @Test
    fun noBusesAnyDayOfferTheCitysOtherRoutesAndPickingOneSearchesIt() {
        // Nothing runs Hyderabad to Tirupati on any day: the buses leaving Hyderabad that day are offered.
        val screen = openResults("3" to "Hyderabad", "9" to "Tirupati", day(1))
        waitFor("the cross-sell screen") { screen.isFinishing }
        val crossSell = next(screen)
        val buses = crossSell.findViewById<RecyclerView>(R.id.busesList)
        waitFor("the other routes") { (buses.adapter?.itemCount ?: 0) > 0 }
        val destinations = (0 until buses.adapter!!.itemCount).map { row(buses, it).itemView.findViewById<TextView>(R.id.destination).text.toString() }
        assertEquals(3, destinations.size)
        val bangalore = destinations.indexOfFirst { it.equals("Bangalore", ignoreCase = true) }
        assertTrue(destinations.toString(), bangalore >= 0)
        tapShown(shownRow(buses, bangalore).findViewById(R.id.flightsCard))
        val again = next(crossSell) as ABSearchBusViewKt
        waitForBuses(again)
        assertEquals("7", again.viewModel.getSearchData()!!.destinationId)
        assertEquals(1, shownBuses(again).size)
    }
}
