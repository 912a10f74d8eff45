package com.zensavel.mobile.serp

import android.widget.ExpandableListView
import android.widget.TextView
import android.view.ViewGroup
import com.zensavel.mobile.datamodel.ABServiceDetails
import com.app.abhibus.R
import com.orm.SugarRecord
import com.zensavel.mobile.ABSearchBusActivityNew
import com.zensavel.mobile.FullScreenActivity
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
 * the route's buses and their count, the no-buses panel, the error panel whose Retry loads
 * the list; the sort bar (price, seats, departure, each way); the bus-type quick
 * chips, the filter drawer's four time slots with Apply and Reset, its Travels and Boarding tabs, bus-type
 * tiles and price range, and the top-rated banner; the date strip lists the bookable days
 * around the searched one (a link to a day without buses opens it itself), a day picked there while an operator group's own list is open reloads the results, and a day picked
 * among a busless route's other days loads its buses; a
 * tapped bus opens its details (amenities, travel policy, safety measures, cancellation table), which Close
 * or Back closes;
 * where buses run back the return leg is offered, and a first visit shows the help over the list; Back (12312 for a route a link
 * opened), and a search that found buses is saved as a recent search with its route looked up.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LooperMode(LooperMode.Mode.PAUSED)
class OldSerpTest : SerpTestBase() {

    private fun open(from: Pair<String, String>, to: Pair<String, String>, date: String = day(1)): ABSearchBusActivityNew =
        Robolectric.buildActivity(ABSearchBusActivityNew::class.java, searchIntent(ABSearchBusActivityNew::class.java, from, to, date)).setup().get()

