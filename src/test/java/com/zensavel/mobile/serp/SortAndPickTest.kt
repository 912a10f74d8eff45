/*
 * Drives the results screen through sorting, picking a bus, Back, reschedule mode and an operator
 * group's view-all, checking the list's order and the intents the screen starts. Each test loads a
 * route's results through loadedResults or searchIntent. It then acts with the shared helpers
 * tapShown, busCard and shownRow, and reads shownBuses or the started intent through Robolectric's
 * shadow. sortBy leaves the filter drawer open between calls, so one test can chain several sorts.
 * The reschedule test puts its extras on the search intent before building the activity, so the
 * screen has them when it is created.
 */
package com.zensavel.mobile.serp

import com.app.abhibus.R
import com.zensavel.mobile.BoardingDroppingSeatSelectionActivity
import com.zensavel.mobile.fragments.ABBoardingDroppingSeatSelectionFragment
import com.zensavel.mobile.utils.AppPreferences
import androidx.core.view.GravityCompat
import com.zensavel.mobile.adapter.SortByAdapter
import com.zensavel.mobile.datamodel.ABSearchBundle
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.Rule
import org.junit.Assert.assertTrue
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import com.zensavel.mobile.ABSearchBusViewKt
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/**
 * Of the results screen: sorting the loaded buses, picking one opens the seat
 * screen (the older one while the new seat selection is off; in reschedule mode with the old booking's extras), an operator group's "view all" opens
 * its own list, Back leaves.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LooperMode(LooperMode.Mode.PAUSED)
class SortAndPickTest : SerpTestBase() {


    /**
     * Taps the sort row at position in the drawer's sort list and waits until the main list's
     * operators come in the expected order; for example, position 3 is price low to high in the
     * calls below.
     */
    private fun sortBy(screen: ABSearchBusViewKt, position: Int, expected: List<String>) {
        // The sort rows are in the filter drawer, opened unless it stays open from the sort before.
        if (!screen.binding.drawerLayout.isDrawerVisible(GravityCompat.END)) openFilterDrawer(screen)
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, and the cast
        // then throws, so the drawer must have drawn that row first.
        tapShown((screen.binding.headerBinding.sortRecycler.findViewHolderForAdapterPosition(position) as SortByAdapter.SortViewHolder).itemLayout)
        // Polling shownBuses, rather than reading it once, lets the list finish rebuilding after
        // the tap before the order is compared.
        waitFor("sort $position") { shownBuses(screen) == expected }
    }

    @Test
    fun sortByPriceSeatsDepartureAndRating() {
        // The default route has two buses, so every sort below expects one of the two orders.
        val screen = loadedResults()
        val sunriseFirst = listOf("Sunrise Travels", "Deccan Express")
        val deccanFirst = sunriseFirst.reversed()
        sortBy(screen, 2, deccanFirst)  // price, high to low (880 sleeper, 620 seater)
        sortBy(screen, 3, sunriseFirst) // price, low to high
        sortBy(screen, 5, deccanFirst)  // seats, low to high (30 berths, 32 seats)
        sortBy(screen, 1, deccanFirst)  // departure, late to early (22:15, 06:30)
        sortBy(screen, 6, sunriseFirst) // rating (4.4, 3.9)
    }

    @Test
    fun pickingABusOpensTheSeatScreenWithIt() {
        val screen = loadedResults()
        // The card is found by operator name, because the list's order is not fixed before any
        // sort.
        val index = shownBuses(screen).indexOf("Deccan Express")
        tapShown(busCard(screen, index).findViewById(R.id.mainLayoutRtc))
        val seat = shadowOf(screen).nextStartedActivity
        assertEquals(BoardingDroppingSeatSelectionActivity::class.java.name, seat.component!!.className)
        @Suppress("DEPRECATION")
        val bundle = seat.getBundleExtra("searchInfo")!!.getSerializable("searchBundle") as ABSearchBundle
        // The started intent carries the picked service inside the ABSearchBundle it keeps under
        // searchInfo and searchBundle.
        assertEquals("S1002", bundle.onwardAbServiceDetails!!.serviceKey)
        assertEquals("Deccan Express", bundle.onwardAbServiceDetails!!.travelerAgentName)

        // With the new seat selection off, the pick opens the older seat screen the code names.
        AppPreferences.getInstance().setNewSeatSelection(false)
        // The same open screen picks again after the preference changes, and this time it starts
        // the older class, so the choice of seat screen follows the preference when the pick is
        // made.
        tapShown(busCard(screen, shownBuses(screen).indexOf("Sunrise Travels")).findViewById(R.id.mainLayoutRtc))
        val older = shadowOf(screen).nextStartedActivity
        assertEquals(ABBoardingDroppingSeatSelectionFragment::class.java.name, older.component!!.className)
        @Suppress("DEPRECATION")
        assertEquals("S1001", (older.getBundleExtra("searchInfo")!!.getSerializable("searchBundle") as ABSearchBundle).onwardAbServiceDetails!!.serviceKey)
    }

    @Test
    fun backLeavesTheScreenWithTheGuestResult() {
        val screen = loadedResults()
        // seenNode checks that the back button is shown with room on screen before it is clicked.
        compose.onNodeWithContentDescription("Back Button").also { assertTrue(seenNode(it.fetchSemanticsNode())) }.performClick()
        assertTrue(screen.isFinishing)
        assertEquals(1000, shadowOf(screen).resultCode)
    }

    @Test
    fun inRescheduleModeThePickedBusTakesTheOldBookingOnToTheSeatScreen() {
        // All eight values are strings, because the check at the end reads each one back with
        // getStringExtra and compares the whole map.
        val old = mapOf("reScheduleTicketNo" to "T123", "reScheduleTicketAmount" to "651", "reScheduleInformationMsg" to "Fare difference applies",
            "reScheduleOrderId" to "O77", "reScheduleEnableAbhiCash" to "1", "rescheduleToken" to "tok", "rsOldDoj" to day(1), "rsOldPaxCount" to "2")
        // The new search is for day(2), while rsOldDoj keeps the old journey on day(1).
        val intent = searchIntent(ABSearchBusViewKt::class.java, "3" to "Hyderabad", "5" to "Vijayawada", day(2)).putExtra("isRescheduleBooking", true)
        old.forEach { (k, v) -> intent.putExtra(k, v) }
        val screen = Robolectric.buildActivity(ABSearchBusViewKt::class.java, intent).setup().get()
        waitForBuses(screen)
        // Any bus serves here, since only the extras passed on are checked.
        tapShown(busCard(screen, 0).findViewById(R.id.mainLayoutRtc))
        val seat = shadowOf(screen).nextStartedActivity
        assertTrue(seat.getBooleanExtra("isRescheduleBooking", false))
        assertEquals(old, old.keys.associateWith { seat.getStringExtra(it) })
    }

    @Test
    fun operatorGroupsViewAllOpensItsOwnList() {
        val screen = loadedResults(to = "7" to "Bangalore")
        val rows = (screen.binding.recycleViewsParent.adapter as com.zensavel.mobile.adapter.ABBusesListAdapter).getFilterList()
        val group = rows.indexOfFirst { it.filterName == "State Road Transport" }
        tapShown(shownRow(screen.binding.recycleViewsParent, group).findViewById(R.id.rtcViewAllText))
        // The view-all starts another results screen; its header names the group and its count of
        // buses.
        val own = next(screen) as ABSearchBusViewKt
        assertEquals("State Road Transport", own.binding.tvFilterName.text.toString())
        assertEquals("1", own.binding.tvServiceCount.text.toString())
    }

    @Test
    fun theResultsKeepTheirGroupAfterItsOwnListOpened() {
        val screen = loadedResults(to = "7" to "Bangalore")
        // The group's index is looked up afresh on each call, because the sort between the calls
        // rebuilds the list.
        fun viewAll(): ABSearchBusViewKt {
            val group = (screen.binding.recycleViewsParent.adapter as com.zensavel.mobile.adapter.ABBusesListAdapter).getFilterList()
                .indexOfFirst { it.filterName == "State Road Transport" }
            tapShown(shownRow(screen.binding.recycleViewsParent, group).findViewById(R.id.rtcViewAllText))
            return next(screen) as ABSearchBusViewKt
        }
        viewAll()
        // Sorting again builds the list from the search's answer, which the own list must leave whole.
        sortBy(screen, 3, listOf("State Road Transport"))
        // The second view-all must still find the group in the rebuilt list.
        assertEquals("State Road Transport", viewAll().binding.tvFilterName.text.toString())
    }
}
