package com.zensavel.mobile.serp

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.graphics.Bitmap
import android.graphics.Canvas
import android.widget.CheckBox
import android.widget.GridLayout
import android.widget.ListView
import androidx.core.view.GravityCompat
import com.app.abhibus.R
import androidx.test.core.app.ApplicationProvider
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.datamodel.ABSearchData
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import com.zensavel.mobile.ABMainActivity
import com.zensavel.mobile.ABSearchBusActivityNew
import com.zensavel.mobile.ABSourceDestinationSelectionActivity
import org.junit.Rule
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit
import android.view.View
import android.view.ViewGroup
import com.zensavel.mobile.ABSearchBusViewKt
import com.zensavel.mobile.adapter.ABBusesListAdapter
import com.zensavel.mobile.home.HomeTestBase
import com.zensavel.mobile.utils.AppPreferences
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.Robolectric
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Shared by the results-screen job tests (HomeTestBase starts the backend stand-in): the intent home's
 * Search starts for a route and day, and what the screen's list shows.
 */
abstract class SerpTestBase : HomeTestBase() {
    /** "yyyy-MM-dd" of the day that many days from today. */
    protected fun day(plus: Int): String {
        val c = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, plus) }
        return SimpleDateFormat("yyyy-MM-dd", Locale.US).format(c.time)
    }

    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Home, reached once a test (a returning user: the login prompt was seen before). The app stores its remote-config
     * defaults as it starts: a test sets what a server's config turns on once home is up.
     */
    protected open val home: ABMainActivity by lazy { AppPreferences.getInstance().setShowLoginSheet(false); launchToMain().also { idle() } }

    /** In home's form: taps the place row and picks the city in the city search screen it starts. */
    private fun pickPlace(row: String, field: String, city: String) {
        scrollToForm()
        compose.onNodeWithText(row).assertIsDisplayed().performClick()
        val started = shadowOf(home).nextStartedActivityForResult
        val picker = Robolectric.buildActivity(ABSourceDestinationSelectionActivity::class.java, started.intent).setup()
        // The field holds the city of the last search: the user erases it and types.
        compose.onNodeWithTag(field).performTextClearance()
        pickCity(compose, field, city.take(4), city)
        // With the other end filled the screen answers at once; else its back arrow hands the city back.
        if (!picker.get().isFinishing) compose.onNodeWithContentDescription("Back button").assertIsDisplayed().performClick()
        val answer = shadowOf(picker.get()).resultIntent
        picker.pause().stop().destroy()
        shadowOf(home).receiveResult(started.intent, Activity.RESULT_OK, answer)
        idle()
    }

    /**
     * The intent home's Search starts for the route (station ids and names) and date, the cities picked in the city
     * search and the day in the calendar; the fallback screen is asked for through the stored switchToOldSerp, as a
     * server's config sets it.
     */
    protected fun <T : Activity> searchIntent(screen: Class<T>, from: Pair<String, String>, to: Pair<String, String>, date: String): Intent {
        if (!fromHome) return builtIntent(screen, from, to, date)
        home
        if (screen == ABSearchBusActivityNew::class.java) AppPreferences.getInstance().setSwitchToOldSerp("1")
        // The city search drops a source that is the form's destination: that end is changed first.
        val places = listOf({ pickPlace("Leaving From", "Search Source", from.second) }, { pickPlace("Going To", "Search Destination", to.second) })
        (if (from.second == formTo) places.reversed() else places).forEach { it() }
        formTo = to.second
        scrollToForm()
        compose.onNodeWithTag("Calendar Button").assertIsDisplayed().performClick()
        compose.waitForIdle()
        pickInCalendar(date)
        compose.waitForIdle()
        compose.onNodeWithTag("Search Buses").assertIsDisplayed().performClick()
        idle()
        return waitForScreen(home, screen)
    }

    /** Home's page scrolled as the user scrolls it to bring the search form on screen (the page's views above it push it down). */
    private fun scrollToForm() {
        val form = home.findViewById<View>(R.id.composeBusSearchUI)
        form.requestRectangleOnScreen(android.graphics.Rect(0, 0, form.width, form.height), true)
        idle()
    }

    /** The destination home's form holds after a search from it. */
    private var formTo: String? = null

    /** False in the classes not yet moved to home's Search: they get the intent built as home's Search builds it. */
    protected open val fromHome = true

    private fun <T : Activity> builtIntent(screen: Class<T>, from: Pair<String, String>, to: Pair<String, String>, date: String): Intent {
        val data = ABSearchData().apply {
            sourceId = from.first; sourceName = from.second
            destinationId = to.first; destinationName = to.second
            jDate = date
        }
        // Home's Search marks the search as the onward one before it opens the results.
        AppPreferences.getInstance().setSourceOfSelection("Onward")
        val bundle = Bundle().apply { putSerializable("searchBundle", ABSearchBundle().apply { onwardJourneyAbSearchData = data; origin = "homepage" }) }
        return Intent(ApplicationProvider.getApplicationContext(), screen)
            .putExtra("selectedDate", date).putExtra("App_Index", false).putExtra("origin", "homepage")
            .putExtra("fromResumeBooking", false).putExtra("searchInfo", bundle)
    }

    /** The views of every window on screen (the calendar sheet has its own). */
    protected fun windows(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        @Suppress("UNCHECKED_CAST")
        return (global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<View>).toList()
    }

    /** Taps the day ("yyyy-MM-dd") in the calendar sheet's month grid. */
    protected fun pickInCalendar(date: String) {
        val calendar = windows().flatMap { w -> views(w) { it is MaterialCalendarView && it.isShown } }.last() as MaterialCalendarView
        val grid = views(calendar) { it is GridLayout }.single() as GridLayout
        // The grid starts on the Sunday before the first of the month it shows.
        val start = Calendar.getInstance().apply {
            time = calendar.currentDate.date
            set(Calendar.DAY_OF_MONTH, 1)
            add(Calendar.DAY_OF_MONTH, -(get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY))
        }
        val target = SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date)!!
        val index = TimeUnit.MILLISECONDS.toDays(target.time - start.timeInMillis + TimeUnit.HOURS.toMillis(12)).toInt()
        tapShown(grid.getChildAt(index))
    }

    protected fun openResults(from: Pair<String, String> = "3" to "Hyderabad", to: Pair<String, String> = "5" to "Vijayawada", date: String = day(1)): ABSearchBusViewKt =
        Robolectric.buildActivity(ABSearchBusViewKt::class.java, searchIntent(ABSearchBusViewKt::class.java, from, to, date)).setup().get()

    /** The results screen once its list shows the route's buses. */
    protected fun loadedResults(from: Pair<String, String> = "3" to "Hyderabad", to: Pair<String, String> = "5" to "Vijayawada", date: String = day(1)): ABSearchBusViewKt =
        openResults(from, to, date).also { waitForBuses(it) }

    /** The operators of the buses the main list shows, in its order. */
    protected fun shownBuses(screen: ABSearchBusViewKt): List<String> =
        (screen.binding.recycleViewsParent.adapter as? ABBusesListAdapter)?.getFilterList().orEmpty()
            .flatMap { it.subList.orEmpty() }.map { it.travelerAgentName }

    protected fun waitForBuses(screen: ABSearchBusViewKt) = waitFor("the bus list") { shownBuses(screen).isNotEmpty() }

    private val frame = Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))

    /** The filter button, and the drawer it slides in (the slide runs as frames are drawn). */
    protected fun openFilterDrawer(screen: ABSearchBusViewKt) {
        waitFor("the drawer closed") { screen.window.decorView.draw(frame); !screen.binding.drawerLayout.isDrawerVisible(GravityCompat.END) }
        tapShown(screen.binding.navBinding.filterButton)
        waitFor("the drawer") { screen.window.decorView.draw(frame); screen.binding.drawerLayout.isDrawerVisible(GravityCompat.END) }
    }

    /** The ticks of the drawer's list (operators, boarding or dropping points) as the drawer lays it out. */
    protected fun drawerTicks(screen: ABSearchBusViewKt): List<CheckBox> {
        val list = screen.findViewById<ListView>(R.id.cityList_view)
        waitFor("the drawer's list") { list.childCount > 0 && list.childCount == list.adapter.count }
        return (0 until list.childCount).map { list.getChildAt(it).findViewById(R.id.filterCheckBox) }
    }

    /** The views under root that pass the check. */
    protected fun views(root: View, check: (View) -> Boolean): List<View> {
        val found = ArrayList<View>()
        fun walk(v: View) {
            if (check(v)) found.add(v)
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return found
    }

    /** The row at position of a list, as the list draws it (bound afresh when it is not laid out). */
    protected fun row(list: RecyclerView, position: Int): RecyclerView.ViewHolder {
        list.findViewHolderForAdapterPosition(position)?.let { return it }
        @Suppress("UNCHECKED_CAST")
        val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        return adapter.createViewHolder(list, adapter.getItemViewType(position)).also { adapter.bindViewHolder(it, position) }
    }

    /** The day at index of the date popup's grid, as the popup lays it out. */
    protected fun dayCell(grid: android.widget.GridView, index: Int): View {
        waitFor("the date popup's day $index") { grid.childCount > index && seen(grid.getChildAt(index)) }
        return grid.getChildAt(index)
    }

    /** The row at position of a list as the user sees it: scrolled to, laid out with a size. */
    protected fun shownRow(list: RecyclerView, position: Int): View {
        list.scrollToPosition(position)
        var shown: View? = null
        waitFor("row $position") { list.findViewHolderForAdapterPosition(position)?.itemView?.also { shown = it }?.let(::seen) == true }
        return shown!!
    }

    /** The card of the bus at index of the main list as it shows it (each bus row draws its card in a list of its own). */
    protected fun busCard(screen: ABSearchBusViewKt, index: Int): View =
        shownRow(shownRow(screen.binding.recycleViewsParent, index) as RecyclerView, 0)
}
