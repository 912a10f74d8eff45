package com.zensavel.mobile.seat

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.test.core.app.ApplicationProvider
import androidx.test.platform.app.InstrumentationRegistry
import com.app.abhibus.R
import com.google.android.material.tabs.TabLayout
import com.zensavel.mobile.ABMainActivity
import com.zensavel.mobile.ABSearchBusViewKt
import com.zensavel.mobile.BoardingDroppingSeatSelectionActivity
import com.zensavel.mobile.fragments.ABFinalPaymentFragment
import com.zensavel.mobile.fragments.ABPassengerInfoFragment
import com.zensavel.mobile.fragments.ABTripsFragmentNew
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.datamodel.ABSearchData
import com.zensavel.mobile.home.HomeTestBase
import com.zensavel.mobile.utils.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The seat screen's tests start where the user is: the results of a search (Hyderabad to
 * Vijayawada, tomorrow) from the backend stand-in, a bus tapped there, and the seat screen opened
 * with the intent the results screen starts (HomeTestBase starts the backend stand-in).
 */
abstract class SeatScreenTestBase : HomeTestBase() {
    private var resultsController: ActivityController<ABSearchBusViewKt>? = null

    @Before
    fun seatScreenSettings() {
        online()
        // A phone with animations off, as UI tests run: the screen's looping animations (the
        // sheet's "new" labels) would otherwise run frame after frame without end here.
        Settings.Global.putFloat(RuntimeEnvironment.getApplication().contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
    }

    private var connected: android.net.NetworkInfo? = null

    /** The phone off the network (on = false), or back on it. */
    protected fun online(on: Boolean) {
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        if (on) { connected?.let { shadowOf(cm).setActiveNetworkInfo(it) }; return online() }
        connected = cm.activeNetworkInfo
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance())
        shadowOf(cm).setActiveNetworkInfo(null)
    }

    /** The results screen for the route and date, as the home screen's search opens it. */
    protected fun results(from: Pair<String, String> = "3" to "Hyderabad", to: Pair<String, String> = "5" to "Vijayawada",
                          date: String = tomorrow()): ABSearchBusViewKt {
        AppPreferences.getInstance().setSourceOfSelection(RuntimeEnvironment.getApplication().getString(R.string.from_onward_journy))
        val data = ABSearchData().apply {
            sourceId = from.first; sourceName = from.second
            destinationId = to.first; destinationName = to.second
            jDate = date
        }
        val bundle = Bundle().apply { putSerializable("searchBundle", ABSearchBundle().apply { onwardJourneyAbSearchData = data; origin = "homepage" }) }
        val intent = Intent(ApplicationProvider.getApplicationContext(), ABSearchBusViewKt::class.java)
            .putExtra("selectedDate", date).putExtra("App_Index", false).putExtra("origin", "homepage")
            .putExtra("fromResumeBooking", false).putExtra("searchInfo", bundle)
        resultsController = Robolectric.buildActivity(ABSearchBusViewKt::class.java, intent).setup()
        val screen = resultsController!!.get()
        waitFor("the bus list") { (screen.binding.recycleViewsParent.adapter?.itemCount ?: 0) > 0 }
        return screen
    }

    /** Taps the bus of that operator on the results and opens the seat screen with the intent the tap starts. */
    protected fun openSeatScreen(operator: String, from: Pair<String, String> = "3" to "Hyderabad",
                                 to: Pair<String, String> = "5" to "Vijayawada", date: String = tomorrow()): ActivityController<BoardingDroppingSeatSelectionActivity> =
        Robolectric.buildActivity(BoardingDroppingSeatSelectionActivity::class.java, seatIntent(operator, from, to, date)).setup()

    /** The intent a tap on that operator's bus on the results starts. */
    protected fun seatIntent(operator: String, from: Pair<String, String> = "3" to "Hyderabad",
                             to: Pair<String, String> = "5" to "Vijayawada", date: String = tomorrow()): Intent {
        val screen = results(from, to, date)
        tapShown(busCard(screen, operator).findViewById(R.id.mainLayoutRtc))
        val intent = shadowOf(screen).nextStartedActivity
        resultsController!!.pause().stop().destroy()
        return intent
    }

    /** Sunrise Travels' seat screen with seats 5 and 6 picked (two seats' fare shown). */
    protected fun twoSeatsPicked(): ActivityController<BoardingDroppingSeatSelectionActivity> {
        val seats = openSeatScreen("Sunrise Travels")
        waitFor("the seat layout") { seat("5") != null }
        clickSeat("5")
        clickSeat("6")
        waitFor("two seats' fare") { texts().contains("₹1302") }
        return seats
    }

