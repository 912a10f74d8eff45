package com.zensavel.mobile.serp

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.zensavel.mobile.ABSearchBusViewKt
import com.zensavel.mobile.adapter.ABBusesListAdapter
import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.connection.ApiClient
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.datamodel.ABSearchData
import com.zensavel.mobile.utils.AppPreferences
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Calendar
import java.util.Locale

/**
 * Shared by the results-screen job tests: the backend stand-in on 127.0.0.1 with the app pointed at
 * it, the intent home's Search builds for a route and day, and what the screen's list shows.
 */
abstract class SerpTestBase {
    protected lateinit var server: BackendServer

    @Before
    fun startBackend() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        server = BackendServer.start(0)
        ApiClient.baseUrl = server.baseUrl()
        ABApiClient::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    @After
    fun stopBackend() = server.stop()

    protected fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    /** Lets the network answers (OkHttp threads) arrive and their posts run, until the check holds. */
    protected fun waitFor(what: String, check: () -> Boolean) {
        repeat(200) {
            idle()
            if (check()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out waiting for $what")
    }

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

    /** The operators of the buses the main list shows, in its order. */
    protected fun shownBuses(screen: ABSearchBusViewKt): List<String> =
        (screen.binding.recycleViewsParent.adapter as? ABBusesListAdapter)?.getFilterList().orEmpty()
            .flatMap { it.subList.orEmpty() }.map { it.travelerAgentName }

    protected fun waitForBuses(screen: ABSearchBusViewKt) = waitFor("the bus list") { shownBuses(screen).isNotEmpty() }

    /** The screen the given activity started last, created and resumed with its intent. */
    protected fun next(from: Activity): FragmentActivity {
        val intent: Intent = shadowOf(from).nextStartedActivity ?: throw AssertionError("${from.javaClass.simpleName} started no screen")
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<FragmentActivity>
        return Robolectric.buildActivity(type, intent).setup().get()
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

    /** The card of the bus at index of the main list (each bus row draws its card in a list of its own). */
    protected fun busCard(screen: ABSearchBusViewKt, index: Int): View {
        val cards = row(screen.binding.recycleViewsParent, index).itemView as RecyclerView
        return row(cards, 0).itemView
    }
}
