package com.zensavel.mobile.serp

import android.app.Activity
import android.view.View
import android.widget.GridLayout
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import com.zensavel.mobile.datamodel.ABSearchBundle
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.performClick
import com.app.abhibus.R
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import com.zensavel.mobile.ABSearchBusViewKt
import com.zensavel.mobile.ABSourceDestinationSelectionActivity
import com.zensavel.mobile.utils.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Of the results screen: from the top sheet, another day from the calendar sheet and another
 * destination from the city search, then Search: the list reloads for that route and day; a search
 * whose city is missing, or whose two ends are one city, says so and searches nothing.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LooperMode(LooperMode.Mode.PAUSED)
class ModifySearchTest : SerpTestBase() {


    @Test
    fun dayFromTheCalendarAndAnotherDestinationReloadTheList() {
        AppPreferences.getInstance().setElasticSearchConfig("{\"url\":\"${server.baseUrl()}/elasticSearch/{searchString}\"}")
        val screen = loadedResults(date = day(1))
        compose.onNodeWithContentDescription("Edit Travel Info").assertIsDisplayed().performClick()
        compose.onAllNodesWithTag("Calendar Button").onLast().assertIsDisplayed().performClick()
        compose.waitForIdle()
        pickInCalendar(day(3))
        compose.waitForIdle()

        compose.onAllNodesWithText("Going To").onLast().assertIsDisplayed().performClick()
        val started = shadowOf(screen).nextStartedActivityForResult
        assertEquals(ABSourceDestinationSelectionActivity::class.java.name, started.intent.component!!.className)
        val picker = Robolectric.buildActivity(ABSourceDestinationSelectionActivity::class.java, started.intent).setup()
        pickCity(compose, "Search Destination", "Bang", "Bangalore")
        val answer = shadowOf(picker.get()).resultIntent
        picker.pause().stop().destroy()
        shadowOf(screen).receiveResult(started.intent, Activity.RESULT_OK, answer)
        idle()

        compose.onAllNodesWithTag("Search Buses").onLast().assertIsDisplayed().performClick()
        waitFor("the list of the new route and day") {
            screen.viewModel.getServiceListResponse()?.serviceDetailsList?.firstOrNull()?.journeyDate == day(3) && shownBuses(screen).isNotEmpty()
        }
        assertEquals(listOf("State Road Transport"), shownBuses(screen))
        assertEquals("Bangalore", screen.viewModel.searchData?.destinationName)
    }

    /** A search that reached the screen (from Hyderabad) once [ready]; Edit, then Search on the top sheet: the messages shown and the buses still listed. */
    private fun searchAgain(to: Pair<String, String>, ready: (ABSearchBusViewKt) -> Unit): Pair<List<String>, List<String>> {
        val intent = searchIntent(ABSearchBusViewKt::class.java, "3" to "Hyderabad", "5" to "Vijayawada", day(1))
        // Home's form refuses both searches (and its city picker never returns them): the search reaches the screen changed.
        @Suppress("DEPRECATION")
        (intent.getBundleExtra("searchInfo")!!.getSerializable("searchBundle") as ABSearchBundle).onwardJourneyAbSearchData!!.apply { destinationId = to.first; destinationName = to.second }
        val controller = Robolectric.buildActivity(ABSearchBusViewKt::class.java, intent).setup()
        val screen = controller.get()
        ready(screen)
        compose.onNodeWithContentDescription("Edit Travel Info").assertIsDisplayed().performClick()
        compose.onAllNodesWithTag("Search Buses").onLast().assertIsDisplayed().performClick()
        idle()
        val messages = views(screen.window.decorView) { it.id == R.id.snackbar_text }.map { (it as TextView).text.toString() }
        val buses = shownBuses(screen).sorted()
        controller.pause().stop().destroy()
        return messages to buses
    }

    @Test
    fun topSheetRefusesAMissingCityAndACityToItself() {
        // The destination's id alone reached the screen, without its name: the sheet names it and searches nothing.
        val (missing, buses) = searchAgain("5" to "") { waitForBuses(it) }
        assertTrue(missing.contains(RuntimeEnvironment.getApplication().getString(R.string.destination_validation)))
        assertEquals(listOf("Deccan Express", "Sunrise Travels"), buses)
        // One city at both ends (the city picker never returns one): the next rule refuses it.
        val (same, _) = searchAgain("3" to "Hyderabad") { screen -> waitFor("the answer") { screen.viewModel.getServiceListResponse() != null } }
        assertTrue(same.contains(RuntimeEnvironment.getApplication().getString(R.string.samesourceanddestination_validation)))
    }
}