    /** The state transport bus to Bangalore: its points come first (MGBS, MAJESTIC picked), then its seats. */
    protected fun rtcSeatsAfterPoints(): ActivityController<BoardingDroppingSeatSelectionActivity> {
        val seats = openSeatScreen("State Road Transport", to = "7" to "Bangalore")
        waitFor("the boarding points") { texts().contains("MGBS") }
        click("MGBS")
        waitFor("the dropping points") { texts().contains("MAJESTIC") }
        click("MAJESTIC")
        waitFor("the seat layout") { seat("5") != null }
        return seats
    }

    /** Sunrise Travels' seat screen with seat 5 picked (the seat's fare shown). */
    protected fun oneSeatPicked(): ActivityController<BoardingDroppingSeatSelectionActivity> {
        val seats = openSeatScreen("Sunrise Travels")
        waitFor("the seat layout") { seat("5") != null }
        clickSeat("5")
        waitFor("the seat's fare") { texts().contains("₹651") }
        return seats
    }

    /** Proceed and the return offer skipped: the boarding points show. */
    protected fun proceedToBoardingPoints() {
        click("Proceed")
        waitFor("the return offer") { texts().contains("Skip & Continue") }
        click("Skip & Continue")
        waitFor("the boarding points") { texts().containsAll(listOf("AMEERPET", "LB NAGAR")) }
    }

    /** Sunrise Travels' seat 5 picked, Proceed and the return offer skipped: the boarding points show. */
    protected fun boardingPointsForOneSeat() {
        oneSeatPicked()
        proceedToBoardingPoints()
    }

    /** The intent of the passenger page that the seat screen opens once the pick is done. */
    protected fun passengerPage(seats: ActivityController<BoardingDroppingSeatSelectionActivity>): Intent {
        var next: Intent? = null
        waitFor("the passenger page") { shadowOf(seats.get()).nextStartedActivity?.also { next = it } != null }
        assertEquals(ABPassengerInfoFragment::class.java.name, next!!.component!!.className)
        return next!!
    }

    /** The passenger page that the seat screen opens once the pick is done: the trip it hands on. */
    protected fun passengerPageTrip(seats: ActivityController<BoardingDroppingSeatSelectionActivity>): ABSearchBundle =
        passengerPage(seats).getBundleExtra("searchInfo")!!.getSerializable("searchBundle") as ABSearchBundle

