/*
 * Drives the two search-result screens through Robolectric with a paused main looper and checks
 * the partner features by reading adapter rows, tapping shown views and polling with waitFor until
 * the async loading settles. The default screen comes from loadedResults and the fallback screen
 * is built directly from searchIntent. The recommendation tests set the ML config before any
 * screen is built.
 */
package com.zensavel.mobile.serp

import android.widget.ExpandableListView
import android.widget.TextView
import com.app.abhibus.R
import com.zensavel.mobile.ABSearchBusActivityNew
import com.zensavel.mobile.adapter.ABBusesListAdapter
import com.zensavel.mobile.datamodel.ABServiceDetails
import com.zensavel.mobile.fragments.ABAssuredInfoBottomSheetFragment
import com.zensavel.mobile.utils.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.zensavel.mobile.datamodel.ABSearchBundle
import org.robolectric.Shadows.shadowOf
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/**
 * The partner parts: the assured-partners card in the default screen's list opens the assured
 * sheet (getAssuredInfo); on both screens the buses of the recommended operators (getTopOperators,
 * matched by operator and bus type) are marked in the recommendation's order.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LooperMode(LooperMode.Mode.PAUSED)
class PartnersTest : SerpTestBase() {

    @Test
    fun assuredCardOpensTheAssuredSheet() {
        val screen = loadedResults(from = "7" to "Bangalore", to = "9" to "Tirupati")
        val list = screen.binding.recycleViewsParent
        // Takes the first filter row whose itemType is 3. indexOfFirst gives -1 if there is no
        // such row.
        val card = (list.adapter as ABBusesListAdapter).getFilterList().indexOfFirst { it.itemType == 3 }
        tapShown(shownRow(list, card))
        // Polls until the sheet's view exists, because the fragment is added later than the tap.
        // Without this wait, the lookup and cast on the next line could meet null.
        waitFor("the assured sheet") { screen.supportFragmentManager.findFragmentByTag("ABAssuredInfoBottomSheetFragment")?.view != null }
        val sheet = screen.supportFragmentManager.findFragmentByTag("ABAssuredInfoBottomSheetFragment") as ABAssuredInfoBottomSheetFragment
        // Reads only the first TextView found in the sheet's view tree, so that text must stay the
        // heading.
        assertEquals("Assured trip benefits", (views(sheet.requireView()) { it is TextView }.first() as TextView).text.toString())
    }

    @Test
    fun defaultScreenMarksTheRecommendedBusesAndHandsThePickOn() {
        // Set before the screen is created, so the setting is already in place when loading
        // starts.
        AppPreferences.getInstance().setMlConfig("1")
        val screen = loadedResults()
        // Captured once. The next poll re-reads the flags on these same objects, so the marks must
        // be set in place on them.
        val buses = (screen.binding.recycleViewsParent.adapter as ABBusesListAdapter).getFilterList().flatMap { it.subList.orEmpty() }
        waitFor("the recommended buses") { buses.count { it.isRecommendedBindStatus } == 2 }
        // Best rated first: Sunrise Travels (4.4), then Deccan Express (3.9).
        assertEquals(mapOf("Sunrise Travels" to 0, "Deccan Express" to 1), buses.associate { it.travelerAgentName to it.recommendedBindPosition })
        // The position is taken from shownBuses order, so it stays correct whichever way the list
        // is sorted.
        tapShown(busCard(screen, shownBuses(screen).indexOf("Deccan Express")).findViewById(R.id.mainLayoutRtc))
        // getSerializable(String) is deprecated on recent SDKs but still works here.
        @Suppress("DEPRECATION")
        val picked = shadowOf(screen).nextStartedActivity.getBundleExtra("searchInfo")!!.getSerializable("searchBundle") as ABSearchBundle
        assertTrue(picked.isOnwardRecoShown)
        // Deccan Express ranks second, so position 1 travels with the picked bus.
        assertEquals(1, picked.onwardAbServiceDetails!!.recommendedBindPosition)
    }

    @Test
    fun fallbackScreenMarksTheRecommendedOperatorsBuses() {
        AppPreferences.getInstance().setMlConfig("1")
        val intent = searchIntent(ABSearchBusActivityNew::class.java, "3" to "Hyderabad", "5" to "Vijayawada", day(1))
        val screen = Robolectric.buildActivity(ABSearchBusActivityNew::class.java, intent).setup().get()
        val list = screen.findViewById<ExpandableListView>(R.id.busListView)
        // Re-reads the adapter on every call, so polling sees the adapter once it is set. A null
        // adapter gives an empty list.
        fun shown(): List<ABServiceDetails> = list.expandableListAdapter?.let { a ->
            (0 until a.groupCount).flatMap { g -> (0 until a.getChildrenCount(g)).map { a.getChild(g, it) as ABServiceDetails } }
        }.orEmpty()
        waitFor("the recommended buses") { shown().count { it.isRecommendedBindStatus } == 2 }
        // Best rated first: Sunrise Travels (4.4), then Deccan Express (3.9).
        assertEquals(listOf("Sunrise Travels" to 0, "Deccan Express" to 1), shown().map { it.travelerAgentName to it.recommendedBindPosition })
    }
}
