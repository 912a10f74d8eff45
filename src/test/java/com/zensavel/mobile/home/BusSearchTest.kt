package com.zensavel.mobile.home

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTextInput
import com.app.abhibus.R
import com.zensavel.mobile.ABMainActivity
import com.zensavel.mobile.ABSearchBusActivityNew
import com.zensavel.mobile.ABSearchBusViewKt
import com.zensavel.mobile.ABSourceDestinationSelectionActivity
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.fragments.ABMainFragment
import com.zensavel.mobile.utils.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Home bus search: the home form's place rows open the city search screen, the picked cities come
 * back to the form (one from the popular cities, listed on the screen's first open), a date is tapped and another picked in the calendar, the cities are swapped and Search opens the results screen with that
 * search. Without a city, Search names the missing one; a city picked stands below its row's label.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LooperMode(LooperMode.Mode.PAUSED)
class BusSearchTest : HomeTestBase() {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Before
    fun freshInstall() = freshSettings()

    /**
     * A user on the home screen, the first start's login sheet closed. With [searchService] the city
     * search goes to the search service (its setting, as the server gives it: its address with the typed text
     * in it); without it the city search screen matches the station list the app stored at start.
     */
    private fun home(searchService: Boolean): ABMainActivity {
        if (searchService) AppPreferences.getInstance().setElasticSearchConfig("{\"url\":\"${server.baseUrl()}/elasticSearch/{searchString}\"}")
        val main = launchToMain()
        closeLoginSheet(main)
        return main
    }

    /** Taps a place row of the form, then lets [choose] work the city search screen it starts. */
    private fun pickWith(main: ABMainActivity, row: String, choose: () -> Unit) {
        tapNode(compose.onNodeWithText(row))
        val started = shadowOf(main).nextStartedActivityForResult
        assertEquals(ABSourceDestinationSelectionActivity::class.java.name, started.intent.component!!.className)
        val picker = Robolectric.buildActivity(ABSourceDestinationSelectionActivity::class.java, started.intent).setup()
        choose()
        // The screen ends itself with its answer, which goes back to the form.
        assertTrue(picker.get().isFinishing)
        val answer = shadowOf(picker.get()).resultIntent
        picker.pause().stop().destroy()
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, answer)
        idle()
    }

    /** The cell of a day ("yyyy-MM-dd") in the calendar sheet's month grid (the sheet has its own window). */
    private fun calendarDay(date: String): TextView {
        val calendar = calendarView()
        val grid = (0 until calendar.childCount).map { calendar.getChildAt(it) }.filterIsInstance<GridLayout>().single()
        // The grid starts on the Sunday before the first of the month it shows.
        val start = Calendar.getInstance().apply {
            time = calendar.currentDate.date
            set(Calendar.DAY_OF_MONTH, 1)
            add(Calendar.DAY_OF_MONTH, -(get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY))
        }
        val target = SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date)!!
        return grid.getChildAt(TimeUnit.MILLISECONDS.toDays(target.time - start.timeInMillis + TimeUnit.HOURS.toMillis(12)).toInt()) as TextView
    }

    /** The messages of the snackbars shown on the screen. */
    private fun snackbars(main: Activity): List<String> {
        idle()
        val found = ArrayList<String>()
        fun walk(v: View) {
            if (v.id == R.id.snackbar_text && v is TextView) found.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(main.window.decorView)
        return found
    }

    @Test
    fun citiesPickedDateTappedAndSwappedThenSearchOpensTheResults() {
        val main = home(searchService = true)
        val homeFragment = main.supportFragmentManager.findFragmentById(R.id.main_container) as ABMainFragment

        // Both fields filled (the destination tapped in the popular cities the screen lists): the screen answers
        // at once with the two cities.
        pickWith(main, "Leaving From") {
            // on its first open the screen lists the popular cities (no shimmer left in their place); typed, the
            // search service's answer takes their place
            val bangalore = hasText("Bangalore") and hasClickAction()
            waitFor("the popular cities") { compose.onAllNodes(bangalore).fetchSemanticsNodes().any { seenNode(it) } }
            compose.onNodeWithTag("Search Source").performTextInput("Hyder")
            waitFor("the search's answer") { compose.onAllNodes(bangalore).fetchSemanticsNodes().isEmpty() }
            tapNode(compose.onAllNodes(hasText("Hyderabad") and hasClickAction())[0])
            val popular = hasText("Vijayawada") and hasClickAction()
            waitFor("the popular cities for the destination") { compose.onAllNodes(popular).fetchSemanticsNodes().isNotEmpty() }
            tapNode(compose.onAllNodes(popular)[0])
        }
        compose.onNodeWithText("Hyderabad").assertExists()
        compose.onNodeWithText("Vijayawada").assertExists()

        // Tomorrow in the date strip; the calendar then opens from today to the strip's end with tomorrow
        // selected, and a day in it is picked. Then the swap icon.
        val tomorrow = homeFragment.uiModel.dateList!![1]!!
        tapNode(compose.onAllNodesWithText(tomorrow.date.toString())[0])
        tapNode(compose.onNodeWithTag("Calendar Button"))
        compose.waitForIdle()
        assertTrue(calendarDay(tomorrow.mmddyyyy!!).isSelected)
        val picked = homeFragment.uiModel.dateList!![3]!!
        calendarDay(picked.mmddyyyy!!).also { assertTrue(it.isEnabled) }.let { tapShown(it) }
        compose.waitForIdle()
        tapNode(compose.onNodeWithContentDescription("swapIcon"))

        tapNode(compose.onNodeWithTag("Search Buses"))
        idle()
        val results = shadowOf(main).nextStartedActivity
        // The stored setting (switchToOldSerp "0") names the Kotlin results screen.
        assertEquals(ABSearchBusViewKt::class.java.name, results.component!!.className)
        @Suppress("DEPRECATION")
        val bundle = results.getBundleExtra("searchInfo")!!.getSerializable("searchBundle") as ABSearchBundle
        val search = bundle.onwardJourneyAbSearchData!!
        assertEquals("Vijayawada" to "Hyderabad", search.sourceName to search.destinationName)
        assertEquals("5" to "3", search.sourceId to search.destinationId)
        assertEquals(picked.mmddyyyy, search.jDate)
        assertEquals(picked.mmddyyyy, results.getStringExtra("selectedDate"))
        assertEquals(emptyList<String>(), snackbars(main))
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // texts measured as a phone draws them
    fun searchWithoutACityNamesTheMissingOne() {
        val main = home(searchService = false)
        // On a 360 dp phone the form is in home's first screen: Search Buses ends above the page's bottom edge (the tabs), unscrolled.
        val page = main.findViewById<View>(R.id.mainContainerLayout)
        val pageBottom = IntArray(2).also { page.getLocationInWindow(it) }[1] + page.height
        assertTrue(compose.onNodeWithTag("Search Buses").fetchSemanticsNode().boundsInWindow.bottom <= pageBottom)
        tapNode(compose.onNodeWithTag("Search Buses"))
        assertTrue(snackbars(main).contains(main.getString(R.string.source_validation)))

        // Only the source picked; the back arrow hands the form what was chosen.
        pickWith(main, "Leaving From") {
            pickCity(compose, "Search Source", "Bang", "Bangalore")
            tapNode(compose.onNodeWithContentDescription("Back button"))
        }
        // the row's label stands above the city name, not over it: the name's line fits in the field below the label
        val field = compose.onNode(hasText("Bangalore") and SemanticsMatcher.keyIsDefined(SemanticsProperties.EditableText)).fetchSemanticsNode()
        val label = compose.onNodeWithText("Leaving From", useUnmergedTree = true).fetchSemanticsNode().boundsInWindow
        val line = ArrayList<TextLayoutResult>().also { field.config[SemanticsActions.GetTextLayoutResult].action!!(it) }.single().size.height
        assertTrue(label.top >= field.boundsInWindow.top && label.bottom + line <= field.boundsInWindow.bottom)
        tapNode(compose.onNodeWithTag("Search Buses"))
        assertTrue(snackbars(main).contains(main.getString(R.string.destination_validation)))
        // No results screen was opened.
        val started = generateSequence { shadowOf(main).nextStartedActivity }.map { it.component?.className }.toList()
        assertTrue(started.none { it == ABSearchBusViewKt::class.java.name || it == ABSearchBusActivityNew::class.java.name })
    }
}
