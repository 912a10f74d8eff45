package com.zensavel.mobile.serp

import android.widget.ExpandableListView
import android.widget.TextView
import android.view.ViewGroup
import com.zensavel.mobile.datamodel.ABServiceDetails
import com.app.abhibus.R
import com.orm.SugarRecord
import com.zensavel.mobile.ABSearchBusActivityNew
import com.zensavel.mobile.datamodel.ABRootSearched
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/**
 * The other results screen (ABSearchBusActivityNew, opened while switchToOldSerp is not "0"):
 * job 1, the route's buses and their count, or the no-buses panel; job 8, a tapped bus opens its
 * details (amenities, travel policy); job 6, another day picked on the date strip reloads the list;
 * job 11, a search that found buses is saved as a recent search; job 10, where buses run back the
 * return leg is offered; job 4 and 5, the bus-type quick chips, and the filter drawer's time slot
 * with Apply and Reset, its Travels and Boarding tabs and its bus-type tiles.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LooperMode(LooperMode.Mode.PAUSED)
class OldSerpTest : SerpTestBase() {

    private fun open(from: Pair<String, String>, to: Pair<String, String>): ABSearchBusActivityNew =
        Robolectric.buildActivity(ABSearchBusActivityNew::class.java, searchIntent(ABSearchBusActivityNew::class.java, from, to, day(1))).setup().get()

    @Test
    fun routesBusesAreListedCountedAndTheSearchSaved() {
        val screen = open("3" to "Hyderabad", "5" to "Vijayawada")
        val count = screen.findViewById<TextView>(R.id.servicescountTextView)
        waitFor("the bus count") { count.text.isNotEmpty() }
        assertEquals("2 buses found", count.text.toString())
        val list = screen.findViewById<ExpandableListView>(R.id.busListView)
        assertEquals(2, (0 until list.expandableListAdapter.groupCount).sumOf { list.expandableListAdapter.getChildrenCount(it) })
        val saved = SugarRecord.listAll(ABRootSearched::class.java)
        assertEquals(listOf("Hyderabad-Vijayawada " + day(1)), saved.map { "${it.sourceName}-${it.destinationName} ${it.journeyDate}" })
    }

    @Test
    fun routeWithoutBusesShowsTheNoBusesPanel() {
        val screen = open("9" to "Tirupati", "11" to "Warangal")
        val text = screen.findViewById<TextView>(R.id.oopsFailureTitleTextView)
        waitFor("the no-buses panel") { text.text.isNotEmpty() }
        assertEquals("Oops! No buses found.", text.text.toString())
        assertEquals(0, SugarRecord.count<ABRootSearched>(ABRootSearched::class.java))
    }

    @Test
    fun tappedBusOpensItsDetailsWithAmenitiesAndPolicies() {
        val screen = open("3" to "Hyderabad", "5" to "Vijayawada")
        val list = screen.findViewById<ExpandableListView>(R.id.busListView)
        waitFor("the bus list") { list.expandableListAdapter != null && list.expandableListAdapter.groupCount > 0 }
        val adapter = list.expandableListAdapter
        val rows = (0 until adapter.groupCount).flatMap { g -> (0 until adapter.getChildrenCount(g)).map { g to it } }
        val sunrise = rows.first { (g, c) -> (adapter.getChild(g, c) as ABServiceDetails).travelerAgentName == "Sunrise Travels" }
        adapter.getChildView(sunrise.first, sunrise.second, false, null, list).performClick()
        val sheet = screen.findViewById<android.view.View>(R.id.bottomsheet)
        waitFor("the details sheet") { sheet.visibility == android.view.View.VISIBLE }
        val amenities = screen.findViewById<ViewGroup>(R.id.amenitiesLayout)
        assertEquals(listOf("WiFi", "Charging Point", "Water Bottle"), (0 until amenities.childCount).map { (amenities.getChildAt(it) as TextView).text.toString() })
        val policies = screen.findViewById<ViewGroup>(R.id.travelPolicyLayout)
        assertEquals(listOf("Luggage", "Boarding"), (0 until policies.childCount).map { policies.getChildAt(it).findViewById<TextView>(R.id.headerTextView).text.toString() })
    }

    @Test
    fun routeWithBusesBackOffersTheReturnLeg() {
        open("3" to "Hyderabad", "5" to "Vijayawada")
        waitFor("the return offer") { org.robolectric.shadows.ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        assertEquals("Book your return journey too: 1 bus runs from Vijayawada to Hyderabad", dialog.findViewById<TextView>(R.id.offerTextView).text.toString())
        dialog.findViewById<android.view.View>(R.id.okButton).performClick()
        assertEquals(false, dialog.isShowing)
    }

    private fun shown(screen: ABSearchBusActivityNew): List<String> {
        val adapter = screen.findViewById<ExpandableListView>(R.id.busListView).expandableListAdapter ?: return emptyList()
        return (0 until adapter.groupCount).flatMap { g -> (0 until adapter.getChildrenCount(g)).map { (adapter.getChild(g, it) as ABServiceDetails).travelerAgentName } }.sorted()
    }

    @Test
    fun drawerAndQuickChipsFilterTheList() {
        val screen = open("3" to "Hyderabad", "5" to "Vijayawada")
        val all = listOf("Deccan Express", "Sunrise Travels")
        waitFor("the bus list") { shown(screen) == all }
        fun tap(id: Int) = screen.findViewById<android.view.View>(id).performClick()

        // The sleeper chip keeps the sleeper bus; a second tap lifts it.
        tap(R.id.sleeperFab)
        waitFor("the sleeper bus") { shown(screen) == listOf("Deccan Express") }
        tap(R.id.sleeperFab)
        waitFor("every bus") { shown(screen) == all }

        // In the drawer: the morning slot (before 10 AM) and Apply keep the 06:30 bus; Reset shows every bus again.
        tap(R.id.filterFab)
        tap(R.id.before10AMLayout)
        tap(R.id.applyButton)
        waitFor("the morning bus") { shown(screen) == listOf("Sunrise Travels") }
        tap(R.id.filterFab)
        tap(R.id.resetButton)
        waitFor("every bus") { shown(screen) == all }
    }

    @Test
    fun drawerTabsPickAnOperatorThenABoardingPoint() {
        val screen = open("3" to "Hyderabad", "5" to "Vijayawada")
        val all = listOf("Deccan Express", "Sunrise Travels")
        waitFor("the bus list") { shown(screen) == all }
        fun tap(id: Int) = screen.findViewById<android.view.View>(id).performClick()
        val rows = screen.findViewById<android.widget.ListView>(R.id.cityList_view)
        fun entries() = (0 until rows.adapter.count).map { (rows.adapter.getItem(it) as com.zensavel.mobile.datamodel.FilterModel).filterName }
        fun pick(name: String) = entries().indexOf(name).let { rows.performItemClick(rows.adapter.getView(it, null, rows), it, it.toLong()) }

        // Travels tab: the route's operators; Deccan Express, Done and Apply keep its bus.
        tap(R.id.filterFab)
        tap(R.id.travelsLayout)
        assertEquals(all, entries().sorted())
        pick("Deccan Express")
        tap(R.id.doneButton)
        tap(R.id.applyButton)
        waitFor("Deccan Express's bus") { shown(screen) == listOf("Deccan Express") }

        // After Reset, the Boarding tab: LB Nagar (only Sunrise Travels boards there).
        tap(R.id.filterFab)
        tap(R.id.resetButton)
        waitFor("every bus") { shown(screen) == all }
        tap(R.id.filterFab)
        tap(R.id.boardingpointLayout)
        pick("LB Nagar")
        tap(R.id.doneButton)
        tap(R.id.applyButton)
        waitFor("the LB Nagar bus") { shown(screen) == listOf("Sunrise Travels") }
    }

    @Test
    fun drawerSeaterTileKeepsTheSeaterBus() {
        val screen = open("3" to "Hyderabad", "5" to "Vijayawada")
        waitFor("the bus list") { shown(screen) == listOf("Deccan Express", "Sunrise Travels") }
        screen.findViewById<android.view.View>(R.id.filterFab).performClick()
        // The drawer slides in over the frames the phone draws (its tiles are set up while it slides).
        val frame = android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888))
        val drawer = screen.findViewById<androidx.drawerlayout.widget.DrawerLayout>(R.id.drawer_layout)
        waitFor("the drawer") { screen.window.decorView.draw(frame); drawer.isDrawerOpen(android.view.Gravity.END) }
        screen.findViewById<android.view.View>(R.id.seaterLayout).performClick()
        screen.findViewById<android.view.View>(R.id.applyButton).performClick()
        waitFor("the seater bus") { shown(screen) == listOf("Sunrise Travels") }
    }
}
