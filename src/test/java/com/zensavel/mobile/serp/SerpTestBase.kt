package com.zensavel.mobile.serp

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.test.core.app.ApplicationProvider
import com.zensavel.mobile.ABSearchBusViewKt
import com.zensavel.mobile.adapter.ABBusesListAdapter
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.datamodel.ABSearchData
import com.zensavel.mobile.home.HomeTestBase
import com.zensavel.mobile.utils.AppPreferences
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.Robolectric
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Shared by the results-screen job tests (HomeTestBase starts the backend stand-in): the intent home's
 * Search builds for a route and day, and what the screen's list shows.
 */
abstract class SerpTestBase : HomeTestBase() {
    /** "yyyy-MM-dd" of the day that many days from today. */
    protected fun day(plus: Int): String {
        val c = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, plus) }
        return SimpleDateFormat("yyyy-MM-dd", Locale.US).format(c.time)
    }

    /** The intent home's Search builds for the route (station ids and names) and date. */
    protected fun <T : Activity> searchIntent(screen: Class<T>, from: Pair<String, String>, to: Pair<String, String>, date: String): Intent {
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

    /** The card of the bus at index of the main list (each bus row draws its card in a list of its own). */
    protected fun busCard(screen: ABSearchBusViewKt, index: Int): View {
        val cards = row(screen.binding.recycleViewsParent, index).itemView as RecyclerView
        return row(cards, 0).itemView
    }
}