    /**
     * The return journey added on the onward seat screen once its seats are picked: Proceed, Add Return, a day three
     * days on, the onward points ([boarding], BENZ CIRCLE); then on the buses back it opens, Sunrise Travels' bus with
     * [seatNos] picked (Rs 945 each) and its points (BENZ CIRCLE, AMEERPET): the return seat screen, and the passenger page it opens.
     */
    protected fun returnLeg(seats: ActivityController<BoardingDroppingSeatSelectionActivity>, boarding: String,
                            vararg seatNos: String): Pair<ActivityController<BoardingDroppingSeatSelectionActivity>, Intent> {
        click("Proceed")
        waitFor("the return offer") { texts().contains("Add Return") }
        click("Add Return")
        waitFor("the return calendar") { texts().contains("Select return date") }
        tapShown(dayCell(Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 3) }.get(Calendar.DAY_OF_MONTH).toString()))
        click("Continue")
        waitFor("the onward boarding points") { texts().contains(boarding) }
        click(boarding)
        waitFor("the onward dropping points") { texts().contains("BENZ CIRCLE") }
        click("BENZ CIRCLE")
        var next: Intent? = null
        waitFor("the return results") { shadowOf(seats.get()).nextStartedActivity?.also { next = it } != null }
        seats.pause().stop().destroy()
        val results = Robolectric.buildActivity(ABSearchBusViewKt::class.java, next).setup().get()
        waitFor("the return buses") { (results.binding.recycleViewsParent.adapter?.itemCount ?: 0) > 0 }
        tapShown(busCard(results, "Sunrise Travels").findViewById(R.id.mainLayoutRtc))
        val back = Robolectric.buildActivity(BoardingDroppingSeatSelectionActivity::class.java, shadowOf(results).nextStartedActivity).setup()
        waitFor("the return seat layout") { seat(seatNos[0]) != null }
        seatNos.forEach(::clickSeat)
        waitFor("the return seats' fare") { texts().contains("₹${945 * seatNos.size}") }
        click("Proceed")
        waitFor("the return boarding points") { texts().contains("BENZ CIRCLE") }
        click("BENZ CIRCLE")
        waitFor("the return dropping points") { texts().contains("AMEERPET") }
        click("AMEERPET")
        return back to passengerPage(back)
    }

    /** A signed-in user's round trip (Deccan Express there, seats 5 and 8; Sunrise Travels back, 9 and 12), travellers filled, Pay: home and the payment screen. */
    protected fun roundTripPayment(): Pair<ABMainActivity, ABFinalPaymentFragment> {
        startWorkManager()
        val main = launchToMain()
        signIn(main, "9876500001")
        while (shadowOf(main).nextStartedActivity != null) Unit // the notification permission home asks for once the sheet closes
        val seats = openSeatScreen("Deccan Express")
        waitFor("the seat layout") { seat("5") != null }
        clickSeat("5")
        clickSeat("8")
        waitFor("two sleepers' fare") { texts().contains("₹1848") }
        val passengers = Robolectric.buildActivity(ABPassengerInfoFragment::class.java, returnLeg(seats, "KUKATPALLY", "9", "12").second).setup().get()
        fillTraveller(passengers, 0, "Asha Rao", "31", female = true)
        fillTraveller(passengers, 1, "Ravi Rao", "33", female = false)
        pay(passengers, "9876500001", "asha@example.com")
        return main to Robolectric.buildActivity(ABFinalPaymentFragment::class.java, waitForScreen(passengers, ABFinalPaymentFragment::class.java)).setup().get()
    }

    /** Back from the confirmation goes home, and the trips tab lists both tickets (5,8 and 9,12): its rows. */
    protected fun bothTicketsInTrips(main: ABMainActivity, confirmation: Activity): ListView {
        confirmation.onBackPressed()
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, waitForScreen(confirmation, ABMainActivity::class.java))
        idle()
        tapShown(main.findViewById<TabLayout>(R.id.tabs).getTabAt(2)!!.view)
        var rows: ListView? = null
        waitFor("both tickets in the trips list") {
            rows = (main.supportFragmentManager.findFragmentById(R.id.trips_container) as? ABTripsFragmentNew)?.childFragmentManager?.fragments?.firstOrNull()?.view as? ListView
            rows != null && (0 until rows!!.childCount).map { rows!!.getChildAt(it).findViewById<TextView>(R.id.seatSelectionTextView).text.toString() } == listOf("5,8", "9,12")
        }
        return rows!!
    }

    /** The return calendar's cell of that day, where it can be picked. */
    protected fun dayCell(day: String): View {
        val calendar = calendarView()
        fun cells(v: View): List<TextView> = if (v is ViewGroup) (0 until v.childCount).flatMap { cells(v.getChildAt(it)) }
            else listOfNotNull(v as? TextView)
        return cells(calendar).first { it.text.toString() == day && it.isEnabled && it.hasOnClickListeners() }
    }

    protected fun tomorrow(): String = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        .format(Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1) }.time)

    override fun onScreen() = "; the screen shows ${texts()}"

    private fun roots(): List<RootForTest> {
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        @Suppress("UNCHECKED_CAST")
        val views = global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<View>
        val found = ArrayList<RootForTest>()
        fun walk(v: View) {
            if (v is RootForTest) found.add(v)
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        views.toList().forEach(::walk)
        return found
    }

    @OptIn(ExperimentalComposeUiApi::class)
    protected fun nodes(): List<SemanticsNode> {
        val all = ArrayList<SemanticsNode>()
        fun walk(n: SemanticsNode) { all.add(n); n.children.forEach(::walk) }
        // As Compose's test rule does: lay out what changed before reading the tree.
        roots().forEach { it.measureAndLayoutForTest(); walk(it.semanticsOwner.unmergedRootSemanticsNode) }
        return all
    }

    protected fun node(tag: String) = nodes().firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == tag }

    protected fun texts() = nodes().flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    protected fun descriptions() = nodes().flatMap { n -> n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }

    /** The seat of that number on the layout (its image is described by the seat's record). */
    protected fun seat(no: String) = nodes().firstOrNull { n ->
        n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().any { it.startsWith("$no,") }
    }

    protected fun clickSeat(no: String) = clickNode(seat(no) ?: throw AssertionError("no seat $no; the screen shows ${texts()}"))

    protected fun clickNode(hit: SemanticsNode) {
        if (!seenNode(hit)) throw AssertionError("the user cannot see $hit: ${hit.size}")
        var n: SemanticsNode? = hit
        while (n != null && n.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
        (n ?: throw AssertionError("$hit is not clickable")).config[SemanticsActions.OnClick].action!!.invoke()
    }

    /** Clicks the first node showing that text, or the nearest clickable node holding it. */
    protected fun click(text: String) = clickNode(
        nodes().lastOrNull { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
            ?: throw AssertionError("no $text; the screen shows ${texts()}"))

    /** Types into the first text field after that label. */
    protected fun type(label: String, text: String) {
        val all = nodes()
        val caption = all.indexOfFirst { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == label } }
        all.drop(caption).first { it.config.getOrNull(SemanticsActions.SetText) != null }
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
    }
}