    private val frame = android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888))

    /** The filter drawer slid fully in (the slide runs as frames are drawn): the filter button opens it unless it is open. */
    private fun openDrawer(screen: ABSearchBusActivityNew) {
        val drawer = screen.findViewById<androidx.drawerlayout.widget.DrawerLayout>(R.id.drawer_layout)
        val panel = screen.findViewById<android.view.View>(R.id.rightFragment_navigation_drawer)
        fun open() = drawer.isDrawerOpen(android.view.Gravity.END) && seen(panel) && panel.left == drawer.width - panel.width
        waitFor("the drawer at rest") { screen.window.decorView.draw(frame); !panel.isShown && !drawer.isDrawerOpen(android.view.Gravity.END) || open() }
        if (!open()) tapShown(screen.findViewById(R.id.filterFab))
        waitFor("the drawer") { screen.window.decorView.draw(frame); open() }
    }

    /** The row a list draws at a flat position. */
    private fun drawnRow(list: android.widget.AbsListView, position: Int): android.view.View {
        if (list.getChildAt(position - list.firstVisiblePosition) == null) list.setSelection(position)
        waitFor("row $position") { list.getChildAt(position - list.firstVisiblePosition)?.let(::seen) == true }
        return list.getChildAt(position - list.firstVisiblePosition)
    }

    @Test
    fun routesBusesAreListedCountedAndTheSearchSaved() {
        // Home's Search opens the screen (the route lookup reads home's routes list).
        val screen = open("3" to "Hyderabad", "5" to "Vijayawada")
        val count = screen.findViewById<TextView>(R.id.servicescountTextView)
        waitFor("the bus count") { count.text.isNotEmpty() }
        assertEquals("2 buses found", count.text.toString())
        assertEquals(true, seen(count))
        val list = screen.findViewById<ExpandableListView>(R.id.busListView)
        assertEquals(2, (0 until list.expandableListAdapter.groupCount).sumOf { list.expandableListAdapter.getChildrenCount(it) })
        // The list has room on the screen.
        assertEquals(true, list.isShown && list.height > 0)
        val saved = SugarRecord.listAll(ABRootSearched::class.java)
        assertEquals(listOf("Hyderabad-Vijayawada " + day(1)), saved.map { "${it.sourceName}-${it.destinationName} ${it.journeyDate}" })
        // The route is found in the app's routes list (routes.json names Hyderabad-Vijayawada, 3-5, route 1).
        waitFor("the route") { org.robolectric.shadows.ShadowLog.getLogsForTag(ABSearchBusActivityNew.TAG).any { it.msg == "route Hyderabad-Vijayawada (3-5) id 1" } }
    }

    @Test
    fun tappedBusOpensItsDetailsWithAmenitiesPoliciesAndSafety() {
        val screen = open("3" to "Hyderabad", "5" to "Vijayawada")
        val list = screen.findViewById<ExpandableListView>(R.id.busListView)
        waitFor("the bus list") { list.expandableListAdapter != null && list.expandableListAdapter.groupCount > 0 }
        val adapter = list.expandableListAdapter
        val rows = (0 until adapter.groupCount).flatMap { g -> (0 until adapter.getChildrenCount(g)).map { g to it } }
        val sunrise = rows.first { (g, c) -> (adapter.getChild(g, c) as ABServiceDetails).travelerAgentName == "Sunrise Travels" }
        fun tapSunrise() = tapShown(drawnRow(list, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(sunrise.first, sunrise.second))))
        tapSunrise()
        val sheet = screen.findViewById<android.view.View>(R.id.bottomsheet)
        waitFor("the details sheet") { sheet.visibility == android.view.View.VISIBLE }
        val amenities = screen.findViewById<ViewGroup>(R.id.amenitiesLayout)
        assertEquals(listOf("WiFi", "Charging Point", "Water Bottle"), (0 until amenities.childCount).map { (amenities.getChildAt(it) as TextView).text.toString() })
        val policies = screen.findViewById<ViewGroup>(R.id.travelPolicyLayout)
        assertEquals(listOf("Luggage", "Boarding"), (0 until policies.childCount).map { policies.getChildAt(it).findViewById<TextView>(R.id.headerTextView).text.toString() })
        fun texts(id: Int, row: Int) = screen.findViewById<ViewGroup>(id).let { p -> (0 until p.childCount).map { p.getChildAt(it).findViewById<TextView>(row).text.toString() } }
        assertEquals(listOf("More than 48 hours before departure", "Between 24 and 48 hours before departure", "Between 6 and 24 hours before departure",
            "Between 0 and 6 hours before departure"), texts(R.id.cancelLayout, R.id.busstarttimeTextView))
        // The safety measures Sunrise Travels lists (getSafetyData).
        assertEquals(listOf("Sanitised coach", "Masked staff"), texts(R.id.safetyMeasuresLayout, R.id.measureTypeTextView))
        assertEquals(listOf("Cleaned before every trip", "Driver and helper wear masks"), texts(R.id.safetyMeasuresLayout, R.id.messageTextView))
        // Close hides the details; opened again, Back closes them and the screen stays, then a second Back leaves.
        val close = screen.findViewById<android.view.View>(R.id.closeTextView)
        tapShown(close)
        assertEquals(false, sheet.isShown)
        tapSunrise()
        waitFor("the details again") { sheet.isShown }
        screen.onBackPressed()
        assertEquals(false, sheet.isShown)
        assertEquals(false, screen.isFinishing)
        screen.onBackPressed()
        assertEquals(true, screen.isFinishing)
    }

    @Test
    fun routeWithBusesBackOffersTheReturnLeg() {
        open("3" to "Hyderabad", "5" to "Vijayawada")
        waitFor("the return offer") { org.robolectric.shadows.ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        assertEquals("Book your return journey too: 1 bus runs from Vijayawada to Hyderabad", dialog.findViewById<TextView>(R.id.offerTextView).text.toString())
        tapShown(dialog.findViewById(R.id.okButton))
        assertEquals(false, dialog.isShowing)
    }

    /** The operators of the listed buses, in the list's order. */
    private fun order(screen: ABSearchBusActivityNew): List<String> {
        val adapter = screen.findViewById<ExpandableListView>(R.id.busListView).expandableListAdapter ?: return emptyList()
        return (0 until adapter.groupCount).flatMap { g -> (0 until adapter.getChildrenCount(g)).map { (adapter.getChild(g, it) as ABServiceDetails).travelerAgentName } }
    }

    private fun shown(screen: ABSearchBusActivityNew): List<String> = order(screen).sorted()

    private val all = listOf("Deccan Express", "Sunrise Travels")

    /** Hyderabad to Vijayawada opened, with both its buses listed. */
    private fun loaded(): ABSearchBusActivityNew = open("3" to "Hyderabad", "5" to "Vijayawada").also { s -> waitFor("the bus list") { shown(s) == all } }

    @Test
    fun drawerAndQuickChipsFilterTheList() {
        val screen = loaded()
        fun tap(id: Int) = tapShown(screen.findViewById(id))

        // The sleeper chip keeps the sleeper bus; a second tap lifts it.
        tap(R.id.sleeperFab)
        waitFor("the sleeper bus") { shown(screen) == listOf("Deccan Express") }
        tap(R.id.sleeperFab)
        waitFor("every bus") { shown(screen) == all }

        // In the drawer, each departure slot and Apply keep the buses leaving in it; Reset shows every bus again.
        fun slotKeeps(on: ABSearchBusActivityNew, slot: Int, kept: List<String>) {
            openDrawer(on)
            listOf(slot, R.id.applyButton).forEach { tapShown(on.findViewById(it)) }
            waitFor("the buses of the slot") { shown(on) == kept }
            openDrawer(on)
            tapShown(on.findViewById(R.id.resetButton))
            waitFor("every bus") { shown(on) == all }
        }
        slotKeeps(screen, R.id.before10AMLayout, listOf("Sunrise Travels")) // 06:30
        slotKeeps(screen, R.id.after5PMLayout, listOf("Deccan Express"))    // 22:15
        // Vijayawada to Warangal: Sunrise Travels at 13:00, Deccan Express at 23:30.
        val other = open("5" to "Vijayawada", "11" to "Warangal")
        waitFor("the bus list") { shown(other) == all }
        slotKeeps(other, R.id.after10AMLayout, listOf("Sunrise Travels"))
        slotKeeps(other, R.id.after11PMLayout, listOf("Deccan Express"))
    }

    @Test
    fun drawerTabsPickAnOperatorThenABoardingPointThenADroppingPoint() {
        val screen = loaded()
        fun tap(id: Int) = tapShown(screen.findViewById(id))
        val rows = screen.findViewById<android.widget.ListView>(R.id.cityList_view)
        fun entries() = (0 until rows.adapter.count).map { (rows.adapter.getItem(it) as com.zensavel.mobile.datamodel.FilterModel).filterName }
        fun pick(name: String) = entries().indexOf(name).let { rows.performItemClick(drawnRow(rows, it).also { r -> assertEquals(true, seen(r)) }, it, it.toLong()) }

        // Travels tab: the route's operators; Deccan Express, Done and Apply keep its bus.
        openDrawer(screen)
        tap(R.id.travelsLayout)
        assertEquals(all, entries().sorted())
        pick("Deccan Express")
        tap(R.id.doneButton)
        tap(R.id.applyButton)
        waitFor("Deccan Express's bus") { shown(screen) == listOf("Deccan Express") }

        // After Reset, a point tab and one of its points: only Sunrise Travels boards at LB Nagar and drops at Vijayawada Bus Stand.
        fun resetThenPick(tab: Int, point: String) {
            openDrawer(screen)
            tap(R.id.resetButton)
            waitFor("every bus") { shown(screen) == all }
            openDrawer(screen)
            tap(tab)
            pick(point)
            tap(R.id.doneButton)
            tap(R.id.applyButton)
        }
        resetThenPick(R.id.boardingpointLayout, "LB Nagar")
        waitFor("the LB Nagar bus") { shown(screen) == listOf("Sunrise Travels") }
        resetThenPick(R.id.droapingpointLayout, "Vijayawada Bus Stand")
        waitFor("the Vijayawada Bus Stand bus") { shown(screen) == listOf("Sunrise Travels") }
    }

    @Test
    fun firstVisitShowsTheHelpOverTheListAndTheNextDoesNot() {
        freshSettings()
        fun helps(screen: ABSearchBusActivityNew) = generateSequence { org.robolectric.Shadows.shadowOf(screen).nextStartedActivity }
            .filter { it.component?.className == FullScreenActivity::class.java.name }.toList()
        val help = Robolectric.buildActivity(FullScreenActivity::class.java, helps(loaded()).single()).setup().get()
        assertEquals(help.getString(R.string.search_help_travels), (help.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as TextView).text.toString())
        assertEquals(0, helps(loaded()).size)
    }

    @Test
    fun failedSearchShowsTheErrorPanelAndRetryLoadsTheBuses() {
        val port = java.net.URI(server.baseUrl()).port
        val intent = searchIntent(ABSearchBusActivityNew::class.java, "3" to "Hyderabad", "5" to "Vijayawada", day(1))
        server.stop()
        val screen = Robolectric.buildActivity(ABSearchBusActivityNew::class.java, intent).setup().get()
        val panel = screen.findViewById<android.view.View>(R.id.errorLinearLayout)
        val retry = screen.findViewById<TextView>(R.id.retryButton)
        waitFor("the error panel") { panel.visibility == android.view.View.VISIBLE && retry.text.toString() == "Retry" }
        assertEquals("Something went wrong. Please try again", screen.findViewById<TextView>(R.id.primeFailureTitleTextView).text.toString())
        server = backend.BackendServer.start(port)
        com.zensavel.mobile.connection.ApiClient.baseUrl = server.baseUrl()
        tapShown(retry)
        waitFor("the buses") { shown(screen) == listOf("Deccan Express", "Sunrise Travels") }
        assertEquals(android.view.View.GONE, panel.visibility)
    }

    @Test
    fun sortBarOrdersByPriceSeatsAndDepartureEachWay() {
        val screen = open("3" to "Hyderabad", "5" to "Vijayawada")
        val sunriseFirst = listOf("Sunrise Travels", "Deccan Express")
        val deccanFirst = sunriseFirst.reversed()
        waitFor("the bus list") { shown(screen) == deccanFirst }
        fun sort(id: Int, expected: List<String>) {
            tapShown(screen.findViewById(id))
            waitFor("the sorted list") { order(screen) == expected }
        }
        sort(R.id.priceLayout, sunriseFirst) // cheapest first (620 and 880 before tax)
        sort(R.id.priceLayout, deccanFirst)
        sort(R.id.seatLayout, sunriseFirst)  // most seats first (32 seats, 30 berths)
        sort(R.id.seatLayout, deccanFirst)
        sort(R.id.timeLayout, sunriseFirst)  // earliest first (06:30, 22:15)
        sort(R.id.timeLayout, deccanFirst)
    }

    @Test
    fun priceRangeInTheDrawerKeepsTheBusesInIt() {
        val screen = open("3" to "Hyderabad", "5" to "Vijayawada")
        waitFor("the bus list") { shown(screen) == listOf("Deccan Express", "Sunrise Travels") }
        openDrawer(screen)
        val slider = screen.findViewById<com.google.android.material.slider.RangeSlider>(R.id.rangebar)
        slider.values = listOf(slider.valueFrom, 700f)
        assertEquals("\u20b9700", screen.findViewById<TextView>(R.id.timerange2TextView).text.toString())
        tapShown(screen.findViewById(R.id.applyButton))
        waitFor("the bus under 700") { shown(screen) == listOf("Sunrise Travels") }
    }

    @Test
    fun topRatedBannerKeepsTheTopRatedOperatorsBuses() {
        val screen = loaded()
        val banners = screen.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.sortByRecyclerView)
        fun banner() = shownRow(banners, 0).findViewById<android.view.View>(R.id.mainOfferImageView)
        assertEquals(1, banners.adapter!!.itemCount)
        tapShown(banner())
        waitFor("the top-rated operator's bus") { shown(screen) == listOf("Sunrise Travels") }
        tapShown(banner())
        waitFor("every bus") { shown(screen) == all }
    }

    @Test
    fun backClosesTheOpenDrawerThenLeaves() {
        val screen = open("3" to "Hyderabad", "5" to "Vijayawada")
        waitFor("the bus list") { shown(screen).size == 2 }
        val drawer = screen.findViewById<androidx.drawerlayout.widget.DrawerLayout>(R.id.drawer_layout)
        openDrawer(screen)
        screen.onBackPressed()
        waitFor("the drawer closed") { screen.window.decorView.draw(frame); !drawer.isDrawerOpen(android.view.Gravity.END) }
        assertEquals(false, screen.isFinishing)
        screen.onBackPressed()
        assertEquals(true, screen.isFinishing)
    }

    @Test
    fun drawerBusTypeTilesKeepTheirBuses() {
        var screen = open("3" to "Hyderabad", "5" to "Vijayawada")
        waitFor("the bus list") { shown(screen) == listOf("Deccan Express", "Sunrise Travels") }
        fun tap(vararg ids: Int) = ids.forEach { tapShown(screen.findViewById(it)) }
        fun openDrawer() = openDrawer(screen)
        openDrawer()
        // The route has no non-AC bus: its tile is left out.
        assertEquals(android.view.View.GONE, screen.findViewById<android.view.View>(R.id.nonacLayout).visibility)
        tap(R.id.sleeperLayout, R.id.applyButton)
        waitFor("the sleeper bus") { shown(screen) == listOf("Deccan Express") }
        openDrawer()
        tap(R.id.sleeperLayout, R.id.seaterLayout, R.id.applyButton)
        waitFor("the seater bus") { shown(screen) == listOf("Sunrise Travels") }
        // Two types keep the buses that are both: the AC sleeper.
        openDrawer()
        tap(R.id.seaterLayout, R.id.acLayout, R.id.sleeperLayout, R.id.applyButton)
        waitFor("the AC sleeper bus") { shown(screen) == listOf("Deccan Express") }

        // Vijayawada to Warangal: an AC seater and a non-AC sleeper.
        screen = open("5" to "Vijayawada", "11" to "Warangal")
        waitFor("the bus list") { shown(screen) == listOf("Deccan Express", "Sunrise Travels") }
        openDrawer()
        tap(R.id.nonacLayout, R.id.applyButton)
        waitFor("the non-AC bus") { shown(screen) == listOf("Sunrise Travels") }
        openDrawer()
        tap(R.id.nonacLayout, R.id.acLayout, R.id.applyButton)
        waitFor("the AC bus") { shown(screen) == listOf("Deccan Express") }
    }


    @Test
    fun dayPickedAmongTheOtherDaysOfARouteWithoutBusesLoadsItsBuses() {
        // Bangalore to Mysore runs Monday to Friday: a Saturday has none, and the panel lists the next days with buses.
        var saturday = 1
        while (java.util.Calendar.getInstance().apply { add(java.util.Calendar.DAY_OF_MONTH, saturday) }.get(java.util.Calendar.DAY_OF_WEEK) != java.util.Calendar.SATURDAY) saturday++
        val screen = open("7" to "Bangalore", "13" to "Mysore", day(saturday))
        val days = screen.findViewById<ViewGroup>(R.id.datesLayout)
        waitFor("the other days") { days.childCount > 0 }
        val text = screen.findViewById<TextView>(R.id.oopsFailureTitleTextView)
        waitFor("the no-buses panel") { text.text.isNotEmpty() }
        assertEquals("Oops! No buses found.", text.text.toString())
        assertEquals("No buses found on this route for the selected date", screen.findViewById<TextView>(R.id.primeFailureTitleTextView).text.toString())
        assertEquals(0, SugarRecord.count<ABRootSearched>(ABRootSearched::class.java))
        assertEquals(listOf("Mon", "Tue", "Wed", "Thu", "Fri"), (0 until days.childCount).map { days.getChildAt(it).findViewById<TextView>(R.id.dayOfWeekItemTextView).text.toString() })
        tapShown(days.getChildAt(0).findViewById(R.id.dateItemLayout))
        waitFor("Monday's bus") { shown(screen) == listOf("Deccan Express") }
        assertEquals(day(saturday + 2), com.zensavel.mobile.utils.AppPreferences.getInstance().getJDate())
        assertEquals(android.view.View.GONE, screen.findViewById<android.view.View>(R.id.errorLinearLayout).visibility)
    }

    /** A link to a route and day: the splash, then home's link handler, which opens this screen (switchToOldSerp "1"). */
    private fun openLink(route: String, date: String): ABSearchBusActivityNew {
        val link = android.content.Intent(android.content.Intent.ACTION_VIEW,
            android.net.Uri.parse("https://www.roadtrip.example/landingpage?route_id=$route&jdate=$date"))
            .addCategory(android.content.Intent.CATEGORY_BROWSABLE)
        val target = org.robolectric.RuntimeEnvironment.getApplication().packageManager.resolveActivity(link, 0)!!.activityInfo
        @Suppress("UNCHECKED_CAST")
        val splash = Robolectric.buildActivity(Class.forName(target.name) as Class<androidx.fragment.app.FragmentActivity>, link).setup().get()
        com.zensavel.mobile.utils.AppPreferences.getInstance().setSwitchToOldSerp("1")
        return next(next(splash)) as ABSearchBusActivityNew
    }

    @Test
    fun linkToADayWithoutBusesOpensTheDateStripWithThatDayMarked() {
        // Bangalore to Mysore has no bus on a Saturday: the screen a link opened shows its date strip itself.
        var saturday = 1
        while (java.util.Calendar.getInstance().apply { add(java.util.Calendar.DAY_OF_MONTH, saturday) }.get(java.util.Calendar.DAY_OF_WEEK) != java.util.Calendar.SATURDAY) saturday++
        val screen = openLink("bangalore-7-mysore-13", day(saturday))
        val strip = screen.findViewById<ViewGroup>(R.id.linearPopupDates)
        waitFor("the date strip") { screen.findViewById<android.view.View>(R.id.bottomLayout).isShown && strip.childCount > 0 }
        // The next frame lays the screen out with the strip open.
        layOut(screen.window.decorView)
        val accent = screen.getColor(R.color.colorAccent)
        assertEquals(listOf(day(saturday)), (0 until strip.childCount).map { strip.getChildAt(it) }.filter { it.findViewById<TextView>(R.id.dateDayTextView).currentTextColor == accent }
            .map { it.findViewById<android.view.View>(R.id.popupRow).tag.toString().substringBefore(",") })
    }

    @Test
    fun backFromARouteALinkOpenedHandsTheLinksResultBack() {
        val screen = openLink("hyderabad-3-vijayawada-5", day(1))
        waitFor("the bus list") { shown(screen).size == 2 }
        screen.onBackPressed()
        assertEquals(true, screen.isFinishing)
        assertEquals(12312, org.robolectric.Shadows.shadowOf(screen).resultCode)
    }
    @Test
    fun stateTransportGroupOpensInItsOwnListAndADayPickedInTheDateStripReloadsTheResults() {
        val screen = open("3" to "Hyderabad", "7" to "Bangalore")
        waitFor("the bus list") { shown(screen) == listOf("State Road Transport") }
        // The date strip lists the bookable days around the searched one, which is marked; tapped again, it closes.
        tapShown(screen.findViewById(R.id.dateLayout))
        // The next frame lays the screen out with the strip open.
        layOut(screen.window.decorView)
        val strip = screen.findViewById<ViewGroup>(R.id.linearPopupDates)
        val rows = (0 until strip.childCount).map { strip.getChildAt(it) }
        assertEquals((0..4).map { day(it) }, rows.map { it.findViewById<android.view.View>(R.id.popupRow).tag.toString().substringBefore(",") })
        val accent = screen.getColor(R.color.colorAccent)
        assertEquals(listOf(day(1)), rows.filter { it.findViewById<TextView>(R.id.dateDayTextView).currentTextColor == accent }
            .map { it.findViewById<android.view.View>(R.id.popupRow).tag.toString().substringBefore(",") })
        tapShown(screen.findViewById(R.id.dateLayout))
        assertEquals(android.view.View.GONE, screen.findViewById<android.view.View>(R.id.bottomLayout).visibility)
        // With the date strip open again, the state transport group is tapped: its buses show in a list of their own.
        tapShown(screen.findViewById(R.id.dateLayout))
        val list = screen.findViewById<ExpandableListView>(R.id.busListView)
        val adapter = list.expandableListAdapter
        val group = (0 until adapter.groupCount).first { adapter.getChildrenCount(it) > 0 }
        val groupAt = list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group))
        list.performItemClick(drawnRow(list, groupAt).also { assertEquals(true, seen(it)) }, groupAt, adapter.getGroupId(group))
        val own = screen.findViewById<android.widget.ListView>(R.id.progress_horizontal)
        fun ownBuses() = (0 until own.adapter.count).map { (own.adapter.getItem(it) as ABServiceDetails).let { b -> b.travelerAgentName + " " + b.journeyDate } }
        assertEquals(listOf("State Road Transport " + day(1)), ownBuses())
        // The day after the searched one, picked in the strip: the results list that day's buses.
        (0 until strip.childCount).map { strip.getChildAt(it).findViewById<android.view.View>(R.id.popupRow) }
            .first { it.tag.toString().startsWith(day(2)) }.let(::tapShown)
        fun listed() = list.expandableListAdapter.let { a -> (0 until a.groupCount).flatMap { g -> (0 until a.getChildrenCount(g)).map { (a.getChild(g, it) as ABServiceDetails).let { b -> b.travelerAgentName + " " + b.journeyDate } } } }
        waitFor("the next day's bus") { listed() == listOf("State Road Transport " + day(2)) }
        assertEquals(day(2), com.zensavel.mobile.utils.AppPreferences.getInstance().getJDate())
        // The group's own list holds that day's buses too.
        assertEquals(listOf("State Road Transport " + day(2)), ownBuses())
    }
}
